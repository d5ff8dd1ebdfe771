/*
 * Cancels the filter list dialog on click; filterListDialog must already be non-null, since it is
 * not checked.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class FilterListCloseClickListener implements View.OnClickListener
{
  FilterListCloseClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onClick(View paramView)
  {
    this.activity.filterListDialog.cancel();
  }

    final JojoCameraActivity activity;
}
