/*
 * Posted 300 ms after a backward move; it hides the overlay that shows the outgoing image.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class HidePreviousOverlayTask implements Runnable {
	HidePreviousOverlayTask(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void run() {
		dialog.backImage.setVisibility(View.GONE);
	}

}
