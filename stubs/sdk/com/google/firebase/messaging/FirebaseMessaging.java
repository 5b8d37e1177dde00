package com.google.firebase.messaging;

/**
 * Stand-in for Firebase Messaging (not served here): topic subscription, with no messaging
 * service to tell.
 */
public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
    }
}
