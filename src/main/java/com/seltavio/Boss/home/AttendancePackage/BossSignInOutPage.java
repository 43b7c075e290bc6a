/*
 * Shows a boss's view of employee sign-in and sign-out records in a fragment, grouped into one row
 * per date. onCreateView reads the company id, the demo flag and a stored key and employee id from
 * shared preferences. It then starts one of two Retrofit requests, and both of them fill the
 * shared stringList that SignDateAdapter displays. Each date row nests a SigndataAdapter listing
 * that day's entries, with photos, addresses, a comments sheet and a map link. The filter dialog
 * collects a team member (picked through EmployeeAdapter) and a date range into employeeId,
 * from_date and to_date, and sends them back through get_signIn_method_filter.
 */
package com.seltavio.Boss.home.AttendancePackage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.seltavio.Boss.DailyReportModel.DailyInterface;
import com.seltavio.Boss.DailyReportModel.DailyResponse;
import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.AttendanceBean.AttData;
import com.seltavio.Boss.bean.AttendanceBean.AttDatum;
import com.seltavio.Boss.bean.AttendanceBean.AttResponse;
import com.seltavio.Boss.navigation.CommentsBottomSheet;
import com.seltavio.MapActivity;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;

import de.hdodenhof.circleimageview.CircleImageView;

import ir.alirezabdn.wp7progress.WP10ProgressBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Fragment hosting the attendance list; it registers as a SwipeRefreshLayout listener, but its
 * onRefresh body is empty, so a refresh gesture starts no reload.
 */
public class BossSignInOutPage extends Fragment implements BaseUrl, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Spinner adapter for the name picker in AlertDialog(), backed by list_name.
     */
    ArrayAdapter<Assign_task_emp_bean> adapter_search;
    /**
     * Position picked in the AlertDialog() spinner; reset to 0 when the spinner reports that
     * nothing is selected.
     */
    int dialogNamespinPos;
    FrameLayout show;
    FrameLayout hide;
    FrameLayout daily_show;
    FrameLayout daily_hide;
    /**
     * Text of the last picked date. In the filter_task pickers it holds the "dd MMM, yyyy" display
     * form; in the filter_dailog pickers it holds the "yyyy-MM-dd" form.
     */
    String strDate = "na";
    /**
     * Employee id of the item last picked in the AlertDialog() spinner.
     */
    String get_emp_id = "";
    String company_id;
    /**
     * Read from the "Login" preferences; the value "1" makes the filter submit and the comments
     * link show the demo-login message instead of acting.
     */
    String demoStatus = "";
    ImageView signIN_filter;
    /**
     * Goes through three forms: it is first set to yyyy-MM-dd in the picker, then replaced by the
     * shown field text on apply, then converted back to yyyy-MM-dd by parseDateToddserver.
     */
    String get_filt_date_from;
    String get_filt_date_to;
    /**
     * Entries for the AlertDialog() spinner; selecting item i reads list_name.get(i), so the
     * adapter and this list must stay the same length.
     */
    ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();
    RecyclerView.LayoutManager linearLayoutManager;
    SignDateAdapter signDateAdapter;
    List<AttData> attDataList;
    public static final String TAG = "BossSignInOutPage";
    LinearLayout filterTask;
    RecyclerView recyclerView;
    /**
     * Member list for the picker dialog. It is replaced by a new empty list each time the picker
     * opens and is filled by employee_list_method.
     */
    List<DailyResponse> employee_list;
    String get_date;
    SearchView search;
    FrameLayout text_on_data_opup;
    Dialog dialog;
    SharedPreferences sharedPreferences;

    String get_comm_date;
    String get_comm_time;
    String get_boss_comment;
    String result_comm;
    String result_list;
    /**
     * Range bounds sent with the filter, in yyyy-MM-dd form. They are reset to "" each time the
     * filter dialog opens, so a bound the user did not pick is sent as an empty string.
     */
    String from_date = "";
    String to_date = "";
    String result_report;
    /**
     * The single list shared by SignDateAdapter (as both signdatelist and, when unfiltered,
     * signatt_filter) and by both load methods, which change it in place and then notify the
     * adapter.
     */
    List<AttDatum> stringList;
    SigndataAdapter signdataAdapter;
    RecyclerView employee_rView;
    AlertDialog.Builder alertBuilder;
    AlertDialog alertDialog;
    /**
     * Id of the member chosen in EmployeeAdapter. It is cleared when the filter dialog opens, so
     * submitting without a choice sends "".
     */
    String employeeId = "";
    EmployeeAdapter employeeAdapter;
    TextView team_member;
    WP10ProgressBar progressBar, progressBar_popup;
    TextView submit;
    DatePickerDialog.OnDateSetListener onDateLisnter;
    /**
     * Today's date, captured so the AlertDialog() date pickers open on it.
     */
    private int mYear, mMonth, mDay;
    TextView content;
    String get_comment_id;
    /**
     * The filter_task dialog built in AlertDailogNew. Submit cancels it, and it is assigned before
     * any of its buttons can be clicked.
     */
    AlertDialog AlerMain;
    AlertDialog.Builder dialog1;
    /**
     * Today's date, captured so the AlertDailogNew date pickers open on it.
     */
    private int tYear, tMonth, tDay;
    /**
     * The last date set in any picker. MONTH is zero-based, as DatePicker reports it and
     * Calendar.set expects it.
     */
    int YEAR, MONTH, DAY;
    FrameLayout show_popup;


    String key;


    Dialog dialog2;

    Dialog dialog3;
    String get_empId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sign_in_out_page, container, false);

        // Company id from the "CREATE_COMPANY" preferences; it falls back to "" if none is stored.
        company_id = this.getActivity().getSharedPreferences("CREATE_COMPANY", Context.MODE_PRIVATE).getString("company_id", "");

        demoStatus = this.getActivity().getSharedPreferences("Login", Context.MODE_PRIVATE).getString("demoStatus", "");

        // The "getId" preferences supply the employee id and the key that decides which request
        // starts below.
        SharedPreferences sharedPreferences = this.getActivity().getSharedPreferences("getId", Context.MODE_PRIVATE);
        String empss = sharedPreferences.getString("empid", "");
        String key = sharedPreferences.getString("key", "");

        Log.d(TAG, "onCreateView: empss" + empss + "=====" + key);

        // A key of "update" loads only the stored employee's records with no date bounds, and
        // "atten" loads the company-wide list. Any other value starts no request, so the progress
        // bar shown below stays up.
        if (key != null) {
            if (key.equals("update")) {
                get_signIn_method_filter(company_id, empss, "", "");
            } else if (key.equals("atten")) {
                get_signIn_attendance_method(company_id);
            }
        }

        progressBar = v.findViewById(R.id.wp7progressBar);
        // The bar stays visible until a load callback hides it, either in the success branch or
        // through showLoadFailed.
        progressBar.showProgressBar();

        daily_hide = v.findViewById(R.id.daily_hide);
        daily_show = v.findViewById(R.id.daily_show);
        content = v.findViewById(R.id.content);
        // Created here and handed to SignDateAdapter, so the adapter and the load callbacks work
        // on the same list object.
        stringList = new ArrayList<>();
        recyclerView = v.findViewById(R.id.loadempList);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        signDateAdapter = new SignDateAdapter(stringList, getContext());
        recyclerView.setAdapter(signDateAdapter);
        v.findViewById(R.id.add_task).setVisibility(View.GONE);

        search = v.findViewById(R.id.search);
        // Each change to the query re-filters the date rows by employee name or entry date. Submit
        // returns false so the SearchView keeps its default handling.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;

            }
            @Override
            public boolean onQueryTextChange(String query) {
                signDateAdapter.getFilter().filter(query);
                return true;
            }
        });
        filterTask = v.findViewById(R.id.filter_task);
        // Opens the filter dialog (member and date range).
        filterTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDailogNew();
            }
        });

        return v;
    }

    /**
     * Builds and shows the filter dialog. It clears the previous member and range first, so
     * earlier picks do not carry into a new filter. The chosen values live in fields rather than
     * in the dialog, because the submit click and the member picker both read and write them.
     */
    private void AlertDailogNew() {
        dialog1 = new AlertDialog.Builder(getActivity());
        employeeId = "";
        from_date = "";
        to_date = "";
        View inflate = getLayoutInflater().inflate(R.layout.filter_task, null);
        dialog1.setCancelable(true);

        final TextView task_datefrom = inflate.findViewById(R.id.task_datefrom);
        final TextView task_dateto = inflate.findViewById(R.id.task_dateto);
        submit = inflate.findViewById(R.id.submit);
        team_member = inflate.findViewById(R.id.team_member);
        TextView task_timefrom = inflate.findViewById(R.id.task_timefrom);
        TextView task_timeto = inflate.findViewById(R.id.task_timeto);

        dialog1.setView(inflate);

        final LinearLayout taskStatus_ly = inflate.findViewById(R.id.taskstatus_ly);
        // Opens the member picker on top of this dialog; a pick there writes the name into
        // team_member and the id into employeeId.
        team_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog_ForEmp(company_id);
            }
        });

        // In demo mode this shows a message and leaves the dialog open. Otherwise it reloads with
        // whatever member and range are currently held (empty strings for anything not picked) and
        // closes the dialog.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (demoStatus.equals("1")) {
                    AlertDialogDemoLogin("You cannot access to task filter.");
                } else {

                    get_signIn_method_filter(company_id, employeeId, from_date, to_date);
                    Log.d(TAG, "onClick: datata" + company_id + "====" + from_date + "===="
                            + to_date + "====" + employeeId);
                    AlerMain.cancel();
                }


            }
        });

        // From-date picker that opens on today. Picking the 5th of March gives i1 = 2 (zero-based
        // month); Calendar.set turns that into the date shown as "05 Mar, <year>" and stored in
        // from_date as "<year>-03-05".
        task_datefrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        YEAR = i;
                        MONTH = i1;
                        DAY = i2;
                        Calendar cal = Calendar.getInstance();
                        cal.set(YEAR, MONTH, DAY);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = sdf1.format(cal.getTime());
                        from_date = sdf.format(cal.getTime());
                        task_datefrom.setText("" + strDate);
                    }
                }, tYear, tMonth, tDay);
                // Stops the from date from being set past the current moment.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // To-date picker; the same conversion as the from picker, with the result stored into
        // to_date.
        task_dateto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                tYear = c.get(Calendar.YEAR);
                tMonth = c.get(Calendar.MONTH);
                tDay = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        YEAR = i;
                        MONTH = i1;
                        DAY = i2;
                        Calendar cal = Calendar.getInstance();
                        cal.set(YEAR, MONTH, DAY);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = sdf1.format(cal.getTime());
                        to_date = sdf.format(cal.getTime());
                        task_dateto.setText("" + strDate);
                    }
                }, tYear, tMonth, tDay);
                datePickerDialog.show();

            }
        });

        // Created and shown only after every listener is attached; the submit click relies on
        // AlerMain being set.
        AlerMain = dialog1.create();

        AlerMain.show();

    }

    /**
     * Builds the team-member picker. Each opening creates a new list and adapter, and
     * employee_list_method fills them when its response arrives. A tap on a name sets employeeId,
     * shows the name in team_member and cancels this dialog.
     */
    private void AlertDialog_ForEmp(final String company_id) {
        alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setCancelable(true);
        View inflate_search = getLayoutInflater().inflate(R.layout.select_task_popup, null);
        progressBar_popup = inflate_search.findViewById(R.id.wp7progressBar_popup);
        show_popup = inflate_search.findViewById(R.id.show_one);
        text_on_data_opup = inflate_search.findViewById(R.id.text_no_data);
        progressBar_popup.showProgressBar();
        employee_rView = inflate_search.findViewById(R.id.tasks_rView);
        TextView taskTitle = inflate_search.findViewById(R.id.task_title);
        SearchView search = inflate_search.findViewById(R.id.task_search);
        alertBuilder.setView(inflate_search);
        search.setVisibility(View.VISIBLE);
        // A fresh list on every opening keeps names from piling up across repeated openings.
        employee_list = new ArrayList<>();
        taskTitle.setText("Select Team Member");
        employee_rView.setLayoutManager(new LinearLayoutManager(getActivity()));
        employee_rView.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        employeeAdapter = new EmployeeAdapter(employee_list, getActivity());
        employee_rView.setAdapter(employeeAdapter);
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Narrows the shown members to names containing the query, ignoring case.
                employeeAdapter.getFilter().filter(query);
                return true;
            }
        });

        employee_list_method(company_id);
        alertBuilder.setView(inflate_search);

        alertDialog = alertBuilder.create();
        alertDialog.show();

    }

    /**
     * Fetches the company's employees. On status "1" it reveals the list, appends the data to
     * employee_list and notifies the adapter; any other status shows the no-data text.
     */
    private void employee_list_method(String cid) {
        final Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<DailyResponse> call = dailyInterface.get_emp_list(cid);
        call.enqueue(new Callback<DailyResponse>() {
            @Override
            public void onResponse(Call<DailyResponse> call, Response<DailyResponse> response) {
                try {
                    // Retrofit gives a null body for unsuccessful HTTP responses; that case raises
                    // a NullPointerException here, is caught below and leaves the popup as it was.
                    String status = response.body().getStatus();
                    response.body().getMessage();

                    if (status.equals("1")) {
                        show_popup.setVisibility(View.VISIBLE);
                        text_on_data_opup.setVisibility(View.GONE);
                        progressBar_popup.hideProgressBar();
                        List<DailyResponse> list_emp = response.body().getData();

                        // employee_list is the same object the adapter holds as taskModels, and as
                        // empFilter_List while no search is active, so appending here plus a
                        // notify refreshes the rows.
                        employee_list.addAll(list_emp);
                        employeeAdapter.notifyDataSetChanged();

                    } else {
                        show_popup.setVisibility(View.GONE);
                        text_on_data_opup.setVisibility(View.VISIBLE);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<DailyResponse> call, Throwable t) {
                // On a network failure the spinner is hidden and the no-data text replaces the
                // list.
                progressBar_popup.hideProgressBar();
                show_popup.setVisibility(View.GONE);
                text_on_data_opup.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Builds a custom filter dialog with a name spinner and two date fields. Apply converts the
     * shown dates to yyyy-MM-dd into get_filt_date_from and get_filt_date_to and closes the
     * dialog; this method itself starts no request.
     */
    void AlertDialog() {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.filter_dailog);
        dialog.setCancelable(true);
        Button close = dialog.findViewById(R.id.close);
        Spinner name_spin = dialog.findViewById(R.id.name_spin);
        final EditText fromDate = dialog.findViewById(R.id.from_date);
        final EditText toDate = dialog.findViewById(R.id.to_date);
        Button apply = dialog.findViewById(R.id.apply);

        adapter_search = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, list_name);
        name_spin.setAdapter(adapter_search);
        adapter_search.setDropDownViewResource(R.layout.spin_adapter_emp);

        name_spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes list_name directly, which matches because the spinner adapter is built
                // on that same list.
                Assign_task_emp_bean model = list_name.get(i);
                dialogNamespinPos = adapterView.getSelectedItemPosition();
                get_emp_id = model.getEmp_id();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                dialogNamespinPos = 0;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The picked date is first formatted as yyyy-MM-dd, then parsed back and reformatted with
        // "E, d MMM, yyyy" (day name, day, month name, year) for display. That display text is the
        // form parseDateToddserver expects on apply.
        fromDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        YEAR = i;
                        MONTH = i1;
                        DAY = i2;
                        Calendar cal = Calendar.getInstance();
                        cal.set(YEAR, MONTH, DAY);

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = sdf.format(cal.getTime());
                        sdf1.format(cal.getTime());

                        Log.d(TAG, "onDateSet: strDate " + strDate);

                        get_filt_date_from = strDate;
                        String input = strDate;

                        DateFormat inp = new SimpleDateFormat("E, d MMM, yyyy");
                        DateFormat outt = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String a = inp.format(outt.parse(input));
                            fromDate.setText("" + a);
                            Log.d(TAG, "onDateSet: " + a);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }, mYear, mMonth, mDay);
                // The latest selectable date is one second before now.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

                datePickerDialog.show();
            }
        });


        // To-date field; same round trip as the from field, stored into get_filt_date_to.
        toDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        YEAR = i;
                        MONTH = i1;
                        DAY = i2;
                        Calendar cal = Calendar.getInstance();
                        cal.set(YEAR, MONTH, DAY);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd MMM, yyyy");
                        strDate = sdf.format(cal.getTime());
                        sdf1.format(cal.getTime());
                        get_filt_date_to = strDate;
                        String input2 = strDate;
                        Log.d(TAG, "onDateSet: strDate " + strDate);
                        DateFormat inp1 = new SimpleDateFormat("E, d MMM, yyyy");
                        DateFormat outt1 = new SimpleDateFormat("yyyy-MM-dd");
                        try {
                            String b = inp1.format(outt1.parse(input2));
                            toDate.setText("" + b);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.show();
            }
        });
        // Reads back the shown text, not the stored yyyy-MM-dd value. A field the user never set
        // is empty, and empty text fails to parse, so parseDateToddserver returns null for it.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                get_filt_date_from = fromDate.getText().toString();
                get_filt_date_to = toDate.getText().toString();

                Log.d(TAG, "onClick:get_emp_id " + get_emp_id);
                get_filt_date_from = parseDateToddserver(get_filt_date_from);
                get_filt_date_to = parseDateToddserver(get_filt_date_to);
                Log.d(TAG, "onClick: check date" + get_filt_date_from);
                Log.d(TAG, "onClick: check date" + get_filt_date_to);
                dialog.dismiss();

            }
        });

        dialog.show();


    }

    /**
     * Outer list with one row per date. signdatelist is the full list and signatt_filter is what
     * is shown. Both start as the same shared stringList, so loads show up directly until a search
     * replaces signatt_filter with a separate list.
     */
    class SignDateAdapter extends RecyclerView.Adapter<SignDateAdapter.MyViewHolder> implements Filterable {

        List<AttDatum> signdatelist;
        List<AttDatum> signatt_filter;


        Context context;

        public SignDateAdapter(List<AttDatum> stringList, Context context) {
            this.signdatelist = stringList;
            this.signatt_filter = stringList;
            this.context = context;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_list_item_header_new, parent, false);
            return new MyViewHolder(v1);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            // Position indexes the shown (possibly filtered) list, not the full one.
            AttDatum models = signatt_filter.get(position);
            // The server date "yyyy-MM-dd" is shown as "EE, dd-MMM-yyyy" (short day name,
            // two-digit day, month name, year).
            String date = parseDateToddMMyyyy(models.getDate());
            holder.date.setText(date);


            models.getDate();
            attDataList = new ArrayList<>();
            // Every bind creates a new layout manager and inner adapter for that row. The
            // signdataAdapter field therefore ends up referring to the adapter of the last bound
            // row.
            holder.reportrView.setLayoutManager(new LinearLayoutManager(getActivity()));
            // each date row shows its own nested list of attendance entries
            signdataAdapter = new SigndataAdapter(models.getAttendance(), context);
            holder.reportrView.setAdapter(signdataAdapter);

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
                    // An empty query restores the full list. Otherwise a date row is kept if any
                    // of its entries has a name or date containing the lowercased query; for
                    // example, "an" keeps a row with an entry whose name contains "An". The break
                    // stops a row from being added once per matching entry.
                    String charString = charSequence.toString().toLowerCase();
                    List<AttDatum> resultList;
                    if (charString.isEmpty()) {
                        resultList = signdatelist;
                    } else {
                        List<AttDatum> filteredList = new ArrayList<>();
                        for (AttDatum modelData : signdatelist) {
                            for (AttData att : modelData.getAttendance()) {
                                if (att.getEmpName().toLowerCase().contains(charString) ||
                                        att.getDate().toLowerCase().contains(charString)) {
                                    filteredList.add(modelData);
                                    break;
                                }
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override

                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // The cast holds because both branches produce an ArrayList (the shared
                    // stringList or the new filteredList). Any other List type placed in results
                    // would throw here.
                    signatt_filter = (ArrayList<AttDatum>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView date, pauchnIn, paunchout, statuss;
            RecyclerView reportrView;

            public MyViewHolder(@NonNull View v1) {
                super(v1);
                date = v1.findViewById(R.id.txt_date);
                reportrView = v1.findViewById(R.id.reportrView);
            }
        }
    }

    /**
     * Inner list for one date row, showing each attendance entry with its addresses, times,
     * photos, comment count and map link.
     */
    class SigndataAdapter extends RecyclerView.Adapter<SigndataAdapter.MyViewHolder> {
        List<AttData> attendancedatalist;
        String comments;

        View rowView;

        String attendance_id, emp_id;
        Context context;

        public SigndataAdapter(List<AttData> stringList, Context context) {
            this.attendancedatalist = stringList;
            this.context = context;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.atten_emp_litems, parent, false);
            return new MyViewHolder(v1);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

            final AttData models = attendancedatalist.get(position);
            // Re-shown on every bind because rows are recycled.
            holder.signin_image.setVisibility(View.VISIBLE);
            holder.signout_image.setVisibility(View.VISIBLE);
            holder.emp_name.setText(models.getEmpName());
            // The sign-in time comes as "HH:mm" and is shown through parseTime1, so "14:05"
            // becomes "02:05 PM" in an English locale.
            holder.sign_in_address.setText(models.getGpsAddress() + " @" + parseTime1(models.getTime()));
            Log.d(TAG, "onBindViewHolder: nulll" + models.getSignoutTime());

            // The sign-out time comes as "yyyy-MM-dd HH:mm" and goes through parseTime. The text
            // is cleared when it is missing or empty, so a recycled row does not keep another
            // entry's sign-out.
            if (models.getSignoutTime() != null && !models.getSignoutTime().isEmpty()) {
                holder.sign_out_address.setText(models.getSignoutLocation() + " @" + parseTime(models.getSignoutTime()));
            } else {
                holder.sign_out_address.setText("");
            }
            Log.d(TAG, "onBindViewHolder: ddd" + models.getSignoutTime());


            holder.att_comments.setText("Comments(" + models.getComm_count() + ")");
            holder.att_comments.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Demo logins get a message. Otherwise a CommentsBottomSheet opens for this
                    // entry, with its attendance id as "reportId" plus the employee, date and
                    // company, and "SignIn" under "check".
                    if (demoStatus.equals("1")) {
                        AlertDialogDemoLogin("You cannot access to type a comment.");
                    } else {

                        CommentsBottomSheet sheet = new CommentsBottomSheet();
                        Bundle bundle = new Bundle();

                        bundle.putString("reportId", models.getAttendanceId());
                        bundle.putString("empId", models.getEmpId());
                        bundle.putString("userName", models.getEmpName());
                        bundle.putString("date", models.getDate());
                        bundle.putString("companyId", models.getCompanyId());
                        bundle.putString("check", "SignIn");
                        sheet.setArguments(bundle);
                        sheet.show(getFragmentManager(), sheet.getTag());
                    }

                }
            });


            Log.d(TAG, "onBindViewHolder: dddIDDDD_778" + "https://api.example/webapi/uploads/" +  models.getSigninImage());
            // Profile, sign-in and sign-out photos are loaded by appending each stored file name
            // to the uploads base address. The placeholder shows while loading, and fit() waits
            // until the view has a measured size before scaling.
            Picasso.with(getActivity())
                    .load("https://api.example/webapi/uploads/"+ models.getImage())
                    .placeholder(R.drawable.placeholder).fit()
                    .into(holder.emp_image);

            Picasso.with(getActivity())
                    .load("https://api.example/webapi/uploads/"+ models.getSigninImage())
                    .placeholder(R.drawable.placeholder).fit()
                    .into(holder.signin_image);

            Picasso.with(getActivity())
                    .load("https://api.example/webapi/uploads/"+ models.getSignoutImage())
                    .placeholder(R.drawable.placeholder).fit()
                    .into(holder.signout_image);


            // Tapping the sign-in photo opens it in a full-screen dialog.
            holder.signin_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
                    // requestFeature has to be called before setContentView; Android rejects
                    // window features requested after content is added.
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(getLayoutInflater().inflate(R.layout.activity_full_screen_image, null));
                    dialog.setCanceledOnTouchOutside(true);
                    ImageView image_view = dialog.findViewById(R.id.image_view);

                    Log.d(TAG, "onClick: imagehttps://api.example/webapi/uploads/" +  models.getSigninImage());
                    Picasso.with(getActivity()).load("https://api.example/webapi/uploads/"+  models.getSigninImage()).placeholder
                            (R.drawable.placeholder)
                            .fit().into(image_view);



                    dialog.show();

                }
            });

            // Same full-screen view for the sign-out photo.
            holder.signout_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
                    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(getLayoutInflater().inflate(R.layout.activity_full_screen_image, null));
                    dialog.setCanceledOnTouchOutside(true);
                    ImageView image_view = dialog.findViewById(R.id.image_view);

                    Picasso.with(getActivity()).load("https://api.example/webapi/uploads/"+  models.getSignoutImage()).placeholder
                            (R.drawable.placeholder)
                            .fit().into(image_view);
                    dialog.show();

                }
            });

            // Opens MapActivity for this employee, passing the id, the name and the status
            // "AttMap".
            holder.view_att_map.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Log.d(TAG, "onClick: Emp ID" + models.getEmpId());

                    Intent intent = new Intent(getActivity(), MapActivity.class);
                    intent.putExtra("EmpId", models.getEmpId());
                    intent.putExtra("status", "AttMap");
                    intent.putExtra("EmpName", models.getEmpName());
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return attendancedatalist.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView att_comments;

            TextView sign_in_address, sign_out_address, emp_name, view_att_map;
            CircleImageView emp_image, signin_image, signout_image;
            CardView card_view;

            public MyViewHolder(@NonNull View v1) {
                super(v1);
                // Replaces the adapter's context with the row view's context.
                context = v1.getContext();

                card_view = v1.findViewById(R.id.card_view);
                // The card view is hidden on every row.
                card_view.setVisibility(View.GONE);

                sign_in_address = v1.findViewById(R.id.address);
                sign_out_address = v1.findViewById(R.id.sign_out_address);

                att_comments = v1.findViewById(R.id.att_comments);

                emp_name = v1.findViewById(R.id.emp_name);

                emp_image = v1.findViewById(R.id.emp_image);

                view_att_map = v1.findViewById(R.id.view_att_map);

                // The map link is shown on every row.
                view_att_map.setVisibility(View.VISIBLE);

                signin_image = v1.findViewById(R.id.image_logo);
                signout_image = v1.findViewById(R.id.image_two);

            }
        }
    }

    /**
     * Rows of the member picker, using the same two-list filter scheme as SignDateAdapter:
     * taskModels is the full list and empFilter_List is the shown one.
     */
    class EmployeeAdapter extends RecyclerView.Adapter<EmployeeAdapter.MyTaskHolder> implements Filterable {
        List<DailyResponse> taskModels;
        List<DailyResponse> empFilter_List;

        View rowView;
        Context context;

        public EmployeeAdapter(List<DailyResponse> taskModels, Context context) {
            this.taskModels = taskModels;
            this.empFilter_List = taskModels;
            this.context = context;
        }

        @NonNull
        @Override
        public MyTaskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tasktitlelist_items, parent, false);
            return new EmployeeAdapter.MyTaskHolder(rowView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyTaskHolder holder, final int position) {
            DailyResponse models = empFilter_List.get(position);

            holder.employee_name.setText(models.getName());

            // The click reads empFilter_List at the bound position, so it picks from the list as
            // currently shown, including after a search.
            holder.employee_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    DailyResponse models = empFilter_List.get(position);
                    employeeId = models.getEmpId();
                    team_member.setText(models.getName());
                    // Closes the picker and returns to the filter dialog, where team_member now
                    // shows the chosen name.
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
                    List<DailyResponse> resultList;
                    // An empty query shows every member; otherwise only names containing the
                    // query, ignoring case, are kept.
                    if (charString.isEmpty()) {
                        resultList = taskModels;
                    } else {
                        List<DailyResponse> filteredList = new ArrayList<>();
                        for (DailyResponse modelData : taskModels) {
                            if
                            (modelData.getName().toLowerCase().contains(charString)) {
                                filteredList.add(modelData);
                            }
                        }
                        resultList = filteredList;
                    }
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = resultList;
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Safe as a cast only because employee_list and filteredList are both
                    // ArrayLists.
                    empFilter_List = (ArrayList<DailyResponse>) results.values;
                    notifyDataSetChanged();
                }
            };
        }

        class MyTaskHolder extends RecyclerView.ViewHolder {
            TextView timeshetName, employee_name;
            LinearLayout title_ly;
            CircleImageView timesheet_image;

            public MyTaskHolder(@NonNull View v1) {
                super(v1);
                context = v1.getContext();
                employee_name = v1.findViewById(R.id.tasktitle);
            }
        }
    }

    /**
     * Reuses the logout popup layout as a notice. It hides the log-out button and divider, shows
     * the given message under the "This is Demo-Login" title, and relabels the remaining button
     * "Ok" to dismiss. It also reassigns the dialog field that AlertDialog() uses.
     */
    private void AlertDialogDemoLogin(String message) {
        dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.setContentView(R.layout.logout_popup);
        dialog.setCancelable(true);
        Button no = dialog.findViewById(R.id.no);
        Button log_out = dialog.findViewById(R.id.log_out);
        Button sign_out = dialog.findViewById(R.id.sign_out);

        TextView txt_logout = dialog.findViewById(R.id.txt_logout);

        View view = dialog.findViewById(R.id.view);

        TextView txt_short = dialog.findViewById(R.id.txt_short);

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

        txt_logout.setText("This is Demo-Login");
        txt_short.setText(message);


        dialog.show();


    }

    /**
     * Converts "yyyy-MM-dd" to "EE, dd-MMM-yyyy" in the default locale; it returns null when the
     * input does not parse.
     */
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd";
        String outputPattern = "EE, dd-MMM-yyyy";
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
     * Reverses the "E, d MMM, yyyy" display text from the AlertDialog() pickers back to
     * "yyyy-MM-dd"; it returns null when the text does not parse, including empty text.
     */
    public String parseDateToddserver(String time) {
        String inputPattern = "E, d MMM, yyyy";
        String outputPattern = "yyyy-MM-dd";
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
     * Shows the image at the given address in a plain full-screen dialog; touching outside closes
     * it.
     */
    void fullImageview(String image) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this.getLayoutInflater().inflate(R.layout.activity_full_screen_image, null));
        dialog.setCanceledOnTouchOutside(true);
        ImageView image_view = (ImageView) dialog.findViewById(R.id.image_view);
        Picasso.with(getActivity()).load(image).placeholder(R.drawable.placeholder).fit().into(image_view);

        dialog.show();

    }

    /**
     * Same full-screen viewer as fullImageview.
     */
    void fullImageviewOut(String image) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(this.getLayoutInflater().inflate(R.layout.activity_full_screen_image, null));
        dialog.setCanceledOnTouchOutside(true);
        ImageView image_view = (ImageView) dialog.findViewById(R.id.image_view);
        Picasso.with(getActivity()).load(image).placeholder(R.drawable.placeholder).fit().into(image_view);
        dialog.show();


    }

    /**
     * Loads the company-wide attendance with empty employee and date arguments. It adds to
     * stringList without clearing it, so it depends on the list being empty, as it is when
     * onCreateView calls it.
     */
    private void get_signIn_attendance_method(String cid) {
        final Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<AttResponse> call = dailyInterface.get_attendance_list_by_boss_daydate_wise(cid, "", "", "");

        Log.d(TAG, "onCreate:currentdate check" + company_id + "====" + cid);

        call.enqueue(new Callback<AttResponse>() {
            @Override
            public void onResponse(Call<AttResponse> call, Response<AttResponse> response) {
                try {
                    // A null body makes this line throw; the catch below turns that into the
                    // failure message.
                    String status = response.body().getStatus();
                    response.body().getMessage();

                    if (status.equals("1")) {
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        List<AttDatum> list_emp = response.body().getData();
                        stringList.addAll(list_emp);
                        signDateAdapter.notifyDataSetChanged();
                    } else {
                        // Any status other than "1" swaps the list for the empty-state panel with
                        // the sign-out message resource.
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.attendance_boss_sign_out);
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                    showLoadFailed();
                }
            }

            @Override
            public void onFailure(Call<AttResponse> call, Throwable t) {
                showLoadFailed();
            }
        });

    }


    /**
     * Reloads attendance for one employee and an optional date range, sent as given, with "" for
     * unset values. It is used both at start-up and by the filter dialog's submit.
     */
    private void get_signIn_method_filter(String cid, String empss, String datefrom, String dateto) {
        final Gson gson = new Gson();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api.example/webapi/services/").addConverterFactory(GsonConverterFactory.create(gson)).build();
        DailyInterface dailyInterface = retrofit.create(DailyInterface.class);
        Call<AttResponse> call = dailyInterface.get_attendance_list_by_boss_daydate_wise(cid, empss, datefrom, dateto);

        Log.d(TAG, "onCreate:currentdate check" + cid + "====" + empss + "=====" + datefrom + "=====" + dateto);

        call.enqueue(new Callback<AttResponse>() {
            @Override
            public void onResponse(Call<AttResponse> call, Response<AttResponse> response) {
                try {
                    String status = response.body().getStatus();
                    response.body().getMessage();

                    Log.d(TAG, "onCreate:currentdate_status" + status);

                    if (status.equals("1")) {
                        // Clearing only on success means new results replace the old rows, while a
                        // failed request leaves the current rows in place.
                        stringList.clear();
                        daily_show.setVisibility(View.VISIBLE);
                        daily_hide.setVisibility(View.GONE);
                        progressBar.hideProgressBar();
                        List<AttDatum> list_emp = response.body().getData();
                        stringList.addAll(list_emp);
                        signDateAdapter.notifyDataSetChanged();
                        // Re-runs the current search text so the rows shown still match the search
                        // box after a reload.
                        signDateAdapter.getFilter().filter(search.getQuery());
                    } else {
                        daily_show.setVisibility(View.GONE);
                        daily_hide.setVisibility(View.VISIBLE);
                        content.setText(R.string.attendance_boss_sign_out);
                    }
                } catch (NullPointerException ex) {
                    // Here a null body is only logged; nothing on screen changes.
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<AttResponse> call, Throwable t) {
                showLoadFailed();
            }
        });

    }

    /**
     * Formats a "yyyy-MM-dd HH:mm" timestamp as a 12-hour time; "… 09:30" becomes "09:30 AM" in an
     * English locale. It returns null when the input does not parse.
     */
    public static String parseTime(String time) {
        String inputPattern = "yyyy-MM-dd HH:mm";

        String outputPattern = "hh:mm a";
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
     * Formats a bare "HH:mm" time as "hh:mm a", so "00:15" becomes "12:15 AM". It returns null
     * when the input does not parse.
     */
    public static String parseTime1(String time) {
        String inputPattern = "HH:mm";

        String outputPattern = "hh:mm a";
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

    @Override
    public void onRefresh() {

    }

    /**
     * Shared failure path: it hides the progress bar and shows the empty-state panel with a
     * load-failure message.
     */
    private void showLoadFailed() {
        progressBar.hideProgressBar();
        daily_show.setVisibility(View.GONE);
        daily_hide.setVisibility(View.VISIBLE);
        content.setText("Unable to load attendance");
    }
}
