/*
 * Lets a user ask the server to reset a forgotten password by phone number. A click on submit
 * copies the typed number and the picker's country code into fields. Unless the number is empty,
 * it then starts Employee_login, which posts both to forgetpasswordmain under URLS as a form body
 * built by getPostDataString. The task keeps the reply in result2, and onPostExecute reads its
 * status and message to show a toast, opening the login screen when status is 1. Back and the
 * action-bar up arrow both return to LoginActivity.
 */
package com.seltavio.login;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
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

public class ForgetPassword extends AppCompatActivity implements BaseUrl{
    EditText text_mobile;
    String get_mobile;
    Button submit;
    LinearLayout linearLayout;
    ProgressDialog pd;
    /**
     * Shared by the two halves of Employee_login: doInBackground fills it and onPostExecute parses
     * it, so it holds only the latest reply.
     */
    String result2;
    CountryCodePicker edit_countryCode;
    String country_code;
    Dialog dialog2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        TextView title=(TextView)findViewById(R.id.text);
        title.setText("Forgot Password");
        title.setVisibility(View.VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        text_mobile=(EditText)findViewById(R.id.text_mobile);
        submit=(Button)findViewById(R.id.submit_btn);
        linearLayout=(LinearLayout)findViewById(R.id.linearLayout);
        edit_countryCode=(CountryCodePicker)findViewById(R.id.ccp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                get_mobile=text_mobile.getText().toString();
                country_code=edit_countryCode.getSelectedCountryCode();
                // Only an empty field is refused; spaces, letters or a partial number are sent as
                // typed and left to the server.
                if (get_mobile.isEmpty())
                {
                    TastyToast.makeText(getApplicationContext(),"Phone number field is empty",TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }
                else
                {
                    // A new task is created per click because an AsyncTask instance can run only
                    // once.
                    ForgetPassword.Employee_login employee_login=new ForgetPassword.Employee_login();
                    employee_login.execute();
                }

            }
        });
    }
    @Override
    public void onBackPressed() {
        // LoginActivity is started explicitly after the default back handling, so the user reaches
        // the login screen even if it is not below this one.
        super.onBackPressed();
        Intent intent=new Intent(ForgetPassword.this,LoginActivity.class);
        startActivity(intent);
        finish();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The superclass is still called for every item, including home, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) {
            Intent i = new Intent(getApplicationContext(),LoginActivity.class);
            startActivity(i);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    // Encodes the JSON object's entries as a URL-encoded form body.
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The flag puts an ampersand before every pair but the first, so an empty object gives
            // an empty string. For example, number 98 76 with country_code 91 becomes
            // number=98+76&country_code=91, in the iterator's key order, because URLEncoder turns
            // the space into a plus.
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
    void AlertDialog2(String message){
        dialog2 = new Dialog(ForgetPassword.this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.success_confirmation_dialog);
        dialog2.setCancelable(true);

        Button close = (Button) dialog2.findViewById(R.id.close);
        TextView text=(TextView) dialog2.findViewById(R.id.title);
        text.setText(message);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }
    class Employee_login extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable, so the screen stays blocked until onPostExecute dismisses it.
            pd = new ProgressDialog(ForgetPassword.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... voids) {
            // Reset first so an earlier reply cannot leak in. It stays empty on a non-200 status
            // or on an exception raised before any line is read.
            result2 = "";

            URL url;
            HttpURLConnection conn = null;
            try {
                url = new URL(URLS+forgetpasswordmain);
                JSONObject jsonObject = new JSONObject();
                // The number is read from the field again rather than from get_mobile.
                jsonObject.put("number", text_mobile.getText().toString());
                jsonObject.put("country_code", country_code);
                Log.e("forgot passwordddd", jsonObject+"");




                conn = (HttpURLConnection) url.openConnection();
                // A connect or read timeout throws, is logged by the catch, and leaves whatever
                // was read so far in result2.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                OutputStream outputStream = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(outputStream, "UTF-8"));
                writer.write(getPostDataString(jsonObject));
                writer.flush();
                writer.close();
                outputStream.close();


                int responseCode = conn.getResponseCode();

                // Any other status, including other 2xx codes, counts as failure with an empty
                // reply.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    String line1;
                    while ((line1 = reader.readLine()) != null) {
                        result2 += line1;
                    }
                    reader.close();
                } else {
                    result2 = "";

                }
            } catch (Exception e) {
                Log.e("ERRR", e + "");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return result2;


        }


        @Override
        protected void onPostExecute(String result) {
            // Dismissed before parsing, so the dialog closes on every path, including the catch.
            pd.dismiss();
            super.onPostExecute(result);
            try {
                // result2 holds the same text as the result parameter. An empty reply makes this
                // throw and ends in the catch's generic toast.
                JSONObject jObj = new JSONObject(result2);
                Log.e("JOBJ", "onPostExecute: " + jObj);
                // getString throws if either key is missing, so such a reply also falls to the
                // catch.
                String status = jObj.getString("status");
                String message = jObj.getString("message");
                Log.e("INSIDE RESPPP","onPostExecute: "+status+"MSGGG"+message );





                // Only the exact text 1 counts as success; the server's message is shown either
                // way.
                if (status.equals("1")) {
                    TastyToast.makeText(getApplicationContext(), message + "", TastyToast.LENGTH_LONG, TastyToast.SUCCESS);
                    Intent intent = new Intent(ForgetPassword.this, LoginActivity.class);
                    // This screen is not finished, so it stays in the back stack under the login
                    // screen.
                    startActivity(intent);

                    } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }


                } catch (Exception e) {
                // This catch covers network failures, non-200 replies and malformed JSON alike.
                TastyToast.makeText(getApplicationContext(), "Unable to reach server, please try again", TastyToast.LENGTH_LONG, TastyToast.ERROR);
            }

            }


    }
}
