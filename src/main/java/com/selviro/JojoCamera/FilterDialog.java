/*
 * Dialog that shows the filter selection layout in a custom dialog theme.
 */
package com.selviro.JojoCamera;

import android.app.Dialog;
import android.content.Context;

/**
*フィルター選択ダイアログのクラス
*
*/
public final class FilterDialog extends Dialog{
	/** コンストラクタ */
	public FilterDialog(Context context) {
		super(context,R.style.Theme_CustomProgressDialogIcon);
		setContentView(R.layout.custom_dialog_filter);
	}
}
