package com.selviro.JojoCamera;

import android.view.View;

/**
 * Click handler that switches the activity's stamp editing to mode 0.
 */
final class Mode0ClickListener implements View.OnClickListener
{
  Mode0ClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setStampMode(0);
  }

  final JojoCameraActivity activity;
}
