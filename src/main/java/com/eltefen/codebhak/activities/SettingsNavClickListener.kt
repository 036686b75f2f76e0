/*
 * Opens the settings screen from the word details screen, waiting for a result and playing a
 * custom transition.
 */
package com.eltefen.codebhak.activities

import android.content.Intent
import android.view.View
import com.eltefen.codebhak.R
import com.eltefen.codebhak.constants.AppConstants

internal class SettingsNavClickListener(private val activity: WordDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity, SettingsActivity::class.java)
        // The marker tells BackButtonClickListener to go back to the main screen rather than just
        // pop settings.
        intent.putExtra("switchToHomeKey", "FromDetailsActivity")
        activity.startActivityForResult(intent, AppConstants.Settings_CONFIGURATION_REQUSET)
        // Applies the enter and exit animations to this launch.
        activity.overridePendingTransition(R.anim.enter, R.anim.exit)
    }

}
