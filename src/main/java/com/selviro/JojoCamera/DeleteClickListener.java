/*
 * Opens a yes/no confirmation alert when the viewer's delete button is tapped, using the viewer's
 * activity as the alert's context.
 */
package com.selviro.JojoCamera;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener {
	DeleteClickListener(ImageViewerDialog dialog) {
		this.dialog = dialog;
	}

	final ImageViewerDialog dialog;

	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialog.activity);
		// The message and button labels come from string resources, so the prompt follows the
		// device locale.
		builder.setMessage(dialog.activity.getString(R.string.dialog_message_delete));
		// Yes deletes via ViewerDeleteConfirmListener; No does nothing.
		builder.setPositiveButton(dialog.activity.getString(R.string.yes), new ViewerDeleteConfirmListener(dialog));
		builder.setNegativeButton(dialog.activity.getString(R.string.no), new DeleteCancelListener(dialog));
		builder.create();
		builder.show();
	}

}
