/*
 * Shows an employee terms-and-conditions screen inside the inherited navigation drawer page.
 * onCreate inflates the content into the drawer container, sets the heading, shows a progress bar
 * and starts Term_con_task. The task POSTs the form body built by getPostDataString and collects
 * the reply into the shared result field. onPostExecute then parses that reply as JSON on the UI
 * thread and shows the first data item's Content as plain text. Back navigation opens
 * Team_Home_page_new and finishes this activity.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.R;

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

public class Tearm_and_con_emp extends Navigation_base_page_emp implements BaseUrl_emp{
    TextView term_text,privacy_conditions;
    String result;
    WP10ProgressBar wp10ProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_tearm_and_con_emp, null, false);
        // Index 0 makes the inflated page the first child of the inherited mDrawer_tech container,
        // ahead of any views it already holds.
        mDrawer_tech.addView(contentView, 0);

        Myheadings.setText("Terms and Conditions");
        Myheadings.setVisibility(View.VISIBLE);
        term_text = (TextView)findViewById(R.id.term_text);
        privacy_conditions = (TextView)findViewById(R.id.privacy_con);
        wp10ProgressBar = (WP10ProgressBar) findViewById(R.id.wp7progressBar);
        // onPostExecute hides the bar, whatever the outcome of the request.
        wp10ProgressBar.showProgressBar();

        // AsyncTask runs doInBackground off the UI thread and onPostExecute back on it.
        new Tearm_and_con_emp.Term_con_task().execute();
    }

    class Term_con_task extends AsyncTask<String,Void,String> {

        @Override
        protected String doInBackground(String... params) {
            // result is an activity field, reset here so a repeated run does not append to an
            // earlier reply; onPostExecute reads this field rather than its parameter, which holds
            // the same string.
            result = "";
            try {
                URL url = new URL("https://service.example/webapi/EmproWebServices/terms_and_conditon_by_emp");
                // No keys are added, so getPostDataString returns "" and the POST body is empty.
                JSONObject postDataParams = new JSONObject();

                Log.e("params", postDataParams + "");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both limits are 15000 ms; a timeout throws into the catch below and leaves
                // result with whatever was read before it.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));
                writer.flush();
                writer.close();
                os.close();
                // Only an HTTP 200 body is kept; any other status leaves result empty, which fails
                // JSON parsing in onPostExecute and shows the toast.
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                    BufferedReader in=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line = null;// Using readLine.
                    while ((line = in.readLine()) != null) {
                        // readLine drops line breaks, so the lines are joined without separators.
                        result += line;
                    }
                    in.close();
                }
                else {
                    result = "";
                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR",""+e);
            }
            return result;
        }
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            wp10ProgressBar.hideProgressBar();
            Log.e("result",""+result );
            try {

                // An empty or non-JSON result throws here, as does a missing status, message, data
                // or Content key; all of these end at the toast.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Any status other than "1" leaves the text views as they are, with no message.
                if(status.equals("1")){
                    wp10ProgressBar.hideProgressBar();
                     JSONArray data = jsonObject.getJSONArray("data");
                     JSONObject contObje = data.getJSONObject(0);
                     String content = contObje.getString("Content");
                    // Html.fromHtml parses the markup and toString drops its styling, so the view
                    // gets plain text.
                    term_text.setText(Html.fromHtml(content).toString());
                }

            }catch (Exception e){
                Log.e("rrrr",""+e);
                Toast.makeText(Tearm_and_con_emp.this, "Unable to load terms and conditions", Toast.LENGTH_SHORT).show();
            }

        }
    }


    @Override
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;

        Iterator<String> itr = params.keys();

        while(itr.hasNext()){

            String key= itr.next();
            Object value = params.get(key);

            // first suppresses the separator before the first pair only.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, Team_Home_page_new.class));
        finish();
    }


}
