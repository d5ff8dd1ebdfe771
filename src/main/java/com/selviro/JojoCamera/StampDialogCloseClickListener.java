/*
 * A click cancels the stamp dialog and runs the activity's closing callback while the adapter
 * still holds its stamps. It then clears the adapter, runs the closed callback, and asks the VM to
 * collect garbage.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampDialogCloseClickListener implements View.OnClickListener
{
  StampDialogCloseClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.stampDialog.cancel();
    JojoCameraActivity.onStampDialogClosing(this.activity);
    this.activity.stampAdapter.clear();
    JojoCameraActivity.onStampDialogClosed(this.activity);
    System.gc();
  }

  final JojoCameraActivity activity;
}
