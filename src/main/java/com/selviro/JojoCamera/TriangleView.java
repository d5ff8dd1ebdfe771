/*
 * Draws a burst of black triangles over a source bitmap. Their bases are spaced evenly around the
 * bitmap's edge, and their tips fall on a circle around a PatternCenter. pointOnPerimeter turns a
 * distance walked clockwise from the top-left corner into coordinates. drawTriangles uses it for
 * each base corner, then pulls the tip in toward the centre. onDraw paints the burst on screen and
 * render paints it into a new bitmap. A random width for each triangle means repeated draws
 * differ.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.View;

public final class TriangleView extends View {

	public int trianglesNumber = 80; // Number of triangles radiating out from the center
	// point
	public PatternCenter centerPoint = null;
	public Bitmap sourceBitmap;

	public Paint bitmapPaint = new Paint();
	public Paint trianglePaint;
	public Path path;

	private TriangleView(Context context) {
		super(context);

		bitmapPaint.setStyle(Paint.Style.FILL);

		trianglePaint = new Paint();
		trianglePaint.setColor(Color.BLACK);
		trianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);


		path = new Path();
	}

	public TriangleView(Context context, Bitmap bitmap) {
		this(context);

		sourceBitmap = bitmap;
		centerPoint = new PatternCenter(this);
	}

	/** Given a length around a perimeter, return the x, y coordinates */
	private static PointF pointOnPerimeter(int travelled, int width, int height) {
		PointF point = new PointF();

		// clip width
		travelled -= width;
		if (travelled < 0) {
			point.x = travelled + width;
			point.y = 0;

			return point;
		}

		// clip height
		travelled -= height;
		if (travelled < 0) {
			point.x = width;
			point.y = travelled + height;

			return point;
		}

		// clip width for second time; the bottom edge runs from right to left
		travelled -= width;
		if (travelled < 0) {
			point.x = -travelled;
			point.y = height;

			return point;
		}

		// in case of over travel; the left edge runs from bottom to top
		point.x = 0;
		point.y = height - travelled;

		return point;
	}

	private void drawTriangles(Canvas canvas) {
		int width = sourceBitmap.getWidth();
		int height = sourceBitmap.getHeight();

		// Each triangle gets an equal share of the perimeter, so 600×400 with 80 triangles gives
		// 2000 / 80 = 25. trianglesNumber must be positive and no larger than the perimeter, or
		// inc is zero or the division fails.
		int inc = (width + height) * 2 / trianglesNumber;
		// Starting at inc puts the last base at exactly the full perimeter, which maps back to the
		// top-left corner.
		int place = inc;

		if (centerPoint == null)
			centerPoint = new PatternCenter(this);

		for (int i = 0; i < trianglesNumber; i++, place += inc) {
			PointF base = pointOnPerimeter(place, width, height);

			PointAnchor anchor = new PointAnchor(this, base, centerPoint);
			double distance = Math.sqrt(Math.pow(Math.abs(anchor.center.x - anchor.point.x), 2)
										+ Math.pow(Math.abs(anchor.center.y - anchor.point.y), 2));

			PointF centerPoint2 = new PointF();

			// The tip lies on the line from the centre to the base at radius pixels from the
			// centre, that is, the centre plus radius/distance times the offset to the base.
			centerPoint2.x = (float) (anchor.point.x > anchor.center.x ? anchor.center.x
									  + ((this.centerPoint.radius / distance) * Math.abs(anchor.point.x
											  - anchor.center.x)) : anchor.center.x
									  - ((this.centerPoint.radius / distance) * Math.abs(anchor.point.x
											  - anchor.center.x)));
			centerPoint2.y = (float) (anchor.point.y > anchor.center.y ? anchor.center.y
									  + ((this.centerPoint.radius / distance) * Math.abs(anchor.point.y
											  - anchor.center.y)) : anchor.center.y
									  - ((this.centerPoint.radius / distance) * Math.abs(anchor.point.y
											  - anchor.center.y)));

			// Math.random is below 1, so the offset is 2 to 5 pixels along the perimeter, giving
			// thin slivers of varying width.
			double offset = 2 + Math.ceil(Math.random() * 3);
			PointF side = pointOnPerimeter((int) (place + offset), width, height);

			Path path = this.path;
			path.moveTo(base.x, base.y);
			path.lineTo(centerPoint2.x, centerPoint2.y);
			path.lineTo(side.x, side.y);
			path.close();

			canvas.drawPath(path, trianglePaint);
			// The shared path is cleared after each fill so triangles do not accumulate into later
			// draws.
			path.reset();
		}
	}

	public final void release() {
		bitmapPaint = null;
		sourceBitmap.recycle();
		sourceBitmap = null;
		trianglePaint = null;
		path = null;
		centerPoint = null;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (sourceBitmap != null) {
			canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
		}
		drawTriangles(canvas);
	}

	public final Bitmap render() {


		Bitmap retImage = null;
		Canvas canvas = null;
		if (sourceBitmap != null) {
			retImage = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(retImage);
			canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);
		}

		// Without a source bitmap no canvas exists, and null is returned.
		if (canvas == null) return retImage;


		drawTriangles(canvas);
		return retImage;
	}
}
