/*
 * Shows the shared banner once an ad loads. On failure it hides the banner, starts
 * InternetConnectionMonitor's timer for the fragment's activity, and registers an
 * InternetConnectionHandler to receive its reports.
 */
package com.eltefen.codebhak

import android.view.View
import com.eltefen.codebhak.init.InternetConnectionMonitor
import com.google.android.gms.ads.AdListener

class AdLoadListener internal constructor(internal val fragment: AdFragment) : AdListener() {

    override fun onAdFailedToLoad(errorCode: Int) {
        super.onAdFailedToLoad(errorCode)

        AdFragment.adView!!.visibility = View.GONE
        InternetConnectionMonitor.startTimer(10000, fragment.activity, true)
        InternetConnectionMonitor.setOnInternetConnectionListener(InternetConnectionHandler(this))
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        AdFragment.adView!!.visibility = View.VISIBLE
    }
}
