package com.selviro.JojoCamera;

import android.view.View;

/**
 * Picks a photo to crop as the base image, in edit mode 0.
 */
final class PickImageToCropClickListener implements View.OnClickListener {
	final JojoCameraActivity activity;
	PickImageToCropClickListener(JojoCameraActivity act) {
		this.activity = act;
	}
	
	/**
	 * editMode is set only after pickImage returns, so anything pickImage does right away still
	 * sees the earlier mode.
	 */
	public final void onClick(View v) {
		activity.pickImage(true, true);
		activity.editMode = 0;
	}
}
