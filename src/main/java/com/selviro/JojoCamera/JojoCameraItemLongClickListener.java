package com.selviro.JojoCamera;

import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

/**
*カメラ起動フォルダファイル一覧の項目 長押し時
*/
final class JojoCameraItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final JojoCameraActivity activity;
	/** コンストラクタ */
	JojoCameraItemLongClickListener(JojoCameraActivity activity) {
		this.activity = activity;
	}
	/**
	* 長押しで削除を行う
	*/
	@Override
		public final boolean onItemLongClick(AdapterView parent, View v, int position, long id){

		//対象フォルダのパスを取得
		String path = Environment.getExternalStorageDirectory().toString() + "/JojoCamera";

		//選択されているアイテムを取得
		parent.getItemAtPosition(position);

		//削除の確認ウィンドウを表示
		activity.confirmDeleteFile(parent, position, path);
	
		// The long press is handled, so the item's click does not fire as well.
		return true;
	}
}
