/*
 * Each instance runs one POST. doInBackground sends the form that the page's getPostDataString
 * builds and returns the reply lines joined together. onPostExecute parses that text and calls the
 * subclass's onReply on the main thread. On a network error or non-200 status the reply is empty,
 * so the parse throws and onReply is not reached. An exception thrown inside onReply is logged
 * under the endpoint name as well.
 */
package com.seltavio.Employee.navigation_emp;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a form (the screen's getPostDataString) to one endpoint of the web service in the
 * background and hands the JSON reply to onReply on the main thread; a failed call or an
 * unreadable reply is logged.
 */
abstract class EmpPost extends AsyncTask<Void, Void, String> {
    /**
     * The page provides the form encoding and is held for as long as the task runs.
     */
    private final Navigation_base_page_emp page;
    private final String endpoint;
    private final JSONObject params;

    EmpPost(Navigation_base_page_emp page, String endpoint, JSONObject params) {
        this.page = page;
        this.endpoint = endpoint;
        this.params = params;
    }

    /**
     * Runs on the main thread. It may throw, for example a JSONException on a missing key, and
     * onPostExecute logs the exception.
     */
    protected abstract void onReply(JSONObject reply) throws Exception;

    @Override
    protected String doInBackground(Void... voids) {
        String result = "";
        HttpURLConnection conn = null;
        try {
            // endpoint is appended to the base path as is, so it must be a bare endpoint name.
            URL url = new URL("https://backend.example/webapi/EmproWebServices/" + endpoint);
            conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(page.getPostDataString(params));
            writer.flush();
            writer.close();
            os.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result += line;
                    }
                } finally {
                    // Closed in finally, so the reader is released even when a read fails.
                    reader.close();
                }
            }
        } catch (Exception e) {
            Log.e(endpoint, "" + e);
        } finally {
            if (conn != null) {
                // The connection is released whether the call succeeded, failed or threw.
                conn.disconnect();
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            onReply(new JSONObject(s));
        } catch (Exception e) {
            Log.e(endpoint, "" + e);
        }
    }
}
