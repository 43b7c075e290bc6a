/*
 * Shows a bottom sheet with the comment thread for one item and lets the user post to it. The
 * string argument check selects one of three branches, task, SignIn or DailyReport. Each branch
 * pairs a fetch method with a post method, both against the same REST base URL through
 * DailyInterface. onCreateView reads the arguments, starts the matching fetch and wires the send
 * button, and a successful post re-runs that fetch so the list shows the new comment. Fetch
 * callbacks stop the progress bar and switch between the show and hide frames, while reload keeps
 * a two-second Handler loop alive until onDestroyView clears it.
 */
package com.seltavio.Boss.navigation;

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
import com.seltavio.Boss.DailyReportModel.CommentList;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.SubmitResponse;
import com.seltavio.Boss.adapter.CommentAdapter;
import com.seltavio.Employee.adapter.CommentAdapterEmp;
import com.seltavio.Employee.emp_bean.EmpTaskComments;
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

public class CommentsBottomSheet extends BottomSheetDialogFragment {
    /**
     * The simple name of CommentAdapter is used, so log lines from this sheet carry the tag
     * CommentAdapter.
     */
    public static final String TAG = CommentAdapter.class.getSimpleName();
    ImageView imageView;
    EditText enter_chat;
    ImageView send_chat;
    TextView name,date;
    /**
     * These are filled from the arguments bundle in onCreateView. reportId and empId are reused
     * after every successful post to fetch the list again.
     */
    String check,reportId,userName,empId,givenDate,companyID;
    CommentAdapter taskAdapter;
    RecyclerView taskList;
    List<CommentList> approvalLeavesList;
    String sendValue;
    CommentAdapterEmp commentAdapterEmp;
    FrameLayout show, hide;
    WP10ProgressBar progressBar;
    Retrofit retrofit;
    Thread thread;
    Animation animation;
    Handler handler;

    @Override
    public void onCreate ( final Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
    }

    @Nullable
    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view= inflater.inflate(R.layout.chat_bottom_sheet,container,false );

       enter_chat=(EditText)view.findViewById(R.id.enter_chat);

       imageView=(ImageView) view.findViewById(R.id.image_up_down);



        send_chat=(ImageView)view.findViewById(R.id.send_chat);
        name=(TextView) view.findViewById(R.id.name);
        date=(TextView)view.findViewById(R.id.date);
        show = (FrameLayout) view.findViewById(R.id.daily_show);

        hide = (FrameLayout) view.findViewById(R.id.daily_hide);
        progressBar = (WP10ProgressBar) view.findViewById( R.id.wp7progressBar );
        // The bar starts visible. It is hidden only by a fetch callback on status 1 or 0, on a
        // null body, or on a network failure; any other status leaves it spinning.
        progressBar.showProgressBar();
        // The arguments must carry all six keys. check must be non-null, because the branches
        // below and the send button call equals on it.
        check=getArguments().getString("check");
        reportId=getArguments().getString("reportId");
        empId=getArguments().getString("empId");
        userName=getArguments().getString("userName");
        givenDate=getArguments().getString("date");
        companyID=getArguments().getString("companyId");
        Log.d(TAG, "onCreateView: check"+check+"=="+reportId+"==="+empId);
        if (getArguments()!=null)
        {
            // A check value matching none of the three names starts no fetch, so the progress bar
            // stays up.
            if (check.equals("task"))
            {
                getCommentsTask(reportId, empId);
            }
            else if (check.equals("SignIn"))
            {
                // The SignIn branch loads the sign-in/out comment list through getCommentsSignOut.
                getCommentsSignOut(reportId, empId);
            }
            else if (check.equals("DailyReport"))
            {
                getCommentsdDaily(reportId, empId);

            }
        }


        name.setText(userName);

        // givenDate is expected as yyyy-MM-dd. Any other shape makes the parser return null, and
        // the date view shows empty text.
        date.setText(parseDateToddMMyyyy(givenDate));
        Log.d(TAG, "onCreateView_userName"+userName);
        // This is loaded after the fetches start. Retrofit delivers their callbacks on the main
        // thread after onCreateView returns, so animation is set before any callback cancels it.
        animation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);

        send_chat.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick ( View view ) {
                // The text is read before the field is cleared, so the value to post isn't lost.
                sendValue=enter_chat.getText().toString();


                enter_chat.setText(null);
                // The post goes through the same branch that chose the fetch. Each post method
                // sends the literal "b" as the last request field.
                if (check.equals("task"))
                {
                    sendCommentsTask(sendValue,reportId,empId,companyID,"b");

                }
               else if (check.equals("SignIn"))
                {
                    sendCommentsSignIn(sendValue,reportId,empId,companyID,"b");

                }
                else if (check.equals("DailyReport"))
                {
                    sendCommentsDailyReport(sendValue,reportId,empId,companyID,"b");
                }

                // Shows image_up_down once a send is attempted, whatever the outcome of the post.
                imageView.setVisibility( View.VISIBLE );


            }
        } );
        Log.d(TAG, "onCreateView: "+reportId+"==="+empId);
        approvalLeavesList = new ArrayList<CommentList>();
       taskList = (RecyclerView) view.findViewById(R.id.comments_list);

        taskList.addItemDecoration( new DividerItemDecoration(taskList.getContext(), DividerItemDecoration.VERTICAL));
        taskList.setLayoutManager( new LinearLayoutManager(getActivity() ) );

        // Starts the Handler loop, which keeps rescheduling until onDestroyView removes the
        // pending callback.
        reload();


        return view;
    }

        /**
         * Each call makes a new Handler and stores it in the handler field before posting. The
         * only pending callback is therefore always on the handler the field holds, which lets
         * onDestroyView end the loop with a single call.
         */
        public void reload(){

        // schedules itself again every two seconds
        handler = new Handler();
        final int delay = 2000; //milliseconds


        handler.postDelayed( new Runnable() {
            public void run(){
                reload();
            }
        }, delay );

    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // A null argument removes every pending runnable and message on this handler. This
            // stops the reload chain before the view is torn down; without it the loop would keep
            // posting after the sheet closes.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    /**
     * Builds a fresh Retrofit client and posts the comment. On status 1 it fetches the sign-in/out
     * list again, and any other status toasts the server's message. A null body toasts a fixed
     * error, and a network failure toasts the exception message. Every toast is skipped once the
     * fragment has no activity.
     */
    private void sendCommentsSignIn ( String sendValue, String reportId, String empId, String companyID,String comment_by) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "https://backend.example/webapi/EmproWebServices/")
                .addConverterFactory( GsonConverterFactory.create( gson ) )
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<SubmitResponse> call = dailyInterface.submit_attendance_comments(sendValue,reportId,empId,companyID,"b");
        Log.d(TAG, "onClick: SignIn"+sendValue+"===="+reportId+"==="+empId+"==="+companyID);
        call.enqueue(new retrofit2.Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                SubmitResponse submitResponse = response.body();
                if (submitResponse == null) {
                    if (getActivity() != null) {
                        TastyToast.makeText( getActivity(), "Unable to post comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                    }
                    return;
                }
                String message = submitResponse.getMessage();
                String status = submitResponse.getStatus();
                if (status.equals("1")) {

                    // CommentsBottomSheet.this reaches the fragment fields, which the same-named
                    // parameters of this method would otherwise shadow.
                    getCommentsSignOut(CommentsBottomSheet.this.reportId,CommentsBottomSheet.this.empId);
                }

                else {
                    if (getActivity() != null) {
                        TastyToast.makeText( getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                if (getActivity() != null) {
                    TastyToast.makeText( getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                }
            }
        });
    }

    /**
     * Same flow as sendCommentsSignIn, but posts through submit_daily_report_comments and on
     * success fetches the daily-report list again.
     */
    private void sendCommentsDailyReport ( String value, String reportId, String empId, String
            companyId,String comment) {

            Gson gson = new Gson();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl( "https://backend.example/webapi/EmproWebServices/")
                    .addConverterFactory( GsonConverterFactory.create( gson ) )
                    .build();
            DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
            Call<SubmitResponse> call = dailyInterface.submit_daily_report_comments(value,reportId,empId,companyId,"b");

            call.enqueue(new retrofit2.Callback<SubmitResponse>() {
                @Override
                public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                    SubmitResponse submitResponse = response.body();
                    if (submitResponse == null) {
                        if (getActivity() != null) {
                            TastyToast.makeText( getActivity(), "Unable to post comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                        }
                        return;
                    }
                    String message = submitResponse.getMessage();
                    String status = submitResponse.getStatus();
                    if (status.equals("1")) {

                        getCommentsdDaily(CommentsBottomSheet.this.reportId,CommentsBottomSheet.this.empId);
                    }

                    else {
                        if (getActivity() != null) {
                            TastyToast.makeText( getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                        }
                    }


                }

                @Override
                public void onFailure(Call<SubmitResponse> call, Throwable t) {
                    if (getActivity() != null) {
                        TastyToast.makeText( getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                    }
                }
            });
        }


    /**
     * Same flow as sendCommentsSignIn, but posts through submit_comments and on success fetches
     * the task comment list again.
     */
    private void sendCommentsTask ( String sendValue, String reportId, String empId, String companyID,String comment_by) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "https://backend.example/webapi/EmproWebServices/")
                .addConverterFactory( GsonConverterFactory.create( gson ) )
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<SubmitResponse> call = dailyInterface.submit_comments(sendValue,reportId,empId,companyID,"b");

        call.enqueue(new retrofit2.Callback<SubmitResponse>() {
            @Override
            public void onResponse(Call<SubmitResponse> call, Response<SubmitResponse> response) {
                SubmitResponse submitResponse = response.body();
                if (submitResponse == null) {
                    if (getActivity() != null) {
                        TastyToast.makeText( getActivity(), "Unable to post comment", TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                    }
                    return;
                }
                String message = submitResponse.getMessage();
                String status = submitResponse.getStatus();
                if (status.equals("1")) {

                    getCommentsTask(CommentsBottomSheet.this.reportId,CommentsBottomSheet.this.empId);
                }

                else {
                    if (getActivity() != null) {
                        TastyToast.makeText( getActivity(), message, TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                    }
                }


            }

            @Override
            public void onFailure(Call<SubmitResponse> call, Throwable t) {
                if (getActivity() != null) {
                    TastyToast.makeText( getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                }
            }
        });
    }

    /**
     * Fetches the comment list tied to sign-in/out and renders it. Status 1 stops the rotate
     * animation and the progress bar, shows the show frame and installs an adapter over the
     * returned data. Status 0 shows the hide frame instead, and any other status changes nothing
     * on screen.
     */
    private void getCommentsSignOut(String reportId, String empId) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "https://backend.example/webapi/EmproWebServices/")
                .addConverterFactory( GsonConverterFactory.create( gson ) )
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<CommentList> call = dailyInterface.get_commnet_list_by_singin_out(reportId,empId);
        Log.d(TAG, "onCreate:currentdate"+reportId+"==="+empId);
        call.enqueue( new retrofit2.Callback<CommentList>() {

            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response) {
                try {
                    CommentList commentList = response.body();
                    // A null body throws NullPointerException here; the catch below treats it like
                    // an empty result.
                    String messaage = response.body().getMessage();
                    String status = commentList.getStatus();


                    if (status.equals("1")) {
                        animation.cancel();
                        animation.reset();
                        progressBar.hideProgressBar();
                        show.setVisibility( View.VISIBLE);
                        hide.setVisibility( View.GONE);
                        List<CommentList> commentListList = commentList.getData();
                        // Every fetch installs a new adapter rather than updating the old one in
                        // place.
                        taskAdapter = new CommentAdapter( commentListList,getActivity() );
                        taskList.setAdapter( taskAdapter );
                        taskAdapter.notifyDataSetChanged();


                    } else if (status.equals("0")) {
                        progressBar.hideProgressBar();
                        hide.setVisibility( View.VISIBLE);
                        show.setVisibility(View.GONE);
                    }


                }

                catch (NullPointerException e) {
                    e.printStackTrace();
                    progressBar.hideProgressBar();
                    hide.setVisibility( View.VISIBLE);
                    show.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<CommentList> call, Throwable t) {
                // A failure hides the progress bar but leaves both frames as they were.
                progressBar.hideProgressBar();
                if (getActivity() != null) {
                    TastyToast.makeText( getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                }
            }
        } );
    }

    /**
     * Same rendering rules as getCommentsSignOut, but reads the daily-report comment list through
     * get_commnet_list_by_dailyreport.
     */
    private void getCommentsdDaily(String reportId, String empId) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "https://backend.example/webapi/EmproWebServices/")
                .addConverterFactory( GsonConverterFactory.create( gson ) )
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<CommentList> call = dailyInterface.get_commnet_list_by_dailyreport(reportId,empId);
        Log.d(TAG, "onCreate:currentdate"+reportId+"==="+empId);
        call.enqueue( new retrofit2.Callback<CommentList>() {

            @Override
            public void onResponse(Call<CommentList> call, Response<CommentList> response) {
                try {
                    CommentList commentList = response.body();
                    String messaage = response.body().getMessage();
                    String status = commentList.getStatus();


                    if (status.equals("1")) {
                        animation.cancel();
                        animation.reset();
                        progressBar.hideProgressBar();
                        show.setVisibility( View.VISIBLE);
                        hide.setVisibility( View.GONE);
                        List<CommentList> commentListList = commentList.getData();
                        taskAdapter = new CommentAdapter( commentListList,getActivity() );
                        taskList.setAdapter( taskAdapter );
                        taskAdapter.notifyDataSetChanged();


                    } else if (status.equals("0")) {
                        progressBar.hideProgressBar();
                        hide.setVisibility( View.VISIBLE);
                        show.setVisibility(View.GONE);
                    }


                }

                catch (NullPointerException e) {
                    e.printStackTrace();
                    progressBar.hideProgressBar();
                    hide.setVisibility( View.VISIBLE);
                    show.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<CommentList> call, Throwable t) {
                progressBar.hideProgressBar();
                if (getActivity() != null) {
                    TastyToast.makeText( getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                }
            }
        } );
    }



    /**
     * Same rendering rules as getCommentsSignOut, but the task endpoint returns EmpTaskComments,
     * so the list is shown with CommentAdapterEmp.
     */
    private void getCommentsTask(String reportId, String empId) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl( "https://backend.example/webapi/EmproWebServices/")
                .addConverterFactory( GsonConverterFactory.create( gson ) )
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<EmpTaskComments> call = dailyInterface.get_commnet_list_by_task(reportId,empId);
        Log.d(TAG, "onCreate:currentdate"+reportId+"==="+empId);
        call.enqueue( new retrofit2.Callback<EmpTaskComments>() {

            @Override
            public void onResponse(Call<EmpTaskComments> call, Response<EmpTaskComments> response) {
                try {
                    EmpTaskComments commentList = response.body();
                    String messaage = response.body().getMessage();
                    String status = commentList.getStatus();


                    if (status.equals("1")) {
                        animation.cancel();
                        animation.reset();
                        progressBar.hideProgressBar();
                        show.setVisibility( View.VISIBLE);
                        hide.setVisibility( View.GONE);
                        // The task data is read straight from response.body(), which is the same
                        // object as commentList.
                        List<EmpTaskComments> commentListList = response.body().getData();
                        commentAdapterEmp = new CommentAdapterEmp( commentListList,getActivity() );
                        taskList.setAdapter( commentAdapterEmp );
                        commentAdapterEmp.notifyDataSetChanged();


                    } else if (status.equals("0")) {
                        progressBar.hideProgressBar();
                        hide.setVisibility( View.VISIBLE);
                        show.setVisibility(View.GONE);
                    }


                }

                catch (NullPointerException e) {
                    e.printStackTrace();
                    progressBar.hideProgressBar();
                    hide.setVisibility( View.VISIBLE);
                    show.setVisibility(View.GONE);

                }
            }

            @Override
            public void onFailure(Call<EmpTaskComments> call, Throwable t) {
                progressBar.hideProgressBar();
                if (getActivity() != null) {
                    TastyToast.makeText( getActivity(), t.getMessage(), TastyToast.LENGTH_SHORT, TastyToast.ERROR ).show();
                }
            }
        } );
    }
    /**
     * Turns a yyyy-MM-dd string into dd-MMM-yyyy, with the month written as a short name in the
     * device's default locale. For example, input of the form yyyy-03-05 gives 05-Mar-yyyy in an
     * English locale. SimpleDateFormat is lenient by default, so month 13 rolls into January of
     * the following year instead of failing.
     */
    public String parseDateToddMMyyyy(String time) {

        String outputPattern = "dd-MMM-yyyy";
        String inputPattern = "yyyy-MM-dd";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        // Stays null if parse throws ParseException or NullPointerException, and that null is what
        // the caller receives.
        String str = null;

        try {
            Date date = inputFormat.parse(time);
            str = outputFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }

        return str;
    }

}
