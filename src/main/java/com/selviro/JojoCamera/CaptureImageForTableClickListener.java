/*
 * Starts an image capture with captureImage(false, true), then sets editMode to 1, the mode in
 * which the apply listeners hand their result to the edit layout.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class CaptureImageForTableClickListener implements View.OnClickListener
{
  CaptureImageForTableClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.captureImage(false, true);
    this.activity.editMode = 1;
  }
  final JojoCameraActivity activity;
}
