/*
 * Maps the label chosen in a spinner to an index stored in the speech bubble's settings.flipped,
 * then re-renders the bubble and shows it at once. The constructor takes the Japanese labels first
 * and the default labels second.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Locale;

final class BubbleHeightAlignSpinnerListener implements AdapterView.OnItemSelectedListener {
    final JojoCameraActivity activity;
    private final String[] itemsDefault;
    private final String[] itemsJpn;

    BubbleHeightAlignSpinnerListener(JojoCameraActivity mainActivity, String[] strArr, String[] strArr2) {
        this.activity = mainActivity;
        this.itemsJpn = strArr;
        this.itemsDefault = strArr2;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The index comes from matching this label text against a list, not from the position
        // argument.
        String selection = (String) ((Spinner) parent).getSelectedItem();
        int i;
        // Only a default locale equal to Locale.JAPAN (ja, JP) uses the Japanese list. Any other,
        // including ja with another country, uses the default list.
        if (Locale.JAPAN.equals(Locale.getDefault())) {
            // The loop has no break, so with duplicate labels the last match wins. A label found
            // in neither list leaves flipped unchanged, and the second entry gives 1.
            for (i = 0; i < this.itemsJpn.length; i++) {
                if (selection.equals(this.itemsJpn[i])) {
                    this.activity.speechBubbleFilter.settings.flipped = i;
                }
            }
        } else {
            for (i = 0; i < this.itemsDefault.length; i++) {
                if (selection.equals(this.itemsDefault[i])) {
                    this.activity.speechBubbleFilter.settings.flipped = i;
                }
            }
        }
        // Unlike the seek bar listeners, this refreshes the preview image view immediately rather
        // than on release.
        Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
        this.activity.speechBubbleFilter.sourceBitmap = work;
        this.activity.speechBubbleFilter.settings.label = this.activity.fukidashiTextEdit.getText().toString();
        this.activity.dialogBitmap = this.activity.speechBubbleFilter.createBitmap(true);
        this.activity.fukidashiImageView.setImageBitmap(this.activity.dialogBitmap);
        this.activity.fukidashiImageView.invalidate();
    }

    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
