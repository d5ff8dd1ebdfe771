/*
 * Dialog that shows the custom_dialog_filedata layout in the Theme_CustomProgressDialogIcon style
 * and adds no behavior of its own.
 */
package com.selviro.JojoCamera;

import android.app.Dialog;
import android.content.Context;

public final class FileDataDialog extends Dialog {
    public FileDataDialog(Context context) {
        super(context, R.style.Theme_CustomProgressDialogIcon);
        setContentView(R.layout.custom_dialog_filedata);
    }
}
