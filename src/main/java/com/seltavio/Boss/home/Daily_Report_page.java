/*
 * Shows company daily work reports grouped by date and lets the viewer narrow them, read them and
 * comment on them. On start it reads the company id and an optional employee id from shared
 * preferences. It then loads reports through Retrofit, either company-wide or for one team member
 * when the stored key is "update". Each fetch clears and refills the shared datelist, which
 * DateEventsAdapter shows as date headers, each with a nested ReportAdapter of that day's reports.
 * A single-day calendar picker, two filter dialogs (employee plus date range) and a text search
 * re-query or re-filter that same list. Team member names and boss comments go through AsyncTask
 * POST requests with form-encoded bodies built by getPostDataString.
 */
package com.seltavio.Boss.home;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.devs.readmoreoption.ReadMoreOption;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.DailyResponse;
import com.seltavio.Boss.DailyReportModel.ReportData;
import com.seltavio.Boss.DailyReportModel.ReportDatum;
import com.seltavio.Boss.DailyReportModel.ReportResponse;
import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.Daily_Report_list_bean;
import com.seltavio.Boss.navigation.CommentsBottomSheet;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;
import com.seltavio.util.AllPermission;
import com.seltavio.utils.InternetStatus;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Extends AllPermission, which supplies downloadPermission used by the attachment icon, and
 * implements OnRefreshListener through onRefresh, which replays the same fetch branch that
 * onCreate chooses.
 */
public class Daily_Report_page extends AllPermission implements BaseUrl, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "Daily_Report_page";
    RecyclerView employee_rView;
    List<DailyResponse> employee_list;
    TextView team_member;
    AlertDialog AlerMain;
    /**
     * Starts as the "empid" value from the "getId" preferences and drives the team fetch. The
     * filter spinner later overwrites it with the chosen member's id, and the apply button sends
     * it as the employee filter.
     */
    String get_emp_id = "";
    /**
     * Both default to today in yyyy-MM-dd form in onCreate. The filter dialog's pickers overwrite
     * them, and apply replaces them again by converting the shown text back to server format.
     */
    String get_filt_date_from, get_filt_date_to;
    Dialog dialog2, dialog3;
    /**
     * Backs the filter spinner; index 0 is always a placeholder entry with an empty id, so spinner
     * positions line up with list indexes. Get_emp_list rebuilds it after that placeholder.
     */
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();
    EmployeeAdapter employeeAdapter;
    TextView submit;
    private int mYear, mMonth, mDay;
    /**************************Alert Dialog********************/
    AlertDialog alertDialog;
    AlertDialog.Builder alertBuilder;
    int dialogNamespinPos;
    ArrayAdapter<Assign_task_emp_bean> adapter_search;
    /**
     * Server-format (yyyy-MM-dd) dates set only by the pickers in AlertDailogNew and sent by its
     * submit button; they stay empty strings until a day is picked.
     */
    String from_date = "";
    String to_date = "";
    FrameLayout show_popup, text_on_data_opup;
    /**
     * Id of the team member tapped in the EmployeeAdapter popup; read by AlertDailogNew's submit
     * button.
     */
    String employeeId = "";
    private int lastPosition = -1;
    ImageView backImage;
    int YEAR, MONTH, DAY;
    int tYear, tMonth, tDay;
    AlertDialog.Builder dialog1;
    /***********
     * Daily Report Model
     *********************/
    RecyclerView reportDaterView;
    /**
     * The one list instance behind eventsAdapter. Every fetch clears it and adds into it rather
     * than replacing it, so the adapter, which keeps a reference to this list, sees the new rows
     * after notifyDataSetChanged.
     */
    List<ReportDatum> datelist;
    ReportAdapter reportAdapter;
    List<ReportData> reportDataList;
    /******************Adapter*********************/
    DateEventsAdapter eventsAdapter;
    LinearLayout filterTask;
    ProgressDialog pd;
    SearchView search;
    LinearLayout lin_layoutt;
    Dialog dialog;
    ArrayAdapter<String> adapter1;
    AutoCompleteTextView edit_search;
    /**
     * Response bodies written by the AsyncTasks' background step and read again from these fields
     * in onPostExecute, so they carry data between threads instead of the method parameters.
     */
    String result_list, result_report, key, result_comm;
    ArrayList<Daily_Report_list_bean> list = new ArrayList<>();
    FrameLayout daily_hide, daily_show;
    String company_id;
    String get_date;
    /*************
     * report update
     *******************/
    String get_empId, get_boss_comment, get_comm_date, get_comm_time;
    String get_comment_id;
    TextView content;
    /**
     * A stored value of "1" blocks the filter dialog's apply and the comment sheet, showing
     * AlertDialogDemoLogin instead.
     */
    String demoStatus = "";
    WP10ProgressBar progressBar;
    String previusDate;
    /**
     * Last day chosen with the toolbar calendar, in yyyy-MM-dd form; sent as both ends of the
     * range so the server returns that single day.
     */
    String allReport = null;
    TextView no_data_text;

    /**
     * Assigned in onCreate after the calendar click listener that uses it; this works because the
     * field is only read when the icon is tapped, by which time onCreate has finished.
     */
    DatePickerDialog.OnDateSetListener onDateLisnter;

    /**
     * Holds whichever picker last set a date, in the format that picker uses; the initial "na" is
     * only seen if read before any pick.
     */
    String strDate = "na";

    FrameLayout show;
    FrameLayout hide;
    SwipeRefreshLayout swip_daily_refresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Replaces the support action bar content with a custom layout and reads its title, back
        // arrow, filter and calendar views, which live in that custom bar rather than in the page
        // layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        TextView dashid = (TextView) findViewById(R.id.dashid);
        dashid.setVisibility(View.VISIBLE);
        dashid.setText("Daily Reports");

        backImage = (ImageView) findViewById(R.id.upimgid);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        LinearLayout filt = (LinearLayout) findViewById(R.id.filter);
        ImageView datepicker = (ImageView) findViewById(R.id.att_calendar);
        datepicker.setVisibility(View.VISIBLE);
        filt.setVisibility(View.VISIBLE);

        View view = findViewById(R.id.view_id);
        view.setVisibility(View.VISIBLE);


        // Three formats are used below: a date-and-time stamp for comments, a display form, and
        // the yyyy-MM-dd form the server expects.
        Date date = new Date();
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        DateFormat dateFormat1 = new SimpleDateFormat("E, d MMM, yyyy");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Computes yesterday by stepping the calendar back one day; Calendar rolls month and year,
        // so day 1 of a month gives the last day of the previous month.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        previusDate = simpleDateFormat.format(cal.getTime());

        // "Login" preferences hold the demo flag; the empty default means a missing value counts
        // as a normal account.
        SharedPreferences sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE);
        demoStatus = sharedPreferences.getString("demoStatus", "");


        // Opens a date picker preset to today; the chosen day goes to onDateLisnter rather than an
        // inline listener.
        datepicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                int mYear = c.get(Calendar.YEAR);


                DatePickerDialog datePickerDialog = new DatePickerDialog(Daily_Report_page.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, onDateLisnter, mYear
                        , mMonth, mDay);

                // A transparent window background lets the Holo dialog theme draw without the
                // default dialog frame behind it.
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
            }
        });


        // Runs when a day is picked from the toolbar calendar and immediately reloads the list for
        // that day only.
        onDateLisnter = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                Calendar calendar = Calendar.getInstance();
                // Zeroing the calendar first and then setting hour, minute and second clears any
                // leftover milliseconds, so the Date is exactly midnight of the chosen day.
                // DatePicker months are zero-based, as Calendar.set expects, so no adjustment is
                // needed.
                calendar.setTimeInMillis(0);
                calendar.set(year, month, day, 0, 0, 0);
                Date chosenDate = calendar.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                allReport = sdf.format(chosenDate);

                Log.d(TAG, "onDateSet: " + company_id + "====" + allReport);

                get_dailyreport_filter_all(company_id, allReport);

            }
        };

        // Adding zero days leaves the calendar on today, so the default filter range is today to
        // today.
        Calendar cal1 = Calendar.getInstance();

        cal1.setTime(date);
        cal1.add(Calendar.DAY_OF_YEAR, 0);

        Date convertedDate = cal1.getTime();
        // Runs before the two fields are assigned, so it logs their earlier values, null on a
        // first start.
        Log.e("DEFAULT DATE PREVIOUS", "onCreate: " + get_filt_date_from + "DEFAULT DATE TO PREVIOUS" + get_filt_date_to);

        get_filt_date_from = simpleDateFormat.format(convertedDate);
        get_filt_date_to = simpleDateFormat.format(convertedDate);
        Log.e("DEFAULT DATE PREVIOUS", "onCreate: " + get_filt_date_from);

        // Formats now as "yyyy-MM-dd hh:mm a" and splits on spaces into three parts: the date, the
        // clock time and the AM/PM marker. The last two are joined again, so a stamp like "… 09:30
        // PM" yields the date part and "09:30 PM". If splitting fails, both fields stay null.
        try {

            String time_date = dateFormat.format(date);
            String[] time_dat = time_date.split(" ");
            get_comm_date = time_dat[0];
            get_comm_time = time_dat[1] + " " + time_dat[2];

        } catch (Exception e) {

        }


        // Seeds the spinner list with the placeholder before any member list has loaded.
        list_name.add(new Assign_task_emp_bean("", "Select Name"));

        // The toolbar filter icon opens the spinner-and-date-range dialog, not AlertDailogNew.
        filt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog();
            }
        });


        // The page layout is set here, so the views found below come from it while the toolbar
        // views above come from the custom bar.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily__report_page);

        // "getId" preferences carry the employee id and the "update" key from the page that opened
        // this one; onBackPressed and the home button clear them, so the next visit defaults to
        // the company-wide list.
        SharedPreferences preferences = getSharedPreferences("getId", MODE_PRIVATE);

        get_emp_id = preferences.getString("empid", "");
        key = preferences.getString("key", "");

        View add_tast = findViewById(R.id.add_task);
        add_tast.setVisibility(View.GONE);


        // The page progress bar keeps spinning until a fetch reports status "1". If the employee
        // popup opens, this field is pointed at the popup's own bar instead.
        progressBar = findViewById(R.id.wp7progressBar);
        progressBar.showProgressBar();

        View filter_task = findViewById(R.id.filter_task);
        filter_task.setVisibility(View.GONE);


        // The company id scopes every request; an empty default is sent as-is when it was never
        // stored.
        SharedPreferences sharedPreferences1 = getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE);
        company_id = sharedPreferences1.getString("company_id", "");

        swip_daily_refresh = findViewById(R.id.swip_daily_refresh);
        swip_daily_refresh.setOnRefreshListener(this);

        daily_hide = findViewById(R.id.daily_hide);
        daily_show = findViewById(R.id.daily_show);
        content = findViewById(R.id.content);

        // Chooses the first load: a team view for the stored employee when key is "update",
        // otherwise all reports for the company. Retrofit delivers callbacks on the main thread
        // after onCreate returns, so datelist and eventsAdapter, created just below, exist before
        // any response touches them.
        if (key.equals("update")) {

            get_dailyreport_filter_team(company_id, get_emp_id);

            Log.d(TAG, "onCreate: key " + get_emp_id + "===" + company_id);

        } else {
            get_dailyreport(company_id);


        }

        lin_layoutt = findViewById(R.id.lin_layoutt);

        // The outer list shows one row per date; the adapter is built over datelist so later
        // fetches only need to refill that list.
        reportDaterView = findViewById(R.id.reportDaterView);
        datelist = new ArrayList<>();
        reportDaterView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        eventsAdapter = new DateEventsAdapter(datelist, getApplicationContext());
        reportDaterView.setAdapter(eventsAdapter);


        /******
         * Search query
         * *******/
        search = findViewById(R.id.search);
        // Each change of the search text filters the date rows locally without a network call.
        // Returning false on submit leaves the search view's default handling in place.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                eventsAdapter.getFilter().filter(s);
                return true;
            }

        });

    }


    /******************Alert Dialog of Pick Date
     * Open Filter******************************/

    private void AlertDailogNew() {

        // Builds a dialog with a team member chooser and a from/to date pair. Its submit button
        // queries the server with employeeId, from_date and to_date and closes the dialog through
        // AlerMain, which is only assigned at the end of this method.
        dialog1 = new AlertDialog.Builder(getApplicationContext(), R.style.CustomDialog);

        final View view = getLayoutInflater().inflate(R.layout.filter_task, null);

        dialog1.setCancelable(true);

        TextView text_date_from = view.findViewById(R.id.task_datefrom);
        TextView text_date_to = view.findViewById(R.id.task_dateto);
        submit = view.findViewById(R.id.submit);
        team_member = view.findViewById(R.id.team_member);

        TextView text_timefrom = view.findViewById(R.id.task_timefrom);
        TextView text_timeto = view.findViewById(R.id.task_timeto);

        dialog1.setView(view);

        LinearLayout linearLayout = view.findViewById(R.id.taskstatus_ly);

        // Opens the searchable team member popup; picking a name there sets employeeId and the
        // label in this dialog.
        team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog_ForEmp(company_id);

            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Any field never set is sent as an empty string, since employeeId, from_date and
                // to_date start out empty.
                get_dailyreport_filter(company_id, employeeId, from_date, to_date);


                Log.d(TAG, "onClick: datata" + company_id + "====" + from_date + "====" + to_date + "====" + employeeId);
                AlerMain.cancel();
            }
        });


        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The from picker starts on today and cannot go past the current moment, so only
                // today or earlier can be chosen. The to picker below sets a minimum one second
                // before now, so it allows only today or later.
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);  // current year
                tMonth = c.get(Calendar.MONTH);  // current month
                tDay = c.get(Calendar.DAY_OF_MONTH);  // current day
                // date picker dialog
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getApplicationContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                // Calendar.set with three arguments keeps the current time of day.
                                // Only the date part is formatted, so that leftover time does not
                                // reach the output.
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                                strDate = sdf1.format(calendar.getTime());
                                // Two forms are kept: the server one in from_date and a readable
                                // "dd MMM, yyyy" one shown in the dialog.
                                from_date = sdf.format(calendar.getTime());
                                text_date_from.setText("" + strDate);
                            }
                        }, tYear, tMonth, tDay);
                // date picker dialog end
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });


        /**
         * Date To
         */

        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);  // current year
                tMonth = c.get(Calendar.MONTH);  // current month
                tDay = c.get(Calendar.DAY_OF_MONTH);  // current day
                // date picker dialog
                final DatePickerDialog datePickerDialog = new DatePickerDialog(getApplicationContext(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                                strDate = sdf1.format(calendar.getTime());
                                // Stored in the server form for submit; the label gets the
                                // readable form.
                                to_date = sdf.format(calendar.getTime());

                                text_date_to.setText("" + strDate);
                            }
                        }, tYear, tMonth, tDay);
                // date picker dialog end
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

        // The dialog is created and kept in AlerMain so the submit button and
        // get_dailyreport_filter can cancel it later.
        AlerMain = dialog1.create();
        AlerMain.show();
    }

    /***********************
     * Employee Name
     **************************/

    private void AlertDialog_ForEmp(String companyId) {

        // Builds a popup that lists team members with a search box. The list starts empty and is
        // filled asynchronously by employee_list_method.
        alertBuilder = new AlertDialog.Builder(getApplicationContext());
        alertBuilder.setCancelable(true);

        View mView = getLayoutInflater().inflate(R.layout.select_task_popup, null);

        // Reassigns the shared progressBar field to the popup's bar. Any fetch callback that hides
        // the bar afterwards hides this one, not the page bar.
        progressBar = mView.findViewById(R.id.wp7progressBar_popup);
        show_popup = mView.findViewById(R.id.show_one);
        text_on_data_opup = mView.findViewById(R.id.text_no_data);
        progressBar.showProgressBar();


        employee_rView = (RecyclerView) mView.findViewById(R.id.tasks_rView);
        TextView task_title = (TextView) mView.findViewById(R.id.task_title);
        SearchView search_view = mView.findViewById(R.id.task_search);

        alertBuilder.setView(mView);
        search_view.setVisibility(View.VISIBLE);
        // A fresh list on every opening, so members from an earlier popup are not shown twice when
        // employee_list_method appends.
        employee_list = new ArrayList<>();



        task_title.setText("Select Team Member");


        employee_rView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        employee_rView.addItemDecoration(new DividerItemDecoration(getApplicationContext(), DividerItemDecoration.VERTICAL));
        employeeAdapter = new EmployeeAdapter(employee_list, getApplicationContext());
        employee_rView.setAdapter(employeeAdapter);

        // Filtering runs on each keystroke against the full member list held by the adapter.
        search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                employeeAdapter.getFilter().filter(text);
                return true;

            }

        });


        employee_list_method(companyId);


        // setView is called a second time with the same view; create then builds the dialog and
        // keeps it in alertDialog, which the member click handler cancels.
        alertBuilder.setView(mView);
        alertDialog = alertBuilder.create();
        alertDialog.show();
    }


    /**
     * Fetches the company's team members through Retrofit and appends them to employee_list for
     * the popup adapter.
     */
    private void employee_list_method(String companyId) {

        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://reports.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface service = retrofit.create(DailyInterface.class);

        // The call is made against a new Retrofit instance built for this request; the callback
        // runs on the main thread, so views can be touched directly.
        Call<DailyResponse> responseCall = service.get_emp_list(companyId);
        responseCall.enqueue(new Callback<DailyResponse>() {
            @Override
            public void onResponse(Call<DailyResponse> call, Response<DailyResponse> response) {


                try {

                    String status = response.body().getStatus();
                    String msg = response.body().getMessage();
                    // On status "1", the page content area is shown, the bar is hidden and the
                    // members are appended. Any other status shows the page's empty-state area. A
                    // missing body throws a NullPointerException, which the catch only logs.
                    // Failures are ignored, leaving the popup bar spinning.
                    if (status.equals("1")) {

                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);

                        progressBar.hideProgressBar();
                        List<DailyResponse> mainData = response.body().getData();
                        // Appending into the adapter's list instance keeps the adapter's
                        // unfiltered view in step with the data.
                        employee_list.addAll(mainData);
                        employeeAdapter.notifyDataSetChanged();


                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<DailyResponse> call, Throwable t) {

            }
        });


    }

    /*********************
     * Swip Refresh
     *************************/
    @Override
    public void onRefresh() {
        // Clears the pull-to-refresh indicator at once, without waiting for the response, then
        // repeats the same fetch branch that onCreate chose. The isFinishing check skips the
        // reload while the activity is closing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (!isFinishing()) {

                    swip_daily_refresh.setRefreshing(false);

                    if (key.equals("update")) {
                        get_dailyreport_filter_team(company_id, get_emp_id);
                    } else {
                        get_dailyreport(company_id);
                    }


                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Clearing the "getId" preferences drops the team key and employee id, so this page is not
        // reopened in team mode by leftover values.
        super.onBackPressed();
        SharedPreferences preferences = getSharedPreferences("getId", MODE_PRIVATE);

        preferences.edit().clear().commit();

        finish();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home button also clears the "getId" preferences. It then starts Home_page with
        // CLEAR_TOP, which removes activities above an existing Home_page instance in the task,
        // and finishes this page.
        if (item.getItemId() == android.R.id.home) {

            SharedPreferences preferences = getSharedPreferences("getId", MODE_PRIVATE);

            preferences.edit().clear().commit();

            Intent intent = new Intent(this, Home_page.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Background POST that loads team members for the filter spinner; started each time a spinner
     * item is selected.
     */
    class Get_emp_list extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            // Reset first so a failed request returns an empty string rather than the previous
            // response.
            result_list = "";
            HttpURLConnection conn = null;

            try {
                URL url = new URL("https://reports.example/webapi/EmproWebServices/get_emp_list");
                // The single company_id parameter is sent as a form field, not as JSON;
                // getPostDataString encodes it.
                JSONObject params = new JSONObject();
                params.put("company_id", company_id);
                Log.e("params Daily report", "" + params);

                conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15000 ms, so a stalled server fails the task after about
                // fifteen seconds instead of hanging it.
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

                // Only HTTP 200 bodies are read. Any other code or an exception leaves an empty
                // string, which JSONObject rejects in onPostExecute, and that path ends in the
                // error toast.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result_list += line;
                    }
                    br.close();
                } else {
                    result_list = "";
                }
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result_list;

        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.d(TAG, "get emp list " + result_list);

            try {
                // Parses the shared field rather than the result parameter; both hold the same
                // string returned by doInBackground.
                JSONObject jsonObject = new JSONObject(result_list);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("message");

                if (status.equals("1")) {

                    // Clearing and re-adding the placeholder keeps index 0 as "Select Name", so
                    // each spinner position still matches its member's list index after a reload.
                    if (list_name != null && list_name.size() > 0) {
                        list_name.clear();

                    }
                    list_name.add(new Assign_task_emp_bean("", "Select Name"));


                    progressBar.hideProgressBar();
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    // optJSONObject returns null for a non-object element, which makes getString
                    // throw; the outer catch then shows the error toast.
                    for (int a = 0; a < jsonArray.length(); a++) {
                        JSONObject object = jsonArray.optJSONObject(a);

                        String emp_id = object.getString("emp_id");
                        String name = object.getString("name");

                        Log.d(TAG, "Name Emp " + name);
                        Assign_task_emp_bean emp_bean = new Assign_task_emp_bean(emp_id, name);
                        list_name.add(emp_bean);
                        // Notifying inside the loop refreshes the spinner once per member;
                        // adapter_search must already exist, which holds because only the filter
                        // dialog, which creates it, starts this task.
                        adapter_search.notifyDataSetChanged();
                    }

                } else {
                    // Non-"1" statuses show the server's message text as a toast.
                    Toast.makeText(Daily_Report_page.this, "" + msg, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                Log.e(TAG, "get emp list", e);
                Toast.makeText(Daily_Report_page.this, "Unable to load team members", Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Joins all parameters as form data: each key and value URL-encoded in UTF-8, pairs joined
     * with "&" and no leading separator. For example, company_id 7 with a value "a b" in another
     * key gives "company_id=7&k=a+b". Order follows the JSONObject's key iteration. A key put with
     * a null value is not stored by org.json, so it is left out of the body.
     */
    public String getPostDataString(JSONObject params) throws Exception {

        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

            // The flag skips the separator before the first pair only.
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

    /**********************
     * AlertDialog Popup*********************************/
    void AlertDialog() {

        // Filter dialog with a member spinner and a from/to date pair. Apply converts the shown
        // dates back to server form and calls get_dailyreport_filter with get_emp_id.
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.filter_dailog);
        dialog.setCancelable(true);
        Button close = (Button) dialog.findViewById(R.id.close);
        Spinner name_spin = (Spinner) dialog.findViewById(R.id.name_spin);
        EditText from_date = (EditText) dialog.findViewById(R.id.from_date);
        EditText to_date = (EditText) dialog.findViewById(R.id.to_date);
        Button apply = (Button) dialog.findViewById(R.id.apply);

        // The spinner shows each bean through the adapter's default text conversion, backed
        // directly by list_name so Get_emp_list updates appear after notifyDataSetChanged.
        adapter_search = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, list_name);
        name_spin.setAdapter(adapter_search);
        adapter_search.setDropDownViewResource(R.layout.spin_adapter_emp);

        // Android's Spinner also fires this listener when it first lays out position 0, so opening
        // the dialog sets get_emp_id to the placeholder's empty id and starts one member load.
        name_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Assign_task_emp_bean status1 = list_name.get(position);

                dialogNamespinPos = parent.getSelectedItemPosition();
                get_emp_id = status1.getEmp_id();

                // Each selection starts another member load, which rebuilds list_name while the
                // spinner is showing it.
                new Get_emp_list().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                dialogNamespinPos = 0;
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        from_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts on today, and the maximum is one second before now, so only today or
                // earlier can be chosen.
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);  // current year
                mMonth = c.get(Calendar.MONTH);  // current month
                mDay = c.get(Calendar.DAY_OF_MONTH);  // current day
                // date picker dialog
                final DatePickerDialog datePickerDialog = new DatePickerDialog(Daily_Report_page.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                                // The date is first stored in server form; the block below turns
                                // it into the display form for the text field.
                                strDate = sdf.format(calendar.getTime());
                                Log.d(TAG, "onDateSet: strDate " + strDate);

                                get_filt_date_from = strDate;

                                // This local variable shadows the strDate field for the rest of
                                // the listener; the field keeps the server-form value.
                                String strDate = get_filt_date_from;



                                // Parsing the server string and formatting it as "E, d MMM, yyyy"
                                // puts the field text in exactly the pattern parseDateToddserver
                                // reads back on apply.
                                DateFormat sdf2 = new SimpleDateFormat("E, d MMM, yyyy");
                                DateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");
                                try {
                                    Date d1 = sdf3.parse(strDate);
                                    String output = sdf2.format(d1);
                                    from_date.setText("" + output);
                                    Log.d(TAG, "onDateSet: " + output);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                        }, mYear, mMonth, mDay);
                // date picker dialog end
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });

          /*******************
         * Date To
         * *************/

        to_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);  // current year
                mMonth = c.get(Calendar.MONTH);  // current month
                mDay = c.get(Calendar.DAY_OF_MONTH);  // current day
                // date picker dialog
                final DatePickerDialog datePickerDialog = new DatePickerDialog(Daily_Report_page.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                YEAR = year;
                                MONTH = monthOfYear;
                                DAY = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                                // Same round trip as the from date: server form into
                                // get_filt_date_to, display form into the text field.
                                strDate = sdf.format(calendar.getTime());
                                get_filt_date_to = strDate;
                                String strDate = get_filt_date_to;
                                Log.d(TAG, "onDateSet: strDate " + strDate);


                                DateFormat sdf2 = new SimpleDateFormat("E, d MMM, yyyy");
                                DateFormat sdf3 = new SimpleDateFormat("yyyy-MM-dd");

                                try {
                                    Date d1 = sdf3.parse(strDate);
                                    String output = sdf2.format(d1);
                                    to_date.setText("" + output);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                            }
                        }, mYear, mMonth, mDay);
                // date picker dialog end
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });


        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The demo flag stops here with a notice; the filter dialog stays open because
                // dialog now points to the notice popup.
                if (demoStatus.equals("1")) {
                    AlertDialogDemoLogin("You cannot access to daily report filter.");

                } else {

                    // The field text is the source of truth at apply time. An untouched field is
                    // empty, so parseDateToddserver fails on it and returns null, which is then
                    // passed on as that end of the range.
                    get_filt_date_from = from_date.getText().toString();
                    get_filt_date_to = to_date.getText().toString();
                    Log.d(TAG, "onClick:get_emp_id " + get_emp_id);

                    get_filt_date_from = parseDateToddserver(get_filt_date_from);
                    get_filt_date_to = parseDateToddserver(get_filt_date_to);

                    Log.d(TAG, "onClick: check date" + get_filt_date_from);
                    Log.d(TAG, "onClick: check date" + get_filt_date_to);

                    // Uses get_emp_id from the spinner, which is empty while the placeholder is
                    // selected.
                    get_dailyreport_filter(company_id, get_emp_id, get_filt_date_from, get_filt_date_to);

                    dialog.dismiss();
                }

            }
        });

        dialog.show();
    }

    /***************
     * Submit Comment By Boss
     ****************/
    class Submit_comment_by_boss extends AsyncTask<String, Void, String> {

        /**
         * Posts the boss's comment for one report and, on success, reopens this page so the list
         * reloads.
         */
        @Override
        protected String doInBackground(String... strings) {
            result_comm = "";

            try {
                URL url = new URL("https://reports.example/webapi/EmproWebServices/submit_comment_by_boss");
                // All six values come from fields set earlier: company id at start, employee and
                // report id by AlertDialog2, the comment by its save button, and date and time
                // from the moment the page opened.
                JSONObject params = new JSONObject();
                params.put("company_id", company_id);
                params.put("emp_id", get_empId);
                params.put("boss_comment", get_boss_comment);
                params.put("date", get_comm_date);
                params.put("time", get_comm_time);
                params.put("comment_id", get_comment_id);

                Log.e(TAG, "params did" + params);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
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
                // Only HTTP 200 bodies are read; anything else returns an empty string, which
                // fails JSON parsing below and ends with nothing shown.
                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    while ((line = br.readLine()) != null) {
                        result_comm += line;
                    }
                } else {
                    result_comm = "";
                }
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return result_comm;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e(TAG, "save comment report " + result_comm);


            // The comment popup is closed before the response is checked, so it closes on errors
            // too.
            dialog2.dismiss();



            try {
                JSONObject jsonObject = new JSONObject(result_comm);
                String status = jsonObject.getString("status");
                String msg = jsonObject.getString("message");
                if (status.equals("1")) {

                    // A new instance of this page is started and the current one finished, which
                    // reloads the reports with the new comment; the success dialog is then shown
                    // from the finishing instance.
                    Intent intent = new Intent(Daily_Report_page.this, Daily_Report_page.class);
                    startActivity(intent);
                    finish();
                    AlertDialogSuccess();


                } else {

                    // Status values other than "1" show the server message in a Snackbar on the
                    // page layout.
                    Snackbar.make(lin_layoutt, "" + msg, Snackbar.LENGTH_LONG).show();

                }
            } catch (Exception e) {

            }

        }
    }

    /***********
     * Date parse
     *********************/

    public String parseDateToddMMyyyy(String time) {
        // Turns a server date "yyyy-MM-dd" into the header form "EE, dd-MMM-yyyy", a short day
        // name followed by a two-digit day, short month and year. Only ParseException is caught,
        // giving null, so a null input throws instead.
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

    /**
     * Inverse of the dialog display format: reads "E, d MMM, yyyy" text as set by the filter
     * pickers and returns "yyyy-MM-dd", or null when the text does not match, such as an empty
     * field.
     */
    public String parseDateToddserver(String time) {
        String inputPattern = "E, d MMM, yyyy";
        String outputPattern = "yyyy-MM-dd";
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

    /********************
     * AlertDialog Popup*********************************/

    void AlertDialog2(String comment, String empId, String report_id, String bossComment, String date, String time, String name) {

        // Popup that shows one report and an editable boss comment. The report id and employee id
        // are stored in fields because Submit_comment_by_boss reads them from there, not from
        // parameters.
        dialog2 = new Dialog(this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.boss_daily_report_popup);
        dialog2.setCancelable(true);
        Button save = (Button) dialog2.findViewById(R.id.save);
        EditText report_show = (EditText) dialog2.findViewById(R.id.report_show);
        EditText boss_comment = (EditText) dialog2.findViewById(R.id.boss_comment);
        TextView dateTime = (TextView) dialog2.findViewById(R.id.edit_date);

        Button close = (Button) dialog2.findViewById(R.id.close);

        TextView title = (TextView) dialog2.findViewById(R.id.title);
        title.setText(name);

        get_comment_id = report_id;
        get_empId = empId;

        report_show.setText(comment);
        dateTime.setText(date + " " + time);

        // bossComment must not be null here, since equals is called on it; an empty string leaves
        // the field blank.
        if (!bossComment.equals("")) {

            boss_comment.setText(bossComment);
        }


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty comment only shows a toast; otherwise the POST starts and the popup
                // stays until its result arrives.
                get_boss_comment = boss_comment.getText().toString();
                if (get_boss_comment.equals("")) {
                    Toast.makeText(Daily_Report_page.this, "Please Add comment", Toast.LENGTH_SHORT).show();

                } else {

                    new Submit_comment_by_boss().execute();

                }
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });

        dialog2.show();
    }

    /******** Selected image for enlarge image**************/


    void fullImageview(String full_image) {
        // Shows an uploaded image full-screen in a plain dialog.
        Dialog dialoge = new Dialog(Daily_Report_page.this);
        // requestFeature has to be called before content is set on the window, so the title
        // removal comes before setContentView.
        dialoge.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialoge.setContentView(getLayoutInflater().inflate(R.layout.activity_full_screen_download_image, null));
        ImageView imageView = dialoge.findViewById(R.id.full_view_image);
        // Picasso loads the file name appended to the uploads base path; fit() sizes the image to
        // the view after layout, with a placeholder while it loads.
        Picasso.with(this).load("https://reports.example/webapi/uploads/" + full_image).fit().placeholder(R.drawable.placeholder).into(imageView);
        dialoge.show();
    }

    void AlertDialogSuccess() {

        // Success popup whose close button restarts this page the same way the comment task does
        // on success.
        dialog3 = new Dialog(this, R.style.CustomDialog);
        dialog3.setContentView(R.layout.success_confirmation_dialog);
        dialog3.setCancelable(true);
        Button close = (Button) dialog3.findViewById(R.id.close);
        TextView title = (TextView) dialog3.findViewById(R.id.title);
        title.setText("Added Comment");

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Daily_Report_page.this, Daily_Report_page.class);
                startActivity(intent);
                finish();
            }
        });
        dialog3.show();// here dialog is shown
    }

    /**
     * Loads every employee's reports for one day by sending an empty employee id and the same date
     * as both the start and the end of the range.
     */
    private void get_dailyreport_filter_all(String company_id, String allReport) {

        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://reports.example/webapi/EmproWebServices/")

                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface service = retrofit.create(DailyInterface.class);

        // The call goes through the same filter endpoint as the range dialog.
        Call<ReportResponse> responseCall = service.get_work_report_by_boss_filter(company_id, "", allReport, allReport);
        Log.d(TAG, "onCreate:currentdate check" + company_id + "====" + allReport);
        responseCall.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {

                try {
                    String msg = response.body().getMessage();
                    String status = response.body().getStatus();

                    Log.d(TAG, "onResponse: msg" + msg);

                    // On status "1", the list is replaced. On "0", the empty-state text is shown
                    // and the old rows stay in datelist behind the hidden area. Other statuses
                    // change nothing, and failures are ignored.
                    if (status.equals("1")) {
                        // Clearing before addAll keeps the shared list instance, so eventsAdapter
                        // only needs a notify.
                        datelist.clear();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();

                        List<ReportDatum> mainData = response.body().getData();
                        datelist.addAll(mainData);

                        eventsAdapter.notifyDataSetChanged();


                    } else if (status.equals("0")) {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.daily_report_boss);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Queries reports for an employee and date range. Empty strings or nulls are passed as they
     * come from the dialogs.
     */
    private void get_dailyreport_filter(String company_id, String employeeId, String get_filt_date_from, String get_filt_date_to) {
        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://reports.example/webapi/EmproWebServices/")

                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface service = retrofit.create(DailyInterface.class);

        Call<ReportResponse> responseCall = service.get_work_report_by_boss_filter(company_id, employeeId, get_filt_date_from, get_filt_date_to);
        Log.d(TAG, "onCreate:currentdate filter" + company_id + "====" + employeeId + "====" + get_filt_date_from + "===" + get_filt_date_to);
        responseCall.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                try {
                    String msg = response.body().getMessage();
                    String status = response.body().getStatus();

                    Log.d(TAG, "onResponse: status" + status);

                    if (status.equals("1")) {


                        datelist.clear();

                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();

                        List<ReportDatum> mainData = response.body().getData();
                        datelist.addAll(mainData);

                        String jsonReport = new Gson().toJson(response.body());

                        Log.e("submit_daily_report_pge", "" + jsonReport);


                        // A new adapter over the same datelist resets any search filter, because
                        // its shown list starts out as the full list again.
                        eventsAdapter = new DateEventsAdapter(datelist, getApplicationContext());
                        reportDaterView.setAdapter(eventsAdapter);
                        eventsAdapter.notifyDataSetChanged();

                        // The list is already updated before this line. When the call came from
                        // the spinner dialog and AlerMain was never created, the
                        // NullPointerException raised here is caught below.
                        AlerMain.cancel();


                    } else if (status.equals("0")) {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.daily_report_boss);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Loads reports for one employee with no date range; used on first start and on refresh when
     * the stored key is "update".
     */
    private void get_dailyreport_filter_team(String company_id, String employeeId) {

        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://reports.example/webapi/EmproWebServices/")

                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface service = retrofit.create(DailyInterface.class);

        Call<ReportResponse> responseCall = service.get_work_report_by_boss_filter_team(company_id, employeeId);
        Log.d(TAG, "onCreate:currentdate team" + company_id + "====" + employeeId + "====" + from_date + "===" + to_date);
        responseCall.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                try {
                    String msg = response.body().getMessage();
                    String status = response.body().getStatus();


                    if (status.equals("1")) {


                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();

                        List<ReportDatum> mainData = response.body().getData();
                        // Clear and addAll on the shared list, as in the other fetches, so the
                        // adapter keeps the same list instance.
                        datelist.clear();
                        datelist.addAll(mainData);
                        eventsAdapter.notifyDataSetChanged();
                        eventsAdapter.notifyDataSetChanged();


                    } else if (status.equals("0")) {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.daily_report_boss);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Default company-wide load. It is the only fetch whose failure hides the progress bar and
     * shows a toast.
     */
    private void get_dailyreport(String company_id) {

        Gson gson = new Gson();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://reports.example/webapi/EmproWebServices/")

                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface service = retrofit.create(DailyInterface.class);

        // Only the company id is sent, so any date scoping is left to the server.
        Call<ReportResponse> responseCall = service.get_work_report_by_boss(company_id);
        Log.d(TAG, "onCreate:currentdate" + company_id);
        responseCall.enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                try {
                    String msg = response.body().getMessage();
                    String status = response.body().getStatus();


                    if (status.equals("1")) {

                        // datelist is cleared only on status "1", so an empty-state response
                        // leaves earlier rows in place behind the hidden area.
                        datelist.clear();
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);

                        List<ReportDatum> mainData = response.body().getData();

                        datelist.addAll(mainData);

                        eventsAdapter.notifyDataSetChanged();

                        String jsonReport = new Gson().toJson(response.body());

                        Log.e("submit_daily_report_pge", "" + jsonReport);


                    } else if (status.equals("0")) {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.daily_report_boss);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ReportResponse> call, Throwable t) {
                Log.e(TAG, "get_dailyreport", t);
                progressBar.hideProgressBar();
                Toast.makeText(Daily_Report_page.this, "Unable to load daily reports", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /*************
     * Alert Dialog Demo Login
     *******************/
    private void AlertDialogDemoLogin(String message) {
        // Reuses the logout popup layout as a notice: the logout button and divider are hidden,
        // the short text is shown, and the cancel button is relabelled Ok. It assigns the shared
        // dialog field, so the filter dialog that was there stays open behind it.
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);

        Button no = dialog.findViewById(R.id.no);
        Button log_out = dialog.findViewById(R.id.log_out);
        Button sign_out = dialog.findViewById(R.id.sign_out);
        TextView txt_logout = dialog.findViewById(R.id.txt_logout);
        View view = dialog.findViewById(R.id.view);
        TextView txt_short = dialog.findViewById(R.id.txt_short);

        log_out.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        txt_short.setVisibility(View.VISIBLE);

        no.setText("Ok");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });

        txt_logout.setText("This is Demo-Login");
        txt_short.setText(message);

        dialog.show();
    }

    /**
     * Employee ADAPTER CLASS OF dialog view ............................................
     */

    class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.MyTaskHolder> implements Filterable {
        /**
         * taskModels is the full member list and empFilter_List is what is shown. Both start as
         * the same instance, so appends to employee_list appear while no filter is active.
         */
        List<DailyResponse> taskModels;
        View vv;
        Context context;
        List<DailyResponse> empFilter_List;


        public EmployeeAdapter(List<DailyResponse> taskModels, Context context) {


            this.taskModels = taskModels;
            this.empFilter_List = taskModels;
            this.context = context;


        }

        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            vv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.tasktitlelist_items, viewGroup, false);
            return new MyTaskHolder(vv);
        }

        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder myTaskHolder, int position) {

            // Rows come from the filtered list, so positions refer to filtered members, not the
            // full list.
            final DailyResponse models = empFilter_List.get(position);
            myTaskHolder.employee_name.setText(models.getName());

            myTaskHolder.employee_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the member again by the position captured at bind time; the popup then
                    // closes through alertDialog.
                    DailyResponse models = empFilter_List.get(position);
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
                    // Lowercasing both the query and each name gives a case-insensitive substring
                    // match; for example, "an" matches "Ann" and "Dan".
                    String charString = charSequence.toString().toLowerCase();
                    // An empty query restores the full list; otherwise a new list holds only the
                    // matching members, in their original order.
                    if (charString.isEmpty()) {

                        empFilter_List = taskModels;
                    } else {

                        List<DailyResponse> filterList = new ArrayList<>();
                        for (DailyResponse row : taskModels) {

                            if (row.getName().toLowerCase().contains(charString)) {
                                filterList.add(row);

                            }
                        }

                        empFilter_List = filterList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = empFilter_List;

                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                    // The cast works because both possible values, employee_list and filterList,
                    // are ArrayLists.
                    empFilter_List = (ArrayList<DailyResponse>) filterResults.values;
                    notifyDataSetChanged();

                }
            };
        }


        class MyTaskHolder extends RecyclerView.ViewHolder {


            TextView employee_name, timeshetName;
            CircleImageView timesheet_image;
            LinearLayout title_ly;


            public MyTaskHolder(@NonNull View itemView) {
                super(itemView);

                // Replaces the adapter's context with the item view's context.
                context = itemView.getContext();

                employee_name = itemView.findViewById(R.id.tasktitle);


            }
        }


    }


    /**
     * Outer list adapter, with one row per report date. reportDateModels is the full list and
     * reportFilter is the shown subset. Both start as the same instance, so refills of datelist
     * show up while no search is active.
     */
    class DateEventsAdapter extends RecyclerView.Adapter<DateEventsAdapter.MyTaskHolder> implements Filterable {
        List<ReportDatum> reportDateModels;
        Context context;
        View vv;
        List<ReportDatum> reportFilter;

        public DateEventsAdapter(List<ReportDatum> reportDateModels, Context context) {
            this.reportDateModels = reportDateModels;
            this.reportFilter = reportDateModels;
            this.context = context;
        }

        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            vv = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_list_item_header_new, viewGroup, false);

            return new MyTaskHolder(vv);
        }


        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder myTaskHolder, int position) {

            // Each bind builds a new ReportAdapter for that date's reports; the reportAdapter
            // field ends up holding whichever row was bound last.
            final ReportDatum models = reportFilter.get(position);
            // The header shows the date in "EE, dd-MMM-yyyy" form; an unparseable server date
            // gives null text.
            myTaskHolder.txt_date.setText(parseDateToddMMyyyy(models.getDate()));


            final String date = models.getDate();

            reportDataList = new ArrayList<>();
            myTaskHolder.reportrView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

            reportAdapter = new ReportAdapter(models.getDailyreport(), context);
            myTaskHolder.reportrView.setAdapter(reportAdapter);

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
                    // Case-insensitive: a date row is kept when any of its reports has the query
                    // in its comment text or its employee name.
                    String charString = charSequence.toString().toLowerCase();
                    List<ReportDatum> filtered;
                    if (charString.isEmpty()) {

                        filtered = reportDateModels;
                    } else {

                        // search the full list so a shortened query widens the results again
                        List<ReportDatum> dateList = new ArrayList<>();
                        for (ReportDatum row : reportDateModels) {
                            for (ReportData report : row.getDailyreport()) {
                                if (report.getComment().toLowerCase().contains(charString)
                                        || report.getEmpName().toLowerCase().contains(charString)) {
                                    dateList.add(row);
                                    // Breaking after the first match adds each date row at most
                                    // once, however many of its reports match.
                                    break;
                                }
                            }
                        }

                        filtered = dateList;
                    }
                    FilterResults filterResults = new FilterResults();

                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                    // Both sources, datelist and the new filtered list, are ArrayLists, so the
                    // cast holds. Tapping back to an empty query shows the full list again.
                    reportFilter = (ArrayList<ReportDatum>) filterResults.values;

                    notifyDataSetChanged();


                }
            };
        }

        class MyTaskHolder extends RecyclerView.ViewHolder {
            RecyclerView reportrView;
            TextView txt_date;


            public MyTaskHolder(@NonNull View itemView) {
                super(itemView);

                // The holder overwrites the adapter's context with the row's context, which later
                // binds use.
                context = itemView.getContext();

                txt_date = itemView.findViewById(R.id.txt_date);
                reportrView = itemView.findViewById(R.id.reportrView);


            }
        }
    }


    /**
     * Inner adapter for one date's reports. It shows the author, time, avatar, a collapsible
     * description, a comment counter that opens the comments sheet, and an attachment as either a
     * thumbnail or a file name.
     */
    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {

        List<ReportData> reportModelsList;
        Context context;


        public ReportAdapter(List<ReportData> reportModelsList, Context context) {
            this.reportModelsList = reportModelsList;
            this.context = context;
        }


        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View viewItem = LayoutInflater.from(getApplicationContext()).inflate(R.layout.task_page_list_item_new, viewGroup, false);
            return new MyViewHolder(viewItem);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {

            final ReportData models = reportModelsList.get(position);

            myViewHolder.emp_name.setText(models.getEmpName());
            // The counter text doubles as the button that opens the comments sheet.
            myViewHolder.name_date.setText("Comments(" + models.getCommCount() + ")");
            myViewHolder.time.setText(models.getTime());

            myViewHolder.llDownloadFile.setVisibility(View.VISIBLE);

            Log.d("attached_file", "https://reports.example/webapi/uploads/" + models.getImage());

            // The avatar comes from the uploads path plus the image name. Picasso shows the
            // placeholder while loading and when the load fails.
            Picasso.with(getApplicationContext()).load("https://reports.example/webapi/uploads/" + models.getImage())
                    .placeholder(R.drawable.placeholder).fit().into(myViewHolder.circleImageView);


            // ReadMoreOption cuts the comment at two lines and adds "Read More" and " read less"
            // toggles. Colors are read through the context, which the view holder replaced with
            // the row's context.
            new ReadMoreOption.Builder(Daily_Report_page.this)
                    .textLength(2, ReadMoreOption.TYPE_LINE)
                    .moreLabel("Read More")
                    .moreLabelColor(context.getResources().getColor(R.color.comment_color))
                    .lessLabel(" read less")
                    .lessLabelColor(context.getResources().getColor(R.color.app_color))
                    .labelUnderLine(true)
                    .build()
                    .addReadMoreTo(myViewHolder.descr, models.getComment());

            myViewHolder.name_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The demo flag blocks the comments sheet; otherwise the sheet gets the
                    // report, employee, name, date and company ids plus "DailyReport" as the
                    // caller tag.
                    if (demoStatus.equals("1")) {
                        AlertDialogDemoLogin("You cannot access to type a comment.");

                    } else {

                        CommentsBottomSheet commentsBottomSheet = new CommentsBottomSheet();
                        Bundle bundle = new Bundle();
                        bundle.putString("reportId", models.getId());
                        bundle.putString("empId", models.getEmpId());
                        bundle.putString("userName", models.getEmpName());
                        bundle.putString("date", models.getDate());
                        bundle.putString("companyId", models.getCompanyId());
                        bundle.putString("check", "DailyReport");
                        commentsBottomSheet.setArguments(bundle);
                        commentsBottomSheet.show(getSupportFragmentManager(), commentsBottomSheet.getTag());
                    }

                }
            });


            // The download icon only appears when there is an attachment name; getAttachment must
            // not be null, or isEmpty throws.
            myViewHolder.ivFileDownloadIcon.setVisibility(models.getAttachment().isEmpty() ? View.GONE : View.VISIBLE);

            myViewHolder.ivFileDownloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Connectivity is checked before the permission and download step. The
                    // empty-attachment toast inside acts as a second check, since the icon is
                    // already hidden in that case.
                    if (InternetStatus.getInternetStatus(getApplicationContext()).getCheckInternet()) {
                        if (models.getAttachment().isEmpty()) {

                            TastyToast.makeText(getApplicationContext(), getString(R.string.attachment_empty), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();

                        } else {

                            downloadPermission(models.getAttachment(), Daily_Report_page.this, myViewHolder.emp_name, null);
                        }

                    } else {
                        TastyToast.makeText(getApplicationContext(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                    }
                }
            });

            // The extension test is case-sensitive, so ".JPG" or ".PNG" goes to the file-name
            // branch. An empty attachment also lands there and shows empty text.
            if (models.getAttachment().endsWith(".png") || models.getAttachment().endsWith(".jpg")
                    || models.getAttachment().endsWith(".gif") || models.getAttachment().endsWith(".bmp") || models.getAttachment().endsWith(".jpeg")) {

                Picasso.with(Daily_Report_page.this)
                        .load("https://reports.example/webapi/uploads/" + models.getAttachment()).fit()
                        .placeholder(R.drawable.placeholder)
                        .into(myViewHolder.ivDownlaodPhotos);

                myViewHolder.ivDownlaodPhotos.setVisibility(View.VISIBLE);
                myViewHolder.tvFiles.setVisibility(View.GONE);

            } else {

                myViewHolder.tvFiles.setVisibility(View.VISIBLE);
                myViewHolder.ivDownlaodPhotos.setVisibility(View.GONE);

                myViewHolder.tvFiles.setText(models.getAttachment());

            }

            myViewHolder.ivDownlaodPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the thumbnail opens the same file full-screen in fullImageview.
                    fullImageview(models.getAttachment());

                }
            });


            myViewHolder.tvFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Non-image files open through ACTION_VIEW, so the system picks an app,
                    // usually a browser, for the uploads link.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://reports.example/webapi/uploads/" + models.getAttachment()));
                    startActivity(intent);

                }
            });

            Log.d(TAG, "onResponse:data11" + models.getComment());
        }

        @Override
        public int getItemCount() {
            return reportModelsList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView depart_name, emp_name, descr, name_date, time;
            CircleImageView circleImageView;
            ImageView ivDownlaodPhotos, ivFileDownloadIcon;

            TextView tvFiles;

            LinearLayout llDownloadFile;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                // Overwrites the adapter's context with the row's context; the ReadMoreOption
                // colors in onBindViewHolder use this value. depart_name and name_date are bound
                // to the same view id.
                context = itemView.getContext();

                circleImageView = itemView.findViewById(R.id.image_logo);

                descr = itemView.findViewById(R.id.task);
                name_date = itemView.findViewById(R.id.name_date);
                time = itemView.findViewById(R.id.timee);

                depart_name = itemView.findViewById(R.id.name_date);
                emp_name = itemView.findViewById(R.id.emp_name);

                llDownloadFile = itemView.findViewById(R.id.ll_download);
                ivFileDownloadIcon = itemView.findViewById(R.id.file_download_icon);
                ivDownlaodPhotos = itemView.findViewById(R.id.timeshet_img2);
                tvFiles = itemView.findViewById(R.id.files);

            }
        }
    }

}
