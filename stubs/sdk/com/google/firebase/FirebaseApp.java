package com.google.firebase;

import android.content.Context;

/**
 * Stand-in for Firebase (not served here): the app's start-up, which has no service to reach.
 */
public class FirebaseApp {

    /**
     * Returns nothing here; Firebase's returns the app it set up.
     */
    public static void initializeApp(Context context) {
    }
}
