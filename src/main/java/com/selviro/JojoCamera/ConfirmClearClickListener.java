/*
 * Click listener that forwards each click straight to confirmClear on the activity passed to its
 * constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class ConfirmClearClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    ConfirmClearClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.confirmClear();
    }
}
