package com.selviro.JojoCamera;

import android.view.View;

/**
*編集画面のリセット時
*@see com.selviro.JojoCamera.JojoCameraActivity#showEditMenu()
*/
final class ResetClickListener3 implements View.OnClickListener{
	final JojoCameraActivity activity;
	/** コンストラクタ */
	ResetClickListener3(JojoCameraActivity activity) {
		this.activity = activity;
	}
	@Override
		public final void onClick(View v){
		// Reset just returns to the edit menu. Whatever showEditMenu keeps or clears decides what
		// survives.
		activity.showEditMenu();
	}
}
