/*
 * Shows terms text fetched from the server and hands the login details back to the login screen on
 * exit. onCreate keeps the mobile, pass and type extras it was started with and launches
 * Term_task. Term_task posts an empty form on a background thread and stores the reply in the
 * shared result field. onPostExecute parses that reply and, when status is 1, puts the first data
 * entry's Content into the terms TextView as plain text. Back and the up arrow both return the
 * saved extras with result code 1 and close the screen.
 */
package com.seltavio;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.inter_face.BaseUrl;
import com.seltavio.login.LoginActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Terms_and_Conditions extends AppCompatActivity implements BaseUrl {


    TextView tearm_con,privacy_conditions;
    ProgressDialog pd;
    String result;
    /**
     * The empty defaults are overwritten in onCreate, and getStringExtra yields null for any extra
     * the starting Intent lacks.
     */
    String mobile="",pass="",typee="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        // The title TextView belongs to the customac layout that was just set as the action bar's
        // custom view.
        TextView tv = (TextView) findViewById(R.id.text);
        tv.setText("Terms and Conditions");
        tv.setVisibility(View.VISIBLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_and_conditions);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        tearm_con = (TextView) findViewById(R.id.tearm_con);
        privacy_conditions = (TextView) findViewById(R.id.privacy_con);

        // The catch is empty, so a failure here only skips starting Term_task.
        try {
            Intent in = getIntent();
            mobile = in.getStringExtra("mobile");
            pass = in.getStringExtra("pass");
            typee = in.getStringExtra("type");
            new Term_task().execute();
        } catch (Exception e) {

        }
    }

    class Term_task extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is not cancelable, so the screen stays blocked until onPostExecute
            // dismisses it, on success or on error.
            pd = new ProgressDialog(Terms_and_Conditions.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // result is the activity field that onPostExecute reads. Resetting it to the empty
            // string means a non-200 reply leaves nothing to parse.
            result = "";
            try {
                URL url = new URL("https://jobsite.example/webapi/EmproWebServices/terms_and_conditon_by_emp");
                // params stays empty, so getPostDataString returns an empty string and the POST
                // carries no body content.
                JSONObject params = new JSONObject();
                Log.e("params", "" + params);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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
                int responseCode = conn.getResponseCode();

                // Only an HTTP 200 body is read. Lines are joined without newlines, which JSON
                // parsing does not need.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line = "";

                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    in.close();

                } else {
                    result = "";

                }
                conn.disconnect();
            } catch (Exception e) {
                // An exception is only logged, and result keeps whatever was read before it.
                Log.e("ERRR", "" + e);

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            Log.e("result", "" + result);
            try {
                // An empty or non-JSON result throws here and ends in the toast. A reply whose
                // status is not 1 shows nothing and raises no toast.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                jsonObject.getString("message");

                if (status.equals("1")) {

                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    // Only the first element of data is used; any further entries are ignored.
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String content = jsonObject1.getString("Content");

                    // Html.fromHtml(...).toString() strips the markup, so links and formatting are
                    // lost and only plain text is shown.
                    tearm_con.setText(Html.fromHtml(content).toString());
                }
            } catch (Exception e) {
                Log.e("rrrr", "" + e);
                Toast.makeText(Terms_and_Conditions.this, "Unable to load terms and conditions", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Builds a URL-encoded form body of key=value pairs joined by &, in the JSONObject's key
     * order. For example, {"a":"x y","b":1} gives a=x+y&b=1, because URLEncoder turns a space into
     * +. An empty object gives the empty string.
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
     * Returns the credentials the screen was opened with under the _back keys with result code 1,
     * so the login screen can refill its fields. finish() ends the screen without calling super.
     */
    @Override
    public void onBackPressed() {

        Intent in=new Intent(Terms_and_Conditions.this,LoginActivity.class);
        in.putExtra("mobile_back",mobile);
        in.putExtra("pass_back",pass);
        in.putExtra("type_back",typee);
        setResult(1,in);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow returns the same extras and result code as onBackPressed.
        if (id == android.R.id.home) {

            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
            intent.putExtra("mobile_back",mobile);
            intent.putExtra("pass_back",pass);
            intent.putExtra("type_back",typee);
            setResult(1, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
