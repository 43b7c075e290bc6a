/*
 * Shows the signed-in employee's attendance as a list of days, each day holding its own list of
 * check-in and sign-out entries. onCreateView reads the employee id from the Employee_Login
 * preferences and fetches the records with empty date bounds. The filter icon opens a dialog whose
 * date pickers fill from_date and to_date; its submit button, like swipe-to-refresh, fetches again
 * with those bounds. Both fetches replace the contents of datelist in place, the same list object
 * the outer adapter draws from, and then notify it. Each bound day row builds an inner adapter
 * over that day's entries, which formats times and opens a comments sheet.
 */
package com.seltavio.Employee.attendance;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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
import com.seltavio.Employee.navigation_emp.CommentsBottomSheetEmpCheckIn;
import com.seltavio.Employee.task.PendingTaskNewPageEmp;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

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

public class PunchInOutPage extends Fragment implements BaseUrl, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = PendingTaskNewPageEmp.class.getSimpleName();
    String emp_idd;
    TextView submit;
    TextView content;
    ImageView backImage,filter_image;
    FrameLayout daily_show,daily_hide;
    /**
     * Dialog built by AlertDailogNew, kept in a field so the submit listener can close it.
     */
    AlertDialog AlerMain;
    /**
     * Filter bounds in yyyy-MM-dd, set by the date pickers. They stay empty until a date is
     * picked, so refresh and submit before that send the same empty bounds as the first load.
     */
    String from_date = "";
    String to_date = "";
    AlertDialog.Builder dialog1;
    SwipeRefreshLayout swip_daily_refresh;

    RecyclerView reportDaterView;
    DateEventsAdapter eventsAdapter;
    WP10ProgressBar progressBar;
    /**
     * Backing list shared with eventsAdapter; it is cleared and refilled in place so the adapter
     * sees new data without being replaced.
     */
    List<EmpCheckInOutDate> datelist;
    String strDate;
    /**
     * Today's date, used only as the starting selection of each date picker.
     */
    private int tYear;
    private int tMonth;
    private int tDay;
    /**
     * Last date picked in either picker; the month is zero-based as delivered by DatePicker.
     */
    int YEAR;
    int MONTH;
    int DAY;
    String employeeId="";
    RecyclerView employee_rView;
    /**
     * Holds whichever inner adapter was created last; each day row makes its own.
     */
    ReportAdapter reportAdapter;
    List<CheckIn> reportDataList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_daily__report_page, container, false);
        rootView.findViewById(R.id.add_task).setVisibility(View.GONE);
        reportDaterView = rootView.findViewById(R.id.reportDaterView);
        datelist = new ArrayList<>();
        reportDataList = new ArrayList<>();

        reportDaterView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps a reference to datelist rather than a copy, which is why the fetches
        // fill datelist in place.
        eventsAdapter = new DateEventsAdapter(datelist, getActivity());
        reportDaterView.setAdapter(eventsAdapter);
        // Falls back to an empty id when nothing is stored; the request is still sent with it.
        emp_idd = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE).getString("emp_id", "");
        // The request is asynchronous and Retrofit on Android delivers its callback on the main
        // thread after onCreateView returns, so the progress bar and other views assigned below
        // exist by then.
        get_dailyreport(emp_idd);
        progressBar = rootView.findViewById(R.id.wp7progressBar);
        progressBar.showProgressBar();
        swip_daily_refresh = rootView.findViewById(R.id.swip_daily_refresh);
        swip_daily_refresh.setOnRefreshListener(this);
        daily_hide = rootView.findViewById(R.id.daily_hide);
        daily_show = rootView.findViewById(R.id.daily_show);
        content = rootView.findViewById(R.id.content);
        filter_image = rootView.findViewById(R.id.filter_image);
        filter_image.setVisibility(View.VISIBLE);

        filter_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDailogNew();

            }
        });

        return rootView;
    }



    /**
     * Loads the employee's attendance records by passing empty from and to dates. A status of "1"
     * fills the list and shows it; a status of "0", a failed call or a null body hides the list
     * and shows the empty message instead.
     */
    private void get_dailyreport(String emp_id) {
        Gson gson = new Gson();
        // A new Retrofit instance is built on every call; the base URL ends with a slash so
        // relative endpoint paths resolve under it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/EmproWebServices/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<EmpCheckInOut> eventsCall = dailyInterface.check_in_check_out_list_emp(emp_id,"","");
        eventsCall.enqueue(new Callback<EmpCheckInOut>() {
            @Override
            public void onResponse(Call<EmpCheckInOut> call, Response<EmpCheckInOut> response) {
                try {
                    // The result is discarded; the call serves to throw when the body is null,
                    // sending control to the catch block below.
                    response.body().getMessage();
                    String status = response.body().getStatus();
                    if (status.equals("1")) {
                        // Cleared before the refill so a repeated load does not append the same
                        // days twice.
                        datelist.clear();
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        List<EmpCheckInOutDate> co = response.body().getData();
                        datelist.addAll(co);
                        eventsAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.attendance_emp_check_out);
                    }
                } catch (NullPointerException ex) {
                    // Also reached when the status or the data list is null, since equals and
                    // addAll throw on those.
                    ex.printStackTrace();
                    progressBar.hideProgressBar();
                    daily_show.setVisibility(View.GONE);
                    daily_hide.setVisibility(View.VISIBLE);
                    content.setText(R.string.attendance_emp_check_out);
                }
            }
            @Override
            public void onFailure(Call<EmpCheckInOut> call, Throwable t) {
                progressBar.hideProgressBar();
                daily_show.setVisibility(View.GONE);
                daily_hide.setVisibility(View.VISIBLE);
                content.setText(R.string.attendance_emp_check_out);
            }

        });
    }

    /**
     * Same request as get_dailyreport but with the chosen bounds, used by submit and by swipe
     * refresh. Both callbacks stop the refresh spinner first. Here a null body is only logged,
     * leaving the current list on screen, and a failed call changes nothing else.
     */
    private void get_checkIn_method_filter(String emp_id, String fromDate, String todate) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/EmproWebServices/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<EmpCheckInOut> eventsCall = dailyInterface.check_in_check_out_list_emp(emp_id,fromDate, todate);
        eventsCall.enqueue(new Callback<EmpCheckInOut>() {
            @Override
            public void onResponse(Call<EmpCheckInOut> call, Response<EmpCheckInOut> response) {
                swip_daily_refresh.setRefreshing(false);
                try {
                    response.body().getMessage();
                    String status = response.body().getStatus();
                    if (status.equals("1")) {
                        datelist.clear();
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        List<EmpCheckInOutDate> co = response.body().getData();
                        datelist.addAll(co);
                        eventsAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.attendance_emp_check_out);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<EmpCheckInOut> call, Throwable t) {
                swip_daily_refresh.setRefreshing(false);
            }

        });
    }


    /**
     * Outer adapter with one row per day: the formatted date and a nested list of that day's
     * entries. reportFilter is what gets drawn; it starts as the same list object as
     * reportDateModels, so changes made to datelist show after notifyDataSetChanged.
     */
    class DateEventsAdapter extends RecyclerView.Adapter<PunchInOutPage.DateEventsAdapter.MyTaskHolder> implements Filterable {

        List<EmpCheckInOutDate> reportDateModels;
        Context context;
        View vv;
        List<EmpCheckInOutDate> reportFilter;

        public DateEventsAdapter(List<EmpCheckInOutDate> reportDateModels, Context context) {
            this.reportDateModels = reportDateModels;
            this.reportFilter = reportDateModels;
            this.context = context;
        }


        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            vv = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.view_list_item_header_new,
                            viewGroup,
                            false);
            return new MyTaskHolder(vv);
        }

        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder holder, int position) {

            EmpCheckInOutDate dateModels = reportFilter.get(position);
            // The server date is read as yyyy-MM-dd; any other form makes the helper return null,
            // which the TextView shows as empty text.
            String strdate = parseDateToddMMyyyy(dateModels.getDate());

            holder.txt_date.setText(strdate);

            // A new layout manager and inner adapter are made on every bind, so a recycled row
            // never keeps the previous day's entries.
            holder.reportrView.setLayoutManager(new LinearLayoutManager(getActivity()));
            reportAdapter = new ReportAdapter(dateModels.getCheckIn(),context);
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
                        // An empty constraint restores the full list, again sharing the object
                        // rather than copying it.
                        reportFilter = reportDateModels;
                    } else {
                        ArrayList<EmpCheckInOutDate> filterList = new ArrayList<>();
                        for (EmpCheckInOutDate empCheckInOutDate : reportFilter) {
                        }

                        reportFilter = filterList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = reportFilter;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Runs on the main thread, so the list swap and the redraw happen together.
                    reportFilter = (ArrayList<EmpCheckInOutDate>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }


        class MyTaskHolder extends RecyclerView.ViewHolder {
            TextView txt_date;
            RecyclerView reportrView;

            public MyTaskHolder(@NonNull View itemView) {
                super(itemView);
                // Replaces the adapter's context with the row's own context each time a holder is
                // created.
                context = itemView.getContext();
                txt_date = itemView.findViewById(R.id.txt_date);
                reportrView = itemView.findViewById(R.id.reportrView);
            }
        }

    }


    /**
     * Inner adapter for the entries of one day. It draws from the list it is given, and each row
     * shows the check-in place and time, the sign-out place and time when present, and a comments
     * button.
     */
    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {
        List<CheckIn> reportModelsList;
        Context context;

        public ReportAdapter(List<CheckIn> reportModelsList, Context context) {
            this.reportModelsList = reportModelsList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.punch_in_out_litems, parent, false);
            return new ReportAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportAdapter.MyViewHolder holder, int position) {
            final CheckIn models = reportModelsList.get(position);

            String date = models.getTime();
            Spannable sb = new SpannableString(date);

            sb.setSpan(new ForegroundColorSpan(Color.BLUE), 0, date.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Check-in time arrives as time only ("HH:mm"). The parse helpers return null on
            // unparseable input, which this concatenation shows as the text "null".
            holder.address.setText(models.getGpsAddress()+" @"+parseDateTime(models.getTime()));

            // getSignoutTime() must not be null here. An empty value means no sign-out yet, and
            // then the sign-out line is cleared.
            if (!models.getSignoutTime().isEmpty()){
                // Sign-out time arrives with its date ("yyyy-MM-dd HH:mm"), unlike the check-in
                // time, so it uses a different parser.
                holder.sign_out_address.setText(models.getSignoutLocation()+" @"+parseDateTodd(models.getSignoutTime()));
            } else {
                holder.sign_out_address.setText("");
            }

            holder.comments.setText("Comments("+models.getComm_count()+")");
            Log.d(TAG, "onBindViewHolder: attendance" + models.getEId());
            // The bottom sheet receives the entry id as reportId together with the employee and
            // company ids; the attenStatus value is passed as given.
            holder.comments.setOnClickListener(view -> {
                CommentsBottomSheetEmpCheckIn commentsBottomSheet = new CommentsBottomSheetEmpCheckIn();
                Bundle bundle = new Bundle();
                bundle.putString("reportId", models.getEId());
                bundle.putString("empId", models.getEmpId());
                bundle.putString("companyId", models.getCompanyId());
                bundle.putString("attenStatus", "t");
                commentsBottomSheet.setArguments(bundle);
                // Uses this fragment's child manager, so the sheet is tied to the fragment's
                // lifecycle rather than the activity's.
                commentsBottomSheet.show(getChildFragmentManager(), commentsBottomSheet.getTag());
            });

        }

        @Override
        public int getItemCount() {
            return reportModelsList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder{
            TextView address,sign_out_address,comments;
            LinearLayoutCompat date_lay;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                context = itemView.getContext();
                address = itemView.findViewById(R.id.address);
                sign_out_address = itemView.findViewById(R.id.sign_out_address);
                comments = itemView.findViewById(R.id.comments);
                date_lay = itemView.findViewById(R.id.date_lay);
                // The date block is hidden because the outer day header already shows the date.
                date_lay.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Builds and shows the date-range dialog from the filter_task layout, hiding its team-member
     * section. The dialog is rebuilt each time, so its date labels start blank while from_date and
     * to_date keep earlier picks.
     */
    private void AlertDailogNew() {
        dialog1 = new AlertDialog.Builder(getActivity());
        View customView = getLayoutInflater().inflate(R.layout.filter_task, null);
        dialog1.setCancelable(true);
        LinearLayout team_member_ly = customView.findViewById(R.id.team_member_ly);
        team_member_ly.setVisibility(View.GONE);
        final TextView text_date_from = customView.findViewById(R.id.task_datefrom);
        final TextView text_date_to = customView.findViewById(R.id.task_dateto);
        submit = customView.findViewById(R.id.submit);
        final TextView timeFrom = customView.findViewById(R.id.task_timefrom);
        final TextView timeTo = customView.findViewById(R.id.task_timeto);
        dialog1.setView(customView);
        final LinearLayout linear_ly = customView.findViewById(R.id.taskstatus_ly);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever bounds are set now; with no date picked both are empty and the
                // result matches the first load.
                get_checkIn_method_filter(emp_idd, from_date, to_date);
                Log.d(TAG, "onClick: datata====" + from_date + "====" + to_date + "====" + emp_idd);
                AlerMain.cancel();
            }
        });


        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR); // current year
                tMonth = c.get(Calendar.MONTH); // current month
                tDay = c.get(Calendar.DAY_OF_MONTH); // current day

                // Opens on today's date.
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // monthOfYear is zero-based, as is the month Calendar.set expects,
                                // so it passes through unchanged; picking the third month gives 2,
                                // which Calendar reads as March.
                                PunchInOutPage.this.YEAR = year;
                                PunchInOutPage.this.MONTH = monthOfYear;
                                PunchInOutPage.this.DAY = dayOfMonth;

                                Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                // The yyyy-MM-dd value goes to the server, while the dd MMM, yyyy
                                // value is only shown on the label.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat strdate = new SimpleDateFormat("dd MMM, yyyy");

                                strDate = strdate.format(calendar.getTime());

                                from_date = simpleDateFormat.format(calendar.getTime());
                                text_date_from.setText("" + strDate);

                            }
                        }, tYear, tMonth, tDay);
                long currenttime = System.currentTimeMillis();
                // The start date cannot be set later than now.
                datePickerDialog.getDatePicker().setMaxDate(currenttime);
                datePickerDialog.show();

            }
        });

        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR); // current year
                tMonth = c.get(Calendar.MONTH); // current month
                tDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                PunchInOutPage.this.YEAR = year;
                                PunchInOutPage.this.MONTH = monthOfYear;
                                PunchInOutPage.this.DAY = dayOfMonth;
                                final Calendar calendar = Calendar.getInstance();
                                calendar.set(YEAR, MONTH, DAY);
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                                SimpleDateFormat strdate = new SimpleDateFormat("dd MMM, yyyy");

                                strDate = strdate.format(calendar.getTime());
                                // Stored for the next submit or refresh; nothing is fetched when a
                                // date is picked.
                                to_date = simpleDateFormat.format(calendar.getTime());
                                text_date_to.setText("" + strDate);
                                Log.d(TAG, "onDateSet: To Date " + to_date);
                            }
                        }, tYear, tMonth, tDay);
                datePickerDialog.show();

            }
        });

        // Created before show, so AlerMain is set before any submit click can reach it.
        AlerMain = dialog1.create();
        AlerMain.show();
    }


    /**
     * Takes "yyyy-MM-dd HH:mm" and returns only the time as "hh:mm a". Returns null if parsing
     * fails.
     */
    public String parseDateTodd(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        Date date2 = null;
        String str = null;
        try {
            // SimpleDateFormat parses leniently by default and stops at the end of its pattern, so
            // trailing text such as seconds does not cause a ParseException.
            date2 = inputFormat.parse(date);
            str = outputFormat.format(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Turns a yyyy-MM-dd day into a header of short weekday, two-digit day, short month and
     * four-digit year, with names in the device's default locale; returns null when parsing fails.
     */
    public String parseDateToddMMyyyy(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("EE, dd-MMM-yyyy");
        Date date2 = null;
        String str = null;
        try {
            date2 = inputFormat.parse(date);
            str = outputFormat.format(date2);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * "HH:mm" to "hh:mm a", e.g. "09:15" becomes "09:15 AM" in an English locale and "12:05"
     * becomes "12:05 PM". Returns null if parsing fails.
     */
    public String parseDateTime(String time) {
        String inputPattern = "HH:mm";
        String outputPattern = "hh:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = null;
        try {
            // A value with hours above 23 is not rejected under the default lenient parsing and
            // rolls over instead.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Swipe refresh reloads with the current filter bounds, which are empty until a date is
     * picked.
     */
    @Override
    public void onRefresh() {
        get_checkIn_method_filter(emp_idd, from_date, to_date);

    }
}
