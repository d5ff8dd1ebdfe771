/*
 * Dialog in a custom theme whose content is the description layout, set at construction.
 */
package com.selviro.JojoCamera;

import android.app.Dialog;
import android.content.Context;

public final class DescriptionDialog extends Dialog {
	public DescriptionDialog(Context context) {
		super(context, R.style.Theme_CustomProgressDialogIcon);
		setContentView(R.layout.custom_dialog_description);
	}
}
