/*
 * On click, asks the shared communication listener, reached through the toolbar fragment, to start
 * image detection; the view is unused.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class ToolbarImageDetectionListener implements View.OnClickListener {

   final  ToolbarFragment fragment;

    ToolbarImageDetectionListener(ToolbarFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getFragmentsCommunicationListener().startImageDetection();
    }
}
