/*
 * Registers itself as a static singleton on creation and turns a string into sentence case,
 * keeping the latest result in a field.
 */
package com.seltavio.utils;

import android.app.Application;
import android.util.Log;

public class ChangeStringCase extends Application {
    public static final String TAG = ChangeStringCase.class.getSimpleName();
    private static ChangeStringCase mInstance;
    String newSentanceCaseString;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this runs.
        mInstance = this;
    }

    public static synchronized ChangeStringCase getInstance() {
        return mInstance;
    }

    public String getConvertStringCase(String str) {
        try {
            // Fewer than two words makes the index below throw, which the empty catch ignores.
            String[] words = str.split("\\s+");
            String firstWord = words[0]; // 1st word
            String secondWord = words[1]; // 2nd word


            firstWord = firstWord.substring(0, 1).toUpperCase() + firstWord.substring(1).toLowerCase();
            secondWord = secondWord.substring(0, 1).toUpperCase() + secondWord.substring(1).toLowerCase();


            newSentanceCaseString = firstWord + " " + secondWord;
        } catch (Exception e) {

        }
        try {
            // Overwrites the two-word result, so "hELLO wORLD" becomes "Hello world". An empty
            // string throws here, so the field's previous value is returned.
            newSentanceCaseString = str.substring(0, 1).toUpperCase() + str.substring(1).toLowerCase();
            Log.e(TAG, "getConvertStringCase: EXCEPTION STRINGGG " + newSentanceCaseString);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return newSentanceCaseString;
    }

}
