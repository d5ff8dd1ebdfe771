/*
 * Starts an image capture with activity.captureImage(false, true), then sets editMode to 0, so the
 * apply listeners draw onto the screen's base bitmap.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class CaptureImageClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    CaptureImageClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.captureImage(false, true);
        activity.editMode = 0;
    }
}
