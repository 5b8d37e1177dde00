/*
 * Adapts the public AdListener to the IAdListener binder stub by forwarding each of the five ad
 * callbacks, arguments unchanged, to the listener given at construction.
 */
package com.google.android.gms.ads.internal;

/**
 * Passes each callback on to the wrapped listener.
 */
@qm
public final class AdListenerWrapper extends IAdListener.Stub {
    /**
     * Set once by the constructor; a null listener is accepted there and fails only at the first
     * callback.
     */
    private final com.google.android.gms.ads.AdListener adListener;

    public AdListenerWrapper(com.google.android.gms.ads.AdListener listener) {
        this.adListener = listener;
    }

    @Override
    public void onAdClosed() {
        this.adListener.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        this.adListener.onAdFailedToLoad(errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        this.adListener.onAdLeftApplication();
    }

    @Override
    public void onAdLoaded() {
        this.adListener.onAdLoaded();
    }

    @Override
    public void onAdOpened() {
        this.adListener.onAdOpened();
    }
}
