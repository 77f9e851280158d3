// Stand-in for the ads service's banner size, which is not to be had here.
package com.google.android.gms.ads;

public class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
