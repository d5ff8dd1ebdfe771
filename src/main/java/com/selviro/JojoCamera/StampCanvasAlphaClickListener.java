/*
 * Clicking passes mode 2 to setStampMode. StampCanvasSeekBarListener treats stamp mode 2 as the
 * stamp paint's alpha.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampCanvasAlphaClickListener implements View.OnClickListener
{
  StampCanvasAlphaClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.setStampMode(2);
  }

  final JojoCameraActivity activity;
}
