/*
 * Runs the contact screen, which offers a form, a call shortcut and an email shortcut, and returns
 * to Home_page when it is left. The customer id is read from the "Login" preferences when the
 * screen is created. The submit click copies the four fields into the get_* members, validates
 * them, and only then starts Contact_us_task. That task reads those members on a background
 * thread, posts them as a form-encoded body built by getPostDataString, and stores the reply in
 * result. onPostExecute parses the reply and either shows AlertDialog2 or a Snackbar.
 */
package com.seltavio.Boss.navigation;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;
import com.seltavio.utils.ChangeStringCase;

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

public class Contact_page extends AppCompatActivity implements BaseUrl {

    EditText name_edit, email_edit, mobile_edit, mag_edit;
    /**
     * Last submitted form values, written on the main thread by the submit click and read by
     * doInBackground, so they must be set before the task is executed.
     */
    String get_name="", get_email="", get_mobile="", get_msg="";
    Button submit;
    LinearLayout lin_layout,linear_time ,linear_email, linear_call;
    /**
     * result is written by the background task; customer_id is an empty string when no login was
     * stored.
     */
    String customer_id, result;
    Dialog dialog2;
    String demoStatus = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_page);

        name_edit = findViewById(R.id.name_edit);
        email_edit = findViewById(R.id.email_edit);
        mobile_edit = findViewById(R.id.mobile_edit);
        mag_edit = findViewById(R.id.mag_edit);
        lin_layout = findViewById(R.id.lin_layout);
        submit = findViewById(R.id.submit);
        linear_email= findViewById(R.id.email_ic);
        linear_call= findViewById(R.id.phone_ic);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Contact Us");

        // Missing keys fall back to "", so an empty customer_id is sent rather than failing.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE);
        customer_id = sharedPreferences.getString("customer_id", "");
        demoStatus = sharedPreferences.getString("demoStatus", "");

        linear_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: 55501000000"));
                // Without CALL_PHONE already granted, the permission is asked for; the next click calls.
                if (ActivityCompat.checkSelfPermission(Contact_page.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(Contact_page.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                    return;
                }
                startActivity(callIntent);

            }
        });

        // ACTION_SENDTO with a mailto URI is tried first so that only email apps answer; the
        // return skips the fallback when it starts.
        linear_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:support@contact.example"));
                try {
                    startActivity(intent);
                    return;
                } catch(ActivityNotFoundException e) {
                    // cannot send email for some reason
                }

                /* Create the Intent */
                final Intent email = new Intent(android.content.Intent.ACTION_SEND);

                /* Fill it with Data */
                email.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"support@contact.example"});
                // Placeholder subject and body are prefilled for the fallback only; the mailto
                // route opens with none.
                email.putExtra(android.content.Intent.EXTRA_SUBJECT, "subject");
                email.putExtra(android.content.Intent.EXTRA_TEXT, "message");

                /* Send it off */
                email.setType("message/rfc822");
                try {
                    startActivity(email);
                } catch(ActivityNotFoundException e) {
                    // no app can send email
                }
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_name = name_edit.getText().toString();
                get_email = email_edit.getText().toString();
                get_mobile = mobile_edit.getText().toString();
                get_msg = mag_edit.getText().toString();

                // Only fully empty fields are caught here; a field of spaces passes this check and
                // goes on to the pattern checks.
                if(get_name.equals("")||get_email.equals("")||get_mobile.equals("")||get_msg.equals("")){
                    Snackbar.make(lin_layout, "Please Fill all the Details", Snackbar.LENGTH_SHORT).show();
                }else {
                    // Phone is checked before email, so only one message shows at a time. The
                    // pattern needs exactly ten ASCII digits: "9876543210" passes, while
                    // "+919876543210" or "98765 43210" fails.
                    if (!get_mobile.matches("[0-9]{10}")) {
                        Snackbar.make(lin_layout, "Please enter valid 10 digit Phone number", Snackbar.LENGTH_SHORT).show();
                    }
                    else if (!get_email.matches(emailPattern)) {
                        Snackbar.make(lin_layout, "Please Enter valid Email Address", Snackbar.LENGTH_SHORT).show();
                    }
                    else{
                        new Contact_us_task().execute();
                    }
                }
            }
        });
    }

    String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Inner, non-static class, so it reads the outer activity's fields and lin_layout directly.
     */
    class Contact_us_task extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Reset first so that a non-200 reply returns "" instead of an earlier submission's
            // text.
            result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/contact_us");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("customer_id", customer_id);
                // Only the name is passed through ChangeStringCase; the other values are sent
                // exactly as typed.
                jsonObject.put("name", ChangeStringCase.getInstance().getConvertStringCase(get_name));
                jsonObject.put("email", get_email);
                jsonObject.put("mobile", get_mobile);
                jsonObject.put("message", get_msg);
                Log.e("params", "" + jsonObject);

                conn = (HttpURLConnection) url.openConnection();
                // Separate 15-second limits for connecting and for each read; expiry throws into
                // the catch below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                // The body is form-urlencoded key=value pairs, not JSON text; the JSONObject only
                // collects the pairs.
                writer.write(getPostDataString(jsonObject));
                writer.flush();
                writer.close();
                outputStream.close();

                int responseCode = conn.getResponseCode();

                // Only HTTP 200 is read; any other code yields "", which onPostExecute turns into
                // the generic failure message.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, which is enough for a single JSON
                        // object.
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // Any failure, including a timeout, is only logged; result keeps whatever was read
                // so far, possibly "".
                Log.e("ERRR", "" + e);
            } finally {
                // Runs on every path so the connection is released even after an exception.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("result_contact", "" + result);
            try {
                // An empty result makes this constructor throw, so a failed request logs and
                // shows the user a short failure message.
                JSONObject jsonObject = new JSONObject(result);
                // Both keys are required; if either is missing, getString throws and the generic
                // failure Snackbar shows.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Status "1" is success; any other status shows the server's own message.
                if (status.equals("1")) {
                    AlertDialog2();
                } else {
                    Snackbar snackbar = Snackbar.make(lin_layout, "" + message, Snackbar.LENGTH_SHORT);
                    snackbar.show();
                }
            } catch (Exception e) {
                Log.e("rrrr", "" + e);
                Snackbar.make(lin_layout, "Unable to submit details, please try again", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The flag puts "&" only between pairs, never before the first or after the last.
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            // Values go through toString, so non-string JSON values are sent in their text form.
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * The Up arrow also arrives here through onSupportNavigateUp. super finishes this activity,
     * then Home_page is started explicitly and finish is called again.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Contact_page.this, Home_page.class));
        finish();
    }

    /**
     * Cancelable, so back or an outside tap only closes the dialog and leaves the user on this
     * screen; the close button alone goes to Home_page.
     */
    void AlertDialog2() {
        dialog2 = new Dialog(Contact_page.this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.success_confirmation_dialog);
        dialog2.setCancelable(true);
        Button close = dialog2.findViewById(R.id.close);
        TextView title = dialog2.findViewById(R.id.title);
        title.setText("Detail submitted");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Contact_page.this, Home_page.class);
                startActivity(in);
                finish();
                // The dialog is dismissed as the activity finishes, so its window is not left
                // attached to a finished activity.
                dialog2.dismiss();
            }
        });
        dialog2.show();
    }
}
