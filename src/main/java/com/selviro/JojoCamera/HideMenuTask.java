/*
 * Posted 100 ms after the hide animation starts; it sets the viewer's button bar to GONE.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class HideMenuTask implements Runnable {
	HideMenuTask(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void run() {
		dialog.buttonLayout.setVisibility(View.GONE);
	}

}
