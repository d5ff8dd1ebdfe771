/*
 * Click listener that forwards each click straight to shareImage on the activity passed to its
 * constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class ShareImageClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    ShareImageClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.shareImage();
    }
}
