/*
 * On click, asks the shared communication listener, reached through the search fragment, to start
 * image detection; the clicked view is not used.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class ImageDetectionClickListener implements View.OnClickListener {

    final SearchFragment fragment;

    ImageDetectionClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.getFragmentsCommunicationListener().startImageDetection();
    }
}
