/*
 * Dialog button listener that finishes its activity on any click, ignoring both the dialog passed
 * in and which button was pressed.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
    ExitDialogListener(JojoCameraActivity paramJojoCameraActivity) {
        this.activity = paramJojoCameraActivity;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.activity.finish();
    }

    final JojoCameraActivity activity;
}
