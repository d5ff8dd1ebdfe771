/*
 * Clicking selects stamp mode 1, the scale mode of StampEditorSeekBarListener, which maps progress
 * to 0.1 through 2.0.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampEditorZoomClickListener implements View.OnClickListener
{
  StampEditorZoomClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setStampMode(1);
  }

  final JojoCameraActivity activity;
}
