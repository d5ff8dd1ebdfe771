/*
 * Deletes the image the viewer dialog is showing once the user confirms. It removes the file, then
 * its MediaStore row matched by the same path, then the list entry. It then moves the viewer to a
 * neighbouring image, or closes it when none is left. All state lives in the dialog's fields,
 * which it reads and writes directly.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

final class ViewerDeleteConfirmListener implements DialogInterface.OnClickListener {
	ViewerDeleteConfirmListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(DialogInterface dialog, int which) {
		File delFile = new File(this.dialog.folderPath + "/" + ((FileEntry) this.dialog.images.get(this.dialog.position)).name);
		// On a failed delete nothing else changes: the list, the index and the media store are
		// left alone and only a failure toast shows.
		boolean ret = delFile.delete();
		if (ret) {
			Log.d("CustomDialogImage", "★★★★★★★DeleteIndex=" + this.dialog.position);
			this.dialog.activity.getContentResolver().delete(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media.DATA + "=?",
					new String[]{
						this.dialog.folderPath + "/" + ((FileEntry) this.dialog.images.get(this.dialog.position)).name
					});

			// The entry is removed only after both paths are built, because each path is read from
			// the entry at position.
			this.dialog.images.remove(this.dialog.position);

			Toast.makeText(this.dialog.activity, this.dialog.activity.getResources().getString(R.string.msg_delete_success), 300).show();

			//親ウィンドウを閉じる
			if (this.dialog.parentDialog != null) {
				this.dialog.parentDialog.cancel();
				this.dialog.parentDialog = null;
			}

			//画像を次のものに
			if (this.dialog.images.size() <= this.dialog.position) {
				// After deleting the last entry, position equals size. If the list is now empty
				// the viewer closes; otherwise it steps back: three images at position 2 leave
				// two, at position 1.
				if (this.dialog.position == 0) {
					this.dialog.cancel();
					this.dialog.release();
				} else {
					this.dialog.position--;
				}
			}

			if (this.dialog.mainImage != null) {
				this.dialog.showImage((FileEntry) this.dialog.images.get(this.dialog.position));
			}

		} else {
			Toast.makeText(this.dialog.activity, this.dialog.activity.getResources().getString(R.string.msg_delete_fail), 300).show();
		}

	}

}
