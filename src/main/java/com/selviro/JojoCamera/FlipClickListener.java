package com.selviro.JojoCamera;

import android.view.View;

final class FlipClickListener implements View.OnClickListener
{

    final JojoCameraActivity activity;

    FlipClickListener(JojoCameraActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // Replaces the overlay bitmap with a mirrored copy, and the redraw makes it visible.
        // Pressing twice restores it.
        activity.screen.overlay.bitmap = BitmapUtils.flipHorizontal(activity.screen.overlay.bitmap);
        activity.screen.invalidate();
    }
}
