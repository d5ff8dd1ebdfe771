/*
 * Starts image picking with pickImage(false, true), then sets edit mode 3, the same mode the
 * second edit menu item uses.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class PickImageFullScreenClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    PickImageFullScreenClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        this.activity.pickImage(false, true);
        this.activity.editMode = 3;
    }
}
