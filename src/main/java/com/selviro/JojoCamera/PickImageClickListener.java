/*
 * Starts image picking with pickImage(false, true), then sets edit mode 0 once that call returns.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class PickImageClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    PickImageClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.pickImage(false, true);
        activity.editMode = 0;
    }
}
