/*
 * Shows one task to a boss user and lets them comment on it, edit it or delete it through a remote
 * web service. onCreate reads login, company and task values from three SharedPreferences files,
 * fills the detail views, shows the attachment as an image or a tappable path, and starts loading
 * the comments. Each network action is an AsyncTask that posts URL-encoded form fields built by
 * getPostDataString, and its onPostExecute parses a JSON reply in which a "status" of "1" means
 * success. The comment list, its adapter and the task fields are activity state that these tasks
 * read and update, and a demoStatus of "1" replaces commenting, editing and deleting with an
 * explanatory dialog.
 */
package com.seltavio.Boss.home;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.sdsmdg.tastytoast.TastyToast;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.bean.Comment_task_model;
import com.seltavio.Employee.emp_bean.Spin_Priority_model;
import com.seltavio.R;
import com.seltavio.common.Comment_Adapter;
import com.seltavio.inter_face.BaseUrl;
import com.seltavio.util.AllPermission;
import com.seltavio.utils.InternetStatus;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Extends AllPermission, which supplies the downloadPermission call used by the download icon. The
 * activity is also the click listener for edit_date, edit_time and send, which are dispatched in
 * onClick below.
 */
public class Task_Detail_boss extends AllPermission implements BaseUrl,View.OnClickListener{
    public static final String TAG=Task_Detail_boss.class.getSimpleName();
    Button send,send_comment;
    ImageView edit,delete,normal,urgent;
    TextView text,text_name,text_date,text_time,assign_text_date,text_priority,
            completed_text_time,task_path,tvTaskPath,task_pdf,text_date_completed,tvViewFile;
    TextView tvAttachmentFile;
    EditText task_text,edit_task,edit_date,edit_time,comment_edit;
    Switch switch_prog;
    RadioGroup radioPriority;
    RadioButton radioNormal,radioUrjent;
    LinearLayout detail_lin,edit_lin,comm_lin,linear_layout;
    ProgressDialog pd;
    /**
     * Read from preferences with a default of "com", but onCreate sets it to "boss" before it is
     * tested, so the if_two row ends up hidden.
     */
    String key;
    ListView comment_list;
    Spinner spin_priority;
    LinearLayout if_com,if_one,if_two;
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Hold the values last chosen in the date and time pickers. MONTH is zero-based, as Calendar
     * and DatePicker supply it.
     */
    int DAY,YEAR ,MONTH,HORE,MIN;
    Dialog dialog,dialog2;
    /**
     * Backing list for Priority_Adapter. Each entry supplies a display name and an image resource.
     */
    ArrayList<Spin_Priority_model> list_proi=new ArrayList<>();
    Priority_Adapter adapter2;
    SharedPreferences sharedPreferences;
    /**
     * demoStatus starts as "" so that the equals("1") checks in the click listeners never meet
     * null. timev holds the task time: it is read from preferences, replaced by the time picker
     * and sent as "time" when the task is edited.
     */
    String get_emp_id,get_task_id,get_priority,get_task,get_date,timev,demoStatus="",
            company_id,customer_id,
            get_task_status,emp_name,get_time;
    /**
     * strDate holds the task date as yyyy-MM-dd and is sent as "date" on edit. onCreate sets it
     * from the stored date, and the date picker replaces it.
     */
    String get_edit_task,strDate;
    Time timeValue;

    Comment_Adapter adapter;
    /**
     * Shared between Comment_Adapter and Get_commnet_list_by_task. The task clears and refills
     * this list, so the adapter must be notified after each change.
     */
    ArrayList<Comment_task_model> list=new ArrayList<>();

    String get_Comment,get_date_comm,owner_name_from_login;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Copies of the ids that the comment requests send. comment_type "b" marks comments written
     * from this screen and is also handed to Comment_Adapter.
     */
    String emp_idd,task_idd,giver_id,comment_type;
    ImageView ivPhotos,ivDownload;
    StringBuffer titleValue;
    /**
     * Attachment file name, relative to the uploads folder of the web service. It is "" when the
     * task has none, which the download button checks before it does anything.
     */
    String taskImage="";
    PDFView pdfView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The action bar shows a custom layout. Its title text view is looked up below as
        // R.id.text and set to "Task Details".
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.customac);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_task__detail_boss_new);
        text=(TextView)findViewById(R.id.text);
        text.setText("Task Details");
        text.setVisibility(View.VISIBLE);
        edit=(ImageView)findViewById(R.id.edit);
        delete=(ImageView)findViewById(R.id.delete);
        LinearLayout edit_delete=(LinearLayout)findViewById(R.id.edit_delete);
        comment_list=(ListView)findViewById(R.id.comment_list);
        comment_edit=(EditText)findViewById(R.id.comment_edit);
        TextView completed_hide=(TextView)findViewById(R.id.completed_hide);
        completed_hide.setVisibility(View.GONE);
        send_comment=(Button)findViewById(R.id.send_comment);
        mSwipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_layout);
        pdfView = (PDFView) findViewById(R.id.pdfView);

        detail_lin=(LinearLayout)findViewById(R.id.detail_lin);
        edit_lin=(LinearLayout)findViewById(R.id.edit_lin);
        comm_lin=(LinearLayout)findViewById(R.id.comm_lin);

        linear_layout=(LinearLayout)findViewById(R.id.linear_layout);

        spin_priority=(Spinner)findViewById(R.id.spin_priority);
        text_name=(TextView)findViewById(R.id.text_name);
        text_date=(TextView)findViewById(R.id.text_date);
        task_pdf=(TextView)findViewById(R.id.task_pdf);

        text_date_completed=(TextView)findViewById(R.id.text_date_completed);
        text_date_completed.setVisibility(View.GONE);

        text_time=(TextView)findViewById(R.id.text_time);
        switch_prog=(Switch)findViewById(R.id.switch_prog);
        text_priority=(TextView)findViewById(R.id.text_priority);
        task_text=(EditText)findViewById(R.id.task_text);
        edit_task=(EditText)findViewById(R.id.edit_task);
        edit_date=(EditText)findViewById(R.id.edit_date);
        edit_time=(EditText)findViewById(R.id.edit_time);
        urgent=(ImageView)findViewById(R.id.urgent);
        normal=(ImageView)findViewById(R.id.normal);

        comment_edit=(EditText)findViewById(R.id.comment_edit);
        send=(Button)findViewById(R.id.send) ;
        assign_text_date=(TextView)findViewById(R.id.assign_text_date);
        completed_text_time=(TextView)findViewById(R.id.completed_text_time);

        if_com=(LinearLayout)findViewById(R.id.if_com);
        if_one=(LinearLayout)findViewById(R.id.if_one);
        if_two=(LinearLayout)findViewById(R.id.if_two);

        radioPriority=(RadioGroup)findViewById(R.id.priority_choosee);
        radioNormal=(RadioButton) findViewById(R.id.normal_id);
        radioUrjent=(RadioButton)findViewById(R.id.urjent_id) ;

        ivDownload=(ImageView)findViewById(R.id.download_file);
        ivPhotos=(ImageView)findViewById(R.id.task_image);

        tvViewFile=(TextView)findViewById(R.id.view_file);
        tvTaskPath=(TextView)findViewById(R.id.task_path);

        edit_delete.setVisibility(View.VISIBLE);
        // The edit icon starts hidden. Its listener swaps the read-only detail_lin for the
        // edit_lin form and hides both header icons.
        edit.setVisibility(View.GONE);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                text.setText("Edit task");
                edit.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                edit_lin.setVisibility(View.VISIBLE);
                detail_lin.setVisibility(View.GONE);
            }
        });

        edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Demo accounts get an explanation dialog instead of the delete confirmation.
                if(demoStatus.equals("1")){
                    AlertDialogDemoLogin("You cannot access to delete this task.");
                }
                else {
                    AlertDialog2();
                }
            }
        });

        titleValue = new StringBuffer("Task Details");
        text.setText(titleValue);

        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // customer_id is sent as the acting user on edit and delete and doubles as the comment
        // giver id. owner_name_from_login is shown briefly before being replaced by the employee
        // name.
        SharedPreferences loginPreferences=getSharedPreferences("Login", Context.MODE_PRIVATE);
        customer_id=loginPreferences.getString("customer_id","");
        owner_name_from_login=loginPreferences.getString("name_of_owner","");
        demoStatus=loginPreferences.getString("demoStatus",  "");

        sharedPreferences=getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE);
        company_id=sharedPreferences.getString("company_id","");
        Log.d(TAG, "onCreateView: company IDDDD"+company_id+"====="+company_id);

        // Task values come from the "Task_list_data" preferences rather than Intent extras. Each
        // missing key yields "", except "key", which defaults to "com".
        SharedPreferences taskPreferences=getSharedPreferences("Task_list_data",Context.MODE_PRIVATE);
        get_emp_id=taskPreferences.getString("emp_id","");
        get_date=taskPreferences.getString("task_date","");
        get_priority=taskPreferences.getString("priority","");
        get_task=taskPreferences.getString("task","");
        taskImage=taskPreferences.getString("task_attachment","");

        Log.e("image eeee",""+taskImage);

        get_task_id=taskPreferences.getString("task_id", "");
        timev=taskPreferences.getString("task_time","");
        emp_name=taskPreferences.getString("emp_name","");
        Log.d(TAG, "onCreate: Emp Name :"+emp_name);
        key=taskPreferences.getString("key","com");
        String admin_name_assign=taskPreferences.getString("assign_date", "");
        String comm_complete_date=taskPreferences.getString("completed_date", "");
        get_task_status=taskPreferences.getString("task_status", "");

        // The assign date must match yyyy-MM-dd HH:mm:ss. On a mismatch parseDateToddMMyyyy logs
        // the error and returns null.
        assign_text_date.setText(parseDateToddMMyyyy(admin_name_assign));
        Log.d(TAG, "onCreate: dddd"+get_date+timev);


        text_date_completed.setText(comm_complete_date);
        // Forcing "boss" here means the later check against "com" is always true for this screen.
        key="boss";

        task_idd=get_task_id;
        emp_idd=get_emp_id;
        // The logged-in customer is recorded as the giver of every comment posted from this
        // screen.
        giver_id=customer_id;
        comment_type="b";


        ivPhotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fullImageview(taskImage);
            }
        });

        // The first load starts before the adapter is created below. This works because
        // onPostExecute runs on the main thread only after onCreate has returned, by which time
        // the adapter exists.
        new Get_commnet_list_by_task().execute();
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // The spinner is turned off at once. Get_commnet_list_by_task also turns
                        // it off when a reply parses.
                        mSwipeRefreshLayout.setRefreshing(false);
                        new Get_commnet_list_by_task().execute();
                    }
                }
        );
        adapter=new Comment_Adapter(Task_Detail_boss.this,list,this.comment_type);
        comment_list.setAdapter(adapter);



        // Only the exact status "pending" leaves the switch off. Any other value, including a
        // missing one read as "", shows it on.
        if(get_task_status.equals("pending")){
            switch_prog.setChecked(false);
        }else {
            switch_prog.setChecked(true);
        }

        if(!key.equals("com")){
            if_two.setVisibility(View.GONE);
        }
        try {
            // Converts the stored display date, such as a weekday, day, short month and year like
            // "Mon,5 Mar, 2021", into yyyy-MM-dd for later requests. If parsing fails, strDate
            // keeps the raw stored text. Month and day names follow the default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("E,d MMM, yyyy");
            Date date = sdf.parse(get_date);
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            strDate = dateFormat.format(date) ;
        }
        catch (Exception e)
        {
            strDate = get_date;
            Log.e("err",e+"...");
        }
        text_name.setText(owner_name_from_login);

        // parseDateTodmy expects yyyy-MM-dd and returns dd-MMM-yyyy, or null when strDate is not
        // in that form.
        text_date.setText(parseDateTodmy(strDate)+" "+timev);
        text_time.setText(timev);
        text_priority.setText(get_priority);

        Log.e("get_priority",""+get_priority);
        try
        {
            // Only the exact text "Urgent" shows the urgent icon. Any other priority, including
            // "", shows the normal icon.
            if(get_priority.equals("Urgent"))
            {
                urgent.setVisibility(View.VISIBLE);
                normal.setVisibility(View.GONE);
            }
            else {
                urgent.setVisibility(View.GONE);
                normal.setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e){
            Log.e("Exc",""+e);
        }

        Log.d(TAG, "onCreate: Emp Name"+emp_name);
        // Replaces the owner name set above, so the name row ends up showing the employee the task
        // belongs to.
        text_name.setText(emp_name);
        task_text.setText(get_task);
        edit_task.setText(get_task);
        // Drop the trailing 9 characters of the stored task date
        String date=get_date;
        // If the date has fewer than 9 characters, including an empty one, index is negative.
        // substring then throws StringIndexOutOfBoundsException, which is caught, and edit_date is
        // left unchanged.
        int index = date.length() - 9;
        try {
            String Date = date.substring(0, index);

            Log.d(TAG, "onCreate date : "+Date);
            edit_date.setText(Date);
        } catch (StringIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        edit_time.setText(timev);


        // send, edit_date and edit_time are handled by this activity's onClick.
        send.setOnClickListener(this);

        edit_date.setOnClickListener(this);
        edit_time.setOnClickListener(this);
        send_comment.setOnClickListener(this);

        // This listener replaces the activity listener set on send_comment just above, so onClick
        // never sees that button.
        send_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(demoStatus.equals("1")){
                    AlertDialogDemoLogin("You cannot access to type a comment.");
                }
                else {
                    get_Comment = comment_edit.getText().toString();
                    if (get_Comment.isEmpty()) {
                        Toast.makeText(Task_Detail_boss.this, "Enter Comment First", Toast.LENGTH_SHORT).show();
                    } else {
                        // The input is cleared before sending, and Send_Comment puts the text back
                        // if its reply cannot be parsed. The reload started next runs
                        // independently of the send, so it can finish before the new comment is
                        // stored. Send_Comment reloads again after a successful reply.
                        comment_edit.setText("");
                        new Send_Comment().execute();
                        new Get_commnet_list_by_task().execute();
                    }
                }
            }
        });

        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A download is attempted only when InternetStatus reports a connection and an
                // attachment name exists. Otherwise a matching info toast is shown.
                if(InternetStatus.getInternetStatus(getApplicationContext()).getCheckInternet()){

                    if(taskImage.isEmpty()){
                        TastyToast.makeText(getApplicationContext(),getString(R.string.attachment_empty), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                    }
                    else { downloadPermission(taskImage, Task_Detail_boss.this, task_pdf, pdfView);
                    }
                }else {
                    TastyToast.makeText(getApplicationContext(),getString(R.string.internet_lost), TastyToast.LENGTH_SHORT, TastyToast.INFO).show();
                }
            }
        });

        // The extension test is case-sensitive, so a name ending in ".JPG" takes the path branch
        // instead of the image branch.
        if(taskImage.endsWith(".png") || taskImage.endsWith(".jpg") || taskImage.endsWith(".gif") ||taskImage.endsWith(".bmp") ||
                taskImage.endsWith(".jpeg")){

            ivPhotos.setVisibility(View.VISIBLE);
            // fit() scales the image to the ImageView bounds, and the placeholder shows until
            // loading finishes. Tapping the image opens fullImageview.
            Picasso.with(this).load("https://seltavio.example/webapi/uploads/"+taskImage).fit().placeholder(R.drawable.placeholder).into(ivPhotos);
        } else {


             // Non-image attachments, and an empty name, show the file name as tappable text
             // instead of a thumbnail.
             tvTaskPath.setVisibility(View.VISIBLE);
             ivPhotos.setVisibility(View.GONE);
             tvTaskPath.setText(taskImage);

        }

        tvTaskPath.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              // Opens the uploads URL in whichever installed app handles ACTION_VIEW for web
              // links.
              Intent intent = new Intent(android.content.Intent.ACTION_VIEW,      //open browser
                      Uri.parse("https://seltavio.example/webapi/uploads/"+taskImage));
                Task_Detail_boss.this.startActivity(intent);
            }
        });

    }

    /**
     * Shows the named upload in a dialog using the full-screen image layout, and a tap outside
     * closes it. requestFeature must come before setContentView, because Android rejects window
     * features requested after content has been added.
     */
    void fullImageview(String imageName){
        Log.d(TAG, "fullImageview: dddd"+imageName);
        Dialog dialog = new Dialog(Task_Detail_boss.this,R.style.CustomDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(getLayoutInflater().inflate(R.layout.activity_full_screen_image, null));
        dialog.setCanceledOnTouchOutside(true);
        ImageView image_view = (ImageView) dialog.findViewById(R.id.image_view);

        Picasso.with(getApplicationContext()).load("https://seltavio.example/webapi/uploads/"+imageName)
                .placeholder(R.drawable.placeholder)
                .into(image_view);
        dialog.show();
    }

    /**
     * Reuses the logout popup layout to show a message. It hides the log-out button and the
     * divider, shows the short text line and relabels the "no" button as "Ok", which only
     * dismisses. The dialog is kept in the dialog field so that listener can reach it.
     */
    private void AlertDialogDemoLogin(String message){

        dialog = new Dialog(Task_Detail_boss.this,R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);

        Button no = (Button) dialog.findViewById(R.id.no);
        Button log_out = (Button) dialog.findViewById(R.id.log_out);
        Button sign_out = (Button) dialog.findViewById(R.id.sign_out);
        TextView txt_logout = (TextView) dialog.findViewById(R.id.txt_logout); View view = dialog.findViewById(R.id.view);
        TextView txt_short = (TextView) dialog.findViewById(R.id.txt_short);

        log_out.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        txt_short.setVisibility(View.VISIBLE);

        no.setText("Ok");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        txt_logout.setText("This is Demo-Login");
        txt_short.setText(message);

        dialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(Task_Detail_boss.this,Task_Home_page_new.class));
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();
        // Adds the edit item that onOptionsItemSelected handles.
        inflater.inflate(R.menu.edittask_menu,menu);

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The edit menu item opens TaskEditActivity and closes this screen, instead of using the
        // inline edit form.
        if(item.getItemId()==R.id.edit_task) {

            startActivity(new Intent(Task_Detail_boss.this,TaskEditActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    @Override
    public void onClick(View view) {

        if (view == edit_date) {

            // The picker opens on today's date rather than on the task's current date.
            final Calendar c = Calendar.getInstance();
            mYear = c.get(Calendar.YEAR);
            mMonth = c.get(Calendar.MONTH);
            mDay = c.get(Calendar.DAY_OF_MONTH);


            DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {


                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    YEAR = year;
                    MONTH = month;
                    DAY = dayOfMonth;

                    Calendar calendar = Calendar.getInstance();
                    calendar.set(YEAR,MONTH,DAY);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat sdf2= new SimpleDateFormat("dd MMM, yyyy");
                    SimpleDateFormat sdf3= new SimpleDateFormat("E, d MMM, yyyy");
                    // strDate receives the request form yyyy-MM-dd. The field shows the longer
                    // weekday form, and only strDate is sent on edit.
                    strDate = sdf.format(calendar.getTime());
                    String strDate1 = sdf3.format(calendar.getTime());
                    edit_date.setText(strDate1+"");
                }
            }, mYear, mMonth, mDay);
            // The minimum is set one second before now, so today stays selectable while earlier
            // days are blocked.
            dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
            dialog.show();
        }

        if (view == edit_time) {
            // Process to get Current Time
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            TimePickerDialog timePickerDialog = new TimePickerDialog(this,R.style.DialogTheme,
                    new TimePickerDialog.OnTimeSetListener() {

                        @Override
                        public void onTimeSet(TimePicker view, int hourOfDay,
                                              int minute) {

                            try
                            {
                                HORE = hourOfDay;
                                MIN = minute;
                                // Worked example: a pick of 14 and 5 gives "14:5". HH:mm parses
                                // it, and java.sql.Time prints "14:05:00". The 24-hour HH:mm:ss
                                // pattern parses that, and hh:mm a yields "02:05 PM", which
                                // becomes timev and is sent on edit. Any failure is logged and
                                // leaves edit_time and timev as they were.
                                String time1 = HORE + ":" + MIN;
                                SimpleDateFormat fmt= new SimpleDateFormat("HH:mm");
                                timeValue = new java.sql.Time(fmt.parse(time1).getTime());
                                timev = timeValue + "";
                                SimpleDateFormat _12HourSDF = new SimpleDateFormat("HH:mm:ss");
                                Date _24HourDt = _12HourSDF.parse(timev);
                                SimpleDateFormat _24HourSDF = new SimpleDateFormat("hh:mm a");
                                timev = _24HourSDF.format(_24HourDt);
                                edit_time.setText(timev+"");
                                Log.e("Time 2 = ", timev+"");
                            }
                            catch (Exception e){
                                Log.e("Exception = ", e+"");
                            }
                        }
                    }, mHour, mMinute, false);
            timePickerDialog.show();
        }

        if(view==send)
        {
            if(demoStatus.equals("1")){
                AlertDialogDemoLogin("You cannot access to edit task.");
            }
            else {
                // get selected radio button from radioGroup
                int selectedId = radioPriority.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                radioUrjent = (RadioButton) findViewById(selectedId);
                // The label of the checked radio button becomes the priority that is sent. The
                // radioUrjent field is reassigned to whichever button is checked.
                get_priority = (String) radioUrjent.getText();

                get_edit_task = edit_task.getText().toString();
                // Only the task text is required. Date and time fall back to the values loaded in
                // onCreate if the pickers were not used.
                if (get_edit_task.equals("")) {
                    Snackbar.make(linear_layout, "Please fill all the details", Snackbar.LENGTH_LONG).show();
                } else {
                    new Task_edit_by_boss().execute();
                }
            }
        }
    }




    /**
     * Form-encodes every key of params as key=value pairs joined by "&", in the order JSONObject
     * iterates its keys. For example, emp_id 7 and task_id 12 give "emp_id=7&task_id=12", and
     * spaces become "+". Values are turned to text with toString, and an empty object yields "".
     */
    public String getPostDataString(JSONObject params) throws Exception {


        StringBuilder result = new StringBuilder();
        boolean first = true;



        Iterator<String> itr = params.keys();

        while (itr.hasNext()) {

            String key = itr.next();
            Object value = params.get(key);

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
    /**
     * Shadowed by Send_Comment's own field of the same name. The task reads and writes only its
     * own copy.
     */
    String result_comment;
    /**
     * Posts the comment in get_Comment, with the employee, task and giver ids and type "b", to
     * submit_comments. On a status of "1" it reloads the list and scrolls to the end.
     */
    class Send_Comment extends AsyncTask<String,Void,String> {
        String result_comment;

        @Override
        protected String doInBackground(String... strings) {
            // Starting from "" matters because the response is built with +=. A null start would
            // add the text "null" in front of the JSON.
            result_comment="";

            try {
                URL url = new URL("https://seltavio.example/webapi/EmproWebServices/submit_comments");

                JSONObject json = new JSONObject();
                json.put("emp_id",emp_idd);
                json.put("task_id",task_idd);
                json.put("comment",get_Comment);
                json.put("comment_giver_id",giver_id);
                json.put("comment_type",comment_type);

                Log.e("PARAMSSS BY TASK DETAILS BOSS", ""+json);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Connecting and each read may take up to 15 seconds before an exception ends the
                // request.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


                writer.write(getPostDataString(json));
                writer.flush();
                writer.close();
                os.close();

                // A non-200 reply leaves the result empty, so parsing in onPostExecute fails and
                // the error path runs.
                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new
                            InputStreamReader(
                            conn.getInputStream()));

                    String line;
                    // Lines are joined without separators, which leaves a JSON body intact.
                    while ((line = in.readLine()) != null) {
                        result_comment += line;
                    }
                    in.close();
                } else {
                    result_comment = "";

                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }


            return result_comment;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Get_comment_list ", ""+result_comment);
            try {
                // An empty or non-JSON reply, or one missing "status" or "message", throws. The
                // catch below then restores the text and shows a failure toast.
                JSONObject jsonObject = new JSONObject(result_comment);
                String status = jsonObject.getString("status");
                String message= jsonObject.getString("message");

                Log.e("RESPONSEEE  BY TASK DETAILS BOSS",""+result_comment);

                    // On success, one reload starts at once. The posted runnable runs after the
                    // next layout pass, scrolls to the last row counted at that moment and starts
                    // one more reload.
                    if (status.equals("1")) {
                        new Get_commnet_list_by_task().execute();

                        comment_list.post(new Runnable() {
                            public void run() {

                                comment_list.setSelection(adapter.getCount() - 1);
                                new Get_commnet_list_by_task().execute();
                            }
                        });
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.d(TAG, "onPostExecute: message task"+message);

                        TastyToast.makeText(getApplicationContext(),""+message,TastyToast.LENGTH_LONG,TastyToast.ERROR);
                    }

            }catch (Exception e){
                Log.e("ERRR", "" + e);
                // Puts the comment back into the input so the user can retry without retyping it.
                comment_edit.setText(get_Comment);
                Toast.makeText(Task_Detail_boss.this, "Comment could not be sent", Toast.LENGTH_SHORT).show();
            }

        }
    }

    String result;
    /**
     * Posts the employee and task ids to get_commnet_list_by_task and replaces the shared list
     * with the returned comments. Its result field shadows the activity's own result_comment.
     */
    class Get_commnet_list_by_task extends AsyncTask<String,Void,String>{
        String get_date_comm;
        String name;
        String result_comment;

        @Override
        protected String doInBackground(String... strings) {

            result_comment="";

            try {
                URL url = new URL("https://seltavio.example/webapi/EmproWebServices/get_commnet_list_by_task");

                JSONObject json = new JSONObject();
                json.put("emp_id",emp_idd);
                json.put("task_id",task_idd);

                Log.e("PARAMSSSss --- TASK DETAIL BOSS COMMENTSSS", "onPostExecute: " + json);


                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


                writer.write(getPostDataString(json));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new
                            InputStreamReader(
                            conn.getInputStream()));

                    String line;
                    while ((line = in.readLine()) != null) {
                        result_comment += line;
                    }
                    in.close();
                } else {
                    result_comment = "";

                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }
            
            
            return result_comment;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.e("Get_comment_list ", ""+result_comment);
            try {
                // The list is cleared only after the reply parses with both "status" and
                // "message". A failed request therefore keeps the comments already shown.
                JSONObject jsonObject = new JSONObject(result_comment);
                String status = jsonObject.getString("status");


                Log.e("RESPONSE TASK DETAIL BOSS COMMENTSSS", "onPostExecute: " + status + jsonObject.getString("message"));

                list.clear();
                mSwipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                // Any status other than "1" leaves the list empty after the clear above.
                if(status.equals("1")){

                    // The reply carries one boss name and one team name. Each comment is labelled
                    // with one of them according to its type.
                    String  boss= jsonObject.getString("boss");
                    String  team= jsonObject.getString("team");

                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i=0;i<jsonArray.length();++i){

                        JSONObject inner = jsonArray.optJSONObject(i);

                        String comment_id = inner.getString("comment_id");
                        String emp_id = inner.getString("emp_id");
                        String task_id = inner.getString("task_id");
                        String comment = inner.getString("comment");
                        String date = inner.getString("date");
                        String comment_type = inner.getString("comment_type");

                        Log.e("INPUT DATEEE -----comment screen", "onPostExecute: "+date);
                        try{
                            Log.e("date input-------------", "onPostExecute: " + date);
                            // The server date is parsed as yyyy-MM-dd HH:mm and reformatted, so an
                            // hour of 14 and minute 30 print as "02:30 PM" after the weekday, day,
                            // month and year. Text after the minutes is ignored by parse. If
                            // parsing fails, the raw server string is shown.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Date date1 = sdf.parse(date);

                            SimpleDateFormat sdf2 = new SimpleDateFormat("E,d MMM, yyyy hh:mm a");
                                get_date_comm = sdf2.format(date1);
                            Log.e("date output-------------", "onPostExecute: " + get_date_comm);
                        }
                        catch (Exception e){
                            get_date_comm = date;
                        }

                        // Type "b" is labelled with the boss name. Every other type gets the team
                        // name.
                        if(comment_type.equals("b")){
                            name=boss;
                        }else {
                            name=team;
                        }

                        Comment_task_model comment_task_model = new Comment_task_model(comment_id,emp_id,task_id,comment,get_date_comm,name,comment_type);
                        list.add(comment_task_model);

                        adapter.notifyDataSetChanged();

                    }


                }
            }catch (Exception e){
                Log.e("erroror ", ""+e);
            }


        }}



    /**
     * Builds the delete confirmation. "yes" closes it and starts Delete_task_by_boss, and "no"
     * just closes it.
     */
    void AlertDialog2(){
        dialog2 = new Dialog(Task_Detail_boss.this,R.style.CustomDialog);
        dialog2.setContentView(R.layout.delete_confirmation_dialog);
        dialog2.setCancelable(true);
        Button yes = (Button) dialog2.findViewById(R.id.yes);
        Button no = (Button)  dialog2.findViewById(R.id.no);
        Button close = (Button)  dialog2.findViewById(R.id.close);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
                new Delete_task_by_boss().execute();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        dialog2.show();

    }

    /**
     * Sends the customer, company and task ids to delete_task_by_boss. A non-cancelable progress
     * dialog blocks the screen until the reply arrives.
     */
    class Delete_task_by_boss extends AsyncTask<String,Void,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd=new ProgressDialog(Task_Detail_boss.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            // Uses the activity-level result field, which is reset here before the response is
            // appended to it.
            result="";

            try {
                URL url = new URL("https://seltavio.example/webapi/EmproWebServices/delete_task_by_boss");

                JSONObject json = new JSONObject();
                json.put("customer_id",customer_id);
                json.put("company_id",company_id);
                json.put("task_id",get_task_id);

                Log.e("params_delete", ""+json);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


                writer.write(getPostDataString(json));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new
                            InputStreamReader(
                            conn.getInputStream()));

                    String line;
                    while ((line = in.readLine()) != null) {
                        result += line;
                    }
                    in.close();
                } else {
                    result = "";

                }
                conn.disconnect();
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
            }

            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // The progress dialog is dismissed first, so it closes even when parsing the reply
            // fails.
            pd.dismiss();
            super.onPostExecute(s);
            Log.e("Get_emp_list ", ""+result);
            try {
                JSONObject jsonObject = new JSONObject(result);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                // Both branches return to the task home with CLEAR_TOP and finish this screen. The
                // status only picks the toast style.
                if(status.equals("1")){
                    dialog2.dismiss();
                    TastyToast.makeText(getApplicationContext(),""+message,TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
                    Intent intent = new Intent(Task_Detail_boss.this, Task_Home_page_new.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else {
                    dialog2.dismiss();
                    TastyToast.makeText(getApplicationContext(),""+message,TastyToast.LENGTH_LONG,TastyToast.WARNING);
                    Intent intent = new Intent(Task_Detail_boss.this, Task_Home_page_new.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
            }catch (Exception e){
                Log.e("ERRR", "" + e);
                // On a parse failure the user stays on this screen with a short toast.
                Toast.makeText(Task_Detail_boss.this, "Task could not be deleted", Toast.LENGTH_SHORT).show();
            }


        }
    }
    String result2;
    /**
     * Sends the edited text together with timev, strDate and get_priority to task_edit_by_boss,
     * again behind a non-cancelable progress dialog.
     */
    class Task_edit_by_boss extends AsyncTask<String,Void,String>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd=new ProgressDialog(Task_Detail_boss.this);
            pd.setMessage("Please wait...");
            pd.setCancelable(false);
            pd.show();

        }

        @Override
        protected String doInBackground(String... strings) {
            result2="";

            try {
                URL url = new URL("https://seltavio.example/webapi/EmproWebServices/task_edit_by_boss");

                JSONObject json = new JSONObject();
                json.put("customer_id",customer_id);
                json.put("company_id",company_id);
                json.put("task_id",get_task_id);
                json.put("task",get_edit_task);
                json.put("time",timev);
                // This is yyyy-MM-dd when the conversion in onCreate or the date picker succeeded.
                // Otherwise it is the raw stored date text.
                json.put("date",strDate);
                json.put("priority",get_priority);

                Log.e("params_edit", ""+json);

                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));


                writer.write(getPostDataString(json));
                writer.flush();
                writer.close();
                os.close();

                int responseCode = conn.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new
                            InputStreamReader(
                            conn.getInputStream()));

                    String line;
                    while ((line = in.readLine()) != null) {
                        result2 += line;
                    }
                    in.close();
                } else {
                    result2 = "";

                }
                conn.disconnect();
            } catch (Exception e) {
            Log.e("ERRR", "" + e);
        }

            return result2;
        }

        @Override
        protected void onPostExecute(String s) {
            pd.dismiss();
            super.onPostExecute(s);
            Log.e("Get_emp_list ", ""+result2);
            try {
                JSONObject jsonObject = new JSONObject(result2);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                // Success returns to the task home. Otherwise the server's message appears in a
                // snackbar and the edit form stays open.
                if(status.equals("1")){

                    Log.d(TAG, "onPostExecute: message data "+message);

                    TastyToast.makeText(getApplicationContext(),""+message,TastyToast.LENGTH_LONG,TastyToast.SUCCESS);
                    Intent intent = new Intent(Task_Detail_boss.this, Task_Home_page_new.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                else {
                    Snackbar.make(linear_layout,""+message,Snackbar.LENGTH_LONG).show();
                }
            }catch (Exception e){
                Log.e("ERRR", "" + e);
                Snackbar.make(linear_layout,"Task could not be updated",Snackbar.LENGTH_LONG).show();
            }


        }
    }

    /**
     * Builds one spinner row per list_proi entry from its name and image. getItem returns null and
     * getItemId returns 0 for every position, and each call inflates a fresh row.
     */
    class Priority_Adapter extends BaseAdapter{
        @Override
        public int getCount() {
            return list_proi.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view=getLayoutInflater().inflate(R.layout.task_priority_spin_item,null);
            TextView text_name=(TextView)view.findViewById(R.id.text_name);
            ImageView urgent_image=(ImageView)view.findViewById(R.id.urgent_image);

            Spin_Priority_model m=list_proi.get(position);
            text_name.setText(m.getName());
            urgent_image.setImageResource(m.getImage());
            return view;
        }


    }

    /**
     * Turns yyyy-MM-dd HH:mm:ss into dd-MMM-yyyy h:mm a, so an hour of 14 becomes "2:.. PM" with a
     * short month name. Returns null when the input does not parse.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm:ss";
        String outputPattern = "dd-MMM-yyyy h:mm a";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Turns yyyy-MM-dd into dd-MMM-yyyy, with the month name in the default locale. Returns null
     * when the input does not parse.
     */
    public String parseDateTodmy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "dd-MMM-yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

        String str = null;

        try {
            str = outputFormat.format(inputFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return str;
    }

}
