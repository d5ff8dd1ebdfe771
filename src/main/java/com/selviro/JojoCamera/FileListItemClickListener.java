/*
 * Records the tapped position on the activity, then opens the activity's file selection dialog for
 * that entry, passing the list given at construction and the current file dialog.
 */
package com.selviro.JojoCamera;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

/**
*ファイル一覧の項目クリック時
*/
final class FileListItemClickListener implements AdapterView.OnItemClickListener {
	private final ArrayList list;
	final JojoCameraActivity activity;
	/** コンストラクタ */
	FileListItemClickListener(JojoCameraActivity activity, ArrayList list) {
		this.activity = activity;
		this.list = list;
	}
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id){

		//リストの位置を記憶
		activity.fileDataPosition = position;

		//選択されているアイテムを取得
		parent.getItemAtPosition(position);

		activity.showFileSelectDialog(list, position, activity.fileDataDialog);
	}
}
