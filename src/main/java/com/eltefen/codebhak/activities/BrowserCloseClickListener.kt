/*
 * Closes the browser screen: outside debug mode it asks first through the exit dialog, and in
 * debug mode it finishes at once.
 */
package com.eltefen.codebhak.activities

import android.view.View
import android.widget.TextView
import com.eltefen.codebhak.R
import com.eltefen.codebhak.constants.AppConstants

internal class BrowserCloseClickListener(private val activity: BrowserActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!AppConstants.debugMode) {
            // exitDialog must be set before this click, or the !! throws.
            activity.exitDialog!!.show()
        } else {
            activity.finish()
        }
        // Disables the title view in both branches.
        activity.findViewById<TextView>(R.id.titleTextView).isEnabled = false
    }

}
