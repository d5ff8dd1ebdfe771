/*
 * Applies the clicked filter. The row index is stored in filterPosition before confirmFilter
 * receives the FilterItem at that row. The dialog is then cancelled, the static close callback
 * runs, and garbage collection is requested.
 */
package com.selviro.JojoCamera;

import android.view.View;
import android.widget.AdapterView;

final class FilterListItemClickListener implements AdapterView.OnItemClickListener
{
  FilterListItemClickListener(JojoCameraActivity paramJojoCameraActivity) {
      activity = paramJojoCameraActivity;
  }

  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.activity.filterPosition = paramInt;
    FilterItem localFilterItem = (FilterItem)paramAdapterView.getItemAtPosition(paramInt);
    this.activity.confirmFilter(localFilterItem);
    this.activity.filterListDialog.cancel();
    JojoCameraActivity.onFilterDialogClosed(this.activity);
    System.gc();
  }
  final JojoCameraActivity activity;
}
