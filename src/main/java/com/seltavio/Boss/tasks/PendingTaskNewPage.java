/*
 * Shows a boss's tasks grouped by date, loaded from a remote web service, with a live search box
 * and a filter dialog. onCreateView reads the company id, demo flag and a list key from shared
 * preferences, then sends either the unfiltered or the employee-filtered task request. Either way
 * the response fills datelist, which TaskDateAdapter shows with one nested TaskDataAdapter per
 * date. The filter dialog stores its from/to dates and an employee id in fields; the employee
 * comes from a second popup filled by its own request. Submitting re-runs the filtered request,
 * and tapping a task saves its details to preferences and opens the detail screen.
 */
package com.seltavio.Boss.tasks;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.DailyResponse;
import com.seltavio.Boss.home.Task_Detail_boss;
import com.seltavio.Boss.tasks.ModelsBeansss.Datum;
import com.seltavio.Boss.tasks.ModelsBeansss.Task;
import com.seltavio.Boss.tasks.ModelsBeansss.TaskResponse;
import com.seltavio.Employee.navigation_emp.CommentsBottomSheetEmpTask;
import com.seltavio.R;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PendingTaskNewPage extends Fragment {
    public static final String TAG = "PendingTaskNewPage";
    /**
     * reportDaterView lists the dates on the main page; employee_rView is recreated inside each
     * team-member popup.
     */
    RecyclerView reportDaterView, employee_rView;
    /**
     * Holds the full result list shown on the page; TaskDateAdapter keeps this same object as its
     * unfiltered source, so it is filled and cleared in place rather than replaced.
     */
    List<Datum> datelist;
    TaskDateAdapter taskDateAdapter;
    EmployeeAdapter employeeAdapter;
    List<Task> taskdatalist;
    TaskDataAdapter taskDataAdapter;
    LinearLayout filterTask;
    List<DailyResponse> employee_list;
    String company_id;
    FloatingActionButton add_task;
    WP10ProgressBar progressBar, progressBar_popup;
    FrameLayout daily_hide, daily_show, show, show_popup, text_on_data_opup, hide;
    TextView content, submit, team_member;
    AlertDialog.Builder alertBuilder, dialog1;
    AlertDialog alertDialog, AlerMain;
    /**
     * Filter selections made in the dialog; each empty string is passed to the request as is, the
     * same as the unfiltered call sends.
     */
    String from_date = "", to_date = "", employeeId = "";
    /**
     * Equal to "1" for a demo login, which blocks the filter submit and the comment sheet.
     */
    String demoStatus = "";
    String strDate;
    /**
     * Today's date, refreshed on every picker click so each picker opens on the current day, not
     * on the last pick.
     */
    private int tYear;
    private int tDay;
    private int tMonth;
    /**
     * Last date picked in either picker; both listeners overwrite these before formatting.
     */
    int DAY;
    int YEAR;
    int MONTH;
    Dialog dialog;
    SearchView searchView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sign_in_out_page, container, false);
        // Falls back to an empty company id when none has been stored.
        SharedPreferences preferences = getActivity().getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE);
        company_id = preferences.getString("company_id", "");
        SharedPreferences preferences1 = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        demoStatus = preferences1.getString("demoStatus", "");
        progressBar = view.findViewById(R.id.wp7progressBar);
        // The bar stays visible until a successful response or a failure handler hides it.
        progressBar.showProgressBar();
        daily_hide = view.findViewById(R.id.daily_hide);
        daily_show = view.findViewById(R.id.daily_show);
        content = view.findViewById(R.id.content);
        searchView = view.findViewById(R.id.search);
        filterTask = view.findViewById(R.id.filter_task);
        filterTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDailogNew();

            }
        });
        datelist = new ArrayList<>();
        reportDaterView = view.findViewById(R.id.loadempList);
        reportDaterView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskDateAdapter = new TaskDateAdapter(datelist, getActivity());
        reportDaterView.setAdapter(taskDateAdapter);
        add_task = view.findViewById(R.id.add_task);
        add_task.setVisibility(View.GONE);
        SharedPreferences prefs4 = getActivity().getSharedPreferences("getId", Context.MODE_PRIVATE);
        final String employee_id = prefs4.getString("empid", "");
        // "key" selects which request runs below.
        final String listKey = prefs4.getString("key", "");
        Log.d(TAG, "onCreateView: empss" + employee_id + "=====" + listKey);
        // "update" loads the stored employee's tasks with no date bounds, "task" loads every task
        // of the company, and any other value sends no request at all.
        if (listKey != null) {
            if (listKey.equals("update")) {
                get_pendingtask_method_filter(company_id, employee_id, "", "");
            } else if (listKey.equals("task")) {
                get_pendingtask_method(company_id);
            }
        }


        SearchView editsearch = view.findViewById(R.id.search);
        editsearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {

                // Filters against the adapter's full list on every keystroke, so deleting text
                // brings rows back; returning true marks the change as handled.
                taskDateAdapter.getFilter().filter(query);

                return true;
            }
        });
        return view;
    }

    /**
     * Builds and shows the filter dialog, wiring its team-member, date and submit controls to the
     * shared filter fields.
     */
    private void AlertDailogNew() {
        dialog1 = new AlertDialog.Builder(getActivity());
        // Clears the previous selections so a new dialog starts unfiltered even if an earlier one
        // was submitted.
        from_date = "";
        to_date = "";
        employeeId = "";
        View v = getLayoutInflater().inflate(R.layout.filter_task, null);
        dialog1.setCancelable(true);
        final TextView text_date_from = v.findViewById(R.id.task_datefrom);
        final TextView text_date_to = v.findViewById(R.id.task_dateto);
        submit = v.findViewById(R.id.submit);
        team_member = v.findViewById(R.id.team_member);
        final TextView timefrom = v.findViewById(R.id.task_timefrom);
        final TextView timeto = v.findViewById(R.id.task_timeto);
        dialog1.setView(v);
        final LinearLayout taskstatus_ly = v.findViewById(R.id.taskstatus_ly);
        team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the employee popup; a row click there sets employeeId and this dialog's
                // team_member label.
                AlertDialog_ForEmp(company_id);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo logins only see a message; the dialog stays open and no request is sent.
                if (demoStatus.equals("1")) {
                    AlertDialogDemoLogin("You cannot access to filter task.");
                } else {
                    // Sends whatever was picked, with empty strings for fields left unset, then
                    // closes the dialog.
                    get_pendingtask_method_filter(company_id, employeeId, from_date, to_date);
                    Log.d(TAG, "onClick: datata" + company_id + "====" + from_date + "====" + to_date + "====" + employeeId);
                    // AlerMain is assigned at the end of this method, before any click can reach
                    // here, so it is not null at this point.
                    AlerMain.cancel();
                }

            }
        });

        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                tYear = calendar.get(Calendar.YEAR);
                tMonth = calendar.get(Calendar.MONTH);
                tDay = calendar.get(Calendar.DAY_OF_MONTH);
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                                // DatePicker months are zero-based, and Calendar.set takes the
                                // same zero-based month, so no adjustment is needed.
                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);

                                // Two formats from one date: yyyy-MM-dd goes to the request and dd
                                // MMM, yyyy is shown; day 5 with monthOfYear 2 gives a value
                                // ending "-03-05" and a label starting "05 Mar,".
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                                strDate = sdf.format(calendar.getTime());
                                from_date = dateFormat.format(calendar.getTime());//server
                                text_date_from.setText("" + strDate);
                            }
                        }, tYear, tMonth, tDay);
                // Limits the from date to today or earlier.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar calendar = Calendar.getInstance();
                tYear = calendar.get(Calendar.YEAR);
                tMonth = calendar.get(Calendar.MONTH);
                tDay = calendar.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // Same steps as the from picker, but the result goes into to_date
                                // and the to-date label.
                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy");
                                strDate = sdf.format(calendar.getTime());
                                to_date = dateFormat.format(calendar.getTime());
                                text_date_to.setText("" + strDate);
                                Log.d(TAG, "onDateSet: To Date " + to_date);
                            }
                        }, tYear, tMonth, tDay);
                datePickerDialog.show();
            }
        });
        // Created from the builder after every listener is set; the field lets submit close it.
        AlerMain = dialog1.create();
        AlerMain.show();
    }

    /**
     * Reuses the logout popup layout as a one-button notice: the confirm button and divider are
     * hidden, the cancel button becomes "Ok" and shows msg under a fixed title.
     */
    private void AlertDialogDemoLogin(String msg) {

        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);

        Button no = dialog.findViewById(R.id.no);
        Button yes = dialog.findViewById(R.id.log_out);
        Button signOut = dialog.findViewById(R.id.sign_out);
        TextView text = dialog.findViewById(R.id.txt_logout);
        final View view = dialog.findViewById(R.id.view);
        TextView shortText = dialog.findViewById(R.id.txt_short);
        yes.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        shortText.setVisibility(View.VISIBLE);
        no.setText("Ok");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        text.setText("This is Demo-Login");
        shortText.setText(msg);
        dialog.show();

    }

    /**
     * Builds the team-member popup with a fresh list and adapter each time, then starts the
     * request that fills it while the popup's progress bar spins.
     */
    private void AlertDialog_ForEmp(String company_id) {

        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(true);
        View parent = getLayoutInflater().inflate(R.layout.select_task_popup, null);
        progressBar_popup = parent.findViewById(R.id.wp7progressBar_popup);
        show_popup = parent.findViewById(R.id.show_one);
        text_on_data_opup = parent.findViewById(R.id.text_no_data);
        progressBar_popup.showProgressBar();
        employee_rView = parent.findViewById(R.id.tasks_rView);
        TextView title = parent.findViewById(R.id.task_title);
        SearchView searchView = parent.findViewById(R.id.task_search);
        alertBuilder.setView(parent);
        searchView.setVisibility(View.VISIBLE);
        // A new list per popup means rows from an earlier popup are never duplicated.
        employee_list = new ArrayList<>();
        title.setText("Select Team Member");
        employee_rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        employee_rView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        employeeAdapter = new EmployeeAdapter(employee_list, getActivity());
        employee_rView.setAdapter(employeeAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Filters the employee rows by name as the user types.
                employeeAdapter.getFilter().filter(s);

                return true;
            }
        });
        // Runs asynchronously; the dialog shows right away and rows appear when the response
        // arrives.
        employee_list_method(company_id);
        alertBuilder.setView(parent);
        alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * Fetches the company's employees and appends them to employee_list, switching the popup
     * between its list and its no-data view.
     */
    private void employee_list_method(final String company_id) {
        Gson gson = new Gson();
        Retrofit retrofit;
        // Builds a Retrofit client with the Gson converter for every call; responses are parsed
        // into DailyResponse.
        retrofit = new Retrofit.Builder().baseUrl("https://seltavio.example/webapi/EmproWebServices/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface api = retrofit.create(DailyInterface.class);
        Call<DailyResponse> call = api.get_emp_list(company_id);
        Log.d(TAG, "onCreate:currentdate check" + PendingTaskNewPage.this.company_id + "====" + company_id);
        call.enqueue(new Callback<DailyResponse>() {
            @Override
            public void onResponse(Call<DailyResponse> call, Response<DailyResponse> response) {
                try {
                    // Retrofit returns a null body for an unsuccessful HTTP response, and a null
                    // status or data also throws here; the catch below turns each case into the
                    // no-data view.
                    String code = response.body().getStatus();
                    String message = response.body().getMessage();
                    Log.d(TAG, "onCreate:status" + message + "====" + code);

                    // Status is compared as the string "1"; any other value shows the no-data
                    // view.
                    if (code.equals("1")) {
                        List<DailyResponse> dataList;
                        Log.e("get_emp_List_response", "" + new Gson().toJson(response.body()));
                        show_popup.setVisibility(View.VISIBLE);
                        text_on_data_opup.setVisibility(View.GONE);
                        progressBar_popup.hideProgressBar();
                        dataList = response.body().getData();
                        // Appending into the adapter's own list and notifying is enough, because
                        // the adapter and its unfiltered source both hold this list.
                        employee_list.addAll(dataList);
                        employeeAdapter.notifyDataSetChanged();
                    } else {
                        show_popup.setVisibility(View.GONE);
                        text_on_data_opup.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    progressBar_popup.hideProgressBar();
                    show_popup.setVisibility(View.GONE);
                    text_on_data_opup.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onFailure(Call<DailyResponse> call, Throwable t) {
                progressBar_popup.hideProgressBar();
                show_popup.setVisibility(View.GONE);
                text_on_data_opup.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Requests every task of the company, sending empty strings for employee and both dates, and
     * appends the dated groups to datelist.
     */
    private void get_pendingtask_method(String company_id) {
        Gson gson = new Gson();
        Retrofit retrofit;
        retrofit = new Retrofit.Builder().baseUrl("https://seltavio.example/webapi/EmproWebServices/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface api = retrofit.create(DailyInterface.class);
        Call<TaskResponse> call = api.get_task_list_by_boss(company_id, "", "", "");
        call.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    // Status arrives as an Integer; comparing with 1 unboxes it, so a null status
                    // throws and is handled as a load failure.
                    Integer code = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (code == 1) {
                        List<Datum> dataList;
                        Log.e("emp_List_res_filter", "" + new Gson().toJson(response.body()));
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        dataList = response.body().getData();
                        // Adds to whatever datelist already holds; this call does not clear it
                        // first.
                        datelist.addAll(dataList);
                        taskDateAdapter.notifyDataSetChanged();
                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        // A non-1 status shows the empty-state text rather than the failure text.
                        content.setText(R.string.task_boss);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }
            }


            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                showLoadFailed();
            }
        });
    }

    /**
     * Same request as the unfiltered load but with the given employee and dates, replacing the
     * current rows instead of adding to them.
     */
    private void get_pendingtask_method_filter(String company_id, String employee_id_, String from_date_, String to_date_) {
        Gson gson = new Gson();
        Retrofit retrofit;
        retrofit = new Retrofit.Builder().baseUrl("https://seltavio.example/webapi/EmproWebServices/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface api = retrofit.create(DailyInterface.class);
        Call<TaskResponse> call = api.get_task_list_by_boss(company_id, employee_id_, from_date_, to_date_);
        call.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {

                try {
                    Integer code = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (code == 1) {
                        // Clears before filling so repeated filters don't stack results.
                        datelist.clear();
                        // A previous search may have pointed the displayed list at a separate
                        // filtered copy; pointing it back at datelist makes the new results
                        // visible.
                        taskDateAdapter.signatt_filter = datelist;
                        List<Datum> dataList;
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        dataList = response.body().getData();
                        datelist.addAll(dataList);
                        taskDateAdapter.notifyDataSetChanged();
                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.task_boss);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }
            }


            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                showLoadFailed();
            }
        });
    }

    /**
     * Shows one row per date, each with its own nested task list, and filters dates by the text of
     * their tasks.
     */
    class TaskDateAdapter extends RecyclerView.Adapter<TaskDateAdapter.MyViewHolder> implements Filterable {
        /**
         * Unfiltered source; the same list object as the fragment's datelist.
         */
        List<Datum> datelist_one;
        Context context;
        /**
         * What is displayed and counted; starts as the source list and is replaced by each search
         * result.
         */
        List<Datum> signatt_filter;

        public TaskDateAdapter(List<Datum> datelist_one, Context context) {
            this.datelist_one = datelist_one;
            signatt_filter = datelist_one;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from((parent.getContext())).inflate(R.layout.view_list_item_header_new, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // Position indexes the displayed list, not the full list.
            Datum models = signatt_filter.get(position);
            // Server dates in yyyy-MM-dd become, for example, a weekday name followed by "05-Mar-"
            // and the year.
            holder.date.setText(parseDateToddMMyyyy(models.getDate()));
            holder.reportrView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // A new inner adapter per bind; the fragment field ends up holding only the adapter of
            // the last bound date.
            taskDataAdapter = new TaskDataAdapter(models.getTasks(), context);
            holder.reportrView.setAdapter(taskDataAdapter);
        }


        @Override
        public int getItemCount() {
            return signatt_filter.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // An empty query restores the full list; otherwise a date is kept when any of
                    // its tasks has the query, ignoring case, in its employee name or task text.
                    String charString = charSequence.toString();
                    List<Datum> result;
                    if (charString.isEmpty()) {
                        result = datelist_one;
                    } else {
                        List<Datum> filteredList = new ArrayList<>();
                        for (Datum row : datelist_one) {

                            // match on any of the date's tasks: employee name or task text
                            for (Task task : row.getTasks()) {
                                if (task.getEmpName().toLowerCase().contains(charString.toLowerCase()) || task.getTask().toLowerCase().contains(charString.toLowerCase())) {
                                    // Break keeps a date from being added once per matching task;
                                    // for query "rep", a date holding "Monthly report" and "Weekly
                                    // report" is added once.
                                    filteredList.add(row);
                                    break;
                                }
                            }
                        }
                        result = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = result;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Every result is an ArrayList in the shown flows, since the source list and
                    // each filtered list are both created as ArrayList.
                    signatt_filter = (ArrayList<Datum>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RecyclerView reportrView;
            TextView date;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.txt_date);
                reportrView = itemView.findViewById(R.id.reportrView);
            }
        }
    }


    /**
     * Lists employee names in the team-member popup; tapping a name records that employee for the
     * filter and closes the popup.
     */
    class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.MyTaskHolder> implements Filterable {
        /**
         * Unfiltered source, shared with the fragment's employee_list so rows added by the request
         * show up.
         */
        List<DailyResponse> taskModels;
        Context context;
        View vv;
        /**
         * Displayed list; starts as the source and is swapped for each name-filter result.
         */
        List<DailyResponse> empFilter_List;

        public EmployeeAdapter(List<DailyResponse> taskModels, Context context) {
            this.taskModels = taskModels;
            this.empFilter_List = taskModels;
            this.context = context;
        }

        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            vv = LayoutInflater.from((parent.getContext())).inflate(R.layout.tasktitlelist_items, parent, false);
            return new MyTaskHolder(vv);
        }

        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder holder, final int position) {
            final DailyResponse models = empFilter_List.get(position);

            holder.employee_name.setText(models.getName());
            holder.employee_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the row again at click time from the displayed list, using the
                    // position captured when the row was bound.
                    DailyResponse models = empFilter_List.get(position);
                    // Stores the id for the next filter submit and shows the name in the filter
                    // dialog's team-member field.
                    employeeId = models.getEmpId();
                    team_member.setText(models.getName());
                    alertDialog.cancel();
                }
            });
        }

        @Override
        public int getItemCount() {
            return empFilter_List.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    if (charString.isEmpty()) {
                        // This assignment runs on the filter's worker thread; publishResults
                        // assigns the same list again on the main thread before refreshing.
                        empFilter_List = taskModels;
                    } else {
                        List<DailyResponse> filteredList = new ArrayList<>();
                        for (DailyResponse row : taskModels) {
                            // Case-insensitive substring match on the name only, so "ra" matches
                            // any name containing those letters in that order.
                            if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(row);
                            }
                        }
                        empFilter_List = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = empFilter_List;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    empFilter_List = (ArrayList<DailyResponse>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        class MyTaskHolder extends RecyclerView.ViewHolder {
            TextView timeshetName, employee_name;
            CircleImageView timesheet_image;
            LinearLayout title_ly;

            public MyTaskHolder(@NonNull View itemView) {
                super(itemView);
                // Replaces the adapter's context with the inflated row's context on every holder
                // creation.
                EmployeeAdapter.this.context = itemView.getContext();
                employee_name = itemView.findViewById(R.id.tasktitle);
            }
        }
    }


    /**
     * Converts a yyyy-MM-dd date to a weekday-prefixed dd-MMM-yyyy label with default-locale
     * names; returns null when the input does not match the pattern.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "EE, dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;
        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Parses a label such as a short weekday, day, month name and year separated by commas and
     * returns yyyy-MM-dd, or null when the text does not match.
     */
    public String parseDateToddserver(String time) {
        String inputPattern = "E, d MMM, yyyy";
        String outputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;
        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }


    /**
     * Turns 24-hour HH:mm into a 12-hour time with a marker, so "14:30" becomes "02:30 PM";
     * returns null on a mismatch.
     */
    public static String parseTime(String timeStr) {
        String inputPattern = "HH:mm";
        String outputPattern = "hh:mm a";


        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;
        try {
            str = outputFormat.format(inputFormat.parse(timeStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Shows the tasks of one date; each row opens the task detail screen or the task's comments.
     */
    class TaskDataAdapter extends RecyclerView.Adapter<TaskDataAdapter.MyViewHolder> {
        List<Task> taskModelsList;
        Context context;

        public TaskDataAdapter(List<Task> taskModelsList, Context context) {
            this.taskModelsList = taskModelsList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the activity rather than the parent's context.
            View view = LayoutInflater.from(getActivity())
                    .inflate(R.layout.task_page_list_item_new, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            Task models = taskModelsList.get(position);
            holder.descr.setText(models.getTask());
            holder.emp_name.setText(models.getEmpName());
            // The raw server time is shown; the 12-hour form is only written to the log.
            holder.time.setText(models.getTime());
            Log.d(TAG, "onBindViewHolder: dataa" + parseTime(models.getTime()));
            // Shows the count inline, for example "Comments(3)".
            holder.comment_count.setText("Comments(" + models.getCommCount() + ")");
            // The task's image name is appended to the uploads base path; the placeholder shows
            // until loading ends, and fit() scales the image to the view's measured size.
            Picasso.with(getActivity())
                    .load("https://seltavio.example/webapi/uploads/" + models.getImage())
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .into(holder.task_emp_image);
            // Exact, case-sensitive match; every other priority value gets the normal icon.
            if (models.getPriority().equals("Urgent")) {
                holder.task_priority.setImageResource(R.drawable.ic_urjent);
            } else holder.task_priority.setImageResource(R.drawable.ic_normal);


            holder.attendance_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Task models = taskModelsList.get(position);
                    // Saves the tapped task's fields under "Task_list_data" with key "pen"; commit
                    // writes synchronously, so the values are stored before the next screen
                    // starts.
                    SharedPreferences prefs = getActivity().getSharedPreferences("Task_list_data", getActivity().MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("emp_id", models.getEmpId());
                    editor.putString("task_date", models.getDate());
                    editor.putString("task_time", models.getTime());
                    editor.putString("priority", models.getPriority());
                    editor.putString("task", models.getTask());
                    editor.putString("task_id", models.getTaskId());
                    editor.putString("emp_name", models.getEmpName());
                    editor.putString("assign_date", models.getIsCreated());
                    editor.putString("task_status", models.getTaskStatus());
                    editor.putString("completed_date", models.getCompleateDate());
                    editor.putString("task_attachment", models.getTask_attachment());
                    Log.e("image", "" + models.getImage());
                    editor.putString("key", "pen");
                    editor.commit();
                    Intent k = new Intent(getActivity(), Task_Detail_boss.class);
                    startActivity(k);
                    // Finishes the hosting activity after starting the detail screen.
                    getActivity().finish();
                }
            });
            holder.comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Demo logins see a notice instead of the comment sheet.
                    if (demoStatus.equals("1")) {
                        AlertDialogDemoLogin("You cannot access to type a comment.");
                    } else {
                        // Passes the task's ids, name, date and company to the comment sheet
                        // through its arguments, with "b" as the comment type and "task" as the
                        // check value.
                        CommentsBottomSheetEmpTask addPhotoBottomDialogFragment = new CommentsBottomSheetEmpTask();
                        Bundle bundle = new Bundle();
                        bundle.putString("reportId", models.getTaskId());
                        bundle.putString("empId", models.getEmpId());
                        bundle.putString("userName", models.getEmpName());
                        bundle.putString("date", models.getDate());
                        bundle.putString("companyId", models.getCompanyId());
                        bundle.putString("commets_type", "b");
                        bundle.putString("check", "task");
                        addPhotoBottomDialogFragment.setArguments(bundle);
                        addPhotoBottomDialogFragment.show(getFragmentManager(),
                                addPhotoBottomDialogFragment.getTag());
                    }

                }
            });
        }


        @Override
        public int getItemCount() {
            return taskModelsList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            LinearLayout attendance_layout;
            ImageView task_priority;
            TextView comment_count, descr, date_items, emp_name, time, depart_name, name_date;
            CircleImageView task_emp_image;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Like the employee holder, overwrites the adapter's context with the row's own
                // context.
                TaskDataAdapter.this.context = itemView.getContext();
                attendance_layout = itemView.findViewById(R.id.attendance_layout);
                date_items = itemView.findViewById(R.id.date_items);
                task_priority = itemView.findViewById(R.id.urjent);
                // Forces the priority icon visible, since onBindViewHolder only changes its image.
                task_priority.setVisibility(View.VISIBLE);
                // The comment label uses the layout's name_date view.
                comment_count = itemView.findViewById(R.id.name_date);
                task_emp_image = itemView.findViewById(R.id.image_logo);
                descr = itemView.findViewById(R.id.task);
                time = itemView.findViewById(R.id.timee);
                emp_name = itemView.findViewById(R.id.emp_name);


            }
        }
    }

    /**
     * Shared failure path for both task requests: hides the spinner and shows a retry message in
     * the empty-state view.
     */
    private void showLoadFailed() {
        progressBar.hideProgressBar();
        daily_show.setVisibility(View.GONE);
        daily_hide.setVisibility(View.VISIBLE);
        content.setText("Unable to load tasks. Please try again.");
    }
}
