/*
 * Each progress change sets the centre point's radius from the bar, renders the speed-lines effect
 * over a bitmap resized from the base image, and keeps the result in activity.dialogBitmap. The
 * image view shows that bitmap once a touch drag ends.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Drives the speed lines' radius from a seek bar and renders a fresh preview into dialogBitmap.
 */
final class SpeedLinesScopeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final JojoCameraActivity activity;
	private final ImageView imageView;

	SpeedLinesScopeSeekBarListener(JojoCameraActivity act, ImageView imageView) {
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
		// The radius never drops below 10. Progress 4 becomes 10 and the bar jumps to 10, which
		// re-enters this method through setProgress. Progress 80 gives radius 80.
		if (i <= 10) {
			i = 10;
			seekBar.setProgress(10);
		}
		activity.speedLinesFilter.sourceBitmap = bitmap1;
		activity.speedLinesFilter.centerPoint.radius = i;
		bitmap1 = activity.speedLinesFilter.render();
		activity.dialogBitmap = bitmap1;

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
		// Displays the last dialogBitmap rendered while dragging.
		imageView.setImageBitmap(activity.dialogBitmap);
		imageView.invalidate();
	}
}
