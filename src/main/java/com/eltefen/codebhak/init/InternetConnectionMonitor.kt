/*
 * Polls on a fixed period whether a network connection is active and hands the result to the one
 * registered listener. startTimer first cancels any running timer, then posts a runnable on the
 * main looper that checks the connection, reports it, and reposts itself while repeating and still
 * current. stopTimer removes the pending runnable.
 */
package com.eltefen.codebhak.init

import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper

/**
 * Checks the connection every period on the main thread and tells the listener.
 */
object InternetConnectionMonitor {

    private var listener: InternetConnectionListener? = null
    private var handler: Handler? = null
    private var tick: Runnable? = null

    fun isConnected(context: Context?): Boolean {
        // A null context or a missing connectivity service gives false.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun setOnInternetConnectionListener(listener: InternetConnectionListener) {
        this.listener = listener
    }

    fun startTimer(period: Long, context: Context?, repeat: Boolean) {
        stopTimer()
        // Only the application context is kept by the runnable.
        val appContext = context?.applicationContext
        val handler = Handler(Looper.getMainLooper()).also { this.handler = it }
        // With period 1000 the first tick runs at 1 s; repeat false stops after it.
        tick = object : Runnable {
            override fun run() {
                listener?.onInternetConnection(isConnected(appContext))
                // The listener may have stopped the timer.
                if (repeat && tick === this) handler.postDelayed(this, period)
            }
        }.also { handler.postDelayed(it, period) }
    }

    fun stopTimer() {
        // Clearing tick also stops a running tick from reposting itself.
        tick?.let { handler?.removeCallbacks(it) }
        tick = null
    }
}
