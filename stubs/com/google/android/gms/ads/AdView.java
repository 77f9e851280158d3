// Stand-in for the ads service's banner view, which is not to be had here: it keeps the request it
// is handed and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /** The last request handed to loadAd(), or null before the first. */
    public AdRequest request;

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here; the real AdView keeps the size and unit id.
     */
    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad for the request; this stand-in only keeps it. */
    public void loadAd(AdRequest request) {
        this.request = request;
    }
}
