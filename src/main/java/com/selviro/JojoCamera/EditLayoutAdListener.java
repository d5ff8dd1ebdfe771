/*
 * When an ad fails to load, logs the error code, stops the ad view's loading and requests a fresh
 * ad, so every failure leads straight to another request.
 */
package com.selviro.JojoCamera;

import android.util.Log;

final class EditLayoutAdListener implements com.google.ads.AdListener {

    final JojoCameraActivity activity;

    EditLayoutAdListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onFailedToReceiveAd(com.google.ads.Ad adview, com.google.ads.AdRequest.ErrorCode errorCode) {
        Log.d("AdMob", (new StringBuilder("Failed to receive an Ad.  Requesting a new one...")).append(errorCode).toString());
        adview.stopLoading();
        adview.loadAd(new com.google.ads.AdRequest());
    }
}
