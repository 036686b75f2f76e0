/*
 * Forwards a click on the view it is attached to to the toolbar fragment's onSecondButtonClick,
 * ignoring the clicked view.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class ToolbarSecondClickListener implements View.OnClickListener{

    final ToolbarFragment fragment;

    ToolbarSecondClickListener(ToolbarFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onSecondButtonClick();
    }
}
