// Stand-in for the AdMob SDK's ad listener (its obfuscated name): no ads are served here.
package com.google.ads;

public interface b {
    /** Called when an ad failed to arrive. */
    void a(a ad, d error);
}
