/*
 * Forwards a click on the view it is attached to to the panel fragment's onSecondButtonClick,
 * ignoring which view was clicked.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class PanelSecondClickListener implements  View.OnClickListener {

    final PanelFragment fragment;

    PanelSecondClickListener(PanelFragment panelFragment) {
        this.fragment =panelFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onSecondButtonClick();
    }
}
