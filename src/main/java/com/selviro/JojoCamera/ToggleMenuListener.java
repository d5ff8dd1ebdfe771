/*
 * Shows or hides the viewer's button bar on each tap of the main image, sliding it down or up.
 */
package com.selviro.JojoCamera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ToggleMenuListener implements View.OnClickListener {
	ToggleMenuListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(View v) {
		// Showing makes the bar visible right away. Hiding plays the pull-up animation first and
		// defers GONE by 100 ms through HideMenuTask, so the bar is still visible when that
		// animation starts.
		if (dialog.buttonLayout.getVisibility() == View.GONE) {
			dialog.buttonLayout.setVisibility(View.VISIBLE);
			Animation showAnimation = AnimationUtils.loadAnimation(dialog.activity, R.anim.pull_down_menu);
			dialog.buttonLayout.startAnimation(showAnimation);
		} else {
			Animation hideAnimation = AnimationUtils.loadAnimation(dialog.activity, R.anim.pull_up_menu);
			dialog.buttonLayout.startAnimation(hideAnimation);
			dialog.handler.postDelayed(new HideMenuTask(dialog), 100L);
		}
	}
}
