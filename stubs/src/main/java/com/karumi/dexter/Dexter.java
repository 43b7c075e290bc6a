package com.karumi.dexter;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Dexter 5.x (com.karumi:dexter, not served by any registry here; 6.x needs AndroidX):
 * {@code Dexter.withActivity(a).withPermissions(...).withListener(l).withErrorListener(e).onSameThread().check()}.
 * It checks the permissions with Android's own calls; the missing ones are requested through a
 * headless fragment of the activity, whose result (the user's answer) is reported to the listener:
 * granted, denied, and permanently denied (denied with no rationale to show any more). A rationale
 * is offered first when Android says one should be shown. Callbacks come on the main thread.
 */
public final class Dexter {

    private static final String TAG = "com.karumi.dexter.request";

    private final Activity activity;
    private String[] permissions = new String[0];
    private MultiplePermissionsListener listener;
    private PermissionRequestErrorListener errorListener;

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    public Dexter withErrorListener(PermissionRequestErrorListener errorListener) {
        this.errorListener = errorListener;
        return this;
    }

    /**
     * Does nothing in this stub, unlike Dexter, where it makes the callbacks come on the thread
     * that called check; here they come from inside check itself or later on the main thread.
     */
    public Dexter onSameThread() {
        return this;
    }

    public void check() {
        if (permissions.length == 0) {
            error(DexterError.NO_PERMISSIONS_REQUESTED);
            return;
        }
        // The cast makes check throw a ClassCastException for an activity that is not a
        // FragmentActivity, while Dexter accepts any Activity.
        final FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG) != null) {
            error(DexterError.REQUEST_ONGOING);
            return;
        }
        final List<String> missing = new ArrayList<>();
        List<PermissionRequest> rationale = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, p)) {
                    rationale.add(new PermissionRequest(p));
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionsChecked(new MultiplePermissionsReport(permissions.length, 0, false));
            return;
        }
        PermissionToken token = new PermissionToken() {
            @Override
            public void continuePermissionRequest() {
                Request request = new Request();
                request.dexter = Dexter.this;
                fm.beginTransaction().add(request, TAG).commitNow();
                request.requestPermissions(missing.toArray(new String[0]), 1);
            }
        };
        if (rationale.isEmpty()) {
            token.continuePermissionRequest();
        } else {
            listener.onPermissionRationaleShouldBeShown(rationale, token);
        }
    }

    private void error(DexterError error) {
        if (errorListener != null) {
            errorListener.onError(error);
        }
    }

    private void answered(String[] asked, int[] results) {
        int granted = permissions.length - asked.length;
        int denied = 0;
        boolean permanently = false;
        for (int i = 0; i < asked.length; i++) {
            if (i < results.length && results[i] == PackageManager.PERMISSION_GRANTED) {
                granted++;
            } else {
                denied++;
                permanently |= !ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i]);
            }
        }
        listener.onPermissionsChecked(new MultiplePermissionsReport(granted, denied, permanently));
    }

    /** The headless fragment that asks Android and receives the user's answer. */
    public static class Request extends Fragment {
        Dexter dexter;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commitNowAllowingStateLoss();
            if (dexter != null) {
                dexter.answered(permissions, grantResults);
            }
        }
    }
}
