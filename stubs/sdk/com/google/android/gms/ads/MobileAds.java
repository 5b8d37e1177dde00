package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the Google Mobile Ads SDK (not served here): its start-up, which has nothing to
 * start without an ad network.
 */
public class MobileAds {

    public static void initialize(Context context, String applicationId) {
    }
}
