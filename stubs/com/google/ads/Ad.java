// Stand-in for the AdMob SDK's Ad interface: no ads are served here.
package com.google.ads;

public interface Ad {
    /** Stops the ad. */
    void stopLoading();

    /** Loads an ad for the request. */
    void loadAd(AdRequest request);
}
