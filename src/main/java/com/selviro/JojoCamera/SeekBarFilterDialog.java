/*
 * Shows the custom_dialog_filter_seekbar layout in a dialog using the shared custom dialog theme.
 */
package com.selviro.JojoCamera;

import android.app.Dialog;
import android.content.Context;

public final class SeekBarFilterDialog extends Dialog {

	public SeekBarFilterDialog(Context context) {
		super(context, R.style.Theme_CustomProgressDialogIcon);
		setContentView(R.layout.custom_dialog_filter_seekbar);
	}

}
