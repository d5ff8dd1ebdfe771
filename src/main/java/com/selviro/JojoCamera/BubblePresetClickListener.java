/*
 * Click handler that calls activity.showStampMenuDialog and ignores the clicked view.
 */
package com.selviro.JojoCamera;

import android.view.View;

/**
 * Opens the speech bubble's preset picker.
 */
final class BubblePresetClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    BubblePresetClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        this.activity.showStampMenuDialog();
    }
}
