package com.selviro.JojoCamera;

import android.view.View;
import android.widget.AdapterView;

/**
 * Records the stamp the user picked and closes the stamp dialog.
 */
final class StampListItemClickListener implements AdapterView.OnItemClickListener
{
  StampListItemClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Stores the list position and the stamp's own index separately, so the two values may differ.
    this.activity.stampPosition = paramInt;
    Stamp localStamp = (Stamp)paramAdapterView.getItemAtPosition(paramInt);
    this.activity.screen.stampIndex = localStamp.index;
    // Runs the same close order as StampDialogCloseClickListener: cancel the dialog, call the closing
    // callback, clear the adapter, call the closed callback, then request garbage collection.
    this.activity.stampDialog.cancel();
    JojoCameraActivity.onStampDialogClosing(this.activity);
    this.activity.stampAdapter.clear();
    JojoCameraActivity.onStampDialogClosed(this.activity);
    System.gc();
  }
  final JojoCameraActivity activity;

}
