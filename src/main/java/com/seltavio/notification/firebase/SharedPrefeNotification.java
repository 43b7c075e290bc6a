/*
 * Holds one instance per process that reads and writes the token in private preferences; the
 * messaging service saves it and callers read it back with getDeviceToken.
 */
package com.seltavio.notification.firebase;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the Firebase messaging token in the "ah_firebase" preferences ("regId"), where the login
 * screen reads it.
 */
public class SharedPrefeNotification {
    private static final String SHARED_PREF = "ah_firebase";
    private static final String KEY_TOKEN = "regId";
    private static SharedPrefeNotification mInstance;
    private final Context mCtx;

    private SharedPrefeNotification(Context context) {
        // Keeps the application context, never the activity or service passed in.
        mCtx = context.getApplicationContext();
    }

    public static synchronized SharedPrefeNotification getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefeNotification(context);
        }
        return mInstance;
    }

    public boolean saveDeviceToken(String token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        // commit writes synchronously and returns whether the write succeeded.
        return sharedPreferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF, Context.MODE_PRIVATE);
        // Null until a token has been saved.
        return sharedPreferences.getString(KEY_TOKEN, null);
    }
}
