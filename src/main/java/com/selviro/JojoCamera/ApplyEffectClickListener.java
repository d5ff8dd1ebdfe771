package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Renders the outline effect one last time, commits it as ApplyPreviewClickListener does, then
 * frees the filter.
 */
final class ApplyEffectClickListener implements View.OnClickListener {
	final JojoCameraActivity activity;
	ApplyEffectClickListener(JojoCameraActivity act) {
		this.activity = act;
	}
	
	public final void onClick(View v) {
		activity.outlineDialog.cancel();
		int wid = activity.screen.bitmap.getWidth();
		int hei = activity.screen.bitmap.getHeight();
		// The returned copy is discarded; render works from the sourceBitmap the seek bars last
		// set.
		ImageUtils.resizeBitmap(activity.screen.bitmap, wid, hei);
		Bitmap bitmap1 = activity.outlineFilter.render();
		activity.dialogBitmap = bitmap1;

		if (activity.editMode != 1) {
			activity.screen.bitmap = activity.dialogBitmap;
			activity.screen.invalidate();
		} else {
			activity.currentBitmap = activity.dialogBitmap;
			int index;
			if (activity.screen.stamp != null)
				index = activity.screen.stamp.resourceIndex;
			else
				index = activity.screen.index;
			activity.showEditLayout();
			activity.screen.index = index;
		}

		// After release the filter is nulled, so the seek bar listeners must not fire again until
		// a new filter exists.
		activity.outlineFilter.release();
		activity.outlineFilter = null;
		activity.finishOutlineDialog();
		activity.dialogBitmap = null;
		System.gc();
	}
}
