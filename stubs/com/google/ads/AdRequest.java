// Stand-in for the AdMob SDK's AdRequest: no ads are served here.
package com.google.ads;

public class AdRequest {
    /** Why an ad failed to arrive; only printed. */
    public enum ErrorCode {
        /**
         * Only NO_FILL here; the SDK's enum has more codes.
         */
        NO_FILL
    }
}
