/*
 * Clicking selects stamp mode 1. Under mode 1 the stamp seek bar listeners map progress 10..200 to
 * a scale of 0.1 to 2.0.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampCanvasZoomClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    StampCanvasZoomClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Sets stamp mode 1; StampCanvasRotateClickListener sets mode 0.
        activity.setStampMode(1);
    }
}
