/*
 * Shows an "About us" text inside the drawer layout of its base page. onCreate inflates the
 * content and starts an AsyncTask. The task POSTs a form-encoded request on a background thread
 * and stores the raw reply in the shared result field. onPostExecute then parses that field as
 * JSON on the UI thread and fills the TextView. getPostDataString builds the request body, and the
 * back key returns to Home_page.
 */
package com.seltavio.Boss.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONObject;

public class About_us_boss extends Navigation_base_page implements BaseUrl{
   TextView about_us;
   /**
    * Holds the reply body. The background thread writes it and onPostExecute reads it, and it is
    * reset to an empty string at the start of each request.
    */
   String result;
   @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) this.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        @SuppressLint("InflateParams") View contentView = inflater.inflate( R.layout.activity_about_us_boss, null,
                false);
        // Index 0 makes the inflated content the first child of the base page's drawer container.
        mDrawer_tech.addView( contentView, 0 );
        Myheadings.setText("About us");

        about_us=(TextView)findViewById(R.id.about_us);
        // Started only after about_us is bound, because onPostExecute writes into it.
        new About_us_task().execute();

    }

    class About_us_task extends AsyncTask<String,Void,String>
    {

        @Override
        protected String doInBackground(String... params) {
            result = "";
            try {
                URL url = new URL("https://backend.example/webapi/EmproWebServices/GetCmsPage");
                JSONObject postDataParams = new JSONObject();
                // Once getPostDataString encodes it, the request body becomes page_name=1.
                postDataParams.put( "page_name", "1");

                Log.e("params", postDataParams + "");


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting and reading each give up after 15 seconds; the resulting exception is
                // only logged by the catch block below.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write( getPostDataString(postDataParams));

                // The body is flushed and the stream closed before getResponseCode, so the whole
                // request is sent before the reply is read.
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK ) {

                    BufferedReader in=new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));

                    String line;
                    while ((line=in.readLine()) != null) {
                        // Lines are joined with no separator, which doesn't matter to the JSON
                        // parse that follows.
                        result += line;
                    }
                    in.close();
                }
                else {
                    // Any status other than 200 leaves an empty result, which onPostExecute can't
                    // parse, so the text is left as it was.
                    result = "";

                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", e + "");
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("result_about_us",result+"");
            try {


                // Empty or non-JSON input throws here and is only logged, so the TextView keeps
                // its prior text.
                JSONObject jsonObject=new JSONObject(result);
                String status=jsonObject.getString("status");
                String message=jsonObject.getString("message");

                if(status.equals("1"))
                {
                    JSONArray jsonArray=jsonObject.getJSONArray("data");

                    // Only the first entry of data is used. Its Content is HTML, and
                    // Html.fromHtml(...).toString() reduces it to plain text, dropping markup such
                    // as bold or links.
                    JSONObject jsonObject1=jsonArray.getJSONObject(0);
                    String content=jsonObject1.getString("Content");
                    about_us.setText(Html.fromHtml(content).toString());
                }

            }
            catch (Exception e)
            {
                Log.e("rrrr",e+"");
            }
        }
    }
    @Override
    public String getPostDataString(JSONObject params) throws Exception {

        // Joins each key and value as key=value with & between pairs, each URL-encoded in UTF-8.
        // For example, {page_name: "1"} gives page_name=1, and a space in a value would become +.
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens Home_page explicitly and finishes this activity so it doesn't stay on the back
        // stack.
        Intent intent = new Intent(About_us_boss.this, Home_page.class);
        startActivity(intent);
        finish();
    }
}
