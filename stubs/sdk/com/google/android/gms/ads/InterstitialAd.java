package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.internal.AdListenerWrapper;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the interstitial ad. There is no ad
 * network, so every load fails with no fill, reported later on the main thread to the listener
 * set by then, through the AdListenerWrapper that wraps it; nothing is ever shown.
 */
public class InterstitialAd {

    private AdListenerWrapper listener;

    public InterstitialAd(Context context) {
    }

    /** The ad unit id: there is no network to ask it of. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        listener = new AdListenerWrapper(adListener);
    }

    /**
     * Needs no ad unit id here; the SDK throws without one.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Shows the ad once loaded: no load ever succeeds, so nothing shows. */
    public void show() {
    }
}
