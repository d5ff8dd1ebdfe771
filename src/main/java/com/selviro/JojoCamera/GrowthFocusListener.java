/*
 * On focus loss, rebuilds the description preview with the field's text as growthText. The
 * screen's base bitmap is passed through resizeBitmap at its own width and height and set as the
 * filter image, and the built image is stored in dialogBitmap and shown in the ImageView.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class GrowthFocusListener implements View.OnFocusChangeListener {
    final JojoCameraActivity activity;
    private final EditText editText;
    private final ImageView imageView;

    GrowthFocusListener(JojoCameraActivity mainActivity, EditText edittext, ImageView mainImageView) {
        this.activity = mainActivity;
        this.editText = edittext;
        this.imageView = mainImageView;
    }

    public final void onFocusChange(View arg0, boolean hasFocus) {
        // Only losing focus triggers the rebuild, so the preview stays as it was while the user is
        // still typing in the field.
        if (!hasFocus) {
            Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
            this.activity.descriptionFilter.image = work;
            this.activity.descriptionFilter.growthText = this.editText.getText().toString();
            this.activity.dialogBitmap = this.activity.descriptionFilter.buildDescriptionImage(true);
            this.imageView.setImageBitmap(this.activity.dialogBitmap);
            this.imageView.invalidate();
        }
    }
}
