/*
 * Hides the search fragment's soft keyboard when the editor reports the Done action; other actions
 * are left alone.
 */
package com.eltefen.codebhak.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * listener for the editor in search fragment
 */
final class PhraseEditorActionListener implements TextView.OnEditorActionListener {

    final SearchFragment owner;

    PhraseEditorActionListener(final SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent keyEvent) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            result = true;
            owner.hideKeyboard(owner);
        }
        // True consumes Done, so the default Done handling does not run; false lets other actions
        // reach it.
        return result;
    }
}
