/*
 * Shows the stamp layout in a dialog styled with the same theme as the image viewer.
 */
package com.selviro.JojoCamera;

import android.app.Dialog;
import android.content.Context;

public final class StampDialog extends Dialog {
	public StampDialog(Context context) {
		super(context, R.style.Theme_CustomProgressDialogIcon);
		setContentView(R.layout.custom_dialog_stamp);
	}

}
