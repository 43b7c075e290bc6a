package com.seltavio.notification.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the messaging token that Firebase hands the app and stores it for the login screen.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SharedPrefeNotification.getInstance(getApplicationContext()).saveDeviceToken(token);
    }
}
