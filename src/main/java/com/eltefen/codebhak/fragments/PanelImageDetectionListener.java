/*
 * On click, asks the shared communication listener, reached through the panel fragment, to start
 * image detection; the view is unused.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class PanelImageDetectionListener implements View.OnClickListener{

    final PanelFragment fragment;

    PanelImageDetectionListener(PanelFragment fragment) {
        this.fragment =fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getFragmentsCommunicationListener().startImageDetection();
    }
}
