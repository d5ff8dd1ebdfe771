/*
 * Turns the label picked in a spinner into an index for the speech bubble's settings.layout and
 * re-renders the preview right away. The constructor receives the Japanese labels first and the
 * default labels second. The label is searched in the list chosen by the device locale.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import java.util.Locale;

final class BubbleWidthAlignSpinnerListener implements AdapterView.OnItemSelectedListener {
    final JojoCameraActivity activity;
    private final String[] itemsDefault;
    private final String[] itemsJpn;

    BubbleWidthAlignSpinnerListener(JojoCameraActivity mainActivity, String[] strArr, String[] strArr2) {
        this.activity = mainActivity;
        this.itemsJpn = strArr;
        this.itemsDefault = strArr2;
    }

    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selection = (String) ((Spinner) parent).getSelectedItem();
        int i;
        // Only a default locale equal to Locale.JAPAN, language ja with country JP, selects the
        // Japanese list. ja alone, or ja with another country, falls to the default list.
        if (Locale.JAPAN.equals(Locale.getDefault())) {
            // The matching label's index is stored; the first entry gives 0. The loop does not
            // stop early, so with duplicates the last match wins, and no match leaves layout
            // unchanged.
            for (i = 0; i < this.itemsJpn.length; i++) {
                if (selection.equals(this.itemsJpn[i])) {
                    this.activity.speechBubbleFilter.settings.layout = i;
                }
            }
        } else {
            for (i = 0; i < this.itemsDefault.length; i++) {
                if (selection.equals(this.itemsDefault[i])) {
                    this.activity.speechBubbleFilter.settings.layout = i;
                }
            }
        }
        // A new selection replaces the preview at once instead of waiting for a touch to end.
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
