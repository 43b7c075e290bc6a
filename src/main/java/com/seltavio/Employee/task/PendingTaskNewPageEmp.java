/*
 * Shows the logged-in employee's tasks grouped by date, fetched from a Retrofit web service using
 * the employee id saved in the "Employee_Login" preferences. The outer list has one row per date,
 * and each row holds its own nested list of that date's tasks. A filter dialog stores from/to
 * dates in fields, and both its submit button and pull-to-refresh reload the list with those
 * dates. Tapping a task writes its fields into the "Task_emp_data" preferences, opens Task_open
 * and finishes the host activity.
 */
package com.seltavio.Employee.task;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.navigation_emp.CommentsBottomSheetEmpTask;
import com.seltavio.Employee.task.TaskBeanPack.Task;
import com.seltavio.Employee.task.TaskBeanPack.TaskBeanss;
import com.seltavio.Employee.task.TaskBeanPack.TaskDate;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The from/to date fields start empty, so a refresh before any filter is applied sends ("", "")
 * and requests the same data as the default load.
 */
public class PendingTaskNewPageEmp extends Fragment implements BaseUrl, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Built by AlertDailogNew and cancelled by its submit handler, so it is assigned before submit
     * can be tapped.
     */
    AlertDialog AlerMain;
    String emp_idd;
    /**
     * Today's date, captured each time a picker opens and used as the picker's starting date.
     */
    private int tYear;
    private int tMonth;
    private int tDay;
    /**
     * Last date picked in either picker. MONTH is zero-based as DatePicker reports it (January =
     * 0), which matches what Calendar.set expects.
     */
    int YEAR;
    int MONTH;
    int DAY;
    /**
     * Date bounds sent to the server as yyyy-MM-dd. They stay empty until picked and keep their
     * values between dialog openings.
     */
    String from_date = "", to_date = "";
    AlertDialog.Builder dialog1;
    /**
     * Only one of these is visible at a time: daily_show holds the date list, daily_hide holds the
     * message text in content.
     */
    FrameLayout daily_show, daily_hide;
    RecyclerView employee_rView;

    TextView submit,content;
    /**
     * Replaced on every outer row bind, so it only ever refers to the adapter of the row bound
     * most recently.
     */
    ReportAdapter reportAdapter;
    WP10ProgressBar progressBar;
    List<Task> reportDataList;
    String employeeId = "";

    public static final String TAG = "PendingTaskNewPageEmp";
    SwipeRefreshLayout swip_daily_refresh;
    String strDate;
    /**
     * Shared by reference with eventsAdapter. The load callbacks clear and refill this same list
     * and then notify, so the adapter never needs to be replaced.
     */
    List<TaskDate> datelist;
    DateEventsAdapter eventsAdapter;
    RecyclerView reportDaterView;
    ImageView backImage,filter_image;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Reuses the daily report layout. The add-task control is hidden on this screen.
        View view = inflater.inflate(R.layout.activity_daily__report_page, container, false);

        view.findViewById(R.id.add_task).setVisibility(View.GONE);

        reportDaterView = view.findViewById(R.id.reportDaterView);
        datelist = new ArrayList<>();
        reportDataList = new ArrayList<>();
        reportDaterView.setLayoutManager(new LinearLayoutManager(getActivity()));
        eventsAdapter = new DateEventsAdapter(datelist, getActivity());
        reportDaterView.setAdapter(eventsAdapter);

        // If the key is missing the id is "", and that empty id is still sent to the server.
        SharedPreferences pre = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);

        emp_idd = pre.getString("emp_id", "");
        // The request starts before the progress bar and containers are looked up. This works
        // because Retrofit delivers its callback later on the main thread, after onCreateView has
        // returned.
        get_dailyreport(emp_idd);

        progressBar = view.findViewById(R.id.wp7progressBar);
        // The spinner stays visible until a load callback hides it.
        progressBar.showProgressBar();

        swip_daily_refresh = view.findViewById(R.id.swip_daily_refresh);
        swip_daily_refresh.setOnRefreshListener(this);
        daily_hide = view.findViewById(R.id.daily_hide);
        daily_show = view.findViewById(R.id.daily_show);
        content = view.findViewById(R.id.content);
        filter_image = view.findViewById(R.id.filter_image);

        filter_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDailogNew();
            }
        });

        return view;
    }

    @Override
    public void onRefresh() {
        get_giventask_method_filter(emp_idd, from_date, to_date);
        swip_daily_refresh.setRefreshing(false);
    }

    //Load Default Data

    private void get_dailyreport(String idd) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);

        Call<TaskBeanss> call = dailyInterface.get_task_list_view(idd,"","");

        call.enqueue(new Callback<TaskBeanss>() {
            @Override
            public void onResponse(Call<TaskBeanss> call, Response<TaskBeanss> response) {

                TaskBeanss reportBean = null;
                // A null body, status or data list throws inside this block and shows the load
                // failure. Any status other than "1" or "0" leaves the views unchanged.
                try {

                    reportBean = response.body();
                    String message = reportBean.getMessage();
                    String status = reportBean.getStatus();

                    if (status.equals("1")) {
                        datelist.clear();

                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        // Reads the body again. It is the same object already held in reportBean.
                        List<TaskDate> Root = response.body().getData();
                        datelist.addAll(Root);
                        eventsAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.task_emp);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }

            }


            @Override
            public void onFailure(Call<TaskBeanss> call, Throwable t) {
                showLoadFailed();
            }
        });
    }

    //Load Default Data filter Data

    private void get_giventask_method_filter(String idd,String from_datee, String to_datee) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);

        Call<TaskBeanss> call = dailyInterface.get_task_list_view(idd,from_datee, to_datee);

        call.enqueue(new Callback<TaskBeanss>() {
            @Override
            public void onResponse(Call<TaskBeanss> call, Response<TaskBeanss> response) {

                TaskBeanss reportBean = null;
                // A null body, status or data list is handled the same way as in get_dailyreport.
                try {

                    reportBean = response.body();
                    String message = reportBean.getMessage();
                    String status = reportBean.getStatus();

                    if (status.equals("1")) {
                        datelist.clear();
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        List<TaskDate> Root = response.body().getData();
                        datelist.addAll(Root);
                        eventsAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.task_emp);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }

            }

            @Override
            public void onFailure(Call<TaskBeanss> call, Throwable t) {
                showLoadFailed();
            }
        });
    }

    /**
     * Outer adapter with one row per TaskDate. reportDateModels is the full list and reportFilter
     * is the displayed one. Both start as the same object as datelist, so the callbacks'
     * clear-and-refill shows up directly in the displayed rows.
     */
    class DateEventsAdapter extends RecyclerView.Adapter<DateEventsAdapter.MyTaskHolder> implements Filterable {
        List<TaskDate> reportDateModels;
        View headerView;
        List<TaskDate> reportFilter;
        Context context;

        public DateEventsAdapter(List<TaskDate> reportDateModels, Context context) {
            this.reportDateModels = reportDateModels;
            this.reportFilter = reportDateModels;
            this.context = context;
        }

        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Kept in a field, but it only ever holds the most recently inflated row.
            headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_header_new, parent, false);


            return new MyTaskHolder(headerView);

        }

        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder holder, int position) {
            // The position indexes reportFilter, the displayed list, not the full list.
            final TaskDate reportModel = reportFilter.get(position);

            // The date arrives as yyyy-MM-dd and is shown with the weekday and month abbreviated.
            // An unparsable date gives null text.
            holder.txt_date.setText(parseDateToddMMyyyy(reportModel.getDate()));

            // Each bind gives the row a new layout manager and a new ReportAdapter over that
            // date's tasks, so a recycled row never keeps the previous date's tasks.
            holder.reportrView.setLayoutManager(new LinearLayoutManager(getActivity()));
            reportAdapter = new ReportAdapter(reportModel.getTasks(), context);
            holder.reportrView.setAdapter(reportAdapter);
        }

        @Override
        public int getItemCount() {
            return reportFilter.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    if (charString.isEmpty()) {
                        reportFilter = reportDateModels;
                    } else {
                        ArrayList<TaskDate> filteredList = new ArrayList<>();
                        for (TaskDate androidVersion : reportFilter) {
                        }

                        reportFilter = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = reportFilter;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    reportFilter = (ArrayList<TaskDate>) filterResults.values;
                    // Redraws all rows, because the whole displayed list may have been swapped.
                    notifyDataSetChanged();
                }
            };
        }


        class MyTaskHolder extends RecyclerView.ViewHolder {

            TextView txt_date;
            RecyclerView reportrView;

            public MyTaskHolder(@NonNull View itemView) {
                super(itemView);

                // Overwrites the enclosing adapter's context with the context of each new row
                // view.
                context = itemView.getContext();
                txt_date = itemView.findViewById(R.id.txt_date);
                reportrView = itemView.findViewById(R.id.reportrView);

            }
        }
    }


    /**
     * Inner adapter for one date's tasks. It reads reportModelsList directly, with no filtering.
     */
    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {
        List<Task> reportModelsList;
        Context context;

        public ReportAdapter(List<Task> reportModelsList, Context context) {
            this.reportModelsList = reportModelsList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the fragment's activity rather than the parent's context.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.task_page_list_item_new_emp, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            final Task models = reportModelsList.get(position);

            holder.task.setText(models.getTask());
            holder.timess.setText(models.getTime());
            // Builds the label from the count, e.g. a count of 3 shows "Comments(3)".
            holder.com_count.setText("Comments("+models.getCommCount()+")");
            Log.d(TAG, "onBindViewHolder:Comments"+models.getCommCount());
            // The status match is exact and case-sensitive, so only "complete" gets the grey
            // background. Priority is compared ignoring case, so "URGENT" or "urgent" both get the
            // urgent icon.
            if (models.getTaskStatus().equals("complete")){
                holder.pending_complete.setBackgroundColor(Color.parseColor("#F7F7F7"));
            }
            else {
                holder.pending_complete.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }

            if (models.getPriority().equalsIgnoreCase("Urgent")){
                holder.urjent.setImageResource( R.drawable.ic_urjent);
            }
            else {
                holder.urjent.setImageResource(R.drawable.ic_normal);
            }

            // Opens the comments bottom sheet as a child fragment. It passes the task id as
            // "reportId", the employee and company ids, and the type "t".
            holder.com_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommentsBottomSheetEmpTask comments = new CommentsBottomSheetEmpTask();
                    Bundle bundle = new Bundle();
                    bundle.putString("reportId", models.getTaskId());
                    bundle.putString("empId", models.getEmpId());
                    bundle.putString("companyId", models.getCompanyId());
                    bundle.putString("commets_type", "t");
                    comments.setArguments(bundle);
                    comments.show(getChildFragmentManager(), comments.getTag());
                }
            });

            //Click on Item

                    holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Looks the task up again by the position captured when the row was
                            // bound.
                            Task localDailyReportModel = reportModelsList.get(position);
                            // The store is cleared first so no keys from a previously opened task
                            // remain. commit() writes synchronously, so Task_open can read the
                            // values as soon as it starts.
                            SharedPreferences.Editor editor = getActivity().getSharedPreferences("Task_emp_data", Context.MODE_PRIVATE).edit().clear();
                            editor.putString("emp_task", localDailyReportModel.getTask());
                            editor.putString("task_date", localDailyReportModel.getDate());
                            editor.putString("task_time", localDailyReportModel.getTime());
                            editor.putString("task_priority", localDailyReportModel.getPriority());
                            editor.putString("comment", localDailyReportModel.getComment());
                            editor.putString("status", localDailyReportModel.getTaskStatus());
                            editor.putString("complete_date", localDailyReportModel.getCompleateDate());
                            editor.putString("is_created", localDailyReportModel.getIsCreated());
                            editor.putString("task_idd", localDailyReportModel.getTaskId());
                            editor.putString("task_attachment", localDailyReportModel.getTask_attachment());
                            // A fixed marker recording that Task_open was reached from this task
                            // list.
                            editor.putString("back_key", "home_task");
                            editor.commit();
                            Intent intent = new Intent(getActivity(), Task_open.class);
                            startActivity(intent);
                            // The host activity is finished after launching Task_open, so it is
                            // not left on the back stack.
                            getActivity().finish();
                        }
                    });
        }

        @Override
        public int getItemCount() {

            return reportModelsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView task, time, date_items, emp_name, depart_name, descr,com_count,timess;
            LinearLayout linearLayout,pending_complete;
            ImageView urjent;
            CircleImageView circleImageView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Also overwrites the adapter's context, here with the task row's context.
                context = itemView.getContext();

                task = itemView.findViewById(R.id.task);
                date_items = itemView.findViewById(R.id.date_items);
                // The comment count is shown in the view with id name_date.
                com_count = itemView.findViewById(R.id.name_date);
                // The per-task date is hidden because the enclosing outer row already shows the
                // date.
                date_items.setVisibility(View.GONE);
                urjent = itemView.findViewById(R.id.priority);
                timess = itemView.findViewById(R.id.time);
                linearLayout = itemView.findViewById(R.id.card_view);
                pending_complete = itemView.findViewById(R.id.pending_complete);

            }
        }
    }


    //DateFormat yyyy-MM-dd to EE, dd-MMM-yyyy

    public String parseDateToddMMyyyy(String time) {

        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "EE, dd-MMM-yyyy";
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

    //Filter date From Date To Data Again

    private void AlertDailogNew() {
        dialog1 = new AlertDialog.Builder(getActivity());
        View dialogView = this.getLayoutInflater().inflate(R.layout.filter_task, null);
        dialog1.setCancelable(true);
        View view = dialogView;


        LinearLayout team_member_ly = view.findViewById(R.id.team_member_ly);
        team_member_ly.setVisibility(View.GONE);
        final TextView text_date_from = view.findViewById(R.id.task_datefrom);
        final TextView text_date_to = view.findViewById(R.id.task_dateto);

        final TextView timeFrom = view.findViewById(R.id.task_timefrom);
        final TextView timeTo = view.findViewById(R.id.task_timeto);

        dialog1.setView(view);
        submit = (TextView) view.findViewById(R.id.submit);
        LinearLayout linearLayout = view.findViewById(R.id.taskstatus_ly);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the from/to fields, not the text views, so the dates sent are exactly
                // those last picked.
                get_giventask_method_filter(emp_idd,from_date, to_date);
                Log.d(TAG, "onClick: datata===="+from_date+"===="+to_date+"===="+emp_idd);
                AlerMain.cancel();
            }
        });


        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each opening starts the picker at today, not at the previously chosen date.
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog date = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {


                        YEAR = year;
                        MONTH = month;
                        DAY = dayOfMonth;

                        Calendar newCalendar = Calendar.getInstance();

                        // Calendar.set keeps the current time of day, but only the date part is
                        // formatted below, so the time has no effect.
                        newCalendar.set(YEAR, MONTH, DAY);

                        // Two formats for the same date: yyyy-MM-dd for the request and "dd MMM,
                        // yyyy" for display in the field.
                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = dateformat.format(newCalendar.getTime());
                        from_date = dateFormatter.format(newCalendar.getTime());


                        text_date_from.setText("" + strDate);
                    }
                }, tYear, tMonth, tDay);
                // The from date cannot be set later than today.
                date.getDatePicker().setMaxDate(System.currentTimeMillis());
                date.show();
            }

        });


        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the from picker, but it writes to_date and the to field.
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog date = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        YEAR = year;
                        MONTH = month;
                        DAY = dayOfMonth;

                        Calendar newCalendar = Calendar.getInstance();

                        newCalendar.set(YEAR, MONTH, DAY);

                        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat dateformat = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = dateformat.format(newCalendar.getTime());
                        to_date = dateFormatter.format(newCalendar.getTime());

                        text_date_to.setText("" + strDate);
                        Log.d(TAG, "onDateSet: To Date "+to_date);
                    }
                },tYear, tMonth, tDay);
                date.show();
            }

        });
        // Created only after all listeners are wired. It is kept in AlerMain so the submit handler
        // can close it.
        AlerMain = dialog1.create();
        AlerMain.show();
    }

    /**
     * Called by both loads, on a null response part and on a network failure. It hides the
     * spinner, shows the message container and puts a fixed English message in place of a string
     * resource.
     */
    private void showLoadFailed() {
        progressBar.hideProgressBar();
        daily_show.setVisibility(View.GONE);
        daily_hide.setVisibility(View.VISIBLE);
        content.setText("Unable to load tasks. Please try again.");
    }
}
