/*
 * Lists the signed-in employee's daily reports. onCreate reads the ids from preferences, shows a
 * progress bar and calls getCommentsM, whose Retrofit callback either fills the RecyclerView
 * through a ReportAdapter or switches to an empty-state frame. ReportAdapter binds each report's
 * time, reformatted date, collapsible comment text, comment count and attachment. It wires taps to
 * a comment bottom sheet, an attachment download, a full-screen image dialog or an external
 * viewer. Whenever the callbacks change daily_show and daily_hide, one is made visible and the
 * other gone.
 */
package com.seltavio.Employee.navigation_emp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.devs.readmoreoption.ReadMoreOption;
import com.google.gson.Gson;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.emp_bean.DailyReportEmp;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.R;
import com.seltavio.utils.InternetStatus;

import de.hdodenhof.circleimageview.CircleImageView;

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

public class Daily_Report_emp_list extends Navigation_base_page_emp implements BaseUrl_emp {
    RecyclerView taskList;
    ReportAdapter taskAdapter;
    TextView date;
    TextView name,contentss;
    ImageView imageView;
    /**
     * Log tag is taken from ViewReportEmp's class name, so this screen's log lines appear under
     * that tag.
     */
    public static final String TAG = ViewReportEmp.class.getSimpleName();
    EditText enter_chat;
    ImageView send_chat;
    String empId, company_id, sendValue, userName, dttt, reportId;
    LinearLayout daily_comments;
    String companyID;

    Retrofit retrofit;

    Thread thread;
    /**
     * daily_show holds the report list and daily_hide holds the empty-state text in contentss; the
     * network callbacks toggle them.
     */
    FrameLayout daily_show,daily_hide;

    WP10ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's layout parameters are not applied until the
        // view is added to the drawer container below.
        View contentView = inflater.inflate(R.layout.daily_report_emp_list, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Daily Reports");
        reminder_lin.setVisibility(View.VISIBLE);
        // Both ids default to an empty string when the employee preferences have not been written,
        // and the empty id is still sent to the server.
        SharedPreferences sharedPreferences = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        emp_idd = sharedPreferences.getString("emp_id", "");
        company_id = sharedPreferences.getString("company_id", "");


        daily_show = findViewById(R.id.daily_show);
        daily_hide = findViewById(R.id.daily_hide);
        contentss = findViewById(R.id.content);



        progressBar = findViewById(R.id.wp7progressBar);
        // The bar stays visible until a callback hides it; a response whose status is neither "1"
        // nor "0" leaves it showing.
        progressBar.showProgressBar();
        Log.d(TAG, "onCreate: empiii" + emp_idd);

        findViewById(R.id.add_task).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing here means the report form replaces this list rather than sitting
                // above it.
                Intent i = new Intent(getApplicationContext(), Daily_Report_emp.class);
                startActivity(i);
                finish();
            }
        });
        taskList = findViewById(R.id.reportDaterView);
        // The layout manager is set before the request starts so the callback can attach its
        // adapter straight away.
        taskList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getCommentsM(emp_idd);


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, the home page is started with the clear-top and
        // clear-task flags and this screen is finished.
        Intent intent=new Intent(this,Team_Home_page_new.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Builds a fresh Retrofit client on each call and fetches the report list for empId
     * asynchronously; Retrofit on Android runs these callbacks on the main thread, so they can
     * touch views directly.
     */
    private void getCommentsM(String empId) {

        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<DailyReportEmp> call = dailyInterface.get_dailyreport_list_by_emp(empId);

        call.enqueue(new Callback<DailyReportEmp>() {
            @Override
            public void onResponse(Call<DailyReportEmp> call, Response<DailyReportEmp> response) {
                try {


                    // A null body, for example from a non-2xx response, or a null status makes the
                    // next lines throw, and the catch below shows the empty state.
                    DailyReportEmp respo = response.body();
                    String mess = respo.getMessage();
                    String status = respo.getStatus1();
                    Log.d(TAG, "onResponse: message" + mess + "===" + status);

                    // Status "1" means reports were returned and "0" means none; the check is an
                    // exact string comparison.
                    if (status.equals("1")) {
                        progressBar.hideProgressBar();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);


                        List<DailyReportEmp> data = respo.getData();
                        // A new adapter is built for every successful response, replacing any
                        // earlier list.
                        taskAdapter = new ReportAdapter(data, getApplicationContext());
                        taskList.setAdapter(taskAdapter);
                        taskAdapter.notifyDataSetChanged();
                    }
                    else if (status.equals("0")){
                        progressBar.hideProgressBar();
                        daily_hide.setVisibility(View.VISIBLE);
                        daily_show.setVisibility(View.GONE);
                        contentss.setText(R.string.daily_report_emp);
                    }
                }catch (NullPointerException e)
                {
                    // Same empty-state handling as status "0", so a malformed reply looks like an
                    // employee with no reports.
                    e.printStackTrace();
                    progressBar.hideProgressBar();
                    daily_hide.setVisibility(View.VISIBLE);
                    daily_show.setVisibility(View.GONE);
                    contentss.setText(R.string.daily_report_emp);
                }

            }

            @Override
            public void onFailure(Call<DailyReportEmp> call, Throwable t) {
                // Network or conversion failures show the empty state and also a connectivity
                // toast.
                progressBar.hideProgressBar();
                daily_hide.setVisibility(View.VISIBLE);
                daily_show.setVisibility(View.GONE);
                contentss.setText(R.string.daily_report_emp);
                TastyToast.makeText(getApplicationContext(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
            }
        });


    }

    /**
     * Turns a year-month-day string into day, short month name and year using the default locale;
     * if parsing fails the trace is printed and null is returned. Parsing starts at the beginning
     * of the string and ignores any trailing text.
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

    /**
     * Binds the report list from the response; it reads mDATA directly, so the list is not copied.
     */
    class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.MyViewHolder> {

        List<DailyReportEmp> mDATA;
        Context context;

        public ReportAdapter(List<DailyReportEmp> mDATA, Context context) {
            this.mDATA = mDATA;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // The parent is passed with attachToRoot false so the row gets its layout parameters
            // without being added twice.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.daily_emp_itemsss, viewGroup, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, int i) {
            // Recycled holders keep their old state, so every bind sets text, visibility and
            // listeners again.
            final DailyReportEmp report = mDATA.get(i);
            myViewHolder.time.setText( report.getTime() );
            myViewHolder.date.setText(parseDateToddMMyyyy(report.getDate()));

            myViewHolder.time.setVisibility(View.VISIBLE);
            myViewHolder.date_ly.setVisibility(View.VISIBLE);
            myViewHolder.llDownloadFile.setVisibility(View.VISIBLE);
            Log.d(TAG, "onBindViewHolder: dd" + report.getComm_count());

            // The count is inserted as returned by the model, for example a count of 3 shows as
            // Comments(3).
            myViewHolder.comments.setText("Comments(" + report.getComm_count() + ")");
            // A new ReadMoreOption is built for each bind and applies a two-line limit with MORE
            // and LESS labels to the task view for this report's comment.
            new ReadMoreOption.Builder(getApplicationContext())
                    .textLength(2, ReadMoreOption.TYPE_LINE)
                    .moreLabel("MORE")
                    .lessLabel("LESS")
                    .moreLabelColor(Color.parseColor("#96f593"))
                    .lessLabelColor(Color.parseColor("#96f593"))
                    .labelUnderLine(true)
                    .expandAnimation(true)
                    .build()
                    .addReadMoreTo(myViewHolder.task, report.getComment());


            myViewHolder.daily_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet receives the report, employee and company ids under the keys
                    // reportId, empId and companyId.
                    final CommentsBottomSheetEmp taskCommentBottomSheetEmp = new CommentsBottomSheetEmp();
                    Bundle bundle = new Bundle();

                    bundle.putString("reportId", report.getId());
                    bundle.putString("empId", report.getEmpId());
                    bundle.putString("companyId", report.getCompanyId());
                    taskCommentBottomSheetEmp.setArguments(bundle);
                    taskCommentBottomSheetEmp.show(getSupportFragmentManager(),
                            taskCommentBottomSheetEmp.getTag());


                }
            });

            // The download icon appears only for rows with a non-empty attachment name.
            if (!report.getAttachment().isEmpty()) {
                myViewHolder.ivFileDownloadIcon.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.ivFileDownloadIcon.setVisibility(View.GONE);
            }
            myViewHolder.ivFileDownloadIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Connectivity is checked at tap time, before the attachment name is checked
                    // again.
                    if (InternetStatus.getInternetStatus(getApplicationContext()).getCheckInternet() == true) {
                        if (report.getAttachment().isEmpty()) {
                            TastyToast.makeText(getApplicationContext(), getString(R.string.attachment_empty), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                        } else {
                            // downloadPermission is passed the attachment name, this activity and
                            // the row's name view, with null as the last argument.
                            downloadPermission(report.getAttachment(), Daily_Report_emp_list.this, myViewHolder.name, null);
                        }

                    } else {
                        TastyToast.makeText(getApplicationContext(), getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                    }
                }
            });

            // The extension match is case-sensitive, so only lowercase png, jpg, gif, bmp and jpeg
            // names get a thumbnail; every other name, including an empty one, falls to the text
            // branch.
            if (report.getAttachment().endsWith(".png") || report.getAttachment().endsWith(".jpg") || report.getAttachment().endsWith(".gif") ||
                    report.getAttachment().endsWith(".bmp") || report.getAttachment().endsWith(".jpeg")) {

                Picasso.with(Daily_Report_emp_list.this)
                        .load("https://api.example/webapi/uploads/" + report.getAttachment())
                        .fit()
                        .placeholder(R.drawable.placeholder)
                        .into(myViewHolder.ivDownlaodPhotos);
                // The thumbnail and the file-name text are mutually exclusive in each row.
                myViewHolder.ivDownlaodPhotos.setVisibility(View.VISIBLE);
                myViewHolder.tvFiles.setVisibility(View.GONE);

            } else {

                myViewHolder.tvFiles.setVisibility(View.VISIBLE);
                myViewHolder.ivDownlaodPhotos.setVisibility(View.GONE);

                myViewHolder.tvFiles.setText(report.getAttachment());

            }
            // The listener is attached even when the thumbnail is hidden; tapping it opens the
            // same upload path in a dialog.
            myViewHolder.ivDownlaodPhotos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fullImageview(report.getAttachment());
                }
            });

            // Non-image attachments open through ACTION_VIEW on the uploads path plus the stored
            // name, so the system picks the viewer.
            myViewHolder.tvFiles.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.example/webapi/uploads/" + report.getAttachment()));
                    startActivity(intent);

                }
            });

            // Logs the full attachment address for each bound row.
            Log.e("attached_file", "https://api.example/webapi/uploads/" + report.getAttachment());

        }

        @Override
        public int getItemCount() {
            // Row count follows the response list; its size is read on every call.
            return mDATA.size();
        }


        /**
         * Looks up the row views once per holder; only some of them are used in onBindViewHolder.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name, task, time, date;
            CircleImageView circleImageView;
            CardView card;
            LinearLayout card_view, lin_com, lin_ending, daily_comments, date_ly;
            TextView time_com, date_com, comments, ass_date, sttus_name, in_prog_text;
            ImageView imagePendingTask, urgent, normal;
            LinearLayout llDownloadFile;
            ImageView ivFileDownloadIcon, ivDownlaodPhotos;
            TextView tvFiles;


            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                // This assigns the enclosing adapter's context field, replacing the application
                // context passed to the constructor with the row view's context.
                context = itemView.getContext();
                daily_comments = itemView.findViewById(R.id.daily_comments);
                date_ly = itemView.findViewById(R.id.date_ly);
                card = itemView.findViewById(R.id.card);
                lin_com = itemView.findViewById(R.id.lin_comp);
                lin_ending = itemView.findViewById(R.id.lin_ending);
                name = itemView.findViewById(R.id.name);
                task = itemView.findViewById(R.id.task);
                time = itemView.findViewById(R.id.timeee);
                date = itemView.findViewById(R.id.dateee);
                time_com = itemView.findViewById(R.id.time_com);
                date_com = itemView.findViewById(R.id.date_com);

                card_view = itemView.findViewById(R.id.card_view);
                ass_date = itemView.findViewById(R.id.ass_date);
                sttus_name = itemView.findViewById(R.id.sttus_name);
                in_prog_text = itemView.findViewById(R.id.in_prog_text);
                urgent = itemView.findViewById(R.id.urgent);
                normal = itemView.findViewById(R.id.normal);
                // The urgent and normal markers are hidden once when the holder is created, and
                // onBindViewHolder never shows them again.
                urgent.setVisibility(View.GONE);
                normal.setVisibility(View.GONE);
                comments = itemView.findViewById(R.id.comments);


                llDownloadFile = itemView.findViewById(R.id.ll_download);
                ivFileDownloadIcon = itemView.findViewById(R.id.file_download_icon);
                ivDownlaodPhotos = itemView.findViewById(R.id.timeshet_img2);
                tvFiles = itemView.findViewById(R.id.files);

            }
        }
    }


    /**
     * Shows the attachment with the given name in a dialog, loading it from the uploads path with
     * a placeholder while it downloads.
     */
    void fullImageview(String mDATA) {
        final Dialog featureDialog = new Dialog(Daily_Report_emp_list.this);
        // The title feature must be requested before setContentView, otherwise the window rejects
        // the request.
        featureDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View dialogView = getLayoutInflater().inflate(R.layout.activity_full_screen_download_image,null);
        featureDialog.setContentView(dialogView);
        ImageView v = featureDialog.findViewById(R.id.full_view_image);
        Picasso.with(Daily_Report_emp_list.this)
                .load("https://api.example/webapi/uploads/" + mDATA)
                .fit()
                .placeholder(R.drawable.placeholder)
                .into(v);
        featureDialog.show();

    }

}
