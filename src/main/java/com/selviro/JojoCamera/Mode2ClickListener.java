package com.selviro.JojoCamera;

import android.view.View;

/**
 * Click handler that switches the activity's stamp editing to mode 2.
 */
final class Mode2ClickListener implements View.OnClickListener
{
  Mode2ClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setStampMode(2);
  }

  final JojoCameraActivity activity;
}
