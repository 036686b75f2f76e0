package com.eltefen.codebhak.fragments;

import android.view.View;

import androidx.appcompat.app.a0;

final class CancelDialogClickListener implements View.OnClickListener {

    final a0 dialog;

    CancelDialogClickListener(final a0 dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {
        // Calls dismiss, exactly as DismissDialogClickListener does.
        dialog.dismiss();
    }
}
