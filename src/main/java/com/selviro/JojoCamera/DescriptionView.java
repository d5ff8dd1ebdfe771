/*
 * Draws a bordered profile table from its public text fields, both on screen through onDraw and
 * into an offscreen bitmap. The table has a title row and a character row, a three-column grid of
 * stats, a word-wrapped ability block and a remarks footer. buildDescriptionImage renders that
 * table at descriptionWidth by descriptionHeight, scales it to 80% of the photo's width and places
 * it near the photo's bottom. It then either paints it into a copy of the photo or hands it to the
 * activity's screen as a movable stamp. Labels are read through the activity, so release must come
 * only after the view is no longer drawn or built.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;

import java.util.Locale;

public final class DescriptionView extends View {

	/**
	 * Size of the offscreen bitmap the table is built in; the table itself is laid out by left,
	 * top, right and bottom, which by default fill it exactly.
	 */
	public int descriptionWidth = 500;
	public int descriptionHeight = 300;

	/**
	 * Table rectangle in canvas coordinates; every border, divider and text position is computed
	 * from these plus padding, margin and lineHeight.
	 */
	public int right = 500;
	public int left = 0;
	public int top = 0;
	public int bottom = 300;

	public int padding = 10;
	public int lineHeight = 30;
	
	/**改行コード*/
	public static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**親の活動クラス*/
	private JojoCameraActivity activity = null;

	public int textSize = 15;

	/**
	 * Inset of text from the left border and base for text baselines: with defaults the stand row
	 * sits at y = 0 + 10 + 12*2 = 34 and the character row at 58.
	 */
	public int margin = 12;

	/**
	 * Values appended after each resource label; only abilityText is word-wrapped, and a line
	 * separator inside it forces a break.
	 */
	public String standText = "";
	public String characterText = "";
	public String destructiveText = "";
	public String speedText = "";
	public String rangeText = "";
	public String stayingText = "";
	public String preciseText = "";
	public String growthText = "";
	public String abilityText = "";

	public Bitmap image;
	
	/**塗りつぶし用の筆*/
	public Paint fillPaint;

	public DescriptionView(Context context, Bitmap image) {
		super(context);
		activity = (JojoCameraActivity)context;
		//画像を設定
		this.image = image;
		this.fillPaint = new Paint();
		fillPaint.setStyle(Paint.Style.FILL);
		//背景用の筆
		backgroundPaint = new Paint();
		backgroundPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		backgroundPaint.setColor(Color.WHITE);
	}

	/**
	 * descriptionの画像を作成する
	 * @param isCommit 画面に表示せず直接canvasに書き込むならtrue
	 * @return 写真を描画したBitmap
	 */
	public final Bitmap buildDescriptionImage(boolean isCommit){
		Bitmap bitmap = null;
		//キャンパス用文字画像の作成
		if (image != null) {
			bitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
			new Canvas(bitmap);
		}
		Canvas canvas = new Canvas(bitmap);
		//写真を描画
		canvas.drawBitmap(image, 0, 0, fillPaint);

		// The table is always rendered at its fixed size first and scaled afterwards, so its
		// layout does not depend on the photo's resolution.
		Bitmap descriptionBitmap = Bitmap.createBitmap(this.descriptionWidth, this.descriptionHeight, Bitmap.Config.ARGB_8888);
		Canvas descriptionCanvas = new Canvas(descriptionBitmap);

		this.drawDescription(descriptionCanvas);

		//イメージの拡大縮小
		Matrix matrix=new Matrix();
		// The table is scaled to 80% of the photo's width, with a floor of 0.2. A 1000 px wide
		// photo gives 800/500 = 1.6, while a 100 px one gives 0.16, which is raised to 0.2.
		float scale = (image.getWidth() * 0.8f) / descriptionBitmap.getWidth();
		Log.d("★☆★", "scale=" + scale);
		if(scale < 0.2f){
			//縮小率の調整
			scale = 0.2f;
		}
		Log.d("★☆★", "image.getWidth()=" + image.getWidth());
		Log.d("★☆★", "descriptionBitmap.getWidth()=" + descriptionBitmap.getWidth());
		Log.d("★☆★", "scale=" + scale);
		matrix.setScale(scale, scale);

		//画像の移動
		float x = (image.getWidth() - (descriptionBitmap.getWidth() * scale)) / 2;
		// The table is centred horizontally and lifted from the bottom edge by a tenth of the free
		// height. A 1000x1500 photo at scale 1.6 gives x = (1000 - 800)/2 = 100 and y = 1500 - 480
		// = 1020, so the table's top lands at 918.
		float y = (image.getHeight() - (descriptionBitmap.getHeight() * scale));
		matrix.postTranslate(x, y - (y / 10));

		// In commit mode the returned bitmap holds both photo and table. Otherwise it holds only
		// the photo, and the table becomes the screen's current stamp, with its matrix, scale and
		// position kept so it can be moved later.
		if(isCommit == true){
			//直接描写
			canvas.drawBitmap(descriptionBitmap, matrix, fillPaint);
		}else{
			//編集スタンプとして保持
			StampItem stamp = new StampItem();
			stamp.bitmap = descriptionBitmap;
			stamp.matrix = matrix;
			stamp.scale = scale;
			stamp.x = x;
			stamp.y = y - (y / 10);
			activity.screen.currentStamp = stamp;
			//ArrayListに追加
			activity.screen.stamps.add(activity.screen.currentStamp);	
		}
		return bitmap;
	}

	/**
	 * オブジェクトの解放を行います。
	 */
	public final void release(){
		//筆の解放
		fillPaint = null;
		//画像の解放
		image.recycle();
		// After this, building fails because image is gone, and drawing fails because the labels
		// are read through activity.
		image = null;
		activity = null;
	}

	/**
	 * On screen the table is drawn straight onto the view's canvas, unscaled.
	 */
	@Override
	protected final void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    drawDescription(canvas);
	}
	
	/** 背景用の筆 */
	public Paint backgroundPaint;
	/**
	 * 画面上にdiscriptionを描画する
	 * @param canvas 描画対象のCanvas
	 */
	private void drawDescription(Canvas canvas){
		//背景をリセット
		canvas.drawRect(left, top, right, bottom, backgroundPaint);
		
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		paint.setStrokeWidth(1);
		
	    // With defaults the horizontal rules fall at y = 10, 70, 100 and 130, and the bottom rule
	    // at 300 - 20 = 280, leaving the strip below it for the remarks line.
	    canvas.drawLine(left + padding, top + padding, right - padding, top + padding, paint);
	    canvas.drawLine(left + padding, top+lineHeight * 2 + padding, right - padding, top+lineHeight * 2 + padding, paint);
	    canvas.drawLine(left + padding, top+lineHeight * 3 + padding, right - padding, top+lineHeight * 3 + padding, paint);
	    canvas.drawLine(left + padding, top+lineHeight * 4 + padding, right - padding, top+lineHeight * 4 + padding, paint);
	    canvas.drawLine(left + padding, bottom - padding * 2, right - padding, bottom - padding * 2, paint);
	    canvas.drawLine(left + padding, top + padding, left + padding, bottom - padding * 2, paint);
	    canvas.drawLine(right - padding, top + padding, right - padding, bottom - padding * 2, paint);
	    // Column dividers split the inner width into thirds, running only between the rules at 70
	    // and 130; with defaults the inner width is 480, so they sit at x = 170 and 330.
	    canvas.drawLine(left + padding + (((right - padding)-(left + padding))/3), top+lineHeight * 2 + padding, left + padding + (((right - padding)-(left + padding))/3), top+lineHeight * 4 + padding, paint);
	    canvas.drawLine(left + padding + (((right - padding)-(left + padding))/3 *2), top+lineHeight * 2 + padding, left + padding + (((right - padding)-(left + padding))/3 *2), top+lineHeight * 4 + padding, paint);

		Paint descriptionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		descriptionPaint.setTextSize(this.textSize);
		descriptionPaint.setTypeface(Typeface.SERIF);
		descriptionPaint.setColor(Color.BLACK);

	    // The remarks baseline sits below the bottom rule, at 280 + (int)(12 * 1.2) = 294 with
	    // defaults.
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_remarks), (int)(left + padding + this.margin), bottom - padding*2 + (int)(this.margin * 1.2f), descriptionPaint);
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_stand_title) + this.standText, (int)(left + padding + this.margin), (int)(top + padding + this.margin * 2), descriptionPaint);
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_character_title) + this.characterText, (int)(left + padding + this.margin), (int)(top + padding + this.margin * 4), descriptionPaint);
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_destructive_title) + this.destructiveText, (int)(left + padding + this.margin), (int)(top+lineHeight * 2 + padding + this.margin * 2), descriptionPaint);
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_staying_title) + this.stayingText, (int)(left + padding + this.margin), (int)(top+lineHeight * 3 + padding + this.margin * 2), descriptionPaint);

		// The ability text is wrapped by hand, since drawText puts a whole string on a single
		// line.
		String base = activity.getApplicationContext().getResources().getString(R.string.description_ability_title) + this.abilityText;
		StringBuffer lineText = new StringBuffer();

		boolean isSpaceAppend = false;

		int line = 0;
		for(int i = 0; i < base.length(); i++){
			if(String.valueOf(base.charAt(i)).equals(LINE_SEPARATOR)){
				isSpaceAppend = true;
			}else{
				//改行文字以外を追加
				lineText.append(base.charAt(i));
			}
			// A line is flushed when a line separator was seen, or when its measured width plus
			// the left offset and twice the margin passes the right border. The character that
			// crossed the limit has already been appended, so it ends the flushed line rather than
			// starting the next.
			if((left + padding + this.margin * 2 + descriptionPaint.measureText(lineText.toString())) > (right - padding) || isSpaceAppend == true){
				//左右マージンを抜いた長さを超えたら描写する
			    canvas.drawText(lineText.toString(), (int)(left + padding + this.margin), (int)(top+lineHeight * 4 + padding + (lineHeight * line) + this.margin * 2), descriptionPaint);
				line++;
				//すべて削除
				lineText = new StringBuffer();
				//全角スペースで下の行揃える
				if(Locale.JAPAN.equals(Locale.getDefault())){
					// In the Japanese locale continuation lines start with six ideographic spaces;
					// other locales get eight ASCII spaces.
					lineText.append("\u3000\u3000\u3000\u3000\u3000\u3000");
				}else{
					lineText.append("        ");
				}
				isSpaceAppend = false;
			}
		}
		// After any wrap the buffer already holds the indent, so this line is drawn even when no
		// characters followed it.
		if(lineText.length() > 0){
		    canvas.drawText(lineText.toString(), (int)(left + padding + this.margin), (int)(top+lineHeight * 4 + padding + (line * lineHeight) + this.margin * 2), descriptionPaint);
		}

	    // Speed and precision share the second column, and range and growth the third, each
	    // shifted right by one or two thirds of the inner width.
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_speed_title) + this.speedText, (int)(left + padding + (((right - padding)-(left + padding))/3) + this.margin), (int)(top+lineHeight * 2 + padding + this.margin * 2), descriptionPaint);
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_precise_title) + this.preciseText, (int)(left + padding + (((right - padding)-(left + padding))/3) + this.margin), (int)(top+lineHeight * 3 + padding + this.margin * 2), descriptionPaint);
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_range_title) + this.rangeText, (int)(left + padding + (((right - padding)-(left + padding))/3 *2) + this.margin), (int)(top+lineHeight * 2 + padding + this.margin * 2), descriptionPaint);
	    canvas.drawText(activity.getApplicationContext().getResources().getString(R.string.description_growth_title) + this.growthText, (int)(left + padding + (((right - padding)-(left + padding))/3 *2) + this.margin), (int)(top+lineHeight * 3 + padding + this.margin * 2), descriptionPaint);
	}
}
