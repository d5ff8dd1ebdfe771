/*
 * Click listener that forwards each click straight to showMoreMenu on the activity passed to its
 * constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class MoreMenuClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    MoreMenuClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showMoreMenu();
    }
}
