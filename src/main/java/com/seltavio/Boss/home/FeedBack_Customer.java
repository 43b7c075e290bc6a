/*
 * Collects a customer's yes/no answers to nine feedback questions plus a free-text comment, and
 * posts them as URL-encoded form pairs to the feedback service. Each switch click copies that
 * switch's checked state into a matching "yes"/"no" string field, and submit reads those fields
 * rather than the switches. Pressing submit with a non-empty comment starts
 * Submit_customer_feedback: its background step builds a JSON object from the fields and
 * customer_id and flattens it with getPostDataString, and its result step shows either the success
 * dialog or a snackbar. get_salesman_list separately parses a salesman list into list.
 */
package com.seltavio.Boss.home;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavio.Boss.bean.Salesman_name_model;
import com.seltavio.Boss.navigation.Home_page;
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
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBack_Customer extends AppCompatActivity implements View.OnClickListener,BaseUrl {
    Button submit;
    SwitchCompat recommend_switch, sales_switch, buss_switch, opt_well_switch, smooth_switch, install_switch, expensive_switch, easy_switch,use_full_switch;
    /**
     * Answer fields start at "no", matching an unchecked switch, and change only when onClick sees
     * that switch clicked, so a switch that is never clicked is sent as "no".
     */
    String recommend_get = "no";
    String sales_get = "no";
    String buss_get = "no";
    String opt_well_get = "no";
    String smooth_get = "no";
    String install_get = "no";
    String expensive_get = "no";
    String easy_get = "no";
    String use_ful_get = "no";
    String get_sales_id = "";
    EditText comment_edit;
    String get_comment;
    String customer_id;
    Dialog dialog2;
    /**
     * result is written by Submit_customer_feedback and result2 by get_salesman_list on their
     * background threads, and each is read again in its task's onPostExecute instead of the value
     * passed in.
     */
    String result2, result, name_of_owner;
    TextView Cust_name;
    /**
     * Filled by get_salesman_list, which appends without clearing, so a second run would add the
     * same entries again.
     */
    ArrayList<Salesman_name_model> list=new ArrayList<>();
    ArrayAdapter<Salesman_name_model> adapter;
    LinearLayout lin_layoutt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back__customer);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Feedback");

        submit = findViewById(R.id.submit);
        recommend_switch = findViewById(R.id.recommend_switch);
        sales_switch = findViewById(R.id.sales_switch);
        buss_switch = findViewById(R.id.buss_switch);
        opt_well_switch = findViewById(R.id.opt_well_switch);
        smooth_switch = findViewById(R.id.smooth_switch);
        install_switch = findViewById(R.id.install_switch);
        expensive_switch = findViewById(R.id.expensive_switch);
        easy_switch = findViewById(R.id.easy_switch);
        use_full_switch = findViewById(R.id.use_full_switch);
        comment_edit = findViewById(R.id.comment_edit);
        Cust_name = findViewById(R.id.Cust_name);
        lin_layoutt = findViewById(R.id.lin_layoutt);

        // customer_id and name_of_owner become empty strings when the "Login" preferences lack
        // them, and an empty customer_id is still sent on submit.
        SharedPreferences sp = getSharedPreferences("Login", MODE_PRIVATE);
        sp.edit();
        customer_id = sp.getString("customer_id", "");
        name_of_owner = sp.getString("name_of_owner", "");
        Cust_name.setText(name_of_owner);
        // This activity is the single listener for the submit button and all nine switches;
        // onClick tells them apart by comparing view references.
        submit.setOnClickListener(this);
        easy_switch.setOnClickListener(this);
        expensive_switch.setOnClickListener(this);
        recommend_switch.setOnClickListener(this);
        sales_switch.setOnClickListener(this);
        buss_switch.setOnClickListener(this);
        opt_well_switch.setOnClickListener(this);
        smooth_switch.setOnClickListener(this);
        install_switch.setOnClickListener(this);
        use_full_switch.setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Delegates to onBackPressed, so the toolbar's up arrow also opens Home_page and finishes
        // this screen.
        onBackPressed();
        return true;
    }

    @Override
    public void onClick(View view) {
        // Each block matches the clicked view by identity and mirrors isChecked into its own
        // string; the switches are distinct views, so one click updates at most one field.
        if (view == easy_switch) {
            if (easy_switch.isChecked()) {
                easy_get = "yes";
            } else {
                easy_get = "no";
            }
        }
        if (view == expensive_switch) {
            if (expensive_switch.isChecked()) {
                expensive_get = "yes";
            } else {
                expensive_get = "no";
            }
        }
        if (view == install_switch) {
            if (install_switch.isChecked()) {
                install_get = "yes";
            } else {
                install_get = "no";
            }
        }
        if (view == smooth_switch) {
            if (smooth_switch.isChecked()) {
                smooth_get = "yes";
            } else {
                smooth_get = "no";
            }
        }

        if (view == opt_well_switch) {
            if (opt_well_switch.isChecked()) {
                opt_well_get = "yes";
            } else {
                opt_well_get = "no";
            }
        }

        if (view == buss_switch) {
            if (buss_switch.isChecked()) {
                buss_get = "yes";
            } else {
                buss_get = "no";
            }
        }

        if (view == use_full_switch) {
            if (use_full_switch.isChecked()) {
                use_ful_get = "yes";
            } else {
                use_ful_get = "no";
            }
        }

        if (view == recommend_switch) {
            if (recommend_switch.isChecked()) {
                recommend_get = "yes";
            } else {
                recommend_get = "no";
            }
        }
        if (view == sales_switch) {
            if (sales_switch.isChecked()) {
                sales_get = "yes";
            } else {
                sales_get = "no";
            }
        }
        if (view == submit) {
            // The comment is the only required input and is captured into get_comment for the
            // background task to read; a comment of only spaces is not empty and passes the check.
            get_comment = comment_edit.getText().toString();
            if (!get_comment.isEmpty()) {
                // A new task instance is created for every submit because an AsyncTask can be
                // executed only once.
                new FeedBack_Customer.Submit_customer_feedback().execute();
            }
            else{
                Snackbar.make(lin_layoutt,"Please Add Comment",Snackbar.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Runs the POST off the main thread and returns the raw response text, which onPostExecute
     * then parses on the main thread.
     */
    class Submit_customer_feedback extends AsyncTask<String, Void, String> {

        URL url;

        @Override
        protected String doInBackground(String... params) {
            // Cleared before each request so the response lines are not appended to text from an
            // earlier submit.
            result = "";
            HttpURLConnection conn = null;
            try {
                String url_cart = "https://app-server.example/webapi/EmproWebServices/submit_customer_feedback";
                url = new URL(url_cart);
                JSONObject params2 = new JSONObject();
                params2.put("customer_id", customer_id);
                // salesman_id is always sent as an empty string here.
                params2.put("salesman_id", "");
                params2.put("usefull_app",  use_ful_get);
                params2.put("easy_to_understand", easy_get);
                params2.put("easy_to_install", install_get);
                params2.put("smooth_to_operate", smooth_get);
                params2.put("team_can_operate_well", opt_well_get);
                params2.put("bussiness_improvement", buss_get);
                params2.put("salesman_explain_well",  sales_get);
                params2.put("will_recommend_to_other", recommend_get);
                params2.put("comment", get_comment);
                // Key names are the server's form field names, kept with their exact spelling and
                // capital E.
                params2.put("Expensive",expensive_get);


                Log.e("params_feedback", params2 + "");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The JSON object only holds key/value pairs; the body is written as URL-encoded
                // form text in the order params.keys() yields, e.g. customer_id=12 and
                // comment=good+app for an id "12" and a comment "good app".
                writer.write(getPostDataString(params2));

                writer.flush();
                writer.close();
                os.close();
                // Reading the response code completes the request; any status other than 200
                // leaves result empty, which fails JSON parsing later and shows the generic
                // failure snackbar.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";
                }
            } catch (Exception e) {
                // Network and encoding errors are only logged; result then keeps whatever text it
                // had reached, usually empty, and onPostExecute reports the failure.
                Log.e("ERRR", e + "");
            } finally {
                // In finally so the connection is released on success, on a non-200 status and
                // after an exception.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("submit_feedback ", result + "");
            try {

                // Parses the shared result field, which holds the same text doInBackground
                // returned. Status "1" means success; any other status shows the server's message,
                // and a missing status or message key throws into the generic snackbar.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String reason = jsonObject.getString("message");
                if (status.equals("1")) {
                    AlertDialog2();
                } else {
                    Snackbar.make(lin_layoutt,reason+"",Snackbar.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Snackbar.make(lin_layoutt,"Unable to submit feedback. Please try again.",Snackbar.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Encodes each key and value in UTF-8 as key=value and joins the pairs with &, with first
     * suppressing a leading separator; e.g. {a:"x y", b:"1&2"} becomes a=x+y&b=1%262. Values go
     * through toString, and an empty object gives an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result3 = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);
            if (first) {
                first = false;
            } else {
                result3.append("&");
            }
            result3.append(URLEncoder.encode(key, "UTF-8"));
            result3.append("=");
            result3.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result3.toString();
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a fresh Home_page is started and this screen is
        // finished, so back always lands on Home_page.
        super.onBackPressed();
        Intent intent = new Intent(this, Home_page.class);
        startActivity(intent);
        finish();
    }
    /**
     * Shows the success dialog; only its close button navigates to Home_page, while cancelling by
     * back or an outside touch (allowed by setCancelable(true)) just hides it and leaves the form
     * open.
     */
    void AlertDialog2() {
        dialog2 = new Dialog(this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.success_confirmation_dialog);
        dialog2.setCancelable(true);
        Button close = (Button) dialog2.findViewById(R.id.close);
        TextView msg = dialog2.findViewById(R.id.title);
        msg.setText("Your Feedback Submitted Successfully");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                Intent intent=new Intent(FeedBack_Customer.this,Home_page.class);
                startActivity(intent);
                finish();


            }
        });
        dialog2.show();

    }
    /**
     * Requests the salesman list and turns each entry's Id and name into a Salesman_name_model
     * appended to list.
     */
    class get_salesman_list extends AsyncTask<String, Void, String> {

        URL url;

        @Override
        protected String doInBackground(String... params) {
            result2 = "";
            try {
                String url_cart = "https://app-server.example/webapi/EmproWebServices/get_salesman_list";
                url = new URL(url_cart);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // the request is sent without a body
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                writer.flush();
                writer.close();
                os.close();
                // Only a 200 response is read; any other code leaves result2 empty, so parsing
                // fails and the exception is swallowed.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        result2 += line;
                    }
                } else {
                    result2 = "";
                }
            } catch (Exception e) {
                Log.e("ERRR", e + "");
            }
            return result2;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Get_sales_list ", result2 + "");
            try {

                // A parse failure, a missing key or a status other than "1" leaves list as it was,
                // with no message shown.
                JSONObject jsonObject = new JSONObject(result2);
                String status = jsonObject.getString("status");
                String reason = jsonObject.getString("message");
                if (status.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jo_inside = jsonArray.optJSONObject(i);
                        // Each entry needs both Id and name; a missing key throws and ends the
                        // loop, keeping the entries already added.
                        String car_id_in = jo_inside.getString("Id");
                        String car_no_in = jo_inside.getString("name");
                        Salesman_name_model objectt=new Salesman_name_model(car_id_in,car_no_in);
                        list.add(objectt);
                        adapter.notifyDataSetChanged();

                    }
                }
            } catch (Exception e) {
            }
        }

    }
}
