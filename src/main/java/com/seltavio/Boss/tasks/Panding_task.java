/*
 * Shows the boss a searchable list of pending tasks fetched from a web service, and lets each task
 * be opened or deleted. Company and employee ids come from shared preferences when the view is
 * created. Get_task_Pen can later replace the employee, date, time and priority filters and
 * reload. Get_task_list_by_boss posts those fields as a form body, keeps only entries whose
 * task_status is pending, and fills the shared list that Task_Adapter displays and filters. A
 * row's delete icon records the task id, the confirmation dialog starts Delete_task_by_boss, and a
 * successful delete clears the list and reloads it.
 */
package com.seltavio.Boss.tasks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.Task_list_bean;
import com.seltavio.Boss.home.Task_Detail_boss;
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
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment itself is the swipe-refresh listener. Both background tasks are inner classes, so
 * they read and write its fields directly, including the shared progress dialog pd.
 */
public class Panding_task extends Fragment implements BaseUrl , SwipeRefreshLayout.OnRefreshListener {

    /**
     * result is shared between the delete task's background step and its UI step.
     */
    String company_id, timev, result2, result, customer_id_company , get_date;
    public static  final  String TAG = Panding_task.class.getSimpleName();
    ProgressDialog pd;
    ListView list_item;
    LinearLayout text_lin, list_lin , filter_task;
    /**
     * Backing list for the task rows. Task_Adapter holds this same list object, so clearing it
     * here also empties what the adapter shows.
     */
    ArrayList<Task_list_bean> list = new ArrayList<>();
    ArrayAdapter<Assign_task_emp_bean> adapter, adapter_spin;
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();
    SharedPreferences sharedPreferences ;
    Time timeValue;
    int DAY, MONTH, YEAR, HORE, MIN;
    /**
     * Stays null until the first pending task is loaded, and is replaced with a new adapter each
     * time a pending entry is added.
     */
    Task_Adapter adapter2;
    private int lastPosition = -1, mYear, mMonth, mDay, mHour, mMinute;
    AutoCompleteTextView spin_name;
    /**
     * get_emp_id and key are loaded from preferences in onCreateView. The date and time filters
     * start empty and are sent as empty values until Get_task_Pen replaces them. get_priority has
     * no initial value and is only set by Get_task_Pen.
     */
    String get_emp_id = "", key, strDate = "na" , get_filt_date_from = "" , get_filt_time_from = "" , get_filt_date_to ="" , get_filt_time_to ="",get_priority;
    ImageView search_icon;
    /**
     * task_delete_id is set by a row's delete icon and read by Delete_task_by_boss.
     */
    String name_course, task_delete_id;
    Dialog dialog, dialog2;
    SearchView searchView;
    SwipeRefreshLayout swip_pending_refresh;
    ArrayList<String> pro_list = new ArrayList<>();
    ArrayAdapter<String> pro_adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_panding_task,null);

        list_item = (ListView) view.findViewById(R.id.list_item);
        text_lin = (LinearLayout) view.findViewById(R.id.text_lin);
        list_lin = (LinearLayout) view.findViewById(R.id.list_lin);
        searchView = (SearchView) view.findViewById(R.id.search);

        // get company id
        sharedPreferences = getActivity().getSharedPreferences("CREATE_COMPANY",Context.MODE_PRIVATE);
        // Both ids default to an empty string when the preference file has no entry. company_id
        // goes into every request, and customer_id is used by the delete request.
        company_id = sharedPreferences.getString("company_id","");
        customer_id_company = sharedPreferences.getString("customer_id","");

        Log.d(TAG, "onCreateView: company IDDDD"+company_id + "====="+customer_id_company);
        // swipe refresh on
        swip_pending_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swip_pending_refresh);
        swip_pending_refresh.setOnRefreshListener(this);

        // get emp id
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("getId", Context.MODE_PRIVATE);
        get_emp_id = sharedPreferences.getString("empid","");
        key = sharedPreferences.getString("key", "");
        // The first load runs as soon as the view exists, using the empty filter defaults.
        new Get_task_list_by_boss().execute();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {
                    // adapter2 stays null until a pending task has been loaded, so typing before
                    // then throws here and the exception is only logged.
                    adapter2.getFilter().filter(s);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }

                // Returning true marks the text change as handled; each keystroke refilters the
                // rows.
                return true;
            }
        });

        if (key.equals("update")) {

        }
        return view;
    }

    /**
     * Confirmation dialog for deleting the task whose id is already in task_delete_id. 'Yes'
     * starts the delete request, which dismisses this dialog itself once a response arrives; 'no'
     * just closes it.
     */
    void AlertDialog2() {
        dialog2 = new Dialog(getActivity(), R.style.CustomDialog);
        dialog2.setContentView(R.layout.delete_confirmation_dialog);
        dialog2.setCancelable(true);
        TextView textView_message = (TextView) dialog2.findViewById(R.id.title);

        Button yes = (Button) dialog2.findViewById(R.id.yes);
        Button no = (Button) dialog2.findViewById(R.id.no);

        Button close = (Button) dialog2.findViewById(R.id.close);


        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses whatever task_delete_id the most recent delete click stored.
                new Delete_task_by_boss().execute();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });


        dialog2.show();
    }

    @Override
    public void onRefresh() {
        // Objects.requireNonNull needs API 19, so on older devices a swipe does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                public void run() {
                    if (!getActivity().isFinishing()) {
                        // The spinner is stopped before the reload starts; progress is then shown
                        // by the task's own dialog.
                        swip_pending_refresh.setRefreshing(false); //Stop Refresh Animation
                        new Get_task_list_by_boss().execute();
                    }
                }
            });
        }
    }

    /**
     * Fetches the boss's task list. It must be started on the UI thread, because onPreExecute and
     * onPostExecute touch views and the shared pd dialog.
     */
    class Get_task_list_by_boss extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Assigns the shared pd field, so whichever task ran onPreExecute last owns the dialog
            // that the next onPostExecute dismisses.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... voids) {
            String result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/get_task_list_by_boss");
                JSONObject params = new JSONObject();
                params.put("company_id", company_id);
                params.put("emp_id", get_emp_id);
                params.put("from_date", get_filt_date_from);
                params.put("from_time", get_filt_time_from);
                params.put("to_time", get_filt_time_to);
                params.put("to_date", get_filt_date_to);
                params.put("priority", get_priority);
                Log.e(TAG, "GET TASK LIST BY BOSSS"+ params);
                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 seconds. A timeout throws, is caught below, and the method
                // returns whatever was read so far, usually an empty string.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The body is form-encoded key=value pairs from getPostDataString, not JSON, even
                // though the parameters are assembled in a JSONObject.
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                // Any status other than 200 yields an empty string, which makes onPostExecute fail
                // to parse and show the load error toast.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    try {
                        String line;
                        while ((line = in.readLine()) != null) {
                            // Lines are joined without separators; JSON parsing is unaffected,
                            // since newlines are only whitespace there.
                            result = result + line;
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    result = "";
                }
            } catch (Exception ex) {
                Log.e("ERRR", "" + ex);
            } finally {
                if (conn != null) {
                    // Releases the connection on success and on failure alike.
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // pd.dismiss runs first, so the dialog closes even when parsing fails below.
            pd.dismiss();
            super.onPostExecute(s);
            Log.e("Get_emp_listyyy pending", "" + s);

            try {
                // An empty or non-JSON body throws here and lands in the catch, which shows an
                // error toast only while the fragment is still attached.
                JSONObject jsonObject = new JSONObject(s);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("1")) {
                    // On status 1 the old rows are dropped and the empty-state text is shown until
                    // at least one pending entry is added. Any other status also shows the
                    // empty-state text but leaves the old list contents in place.
                    list.clear();
                    text_lin.setVisibility(View.VISIBLE);
                    list_lin.setVisibility(View.GONE);
                    JSONArray jsonArray2 = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        ArrayList<String> task_emp = new ArrayList<>();
                        // optJSONObject returns null for a non-object element, and a missing key
                        // makes getString throw. Either one ends the whole loop in the catch,
                        // while rows added so far stay on screen.
                        JSONObject jsonObject3 = jsonArray2.optJSONObject(i);
                        String task_id = jsonObject3.getString("task_id");
                        String comp_id = jsonObject3.getString("company_id");
                        String emp_id = jsonObject3.getString("emp_id");
                        String task = jsonObject3.getString("task");
                        String date = jsonObject3.getString("date");
                        String time = jsonObject3.getString("time");
                        String priority = jsonObject3.getString("priority");
                        String is_reminder = jsonObject3.getString("reminder");
                        String color = jsonObject3.getString("color");
                        String get_status = jsonObject3.getString("task_status");
                        String is_created = jsonObject3.getString("is_created");
                        Log.d(TAG, "onPostExecute priority: "+priority);
                        Log.d(TAG, "onPostExecute: "+ task_id);
                        Log.d(TAG, "onPostExecute: is created "+is_created);
                        JSONArray jsonArray = jsonObject3.getJSONArray("empname");
                        Log.d(TAG, "onPostExecute: status "+ get_status);
                        // Only entries whose task_status is exactly pending become rows; others
                        // are skipped silently.
                        if(get_status.equals("pending")){
                            // The raw 'date time' text is the fallback shown if the parse below
                            // fails.
                            get_date = date + " " + time;
                            try {
                                 String date_time = date +" " +time;
                                // The server date is year-month-day with a 12-hour time and AM/PM
                                // marker. It is re-rendered as weekday, day, month name, year and
                                // the same 12-hour time. SimpleDateFormat uses the device locale,
                                // so the AM/PM text must match that locale to parse.
                                SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                                Date dt = formatt.parse(date_time);
                                SimpleDateFormat formatt2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                get_date = formatt2.format(dt);
                            } catch (Exception o) {
                                Log.e("err1", o + "...");
                            }

                            try {
                                // is_created arrives in 24-hour form with seconds and is turned
                                // into the same display pattern; on failure the raw string is
                                // kept.
                                SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date dt = formatt.parse(is_created);
                                SimpleDateFormat formatt2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                is_created = formatt2.format(dt);
                            } catch (Exception o) {
                                Log.e("err2", o + "...");
                            }
                            // The bean's date field holds the display string, time stays raw, and
                            // the employee array is stored as its JSON text for getView to parse
                            // again. Both the reformatted and the raw is_created values are
                            // passed.
                            Task_list_bean bean = new Task_list_bean(task_id, comp_id, emp_id, task, get_date, time, priority, is_reminder, "", "", get_status, color, is_created,"",""+jsonArray, jsonObject3.getString("task_attachment"), jsonObject3.getString("is_created"));
                            Log.d(TAG, "onPostExecute bean: "+ bean);
                            list.add(bean);
                            // A new adapter over the same list is attached after every added row,
                            // so the final adapter, which the search box uses, covers all pending
                            // rows.
                            adapter2 = new Task_Adapter(list);
                            list_item.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                            text_lin.setVisibility(View.GONE);
                            list_lin.setVisibility(View.VISIBLE);
                            if (list.isEmpty()) {
                                text_lin.setVisibility(View.VISIBLE);
                                list_lin.setVisibility(View.GONE);
                            }
                        }

                    }

                } else {
                    text_lin.setVisibility(View.VISIBLE);
                    list_lin.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("ppppp", "" + e);
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), "Unable to load tasks", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

        }
    }

    /**
     * The full list mData and the visible list mStringFilterList start as the same object.
     * Filtering swaps mStringFilterList for another list, while mData stays the source.
     */
    class Task_Adapter extends BaseAdapter implements Filterable {
        ArrayList<Task_list_bean> mData = new ArrayList<>();
        ArrayList<Task_list_bean> mStringFilterList = new ArrayList<>();

        public Task_Adapter(ArrayList<Task_list_bean> data) {
            this.mData = data;
            mStringFilterList = data;
        }

        /**
         * Converts text in the pattern day, abbreviated month name, year and 12-hour time into
         * day-month-year digits. It returns null when parsing fails.
         */
        public String parseDateToddMMyyyy(String time) {
            String inputPattern = "dd-MMM-yyyy h:mm a";
            String outputPattern = "dd-MM-yyyy";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            Date date = null;
            String str = null;

            try {
                date = inputFormat.parse(time);
                str = outputFormat.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return str;
        }

        @Override
        public int getCount() {
            // Counts the filtered list, so an active search shrinks the row count.
            return mStringFilterList.size();
        }

        @Override
        public Object getItem(int i) {
            return mStringFilterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row id is the position within the current filtered list, not the task id.
            return i;
        }

        @Override
        public View getView(int position_task, View view, ViewGroup viewGroup) {
            // A new row is inflated on every call; the recycled view argument is not reused.
            final View view1 = getLayoutInflater().inflate(R.layout.task_page_list_item, null);

            TextView t_name = (TextView) view1.findViewById(R.id.name);
            TextView t_task = (TextView) view1.findViewById(R.id.task);
            TextView t_date_time = (TextView) view1.findViewById(R.id.date_time);
            TextView assign_date_time = (TextView) view1.findViewById(R.id.date_time_assign);
            LinearLayout lin = (LinearLayout) view1.findViewById(R.id.card_view);
            final ImageView urgent = (ImageView) view1.findViewById(R.id.urgent);
            ImageView img_pening = (ImageView) view1.findViewById(R.id.normal);
            TextView on_time = (TextView) view1.findViewById(R.id.on_date_time);
            TextView status = (TextView) view1.findViewById(R.id.sttus_name);
            TextView on_status = (TextView) view1.findViewById(R.id.on_status);
            ImageView delete_task = (ImageView) view1.findViewById(R.id.pending_task_delete);

            delete_task.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the bean at click time from the filtered list, using the position the
                    // row was built with.
                    Task_list_bean task_list_bean = mStringFilterList.get(position_task);
                    task_delete_id = task_list_bean.getTask_id();
                    AlertDialog2();
                }
            });

            t_date_time.setVisibility(View.GONE);
            // Every row shows the same status label, since only pending tasks reach this adapter.
            status.setText("In progress");

            Task_list_bean task_list_bean = mStringFilterList.get(position_task);

            assign_date_time.setText(task_list_bean.getIs_created());

            t_task.setText(task_list_bean.getTask());
            String date_time = task_list_bean.getDate();
            on_time.setText(date_time);
            Log.d(TAG, "getView:data "+ date_time);
            String emp_names_array = task_list_bean.getEmp_names_array();
            Log.d(TAG, "getView: Name"+ task_list_bean.getEmp_names_array());
            ArrayList<String> task_emp = new ArrayList<String>();
                try {
                    // Any malformed names text or missing key is swallowed here, leaving task_emp
                    // partly filled or empty.
                    JSONArray jsonArray5 = new JSONArray(emp_names_array);
                    for (int jj = 0; jj < jsonArray5.length(); jj++) {
                        JSONObject jsonObject1 = jsonArray5.getJSONObject(jj);
                        String emp_id = jsonObject1.getString("emp_id");
                        String nameOfEMP = jsonObject1.getString("name");
                        task_emp.add(nameOfEMP);
                        Log.e("TAGG", "onPostExecute: " + nameOfEMP);
                        Log.e("emp_id_task_assigned_to", "onPostExecute: " + emp_id + "nameOfEMP" + nameOfEMP);
                    }
                } catch (Exception e) {

                }

            StringBuilder builder = new StringBuilder();
            String comma = "";
            // Names are joined with commas and no spaces, so X and Y give 'X,Y'. The bean's name
            // is overwritten with the growing text on each pass, so it ends as the full list. With
            // no names, the view and the bean are left untouched. The search filter matches on
            // this stored name.
            for (String empId : task_emp) {
                builder.append(comma);
                builder.append(empId);
                t_name.setText(builder);

                task_list_bean.setName(builder.toString());
                comma = ",";
            }

            String status_task = task_list_bean.getPriority();
            Log.d(TAG, "getView: status"+status_task);
            // The match is case-sensitive, so any other spelling shows the normal icon.
            if (status_task.equals("Urgent")) {
                urgent.setVisibility(View.VISIBLE);
                img_pening.setVisibility(View.GONE);
            } else {
                urgent.setVisibility(View.GONE);
                img_pening.setVisibility(View.VISIBLE);
            }
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Task_list_bean task_list_bean1 = mStringFilterList.get(position_task);
                    // The selected task's fields go to the Task_list_data preferences with key
                    // 'pen' for the detail screen. commit writes synchronously, so the values are
                    // stored before the next activity starts.
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Task_list_data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("emp_id", task_list_bean1.getEmp_id());
                    editor.putString("task_date", task_list_bean1.getDate());
                    editor.putString("task_time", task_list_bean1.getTime());
                    editor.putString("priority", task_list_bean1.getPriority());
                    editor.putString("task", task_list_bean1.getTask());
                    editor.putString("task_id", task_list_bean1.getTask_id());
                    editor.putString("emp_name", task_list_bean1.getName());
                    Log.d(TAG, "onClick: priority"+task_list_bean1.getPriority());
                    editor.putString("assign_date", task_list_bean1.getAssign_date());
                    editor.putString("task_attachment", task_list_bean1.getTask_attachment());
                    editor.putString("task_status", task_list_bean1.getTask_status());
                    editor.putString("key", "pen");
                    editor.commit();

                    Intent intent = new Intent(getActivity(), Task_Detail_boss.class);
                    startActivity(intent);
                    // Finishing the host activity means leaving the detail screen does not return
                    // to this list.
                    getActivity().finish();
                }
            });
            return view1;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {

                    // Search is case-insensitive substring matching over the employee names, task
                    // text and status. For example, 'rep' matches a task whose text contains
                    // 'Report'.
                    String charString = charSequence.toString().toLowerCase();
                    ArrayList<Task_list_bean> resultList;
                    if (charString.isEmpty()) {
                        // An empty query restores the full list by handing back mData itself.
                        resultList = mData;
                    } else {

                        ArrayList<Task_list_bean> filteredList = new ArrayList<>();

                        for (Task_list_bean androidVersion : mData) {

                            if (androidVersion.getName().toLowerCase().contains(charString) || androidVersion.getTask().toLowerCase().contains(charString) || androidVersion.getTask_status().toLowerCase().contains(charString)) {
                                filteredList.add(androidVersion);
                            }
                        }

                        resultList = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Swaps the visible list. mData is unchanged, so clearing the query later
                    // brings every row back.
                    mStringFilterList = (ArrayList<Task_list_bean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }

    /**
     * Entry point for callers outside this fragment to apply new filters. It replaces the stored
     * customer id, employee id, date, time and priority values and immediately starts a new load,
     * while company_id stays as read from preferences.
     */
    public void Get_task_Pen(String customer_id_company, String get_emp_id,
                             String get_filt_date_from, String get_filt_time_from,
                             String get_filt_time_to, String get_filt_date_to,
                             String get_priority){
        this.customer_id_company = customer_id_company;
        this.get_emp_id = get_emp_id;
        this.get_filt_date_from = get_filt_date_from;
        this.get_filt_time_from = get_filt_time_from;
        this.get_filt_time_to = get_filt_time_to;
        this.get_filt_date_to = get_filt_date_to;
        this.get_priority = get_priority;

        new Get_task_list_by_boss().execute();
    }

    /**
     * Builds a form-urlencoded body from each key of the JSON object. For example, {a:'x y',
     * b:'1'} gives 'a=x+y&b=1'. The first flag puts '&' only between pairs, and pair order follows
     * the object's key iterator.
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
     * Deletes the task whose id is in task_delete_id, sending the customer and company ids with
     * it.
     */
    class Delete_task_by_boss extends AsyncTask<String,Void,String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Writes the shared result field, which onPostExecute reads instead of its argument;
            // both hold the same text.
            result = "";
            HttpURLConnection conn = null;
            try {
                URL url = new URL("https://api.example/webapi/EmproWebServices/delete_task_by_boss");
                JSONObject params = new JSONObject();
                params.put("customer_id", customer_id_company);
                params.put("company_id", company_id);
                params.put("task_id", task_delete_id);
                Log.e("params_delete",""+params);
                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(params));

                writer.flush();
                writer.close();
                os.close();
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    try {
                        String line;
                        while ((line = in.readLine()) != null) {
                            result = result + line;
                        }
                    } finally {
                        in.close();
                    }
                } else {
                    result = "";
                }
            } catch (Exception ex) {
                Log.e("ERRR", "" + ex);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            Log.e("Get_emp_list ", "" + result);
            try {
                // Parsed from the field result, which equals s because doInBackground returns that
                // same field.
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                if (status.equals("1")) {
                    // Clearing the list, which the adapter also holds, blanks the rows before the
                    // reload fills them again.
                    list.clear();
                    adapter2.notifyDataSetChanged();
                    // The reload uses the current filter fields, so any filters set by
                    // Get_task_Pen still apply.
                    new Get_task_list_by_boss().execute();
                    dialog2.dismiss();
                    TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                } else {
                    // On any status other than 1, the confirmation dialog stays open so the user
                    // can retry or close it.
                    TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            } catch (Exception e) {
                Log.e("Delete_task", "" + e);
                // A parse failure closes the dialog and shows a generic error instead of the
                // server message.
                dialog2.dismiss();
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), "Unable to delete task", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }
        }
    }
}
