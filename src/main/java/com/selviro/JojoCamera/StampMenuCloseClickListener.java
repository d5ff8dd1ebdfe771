/*
 * A click cancels the stamp dialog and finishes it, then releases the menu's stamp adapter and
 * finishes that adapter. It ends by requesting garbage collection, and these steps run in that
 * order.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampMenuCloseClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    StampMenuCloseClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        this.activity.stampDialog.cancel();
        this.activity.finishStampDialog();
        this.activity.stampAdapterInMenu.release();
        this.activity.finishStampMenuAdapter();
        System.gc();
    }
}
