/*
 * Applies the description card when its dialog's button is pressed. Nine EditText values are
 * copied into activity.descriptionFilter and the card is built. activity.editMode decides whether
 * the result goes on screen or into the edit layout. The filter, the dialog and the temporary
 * dialog bitmap are then released, in that order.
 */
package com.selviro.JojoCamera;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

final class ApplyDescriptionClickListener implements View.OnClickListener {
    final JojoCameraActivity activity;
    private final EditText authorText;
    private final EditText commentText;
    private final EditText dateText;
    private final EditText extraText;
    private final EditText locationText;
    private final EditText noteText;
    private final EditText subtitleText;
    private final EditText tagText;
    private final EditText titleText;

    /**
     * Arguments bind by position. The first to ninth feed standText, characterText,
     * destructiveText, speedText, rangeText, stayingText, preciseText, growthText and abilityText,
     * in that order, so swapping two arguments swaps those card fields.
     */
    ApplyDescriptionClickListener(JojoCameraActivity mainActivity, EditText edittext, EditText edittext2, EditText edittext3, EditText edittext4, EditText edittext5, EditText edittext6, EditText edittext7, EditText edittext8, EditText edittext9) {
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
    }

    public final void onClick(View arg0) {
        this.activity.descriptionDialog.cancel();
        // Every field is copied on each apply, so an emptied EditText sets its property to an
        // empty string instead of keeping the old value.
        this.activity.descriptionFilter.standText = this.titleText.getText().toString();
        this.activity.descriptionFilter.characterText = this.subtitleText.getText().toString();
        this.activity.descriptionFilter.destructiveText = this.authorText.getText().toString();
        this.activity.descriptionFilter.speedText = this.dateText.getText().toString();
        this.activity.descriptionFilter.rangeText = this.locationText.getText().toString();
        this.activity.descriptionFilter.stayingText = this.noteText.getText().toString();
        this.activity.descriptionFilter.preciseText = this.tagText.getText().toString();
        this.activity.descriptionFilter.growthText = this.commentText.getText().toString();
        this.activity.descriptionFilter.abilityText = this.extraText.getText().toString();
        // Modes other than 1 build with false and replace screen.baseBitmap, so the card becomes
        // part of the picture. Mode 1 builds with true, as AbilityFocusListener's preview does,
        // and passes the image on as currentBitmap.
        if (this.activity.editMode != 1) {
            Bitmap work = BitmapUtils.resizeBitmap(this.activity.screen.baseBitmap, this.activity.screen.baseBitmap.getWidth(), this.activity.screen.baseBitmap.getHeight());
            this.activity.dialogBitmap = this.activity.descriptionFilter.buildDescriptionImage(false);
            this.activity.screen.baseBitmap = this.activity.dialogBitmap;
            this.activity.screen.invalidate();
        } else {
            this.activity.dialogBitmap = this.activity.descriptionFilter.buildDescriptionImage(true);
            this.activity.currentBitmap = this.activity.dialogBitmap;
            int index;
            // The stamp index is captured before showEditLayout and restored after it. It is the
            // current stamp's resourceIndex when a stamp is set, otherwise the existing
            // stampIndex.
            if (this.activity.screen.currentStamp != null) {
                index = this.activity.screen.currentStamp.resourceIndex;
            } else {
                index = this.activity.screen.stampIndex;
            }
            this.activity.showEditLayout();
            this.activity.screen.stampIndex = index;
        }
        this.activity.descriptionFilter.release();
        // With descriptionFilter null, AbilityFocusListener, which dereferences it, must not fire
        // until a new filter is assigned.
        this.activity.descriptionFilter = null;
        this.activity.finishDescriptionDialog();
        this.activity.dialogBitmap = null;
        System.gc();
    }
}
