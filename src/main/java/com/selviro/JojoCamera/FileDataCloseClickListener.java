/*
 * Closes the file data dialog and releases its adapter when each exists. finishFileDataDialog and
 * finishFileDataAdapter run either way, and then garbage collection is requested.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class FileDataCloseClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    FileDataCloseClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        if (this.activity.fileDataDialog != null) {
            this.activity.fileDataDialog.cancel();
        }
        this.activity.finishFileDataDialog();
        if (this.activity.fileDataAdapter != null) {
            this.activity.fileDataAdapter.release();
        }
        this.activity.finishFileDataAdapter();
        System.gc();
    }
}
