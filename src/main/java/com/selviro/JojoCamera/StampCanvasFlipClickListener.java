/*
 * On each click the current stamp's bitmap is replaced by BitmapUtils.flipHorizontal's result. The
 * screen is then invalidated so it redraws with the new bitmap.
 */
package com.selviro.JojoCamera;

import android.view.View;

final class StampCanvasFlipClickListener implements View.OnClickListener
{

    final JojoCameraActivity activity;

    StampCanvasFlipClickListener(JojoCameraActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        activity.screen.currentStamp.bitmap = BitmapUtils.flipHorizontal(activity.screen.currentStamp.bitmap);
        activity.screen.invalidate();
    }
}
