// Stand-in for the AdMob SDK's ad request (its obfuscated name): no ads are served here.
package com.google.ads;

public class c {
}
