/*
 * Dialog button handler that passes the FilterItem given at construction to activity.applyFilter.
 * The dialog and button index are ignored, so every button wired to it applies the same item.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

final class ApplyFilterDialogListener implements DialogInterface.OnClickListener
{
  ApplyFilterDialogListener(JojoCameraActivity paramJojoCameraActivity, FilterItem paramFilterItem)
  {
      activity = paramJojoCameraActivity;
      item = paramFilterItem;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.applyFilter(item);
  }
  final JojoCameraActivity activity;
  private final FilterItem item;
}
