package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the banner view. It loads as the
 * interstitial does, so every load fails with no fill.
 */
public class AdView extends View {

    private final InterstitialAd loader;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loader = new InterstitialAd(context);
    }

    public void setAdListener(AdListener adListener) {
        loader.setAdListener(adListener);
    }

    /**
     * Needs no ad size or unit id, unlike the SDK's AdView, which throws without them.
     */
    public void loadAd(AdRequest request) {
        loader.loadAd(request);
    }
}
