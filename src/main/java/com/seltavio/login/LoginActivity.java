/*
 * Sign-in screen that takes a country code, mobile number, password and a terms checkbox, and
 * posts them as form-encoded fields to a login endpoint from a background AsyncTask. The JSON
 * reply is parsed on the main thread. When status is "1", the "user_type" field in "data" picks a
 * branch: "t" stores an employee session across several SharedPreferences files and opens the team
 * home screen, while "b" stores an owner session and opens Home_page. Any other status shows the
 * server's message. A second task posts a fixed demo account through the same parsing. onCreate
 * clears "Boss_key" first, so on this screen the "key_boss" role marker is written again only
 * after a successful login.
 */
package com.seltavio.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.hbb20.CountryCodePicker;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.Employee.navigation_emp.Team_Home_page_new;
import com.seltavio.GPSTracker;
import com.seltavio.R;
import com.seltavio.Terms_and_Conditions;
import com.seltavio.inter_face.BaseUrl;
import com.seltavio.notification.firebase.SharedPrefeNotification;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts all listeners and both login tasks. The tasks read the input fields of this activity from
 * their background thread, so login() must fill those fields before a task starts.
 */
public class LoginActivity extends AppCompatActivity implements BaseUrl, BaseUrl_emp {
    Button submit, free_trial;
    Button skin_bt;
    Button subscribe;
    GPSTracker gps;
    ImageView imageInfo;
    LinearLayout boss_lin, team_lin;
    RadioButton Boss, Employee;
    /**
     * Copied from the text fields by login() or by the terms link, then read by
     * Customer_login.doInBackground; they must be set before that task is executed.
     */
    String get_pass, get_mobile;
    EditText edit_mobile, edit_pass;
    /**
     * Sent to the terms screen as the "type" extra, which is handed back as "type_back" to choose
     * the radio button.
     */
    String get_emp = "Boss";
    String result;
    String result2;
    /**
     * Shared progress dialog: each task's onPreExecute replaces it with a new one and its
     * onPostExecute dismisses it, so two tasks running at once would leave the first dialog
     * unreferenced.
     */
    ProgressDialog pd;
    /**
     * The submit button sets this marker before calling login(); login() runs its checks only when
     * the value equals "btnClicked".
     */
    String btnClicked = "";
    CheckBox checkbox;
    String TAG = LoginActivity.class.getSimpleName();
    View login_lin;
    boolean network;
    TextView forget_text, term, call;
    CountryCodePicker edit_countryCode;
    /**
     * Country code from the picker, captured in login() and sent as the "country_code" field.
     */
    String country_code;
    TextInputLayout txtInputLayout;
    /**
     * Device token loaded in onCreate and sent as the "token" field by both login tasks; onCreate
     * stops early when it is null, so the tasks never start with a null token from this screen.
     */
    public static String GCM_TOKEN;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    FirebaseAnalytics firebaseAnalytics;
    String get_contact_mob_one;
    public static final String SHOWCASE_ID_ONE = "100";
    /**
     * Request code passed to every CALL_PHONE runtime request and matched in
     * onRequestPermissionsResult.
     */
    private static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT_CALL = 200;
    /**
     * Request code used when the app settings screen is opened; onActivityResult here handles only
     * request code 101, so returning from settings starts nothing.
     */
    private final static int REQUEST_PERMISSION_SETTING_CALL = 102;
    /**
     * Call confirmation dialog, kept in a field so its button listeners can dismiss it.
     */
    Dialog dialog;
    private static final int REQUEST_PERMISSIONS_REQUEST_CODE_CONTACt = 100;
    private boolean alreadgotpermission = false;
    /**
     * Number that the call dialog shows and dials.
     */
    String CALL_NO = "+91 90000 00000";
    /**
     * "permissionStatus" preferences; the boolean stored under the CALL_PHONE permission name
     * records that the permission has been requested at least once.
     */
    private SharedPreferences permissionStatus_call;
    /**
     * Set when the user is sent to the settings screen to grant the permission.
     */
    private boolean sentToSettings = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);


        submit = findViewById(R.id.submit);
        free_trial = findViewById(R.id.free_trial);
        skin_bt = findViewById(R.id.skin_bt);
        edit_countryCode = findViewById(R.id.ccp);
        forget_text = findViewById(R.id.forget);
        forget_text.setPaintFlags(forget_text.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        term = findViewById(R.id.term);
        call = findViewById(R.id.call);
        Boss = findViewById(R.id.boss);
        Employee = findViewById(R.id.Employee);
        checkbox = findViewById(R.id.checkbox);
        boss_lin = findViewById(R.id.boss_lin);
        team_lin = findViewById(R.id.team_lin);
        login_lin = findViewById(R.id.login_lin);
        edit_pass = findViewById(R.id.edit_pass);
        edit_mobile = findViewById(R.id.edit_mobile);
        txtInputLayout = findViewById(R.id.txtinput_password);
        gps = new GPSTracker(LoginActivity.this);
        // commit() writes synchronously, so the role marker from an earlier session is already
        // gone before any login task can write a new one.
        SharedPreferences sharedPref = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPref.edit();
        editor1.clear().commit();

        permissionStatus_call = getSharedPreferences("permissionStatus", MODE_PRIVATE);
        //Getting GCM Token
        GCM_TOKEN = SharedPrefeNotification.getInstance(getApplicationContext()).getDeviceToken();
        Log.d(TAG, "TOKEN FIREBASE: " + GCM_TOKEN);

        // With no stored device token the method returns here, before any click listener below is
        // attached, so the buttons do nothing on this pass and the toast asks the user to open the
        // screen again.
        if (GCM_TOKEN == null) {
            Toast.makeText(getApplicationContext(), "Please again open", Toast.LENGTH_SHORT).show();
            return;
        }

        // Handles two action strings: "registrationComplete" subscribes to the "global" topic and
        // logs the stored registration id, and "pushNotification" toasts the "message" extra.
        // getAction() must be non-null, or equals() throws.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // gcm successfully registered
                    // now subscribe to `global` topic to receive app wide notifications
                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                    displayFirebaseRegId();

                } else if (intent.getAction().equals("pushNotification")) {
                    // new push notification is received

                    String message = intent.getStringExtra("message");

                    Toast.makeText(getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
                }
            }
        };

        // Logs the registration id that is stored at start-up; the log shows null if none has been
        // saved yet.
        displayFirebaseRegId();

        // Opens the free trial screen and finishes this one, so back does not return here.
        free_trial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, FreeTrialActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
        skin_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the fixed-account login directly, without the checkbox, field validation
                // or connectivity check that the submit path applies.
                new LoginActivity.Customer_login_skip_btn().execute();

            }
        });
        // Underlines the link through HTML markup, because a plain setText would not carry the
        // underline.
        term.setText(Html.fromHtml("<u>Terms and Conditions</u>"));
        term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                get_mobile = edit_mobile.getText().toString();
                get_pass = edit_pass.getText().toString();
                // With both fields filled, the terms screen is opened for result with request code
                // 101 and receives mobile, password and role, so onActivityResult can restore them
                // afterwards. With either field empty it is opened without extras and without a
                // result.
                if (!(get_mobile.equals("")) && !(get_pass.equals(""))) {
                    Intent intent = new Intent(LoginActivity.this, Terms_and_Conditions.class);
                    intent.putExtra("mobile", get_mobile);
                    intent.putExtra("pass", get_pass);
                    intent.putExtra("type", get_emp);
                    startActivityForResult(intent, 101);

                } else {
                    Intent intent = new Intent(LoginActivity.this, Terms_and_Conditions.class);
                    startActivity(intent);
                }


            }
        });
        forget_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes this screen, so the reset flow does not return here on back.
                Intent intent = new Intent(LoginActivity.this, ForgetPassword.class);
                startActivity(intent);
                finish();
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before login() because login() checks this marker before it validates
                // anything.
                btnClicked = "btnClicked";
                // With no connected active network only a snackbar is shown and no request is
                // made.
                network = isConnectingToInternet(LoginActivity.this);
                if (network == true) {
                    login();
                } else {

                    Snackbar.make(login_lin, "No Internet", Snackbar.LENGTH_LONG).show();
                }

            }
        });
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the call link goes through the permission flow; the dialog opens
                // only once CALL_PHONE is granted.
                checkRuntimePermission();


            }
        });

        edit_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Turns the visibility toggle back on after login() has turned it off while
                // flagging an empty password.
                txtInputLayout.setPasswordVisibilityToggleEnabled(true);

            }
        });


    }

    /**
     * Four outcomes: if granted, the call dialog opens; if a rationale should be shown, a dialog
     * offers to request again; if the stored flag shows an earlier request, a dialog offers the
     * settings screen; otherwise the permission is requested directly. For example, the first tap
     * has no rationale and no flag, so it requests directly and sets the flag. After a denial with
     * "don't ask again", the next tap has no rationale but does have the flag, so it offers
     * settings.
     */
    private void checkRuntimePermission() {
        if (ActivityCompat.checkSelfPermission(LoginActivity.this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                    Manifest.permission.CALL_PHONE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(LoginActivity.this);
                alertBuilder.setTitle("Need Call Permission");
                alertBuilder.setMessage("This app needs call permission.");
                alertBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        ActivityCompat.requestPermissions(LoginActivity.this,
                                new String[]{Manifest.permission.CALL_PHONE},
                                EXTERNAL_STORAGE_PERMISSION_CONSTANT_CALL);
                    }
                });
                alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                alertBuilder.show();
            } else if (permissionStatus_call.getBoolean(Manifest.permission.CALL_PHONE, false)) {
                //Previously Permission Request was cancelled with 'Dont Ask Again',
                // Redirect to Settings after showing Information about why you need the permission
                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                builder.setTitle("Need Storage Permission");
                builder.setMessage("This app needs storage permission.");
                builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        sentToSettings = true;
                        // Opens this app's details page in system settings, built from a "package"
                        // URI with this app's package name, where the user can grant the
                        // permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        intent.setData(uri);
                        startActivityForResult(intent, REQUEST_PERMISSION_SETTING_CALL);
                        Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG).show();

                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.show();

            } else {


                // First request, or a request after the flag was cleared: the system prompt is
                // shown directly.
                ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.CALL_PHONE}, EXTERNAL_STORAGE_PERMISSION_CONSTANT_CALL);
            }

            // Recorded on each branch where the permission is not granted, so a later tap with no
            // rationale can be told apart from the very first request.
            SharedPreferences.Editor editor = permissionStatus_call.edit();
            editor.putBoolean(Manifest.permission.CALL_PHONE, true);
            editor.commit();
        } else {
            //You already have the permission, just go ahead.
            proceedAfterPermission();
        }
    }

    /**
     * Runs only once CALL_PHONE is granted, from either the initial check or the permission
     * result.
     */
    private void proceedAfterPermission() {
        //We've got the permission, now we can proceed further
        AlertDialogFoCall(CALL_NO);


    }

    /**
     * Only the CALL_PHONE request code is handled. grantResults can be empty when the request is
     * interrupted, so the length check comes before index 0 is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == EXTERNAL_STORAGE_PERMISSION_CONSTANT_CALL) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //The call permission is granted, continue
                proceedAfterPermission();
            } else {
                // A denial that still allows a rationale offers another request. A denial without
                // one, as after "don't ask again", only shows a toast.
                if (ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this,
                        Manifest.permission.CALL_PHONE)) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(LoginActivity.this);
                    alertDialog.setTitle("Need Storage Permission");
                    alertDialog.setMessage("This app needs storage permission");
                    alertDialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            ActivityCompat.requestPermissions(LoginActivity.this,
                                    new String[]{Manifest.permission.CALL_PHONE},
                                    EXTERNAL_STORAGE_PERMISSION_CONSTANT_CALL);
                        }
                    });
                    alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alertDialog.show();
                } else {
                    Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG).show();

                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Default back handling followed by finish(), so this screen is removed from the back
        // stack.
        super.onBackPressed();

        finish();
    }

    /**
     * Reads "regId" from the "ah_firebase" preferences and only logs it; the value is null when
     * nothing has been stored.
     */
    private void displayFirebaseRegId() {
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);
        String regId = pref.getString("regId", null);

        Log.e(TAG, "Firebase reg id: " + regId);
    }


    /**
     * Builds a cancelable custom dialog that shows the number. The close and "no" buttons both
     * dismiss it, and the confirm button places the call.
     */
    private void AlertDialogFoCall(final String contactno) {
        dialog = new Dialog(LoginActivity.this, R.style.CustomDialog);
        dialog.setContentView(R.layout.call_confirmation_popup);
        dialog.setCancelable(true);

        final Button close = dialog.findViewById(R.id.close);
        final Button sign_out_1 = dialog.findViewById(R.id.sign_out_1);
        final TextView txt_logout = dialog.findViewById(R.id.txt_logout);
        final Button btnNo = dialog.findViewById(R.id.no);
        txt_logout.setText("Call  " + contactno);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sign_out_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permission is checked again at click time because it can be revoked while
                // the dialog is open; if it is missing, the click returns and the dialog stays
                // open without calling.
                Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + contactno));
                if (ActivityCompat.checkSelfPermission(getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(in);
                dialog.dismiss();


            }
        });


        dialog.show();
    }


    /**
     * Checks run in a fixed order, and only the first failure is shown: terms checkbox, then
     * button marker, then empty mobile, then a mobile of 7 characters or fewer, then an empty
     * password. For example, "1234567" is rejected as invalid, and "12345678" passes this check.
     * The values are stored in fields here because the login task reads those fields on its
     * background thread.
     */
    void login() {

        if (checkbox.isChecked()) {
            if (btnClicked.equals("btnClicked")) {
                get_mobile = edit_mobile.getText().toString();
                get_pass = edit_pass.getText().toString();
                country_code = edit_countryCode.getSelectedCountryCode();
                if (get_mobile.isEmpty()) {
                    edit_mobile.setError("Enter mobile number");
                    edit_mobile.requestFocus();


                } else if (get_mobile.length() <=7 ) {
                    edit_mobile.setError("Please enter valid mobile number");
                    edit_mobile.requestFocus();

                } else if (get_pass.isEmpty()) {
                    edit_pass.setError("Enter password");
                    edit_pass.requestFocus();
                    // Turns the toggle off while the error is shown; the password field's click
                    // listener turns it back on.
                    txtInputLayout.setPasswordVisibilityToggleEnabled(false);

                } else {
                    // Starts the network login only after every check has passed.
                    new Customer_login().execute();
                }


            }
        } else {
            TastyToast.makeText(LoginActivity.this,"Check Terms and Conditions",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only the terms screen's request with result code 1 is handled. data must be non-null and
        // must carry "type_back", or this throws.
        if (requestCode == 101) {
            if (resultCode == 1) {
                edit_mobile.setText(data.getStringExtra("mobile_back"));
                edit_pass.setText(data.getStringExtra("pass_back"));
                // Any role other than "Boss" selects the Employee radio button.
                if (data.getStringExtra("type_back").equals("Boss")) {
                    Boss.setChecked(true);
                    Employee.setChecked(false);
                } else {
                    Boss.setChecked(false);
                    Employee.setChecked(true);
                }

            }
        }

    }

    /**
     * Joins the object's keys and values as key=value pairs separated by "&", each side
     * URL-encoded as UTF-8 with the value taken from toString(). For example, the key "mobile"
     * with the value "98 76" becomes "mobile=98+76", and two pairs give "k1=v1&k2=v2". An empty
     * object gives an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {


        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));

        }
        return result.toString();
    }

    /**
     * Returns false when there is no active network, for which getActiveNetworkInfo returns null,
     * and also when the active network exists but is not connected.
     */
    public boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Real-credential login. onPreExecute shows a blocking dialog on the main thread,
     * doInBackground posts the form and returns the raw body or an empty string, and onPostExecute
     * parses it and writes the session before leaving this screen.
     */
    class Customer_login extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
            // dismisses it on every outcome.
            pd = new ProgressDialog(LoginActivity.this);

            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Starts empty so a failed request returns "". The parse in onPostExecute then throws
            // and the user sees the failure toast.
            result = "";
            try {

                URL url = new URL("https://app.example/webapi/EmproWebServices/customer_login");


                // Form fields sent to the endpoint; getPostDataString turns this object into the
                // request body.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("mobile", get_mobile);
                jsonObject2.put("password", get_pass);
                jsonObject2.put("token", GCM_TOKEN);
                jsonObject2.put("device_type", "a");
                jsonObject2.put("country_code", country_code);

                // The analytics login event is logged before the connection is opened, so it is
                // recorded even when the request later fails.
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, (get_mobile));
                params.putString(FirebaseAnalytics.Param.ITEM_BRAND, "android");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, params);
                // openConnection does not contact the server; the connection is made when the
                // output stream is requested below.
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Log.e("url", "" + url);
                // the request body holds the password, so only the mobile number is logged
                Log.d(TAG, "doInBackground: mobile=" + get_mobile);

                // The form body is written as UTF-8 and the streams are closed before the response
                // code is read, which completes the request.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(jsonObject2));
                writer.flush();
                writer.close();
                os.close();

                // Only an HTTP 200 body is read. readLine strips line breaks, so a multi-line JSON
                // reply is joined into one line, which still parses.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    in.close();
                } else {
                    // Any non-200 status gives an empty result, which onPostExecute reports as a
                    // failed login.
                    result = "";
                    Log.d(TAG, "doInBackgroundwt_result" + result);

                }
                conn.disconnect();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            return result;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            // Dismissed first so the progress dialog closes whether the parse below succeeds or
            // throws.
            pd.dismiss();
            super.onPostExecute(result);

            Log.e(TAG, "Login Activity " + result);
            try {

                // An empty string or non-JSON body throws here and goes to the catch, which shows
                // the failure toast.
                JSONObject jsonObject = new JSONObject(result);
                // Left empty; it is passed to Home_page as the "COMPANY_BEANS" extra.
                ArrayList<Parcelable> comapny_beans = new ArrayList<>();

                // getString coerces a numeric status to text, so both "1" and 1 count as success.
                // A missing "status" or "message" key throws to the catch.
                String result_code = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (result_code.equals("1")) {
                    // Only "t" and "b" are handled; any other user_type leaves the user on this
                    // screen with no message.
                    JSONObject job1 = jsonObject.getJSONObject("data");

                    String user_type = job1.getString("user_type");
                    if (user_type.equals("t")) {

                        // The role marker is committed before any profile field is read. If a key
                        // below is missing, getString throws, and this write is the only one
                        // already saved when the catch shows the failure toast.
                        SharedPreferences sharedPref05 = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref05.edit();
                        editor9.putString("key_boss", "team");
                        editor9.commit();

                        Log.e("USER TYPEEE EMP REACHED STRT", "onPostExecute: " + user_type);
                        String emp_id = job1.getString("emp_id");
                        String Customer_id = job1.getString("customer_id");
                        String name = job1.getString("name");
                        String address = job1.getString("address");
                        String mobile = job1.getString("mobile");
                        String email = job1.getString("email");
                        String mobile_imei_no = job1.getString("mobile_imei_no");
                        String designation = job1.getString("designation");
                        String image = job1.getString("image");
                        String site_logo = job1.getString("site_logo");
                        String business_name = job1.getString("business_name");
                        String company_id = job1.getString("company_id");

                        // Employee session: "key" "2" in Login_Key, the full profile in
                        // Employee_Login, and the ids copied into Login, COMPANY_LOGIN and DBID,
                        // where the owner branch writes other values.
                        SharedPreferences sharedPref = getSharedPreferences("Login_Key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPref.edit();
                        editor1.putString("key", "2");
                        editor1.commit();
                        SharedPreferences sharedPref1 = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref1.edit();
                        editor.putString("Customer_id", Customer_id);
                        editor.putString("company_id", company_id);
                        editor.putString("emp_id", emp_id);
                        editor.putString("name", name);
                        editor.putString("address", address);
                        editor.putString("mobile", mobile);
                        editor.putString("email", email);
                        editor.putString("mobile_imei_no", mobile_imei_no);
                        editor.putString("designation", designation);
                        editor.putString("Login_key_emp", "2");

                        // Each "%20" in the stored name becomes a space before the uploads base
                        // URL is prepended; for example, "a%20b.jpg" is stored as that base
                        // followed by "a b.jpg".
                        editor.putString("image", "https://app.example/webapi/uploads/" + image.replaceAll("%20", " "));
                        editor.putString("site_logo", "https://app.example/webapi/uploads/" + site_logo.replaceAll("%20", " "));
                        editor.putString("business_name", business_name);
                        editor.commit();

                        SharedPreferences sharedPref3 = getSharedPreferences("Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor4 = sharedPref3.edit();
                        editor4.putString("emp_id", emp_id);
                        editor4.putString("company_id", company_id);
                        editor4.commit();
                        SharedPreferences sharedPref2 = getSharedPreferences("COMPANY_LOGIN", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = sharedPref2.edit();
                        editor3.putString("emp_id", emp_id);
                        editor3.putString("company_id", company_id);
                        editor3.commit();

                        TastyToast.makeText(getApplicationContext(), "" + message, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        // startActivity and finish() only queue the screen change, so the DBID
                        // writes after them still finish in this callback before the team home
                        // screen starts.
                        Intent intent = new Intent(LoginActivity.this, Team_Home_page_new.class);
                        startActivity(intent);
                        finish();
                        SharedPreferences sharedPref3M = getSharedPreferences("DBID", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorM = sharedPref3M.edit();
                        editorM.putString("Customer_id", Customer_id);
                        editorM.putString("company_id", company_id);
                        editorM.putString("emp_id", emp_id);
                        editorM.putString("type", "team");
                        editorM.commit();

                    } else if (user_type.equals("b")) {
                        // Owner branch: role marker "boss", the SWITCH_EMP marker, the companies
                        // array, "key" "1" in Login_Key, the owner profile in Login, ids in DBID,
                        // a mirror in Employee_Login and the default company.
                        SharedPreferences sharedPref05 = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref05.edit();
                        editor9.putString("key_boss", "boss");
                        editor9.commit();

                        SharedPreferences sharedPref_switch = getSharedPreferences("SWITCH_EMP", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor_switch = sharedPref_switch.edit();
                        editor_switch.putString("SWITCH_EMP", "SWITCH_BOSS");
                        editor_switch.commit();


                        String Customer_id = job1.getString("customer_id");
                        String uid = job1.getString("uid");
                        String salesman_id = job1.getString("salesman_id");
                        String business_name = job1.getString("business_name");
                        String name_of_onwer = job1.getString("name_of_owner");
                        String mobile = job1.getString("mobile");
                        String email = job1.getString("email");
                        String address = job1.getString("address");
                        String number_of_emp = job1.getString("number_of_emp");
                        String amount = job1.getString("amount");
                        String remark = job1.getString("remark");
                        String record_create_date = job1.getString("record_create_date");
                        String package_id = job1.getString("package_id");
                        String emp_id = job1.getString("emp_id");
                        String site_logo = job1.getString("site_logo");
                        String image = job1.getString("image");
                        String company_id = job1.getString("company_id");

                        // createCompanyArray

                        JSONArray createCompanyArray = job1.getJSONArray("companies");
                        // The "companies" array is stored as its JSON text, so code reading
                        // "CompanyData" must parse it again. A reply without the array throws to
                        // the catch after the markers above have been committed.
                        SharedPreferences createCompanyPref = getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor4 = createCompanyPref.edit();
                        editor4.putString("CompanyData", "" + createCompanyArray.toString());
                        editor4.commit();


                        SharedPreferences sharedPref = getSharedPreferences("Login_Key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPref.edit();
                        editor1.putString("key", "1");
                        editor1.commit();
                        SharedPreferences sharedPref2 = getSharedPreferences("Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref2.edit();
                        editor.putString("customer_id", Customer_id);
                        editor.putString("company_id", company_id);
                        editor.putString("uid", uid);
                        editor.putString("salesman_id", salesman_id);
                        editor.putString("business_name", business_name);
                        editor.putString("name_of_owner", name_of_onwer);
                        editor.putString("email", email);
                        editor.putString("mobile", mobile);
                        editor.putString("address", address);
                        editor.putString("number_of_emp", number_of_emp);
                        editor.putString("amount", amount);
                        editor.putString("remark", remark);
                        editor.putString("record_create_date", record_create_date);
                        editor.putString("package_id", package_id);
                        editor.putString("emp_id", emp_id);
                        editor.putString("Login_key", "1");
                        editor.putString("site_logo", "https://app.example/webapi/uploads/" + site_logo.replaceAll("%20", " "));
                        editor.putString("boss_profile_image", "https://app.example/webapi/uploads/" + image.replaceAll("%20", " "));

                        editor.commit();

                        // Unlike the employee branch, DBID gets no company_id here; the company is
                        // stored separately in DEFAULT_COMPANY below.
                        SharedPreferences sharedPref3 = getSharedPreferences("DBID", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = sharedPref3.edit();
                        editor3.putString("Customer_id", Customer_id);
                        editor3.putString("emp_id", emp_id);
                        editor3.putString("type", "boss");
                        editor3.commit();


                        // The owner is also written into Employee_Login under the owner's name,
                        // with empty email and designation and "Login_key_emp" "2", so screens
                        // that read that file find a profile.
                        SharedPreferences sharedPref1 = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor3L = sharedPref1.edit();
                        editor3L.putString("Customer_id", Customer_id);
                        editor3L.putString("emp_id", emp_id);
                        editor3L.putString("name", name_of_onwer);
                        editor3L.putString("address", address);
                        editor3L.putString("mobile", mobile);
                        editor3L.putString("email", "");
                        editor3L.putString("designation", "");
                        editor3L.putString("Login_key_emp", "2");
                        editor3L.putString("image", "https://app.example/webapi/uploads/" + image.replaceAll("%20", " "));
                        editor3L.putString("site_logo", "https://app.example/webapi/uploads/" + site_logo.replaceAll("%20", " "));
                        editor3L.putString("business_name", business_name);
                        editor3L.commit();

                        // Pairs the login reply's company id with its business name as the default
                        // company.
                        SharedPreferences sharedPref4 = getSharedPreferences("DEFAULT_COMPANY", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor4L = sharedPref4.edit();
                        editor4L.putString("company_id", company_id);
                        editor4L.putString("business_name", business_name);
                        editor4L.commit();
                        TastyToast.makeText(getApplicationContext(), "" + message, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                        Intent intent = new Intent(LoginActivity.this, Home_page.class);
                        intent.putParcelableArrayListExtra("COMPANY_BEANS", comapny_beans);
                        startActivity(intent);
                        finish();
                    }


                } else {
                    // Any status other than "1" shows the server's message and leaves the user on
                    // this screen.
                    TastyToast.makeText(LoginActivity.this, message, TastyToast.LENGTH_SHORT, TastyToast.INFO).show();

                }

            } catch (Exception e) {
                // Every parse or missing-key failure above ends here with a generic toast; writes
                // committed before the failure stay in place.
                Log.e("Erroror login", "" + e);
                TastyToast.makeText(LoginActivity.this, "Login failed, please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }


        }
    }

    /**
     * Fixed-account login with the same request and parsing as Customer_login. It differs in its
     * fixed credentials and country code, its analytics event, the "Demo View" toast, the
     * demo_status value saved in the owner branch, and a second toast on failure.
     */
    class Customer_login_skip_btn extends AsyncTask<String, Void, String> {
        String result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();


            pd = new ProgressDialog(LoginActivity.this);

            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Reset so a failed request returns "", which makes onPostExecute show the failure
            // toast.
            result = "";
            try {

                URL url = new URL("https://app.example/webapi/EmproWebServices/customer_login");


                // Credentials and country code are constants here instead of the input fields, so
                // this task works even with empty fields.
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("mobile", "9000000001");
                jsonObject2.put("password", "DEMO_PASSWORD");
                jsonObject2.put("token", GCM_TOKEN);
                jsonObject2.put("device_type", "a");
                jsonObject2.put("country_code", "91");

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                Log.e("url", "" + url);
                // the request body holds the password, so only the mobile number is logged
                Log.d(TAG, "doInBackground: mobile=" + jsonObject2.optString("mobile"));

                // Unlike the real login, this analytics event is logged after the connection
                // object is created and uses the plain "login" event name with fixed ids.
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.ITEM_ID,"DEMOID");
                params.putString(FirebaseAnalytics.Param.ITEM_NAME, "9000000001");
                firebaseAnalytics.logEvent("login",params);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(jsonObject2));
                writer.flush();
                writer.close();
                os.close();

                // As in Customer_login, only an HTTP 200 body is read; any other status leaves the
                // result empty.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    in.close();
                } else {
                    result = "";
                    Log.d(TAG, "doInBackgroundwt_result" + result);

                }
                conn.disconnect();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            return result;
        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing so the dialog closes on every outcome.
            pd.dismiss();
            super.onPostExecute(result);

            Log.e(TAG, "Login Activity " + result);
            try {

                // An empty or non-JSON reply throws and goes to the failure toast in the catch.
                JSONObject jsonObject = new JSONObject(result);
                ArrayList<Parcelable> comapny_beans = new ArrayList<>();

                String result_code = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Status is compared as text after getString's coercion, as in the real login
                // task.
                if (result_code.equals("1")) {
                    JSONObject job1 = jsonObject.getJSONObject("data");

                    String user_type = job1.getString("user_type");
                    Log.e("USER TYPEEE", "onPostExecute: " + user_type);
                    // Same employee session writes as the real login, with an extra log of the
                    // company id.
                    if (user_type.equals("t")) {

                        // Committed before the profile fields are read, so a missing field leaves
                        // only this marker written.
                        SharedPreferences sharedPref05 = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref05.edit();
                        editor9.putString("key_boss", "team");
                        editor9.commit();

                        Log.e("USER TYPEEE EMP REACHED STRT", "onPostExecute: " + user_type);
                        String emp_id = job1.getString("emp_id");
                        String Customer_id = job1.getString("customer_id");
                        String name = job1.getString("name");
                        String address = job1.getString("address");
                        String mobile = job1.getString("mobile");
                        String email = job1.getString("email");
                        String mobile_imei_no = job1.getString("mobile_imei_no");
                        String designation = job1.getString("designation");
                        String image = job1.getString("image");
                        String site_logo = job1.getString("site_logo");
                        String business_name = job1.getString("business_name");
                        String company_id = job1.getString("company_id");

                        Log.e(TAG, "onPostExecute: company ID " + company_id);

                        SharedPreferences sharedPref = getSharedPreferences("Login_Key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPref.edit();
                        editor1.putString("key", "2");
                        editor1.commit();
                        SharedPreferences sharedPref1 = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref1.edit();
                        editor.putString("Customer_id", Customer_id);
                        editor.putString("company_id", company_id);
                        editor.putString("emp_id", emp_id);
                        editor.putString("name", name);
                        editor.putString("address", address);
                        editor.putString("mobile", mobile);
                        editor.putString("email", email);
                        editor.putString("mobile_imei_no", mobile_imei_no);
                        editor.putString("designation", designation);
                        editor.putString("Login_key_emp", "2");

                        editor.putString("image", "https://app.example/webapi/uploads/" + image.replaceAll("%20", " "));
                        editor.putString("site_logo", "https://app.example/webapi/uploads/" + site_logo.replaceAll("%20", " "));
                        editor.putString("business_name", business_name);
                        editor.commit();

                        SharedPreferences sharedPref3 = getSharedPreferences("Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor4 = sharedPref3.edit();
                        editor4.putString("emp_id", emp_id);
                        editor4.putString("company_id", company_id);
                        editor4.commit();
                        SharedPreferences sharedPref2 = getSharedPreferences("COMPANY_LOGIN", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = sharedPref2.edit();
                        editor3.putString("emp_id", emp_id);
                        editor3.putString("company_id", company_id);
                        editor3.commit();


                        // Fixed "Demo View" text instead of the server message.
                        TastyToast.makeText(getApplicationContext(), "Demo View" , TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                        Intent intent = new Intent(LoginActivity.this, Team_Home_page_new.class);
                        startActivity(intent);
                        finish();
                        // These writes still run in this callback after the screen change has been
                        // queued.
                        SharedPreferences sharedPref3M = getSharedPreferences("DBID", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editorM = sharedPref3M.edit();
                        editorM.putString("Customer_id", Customer_id);
                        editorM.putString("company_id", company_id);
                        editorM.putString("emp_id", emp_id);
                        editorM.putString("type", "team");
                        editorM.commit();

                    } else if (user_type.equals("b")) {
                        // Same owner session writes as the real login, plus the demo status stored
                        // in Login.
                        SharedPreferences sharedPref05 = getSharedPreferences("Boss_key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref05.edit();
                        editor9.putString("key_boss", "boss");
                        editor9.commit();

                        SharedPreferences sharedPref_switch = getSharedPreferences("SWITCH_EMP", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor_switch = sharedPref_switch.edit();
                        editor_switch.putString("SWITCH_EMP", "SWITCH_BOSS");
                        editor_switch.commit();


                        String Customer_id = job1.getString("customer_id");
                        String uid = job1.getString("uid");
                        String salesman_id = job1.getString("salesman_id");
                        String business_name = job1.getString("business_name");
                        String name_of_onwer = job1.getString("name_of_owner");
                        String mobile = job1.getString("mobile");
                        String email = job1.getString("email");
                        String address = job1.getString("address");
                        String number_of_emp = job1.getString("number_of_emp");
                        String amount = job1.getString("amount");
                        String remark = job1.getString("remark");
                        String record_create_date = job1.getString("record_create_date");
                        String package_id = job1.getString("package_id");
                        String emp_id = job1.getString("emp_id");
                        String site_logo = job1.getString("site_logo");
                        String image = job1.getString("image");
                        String company_id = job1.getString("company_id");
                        // Required in this branch, so a reply without "demo_status" falls to the
                        // catch even if every other field is present.
                        String demo_status = job1.getString("demo_status");

                        Log.d(TAG, "onPostExecute: demo_login" + demo_status);
                        // createCompanyArray

                        JSONArray createCompanyArray = job1.getJSONArray("companies");
                        SharedPreferences createCompanyPref = getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor4 = createCompanyPref.edit();
                        editor4.putString("CompanyData", "" + createCompanyArray.toString());
                        editor4.commit();


                        SharedPreferences sharedPref = getSharedPreferences("Login_Key", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor1 = sharedPref.edit();
                        editor1.putString("key", "1");
                        editor1.commit();
                        SharedPreferences sharedPref2 = getSharedPreferences("Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref2.edit();
                        editor.putString("customer_id", Customer_id);
                        editor.putString("company_id", company_id);
                        editor.putString("uid", uid);
                        editor.putString("salesman_id", salesman_id);
                        editor.putString("business_name", business_name);
                        editor.putString("name_of_owner", name_of_onwer);
                        editor.putString("email", email);
                        editor.putString("mobile", mobile);
                        editor.putString("address", address);
                        editor.putString("number_of_emp", number_of_emp);
                        editor.putString("amount", amount);
                        editor.putString("remark", remark);
                        editor.putString("record_create_date", record_create_date);
                        editor.putString("package_id", package_id);
                        editor.putString("emp_id", emp_id);
                        editor.putString("Login_key", "1");
                        // Stored under "demoStatus" in the Login preferences; the real login does
                        // not write this key.
                        editor.putString("demoStatus", demo_status);
                        editor.putString("site_logo", "https://app.example/webapi/uploads/" + site_logo.replaceAll("%20", " "));
                        editor.putString("boss_profile_image", "https://app.example/webapi/uploads/" + image.replaceAll("%20", " "));

                        editor.commit();

                        SharedPreferences sharedPref3 = getSharedPreferences("DBID", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor3 = sharedPref3.edit();
                        editor3.putString("Customer_id", Customer_id);
                        editor3.putString("emp_id", emp_id);
                        editor3.putString("type", "boss");
                        editor3.commit();


                        // Mirrors the owner into Employee_Login, as the real login does.
                        SharedPreferences sharedPref1 = getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor3L = sharedPref1.edit();
                        editor3L.putString("Customer_id", Customer_id);
                        editor3L.putString("emp_id", emp_id);
                        editor3L.putString("name", name_of_onwer);
                        editor3L.putString("address", address);
                        editor3L.putString("mobile", mobile);
                        editor3L.putString("email", "");
                        editor3L.putString("designation", "");
                        editor3L.putString("Login_key_emp", "2");
                        editor3L.putString("image", "https://app.example/webapi/uploads/" + image.replaceAll("%20", " "));
                        editor3L.putString("site_logo", "https://app.example/webapi/uploads/" + site_logo.replaceAll("%20", " "));
                        editor3L.putString("business_name", business_name);
                        editor3L.commit();

                        SharedPreferences sharedPref4 = getSharedPreferences("DEFAULT_COMPANY", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor4L = sharedPref4.edit();
                        editor4L.putString("company_id", company_id);
                        editor4L.putString("business_name", business_name);
                        editor4L.commit();
                        TastyToast.makeText(getApplicationContext(), "Demo View" , TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

                        // Passes the empty company list, as the real login does.
                        Intent intent = new Intent(LoginActivity.this, Home_page.class);
                        intent.putParcelableArrayListExtra("COMPANY_BEANS", comapny_beans);
                        startActivity(intent);
                        finish();
                    }


                } else {
                    // A failure status is shown twice here, once as a plain toast and once as a
                    // TastyToast.
                    Toast.makeText(LoginActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    TastyToast.makeText(LoginActivity.this, message, TastyToast.LENGTH_SHORT, TastyToast.INFO).show();

                }

            } catch (Exception e) {
                // Parse or missing-key failures end with the generic failure toast; writes
                // committed earlier are kept.
                Log.e("Erroror login", "" + e);
                TastyToast.makeText(LoginActivity.this, "Login failed, please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }


        }
    }

}
