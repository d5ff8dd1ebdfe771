/*
 * Turns horizontal flings on the viewer into next or previous moves, the same way the button
 * listeners do. Each move puts the outgoing picture on the back overlay with a fade-out, posts a
 * task that hides that overlay, and changes the shared position index, wrapping it around the
 * list. It then slides in the new picture. Flings with too much vertical travel are ignored, and
 * the method returns false on every path, so the fling is never reported as consumed.
 */
package com.selviro.JojoCamera;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

final class ImageSwipeListener extends GestureDetector.SimpleOnGestureListener {
	ImageSwipeListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		boolean result = false;
		// Both thresholds must be passed. For example, a finger moving from x=500 to x=350 (150
		// px) at 300 px/s moves to the next image.
		final float SWIPE_MIN_DISTANCE = 120;
		final float SWIPE_THRESHOLD_VELOCITY = 200;
		try {
			// More than 250 px of vertical travel counts as a vertical gesture, so it is not
			// treated as a swipe.
			if (Math.abs(e1.getY() - e2.getY()) > 250)
				return result;
			// right to left swipe
			if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				Log.d("CustomDialogImage", "右から左");
				if (dialog.images != null) {

					//戻り用イメージ準備
					dialog.loadBackImage((FileEntry) dialog.images.get(dialog.position));
					// The overlay now holds the picture being left, because position has not
					// changed yet.
					dialog.backImage.setVisibility(View.VISIBLE);

					Animation hideAnimation = AnimationUtils.loadAnimation(dialog.activity, R.anim.left_to_right_fade_out);
					dialog.backImage.startAnimation(hideAnimation);
					dialog.handler.postDelayed(new HideNextOverlayTask(dialog), 300L);

					//表示イメージを次のものに
					dialog.position++;
					// Wrapping: with 5 images, moving on from index 4 gives 5, which is not below
					// the size, so position resets to 0.
					if ((dialog.images.size()) <= dialog.position) {
						dialog.position = 0;
					}
					dialog.showImage((FileEntry) dialog.images.get(dialog.position));

					Animation rightAnimation = AnimationUtils.loadAnimation(dialog.activity, R.anim.left_to_right_swipe);
					dialog.mainImage.startAnimation(rightAnimation);

					return result;
				}
				// left to right swipe
			} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
				Log.d("CustomDialogImage", "左から右");
				if (dialog.images != null) {

					//戻り用イメージ準備
					dialog.loadBackImage((FileEntry) dialog.images.get(dialog.position));
					dialog.backImage.setVisibility(View.VISIBLE);

					Animation hideAnimation = AnimationUtils.loadAnimation(dialog.activity, R.anim.right_to_left_fade_out);
					dialog.backImage.startAnimation(hideAnimation);
					dialog.handler.postDelayed(new HidePreviousOverlayTask(dialog), 300L);

					//表示イメージを前のものに
					dialog.position--;
					// Moving back from index 0 gives -1, which wraps to the last index (4 with 5
					// images).
					if (dialog.position < 0) {
						dialog.position = dialog.images.size() - 1;
					}
					dialog.showImage((FileEntry) dialog.images.get(dialog.position));

					Animation leftAnimation = AnimationUtils.loadAnimation(dialog.activity, R.anim.right_to_left_swipe);
					dialog.mainImage.startAnimation(leftAnimation);

					return result;
				}

			}

		} catch (Exception e) {

		}
		return result;
	}
}
