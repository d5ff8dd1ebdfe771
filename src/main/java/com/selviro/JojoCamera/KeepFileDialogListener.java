/*
 * Gives a dialog a click listener whose onClick takes no action, leaving the dialog's default
 * handling alone.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

/**
* 何もしないダイアログのクリックリスナー
*
*/
final class KeepFileDialogListener implements DialogInterface.OnClickListener {
	final JojoCameraActivity activity;
	KeepFileDialogListener(JojoCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
