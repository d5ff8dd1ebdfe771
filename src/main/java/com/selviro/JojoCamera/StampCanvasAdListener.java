package com.selviro.JojoCamera;

import android.util.Log;

/**
 * When an ad fails to load, logs the error and immediately asks the same ad for a new one with a
 * fresh request object.
 */
final class StampCanvasAdListener implements com.google.ads.b {
    StampCanvasAdListener(JojoCameraActivity paramJojoCameraActivity) {
        this.activity = paramJojoCameraActivity;
    }

    public final void a(com.google.ads.a paramAd, com.google.ads.d paramError) {
        Log.d("AdMob", "Failed to receive an Ad.  Requesting a new one..." + paramError);
        paramAd.a();
        paramAd.a(new com.google.ads.c());
    }

    final JojoCameraActivity activity;
}
