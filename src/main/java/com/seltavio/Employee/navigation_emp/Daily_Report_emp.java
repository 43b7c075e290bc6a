/*
 * Shows an employee's daily report screen inside the navigation drawer. On creation it formats the
 * current date and time, reads the employee and company ids saved at login, and asks the server
 * for the employee's report for that date. The reply fills the comment box and attachment preview,
 * and when the report is dated today it locks the form; otherwise the submit button stays
 * available. Submitting sends the comment, date, time and an optional file as a multipart Retrofit
 * request, and a success opens the report list. Attachments picked through onActivityResult are
 * held in selectedImagePath until submission.
 */
package com.seltavio.Employee.navigation_emp;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Employee.emp_bean.commonPackage.CommonResponse;
import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.R;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Members used here without being declared, such as mDrawer_tech, Myheadings, lin_switch,
 * getImageUri and getPath, come from the base page or BaseUrl_emp.
 */
public class Daily_Report_emp extends Navigation_base_page_emp implements BaseUrl_emp {

    TextView date;
    TextView comments;
    TextView already;
    EditText report_comment_edit;
    TextView save_report;
    TextView submite;
    /**
     * Keeps "na" in this class and is only written to the log in submitReportByEmp, never sent.
     */
    String strDate="na";

    int DAY;
    int MONTH;
    int YEAR;
    String key;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    String get_comment;


    
    String emp_idd;
    /**
     * Full timestamp in "yyyy-MM-dd hh:mm a" form; onCreate splits it on spaces into get_date and
     * get_time.
     */
    String get_date_time;
    /**
     * Set from get_date in onCreate; Get_work_report_by_emp compares it with the server's report
     * date to decide whether the form is locked.
     */
    String todayDate;
    String todayText;
    /**
     * Response buffer filled by Submit_report_by_emp; result2 plays the same role for
     * Get_work_report_by_emp, whose onPostExecute reads that field rather than its own parameter.
     */
    String result;
    String result2;
    /**
     * Shared by both AsyncTasks: each onPreExecute creates and shows a new dialog here, and each
     * onPostExecute dismisses whatever this field holds at that moment.
     */
    ProgressDialog pd;
    public static final String TAG="Daily_Report_emp";
    Dialog dialog2;
    ImageView edit_report;
    /**
     * Clock part with its AM/PM marker, for example "09:05 PM", sent as the report time.
     */
    String get_time;
    /**
     * Date part in yyyy-MM-dd form, used as the report date in both submit paths and as the lookup
     * date for the existing report.
     */
    String get_date;
    String company_id;
    String get_comment_rep;
    LinearLayout linear_layout;
    TextView viewReports;
    private ImageView ivAttachmentIcon;
    private TextView tvAttachFile;
    private ImageView ivAttachedImage;

    /**
     * Filled with the report id from Get_work_report_by_emp's response.
     */
    String reportIdd = "";
    /**
     * Local path of the file to upload; an empty string means no attachment, which
     * submitReportByEmp turns into an empty "file" part.
     */
    String selectedImagePath = "";
    /**
     * Server file name of the existing attachment, appended to the uploads URL when it is shown as
     * an image.
     */
    String attachedString = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inserted at index 0 of the inherited drawer container, so this screen's
        // content sits inside the drawer page instead of replacing it through setContentView.
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_daily__report_emp, null, false);
        mDrawer_tech.addView(contentView, 0);
        Myheadings.setText("Daily Report");
        reminder_lin.setVisibility(View.VISIBLE);

        date = (TextView) findViewById(R.id.date);
        // ORs in the underline flag so the view's existing paint flags are kept.
        date.setPaintFlags(date.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        report_comment_edit = (EditText) findViewById(R.id.report_comment_edit);
        edit_report = (ImageView) findViewById(R.id.edit_report);
        save_report = (Button) findViewById(R.id.save_report);
        submite = (TextView) findViewById(R.id.submite);
        linear_layout = (LinearLayout) findViewById(R.id.linear_layout);
        already = (TextView) findViewById(R.id.already);
        viewReports = (TextView) findViewById(R.id.daily_report);
        ivAttachmentIcon = (ImageView) findViewById(R.id.attachment_img);
        tvAttachFile = (TextView) findViewById(R.id.attach_file);
        ivAttachedImage = (ImageView) findViewById(R.id.iv_attached);

        Date c = new Date();
        // sdf produces the three-token string split below, while sdf1 produces the readable
        // weekday-first text shown in the date label.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        SimpleDateFormat sdf1 = new SimpleDateFormat("E, d MMM, yyyy");
        @SuppressLint("SimpleDateFormat") SimpleDateFormat getdate_time = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
        String formattedDate = sdf1.format(c);
        date.setText(formattedDate);
        get_date_time = sdf.format(c);
        todayText=sdf1.format(c);
        Log.e("DATEEE STOREDDD", "onCreate: " + todayDate);
        try {
            // Splitting "yyyy-MM-dd hh:mm a" on spaces gives three tokens, for example the date,
            // "09:05" and "PM"; the date becomes get_date and todayDate, and the last two are
            // rejoined as "09:05 PM" for get_time. An exception here is swallowed and leaves those
            // fields null.
            String[] split = get_date_time.split(" ");
            get_date = split[0];
            get_time = split[1] + " " + split[2];
            todayDate = get_date;
            Log.e("DATEEE STOREDDD", "onCreate: " + get_date);
        } catch (Exception e) {

        }

        SharedPreferences preferences_id;
        // Ids saved at login; a missing key gives an empty string rather than null.
        preferences_id = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        emp_idd = preferences_id.getString("emp_id", "");
        company_id = preferences_id.getString("company_id", "");
        Log.d(TAG, "onCreate: company" + company_id);
        // Started only after get_date and emp_idd are set, because the task reads both fields in
        // doInBackground.
        new Get_work_report_by_emp().execute();

        report_comment_edit.setText(get_comment_rep);
        // The edit icon and save button start hidden; the click listeners below are what reveal
        // the edit icon.
        edit_report.setVisibility(View.GONE);
        save_report.setVisibility(View.GONE);

        // Hides the inherited switch row on this screen when the base page left it visible.
        if (lin_switch.getVisibility()==View.VISIBLE)
        {
            lin_switch.setVisibility(View.GONE);
        }



        // Save only validates locally and sends nothing. Because the inner condition repeats the
        // empty check, an empty comment always shows the second snackbar right after the first,
        // and any outcome reveals the edit icon.
        save_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                get_comment = report_comment_edit.getText().toString();

                if (get_comment.equals("")) {
                    Snackbar.make(linear_layout, "Please fill data", Snackbar.LENGTH_LONG).show();
                    edit_report.setVisibility(View.VISIBLE);
                    if (get_comment.equals("") || get_comment_rep.equals(get_comment)) {
                        Snackbar.make(linear_layout, "Please fill different data", Snackbar.LENGTH_LONG).show();
                        edit_report.setVisibility(View.VISIBLE);
                    }

                } else {
                    edit_report.setVisibility(View.VISIBLE);
                }


            }
        });
        // Opens the report history as a fragment dialog, passing the employee id under the "empId"
        // argument.
        viewReports.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewReportEmp viewReportEmp = new ViewReportEmp();
                Bundle args = new Bundle();
                args.putString("empId", emp_idd);
                viewReportEmp.setArguments(args);
                viewReportEmp.show(getSupportFragmentManager(),viewReportEmp.getTag());
            }
        });



        // An empty comment is rejected locally; anything else goes through submitReportByEmp, the
        // Retrofit multipart path.
        submite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                get_comment = report_comment_edit.getText().toString();


                if (get_comment.equals("")) {
                    Snackbar.make(linear_layout, "Please fill all the data", Snackbar.LENGTH_LONG).show();
                    edit_report.setVisibility(View.VISIBLE);
                } else {
                    submitReportByEmp();
                }
            }
        });

        ivAttachmentIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Attachment picking starts in the inherited permission helper, which receives
                // this activity as its context.
                requestAttachedFileStoragePermission(Daily_Report_emp.this);
            }
        });


    }

    /**
     * Builds a form-urlencoded body from the JSON object, URL-encoding each key and value as UTF-8
     * and joining pairs with "&" in the order the keys iterator returns them. For example
     * {"emp_id":"7","comment":"a b"} becomes "emp_id=7&comment=a+b". An empty object gives an
     * empty string.
     */
    @Override
    public String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Iterator<String> itr = params.keys(); itr.hasNext(); ) {
            String key = itr.next();
            Object value = params.get(key);
            // The flag keeps a separator from being placed before the first pair.
            if (first)
                first = false;

            else
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(value.toString(), "UTF-8"));
        }
        return result.toString();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Shows a success dialog that cannot be closed by back or by outside taps. Its only exit is
     * the close button, which opens the report list and finishes this screen. Submit_report_by_emp
     * calls it on status "1".
     */
    void AlertDialog2() {
        dialog2 = new Dialog(this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.success_confirmation_dialog);
        dialog2.setCancelable(false);
        dialog2.setCanceledOnTouchOutside(false);
        Button close = (Button) dialog2.findViewById(R.id.close);
        TextView text_title = (TextView) dialog2.findViewById(R.id.title);
        text_title.setText("submitted your daily report");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
                Intent intent = new Intent(Daily_Report_emp.this, Daily_Report_emp_list.class);
                startActivity(intent);
                finish();
            }
        });
        dialog2.show();
    }

    /**
     * Only RESULT_OK results are handled. Request 1002 treats the returned URI as an image: it is
     * decoded into a bitmap for the preview, passed to getImageUri, and the resulting URI is
     * resolved with getPath, so the upload uses a local path. Request 1004 reads a path from the
     * "result_file_path" extra and shows the file name instead of a preview.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                tvAttachFile.setVisibility(View.GONE);
                ivAttachedImage.setVisibility(View.VISIBLE);
                try {
                    Uri imageUri = data.getData();
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);
                    ivAttachedImage.setImageBitmap(bitmap);
                    Uri tempUri = getImageUri(this, bitmap);
                    selectedImagePath = getPath(this, tempUri);

                } catch (Exception e) {
                    // On any failure the attachment is cleared, so a later submit sends the empty
                    // part.
                    Log.e("img err = ", e.toString());
                    selectedImagePath = "";
                    ivAttachedImage.setVisibility(View.GONE);
                    TastyToast.makeText(Daily_Report_emp.this,"Unable to attach image",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                }
            }else if(requestCode == 1004){
                String filePath = data.getStringExtra("result_file_path");
                File file = new File(filePath);
                tvAttachFile.setVisibility(View.VISIBLE);
                ivAttachedImage.setVisibility(View.GONE);
                // Only a non-null path replaces the current attachment; the label is made visible
                // either way.
                if (filePath != null) {
                    tvAttachFile.setText(file.getName());
                    selectedImagePath = filePath;
                }
            }
        }
    }

    /**
     * Sends the report as a multipart POST through DailyInterface. A new Retrofit instance with a
     * Gson converter is built on every call.
     */
    @SuppressLint("CheckResult")
    private void submitReportByEmp() {

        Gson gson = new GsonBuilder().create();
        String url = "https://api.example/webapi/EmproWebServices/";
        Retrofit restAdapter = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        DailyInterface dailyInterface = restAdapter.create(DailyInterface.class);

        File finalFile = new File(selectedImagePath);

        MultipartBody.Part requestOrderImageArr =
                null;

        // An empty path sends an empty part named "file", and a real file is sent as a part named
        // "image" under its own file name, so the server receives a different field name in each
        // case.
        if (selectedImagePath.equals("") || selectedImagePath == null) {
            requestOrderImageArr = MultipartBody.Part.createFormData("file", "", RequestBody.create(MultipartBody.FORM, "")); // empty attachment
        } else {
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("multipart/form-data"), finalFile);
            requestOrderImageArr =
                    MultipartBody.Part.createFormData("image", finalFile.getName(), requestFile);
        }


        Log.e("Reuqest_params======","Assign_Task");
        Log.e("emp_idd==",""+emp_idd);
        Log.e("company_id==",""+company_id);
        Log.e("get_comment==",""+get_comment);
        Log.e("get_date==",""+get_date);
        Log.e("strDate==",""+strDate);
        Log.e("get_time==",""+get_time);

        Log.e("get_time==",""+get_time);
        Log.e("selectedImagePath=",""+selectedImagePath);

        // Text values go as text/plain parts in this argument order: employee id, company id,
        // comment, date, time, then the file part. enqueue returns at once, and the callbacks run
        // later on the main thread.
        dailyInterface.submitReportByEmp(RequestBody.create(MediaType.parse("text/plain"), emp_idd),
                RequestBody.create(MediaType.parse("text/plain"), company_id),
                RequestBody.create(MediaType.parse("text/plain"), get_comment),
                RequestBody.create(MediaType.parse("text/plain"), get_date),
                RequestBody.create(MediaType.parse("text/plain"),get_time), requestOrderImageArr).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, final Response<CommonResponse> response) {

                try {

                    // A non-2xx reply shows a generic server error. A 2xx reply with a null body
                    // throws NullPointerException, which is caught and only printed.
                    if(response.isSuccessful()){
                        String status = response.body().getStatus();
                        String msg = response.body().getMessage();

                        // Status "1" means success. The list screen starts with CLEAR_TOP and
                        // CLEAR_TASK so the back stack begins fresh, this activity finishes, and
                        // the server's message is toasted; any other status toasts the message as
                        // an error.
                        if (status.equals("1")) {
                            Intent intent = new Intent(Daily_Report_emp.this, Daily_Report_emp_list.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                            TastyToast.makeText(Daily_Report_emp.this,msg,TastyToast.LENGTH_LONG,TastyToast.SUCCESS).show();
                            Log.e("submit_daily_report_res", "" + new Gson().toJson(response.body()));
                        } else {
                            TastyToast.makeText(Daily_Report_emp.this,"" + msg,TastyToast.LENGTH_LONG,TastyToast.ERROR).show();
                        }
                    }else {
                        TastyToast.makeText(Daily_Report_emp.this,"Server Error!",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                // Retrofit calls this for transport failures such as no connection or timeouts,
                // and also when the body cannot be converted.
                TastyToast.makeText(Daily_Report_emp.this,"Network Error!",TastyToast.LENGTH_SHORT,TastyToast.ERROR).show();
            }
        });

    }


    /**
     * Form-encoded submission that posts emp_id, company_id, comment, date and time with no
     * attachment. On status "1" it shows the success dialog and records the submission in
     * preferences.
     */
    class Submit_report_by_emp extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Daily_Report_emp.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // result is reset first because lines are appended to it; a non-200 reply or an
            // exception leaves it empty.
            result = "";
            try {

                URL url = new URL("https://api.example/webapi/EmproWebServices/submit_report_by_emp");
                JSONObject postDataParams = new JSONObject();

                postDataParams.put("emp_id", emp_idd);
                postDataParams.put("company_id",company_id);
                postDataParams.put("comment",get_comment);
                postDataParams.put("date", get_date);
                postDataParams.put("time", get_time);


                Log.e("Check Date And Time", "doInBackground: "+get_date+get_time );
                Log.e(TAG, "Daily Report now " + postDataParams);
                Log.d(TAG, "doInBackground: company_id id" + emp_idd + "==="+company_id+"===="+get_comment+"===="+get_date+"===="+get_time);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Both timeouts are 15 seconds; when one expires the exception is logged and the
                // empty result is returned.
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                // The body is written and the stream closed before getResponseCode, which sends
                // the request and waits for the reply.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));

                    String line;
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                } else {
                    result = "";
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return result;

        }

        @Override
        protected void onPostExecute(String result) {
            // The shared dialog is dismissed before parsing, so it closes even when parsing fails.
            pd.dismiss();
            super.onPostExecute(result);

            Log.e("Submit_report_by_emp", result);



            try {
                // An empty or non-JSON result throws here and is swallowed by the catch below, so
                // a failed request shows nothing to the user.
                JSONObject jsonObj = new JSONObject(result);
                String status = jsonObj.getString("status");
                String message = jsonObj.getString("message");

                if (status.equals("1")) {

                    AlertDialog2();

                    // Writes the submitted date and time to the "daily_report_time_date" file,
                    // once combined and once under two separate keys, plus todayDate. commit()
                    // writes synchronously.
                    SharedPreferences preferences = getSharedPreferences("daily_report_time_date", MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("daily_report_time_date", get_date + " " + get_time);
                    editor.putString("daily_report_time_date1",  get_date );
                    editor.putString("daily_report_time_date2",  get_time );
                    editor.putString("ddddddddd",  todayDate );
                    editor.commit();

                    Log.d(TAG, " Report onPostExecute: "+todayDate);
                    Log.d(TAG, "onPostExecute: ");




                } else if (message.equals("Today Report  Already Submit.")) {
                    // already submitted today: nothing to show
                } else {
                    // Reached for every message except the exact "Today Report  Already Submit."
                    // text, including its double space, which gets the silent branch above.
                    Snackbar.make(linear_layout, "" + message, Snackbar.LENGTH_LONG).show();
                }

            } catch (Exception e) {

            }

        }
    }


    /**
     * Fetches the employee's report for get_date and uses it to fill the form and possibly lock
     * it.
     */
    class Get_work_report_by_emp extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(Daily_Report_emp.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected String doInBackground(String... arg0) {

            // result2 is reset because lines are appended to it, and the connection is closed in
            // finally whether or not the request succeeded.
            result2 = "";
            HttpURLConnection conn = null;
            try {

                URL url = new URL("https://api.example/webapi/EmproWebServices/get_work_report_by_emp");
                JSONObject postDataParams = new JSONObject();

                postDataParams.put("emp_id", emp_idd);
                postDataParams.put("date",get_date);

                Log.e("params",""+postDataParams);

                conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
                writer.write(getPostDataString(postDataParams));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();

                // Only HTTP 200 is read; any other code leaves result2 empty, which makes
                // onPostExecute take its failure path.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(
                                    conn.getInputStream()));

                    String line;
                    while ((line = in.readLine()) != null) {
                        result2 += line;
                    }
                    in.close();
                } else {
                    result2 = "";
                }

            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return result2;

        }

        @SuppressLint("LongLogTag")
        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            super.onPostExecute(result);

            // Reads the field result2 rather than the parameter; both hold the same string
            // returned by doInBackground.
            Log.e("get_work_report_idddd=", "" + result2);

            try {
                JSONObject jsonObj = new JSONObject(result2);
                String status = jsonObj.getString("status");
                String message = jsonObj.getString("message");

                // Status "1" means a report exists. Its data object must supply comment, id, date
                // in yyyy-MM-dd form, time and attachment, and a missing key throws into the outer
                // catch.
                if (status.equals("1")) {

                    JSONObject array = jsonObj.getJSONObject("data");

                    String comment = array.getString("comment");
                    String id = array.getString("id");
                    String date = array.getString("date");
                    String time = array.getString("time");
                    attachedString = array.getString("attachment");
                    reportIdd = id;

                    Log.e(TAG, "DATE FORMATTT" + id+"TIMEE"+time);

                    // Reformats the server date into the same "E, d MMM, yyyy" pattern the label
                    // used in onCreate. A date that fails to parse skips the attachment and lock
                    // steps below, and the comment text is kept.
                    SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat fmtOut = new SimpleDateFormat("E, d MMM, yyyy");
                    try {
                        report_comment_edit.setText(comment);
                        Log.d(TAG, "Comment onPostExecute: "+comment);
                        Date date1 = fmt.parse(date);
                        String pretyaMDate = fmtOut.format(date1);
                        Daily_Report_emp.this.date.setText(pretyaMDate);
                        // Image detection uses only a case-sensitive suffix check. Any other name,
                        // including an empty one or an upper-case extension, is shown as plain
                        // text in the file label.
                        if (attachedString.endsWith(".png")
                                || attachedString.endsWith(".jpg")
                                || attachedString.endsWith(".gif")
                                || attachedString.endsWith(".bmp")
                                || attachedString.endsWith(".jpeg")) {
                            ivAttachedImage.setVisibility(View.VISIBLE);
                            // fit() scales the image to the view's size, and the placeholder shows
                            // while loading. Tapping the preview opens fullImageview with the same
                            // file name.
                            Picasso.with(Daily_Report_emp.this).load("https://api.example/webapi/uploads/" + attachedString).fit().placeholder(R.drawable.placeholder).into(ivAttachedImage);
                            ivAttachedImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    fullImageview(attachedString);
                                }
                            });
                         }else{
                            tvAttachFile.setVisibility(View.VISIBLE);
                            ivAttachedImage.setVisibility(View.GONE);
                            tvAttachFile.setText(attachedString);
                        }
                        // The stored submission date is read with "0" as its default but is only
                        // logged; the lock decision uses todayDate.
                        SharedPreferences preferences = getSharedPreferences("daily_report_time_date", MODE_PRIVATE);

                        String daily_report = preferences.getString("daily_report_time_date1", "0");

                        Log.e("Daily Comments", "" + daily_report);

                        // a report dated today locks the form
                        if(todayDate.equals(date)){
                            submite.setVisibility(View.GONE);
                            already.setVisibility(View.VISIBLE);
                            // Clearing focusable, clickable and focusable-in-touch-mode together
                            // keeps the comment box from taking taps or keyboard focus.
                            report_comment_edit.setFocusable(false);
                            report_comment_edit.setClickable(false);
                            report_comment_edit.setFocusableInTouchMode(false);
                            already.setText("You have already submitted your daily report on \n " + pretyaMDate +" "+time);
                        }


                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                } else {
                    // No report for this date, so submit is shown and the employee can send one.
                    submite.setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                // Any failure here, including an empty result2 after a failed request, leaves
                // submit visible and shows that the report could not be loaded.
                submite.setVisibility(View.VISIBLE);
                Snackbar.make(linear_layout, "Unable to load today's report", Snackbar.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Shows an uploaded file at full size in a plain dialog, loading it by appending the name to
     * the uploads URL.
     */
    void fullImageview(String fileName){
        final Dialog fullImage = new Dialog(this);
        // requestFeature has to be called before setContentView, otherwise the window throws an
        // exception.
        fullImage.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = getLayoutInflater();
        View view= inflater.inflate(R.layout.activity_full_screen_download_image, null);
        fullImage.setContentView(view);
        ImageView fullImageView = fullImage.findViewById(R.id.full_view_image);
        Picasso.with(this).load("https://api.example/webapi/uploads/"+ fileName).fit().placeholder(R.drawable.placeholder).into(fullImageView);
        fullImage.show();
    }




}
