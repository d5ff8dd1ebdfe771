/*
 * Each progress change renders the speed-lines effect again over a bitmap resized from the base
 * image, and keeps the result in activity.dialogBitmap. The image view is refreshed only when a
 * touch drag ends, so renders in between are stored but not shown.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.SeekBar;

/**
 * Sets the speed lines' paint alpha from the seek bar and renders a preview from a fresh copy.
 */
final class SpeedLinesAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final JojoCameraActivity activity;
	private final ImageView imageView;

	SpeedLinesAlphaSeekBarListener(JojoCameraActivity act, ImageView imageView) {
		this.activity = act;
		this.imageView = imageView;
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		Log.v("onProgressChanged()", new StringBuilder(String.valueOf(progress)).append(", ").append(String.valueOf(fromUser)).toString());

		int wid = activity.screen.baseBitmap.getWidth();
		int hei = activity.screen.baseBitmap.getHeight();
		Bitmap bitmap1 = BitmapUtils.resizeBitmap(activity.screen.baseBitmap, wid, hei);

		activity.speedLinesFilter.sourceBitmap = bitmap1;
		// Progress reaches Paint.setAlpha with no clamp, so the bar's range decides the alpha
		// range. For example, progress 0 draws with alpha 0 and 255 draws fully opaque.
		activity.speedLinesFilter.trianglePaint.setAlpha(seekBar.getProgress());
		bitmap1 = activity.speedLinesFilter.render();
		activity.dialogBitmap = bitmap1;

	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
		// Displays the last dialogBitmap rendered by onProgressChanged.
		imageView.setImageBitmap(activity.dialogBitmap);
		imageView.invalidate();
	}
}
