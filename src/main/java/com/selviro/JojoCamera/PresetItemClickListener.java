/*
 * Applies a speech-bubble preset picked from the stamp list. It records the clicked position,
 * points the filter's settings at the preset indexed by the stamp, and loads each preset value
 * into the activity's controls. It then renders the bubble with the current caption over a bitmap
 * resized from the screen's base bitmap, in the same way as the caption focus handler. Finally it
 * shows the result and closes the stamp dialog and its menu adapter.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

final class PresetItemClickListener implements AdapterView.OnItemClickListener {
    final JojoCameraActivity activity;
    PresetItemClickListener(JojoCameraActivity mainActivity) {
        this.activity = mainActivity;
    }

    @SuppressWarnings("boxing")
    public final void onItemClick(AdapterView<?> view, View v, int position, long id) {
        this.activity.stampDialogPosition = position;
        Stamp stamp = (Stamp) view.getItemAtPosition(position);
        // The style is the shared preset object, not a copy, so later bar changes also modify
        // FilterPreset.presets.
        this.activity.speechBubbleFilter.settings = FilterPreset.presets[stamp.index];
        this.activity.speechBubbleFilter.settings.iconRes = FilterPreset.presets[stamp.index].iconRes;
        // The button shows the preset's small icon resource, not iconRes.
        this.activity.fukidashiImageButton.setImageDrawable(this.activity.getResources().getDrawable(this.activity.speechBubbleFilter.settings.iconSmallRes));
        this.activity.speechBubbleFilter.loadTextBitmap();
        this.activity.fontSizeSeekBar.setProgress(this.activity.speechBubbleFilter.settings.textSize);
        this.activity.widthAlignSpinner.setSelection(this.activity.speechBubbleFilter.settings.layout);
        this.activity.heightAlignSpinner.setSelection(this.activity.speechBubbleFilter.settings.flipped);
        this.activity.alphaSeekBar.setProgress(this.activity.speechBubbleFilter.settings.alpha);
        this.activity.paletteView.setSelectedColor(this.activity.speechBubbleFilter.settings.textColor);
        // The x and y bars take the frame width and height, while the width and height bars take
        // the offsets.
        this.activity.xSeekBar.setProgress(this.activity.speechBubbleFilter.settings.frameWidth);
        this.activity.ySeekBar.setProgress(this.activity.speechBubbleFilter.settings.frameHeight);
        this.activity.widthSeekBar.setProgress(this.activity.speechBubbleFilter.settings.offsetX);
        this.activity.heightSeekBar.setProgress(this.activity.speechBubbleFilter.settings.offsetY);
        Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
        this.activity.speechBubbleFilter.sourceBitmap = work;
        // The label comes from the caption field at render time, so it overwrites the label stored
        // in the shared preset.
        this.activity.speechBubbleFilter.settings.label = this.activity.fukidashiTextEdit.getText().toString();
        this.activity.dialogBitmap = this.activity.speechBubbleFilter.createBitmap(true);
        this.activity.fukidashiImageView.setImageBitmap(this.activity.dialogBitmap);
        this.activity.fukidashiImageView.invalidate();
        this.activity.stampDialog.cancel();
        this.activity.finishStampDialog();
        this.activity.stampAdapterInMenu.release();
        this.activity.finishStampMenuAdapter();
        System.gc();
    }
}
