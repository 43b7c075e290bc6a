/*
 * One-shot background POST helper. A subclass supplies onReply, and the constructor captures the
 * page, endpoint and params. On execute, doInBackground encodes params with the page's
 * getPostDataString, posts them and joins the response lines into one string. onPostExecute then
 * parses that string as JSON on the main thread and passes it to onReply.
 */
package com.seltavio.Boss.navigation;

import android.os.AsyncTask;
import android.util.Log;

import com.seltavio.inter_face.BaseUrl;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a form (the page's getPostDataString) to BaseUrl.URLS + endpoint in the background and
 * hands the JSON reply to onReply on the main thread; a failed call or unreadable reply is logged.
 */
public abstract class FormPost extends AsyncTask<Void, Void, String> {
    private final Navigation_base_page page;
    private final String endpoint;
    private final JSONObject params;

    public FormPost(Navigation_base_page page, String endpoint, JSONObject params) {
        this.page = page;
        this.endpoint = endpoint;
        this.params = params;
    }

    protected abstract void onReply(JSONObject reply) throws Exception;

    @Override
    protected String doInBackground(Void... voids) {
        // Starts empty, so any exception or non-200 status returns "", which new JSONObject
        // rejects in onPostExecute, and onReply is then never called.
        String result = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(BaseUrl.URLS + endpoint).openConnection();
            // Both connecting and each read are limited to 15 seconds; a timeout lands in the
            // catch below.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            // The body is written, flushed and closed before getResponseCode, which sends the
            // request and waits for the reply.
            writer.write(page.getPostDataString(params));
            writer.flush();
            writer.close();
            os.close();
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                try {
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine strips line breaks, so the lines are joined without them; this
                        // does not affect JSON parsing.
                        result += line;
                    }
                } finally {
                    br.close();
                    conn.disconnect();
                }
            } else {
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e(endpoint, "" + e);
        }
        return result;
    }

    @Override
    protected void onPostExecute(String s) {
        try {
            // Exceptions thrown inside a subclass's onReply are caught here too, so a failing
            // handler stops partway and only leaves a log entry.
            onReply(new JSONObject(s));
        } catch (Exception e) {
            Log.e(endpoint, "" + e);
        }
    }
}
