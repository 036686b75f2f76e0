package com.eltefen.codebhak.listeners

/**
 * What the fragments ask of the activity that holds them.
 */
interface FragmentsCommunicationListener {
    /**
     * The fragments call these methods and the activity that holds them carries them out,
     * including the drawer.
     */
    fun openNavigationDrawer()
    fun lockOrUnLockDrawer(lock: Boolean)
    fun switchToHomeFragment()
    fun startImageDetection()
}
