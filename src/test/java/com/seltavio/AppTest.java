package com.seltavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.seltavio.login.LoginActivity;
import com.seltavio.notification.firebase.MyFirebaseMessagingService;
import com.seltavio.stub.Store;
import com.seltavio.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's tests: the web service replacement runs in this JVM and the app reaches it
 * through the proxy settings; each test starts at the launcher as the user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    private static final AtomicInteger numbers = new AtomicInteger(100);

    @Before
    public void startServerAndToken() {
        // The host is Android: Retrofit then hands its callbacks to the main thread, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        synchronized (AppTest.class) {
            if (server == null) {
                server = StubServer.start(0);
                server.useAsProxy();
            }
        }
        server.cleartextRequests().clear();
        // Firebase's part: it hands the app its messaging token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("test-token");
    }

    /** The app's web service calls, pages and images all go over TLS. */
    @After
    public void nothingSentInCleartext() {
        assertEquals(Collections.emptyList(), server.cleartextRequests());
    }

    /** A mobile number no other test uses. */
    protected static String newMobile() {
        return "98" + (10000000 + numbers.incrementAndGet());
    }

    /**
     * A new verified boss, signed up through the free-trial endpoints the sign-up screen calls
     * (the OTP read from the server, as its log shows it). Password "boss-pass".
     */
    protected static String newBoss(String businessName) {
        String mobile = newMobile();
        post("customer_details_trial_user", "name_of_owner", "Owner of " + businessName,
                "business_name", businessName, "mobile", mobile, "email", mobile + "@mail.example",
                "address", "MG Road", "password", "boss-pass", "country_code", "91");
        post("verify_otp", "mobile", mobile, "otp", server.store().otp(mobile));
        return mobile;
    }

    /** A new team member of the boss, added through the endpoint the boss home calls. Password "team-pass". */
    protected static String newEmployee(String bossMobile, String name) {
        String mobile = newMobile();
        Map<String, Object> boss = server.store().findOne(Store.CUSTOMERS, "mobile", bossMobile);
        post("create_employee_by_customer", "customer_id", String.valueOf(boss.get("customer_id")),
                "company_id", String.valueOf(boss.get("company_id")), "name", name, "mobile", mobile,
                "email", mobile + "@mail.example", "password", "team-pass", "designation", "Sales",
                "address", "Park Street");
        return mobile;
    }

    /** The login screen, started from the launcher intent. */
    protected LoginActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.seltavio");
        return Robolectric.buildActivity(LoginActivity.class, launcher).setup().get();
    }

    /** Logs in through the login form and returns the home screen it opens. */
    protected Activity login(String mobile, String password) {
        LoginActivity login = launch();
        ((EditText) login.findViewById(R.id.edit_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.edit_pass)).setText(password);
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        login.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return next(login);
    }

    /** Starts the activity that {@code from} last started, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no activity was started", intent != null);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Calls an endpoint of the web service as another device would; returns the reply. */
    protected static String post(String endpoint, String... keysAndValues) {
        try {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < keysAndValues.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(keysAndValues[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    "https://api.example/webapi/EmproWebServices/" + endpoint).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
                return in.useDelimiter("\\A").hasNext() ? in.next() : "";
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the steps with the web service out of reach, as on a device that lost its connection. */
    protected static void offline(Runnable steps) {
        String port = System.getProperty("https.proxyPort");
        System.setProperty("https.proxyPort", "1");
        try {
            steps.run();
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }

    /** Closes a sheet at once, as the user does while a request is out, and lets the reply come in. */
    protected static void closeBeforeTheReply(DialogFragment sheet) {
        FragmentManager manager = sheet.getFragmentManager();
        sheet.dismiss();
        manager.executePendingTransactions();
        long end = System.currentTimeMillis() + 2000;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds (background tasks and server replies). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("timed out waiting");
    }
}
