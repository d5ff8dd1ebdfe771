/*
 * Retries ad loading in the stamp editor whenever a request fails, and logs the error code under
 * the AdMob tag. Each failure starts a new request immediately.
 */
package com.selviro.JojoCamera;

import android.util.Log;

final class StampEditorAdListener implements com.google.ads.AdListener
{
  StampEditorAdListener(JojoCameraActivity paramJojoCameraActivity){
      activity = paramJojoCameraActivity;
  }

  public final void onFailedToReceiveAd(com.google.ads.Ad adview, com.google.ads.AdRequest.ErrorCode errorCode)
  {
    Log.d("AdMob", "Failed to receive an Ad.  Requesting a new one..." + errorCode);
    // Stops the ad first, then loads it with a fresh request.
    adview.stopLoading();
    adview.loadAd(new com.google.ads.AdRequest());
  }

  final JojoCameraActivity activity;
}
