/*
 * Hides its panel fragment's soft keyboard when the editor reports the Done action.
 */
package com.eltefen.codebhak.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PanelEditorActionListener implements TextView.OnEditorActionListener {

    final PanelFragment owner;

    PanelEditorActionListener(final PanelFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent keyEvent) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            result = true;
            owner.hideKeyboard(owner);
        }

        // True marks Done as consumed; any other action returns false so the default handling
        // still runs.
        return result;
    }
}
