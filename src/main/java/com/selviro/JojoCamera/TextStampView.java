/*
 * Builds a label stamp from settings: a resource image scaled to fit bitmapHeight, a white box and
 * the label text set in vertical columns. The columns run right to left, with each character below
 * the last. createBitmap loads the image first, because loading rescales bitmapWidth and
 * bitmapHeight, and then draws everything through drawDescription. composeImage either paints the
 * stamp onto a copy of the source or stores it as a StampItem on the activity's screen. Nothing is
 * drawn until settings is assigned, and the context must be a JojoCameraActivity.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

//concerning text
public final class TextStampView extends View {

	public final static String lineSeparator = System.getProperty("line.separator");

	public Bitmap sourceBitmap;
	public Bitmap textBitmap;

	/**
	 * This is replaced by the loaded image's scaled size, and the starting bitmapHeight is the
	 * target for its longer side.
	 */
	public int bitmapWidth = 720;
	public int bitmapHeight = 720;
	public int boxHeight = 500;
	public int topOffset = 0;
	public int bottomOffset = 0;
	public int boxWidth = 300;
	public int horizontalMargin = 10;
	public int maxLength = 30;
	public FilterPreset settings;
	public Paint bitmapPaint;
	private JojoCameraActivity activity = null;
	public int textSize = 15;
	public int lineSpacing = 12;

	public float scale = 1.0f;
	public Paint boxPaint;

	public TextStampView(Context context, Bitmap b) {
		super(context);
		activity = (JojoCameraActivity) context;
		sourceBitmap = b;

		bitmapPaint = new Paint();
		bitmapPaint.setStyle(Paint.Style.FILL);

		boxPaint = new Paint();
		boxPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		boxPaint.setColor(Color.WHITE);
	}

	private void drawDescription(Canvas canvas, boolean flag) {
		if (settings != null) {

			// The lazy load also sets scale, which the matrix below needs.
			if (textBitmap == null)loadTextBitmap();

			Matrix m = new Matrix();
			m.setScale(scale, scale);

			canvas.drawBitmap(textBitmap, m, bitmapPaint);

			// The box is filled with the white boxPaint.
			canvas.drawRect(settings.frameWidth, settings.frameHeight, settings.frameWidth
							+ settings.offsetX, settings.frameHeight + settings.offsetY, boxPaint);

			Paint line = new Paint();
			line.setStyle(Paint.Style.STROKE);
			line.setColor(Color.LTGRAY);
			line.setStrokeWidth(1);



			// flag adds a light grey outline around the same box.
			if (flag) {

				canvas.drawRect(settings.frameWidth, settings.frameHeight, settings.frameWidth
								+ settings.offsetX, settings.frameHeight + settings.offsetY, line);
			}

			Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			textPaint.setTextSize(settings.textSize);
			textPaint.setColor(settings.textColor);
			textPaint.setTypeface(settings.typeface);

			textPaint.setAlpha(settings.alpha);

			Paint.FontMetrics metrics = textPaint.getFontMetrics();

			float spaceY = textPaint.getFontSpacing();

			Log.d("★", "fontSpacing=" + spaceY);
			Log.d("★", "fontMetrics.bottom=" + metrics.bottom);

			float maxY = 0;
			boolean flag2 = false;
			boolean lineFound = false;
			float lineWidth = 0;
			// The first column's baseline sits one font spacing left of the box's right edge, and
			// subtracting metrics.top (negative) drops the first baseline by the font's ascent
			// below the top margin.
			float x = settings.frameWidth + settings.offsetX - spaceY;
			float y = settings.frameHeight + settings.marginX - metrics.top;

			// The loop reads indexes 1 through str.length. Index str.length is past the end, and
			// the exception it throws is caught below as the end of the text.
			// split("") gives no leading empty string, so a placeholder takes index 0.
			String str[] = ("\0" + settings.label).split("");
			try {
				// measure the text columns (drawn right to left) to find the free space for alignment
				for (int i = 1; i <= str.length; i++) {
					boolean str2 = false;
					if (str[i].equals(lineSeparator)) {
						str2 = true;
					} else if ((y + spaceY) > settings.frameHeight + settings.offsetY
														  - settings.marginY) {

						str2 = true;
						if (flag2 == false) {
							flag2 = true;
							maxY = settings.frameHeight + settings.offsetY
								   - settings.marginY - (metrics.bottom + y);
						}
					}


					// At the label's last character the pass stops without advancing, so x is the
					// last column used.
					if (i + 1 <= settings.label.length()) {
						if (str2) {
							x -= spaceY;
							y = settings.frameHeight + settings.marginX - metrics.top;
						} else {
							y += spaceY;
						}
						if (x <= settings.frameWidth) {
							// Reaching the left edge means the columns fill the box, and lineWidth
							// is what remains of the last partial step.
							lineWidth = x + spaceY - settings.frameWidth;
							lineFound = true;
							break;
						}
					} else {
						break;
					}
				}

				if (lineFound == false) {
					// Otherwise lineWidth is the free width between the last column and the box's
					// left edge.
					lineWidth = x - settings.frameWidth;
				}

				if (flag2 == false) {
					maxY = settings.frameHeight + settings.offsetY - settings.marginY
						   - (metrics.bottom + y);

				}

				// With layout 0 the text hugs the right edge, 1 shifts it left by half the free
				// width, and 2 shifts it by all of it. For example, a free width of 40 moves the
				// start 20 or 40 pixels.
				switch (settings.layout) {
					case 0:
						x = settings.frameWidth + settings.offsetX - spaceY;
						break;
					case 1:
						x = settings.frameWidth + settings.offsetX - spaceY - lineWidth / 2;
						break;
					case 2:
						x = settings.frameWidth + settings.offsetX - spaceY - lineWidth;
						break;
					default:
						x = settings.frameWidth + settings.offsetX - spaceY;
				}



				// flipped places the first baseline at the top, or lowers it by half or all of
				// maxY to centre it or push it to the bottom.
				switch (settings.flipped) {
					case 0:
						y = settings.frameHeight + settings.marginX - metrics.top;
						break;
					case 1:
						y = settings.frameHeight + settings.marginX - metrics.top + maxY / 2;
						break;
					case 2:
						y = settings.frameHeight + settings.marginX - metrics.top + maxY;
						break;
					default:
						y = settings.frameHeight + settings.marginX - metrics.top;
				}
				for (int i = 1; i <= str.length; i++) {
					boolean normalOperation = false;
					// Characters with CharMetrics entries are rotated about their own baseline
					// point, and their offsets are in units of the font spacing.
					CharMetrics character = CharMetrics.findByText(str[i]);
					if (!str[i].equals(lineSeparator)) {
						if (character == null) {
							canvas.drawText(str[i], x, y, textPaint);
						} else {
							Log.d("★★", "setting.charcter=" + character.text);
							canvas.save();
							canvas.rotate(character.rotation, x, y);
							canvas.drawText(str[i], x + spaceY * character.offsetX,
											y + spaceY * character.offsetY, textPaint);
							canvas.restore();

						}
					}


					if (str[i].equals(lineSeparator)) {
						normalOperation = true;
					} else if ((y + spaceY) > settings.frameHeight + settings.offsetY
												  - settings.marginY) {
						normalOperation = true;
					}


					// Moving to a new column resets y with the same flipped rule, so every column
					// shares the vertical alignment.
					if (normalOperation) {

						x -= spaceY;
						switch (settings.flipped) {
							case 0:
								y = settings.frameHeight + settings.marginX - metrics.top;
								break;
							case 1:
								y = settings.frameHeight + settings.marginX - metrics.top + maxY / 2;
								break;
							case 2:
								y = settings.frameHeight + settings.marginX - metrics.top + maxY;
								break;
							default:
								y = settings.frameHeight + settings.marginX - metrics.top;
						}

					} else {
						y += spaceY;
					}

					// Text that runs past the box's left edge is dropped.
					if (x < settings.frameWidth) {
						break;
					}
				}
			} catch (ArrayIndexOutOfBoundsException e) {
				// reached the end of the split text
			}

		}
	}

	public final Bitmap createBitmap(boolean flag) {
		// The load must come first because it sets the bitmapWidth and bitmapHeight used for the
		// new bitmap.
		if (textBitmap == null)loadTextBitmap();
		Log.d("★★", "createBitmap width=" + bitmapWidth);
		Log.d("★★", "createBitmap height=" + bitmapHeight);
		Bitmap retImage = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(retImage);
		drawDescription(canvas, flag);
		return retImage;
	}


	public final Bitmap composeImage(boolean b, boolean frame) {
		Bitmap b2 = null;
		if (sourceBitmap != null) {
			b2 = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(),
									 Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(b2);
		}
		Canvas canvas = new Canvas(b2);
		canvas.drawBitmap(sourceBitmap, 0, 0, bitmapPaint);

		Bitmap descriptionBitmap = createBitmap(frame);
		Matrix matrix = new Matrix();
		float s = 0.3f;
		// When painting onto the photo, the stamp is scaled to 80% of the photo's width, and
		// otherwise 0.3 is used. Either way the scale is never below 0.2.
		if (b) {
			s = sourceBitmap.getWidth() * 0.8f / descriptionBitmap.getWidth();
		}
		Log.d("★☆★", "scale=" + s);
		if (s < 0.2f) {
			s = 0.2f;
		}
		Log.d("★☆★", "image.getWidth()=" + sourceBitmap.getWidth());
		Log.d("★☆★", "descriptionBitmap.getWidth()=" + descriptionBitmap.getWidth());

		Log.d("★☆★", "scale=" + s);
		matrix.setScale(s, s);
		// The stamp is centred horizontally and lifted a tenth above the bottom. For a 1000×800
		// photo and a 720×360 stamp, s ≈ 1.11, x = 100, y = 800 − 400 = 400, then 360.
		float x = (sourceBitmap.getWidth() - (descriptionBitmap.getWidth() * s)) / 2;
		float y = sourceBitmap.getHeight() - (descriptionBitmap.getHeight() * s);
		y = y - y / 10;
		matrix.postTranslate(x, y);
		if (b) {
			canvas.drawBitmap(descriptionBitmap, matrix, bitmapPaint);
		} else {
			StampItem item = new StampItem();
			item.bitmap = descriptionBitmap;
			item.matrix = matrix;
			item.scale = s;
			item.x = x;
			item.y = y;
			activity.screen.currentStamp = item;
			activity.screen.stamps.add(activity.screen.currentStamp);
		}


		return b2;

	}



	public final void release() {
		bitmapPaint = null;
		sourceBitmap.recycle();
		sourceBitmap = null;
		// composeImage, which runs before this, always loads textBitmap.
		textBitmap.recycle();
		activity = null;
		settings = null;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		drawDescription(canvas, false);
	}

	public final void loadTextBitmap() {
		if (settings != null) {

			textBitmap = BitmapFactory.decodeResource(activity.getResources(), settings.iconRes);
			scale = bitmapHeight / (float) Math.max(textBitmap.getWidth(), textBitmap.getHeight());
			bitmapWidth = (int) ((float) textBitmap.getWidth() * scale);
			bitmapHeight = (int) ((float) textBitmap.getHeight() * scale);

		}
	}
}
