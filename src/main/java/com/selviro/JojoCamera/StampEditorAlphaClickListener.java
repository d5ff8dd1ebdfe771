package com.selviro.JojoCamera;

import android.view.View;

/**
 * Click handler that switches stamp editing to mode 2, the same as StampCanvasAlphaClickListener.
 */
final class StampEditorAlphaClickListener implements View.OnClickListener
{
  StampEditorAlphaClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setStampMode(2);
  }

  final JojoCameraActivity activity;
}
