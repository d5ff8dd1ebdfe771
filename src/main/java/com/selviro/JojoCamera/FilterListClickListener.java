/*
 * Click listener that forwards each click straight to showFilterListDialog on the activity passed
 * to its constructor.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class FilterListClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    FilterListClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showFilterListDialog();
    }
}
