/*
 * Maps a tapped settings entry to its action. Rating and font size are handed back to
 * SettingsActivity, and both clear options share showClearAlert with their own enum value. Support
 * opens a web page, Remove ads starts billing, and Facebook share posts a store link. A null item
 * or any other value does nothing.
 */
package com.eltefen.codebhak.activities

import android.content.Intent
import android.net.Uri
import com.app.radio.sharing.BillingClientLifecycle
import com.eltefen.codebhak.adapter.SettingsItemClickListener
import com.eltefen.codebhak.constants.AppConstants
import com.eltefen.codebhak.enums.SettingsEnum
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog

internal class SettingsItemClickHandler(private val activity: SettingsActivity) : SettingsItemClickListener {
    override fun onClick(item: SettingsEnum?) {
        when (item) {

            SettingsEnum.RATE -> activity.rateApp()

            // ACTION_VIEW throws ActivityNotFoundException if no installed app can open the link.
            SettingsEnum.SUPPORT -> activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/pages/sample-page/1000000000000")))

            SettingsEnum.FONT_SIZE -> activity.showFontSizeDialog()

            SettingsEnum.CLEAR_HISTORY -> activity.showClearAlert(SettingsEnum.CLEAR_HISTORY)

            SettingsEnum.CLEAR_FAVORITES -> activity.showClearAlert(SettingsEnum.CLEAR_FAVORITES)

            SettingsEnum.REMOVE_ADS -> {
                // Clears the global verboseMode flag before billing starts.
                AppConstants.verboseMode = false
                // The billing object's activity is assigned before create() is called on it.
                BillingClientLifecycle.factory.getInstance(activity.application).activity = activity
                BillingClientLifecycle.factory.getInstance(activity.application).create()
            }

            SettingsEnum.FACEBOOK_SHARE -> {
                val packageName = activity.applicationContext.packageName
                // The link is built from the app's own package name, so a package com.example.app
                // gives a link ending in id=com.example.app.
                val link = "https://play.google.com/store/apps/details?id=$packageName"
                val content = ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(link))
                    .build()
                val shareDialog = ShareDialog(activity)
                // AUTOMATIC lets the Facebook SDK choose how the share dialog is shown.
                shareDialog.show(content, ShareDialog.Mode.AUTOMATIC)
            }

            else -> { }
        }
    }
}
