package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Messaging (not served here): topic subscription, with no messaging
 * service to tell.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(String topic) {
    }
}
