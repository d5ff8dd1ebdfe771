/*
 * Starts image picking with pickImage(false, true), then sets edit mode 1, the mode in which
 * clearing stamps rebuilds the layout.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class PickImageForTableClickListener implements View.OnClickListener
{
  PickImageForTableClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.pickImage(false, true);
    this.activity.editMode = 1;
  }

  final JojoCameraActivity activity;
}
