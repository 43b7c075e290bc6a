/*
 * Shows the company's completed tasks in a searchable, pull-to-refresh list, and lets the user
 * open one in a detail screen or delete it after a confirmation dialog. onCreateView reads
 * identifiers from shared preferences and starts Get_task_list_by_boss. That task posts the
 * current filter fields as a form body, keeps only entries whose task_status is complete,
 * reformats their timestamps and puts a fresh Task_Adapter into the ListView. Get_task_Com and
 * onRefresh rerun the same load with whatever filter fields are stored at that moment, so filters
 * carry over to later refreshes. Task_Adapter renders and filters rows and, through
 * Delete_task_by_boss, deletes the task its delete icon stored in task_delete_id and then reloads;
 * both background tasks share the result string and the progress dialog field pd.
 */
package com.seltavio.Boss.tasks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so the pull gesture calls onRefresh on this
 * fragment, which reloads the list with the stored filter fields.
 */
public class Complete_task_new extends Fragment implements BaseUrl,SwipeRefreshLayout.OnRefreshListener{
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    int DAY;
    int MONTH;
    int YEAR;
    int HORE;
    int MIN;
    String company_id;
    SharedPreferences sharedPreferences;
    ProgressDialog pd;
    String customer_id_company;
    Time timeValue;
    String timev;
    String strDate = "na";
    String get_date;
    public static final String TAG = Complete_task_new.class.getSimpleName();
    LinearLayout text_lin,list_lin;
    private int lastPosition = -1;
    /**
     * Filter fields sent with every list request; they start empty (priority starts null) and are
     * replaced only by Get_task_Com or by the preference reads in onCreateView.
     */
    String get_emp_id="",get_filt_date_from="",get_priority;
    String get_filt_date_to = "";
    String get_filt_time_from = "";
    String get_filt_time_to = "";
    /**
     * result is written by whichever background task runs doInBackground; each task resets it to
     * an empty string before building its own response.
     */
    String result,result2;
    Dialog dialog,dialog2;
    /**
     * Always points at the adapter currently attached to list_item; the search box and the delete
     * flow both act on this reference, and each reload replaces it.
     */
    Complete_task_new.Task_Adapter adapter2;
    ListView list_item;
    AutoCompleteTextView spin_name;
    ImageView search_icon;
    LinearLayout filter_task;
    ArrayAdapter<Assign_task_emp_bean> adapter,adapter_spin;
    ArrayAdapter<String> pro_adapter;
    /**
     * Backing list shared by every Task_Adapter instance; the load task clears and refills it in
     * place, so adapters built from it see the same objects.
     */
    ArrayList<Task_list_bean>list = new ArrayList<>();
    SearchView searchView;
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();
    ArrayList<String> pro_list = new ArrayList<>();
    /**
     * Set by a row's delete icon just before the confirmation dialog opens, and read later by
     * Delete_task_by_boss, so it holds the most recently tapped row's task id.
     */
    String task_delete_id;
    String completdeDate;
    String key;
    SwipeRefreshLayout swip_completed_refresh;
    /**
     * Inflates the layout, wires search and swipe-to-refresh, reads company and employee
     * identifiers from two preference files, attaches an adapter over the still-empty list and
     * starts the first load, so the list fills only when that request returns.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_complete_task, null);
        list_item = (ListView)rootView.findViewById(R.id.list_item);
        text_lin = (LinearLayout) rootView.findViewById(R.id.text_lin);
        list_lin = (LinearLayout) rootView.findViewById(R.id.list_lin);

        searchView = (SearchView) rootView.findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override

            public boolean onQueryTextChange(String newText) {
                // Each keystroke filters the current adapter2; any NullPointerException raised
                // here is caught and printed, so the search box never stops the fragment.
                try {
                    adapter2.getFilter().filter(newText);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                return true;

            }
        });
        // company_id and customer_id come from the CREATE_COMPANY file and default to an empty
        // string when missing; company_id is later overwritten if Get_task_Com is called.
        sharedPreferences = getActivity().getSharedPreferences("CREATE_COMPANY",Context.MODE_PRIVATE);
        company_id = sharedPreferences.getString("company_id","");
        customer_id_company = sharedPreferences.getString("customer_id","");
        Log.d(TAG, "onCreateView: company IDDDD"+company_id+"====="+customer_id_company);
        adapter2 = new Complete_task_new.Task_Adapter(list);
        list_item.setAdapter(adapter2);
        swip_completed_refresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swip_completed_refresh);
        swip_completed_refresh.setOnRefreshListener(this);
        // This local variable shadows the field of the same name, so the field keeps the
        // CREATE_COMPANY preferences while empid and key come from the getId file.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("getId", Context.MODE_PRIVATE);
        get_emp_id = sharedPreferences.getString("empid", "");
        key = sharedPreferences.getString("key","");
        // Runs after the adapter is attached, so when the response arrives list_item and the
        // empty-state layouts already exist for onPostExecute to update.
        new Get_task_list_by_boss().execute();
        if(key.equals("update")){

        }

        return rootView;
    }
    @Override
    public void onRefresh() {

        // The spinner stays visible for 2000 ms, then is hidden and the reload starts, so the
        // load's own progress dialog appears only after the swipe indicator is gone.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                swip_completed_refresh.setRefreshing(false);
                new Get_task_list_by_boss().execute();
            }
        }, 2000);

    }
    /**
     * Stores the given filter values in the shared fields and reloads; a later pull-to-refresh
     * reuses these same values because onRefresh does not reset them.
     */
    public void Get_task_Com(String company_id1,String get_emp_id1,String get_filt_date_from1,
                             String get_filt_time_from1,String get_filt_time_to1,
                             String get_filt_date_to1,String get_priority1) {
         company_id= company_id1;
        get_emp_id = get_emp_id1;
        get_filt_date_from =get_filt_date_from1 ;
        get_filt_time_from = get_filt_time_from1;
        get_filt_time_to =get_filt_time_to1 ;
        get_filt_date_to = get_filt_date_to1;
        get_priority=get_priority1;
        new Get_task_list_by_boss().execute();

    }
    /**
     * Posts the filter fields to the completed-task service and rebuilds the list from the JSON
     * reply; a blocking progress dialog stays up from onPreExecute until onPostExecute.
     */
    class  Get_task_list_by_boss extends AsyncTask<String,Void,String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(getContext());
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            result = "";
            String getUrl = "https://api.example/webapi/EmproWebServices/get_completed_task_list";
            try {
                URL url = new URL(getUrl);
                JSONObject jsonObject = new JSONObject();
                // Field names here are the request keys the server reads; get_priority is null
                // until Get_task_Com sets it, and putting a null value into an org.json object
                // removes the key, so the first load omits priority.
                jsonObject.put("company_id",company_id);
                jsonObject.put("emp_id",get_emp_id);
                jsonObject.put("from_date",get_filt_date_from);
                jsonObject.put("from_time",get_filt_time_from);
                jsonObject.put("to_time",get_filt_time_to);
                jsonObject.put("to_date",get_filt_date_to);
                jsonObject.put("priority",get_priority);
                Log.e("GET TASK LIST BY BOSSS PARAMS","" +jsonObject);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connect and read each time out after 15000 ms; a timeout or any other failure is
                // only logged, so result stays empty and onPostExecute shows nothing new.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(jsonObject));

                writer.flush();
                writer.close();
                os.close();

                // Only HTTP 200 keeps the body; any other code yields an empty string, which makes
                // the JSONObject parse in onPostExecute throw and fall into its catch, leaving the
                // current list unchanged.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    in.close();
                } else {
                    result = "";
                }
                conn.disconnect();

            } catch (Exception e) {
                Log.e("ERRR","" +e);
            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed first so the dialog closes even when the reply cannot be parsed and the
            // catch below is taken.
            pd.dismiss();

            super.onPostExecute(s);
            Log.e("Get_emp_listyyy pending",""+s);
            try {
                String get_task_list_by_bos =s;
                JSONObject jsonObject = new JSONObject(get_task_list_by_bos);
                // The reply must carry string status and message fields; a missing key throws and
                // skips the whole update.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // With status 1 the list is cleared and rebuilt from data, and any other status
                // shows the empty-state text instead of the list.
                if (status.equals("1")){
                    list.clear();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        ArrayList<String> list2 = new ArrayList<>();
                        JSONObject object = jsonArray.optJSONObject(i);
                        String name = object.getString("task_id");
                        String company_id = object.getString("company_id");
                        String emp_id = object.getString("emp_id");
                        String task = object.getString("task");
                        String date = object.getString("date");
                        String time = object.getString("time");
                        String priority = object.getString("priority");
                        String reminder = object.getString("reminder");
                        String color = object.getString("color");
                        String completeData = object.getString("compleate_date");
                        String completeTime = object.getString("compleate_time");
                        Log.d(TAG, "onPostExecute: completed Date"+completeData);
                        String task_status = object.getString("task_status");
                        String is_created = object.getString("is_created");
                        Log.d(TAG, "onPostExecute priority: "+priority);
                        Log.d(TAG, "onPostExecute: "+name);
                        JSONArray empname = object.getJSONArray("empname");
                        Log.d(TAG, "onPostExecute: status "+task_status);
                        // Entries whose task_status is anything other than exactly complete are
                        // skipped, so the list can end up empty even when status is 1 and data has
                        // entries.
                        if (task_status.equals("complete")){
                            // Reset for every entry so a failed parse below leaves null in the
                            // bean instead of the previous entry's formatted date.
                            get_date = null;
                            completdeDate = null;
                            try {
                                // The date and time fields are joined with a space and read as a
                                // 12-hour time with an AM/PM marker, then rewritten as weekday,
                                // day, month, year and time; on failure get_date stays null.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                                Date dateTime = sdf.parse(date + " " + time);
                                SimpleDateFormat sdf2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                get_date = sdf2.format(dateTime);

                            } catch (Exception e) {
                                Log.e("err1","" +e+"...");
                            }
                            try {
                                // is_created is read as a 24-hour timestamp with seconds and
                                // reformatted in place; if parsing fails the raw server string is
                                // kept.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date date2 = sdf.parse(is_created);
                                SimpleDateFormat sdf2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                is_created = sdf2.format(date2);

                            } catch (Exception e) {
                                Log.e("err2","" +e+"...");
                            }
                            try {
                                // Same 12-hour pattern as the task date, applied to the completion
                                // date and time; on failure completdeDate stays null and the row
                                // shows no completion date.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                                Date completeDatePost = sdf.parse(completeData + " " + completeTime);
                                SimpleDateFormat sdf2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                completdeDate = sdf2.format(completeDatePost);

                            } catch (Exception e) {
                                Log.e("err1","" +e+"...");
                            }
                            // The empname array is passed as its JSON text via string
                            // concatenation, and getView parses it back into names;
                            // task_attachment and the raw is_created value are read again straight
                            // from the entry.
                            Task_list_bean task_list_bean = new Task_list_bean(name,company_id,emp_id,task,get_date,time,priority,reminder,"","",task_status,color,is_created,completdeDate,""+empname,object.getString("task_attachment"),object.getString("is_created"));
                            Log.d(TAG, "onPostExecute bean: "+task_list_bean);
                            list.add(task_list_bean);
                            adapter2 = new Complete_task_new.Task_Adapter(list);
                            list_item.setAdapter(adapter2);
                            adapter2.notifyDataSetChanged();
                            // Once one completed entry has been added the list is shown and the
                            // empty-state text hidden, so the isEmpty check just below cannot be
                            // true at this point.
                            text_lin.setVisibility(View.GONE);
                            list_lin.setVisibility(View.VISIBLE);
                            if(list.isEmpty()){
                                text_lin.setVisibility(View.VISIBLE);
                                list_lin.setVisibility(View.GONE);
                            }

                        }
                    }
                    // Rebuilding the adapter after the loop covers the case where no entry was
                    // complete, so the old rows are replaced by an empty list and the empty-state
                    // text appears; a search query typed earlier is not reapplied to the new
                    // adapter.
                    adapter2 = new Complete_task_new.Task_Adapter(list);
                    list_item.setAdapter(adapter2);
                    if(list.isEmpty()){
                        text_lin.setVisibility(View.VISIBLE);
                        list_lin.setVisibility(View.GONE);
                    }
                } else {
                    text_lin.setVisibility(View.VISIBLE);
                    list_lin.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e("ppppp","" +e);
            }
        }
    }
    // Builds a form-encoded request body from the JSON fields.
    public String getPostDataString(JSONObject params) throws Exception {

        // Joins each key and value as key=value with & between pairs, URL-encoding both with UTF-8
        // in the order the JSON object's key iterator returns them; for example company_id 7 and a
        // task id with a space give company_id=7&task_id=a+b.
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
     * Adapter over the completed tasks; mData holds the full list and mStringFilterList holds what
     * is shown, and every count, item and click reads the shown list.
     */
    class Task_Adapter extends BaseAdapter implements Filterable {
        ArrayList<Task_list_bean> mData = new ArrayList<>();
        ArrayList<Task_list_bean> mStringFilterList = new ArrayList<>();
        /**
         * Both references point at the same list object, so until a filter result is published the
         * adapter shows exactly the fragment's backing list.
         */
        public Task_Adapter(ArrayList<Task_list_bean> list) {
            mData = list;
            mStringFilterList = list;
        }
        @Override
        public int getCount() {
            // Count comes from the filtered list, so row positions passed to getView and to the
            // click handlers index into the filtered results, not into mData.
            return mStringFilterList.size();
        }

        @Override
        public Object getItem(int i) {
            return mStringFilterList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view2, ViewGroup parent) {
            // Inflates a new row every time without reusing view2, so the listeners set below
            // always belong to this position only.
            LayoutInflater inflater = getLayoutInflater();
            view2 = inflater.inflate(R.layout.task_page_list_item_complete, null);
            TextView emp_name = (TextView) view2.findViewById(R.id.name);
            TextView task_msa = (TextView) view2.findViewById(R.id.task);
            TextView date = (TextView) view2.findViewById(R.id.date_time);
            TextView assign_date = (TextView) view2.findViewById(R.id.date_time_assign);
            LinearLayout cardView = (LinearLayout) view2.findViewById(R.id.card_view);
            ImageView urgent = (ImageView)view2.findViewById(R.id.urgent);
            ImageView normal = (ImageView)view2.findViewById(R.id.normal);
            TextView on_date_time = (TextView)view2.findViewById(R.id.on_date_time);
            TextView sttus_name = (TextView)view2.findViewById(R.id.sttus_name);
            TextView on_status = (TextView)view2.findViewById(R.id.on_status);
            TextView in_prog_text = (TextView) view2.findViewById(R.id.in_prog_text);
            ImageView complete_task_delete = (ImageView)view2.findViewById(R.id.complete_task_delete);
            // Saves this row's task id into the fragment field and opens the confirmation dialog;
            // the delete request itself starts only when yes is pressed.
            complete_task_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Task_list_bean task_list_bean = mStringFilterList.get(position);
                    task_delete_id = task_list_bean.getTask_id();
                    AlertDialog2();
                }
            });
            date.setVisibility(View.VISIBLE);
            in_prog_text.setVisibility(View.GONE);
            sttus_name.setText("Completed on");
            Task_list_bean task_list_bean = (Task_list_bean) mStringFilterList.get(position);
            assign_date.setText(task_list_bean.getIs_created());
            String completd_date= task_list_bean.getCompletedDate();
            // Shows the first 16 characters of the formatted completion date; when formatting
            // failed the value is null, the exception is caught and the field keeps its layout
            // text.
            try {
                date.setText(completd_date.substring(0, 16));

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            Log.d(TAG, "getView: completed date"+task_list_bean.getCompletedDate());
            task_msa.setText(task_list_bean.getTask());
            on_date_time.setText(task_list_bean.getDate());
            in_prog_text.setText(task_list_bean.getDate());

            // Holds the JSON text of the assigned employees, parsed back into an array here; a
            // parse failure is swallowed and leaves no names.
            String mdetail = task_list_bean.getEmp_names_array();

            ArrayList<String> lstName = new ArrayList<>();
            try {
                JSONArray mNewArray = new JSONArray(mdetail);

                for (int p = 0; p < mNewArray.length(); p++) {
                    JSONObject mJsonObj = mNewArray.getJSONObject(p);
                    String mEMpId = mJsonObj.getString("emp_id");
                    String nameOfEMP = mJsonObj.getString("name");
                    lstName.add(nameOfEMP);
                    Log.e("TAGG", "onPostExecute: " + nameOfEMP);
                    Log.e("emp_id_task_assigned_to", "onPostExecute: " + mEMpId + "nameOfEMP" + nameOfEMP);


                }
            } catch (Exception e) {

            }
            // Builds a comma-separated name list, for example A then A,B for two employees,
            // updating the label and writing the joined text back into the bean as its name, which
            // the search filter and the detail screen later read.
            String f = "";
            StringBuilder builder = new StringBuilder();
            for (String mName : lstName) {
                builder.append(f);
                builder.append(mName);

                emp_name.setText(builder);
                task_list_bean.setName(builder.toString());
                f = ",";
            }

            // Only the exact text Urgent shows the urgent icon; every other priority, including a
            // different letter case, shows the normal icon.
            String priority = task_list_bean.getPriority();
            if (priority.equals("Urgent")) {
                urgent.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);
            } else {
                urgent.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);
            }

            // Tapping a row copies the task's fields into the Task_list_data preferences, opens
            // Task_Detail_boss and finishes the host activity, so the detail screen must read its
            // data from those preferences.
            view2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Task_list_bean task_list_bean = (Task_list_bean) mStringFilterList.get(position);
                    SharedPreferences preferences = getActivity().getSharedPreferences("Task_list_data",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    editor.putString("emp_id",task_list_bean.getEmp_id());
                    editor.putString("task_date",task_list_bean.getDate());
                    editor.putString("task_time",task_list_bean.getTime());
                    editor.putString("priority",task_list_bean.getPriority());
                    editor.putString("task",task_list_bean.getTask());
                    editor.putString("task_id",task_list_bean.getTask_id());
                    editor.putString("emp_name",task_list_bean.getName());
                    editor.putString("assign_date",task_list_bean.getAssign_date());
                    editor.putString("task_attachment",task_list_bean.getTask_attachment());
                    editor.putString("task_status",task_list_bean.getTask_status());
                    editor.putString("completed_date",task_list_bean.getCompletedDate());
                    Log.d(TAG, "onClick: completed date"+task_list_bean.getCompletedDate());
                    // key is set to pen before commit, and commit writes synchronously so the
                    // values exist before the detail activity starts.
                    editor.putString("key","pen");
                    editor.commit();
                    Intent intent = new Intent(getActivity(),Task_Detail_boss.class);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            return view2;
        }
        /**
         * Confirmation dialog for deleting the task whose id is in task_delete_id; yes starts the
         * delete request and no closes the dialog without changes.
         */
        void AlertDialog2(){
            dialog2 = new Dialog(getActivity(), R.style.CustomDialog);
            dialog2.setContentView(R.layout.delete_confirmation_dialog);
            dialog2.setCancelable(true);
            TextView title = (TextView) dialog2.findViewById(R.id.title);
            Button yes = (Button)dialog2.findViewById(R.id.yes);
            Button no = (Button)dialog2.findViewById(R.id.no);
            Button close = (Button)dialog2.findViewById(R.id.close);
            // The dialog is left open here and dismissed by Delete_task_by_boss only after a
            // successful reply, so a failed delete keeps it on screen.
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
        /**
         * Returns a new Filter on every call; matching is done on a background thread and the
         * result replaces mStringFilterList on the main thread.
         */
        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    ArrayList<Task_list_bean> resultList;
                    // An empty query restores the full list by reference, undoing any earlier
                    // narrowing.
                    if (charString.isEmpty()) {
                        resultList = mData;
                    } else {
                        ArrayList<Task_list_bean> filteredList = new ArrayList<>();
                        for (Task_list_bean androidVersion : mData) {
                            // Case-insensitive substring match against the joined employee names,
                            // the task text and the task status; a row is kept if any one of the
                            // three contains the query.
                            if (androidVersion.getName().toLowerCase().contains(charString.toLowerCase())||androidVersion.getTask().toLowerCase().contains(charString.toLowerCase())||androidVersion.getTask_status().toLowerCase().contains(charString.toLowerCase())) {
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
                    // Replaces only the shown list; mData is untouched, so clearing the query
                    // later brings every row back.
                    mStringFilterList = (ArrayList<Task_list_bean>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
        /**
         * Posts company_id and task_delete_id to the delete service; on success it clears the list
         * and starts a full reload, otherwise it reports the server's message or a parse failure
         * in a toast.
         */
        class Delete_task_by_boss extends AsyncTask<String,Void,String>{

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
                // Shares the fragment's result field with the list loader; it is reset here so a
                // leftover body from the previous request is not parsed.
                result = "";
                String getUrl = "https://api.example/webapi/EmproWebServices/delete_task_by_boss";
                try {
                    URL url = new URL(getUrl);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("company_id",company_id);
                    jsonObject.put("task_id",task_delete_id);
                    Log.e("params_delete","" +jsonObject);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(15000);
                    conn.setConnectTimeout(15000);
                    conn.setRequestMethod("POST");
                    conn.setDoInput(true);
                    conn.setDoOutput(true);

                    OutputStream os = conn.getOutputStream();
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                    writer.write(getPostDataString(jsonObject));

                    writer.flush();
                    writer.close();
                    os.close();

                    int responseCode = conn.getResponseCode();
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = in.readLine()) != null) {
                            result += line;
                        }
                        in.close();
                    } else {
                        result = "";
                    }
                    conn.disconnect();

                } catch (Exception e) {
                    Log.e("ERRR","" +e);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String s) {
                pd.dismiss();

                super.onPostExecute(s);
                Log.e("Get_emp_list ",""+result);
                try {
                    String delete =s;
                    // An empty or non-JSON body throws here and leads to the error toast in the
                    // catch block.
                    JSONObject jsonObject = new JSONObject(delete);
                    String status = jsonObject.getString("status");
                    String message = jsonObject.getString("message");
                    // Clearing and notifying first empties the visible rows at once; the list
                    // reloads from the server only when Get_task_list_by_boss returns.
                    if (status.equals("1")){
                        list.clear();
                        adapter2.notifyDataSetChanged();
                        new Get_task_list_by_boss().execute();
                        dialog2.dismiss();
                        TastyToast.makeText(getActivity(),message, TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
                    }
                    else {
                        TastyToast.makeText(getActivity(),message, TastyToast.LENGTH_LONG,TastyToast.WARNING);
                    }

                }
                catch (Exception e){
                    Log.e("delete_err","" +e);
                    TastyToast.makeText(getActivity(),"Unable to delete task", TastyToast.LENGTH_LONG,TastyToast.ERROR);
                }
            }
        }

    }
    /**
     * Dismisses whichever progress dialog pd refers to, which is the one from the most recently
     * started background task.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pd.dismiss();
    }
}
