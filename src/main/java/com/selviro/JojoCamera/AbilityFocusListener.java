/*
 * Live preview for the description card's ability text: when the bound EditText loses focus, the
 * card is rebuilt with that text and shown in the given ImageView, and gaining focus does nothing.
 * The rebuilt image is stored in activity.dialogBitmap and replaces whatever preview that field
 * held.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

final class AbilityFocusListener implements View.OnFocusChangeListener {
    final JojoCameraActivity activity;
    private final EditText editText;
    private final ImageView imageView;

    AbilityFocusListener(JojoCameraActivity mainActivity, EditText edittext, ImageView mainImageView) {
        this.activity = mainActivity;
        this.editText = edittext;
        this.imageView = mainImageView;
    }

    public final void onFocusChange(View arg0, boolean hasFocus) {
        if (!hasFocus) {
            Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
            this.activity.descriptionFilter.image = work;
            this.activity.descriptionFilter.abilityText = this.editText.getText().toString();
            // The true flag matches the build ApplyDescriptionClickListener does in editMode 1, so
            // this preview uses the same variant that mode applies.
            this.activity.dialogBitmap = this.activity.descriptionFilter.buildDescriptionImage(true);
            this.imageView.setImageBitmap(this.activity.dialogBitmap);
            this.imageView.invalidate();
        }
    }
}
