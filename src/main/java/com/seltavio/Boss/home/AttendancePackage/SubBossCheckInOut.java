/*
 * Shows a boss one employee's check-in/out entries for a single date. The caller passes EmpId,
 * Date (yyyy-MM-dd) and EmpName as intent extras, and onCreate sets the heading, a formatted date
 * subtitle and an empty RecyclerView adapter. It then asks the server through Retrofit for that
 * employee's entries. A successful reply swaps in a new adapter over the returned list; any other
 * reply shows an empty-state panel with a fixed message. Each row opens a comments bottom sheet,
 * or a notice dialog for a demo login, and static helpers reformat server times for display.
 */
package com.seltavio.Boss.home.AttendancePackage;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.bean.CheckAttendanceBeans.AttendanceCheckIn;
import com.seltavio.Employee.navigation_emp.CommentsBottomSheetEmpCheckIn;
import com.seltavio.R;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubBossCheckInOut extends AppCompatActivity {
    public static final String TAG = "SubBossCheckInOut";
    ImageView upimgid;
    TextView Myheadings, subTitle,content;
    /**
     * Set from the intent extras. current_date and emp_id are also the two arguments of the list
     * request.
     */
    String current_date, emp_id, emp_name;
    String company_id;
    WP10ProgressBar progressBar;
    List<AttendanceCheckIn> stringList;
    RecyclerView.LayoutManager linearLayoutManager;
    RecyclerView recyclerView;
    AttendanceAdapterList attendanceAdapterList;
    Dialog dialog;
    //------bottomsheet
    LinearLayoutCompat bottom_sheet;
    BottomSheetBehavior bottomSheetBehavior;
    ImageView imageView;
    CoordinatorLayout showbar;
    FrameLayout daily_hide,daily_show;
    /**
     * Copied from the Login preferences and empty when the key is absent. The value "1" marks a
     * demo login and blocks commenting.
     */
    String demoStatus = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.punch_in_out_page);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        upimgid = (ImageView) findViewById(R.id.upimgid);
        Myheadings = (TextView) findViewById(R.id.dashid);
        upimgid.setVisibility(View.VISIBLE);
        Myheadings.setVisibility(View.VISIBLE);
        subTitle = (TextView) findViewById(R.id.date);
        demoStatus = getSharedPreferences("Login", MODE_PRIVATE).getString("demoStatus", "");
        Intent intent = getIntent();
        if (intent != null) {
            emp_id = intent.getStringExtra("EmpId");
            current_date = intent.getStringExtra("Date");
            emp_name = intent.getStringExtra("EmpName");
            subTitle.setVisibility(View.VISIBLE);
            // Turns a yyyy-MM-dd extra into the EE, dd-MMM-yyyy form: short weekday, two-digit
            // day, short month name and year.
            subTitle.setText(parseDateToddMMyyyy(current_date));
            Log.d(TAG, "onCreate:currentdate check11111" + emp_id + "====" + current_date);
        }
        Myheadings.setText(emp_name);
        findViewById(R.id.lay_search_view).setVisibility(View.GONE);
        upimgid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        company_id = getApplicationContext().getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");
        progressBar = (WP10ProgressBar) findViewById(R.id.wp7progressBar);
        // Hidden on every outcome of the request: success, a non-1 status, a null-pointer while
        // handling, or a transport failure.
        progressBar.showProgressBar();
        daily_hide = (FrameLayout) findViewById(R.id.daily_hide);
        daily_show = (FrameLayout) findViewById(R.id.daily_show);
        content = (TextView) findViewById(R.id.content);

        // The list starts empty so the RecyclerView has an adapter before the reply arrives. A
        // successful reply replaces the adapter rather than filling this list.
        stringList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.loadempList);
        linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        attendanceAdapterList = new AttendanceAdapterList(stringList, getApplicationContext());
        recyclerView.setAdapter(attendanceAdapterList);
        findViewById(R.id.add_task).setVisibility(View.GONE);
        // Started last, after every view the callback touches has been looked up.
        get_attendance_method_boss(current_date, emp_id);


    }

    //---------------***************-----GET EMPLOYEE CHECK-IN/OUT LIST FOR THE DATE------***********---------------\\
    private void get_attendance_method_boss(String cureentDate, String EmpID) {
        // Builds a Gson-backed Retrofit client on each call and enqueues
        // get_multi_checkin_out_list(date, empId). Retrofit delivers the callbacks on the Android
        // main thread, so views are changed directly.
        Gson gson = new Gson();
        // Retrofit requires the base URL to end in a slash, and the endpoint path declared in
        // DailyInterface is resolved against it.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface signupinterface = retrofit.create(DailyInterface.class);
        Call<AttendanceCheckIn> call = signupinterface.get_multi_checkin_out_list(cureentDate, EmpID);
        Log.d(TAG, "onCreate:currentdate check" + cureentDate + "====" + EmpID);
        call.enqueue(new retrofit2.Callback<AttendanceCheckIn>() {
            @Override
            public void onResponse(Call<AttendanceCheckIn> call, Response<AttendanceCheckIn> response) {
                try {
                    // For a non-2xx reply Retrofit gives a null body, and a null status cannot be
                    // unboxed for the == 1 test. Both raise NullPointerException, which the catch
                    // turns into a toast.
                    Integer status = response.body().getStatus();
                    response.body().getMessage();
                    if (status == 1) {
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        List<AttendanceCheckIn> data = response.body().getData();
                        // A new adapter over the returned data replaces the empty one set in
                        // onCreate.
                        attendanceAdapterList = new AttendanceAdapterList(data, getApplicationContext());
                        recyclerView.setAdapter(attendanceAdapterList);
                    } else {
                        // Any other status shows the empty-state frame with the fixed
                        // attendance_boss_check_out text, not the server message.
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        progressBar.hideProgressBar();
                        content.setText(R.string.attendance_boss_check_out);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    progressBar.hideProgressBar();
                    Toast.makeText(getApplicationContext(), "Unable to load attendance", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<AttendanceCheckIn> call, Throwable t) {
                // Reached on network or conversion errors, where no response object exists.
                progressBar.hideProgressBar();
                Toast.makeText(getApplicationContext(), "Unable to load attendance", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //=========Adapter recyclerviwe==============>>
    class AttendanceAdapterList extends RecyclerView.Adapter<AttendanceAdapterList.MyViewHolder> {
        /**
         * Rows are built from the list given to the constructor, and getItemCount is its size.
         */
        List<AttendanceCheckIn> data;
        Context context;

        public AttendanceAdapterList(List<AttendanceCheckIn> data, Context context) {
            this.data = data;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.punch_in_out_litems, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
            final AttendanceCheckIn attendance = data.get(i);
            myViewHolder.date.setText(attendance.getDate());
            // The check-in time is plain HH:mm, so parseTime1 turns e.g. 14:05 into 02:05 PM,
            // shown after the location and " @".
            myViewHolder.check_in_address.setText(attendance.getGpsAddress() + " @" + parseTime1(attendance.getTime()));
            // An empty sign-out time means no check-out yet. Clearing the text in that case also
            // stops a recycled row from keeping an earlier row's check-out line.
            if (!attendance.getSignoutTime().isEmpty()) {
                // The sign-out time also carries a date, so parseTime (yyyy-MM-dd HH:mm) is used
                // and only the hh:mm a part is shown.
                myViewHolder.check_out_address.setText(attendance.getSignoutLocation() + " @" + parseTime(attendance.getSignoutTime()));
            } else {
                myViewHolder.check_out_address.setText("");
            }
            // A count of 3, for example, displays Comments(3).
            myViewHolder.comments.setText("Comments" + "(" + attendance.getComm_count() + ")");
            myViewHolder.comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (demoStatus.equals("1")) {
                        AlertDialogDemoLogin("You cannot access to type a comment.");
                    } else {
                        CommentsBottomSheetEmpCheckIn bottomSheet = new CommentsBottomSheetEmpCheckIn();
                        Bundle bundle = new Bundle();
                        // The sheet receives the entry id as reportId, the entry's employee id,
                        // the company id from preferences and the fixed attenStatus "b".
                        bundle.putString("reportId", attendance.getEId());
                        bundle.putString("empId", attendance.getEmpId());
                        bundle.putString("companyId", company_id);
                        bundle.putString("attenStatus", "b");
                        bottomSheet.setArguments(bundle);
                        bottomSheet.show(getSupportFragmentManager(), bottomSheet.getTag());
                    }
                }
            });


        }


        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView check_in_address, check_out_address, date, pauchnIn, paunchout, statuss, comments;
            LinearLayoutCompat date_lay;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                date = (TextView) itemView.findViewById(R.id.date);
                date_lay = (LinearLayoutCompat) itemView.findViewById(R.id.date_lay);
                // The date row is hidden in every item, because the date is already shown once in
                // the activity subtitle.
                date_lay.setVisibility(View.GONE);
                check_in_address = (TextView) itemView.findViewById(R.id.address);
                check_out_address = (TextView) itemView.findViewById(R.id.sign_out_address);
                comments = (TextView) itemView.findViewById(R.id.comments);
            }
        }
    }

    /**
     * Turns the logout_popup layout into a one-button notice: the logout button and divider are
     * hidden, and the "no" button becomes Ok. The dialog is kept in the field so Ok's listener
     * dismisses this instance.
     */
    private void AlertDialogDemoLogin(String content) {

        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);
        Button No = (Button) dialog.findViewById(R.id.no);
        Button Logout = (Button) dialog.findViewById(R.id.log_out);
        Button sign_out = (Button) dialog.findViewById(R.id.sign_out);
        TextView txt_logout = (TextView) dialog.findViewById(R.id.txt_logout);
        View view = (View) dialog.findViewById(R.id.view);
        TextView txt_short = (TextView) dialog.findViewById(R.id.txt_short);
        Logout.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        txt_short.setVisibility(View.VISIBLE);
        No.setText("Ok");
        No.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        txt_logout.setText("This is Demo-Login");
        txt_short.setText(content);
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Parses yyyy-MM-dd HH:mm and keeps only the 12-hour time, e.g. an 18:30 stamp gives 06:30 PM.
     * Unparseable input is logged and null is returned. The AM/PM marker follows the default
     * locale.
     */
    public static String parseTime(String timeStamp) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        String finalTimeStamp = null;
        try {
            Date date = inputFormat.parse(timeStamp);
            finalTimeStamp = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalTimeStamp;
    }

    /**
     * Same as parseTime but for time-only HH:mm input, e.g. 09:15 gives 09:15 AM. It returns null
     * when parsing fails.
     */
    public static String parseTime1(String timeStamp) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a");
        String finalTimeStamp = null;
        try {
            Date date = inputFormat.parse(timeStamp);
            finalTimeStamp = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return finalTimeStamp;
    }

    /**
     * Returns null if time does not match yyyy-MM-dd. Weekday and month names follow the default
     * locale.
     */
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
}
