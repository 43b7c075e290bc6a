/*
 * Lists the company's customer records for the logged-in employee. onCreate reads customer_id and
 * company_id from the Employee_Login preferences, binds a SimpleAdapter to rows, and starts
 * Get_customer_list. That task posts the two ids as a URL-encoded form in the background, then
 * fills records and rows on the main thread. A tapped position picks the JSON record at the same
 * index in records, which putCusdata stores before Database_view opens.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.seltavio.Boss.home.Customer_data_base_Report;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The team member's list of the company's customer records; a record opens Database_view through
 * the Cusdata preferences.
 */
public class CustomerDatabaseLIst extends AppCompatActivity implements BaseUrl_emp {

    ListView customer_list;
    TextView no_record;

    /**
     * Holds the full JSON of each record at the same index as its display row in rows. The click
     * handler depends on that pairing.
     */
    ArrayList<JSONObject> records = new ArrayList<JSONObject>();
    /**
     * Holds one display row per record, keyed by the adapter's from-names. The SimpleAdapter reads
     * this list object directly, so it is cleared and refilled but never replaced.
     */
    ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
    SimpleAdapter adapter;

    String customer_id, company_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_data_base_report);
        getSupportActionBar().setTitle("Customer Database");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        customer_list = (ListView) findViewById(R.id.customer_list);
        no_record = (TextView) findViewById(R.id.no_record);
        // The shared layout's add button is hidden on this screen.
        findViewById(R.id.add_customer).setVisibility(View.GONE);

        SharedPreferences login = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        // A missing key falls back to an empty string, and that empty value is still posted.
        customer_id = login.getString("Customer_id", "");
        company_id = login.getString("company_id", "");

        adapter = new SimpleAdapter(this, rows, R.layout.customer_database_item,
                new String[]{"name_of_business", "contact", "business_type_name"},
                new int[]{R.id.business_name, R.id.contact_name, R.id.business_type});
        customer_list.setAdapter(adapter);

        customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes records directly. This works because each record and its row
                // are added in the same loop pass.
                Customer_data_base_Report.putCusdata(CustomerDatabaseLIst.this, records.get(i));
                startActivity(new Intent(CustomerDatabaseLIst.this, Database_view.class));
                // This list is finished, so backing out of Database_view does not return here.
                finish();
            }
        });

        new Get_customer_list().execute();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    class Get_customer_list extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Stays empty on any network error or non-200 status. The JSONObject parse in
            // onPostExecute then fails and shows the fallback text.
            String result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/get_customer_database_list_by_boos");
                JSONObject params = new JSONObject();
                params.put("customer_id", customer_id);
                params.put("company_id", company_id);

                conn = (HttpURLConnection) url.openConnection();
                // Both connecting and reading are limited to 15 seconds.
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

                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Lines are joined without separators, which the JSON parse does not need.
                        result += line;
                    }
                    br.close();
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
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Both lists are cleared before parsing, so a refused or unreadable reply leaves no
            // earlier rows behind.
            records.clear();
            rows.clear();
            try {
                JSONObject jsonObj = new JSONObject(s);
                if (jsonObj.getString("status").equals("1")) {
                    JSONArray data = jsonObj.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject record = data.getJSONObject(i);
                        records.add(record);
                        Map<String, String> row = new HashMap<String, String>();
                        row.put("name_of_business", record.getString("name_of_business"));
                        // The contact column shows the first contact's name and first mobile
                        // number, separated by two spaces.
                        row.put("contact", record.getString("name_of_contact1") + "  " + record.getString("mobile1"));
                        row.put("business_type_name", record.getString("business_type_name"));
                        rows.add(row);
                    }
                } else {
                    no_record.setText(jsonObj.getString("message"));
                }
            } catch (Exception e) {
                Log.e("Get_customer_list", "" + e);
                no_record.setText("Unable to load customer records");
            }
            // The empty label shows whenever no record was added. Its text is the server message,
            // the fallback text, or the layout's own text when status "1" comes with an empty data
            // array.
            no_record.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            // Needed because the adapter wraps rows itself and is not told when that list changes.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins key=value pairs with "&", URL-encoding both sides in UTF-8, in the order keys() yields
     * them. For example, customer_id "7" and company_id "3" give customer_id=7&company_id=3. No
     * params give an empty string.
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            Object value = params.get(key);
            // The first flag places "&" only between pairs, never before the first one.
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
}
