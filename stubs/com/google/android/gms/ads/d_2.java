// Stand-in for the ads service's request builder, which is not to be had here.
package com.google.android.gms.ads;

public class d_2 {
    /** Builds the request; the stand-in's request carries nothing, so the builder serves as it. */
    public d_2 a() {
        return this;
    }
}
