/*
 * Fetches the terms-and-conditions text from the server and shows it. onCreate shows the progress
 * bar, sets up the action bar and starts Term_task. Its doInBackground POSTs an empty form body
 * built by getPostDataString and returns the raw reply text. onPostExecute parses that text as
 * JSON; on status "1" it puts the first data element's "Content", with its HTML markup stripped,
 * into term_con. Going back opens Home_page and then finishes this screen.
 */
package com.seltavio.Boss.navigation;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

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

public class Terms_page extends AppCompatActivity implements BaseUrl {
    /**
     * Written on the background thread and handed to onPostExecute as its argument; it is reset at
     * the start of each run.
     */
    String result;
    TextView term_con, privacy_conditions;
    WP10ProgressBar wp10ProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_page);
        wp10ProgressBar = findViewById(R.id.wp7progressBar);
        // The progress bar is hidden when the request ends, whatever its outcome.
        wp10ProgressBar.showProgressBar();
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setTitle("Terms and Conditions");
        term_con = findViewById(R.id.term_con);
        privacy_conditions = findViewById(R.id.privacy_con);
        new Term_task().execute();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();

        return true;
    }


    // Builds a URL-encoded form body from the JSON object's key/value pairs
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The first flag keeps a leading "&" off the first pair.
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


    class Term_task extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/terms_and_conditon_by_emp");
                JSONObject params;
                params = new JSONObject();

                Log.e("params", "" + params);
                conn = (HttpURLConnection) url.openConnection();
                // Both the read and the connect timeouts are 15 seconds; hitting either throws
                // into the catch below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // params is never filled, so the body written here is empty.
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // A non-200 reply yields "". An exception leaves whatever lines had already been
                // appended. Either case makes the JSON parse in onPostExecute fail and show the
                // error toast.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = "";

                    while ((line = br.readLine()) != null) {
                        // Lines are joined with no separator, which is harmless for JSON but drops
                        // the line breaks.
                        result += line;
                    }
                    br.close();
                } else {
                    result = "";

                }
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            wp10ProgressBar.hideProgressBar();
            Log.e("result", "" + result);
            try {

                // Empty text, missing keys or an empty data array all throw and reach the catch. A
                // status other than "1" leaves term_con unchanged and shows nothing.
                JSONObject parent = new JSONObject(result);
                String status = parent.getString("status");
                String message = parent.getString("message");
                if (status.equals("1")) {
                    wp10ProgressBar.hideProgressBar();
                    JSONArray data = parent.getJSONArray("data");
                    JSONObject jsonObject = data.getJSONObject(0);
                    String Content = jsonObject.getString("Content");
                    // Html.fromHtml(...).toString() keeps only the plain text, dropping links and
                    // styling.
                    term_con.setText(Html.fromHtml(Content).toString());
                }


            } catch (Exception rr) {
                Log.e("rrrr", "" + rr);
                Toast.makeText(Terms_page.this, "Unable to load terms and conditions", Toast.LENGTH_SHORT).show();

            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always opens Home_page and then finishes this screen, rather than only returning to
        // the previous one.
        startActivity(new Intent(Terms_page.this, Home_page.class));
        finish();
    }
}
