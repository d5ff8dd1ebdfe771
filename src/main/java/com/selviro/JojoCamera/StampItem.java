/*
 * Holds one stamp's image, placement, rotation and the matrix and paint used to draw it; a new
 * stamp starts at scale 0.3, fully opaque, with the matrix scaled to match.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * A stamp placed on the screen</br>
 */
public final class StampItem {

	public Bitmap bitmap = null;
	public Matrix matrix = null;
	public Paint paint = null;
	public float rotation = 0.0F;
	public float scale = 0.0F;
	public float x = 0.0F;
	public float y = 0.0F;
	
	//スタンプ画像リソースの添字
	public int resourceIndex = 0;
	
	public StampItem() {
		matrix = new Matrix();
		matrix.preScale(0.3F, 0.3F);
		scale = 0.3F;
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setAlpha(255);
	}
}
