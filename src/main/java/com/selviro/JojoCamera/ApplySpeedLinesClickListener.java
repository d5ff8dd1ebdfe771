/*
 * Click handler for the speed lines dialog's apply button. activity.editMode decides whether the
 * render replaces the screen's base bitmap or goes to the edit layout.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Renders the speed lines one last time, commits it as ApplyPreviewClickListener does, then
 * frees the filter.
 */
final class ApplySpeedLinesClickListener implements View.OnClickListener {
	final JojoCameraActivity activity;
	ApplySpeedLinesClickListener(JojoCameraActivity act) {
		this.activity = act;
	}
	
	public final void onClick(View v) {
		activity.speedLinesDialog.cancel();
		int wid = activity.screen.baseBitmap.getWidth();
		int hei = activity.screen.baseBitmap.getHeight();
		BitmapUtils.resizeBitmap(activity.screen.baseBitmap, wid, hei);
		Bitmap bitmap1 = activity.speedLinesFilter.render();
		activity.dialogBitmap = bitmap1;

		// Only editMode 1 takes the edit layout path. Modes 0 and 3, set by the capture listeners,
		// redraw the screen with the render as its base.
		if (activity.editMode != 1) {
			activity.screen.baseBitmap = activity.dialogBitmap;
			activity.screen.invalidate();
		} else {
			activity.currentBitmap = activity.dialogBitmap;
			int index;
			if (activity.screen.currentStamp != null)
				index = activity.screen.currentStamp.resourceIndex;
			else
				index = activity.screen.stampIndex;
			activity.showEditLayout();
			activity.screen.stampIndex = index;
		}

		// From here on speedLinesFilter is null until a new filter is assigned.
		activity.speedLinesFilter.release();
		activity.speedLinesFilter = null;
		activity.finishSpeedLinesDialog();
		activity.dialogBitmap = null;
		System.gc();
	}
}
