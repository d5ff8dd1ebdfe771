/*
 * Full-screen dialog for viewing saved pictures. It holds the state its helper listeners read and
 * write: the entry list, the current position, the two image views and the posting handler. The
 * constructor builds the layout and decodes the starting entry into the main view. It also wires
 * the close, menu toggle, share, delete, previous and next handlers. Touches that reach the dialog
 * go to a gesture detector, and its listener handles swipes. Pictures are decoded by name from a
 * fixed folder on external storage, scaled to a size computed once from the activity.
 */
package com.selviro.JojoCamera;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public final class ImageViewerDialog extends Dialog {

	/**
	 * Built in the field initializer with this, so the listener holds the dialog before the
	 * constructor body runs. It only reads fields when a fling arrives.
	 */
	private final GestureDetector.SimpleOnGestureListener gestureListener = new ImageSwipeListener(this);
	private GestureDetector gestureDetector;

	/**
	 * Created with no Looper argument, so it posts to the thread that constructs the dialog,
	 * normally the UI thread.
	 */
	Handler handler = new Handler();

	public Activity activity;
	public ImageView mainImage;
	public ImageView backImage;
	public LinearLayout buttonLayout;
	public ImageButton editButton;
	public ImageButton shareButton;
	public ImageButton deleteButton;
	public Dialog parentDialog;
	public Bitmap currentBitmap;
	public ArrayList images;
	public int displaySize = 0;
	/**
	 * Index into images of the picture shown in mainImage. The navigation listeners keep it within
	 * 0..size-1 by wrapping.
	 */
	public int position = 0;
	public String folderPath;

	public ImageViewerDialog(Context context, ArrayList list, int imagePosition, Dialog selectDialog) {
		super(context, R.style.Theme_CustomProgressDialogIcon);
		activity = (Activity) context;
		parentDialog = selectDialog;
		gestureDetector = new GestureDetector(context, gestureListener);

		images = list;
		position = imagePosition;
		setContentView(R.layout.custom_dialog_image);

		// Entry names are joined to this folder with a slash to locate each picture.
		folderPath = Environment.getExternalStorageDirectory().toString() + "/JojoCamera";

		Button closeButton = (Button) findViewById(R.id.btnClose);
		closeButton.setOnClickListener(new ViewerCloseClickListener(this));

		buttonLayout = (LinearLayout) findViewById(R.id.layout_btn);
		// The button bar starts hidden; tapping the main image toggles it.
		buttonLayout.setVisibility(View.GONE);

		// Computed once here and passed to both decode calls, so the main and back images share
		// one target size.
		displaySize = (int) BitmapUtils.getMaxScreenSize(activity);
		mainImage = (ImageView) findViewById(R.id.image_view);
		// mainImage must be assigned before this call, because showImage writes into it.
		showImage((FileEntry) list.get(imagePosition));
		mainImage.setOnClickListener(new ToggleMenuListener(this));

		backImage = (ImageView) findViewById(R.id.image_view_back);
		backImage.setVisibility(View.GONE);

		editButton = (ImageButton) findViewById(R.id.btn_edit);

		shareButton = (ImageButton) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(new ShareClickListener(this));

		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(new DeleteClickListener(this));

		Button previousButton = (Button) findViewById(R.id.btn_previous);
		previousButton.setOnClickListener(new PreviousClickListener(this));

		Button nextButton = (Button) findViewById(R.id.btn_next);
		nextButton.setOnClickListener(new NextClickListener(this));

	}

	/**
	 * Decodes an entry into the back overlay. Navigation calls it with the current entry before
	 * changing position, so the old picture can fade out on top.
	 */
	final void loadBackImage(FileEntry entry) {
		backImage.setImageBitmap(BitmapUtils.decodeFileToSize(folderPath + "/" + entry.name, displaySize));
		backImage.invalidate();

	}

	/**
	 * Called after cancel; afterwards mainImage is null, which ViewerDeleteConfirmListener checks to
	 * avoid showing another image.
	 */
	public final void release() {
		this.mainImage = null;
		this.backImage = null;
		this.currentBitmap.recycle();
		this.currentBitmap = null;
		this.handler = null;
		System.gc();
	}

	public final void showImage(FileEntry entry) {
		// The new bitmap becomes currentBitmap, which release() later recycles.
		currentBitmap = BitmapUtils.decodeFileToSize(folderPath + "/" + entry.name, displaySize);
		mainImage.setImageBitmap(currentBitmap);
		mainImage.invalidate();
	}

	/**
	 * Only touches that the child views don't consume reach the dialog here, and they are fed to
	 * the swipe detector.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent motionevent) {
		return gestureDetector.onTouchEvent(motionevent);
	}

}
