/*
 * Turns one photo into a halftone effect: a grey dot grid on white, then a mask built from two
 * thresholds, then a Sobel edge outline. The public constructor builds maskBitmap and sobelBitmap
 * at once from the given bitmap and keeps sourceBitmap so render can rebuild both with the current
 * threshold fields. onDraw paints only the dots and the mask to the view, while render draws dots,
 * a fresh mask and a fresh outline into a new ARGB_8888 bitmap. After release recycles the
 * bitmaps, neither drawing path can run again.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public final class HalftoneView extends View {			
	/**
	 * Spacing in pixels between dot centres on both axes, so it must be positive, because at zero
	 * x and y stay 0 and drawDots never leaves its loops.
	 */
	public int step = 5; // Granularity of each grid
	public float gridRadius = 1.5f; // Size of each dot
	/**
	 * The two thresholds are applied to separate images that maskDifference combines into
	 * maskBitmap, and they are read only while a mask is being built, so a change shows at the
	 * next render.
	 */
	public int maskThreshold = 70;
	public int noTraceThreshold = 50;
	public int sobelThreshold = 125; // Sobel filter breakoff point

	public Paint bitmapPaint = new Paint();

	public Bitmap sourceBitmap;
	public Bitmap maskBitmap;
	public Bitmap sobelBitmap;

	public Path path;
	public Paint dotPaint;



	private HalftoneView(Context context) {
		super(context);

		bitmapPaint.setStyle(Paint.Style.FILL);

		dotPaint = new Paint();
		dotPaint.setColor(Color.GRAY);
		dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		dotPaint.setAntiAlias(true);

		path = new Path();
	}

	public HalftoneView(Context context, Bitmap b) {
		this(context);

		// sourceBitmap is kept so that render can rebuild the mask and outline later from the same
		// input.
		sourceBitmap = BitmapUtils.resizeBitmap(b, b.getWidth(), b.getHeight());

		// Code for the color mask
		Bitmap image1 = BitmapUtils.resizeBitmap(b, b.getWidth(), b.getHeight());
		Bitmap image2 = BitmapUtils.resizeBitmap(b, b.getWidth(), b.getHeight());

		BitmapUtils.threshold(image1, maskThreshold);
		BitmapUtils.threshold(image2, noTraceThreshold);
		maskBitmap = BitmapUtils.maskDifference(image1, image2);
		// maskDifference returns image1 itself, so only image2 is recycled.
		image2.recycle();

		// Code for the Sobel filter
		Bitmap outline = BitmapUtils.resizeBitmap(b, b.getWidth(), b.getHeight());
		BitmapUtils.sobelEdges(outline, sobelThreshold, false);
		this.sobelBitmap = outline;
	}

	private void drawDots(Canvas canvas) {
		// The grid is sized from maskBitmap, which the public constructor always builds before any
		// draw.
		int width = maskBitmap.getWidth();
		int height = maskBitmap.getHeight();

		Paint whiteFill = new Paint();
		whiteFill.setColor(Color.WHITE);
		whiteFill.setStyle(Paint.Style.FILL_AND_STROKE);

		canvas.drawRect(0, 0, width, height, whiteFill);

		// the position is checked after drawing, so one dot past each edge is drawn too
		int x = 0;
		// With width 12 and step 5, columns fall at x = 0, 5, 10 and 15, and the loop ends after
		// 15 because 15 ≥ 12.
		for (int r = 0; x < width; r++) {
			x = r * step;
			int y = 0;
			for (int c = 0; y < height; c++) {
				y = c * step;
				canvas.drawCircle(x, y, gridRadius, dotPaint);
			}
		}
	}

	public final void release(){
		bitmapPaint = null;
		maskBitmap.recycle();
		maskBitmap=null;
		sourceBitmap.recycle();
		sourceBitmap = null;
		sobelBitmap.recycle();
		sobelBitmap = null;
		dotPaint = null;
		path = null;

	}


	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawDots(canvas);

		if (maskBitmap != null) {
			canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
		}

	}

	public final Bitmap render() {
		Bitmap retImage=null;
		Canvas canvas=null;
		if (maskBitmap != null) {
			retImage = Bitmap.createBitmap(maskBitmap.getWidth(), maskBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			 canvas = new Canvas(retImage);
		}
		 // With no mask, for example after release, no bitmap is made and null is returned.
		 if (canvas == null) return retImage;
		drawDots(canvas);


		{
			Bitmap image1 = BitmapUtils.resizeBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
			Bitmap image2 = BitmapUtils.resizeBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
			BitmapUtils.threshold(image1, maskThreshold);
			BitmapUtils.threshold(image2, noTraceThreshold);
			maskBitmap = BitmapUtils.maskDifference(image1, image2);
			canvas.drawBitmap(maskBitmap, 0, 0, bitmapPaint);
			// maskDifference returns image1 itself, so only image2 is recycled.
			image2.recycle();
		}
		{
			Bitmap bitmap = BitmapUtils.resizeBitmap(sourceBitmap, sourceBitmap.getWidth(), sourceBitmap.getHeight());
			BitmapUtils.sobelEdges(bitmap, sobelThreshold, false);
			// The old outline is recycled before the new one replaces it, so only one Sobel bitmap
			// is held at a time.
			sobelBitmap.recycle();
			sobelBitmap =bitmap;
		}

		// The outline is drawn last so its edges sit above the dots and the mask, and only render
		// adds it, because onDraw never draws sobelBitmap.
		canvas.drawBitmap(sobelBitmap, 0, 0, bitmapPaint);

		return retImage;
	}
}
