/*
 * Starts an image capture with captureImage(false, true), then sets editMode to 3, which the apply
 * listeners treat like any mode other than 1. That call still sees the previous mode.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class CaptureImageFullScreenClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    CaptureImageFullScreenClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        this.activity.captureImage(false, true);
        this.activity.editMode = 3;
    }
}
