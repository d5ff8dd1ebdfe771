/*
 * Connects a seek bar to the speech bubble's settings.offsetX. onProgressChanged re-renders into
 * activity.dialogBitmap and writes the value to a text view. onStopTrackingTouch then shows that
 * render, so the preview lags behind the bar while it is being dragged.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.TextView;

final class BubbleWidthSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final JojoCameraActivity activity;
    private final TextView valueView;

    BubbleWidthSeekBarListener(JojoCameraActivity mainActivity, TextView view) {
        this.activity = mainActivity;
        this.valueView = view;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.v("onProgressChanged()", new StringBuilder(String.valueOf(String.valueOf(progress))).append(", ").append(String.valueOf(fromUser)).toString());
        // The source is reset from the base bitmap on every change, so the render reflects only
        // the newest settings.
        Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
        this.activity.speechBubbleFilter.sourceBitmap = work;
        // Progress 15 stores offsetX 15, and the text view reads 15.
        this.activity.speechBubbleFilter.settings.offsetX = seekBar.getProgress();
        this.valueView.setText(String.valueOf(this.activity.speechBubbleFilter.settings.offsetX));
        this.activity.speechBubbleFilter.settings.label = this.activity.fukidashiTextEdit.getText().toString();
        this.activity.dialogBitmap = this.activity.speechBubbleFilter.createBitmap(true);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
    }

    /**
     * Relies on onProgressChanged having left the latest render in dialogBitmap.
     */
    public final void onStopTrackingTouch(SeekBar seekBar) {
        Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
        this.activity.fukidashiImageView.setImageBitmap(this.activity.dialogBitmap);
        this.activity.fukidashiImageView.invalidate();
    }
}
