/*
 * Sets the manga filter's maskThreshold from a seek bar and renders again at each step, storing
 * the image in dialogBitmap. The ImageView is updated only when the drag ends.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

final class MangaGrayscaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final JojoCameraActivity activity;
	private final ImageView imageView;

	MangaGrayscaleSeekBarListener(JojoCameraActivity act, ImageView imageView) {
		this.activity = act;
		this.imageView = imageView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.v("onProgressChanged()", new StringBuilder(String.valueOf(progress)).append(", ").append(String.valueOf(fromUser)).toString());
		// Unlike the alpha bar, this does not reset the source bitmap, so render works on whatever
		// sourceBitmap the filter already holds.
		activity.mangaFilter.maskThreshold = seekBar.getProgress();
		Bitmap bitmap = activity.mangaFilter.render();
		activity.dialogBitmap = bitmap;
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
		imageView.setImageBitmap(activity.dialogBitmap);
		imageView.invalidate();
	}
}
