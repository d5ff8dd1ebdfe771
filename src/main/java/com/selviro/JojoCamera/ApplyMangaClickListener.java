/*
 * Click handler for the manga dialog's apply button, bound to the activity whose mangaFilter it
 * renders and whose editMode picks where the result goes.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Renders the manga effect, commits it as the speed lines apply does, then releases and drops the
 * filter.
 */
final class ApplyMangaClickListener implements View.OnClickListener {
	final JojoCameraActivity activity;
	ApplyMangaClickListener(JojoCameraActivity act) {
		this.activity = act;
	}
	
	public final void onClick(View v) {
		activity.mangaDialog.cancel();
		int wid = activity.screen.baseBitmap.getWidth();
		int hei = activity.screen.baseBitmap.getHeight();
		BitmapUtils.resizeBitmap(activity.screen.baseBitmap, wid, hei);
		Bitmap bitmap1 = activity.mangaFilter.render();
		activity.dialogBitmap = bitmap1;

		// In modes other than 1 the render becomes screen.baseBitmap and the screen is redrawn. In
		// mode 1 it goes to the edit layout as currentBitmap.
		if (activity.editMode != 1) {
			activity.screen.baseBitmap = activity.dialogBitmap;
			activity.screen.invalidate();
		} else {
			activity.currentBitmap = activity.dialogBitmap;
			int index;
			// The stamp index is read before showEditLayout and written back after it, so that
			// call cannot change it.
			if (activity.screen.currentStamp != null)
				index = activity.screen.currentStamp.resourceIndex;
			else
				index = activity.screen.stampIndex;
			activity.showEditLayout();
			activity.screen.stampIndex = index;
		}

		activity.mangaFilter.release();
		activity.mangaFilter = null;
		activity.finishMangaDialog();
		activity.dialogBitmap = null;
		System.gc();
	}
}
