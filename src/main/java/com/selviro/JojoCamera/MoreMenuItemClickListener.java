package com.selviro.JojoCamera;

import android.content.DialogInterface;

/**
*撮影モードの選択時
*/
final class MoreMenuItemClickListener implements DialogInterface.OnClickListener{
	final JojoCameraActivity activity;
	/** コンストラクタ */
	MoreMenuItemClickListener(JojoCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which){
		//モードによって処理を分岐
		switch (which){
			// The first flag selects front mode. The second flag is false on every path. Row 4
			// opens the list of the /ImageCollageFront folder.
			case 0:			//通常 カメラ
				//カメラ起動
				activity.captureImage(false, false);
				break;
			case 1:			//通常 ファイルから
				//画像ファイルを選択
				activity.pickImage(false, false);
				break;
			case 2: 		//フロント カメラ
				//カメラ起動
				activity.captureImage(true, false);
				break;
			case 3:			//フロント ファイルから
				//フロント用の画像ファイルを選択
				activity.pickImage(true, false);
				break;
			case 4:			//画像フィルターからファイルを選択
				//フィルタ選択ロジックへ
				activity.showExternalFileDialog();
				break;
		}
	}
}
