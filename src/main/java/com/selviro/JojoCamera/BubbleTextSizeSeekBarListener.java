/*
 * Seek bar handler for the speech bubble's settings.textSize. Each change re-renders the bubble
 * with the current label into activity.dialogBitmap and updates the value label. Releasing the bar
 * puts that render into the preview image view.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

final class BubbleTextSizeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final JojoCameraActivity activity;
    private final TextView valueView;

    BubbleTextSizeSeekBarListener(JojoCameraActivity mainActivity, TextView view) {
        this.activity = mainActivity;
        this.valueView = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.v("onProgressChanged()", new StringBuilder(String.valueOf(String.valueOf(progress))).append(", ").append(String.valueOf(fromUser)).toString());
        // Each render starts from the screen's base bitmap, so the previous preview is never its
        // input.
        Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
        this.activity.speechBubbleFilter.sourceBitmap = work;
        // For example, progress 24 sets textSize to 24, and the text view shows 24.
        this.activity.speechBubbleFilter.settings.textSize = seekBar.getProgress();
        this.valueView.setText(String.valueOf(this.activity.speechBubbleFilter.settings.textSize));
        this.activity.speechBubbleFilter.settings.label = this.activity.fukidashiTextEdit.getText().toString();
        this.activity.dialogBitmap = this.activity.speechBubbleFilter.createBitmap(true);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
    }

    /**
     * The preview is refreshed only here, so it shows the size from the last change before
     * release.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
        this.activity.fukidashiImageView.setImageBitmap(this.activity.dialogBitmap);
        this.activity.fukidashiImageView.invalidate();
    }
}
