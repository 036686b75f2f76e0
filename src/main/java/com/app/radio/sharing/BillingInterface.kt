/*
 * Callbacks for the outcome of a purchase: the item was already owned, or it has just been bought.
 */
package com.app.radio.sharing

interface BillingInterface {
    fun alreadyOwned()
    fun onPurchased()
}
