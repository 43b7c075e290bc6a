/*
 * Shows a task's comments in a bottom sheet and lets the user post new ones. onCreateView reads
 * the task and employee ids from the fragment arguments, starts the first fetch and wires the send
 * and refresh buttons. getCommentsTask and sendCommentsTask each build their own Retrofit client
 * and swap the visible panel from their callbacks; a successful send triggers another fetch. A
 * self-rescheduling handler runs while the view exists and is cancelled in onDestroyView.
 */
package com.seltavio.Employee.navigation_emp;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.SubmitResponse;
import com.seltavio.Boss.adapter.CommentAdapter;
import com.seltavio.Employee.adapter.CommentAdapterEmp;
import com.seltavio.Employee.emp_bean.EmpTaskComments;
import com.seltavio.R;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentsBottomSheetEmpTask extends BottomSheetDialogFragment {
    public static final String TAG = CommentAdapter.class.getSimpleName();


    /**
     * Set once from the arguments in onCreateView and reused by the refresh button and by the
     * re-fetch after a successful send.
     */
    String sendValue, reportId, empId, dttt, companyID;
    String commets_type, userName;

    TextView name, date;
    EditText enter_chat;
    ImageView send_chat, imageView;

    Animation animation;
    FrameLayout show, hide;
    WP10ProgressBar progressBar;
    CommentAdapterEmp taskAdapter;
    Retrofit retrofit;
    RecyclerView taskList;

    /**
     * Holds the Handler created by the latest reload() call, so onDestroyView can cancel the one
     * pending runnable.
     */
    Thread thread;

    Handler handler;

    String checkStatus;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_bottom_sheet, container, false);

        enter_chat = view.findViewById(R.id.enter_chat);
        imageView = view.findViewById(R.id.image_up_down);
        // The refresh icon stays hidden until the user has sent at least one comment.
        imageView.setVisibility(View.GONE);
        send_chat = view.findViewById(R.id.send_chat);

        name = view.findViewById(R.id.name);

        name.setText("Comments");
        name.setTextSize(18);

        date = view.findViewById(R.id.date);
        date.setVisibility(View.GONE);

        show = view.findViewById(R.id.daily_show);
        hide = view.findViewById(R.id.daily_hide);
        progressBar = view.findViewById(R.id.wp7progressBar);
        progressBar.showProgressBar();
        // getArguments() must return a bundle or this throws; a missing key leaves that field
        // null, and the null is passed on to the service calls.
        reportId = getArguments().getString("reportId");
        empId = getArguments().getString("empId");
        dttt = getArguments().getString("date");
        companyID = getArguments().getString("companyId");
        commets_type = getArguments().getString("commets_type");

        // Keeps the "Comments" title when userName is null.
        name.setText(userName != null ? userName : name.getText());
        Log.d(TAG, "onCreateView_userName" + reportId + "===" + empId);
        imageView.setVisibility(View.GONE);

        // The rotation is started on each refresh tap and stopped in the fetch callback once a
        // status of "1" arrives.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.startAnimation(animation);
                getCommentsTask(reportId, empId);
                TastyToast.makeText(getActivity(), "Refreshed", TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
            }
        });


        send_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is cleared before the request goes out; onFailure puts it back so a
                // failed send doesn't lose the comment. Empty input is sent as it is.
                sendValue = enter_chat.getText().toString();
                enter_chat.setText(null);
                sendCommentsTask(sendValue, reportId, empId, companyID, commets_type);
                imageView.setVisibility(View.VISIBLE);
                Log.d(TAG, "onClick: value" + reportId + "====" + empId + "===" + sendValue + "===" + companyID);
            }
        });

        Log.d(TAG, "onCreateView: " + reportId + "===" + empId);
        // The fetch starts before taskList is assigned; this works because Retrofit delivers the
        // callback on the main thread after onCreateView has returned.
        getCommentsTask(reportId, empId);

        taskList = (RecyclerView) view.findViewById(R.id.comments_list);
        taskList.addItemDecoration(new DividerItemDecoration(taskList.getContext(), DividerItemDecoration.VERTICAL));
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));

        reload();

        return view;
    }

    // Re-schedules itself every two seconds.
    public void reload() {
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reload();
            }
        }, 2000);

    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // A null token removes every pending runnable and message, which stops the reload loop
            // before the view is torn down.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    private void getCommentsTask(String reportId, String empId) {
        Gson gson = new Gson();
        // A new client is built on every call, so nothing is shared between requests.
        String baseUrl = "https://service.example/webapi/EmproWebServices/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);

        Call<EmpTaskComments> call = dailyInterface.get_commnet_list_by_task(reportId, empId);
        Log.d(TAG, "onCreate:currentdate" + reportId + "===" + empId);
        call.enqueue(new Callback<EmpTaskComments>() {
            @Override
            public void onResponse(Call<EmpTaskComments> call, Response<EmpTaskComments> response) {
                try {
                    // A null body, or a body with a null status, throws inside this try; the catch
                    // below hides the spinner and shows an error toast.
                    EmpTaskComments body = response.body();
                    String message = response.body().getMessage();
                    String status = body.getStatus();
                    // "1" shows the list panel with a new adapter. "0" shows the empty panel. Any
                    // other status leaves the progress bar showing and neither panel changed.
                    if (status.equals("1")) {
                        // Stops the spinning refresh icon started by the refresh button.
                        animation.cancel();
                        animation.reset();
                        progressBar.hideProgressBar();
                        show.setVisibility(View.VISIBLE);
                        hide.setVisibility(View.GONE);
                        List<EmpTaskComments> data = body.getData();
                        taskAdapter = new CommentAdapterEmp(data, getActivity());
                        taskList.setAdapter(taskAdapter);
                        taskAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        progressBar.hideProgressBar();
                        hide.setVisibility(View.VISIBLE);
                        show.setVisibility(View.GONE);

                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    progressBar.hideProgressBar();
                    // The fragment may already be detached when the response arrives, so the toast
                    // is only shown while an activity is attached.
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<EmpTaskComments> call, Throwable t) {
                progressBar.hideProgressBar();
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), "Unable to load comments", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }
        });
    }


    private void sendCommentsTask(String comment, String taskReportId, String employeeId, String companyId, String commentsType) {
        Gson gson = new Gson();
        String baseUrl = "https://service.example/webapi/EmproWebServices/";
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);

        // The argument order must match the service interface's parameter order, and the comment
        // text comes first.
        Call<SubmitResponse> call = dailyInterface.submit_comments(comment, taskReportId, employeeId, companyId, commentsType);
        Log.d(TAG, "onCreate:currentdate" + reportId + "===" + comment + "====" + companyId);
        call.enqueue(new Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                SubmitResponse body = response.body();
                if (body == null) {
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    }
                    return;
                }
                String message = body.getMessage();
                String status = body.getStatus();
                // After a successful post, the list is fetched again using the fragment's own
                // reportId and empId fields, not the method parameters.
                if (status.equals("1")) {
                    getCommentsTask(reportId, empId);

                } else {

                    if (getActivity() != null) {
                        // The server's message is shown as the error text, so a null message gives
                        // an empty toast.
                        TastyToast.makeText(getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                    }
                }

            }


            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                if (getActivity() != null) {
                    // Restores the comment that was cleared on send so the user can try again.
                    enter_chat.setText(comment);
                    TastyToast.makeText(getActivity(), "Unable to send comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }
        });
    }


    /**
     * Converts a yyyy-MM-dd string to dd-MMM-yyyy. The month abbreviation follows the device's
     * default locale. Returns null if the input can't be parsed.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        String str = null;
        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
