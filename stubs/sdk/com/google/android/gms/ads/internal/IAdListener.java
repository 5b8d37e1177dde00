package com.google.android.gms.ads.internal;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): Stub is the listener type that the
 * SDK speaks to and that AdListenerWrapper extends.
 */
public interface IAdListener {

    abstract class Stub {

        public abstract void onAdClosed();

        public abstract void onAdFailedToLoad(int errorCode);

        public abstract void onAdLeftApplication();

        public abstract void onAdLoaded();

        public abstract void onAdOpened();
    }
}
