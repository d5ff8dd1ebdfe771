package com.selviro.JojoCamera;

import android.view.View;

/**
 * Takes a photo to crop as the base image, in edit mode 0.
 */
final class CaptureImageToCropClickListener implements View.OnClickListener {
	final JojoCameraActivity activity;
	CaptureImageToCropClickListener(JojoCameraActivity act) {
		this.activity = act;
	}
	
	public final void onClick(View v) {
		activity.captureImage(true, true);
		// editMode is set only after captureImage returns, so any read of it inside that call sees
		// the previous mode.
		activity.editMode = 0;
	}
}
