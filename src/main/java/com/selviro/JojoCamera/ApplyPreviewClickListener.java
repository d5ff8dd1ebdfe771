/*
 * Click handler that accepts the filtered preview. It closes the seek-bar dialog, then puts the
 * dialog bitmap onto the screen or into edit mode, and finally drops the dialog bitmap.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class ApplyPreviewClickListener implements View.OnClickListener {
	final JojoCameraActivity activity;
	ApplyPreviewClickListener(JojoCameraActivity act) {
		this.activity = act;
	}
	
	public final void onClick(View v) {
		activity.filterSeekBarDialog.cancel();

		if (activity.editMode != 1) {
			activity.screen.baseBitmap = activity.dialogBitmap;
			activity.screen.invalidate();
		} else {
			activity.currentBitmap = activity.dialogBitmap;
			int index;
			// The stamp index is read before showEditLayout and written back after it.
			if (activity.screen.currentStamp != null)
				index = activity.screen.currentStamp.resourceIndex;
			else
				index = activity.screen.stampIndex;
			activity.showEditLayout();
			activity.screen.stampIndex = index;
		}
		activity.finishFilterSeekBarDialog();
		activity.dialogBitmap = null;
		System.gc();
	}
}
