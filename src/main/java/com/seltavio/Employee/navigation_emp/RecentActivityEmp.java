/*
 * Shows one item's comment thread and lets the user post to it, for one of four item kinds chosen
 * by the "key" extra: "Sign", "Check", "Task" or "Daily". onCreate reads ids and labels from the
 * launching intent, fills the header and starts the matching load call; the Send button routes the
 * typed text to the matching submit call. Each load and submit method builds its own Retrofit
 * client and runs asynchronously, and a submit answered with status "1" calls its load again so
 * the list is rebuilt from the server. The fields set in onCreate are the shared state that the
 * click handler reads later.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.CommentList;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.SubmitResponse;
import com.seltavio.Boss.adapter.CommentAdapter;
import com.seltavio.Employee.adapter.CommentAdapterEmp;
import com.seltavio.Employee.emp_bean.EmpTaskComments;
import com.seltavio.Employee.emp_bean.ResponseAll;
import com.seltavio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecentActivityEmp extends AppCompatActivity {
    public static final String TAG = RecentActivityEmp.class.getSimpleName();
    EditText enter_chat;
    Button send_comment;
    TextView name, given_date, complete_date, desc;
    /**
     * Mode selector copied from the "key" extra. When it is null or none of the four handled
     * strings, no list is loaded and Send only clears the field.
     */
    String Key = "";
    LinearLayout dateTIme;
    String strName, strDesc;
    /**
     * Identifiers and labels copied from the intent. click_id, empId, companyID and commets_type
     * are passed unchanged to every submit; commets_type stays "t" in every mode.
     */
    String click_id = "", empId = "", companyID = "", commets_type = "t", data = "", emp_name = "";
    /**
     * Text captured when Send is tapped. Each submit also receives it as a parameter, so its
     * onFailure can put that exact text back.
     */
    String sendValue;
    RecyclerView taskList;
    /**
     * Task mode shows EmpTaskComments through taskAdapter, and the other three modes share
     * signAdapter over CommentList items. Each successful load creates a new adapter rather than
     * updating the old one.
     */
    CommentAdapterEmp taskAdapter;
    CommentAdapter signAdapter;
    /**
     * Used only in Task mode; in the other modes they stay empty strings and the date row stays
     * hidden.
     */
    String givenDate = "";
    String compleleteTime = "";
    String completeDate = "";
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recnets_screens);
        enter_chat = (EditText) findViewById(R.id.comment_edit);
        send_comment = (Button) findViewById(R.id.send_comment);
        name = (TextView) findViewById(R.id.task_text);
        desc = (TextView) findViewById(R.id.text_name);
        given_date = (TextView) findViewById(R.id.assign_text_date);
        complete_date = (TextView) findViewById(R.id.text_date);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        taskList = (RecyclerView) findViewById(R.id.comment_list);
        // Vertical list. No adapter is set until the first successful load returns, so the list is
        // empty until then.
        taskList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        Intent intent = getIntent();
        if (intent != null) {
            Key = intent.getStringExtra("key");
            Log.d(TAG, "onCreate: dail" + Key);
            // Guarded because getStringExtra returns null when the extra is absent. All four
            // branches read the same six extras and differ only in which loader they start, and
            // Task also reads three date extras.
            if (Key != null) {
                if (Key.equals("Sign")) {
                    click_id = intent.getStringExtra("click_id");
                    empId = intent.getStringExtra("emp_id");
                    companyID = intent.getStringExtra("company_id");
                    data = intent.getStringExtra("data");
                    emp_name = intent.getStringExtra("emp_name");
                    strDesc = intent.getStringExtra("desc");
                    getCommentsSignOut(click_id, empId);

                } else if (Key.equals("Check")) {
                    click_id = intent.getStringExtra("click_id");
                    empId = intent.getStringExtra("emp_id");
                    companyID = intent.getStringExtra("company_id");
                    data = intent.getStringExtra("data");
                    emp_name = intent.getStringExtra("emp_name");
                    strDesc = intent.getStringExtra("desc");
                    getCommentsTaskChekIn(click_id, empId);
                    Log.d(TAG, "onCreate: report" + click_id + "===" + empId);
                } else if (Key.equals("Task")) {
                    click_id = intent.getStringExtra("click_id");
                    empId = intent.getStringExtra("emp_id");
                    companyID = intent.getStringExtra("company_id");
                    data = intent.getStringExtra("data");
                    emp_name = intent.getStringExtra("emp_name");
                    strDesc = intent.getStringExtra("desc");
                    givenDate = intent.getStringExtra("given_date");
                    compleleteTime = intent.getStringExtra("complelet_time");
                    completeDate = intent.getStringExtra("complelet_date");
                    // The date row is made visible only in Task mode.
                    findViewById(R.id.date_time).setVisibility(View.VISIBLE);
                    // Expects "yyyy-MM-dd HH:mm:ss"; if parsing fails, the raw string is shown as
                    // received.
                    given_date.setText(parseDategiven(givenDate));
                    // Only the date is reformatted; the completion time extra is appended as
                    // received, after a single space.
                    complete_date.setText(parseDateToddMMyyyy(completeDate) + " " + compleleteTime);
                    getCommentsTask(click_id, empId);
                } else if (Key.equals("Daily")) {
                    click_id = intent.getStringExtra("click_id");
                    empId = intent.getStringExtra("emp_id");
                    companyID = intent.getStringExtra("company_id");
                    data = intent.getStringExtra("data");
                    emp_name = intent.getStringExtra("emp_name");
                    strDesc = intent.getStringExtra("desc");
                    getCommentsdDaily(click_id, empId);
                }
            }
        }
        // Runs in every mode: task_text shows the description and text_name shows the employee
        // name. A missing extra is null, which TextView displays as empty.
        name.setText(strDesc);
        desc.setText(emp_name);
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The text is sent as typed, empty or not, and the field is cleared before the
                // request starts. Only a transport failure (onFailure) restores it, so a reply
                // with a status other than "1" leaves the field empty.
                sendValue = enter_chat.getText().toString();
                enter_chat.setText(null);
                // Same mode-to-method mapping as in onCreate, using the ids stored there.
                if (Key != null) {
                    if (Key.equals("Sign")) {
                        sendCommentsSignIn(sendValue, click_id, empId, companyID, commets_type);
                    } else if (Key.equals("Check")) {
                        sendCommentsCheckIn(sendValue, click_id, empId, companyID, commets_type);
                    } else if (Key.equals("Task")) {
                        sendCommentsTask(sendValue, click_id, empId, companyID, commets_type);
                    } else if (Key.equals("Daily")) {
                        sendCommentsDailyReport(sendValue, click_id, empId, companyID, commets_type);
                    }
                }
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The screen is finished after the default back handling.
        super.onBackPressed();
        finish();

    }

    /**
     * Loads the Sign-mode thread. A body with status "1" gets a new CommentAdapter over getData();
     * any other status, including "0", leaves the current list as it is. A transport failure shows
     * the exception message as an error toast.
     */
    private void getCommentsSignOut(String click_id,String emp_id)
    {
        Gson gson = new Gson();
        // A new Retrofit instance and Gson converter are built on every call, and every method
        // here repeats the same base URL, so changing the server means editing each method.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        // Loads take only click_id and emp_id; companyID and the comment type are sent only with
        // submits.
        Call<CommentList> call = stackOverflowAPI.get_commnet_list_by_singin_out(click_id,emp_id);
        Log.d(TAG, "onCreate:currentdate" + click_id + "===" + emp_id);
        //asynchronous call
        call.enqueue(new retrofit2.Callback<CommentList>()
        {
            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response)
            {
                try {
                    CommentList getCommnetList = response.body();
                    String message = response.body().getMessage();
                    String status = getCommnetList.getStatus();
                    if (status.equals("1")) {
                        List<CommentList> list_notification = getCommnetList.getData();
                        signAdapter = new CommentAdapter(list_notification, getApplicationContext());
                        taskList.setAdapter(signAdapter);
                        signAdapter.notifyDataSetChanged();

                    } else if (status.equals("0")) {

                    }

                } catch(NullPointerException e) {
                    // Reached when the body or its status is null, for example on a non-2xx reply,
                    // for which Retrofit returns a null body.
                    e.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }

            }
            @Override
            public void onFailure(Call<CommentList> call, Throwable t)
            {
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * Posts a Sign-mode comment, passing the text, click_id, emp_id, companyID and type in that
     * order. A null body shows "Unable to send comment"; status "1" reloads through
     * getCommentsSignOut so the new comment appears; any other status shows the server's message
     * as an error.
     */
    private void sendCommentsSignIn(String send_data_string, String click_id, String emp_id, String companyID, String commets_type)
    {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        Call<SubmitResponse> call = stackOverflowAPI.submit_attendance_comments(send_data_string,click_id,emp_id,companyID,commets_type);


        call.enqueue(new retrofit2.Callback<SubmitResponse>()
        {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response)
            {
                SubmitResponse submitResponse=response.body();
                if (submitResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String  message=submitResponse.getMessage();
                String  status=submitResponse.getStatus();
                // Success is the string "1" exactly; any other value counts as a rejection.
                if (status.equals("1"))
                {
                    getCommentsSignOut(click_id,emp_id);
                }else
                {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t)
            {
                // Only a transport failure restores the unsent text to the input field.
                enter_chat.setText(send_data_string);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }


    /**
     * Loads the Daily-mode thread. It follows getCommentsSignOut step for step and differs only in
     * calling get_commnet_list_by_dailyreport.
     */
    private void getCommentsdDaily(String click_id, String emp_id)
    {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        Call<CommentList> call = stackOverflowAPI.get_commnet_list_by_dailyreport(click_id,emp_id);
        Log.d(TAG, "onCreate:currentdate" + click_id + "===" + emp_id);
        //asynchronous call
        call.enqueue(new retrofit2.Callback<CommentList>()
        {
            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response)
            {
                try {
                    CommentList getCommnetList = response.body();
                    String message = response.body().getMessage();
                    String status = getCommnetList.getStatus();
                    if (status.equals("1")) {
                        List<CommentList> list_notification = getCommnetList.getData();
                        signAdapter = new CommentAdapter(list_notification, getApplicationContext());
                        taskList.setAdapter(signAdapter);
                        signAdapter.notifyDataSetChanged();

                    } else if (status.equals("0")) {

                    }

                } catch(NullPointerException e) {
                    e.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }

            }
            @Override
            public void onFailure(Call<CommentList> call, Throwable t)
            {
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }


    /**
     * Daily-mode submit through submit_daily_report_comments. Status "1" reloads through
     * getCommentsdDaily; the null-body, rejection and failure paths match sendCommentsSignIn.
     */
    private void sendCommentsDailyReport(String send_data_string, String click_id, String emp_id, String companyID, String commets_type)
    {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        Call<SubmitResponse> call = stackOverflowAPI.submit_daily_report_comments(send_data_string,click_id,emp_id,companyID,commets_type);


        call.enqueue(new retrofit2.Callback<SubmitResponse>()
        {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response)
            {
                SubmitResponse submitResponse=response.body();
                if (submitResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String  message=submitResponse.getMessage();
                String  status=submitResponse.getStatus();
                if (status.equals("1"))
                {
                    getCommentsdDaily(click_id,emp_id);
                }else
                {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t)
            {
                enter_chat.setText(send_data_string);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * Task-mode loader. Unlike the other loaders it parses the reply as EmpTaskComments and shows
     * it through CommentAdapterEmp, so changes to that reply model affect only this path.
     */
    private void getCommentsTask(String click_id,String emp_id)
    {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        Call<EmpTaskComments> call = stackOverflowAPI.get_commnet_list_by_task(click_id,emp_id);
        Log.d("", "onCreate:currentdate" + click_id + "===" + emp_id);
        //asynchronous call
        call.enqueue(new retrofit2.Callback<EmpTaskComments>() {
            @Override
            public void onResponse(@NotNull Call<EmpTaskComments> call, @NotNull Response<EmpTaskComments> response) {
                try {
                    EmpTaskComments getCommnetList = response.body();
                    String message = response.body().getMessage();
                    String status = getCommnetList.getStatus();
                    Log.d(TAG, "onResponse:ysss " + status);
                    if (status.equals("1")) {
                        List<EmpTaskComments> list_notification = getCommnetList.getData();
                        // The new list replaces whatever adapter was set before, which includes
                        // the one built by the previous reload after a submit.
                        taskAdapter = new CommentAdapterEmp(list_notification, getApplicationContext());
                        taskList.setAdapter(taskAdapter);
                        taskAdapter.notifyDataSetChanged();

                    } else if (status.equals("0")) {

                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }

            }

            @Override
            public void onFailure(@NotNull Call<EmpTaskComments> call, @NotNull Throwable t) {
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }
    /**
     * Task-mode submit through submit_comments; status "1" reloads through getCommentsTask, and
     * the other paths match the other submits.
     */
    private void sendCommentsTask(String send_data_string, String click_id, String emp_id, String companyID, String commets_type)
    {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        Call<SubmitResponse> call = stackOverflowAPI.submit_comments(send_data_string,click_id,emp_id,companyID,commets_type);


        call.enqueue(new retrofit2.Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                SubmitResponse submitResponse=response.body();
                if (submitResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String  message=submitResponse.getMessage();
                String  status=submitResponse.getStatus();
                if (status.equals("1"))
                {
                    getCommentsTask(click_id,emp_id);
                }else
                {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t)
            {
                enter_chat.setText(send_data_string);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * Loader for Check mode. It calls get_commnet_list_by_checkin_out and fills signAdapter in the
     * same way as the Sign and Daily loaders.
     */
    private void getCommentsTaskChekIn(String click_id,String emp_id)
    {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        Call<CommentList> call = stackOverflowAPI.get_commnet_list_by_checkin_out(click_id,emp_id);
        Log.d(TAG, "onCreate:currentdate check emp)id" + click_id + "===" + emp_id);
        //asynchronous call
        call.enqueue(new retrofit2.Callback<CommentList>() {
            @Override
            public void onResponse(Call<CommentList>call, Response<CommentList> response)
            {
                try {
                    CommentList getCommnetList = response.body();
                    String message = response.body().getMessage();
                    String status = getCommnetList.getStatus();
                    if (status.equals("1")) {
                        List<CommentList> list_notification = getCommnetList.getData();
                        signAdapter = new CommentAdapter(list_notification, getApplicationContext());
                        taskList.setAdapter(signAdapter);
                        signAdapter.notifyDataSetChanged();

                    } else if (status.equals("0")) {

                    }

                } catch(NullPointerException e) {
                    e.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }

            }
            @Override
            public void onFailure(Call<CommentList> call, Throwable t)
            {
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * Check-mode submit. Its reply is parsed as ResponseAll rather than SubmitResponse, and it is
     * the only submit that also shows the server message as a success toast.
     */
    private void sendCommentsCheckIn(String send_data_string, String click_id, String emp_id, String companyID, String commets_type)
    {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://app-server.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();

        // prepare call in Retrofit 2.0
        DailyInterface stackOverflowAPI = retrofit.create(DailyInterface.class);

        Call<ResponseAll> call = stackOverflowAPI.submit_checkin_out_comments(send_data_string,click_id,emp_id,companyID,commets_type);


        call.enqueue(new retrofit2.Callback<ResponseAll>()
        {
            @Override
            public void onResponse(Call<ResponseAll> call, Response<ResponseAll> response)
            {
                ResponseAll submitResponse=response.body();
                if (submitResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String  message=submitResponse.getMessage();
                String  status=submitResponse.getStatus();
                if (status.equals("1"))
                {
                    // The reload is asynchronous, so the success toast below can appear before the
                    // refreshed list.
                    getCommentsTaskChekIn(click_id,emp_id);

                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                }else
                {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseAll> call, Throwable t)
            {
                enter_chat.setText(send_data_string);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }
    /**
     * Reformats a "yyyy-MM-dd" date as "E, dd-MMM-yyyy": weekday abbreviation, two-digit day,
     * month abbreviation and four-digit year. Both formatters use the device's default locale and
     * time zone, so weekday and month names follow the device language.
     */
    public String parseDateToddMMyyyy(String time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfs = new SimpleDateFormat("E, dd-MMM-yyyy");
        Date dt = null;
        String outputPattern=null;
        try {
            // parse(String) reads from the start and ignores trailing text, so an input that also
            // has a time after the date still parses, and the time is dropped.
            dt = sdf.parse(time);
            outputPattern = sdfs.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            // On a ParseException the caller gets the input back unchanged, so the view still
            // shows something readable.
            outputPattern = time;
        }
        return outputPattern;
    }
    /**
     * Same approach for a full timestamp. A 24-hour time comes out on the 12-hour clock with an
     * AM/PM marker, and seconds are dropped: 14:30:05 becomes 02:30 PM after the date part.
     */
    public String parseDategiven(String time)
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // hh gives 12 for both noon and midnight; the a marker is what tells them apart.
        SimpleDateFormat sdfs = new SimpleDateFormat("E, dd-MMM-yyyy hh:mm a");
        Date dt = null;
        String outputPattern=null;
        try {
            dt = sdf.parse(time);
            outputPattern = sdfs.format(dt);
        } catch (ParseException e) {
            e.printStackTrace();
            outputPattern = time;
        }
        return outputPattern;
    }
}
