/*
 * Drives the description overlay's background opacity from a seek bar. Each progress change
 * resizes the screen's base bitmap to its own size and feeds it to descriptionFilter, along with
 * the bar's value as the background paint alpha and the text of all nine fields. The built image
 * is stored in dialogBitmap. The preview ImageView only receives that image when the user lets go
 * of the bar, so dragging rebuilds the image at every step but redraws the preview once.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

final class DescriptionAlphaSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final JojoCameraActivity activity;
    private final EditText authorText;
    private final EditText commentText;
    private final EditText dateText;
    private final EditText extraText;
    private final EditText locationText;
    private final EditText noteText;
    private final ImageView previewView;
    private final EditText subtitleText;
    private final EditText tagText;
    private final EditText titleText;

    /**
     * Arguments map by position, whatever the field names suggest: the first EditText ends up in
     * standText, the second in characterText, the third in destructiveText, and so on until the
     * ninth lands in abilityText.
     */
    DescriptionAlphaSeekBarListener(JojoCameraActivity mainActivity, EditText edittext, EditText edittext2, EditText edittext3, EditText edittext4, EditText edittext5, EditText edittext6, EditText edittext7, EditText edittext8, EditText edittext9, ImageView mainImageView) {
        this.activity = mainActivity;
        this.titleText = edittext;
        this.subtitleText = edittext2;
        this.authorText = edittext3;
        this.dateText = edittext4;
        this.locationText = edittext5;
        this.noteText = edittext6;
        this.tagText = edittext7;
        this.commentText = edittext8;
        this.extraText = edittext9;
        this.previewView = mainImageView;
    }

    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Log.v("onProgressChanged()", new StringBuilder(String.valueOf(String.valueOf(progress))).append(", ").append(String.valueOf(fromUser)).toString());
        Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
        this.activity.descriptionFilter.image = work;
        // Paint.setAlpha takes 0 to 255, so the bar's range decides how far the background can
        // fade; a value of 0 makes it fully transparent.
        this.activity.descriptionFilter.backgroundPaint.setAlpha(seekBar.getProgress());
        // All nine texts are read again on each change, so the image matches the current field
        // contents even if no focus listener has fired yet.
        this.activity.descriptionFilter.standText = this.titleText.getText().toString();
        this.activity.descriptionFilter.characterText = this.subtitleText.getText().toString();
        this.activity.descriptionFilter.destructiveText = this.authorText.getText().toString();
        this.activity.descriptionFilter.speedText = this.dateText.getText().toString();
        this.activity.descriptionFilter.rangeText = this.locationText.getText().toString();
        this.activity.descriptionFilter.stayingText = this.noteText.getText().toString();
        this.activity.descriptionFilter.preciseText = this.tagText.getText().toString();
        this.activity.descriptionFilter.growthText = this.commentText.getText().toString();
        this.activity.descriptionFilter.abilityText = this.extraText.getText().toString();
        this.activity.dialogBitmap = this.activity.descriptionFilter.buildDescriptionImage(true);
    }

    public final void onStartTrackingTouch(SeekBar seekBar) {
        Log.v("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
    }

    public final void onStopTrackingTouch(SeekBar seekBar) {
        Log.v("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
        this.previewView.setImageBitmap(this.activity.dialogBitmap);
        this.previewView.invalidate();
    }
}
