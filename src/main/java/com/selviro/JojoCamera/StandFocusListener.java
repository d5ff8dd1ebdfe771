/*
 * Rebuilds the description preview each time its text field loses focus. It gives the shared
 * descriptionFilter a bitmap resized from the base image and this field's text, then stores the
 * built image in dialogBitmap and shows it. Only standText is written; the filter's other texts
 * are left as last set.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class StandFocusListener implements View.OnFocusChangeListener {
	final JojoCameraActivity activity;
	private final EditText editText;
	private final ImageView imageView;
	
	StandFocusListener(JojoCameraActivity act, EditText editText, ImageView imageView) {
		this.activity = act;
		this.editText = editText;
		this.imageView = imageView;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus == false) {
			int wid = activity.screen.baseBitmap.getWidth();
			int hei = activity.screen.baseBitmap.getHeight();
			// The target size equals the base bitmap's own width and height. A null
			// screen.baseBitmap throws here.
			Bitmap bitmap1 = BitmapUtils.resizeBitmap(activity.screen.baseBitmap, wid, hei);

			activity.descriptionFilter.image = bitmap1;
			activity.descriptionFilter.standText = editText.getText().toString();
			bitmap1 = activity.descriptionFilter.buildDescriptionImage(true);
			activity.dialogBitmap = bitmap1;

			imageView.setImageBitmap(activity.dialogBitmap);
			imageView.invalidate();
		}
	}

}
