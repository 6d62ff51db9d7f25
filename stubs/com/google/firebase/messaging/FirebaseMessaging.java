// Stand-in for Firebase Cloud Messaging, which no registry here serves: c() is the instance,
// g() asks for the push token, which never comes (no push service here).
package com.google.firebase.messaging;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging c() { return INSTANCE; }

    public void g() {
    }
}
