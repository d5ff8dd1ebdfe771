/*
 * Applies the chosen edit menu item to the image held by fileSelectDialog. Items 0 and 1 follow
 * the same steps, with edit mode 0 or 3: copy the dialog's bitmap into currentBitmap at its own
 * size, load it in that mode, tear down the file dialogs, then switch the activity to the same
 * mode.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

/**
*フィルターリスト選択時
*
*/
final class EditMenuClickListener implements DialogInterface.OnClickListener{
	final JojoCameraActivity activity;
	/** コンストラクタ */
	EditMenuClickListener(JojoCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which){
		switch (which) {
		case 0:
			//元のサイズに復元
			activity.currentBitmap = BitmapUtils.resizeBitmap(activity.fileSelectDialog.currentBitmap, activity.fileSelectDialog.currentBitmap.getWidth(), activity.fileSelectDialog.currentBitmap.getHeight());
			//編集モードを設定
			activity.editMode = 0;
			//編集画像を設定
			activity.loadBitmap(activity.currentBitmap, activity.editMode);
			//リソースの解放
			if(activity.fileSelectDialog != null){
				// Cancel and release run only after the bitmap has been read from the dialog
				// above.
				activity.fileSelectDialog.cancel();
				activity.fileSelectDialog.release();
				// The parent dialog is cancelled and its reference cleared, so the null check
				// keeps a later pass from cancelling it again.
				if(activity.fileSelectDialog.parentDialog != null){
					activity.fileSelectDialog.parentDialog.cancel();
					activity.fileSelectDialog.parentDialog = null;
				}
				//ファイル一覧を非表示
				JojoCameraActivity.onFileSelectDialogClosed(activity);
			}
			activity.switchMode(0);
			break;			
		case 1:
			//元のサイズに復元
			activity.currentBitmap = BitmapUtils.resizeBitmap(activity.fileSelectDialog.currentBitmap, activity.fileSelectDialog.currentBitmap.getWidth(), activity.fileSelectDialog.currentBitmap.getHeight());
			//編集モードを設定
			activity.editMode = 3;
			//編集画像を設定
			activity.loadBitmap(activity.currentBitmap, activity.editMode);
			//リソースの解放
			if(activity.fileSelectDialog != null){
				activity.fileSelectDialog.cancel();
				activity.fileSelectDialog.release();
				if(activity.fileSelectDialog.parentDialog != null){
					activity.fileSelectDialog.parentDialog.cancel();
					activity.fileSelectDialog.parentDialog = null;
				}
				//ファイル一覧を非表示
				JojoCameraActivity.onFileSelectDialogClosed(activity);
			}
			activity.switchMode(3);
			break;
		}
	}
}
