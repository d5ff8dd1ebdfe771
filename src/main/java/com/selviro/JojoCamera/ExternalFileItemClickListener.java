/*
 * Adds the clicked file as a stamp layer. The row index is recorded in fileListPosition, and the
 * file is decoded from the stored directory path, a slash and the entry name at the given size;
 * for example, path "dir" with name "a.png" decodes "dir/a.png". The dialog then closes and the
 * screen redraws.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
*ファイルプレビュー用の項目クリック時
*選択されたファイルのプレビューを表示します。
*/
final class ExternalFileItemClickListener implements AdapterView.OnItemClickListener {
	private final String path;
	private final int size;
	final JojoCameraActivity activity;
	/** コンストラクタ */
	ExternalFileItemClickListener(JojoCameraActivity activity, String path, int size) {
		this.activity = activity;
		this.path = path;
		this.size = size;
	}
	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id){
		activity.fileListPosition = position;
		//選択されているアイテムを取得
		FileEntry file = (FileEntry)parent.getItemAtPosition(position);
		//指定サイズでファイルを読み込み
		Bitmap bitmapForBg = BitmapUtils.decodeFileToSize(path + "/" + file.name, size);
		//画面表示
		activity.addStampLayer(bitmapForBg);
		//ダイアログを閉じる
		activity.fileDataDialog.cancel();
		//画面をアップデート
		activity.screen.invalidate();
	}
}
