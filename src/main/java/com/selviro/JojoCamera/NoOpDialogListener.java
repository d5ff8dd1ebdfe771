/*
 * Click listener that holds an activity reference but whose onClick does nothing with it, the
 * dialog or the button index.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
  NoOpDialogListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
  }
  final JojoCameraActivity activity;
}
