/*
 * Shows the company's customer records from the server in a list, opens the add/view screen for a
 * new or tapped record, and deletes a record after a confirmation. Get_customer_list fills the
 * shared records list, which Customer_adapter draws and the item click reads by position.
 * Delete_customer posts the removal and, on success, runs Get_customer_list again. Both tasks send
 * their requests through post, which form-encodes the params with getPostDataString. A tapped
 * record reaches the next screen only through the Cusdata preferences written by putCusdata, so
 * those must be committed before that screen starts.
 */
package com.seltavio.Boss.home;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The boss's list of the company's customer records. Add opens Add_Customer_data_boss in new
 * mode; a record opens it in view mode through the Cusdata preferences; a record can be deleted.
 */
public class Customer_data_base_Report extends AppCompatActivity implements BaseUrl {

    ListView customer_list;
    TextView no_record;
    Button add_customer;

    /**
     * Backing store for the adapter and the item click. It is only changed in onPostExecute and
     * only read in click handlers and getView, all on the main thread, so a list position maps
     * straight to an index here.
     */
    ArrayList<JSONObject> records = new ArrayList<JSONObject>();
    Customer_adapter adapter;

    /**
     * Sent with every request: customer_id from the Login preferences and company_id from
     * CREATE_COMPANY, each "" if never stored.
     */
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
        add_customer = (Button) findViewById(R.id.add_customer);

        customer_id = getSharedPreferences("Login", MODE_PRIVATE).getString("customer_id", "");
        company_id = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");

        adapter = new Customer_adapter();
        customer_list.setAdapter(adapter);

        add_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing Cusdata removes the "update" flag and every field of an earlier record,
                // so the next screen starts in new mode instead of showing the last viewed record.
                // commit is synchronous, so the clear is done before the activity starts.
                getSharedPreferences("Cusdata", MODE_PRIVATE).edit().clear().commit();
                startActivity(new Intent(Customer_data_base_Report.this, Add_Customer_data_boss.class));
                finish();
            }
        });

        customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes records directly because the list has no header rows and the
                // adapter maps positions one to one.
                putCusdata(Customer_data_base_Report.this, records.get(i));
                startActivity(new Intent(Customer_data_base_Report.this, Add_Customer_data_boss.class));
                finish();
            }
        });

        // First load. The list stays empty until the reply arrives in onPostExecute.
        new Get_customer_list().execute();
    }

    /**
     * Writes one record into the Cusdata preferences, with "update" set, as the record screens
     * read it.
     */
    public static void putCusdata(Context context, JSONObject record) {
        // Stays "" if record_create_date is missing or not in yyyy-MM-dd HH:mm:ss form; the parse
        // exception is only logged.
        String created_on = "";
        try {
            // Reformats the server timestamp for display and drops the time: yyyy-MM-dd HH:mm:ss
            // becomes weekday, day, month name and year, with English names whatever the device
            // locale.
            created_on = new SimpleDateFormat("EEE, d MMM yyyy", Locale.ENGLISH).format(
                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(record.optString("record_create_date")));
        } catch (Exception e) {
            Log.e("created_on", "" + e);
        }
        // optString gives "" for absent keys, so every preference key is written even for partial
        // records. The JSON keys "city" and "pin_code" are stored as "City" and "Pin_code". commit
        // writes synchronously, so the values are in place before the caller starts the next
        // activity.
        context.getSharedPreferences("Cusdata", Context.MODE_PRIVATE).edit()
                .putString("update", "update")
                .putString("id", record.optString("id"))
                .putString("emp_id", record.optString("emp_id"))
                .putString("emp_name", record.optString("emp_name"))
                .putString("created_on", created_on)
                .putString("name_of_business", record.optString("name_of_business"))
                .putString("name_of_contact1", record.optString("name_of_contact1"))
                .putString("mobile1", record.optString("mobile1"))
                .putString("name_of_contact2", record.optString("name_of_contact2"))
                .putString("mobile2", record.optString("mobile2"))
                .putString("business_type", record.optString("business_type"))
                .putString("address", record.optString("address"))
                .putString("City", record.optString("city"))
                .putString("Pin_code", record.optString("pin_code"))
                .putString("remark", record.optString("remark"))
                .putString("email_address", record.optString("email_address"))
                .putString("email_address1", record.optString("email_address1"))
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow set in onCreate just closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Prompts with the record's business name. Only Yes starts Delete_customer with the record's
     * id; No just closes the dialog.
     */
    private void AlertDialogDelete(final JSONObject record) {
        new AlertDialog.Builder(Customer_data_base_Report.this)
                .setMessage("Delete " + record.optString("name_of_business") + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new Delete_customer().execute(record.optString("id"));
                    }
                })
                .setNegativeButton("No", null)
                .show();
    }

    /** Posts the params to the endpoint; the reply body, or "" when it fails. */
    String post(String endpoint, JSONObject params) {
        // Starts empty and stays empty unless the server answers HTTP 200. Lines are joined
        // without separators, so a multi-line body comes back as one line.
        String result = "";
        HttpURLConnection conn = null;
        try {
            URL url = new URL("https://api.example/webapi/EmproWebServices/" + endpoint);
            conn = (HttpURLConnection) url.openConnection();
            // Both timeouts are 15 seconds. A slower server throws, the catch below logs it, and
            // the method returns what result holds.
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);

            // The body is the params as a URL-encoded form, written in UTF-8. It is fully written
            // before the response code is read, because reading the code completes the request.
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
            writer.write(getPostDataString(params));
            writer.flush();
            writer.close();
            os.close();

            // Any other status leaves result "", which the callers' JSON parsing sends to their
            // failure branch.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = br.readLine()) != null) {
                    result += line;
                }
                br.close();
            }
        } catch (Exception e) {
            Log.e("ERRR", "" + e);
        } finally {
            // Runs on success and failure alike. conn is null only when building the URL or
            // opening the connection fails.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    class Get_customer_list extends AsyncTask<String, Void, String> {

        /**
         * Runs off the main thread. It only builds params from fields set in onCreate and posts
         * them; all view and records changes wait for onPostExecute.
         */
        @Override
        protected String doInBackground(String... strings) {
            JSONObject params = new JSONObject();
            try {
                params.put("customer_id", customer_id);
                params.put("company_id", company_id);
            } catch (Exception e) {
                Log.e("params", "" + e);
            }
            return post(get_customer_database_list_by_boos, params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Cleared before parsing, so a failed reload or a non-1 status leaves the list empty
            // instead of showing stale rows.
            records.clear();
            try {
                JSONObject jsonObj = new JSONObject(s);
                // Status "1" fills records from the data array; any other status shows the
                // server's message in no_record.
                if (jsonObj.getString("status").equals("1")) {
                    JSONArray data = jsonObj.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        records.add(data.getJSONObject(i));
                    }
                } else {
                    no_record.setText(jsonObj.getString("message"));
                }
            } catch (Exception e) {
                // An empty reply from post fails JSON parsing and lands here, as does a reply
                // missing status or data.
                Log.e("Get_customer_list", "" + e);
                no_record.setText("Unable to load customer records");
            }
            // no_record shows whenever nothing was loaded. For a status 1 reply with an empty data
            // array, it keeps whatever text it already had.
            no_record.setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    class Delete_customer extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            JSONObject params = new JSONObject();
            try {
                params.put("customer_id", customer_id);
                params.put("company_id", company_id);
                // The record id chosen in the dialog, sent with the same two ids as the list
                // request.
                params.put("customer_database_id", strings[0]);
            } catch (Exception e) {
                Log.e("params", "" + e);
            }
            return post(delete_customer_database_by_boss, params);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                JSONObject jsonObj = new JSONObject(s);
                String message = jsonObj.getString("message");
                // Only success reloads the list, and that reload is how the deleted row
                // disappears; records is not edited locally.
                if (jsonObj.getString("status").equals("1")) {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                    new Get_customer_list().execute();
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                }
            } catch (Exception e) {
                // A reply that does not parse, including "" from a failed post, is only logged,
                // with no toast.
                Log.e("Delete_customer", "" + e);
            }
        }
    }

    class Customer_adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int i) {
            return records.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Rows have no stable ids, so the position serves as the id.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Rows are recycled: a null view is inflated, and a reused view is fully overwritten
            // below, including the delete listener, so it never keeps an earlier row's record.
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.customer_database_item, viewGroup, false);
            }
            final JSONObject record = records.get(i);
            ((TextView) view.findViewById(R.id.business_name)).setText(record.optString("name_of_business"));
            ((TextView) view.findViewById(R.id.contact_name)).setText(record.optString("name_of_contact1") + "  " + record.optString("mobile1"));
            ((TextView) view.findViewById(R.id.business_type)).setText(record.optString("business_type_name"));
            View delete = view.findViewById(R.id.delete);
            // Set on every bind, so recycled rows always show the delete control.
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialogDelete(record);
                }
            });
            return view;
        }
    }

    /**
     * Joins the params as key=value pairs separated by &, both sides URL-encoded in UTF-8, in the
     * JSONObject's key order. For example, customer_id 7 and company_id 3 give
     * customer_id=7&company_id=3, a space becomes +, and an empty object gives "". Values go
     * through toString, so numbers are sent as their text.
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
}
