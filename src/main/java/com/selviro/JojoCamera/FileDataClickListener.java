/*
 * Opens the file data dialog through the activity each time the attached view is clicked.
 */
package com.selviro.JojoCamera;

import android.view.View;

/**
*編集画面の写真クリック時
*ファイル一覧を表示
*/
final class FileDataClickListener implements View.OnClickListener{
	final JojoCameraActivity activity;
	/** コンストラクタ */
	FileDataClickListener(JojoCameraActivity activity) {
		this.activity = activity;
	}	
	@Override
	public final void onClick(View v){
		//ファイル一覧ダイアログを表示
		activity.showFileDataDialog();
	}
}
