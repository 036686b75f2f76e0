/*
 * Click handler that closes the AlertDialog passed to its constructor, ignoring which view was
 * clicked.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class DismissDialogClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    DismissDialogClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
