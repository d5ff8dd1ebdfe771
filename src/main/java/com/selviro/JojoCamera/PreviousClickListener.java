/*
 * Moves the viewer back one picture when the previous button is tapped, wrapping from the first to
 * the last.
 */
package com.selviro.JojoCamera;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class PreviousClickListener implements View.OnClickListener {
	PreviousClickListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(View v) {
		if (this.dialog.images != null) {

			//戻り用イメージ準備
			this.dialog.loadBackImage((FileEntry) this.dialog.images.get(this.dialog.position));
			// Shown before position changes, so the outgoing picture fades out right to left on
			// the overlay. HidePreviousOverlayTask hides it after 300 ms.
			this.dialog.backImage.setVisibility(View.VISIBLE);
			Animation hideAnimation = AnimationUtils.loadAnimation(this.dialog.activity, R.anim.right_to_left_fade_out);
			this.dialog.backImage.startAnimation(hideAnimation);
			this.dialog.handler.postDelayed(new HidePreviousOverlayTask(this.dialog), 300L);

			//表示イメージを前のものに
			this.dialog.position--;
			// With 3 images, previous from index 0 gives -1, which wraps to index 2.
			if (this.dialog.position < 0) {
				this.dialog.position = this.dialog.images.size() - 1;
			}
			this.dialog.showImage((FileEntry) this.dialog.images.get(this.dialog.position));

			Animation leftAnimation = AnimationUtils.loadAnimation(this.dialog.activity, R.anim.right_to_left_swipe);
			// Started after showImage, so the animation plays on the new picture.
			this.dialog.mainImage.startAnimation(leftAnimation);

		}

	}

}
