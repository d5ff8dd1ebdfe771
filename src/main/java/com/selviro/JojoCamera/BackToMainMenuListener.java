/*
 * Dialog button handler that calls activity.showMainMenu and ignores which dialog or button
 * triggered it.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

final class BackToMainMenuListener implements DialogInterface.OnClickListener
{
  BackToMainMenuListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.showMainMenu();
  }
  final JojoCameraActivity activity;
}
