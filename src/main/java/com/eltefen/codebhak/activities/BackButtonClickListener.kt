/*
 * Handles the back button on the settings screen and always ends by asking the shared fragment
 * listener to show the home fragment.
 */
package com.eltefen.codebhak.activities

import android.content.Intent
import android.view.View

internal class BackButtonClickListener(private val activity: SettingsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val switchToHome = activity.intent.getStringExtra("switchToHomeKey")
        // The extra is set by SettingsNavClickListener, so only settings opened from the details
        // screen go straight to the main screen.
        if (switchToHome != null && switchToHome == "FromDetailsActivity") {
            val intent = Intent(activity.applicationContext, MainActivity::class.java)
            // CLEAR_TOP reuses an existing MainActivity and finishes the screens stacked above it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        } else {
            activity.onBackPressed()
        }
        // Runs in both branches, and throws if SettingsActivity has no fragment listener yet.
        FragmentsCommunicationAccess.fragmentsCommunicationListener.switchToHomeFragment()
    }

}
