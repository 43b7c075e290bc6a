/*
 * Keeps one process-wide helper that saves and reads a single employee id string in a private
 * preferences file.
 */
package com.seltavio.Employee.attendance;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreId {

    // Stores the employee id in shared preferences.
    private static final String TAG_EMP = "tagemp";
    private static final String SHARED_ID = "emp_id";

    private static SharePreId mInstance;
    /**
     * Static, so the context from the first getInstance call is held for the life of the process.
     */
    private static Context mCtx;

    private SharePreId(Context context) {
        mCtx = context;
    }

    /**
     * Later calls return the first instance and ignore their context; synchronized stops two
     * threads creating separate instances.
     */
    public static synchronized SharePreId getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharePreId(context);
        }
        return mInstance;
    }

    public boolean saveEmpId(String emp_id) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_ID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_EMP, emp_id);
        // apply writes in the background, so the returned true reports no write result.
        editor.apply();
        return true;
    }

    public String getGetEmpId() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_ID, Context.MODE_PRIVATE);
        // Returns null until saveEmpId has run.
        return sharedPreferences.getString(TAG_EMP, null);
    }


}
