/*
 * Draws a strip of sixteen fixed colours in equal-width cells, marks the selected one and picks
 * the colour under a touch. A pick redraws each linked filter view that is set, but only when
 * sourceBitmap and imageView are also set, and shows its result in imageView. It then moves the
 * colour to the end of recentColors. The public filter, bitmap and image view fields are null
 * until set from outside.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Iterator;

public class PaletteView extends View {
	
	private ArrayList colors = new ArrayList();
	/**
	 * Integer colours in order of last use, oldest first, with no duplicates and at most 25
	 * entries.
	 */
	public ArrayList recentColors = new ArrayList();
	private Paint paint;
	private int selectedColor;
	
	//集中線フィルターへの参照
	public TriangleView shuchusenFilter = null;
	//漫画風フィルターへの参照
	public HalftoneView mangaFilter = null;
	//フキダシワークへの参照
	public TextStampView fukidashiFilter = null;
	//写真をコピーする
	public Bitmap sourceBitmap = null;
	//イメージビューへの参照
	public ImageView imageView = null;

	
	public PaletteView(Context context) {
		super(context);
		paint = new Paint();
		paint.setAntiAlias(true);
		// Black starts selected, so the mark first appears on the second cell.
		initColors();
		selectedColor = Color.BLACK;
	}
	
	public PaletteView(Context context, AttributeSet attrs){
		super(context, attrs);
		paint = new Paint();
		paint.setAntiAlias(true);
		initColors();
		selectedColor = Color.BLACK;
	}

	private void initColors(){
		colors.add(new Integer(Color.WHITE));
		colors.add(new Integer(Color.BLACK));
		colors.add(new Integer(Color.GRAY));
		colors.add(new Integer(Color.rgb(122, 64, 0))); //茶色
		colors.add(new Integer(Color.RED));
		colors.add(new Integer(Color.rgb(248, 158, 186)));//さくら
		colors.add(new Integer(Color.rgb(254, 198, 173)));//ペールピンク
		colors.add(new Integer(Color.rgb(254, 147, 33))); //オレンジ
		colors.add(new Integer(Color.YELLOW));
		colors.add(new Integer(Color.rgb(161, 210, 118)));
		colors.add(new Integer(Color.GREEN));
		colors.add(new Integer(Color.rgb(0, 133, 60)));
		colors.add(new Integer(Color.CYAN));//シアン
		colors.add(new Integer(Color.BLUE));
		colors.add(new Integer(Color.rgb(2, 62, 132)));
		colors.add(new Integer(Color.rgb(120, 65, 156)));
	}
	
	/**
	 * This does not call invalidate, so the mark moves only at the next draw; a colour missing
	 * from the palette leaves no cell marked.
	 */
	public final void setSelectedColor(int color){
		selectedColor = color;
	}
	
	@Override 
	protected void onDraw(Canvas c) {
		Iterator it = colors.iterator();
		
		// Integer division: a 500 px view with 16 colours gives 31 px cells, leaving 4 px at the
		// right undrawn.
		int w = (int)Math.floor(this.getWidth() / colors.size()); 
		int x = 0;
		while(it.hasNext()){
			int color = new Integer((Integer)it.next());
			paint.setColor(color);
			paint.setStyle(Paint.Style.FILL);
			
			Rect r = new Rect();
			r.set(x, 0, x+w, 0+this.getHeight());
			
			c.drawRect(r, paint);
			
			x += w;
			
			// The mark is an oval gradient over the lower half of the cell; the int comparison
			// matches any cell holding the same value.
			if(selectedColor == color){
				Rect t = new Rect(r.left, r.top+(this.getHeight()/2), r.right, r.bottom);
				GradientDrawable gd = new GradientDrawable(
								GradientDrawable.Orientation.LEFT_RIGHT,
								new int[] {
								    Color.WHITE,
								    color,
								    Color.BLACK});
				gd.setBounds(t);
				
				gd.setShape(GradientDrawable.OVAL);
				
				// 選択中の色に印を描画
				gd.draw(c);
				
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int w = (int)Math.floor(this.getWidth() / colors.size());
		float x = event.getX();
		// Uses the same cell width as onDraw, so x = 100 with 31 px cells gives index 3, the brown
		// cell; a touch in the undrawn right strip, such as x = 498, gives 16 and fails the range
		// check.
		int left = (int)(x / w);
		
		if(left < colors.size() && left >= 0){
			Integer color = (Integer)colors.get(left);
			selectedColor = color.intValue();		
			this.invalidate();
			
			//集中線を描画する
			if(this.shuchusenFilter != null && this.sourceBitmap != null && this.imageView != null){
				// The lines are drawn over a fresh copy of the photo, so earlier renders do not pile up.
				this.shuchusenFilter.sourceBitmap = BitmapUtils.resizeBitmap(this.sourceBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
				// The lines take the selected colour before render, so the new result reflects
				// this pick.
				this.shuchusenFilter.trianglePaint.setColor(selectedColor);
				Bitmap colored = this.shuchusenFilter.render();
				this.imageView.setImageBitmap(colored);
				this.imageView.invalidate();
			}
			
			//漫画っぽく描画する
			if(this.mangaFilter != null && this.sourceBitmap != null && this.imageView != null){
				BitmapUtils.resizeBitmap(this.sourceBitmap, this.sourceBitmap.getWidth(), this.sourceBitmap.getHeight());
				this.mangaFilter.dotPaint.setColor(selectedColor);
				Bitmap colored = this.mangaFilter.render();
				// The rendered result is kept as the halftone view's maskBitmap as well as being
				// shown.
				this.mangaFilter.maskBitmap = colored;
				this.imageView.setImageBitmap(colored);
				this.imageView.invalidate();
			}
			
			//フキダシ描画する
			if(this.fukidashiFilter != null && this.sourceBitmap != null && this.imageView != null){
				// Only the text colour of the bubble settings changes; createBitmap(true) then
				// rebuilds the image with it.
				this.fukidashiFilter.settings.textColor = color;
				Bitmap colored = this.fukidashiFilter.createBitmap(true);
				this.imageView.setImageBitmap(colored);
				this.imageView.invalidate();
			}
			
			//最近使ったカラーを追加する
			for(int i = 0; i < this.recentColors.size(); i++){
				Integer c = (Integer)this.recentColors.get(i);
				if(c.equals((new Integer(color)))){
					this.recentColors.remove(i);
					i--;
				}
			}
			this.recentColors.add(new Integer(color));
			if(this.recentColors.size() > 25){
				this.recentColors.remove(0);
			}
			return true;
		}else{
			// A touch outside the cells is still consumed.
			return true;
		}

	}

}
