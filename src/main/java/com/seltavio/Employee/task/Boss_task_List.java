/*
 * Shows the tasks of the logged-in employee, whose id comes from the "Employee_Login" preferences.
 * Get_task_list_by_boss sends a form-encoded POST and parses the JSON reply into
 * Task_list_emp_bean objects in the shared list. Task_Adapter displays that list and narrows it as
 * the search text changes. The filter dialog stores a date range and a status in fields that the
 * request reads when it runs, so those fields must be set before the task is executed.
 * Swipe-to-refresh reruns the same request with whatever the fields hold. Tapping a row copies its
 * data into the "Task_emp_data" preferences, opens Task_open and finishes the host activity.
 */
package com.seltavio.Employee.task;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.Employee.emp_bean.Task_list_emp_bean;
import com.seltavio.Employee.emp_bean.Task_serarch_list;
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
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Boss_task_List extends Fragment implements BaseUrl_emp, SwipeRefreshLayout.OnRefreshListener {

    LinearLayout filter_task,list_lin,text_lin;
    ListView list_item;
    /**
     * Backing list for the task rows. Task_Adapter holds this same object, so when a fetch clears
     * and refills it, the adapter's unfiltered data changes in place.
     */
    ArrayList<Task_list_emp_bean> list = new ArrayList<>();
    Task_Adapter adapter2;
    FloatingActionButton add_task;
    /**
     * The response bodies are stored here by the two background tasks: result by the task-list
     * fetch and result2 by the boss-list fetch.
     */
    String result, result2, key,emp_idd;
    ProgressDialog pd;
    private int lastPosition = -1;
    String strDate = "";
    Dialog dialog;
    /**
     * Entries for the status spinner, in the order placeholder, Completed, In-Progress. The
     * spinner listener calls setSelection with indices 1 and 2, which depend on this order.
     */
    ArrayList<String> task_list = new ArrayList<>();
    ArrayList<Task_serarch_list> search_list = new ArrayList<>();
    ArrayAdapter<String> adapter;
    String get_date,get_comp_date;
    ArrayAdapter<Task_serarch_list> adapter_search;
    /**
     * These request parameters start empty. The filter tap clears them again, and they are filled
     * only when the dialog's apply succeeds.
     */
    String get_boss_id = "", get_search_date = "";
    /**
     * t_task_st holds the spinner choice while the dialog is open; it is copied into
     * ger_task_status, the value actually sent, only on apply.
     */
    String ger_task_status = "", t_task_st = "";
    String get_from_date = "", get_to_date = "";
    private int mYear, mMonth, mDay;
    int YEAR, MONTH, DAY;
    private int mHour, mMinute;

    SearchView searchView;
    /**
     * The date strings are kept as yyyy-MM-dd from the pickers. The filter tap does not clear
     * them, so a date picked in an earlier dialog still counts at the next apply.
     */
    String strDateTo = "", strDateFrom = "",get_ass_time,get_ass_date;
    SwipeRefreshLayout swip_emp_list;

    private boolean mSearchViewAdded = false;
    private WindowManager mWindowManager;
    private boolean searchActive = false;
    private MenuItem searchItem;
    public static final String TAG = "Boss_task_List";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // The layout is inflated with a null parent, so no container layout params are applied to
        // the root view.
        View view = inflater.inflate(R.layout.activity_boss_task__list, null);
        filter_task = (LinearLayout) view.findViewById(R.id.filter_task);
        list_lin = (LinearLayout) view.findViewById(R.id.list_lin);
        text_lin = (LinearLayout) view.findViewById(R.id.text_lin);
        list_item = (ListView) view.findViewById(R.id.list_item);
        new Get_boss_list().execute();
        searchView = (SearchView) view.findViewById(R.id.search);
        // emp_idd must be read before Get_task_list_by_boss is executed, because the task puts it
        // into the request body.
        SharedPreferences details = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = details.getString("emp_id", "");
        new Get_task_list_by_boss().execute();
        swip_emp_list = (SwipeRefreshLayout) view.findViewById(R.id.given_task_refresh);
        swip_emp_list.setOnRefreshListener(this);
        // The three spinner entries are added here, once per view creation.
        task_list.add("Tasks");
        task_list.add("Completed");
        task_list.add("In-Progress");

        // The adapter gets the fragment's own list object, not a copy; see the adapter
        // constructor.
        adapter2 = new Task_Adapter(list, getActivity().getApplicationContext());
        list_item.setAdapter(adapter2);

        // Wraps search_list, which Get_boss_list fills and then notifies this adapter about.
        adapter_search = new ArrayAdapter<Task_serarch_list>(getActivity(), android.R.layout.simple_spinner_dropdown_item, search_list);
        adapter_search.setDropDownViewResource(R.layout.spin_adapter_emp);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {

                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each change builds a new filter over the current data; an empty query restores
                // the full list.
                adapter2.getFilter().filter(s);
                return false;
            }
        });
        filter_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Clears the request filter before the dialog opens. If the dialog is closed
                // without applying, the next refresh sends an unfiltered request.
                get_boss_id = "";
                get_search_date = "";
                get_from_date = "";
                get_to_date = "";
                ger_task_status = "";
                t_task_st = "";
                AlertDialog();
            }
        });


        return view;
    }


    @Override
    public void onRefresh() {
        // After 2000 ms the spinner is stopped and the list is fetched again with the current
        // filter fields. The progress dialog of the fetch takes over as the busy indicator.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                swip_emp_list.setRefreshing(false);
                new Get_task_list_by_boss().execute();

            }
        }, 2000);

    }

    /**
     * mDATA is the full data and mStringFilterList is what the list shows. getCount, getItem and
     * getView all read mStringFilterList.
     */
    class Task_Adapter extends BaseAdapter implements Filterable {

        ArrayList<Task_list_emp_bean> mStringFilterList = new ArrayList<>();
        ArrayList<Task_list_emp_bean> mDATA = new ArrayList<>();
        ValueFilter valueFilter;
        Context context;

        public Task_Adapter(ArrayList<Task_list_emp_bean> list, Context applicationContext) {
            // Both fields point at the caller's list. Until a non-empty search is published, rows
            // added to the fragment's list show up directly. After one, the display holds a
            // separate list until the query is cleared again.
            mDATA = list;
            mStringFilterList = list;
            this.context = applicationContext;
        }

        @Override
        public int getCount() {
            return mStringFilterList.size();
        }

        @Override
        public Object getItem(int i) {
            return mStringFilterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position is used as the id, so ids are not stable across filtering.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A fresh row is inflated on every call and the recycled view is not used, so no
            // visibility state carries over from another row.
            view = getLayoutInflater().inflate(R.layout.emp_task_list_item, null);
            LinearLayout comp = (LinearLayout) view.findViewById(R.id.lin_comp);
            LinearLayout endesTime = (LinearLayout) view.findViewById(R.id.lin_ending);
            TextView name = (TextView) view.findViewById(R.id.name);
            TextView task = (TextView) view.findViewById(R.id.task);
            TextView time = (TextView) view.findViewById(R.id.time);
            TextView date = (TextView) view.findViewById(R.id.date);
            TextView time_com = (TextView) view.findViewById(R.id.time_com);
            TextView date_com = (TextView) view.findViewById(R.id.date_com);
            LinearLayout card_lin = (LinearLayout) view.findViewById(R.id.card_view);
            TextView assign_date = (TextView) view.findViewById(R.id.ass_date);
            TextView sttus_name = (TextView) view.findViewById(R.id.sttus_name);
            TextView text_in = (TextView) view.findViewById(R.id.in_prog_text);
            ImageView urgent = (ImageView) view.findViewById(R.id.urgent);
            ImageView normal = (ImageView) view.findViewById(R.id.normal);
            Task_list_emp_bean bean = mStringFilterList.get(position);
            time.setText(bean.getTime());
            name.setText(bean.getBoss_name());
            task.setText(bean.getTask());
            date.setText(bean.getDate());

            date_com.setText(bean.getCompleate_date());
            time_com.setText(bean.getCompleate_time());
            // The in-progress line shows the due date and time joined with a space.
            String date_in_p= (bean.getDate() +" "+bean.getTime());
            text_in.setText(date_in_p);
            // Assign date and time are joined with a space and parsed as yyyy-MM-dd H:mm. If
            // parsing fails the helper returns null, and the field then shows as empty.
            assign_date.setText(parseDateToddMMyyyy(bean.getAssign_date() +" "+ bean.getAssign_time()));

            String comp_idd=bean.getStatus();
            Log.e("com_status",""+comp_idd);
            // Only the exact, case-sensitive status "complete" gets the completed look and the
            // completion date and time. Any other value falls into the in-progress branch.
            if (comp_idd.equals("complete")){

                card_lin.setBackgroundColor(Color.parseColor("#dadada"));
                sttus_name.setText("Completed on ");
                date_com.setVisibility(View.VISIBLE);
                comp.setVisibility(View.VISIBLE);
                time_com.setVisibility(View.VISIBLE);

            }else {

                card_lin.setBackgroundColor(Color.parseColor("#FFFFFF"));
                sttus_name.setText("In progress");
                date_com.setVisibility(View.GONE);
                endesTime.setVisibility(View.VISIBLE);
                time_com.setVisibility(View.GONE);
            }
            // Only the exact priority "Urgent" shows the urgent icon; any other value shows the
            // normal one.
            if (bean.getPriority().equals("Urgent")){
                urgent.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);
            }
            else {
                urgent.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read again at click time from the displayed list, using the
                    // position captured when the row was built.
                    Task_list_emp_bean bean = mStringFilterList.get(position);
                    // clear() drops every key from the previous task, so no old value survives.
                    // commit() writes at once, before Task_open is started and reads these keys.
                    SharedPreferences.Editor editor = getActivity().getSharedPreferences("Task_emp_data", Context.MODE_PRIVATE).edit().clear();
                    editor.putString("boss_name", bean.getBoss_name());
                    editor.putString("emp_task", bean.getTask());
                    editor.putString("task_date", bean.getDate());
                    editor.putString("task_time", bean.getTime());
                    editor.putString("empl_id", bean.getEmp_id());
                    editor.putString("task_idd", bean.getTask_id());
                    editor.putString("task_priority", bean.getPriority());
                    editor.putString("comment", bean.getComment());
                    editor.putString("status", bean.getStatus());
                    editor.putString("assign_date", bean.getAssign_date());
                    editor.putString("complete_date", bean.getCompleate_date());
                    editor.putString("complete_time", bean.getCompleate_time());
                    // The fixed value home_task is stored under back_key for the screen that opens
                    // next.
                    editor.putString("back_key", "home_task");
                    editor.commit();
                    Intent intent = new Intent(getActivity(), Task_open.class);
                    startActivity(intent);
                    // The host activity is finished, so it does not stay on the back stack behind
                    // Task_open.
                    getActivity().finish();
                }
            });
            return view;
        }

        @Override
        public Filter getFilter() {
            // A copy of the full data is taken each time getFilter is called. The search listener
            // calls it on every keystroke, so the copy reflects the latest fetch.
            final ArrayList<Task_list_emp_bean> snapshot = new ArrayList<>(mDATA);
            Filter filter = new Filter() {

                @SuppressWarnings("unchecked")
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the UI thread and swaps the displayed list for the filtered result
                    // before redrawing.
                    mStringFilterList = (ArrayList<Task_list_emp_bean>) results.values;
                    notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    // The match is lowercase and by substring against task text, boss name and
                    // status. For example, the query "COMP" becomes "comp" and matches any task
                    // whose status is "complete".
                    String filterString = constraint.toString().toLowerCase();
                    ArrayList<Task_list_emp_bean> filtered;


                    if (filterString.isEmpty()) {

                        // An empty query hands back mDATA itself, so the display points at the
                        // shared full list again.
                        filtered = mDATA;
                    } else {

                        ArrayList<Task_list_emp_bean> filteredList = new ArrayList<>();
                        for (Task_list_emp_bean o_c_bean : snapshot) {

                            if (
                            o_c_bean.getTask().toLowerCase().contains(filterString) ||
                                    o_c_bean.getBoss_name().toLowerCase().contains(filterString)  ||
                                            o_c_bean.getStatus().toLowerCase().contains(filterString) )
                                filteredList.add(o_c_bean);

                        }
                        filtered = filteredList;

                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }
            };

            return filter;
        }

        /**
         * Matches each displayed item's toString() in upper case against the query. It publishes
         * into mDATA, the full list, not the displayed one. getFilter does not return this class.
         */
        private class ValueFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint != null && constraint.length() > 0) {
                    List<Task_list_emp_bean> filterList = new ArrayList<Task_list_emp_bean>();
                    for (int i = 0; i < mStringFilterList.size(); i++) {
                        if ((mStringFilterList.get(i).toString().toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {

                            filterList.add(mStringFilterList.get(i));
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    // With an empty constraint the current displayed list is returned unchanged.
                    results.count = mStringFilterList.size();
                    results.values = mStringFilterList;

                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                mDATA = (ArrayList<Task_list_emp_bean>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Fetches the task list with the current filter fields and rebuilds the list from the reply.
     */
    class Get_task_list_by_boss extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new non-cancelable progress dialog is created on every run and stored in the
            // shared pd field, which onPostExecute dismisses.
            pd = new ProgressDialog(getActivity());
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... params) {

            // Resets the shared field so the reply of an earlier run is not appended to.
            result = "";
            try {


                String link = "https://tasks.example/webapi/EmproWebServices/get_task_list_view";
                URL url = new URL(link);

                // The values are read from the fields when the background work runs, not when
                // execute() was called.
                JSONObject jsonParam = new JSONObject();
                jsonParam.put("emp_id", emp_idd);
                jsonParam.put("from_date", get_from_date);
                jsonParam.put("to_date", get_to_date);
                jsonParam.put("company_id", get_boss_id);
                jsonParam.put("task_status", ger_task_status);
                Log.e("PARAMSSS  FOR BOSS", "" + jsonParam);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15000 ms; a timeout is caught below like
                // any other failure.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                // The JSON is sent as a form body, not as JSON, for example
                // emp_id=7&from_date=&to_date=&company_id=&task_status=.
                writer.write(getPostDataString(jsonParam));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // Any non-200 response leaves an empty result. onPostExecute then fails to parse
                // it and shows the load-failure toast.
                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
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
                // After an exception, result keeps whatever lines were appended before the
                // failure.
                Log.e("ERRR", "" + e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // The dialog is dismissed first, so it closes even when parsing below throws.
            pd.dismiss();
            super.onPostExecute(s);
            Log.e(TAG, "task by boss " + result);

            try {
                String get_id = s;

                // An empty or non-JSON reply throws here, and the catch at the end shows the
                // toast.
                JSONObject parentObjectt = new JSONObject(get_id);
                String _status = parentObjectt.getString("status");
                String message = parentObjectt.getString("message");

                // Only status "1" rebuilds the list. Any other value shows the empty-state text
                // and leaves the old items in the list.
                if (_status.equals("1")) {

                    // The list is cleared before it is refilled, and the adapter sees the change
                    // because it shares this list.
                    list.clear();
                    text_lin.setVisibility(View.GONE);
                    list_lin.setVisibility(View.VISIBLE);
                    JSONArray parentArrayy = parentObjectt.getJSONArray("data");

                    // getString throws if any key is missing from an item. That stops the loop,
                    // keeps the items already added, and shows the failure toast.
                    for (int i = 0; i < parentArrayy.length(); i++) {

                        JSONObject finalObjectt = parentArrayy.getJSONObject(i);
                        String task_id = finalObjectt.getString("task_id");
                        String com_id = finalObjectt.getString("company_id");
                        String emp_id = finalObjectt.getString("emp_id");
                        String task = finalObjectt.getString("task");
                        String date = finalObjectt.getString("date");
                        String time = finalObjectt.getString("time");
                        String priority = finalObjectt.getString("priority");
                        String reminder = finalObjectt.getString("reminder");
                        String owner_name = finalObjectt.getString("company_name");
                        String color = finalObjectt.getString("color");
                        Log.d(TAG, "onPostExecute: task ID "+color);
                        String status = finalObjectt.getString("task_status");
                        String comment = finalObjectt.getString("comment");
                        String comple_date = finalObjectt.getString("compleate_date");
                        String compl_time = finalObjectt.getString("compleate_time");
                        String assign_time = finalObjectt.getString("is_created");
                        Log.d(TAG, "onPostExecute: task ID "+assign_time);
                        Log.e("cooooooooo",""+comple_date);

                        Log.d("task parameter", task);
                        // The raw strings are the fallback if the date reformatting below fails.
                        get_date = date;
                        get_comp_date = comple_date;


                        try {

                            Log.e("cooooooooo",""+comple_date);
                            // Converts the yyyy-MM-dd server dates to weekday, day, short month
                            // and year for display.
                            SimpleDateFormat inDate = new SimpleDateFormat("yyyy-MM-dd");
                            Date date1 = inDate.parse(date);
                            DateFormat formatterrr = new SimpleDateFormat("E,d MMM, yyyy");
                            get_date =formatterrr.format(date1);
                            // An empty completion date is passed on as an empty string instead of
                            // being parsed.
                            if (comple_date.equals("") || comple_date == null) {
                                get_comp_date = "";
                            } else {

                                Date date2 = inDate.parse(comple_date);
                                get_comp_date =formatterrr.format(date2);
                            }

                        } catch (Exception err) {
                            Log.e("err", err + "...");
                        }

                        try {

                            // The bean receives the raw is_created string, not the reformatted
                            // value computed here.
                            if (assign_time.equals("")||assign_time==null){
                                get_ass_time= "";
                                get_ass_date="";
                            }else {

                                SimpleDateFormat inDatee = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date1s = inDatee.parse(assign_time);
                                DateFormat formatterrx = new SimpleDateFormat("E,d MMM, yyyy HH:mm a");
                                get_ass_date =formatterrx.format(date1s);
                                Log.d(TAG, "onPostExecute: assign_time"+get_ass_date);
                            }
                        }catch (Exception e){
                            Log.e("rrrr",""+e);
                        }

                        // The completion date is passed already reformatted, while the completion
                        // time and the due time are passed as received.
                        Task_list_emp_bean bean = new Task_list_emp_bean(task_id, com_id, emp_id, task, get_date, time, priority, reminder, owner_name, color, status, comment, get_comp_date, compl_time, assign_time,"");
                        list.add(bean);
                        // The adapter is notified after each item is added, not once after the
                        // loop.
                        adapter2.notifyDataSetChanged();

                    }
                }else {
                    text_lin.setVisibility(View.VISIBLE);
                    list_lin.setVisibility(View.GONE);
                }
            } catch (Exception e) {


                Log.e("Exception_list", e + "..");
                // The fragment may already be detached when the request finishes, and then
                // getActivity() returns null.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "Unable to load tasks", Toast.LENGTH_SHORT).show();
                }


            }

        }
    }

    /**
     * Requests the owner list and fills search_list with owner names and customer ids.
     */
    class Get_boss_list extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {

            result2 = "";
            try {


                String link = "https://tasks.example/webapi/EmproWebServices/get_boss_list";
                URL url = new URL(link);


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));

                // Nothing is written, so the POST is sent with an empty body.
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));
                    String line = "";

                    while ((line = in.readLine()) != null) {

                        result2 += line;

                    }
                    in.close();
                } else {
                    result2 = "";

                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            return result2;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);


            try {
                // Reads the shared field instead of the parameter; both hold the same string here.
                String get_id = result2;

                JSONObject parentObjectt = new JSONObject(get_id);
                String _status = parentObjectt.getString("status");
                String message = parentObjectt.getString("message");

                if (_status.equals("1")) {

                    JSONArray parentArrayy = parentObjectt.getJSONArray("data");
                    for (int i = 0; i < parentArrayy.length(); i++) {

                        // optJSONObject returns null for an entry that is not an object. getString
                        // then throws, and the empty catch ends the loop with no message.
                        JSONObject finalObjectt = parentArrayy.optJSONObject(i);
                        String ust_name = finalObjectt.getString("customer_id");
                        String name_of_owner = finalObjectt.getString("name_of_owner");
                        Log.e("customer_id", ust_name + "..");

                        Task_serarch_list bean = new Task_serarch_list(name_of_owner, ust_name);
                        search_list.add(bean);
                        adapter_search.notifyDataSetChanged();

                    }

                }
            } catch (Exception e) {


            }

        }
    }


    /**
     * Reformats a yyyy-MM-dd H:mm string as dd-MMM-yyyy h:mm a, so the time 14:05 becomes 2:05 PM.
     * Text after the minutes, such as seconds, is ignored because parse stops there. Returns null
     * on failure.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd H:mm";
        String outputPattern = "dd-MMM-yyyy h:mm a";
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


    /**
     * Builds an application/x-www-form-urlencoded body in the JSONObject's key order. Each key and
     * value is UTF-8 URL-encoded, so a space becomes "+" and an empty value gives "key=".
     */
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Iterator<String> itr = params.keys(); itr.hasNext(); ) {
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
     * Builds a new filter dialog each time it is opened; the previous dialog object in the field
     * is replaced.
     */
    void AlertDialog() {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.filter_dailog_task);
        dialog.setCancelable(true);
        final Button close = (Button) dialog.findViewById(R.id.close);
        final Spinner spin_task = (Spinner) dialog.findViewById(R.id.spin_task);
        final TextView text_date_to = (TextView) dialog.findViewById(R.id.text_date_to1);
        final TextView text_date_from = (TextView) dialog.findViewById(R.id.text_date_from1);
        Button apply = (Button) dialog.findViewById(R.id.apply);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_dropdown_item_1line, task_list);
        spin_task.setAdapter(adapter);
        spin_task.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "Completed" maps to "complete" and "In-Progress" to "pending". The placeholder,
                // which is also selected when the spinner first appears, leaves t_task_st as it
                // was, which is empty after the filter tap.
                String selectedStatus = spin_task.getSelectedItem().toString();

                if (selectedStatus.equals("Completed")) {

                    t_task_st = "complete";
                    spin_task.setSelection(1);

                } else if (selectedStatus.equals("In-Progress")) {

                    t_task_st = "pending";
                    spin_task.setSelection(2);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        // Apply needs two parseable dates and a chosen status, and only then copies them into the
        // request fields and refetches. An unpicked date is an empty string, which throws
        // ParseException and shows the "Select a date" toast.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    SimpleDateFormat inDate = new SimpleDateFormat("yyyy-MM-dd");
                    Date date1 = inDate.parse(strDateFrom);
                    Date date2 = inDate.parse(strDateTo);
                    // after() is strict, so a one-day range with equal from and to dates is
                    // accepted. A from date later than the to date is rejected before the status
                    // is checked.
                    if (date1.after(date2)) {

                        Toast.makeText(getActivity(), "Select a valid date", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (date1.equals("") && date2.equals("")) {

                        Toast.makeText(getActivity(), "Select a date", Toast.LENGTH_SHORT).show();
                    }


                if (t_task_st.isEmpty()) {

                    Toast.makeText(getActivity(), "Select task status", Toast.LENGTH_SHORT).show();
                } else {

                    // The request fields are set only after every check has passed, so a rejected
                    // apply leaves the previous filter in place.
                    get_from_date = strDateFrom;
                    get_to_date = strDateTo;
                    ger_task_status = t_task_st;
                    new Get_task_list_by_boss().execute();
                    dialog.dismiss();
                }

                }catch (ParseException e) {
                    e.printStackTrace();
                    Log.e("", "DATEEEEE EXCEPPTIOON "+e.getMessage());
                    Toast.makeText(getActivity(), "Select a  date", Toast.LENGTH_SHORT).show();
                }
            }
        });

        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date; its year, month and day fields are also stored
                // in the shared fields.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(
                        getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                                YEAR = selectedYear;
                                MONTH = selectedMonth;
                                DAY = selectedDay;
                                Calendar calendar1 = Calendar.getInstance();
                                // The picker's month is zero-based, the same as Calendar's, so it
                                // is passed to set() unchanged.
                                calendar1.set(YEAR, MONTH, DAY);
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                                // The request value is stored as yyyy-MM-dd; the label shows the
                                // same date formatted as weekday, day, short month and year.
                                strDateTo = dateFormatter.format(calendar1.getTime());
                                String currentDate = dateFormat.format(calendar1.getTime());
                                DateFormat input4 = new SimpleDateFormat("E, d MMM, yyyy");
                                try {
                                    SimpleDateFormat inDaate = new SimpleDateFormat("yyyy-MM-dd");

                                    Date dateTo = inDaate.parse(strDateTo);

                                    String output_date = input4.format(dateTo);
                                    text_date_to.setText("" + output_date);


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);

                // Dates after the current moment cannot be picked.
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();

            }
        });
        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(
                        getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int selectedYear, int
                                    selectedMonth, int selectedDay) {

                                YEAR = selectedYear;
                                MONTH = selectedMonth;
                                DAY = selectedDay;
                                Calendar calendar1 = Calendar.getInstance();
                                calendar1.set(YEAR, MONTH, DAY);
                                SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM, yyyy");
                                // Same steps as the to-date picker, but the result goes into
                                // strDateFrom and the from label.
                                strDateFrom = dateFormatter.format(calendar1.getTime());
                                String currentDate = dateFormat.format(calendar1.getTime());
                                Log.e("GXGHDF", "onDateSet: " + calendar1.getTime());
                                DateFormat input4 = new SimpleDateFormat("E, d MMM, yyyy");
                                try {


                                    SimpleDateFormat inDaate = new SimpleDateFormat("yyyy-MM-dd");

                                    Date dateFrom = inDaate.parse(strDateFrom);
                                    String output_date = input4.format(dateFrom);
                                    text_date_from.setText("" + output_date);


                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }, mYear, mMonth, mDay);

                // Dates after the current moment cannot be picked.
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
            }
        });


        dialog.show();


    }

    /**
     * Parses both strings with the pattern dd-MMM-yyyy HH:mm:ss. A parse failure is printed and
     * swallowed, and no value is returned to the caller.
     */
    public static void CompareDates(String date1, String date2) {


        try {
            SimpleDateFormat dfDate = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss");

            Date d1 = dfDate.parse(date1);
            Date d2 = dfDate.parse(date2);
            if (d1 != null && d2 != null) {
                d1.equals(d2);
            }

        } catch (ParseException e) {

            e.printStackTrace();
        }
    }
}
