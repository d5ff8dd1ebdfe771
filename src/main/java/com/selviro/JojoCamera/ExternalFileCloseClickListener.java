/*
 * Closes the external file dialog and releases the file list adapter when each is present. Both
 * static close callbacks run even when those fields are null, and then garbage collection is
 * requested.
 */
package com.selviro.JojoCamera;

import android.view.View;

/**
*編集画面の(x)クリック時
*/
final class ExternalFileCloseClickListener implements View.OnClickListener{
	final JojoCameraActivity activity;
	/** コンストラクタ */
	ExternalFileCloseClickListener(JojoCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v){
		//すべて初期化
		if(activity.fileDataDialog != null){
			activity.fileDataDialog.cancel();
		}
		JojoCameraActivity.onFileDataDialogClosed(activity);
		if(activity.fileListAdapter != null){
			activity.fileListAdapter.release();
		}
		JojoCameraActivity.onFileListAdapterReleased(activity);
		System.gc();
	}
}
