/*
 * Shows a base photo with stamps over it and lets the user place, move and resize stamps by touch.
 * A single finger picks up the topmost stamp under it, or starts a new one from
 * Stamp.stampIds[stampIndex], and drags it. A second finger starts a pinch that scales the stamp
 * by the change in finger gap. The held stamp lives in currentStamp, outside stamps, while the
 * controls are disabled and, for a taller-than-wide photo, the portrait panel is hidden; on
 * release it is appended to stamps and the controls come back. flatten paints the listed stamps
 * into a new base bitmap.
 */
package com.selviro.JojoCamera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class Screen extends View{
	
	/**
	 * Placed StampItem objects in drawing order, the last drawn on top; a stamp being moved is out
	 * of this list until release.
	 */
	public ArrayList stamps = new ArrayList();
	public StampItem currentStamp = null;
	
	//スタンプを表示するかどうか
	public boolean showStamp = false;
	/**
	 * Set from the second finger down until the pinch ends; onDraw then centres currentStamp
	 * between the fingers and writes its x and y.
	 */
	public boolean isPinching = false;
	public int stampIndex = 0;

	private PointF startPoint = new PointF();
	private float startDistance = 0.0F;
	private float startScale = 1.0F;
	private float offsetX = 0.0F;
	private float offsetY = 0.0F;
	/**
	 * 0 when idle, 1 during a one-finger drag, 2 during a pinch whose fingers started more than 50
	 * px apart.
	 */
	private int touchMode = 0;
	
	public RectF bounds;
	public Paint paint;
	private float touchX = 0.0F;
	private float touchY = 0.0F;
	/**
	 * Centre of the current touch in view coordinates, set by the drag code and by midpoint;
	 * onDraw centres the stamp on it during a pinch.
	 */
	public PointF midPoint = new PointF();
	private Handler handler = new Handler();
	boolean touchDown = false;
	boolean longPressArmed = false;
	/**
	 * Box of the stamp last tried in the hit search on ACTION_DOWN, already widened for rotation.
	 */
	private float hitLeft = 0.0F;
	private float hitTop = 0.0F;
	private float hitWidth = 0.0F;
	private float hitHeight = 0.0F;
	/**
	 * True while the next touch should create a stamp; set false when a hit picks up a placed
	 * stamp and back to true on release.
	 */
	private boolean isNewStamp = true;
	
	public Canvas drawCanvas;
	public Bitmap baseBitmap;
	
	
	//画面状態
	public int stampMode = 0;
	
	//Activityへの参照
	private JojoCameraActivity activity = null;
	
	//ただのImageViewへの参照
	public ImageView imageView;

	//コントロールレイアウトへの参照
	public LinearLayout controlsLayout;
	
	//縦画面用のコントロールレイアウトへの参照
	public LinearLayout portraitPanel;
	
	//画面サイズ
	public int displayWidth;
	public int displayHeight;
	
	//画質
	public int quality = 80;
	
	/**
	 * Needs at least two pointers; fingers at (0, 0) and (30, 40) give 50.
	 */
	private static float spacing(MotionEvent event){
		float dx = event.getX(0) - event.getX(1);
		float dy = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(dx * dx + dy * dy);
	}
	
	/**
	 * Both formulas give the average of the two pointers, so x values of 100 and 300 give 200,
	 * stored in point and in midPoint.
	 */
	private void midpoint(MotionEvent event, PointF point){
		point.x = ((float) (0.5D * (event.getX(0) + event
				.getX(1))));
		point.y = ((float) (0.5D * (event.getY(0) + event
				.getY(1))));
		//画面の中央（イベントのポジションからの相対位置ではなく）を取得する
		midPoint.x = Math.min(event.getX(0), event.getX(1))
		+ (Math.max(event.getX(0), event.getX(1)) - Math
				.min(event.getX(0), event.getX(1))) / 2.0F;
		midPoint.y = Math.min(event.getY(0), event.getY(1))
		+ (Math.max(event.getY(0), event.getY(1)) - Math
				.min(event.getY(0), event.getY(1))) / 2.0F;
	}

	/**
	 * activity must be non-null, as touch handling calls setStampMode on it.
	 */
	public Screen(Context context, JojoCameraActivity activity) {
		super(context);
		this.activity = activity;
		showStamp = false;
		bounds = new RectF(0, 0, 0, 0);
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		imageView = new ImageView(context);
	}

	public static void doNothing() {
		
	}
	
	/**
	 * With no base bitmap nothing is drawn and baseBitmap stays null; the stamps list is not
	 * cleared here.
	 */
	public final void flatten() {
		// スタンプを描画したBitmapImageを下絵として使用
		Canvas canvas = null;
		Bitmap result = null;
		if (baseBitmap != null) {
			// ARGB_8888 keeps an alpha channel, so stamp transparency carries into the flattened
			// image.
			Bitmap bm = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap
					.getHeight(), Bitmap.Config.ARGB_8888);
			canvas = new Canvas(bm);
			result = bm;
			canvas.drawBitmap(baseBitmap, 0, 0, paint);
		}
		if (canvas != null) {
			for (int i = 0; i < stamps.size(); i++) {
				Object obj = stamps.get(i);
				if (obj instanceof StampItem) {
					StampItem item = (StampItem) obj;
					if (item.bitmap != null) {
						canvas.drawBitmap(item.bitmap,
								item.matrix, item.paint);
					}
				}
			}
		}
		baseBitmap = result;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (baseBitmap != null) {
			canvas.drawBitmap(baseBitmap, 0, 0, paint);
		}

		// Placed stamps are drawn in list order over the base, so later ones cover earlier ones.
		for (int i = 0; i < stamps.size(); i++) {
			Object obj = stamps.get(i);
			if (obj instanceof StampItem) {
				StampItem item = (StampItem) obj;
				if (item.bitmap != null) {
					canvas.drawBitmap(item.bitmap, item.matrix,
							item.paint);
				}
			}
		}

		// The held stamp is drawn last, above every placed stamp, and only while showStamp is set.
		if(showStamp && this.currentStamp != null && this.currentStamp.bitmap != null) {
			//画面の幅
			int[] screenSize = new int[2];
			screenSize[0] = getWidth();
			screenSize[1] = getHeight();
			
			int i = screenSize[0];
			int j = screenSize[1];
			
			//画面の比率
			int[] screenRatio = new int[2];
			screenRatio[0] = getWidth();
			screenRatio[1] = getHeight();
			
			int k = screenRatio[0];
			int l = screenRatio[1];
			
			//幅と縦のそれぞれの比率から、スケールファクターを計算。
			float scaleFactor = ((long) i * l > (long) k * j) ? ((float) k / i) : ((float) l / j);
			scaleFactor *= this.currentStamp.scale;
			float moveX = this.offsetX;
			float moveY = this.offsetY;
			
			//画像の半分を平行移動するということ
			float xc = this.currentStamp.bitmap.getWidth() * this.currentStamp.scale / 2;
			float yc = this.currentStamp.bitmap.getHeight() * this.currentStamp.scale / 2;
			float left = this.midPoint.x - xc;
			float top = this.midPoint.y - yc;
			// setRotate replaces the whole matrix, so scale and translation are rebuilt each frame
			// instead of piling up.
			this.currentStamp.matrix.setRotate(this.currentStamp.rotation, xc, yc);
			this.currentStamp.matrix.preScale(scaleFactor, scaleFactor);
			if (this.isPinching) {
				//ピンチの場合は２本の指の中間点をスタンプの中心とみなす。
				this.currentStamp.matrix.postTranslate(left, top);
				this.currentStamp.x = left;
				this.currentStamp.y = top;
			} else {
				// Outside a pinch the x and y set by the drag code place the top-left corner.
				this.currentStamp.matrix.postTranslate(this.currentStamp.x, this.currentStamp.y);
			}
			canvas.drawBitmap(this.currentStamp.bitmap, this.currentStamp.matrix, this.currentStamp.paint);
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The size is taken out of each measure spec, without its mode bits.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// ピンチ操作の処理
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP: {
			// Lifting either finger in pinch mode commits the stamp.
			if (this.touchMode == 2) {
				this.showStamp = false;
				this.isPinching = false;
				
				if (this.portraitPanel != null && this.baseBitmap != null && this.baseBitmap.getHeight() > this.baseBitmap.getWidth()) {
					this.portraitPanel.setVisibility(View.VISIBLE);
				}
				if(this.controlsLayout != null){
					this.activity.setStampMode(this.stampMode);
					for (int i1 = 0; i1 < this.controlsLayout.getChildCount(); ++i1) {
						this.controlsLayout.getChildAt(i1).setEnabled(true);
					}
				}
				this.stamps.add(this.currentStamp);
				this.touchMode = 0;
				this.isNewStamp = true;

				invalidate();
				// Returning here keeps the second switch from handling the same ACTION_UP.
				return false;
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			// startDistance is set on the second finger, so this only scales after a pinch has
			// begun.
			if (this.touchMode == 2 && this.startDistance > 0.0F) {
				//指の間隔から拡大率を求める
				PointF point = new PointF();
				midpoint(event, point);
				this.offsetX = point.x - this.startPoint.x;
				this.offsetY = point.y - this.startPoint.y;
				// Scale follows the finger gap from pinch start: 100 px growing to 200 px doubles
				// the stamp's scale at that moment.
				this.currentStamp.scale = this.startScale * Screen.spacing(event) / this.startDistance;
				invalidate();
				return false;
			}
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			//２本以上の指がタッチされたとき
			if (event.getPointerCount() >= 2) {
				showStamp = true;
				isPinching = true;
				if(this.portraitPanel != null && this.baseBitmap != null && this.baseBitmap.getHeight() > this.baseBitmap.getWidth()){
					this.portraitPanel.setVisibility(View.GONE);
				}
				if(this.controlsLayout != null){
					for (int i1 = 0; i1 < this.controlsLayout.getChildCount(); ++i1) {
						this.controlsLayout.getChildAt(i1).setEnabled(false);
					}
				}
				// If the first finger picked up a placed stamp, that stamp is kept and resized;
				// otherwise a fresh stamp replaces the one the first finger started.
				if(this.isNewStamp){
					//新品のスタンプなら
					this.currentStamp = new StampItem();
					//描くときは次に描くべき情報を保存する
					this.currentStamp.resourceIndex = this.stampIndex;
					this.currentStamp.bitmap = BitmapFactory.decodeResource(this.getResources(), Stamp.stampIds[this.currentStamp.resourceIndex]);
				}
				this.startDistance = Screen.spacing(event);
				// Fingers 50 px apart or closer leave touchMode as it was, so no scaling follows.
				if (this.startDistance > 50F) {
					//２本の指でタッチされたものとみなす
					midpoint(event, startPoint);
					// The scale at pinch start is the base that later finger-gap ratios multiply.
					this.startScale = this.currentStamp.scale;
					touchMode = 2;
				}
				this.stampMode = 1;
				this.activity.setStampMode(this.stampMode);
				return false;
			}
			break;
		}
		default:
			break;
		}

		if (this.currentStamp != null) {
			this.currentStamp.bitmap.getWidth();
			this.currentStamp.bitmap.getHeight();
			getWidth();
			getHeight();
			float scale = this.currentStamp.scale;
			float moveX = this.offsetX;
			float moveY = this.offsetY;
			float startX = this.startPoint.x;
			float startX2 = this.startPoint.x;
			float scale2 = this.currentStamp.scale;
			float startY = this.startPoint.y;
			float startY2 = this.startPoint.y;
			float scale3 = this.currentStamp.scale;
			this.currentStamp.bitmap.getWidth();
			this.currentStamp.bitmap.getHeight();
		}
		
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// Only an idle view with one pointer starts a drag, so a finger landing mid-gesture is
		// ignored here.
		case MotionEvent.ACTION_DOWN: { // 最初のタッチ
			if (touchMode == 0 && event.getPointerCount() == 1) {
				//ロングプレス判定用
				handler.postDelayed(longPressTask, 1000);// 1秒の遅延
				longPressArmed = true;
				touchDown = true;
				
				if(this.portraitPanel != null && this.baseBitmap != null && this.baseBitmap.getHeight() > this.baseBitmap.getWidth()){
					this.portraitPanel.setVisibility(android.view.View.GONE);
				}
				
				if(this.controlsLayout != null){
					for (int i1 = 0; i1 < this.controlsLayout.getChildCount(); ++i1) {
						this.controlsLayout.getChildAt(i1).setEnabled(false);
					}
				}
				this.touchMode = 1;
				showStamp = true;
				// The stamps are tried from the last, drawn on top, to the first.
				for (int ii = this.stamps.size() - 1; ii >= 0; --ii) {
					Object obj = this.stamps.get(ii);
					if (obj instanceof StampItem) {
						StampItem item = (StampItem) obj;
						if (item.bitmap != null && item.matrix != null) {
							hitLeft = item.x;
							hitTop = item.y;
							float scaleX = item.scale;
							float scaleY = item.scale;
							// The hit box comes from the stored x, y and scale, not from the
							// matrix.
							float scaledWidth = item.bitmap.getWidth() * scaleX;
							float scaledHeight = item.bitmap.getHeight() * scaleY;
							hitWidth = scaledWidth;
							hitHeight = scaledHeight;
							//総当たりでイベントが座標内に入っているかどうか判定
							//回転を考慮して計算する
							float rotation = item.rotation;
							// Each side blends linearly between width and height by angle: a
							// 100x50 stamp gives 100x50 at 0 degrees, 50x100 at 90, and 75x75 at
							// 45.
							if(rotation <= 90.0F){
								//0-90
								hitWidth = scaledHeight / 90.0F * rotation + scaledWidth / 90.0F * (90.0F - rotation);
								hitHeight = scaledWidth / 90.0F * rotation + scaledHeight / 90.0F * (90.0F - rotation);
								
							}else if(rotation <= 180.0F){
								//90-180
								rotation = rotation - 90.0F;
								hitWidth = scaledWidth / 90.0F * rotation + scaledHeight / 90.0F * (90.0F - rotation);
								hitHeight = scaledWidth / 90.0F * (90.0F - rotation) + scaledHeight / 90.0F * rotation;
								
							}else if(rotation <= 270.0F){
								//180-270
								rotation = rotation - 180.0F;
								hitWidth = scaledHeight / 90.0F * rotation + scaledWidth / 90.0F * (90.0F - rotation);
								hitHeight = scaledWidth / 90.0F * rotation + scaledHeight / 90.0F * (90.0F - rotation);
								
							}else{
								//270-360
								rotation = rotation - 270.0F;
								hitWidth = scaledWidth / 90.0F * rotation + scaledHeight / 90.0F * (90.0F - rotation);
								hitHeight = scaledWidth / 90.0F * (90.0F - rotation) + scaledHeight / 90.0F * rotation;
							}
							// The box is centred where the stamp is drawn, as it turns about its centre.
							hitLeft += (scaledWidth - hitWidth) / 2;
							hitTop += (scaledHeight - hitHeight) / 2;
							
							Log.d("★", "xx=" + String.valueOf(hitLeft));
							Log.d("★", "yy=" + String.valueOf(hitTop));
							Log.d("★", "stamp_width=" + String.valueOf(hitWidth));
							Log.d("★", "stamp_height=" + String.valueOf(hitHeight));
							Log.d("★", "xx_scale=" + String.valueOf(scaleX));
							Log.d("★", "yy_scale=" + String.valueOf(scaleY));
							Log.d("★", "_bmpinc.scale=" + String.valueOf(this.currentStamp.scale));
							// Edges count as hits.
							if (event.getX() >= hitLeft
									&& event.getX() <= (hitLeft + hitWidth)
									&& event.getY() >= hitTop
									&& event.getY() <= (hitTop + hitHeight)) {
								//ヒットしたときの処理
								this.currentStamp = item;
								// The picked stamp leaves the list while held and is appended
								// again on release, so it then draws on top.
								this.stamps.remove(ii);
								isNewStamp = false;
								// Stops at the topmost hit.
								break;
							}
						}
					}
				}
				// The new stamp takes the stampIndex current at this touch.
				if(this.isNewStamp){
					//新しいスタンプを作る。ヒットしなかった場合、上でヒットしたときに代入されていればこの処理はスキップされる
					this.currentStamp = new StampItem();
					this.currentStamp.resourceIndex = this.stampIndex;
					this.currentStamp.bitmap = BitmapFactory.decodeResource(getResources(), Stamp.stampIds[this.currentStamp.resourceIndex]);
				}
				// Centres the stamp on the finger: a 200 px wide bitmap at scale 0.3 puts x 30 px
				// left of the touch.
				this.currentStamp.x = (event.getX() - this.currentStamp.bitmap.getWidth() * this.currentStamp.scale / 2.0F);
				this.currentStamp.y = (event.getY() - this.currentStamp.bitmap.getHeight() * this.currentStamp.scale / 2.0F);
				this.midPoint.x = event.getX();
				this.midPoint.y = event.getY();
				// This replaces the matrix with a pure translation; onDraw rebuilds the matrix
				// from x, y, scale and rotation before drawing.
				this.currentStamp.matrix.setTranslate(this.currentStamp.x, this.currentStamp.y);
				activity.setStampMode(this.stampMode);
				invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			touchDown = false;
			// Only a one-finger drag is committed here; a finished pinch was committed and
			// returned in the first switch.
			if (this.touchMode == 1) {
				if(this.portraitPanel != null && this.baseBitmap != null && this.baseBitmap.getHeight() > this.baseBitmap.getWidth()){
					this.portraitPanel.setVisibility(android.view.View.VISIBLE);
				}
				if(this.controlsLayout != null){
					activity.setStampMode(this.stampMode);
					for (int i1 = 0; i1 < this.controlsLayout.getChildCount(); i1++) {
						this.controlsLayout.getChildAt(i1).setEnabled(true);
					}
				}
				this.touchMode = 0;
				// The stamp is appended, so it becomes the topmost for the next hit search.
				this.stamps.add(this.currentStamp);
				showStamp = false;
				isNewStamp = true;
				invalidate();
			}
			break;
		}
		case MotionEvent.ACTION_MOVE: {
			if (this.touchMode == 1) {
				if(this.currentStamp != null && this.currentStamp.bitmap != null){
					this.currentStamp.x = (event.getX() - this.currentStamp.bitmap.getWidth() * this.currentStamp.scale / 2.0F);
					this.currentStamp.y = (event.getY() - this.currentStamp.bitmap.getHeight() * this.currentStamp.scale / 2.0F);
					this.midPoint.x = event.getX();
					this.midPoint.y = event.getY();
				}
				invalidate();
			}
			break;
		}
		default:
			break;
		}

		// Returning true on ACTION_DOWN is what lets the view receive the rest of the gesture.
		return true;
	}

	/**
	 * Posted on each qualifying ACTION_DOWN and runs on this view's handler.
	 */
	Runnable longPressTask = new ScreenUpdateRunnable(this);
}
