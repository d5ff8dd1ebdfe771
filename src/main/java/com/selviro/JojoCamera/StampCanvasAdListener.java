/*
 * Handles a failed ad load on the stamp canvas. It logs the error code, stops the ad, and starts a
 * new request at once, so every failure leads straight to another attempt.
 */
package com.selviro.JojoCamera;

import android.util.Log;

final class StampCanvasAdListener implements com.google.ads.AdListener {
    StampCanvasAdListener(JojoCameraActivity paramJojoCameraActivity) {
        this.activity = paramJojoCameraActivity;
    }

    public final void onFailedToReceiveAd(com.google.ads.Ad adview, com.google.ads.AdRequest.ErrorCode errorCode) {
        Log.d("AdMob", "Failed to receive an Ad.  Requesting a new one..." + errorCode);
        adview.stopLoading();
        adview.loadAd(new com.google.ads.AdRequest());
    }

    final JojoCameraActivity activity;
}
