/*
 * Re-renders the speech-bubble preview when the caption field loses focus: it draws the edited
 * text as the filter's label over a bitmap resized from the screen's base bitmap, then shows the
 * result.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;

final class CaptionFocusListener implements View.OnFocusChangeListener {
    final JojoCameraActivity activity;

    CaptionFocusListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onFocusChange(View arg0, boolean hasFocus) {
        // Only losing focus triggers a render; gaining focus does nothing.
        if (!hasFocus) {
            Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
            this.activity.speechBubbleFilter.sourceBitmap = work;
            this.activity.speechBubbleFilter.settings.label = this.activity.fukidashiTextEdit.getText().toString();
            this.activity.dialogBitmap = this.activity.speechBubbleFilter.createBitmap(true);
            this.activity.fukidashiImageView.setImageBitmap(this.activity.dialogBitmap);
            this.activity.fukidashiImageView.invalidate();
        }
    }
}
