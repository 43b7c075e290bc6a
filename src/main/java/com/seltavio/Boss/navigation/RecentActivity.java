/*
 * Shows the comment thread for one item (a sign-in/out record, a check-in/out record, a task or a
 * daily report) and lets the user post to it. onCreate reads the "key" extra to choose the kind,
 * copies the ids and labels from the Intent into fields, and starts the matching fetch. The send
 * button later reads the same Key and fields to choose the matching submit. Each submit that gets
 * status "1" calls its kind's fetch again, so the list is rebuilt from the server rather than
 * appended to. Every request builds its own Retrofit client and runs through enqueue, so results
 * arrive in callbacks that then update the views.
 */
package com.seltavio.Boss.navigation;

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
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecentActivity extends AppCompatActivity {
    /**
     * The only comment list on screen; whichever fetch responds last sets its adapter.
     */
    RecyclerView taskList;
    /**
     * Rebuilt from scratch on each successful sign, check or daily fetch; the task fetch uses
     * taskAdapter instead.
     */
    CommentAdapter signAdapter;
    Button send_comment;
    EditText enter_chat;
    /**
     * Holds the text captured at the click, taken before the field is cleared.
     */
    String sendValue;

    /**
     * Filled from the Intent in onCreate and read again by the click listener. commets_type stays
     * "b" and is passed to every submit, though the sign and daily submits send a literal "b" of
     * their own. getStringExtra can overwrite Key with null; then no fetch runs and clicks send
     * nothing.
     */
    String click_id = "", empId = "", companyID = "", commets_type = "b", data = "", emp_name = "", Key = "";
    TextView name, desc, given_date, complete_date;
    String strName, strDesc;

    LinearLayout dateTIme;
    CommentAdapterEmp taskAdapter;

    /**
     * Only the "Task" branch sets these; for other kinds they stay empty and the date row stays
     * hidden.
     */
    String givenDate = "", compleleteTime = "", completeDate = "";
    public static final String TAG = "RecentActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recnets_screens);
        enter_chat = findViewById(R.id.comment_edit);
        send_comment = findViewById(R.id.send_comment);
        name = findViewById(R.id.task_text);
        desc = findViewById(R.id.text_name);
        given_date = findViewById(R.id.assign_text_date);
        complete_date = findViewById(R.id.text_date);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        taskList = findViewById(R.id.comment_list);
        // The layout manager is set here, so each fetch only has to attach an adapter.
        taskList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        Intent intent = getIntent();
        // A missing or unknown key leaves every field at its default, starts no fetch, and the
        // send button does nothing.
        if (intent != null) {
            Key = intent.getStringExtra("key");
            Log.d(TAG, "onCreate: dail" + Key);
            if (Key != null) {
                // Every branch reads the same six extras. The branches differ only in which fetch
                // they start, and "Task" also reads and shows its dates.
                if (Key.equals("Sign")) {
                    click_id = intent.getStringExtra("click_id");
                    empId = intent.getStringExtra("emp_id");
                    companyID = intent.getStringExtra("company_id");
                    data = intent.getStringExtra("data");
                    emp_name = intent.getStringExtra("emp_name");
                    strDesc = intent.getStringExtra("desc");
                    // The list stays empty until this asynchronous fetch responds.
                    getCommentsSignOut(click_id,empId);

                } else if (Key.equals("Check")) {
                    click_id = intent.getStringExtra("click_id");
                    empId = intent.getStringExtra("emp_id");
                    companyID = intent.getStringExtra("company_id");
                    data = intent.getStringExtra("data");
                    emp_name = intent.getStringExtra("emp_name");
                    strDesc = intent.getStringExtra("desc");

                    getCommentsTaskChekIn(click_id,empId);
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
                    // Only tasks show the given/complete date row
                    findViewById(R.id.date_time).setVisibility(View.VISIBLE);
                    // The given date is expected as "yyyy-MM-dd HH:mm:ss". A mismatch makes
                    // parseDategiven return it as sent.
                    given_date.setText(parseDategiven(givenDate));
                    // If parseDateToddMMyyyy fails it returns the date as sent, before the time.
                    complete_date.setText(parseDateToddMMyyyy(completeDate) + " " + compleleteTime);
                    // The dates are set before this fetch, so they show even if loading the
                    // comments fails.
                    getCommentsTask(click_id,empId);
                } else if (Key.equals("Daily")) {
                    click_id = intent.getStringExtra("click_id");
                    empId = intent.getStringExtra("emp_id");
                    companyID = intent.getStringExtra("company_id");
                    data = intent.getStringExtra("data");
                    emp_name = intent.getStringExtra("emp_name");
                    strDesc = intent.getStringExtra("desc");
                    // Daily reports use the same CommentList shape and adapter as sign and check
                    // records.
                    getCommentsdDaily(click_id,empId);
                }

                }
            }

            // The view held in name gets the item's description and the view held in desc gets the
            // employee name. With no recognised key, strDesc is still null here.
            name.setText(strDesc);
            desc.setText(emp_name);


        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is cleared before the request is made. Only a transport failure puts
                // the text back (in onFailure); a null body or a status other than "1" leaves the
                // field empty. Nothing here checks for empty text, so an empty comment is still
                // sent.
                sendValue = enter_chat.getText().toString();
                enter_chat.setText(null);
                // Dispatches on the same Key that onCreate used, so the comment goes to the same
                // kind of item whose thread is shown.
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
        // Routes the toolbar arrow through onBackPressed, so both ways out end in finish.
        onBackPressed();

        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Fetches the thread for "Sign". It runs from onCreate and again after each successful sign
     * submit. Status "1" swaps in a new adapter over getData(); "0" and any other status leave the
     * list as it was.
     */
    private void getCommentsSignOut(String report_id, String emp_id) {
        Gson gson = new Gson();
        // A new client is built per call; the Gson converter maps the JSON reply onto CommentList.
        Call<CommentList> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).get_commnet_list_by_singin_out(report_id, emp_id);
        Log.d(TAG, "onCreate:currentdate" + report_id + "===" + emp_id);
        call.enqueue(new Callback<CommentList>() {
            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response) {
                try {
                    CommentList getResponse = response.body();
                    // Dereferences the body. A null body, as with a non-2xx response, throws here
                    // and lands in the catch, which says the comments could not be loaded.
                    response.body().getMessage();
                    // A null status throws here too and ends in the same "Unable to load comments"
                    // toast.
                    String status = getResponse.getStatus();
                    if (status.equals("1")) {
                        List<CommentList> getDetails = getResponse.getData();
                        // A fresh adapter holds the full list the server returned, so the thread
                        // always shows the server's latest copy.
                        signAdapter = new CommentAdapter(getDetails, getApplicationContext());
                        taskList.setAdapter(signAdapter);
                        signAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {

                    }
                } catch (NullPointerException c) {
                    c.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<CommentList> call, Throwable t) {
                // Transport errors only (no connection, timeout, unparseable reply); the toast
                // shows the throwable's own message.
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }


    /**
     * Posts a comment on a sign-in/out record through submit_attendance_comments, always with type
     * "b"; the com_type argument is not used. On status "1" it reloads the thread, otherwise it
     * shows the server's message.
     */
    private void sendCommentsSignIn(String comments, String report_id, String emp_id, String company_id, String com_type) {
        Gson gson = new Gson();
        Call<SubmitResponse> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).submit_attendance_comments(comments, report_id, emp_id, company_id, "b");

        call.enqueue(new Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                SubmitResponse getResponse = response.body();
                // A null body (for example on a non-2xx reply) stops here, before status is read.
                if (getResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String message = getResponse.getMessage();
                String status = getResponse.getStatus();
                if (status.equals("1")) {

                    // Reloading from the server is how the new comment becomes visible; nothing is
                    // added locally.
                    getCommentsSignOut(report_id,emp_id);
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                // Puts the comment back into the field that the click listener cleared, so the
                // user can send it again.
                enter_chat.setText(comments);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * Same steps as the sign fetch, but against the daily-report list. It runs from onCreate for
     * "Daily" and after each successful daily submit.
     */
    private void getCommentsdDaily(String report_id, String emp_id) {
        Gson gson = new Gson();
        Call<CommentList> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).get_commnet_list_by_dailyreport(report_id, emp_id);
        Log.d(TAG, "onCreate:currentdate" + report_id + "===" + emp_id);
        call.enqueue(new Callback<CommentList>() {
            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response) {
                try {
                    CommentList getResponse = response.body();
                    // As in the sign fetch, a null body throws here and is reported by the catch.
                    response.body().getMessage();
                    String status = getResponse.getStatus();
                    if (status.equals("1")) {
                        List<CommentList> getDetails = getResponse.getData();
                        signAdapter = new CommentAdapter(getDetails, getApplicationContext());
                        taskList.setAdapter(signAdapter);
                        signAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {

                    }
                } catch (NullPointerException c) {
                    c.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<CommentList> call, Throwable t) {
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }


    /**
     * Posts through submit_daily_report_comments with a literal "b" in place of com_type, then
     * reloads the daily thread on status "1".
     */
    private void sendCommentsDailyReport(String comment, String report_id, String emp_id, String company_id, String com_type) {
        Gson gson = new Gson();
        Call<SubmitResponse> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).submit_daily_report_comments(comment, report_id, emp_id, company_id, "b");

        call.enqueue(new Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                SubmitResponse getResponse = response.body();
                if (getResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String message = getResponse.getMessage();
                String status = getResponse.getStatus();

                // Any status other than "1" shows the server's message, and the field, already
                // cleared, stays empty.
                if (status.equals("1")) {
                    getCommentsdDaily(report_id,emp_id);
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                enter_chat.setText(comment);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }


    /**
     * The task thread uses its own reply type, EmpTaskComments, and its own adapter,
     * CommentAdapterEmp, kept in taskAdapter. Status and null handling match the other fetches.
     */
    private void getCommentsTask(String report_id, String emp_id) {
        Gson gson = new Gson();
        Call<EmpTaskComments> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).get_commnet_list_by_task(report_id, emp_id);
        // Logged with an empty tag, unlike the other fetches, which use TAG.
        Log.d("", "onCreate:currentdate" + report_id + "===" + emp_id);
        call.enqueue(new Callback<EmpTaskComments>() {
            @Override
            public void onResponse(@NotNull Call<EmpTaskComments> call, @NotNull Response<EmpTaskComments> response) {
                try {
                    EmpTaskComments getResponse = response.body();
                    // A null body throws here and ends in the catch's toast.
                    response.body().getMessage();
                    String status = getResponse.getStatus();
                    Log.d(TAG, "onResponse:ysss " + status);
                    if (status.equals("1")) {
                        List<EmpTaskComments> getDetails = getResponse.getData();
                        // Replaces whatever adapter the list had with one built over the returned
                        // task comments.
                        taskAdapter = new CommentAdapterEmp(getDetails, getApplicationContext());
                        taskList.setAdapter(taskAdapter);
                        taskAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {
                    }
                } catch (NullPointerException c) {
                    c.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<EmpTaskComments> call, Throwable t) {
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * Unlike the sign and daily submits, this one forwards com_type. A transport failure shows
     * the throwable's message and gives the comment back to the field the button cleared.
     */
    private void sendCommentsTask(String comment, String report_id, String emp_id, String company_id, String com_type) {
        Gson gson = new Gson();
        Call<SubmitResponse> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).submit_comments(comment, report_id, emp_id, company_id, com_type);

        call.enqueue(new Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                SubmitResponse getResponse = response.body();
                if (getResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String message = getResponse.getMessage();
                String status = getResponse.getStatus();
                if (status.equals("1")) {
                    // A successful submit refetches the task thread rather than adding the comment
                    // locally.
                    getCommentsTask(report_id, emp_id);
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                enter_chat.setText(comment);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }


    /**
     * Fetches the check-in/out thread. It runs from onCreate for "Check" and after each successful
     * check submit; it is built like the sign fetch but uses a different endpoint.
     */
    private void getCommentsTaskChekIn(String report_id, String emp_id) {
        Gson gson = new Gson();
        Call<CommentList> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).get_commnet_list_by_checkin_out(report_id, emp_id);
        Log.d(TAG, "onCreate:currentdate check emp)id" + report_id + "===" + emp_id);
        call.enqueue(new Callback<CommentList>() {
            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response) {
                try {
                    CommentList getResponse = response.body();
                    response.body().getMessage();
                    String status = getResponse.getStatus();

                    if (status.equals("1")) {
                        List<CommentList> getDetails = getResponse.getData();

                        signAdapter = new CommentAdapter(getDetails, getApplicationContext());

                        taskList.setAdapter(signAdapter);
                        signAdapter.notifyDataSetChanged();

                    } else if (status.equals("0")) {

                    }
                } catch (NullPointerException c) {
                    c.printStackTrace();
                    TastyToast.makeText(getApplicationContext(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<CommentList> call, Throwable t) {
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * The check submit decodes into ResponseAll, not SubmitResponse, and forwards com_type as
     * given.
     */
    private void sendCommentsCheckIn(String comments, String report_id, String emp_id, String company_id, String com_type) {
        Gson gson = new Gson();
        Call<ResponseAll> call = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build().create(DailyInterface.class).submit_checkin_out_comments(comments, report_id, emp_id, company_id, com_type);

        call.enqueue(new Callback<ResponseAll>() {
            @Override
            public void onResponse(Call<ResponseAll> call, Response<ResponseAll> response) {
                ResponseAll getResponse = response.body();
                if (getResponse == null) {
                    TastyToast.makeText(getApplicationContext(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    return;
                }
                String message = getResponse.getMessage();
                String status = getResponse.getStatus();
                // This is the only submit that also shows a success toast. The reload has only
                // been queued when the toast appears, so the toast comes before the refreshed
                // list.
                if (status.equals("1")) {
                    getCommentsTaskChekIn(report_id, emp_id);
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                } else {
                    TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseAll> call, Throwable t) {
                enter_chat.setText(comments);
                TastyToast.makeText(getApplicationContext(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        });
    }

    /**
     * Turns "yyyy-MM-dd" into "E, dd-MMM-yyyy" using the default locale for day and month names.
     * DateFormat.parse reads only a leading match, so trailing text such as a time is ignored.
     * Returns the text as sent on ParseException.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "E, dd-MMM-yyyy";
        // Both formats use the default locale and are created per call.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            // Falling back to the input keeps the screen readable when the server sends another
            // layout; the stack trace goes to the log only.
            str = time;
        }
        return str;
    }

    /**
     * The input uses HH, the 24-hour field, and carries no AM/PM marker. The output appends one
     * with "a". Returns the text as sent when the input does not match.
     */
    public String parseDategiven(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "E, dd-MMM-yyyy hh:mm a";
        // The "a" in the output pattern prints the AM/PM marker; for example, 14:05:00 in an
        // English locale becomes "02:05 PM".
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        Date date = null;
        String str = null;

        try {
            // As with parseDateToddMMyyyy, only a leading match is needed, so anything after the
            // seconds is ignored.
            date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            str = time;
        }
        return str;
    }
}
