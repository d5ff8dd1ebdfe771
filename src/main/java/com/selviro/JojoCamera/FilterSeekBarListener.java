/*
 * Seek-bar listener for the filter dialog. Each progress change resizes the screen's base bitmap
 * to its own size, applies a threshold or Sobel edge filter at that level, and stores the result
 * as the activity's dialog bitmap. Releasing the thumb shows that bitmap in the image view.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

final class FilterSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final JojoCameraActivity activity;
	private final ImageView imageView;
	private final int mode;

	FilterSeekBarListener(JojoCameraActivity act, int mode, ImageView imageView) {
		this.activity = act;
		this.mode = mode;
		this.imageView = imageView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.v("onProgressChanged()", new StringBuilder(String.valueOf(progress)).append(", ").append(String.valueOf(fromUser)).toString());

		int wid = activity.screen.baseBitmap.getWidth();
		int hei = activity.screen.baseBitmap.getHeight();
		Bitmap bitmap1 = BitmapUtils.resizeBitmap(activity.screen.baseBitmap, wid, hei);

		// Modes other than 3 and 4 leave the resized bitmap unfiltered.
		switch (mode) {
		case 3:
			BitmapUtils.threshold(bitmap1, seekBar.getProgress());
			break;
		case 4:
			BitmapUtils.sobelEdges(bitmap1, seekBar.getProgress(), true);
			break;
		}
		activity.dialogBitmap = bitmap1;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
		// The image view is updated only when the thumb is released, not on every drag step.
		imageView.setImageBitmap(activity.dialogBitmap);
		imageView.invalidate();
	}
}
