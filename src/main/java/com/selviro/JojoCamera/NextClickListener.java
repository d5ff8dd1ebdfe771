/*
 * Moves the viewer to the next picture when the next button is tapped, wrapping from the last back
 * to the first.
 */
package com.selviro.JojoCamera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class NextClickListener implements View.OnClickListener {
	NextClickListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(View v) {
		if (this.dialog.images != null) {

			//戻り用イメージ準備
			this.dialog.loadBackImage((FileEntry) this.dialog.images.get(this.dialog.position));
			// Shown before position changes, so the outgoing picture sits on the overlay while it
			// fades left to right. HideNextOverlayTask hides it after 300 ms.
			this.dialog.backImage.setVisibility(View.VISIBLE);
			Animation hideAnimation = AnimationUtils.loadAnimation(this.dialog.activity, R.anim.left_to_right_fade_out);
			this.dialog.backImage.startAnimation(hideAnimation);
			this.dialog.handler.postDelayed(new HideNextOverlayTask(this.dialog), 300L);

			//表示イメージを次のものに
			this.dialog.position++;
			// With 3 images, next from index 2 gives 3, which is not below the size, so it wraps
			// to 0.
			if (this.dialog.images.size() <= this.dialog.position) {
				this.dialog.position = 0;
			}
			this.dialog.showImage((FileEntry) this.dialog.images.get(this.dialog.position));

			Animation rightAnimation = AnimationUtils.loadAnimation(this.dialog.activity, R.anim.left_to_right_swipe);
			// Started after showImage, so the new picture slides in while the overlay fades.
			this.dialog.mainImage.startAnimation(rightAnimation);

		}
	}

}
