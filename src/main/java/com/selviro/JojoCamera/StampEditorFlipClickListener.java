/*
 * Each click swaps the current stamp's bitmap for the horizontally flipped result of
 * BitmapUtils.flipHorizontal. It then invalidates the screen so the change is drawn.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampEditorFlipClickListener implements View.OnClickListener
{
  StampEditorFlipClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.screen.currentStamp.bitmap = BitmapUtils.flipHorizontal(this.activity.screen.currentStamp.bitmap);
    this.activity.screen.invalidate();
  }

  final JojoCameraActivity activity;
}
