/*
 * Ties drawer locking to focus: when the watched view gains focus it passes true to
 * lockOrUnLockDrawer, and when focus is lost it passes false.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

/**
 * listener for drawer lock or not
 */
final class DrawerLockFocusListener implements View.OnFocusChangeListener {

    final DictionaryFragment fragment;

    DrawerLockFocusListener(final DictionaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(final View v, final boolean hasFocus) {
        fragment.getFragmentsCommunicationListener().lockOrUnLockDrawer(hasFocus);
    }
}
