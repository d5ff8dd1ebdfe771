/*
 * Posted 300 ms after a forward move; it hides the overlay that shows the outgoing image.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class HideNextOverlayTask implements Runnable {
	HideNextOverlayTask(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void run() {
		dialog.backImage.setVisibility(View.GONE);
	}

}
