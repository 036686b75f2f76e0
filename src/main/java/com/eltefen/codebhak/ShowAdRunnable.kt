package com.eltefen.codebhak

/**
 * Requests the banner again once the connection is back.
 */
internal class ShowAdRunnable(private val handler: InternetConnectionHandler) : Runnable {
    /**
     * Reaches the fragment through the handler's ad listener on each run rather than holding it.
     */
    override fun run() {
        handler.adListener.fragment.loadAd()
    }
}
