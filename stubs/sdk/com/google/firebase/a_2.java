package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase (not served here): the app's start-up, which has no service to reach.
 */
public class a_2 {

    public static void a(Context context) {
    }
}
