package com.selviro.JojoCamera;

import android.view.View;

final class SelectFrame0ClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    SelectFrame0ClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Sets stamp mode 0; SelectFrame1ClickListener sets mode 1.
        activity.setStampMode(0);
    }
}
