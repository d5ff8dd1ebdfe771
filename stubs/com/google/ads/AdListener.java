// Stand-in for the AdMob SDK's AdListener: no ads are served here.
package com.google.ads;

public interface AdListener {
    /** Called when an ad failed to arrive. */
    void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error);
}
