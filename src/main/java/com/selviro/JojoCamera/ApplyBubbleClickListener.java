/*
 * Applies the speech bubble when its dialog's button is pressed. The dialog is cancelled, the
 * label is taken from fukidashiTextEdit, the final image is composed, and the filter is then
 * released and dropped.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;

final class ApplyBubbleClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    ApplyBubbleClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        this.activity.speechBubbleDialog.cancel();
        this.activity.speechBubbleFilter.settings.label = this.activity.fukidashiTextEdit.getText().toString();
        // Any editMode other than 1, such as the 0 and 3 set by the capture listeners, makes the
        // composed image the screen's new base bitmap. Mode 1 composes with true and hands the
        // result to the edit layout as currentBitmap.
        if (this.activity.editMode != 1) {
            Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
            this.activity.dialogBitmap = this.activity.speechBubbleFilter.composeImage(false, false);
            this.activity.screen.baseBitmap = this.activity.dialogBitmap;
            this.activity.screen.invalidate();
        } else {
            this.activity.dialogBitmap = this.activity.speechBubbleFilter.composeImage(true, false);
            this.activity.currentBitmap = this.activity.dialogBitmap;
            int index;
            // stampIndex is read before showEditLayout and written back after it, so that call
            // cannot change it.
            if (this.activity.screen.currentStamp != null) {
                index = this.activity.screen.currentStamp.resourceIndex;
            } else {
                index = this.activity.screen.stampIndex;
            }
            this.activity.showEditLayout();
            this.activity.screen.stampIndex = index;
        }
        this.activity.speechBubbleFilter.release();
        this.activity.speechBubbleFilter = null;
        this.activity.finishSpeechBubbleDialog();
        this.activity.dialogBitmap = null;
        System.gc();
    }
}
