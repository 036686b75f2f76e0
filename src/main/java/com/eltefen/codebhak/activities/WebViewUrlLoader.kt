/*
 * Keeps every link inside the same WebView by loading the URL itself and returning true.
 */
package com.eltefen.codebhak.activities

import android.webkit.WebView
import android.webkit.WebViewClient

internal class WebViewUrlLoader : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

}
