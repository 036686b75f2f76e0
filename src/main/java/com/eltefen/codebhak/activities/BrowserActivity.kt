/*
 * Shows one web page in a WebView under a title bar, with a close button. It also builds a
 * confirmation dialog up front, whose yes button finishes the activity.
 */
package com.eltefen.codebhak.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.eltefen.codebhak.R

/**
 * In-app browser for the address and title of the intent extras "url" and "title".
 */
class BrowserActivity : AppCompatActivity() {

    var exitDialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_browser)
        findViewById<TextView>(R.id.titleTextView).text = intent.getStringExtra("title")
        val webView = findViewById<WebView>(R.id.web_view)
        webView.webViewClient = WebViewUrlLoader()
        // If the "url" extra is missing, an empty address is loaded instead of passing null.
        webView.loadUrl(intent.getStringExtra("url") ?: "")
        findViewById<View>(R.id.close_button).setOnClickListener(BrowserCloseClickListener(this))
        // Built once per creation. The no button has no listener, so it only dismisses the dialog.
        exitDialog = AlertDialog.Builder(this)
            .setMessage(R.string.exit_browser)
            .setPositiveButton(R.string.yes) { _, _ -> finish() }
            .setNegativeButton(R.string.no, null)
            .create()
    }
}
