// Stand-in for the AdMob SDK's AdRequest: no ads are served here.
package com.google.ads;

public class AdRequest extends c {
}
