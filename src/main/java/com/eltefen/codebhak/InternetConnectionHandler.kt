/*
 * Reacts to connectivity reports after a failed ad load: once connected, it stops the monitor's
 * timer and, if the fragment's activity still exists and isn't finishing, posts ShowAdRunnable to
 * the UI thread.
 */
package com.eltefen.codebhak

import com.eltefen.codebhak.init.InternetConnectionListener
import com.eltefen.codebhak.init.InternetConnectionMonitor

internal class InternetConnectionHandler(val adListener: AdLoadListener) :
    InternetConnectionListener {

    override fun onInternetConnection(connected: Boolean) {

        if (connected) {
            InternetConnectionMonitor.stopTimer()
            val activity = adListener.fragment.activity
            if (activity == null || activity.isFinishing) {
                return
            }

            activity.runOnUiThread(ShowAdRunnable(this))
        }
    }
}
