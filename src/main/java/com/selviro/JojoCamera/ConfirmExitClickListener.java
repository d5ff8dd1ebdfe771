/*
 * Click listener that forwards each click straight to confirmExit on the activity passed to its
 * constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class ConfirmExitClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    ConfirmExitClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.confirmExit();
    }
}
