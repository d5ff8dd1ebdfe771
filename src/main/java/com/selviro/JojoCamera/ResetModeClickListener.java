package com.selviro.JojoCamera;

import android.view.View;

/**
 * Leaves edit mode by returning to stamp mode and setting editMode to 0.
 */
final class ResetModeClickListener implements View.OnClickListener {
	final JojoCameraActivity activity;
	ResetModeClickListener(JojoCameraActivity act) {
		this.activity = act;
	}
	
	public final void onClick(View v) {
		activity.pickImage(true, true);
		activity.editMode = 0;
	}
}
