/*
 * Handles No on the delete prompt by doing nothing, so the alert closes and no file is removed.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
	DeleteCancelListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(DialogInterface dialog, int which) {
		;// Cancel
	}
}
