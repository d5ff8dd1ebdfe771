// Stand-in for the AdMob SDK's error code (its obfuscated name): no ads are served here.
package com.google.ads;

public class d {
}
