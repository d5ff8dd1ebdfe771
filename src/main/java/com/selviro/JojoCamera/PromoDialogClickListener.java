package com.selviro.JojoCamera;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
*他アプリ推奨ダイアログのクリック時
*/
final class PromoDialogClickListener implements DialogInterface.OnClickListener{
	final JojoCameraActivity activity;
	/**コンストラクタ*/
	PromoDialogClickListener(JojoCameraActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog,int which){
		// Rows 0 to 3 match the mode dialog. Row 4 opens a store page.
		switch (which){
		case 0:	//カメラ
			//カメラ機能へ
			activity.captureImage(false, false);
			break;
		case 1:	//ファイルから
			//ファイル選択ロジックへ
			activity.pickImage(false, false);
			break;
		case 2:	//フロントカメラ
			//カメラ機能へ
			activity.captureImage(true, false);
			break;
		case 3: //フロントファイルから
			//フロントファイル選択ロジックへ
			activity.pickImage(true, false);
			break;
		case 4:
			//Google Playへ遷移
			Uri uri = Uri.parse("market://details?id=com.example.imagecollage");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws ActivityNotFoundException when no installed app handles the
			// market: scheme; the menu then just closes.
			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
