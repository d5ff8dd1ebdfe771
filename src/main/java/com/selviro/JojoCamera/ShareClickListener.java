/*
 * Offers the current picture to other apps through a share chooser. The picture is passed as a
 * file URI built from the folder path and the entry at the viewer's position.
 */
package com.selviro.JojoCamera;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	ShareClickListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + dialog.folderPath + "/" + ((FileEntry) dialog.images.get(dialog.position)).name));
		dialog.activity.startActivity(Intent.createChooser(intent, dialog.activity.getString(R.string.msg_share_file)));
	}

}
