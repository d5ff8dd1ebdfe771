/*
 * Runs when the clear dialog is confirmed: it removes every stamp from the screen, puts a fresh
 * resize of scaledBitmap back as currentBitmap, and disables every child of the stamp control
 * layout.
 */
package com.selviro.JojoCamera;

import android.content.DialogInterface;

final class ClearStampsDialogListener implements DialogInterface.OnClickListener {

    ClearStampsDialogListener(JojoCameraActivity jojoCameraActivity) {
        activity = jojoCameraActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // With no screen nothing happens at all, and the stamp controls keep their current enabled
        // state.
        if (this.activity.screen != null)
        {
            this.activity.screen.stamps.clear();
            // Edit mode 1 rebuilds the layout through showEditLayout; every other mode only swaps
            // the base bitmap in place.
            if (this.activity.editMode == 1)
            {
                // In editMode 1 the screen is rebuilt. The stamp index is saved before showEditLayout
                // and written back afterwards, so the selection survives the rebuild.
                this.activity.currentBitmap = BitmapUtils.resizeBitmap(this.activity.scaledBitmap, this.activity.scaledBitmap.getWidth(), this.activity.scaledBitmap.getHeight());
                // keep the current stamp selection across the screen re-initialisation
                int selectedStampIndex = this.activity.screen.currentStamp != null
                        ? this.activity.screen.currentStamp.resourceIndex
                        : this.activity.screen.stampIndex;
                this.activity.showEditLayout();
                this.activity.screen.stampIndex = selectedStampIndex;
            }
            else
            {
                this.activity.currentBitmap = BitmapUtils.resizeBitmap(this.activity.scaledBitmap, this.activity.scaledBitmap.getWidth(), this.activity.scaledBitmap.getHeight());
                // The existing screen is kept: its base now points at the new bitmap, and
                // invalidate makes it redraw the image without stamps.
                this.activity.screen.baseBitmap = this.activity.currentBitmap;
                this.activity.screen.invalidate();
            }
            if (this.activity.stampControlLayout != null)
            {
                // The controls are disabled because no stamp is left for them to act on;
                // getChildCount is read again on each pass.
                for (int childIndex = 0; childIndex < this.activity.stampControlLayout.getChildCount(); childIndex++)
                {
                    this.activity.stampControlLayout.getChildAt(childIndex).setEnabled(false);
                }
            }
        }
    }

    final JojoCameraActivity activity;
}
