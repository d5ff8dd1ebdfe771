/*
 * Handles the choice made in the result dialog. Item 0 or 1 sets edit mode 0 or 3, then replays
 * the stored intent through onActivityResult with request code 4 and RESULT_OK. Item 2 finishes
 * the activity, and any other index does nothing.
 */
package com.selviro.JojoCamera;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

/**
* 結果ダイアログのクリック時
*
*/
final class EditChoiceClickListener implements DialogInterface.OnClickListener{
	private final Intent intent;
	final JojoCameraActivity activity;
	/** コンストラクタ */
	EditChoiceClickListener(JojoCameraActivity activity, Intent intent) {
		this.activity = activity;
		this.intent = intent;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which){
		switch (which){
		case 0:
			//編集モードへ
			activity.editMode = 0;
			activity.onActivityResult(4, Activity.RESULT_OK, intent);
			break;
		case 1:
			//編集モードへ
			activity.editMode = 3;
			activity.onActivityResult(4, Activity.RESULT_OK, intent);
			break;
		case 2:	//終了
			activity.finish();
			break;
		}
	}
}
