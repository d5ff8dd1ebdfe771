/*
 * Clicking selects stamp mode 0, which StampEditorSeekBarListener treats as rotation in degrees
 * with an upper cap of 360.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampEditorRotateClickListener implements View.OnClickListener
{
  StampEditorRotateClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setStampMode(0);
  }

  final JojoCameraActivity activity;
}
