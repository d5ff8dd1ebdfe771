// Stand-in for the AdMob SDK's ad interface (its obfuscated name): no ads are served here.
package com.google.ads;

public interface a {
    /** Stops the ad. */
    void a();

    /** Loads an ad for the request. */
    void a(c request);
}
