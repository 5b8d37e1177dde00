package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.b.ic;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the interstitial ad. There is no ad
 * network, so every load fails with no fill, reported later on the main thread to the listener
 * set by then, through the ic that wraps it; nothing is ever shown.
 */
public class g {

    public static final int ERROR_CODE_NO_FILL = 3;

    private ic listener;

    public g(Context context) {
    }

    /** The ad unit id: there is no network to ask it of. */
    public void a(String adUnitId) {
    }

    public void a(a_2 adListener) {
        listener = new ic(adListener);
    }

    public void a(c_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Shows the ad once loaded: no load ever succeeds, so nothing shows. */
    public void a() {
    }
}
