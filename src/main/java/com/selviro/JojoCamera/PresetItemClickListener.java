package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/**
 * Applies the chosen preset style, syncs every control to it, renders a preview and closes the
 * picker.
 */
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
        // FrameStyle.presets.
        this.activity.speechBubbleFilter.style = FrameStyle.presets[stamp.index];
        this.activity.speechBubbleFilter.style.iconRes = FrameStyle.presets[stamp.index].iconRes;
        this.activity.fukidashiImageButton.setImageDrawable(this.activity.getResources().getDrawable(this.activity.speechBubbleFilter.style.iconSmallRes));
        this.activity.speechBubbleFilter.updateStyle();
        // Setting the controls can fire their listeners, each of which renders again; the final
        // render below still uses the full preset.
        this.activity.fontSizeSeekBar.setProgress(this.activity.speechBubbleFilter.style.textSize);
        this.activity.widthAlignSpinner.setSelection(this.activity.speechBubbleFilter.style.layout);
        this.activity.heightAlignSpinner.setSelection(this.activity.speechBubbleFilter.style.flipped);
        this.activity.alphaSeekBar.setProgress(this.activity.speechBubbleFilter.style.alpha);
        this.activity.paletteView.setColor(this.activity.speechBubbleFilter.style.textColor);
        this.activity.xSeekBar.setProgress(this.activity.speechBubbleFilter.style.frameWidth);
        this.activity.ySeekBar.setProgress(this.activity.speechBubbleFilter.style.frameHeight);
        this.activity.widthSeekBar.setProgress(this.activity.speechBubbleFilter.style.offsetX);
        this.activity.heightSeekBar.setProgress(this.activity.speechBubbleFilter.style.offsetY);
        Bitmap work = ImageUtils.resizeBitmap(this.activity.screen.bitmap, this.activity.screen.bitmap.getWidth(), this.activity.screen.bitmap.getHeight());
        this.activity.speechBubbleFilter.sourceBitmap = work;
        this.activity.speechBubbleFilter.style.label = this.activity.fukidashiTextEdit.getText().toString();
        // The explicit render is needed because programmatic seek bar changes do not update the
        // preview view.
        this.activity.dialogBitmap = this.activity.speechBubbleFilter.render(true);
        this.activity.fukidashiImageView.setImageBitmap(this.activity.dialogBitmap);
        this.activity.fukidashiImageView.invalidate();
        // Picker teardown is the same as in the close button handler.
        this.activity.stampDialog.cancel();
        this.activity.finishStampDialog();
        this.activity.stampAdapterInMenu.release();
        this.activity.restoreScreen();
        System.gc();
    }
}
