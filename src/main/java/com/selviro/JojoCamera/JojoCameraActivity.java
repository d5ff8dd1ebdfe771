/*
 * Runs an image-stamping editor whose screens are all built in code. The pick and capture methods
 * start another activity with a request code. onActivityResult may send the image through the
 * system crop activity, then decodes it into currentBitmap and calls switchMode with editMode.
 * switchMode builds the stamp canvas (0), the table-based edit layout (1) or the stamp editor (3).
 * The Screen view and the bitmaps currentBitmap, scaledBitmap and dialogBitmap are shared by the
 * menu buttons, the filter dialogs and many listener classes, which receive this activity and call
 * back into it. Dialog and adapter fields are created on demand, reused while non-null, and set
 * back to null by the finish and on...Closed helpers.
 */
package com.selviro.JojoCamera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import net.nend.android.NendAdView;

public class JojoCameraActivity extends Activity implements OnTouchListener {

	/**
	 * Dialogs are held in fields so that each show method can skip building a second copy while
	 * the first is still showing.
	 */
	Dialog stampDialog;
	Dialog filterListDialog;
	Dialog filterSeekBarDialog;
	Dialog speedLinesDialog;
	Dialog mangaDialog;
	Dialog descriptionDialog;
	Dialog speechBubbleDialog;
	Dialog fileDataDialog;
	/**
	 * Unlike the other dialogs this one is an ImageViewerDialog, because showFileSelectDialog
	 * reads its editButton.
	 */
	ImageViewerDialog fileSelectDialog;

	/**
	 * currentBitmap is the decoded working image. In edit mode 1, filters and rotation act on it
	 * directly; in other modes they act on screen.baseBitmap, which the layouts first point at
	 * this same bitmap.
	 */
	public Bitmap currentBitmap;
	/**
	 * scaledBitmap is produced by BitmapUtils.resizeBitmap and is turned together with the base
	 * image in rotateImage.
	 */
	public Bitmap scaledBitmap;
	/**
	 * dialogBitmap holds the preview image of whichever filter or bubble dialog was built last.
	 */
	public Bitmap dialogBitmap;

	private final int requestCodeNone = -2;
	/**
	 * onActivityResult compares resultCode with this, so a cancelled or failed pick, capture or
	 * crop leaves every field as it was.
	 */
	private final int resultOk = Activity.RESULT_OK;

	/**
	 * The crop codes 2 and 5 start the crop step, 3 and 6 receive the cropped file, and 4 and 7
	 * receive an uncropped image. In each pair, the Base code replaces the base image and the
	 * Stamp code adds the image as a stamp layer.
	 */
	private final int requestCropBase = 2;
	private final int requestCroppedBase = 3;
	private final int requestBaseImage = 4;
	private final int requestCropStamp = 5;
	private final int requestCroppedStamp = 6;
	private final int requestStampImage = 7;

	/**
	 * Set when the crop activity is started; read back and then deleted when the cropped result
	 * arrives under code 3 or 6.
	 */
	private File tempFile;
	/**
	 * Null while the main menu is shown. Many methods treat null as "no image loaded yet", and the
	 * options menu uses it to choose mainmenu or submenu.
	 */
	public Screen screen;
	private String savedPath = null;

	// 0: 通常, 1: showEditLayout, 3: showStampEditor
	int editMode = 0;

	/**
	 * Created once on first use and kept, so reopening the stamp dialog reuses the same list;
	 * onStampDialogClosed drops it.
	 */
	StampAdapter stampAdapter = null;

	/**
	 * Separate adapter for the menu variant of the stamp list; finishStampMenuAdapter drops it.
	 */
	AltStampAdapter stampAdapterInMenu = null;

	/**
	 * Rebuilt every time the filter list opens, because it is given the base bitmap as it is at
	 * that moment.
	 */
	private FilterAdapter filterAdapter = null;

	/**
	 * fileDataAdapter backs showFileDataDialog and fileListAdapter backs showExternalFileDialog,
	 * though both dialogs share the one fileDataDialog field.
	 */
	SavedFileAdapter fileDataAdapter = null;

	FileDataAdapter fileListAdapter = null;

	/**
	 * Holds the MediaStore URI that captureImage asks the camera to write to, or the URI received
	 * in onCreate. pickImage clears it so that the picker's returned data is used instead.
	 */
	private Uri imageUri;

	/**
	 * These list positions are restored with setSelection when the matching dialog reopens:
	 * stampPosition for showStampDialog, filterPosition for the filter list, stampDialogPosition
	 * for the menu stamp list, and the last two for the two file dialogs.
	 */
	public int stampPosition = 0;

	public int filterPosition = 0;

	public int stampDialogPosition = 0;

	public int fileDataPosition = 0;

	public int fileListPosition = 0;

	// Dialogs and adapters are reused while they are not null, so each is dropped once it has
	// been closed, cleared or released.
	void finishSpeechBubbleDialog() {
		speechBubbleDialog = null;
	}

	void finishSpeedLinesDialog() {
		speedLinesDialog = null;
	}

	void finishMangaDialog() {
		mangaDialog = null;
	}

	void finishDescriptionDialog() {
		descriptionDialog = null;
	}

	void finishFilterSeekBarDialog() {
		filterSeekBarDialog = null;
	}

	void finishFileDataDialog() {
		fileDataDialog = null;
	}

	void finishFileDataAdapter() {
		fileDataAdapter = null;
	}

	void finishStampDialog() {
		stampDialog = null;
	}

	void finishStampMenuAdapter() {
		stampAdapterInMenu = null;
	}

	/**
	 * Static counterparts of the finish helpers; they take the activity as a parameter and clear
	 * the same kind of field on it.
	 */
	static void onStampDialogClosing(JojoCameraActivity activity) {
		activity.stampDialog = null;
	}

	/**
	 * Only the adapter is cleared here, while onStampDialogClosing clears the dialog field, so the
	 * two can be triggered at different moments.
	 */
	static void onStampDialogClosed(JojoCameraActivity activity) {
		activity.stampAdapter = null;
	}

	/**
	 * Dialog and adapter are dropped together, since showFilterListDialog builds a fresh adapter
	 * from the current base bitmap on each opening anyway.
	 */
	static void onFilterDialogClosed(JojoCameraActivity activity) {
		activity.filterListDialog = null;
		activity.filterAdapter = null;
	}

	static void onFileSelectDialogClosed(JojoCameraActivity activity) {
		activity.fileSelectDialog = null;
	}

	static void onFileDataDialogClosed(JojoCameraActivity activity) {
		activity.fileDataDialog = null;
	}

	static void onFileListAdapterReleased(JojoCameraActivity activity) {
		activity.fileListAdapter = null;
	}

	// メインメニュー　写メから
	OnClickListener pickPhotoListener = new PickImageClickListener(this);

	// メインメニュー　カメラから
	OnClickListener cameraListener = new CaptureImageClickListener(this);

	// メインメニューEX 写メから
	OnClickListener pickPhoto2Listener = new PickImageForTableClickListener(this);

	// メインメニューEX カメラから
	OnClickListener camera2Listener = new CaptureImageForTableClickListener(this);

	// メインメニュー 写メから
	OnClickListener pickPhoto3Listener = new PickImageToCropClickListener(this);

	// メインメニュー カメラから
	OnClickListener camera3Listener = new CaptureImageToCropClickListener(this);
	
	// メインメニュー 写メから
	OnClickListener pickPhoto4Listener = new PickImageFullScreenClickListener(this);

	// メインメニュー カメラから
	OnClickListener camera4Listener = new CaptureImageFullScreenClickListener(this);
	
	// 以前に作った画像を見る
	OnClickListener fileDataListener = new FileDataClickListener(this);

	// 終了
	OnClickListener exitListener = new ConfirmExitClickListener(this);

	// 保存 
	OnClickListener saveListener = new SaveImageClickListener(this);

	// 回転
	OnClickListener revolveListener = new RotateImageClickListener(this);

	// 共有
	OnClickListener shareListener = new ShareImageClickListener(this);

	// クリア
	OnClickListener clearListener = new ConfirmClearClickListener(this);

	// 元に戻す
	OnClickListener undoListener = new UndoStampClickListener(this);

	// スタンプ
	OnClickListener stampListener = new StampDialogClickListener(this);

	// フィルター
	OnClickListener filterListener = new FilterListClickListener(this);

	// ファイル選択ダイアログ表示
	OnClickListener fileListener = new MoreMenuClickListener(this);

	// 外部から受け取った画像の編集方法を選ばせる
	private void showEditChoice(final Intent result) {
		// The item order matters because EditChoiceClickListener receives the chosen index.
		final String[] items = { getResources().getString(R.string.menu_edit_nomal), getResources().getString(R.string.menu_edit_full_screen), getResources().getString(R.string.menu_close) };
		// The chosen item decides how the received image is opened; onCreate has already stored
		// the image's URI in imageUri before calling this.
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_message_choice))
				.setItems(items, new EditChoiceClickListener(this, result))
				.show();
	}

	// 画像をスタンプとして画面に追加する
	void addStampLayer(Bitmap bitmap) {
		// The layer's x and y put the bitmap's centre, at the layer's scale, on the screen centre.
		// With scale 1, a 200x100 bitmap on a 480x800 screen gets x = 240 - 100 = 140 and y = 400
		// - 50 = 350.
		final StampItem layer = new StampItem();
		layer.bitmap = bitmap;

		// 画面の中央を基準に配置する
		float screenWidth = BitmapUtils.getScreenWidth(this);
		float screenHeight = BitmapUtils.getScreenHeight(this);
		layer.x = (screenWidth / 2) - layer.bitmap.getWidth() * layer.scale / 2;
		layer.y = (screenHeight / 2) - layer.bitmap.getHeight() * layer.scale / 2;
		// The same offset is written into the layer's matrix, so drawing through the matrix and
		// reading the stored x, y give the same position.
		layer.matrix.postTranslate(layer.x, layer.y);

		// The new layer becomes current and is appended last, so the stamp controls act on it at
		// once and undoStamp removes it first.
		screen.currentStamp = layer;
		screen.stamps.add(screen.currentStamp);
	}

	// スタンプ用レイアウト(モード3)では画面に収まるように拡大縮小する
	void loadBitmap(Bitmap bitmap, int mode) {
		// Mode 3 fits the image in two steps. First its short side is matched to the screen's
		// short side. Then, if the long side would exceed the screen's long side minus 200 pixels,
		// the scale is reduced to make it fit exactly.
		if (mode == 3) {
			final int srcWidth = bitmap.getWidth();
			final int srcHeight = bitmap.getHeight();
			Log.d("ImageUtils", "srcWidth = " + String.valueOf(srcWidth) + " px" + ", srcHeight = " + String.valueOf(srcHeight) + " px");
			Matrix matrix = new Matrix();
			// 画像の短辺を画面の短辺に合わせる
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			final float screenWidth = metrics.widthPixels;
			final float screenHeight = metrics.heightPixels;
			Log.d("ImageUtils", "screenWidth = " + String.valueOf(screenWidth) + " px" + ", screenHeight = " + String.valueOf(screenHeight) + " px");
			// Example: a 1000x2000 image on a 480x800 screen gives scale = 480 / 1000 = 0.48 and a
			// long side of 2000 * 0.48 = 960.
			float scale = Math.min(screenWidth, screenHeight) / Math.min(srcWidth,srcHeight);
			 Log.d("ImageUtils", "scale = " + String.valueOf(scale));
			final float afterSrcLength = Math.max(srcWidth,srcHeight) * scale;
			Log.d("ImageUtils", "afterSrcLength = " + String.valueOf(afterSrcLength));
			// In that example 960 > 800 - 200 = 600, so the scale becomes 600 / 960 * 0.48 = 0.3
			// and the result is 300x600.
			if (afterSrcLength > Math.max(screenWidth, screenHeight) - 200) {
				scale = ( Math.max(screenWidth, screenHeight) - 200 ) / afterSrcLength * scale;
				Log.d("ImageUtils", "adjust scale = " + String.valueOf(scale));
			}
			matrix.postScale(scale, scale);
			// Passing true asks Bitmap.createBitmap to filter while scaling; this new bitmap
			// replaces currentBitmap.
			Bitmap returnBitmap = Bitmap.createBitmap(bitmap, 0, 0, srcWidth, srcHeight, matrix, true);
			final int dstWidth = returnBitmap.getWidth();
			final int dstHeight = returnBitmap.getHeight();
			Log.d("ImageUtils", "dstWidth = " + String.valueOf(dstWidth) + " px" + ", dstHeight = " + String.valueOf(dstHeight) + " px");
			currentBitmap = returnBitmap;
		} else {			
			// Every mode other than 3 hands the fitting to BitmapUtils.scaleToScreen.
			currentBitmap = BitmapUtils.scaleToScreen(this, bitmap);
		}
		// scaledBitmap is taken from the bitmap passed in, at that bitmap's own size, not from the
		// fitted currentBitmap.
		scaledBitmap = BitmapUtils.resizeBitmap(
				bitmap, bitmap.getWidth(), bitmap.getHeight());
	}

	/**
	 * Replaces the whole content view for the given mode and creates a new Screen each time. Modes
	 * outside 0, 1 and 3 fall through the switch and change nothing.
	 */
	void switchMode(int mode) {

		switch (mode) {
		case 0:

			// Mode 0 stacks three things vertically: an ad banner, a horizontally scrolling row of
			// eight menu buttons, and a frame that holds the Screen with the stamp controls
			// layered over it.
			FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			LinearLayout panel = new LinearLayout(this);
			panel.setOrientation(LinearLayout.VERTICAL);
			setContentView(panel);
			// The ad view depends on LocaleUtil.isJapanLocale(). Only the AdView branch issues an
			// explicit loadAd.
			if (LocaleUtil.isJapanLocale()) {
				NendAdView nendAdView = new NendAdView(getApplicationContext(), "YOUR_NEND_API_KEY");
				panel.addView(nendAdView);
			} else {
				AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
				panel.addView(adView);
				final AdRequest request = new AdRequest();
				adView.loadAd(request);
				adView.setAdListener(new StampCanvasAdListener(this));
			}
			// The menu row scrolls sideways so that all eight buttons stay reachable on narrow
			// screens.
			final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
			panel.addView(horizontalScrollView);

			final LinearLayout menuLayout = new LinearLayout(this);
			menuLayout.setOrientation(LinearLayout.HORIZONTAL);
			horizontalScrollView.addView(menuLayout);

			ImageButton revolveImageButton = new ImageButton(this);
			revolveImageButton.setBackgroundResource(R.drawable.custom_button_background);
			revolveImageButton.setImageResource(R.drawable.menu_rev_btn);
			revolveImageButton.setOnClickListener(revolveListener);
			menuLayout.addView(revolveImageButton);

			ImageButton saveImageButton = new ImageButton(this);
			saveImageButton.setBackgroundResource(R.drawable.custom_button_background);
			saveImageButton.setImageResource(R.drawable.menu_save_btn);
			saveImageButton.setOnClickListener(saveListener);
			menuLayout.addView(saveImageButton);

			ImageButton shareImageButton = new ImageButton(this);
			shareImageButton.setBackgroundResource(R.drawable.custom_button_background);
			shareImageButton.setImageResource(R.drawable.menu_share_btn);
			shareImageButton.setOnClickListener(shareListener);
			menuLayout.addView(shareImageButton);

			ImageButton clearImageButton = new ImageButton(this);
			clearImageButton.setBackgroundResource(R.drawable.custom_button_background);
			clearImageButton.setImageResource(R.drawable.menu_clear_btn);
			clearImageButton.setOnClickListener(clearListener);
			menuLayout.addView(clearImageButton);

			ImageButton backupImageButton = new ImageButton(this);
			backupImageButton.setBackgroundResource(R.drawable.custom_button_background);
			backupImageButton.setImageResource(R.drawable.menu_undo_btn);
			backupImageButton.setOnClickListener(undoListener);
			menuLayout.addView(backupImageButton);

			ImageButton stampImageButton = new ImageButton(this);
			stampImageButton.setBackgroundResource(R.drawable.custom_button_background);
			stampImageButton.setImageResource(R.drawable.menu_stamp_btn);
			stampImageButton.setOnClickListener(stampListener);
			menuLayout.addView(stampImageButton);

			ImageButton filterImageButton = new ImageButton(this);
			filterImageButton.setBackgroundResource(R.drawable.custom_button_background);
			filterImageButton.setImageResource(R.drawable.menu_filter_btn);
			filterImageButton.setOnClickListener(filterListener);
			menuLayout.addView(filterImageButton);
			
			ImageButton fileImageButton = new ImageButton(this);
			fileImageButton.setBackgroundResource(R.drawable.custom_button_background);
			fileImageButton.setImageResource(R.drawable.btn_file);
			fileImageButton.setOnClickListener(fileListener);
			menuLayout.addView(fileImageButton);

			FrameLayout canvasLayout = new FrameLayout(this);
			canvasLayout.setLayoutParams(frameLP);
			// portraitPanel stays null here, while showStampEditor gives the Screen its top panel.
			screen = new Screen(getBaseContext(), this);
			screen.portraitPanel = null;
			// The Screen's base is the currentBitmap object itself, so in-place filters on
			// screen.baseBitmap change currentBitmap as well, until one of the two is reassigned.
			screen.baseBitmap = currentBitmap;
			canvasLayout.addView(screen);
			panel.addView(canvasLayout);
			float screenWidth = BitmapUtils.getMinScreenSize(this);
			float screenHeight = BitmapUtils.getMaxScreenSize(this);
			new LinearLayout.LayoutParams(
					(int) screenWidth, (int) screenHeight);

			stampControlLayout = new LinearLayout(this);
			stampControlLayout.setOrientation(LinearLayout.HORIZONTAL);
			stampControlLayout.setGravity(Gravity.BOTTOM);
			canvasLayout.addView(stampControlLayout);

			screen.controlsLayout = stampControlLayout;

			// setStampMode later colours the active mode's button orange, Color.rgb(255, 162, 0),
			// and the others light grey.
			flipButton = new Button(this);
			flipButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.btn_flip, 0, 0);
			flipButton.setText(R.string.btn_flip_stamp);
			flipButton.setTextSize(8);
			flipButton.setOnClickListener(new StampCanvasFlipClickListener(this));
			stampControlLayout.addView(flipButton);

			rotateButton = new Button(this);
			rotateButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.btn_rotate, 0, 0);
			rotateButton.setText(R.string.btn_rotate_stamp);
			rotateButton.setTextSize(8);
			rotateButton.setOnClickListener(new StampCanvasRotateClickListener(this));
			stampControlLayout.addView(rotateButton);

			zoomButton = new Button(this);
			zoomButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.btn_zoom, 0, 0);
			zoomButton.setText(R.string.btn_zoom_stamp);
			zoomButton.setTextSize(8);
			zoomButton.setOnClickListener(new StampCanvasZoomClickListener(this));
			stampControlLayout.addView(zoomButton);

			alphaButton = new Button(this);
			alphaButton.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.btn_alpha, 0, 0);
			alphaButton.setText(R.string.btn_alpha_stamp);
			alphaButton.setTextSize(8);
			alphaButton.setOnClickListener(new StampCanvasAlphaClickListener(this));
			stampControlLayout.addView(alphaButton);

			// The seek bar and all four buttons must exist before setStampMode runs, because that
			// method sets the bar's range and progress and colours the buttons. The bar is added
			// to the row only after that call.
			stampSeekBar = new SeekBar(this);
			setStampMode(screen.stampMode);

			LinearLayout.LayoutParams seekLp = new LinearLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			seekLp.gravity = Gravity.BOTTOM;
			stampSeekBar.setLayoutParams(seekLp);
			stampControlLayout.addView(stampSeekBar, seekLp);
			stampSeekBar.setOnSeekBarChangeListener(new StampCanvasSeekBarListener(
					this));

			// Every control starts disabled because no stamp is on the canvas yet; undoStamp
			// disables them again when the last stamp is removed.
			for (int i = 0; i < stampControlLayout.getChildCount(); i++) {
				View view = stampControlLayout.getChildAt(i);
				view.setEnabled(false);
			}
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_usage2), Toast.LENGTH_LONG).show();
			break;
		case 1: 
			showEditLayout();
			break;
		// Mode 3 builds the stamp editor and then turns the image once if its orientation
		// disagrees with the screen's. For example, a 1200x800 image on a 480x800 portrait screen
		// is rotated; a square image, or a screen whose sides are equal, is left alone.
		case 3:
			showStampEditor();

			// These are the float locals declared in case 0; they can be reused here because all
			// cases of a switch share one scope.
			screenWidth = BitmapUtils.getScreenWidth(this);
			screenHeight = BitmapUtils.getScreenHeight(this);

			if (screenWidth < screenHeight) {
				if (currentBitmap.getWidth() > currentBitmap.getHeight()) {
					rotateImage();
				}
			} else if (screenWidth > screenHeight) {
				if (currentBitmap.getWidth() < currentBitmap.getHeight()) {
					rotateImage();
				}
			}
			break;
		}		
	}

	/**
	 * Opens the slider preview for the threshold (3) and edge (4) filters. Any other value shows
	 * the unfiltered copy with the slider still attached.
	 */
	private void showFilterSeekBarDialog(int filter) {
		if (screen == null) {
			// まだ画像すらロードしていない
			// do nothing
		} else if (filterSeekBarDialog != null && filterSeekBarDialog.isShowing()) {
			// dialog is already in the foreground
			// do nothing
		} else {
			filterSeekBarDialog = new SeekBarFilterDialog(this);
			filterSeekBarDialog.setTitle(R.string.filter_seekbar_information);

			View cancelButton = filterSeekBarDialog.findViewById(R.id.btnClose);
			cancelButton.setOnClickListener(new ApplyPreviewClickListener(this));

			// The preview is drawn on the bitmap that BitmapUtils.resizeBitmap returns at the
			// source's own size. The source is currentBitmap in mode 1 and screen.baseBitmap
			// otherwise.
			Bitmap filterBitmap;
			if (editMode != 1) {
				filterBitmap = BitmapUtils.resizeBitmap(screen.baseBitmap, screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight());
			} else {
				filterBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
			}
			// The first preview and the slider both start at 125, inside the slider's 0 to 255
			// range, so the picture matches the slider position when the dialog opens.
			int progress = 125;
			switch (filter) {
			case 3:
				BitmapUtils.threshold(filterBitmap, progress);
				break;
			case 4:
				BitmapUtils.sobelEdges(filterBitmap, progress, true);
				break;
			}
			dialogBitmap = filterBitmap;
			ImageView imageView = (ImageView) filterSeekBarDialog.findViewById(R.id.image_view);
			imageView.setImageBitmap(dialogBitmap);

			SeekBar seekbar1 = (SeekBar) filterSeekBarDialog.findViewById(R.id.seekbar);
			seekbar1.setMax(255);
			seekbar1.setProgress(progress);
			// The listener is given the filter number and the preview ImageView, which lets one
			// listener class serve both filters.
			seekbar1.setOnSeekBarChangeListener(new FilterSeekBarListener(this, filter, imageView));
			filterSeekBarDialog.show();
		}
	}

	/**
	 * Returns to the start screen. Clearing screen marks that no image is loaded, so the options
	 * menu and the dialog guards react to it. Clearing savedPath makes the next share save again.
	 */
	final void showMainMenu() {
		screen = null;
		savedPath = null;
		ScrollView scrollView = new ScrollView(this);
		setContentView(scrollView);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		scrollView.addView(linearLayout);
		TextView textView = new TextView(this);
		textView.setText(R.string.msg_usage1);
		linearLayout.addView(textView);
		Button cameraButton = new Button(this);
		cameraButton.setText(R.string.menu_camera);
		cameraButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_camera, 0, 0);
		cameraButton.setOnClickListener(cameraListener);
		linearLayout.addView(cameraButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Button photoButton = new Button(this);
		photoButton.setText(R.string.menu_photo);
		photoButton.setOnClickListener(pickPhotoListener);
		photoButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_gallery, 0, 0);
		linearLayout.addView(photoButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Button camera3Button = new Button(this);
		camera3Button.setText(R.string.menu_camera3);
		camera3Button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_camera, 0, 0);
		camera3Button.setOnClickListener(camera3Listener);
		linearLayout.addView(camera3Button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Button photo3Button = new Button(this);
		photo3Button.setText(R.string.menu_photo3);
		photo3Button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_gallery, 0, 0);
		photo3Button.setOnClickListener(pickPhoto3Listener);
		linearLayout.addView(photo3Button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Button camera4Button = new Button(this);
		camera4Button.setText(R.string.menu_camera4);
		camera4Button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_camera, 0, 0);
		camera4Button.setOnClickListener(camera4Listener);
		linearLayout.addView(camera4Button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Button photo4Button = new Button(this);
		photo4Button.setText(R.string.menu_photo4);
		photo4Button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_gallery, 0, 0);
		photo4Button.setOnClickListener(pickPhoto4Listener);
		linearLayout.addView(photo4Button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		if (LocaleUtil.isJapanLocale()) {
			NendAdView nendAdView = new NendAdView(getApplicationContext(), "YOUR_NEND_API_KEY");
			linearLayout.addView(nendAdView);
		} else {
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			linearLayout.addView(adView);
			final AdRequest request = new AdRequest();
			adView.loadAd(request);
			adView.setAdListener(new MainMenuAdListener(this));
		}
		
		Button filedataButton = new Button(this);
		filedataButton.setText(R.string.menu_filedata);
		filedataButton.setOnClickListener(fileDataListener);
		linearLayout.addView(filedataButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Lists the JojoCamera folder with loadFiles. If it holds any entry, the first one is
		// decoded through decodeFileToSize with 300 and shown above the saved-files button; with
		// no files the button keeps only its text.
		ArrayList filedatas = new ArrayList<FileEntry>();
		final String path = Environment.getExternalStorageDirectory().toString() + "/JojoCamera";
		SavedFileAdapter.loadFiles(filedatas, path);
		if (filedatas.size() > 0) {
			FileEntry filedata = (FileEntry) filedatas.get(0);
			Bitmap bitmap = BitmapUtils.decodeFileToSize(path + "/" +  filedata.name, 300);
			filedataButton.setCompoundDrawablesWithIntrinsicBounds(null, new BitmapDrawable(bitmap), null, null);			
		}

		Button exitButton = new Button(this);
		exitButton.setText(R.string.menu_exit);
		exitButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_exit, 0, 0);
		exitButton.setOnClickListener(exitListener);
		linearLayout.addView(exitButton, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		textView = new TextView(this);
		textView.setText(R.string.msg_other_version);
		linearLayout.addView(textView);
		Button camera2Button = new Button(this);
		camera2Button.setText(R.string.menu_camera2);
		camera2Button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_camera, 0, 0);
		camera2Button.setOnClickListener(camera2Listener);
		linearLayout.addView(camera2Button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		Button photo2Button = new Button(this);
		photo2Button.setText(R.string.menu_photo2);
		photo2Button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.btn_gallery, 0, 0);
		photo2Button.setOnClickListener(pickPhoto2Listener);
		linearLayout.addView(photo2Button, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Builds the mode-3 layout. The canvas frame is added to the outer FrameLayout first and the
	 * ad-and-menu panel second, so the panel is drawn on top of the canvas's upper part.
	 */
	private void showStampEditor() {
		FrameLayout.LayoutParams frameLP = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		FrameLayout frameLayout = new FrameLayout(this);
		frameLayout.setLayoutParams(frameLP);
		setContentView(frameLayout);
		LinearLayout panel = new LinearLayout(this);
		panel.setOrientation(LinearLayout.VERTICAL);
		if (LocaleUtil.isJapanLocale()) {
			NendAdView nendAdView = new NendAdView(getApplicationContext(), "YOUR_NEND_API_KEY");
			panel.addView(nendAdView);
		} else {
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			panel.addView(adView);
			final AdRequest request = new AdRequest();
			adView.loadAd(request);
			adView.setAdListener(new StampEditorAdListener(this));
		}
		final HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
		panel.addView(horizontalScrollView);

		final LinearLayout menuLayout = new LinearLayout(this);
		menuLayout.setOrientation(LinearLayout.HORIZONTAL);
		horizontalScrollView.addView(menuLayout);

		ImageButton revolveImageButton = new ImageButton(this);
		revolveImageButton.setBackgroundResource(R.drawable.custom_button_background);
		revolveImageButton.setImageResource(R.drawable.menu_rev_btn);
		revolveImageButton.setOnClickListener(revolveListener);
		menuLayout.addView(revolveImageButton);

		ImageButton saveImageButton = new ImageButton(this);
		saveImageButton.setBackgroundResource(R.drawable.custom_button_background);
		saveImageButton.setImageResource(R.drawable.menu_save_btn);
		saveImageButton.setOnClickListener(saveListener);
		menuLayout.addView(saveImageButton);

		ImageButton shareImageButton = new ImageButton(this);
		shareImageButton.setBackgroundResource(R.drawable.custom_button_background);
		shareImageButton.setImageResource(R.drawable.menu_share_btn);
		shareImageButton.setOnClickListener(shareListener);
		menuLayout.addView(shareImageButton);

		ImageButton clearImageButton = new ImageButton(this);
		clearImageButton.setBackgroundResource(R.drawable.custom_button_background);
		clearImageButton.setImageResource(R.drawable.menu_clear_btn);
		clearImageButton.setOnClickListener(clearListener);
		menuLayout.addView(clearImageButton);

		ImageButton undoImageButton = new ImageButton(this);
		undoImageButton.setBackgroundResource(R.drawable.custom_button_background);
		undoImageButton.setImageResource(R.drawable.menu_undo_btn);
		undoImageButton.setOnClickListener(undoListener);
		menuLayout.addView(undoImageButton);

		ImageButton stampImageButton = new ImageButton(this);
		stampImageButton.setBackgroundResource(R.drawable.custom_button_background);
		stampImageButton.setImageResource(R.drawable.menu_stamp_btn);
		stampImageButton.setOnClickListener(stampListener);
		menuLayout.addView(stampImageButton);

		ImageButton filterImageButton = new ImageButton(this);
		filterImageButton.setBackgroundResource(R.drawable.custom_button_background);
		filterImageButton.setImageResource(R.drawable.menu_filter_btn);
		filterImageButton.setOnClickListener(filterListener);
		menuLayout.addView(filterImageButton);		
		
		ImageButton fileImageButton = new ImageButton(this);
		fileImageButton.setBackgroundResource(R.drawable.custom_button_background);
		fileImageButton.setImageResource(R.drawable.btn_file);
		fileImageButton.setOnClickListener(fileListener);
		menuLayout.addView(fileImageButton);
		
		FrameLayout canvasLayout = new FrameLayout(this);
		canvasLayout.setLayoutParams(frameLP);
		screen = new Screen(getBaseContext(), this);
		// Unlike mode 0, the Screen receives the top panel as portraitPanel here.
		screen.portraitPanel = panel;
		screen.baseBitmap = currentBitmap;

		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.gravity = Gravity.TOP;
		// The Screen begins 150 pixels below the top of the frame, leaving that band to the panel
		// drawn over it.
		lp.topMargin = 150;
		canvasLayout.addView(screen, lp);
		frameLayout.addView(canvasLayout);

		frameLayout.addView(panel);

		float minScreenSize = BitmapUtils.getScreenWidth(this);
		float maxScreenSize = BitmapUtils.getScreenHeight(this);
		LinearLayout.LayoutParams flparams;
		if (minScreenSize <= maxScreenSize) {
			flparams = new LinearLayout.LayoutParams(
					(int) Math.min(screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight()),
					(int) Math.max(screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight()));
		} else {
			flparams = new LinearLayout.LayoutParams(
					(int) Math.max(screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight()),
					(int) Math.min(screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight()));

		}
		flparams.gravity = Gravity.BOTTOM;

		stampControlLayout = new LinearLayout(this);
		stampControlLayout.setOrientation(LinearLayout.HORIZONTAL);
		stampControlLayout.setGravity(Gravity.BOTTOM);
		canvasLayout.addView(stampControlLayout);

		screen.controlsLayout = stampControlLayout;

		// The control buttons and seek bar here use the StampEditor listener classes where mode 0
		// uses the StampCanvas ones; the order in which the controls are built and laid out is
		// otherwise the same.
		flipButton = new Button(this);
		flipButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.btn_flip, 0, 0);
		flipButton.setText(R.string.btn_flip_stamp);
		flipButton.setTextSize(8);
		flipButton.setOnClickListener(new StampEditorFlipClickListener(this));
		stampControlLayout.addView(flipButton);

		rotateButton = new Button(this);
		rotateButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.btn_rotate, 0, 0);
		rotateButton.setText(R.string.btn_rotate_stamp);
		rotateButton.setTextSize(8);
		rotateButton.setOnClickListener(new StampEditorRotateClickListener(this));
		stampControlLayout.addView(rotateButton);

		zoomButton = new Button(this);
		zoomButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.btn_zoom, 0, 0);
		zoomButton.setText(R.string.btn_zoom_stamp);
		zoomButton.setTextSize(8);
		zoomButton.setOnClickListener(new StampEditorZoomClickListener(this));
		stampControlLayout.addView(zoomButton);

		alphaButton = new Button(this);
		alphaButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.btn_alpha, 0, 0);
		alphaButton.setText(R.string.btn_alpha_stamp);
		alphaButton.setTextSize(8);
		alphaButton.setOnClickListener(new StampEditorAlphaClickListener(this));
		stampControlLayout.addView(alphaButton);

		stampSeekBar = new SeekBar(this);
		setStampMode(screen.stampMode);

		LinearLayout.LayoutParams seekLp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		seekLp.gravity = Gravity.BOTTOM;
		stampSeekBar.setLayoutParams(seekLp);
		stampControlLayout.addView(stampSeekBar, seekLp);
		stampSeekBar.setOnSeekBarChangeListener(new StampEditorSeekBarListener(
				this));

		for (int i = 0; i < stampControlLayout.getChildCount(); i++) {
			View view = stampControlLayout.getChildAt(i);
			view.setEnabled(false);
		}
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_usage2), Toast.LENGTH_LONG).show();

	}

	LinearLayout stampControlLayout;

	private SeekBar stampSeekBar;
	private Button rotateButton;
	private Button zoomButton;
	private Button alphaButton;
	private Button flipButton;

	/**
	 * Full width, wrapped height and weight 1; used for each of the three table rows in
	 * showEditLayout.
	 */
	private static LinearLayout.LayoutParams createWeightedParams() {
		return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1);
	}

	/**
	 * Show the stamp dialog.
	 */
	final void showStampDialog() {
		// The guards need a loaded image and no stamp dialog already showing; otherwise the call
		// does nothing.
		if (screen == null) {
			// まだ画像すらロードしていない
			// do nothing
		} else if (stampDialog != null && stampDialog.isShowing()) {
			// dialog is already in the foreground
			// do nothing
		} else {
			stampDialog = new StampDialog(this);
			stampDialog.setTitle(R.string.stamp_information);

			// The adapter is created only when the field is null, so the stamp list is built once
			// and kept across openings.
			if (stampAdapter == null) {
				ArrayList stamps = new ArrayList<String>();
				stampAdapter = new StampAdapter(this, stamps);
			}
			View cancelButton = stampDialog.findViewById(R.id.btnClose);
			cancelButton.setOnClickListener(new StampDialogCloseClickListener(this));
			ListView listView = (ListView) stampDialog.findViewById(R.id.list_icon);
			listView.setAdapter(stampAdapter);
			// 保存しておいたスタンプの選択位置に合わせる
			listView.setSelection(stampPosition);
			listView.setOnItemClickListener(new StampListItemClickListener(this));
			stampDialog.show();
		}
	}

	// メニュー用のスタンプ一覧ダイアログ
	void showStampMenuDialog() {
		// The same guards as showStampDialog, written as one condition. Both methods store their
		// dialog in stampDialog, so only one of the two stamp lists can be open at a time.
		if (screen != null && (stampDialog == null || !stampDialog.isShowing())) {
			stampDialog = new StampDialog(this);
			stampDialog.setTitle(R.string.stamp_information);

			if (stampAdapterInMenu == null) {
				ArrayList stamps = new ArrayList<String>();
				stampAdapterInMenu = new AltStampAdapter(this, stamps);
			}
			View cancelButton = stampDialog.findViewById(R.id.btnClose);
			cancelButton.setOnClickListener(new StampMenuCloseClickListener(this));
			ListView listView = (ListView) stampDialog.findViewById(R.id.list_icon);
			listView.setAdapter(stampAdapterInMenu);
			listView.setSelection(stampDialogPosition);
			listView.setOnItemClickListener(new PresetItemClickListener(this));
			stampDialog.show();
		}
	}

	final void showFilterListDialog() {
		if (screen == null) {
			// まだ画像すらロードしていない
			// do nothing
		} else if (filterListDialog != null && filterListDialog.isShowing()) {
			// dialog is already in the foreground
			// do nothing
		} else {
			filterListDialog = new FilterDialog(this);
			filterListDialog.setTitle(R.string.filter_information);

			// A new adapter is built on each opening from the current screen.baseBitmap, unlike
			// the stamp adapters, which are kept.
			ArrayList filters = new ArrayList<String>();
			filterAdapter = new FilterAdapter(this, filters, screen.baseBitmap);
			View cancelButton = filterListDialog.findViewById(R.id.btnClose);
			cancelButton.setOnClickListener(new FilterListCloseClickListener(this));
			ListView listView = (ListView) filterListDialog.findViewById(R.id.list_filter);
			listView.setAdapter(filterAdapter);
			listView.setSelection(filterPosition);
			listView.setOnItemClickListener(new FilterListItemClickListener(this));
			filterListDialog.show();
		}
	}

	/**
	 * The bubble dialog's filter and widgets live in fields, so code holding this activity can
	 * reach them after showSpeechBubbleDialog returns.
	 */
	public TextStampView speechBubbleFilter;

	EditText fukidashiTextEdit;

	ImageButton fukidashiImageButton;

	ImageView fukidashiImageView;

	SeekBar fontSizeSeekBar;

	Spinner widthAlignSpinner;
	Spinner heightAlignSpinner;
	SeekBar alphaSeekBar;
	PaletteView paletteView;
	SeekBar xSeekBar;
	SeekBar ySeekBar;
	SeekBar widthSeekBar;
	SeekBar heightSeekBar;

	/**
	 * Builds the bubble editor around a TextStampView made from a copy of the working image. The
	 * view starts from FilterPreset.presets[0], and every control takes its first value from
	 * speechBubbleFilter.settings.
	 */
	private void showSpeechBubbleDialog() {
		if (screen == null) {
			// まだ画像すらロードしていない
			// do nothing
		} else if (speechBubbleDialog != null && speechBubbleDialog.isShowing()) {
			// dialog is already in the foreground
			// do nothing
		} else {

			speechBubbleDialog = new FukidashiDialog(this);
			speechBubbleDialog.setTitle(R.string.filter_fukidashi_information);

			Bitmap resizeBitmap;
			if (editMode != 1) {
				resizeBitmap = BitmapUtils.resizeBitmap(screen.baseBitmap, screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight());
			} else {
				resizeBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
			}
			speechBubbleFilter = new TextStampView(this, resizeBitmap);
			speechBubbleFilter.settings = FilterPreset.presets[0];
			// createBitmap(true) renders the first preview, which becomes dialogBitmap and is also
			// handed to the palette below.
			dialogBitmap = speechBubbleFilter.createBitmap(true);

			fukidashiImageView = (ImageView) speechBubbleDialog.findViewById(R.id.image_view);
			fukidashiImageView.setImageBitmap(dialogBitmap);

			fukidashiImageButton = (ImageButton) speechBubbleDialog.findViewById(R.id.fukidashi_image_button);
			fukidashiImageButton.setImageDrawable(getResources().getDrawable(speechBubbleFilter.settings.iconSmallRes));
			fukidashiImageButton.setOnClickListener(new BubblePresetClickListener(this));

			fukidashiTextEdit = (EditText) speechBubbleDialog.findViewById(R.id.fukidashi_text);
			fukidashiTextEdit.setWidth(fukidashiTextEdit.getWidth());
			fukidashiTextEdit.setText(speechBubbleFilter.settings.label);
			fukidashiTextEdit.addTextChangedListener(textWatcher);
			fukidashiTextEdit.setOnFocusChangeListener(new CaptionFocusListener(this));

			TextView fontSizeLabel = (TextView) speechBubbleDialog.findViewById(R.id.filter_font_size);
			fontSizeSeekBar = (SeekBar) speechBubbleDialog.findViewById(R.id.seekbar_font_size);
			// The font-size slider runs from 0 to 200, and the label beside it shows the starting
			// size as text.
			fontSizeSeekBar.setMax(200);
			fontSizeSeekBar.setProgress(speechBubbleFilter.settings.textSize);
			fontSizeSeekBar.setOnSeekBarChangeListener(new BubbleTextSizeSeekBarListener(this, fontSizeLabel));
			fontSizeLabel.setText(String.valueOf(speechBubbleFilter.settings.textSize));

			String[] japaneseWidthAlignItems = { "右寄せ", "中央寄せ", "左寄せ" };
			String[] westernWidthAlignItems = { "RIGHT", "CENTER","LEFT" };
			ArrayAdapter<String> widthAlignAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
			widthAlignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			// Japanese labels are used only when the default locale equals Locale.JAPAN exactly;
			// any other locale gets the English ones. Both arrays list the same three positions in
			// the same order, so a spinner index means the same alignment in either language.
			if (Locale.JAPAN.equals(Locale.getDefault())) {
				for (int i = 0; i < japaneseWidthAlignItems.length; i++)
					widthAlignAdapter.add(japaneseWidthAlignItems[i]);
			} else {
				for (int i = 0; i < westernWidthAlignItems.length; i++)
					widthAlignAdapter.add(westernWidthAlignItems[i]);
			}
			String[] japaneseHeightAlignItems = { "上寄せ", "中央寄せ", "下寄せ" };
			String[] westernHeightAlignItems = { "TOP", "CENTER", "BOTTOM" };
			ArrayAdapter<String> heightAlignAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
			heightAlignAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			if (Locale.JAPAN.equals(Locale.getDefault())){
				for (int i = 0; i < japaneseHeightAlignItems.length; i++)
					heightAlignAdapter.add(japaneseHeightAlignItems[i]);
			} else {
				for (int i = 0; i < westernHeightAlignItems.length; i++)
					heightAlignAdapter.add(westernHeightAlignItems[i]);
			}

			widthAlignSpinner = (Spinner) speechBubbleDialog.findViewById(R.id.spinner_width_align);
			widthAlignSpinner.setAdapter(widthAlignAdapter);					
			// The width spinner starts at index settings.layout and the height spinner at
			// settings.flipped, so both values must lie in 0 to 2.
			widthAlignSpinner.setSelection(speechBubbleFilter.settings.layout);
			widthAlignSpinner.setOnItemSelectedListener(new BubbleWidthAlignSpinnerListener(this, japaneseWidthAlignItems, westernWidthAlignItems));

			heightAlignSpinner = (Spinner) speechBubbleDialog.findViewById(R.id.spinner_height_align);
			heightAlignSpinner.setAdapter(heightAlignAdapter);					
			heightAlignSpinner.setSelection(speechBubbleFilter.settings.flipped);
			heightAlignSpinner.setOnItemSelectedListener(new BubbleHeightAlignSpinnerListener(this, japaneseHeightAlignItems, westernHeightAlignItems));

			TextView alphaLabel = (TextView) speechBubbleDialog.findViewById(R.id.filter_seekbar_alpha);
			alphaSeekBar = (SeekBar) speechBubbleDialog.findViewById(R.id.seekbar_alpha);
			alphaSeekBar.setMax(255);
			alphaSeekBar.setProgress(speechBubbleFilter.settings.alpha);
			alphaSeekBar.setOnSeekBarChangeListener(new BubbleAlphaSeekBarListener(this, alphaLabel));
			alphaLabel.setText(String.valueOf(speechBubbleFilter.settings.alpha));

			// The palette is wired to the same filter, preview bitmap and image view that the
			// dialog shows.
			paletteView = (PaletteView) speechBubbleDialog.findViewById(R.id.paletteview);
			paletteView.setSelectedColor(speechBubbleFilter.settings.textColor);
			paletteView.fukidashiFilter = speechBubbleFilter;
			paletteView.sourceBitmap = dialogBitmap;
			paletteView.imageView = fukidashiImageView;

			TextView xLabel = (TextView) speechBubbleDialog.findViewById(R.id.fukidashi_x);
			xSeekBar = (SeekBar) speechBubbleDialog.findViewById(R.id.seekbar_x);
			// The x slider starts from settings.frameWidth, y from frameHeight, width from offsetX
			// and height from offsetY. The x and width sliders are capped by the bitmap's width,
			// and y and height by its height.
			xSeekBar.setMax(speechBubbleFilter.bitmapWidth);
			xSeekBar.setProgress(speechBubbleFilter.settings.frameWidth);
			xSeekBar.setOnSeekBarChangeListener(new BubbleXSeekBarListener(this, xLabel));
			xLabel.setText(String.valueOf(speechBubbleFilter.settings.frameWidth));

			TextView yLabel = (TextView) speechBubbleDialog.findViewById(R.id.fukidashi_y);
			ySeekBar = (SeekBar) speechBubbleDialog.findViewById(R.id.seekbar_y);
			ySeekBar.setMax(speechBubbleFilter.bitmapHeight);
			ySeekBar.setProgress(speechBubbleFilter.settings.frameHeight);
			ySeekBar.setOnSeekBarChangeListener(new BubbleYSeekBarListener(this, yLabel));
			yLabel.setText(String.valueOf(speechBubbleFilter.settings.frameHeight));

			TextView widthLabel = (TextView) speechBubbleDialog.findViewById(R.id.fukidashi_width);
			widthSeekBar = (SeekBar) speechBubbleDialog.findViewById(R.id.seekbar_width);
			widthSeekBar.setMax(speechBubbleFilter.bitmapWidth);
			widthSeekBar.setProgress(speechBubbleFilter.settings.offsetX);
			widthSeekBar.setOnSeekBarChangeListener(new BubbleWidthSeekBarListener(this, widthLabel));
			widthLabel.setText(String.valueOf(speechBubbleFilter.settings.offsetX));

			TextView heightLabel = (TextView) speechBubbleDialog.findViewById(R.id.fukidashi_height);
			heightSeekBar = (SeekBar) speechBubbleDialog.findViewById(R.id.seekbar_height);
			heightSeekBar.setMax(speechBubbleFilter.bitmapHeight);
			heightSeekBar.setProgress(speechBubbleFilter.settings.offsetY);
			heightSeekBar.setOnSeekBarChangeListener(new BubbleHeightSeekBarListener(this, heightLabel));
			heightLabel.setText(String.valueOf(speechBubbleFilter.settings.offsetY));

			View cancelButton = speechBubbleDialog.findViewById(R.id.btnClose);
			cancelButton.setOnClickListener(new ApplyBubbleClickListener(this));
			speechBubbleDialog.show();
		}
	}

	/**
	 * Created once with the activity. The same watcher is added to the caption box each time the
	 * bubble dialog is rebuilt.
	 */
	private TextWatcher textWatcher = new CaptionTextWatcher(this);


	/**
	 * There is no screen check here, so this list can be opened while the main menu is still
	 * shown.
	 */
	final void showFileDataDialog() {
		if (fileDataDialog != null && fileDataDialog.isShowing()) {
			// dialog is already in the foreground
			// do nothing
		} else {
			fileDataDialog = new FileDataDialog(this);
			fileDataDialog.setTitle(R.string.filedata_information);

			// The adapter and FileListItemClickListener receive the same list object, so both see
			// the same entries. The log prints its size just after the adapter is constructed.
			ArrayList fileDatas = new ArrayList<FileEntry>();
			fileDataAdapter = new SavedFileAdapter(this, fileDatas);
			Log.d("★", "fileDatasのカウント=" + fileDatas.size());

			View cancelButton = fileDataDialog.findViewById(R.id.btnClose);
			cancelButton.setOnClickListener(new FileDataCloseClickListener(this));
			ListView listView = (ListView) fileDataDialog.findViewById(R.id.list_icon);
			listView.setAdapter(fileDataAdapter);
			listView.setSelection(fileDataPosition);
			listView.setOnItemClickListener(new FileListItemClickListener(this, fileDatas));
			listView.setOnItemLongClickListener(new JojoCameraItemLongClickListener(this));
			fileDataDialog.show();
		}
	}

	// ImageCollageFrontフォルダの画像一覧ダイアログ
	void showExternalFileDialog() {
		// Uses the fileDataDialog field shared with showFileDataDialog, so this call does nothing
		// while either file list is showing.
		if (fileDataDialog == null || !fileDataDialog.isShowing()) {
			fileDataDialog = new FileDataDialog(this);
			final String path = Environment.getExternalStorageDirectory().toString() + "/ImageCollageFront";
			// The folder path and the screen's long side in pixels are handed to the item click
			// listener.
			int maxScreenSize = (int) BitmapUtils.getMaxScreenSize(this);
			fileDataDialog.setTitle(R.string.filedata_information);

			ArrayList fileDatas = new ArrayList<FileEntry>();
			fileListAdapter = new FileDataAdapter(this, fileDatas);
			Log.d("★", "fileDatasのカウント=" + fileDatas.size());

			View cancelButton = fileDataDialog.findViewById(R.id.btnClose);
			cancelButton.setOnClickListener(new ExternalFileCloseClickListener(this));
			ListView listView = (ListView) fileDataDialog.findViewById(R.id.list_icon);
			listView.setAdapter(fileListAdapter);
			listView.setSelection(fileListPosition);
			listView.setOnItemClickListener(new ExternalFileItemClickListener(this, path, maxScreenSize));
			listView.setOnItemLongClickListener(new CollageItemLongClickListener(this));
			fileDataDialog.show();
		}
	}

	/**
	 * Asks before deleting. The yes listener receives the entry's path, list view and position;
	 * the no listener receives only the activity.
	 */
	void confirmDeleteFile(AdapterView view, int position, String path) {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.dialog_message_delete));
		alert.setPositiveButton(getString(R.string.yes), new DeleteConfirmListener(this, path, view, position));
		alert.setNegativeButton(getString(R.string.no), new KeepFileDialogListener(this));
		alert.create();
		alert.show();
	}

	/**
	 * Opens the viewer only when none is showing; it receives the whole list and the tapped
	 * position so it can show that entry.
	 */
	void showFileSelectDialog(ArrayList fileDatas, int position, Dialog parentDialog) {
		if (fileSelectDialog == null || !fileSelectDialog.isShowing()) {
			fileSelectDialog = new ImageViewerDialog(this, fileDatas, position, parentDialog);
			// editButton may be null, so the edit listener is attached only when the viewer
			// provides one.
			if (fileSelectDialog.editButton != null) {
				fileSelectDialog.editButton.setOnClickListener(new ViewerEditClickListener(this));
			}
			fileSelectDialog.show();
		}
	}

	/**
	 * Builds the mode-1 layout as a black three-row table: ad, buttons, image. Only the Screen's
	 * imageView is placed in the table, and touches on it go to onTouch, which paints stamps
	 * straight into currentBitmap.
	 */
	public final void showEditLayout() {
		final TableLayout panel = new TableLayout(this);
		panel.setColumnStretchable(0, true);
		panel.setBackgroundColor(Color.BLACK);
		panel.setGravity(Gravity.CENTER);
		setContentView(panel);
		TableRow imageRow = new TableRow(this);
		TableRow.LayoutParams tlp = new TableRow.LayoutParams();
		// 列方向にエレメント数を広げる
		tlp.span = 6;
		TableRow buttonRow = new TableRow(this);
		TableRow adRow = new TableRow(this);
		TableRow.LayoutParams adTlp = new TableRow.LayoutParams();
		// 列方向にエレメント数を広げる
		adTlp.span = 6;

		ImageButton revolveImageButton = new ImageButton(this);
		revolveImageButton.setBackgroundResource(R.drawable.custom_button_background);
		revolveImageButton.setImageResource(R.drawable.menu_rev_btn);
		revolveImageButton.setOnClickListener(revolveListener);

		ImageButton saveImageButton = new ImageButton(this);
		saveImageButton.setBackgroundResource(R.drawable.custom_button_background);
		saveImageButton.setImageResource(R.drawable.menu_save_btn);
		saveImageButton.setOnClickListener(saveListener);

		ImageButton shareImageButton = new ImageButton(this);
		shareImageButton.setBackgroundResource(R.drawable.custom_button_background);
		shareImageButton.setImageResource(R.drawable.menu_share_btn);
		shareImageButton.setOnClickListener(shareListener);

		ImageButton clearImageButton = new ImageButton(this);
		clearImageButton.setBackgroundResource(R.drawable.custom_button_background);
		clearImageButton.setImageResource(R.drawable.menu_clear_btn);
		clearImageButton.setOnClickListener(clearListener);

		ImageButton stampImageButton = new ImageButton(this);
		stampImageButton.setBackgroundResource(R.drawable.custom_button_background);
		stampImageButton.setImageResource(R.drawable.menu_stamp_btn);
		stampImageButton.setOnClickListener(stampListener);

		ImageButton filterImageButton = new ImageButton(this);
		filterImageButton.setBackgroundResource(R.drawable.custom_button_background);
		filterImageButton.setImageResource(R.drawable.menu_filter_btn);
		filterImageButton.setOnClickListener(filterListener);		
		
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_usage2), Toast.LENGTH_LONG).show();
		screen = new Screen(getBaseContext(), this);
		screen.imageView.setImageBitmap(currentBitmap);
		screen.imageView.setOnTouchListener(this);
		// The canvas wraps currentBitmap itself, so whatever onTouch draws changes that bitmap's
		// pixels. Canvas(Bitmap) also requires currentBitmap to be mutable.
		screen.drawCanvas = new Canvas(currentBitmap);

		// The display size is taken from currentBitmap, so the image view works in that bitmap's
		// pixel sizes.
		screen.displayHeight = currentBitmap.getHeight();
		screen.displayWidth = currentBitmap.getWidth();

		screen.baseBitmap = currentBitmap;
		imageRow.addView(screen.imageView, tlp);
		buttonRow.addView(revolveImageButton);
		buttonRow.addView(saveImageButton);
		buttonRow.addView(shareImageButton);
		buttonRow.addView(clearImageButton);
		buttonRow.addView(stampImageButton);
		buttonRow.addView(filterImageButton);

		if (LocaleUtil.isJapanLocale()) {
			NendAdView nendAdView = new NendAdView(getApplicationContext(), "YOUR_NEND_API_KEY");
			adRow.addView(nendAdView, adTlp);
		} else {
			AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
			adRow.addView(adView, adTlp);
			final AdRequest request = new AdRequest();
			adView.loadAd(request);
			adView.setAdListener(new EditLayoutAdListener(this));
		}

		// Rows are added in ad, button, image order, each with weight 1.
		panel.addView(adRow, createWeightedParams());
		panel.addView(buttonRow, createWeightedParams());
		panel.addView(imageRow, createWeightedParams());
	}

	/**
	 * The seek bar's maximum is 390 in every mode. The secondary progress marks each mode's usual
	 * limit: 360 for rotation, 200 for zoom and 255 for alpha. Modes 1 and 2 read
	 * screen.currentStamp directly, so they need a current stamp; mode 0 uses 0 degrees when there
	 * is none.
	 */
	public final void setStampMode(int mode) {
		screen.stampMode = mode;

		stampSeekBar.setMax(390);
		if (mode == 0) {
			rotateButton.setBackgroundColor(Color.rgb(255, 162, 0));
			float rotation = 0;
			if (screen.currentStamp != null) {
				rotation = screen.currentStamp.rotation;
			}
			// The float rotation is truncated, so 45.7 degrees shows as 45.
			stampSeekBar.setProgress((int) rotation);
			stampSeekBar.setSecondaryProgress(360);
			Log.d("★", "MODE_ROTATE_STAMP progress =" + stampSeekBar.getProgress());
		} else {
			rotateButton.setBackgroundColor(Color.LTGRAY);
		}
		if (mode == 1) {
			zoomButton.setBackgroundColor(Color.rgb(255, 162, 0));
			stampSeekBar.setSecondaryProgress(200);
			float scale = screen.currentStamp.scale;
			// Zoom is shown as scale times 100, so a scale of 1.5 puts the slider at 150.
			int prog = (int) (scale * 100f);
			stampSeekBar.setProgress(prog);
			Log.d("★", "screen._bmpinc.scale =" + screen.currentStamp.scale);
			Log.d("★", "prog =" + prog);
			Log.d("★", "MODE_ZOOM_STAMP progress =" + stampSeekBar.getProgress());
		} else {
			zoomButton.setBackgroundColor(Color.LTGRAY);
		}
		if (mode == 2) {
			alphaButton.setBackgroundColor(Color.rgb(255, 162, 0));
			stampSeekBar.setSecondaryProgress(255);
			stampSeekBar.setProgress(screen.currentStamp.paint.getAlpha());
			Log.d("★", "MODE_ALPHA_STAMP progress =" + stampSeekBar.getProgress());
		} else {
			alphaButton.setBackgroundColor(Color.LTGRAY);
		}
		stampSeekBar.invalidate();
		stampControlLayout.invalidate();

	}

	/**
	 * Asks first only when stamps are on the canvas, because applyFilter outside mode 1 merges
	 * them into the base image and clears the list. With no stamps the filter is applied at once.
	 */
	public final void confirmFilter(final FilterItem option) {
		if (screen.stamps.size() > 0) {
			final AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(getString(R.string.dialog_message_filter));
			// OKボタンの設定
			alert.setPositiveButton(getString(R.string.yes), new ApplyFilterDialogListener(this, option));
			// キャンセルボタンの設定
			alert.setNegativeButton(getString(R.string.no), new IgnoreDialogListener(this));
			// ダイアログの作成
			alert.create();
			// ダイアログの表示
			alert.show();
		} else {
			applyFilter(option);
		}
	}

	/**
	 * crop chooses the crop code pair and asBaseImage chooses base over stamp: (true, true) gives
	 * 2, (true, false) 5, (false, true) 4 and (false, false) 7.
	 */
	public final void pickImage(boolean crop, boolean asBaseImage) {
		final Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// onActivityResultで以前のuriが使われないように初期化する
		imageUri = null;
	    if (crop) {
	    	if (asBaseImage) {
	    		startActivityForResult(intent, requestCropBase);
	    	} else {
	    		startActivityForResult(intent, requestCropStamp);
	    	}
	    } else {
	    	if (asBaseImage) {
	    		startActivityForResult(intent, requestBaseImage);
	    	} else {
	    		startActivityForResult(intent, requestStampImage);
	    	}
	    }
	}

	/**
	 * Exit by confirmation dialog
	 * 
	 */
	public final void confirmExit() {
		final AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(getString(R.string.dialog_message_exit));
		// OKボタンの設定
		dialog.setPositiveButton(getString(R.string.yes), new ExitDialogListener(this));
		// キャンセルボタンの設定
		dialog.setNegativeButton(getString(R.string.no), new NoOpDialogListener(this));
		dialog.create();
		// ダイアログの表示
		dialog.show();
	}

	/**
	 * The filter objects behind the speed-line, manga and description dialogs are kept in public
	 * fields so other code can reach them while their dialog is open.
	 */
	public TriangleView speedLinesFilter;

	public HalftoneView mangaFilter;

	public DescriptionView descriptionFilter;

	/**
	 * Outside mode 1, the stamps are first merged into the base image and the list is cleared,
	 * even for filters that only open a dialog. Indices 0 to 2 change the target bitmap in place,
	 * 3 to 8 open a preview dialog, and any other index changes nothing but still flattens and
	 * redraws.
	 */
	public final void applyFilter(FilterItem option) {
		if (editMode != 1) {
			screen.flatten();
			screen.stamps.clear();
		}
		// The cases follow FilterItem.index. Indices 3 and 4 share the slider dialog, and 8
		// delegates to showSpeechBubbleDialog.
		switch (option.index) {
		case 0:
			//モノクロ
			if (editMode != 1) {
				BitmapUtils.toGrayscale(screen.baseBitmap);
			} else {
				BitmapUtils.toGrayscale(currentBitmap);
			}
			break;
		case 1:
			//セピア
			if (editMode != 1) {
				BitmapUtils.toSepia(screen.baseBitmap);
			} else {
				BitmapUtils.toSepia(currentBitmap);
			}
			break;
		case 2:
			//ネガポジ
			if (editMode != 1) {
				BitmapUtils.invertColors(screen.baseBitmap);
			} else {
				BitmapUtils.invertColors(currentBitmap);
			}
			break;
		case 3:
			//スレッショルド
			showFilterSeekBarDialog(3);
			break;
		case 4:
			//輪郭
			showFilterSeekBarDialog(4);
			break;
		case 5:
			//集中線
			if (screen == null) {
				// まだ画像すらロードしていない
				// do nothing
			} else if (speedLinesDialog != null && speedLinesDialog.isShowing()) {
				// dialog is already in the foreground
				// do nothing
			} else {

				// The speed-line dialog has three sliders: the line count up to 400, the radius
				// around the centre point, and the alpha starting fully opaque at 255.
				speedLinesDialog = new ShuchusenFilterDialog(this);
				speedLinesDialog.setTitle(R.string.filter_shuchusen_information);

				View cancelButton = speedLinesDialog.findViewById(R.id.btnClose);
				cancelButton.setOnClickListener(new ApplySpeedLinesClickListener(this));

				Bitmap filterBitmap;
				if (editMode != 1) {
					filterBitmap = BitmapUtils.resizeBitmap(screen.baseBitmap, screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight());
				} else {
					filterBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
				}

				speedLinesFilter = new TriangleView(this, filterBitmap);
				dialogBitmap = speedLinesFilter.render();

				ImageView imageView = (ImageView) speedLinesDialog.findViewById(R.id.image_view);
				imageView.setImageBitmap(dialogBitmap);

				SeekBar seekbar1 = (SeekBar) speedLinesDialog.findViewById(R.id.seekbar_lines);
				seekbar1.setMax(400);
				seekbar1.setProgress(speedLinesFilter.trianglesNumber);
				seekbar1.setOnSeekBarChangeListener(new SpeedLinesCountSeekBarListener(this, imageView));

				SeekBar seekbar2 = (SeekBar) speedLinesDialog.findViewById(R.id.seekbar_scope);
				// The radius cap is the mean of the preview's sides, so a 480x640 preview allows
				// up to (480 + 640) / 2 = 560.
				seekbar2.setMax((dialogBitmap.getWidth()+dialogBitmap.getHeight())/2);
				seekbar2.setProgress(speedLinesFilter.centerPoint.radius);
				seekbar2.setOnSeekBarChangeListener(new SpeedLinesScopeSeekBarListener(this, imageView));

				SeekBar seekbar3 = (SeekBar) speedLinesDialog.findViewById(R.id.seekbar_alpha);
				seekbar3.setMax(255);
				seekbar3.setProgress(255);
				seekbar3.setOnSeekBarChangeListener(new SpeedLinesAlphaSeekBarListener(this, imageView));

				PaletteView paletteView = (PaletteView) speedLinesDialog.findViewById(R.id.paletteview);
				paletteView.shuchusenFilter = speedLinesFilter;
				paletteView.sourceBitmap = speedLinesFilter.sourceBitmap;
				paletteView.imageView = imageView;
				speedLinesDialog.show();
			}
			break;
		case 6:
			//マンガ
			if (screen == null) {
				// まだ画像すらロードしていない
				// do nothing
			} else if (mangaDialog != null && mangaDialog.isShowing()) {
				// dialog is already in the foreground
				// do nothing
			} else {

				// The manga dialog seeds three sliders from the HalftoneView's thresholds, each
				// capped at 255, and adds an alpha slider that starts at 255.
				mangaDialog = new MangaFilterDialog(this);
				mangaDialog.setTitle(R.string.filter_manga_information);

				View cancelButton = mangaDialog.findViewById(R.id.btnClose);
				cancelButton.setOnClickListener(new ApplyMangaClickListener(this));

				Bitmap filterBitmap;
				if (editMode != 1) {
					filterBitmap = BitmapUtils.resizeBitmap(screen.baseBitmap, screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight());
				} else {
					filterBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
				}

				mangaFilter = new HalftoneView(this, filterBitmap);
				dialogBitmap = mangaFilter.render();

				ImageView imageView = (ImageView) mangaDialog.findViewById(R.id.image_view);
				imageView.setImageBitmap(dialogBitmap);

				SeekBar seekbar1 = (SeekBar) mangaDialog.findViewById(R.id.seekbar_edge);
				seekbar1.setMax(255);
				seekbar1.setProgress(mangaFilter.sobelThreshold);
				seekbar1.setOnSeekBarChangeListener(new MangaEdgeSeekBarListener(this, imageView));

				SeekBar seekbar2 = (SeekBar) mangaDialog.findViewById(R.id.seekbar_grayscale);
				seekbar2.setMax(255);
				seekbar2.setProgress(mangaFilter.maskThreshold);
				seekbar2.setOnSeekBarChangeListener(new MangaGrayscaleSeekBarListener(this, imageView));

				SeekBar seekbar3 = (SeekBar) mangaDialog.findViewById(R.id.seekbar_scope);
				seekbar3.setMax(255);
				seekbar3.setProgress(mangaFilter.noTraceThreshold);
				seekbar3.setOnSeekBarChangeListener(new MangaScopeSeekBarListener(this, imageView));

				SeekBar seekbar4 = (SeekBar) mangaDialog.findViewById(R.id.seekbar_alpha);
				seekbar4.setMax(255);
				seekbar4.setProgress(255);
				seekbar4.setOnSeekBarChangeListener(new MangaAlphaSeekBarListener(this, imageView));

				PaletteView paletteView = (PaletteView) mangaDialog.findViewById(R.id.paletteview);
				// The palette starts at the halftone dot colour and is wired to the same filter,
				// preview and image view.
				paletteView.setSelectedColor(mangaFilter.dotPaint.getColor());
				paletteView.mangaFilter = mangaFilter;
				paletteView.sourceBitmap = dialogBitmap;
				paletteView.imageView = imageView;
				mangaDialog.show();
			}
			break;

		case 7:
			if (screen == null) {
				// まだ画像すらロードしていない
				// do nothing
			} else if (descriptionDialog != null && descriptionDialog.isShowing()) {
				// dialog is already in the foreground
				// do nothing
			} else {

				// The description dialog renders its first preview with
				// buildDescriptionImage(true). Its close button receives all nine text fields, and
				// each field has a focus listener holding the preview image view.
				descriptionDialog = new DescriptionDialog(this);
				descriptionDialog.setTitle(R.string.filter_description_information);

				Bitmap filterBitmap;
				if (editMode != 1) {
					filterBitmap = BitmapUtils.resizeBitmap(screen.baseBitmap, screen.baseBitmap.getWidth(), screen.baseBitmap.getHeight());
				} else {
					filterBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
				}

				descriptionFilter = new DescriptionView(this, filterBitmap);
				dialogBitmap = descriptionFilter.buildDescriptionImage(true);

				ImageView imageView = (ImageView) descriptionDialog.findViewById(R.id.image_view);
				imageView.setImageBitmap(dialogBitmap);

				EditText standEdit = (EditText) descriptionDialog.findViewById(R.id.description_stand);
				standEdit.setWidth(standEdit.getWidth());
				standEdit.setOnFocusChangeListener(new StandFocusListener(this, standEdit, imageView));

				EditText characterEdit = (EditText) descriptionDialog.findViewById(R.id.description_hontai);
				characterEdit.setWidth(characterEdit.getWidth());
				characterEdit.setOnFocusChangeListener(new CharacterFocusListener(this, characterEdit, imageView));

				EditText destructiveEdit = (EditText) descriptionDialog.findViewById(R.id.description_destructive);
				destructiveEdit.setWidth(destructiveEdit.getWidth());
				destructiveEdit.setOnFocusChangeListener(new DestructiveFocusListener(this, destructiveEdit, imageView));

				// The same adapter feeds all six spinners below. Three more entries are appended
				// only when the default locale equals Locale.JAPAN, so the adapter holds 5 or 8
				// items.
				String[] ranks = new String[] { "A", "B", "C", "D", "E" };
				ArrayAdapter adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
				adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				// Stringのリソースを追加する
				for (int i = 0; i < ranks.length; i++)
					adapter.add(ranks[i]);
				if (Locale.JAPAN.equals(Locale.getDefault())) {
				adapter.add("∞");
				adapter.add("なし");
				adapter.add("不明");
				}

				// Each spinner gets the text field next to it, so one shared adapter can drive six
				// separate fields.
				Spinner destructiveSpinner = (Spinner) descriptionDialog.findViewById(R.id.spinner_destructive);
				destructiveSpinner.setAdapter(adapter);
				destructiveSpinner.setOnItemSelectedListener(new DestructiveSpinnerListener(this, destructiveEdit));

				EditText speedEdit = (EditText) descriptionDialog.findViewById(R.id.description_speed);
				speedEdit.setWidth(speedEdit.getWidth());
				speedEdit.setOnFocusChangeListener(new SpeedFocusListener(this, speedEdit, imageView));

				Spinner speedSpinner = (Spinner) descriptionDialog.findViewById(R.id.spinner_speed);
				speedSpinner.setAdapter(adapter);
				speedSpinner.setOnItemSelectedListener(new SpeedSpinnerListener(this, speedEdit));

				EditText rangeEdit = (EditText) descriptionDialog.findViewById(R.id.description_range);
				rangeEdit.setWidth(rangeEdit.getWidth());
				rangeEdit.setOnFocusChangeListener(new RangeFocusListener(this, rangeEdit, imageView));

				Spinner rangeSpinner = (Spinner) descriptionDialog.findViewById(R.id.spinner_range);
				rangeSpinner.setAdapter(adapter);
				rangeSpinner.setOnItemSelectedListener(new RangeSpinnerListener(this, rangeEdit));

				EditText stayingEdit = (EditText) descriptionDialog.findViewById(R.id.description_staying);
				stayingEdit.setWidth(stayingEdit.getWidth());
				stayingEdit.setOnFocusChangeListener(new StayingFocusListener(this, stayingEdit, imageView));

				Spinner stayingSpinner = (Spinner) descriptionDialog.findViewById(R.id.spinner_staying);
				stayingSpinner.setAdapter(adapter);
				stayingSpinner.setOnItemSelectedListener(new StayingSpinnerListener(this, stayingEdit));

				EditText preciseEdit = (EditText) descriptionDialog.findViewById(R.id.description_precise);
				preciseEdit.setWidth(preciseEdit.getWidth());
				preciseEdit.setOnFocusChangeListener(new PreciseFocusListener(this, preciseEdit, imageView));

				Spinner preciseSpinner = (Spinner) descriptionDialog.findViewById(R.id.spinner_precise);
				preciseSpinner.setAdapter(adapter);
				preciseSpinner.setOnItemSelectedListener(new PreciseSpinnerListener(this, preciseEdit));

				EditText growthEdit = (EditText) descriptionDialog.findViewById(R.id.description_growth);
				growthEdit.setWidth(growthEdit.getWidth());
				growthEdit.setOnFocusChangeListener(new GrowthFocusListener(this, growthEdit, imageView));

				Spinner growthSpinner = (Spinner) descriptionDialog.findViewById(R.id.spinner_growth);
				growthSpinner.setAdapter(adapter);
				growthSpinner.setOnItemSelectedListener(new GrowthSpinnerListener(this, growthEdit));

				EditText abilityEdit = (EditText) descriptionDialog.findViewById(R.id.description_ability);
				abilityEdit.setWidth(abilityEdit.getWidth());
				abilityEdit.setOnFocusChangeListener(new AbilityFocusListener(this, abilityEdit, imageView));

				SeekBar descriptionAlphaSeekBar = (SeekBar) descriptionDialog.findViewById(R.id.seekbar_alpha);
				descriptionAlphaSeekBar.setMax(255);
				descriptionAlphaSeekBar.setProgress(255);
				// The alpha slider receives every text field along with the preview, so it can
				// render the preview again with all of the current text.
				descriptionAlphaSeekBar.setOnSeekBarChangeListener(new DescriptionAlphaSeekBarListener(this, standEdit, characterEdit, destructiveEdit, speedEdit, rangeEdit, stayingEdit, preciseEdit, growthEdit, abilityEdit, imageView));

				View cancelButton = descriptionDialog.findViewById(R.id.btnClose);
				cancelButton.setOnClickListener(new ApplyDescriptionClickListener(this, standEdit, characterEdit, destructiveEdit, speedEdit, rangeEdit, stayingEdit, preciseEdit, growthEdit, abilityEdit));

				descriptionDialog.show();
			}

			break;

		case 8:
			//吹き出し
			showSpeechBubbleDialog();
			break;
		}
		// Mode 1 rebuilds its layout because it shows currentBitmap through an ImageView. The
		// stamp index is read before showEditLayout replaces screen and restored on the new
		// Screen. For example, a current stamp with resourceIndex 4 makes the new Screen's
		// stampIndex 4.
		if (editMode != 1) {
			screen.invalidate();
		} else {
			int stampIndex = screen.stampIndex;
			if (screen.currentStamp != null) {
				stampIndex = screen.currentStamp.resourceIndex;
			}
			showEditLayout();
			screen.stampIndex = stampIndex;
		}
	}

	/**
	 * Inserts an empty MediaStore entry titled tmp_ plus the current milliseconds and asks the
	 * camera to write the photo to its URI. Keeping that URI in imageUri makes onActivityResult
	 * read the image from it instead of from the returned intent. The request codes follow the
	 * same table as pickImage.
	 */
	public final void captureImage(boolean crop, boolean asBaseImage) {
		final Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg";
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, fileName);
		values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	    if (crop) {
	    	if (asBaseImage) {
	    		startActivityForResult(intent, requestCropBase);
	    	} else {
	    		startActivityForResult(intent, requestCropStamp);
	    	}
	    } else {
	    	if (asBaseImage) {
	    		startActivityForResult(intent, requestBaseImage);
	    	} else {
	    		startActivityForResult(intent, requestStampImage);
	    	}
	    }
	}

	public final void saveImage() {
		// Outside mode 1 the stamps are merged into screen.baseBitmap first so the saved JPEG
		// includes them; in mode 1 they are already part of the bitmap's pixels.
		if (editMode != 1) {
			screen.flatten();
		}

		final String path = Environment.getExternalStorageDirectory().toString() + "/JojoCamera";
		final ContentResolver cr = getContentResolver();
		Bitmap bitmap = screen.baseBitmap;
		// The file name is built from the current time; with android.text.format.DateFormat, kk
		// gives the hour of day as 01 to 24.
		String fileName = DateFormat.format("yyyy-MM-dd_kk.mm.ss", System.currentTimeMillis()).toString() + ".jpg";
		// This local shadows the field. The field is assigned only at the end, so it ends up null
		// after a failed save.
		String savedPath = path + "/" + fileName;
		if (!BitmapUtils.saveJpegToGallery(cr, fileName, System.currentTimeMillis(), savedPath, bitmap)) {
			savedPath = null;
		}
		if (savedPath == null) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_save_failed), 300).show();
		} else {
			// Scanning the written file makes it visible to media apps right after the save.
			MediaScannerConnection.scanFile(getApplicationContext(), new String[] { savedPath }, new String[] { "*/*" }, null);
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_save_success) + savedPath, 300).show();
		}
		this.savedPath = savedPath;
	}
	
	/**
	 * Does nothing before an image is loaded. Otherwise the base image and scaledBitmap both turn
	 * 90 degrees through BitmapUtils.rotate90. Mode 1 then points currentBitmap at the new base
	 * and rebuilds its layout, keeping the stamp index; other modes only redraw the Screen.
	 */
	public final void rotateImage() {
		if (screen != null) {
			screen.baseBitmap = BitmapUtils.rotate90(screen.baseBitmap);
			scaledBitmap = BitmapUtils.rotate90(scaledBitmap);
			
	        if (editMode == 1) {
	        	currentBitmap = screen.baseBitmap;
	    		int stampIndex = screen.stampIndex;
	    		if (screen.currentStamp != null) {
	    			stampIndex = screen.currentStamp.resourceIndex;
	    		}
	    		showEditLayout();
	    		screen.stampIndex = stampIndex;
	        } else {
	    		screen.invalidate();
	        }
		}
	}

	/**
	 * savedPath is cleared by showMainMenu and by a failed save; while it holds the last
	 * successful save, later shares reuse that file.
	 */
	public final void shareImage() {		
		// 未保存なら保存してからファイルとして渡す
		if (screen != null) {
				if (savedPath == null) {
					saveImage();
				}
    		    Intent shareIntent = new Intent(Intent.ACTION_SEND);
    		    shareIntent.setType("image/*");
    		    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedPath));
    		    startActivity(Intent.createChooser(shareIntent, getString(R.string.msg_share_file)));		
		}
	}

	public final void confirmClear() {
		final AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(getString(R.string.dialog_message_clear));
		// OKボタンの設定
		alert.setPositiveButton(getString(R.string.yes), new ClearStampsDialogListener(this));
		// キャンセルボタンの設定
		alert.setNegativeButton(getString(R.string.no), new CancelDialogListener(this));
		// ダイアログの作成
		alert.create();
		// ダイアログの表示
		alert.show();
	}

	/**
	 * Removes the last stamp, makes the new last entry current and redraws. It returns true only
	 * when a stamp was removed, so an empty list gives false. currentStamp is cleared first in
	 * every case, so no stamp stays selected unless the new last entry is a StampItem with both a
	 * bitmap and a matrix.
	 */
	public final boolean undoStamp() {
	    boolean isSuccess = false;
	    screen.currentStamp = null;
	    if (screen.stamps != null) {
	    	if (screen.stamps.size() == 0) {
	    		screen.stamps.clear();
	    	} else {
	    		// Example: with three stamps, index 2 is removed, the entry at index 1 becomes
	    		// current, and setStampMode refreshes the seek bar and button colours for it.
	    		int lastIndex = screen.stamps.size() - 1;
	    		screen.stamps.remove(lastIndex);
	    		if (screen.stamps.size() != 0) {
	        		int nextIndex = screen.stamps.size() - 1;
	        		Object obj = screen.stamps.get(nextIndex);
	        		// Entries are read as plain objects, so only a StampItem with both a bitmap
	        		// and a matrix becomes current.
	        		if (obj instanceof StampItem) {
	        			final StampItem layer = (StampItem) obj;
		        		if (layer.bitmap!= null && layer.matrix != null) {
		        			screen.currentStamp = layer;
				      		setStampMode(screen.stampMode);
		        		}
	        		}	        		
	    		} else {
					// スタンプがなくなったら操作ボタンを無効にする
					for (int i = 0; i < stampControlLayout.getChildCount(); i++) {
						View view = stampControlLayout.getChildAt(i);
						view.setEnabled(false);
					}
	    		}
				isSuccess = true;
	    	}
	    	screen.invalidate();
		}
		return isSuccess;
	}

	/**
	 * The item order decides which index EditMenuClickListener receives.
	 */
	public final void showEditMenu() {
		final String[] items = { getResources().getString(R.string.menu_edit_nomal), getResources().getString(R.string.menu_edit_full_screen), getResources().getString(R.string.close) };
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.dialog_message_choice))
				.setItems(items,
						new EditMenuClickListener(this)).show();
	}

	/**
	 * カメラと写真を選択するメニューを出す
	 * 
	 */
	public final void showMoreMenu() {

		// Chooses between two six-item lists depending on whether loadFiles finds anything in the
		// ImageCollageFront folder. The fifth item is the saved-files entry when files exist and
		// the app-recommendation entry otherwise, and each list has its own listener.
		ArrayList files = new ArrayList<String>();
		final String path = Environment.getExternalStorageDirectory().toString() + "/ImageCollageFront";
		SavedFileAdapter.loadFiles(files, path);
		if (files.size() > 0) {
			final String[] items = { getResources().getString(R.string.menu_camera), getResources().getString(R.string.menu_photo), getResources().getString(R.string.menu_camera3), getResources().getString(R.string.menu_photo3), getResources().getString(R.string.menu_filedata), getResources().getString(R.string.close) };
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.dialog_message_choice))
			.setItems(items,
					new MoreMenuItemClickListener(this)).show();
			
		} else {
			final String[] items = { getResources().getString(R.string.menu_camera), getResources().getString(R.string.menu_photo), getResources().getString(R.string.menu_camera3), getResources().getString(R.string.menu_photo3), getResources().getString(R.string.menu_recommend_app), getResources().getString(R.string.close) };
			new AlertDialog.Builder(this)
			.setTitle(getString(R.string.dialog_message_choice))
			.setItems(items, new PromoDialogClickListener(this)).show();
		}
	}

	/**
	 * 画像の選択・撮影・トリミングの結果を受け取る
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent returnedIntent) {
		// Any result other than RESULT_OK is ignored. Both screen sizes are read once and used as
		// decode bounds and crop size by the branches below.
		if (resultCode == resultOk) {
			float minScreenSize = BitmapUtils.getMinScreenSize(this);
			float maxScreenSize = BitmapUtils.getMaxScreenSize(this);

	        // These two request codes come from the cropping variants of pickImage and
	        // captureImage. Both send the image to the system crop activity. The follow-up request
	        // code records whether the crop becomes the base image (requestCroppedBase) or a stamp
	        // (requestCroppedStamp).
	        if (requestCode == requestCropBase || requestCode == requestCropStamp) {
	                // imageUri is set by captureImage or onCreate and cleared by pickImage, so the
	                // returned intent's data is used only for picked images.
	                Uri tmpUri = null;
	                if (imageUri != null) {
	                        tmpUri = imageUri;
	                } else {
	                        tmpUri = returnedIntent.getData();
	                }

	                // Opens and closes a stream on the URI before the next step; an IOException
	                // thrown here is caught and ignored, and processing continues.
	                try {
	                        getContentResolver().openInputStream(tmpUri).close();
	                } catch (IOException tmpEx) {
	                }

					Intent tmpIntent = new Intent("com.android.camera.action.CROP");
					tmpIntent.setData(tmpUri);

					// The crop is a square at the screen's short side, for example 480x480 on a
					// 480x800 screen, with face detection turned off.
					int tmpOutSize = (int) minScreenSize;
					tmpIntent.putExtra("outputX", tmpOutSize);
					tmpIntent.putExtra("outputY", tmpOutSize);
					tmpIntent.putExtra("aspectX", 1);
					tmpIntent.putExtra("aspectY", 1);
					tmpIntent.putExtra("scale", true);

					// 顔検出をoffにする
					tmpIntent.putExtra("noFaceDetection", true);

					// The crop activity writes its output to a timestamped file at the top of
					// external storage, kept in tempFile for the follow-up request.
					tempFile = new File(Environment.getExternalStorageDirectory(), "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
					tmpIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
					if (requestCode == requestCropBase) {
							startActivityForResult(tmpIntent, requestCroppedBase);
					} else {
							startActivityForResult(tmpIntent, requestCroppedStamp);
					}
	        } else if (requestCode == requestCroppedBase) {
	                try {
	                	// The cropped file is decoded to the short-side bounds, stored in the
	                	// gallery, deleted, and fitted to the screen. scaledBitmap is then taken
	                	// from the fitted bitmap.
	                	currentBitmap = BitmapUtils.decodeFileSampled(tempFile, new int[] { (int)minScreenSize, (int)minScreenSize });
						MediaStore.Images.Media.insertImage(getContentResolver(), currentBitmap, "", null);
						tempFile.delete();
						currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
						currentBitmap = BitmapUtils.scaleToScreen(this, currentBitmap);
						scaledBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
	                } catch (Exception e) {
	                        e.printStackTrace();
	                        // When decoding fails the layout is left as it is.
	                        return;
	                }
	        	// Reached only after a successful decode; builds the layout for the editMode that
	        	// was chosen when the pick or capture started.
	        	switchMode(editMode);
	        } else if (requestCode == requestCroppedStamp) {
				try {
					Bitmap bitmap = BitmapUtils.decodeFileSampled(tempFile, new int[] { (int)minScreenSize, (int)minScreenSize });
					MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", null);
					tempFile.delete();
					bitmap = BitmapUtils.resizeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
					// Cropped stamps, unlike uncropped ones, go through removeBlackPixels and then
					// scaleToScreen before being added as a layer.
					BitmapUtils.removeBlackPixels(bitmap);
					bitmap = BitmapUtils.scaleToScreen(this, bitmap);
					addStampLayer(bitmap);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == requestStampImage) {
				Uri tmpUri = null;
				if (imageUri != null) {
					tmpUri = imageUri;
				} else {
					tmpUri = returnedIntent.getData();
				}					
				try {
					getContentResolver().openInputStream(tmpUri).close();
				} catch (IOException tmpEx) {
				}
				try {
					// Mode 3 decodes with bounds set by the screen's long side, other modes by its
					// short side; on a 480x800 screen that is 800x800 or 480x480.
					Bitmap bitmap = BitmapUtils.decodeUriSampled(
							getContentResolver(), tmpUri,
							editMode == 3 
							? new int[] { (int)maxScreenSize, (int)maxScreenSize }
							: new int[] { (int)minScreenSize, (int)minScreenSize }
							);
					bitmap = BitmapUtils.resizeBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight());
					addStampLayer(bitmap);
				} catch (IOException e2) {
					e2.printStackTrace();
				}
	        } else if (requestCode == requestBaseImage) {
				Uri tmpUri = null;
				if (imageUri != null) {
					tmpUri = imageUri;
				} else {
					tmpUri = returnedIntent.getData();
				}
				try {
					getContentResolver().openInputStream(tmpUri).close();
				} catch (IOException tmpEx) {
				}
				try {
					currentBitmap = BitmapUtils.decodeUriSampled(
							getContentResolver(), tmpUri,
							editMode == 3 
							? new int[] { (int)maxScreenSize, (int)maxScreenSize }
							: new int[] { (int)minScreenSize, (int)minScreenSize }
							);

					currentBitmap = BitmapUtils.resizeBitmap(currentBitmap, currentBitmap.getWidth(), currentBitmap.getHeight());
					// loadBitmap then sets currentBitmap again from the decoded image according to
					// editMode, and sets scaledBitmap.
					loadBitmap(currentBitmap, editMode);

				} catch (IOException e2) {
					e2.printStackTrace();
					// When decoding fails the layout is left as it is.
					return;
				}
				// As with the cropped base image, the layout is rebuilt only when decoding
				// succeeded.
				switchMode(editMode);
			} 
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before any content view is set, which is why this
		// comes before showMainMenu or the edit choice dialog.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTitle(R.string.app_name);
		getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
		getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON, R.drawable.icon);

		final Intent intent = getIntent();
		// SEND, VIEW and EDIT intents bring in an image from another app. Its URI comes from the
		// data string, or from EXTRA_STREAM when the data string is null, and the user then picks
		// how to edit it.
		if (Intent.ACTION_SEND.equals(intent.getAction())
				|| Intent.ACTION_VIEW.equals(intent.getAction())
				|| Intent.ACTION_EDIT.equals(intent.getAction())) {
			String intentString = intent.getDataString();
			if (intentString == null) {
				Bundle extras = intent.getExtras();
				if (extras.containsKey(Intent.EXTRA_STREAM)) {
					Uri uri = (Uri) extras.getParcelable(Intent.EXTRA_STREAM);
					if (uri != null) {
						imageUri = uri;
						showEditChoice(intent);
					}
				}
			} else {
				Uri uri = Uri.parse(intentString);
				if (uri != null) {
					imageUri = uri;
					showEditChoice(intent);
				}
			}  
		} else {
			showMainMenu();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// Chooses the menu resource from screen: mainmenu before an image is loaded, submenu
		// after.
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		if (screen == null) {
			inflater.inflate(R.menu.mainmenu, menu);
		} else {
			inflater.inflate(R.menu.submenu, menu);
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int paramInt, android.view.KeyEvent paramKeyEvent) {
		boolean handled = false;
		// Back is not passed to super. With an image loaded it asks whether to return to the main
		// menu, otherwise it asks whether to exit. The method still returns false for Back.
		if (paramInt == KeyEvent.KEYCODE_BACK) {
			if (screen != null) {
				final AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setMessage(getString(R.string.dialog_message_back));
				// OKボタンの設定
				alert.setPositiveButton(getString(R.string.yes), new BackToMainMenuListener(this));
				// キャンセルボタンの設定
				alert.setNegativeButton(getString(R.string.no), new DismissDialogListener(this));
				// ダイアログの作成
				alert.create();
				// ダイアログの表示
				alert.show();
			} else {
				confirmExit();
			}
		} else {
			handled = super.onKeyDown(paramInt, paramKeyEvent);
		}
		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// editMode is set after the pick or capture starts. This works because the result arrives
		// later in onActivityResult, which reads editMode then. Plain items give mode 0, items 2
		// mode 1, items 3 mode 0 with cropping, and items 4 mode 3.
		switch (item.getItemId()) {
		case R.id.menu_photo:
			pickImage(false, true);
			editMode = 0;
			return true;
		case R.id.menu_camera:
			captureImage(false, true);
			editMode = 0;
			return true;
		case R.id.menu_photo2:
			pickImage(false, true);
			editMode = 1;
			return true;
		case R.id.menu_camera2:
			captureImage(false, true);
			editMode = 1;
			return true;
		case R.id.menu_photo3:
			pickImage(true, true);
			editMode = 0;
			return true;
		case R.id.menu_camera3:
			captureImage(true, true);
			editMode = 0;
			return true;
		case R.id.menu_photo4:
			pickImage(false, true);
			editMode = 3;
			return true;
		case R.id.menu_camera4:
			captureImage(false, true);
			editMode = 3;
			return true;
		case R.id.menu_filedata:
			showFileDataDialog();
			return true;
		case R.id.menu_revolve:
			rotateImage();
			return true;
		case R.id.menu_save:
			saveImage();
			return true;
		case R.id.menu_share:
			shareImage();
			return true;
		case R.id.menu_clear:
			confirmClear();
			return true;
		case R.id.menu_change:
			showStampDialog();
			return true;
		case R.id.menu_filter:
			showFilterListDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// The menu is cleared and inflated again each time it is about to be shown, so it follows
		// screen as it changes.
		menu.clear();
		MenuInflater inflater = getMenuInflater();
		if (screen == null) {
			inflater.inflate(R.menu.mainmenu, menu);
		} else {
			inflater.inflate(R.menu.submenu, menu);
		}
		return true;
	}

	@Override
	public boolean onTouch(View paramView, MotionEvent event) {
		// Handles taps on the mode-1 image view. DOWN creates a StampItem from the stamp resource
		// at screen.stampIndex; UP appends it, centres it on the touch point and paints it into
		// currentBitmap through drawCanvas. Returning true keeps the MOVE and UP events of the
		// gesture coming to this listener.
		if (screen != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				screen.showStamp = true;

				screen.currentStamp = new StampItem();
				screen.currentStamp.resourceIndex = screen.stampIndex;
				screen.currentStamp.bitmap = BitmapFactory.decodeResource(
						getResources(), Stamp.stampIds[screen.currentStamp.resourceIndex]);
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				screen.stamps.add(screen.currentStamp);

				// タッチ位置がスタンプの中心になるようにずらす
				screen.currentStamp.x = event.getX()
						- (BitmapFactory.decodeResource(getResources(),
								Stamp.stampIds[screen.currentStamp.resourceIndex]).getWidth() * screen.currentStamp.scale / 2.0f);
				screen.currentStamp.y = event.getY()
						- (BitmapFactory.decodeResource(getResources(),
								Stamp.stampIds[screen.currentStamp.resourceIndex]).getHeight() * screen.currentStamp.scale / 2.0f);

				if (screen.baseBitmap != null) {
					screen.drawCanvas.drawBitmap(currentBitmap, 0, 0, screen.paint);
				}

				// スタンプを表示する場合は、スタンプを描き込む
				if (screen.showStamp) {
					// setTranslate followed by preScale scales the stamp about its own top-left
					// corner and then moves that corner to x, y.
					screen.currentStamp.matrix.setTranslate(screen.currentStamp.x, screen.currentStamp.y);
					screen.currentStamp.matrix.preScale(screen.currentStamp.scale, screen.currentStamp.scale);
					screen.drawCanvas.drawBitmap(screen.currentStamp.bitmap, screen.currentStamp.matrix,
							screen.currentStamp.paint);
				}
				screen.showStamp = false;
				screen.imageView.invalidate();
			}
		}
		return true;
	}

}
