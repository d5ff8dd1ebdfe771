/*
 * Maps seek bar progress onto the current stamp according to screen.stampMode. Mode 0 sets
 * rotation, mode 1 sets scale and marks the screen as pinching, mode 2 sets the paint alpha, and
 * other modes change nothing. After any progress change the stamp is shown and the screen redraws;
 * when the touch drag ends, both flags are cleared again.
 */
package com.selviro.JojoCamera;

import android.util.Log;
import android.widget.SeekBar;

final class StampEditorSeekBarListener
    implements SeekBar.OnSeekBarChangeListener
{
    final JojoCameraActivity activity;

    StampEditorSeekBarListener(JojoCameraActivity activity)
    {
        this.activity = activity;

    }

    public final void onProgressChanged(SeekBar seekBar, int paramInt, boolean paramBoolean)
    {
        Log.d("onProgressChanged()", new StringBuilder(String.valueOf(String.valueOf(paramInt))).append(", ").append(String.valueOf(paramBoolean)).toString());
        Log.d("onProgressChanged()：seekBar.getProgress()", new StringBuilder(String.valueOf(String.valueOf(seekBar.getProgress()))).append(", ").append(String.valueOf(paramBoolean)).toString());
        // The mode decides how the same progress value is read. Progress 120 means 120 degrees in
        // mode 0, a scale of 1.2 in mode 1, and alpha 120 in mode 2.
        switch (this.activity.screen.stampMode)
        {
            case 0:
            {
                // There is a 360 ceiling and no floor. Progress above 360 snaps the bar back, and
                // SeekBar reports that change through this method again.
                int j = 360;
                if (seekBar.getProgress() > 360)
                    seekBar.setProgress(360);
                else
                    j = seekBar.getProgress();
                this.activity.screen.currentStamp.rotation = j;
                break;
            }
            case 1:
            {
                int i;
                if (seekBar.getProgress() < 10)
                {
                    seekBar.setProgress(10);
                    i = 10;
                }
                else if (seekBar.getProgress() > 200)
                {
                    seekBar.setProgress(200);
                    i = 200;
                }
                else
                {
                    i = seekBar.getProgress();
                }
                // Progress is clamped to 10..200 before dividing by 100. For example, 0 gives 0.1
                // and 300 gives 2.0.
                this.activity.screen.currentStamp.scale = (i / 100.0F);
                this.activity.screen.isPinching = true;
                break;
            }
            case 2:
            {
                // The initial value of 10 serves as the low clamp. Alpha therefore stays within
                // 10..255, so progress 0 still gives a faint stamp at alpha 10.
                int i = 10;
                if (seekBar.getProgress() < 10)
                {
                    seekBar.setProgress(10);
                }
                else if (seekBar.getProgress() > 255)
                {
                    seekBar.setProgress(255);
                    i = 255;
                }
                else
                {
                    i = seekBar.getProgress();
                }
                this.activity.screen.currentStamp.paint.setAlpha(i);
                break;
            }
            default:
                break;
        }
        // Set on every change whatever the mode, so the stamp stays visible while dragging.
        this.activity.screen.showStamp = true;
        this.activity.screen.invalidate();
    }


    public final void onStartTrackingTouch(SeekBar paramSeekBar)
    {
        Log.d("onStartTrackingTouch()", String.valueOf(paramSeekBar.getProgress()));
    }

    public final void onStopTrackingTouch(SeekBar paramSeekBar)
    {
        Log.d("onStopTrackingTouch()", String.valueOf(paramSeekBar.getProgress()));
        // Resets both flags once the touch drag ends.
        this.activity.screen.showStamp = false;
        this.activity.screen.isPinching = false;
    }
}
