/*
 * Hides its toolbar fragment's soft keyboard when the editor reports the Done action; other
 * actions pass through.
 */
package com.eltefen.codebhak.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ToolbarEditorActionListener implements  TextView.OnEditorActionListener{

    final ToolbarFragment owner;

    ToolbarEditorActionListener(ToolbarFragment toolbarFragment) {
        this.owner = toolbarFragment;
    }

    @Override
    public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent keyEvent) {
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            result = true;
            owner.hideKeyboard(owner);
        }

        // True consumes Done; false leaves other actions to the default editor handling.
        return result;
    }
}
