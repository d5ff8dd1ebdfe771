/*
 * When an ad fails to load, logs the error code and asks the same ad view for a new ad, so
 * failures are retried with no limit or delay.
 */
package com.selviro.JojoCamera;

import android.util.Log;

final class MainMenuAdListener implements com.google.ads.AdListener {

    final JojoCameraActivity activity;

    MainMenuAdListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void onFailedToReceiveAd(com.google.ads.Ad adview, com.google.ads.AdRequest.ErrorCode errorCode) {
        Log.d("AdMob", (new StringBuilder("Failed to receive an Ad.  Requesting a new one...")).append(errorCode).toString());
        // The two calls run in this order on each failure.
        adview.stopLoading();
        adview.loadAd(new com.google.ads.AdRequest());
    }
}
