/*
 * Click listener that forwards each click straight to showStampDialog on the activity passed to
 * its constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampDialogClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    StampDialogClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showStampDialog();
    }
}
