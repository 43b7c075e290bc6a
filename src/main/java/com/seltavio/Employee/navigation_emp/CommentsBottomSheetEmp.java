/*
 * Shows a bottom sheet that loads one daily report's comments over Retrofit and posts new ones to
 * it. onCreateView reads reportId, empId and companyId from the arguments, wires the send and
 * refresh buttons, and starts the first load. A successful post triggers a full reload, so the
 * list is only ever filled from the server's reply and never appended locally. The show and hide
 * frames switch between the list and the empty state. The shared rotate animation and the progress
 * bar are stopped in each load callback.
 */
package com.seltavio.Employee.navigation_emp;

import android.os.Bundle;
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The team member's comment thread on one of the own daily reports: reads the comments of the
 * report and adds the member's own (comment type "t").
 */
public class CommentsBottomSheetEmp extends BottomSheetDialogFragment {
    public static final String TAG = CommentsBottomSheetEmp.class.getSimpleName();
    /**
     * sendValue holds the last text sent. The other three are read from the fragment arguments in
     * onCreateView and reused for every load and post.
     */
    String empId, reportId, companyID, sendValue;
    EditText enter_chat;
    ImageView send_chat, imageView;
    FrameLayout show, hide;
    TextView name, date;
    WP10ProgressBar progressBar;
    CommentAdapter taskAdapter;
    RecyclerView taskList;
    Animation animation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_bottom_sheet, container, false);
        enter_chat = (EditText) view.findViewById(R.id.enter_chat);
        imageView = (ImageView) view.findViewById(R.id.image_up_down);
        // The refresh icon starts hidden and becomes visible only after the first send (see the
        // send listener), so a manual reload is offered only once the user has posted.
        imageView.setVisibility(View.GONE);
        send_chat = (ImageView) view.findViewById(R.id.send_chat);
        name = (TextView) view.findViewById(R.id.name);
        name.setText("Comments");
        name.setTextSize(18);
        date = (TextView) view.findViewById(R.id.date);
        date.setVisibility(View.GONE);
        show = (FrameLayout) view.findViewById(R.id.daily_show);
        hide = (FrameLayout) view.findViewById(R.id.daily_hide);
        progressBar = (WP10ProgressBar) view.findViewById(R.id.wp7progressBar);
        // The bar stays visible until the first load callback hides it.
        progressBar.showProgressBar();
        // The fragment must be created with arguments holding "reportId", "empId" and "companyId".
        // If getArguments() is null, this line throws.
        reportId = getArguments().getString("reportId");
        empId = getArguments().getString("empId");
        companyID = getArguments().getString("companyId");
        // One rotate animation is used by the refresh icon. Each load callback cancels and resets
        // it, which ends the spin when the reload completes.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView.startAnimation(animation);
                getCommentsDaily(reportId, empId);
                TastyToast.makeText(getActivity(), "Refreshed", TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
            }
        });

        send_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendValue = enter_chat.getText().toString();
                // The field is cleared before the call is made, so the text lives on only in
                // sendValue. A failed post does not put it back.
                enter_chat.setText(null);
                sendCommentsDaily(sendValue, reportId, empId, companyID);
                imageView.setVisibility(View.VISIBLE);
            }
        });
        taskList = (RecyclerView) view.findViewById(R.id.comments_list);
        taskList.addItemDecoration(new DividerItemDecoration(taskList.getContext(), DividerItemDecoration.VERTICAL));
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // This is the first load. The list has no adapter until this call's callback creates one.
        getCommentsDaily(reportId, empId);
        return view;
    }

    /**
     * Builds a new Retrofit client with a Gson converter on every call, so each load and each post
     * uses its own instance.
     */
    private DailyInterface service() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        return retrofit.create(DailyInterface.class);
    }

    private void getCommentsDaily(String reportId, String empId) {
        Call<CommentList> call = service().get_commnet_list_by_dailyreport(reportId, empId);
        Log.d(TAG, "getCommentsDaily: " + reportId + "===" + empId);
        call.enqueue(new Callback<CommentList>() {
            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response) {
                try {
                    CommentList reportList = response.body();
                    // A null body, as on a non-2xx response, makes getStatus throw
                    // NullPointerException. The catch below turns that into the empty state.
                    String status = reportList.getStatus();
                    animation.cancel();
                    animation.reset();
                    progressBar.hideProgressBar();
                    // Status "1" shows the list and "0" shows the empty frame. Any other status
                    // only stops the spinner and leaves both frames as they were.
                    if (status.equals("1")) {
                        show.setVisibility(View.VISIBLE);
                        hide.setVisibility(View.GONE);
                        List<CommentList> comments = reportList.getData();
                        // A new adapter replaces the old one on every load instead of updating it
                        // in place.
                        taskAdapter = new CommentAdapter(comments, getActivity());
                        taskList.setAdapter(taskAdapter);
                        taskAdapter.notifyDataSetChanged();
                    } else if (status.equals("0")) {
                        hide.setVisibility(View.VISIBLE);
                        show.setVisibility(View.GONE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    animation.cancel();
                    animation.reset();
                    progressBar.hideProgressBar();
                    hide.setVisibility(View.VISIBLE);
                    show.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<CommentList> call, Throwable t) {
                Log.e(TAG, "getCommentsDaily: " + t);
                animation.cancel();
                animation.reset();
                progressBar.hideProgressBar();
                // The toast is skipped once the fragment is detached, because getActivity() is
                // then null.
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }
        });
    }

    private void sendCommentsDaily(String sendValue, String reportId, String empId, String companyID) {
        // Posts against the same report and employee that the load uses, so the reload triggered
        // on success includes the new comment.
        Call<SubmitResponse> call = service().submit_daily_report_comments(sendValue, reportId, empId, companyID, "t");
        call.enqueue(new Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                try {
                    SubmitResponse submitResponse = response.body();
                    if (submitResponse.getStatus().equals("1")) {
                        // Reloads with the fragment's own fields. These hold the same values the
                        // listener passed into this method.
                        getCommentsDaily(CommentsBottomSheetEmp.this.reportId, CommentsBottomSheetEmp.this.empId);
                    }
                    // The server's message is shown in both cases. It is styled as success only
                    // for status "1".
                    TastyToast.makeText(getActivity(), submitResponse.getMessage(), TastyToast.LENGTH_SHORT,
                            submitResponse.getStatus().equals("1") ? TastyToast.SUCCESS : TastyToast.ERROR).show();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                // Same detachment guard as in the load's onFailure.
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
                }
            }
        });
    }
}
