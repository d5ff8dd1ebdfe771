package com.selviro.JojoCamera;

import android.util.Log;

/**
 * When an ad fails to load, logs the error and requests a new ad.
 */
final class StampEditorAdListener implements com.google.ads.b
{
  StampEditorAdListener(JojoCameraActivity paramJojoCameraActivity){
      activity = paramJojoCameraActivity;
  }

  public final void a(com.google.ads.a paramAd, com.google.ads.d paramError)
  {
    Log.d("AdMob", "Failed to receive an Ad.  Requesting a new one..." + paramError);
    // Calls a() on the ad first, then sends a fresh request object.
    paramAd.a();
    paramAd.a(new com.google.ads.c());
  }

  final JojoCameraActivity activity;
}
