/*
 * Tests the login screen under Robolectric, starting each test from the app's launcher intent. The
 * tests check the form's widgets and defaults, the checks that run on submit, and the call
 * button's flow of permission, then confirm dialog, then call. The setup first hands the messaging
 * service a token. It then builds the activity through its whole lifecycle, so each test begins
 * with a resumed LoginActivity in the shared field.
 */
package com.seltavio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.seltavio.R;
import com.seltavio.notification.firebase.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void startAtLauncher() {
        // Firebase's part: it hands the app its messaging token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("test-token");
        // Resolving the launcher intent, instead of naming the class, checks that the manifest
        // makes LoginActivity the entry point. getLaunchIntentForPackage returns null when there
        // is none, so the next line would then fail.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.seltavio");
        assertEquals(LoginActivity.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the views exist before
        // any test looks them up.
        activity = Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    @Test
    public void showsTheLoginForm() {
        // Every control the form needs; a missing id fails the null check below.
        int[] ids = {R.id.edit_mobile, R.id.edit_pass, R.id.checkbox, R.id.submit, R.id.free_trial,
                R.id.skin_bt, R.id.forget, R.id.term, R.id.call};
        for (int id : ids) {
            assertNotNull(activity.findViewById(id));
        }
        // The country picker's default code, checked before anything is changed.
        assertEquals("91", ((CountryCodePicker) activity.findViewById(R.id.ccp)).getSelectedCountryCode());
        assertEquals("Terms and Conditions", ((TextView) activity.findViewById(R.id.term)).getText().toString());
    }

    @Test
    public void submitWithoutTermsTicked() {
        // The terms box is left unticked, so submit stops at the terms toast even though both
        // fields hold values that would pass.
        type("9876543210", "secret");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Check Terms and Conditions", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fieldChecks() {
        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        EditText mobile = activity.findViewById(R.id.edit_mobile);
        EditText pass = activity.findViewById(R.id.edit_pass);

        // Each submit reports one field's error: first an empty mobile, then a seven-digit one,
        // then an empty password with a ten-digit mobile.
        type("", "secret");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Enter mobile number", String.valueOf(mobile.getError()));

        type("1234567", "secret");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Please enter valid mobile number", String.valueOf(mobile.getError()));

        type("9876543210", "");
        activity.findViewById(R.id.submit).performClick();
        assertEquals("Enter password", String.valueOf(pass.getError()));
    }

    @Test
    public void callAsksPermissionThenCalls() {
        // The first click only requests CALL_PHONE; no call intent is started yet.
        activity.findViewById(R.id.call).performClick();
        assertEquals(Manifest.permission.CALL_PHONE,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // The host's part: the user grants the permission.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Request code 200 and a granted result are passed in directly, as the system would pass
        // them after the prompt. The activity then shows a confirm dialog rather than calling at
        // once.
        activity.onRequestPermissionsResult(200, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Call  +91 90000 00000",
                ((TextView) dialog.findViewById(R.id.txt_logout)).getText().toString());
        // Confirming starts an ACTION_CALL intent whose tel: data carries the same number the
        // dialog text shows.
        dialog.findViewById(R.id.sign_out_1).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel: +91 90000 00000", call.getData().toString());
    }

    /**
     * Sets both fields at once; an empty string clears a field, which fieldChecks relies on.
     */
    private void type(String mobile, String password) {
        ((EditText) activity.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.edit_pass)).setText(password);
    }
}
