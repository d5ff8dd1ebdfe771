package com.selviro.JojoCamera;

import android.view.View;

final class SelectFrame1ClickListener implements View.OnClickListener {

    final JojoCameraActivity activity;

    SelectFrame1ClickListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // Sets stamp mode 1; SelectFrame0ClickListener sets mode 0.
        activity.setStampMode(1);
    }
}
