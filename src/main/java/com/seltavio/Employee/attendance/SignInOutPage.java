/*
 * Shows the signed-in employee's attendance history as a list of sign-in and sign-out records with
 * photos, locations and times. When the view is created it reads the employee id from shared
 * preferences and starts an unfiltered Retrofit request; a status of "1" fills the list through
 * the inner adapter, while "0", a missing body or a failure shows a text message instead. The
 * filter icon opens a dialog whose two date pickers store the range in fields that both its submit
 * button and swipe-to-refresh pass to the filtered request. Each row loads its two photos with
 * Picasso and opens a full-screen image or a comments bottom sheet on tap.
 */
package com.seltavio.Employee.attendance;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.navigation_emp.CommentsBottomSheetEmpSignIn;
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

public class SignInOutPage extends Fragment implements BaseUrl, SwipeRefreshLayout.OnRefreshListener {

    TextView  content;
    /**
     * Seed values for the date pickers, reset to today's date each time either picker is opened,
     * so a picker never reopens at the previously chosen day.
     */
    private int tYear, tMonth, tDay;
    AlertDialog.Builder dialog1;
    RecyclerView recyclerView;
    CoordinatorLayout showbar;
    List<EmpAttendanceSign> stringList;
    RecyclerView.LayoutManager linearLayoutManager;
    BottomSheetBehavior bottomSheetBehavior;
    LinearLayoutCompat bottom_sheet;
    AttendanceAdapterList attendanceAdapterList;
    WP10ProgressBar progressBar;
    /**
     * The shown filter dialog, kept so the submit button's listener can close it.
     */
    AlertDialog AlerMain;
    /**
     * Employee id read from shared preferences, or an empty string when none was stored; every
     * request in this fragment sends it.
     */
    String emp_idd;
    SwipeRefreshLayout swip_daily_refresh;
    ImageView filter_image;
    TextView submit;
    FrameLayout daily_hide,daily_show;
    /**
     * Last date chosen in either picker, in the same form as Calendar, with MONTH zero-based; the
     * from and to pickers overwrite the same three fields.
     */
    int YEAR,MONTH,DAY;
    /**
     * Filter range as yyyy-MM-dd strings sent to the server; both stay empty until a date is
     * picked, which matches the empty strings the initial load sends.
     */
    String from_date="",to_date="";
    /**
     * Display form of the most recently picked date, shared by both pickers.
     */
    String strDate,employeeId = "";

    public static final String TAG = SignInOutPage.class.getSimpleName();
    ImageView imageView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daily_report_emp_list, container, false);
        stringList = new ArrayList<>();

        recyclerView = view.findViewById(R.id.reportDaterView);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);

        // The shared layout's add button is hidden because this screen only lists records.
        view.findViewById(R.id.add_task).setVisibility(View.GONE);

        SharedPreferences emp_pref = getActivity().getSharedPreferences("Employee_Login", Context.MODE_PRIVATE);
        emp_idd = emp_pref.getString("emp_id", "");

        // Retrofit's enqueue callbacks run later on the main thread, after this method has
        // finished, so progressBar, content and the two frames are assigned before they are used
        // even though the request starts here.
        getCommentsM(emp_idd);
        progressBar = view.findViewById(R.id.wp7progressBar);
        progressBar.showProgressBar();

        swip_daily_refresh = view.findViewById(R.id.swip_daily_refresh);
        swip_daily_refresh.setOnRefreshListener(this);
        daily_hide = view.findViewById(R.id.daily_hide);
        daily_show = view.findViewById(R.id.daily_show);


        content =  view.findViewById(R.id.content);

        filter_image = view.findViewById(R.id.filter_image);
        filter_image.setVisibility(View.VISIBLE);
        filter_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDailogNew();
            }
        });



        return view;
    }




    /**
     * Initial load: asks for the employee's attendance with both date arguments empty and swaps
     * between the list frame and the message frame based on the reply.
     */
    private void getCommentsM(String emp_idd ) {

        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://seltavio.example/webapi/EmproWebServices/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface getResponce = retrofit.create(DailyInterface.class);
        Call<EmpAttendanceSign> call = getResponce.get_attendance_list_by_emp(emp_idd,"","");
        call.enqueue(new Callback<EmpAttendanceSign>() {
            @Override
            public void onResponse(Call<EmpAttendanceSign> call, Response<EmpAttendanceSign> response) {

                // A non-success HTTP reply leaves response.body() null, and a missing status also
                // fails here; both land in the NullPointerException handler, which shows the same
                // message as a "0" status.
                try {
                    EmpAttendanceSign d_report = response.body();
                    String msg = d_report.getMessage();
                    String status = d_report.getStatus1();

                    // Status "1" means the reply carries a list in getData(); the same
                    // EmpAttendanceSign type serves as the envelope and as each row.
                    if (status.equals("1")) {
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);

                        List<EmpAttendanceSign> data = d_report.getData();

                        // A new adapter is built for each reply, so the rows always reflect only
                        // the latest response.
                        attendanceAdapterList = new AttendanceAdapterList(data, getActivity());
                        recyclerView.setAdapter(attendanceAdapterList);
                        attendanceAdapterList.notifyDataSetChanged();

                    }else if(status.equals("0")){
                        progressBar.hideProgressBar();
                        daily_hide.setVisibility(View.VISIBLE);
                        daily_show.setVisibility(View.GONE);
                        content.setText(R.string.attendance_emp_sign_out);
                    }



                } catch (NullPointerException e) {
                    e.printStackTrace();
                    progressBar.hideProgressBar();
                    daily_hide.setVisibility(View.VISIBLE);
                    daily_show.setVisibility(View.GONE);
                    content.setText(R.string.attendance_emp_sign_out);
                }
            }

            @Override
            public void onFailure(Call<EmpAttendanceSign> call, Throwable t) {
                progressBar.hideProgressBar();
                daily_hide.setVisibility(View.VISIBLE);
                daily_show.setVisibility(View.GONE);
                content.setText(R.string.attendance_emp_sign_out);
            }
        });
    }

    /**
     * Filtered load used by the dialog's submit button and by swipe-to-refresh; it sends the two
     * yyyy-MM-dd strings as given, empty ones included.
     */
    private void get_sign_method_filter(String emp_idd,String df_one, String df_two) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://seltavio.example/webapi/EmproWebServices/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface getResponce = retrofit.create(DailyInterface.class);
        Call<EmpAttendanceSign> call = getResponce.get_attendance_list_by_emp(emp_idd,df_one,df_two);
        call.enqueue(new Callback<EmpAttendanceSign>() {
            @Override
            public void onResponse(Call<EmpAttendanceSign> call, Response<EmpAttendanceSign> response) {
                // The refresh spinner is stopped before the body is read, so it stops on every
                // reply, including ones that then throw.
                swip_daily_refresh.setRefreshing(false);
                try {
                    EmpAttendanceSign d_report = response.body();
                    String msg = d_report.getMessage();
                    String status = d_report.getStatus1();

                    // Same handling as the initial load for status "1", including hiding the
                    // progress bar in case this reply arrives first.
                    if (status.equals("1")) {
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);

                        List<EmpAttendanceSign> data = d_report.getData();

                        attendanceAdapterList = new AttendanceAdapterList(data, getActivity());
                        recyclerView.setAdapter(attendanceAdapterList);
                        attendanceAdapterList.notifyDataSetChanged();

                    }else if(status.equals("0")){
                        daily_hide.setVisibility(View.VISIBLE);
                        daily_show.setVisibility(View.GONE);
                        content.setText(R.string.attendance_emp_sign_out);
                    }



                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<EmpAttendanceSign> call, Throwable t) {
                // On a network failure only the spinner stops; the current list stays on screen.
                swip_daily_refresh.setRefreshing(false);
            }
        });

    }

    /**
     * Adapter for the attendance rows; it keeps the list it is given and reads each row's record
     * from it when binding.
     */
    class AttendanceAdapterList extends RecyclerView.Adapter<AttendanceAdapterList.MyViewHolder> {
        List<EmpAttendanceSign> data;
        Context context;

        public AttendanceAdapterList(List<EmpAttendanceSign> data, Context context) {
            this.data = data;
            this.context = context;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.atten_emp_litems, viewGroup, false);

            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

            // Held in a final local so the click listeners below can read this row's record after
            // binding returns.
            final EmpAttendanceSign dd = data.get(i);

            // Shows the record's yyyy-MM-dd date as an abbreviated weekday, day, short month name
            // and year.
            myViewHolder.date.setText(parseDateToddMMyy(dd.getDate()));

            // An empty sign-out time marks a record that has no sign-out yet, so the second line
            // is cleared instead of left with a recycled row's text; the call expects a non-null
            // string.
            if (!dd.getSignoutTime().isEmpty()) {
                myViewHolder.sign_out_address.setText(dd.getSignoutLocation() + " @" + parseDateToddMMyyyy(dd.getSignoutTime()));
            } else {
                myViewHolder.sign_out_address.setText("");
            }
            // Sign-in line, e.g. a stored time of 14:05 is shown after the address as "@02:05 PM".
            myViewHolder.address.setText(dd.getGpsAddress() + " @" + parseDateTime(dd.getTime()));
            Log.d(TAG, "onBindViewHolder: ddd dd"+dd.getTime());
            // Label carries the count, e.g. a count of 3 reads "Comments(3)".
            myViewHolder.att_comments.setText("Comments" + "(" + dd.getCommentCount() + ")");



            // Tapping the sign-in thumbnail opens the same photo in a full-screen, title-less
            // dialog that closes on an outside touch.
            myViewHolder.imageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog builder = new Dialog(getActivity(), R.style.CustomDialog);
                    // Window features must be requested before content is set on the dialog, so
                    // this call has to stay ahead of setContentView.
                    builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);



                    View view = (getLayoutInflater()).inflate(R.layout.activity_full_screen_image, null);
                    builder.setContentView(view);
                    builder.setCanceledOnTouchOutside(true);

                    // Looked up on the dialog, which only finds the view once setContentView has
                    // run.
                    ImageView imageView = builder.findViewById(R.id.image_view);
                    Picasso.with(getActivity())
                            .load("https://seltavio.example/webapi/uploads/" + dd.getSigninImage())
                            .placeholder(R.drawable.placeholder)
                            .fit()
                            .into(imageView);
                    builder.show();

                }
            });

            // Same full-screen viewer as above, for the sign-out photo.
            myViewHolder.imageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog builder = new Dialog(getActivity(), R.style.CustomDialog);
                    builder.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

                    View view = (getLayoutInflater()).inflate(R.layout.activity_full_screen_image, null);
                    builder.setContentView(view);
                    builder.setCanceledOnTouchOutside(true);

                    ImageView imageView = builder.findViewById(R.id.image_view);
                    Picasso.with(getActivity())
                            .load("https://seltavio.example/webapi/uploads/" + dd.getSignoutImage())
                            .placeholder(R.drawable.placeholder)
                            .fit()
                            .into(imageView);

                    builder.show();

                }
            });


            // Thumbnails load from the uploads path plus the stored file name; the placeholder
            // shows while loading and fit() scales the image to the circular view's size.
            Picasso.with(getActivity())
                    .load("https://seltavio.example/webapi/uploads/" + dd.getSigninImage())
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .into(myViewHolder.imageOne);


            Picasso.with(getActivity())
                    .load("https://seltavio.example/webapi/uploads/" + dd.getSignoutImage())
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .into(myViewHolder.imageTwo);


            // Opens the comments sheet for this record, passing its attendance, employee and
            // company ids under the keys the sheet reads from its arguments.
            myViewHolder.att_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    CommentsBottomSheetEmpSignIn bottomSheet = new CommentsBottomSheetEmpSignIn();
                    Bundle args = new Bundle();
                    args.putString("reportId", dd.getAttendanceId());
                    args.putString("empId", dd.getEmpId());
                    args.putString("companyId", dd.getCompanyId());
                    bottomSheet.setArguments(args);
                    // The child fragment manager ties the sheet to this fragment's lifecycle.
                    bottomSheet.show(getChildFragmentManager(), bottomSheet.getTag());

                }
            });


        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Holds one row's views; its constructor also fixes which parts of the shared row layout
         * are visible.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView address, sign_out_address;
            LinearLayout date_view, name_image;
            TextView date,att_comments;
            CircleImageView imageOne, imageTwo;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Overwrites the enclosing adapter's context field with the row's context each
                // time a holder is created.
                context = itemView.getContext();
                address = itemView.findViewById(R.id.address);
                sign_out_address = itemView.findViewById(R.id.sign_out_address);
                date_view = itemView.findViewById(R.id.date_view);
                // The date block and both photos are forced visible and the name block hidden, so
                // each row shows a dated record with its two photos.
                date_view.setVisibility(View.VISIBLE);
                att_comments = itemView.findViewById(R.id.att_comments);
                date = itemView.findViewById(R.id.date);

                imageOne = itemView.findViewById(R.id.image_logo);
                imageOne.setVisibility(View.VISIBLE);
                imageTwo = itemView.findViewById(R.id.image_two);
                imageTwo.setVisibility(View.VISIBLE);
                name_image = itemView.findViewById(R.id.name_emp);
                name_image.setVisibility(View.GONE);



            }
        }
    }


    /**
     * Builds and shows the date-range filter dialog; choosing dates only updates fields, and
     * nothing is sent until submit is pressed.
     */
    private void AlertDailogNew() {

        dialog1 = new AlertDialog.Builder(getActivity());
        dialog1.setCancelable(true);
        LayoutInflater inflater = getLayoutInflater();
        View alertLayout = inflater.inflate(R.layout.filter_task, null);
        final TextView text_date_from = (TextView) alertLayout.findViewById(R.id.task_datefrom);
        final TextView text_date_to = (TextView) alertLayout.findViewById(R.id.task_dateto);
        submit = (TextView) alertLayout.findViewById(R.id.submit);
        TextView from_time = (TextView) alertLayout.findViewById(R.id.task_timefrom);
        TextView to_time = (TextView) alertLayout.findViewById(R.id.task_timeto);
        dialog1.setView(alertLayout);

        LinearLayout team_member_ly = (LinearLayout)alertLayout.findViewById(R.id.team_member_ly);
        // The team-member picker in the shared filter layout does not apply to an employee's own
        // attendance, so it is hidden.
        team_member_ly.setVisibility(View.GONE);

        LinearLayout taskstatus_ly = (LinearLayout)alertLayout.findViewById(R.id.taskstatus_ly);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends whatever range the fields hold now; with no dates picked both are empty,
                // the same request as the initial load.
                get_sign_method_filter(emp_idd,from_date,to_date);

                Log.d(TAG, "onClick: datata===="+from_date+"===="+to_date+"===="+emp_idd);
                // AlerMain is assigned when the dialog is created below, which always happens
                // before the user can press submit.
                AlerMain.cancel();
            }
        });

        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;

                        Calendar cc = Calendar.getInstance();
                        // set() changes only the date, keeping the current time of day, which
                        // neither format below prints.
                        cc.set(YEAR, MONTH, DAY);
                        // Two forms of the same day: yyyy-MM-dd is stored for the request, and "dd
                        // MMM, yyyy" is shown in the dialog.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = dateFormat1.format(cc.getTime());
                        from_date = dateFormat.format(cc.getTime());
                        text_date_from.setText("" + strDate);


                    }
                }, tYear, tMonth, tDay);

                // The start date cannot be later than today; the end-date picker below sets no
                // such limit.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();

            }
        });


        // Same picker flow as the start date, but writes to_date and the end-date label.
        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);


                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;

                        Calendar cc = Calendar.getInstance();
                        cc.set(YEAR, MONTH, DAY);
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat dateFormat1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = dateFormat1.format(cc.getTime());
                        to_date = dateFormat.format(cc.getTime());
                        text_date_to.setText("" + strDate);
                        Log.d(TAG, "onDateSet: To Date "+to_date);

                    }
                }, tYear, tMonth, tDay);
                datePickerDialog.show();
            }


        });


        // The created dialog is kept in AlerMain so submit can cancel it.
        AlerMain = dialog1.create();
        AlerMain.show();
    }


    /**
     * Swipe-to-refresh repeats the last chosen range, or the unfiltered request if no dates were
     * ever picked.
     */
    @Override
    public void onRefresh() {
        get_sign_method_filter(emp_idd, from_date, to_date);

    }

    /**
     * Reads the time from a "yyyy-MM-dd HH:mm" string and returns only the 12-hour clock, e.g. a
     * value ending in 14:05 gives "02:05 PM"; a string that does not match returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm";
        String outputPattern = "hh:mm a";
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
     * Converts a 24-hour "HH:mm" time to the 12-hour clock, e.g. "18:45" gives "06:45 PM"; parse
     * reads from the start and ignores trailing text, so "18:45:30" gives the same result.
     */
    public String parseDateTime(String time) {
        String inputPattern = "HH:mm";
        String outputPattern = "hh:mm a";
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
     * Turns a yyyy-MM-dd date into weekday, day, short month name and four-digit year, with names
     * in the device's default locale; unparsable input returns null.
     */
    public String parseDateToddMMyy(String time) {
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
