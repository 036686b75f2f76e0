/*
 * Receives, for each connectivity check, whether a network connection is up.
 */
package com.eltefen.codebhak.init

interface InternetConnectionListener {
    fun onInternetConnection(connected: Boolean)
}
