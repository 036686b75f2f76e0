/*
 * Forwards a click on the view it is attached to to the search fragment's onSecondButtonClick,
 * ignoring which view was clicked.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class SecondButtonClickListener implements View.OnClickListener{

    final SearchFragment fragment;

    SecondButtonClickListener(SearchFragment searchFragment) {
        this.fragment =searchFragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onSecondButtonClick();
    }
}
