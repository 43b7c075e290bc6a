package com.seltavio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection before a screen calls the web service.
 */
public class InternetStatus {
    private final ConnectivityManager connectivityManager;

    private InternetStatus(Context context) {
        connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static InternetStatus getInternetStatus(Context context) {
        return new InternetStatus(context);
    }

    /**
     * True when a network is connected or connecting, false when there is none.
     */
    public boolean getCheckInternet() {
        NetworkInfo info = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }
}
