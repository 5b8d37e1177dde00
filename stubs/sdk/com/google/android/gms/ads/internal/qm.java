package com.google.android.gms.ads.internal;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): the marker annotation on its classes.
 */
public @interface qm {
}
