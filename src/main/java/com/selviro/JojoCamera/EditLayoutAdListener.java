package com.selviro.JojoCamera;

import android.util.Log;

final class EditLayoutAdListener implements com.google.ads.b {

    final JojoCameraActivity activity;

    EditLayoutAdListener(JojoCameraActivity activity) {
        this.activity = activity;
    }

    public final void a(com.google.ads.a adview, com.google.ads.d errorCode) {
        Log.d("AdMob", (new StringBuilder("Failed to receive an Ad.  Requesting a new one...")).append(errorCode).toString());
        adview.a();
        adview.a(new com.google.ads.c());
    }
}
