package com.selviro.JojoCamera;

import android.view.View;

/**
 * Opens the speech bubble's preset picker.
 */
final class ResetClickListener2 implements View.OnClickListener {
    final JojoCameraActivity activity;
    ResetClickListener2(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        this.activity.showStampMenuDialog();
    }
}
