package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Commits the speech bubble onto the image, then releases the filter.
 */
final class ApplyFilterClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    ApplyFilterClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View arg0) {
        this.activity.speechBubbleDialog.cancel();
        this.activity.speechBubbleFilter.style.label = this.activity.fukidashiTextEdit.getText().toString();
        // In edit mode 1 the result becomes currentBitmap; in any other mode it replaces the
        // screen bitmap.
        if (this.activity.editMode != 1) {
            Bitmap work = ImageUtils.resizeBitmap(this.activity.screen.bitmap, this.activity.screen.bitmap.getWidth(), this.activity.screen.bitmap.getHeight());
            this.activity.dialogBitmap = this.activity.speechBubbleFilter.renderOutput(false, false);
            this.activity.screen.bitmap = this.activity.dialogBitmap;
            this.activity.screen.invalidate();
        } else {
            this.activity.dialogBitmap = this.activity.speechBubbleFilter.renderOutput(true, false);
            this.activity.currentBitmap = this.activity.dialogBitmap;
            // The index is saved before showEditLayout and restored afterwards, so the edited item
            // stays selected.
            int index;
            if (this.activity.screen.editItem != null) {
                index = this.activity.screen.editItem.index;
            } else {
                index = this.activity.screen.editIndex;
            }
            this.activity.showEditLayout();
            this.activity.screen.editIndex = index;
        }
        // The filter is released and nulled, so the bubble listeners must not run again until it
        // is recreated.
        this.activity.speechBubbleFilter.release();
        this.activity.speechBubbleFilter = null;
        this.activity.finishSpeechBubbleDialog();
        this.activity.dialogBitmap = null;
        System.gc();
    }
}
