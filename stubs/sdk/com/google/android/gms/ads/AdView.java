package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the banner view. It loads as the
 * interstitial does, so every load fails with no fill.
 */
public class AdView extends View {

    private final g loader;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loader = new g(context);
    }

    public void setAdListener(a_2 adListener) {
        loader.a(adListener);
    }

    public void a(c_2 request) {
        loader.a(request);
    }
}
