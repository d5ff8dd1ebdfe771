/*
 * Opens the activity's edit menu when the view this listener is attached to is clicked, through
 * showEditMenu.
 */
package com.selviro.JojoCamera;

import android.view.View;

/**
*編集画面のリセット時
*@see com.selviro.JojoCamera.JojoCameraActivity#showEditMenu()
*/
final class ViewerEditClickListener implements View.OnClickListener{
	final JojoCameraActivity activity;
	/** コンストラクタ */
	ViewerEditClickListener(JojoCameraActivity activity) {
		this.activity = activity;
	}
	@Override
		public final void onClick(View v){
		activity.showEditMenu();
	}
}
