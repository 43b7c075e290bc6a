/*
 * Shows one directory entry for viewing, filled from the values saved in the Cusdata preferences.
 * The submit button is hidden, and a background task fetches the business-type list and keeps only
 * the entry whose id matches the saved business type. Each phone icon opens a confirmation dialog
 * that places a call once the call permission is granted. Back and the home arrow both return to
 * CustomerDatabaseLIst.
 */
package com.seltavio.Employee.navigation_emp;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seltavio.Boss.bean.Business_type_model_boss;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.R;
import com.seltavio.utils.ChangeStringCase;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Database_view extends AppCompatActivity implements BaseUrl_emp {
    EditText text_contact_one, text_contact_two, text_contact_mob_one, text_contact_mob_two, text_name
            , text_address, text_pincode, text_city, text_remark, text_email, text_email1;
    Spinner text_bus_type;


    ImageView mobileCall1, mobileCall2;
    public static final String TAG = "Database_view";

    String emp_idd;

    String get_name, get_contact_one, get_contact_mob_one, get_contact_two, get_contact_mob_two, get_bus_type, get_address, get_pincode, get_city, get_remark, get_email;

    ArrayList<Business_type_model_boss> list = new ArrayList<>();
    ArrayAdapter<Business_type_model_boss> adapter;
    Dialog dialog;
    Spinner emp_name;

    ImageView dropdown_arrow_spinner;
    String result2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        // A custom action bar view supplies the screen title.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);

        TextView text = (TextView) findViewById(R.id.text);
        text.setText("Directory Detail");
        text.setVisibility(View.VISIBLE);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_database);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);


        text_contact_one = (EditText) findViewById(R.id.text_contact_one);
        text_name = (EditText) findViewById(R.id.text_name);
        text_contact_mob_one = (EditText) findViewById(R.id.text_contact_mob_one);
        text_contact_two = (EditText) findViewById(R.id.text_contact_two);
        text_contact_mob_two = (EditText) findViewById(R.id.text_contact_mob_two);
        text_bus_type = (Spinner) findViewById(R.id.text_bus_type);
        text_bus_type.setVisibility(View.VISIBLE);
        emp_name = (Spinner) findViewById(R.id.emp_name);
        text_address = (EditText) findViewById(R.id.text_address);
        text_remark = (EditText) findViewById(R.id.text_remark);
        text_city = (EditText) findViewById(R.id.text_city);
        text_pincode = (EditText) findViewById(R.id.text_pincode);
        dropdown_arrow_spinner = (ImageView) findViewById(R.id.dropdown_arrow_spinner);
        text_email = (EditText) findViewById(R.id.text_email);
        text_email1 = (EditText) findViewById(R.id.text_email1);

        // INVISIBLE hides the submit button but keeps its space in the layout.
        findViewById(R.id.Submit).setVisibility(View.INVISIBLE);
        mobileCall1 = (ImageView) findViewById(R.id.mobile_1);
        mobileCall2 = (ImageView) findViewById(R.id.mobile_2);


        // Every missing key defaults to an empty string, so absent fields show blank.
        SharedPreferences sharedPreferences = getSharedPreferences("Cusdata", MODE_PRIVATE);
        text_contact_one.setText(sharedPreferences.getString("name_of_contact1", ""));
        text_contact_two.setText(sharedPreferences.getString("name_of_contact2", ""));
        text_contact_mob_one.setText(sharedPreferences.getString("mobile1", ""));
        text_contact_mob_two.setText(sharedPreferences.getString("mobile2", ""));

        // The numbers are copied into final locals so the click listeners below can capture them.
        final String mobile1 = sharedPreferences.getString("mobile1", "");
        final String mobile2 = sharedPreferences.getString("mobile2", "");

        text_address.setText(sharedPreferences.getString("address", ""));
        text_pincode.setText(sharedPreferences.getString("Pin_code", ""));
        text_city.setText(sharedPreferences.getString("City", ""));
        text_name.setText(ChangeStringCase.getInstance().getConvertStringCase(sharedPreferences.getString("name_of_business", "")));


        text_remark.setText(sharedPreferences.getString("remark", ""));
        // Holds the saved business type id, which Get_business compares against each
        // business_type_id in the response.
        get_bus_type = sharedPreferences.getString("business_type", "");
        text_email1.setText(sharedPreferences.getString("email_address1", ""));
        text_email.setText(sharedPreferences.getString("email_address", ""));


        // The task can be started before the adapter exists: onPostExecute runs on the main
        // thread, which is busy in onCreate, so it cannot run before adapter and the spinner's
        // adapter are assigned.
        Get_business att = new Get_business();
        att.execute();
        adapter = new ArrayAdapter<Business_type_model_boss>(this, android.R.layout.simple_spinner_dropdown_item, list);
        // ArrayAdapter renders each Business_type_model_boss through its toString.
        adapter.setDropDownViewResource(R.layout.spinner_item_business_type);
        text_bus_type.setAdapter(adapter);

        mobileCall1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogFoCall(mobile1);

            }
        });
        mobileCall2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogFoCall(mobile2);

            }
        });


    }


    /**
     * Builds a new confirmation dialog on each call and stores it in the dialog field, which the
     * button listeners dismiss.
     */
    private void AlertDialogFoCall(final String number) {

        {
            dialog = new Dialog(Database_view.this, R.style.CustomDialog);
            dialog.setContentView(R.layout.call_confirmation_popup);
            dialog.setCancelable(true);
            Button closebtn = (Button) dialog.findViewById(R.id.close);
            Button yes = (Button) dialog.findViewById(R.id.sign_out_1);
            TextView txt_logout = (TextView) dialog.findViewById(R.id.txt_logout);
            Button no = (Button) dialog.findViewById(R.id.no);
            txt_logout.setText("Call  " + number);
            closebtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();

                }
            });


            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is appended after a space to form the tel URI.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel: " + number));
                    // Without CALL_PHONE the permission is requested with request code 1 and the
                    // dialog stays open; the call is placed only on a tap on yes made while
                    // permission is held.
                    if (ActivityCompat.checkSelfPermission(Database_view.this.getBaseContext(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(Database_view.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    startActivity(intent);
                    dialog.dismiss();
                }
            });

            dialog.show();
        }

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling runs first, then the directory list is started and this screen
        // finished.
        Intent intent = new Intent(Database_view.this, CustomerDatabaseLIst.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // After handling the home arrow the item is still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(getApplicationContext(), CustomerDatabaseLIst.class);
                startActivity(intent);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Fetches the business-type list over HTTP in the background and, on the main thread, adds
     * only the saved type to the spinner.
     */
    class Get_business extends AsyncTask<String, Void, String> {
        String result3;


        @Override
        protected String doInBackground(String... strings) {

            // Reset on each run so an error or non-200 reply yields an empty result.
            result3 = "";

            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/get_business_type_list");
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                // A POST with an empty body; both timeouts are 15 seconds.
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
                bufferedWriter.flush();
                bufferedWriter.close();
                outputStream.close();
                // Any status other than 200 leaves the result empty.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    try {
                        String line = "";
                        while ((line = reader.readLine()) != null) {
                            // Lines are joined without separators, which leaves a JSON reply
                            // intact.
                            result3 = result3 + line;
                        }
                    } finally {
                        reader.close();
                    }
                } else {
                    result3 = "";

                }


            } catch (Exception e) {
                // An exception is only logged; whatever text was read before it is still returned.
                Log.e("ERRR", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return result3;
        }

        /**
         * Reads the field result3, which holds the same value as the parameter s.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Employee_login = ", "" + result3);
            try {

                // An empty or non-JSON result throws here, and so does getString when status or
                // message is missing; the empty catch swallows these, leaving the spinner empty
                // and enabled.
                JSONObject jsonObject = new JSONObject(result3);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("1")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // With no id matching the saved type, nothing is added and the spinner stays
                    // empty and enabled.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        String onlyid = jsonObject1.getString("business_type_id");
                        String onlyname = jsonObject1.getString("business_type");
                        Business_type_model_boss pin = new Business_type_model_boss(onlyid, onlyname);
                        // Only the stored business type is shown, and the spinner is locked
                        if (get_bus_type.equals(onlyid)) {
                            list.add(pin);
                            adapter.notifyDataSetChanged();

                            text_bus_type.setEnabled(false);

                            // Stops at the first match, so a repeated id in the response still
                            // adds only one entry.
                            break;
                        }
                    }
                }


            } catch (Exception r) {

            }

        }
    }
}
