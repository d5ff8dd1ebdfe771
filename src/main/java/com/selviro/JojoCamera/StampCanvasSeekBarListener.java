/*
 * Applies seek bar progress to the current stamp according to screen.stampMode. Mode 0 sets
 * rotation, mode 1 sets scale and turns isPinching on, mode 2 sets the paint alpha, and any other
 * mode changes nothing. Every progress change turns showStamp on and redraws; the end of a touch
 * drag turns showStamp and isPinching off.
 */
package com.selviro.JojoCamera;

import android.util.Log;
import android.widget.SeekBar;

final class StampCanvasSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
  StampCanvasSeekBarListener(JojoCameraActivity paramJojoCameraActivity){
      activity = paramJojoCameraActivity;
  }

  
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    Log.d("onProgressChanged()", new StringBuilder(String.valueOf(String.valueOf(progress))).append(", ").append(String.valueOf(fromUser)).toString());
    Log.d("onProgressChanged()：seekBar.getProgress()",new StringBuilder(String.valueOf(String.valueOf(seekBar.getProgress()))).append(", ").append(String.valueOf(fromUser)).toString());
    switch(this.activity.screen.stampMode){
      case 0:
        // Rotation is capped at 360 with no lower clamp. Progress 400 moves the bar to 360, and
        // that change is reported again through this method.
        int rotation = 360;
        if(seekBar.getProgress() > 360)
          seekBar.setProgress(360);
        else
          rotation = seekBar.getProgress();
        this.activity.screen.currentStamp.rotation = rotation;
      break;

      case 1:
          int i = 0;
          if(seekBar.getProgress() < 10){
              i = 10;
              seekBar.setProgress(10);
          }else if(seekBar.getProgress() > 200){
              i = 200;
              seekBar.setProgress(200);
          }else{
              i = seekBar.getProgress();
          }
          // Progress is held to 10..200 and divided by 100. For example, 5 gives 0.1, 150 gives
          // 1.5 and 250 gives 2.0.
          this.activity.screen.currentStamp.scale = i / 100.0F;
          this.activity.screen.isPinching = true;
        break;
      case 2:
          // Alpha starts at 10, so the low branch keeps that value. The result always lies in
          // 10..255: 3 gives 10 and 300 gives 255.
          int alpha = 10;
          if(seekBar.getProgress() < 10){
              seekBar.setProgress(10);
          }else if(seekBar.getProgress() > 255){
              seekBar.setProgress(255);
              alpha = 255;
          }else{
              alpha = seekBar.getProgress();
          }
          this.activity.screen.currentStamp.paint.setAlpha(alpha);
      break;

      default:
        break;
    }
    this.activity.screen.showStamp = true;
    this.activity.screen.invalidate();
  }

  public final void onStartTrackingTouch(SeekBar seekBar) {
    Log.d("onStartTrackingTouch()", String.valueOf(seekBar.getProgress()));
  }

  public final void onStopTrackingTouch(SeekBar seekBar) {
    Log.d("onStopTrackingTouch()", String.valueOf(seekBar.getProgress()));
    // Clears the flags that onProgressChanged set during the drag.
    this.activity.screen.showStamp = false;
    this.activity.screen.isPinching = false;
  }

    final JojoCameraActivity activity;
}
