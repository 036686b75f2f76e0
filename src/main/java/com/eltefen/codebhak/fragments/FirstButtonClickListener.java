/*
 * Forwards a click on the view it is attached to to the search fragment's onFirstButtonClick,
 * ignoring the clicked view.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

final class FirstButtonClickListener implements View.OnClickListener {
    final  SearchFragment fragment;

    FirstButtonClickListener(SearchFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public final void onClick(View v) {
        this.fragment.onFirstButtonClick();
    }
}
