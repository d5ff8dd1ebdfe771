/*
 * Each progress change renders the speed-lines effect over a bitmap resized from the base image,
 * with the line count taken from the bar, and stores the result in activity.dialogBitmap. The
 * image view picks up that bitmap only when a touch drag ends.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Drives the number of speed lines from a seek bar and renders a fresh preview into dialogBitmap.
 */
final class SpeedLinesCountSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final JojoCameraActivity activity;
	private final ImageView imageView;

	SpeedLinesCountSeekBarListener(JojoCameraActivity act, ImageView imageView) {
		this.activity = act;
		this.imageView = imageView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.v("onProgressChanged()", new StringBuilder(String.valueOf(progress)).append(", ").append(String.valueOf(fromUser)).toString());

		int wid = activity.screen.baseBitmap.getWidth();
		int hei = activity.screen.baseBitmap.getHeight();
		Bitmap bitmap1 = BitmapUtils.resizeBitmap(activity.screen.baseBitmap, wid, hei);

		int i = seekBar.getProgress();
		// At least one line is always drawn. Progress 0 becomes 1 and the bar is moved to 1, and
		// SeekBar then reports that change back through this method. Progress 12 gives 12 lines.
		if (i <= 1) {
			i = 1;
			seekBar.setProgress(1);
		}
		activity.speedLinesFilter.sourceBitmap = bitmap1;
		activity.speedLinesFilter.trianglesNumber = i;
		bitmap1 = activity.speedLinesFilter.render();
		activity.dialogBitmap = bitmap1;

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
		// Shows the most recent render from onProgressChanged.
		imageView.setImageBitmap(activity.dialogBitmap);
		imageView.invalidate();
	}
}
