/*
 * Closes the image viewer dialog on click by cancelling it and then calling its release method.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class ViewerCloseClickListener implements View.OnClickListener {
	ViewerCloseClickListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(View v) {
		dialog.cancel();
		this.dialog.release();
	}

}
