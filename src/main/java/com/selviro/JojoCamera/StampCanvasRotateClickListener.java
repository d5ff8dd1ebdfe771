/*
 * Clicking selects stamp mode 0. The stamp seek bar listeners read mode 0 as rotation in degrees,
 * capped at 360.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampCanvasRotateClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    StampCanvasRotateClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Sets stamp mode 0; StampCanvasZoomClickListener sets mode 1.
        activity.setStampMode(0);
    }
}
