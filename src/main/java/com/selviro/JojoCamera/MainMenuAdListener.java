package com.selviro.JojoCamera;

import android.util.Log;

final class MainMenuAdListener implements com.google.ads.b {

    final JojoCameraActivity activity;

    MainMenuAdListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    /**
     * On a failed load, calls both ad methods on the same view every time, with no limit on
     * retries.
     */
    public final void a(com.google.ads.a adview, com.google.ads.d errorCode) {
        Log.d("AdMob", (new StringBuilder("Failed to receive an Ad.  Requesting a new one...")).append(errorCode).toString());
        // The two calls run in this order on each failure; this listener and MainMenuAdListener
        // behave identically.
        adview.a();
        adview.a(new com.google.ads.c());
    }
}
