package com.selviro.JojoCamera;

import android.view.View;

/**
 * Delegates to the activity's description-dialog cancel path.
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
