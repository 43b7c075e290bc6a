/*
 * Shows a bottom sheet of comments attached to one sign-in/sign-out attendance record and lets the
 * employee add one. onCreateView stores the identifiers from the fragment arguments in fields,
 * which the asynchronous Retrofit callbacks read later. The first fetch of the list is enqueued
 * during view creation and each successful post triggers a fresh fetch. The refresh icon appears
 * after the first send and triggers another fetch. Every successful fetch swaps in a new adapter
 * built from the returned comments.
 */
package com.seltavio.Employee.navigation_emp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.seltavio.Boss.DailyReportModel.CommentList;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.SubmitResponse;
import com.seltavio.Boss.adapter.CommentAdapter;
import com.seltavio.R;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CommentsBottomSheetEmpSignIn extends BottomSheetDialogFragment {
    /**
     * Filled from the fragment arguments in onCreateView. The post callback rereads reportId and
     * empId from here when it refetches after a successful post.
     */
    String empId,reportId,givenDate,companyID,sendValue,userName,checkStatus;
    EditText enter_chat;
    ImageView send_chat,imageView;
    FrameLayout show,hide;
    TextView name,date;
    WP10ProgressBar progressBar;
    CommentAdapter taskAdapter;
    RecyclerView taskList;
    List<CommentList> approvalLeavesList;
    Retrofit retrofit;
    Thread thread;
    Animation animation;
    /**
     * Main-looper handler, so the reload loop runs on the UI thread; onDestroyView clears whatever
     * is still queued.
     */
    private final Handler reloadHandler = new Handler(Looper.getMainLooper());
    public static final String TAG = CommentAdapter.class.getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_bottom_sheet,container,false);
        enter_chat = (EditText) view.findViewById(R.id.enter_chat);
        imageView = (ImageView) view.findViewById(R.id.image_up_down);
        imageView.setVisibility(View.GONE);
        send_chat = (ImageView) view.findViewById(R.id.send_chat);
        name = (TextView) view.findViewById(R.id.name);
        name.setText("Comments");
        name.setTextSize(18);
        date = (TextView)view.findViewById(R.id.date);
        date.setVisibility(View.GONE);
        show = (FrameLayout)view.findViewById(R.id.daily_show);
        hide = (FrameLayout)view.findViewById(R.id.daily_hide);
        progressBar = (WP10ProgressBar)view.findViewById(R.id.wp7progressBar);
        // Stays visible until a fetch succeeds with status "1", the body cannot be read, or the
        // request fails.
        progressBar.showProgressBar();
        // Arguments must have been set by the caller; a missing key gives null, which reaches the
        // requests as-is.
        reportId  = getArguments().getString("reportId");
        empId  = getArguments().getString("empId");
        givenDate  = getArguments().getString("date");
        companyID = getArguments().getString("companyId");
        Log.d(TAG,"onCreateView_userName"+userName);
        animation = AnimationUtils.loadAnimation(getContext(),R.anim.rotate);
        imageView.setVisibility(View.GONE);
        // Hidden until the first send; clicking it spins the icon and refetches the list.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spin is stopped by cancel and reset when a fetch comes back with status "1".
                imageView.startAnimation(animation);
                getCommentsSignOut(reportId, empId);
                TastyToast.makeText(getActivity(),"Refreshed",TastyToast.LENGTH_SHORT,TastyToast.INFO).show();
            }
        });

        send_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is cleared right after reading, so from here on the text exists only
                // in sendValue and the request.
                sendValue =  enter_chat.getText().toString();
                enter_chat.setText(null);
                sendCommentsSignIn(sendValue,reportId,empId,companyID,"t");
                // Reveals the refresh icon once the user has posted at least once.
                imageView.setVisibility(View.VISIBLE);
                Log.d(TAG, "onClick: value" + reportId + "====" + empId + "===" + sendValue + "===" + companyID);
            }
        });
        Log.d(TAG, "onCreateView: " + reportId + "===" + empId);
        // Enqueued before taskList is found. The callback runs later on the main thread, after
        // this method returns, so taskList is already set when the response is handled.
        getCommentsSignOut(reportId,empId);
        approvalLeavesList = new ArrayList<>();
        taskList = (RecyclerView)view.findViewById(R.id.comments_list);
        taskList.addItemDecoration(new DividerItemDecoration(taskList.getContext(), DividerItemDecoration.VERTICAL));
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Begins the two-second self-rescheduling loop that onDestroyView stops.
        reload();
        return view;
    }

    // Re-schedules itself every two seconds.
    public void reload() {
        reloadHandler.postDelayed(new Runnable() {
            public void run() {
                reload();
            }
        }, 2000);
    }

    @Override
    public void onDestroyView() {
        // Passing null removes all pending callbacks and messages, ending the loop together with
        // the view.
        reloadHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * Loads the comments for one sign-in/sign-out record with a freshly built Retrofit client.
     * Status "1" shows the list panel with the new data; status "0" shows the empty panel.
     */
    private void getCommentsSignOut(String reportId, String empId) {
        String baseUrl = "https://backend.example/webapi/EmproWebServices/";
        Gson g = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(g))
                .build();
        DailyInterface apiService =
                retrofit.create(DailyInterface.class);
        Call<CommentList> call = apiService.get_commnet_list_by_singin_out(reportId, empId);
        Log.d(TAG, "onCreate:currentdate" + reportId + "===" + empId);
        call.enqueue(new Callback<CommentList>() {
            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response) {

                try {
                    // If the body or its status is null, dereferencing it throws
                    // NullPointerException. The catch below hides the spinner and shows an error
                    // toast.
                    final CommentList reportList = response.body();

                    String message = reportList.getMessage();
                    String status = reportList.getStatus();
                    if (status.equals("1")) {
                        animation.cancel();
                        animation.reset();
                        progressBar.hideProgressBar();
                        show.setVisibility(View.VISIBLE);
                        hide.setVisibility(View.GONE);
                        List<CommentList> dailyReports = reportList.getData();
                        // A new adapter is installed on every successful load, so earlier rows are
                        // discarded rather than merged.
                        taskAdapter = new CommentAdapter(dailyReports, getActivity());
                        taskList.setAdapter(taskAdapter);
                        taskAdapter.notifyDataSetChanged();


                    } else if (status.equals("0")) {
                        hide.setVisibility(View.VISIBLE);
                        show.setVisibility(View.GONE);

                    }
                } catch (NullPointerException nullex) {
                    nullex.printStackTrace();
                    progressBar.hideProgressBar();
                    // The fragment may already be detached when the callback arrives, in which
                    // case there is no activity to show a toast in.
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(),"Unable to load comments",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<CommentList> call, Throwable t) {
                progressBar.hideProgressBar();
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(),t.getMessage(),TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                }
            }
        });
    }



    /**
     * Posts one comment on the record. If the reply has status "1", the list is reloaded and the
     * server's message is shown as a success; otherwise the message is shown as an error.
     */
    private void sendCommentsSignIn(String sendValue, String reportId, String empId, String companyID,String status) {
        String baseUrl = "https://backend.example/webapi/EmproWebServices/";
        Gson g = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(g))
                .build();
        DailyInterface apiService =
                retrofit.create(DailyInterface.class);

        Call<SubmitResponse> call = apiService.submit_attendance_comments(sendValue,reportId, empId,companyID,"t");
        Log.d(TAG, "onClick: SignIn" + sendValue + "====" + reportId + "===" + empId + "===" + companyID );
        call.enqueue(new Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                // The body is null for a non-success HTTP code or an empty response, so it is
                // checked before reading message or status.
                SubmitResponse reportList = response.body();
                if (reportList == null) {
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(),"Unable to post comment",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                    }
                    return;
                }
                String message = reportList.getMessage();
                String status = reportList.getStatus();
                if (status.equals("1")){
                    // Reads the fragment fields, not the shadowing parameters; both carry the
                    // values taken from the arguments.
                    getCommentsSignOut(CommentsBottomSheetEmpSignIn.this.reportId, CommentsBottomSheetEmpSignIn.this.empId);
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(),message,TastyToast.LENGTH_SHORT,TastyToast.SUCCESS).show();
                    }
                }
                else {
                    if (getActivity() != null) {
                        TastyToast.makeText(getActivity(),message,TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                // A network or conversion failure only shows the throwable's message, and only
                // while attached.
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(),t.getMessage(),TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                }
            }
        });
    }
    /**
     * Turns a year-month-day string into a two-digit day, the abbreviated month name in the
     * default locale and a four-digit year. On a ParseException the stack trace is printed and
     * null is returned.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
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
