package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Same as the primary text listener, but writes the field into the filter's extra text instead of
 * comment.
 */
final class SecondaryTextFocusListener implements View.OnFocusChangeListener {
    final JojoCameraActivity activity;
    private final EditText editText;
    private final ImageView imageView;

    SecondaryTextFocusListener(JojoCameraActivity mainActivity, EditText edittext, ImageView mainImageView) {
        this.activity = mainActivity;
        this.editText = edittext;
        this.imageView = mainImageView;
    }

    public final void onFocusChange(View arg0, boolean hasFocus) {
        if (!hasFocus) {
            Bitmap work = ImageUtils.resizeBitmap(this.activity.screen.bitmap, this.activity.screen.bitmap.getWidth(), this.activity.screen.bitmap.getHeight());
            this.activity.descriptionFilter.sourceBitmap = work;
            // Only extra is updated; the other filter texts keep whatever was last assigned.
            this.activity.descriptionFilter.extra = this.editText.getText().toString();
            this.activity.dialogBitmap = this.activity.descriptionFilter.render(true);
            this.imageView.setImageBitmap(this.activity.dialogBitmap);
            this.imageView.invalidate();
        }
    }
}
