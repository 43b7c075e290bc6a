/*
 * Shows one employee's daily reports in a bottom sheet. onCreateView reuses the chat bottom-sheet
 * layout with its chat input and date hidden, and reads empId from the fragment arguments. It
 * fetches the list through getCommentsM, which a tap on the header image also calls, with a rotate
 * animation. getCommentsM builds a Retrofit client with Gson and enqueues the report call. Its
 * callback switches between the show and hide frames and hands the returned list to ReportAdapter.
 * The adapter binds each report's time, comment and date, reformatting the date through the
 * fragment's parseDateToddMMyyyy.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v7.widget.CardView;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.emp_bean.DailyReportEmp;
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

public class ViewReportEmp extends BottomSheetDialogFragment {
    EditText enter_chat;
    ImageView imageView,send_chat;
    LinearLayout linearLayout;
    TextView name,date;
    ReportAdapter taskAdapter;
    RecyclerView taskList;
    FrameLayout show,hide;
    String dttt;
    Thread thread;
    WP10ProgressBar progressBar;
    Animation animation;
    /**
     * empId holds the "empId" argument and is the id sent on every fetch.
     */
    String companyID,reportId,userName,empId,sendValue;
    /**
     * Log tag for this fragment, taken from the class's simple name.
     */
    public static final String TAG = ViewReportEmp.class.getSimpleName();
    Retrofit retrofit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.chat_bottom_sheet, container, false);
        enter_chat = (EditText) view.findViewById(R.id.enter_chat);
        imageView = (ImageView) view.findViewById(R.id.image_up_down);
        send_chat = (ImageView)view.findViewById(R.id.send_chat);
        linearLayout = (LinearLayout) view.findViewById(R.id.lay_top);
        name = (TextView) view.findViewById(R.id.name);
        LinearLayout ly_chat = (LinearLayout)view.findViewById(R.id.ly_chat);
        ly_chat.setVisibility(View.GONE);
        linearLayout.setPadding(0,2,0,2);
        name.setText("View Reports");
        name.setTextSize(13);
        date = (TextView) view.findViewById(R.id.date);
        date.setVisibility(View.GONE);
        show = (FrameLayout)view.findViewById(R.id.daily_show);
        hide = (FrameLayout)view.findViewById(R.id.daily_hide);
        progressBar = (WP10ProgressBar)view.findViewById(R.id.wp7progressBar);
        progressBar.showProgressBar();
        // The fragment must be created with arguments holding "empId"; without an arguments bundle
        // getArguments returns null and this line throws.
        empId = getArguments().getString("empId");
        Log.d(TAG, "onCreateView: emp "+empId);

        // The rotate animation runs only after a refresh tap; the success, empty-body and failure
        // branches cancel and reset it so the icon returns to rest.
        animation = AnimationUtils.loadAnimation(getContext(),R.anim.rotate);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageView.startAnimation(animation);
                // Each tap sends a new request; the "Refreshed" toast appears at once, before any
                // response arrives.
                getCommentsM(empId);
                TastyToast.makeText(getActivity(), "Refreshed", TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
            }
        });


        taskList = (RecyclerView) view.findViewById(R.id.comments_list);
        // The divider and linear layout manager are set once here; an adapter is attached only
        // when a successful response arrives.
        taskList.addItemDecoration(new DividerItemDecoration(taskList.getContext(), DividerItemDecoration.VERTICAL));
        taskList.setLayoutManager(new LinearLayoutManager(getActivity()));
        getCommentsM(empId);
        return view;
    }

    private void getCommentsM(String id) {

        Gson gson = new Gson();

        // A new Retrofit client and service proxy are built on every call; the base path ends with
        // '/', which Retrofit requires for relative endpoint paths.
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://service.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface  service = retrofit.create(DailyInterface.class);

        Call<DailyReportEmp> call =  service.get_dailyreport_list_by_emp(id);

        // enqueue runs the request off the main thread, and Retrofit on Android delivers
        // onResponse and onFailure back on the main thread, so the views can be touched directly.
        call.enqueue(new Callback<DailyReportEmp>() {
            @Override
            public void onResponse(Call<DailyReportEmp> call, Response<DailyReportEmp> response) {

                DailyReportEmp dailyReport = response.body();
                // A null body, which Retrofit returns for a non-2xx response, or a missing status
                // is shown as the empty state; returning here also keeps the code.equals calls
                // below from running on null.
                if (dailyReport == null || dailyReport.getStatus1() == null) {
                    animation.cancel();
                    animation.reset();
                    progressBar.hideProgressBar();
                    hide.setVisibility(View.VISIBLE);
                    show.setVisibility(View.GONE);
                    return;
                }
                String message = dailyReport.getMessage();
                String code = dailyReport.getStatus1();

                Log.d(TAG, "onResponse: message"+message+"==="+code);
                // Status "1" shows the list and "0" shows the empty frame; any other value changes
                // no view.
                if(code.equals("1")){

                    animation.cancel();
                    animation.reset();
                    progressBar.hideProgressBar();
                    show.setVisibility(View.VISIBLE);
                    hide.setVisibility(View.GONE);
                    List<DailyReportEmp> data = dailyReport.getData();
                    // A fresh adapter replaces the previous one on every successful fetch, so a
                    // refresh shows only the latest list.
                    taskAdapter  =  new ReportAdapter(data,getActivity());
                    taskList.setAdapter(taskAdapter);
                    taskAdapter.notifyDataSetChanged();

                }
                else if(code.equals("0")){
                    progressBar.hideProgressBar();
                    hide.setVisibility(View.VISIBLE);
                    show.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFailure(Call<DailyReportEmp> call, Throwable t) {
                animation.cancel();
                animation.reset();
                progressBar.hideProgressBar();
                hide.setVisibility(View.VISIBLE);
                show.setVisibility(View.GONE);
                // getActivity returns null once the fragment is detached, and the toast is then
                // skipped.
                if (getActivity() != null) {
                    TastyToast.makeText(getActivity(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                }
            }
        });




    }

    /**
     * Reads a "yyyy-MM-dd" string and writes it as "dd-MMM-yyyy", with the month as its short name
     * in the default locale. DateFormat.parse reads from the start and may ignore trailing text
     * such as a time part. Text that does not start with such a date logs the stack trace and
     * returns null.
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


    /**
     * Binds a list of DailyReportEmp rows into the emp_task_list_item_final_new layout; mDATA must
     * be non-null, since getItemCount calls size on it.
     */
    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder>{

        List<DailyReportEmp> mDATA;
        Context context;

        public ReportAdapter(List<DailyReportEmp> mDATA, Context context) {
            this.mDATA = mDATA;
            this.context = context;
        }



        @NonNull
        @Override
        public ReportAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the fragment's getContext, not the adapter's context field.
            View v = LayoutInflater.from(getContext()).inflate(R.layout.emp_task_list_item_final_new,parent,false);
            return new ReportAdapter.MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportAdapter.MyViewHolder holder, int position) {

            // Each row shows the report's time, its comment as the task text, and its date after
            // parseDateToddMMyyyy.
            final DailyReportEmp list = mDATA.get(position);
            holder.time.setText(list.getTime());
            holder.task.setText(list.getComment());
            holder.date.setText(parseDateToddMMyyyy(list.getDate()));
            // The time view and the date row are set visible on every bind.
            holder.time.setVisibility(View.VISIBLE);
            holder.date_ly.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return mDATA.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder{

            TextView name,task,time,date,time_com,date_com,ass_date,sttus_name,in_prog_text;
            LinearLayout card_view,lin_com,lin_ending,date_ly;
            CardView card;
            ImageView urgent,normal;
            ImageView imagePendingTask;
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                // This assigns the enclosing adapter's context field, replacing the one passed to
                // its constructor with the row's context.
                context = itemView.getContext();
                date_ly = (LinearLayout) itemView.findViewById(R.id.date_ly);
                card = (CardView)itemView.findViewById(R.id.card);
                lin_com = (LinearLayout) itemView.findViewById(R.id.lin_comp);
                lin_ending = (LinearLayout) itemView.findViewById(R.id.lin_ending);
                name = (TextView) itemView.findViewById(R.id.name);
                task = (TextView) itemView.findViewById(R.id.task);
                time = (TextView) itemView.findViewById(R.id.timeee);
                date = (TextView) itemView.findViewById(R.id.dateee);
                time_com = (TextView) itemView.findViewById(R.id.time_com);
                date_com = (TextView) itemView.findViewById(R.id.date_com);
                card_view = (LinearLayout) itemView.findViewById(R.id.card_view);
                ass_date = (TextView) itemView.findViewById(R.id.ass_date);
                sttus_name = (TextView) itemView.findViewById(R.id.sttus_name);
                in_prog_text = (TextView) itemView.findViewById(R.id.in_prog_text);
                urgent = (ImageView) itemView.findViewById(R.id.urgent);
                normal = (ImageView) itemView.findViewById(R.id.normal);
                // Both priority icons are hidden on every row of this list.
                urgent.setVisibility(View.GONE);
                normal.setVisibility(View.GONE);
            }
        }
    }

}
