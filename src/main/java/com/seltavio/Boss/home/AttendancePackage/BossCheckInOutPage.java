/*
 * Shows a company's attendance entries grouped by date, and lets the user narrow them by text
 * search or through a filter dialog. onCreateView reads the company id, a demo flag and a launch
 * key from SharedPreferences, then requests attendance either for the whole company or for one
 * employee. Responses fill datelist, which CheckDateAdapter shows as one row per date, each
 * holding a nested CheckNameAdapter for that date's employees. The filter dialog stores an
 * employee (picked in a second popup backed by EmployeeAdapter) and a date range in shared fields,
 * and submitting it reloads datelist through get_checkIn_method_filter. Tapping an employee row
 * opens SubBossCheckInOut for that employee and date.
 */
package com.seltavio.Boss.home.AttendancePackage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import com.seltavio.Boss.bean.CheckAttendanceBeans.AttendanceDate;
import com.seltavio.Boss.bean.CheckAttendanceBeans.AttendanceDatum;
import com.seltavio.Boss.bean.CheckAttendanceBeans.AttendanceResponse;
import com.seltavio.R;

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
 * State shared across dialogs and callbacks lives in these fields. The filter dialog writes
 * from_date, to_date and employeeId, the employee popup sets employeeId and team_member, and the
 * network callbacks fill datelist and toggle daily_show and daily_hide.
 */
public class BossCheckInOutPage extends Fragment {
    WP10ProgressBar progressBar, progressBar_popup;
    CheckNameAdapter checkNameAdapter;
    CheckDateAdapter checkdateAdapterList;
    TextView content;
    FrameLayout daily_hide, daily_show;
    /**
     * Backing list shared with CheckDateAdapter, which keeps the same reference as its unfiltered
     * data. Loads change it in place and never replace it, so the adapter keeps seeing the current
     * rows.
     */
    List<AttendanceDate> datelist;
    public static final String TAG = "BossCheckInOutPage";
    ImageView checkIN_filter;
    RecyclerView recyclerView,employee_rView;
    RecyclerView.LayoutManager linearLayoutManager;
    /**
     * from_date and to_date hold yyyy-MM-dd strings set by the date pickers, and employeeId holds
     * the id picked in the employee popup. Empty strings are what the unfiltered load also sends.
     * A demoStatus of "1" blocks the filter submit.
     */
    String company_id, from_date = "", to_date = "", strDate,employeeId="",demoStatus="";
    List<AttendanceDatum> attendanceDatumList;
    SearchView search;
    /**
     * YEAR, MONTH and DAY keep the last picked date, with MONTH zero-based as both DatePicker and
     * Calendar use it. tYear, tMonth and tDay hold today's values and are used to open each
     * picker.
     */
    int YEAR, MONTH, DAY;
    private int tYear, tMonth, tDay;
    List<DailyResponse> employee_list;
    LinearLayout filterTask;
    AlertDialog.Builder dialog1;
    AlertDialog AlerMain;
    TextView submit, team_member;
    AlertDialog.Builder alertBuilder;
    AlertDialog alertDialog;
    FrameLayout hide, show,show_popup;
    EmployeeAdapter employeeAdapter;
    Dialog dialog;
    FrameLayout text_on_data_opup;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The spinner starts here and is hidden only when a load returns status "1" or when
        // showLoadFailed runs.
        View view = inflater.inflate(R.layout.activity_daily__report_page, container, false);
        progressBar = view.findViewById(R.id.wp7progressBar);
        progressBar.showProgressBar();
        daily_hide = view.findViewById(R.id.daily_hide);
        daily_show = view.findViewById(R.id.daily_show);
        content= view.findViewById(R.id.content);
        search = view.findViewById(R.id.search);
        // company_id falls back to an empty string when the preference is missing, and is passed
        // unchanged to every request.
        SharedPreferences preferences = getActivity().getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE);
        company_id = preferences.getString("company_id", "");
        SharedPreferences preferences1 = getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE);
        demoStatus = preferences1.getString("demoStatus", "");
        datelist = new ArrayList<>();
        recyclerView = view.findViewById(R.id.reportDaterView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is attached to the still-empty datelist, so the later addAll and
        // notifyDataSetChanged calls are enough to show results.
        checkdateAdapterList = new CheckDateAdapter(datelist, getActivity());
        recyclerView.setAdapter(checkdateAdapterList);

        filterTask = view.findViewById(R.id.filter_task);
        filterTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDailogNew();
            }
        });
        view.findViewById(R.id.add_task).setVisibility(View.GONE);

        SharedPreferences preferences3 = getActivity().getSharedPreferences("getId", Context.MODE_PRIVATE);
        // These two values choose which load runs below. With the empty defaults neither branch
        // matches, no request starts and the spinner keeps showing.
        String update_empid = preferences3.getString("empid","");
        String update_key= preferences3.getString("key","");
        Log.d(TAG, "onCreateView: empss"+update_empid+"====="+update_key);

        // "update" loads one employee's records, "atten" loads the whole company
        if (update_key != null) {
            if (update_key.equals("update")) {
                // Empty from and to dates are sent here, just as the company-wide call sends
                // blanks for all three filters.
                get_checkIn_method_filter(company_id,update_empid,"","");
            } else if (update_key.equals("atten")) {
                // This load appends to datelist without clearing it. It runs once per view
                // creation, while datelist is still new and empty.
                get_attendance_method(company_id);
            }
        }
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Filtering runs on every keystroke. The adapter's Filter computes its result off
                // the main thread and swaps the shown list in publishResults. Returning false from
                // onQueryTextSubmit leaves submit handling to the SearchView.
                checkdateAdapterList.getFilter().filter(s);
                return true;
            }
        });
        return view;
    }

    /**
     * Builds and shows the filter dialog. Each opening first clears employeeId, from_date and
     * to_date, so a new submit never reuses choices from an earlier dialog. A field left untouched
     * is sent as an empty string.
     */
    private void AlertDailogNew() {
        dialog1 = new AlertDialog.Builder(getActivity());
        employeeId = "";
        from_date = "";
        to_date = "";
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.filter_task, null);
        dialog1.setCancelable(true);
        final TextView text_date_from = view.findViewById(R.id.task_datefrom);
        final TextView text_date_to = view.findViewById(R.id.task_dateto);
        submit = view.findViewById(R.id.submit);
        team_member = view.findViewById(R.id.team_member);
        TextView timeFrom = view.findViewById(R.id.task_timefrom);
        TextView timeTo = view.findViewById(R.id.task_timeto);
        dialog1.setView(view);
        LinearLayout layout = view.findViewById(R.id.taskstatus_ly);

        team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked employee comes back later through EmployeeAdapter's click handler,
                // which writes employeeId and team_member and closes the popup.
                AlertDialog_ForEmp(company_id);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Demo logins get an explanatory popup instead of a request. The filter dialog
                // stays open in that case, because AlerMain is cancelled only on the other branch.
                if (demoStatus.equals("1")) {
                    AlertDialogDemoLogin("You cannot access to task filter.");
                } else {
                    // The shared fields are read at click time, so whatever the pickers and the
                    // employee popup stored last is what gets sent.
                    get_checkIn_method_filter(company_id,employeeId,from_date, to_date);
                    Log.d(TAG, "onClick: datata"+company_id+"===="+from_date+"===="+to_date+"===="+employeeId);
                    // AlerMain is assigned at the end of AlertDailogNew, before any click can
                    // reach this listener, so it always refers to this dialog.
                    AlerMain.cancel();
                }
            }
        });
        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap opens the picker on today's date, not on a previously chosen one.
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        YEAR = year;
                        MONTH = month;
                        DAY = day;
                        Calendar calendar = Calendar.getInstance();
                        // calendar.set replaces only the date fields and keeps the current time of
                        // day. The formats below use only the date part.
                        calendar.set(YEAR, MONTH, DAY);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        // The same date is rendered two ways. sdf gives the yyyy-MM-dd value
                        // stored in from_date for the request, and format gives the day, short
                        // month and year text for the label.
                        SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = format.format(calendar.getTime());
                        from_date = sdf.format(calendar.getTime());
                        text_date_from.setText("" + strDate);
                    }
                }, tYear, tMonth, tDay);
                // Capping the picker at the current moment keeps the start of the range from being
                // in the future.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        // The to-date picker repeats the from-date steps but writes to_date and sets no maximum
        // date.
        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        YEAR = year;
                        MONTH = month;
                        DAY = day;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(YEAR, MONTH, DAY);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = format.format(calendar.getTime());
                        to_date = sdf.format(calendar.getTime());
                        text_date_to.setText("" + strDate);
                    }
                }, tYear, tMonth, tDay);
                dialog.show();
            }
        });

        // The dialog is created only after every listener is wired, and it is kept in AlerMain so
        // submit can cancel it.
        AlerMain = dialog1.create();
        AlerMain.show();
    }

    /**
     * Opens the team member popup. Each call builds a fresh employee_list and EmployeeAdapter, so
     * the list starts empty and is filled when the employee_list_method response arrives. The
     * popup's spinner runs until then.
     */
    private void AlertDialog_ForEmp(String company_id) {
        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(true);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.select_task_popup, null);
        progressBar_popup = view.findViewById(R.id.wp7progressBar_popup);
        show_popup = view.findViewById(R.id.show_one);
        text_on_data_opup = view.findViewById(R.id.text_no_data);
        progressBar_popup.showProgressBar();
        employee_rView = view.findViewById(R.id.tasks_rView);

        TextView tasK_title = view.findViewById(R.id.task_title);
        SearchView search = view.findViewById(R.id.task_search);
        alertBuilder.setView(view);
        search.setVisibility(View.VISIBLE);
        employee_list = new ArrayList<>();
        tasK_title.setText("Select Team Member");
        employee_rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        employee_rView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        employeeAdapter = new EmployeeAdapter(employee_list, getActivity());
        employee_rView.setAdapter(employeeAdapter);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing narrows the popup by employee name through EmployeeAdapter's filter.
                employeeAdapter.getFilter().filter(newText);
                return true;
            }
        });
        // The request starts before the dialog is shown, but Retrofit delivers its callback later
        // on the main thread, after show() below has run.
        employee_list_method(company_id);
        alertBuilder.setView(view);
        alertDialog = alertBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows a message popup for demo logins. The logout button and divider are hidden, the other
     * button becomes an Ok that only dismisses, and l appears as the short explanation text.
     */
    private void AlertDialogDemoLogin(String l) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);
        Button no = dialog.findViewById(R.id.no);
        Button logout = dialog.findViewById(R.id.log_out);
        Button sign_out = dialog.findViewById(R.id.sign_out);
        TextView text_logout = dialog.findViewById(R.id.txt_logout);
        View view = dialog.findViewById(R.id.view);
        TextView txt_short = dialog.findViewById(R.id.txt_short);
        logout.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        txt_short.setVisibility(View.VISIBLE);
        no.setText("Ok");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_logout.setText("This is Demo-Login");
        txt_short.setText(l);
        dialog.show();
    }

    /**
     * Fetches the company's employees for the popup. Status "1" shows the list area, hides the
     * no-data view and the spinner, and appends the entries into employee_list so the adapter sees
     * them. Any other status shows the no-data view. A null body is caught and only logged, and
     * onFailure leaves the popup as it is.
     */
    private void employee_list_method(String id) {
        Gson gson = new Gson();
        // A new Retrofit instance is built for each call. The Gson converter maps the JSON reply
        // onto the response beans.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<DailyResponse> call = dailyInterface.get_emp_list(id);
        call.enqueue(new Callback<DailyResponse>() {
            @Override
            public void onResponse(Call<DailyResponse> call, Response<DailyResponse> response) {
                try {
                    // Retrofit gives a null body for non-2xx responses. That throws here and ends
                    // in the catch block.
                    String status = response.body().getStatus();
                    response.body().getMessage();
                    if (status.equals("1")) {
                        show_popup.setVisibility(View.VISIBLE);
                        text_on_data_opup.setVisibility(View.GONE);
                        progressBar_popup.hideProgressBar();
                        List<DailyResponse> emp_list = response.body().getData();
                        employee_list.addAll(emp_list);
                        employeeAdapter.notifyDataSetChanged();
                    } else {
                        show_popup.setVisibility(View.GONE);
                        text_on_data_opup.setVisibility(View.VISIBLE);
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

    /**
     * Loads attendance for the whole company by sending empty employee and date filters. On status
     * "1" the returned date groups are appended to datelist and the list area replaces the empty
     * view. Any other status shows the empty view with the no-attendance text. A missing body or a
     * network failure ends in showLoadFailed.
     */
    private void get_attendance_method(String company_id) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<AttendanceResponse> call = dailyInterface.get_check_in_check_out_by_boss(company_id,"","","");
        call.enqueue(new Callback<AttendanceResponse>() {
            @Override
            public void onResponse(Call<AttendanceResponse> call, Response<AttendanceResponse> response) {
                try {
                    String status = response.body().getStatus();
                    response.body().getMessage();
                    if (status.equals("1")) {
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        // Appending keeps CheckDateAdapter's references valid. Its data, and
                        // attendance_filter until a search runs, both point at this list.
                        List<AttendanceDate> datelists = response.body().getData();
                        datelist.addAll(datelists);
                        checkdateAdapterList.notifyDataSetChanged();
                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.attendance_boss_check_out);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<AttendanceResponse> call, Throwable t) {
                showLoadFailed();
            }
        });
    }

    /**
     * Loads attendance narrowed by employee id and from/to dates, any of which may be empty.
     * Unlike the company-wide load, it clears datelist before adding, so repeated filters replace
     * earlier results instead of stacking them. The clear happens only on status "1", so other
     * statuses leave the old rows in datelist behind the empty view.
     */
    private void get_checkIn_method_filter(String company_id, String empId, String fromDate, String to_date) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<AttendanceResponse> call = dailyInterface.get_check_in_check_out_by_boss(company_id, empId, fromDate, to_date);
        call.enqueue(new Callback<AttendanceResponse>() {
            @Override
            public void onResponse(Call<AttendanceResponse> call, Response<AttendanceResponse> response) {
                try {
                    String status = response.body().getStatus();
                    response.body().getMessage();
                    if (status.equals("1")) {
                        datelist.clear();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        List<AttendanceDate> datelists = response.body().getData();
                        datelist.addAll(datelists);
                        checkdateAdapterList.notifyDataSetChanged();
                        // After a search the adapter shows a separate filtered list instead of
                        // datelist, so refreshing datelist alone would not change the screen.
                        // Re-running the filter with the current query rebuilds the shown list
                        // from the new data. With an empty query it points back at datelist.
                        checkdateAdapterList.getFilter().filter(search.getQuery());
                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.attendance_boss_check_out);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<AttendanceResponse> call, Throwable t) {
                showLoadFailed();
            }
        });
    }

    /**
     * Turns a yyyy-MM-dd server date into the EE, dd-MMM-yyyy header form: short weekday,
     * two-digit day, short month and four-digit year. Text that does not parse is logged and null
     * is returned. Extra text after a valid date is ignored, because SimpleDateFormat.parse reads
     * only the leading part.
     */
    public String parseDateToddMMyyyy(String time) {
        String outputPattern = "EE, dd-MMM-yyyy";
        String inputPattern = "yyyy-MM-dd";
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
     * Converts text in E, d MMM, yyyy form back into yyyy-MM-dd, returning null when parsing
     * fails. Both formats use the device's default locale, so day and month names must be in that
     * locale.
     */
    public String parseDateToddserver(String time) {
        String outputPattern = "yyyy-MM-dd";
        String inputPattern = "E, d MMM, yyyy";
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
     * Shows one row per date group. data keeps the full list and attendance_filter the list being
     * shown. Both start as the same object, and a non-empty query replaces attendance_filter with
     * a new list.
     */
    class CheckDateAdapter extends RecyclerView.Adapter<CheckDateAdapter.MyViewHolder> implements Filterable {
        List<AttendanceDate> attendance_filter;
        List<AttendanceDate> data;
        Context context;


        public CheckDateAdapter(List<AttendanceDate> moviesList, Context context) {
            this.data = moviesList;
            this.attendance_filter = moviesList;
            this.context = context;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_list_item_header_new, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            // Positions index attendance_filter, so they follow the current search, not datelist.
            final AttendanceDate models = attendance_filter.get(position);
            holder.date.setText(models.getDate());
            // When the date does not parse, the helper returns null and the header shows no text.
            holder.date.setText(parseDateToddMMyyyy(models.getDate()));

            models.getDate();
            attendanceDatumList = new ArrayList<>();

            holder.reportrView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Each bind builds a new nested adapter for that group's entries. The fragment field
            // checkNameAdapter ends up holding the adapter of whichever row was bound last.
            checkNameAdapter = new CheckNameAdapter(models.getAttendance(), context);
            holder.reportrView.setAdapter(checkNameAdapter);
        }

        @Override
        public int getItemCount() {
            return attendance_filter.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String strSearch = constraint.toString().toLowerCase();
                    List<AttendanceDate> filtered;
                    if (strSearch.isEmpty())
                        filtered = data;
                    else {

                        // matches on any attendance entry of each date group
                        List<AttendanceDate> stringList = new ArrayList<>();
                        for (AttendanceDate mList : data) {

                            for (AttendanceDatum att : mList.getAttendance()) {
                                if (att.getDate().toLowerCase().contains(strSearch) || att.getEmpName().toLowerCase().contains(strSearch)) {
                                    stringList.add(mList);
                                    break;
                                }
                            }
                        }
                        filtered = stringList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = filtered;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Both possible values are ArrayLists: datelist for an empty query and the new
                    // stringList otherwise, so the cast holds.
                    attendance_filter = (ArrayList<AttendanceDate>) results.values;
                    notifyDataSetChanged();
                }
            };

        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView date, pauchnIn, paunchout, statuss;
            RecyclerView reportrView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
               date = itemView.findViewById(R.id.txt_date);
                reportrView = itemView.findViewById(R.id.reportrView);
            }
        }
    }

    /**
     * Lists the attendance entries of one date group, showing each employee's name and photo.
     * Tapping an entry opens that employee's details for the same date.
     */
    class CheckNameAdapter extends RecyclerView.Adapter<CheckNameAdapter.MyViewHolder> {

        List<AttendanceDatum> reportModelsList;
        String comments, attendance_id, emp_id;
        Context context;

        public CheckNameAdapter(List<AttendanceDatum> moviesList, Context context) {
            this.reportModelsList = moviesList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.task_page_list_item_new, parent, false);
            return new MyViewHolder(itemView);

        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView descr, name_date, time, depart_name, emp_name;
            LinearLayout attendance_layout;
            CircleImageView circleImageView;
            ImageView att_data_img;


            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // The adapter's context is overwritten with the item view's context each time a
                // holder is created.
                context = itemView.getContext();
                circleImageView = itemView.findViewById(R.id.image_logo);
                descr = itemView.findViewById(R.id.task);
                name_date = itemView.findViewById(R.id.name_date);
                time = itemView.findViewById(R.id.timee);
                depart_name = itemView.findViewById(R.id.name_date);
                emp_name = itemView.findViewById(R.id.emp_name);
                att_data_img=itemView.findViewById(R.id.att_data_img);
                attendance_layout = itemView.findViewById(R.id.attendance_layout);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            final AttendanceDatum models = reportModelsList.get(position);

            // Rows reuse a layout whose name, date and time fields are hidden here. The employee
            // name is shown in the description view, in black.
            holder.name_date.setVisibility(View.GONE);
            holder.time.setVisibility(View.GONE);
            holder.emp_name.setVisibility(View.GONE);
            holder.att_data_img.setVisibility(View.VISIBLE);
            holder.descr.setText(models.getEmpName());
            holder.descr.setTextColor(getResources().getColor(R.color.black));
            holder.descr.setVisibility(View.VISIBLE);
            // emp_id and attendance_id are adapter-wide fields overwritten on every bind, so they
            // hold the values of the last bound row. They are only logged.
            emp_id = models.getEmpId();
            attendance_id = models.getAttendanceId();
            Log.d(TAG, "onCreate:attendance_id11" + attendance_id);
            Log.d(TAG, "onCreate:emp_id" + emp_id);
            Log.d(TAG, "onBindViewHolder: dddIDDDDhttps://api.example/webapi/uploads/" + models.getEmpId());
            // The photo URL is the uploads base plus the entry's image name. Picasso shows the
            // placeholder until the image loads, and fit() scales it to the view's size.
            Picasso.with(getActivity())
                    .load("https://api.example/webapi/uploads/" + models.getImage())
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .into(holder.circleImageView);
            holder.attendance_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras come from models, the entry captured for this bind, so the tapped
                    // row's employee id, name and date go to SubBossCheckInOut.
                    Intent intent = new Intent(getActivity(), SubBossCheckInOut.class);
                    intent.putExtra("EmpId", models.getEmpId());
                    intent.putExtra("EmpName", models.getEmpName());
                    intent.putExtra("Date", models.getDate());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return reportModelsList.size();
        }
    }

    /**
     * Backs the team member popup. taskModels holds the full employee list, the same object as
     * employee_list, and empFilter_List holds the list being shown after name matching.
     */
    class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.MyTaskHolder> implements Filterable {
        List<DailyResponse> taskModels,empFilter_List;
        Context context;
        View inflatedView;

        public EmployeeAdapter(List<DailyResponse> taskModels, Context c) {
            this.taskModels = taskModels;
            this.empFilter_List = taskModels;
            context = c;
        }

        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
             inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tasktitlelist_items, parent, false);
            return new MyTaskHolder(inflatedView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder holder, final int position) {
            final DailyResponse models = empFilter_List.get(position);
            holder.employee_name.setText(models.getName());

            holder.employee_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selecting an employee writes the fragment's employeeId and the filter
                    // dialog's team_member text, which submit later sends. It then closes the
                    // popup through the alertDialog field.
                    final DailyResponse model = empFilter_List.get(position);
                    employeeId = model.getEmpId();
                    team_member.setText(model.getName());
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
                protected FilterResults performFiltering(CharSequence constraint) {
                    // An empty query shows taskModels again. Otherwise each employee whose
                    // lowercased name contains the lowercased query is kept, in list order. For
                    // example, "ra" keeps "Ravi" and "Kiran" and drops "Amit".
                    String strSearch = constraint.toString().toLowerCase();
                    if (strSearch.isEmpty())
                        empFilter_List = taskModels;
                    else
                    {
                        List<DailyResponse> stringList = new ArrayList<>();
                        for (DailyResponse mList : taskModels) {
                            if (mList.getName().toLowerCase().contains(strSearch))
                            {
                                stringList.add(mList);
                            }
                        }
                        empFilter_List = stringList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = empFilter_List;
                    return filterResults;
                }
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Both possible values are ArrayLists, employee_list or the new stringList, so
                    // the cast holds.
                    empFilter_List = (ArrayList<DailyResponse>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        class MyTaskHolder extends RecyclerView.ViewHolder {
            TextView timeshetName;
            CircleImageView timesheet_image;
            LinearLayout title_ly;
            TextView employee_name;

            public MyTaskHolder(@NonNull View itemView) {
                super(itemView);
                context = itemView.getContext();
                employee_name = itemView.findViewById(R.id.tasktitle);
            }
        }
    }

    /**
     * Shared error path for both attendance loads. It stops the spinner, hides the list area and
     * shows a fixed message in the empty view.
     */
    private void showLoadFailed() {
        progressBar.hideProgressBar();
        daily_show.setVisibility(View.GONE);
        daily_hide.setVisibility(View.VISIBLE);
        content.setText("Unable to load attendance");
    }
}
