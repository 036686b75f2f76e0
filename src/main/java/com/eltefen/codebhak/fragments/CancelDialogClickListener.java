/*
 * Click handler that dismisses the AlertDialog given at construction, whatever view was clicked.
 */
package com.eltefen.codebhak.fragments;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

final class CancelDialogClickListener implements View.OnClickListener {

    final AlertDialog dialog;

    CancelDialogClickListener(final AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        dialog.dismiss();
    }
}
