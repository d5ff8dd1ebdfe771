/*
 * Click listener that forwards each click straight to rotateImage on the activity passed to its
 * constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class RotateImageClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    RotateImageClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.rotateImage();
    }
}
