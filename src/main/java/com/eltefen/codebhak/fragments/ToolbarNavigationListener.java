/*
 * On click, asks the shared communication listener, reached through the toolbar fragment, to open
 * the navigation drawer; the view is unused.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class ToolbarNavigationListener implements  View.OnClickListener{

    final ToolbarFragment fragment;

    ToolbarNavigationListener(ToolbarFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getFragmentsCommunicationListener().openNavigationDrawer();
    }
}
