/*
 * Handles the confirm button of a delete dialog by deleting the file named by the list entry at
 * the stored position from the stored folder. Only if that deletion succeeds does it also remove
 * the media store row whose _data path matches, and then reset the file dialog and the list
 * adapter through the activity.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.widget.AdapterView;

import java.io.File;

/**
* ファイル削除時の「はい」クリック
*
*/
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final String folder;
	private final AdapterView adapter;
	private final int position;
	final JojoCameraActivity activity;
	DeleteConfirmListener(JojoCameraActivity activity, String fileFolder, AdapterView fileAdapter, int filePosition) {
		this.activity = activity;
		folder = fileFolder;
		adapter = fileAdapter;
		position = filePosition;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		//削除
		if(new File(folder + "/" + ((FileEntry)adapter.getItemAtPosition(position)).name).delete()){
			//コンテンツプロパイダもファイル一覧から削除
			activity.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] {folder + "/" + ((FileEntry)adapter.getItemAtPosition(position)).name});

			//すべて初期化
			if(activity.fileDataDialog != null){
				activity.fileDataDialog.cancel();
			}
			// Each static hook runs even when the field before it was null, so the activity's
			// reset happens either way.
			JojoCameraActivity.onFileDataDialogClosed(activity);
			if(activity.fileListAdapter != null){
				activity.fileListAdapter.release();
			}
			JojoCameraActivity.onFileListAdapterReleased(activity);
			System.gc();
		}
	}
}
