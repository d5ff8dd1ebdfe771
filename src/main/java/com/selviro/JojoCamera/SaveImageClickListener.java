/*
 * Click listener that forwards each click straight to saveImage on the activity passed to its
 * constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class SaveImageClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    SaveImageClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.saveImage();
    }
}
