/*
 * Redraws the screen view when run, but only while its touchDown flag is set.
 */
package com.selviro.JojoCamera;

/**
*タッチ中に画面を更新する
*/
final class ScreenUpdateRunnable implements Runnable {
	final Screen screen;
	ScreenUpdateRunnable(Screen screen) {
		this.screen = screen;
	}
	@Override
	public final void run() {
		if(screen.touchDown == true){
			Screen.doNothing();
			//タッチが押されていたら画面アップデート
			screen.invalidate();
		}
	}
}
