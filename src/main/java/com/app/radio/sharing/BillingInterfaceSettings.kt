/*
 * Purchase-outcome callbacks for the settings screen, which SettingsActivity implements by showing
 * a short toast for each.
 */
package com.app.radio.sharing

interface BillingInterfaceSettings {
    fun alreadyOwnedInSettings()
    fun onPurchasedInSettings()
}
