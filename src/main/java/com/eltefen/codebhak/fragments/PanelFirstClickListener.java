/*
 * Forwards a click on the view it is attached to to the panel fragment's onFirstButtonClick,
 * ignoring the view.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class PanelFirstClickListener implements View.OnClickListener {
    final PanelFragment fragment;

    PanelFirstClickListener(PanelFragment panelFragment) {
        this.fragment=panelFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onFirstButtonClick();
    }
}
