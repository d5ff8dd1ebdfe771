/*
 * Click listener that forwards each click straight to undoStamp on the activity passed to its
 * constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class UndoStampClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    UndoStampClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.undoStamp();
    }
}
