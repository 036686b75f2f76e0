/*
 * Gives callers a non-null view of the fragment listener stored on SettingsActivity.
 */
package com.eltefen.codebhak.activities

import com.eltefen.codebhak.listeners.FragmentsCommunicationListener

object FragmentsCommunicationAccess {
    /**
     * The getter checks on every read and throws while the stored listener is still null.
     */
    val fragmentsCommunicationListener: FragmentsCommunicationListener
        get() = SettingsActivity.fragmentsCommunicationListener ?:
            throw UninitializedPropertyAccessException("lateinit property fragmentsCommunicationListener has not been initialized")


}
