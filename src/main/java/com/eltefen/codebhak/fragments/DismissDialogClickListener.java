package com.eltefen.codebhak.fragments;

import android.view.View;

import androidx.appcompat.app.a0;

final class DismissDialogClickListener implements View.OnClickListener {

    final a0 dialog;

    DismissDialogClickListener(final a0 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Closes the held dialog on any click, whatever view was clicked.
        dialog.dismiss();
    }
}
