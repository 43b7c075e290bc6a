/*
 * Shows a company's completed tasks grouped by date, loaded from a web service through Retrofit,
 * with a text search and a filter dialog. onCreateView reads the company id, the demo flag and a
 * stored key from SharedPreferences, then loads either every completed task or those of one stored
 * employee. Each response fills datelist, the same list object that TaskDateAdapter holds, and
 * each date row builds its own nested TaskDataAdapter for that day's tasks. The filter dialog
 * collects a from date, a to date and an employee chosen in a second dialog that has its own
 * request, and submitting it replaces the list contents with the filtered result. Tapping a task
 * writes its fields to SharedPreferences and opens the detail screen, while demoStatus "1" blocks
 * filtering and commenting with a notice dialog.
 */
package com.seltavio.Boss.tasks;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.DailyResponse;
import com.seltavio.Boss.home.AssignTasks_page;
import com.seltavio.Boss.home.Task_Detail_boss;
import com.seltavio.Boss.tasks.ModelsBeansss.Datum;
import com.seltavio.Boss.tasks.ModelsBeansss.Task;
import com.seltavio.Boss.tasks.ModelsBeansss.TaskResponse;
import com.seltavio.Employee.navigation_emp.CommentsBottomSheetEmpTask;
import com.seltavio.R;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CompletedTaskNewPage extends Fragment {
    /**
     * daily_show holds the task list and daily_hide the empty-state message; every response
     * handler makes exactly one of them visible.
     */
    FrameLayout daily_show,daily_hide;
    TextView team_member;
    RecyclerView employee_rView, reportDaterView;
    TextView submit, content;
    List<Task> taskdatalist;
    /**
     * Date groups from the last response; TaskDateAdapter holds this same list object, so addAll
     * or clear here changes what the adapter shows.
     */
    List<Datum> datelist;
    TaskDataAdapter taskDataAdapter;
    EmployeeAdapter employeeAdapter;
    TaskDateAdapter taskDateAdapter;
    List<DailyResponse> employee_list;
    FrameLayout hide, show, show_popup, text_on_data_opup;

    AlertDialog.Builder alertBuilder, dialog1;
    AlertDialog alertDialog, AlerMain;
    LinearLayout filterTask;
    WP10ProgressBar progressBar, progressBar_popup;
    Dialog dialog;
    /**
     * from_date and to_date are "yyyy-MM-dd" strings set by the date pickers, and employeeId is
     * set by a tap in EmployeeAdapter; an empty string means that criterion was not chosen and is
     * sent to the service as is.
     */
    String from_date = "",
            to_date = "",
            employeeId = "",company_id,demoStatus="";
    public static final String TAG = "CompletedTaskNewPage";
    FloatingActionButton add_task;
    /**
     * YEAR, MONTH and DAY hold the last picked date, while tYear, tMonth and tDay hold today's
     * date, which the pickers open on; MONTH is zero-based as DatePicker reports it, so 2 means
     * March.
     */
    int YEAR, MONTH, DAY;
    private int tYear, tMonth, tDay;
    String strDate;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the sign_in_out_page layout and forces its add button visible, since this screen
        // also lets the user assign a new task.
        View view = inflater.inflate(R.layout.sign_in_out_page, container, false);
        view.findViewById(R.id.add_task).setVisibility(View.VISIBLE);
        SharedPreferences sharedPreferences=getActivity().getSharedPreferences("CREATE_COMPANY",Context.MODE_PRIVATE);
        company_id=sharedPreferences.getString("company_id","");

        progressBar = view.findViewById(R.id.wp7progressBar);
        // The spinner stays up until a successful response or showNoTasks hides it.
        progressBar.showProgressBar();
        daily_hide=view.findViewById(R.id.daily_hide);
        daily_show=view.findViewById(R.id.daily_show);
        content = view.findViewById(R.id.content);
        add_task = view.findViewById(R.id.add_task);
        SharedPreferences sharedPreferences1=getActivity().getSharedPreferences("Login",Context.MODE_PRIVATE);
        // demoStatus "1" marks a demo login; the filter submit and the comment button check it
        // before acting.
        demoStatus=sharedPreferences1.getString("demoStatus","");


        datelist = new ArrayList<>();
        reportDaterView = view.findViewById(R.id.loadempList);
        reportDaterView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskDateAdapter = new TaskDateAdapter(datelist, getActivity());
        // The adapter starts on the empty list and fills in when a response adds to datelist and
        // calls notifyDataSetChanged.
        reportDaterView.setAdapter(taskDateAdapter);

//show or hide
        add_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(getActivity(), AssignTasks_page.class);
                startActivity(intent);
            }
        });


        filterTask = view.findViewById(R.id.filter_task);
        filterTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDailogNew();
            }
        });


        // Which load runs depends on "key" in the "getId" preferences: "update" loads the stored
        // empid's completed tasks with no date bounds, "task" loads all of the company's completed
        // tasks, and any other value starts no request, so the spinner keeps showing.
        SharedPreferences sharedPreferences3 = getActivity().getSharedPreferences("getId", Context.MODE_PRIVATE);
        final String empid=sharedPreferences3.getString("empid","");
        String key = sharedPreferences3.getString("key", "");

        Log.d(TAG, "onCreateView: empss completed" + empid+ "====="+key);
        if (key != null) {
            if (key.equals("update")) {
                get_completedtask_method_filter(company_id,empid, "", "");
            } else if (key.equals("task")) {
                get_completedtask_method(company_id);
            }
        }


        SearchView searchView = view.findViewById(R.id.search);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters date groups by employee name or task text; an empty query restores the
                // full list.
                taskDateAdapter.getFilter().filter(newText);
                return true;
            }
        });

        return view;
    }

//    create dialog

    private void AlertDailogNew() {
        // Builds and shows the filter dialog, resetting the previous criteria first so that an
        // earlier selection is not sent again unless it is picked anew.
        dialog1 = new AlertDialog.Builder(getActivity());
        from_date = "";
        to_date = "";
        employeeId = "";
        final View view = getLayoutInflater().inflate(R.layout.filter_task, null);
        dialog1.setCancelable(true);
        final TextView text_date_from = view.findViewById(R.id.task_datefrom);
        final TextView text_date_to = view.findViewById(R.id.task_dateto);
        submit = view.findViewById(R.id.submit);
        team_member = view.findViewById(R.id.team_member);
        final TextView timeFrom = view.findViewById(R.id.task_timefrom);
        final TextView timeTo = view.findViewById(R.id.task_timeto);
        dialog1.setView(view);
        LinearLayout layout = view.findViewById(R.id.taskstatus_ly);

        // Opens the employee picker, whose row tap fills employeeId and this team_member label.
        team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog_ForEmp(company_id);
            }
        });


       submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In demo mode the notice dialog opens on top and the filter dialog stays open
                // with nothing sent.
                if (demoStatus.equals("1")) {
                    AlertDialogDemoLogin("You cannot access to filter task.");
                } else {
                    get_completedtask_method_filter(company_id, employeeId, from_date, to_date);
                    Log.d(TAG, "onClick: datata" + company_id + "====" + from_date + "====" + to_date + "====" + employeeId);

                    // AlerMain is assigned at the end of this method, before any click can happen,
                    // so it refers to this dialog here.
                    AlerMain.cancel();
                }

            }
        });

//date from
        text_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    // The picker reports year, a zero-based month and day of month; Calendar.set
                    // takes the same zero-based month, so no adjustment is needed.
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        YEAR = i;
                        MONTH = i1;
                        DAY = i2;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(YEAR, MONTH, DAY);

                        // Two formats from one date: "yyyy-MM-dd" goes to the service through
                        // from_date, and "dd MMM, yyyy" is only the label shown to the user.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = simpleDateFormat1.format(calendar.getTime());
                        from_date = simpleDateFormat.format(calendar.getTime());
                        text_date_from.setText("" + strDate);
                    }
                }, tYear, tMonth, tDay);
                // Caps the from picker at the current moment, so a future from date cannot be
                // chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        text_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c1 = Calendar.getInstance();
                tYear = c1.get(Calendar.YEAR);
                tMonth = c1.get(Calendar.MONTH);
                tDay = c1.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    // Same conversion as the from picker, writing to_date and its label; this
                    // picker sets no maximum date.
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        YEAR = i;
                        MONTH = i1;
                        DAY = i2;
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(YEAR, MONTH, DAY);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = simpleDateFormat1.format(calendar.getTime());
                        to_date = simpleDateFormat.format(calendar.getTime());
                        text_date_to.setText("" + strDate);
                    }
                }, tYear, tMonth, tDay);
                datePickerDialog.show();
            }
        });

        AlerMain = dialog1.create();
        AlerMain.show();

    }

    /**
     * Shows the employee picker: the list starts empty, the request is sent, and the dialog
     * appears at once while rows arrive asynchronously.
     */
    private void AlertDialog_ForEmp(String companyId) {
        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.select_task_popup, null);

        progressBar_popup = view.findViewById(R.id.wp7progressBar_popup);
        show_popup = view.findViewById(R.id.show_one);
        text_on_data_opup = view.findViewById(R.id.text_no_data);
        progressBar_popup.showProgressBar();
        employee_rView = view.findViewById(R.id.tasks_rView);
        TextView textView = view.findViewById(R.id.task_title);
        SearchView searchView = view.findViewById(R.id.task_search);
        alertBuilder.setView(view);
        searchView.setVisibility(View.VISIBLE);

        // A fresh list each time the picker opens, so employees from an earlier opening are not
        // shown twice.
        employee_list = new ArrayList<>();
        textView.setText("Select Team Member");

        employee_rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        employee_rView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        employeeAdapter = new EmployeeAdapter(employee_list, getActivity());
        employee_rView.setAdapter(employeeAdapter);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                employeeAdapter.getFilter().filter(s);
                return true;
            }
        });

        employee_list_method(companyId);
        //set view
        alertBuilder.setView(view);
        alertDialog = alertBuilder.create();
        alertDialog.show();
    }


    /**
     * Requests the company's employee list; on status "1" the rows are appended to employee_list,
     * which EmployeeAdapter holds as its full list, so both display and search see them.
     */
    private void employee_list_method(String companyId) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://seltavio.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface apiInterface = retrofit.create(DailyInterface.class);
        final Call<DailyResponse> completedTaskResponseCall = apiInterface.get_emp_list(companyId);
        completedTaskResponseCall.enqueue(new Callback<DailyResponse>() {
            @Override
            public void onResponse(Call<DailyResponse> call, Response<DailyResponse> response) {
                // response.body() is null for an unsuccessful HTTP response, so the getters throw
                // NullPointerException, which is caught here and only printed.
                try {
                    String status = response.body().getStatus();
                    String message = response.body().getMessage();

                    // status is a String here and compared with "1", unlike the task calls, where
                    // it is an Integer.
                    if (status.equals("1")) {
                        show_popup.setVisibility(View.VISIBLE);
                        text_on_data_opup.setVisibility(View.GONE);
                        progressBar_popup.hideProgressBar();

                        List<DailyResponse> emp_list = response.body().getData();
                        employee_list.addAll(emp_list);
                        employeeAdapter.notifyDataSetChanged();
                    } else {
                        show_popup.setVisibility(View.GONE);
                        text_on_data_opup.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DailyResponse> call, Throwable t) {
                // On a network or parsing failure the popup spinner stops and the no-data message
                // replaces the list.
                progressBar_popup.hideProgressBar();
                show_popup.setVisibility(View.GONE);
                text_on_data_opup.setVisibility(View.VISIBLE);
            }
        });
    }

    //for completed task
    private void get_completedtask_method(String companyId) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://seltavio.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface apiInterface = retrofit.create(DailyInterface.class);
        final Call<TaskResponse> completedTaskResponseCall = apiInterface.get_completed_task_list(companyId, "", "", "");
        completedTaskResponseCall.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    // status is an Integer, so a missing status unboxes in the comparison below
                    // and throws NullPointerException, which lands in the catch and shows the
                    // empty state.
                    Integer status = response.body().getStatus();
                    String message = response.body().getMessage();

                    if (status == 1) {
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();

                        List<Datum> completedTaskList = response.body().getData();
                        // Appends rather than replacing, adding to whatever datelist already
                        // holds.
                        datelist.addAll(completedTaskList);
                        taskDateAdapter.notifyDataSetChanged();
                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.task_boss);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showNoTasks();
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                showNoTasks();
            }
        });
    }

    //for completed task
    private void get_completedtask_method_filter(String companyId, String employeeId, String fromDate, String toDate) {
        Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://seltavio.example/webapi/EmproWebServices/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        DailyInterface apiInterface = retrofit.create(DailyInterface.class);
        final Call<TaskResponse> completedTaskResponseCall = apiInterface.get_completed_task_list(companyId, employeeId, fromDate, toDate);
        completedTaskResponseCall.enqueue(new Callback<TaskResponse>() {
            @Override
            public void onResponse(Call<TaskResponse> call, Response<TaskResponse> response) {
                try {
                    Integer status = response.body().getStatus();
                    String message = response.body().getMessage();
                    if (status == 1) {
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        List<Datum> completedTaskList = response.body().getData();
                        // replace the previously shown tasks with the filtered result
                        datelist.clear();
                        datelist.addAll(completedTaskList);
                        // Points the adapter's visible list back at datelist, so a search result
                        // left from an earlier query no longer hides the new data.
                        taskDateAdapter.signatt_filter = datelist;
                        taskDateAdapter.notifyDataSetChanged();
                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.task_boss);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    showNoTasks();
                }
            }

            @Override
            public void onFailure(Call<TaskResponse> call, Throwable t) {
                showNoTasks();
            }
        });
    }

    /**
     * Shared empty state for failures and unreadable bodies: stops the spinner, hides the list and
     * shows the task_boss message.
     */
    private void showNoTasks() {
        progressBar.hideProgressBar();
        daily_show.setVisibility(View.GONE);
        daily_hide.setVisibility(View.VISIBLE);
        content.setText(R.string.task_boss);
    }


    /**
     * Outer list of date groups; datelist is the full list and signatt_filter is what is
     * displayed, both starting as the same object.
     */
    class TaskDateAdapter extends RecyclerView.Adapter<TaskDateAdapter.MyViewHolder> implements Filterable {
        List<Datum> datelist;
        List<Datum> signatt_filter;
        Context context;

        public TaskDateAdapter(List<Datum> datelist, Context context) {
            this.datelist = datelist;
            signatt_filter = datelist;
            this.context = context;

        }

        @NonNull
        @Override
        public TaskDateAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_header_new, parent, false);
            return new TaskDateAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TaskDateAdapter.MyViewHolder holder, final int position) {
            // Binds from signatt_filter, so positions refer to the filtered list, not the full
            // one.
            final Datum models = signatt_filter.get(position);
            // The service date "yyyy-MM-dd" is shown as "EE, dd-MMM-yyyy"; if parsing fails the
            // helper returns null and the label is empty.
            holder.date.setText(parseDateToddMMyyyy(models.getDate()));
            String date = models.getDate();

            taskdatalist = new ArrayList<>();
            holder.reportrView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Each date row gets its own adapter over that day's tasks; the fragment field only
            // keeps the last one bound.
            taskDataAdapter = new TaskDataAdapter(models.getTasks(), context);
            holder.reportrView.setAdapter(taskDataAdapter);

        }

        @Override
        public int getItemCount() {
            return signatt_filter.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    // Lower-casing both sides makes the match case-insensitive.
                    String charString = charSequence.toString().toLowerCase();
                    if (charString.isEmpty()) {
                        signatt_filter = datelist;
                    } else {
                        List<Datum> filterList = new ArrayList<>();
                        for (Datum row : datelist) {

                            // A group is kept whole if any one of its tasks matches, so
                            // non-matching tasks of that day still appear: a query "ann" matching
                            // one of three tasks shows all three. The break stops the group being
                            // added twice.
                            for (Task task : row.getTasks()) {
                                if (task.getEmpName().toLowerCase().contains(charString) || task.getTask().toLowerCase().contains(charString)) {
                                    filterList.add(row);
                                    break;
                                }
                            }

                        }

                        signatt_filter = filterList;

                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = signatt_filter;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Both branches store an ArrayList, so this cast holds; the displayed list is
                    // swapped and the whole outer list redrawn.
                    signatt_filter = (ArrayList<Datum>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView date;
            RecyclerView reportrView;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                date = itemView.findViewById(R.id.txt_date);
                reportrView = itemView.findViewById(R.id.reportrView);
            }
        }
    }


    /**
     * Inner list of one day's tasks, with attachment preview, priority icon, detail navigation and
     * comments.
     */
    class TaskDataAdapter extends RecyclerView.Adapter<TaskDataAdapter.MyViewHolder> {
        List<Task> taskModelsList;
        Context context;


        public TaskDataAdapter(List<Task> taskModelsList, Context context) {
            this.taskModelsList = taskModelsList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.task_page_list_item_new, parent, false);
            return new MyViewHolder(view1);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            final Task models = taskModelsList.get(position);
            holder.descr.setText(models.getTask());
            holder.emp_name.setText(models.getEmpName());
            holder.time.setText(models.getTime());
            holder.comment_count.setText("Comments("+models.getCommCount()+")");


            // The extension check is case-sensitive, so a name ending in ".PNG" falls to the text
            // branch and shows the file name instead of a preview.
            if (models.getTask_attachment().endsWith(".png") ||
                    models.getTask_attachment().endsWith(".jpg") ||
                    models.getTask_attachment().endsWith(".gif") ||
                    models.getTask_attachment().endsWith(".bmp") ||
                    models.getTask_attachment().endsWith(".jpeg")) {


                holder.fileText.setVisibility(View.GONE);
                holder.fileImage.setVisibility(View.VISIBLE);
                // Images are loaded from the uploads path plus the attachment file name, with a
                // placeholder while loading.
                Picasso.with(getActivity()).load("https://seltavio.example/webapi/uploads/" + models.getTask_attachment()).fit().placeholder(R.drawable.placeholder).into(holder.fileImage);


            }else {

                holder.fileText.setVisibility(View.VISIBLE);
                holder.fileImage.setVisibility(View.GONE);
                holder.fileText.setText(models.getTask_attachment());
            }
            Picasso.with(getActivity())
                    .load("https://seltavio.example/webapi/uploads/" + models.getImage())
                    .placeholder(R.drawable.placeholder)
                    .fit()
                    .into(holder.task_emp_image);
            // Only the exact string "Urgent" gets the urgent icon; every other priority, in any
            // case, shows the normal one.
            if (models.getPriority().equals("Urgent")) {
                holder.task_priority.setImageResource(R.drawable.ic_urjent);
            } else {
                holder.task_priority.setImageResource(R.drawable.ic_normal);
            }

            holder.attendance_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position was captured when the row was bound, so this re-reads the same task
                    // as models.
                    Task models = taskModelsList.get(position);
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Task_list_data", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("emp_id", models.getEmpId());
                    editor.putString("task_date", models.getDate());
                    editor.putString("task_time", models.getTime());
                    editor.putString("priority", models.getPriority());
                    editor.putString("task", models.getTask());
                    editor.putString("task_id", models.getTaskId());
                    editor.putString("emp_name", models.getEmpName());
                    editor.putString("assign_date", models.getIsCreated());
                    editor.putString("task_status", models.getTaskStatus());
                    editor.putString("completed_date", models.getCompleateDate());
                    editor.putString("task_attachment", models.getTask_attachment());
                    // "key" is set to "pen" for the detail screen; commit writes synchronously, so
                    // the values are stored before that screen starts and reads them.
                    editor.putString("key", "pen");
                    editor.commit();
                    Intent intent = new Intent(getActivity(), Task_Detail_boss.class);
                    startActivity(intent);
                    // Finishing the host activity means returning from the detail screen does not
                    // come back to this list.
                    getActivity().finish();
                }
            });
            holder.comment_count.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (demoStatus.equals("1")) {
                        AlertDialogDemoLogin("You cannot access to type a comment.");
                    } else {
                        CommentsBottomSheetEmpTask commentsBottomSheet = new CommentsBottomSheetEmpTask();
                        Bundle bundle = new Bundle();
                        // The task id goes in as "reportId", with "commets_type" "b" and "check"
                        // "task" telling the bottom sheet which kind of comments to load.
                        bundle.putString("reportId", models.getTaskId());
                        bundle.putString("empId", models.getEmpId());
                        bundle.putString("userName", models.getEmpName());
                        bundle.putString("date", models.getDate());
                        bundle.putString("companyId", models.getCompanyId());
                        bundle.putString("commets_type", "b");
                        bundle.putString("check", "task");
                        commentsBottomSheet.setArguments(bundle);
                        commentsBottomSheet.show(getFragmentManager(), commentsBottomSheet.getTag());
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return taskModelsList.size();
        }


        class MyViewHolder extends RecyclerView.ViewHolder {
            CircleImageView task_emp_image;
            CircleImageView fileImage;
            TextView descr, time, fileText, comment_count, emp_name, depart_name, date_items, name_date;
            ImageView task_priority;
            LinearLayout attendance_layout, ll_download;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // Replaces the adapter's context with the row's context each time a holder is
                // created.
                context = itemView.getContext();
                attendance_layout = itemView.findViewById(R.id.attendance_layout);
                ll_download = itemView.findViewById(R.id.ll_download);
                // The download area and priority icon are hidden by default in this shared row
                // layout and forced visible for this list.
                ll_download.setVisibility(View.VISIBLE);
                fileImage = itemView.findViewById(R.id.file_download);
                fileText = itemView.findViewById(R.id.files);
                date_items = itemView.findViewById(R.id.date_items);
                task_priority = itemView.findViewById(R.id.urjent);
                task_priority.setVisibility(View.VISIBLE);
                // The comment counter lives in the view with id name_date.
                comment_count = itemView.findViewById(R.id.name_date);
                task_emp_image = itemView.findViewById(R.id.image_logo);
                descr = itemView.findViewById(R.id.task);
                time = itemView.findViewById(R.id.timee);
                emp_name = itemView.findViewById(R.id.emp_name);
            }
        }
    }

    /**
     * Employee list for the picker; taskModels is the full list and empFilter_List the visible
     * one, both starting as the same object.
     */
    class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.MyTaskHolder> implements Filterable {
        View vv;
        List<DailyResponse> empFilter_List;
        List<DailyResponse> taskModels;
        Context context;

        public EmployeeAdapter(List<DailyResponse> taskModels, Context context) {
            this.taskModels = taskModels;
            this.empFilter_List = taskModels;
            this.context = context;
        }

        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            vv = LayoutInflater.from(parent.getContext()).inflate(R.layout.tasktitlelist_items, parent, false);
            return new MyTaskHolder(vv);
        }

        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder holder, final int position) {
            final DailyResponse models = empFilter_List.get(position);
            holder.employee_name.setText(models.getName());
            // A tap records the employee for the next filter submit, shows the name on the filter
            // dialog, and closes the picker.
            holder.employee_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DailyResponse models1 = empFilter_List.get(position);
                    employeeId = models1.getEmpId();
                    team_member.setText(models1.getName());
                    alertDialog.cancel();
                }
            });

        }


        @Override
        public int getItemCount() {
            return empFilter_List.size();
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString().toLowerCase();
                    if (charString.isEmpty()) {
                        empFilter_List = taskModels;
                    } else {
                        List<DailyResponse> filterList = new ArrayList<>();
                        for (DailyResponse row : taskModels) {

                            // Case-insensitive substring match on the name only.
                            if (row.getName().toLowerCase().contains(charString)) {
                                filterList.add(row);
                            }

                        }

                        empFilter_List = filterList;

                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = empFilter_List;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // Both branches of performFiltering store an ArrayList, so this cast holds.
                    empFilter_List = (ArrayList<DailyResponse>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }

        class MyTaskHolder extends RecyclerView.ViewHolder {
            CircleImageView timesheet_image;
            LinearLayout title_ly;
            TextView employee_name, timeshetName;

            public MyTaskHolder(@NonNull View itemView) {
                super(itemView);
                context = itemView.getContext();
                employee_name = itemView.findViewById(R.id.tasktitle);
            }
        }
    }

    /**
     * Converts a service date "yyyy-MM-dd" to a weekday label in the default locale; on a
     * ParseException it prints the trace and returns null.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "EE, dd-MMM-yyyy";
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
     * Parses a label in "E, d MMM, yyyy" form back to "yyyy-MM-dd", returning null if the text
     * does not match that pattern.
     */
    public String parseDateToddserver(String time) {
        String inputPattern = "E, d MMM, yyyy";
        String outputPattern = "yyyy-MM-dd";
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
     * Reuses the logout popup as a one-button notice: the log-out button and divider are hidden,
     * the short text shows the message passed in, and "no" becomes an "Ok" that dismisses.
     */
    private void AlertDialogDemoLogin(String text) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);
        Button no = dialog.findViewById(R.id.no);

        Button log_out = dialog.findViewById(R.id.log_out);
        Button sign_out = dialog.findViewById(R.id.sign_out);
        TextView txt_logout = dialog.findViewById(R.id.txt_logout);
        View view = dialog.findViewById(R.id.view);
        TextView txt_short = dialog.findViewById(R.id.txt_short);

        //hide show
        log_out.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        txt_short.setVisibility(View.VISIBLE);
        no.setText("Ok");
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The title is fixed while the body line varies with the blocked action.
        txt_logout.setText("This is Demo-Login");
        txt_short.setText(text);
        dialog.show();
    }



}
