/*
 * Runs whole login journeys against the server the AppTest base exposes. A boss signs up through
 * the free-trial screen and its OTP check. Boss, employee and demo logins are then checked by the
 * home screen they open and the shared preferences they leave behind. Other tests cover a refused
 * password, the forgotten-password form, and the terms screen handing the typed fields back.
 * signUpBoss is the shared first step: it returns the new mobile so a test can log in with it or
 * look up its rows in the store.
 */
package com.seltavio.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.R;
import com.seltavio.Terms_and_Conditions;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

public class LoginJobsTest extends AppTest {

    /** Signs a new boss up through the free-trial screen and verifies the OTP. */
    private String signUpBoss(String mobile) {
        // Each screen is taken from the one before it, so the free-trial activity is the one the
        // login screen started.
        LoginActivity login = launch();
        login.findViewById(R.id.free_trial).performClick();
        FreeTrialActivity trial = next(login);
        set(trial, R.id.edit_owner, "Asha Rao");
        set(trial, R.id.edit_business, "Rao Traders");
        set(trial, R.id.edit_mobile, mobile);
        set(trial, R.id.edit_email, "asha@rao.example");
        set(trial, R.id.edit_address, "MG Road");
        set(trial, R.id.edit_pass, "boss-pass");
        trial.findViewById(R.id.submit).performClick();
        // The OTP row only becomes visible after the sign-up request is answered, so the test
        // waits instead of asserting at once.
        waitFor(() -> trial.findViewById(R.id.otp_lin).getVisibility() == View.VISIBLE);

        set(trial, R.id.edit_otp, "0000");
        trial.findViewById(R.id.verify).performClick();
        waitFor(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // Resending comes before the stored OTP is read, so the code typed next is the one current
        // after the resend.
        trial.findViewById(R.id.resend).performClick();
        waitFor(() -> "OTP sent again".equals(ShadowToast.getTextOfLatestToast()));
        // The SMS's part: the OTP the server printed.
        set(trial, R.id.edit_otp, server.store().otp(mobile));
        trial.findViewById(R.id.verify).performClick();
        // A correct OTP finishes the trial screen, and the next started activity must be
        // LoginActivity, where the new boss logs in.
        waitFor(trial::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(trial).getNextStartedActivity().getComponent().getClassName());
        return mobile;
    }

    @Test
    public void freeTrialBossLogsIn() {
        String mobile = signUpBoss(newMobile());
        Activity home = login(mobile, "boss-pass");
        assertTrue(home instanceof Home_page);

        // The boss login is checked through four preference files: the business name, a login key
        // of 1, the boss role and the stored company data.
        SharedPreferences prefs = home.getSharedPreferences("Login", Context.MODE_PRIVATE);
        assertEquals("Rao Traders", prefs.getString("business_name", null));
        assertEquals("1", home.getSharedPreferences("Login_Key", 0).getString("key", null));
        assertEquals("boss", home.getSharedPreferences("Boss_key", 0).getString("key_boss", null));
        assertTrue(home.getSharedPreferences("CREATE_COMPANY", 0).getString("CompanyData", "").contains("Rao Traders"));
        // With a token stored, the login sends it on.
        assertEquals("test-token", server.store().findOne(Store.CUSTOMERS, "mobile", mobile).get("token"));
    }

    @Test
    public void employeeLogsIn() {
        String boss = signUpBoss(newMobile());
        // The new boss's customer row supplies the customer_id that the employee is created under.
        Map<String, Object> owner = server.store().findOne(Store.CUSTOMERS, "mobile", boss);
        String mobile = newMobile();
        // The endpoint the boss home's add-member form calls.
        post("create_employee_by_customer", "customer_id", (String) owner.get("customer_id"),
                "name", "Ravi Kumar", "mobile", mobile, "password", "team-pass", "designation", "Sales");

        // The same login form, given the employee's mobile and password, must open
        // Team_Home_page_new rather than Home_page.
        Activity home = login(mobile, "team-pass");
        assertTrue(home instanceof Team_Home_page_new);
        SharedPreferences prefs = home.getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        assertEquals("Ravi Kumar", prefs.getString("name", null));
        // For the employee login, the DBID file records the account type as team.
        assertEquals("team", home.getSharedPreferences("DBID", 0).getString("type", null));
    }

    @Test
    public void wrongPasswordIsRefused() {
        LoginActivity login = launch();
        set(login, R.id.edit_mobile, Store.DEMO_MOBILE);
        set(login, R.id.edit_pass, "wrong");
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        // The terms box was ticked above, so the click gets past the local checks and reaches the
        // server with a wrong password.
        login.findViewById(R.id.submit).performClick();
        waitFor(() -> "Invalid mobile number or password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login starts no activity and leaves the login screen open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void demoButtonLogsInAsDemoBoss() {
        LoginActivity login = launch();
        // The demo button needs no typed fields; the home it opens holds the store's demo mobile.
        login.findViewById(R.id.skin_bt).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = next(login);
        assertTrue(home instanceof Home_page);
        // Alongside the demo mobile, a demoStatus of 1 is what sets this session apart from a
        // normal boss login in these checks.
        assertEquals(Store.DEMO_MOBILE, home.getSharedPreferences("Login", 0).getString("mobile", null));
        assertEquals("1", home.getSharedPreferences("Login", 0).getString("demoStatus", null));
    }

    @Test
    public void forgotPassword() {
        String mobile = signUpBoss(newMobile());
        LoginActivity login = launch();
        login.findViewById(R.id.forget).performClick();
        ForgetPassword forget = next(login);

        // An empty mobile is caught before any request, so the toast is checked at once with no
        // wait.
        forget.findViewById(R.id.submit_btn).performClick();
        assertEquals("Phone number field is empty", ShadowToast.getTextOfLatestToast());

        set(forget, R.id.text_mobile, mobile);
        forget.findViewById(R.id.submit_btn).performClick();
        // The wait is on the next started activity, since the success toast and the return to
        // login only come after the reply.
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals("A new password has been sent to your mobile number", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void termsShownAndFieldsHandedBack() {
        // Stores the terms text before launch, so the terms screen has known content to load.
        server.store().setText(Store.TERMS, "<p>Pay on time.</p>");
        LoginActivity login = launch();
        set(login, R.id.edit_mobile, "9876543210");
        set(login, R.id.edit_pass, "secret");
        login.findViewById(R.id.term).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        // The started intent is built into a real activity by hand, since Robolectric only records
        // it.
        Terms_and_Conditions terms = Robolectric.buildActivity(Terms_and_Conditions.class, started).setup().get();
        TextView text = terms.findViewById(R.id.tearm_con);
        waitFor(() -> text.getText().toString().contains("Pay on time."));

        // Leaving with back sets result code 1 and a result intent carrying the typed fields.
        terms.onBackPressed();
        assertEquals(1, shadowOf(terms).getResultCode());
        Intent result = shadowOf(terms).getResultIntent();
        set(login, R.id.edit_mobile, "");
        set(login, R.id.edit_pass, "");
        // The fields were cleared first, so getting the values back proves they came from the
        // result intent and were not just kept by the views.
        shadowOf(login).receiveResult(started, shadowOf(terms).getResultCode(), result);
        assertEquals("9876543210", ((EditText) login.findViewById(R.id.edit_mobile)).getText().toString());
        assertEquals("secret", ((EditText) login.findViewById(R.id.edit_pass)).getText().toString());
    }

    /**
     * Meant only for EditText ids; any other view type fails the cast.
     */
    private static void set(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
