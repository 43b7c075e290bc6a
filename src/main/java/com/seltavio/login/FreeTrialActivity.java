/*
 * Runs the trial sign-up in two stages on one screen: Submit validates the form and posts it, a
 * success swaps the sign-up panel for the OTP panel, and Verify posts the OTP with the mobile
 * number saved at the last Submit press. Each request goes through Trial_task, which posts
 * form-encoded fields in the background. In onPostExecute it uses the endpoint it was given and
 * the reply's status to decide whether to show the error, open the OTP panel or return to login.
 * Resend posts the same number again.
 */
package com.seltavio.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hbb20.CountryCodePicker;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Free trial: a new business owner signs up, receives an OTP by SMS and verifies it, then logs in.
 */
public class FreeTrialActivity extends AppCompatActivity implements BaseUrl {
    String TAG = FreeTrialActivity.class.getSimpleName();
    EditText edit_owner, edit_business, edit_mobile, edit_email, edit_address, edit_pass, edit_otp;
    CountryCodePicker ccp;
    Button submit, verify;
    TextView resend, login;
    LinearLayout signup_lin, otp_lin;
    ProgressDialog pd;
    /**
     * Set at the start of every Submit press, even when validation then fails. Verify and Resend
     * send whatever it holds, so before any Submit they send an empty number.
     */
    String mobile = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_trial);

        edit_owner = findViewById(R.id.edit_owner);
        edit_business = findViewById(R.id.edit_business);
        edit_mobile = findViewById(R.id.edit_mobile);
        edit_email = findViewById(R.id.edit_email);
        edit_address = findViewById(R.id.edit_address);
        edit_pass = findViewById(R.id.edit_pass);
        edit_otp = findViewById(R.id.edit_otp);
        ccp = findViewById(R.id.ccp);
        submit = findViewById(R.id.submit);
        verify = findViewById(R.id.verify);
        resend = findViewById(R.id.resend);
        login = findViewById(R.id.login);
        signup_lin = findViewById(R.id.signup_lin);
        otp_lin = findViewById(R.id.otp_lin);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mobile = edit_mobile.getText().toString().trim();
                // Fields are checked in order and only the first problem is flagged; email and
                // address may be left empty.
                if (edit_owner.getText().toString().trim().equals("")) {
                    edit_owner.setError("Enter your name");
                } else if (edit_business.getText().toString().trim().equals("")) {
                    edit_business.setError("Enter business name");
                } else if (mobile.length() <= 7) {
                    edit_mobile.setError("Please enter valid mobile number");
                } else if (edit_pass.getText().toString().equals("")) {
                    edit_pass.setError("Enter password");
                } else {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("name_of_owner", edit_owner.getText().toString().trim());
                        params.put("business_name", edit_business.getText().toString().trim());
                        params.put("mobile", mobile);
                        params.put("email", edit_email.getText().toString().trim());
                        params.put("address", edit_address.getText().toString().trim());
                        params.put("password", edit_pass.getText().toString());
                        // The picker's code goes as a separate field; the mobile number is sent
                        // without it.
                        params.put("country_code", ccp.getSelectedCountryCode());
                        new Trial_task(URL_REQUEST_SMS, params).execute();
                    } catch (Exception e) {
                        Log.e(TAG, "" + e);
                    }
                }
            }
        });
        verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edit_otp.getText().toString().trim().equals("")) {
                    edit_otp.setError("Enter OTP");
                    return;
                }
                try {
                    JSONObject params = new JSONObject();
                    params.put("mobile", mobile);
                    params.put("otp", edit_otp.getText().toString().trim());
                    new Trial_task(URL_VERIFY_OTP, params).execute();
                } catch (Exception e) {
                    Log.e(TAG, "" + e);
                }
            }
        });
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    JSONObject params = new JSONObject();
                    params.put("mobile", mobile);
                    // Its reply takes the success branch of onPostExecute too, which leaves the
                    // OTP panel showing.
                    new Trial_task(resent_otp, params).execute();
                } catch (Exception e) {
                    Log.e(TAG, "" + e);
                }
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back always leads to a fresh login screen and closes this one, and the Login link uses
        // the same path.
        startActivity(new Intent(FreeTrialActivity.this, LoginActivity.class));
        finish();
    }

    /**
     * Carries the endpoint both for the request URL and for choosing what onPostExecute does with
     * a successful reply; the execute() arguments are not used.
     */
    class Trial_task extends AsyncTask<String, Void, String> {
        String endpoint;
        JSONObject params;

        Trial_task(String endpoint, JSONObject params) {
            this.endpoint = endpoint;
            this.params = params;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new dialog replaces the shared pd field each run; it cannot be cancelled, so the
            // user waits until onPostExecute dismisses it.
            pd = new ProgressDialog(FreeTrialActivity.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                URL url = new URL(URLS + endpoint);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15 seconds; a timeout, like any other
                // failure here, is logged and leaves the result empty.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));
                writer.flush();
                writer.close();
                os.close();

                // Only a 200 reply body is read; any other status also returns an empty string.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    in.close();
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e(TAG, "" + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pd.dismiss();
            try {
                // An empty or non-JSON result, or a reply without status or message, throws here
                // and ends in the generic error toast.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Status must be the string 1; any other value shows the server's message as an
                // error and keeps the current panel.
                if (!status.equals("1")) {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                } else if (endpoint.equals(URL_VERIFY_OTP)) {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    startActivity(new Intent(FreeTrialActivity.this, LoginActivity.class));
                    finish();
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    signup_lin.setVisibility(View.GONE);
                    otp_lin.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                Log.e(TAG, "" + e);
                TastyToast.makeText(getApplicationContext(), "Something went wrong, please try again", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            }
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body in the order params.keys() gives. Each key
     * and value is UTF-8 URL-encoded and pairs are joined with &, so mobile 98123 and otp 12 34
     * give mobile=98123&otp=12+34.
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);
            // The separator goes before every pair but the first, so the body has no leading or
            // trailing &.
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Values are turned to strings first, so numbers and booleans in params are sent as
            // their text.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }
}
