/*
 * Opens a Google search for the current word in BrowserActivity and waits for a result.
 */
package com.eltefen.codebhak.activities

import android.content.Intent
import android.net.Uri
import android.view.View
import com.eltefen.codebhak.R
import com.eltefen.codebhak.constants.AppConstants

internal class WebSearchClickListener(private val activity: WordDetailsActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Replaces the activity's own intent with the browser intent, so later reads of
        // activity.intent see it.
        activity.intent = Intent(activity, BrowserActivity::class.java)
        // Uri.encode escapes the word, so "red car" becomes "red%20car".
        activity.intent.putExtra("url", "https://www.google.com/search?q=" + Uri.encode(activity.word))
        activity.intent.putExtra("title", activity.getString(R.string.google))
        activity.startActivityForResult(activity.intent, AppConstants.REQUEST_HOME_CODE)
    }

}
