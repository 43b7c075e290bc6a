/*
 * Shows the boss a list of employees' attendance entries and lets them verify entries, comment on
 * them, open a map or detail screen, and export a sheet. onCreate reads the company and employee
 * ids from SharedPreferences. It then starts one task for today's list and one for the sheet link.
 * Each server call is an AsyncTask that form-encodes a JSONObject with getPostDataString and reads
 * the JSON reply. On status "1" the reply rebuilds the shared list and a new AttendanceAdapter.
 * Row clicks pass data to the popup and to other screens through named SharedPreferences files, so
 * each write must happen before the matching read.
 */
package com.seltavio.Boss.home;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.Boss.bean.Assign_task_emp_bean;
import com.seltavio.Boss.bean.attendance_list_bean;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.R;
import com.seltavio.inter_face.BaseUrl;
import com.seltavio.showattendanceonmap.ShowAttendanceOnMap;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity used to show attendance of the employees;
 * verification of and comments on the attendance are done by the boss
 */
public class Attendance_page extends AppCompatActivity implements BaseUrl,
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Raw response body shared by the three list-loading tasks; each resets it to "" before its
	 * request and parses it in onPostExecute.
	 */
	String result2;
	String get_date_list;
	/**
	 * Today's date as yyyy-MM-dd, fixed once in onCreate, so pull-to-refresh and reloads after a
	 * verify or comment keep asking for that same day.
	 */
	String get_date;
	String result_list;
	//variable used for setting the list view in recyclerview
	RecyclerView attendance_list;
	/**
	 * No-data placeholder; shown from onCreate until a list reply with status "1" arrives, and
	 * again whenever a reply is not "1".
	 */
	LinearLayout text_no_data;
	private int lastPosition = -1;
	//List of attendance class object
	ArrayList<attendance_list_bean> list = new ArrayList<>();
	//Adapter of the attendance list to set data in the recyclerview
	AttendanceAdapter attendanceAdapter;
	//giving reference to the SearchView in order to perform search operation in the employee list
	SearchView attendanceList;
	//loading the list of the employee's name in search view
    ArrayAdapter<Assign_task_emp_bean> adapter_search;
	//list of the employees for the search
	ArrayList<Assign_task_emp_bean> list_name = new ArrayList<>();

    ImageView search_icon;
    EditText editNmla;
    AutoCompleteTextView search_name;

	LinearLayout login_lin;
	//variables used for date management
    String dateValue,dataPicker;
	private SimpleDateFormat dateFormatter;
    //layout holding the attendance list
    public LinearLayout list_lin;
    /**
     * Callback that receives the picked day; it is assigned in onCreate after the calendar icon's
     * listener is set, which is enough because it is only read when that icon is clicked.
     */
    private DatePickerDialog.OnDateSetListener fromDatePickerDialog;
    private DatePickerDialog toDatePickerDialog;
    /**
     * emp_idd comes from the "getId" preferences and is sent as "emp_id" by Get_attendance_list;
     * the default "" applies when nothing was stored.
     */
    String emp_idd = "", company_id, emp_id, customer_id;
    /**
     * key is "update" when the caller stored that value, which routes Back to Employee_Home. The
     * *_check fields carry a row's ids into Verify_attendance_by_boss, and the *_comm fields plus
     * get_comment carry the popup's data into Submit_attendance_comment_by_boss. get_sheet_url
     * starts as "" so the Export check works before the sheet reply arrives.
     */
    String key = "", result_check, emp_id_check, attendance_id_check, emp_id_comm,
			att_id_comm, result_comment, get_comment,get_sheet_url = "",get_sheet_result,get_sheet_mag;
    SwipeRefreshLayout swip_refresh_attendance;
	/**
	 * One progress dialog field reused by every task that shows a spinner; a newer task overwrites
	 * it, and onDestroy dismisses whichever one is current.
	 */
	ProgressDialog pd;
	Dialog dialog;
	//last attendance entry of the list, stored as a JSON string
	public static  String jsonArrayValue;

	// view object used for showing the layout items
    public ImageView boss_image_atten, provius_atte, upimgid, Add_emp;
    public LinearLayout view_site, lin_switch, bottom_image, Export, filter;
    public TextView Myheadings, open_site;
    public View view_atten, view_id_atte, view_idd;
    public Switch switch1;
    public CircleImageView image_logo;

	public static final String TAG = Attendance_page.class.getSimpleName();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance_page);

        // Replaces the default action bar title with the custom dashboard layout; the views found
        // below (heading, icons, Export, filter) live in that custom view.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        view_idd = findViewById(R.id.view_idd);
        provius_atte = findViewById(R.id.today_atte);
        upimgid = findViewById(R.id.upimgid);
        Myheadings = findViewById(R.id.dashid);
		Myheadings.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        view_idd = findViewById(R.id.view_idd);
        boss_image_atten = findViewById(R.id.att_calendar);
        filter = findViewById(R.id.filter);
        Export = findViewById(R.id.Export);
        view_atten = findViewById(R.id.cal_view);
        view_id_atte = findViewById(R.id.view_id);
        list_lin = findViewById(R.id.list_lin);

		Myheadings.setText("Attendance");
        filter.setVisibility(View.VISIBLE);
        Export.setVisibility(View.VISIBLE);
        view_idd.setVisibility(View.VISIBLE);
        view_atten.setVisibility(View.VISIBLE);
        boss_image_atten.setVisibility(View.VISIBLE);
        provius_atte.setVisibility(View.VISIBLE);
        view_id_atte.setVisibility(View.VISIBLE);
        upimgid.setVisibility(View.VISIBLE);


        // Back-arrow icon: goes to Home_page and finishes this screen.
        upimgid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Attendance_page.this, Home_page.class);
                startActivity(intent);
                finish();
            }
        });

        // Loads the attendance of the last recorded date for the whole company, replacing the
        // current list.
        provius_atte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Get_attendance_list_yesterday().execute();
            }
        });

		swip_refresh_attendance = findViewById(R.id.swip_attendace_refresh);
		swip_refresh_attendance.setOnRefreshListener(this);

        // Kept for the yyyy-MM-dd pattern; the date callback below builds its own formatter with
        // the same pattern.
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Attendance_page.this, Attendance_filter.class);
                startActivity(intent);
                finish();
            }
        });

        // Opens a date picker that starts on today; the chosen day goes to fromDatePickerDialog,
        // which reloads the list for that date.
        boss_image_atten.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Calendar newCalendar = Calendar.getInstance();
                int year = newCalendar.get(Calendar.YEAR);
                int month = newCalendar.get(Calendar.MONTH);
                int day = newCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog toDatePickerDialog = new DatePickerDialog(Attendance_page.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, fromDatePickerDialog, year, month, day);
                toDatePickerDialog.getWindow().setBackgroundDrawable(new
                        ColorDrawable(Color.TRANSPARENT));
                toDatePickerDialog.show();

            }
        });

        // Clears the calendar to epoch and then sets year, month, day and midnight, so no leftover
        // time or milliseconds remain. Month is zero-based, so monthOfYear 2 is formatted as "03".
        fromDatePickerDialog = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.setTimeInMillis(0);
                newDate.set(year, monthOfYear, dayOfMonth, 0, 0, 0);
                Date chosenDate = newDate.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                dateValue = sdf.format(chosenDate);
                Log.d(TAG, "onDateSet: Date" + dateValue);
                new Get_attendance_list_date_picker().execute();
            }
        };



        // Opens the exported sheet in a browser or other viewer through ACTION_VIEW once
        // Get_employee_attendance_seat has stored a URL.
        Export.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

				// Still empty when the sheet reply was not status "1" or has not arrived yet; then
				// the server's message from that reply is shown instead.
				if (get_sheet_url.equals("")){

					Toast.makeText(Attendance_page.this, ""+get_sheet_mag, Toast.LENGTH_SHORT).show();

				}else {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(get_sheet_url));
					startActivity(i);
				}
            }
        });

        //Getting current date in order to show the current attendance of the employees
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = df.format(c);
        // Today's date in the same yyyy-MM-dd form the date picker produces, so both lists are
        // requested in one format.
        get_date = formattedDate;

		//Reading the stored company and employee ids
        SharedPreferences prefs = getSharedPreferences("Login",
                Context.MODE_PRIVATE);
        // company_id is sent by every request in this screen; "" is used when the CREATE_COMPANY
        // file has no value.
        SharedPreferences prefs2 = getSharedPreferences("CREATE_COMPANY",
                Context.MODE_PRIVATE);
        company_id = prefs2.getString("company_id", "");
        Log.d(TAG, "onCreate_Date_company " + get_date + "=====" + company_id);
        SharedPreferences prefs5 = getSharedPreferences("getId",
                Context.MODE_PRIVATE);
        emp_idd = prefs5.getString("empid", "");
        key = prefs5.getString("key", "");

        Log.d(TAG, "onCreate_emp_idddd" + emp_idd);

		//executing the class to show todays attendance list of the employees in the attendance list screen
        new Get_attendance_list().execute();

		//executing the class to fetch the attendance sheet of the employees
		new Get_employee_attendance_seat().execute();
		attendance_list = findViewById(R.id.list_item);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
		attendance_list.setLayoutManager(linearLayoutManager);
		attendanceList = findViewById(R.id.search);
		attendanceList.setQueryHint("Search...");
		text_no_data = findViewById(R.id.text_no_data);
		// Visible by default; a successful list reply hides it and shows list_lin.
		text_no_data.setVisibility(View.VISIBLE);
		login_lin = findViewById(R.id.login_lin);
		attendanceList.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String s) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String s) {
				try {
					// The adapter is null until the first list reply with status "1"; typing
					// before then throws NullPointerException, which is caught and only logged.
					attendanceAdapter.getFilter().filter(s);
                }catch (NullPointerException e){
					e.printStackTrace();
				}

				// Returning true marks the text change as handled by this listener.
				return true;
			}
		});
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	protected void onDestroy() {
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Hides the swipe spinner at once rather than when loading ends; the task's own progress
	 * dialog shows the load. The isFinishing check stops a reload from starting while the activity
	 * is closing.
	 */
	@Override
	public void onRefresh() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				swip_refresh_attendance.setRefreshing(false);
				new Get_attendance_list().execute();

			}
		});

	}

	/**
	 * Builds an application/x-www-form-urlencoded body from a flat JSONObject, in the order
	 * params.keys() yields. Keys and values are UTF-8 URL-encoded and joined with "&". For example
	 * emp_id "5" and comment "on time" give "emp_id=5&comment=on+time". An empty object gives "".
	 */
	public String getPostDataString(JSONObject params) throws Exception {

		StringBuilder result = new StringBuilder();
		boolean first = true;

		Iterator<String> itr = params.keys();
		while (itr.hasNext()) {
			String key = (String) itr.next();
			Object value = params.get(key);

			if (first) {
				first = false;
			} else {
				result.append("&");
			}
			result.append(URLEncoder.encode(key, "UTF-8"));
			result.append("=");
			// toString covers non-string values; for example a stored number 7 is written as "7".
			result.append(URLEncoder.encode(value.toString(), "UTF-8"));
		}

		return result.toString();
	}


	//Method used to convert the date format
    @SuppressLint("SimpleDateFormat")
    public String parseDateToddMMyyyy(String time) {
        String inputPattern = "yyyy-MM-dd H:mm";
        String outputPattern = "dd-MMM-yyyy h:mm a";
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
	 * super.onBackPressed finishes this activity first. The "getId" preferences are then cleared
	 * so the next screen starts without the stored employee id or key, and the key read in
	 * onCreate picks where Back leads.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		getSharedPreferences("getId", Context.MODE_PRIVATE).edit().clear().commit();
		if (key.equals("update")) {
			Intent intent = new Intent(Attendance_page.this, Employee_Home.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(Attendance_page.this, Home_page.class);
			startActivity(intent);
			finish();

		}

	}

	/**
	 * Popup for one row. Its fields are read from the "Attendance_list_data_boss" preferences that
	 * the row's click handler writes just before calling this method. It also stores the row's
	 * employee and attendance ids in emp_id_comm and att_id_comm for the comment request.
	 */
	void AlertDialog(final String emp_id_1) {
		dialog = new Dialog(Attendance_page.this, R.style.CustomDialog);
		dialog.setContentView(R.layout.attendance_popup);
		dialog.setCancelable(true);
		final Button save = dialog.findViewById(R.id.save);
		final TextView text_view_on_map = dialog.findViewById(R.id.text_view_on_map);
		final TextView emp_name = dialog.findViewById(R.id.name_text);
		final TextView gps_add = dialog.findViewById(R.id.address_text);
		final TextView date_time = dialog.findViewById(R.id.date_time_text);
		final EditText comment_edit_text = dialog.findViewById(R.id.comment_edit_text);
		final Button close =  dialog.findViewById(R.id.ic_close);


		SharedPreferences sharedPreferences = getSharedPreferences("Attendance_list_data_boss", MODE_PRIVATE);
		emp_id_comm = sharedPreferences.getString("boss_emp_id", "");
		att_id_comm = sharedPreferences.getString("boss_att_id", "");
		try {
			comment_edit_text.setText(sharedPreferences.getString("comment", ""));
		}catch (Exception e){

		}
		emp_name.setText(sharedPreferences.getString("boss_emp_name", ""));
		gps_add.setText(sharedPreferences.getString("boss_gps_add", ""));
		// boss_date_time is the combined "date time" text each list task sets on the bean, which
		// matches the input pattern of parseDateToddMMyyyy.
		date_time.setText(parseDateToddMMyyyy(sharedPreferences.getString("boss_date_time", " ")));
		Log.d(TAG, "AlertDialog: data" + sharedPreferences.getString("boss_date_time", ""));
		// Writes the row's employee id and key "ATTENDANCE" into "getId" for the map screen, then
		// opens it and finishes this screen.
		text_view_on_map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				SharedPreferences mPrefs = getSharedPreferences("getId",
						0);
				SharedPreferences.Editor mEditor2 = mPrefs.edit();
				mEditor2.putString("empid", emp_id_1);
				mEditor2.putString("key", "ATTENDANCE");
				mEditor2.apply();
				Intent intent = new Intent(getApplicationContext(), ShowAttendanceOnMap.class);
				startActivity(intent);
				finish();
				dialog.dismiss();
			}
		});

		// An empty comment is rejected with a toast; otherwise the comment is stored in
		// get_comment, where the submit task reads it.
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				get_comment = comment_edit_text.getText().toString();

				if (get_comment.equals("")) {
					Toast.makeText(Attendance_page.this, "Please add comment", Toast.LENGTH_SHORT).show();

				} else {
					new Submit_attendance_comment_by_boss().execute();
				}
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Confirmation dialog shown after the server reports a successful verify.
	 */
	void AlertDialog() {
		dialog = new Dialog(Attendance_page.this, R.style.CustomDialog);
		dialog.setContentView(R.layout.success_confirmation_dialog);
		dialog.setCancelable(true);
		final Button close = dialog.findViewById(R.id.close);
        final TextView title =  dialog.findViewById(R.id.title);

		title.setText("Attendance verified");
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	/**
	 * Binds attendance_list_bean rows and filters them by search text. mData keeps every row
	 * handed to the constructor. mStringFilterList is what is shown, and both start as the same
	 * list object. Rows are read by position from mStringFilterList, so positions always refer to
	 * the current filtered list.
	 */
	class AttendanceAdapter extends RecyclerView.Adapter<AttendanceAdapter.MyViewAdandance> implements Filterable {

        View infltor;

		public AttendanceAdapter(ArrayList<attendance_list_bean> list_data) {
			mData = list_data;
			mStringFilterList = list_data;

		}

		ArrayList<attendance_list_bean> mData = new ArrayList<>();
		ArrayList<attendance_list_bean> mStringFilterList = new ArrayList<>();
		String signin_times,signout_times;

		@NonNull
		@Override
		public MyViewAdandance onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			infltor = LayoutInflater.from(parent.getContext()).inflate(R.layout.attendance_page_list_new_item2, parent, false);
			return new MyViewAdandance(infltor);
		}

		@Override
		public void onBindViewHolder(@NonNull MyViewAdandance holder, final int position) {

			// Each time text goes through parseDateToddMMyyyy, so it is shown as, for example,
			// "2:05 PM" rather than in the raw 24-hour form.
			final attendance_list_bean get_data = mStringFilterList.get(position);

			holder.address.setText(get_data.getGps_address());
			holder.signoutlocation.setText(get_data.getSignout_location());
			holder.comm.setText(get_data.getBoss_comment());
			holder.name_emp.setText(get_data.getEmp_name());
			holder.signout_time.setText(parseDateToddMMyyyy(get_data.getSignout_time()));
			Log.d(TAG, "onBindViewHolder: sign time" + get_data.getSignin_time());
			Log.d(TAG, "onBindViewHolder: sign out time" + get_data.getSignout_time());
			holder.sign_time.setText(parseDateToddMMyyyy(get_data.getSignin_time()));
           final String view_status = get_data.getView_status();
           

			// The row is read again at click time from the filtered list, and its attendance id
			// and name go into "ATTENDANCE_ID" for AttendanceDetailsActivity. commit() writes them
			// before the new activity starts.
			holder.forward_attendance.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					attendance_list_bean get_data = mStringFilterList.get(position);
					SharedPreferences mPrefs = getSharedPreferences("ATTENDANCE_ID",
							0);
					SharedPreferences.Editor mEditor2 = mPrefs.edit();
					mEditor2.putString("attendance_id", get_data.getAttendance_id());
					mEditor2.putString("emp_name", get_data.getEmp_name());
					mEditor2.commit();
					Intent intent = new Intent(Attendance_page.this, AttendanceDetailsActivity.class);
					startActivity(intent);
				}
			});

           // view_status "0" marks an entry not yet verified: the box is unchecked and clickable.
           // Any other value shows it as checked and locks it.
           if (view_status.equals("0")) {
			   holder.checkBox.setChecked(false);
			   holder.checkBox.setClickable(true);
			   holder.checkBox.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View view) {

					   attendance_list_bean get_data = mStringFilterList.get(position);

					   // The box is checked at once while the request runs. On failure
					   // showVerifyFailure rebinds the rows, and since view_status is still "0"
					   // the box returns to unchecked.
					   holder.checkBox.setChecked(true);

					   // Verify_attendance_by_boss reads these two activity fields, so they must
					   // be set before execute().
					   emp_id_check = get_data.getEmp_id();
					   attendance_id_check = get_data.getAttendance_id();


					   new Verify_attendance_by_boss().execute();

				   }
			   });
		   } else {
			   holder.checkBox.setChecked(true);
			   holder.checkBox.setClickable(false);
			   holder.checkBox.setFocusableInTouchMode(false);
		   }






			// Writes the row's popup data and its coordinates, address and emp_idd into two
			// preference files with commit(), so both are stored before AlertDialog reads them.
			holder.atte_click.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					attendance_list_bean get_data = mStringFilterList.get(position);

					SharedPreferences mPrefs = getSharedPreferences("Attendance_list_data_boss",
							0);
					SharedPreferences.Editor mEditor2 = mPrefs.edit();
					mEditor2.putString("boss_emp_id", get_data.getEmp_id());
					mEditor2.putString("boss_att_id", get_data.getAttendance_id());
					mEditor2.putString("boss_emp_name", get_data.getEmp_name());
					mEditor2.putString("boss_gps_add", get_data.getGps_address());
					mEditor2.putString("boss_date_time", get_data.getDate());
					mEditor2.putString("comment", get_data.getBoss_comment());
					mEditor2.commit();

					SharedPreferences mPr1 = getSharedPreferences("MARK_ATTENDANCE_LAT_LONG",
							0);
					SharedPreferences.Editor mEditor1 = mPr1.edit();
					mEditor1.putString("MARK_ATTENDANCE_LAT", get_data.getLat());
					mEditor1.putString("MARK_ATTENDANCE_LONG", get_data.getLongs());
					mEditor1.putString("MARK_ATTENDANCE_ADDRESS", get_data.getAddess());
					mEditor1.putString("emp_idd", emp_idd);
					mEditor1.commit();
					AlertDialog(get_data.getEmp_id());

				}
			});
		}

		@Override
		public int getItemCount() {
			return mStringFilterList.size();
		}

		/**
		 * Search matches, case-insensitively, the employee name, sign-in time, sign-out time or
		 * sign-out location. An empty query restores the full mData list.
		 */
		@Override
		public Filter getFilter() {
			return new Filter() {


				@Override
				protected FilterResults performFiltering(CharSequence charSequence) {
					// For example "RA" becomes "ra", which matches a name such as "Ravi" in any
					// case.
					String charString = charSequence.toString().toLowerCase();
					FilterResults filterResults = new FilterResults();
					if (charString.isEmpty()) {

						filterResults.values = mData;

					} else {

						ArrayList<attendance_list_bean> filteredList = new ArrayList<>();

						for (attendance_list_bean androidVersion : mData) {

							if (androidVersion.getEmp_name().toLowerCase().contains(charString) || androidVersion.getSignin_time().toLowerCase().contains(charString) || androidVersion.getSignout_time().toLowerCase().contains(charString) || androidVersion.getSignout_location().toLowerCase().contains(charString)) {

								filteredList.add(androidVersion);
							}
						}

						filterResults.values = filteredList;
					}

					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
					// Swaps the shown list and refreshes through the activity's current adapter
					// field, which the search listener filters, so it is this adapter.
					mStringFilterList = (ArrayList<attendance_list_bean>) filterResults.values;
					attendanceAdapter.notifyDataSetChanged();
				}
			};
		}

		class MyViewAdandance extends RecyclerView.ViewHolder {
			LinearLayout atte_click;
			TextView name_emp, address, sign_time, time, signout_time;
			CheckBox checkBox;
			TextView signoutlocation;
			TextView comm;
			ImageView forward_attendance;


			/**
			 * Looks up every row view once per holder so binding does not search the layout again.
			 */
			public MyViewAdandance(@NonNull View itemView) {
				super(itemView);
				context = itemView.getContext();

				atte_click = itemView.findViewById(R.id.atte_click);
				name_emp =  itemView.findViewById(R.id.name);
				time =  itemView.findViewById(R.id.time);
				sign_time =  itemView.findViewById(R.id.sign_time);
				signout_time =  itemView.findViewById(R.id.sign_out_time);
				address =  itemView.findViewById(R.id.address);
				signoutlocation =  itemView.findViewById(R.id.sign_out_address);
				comm =  itemView.findViewById(R.id.comm);
				checkBox =  itemView.findViewById(R.id.check_box);
				forward_attendance = itemView.findViewById(R.id.forward_attendance);


			}
		}

		Context context;
	}


	/**
	 * Sends the popup's comment with the row's employee and attendance ids. On status "1" it
	 * closes the popup and reloads today's list; any other status shows the server message, and a
	 * missing or unreadable reply shows a fixed error.
	 */
	class Submit_attendance_comment_by_boss extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Attendance_page.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			// Reset first so a failed or non-200 request leaves "", which the JSON parse in
			// onPostExecute rejects and the catch reports.
			result_comment = "";
			try {
				URL url = new URL("https://seltavio.example/webapi/EmproWebServices/submit_attendance_comment_by_boss");
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("emp_id", emp_id_comm);
				postDataParams.put("attendance_id", att_id_comm);
				postDataParams.put("comment", get_comment);

				Log.e("params_comment", postDataParams + "");

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// 15000 ms, or 15 seconds, for both connecting and reading.
				conn.setReadTimeout(15000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				// Writes the form-encoded parameters as the request body; the response code is
				// read only after the writer and stream are closed.
				writer.write(getPostDataString(postDataParams));

				writer.flush();
				writer.close();
				os.close();
				int responseCode = conn.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									conn.getInputStream()));
					String data = null;
					while ((data = in.readLine()) != null) {
						result_comment += data;
					}
					in.close();
				} else {
					result_comment = "";
				}
				conn.disconnect();
			} catch (Exception e) {
				Log.e("ERRR", e + "");
			}
			return result_comment;
		}

		@Override
		protected void onPostExecute(String result) {
			// Dismissed first so the spinner goes away even when parsing fails.
			pd.dismiss();
			super.onPostExecute(result);
			Log.e("result_comment ", result_comment + "");
			try {
				JSONObject obj = new JSONObject(result_comment);
				String success = obj.getString("status");
				String message = obj.getString("message");
				if (success.equals("1")) {
					dialog.dismiss();
					new Get_attendance_list().execute();

					TastyToast.makeText(getApplicationContext(), "" + message, TastyToast.LENGTH_LONG, TastyToast.SUCCESS);

				} else {
					TastyToast.makeText(getApplicationContext(), "" + message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
				}
			} catch (Exception e) {
				Log.e("Exception_att", e + "..");
				TastyToast.makeText(getApplicationContext(), "Unable to submit comment, please try again", TastyToast.LENGTH_LONG, TastyToast.ERROR);
			}
		}
	}

	/**
	 * Fetches the company's employees and adds each id and name to list_name for the search name
	 * adapter. Nothing in this screen shows a result or a spinner for this task.
	 */
	class Get_emp_list extends AsyncTask<String, Void, String> {
		String result_list;

		@Override
		protected String doInBackground(String... params) {
			result_list = "";
			try {
				URL url = new URL("https://seltavio.example/webapi/EmproWebServices/get_emp_list");
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("company_id", company_id);

				Log.e("params", postDataParams + "");

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// 1500000 ms is 25 minutes for both connecting and reading.
				conn.setReadTimeout(1500000 /* milliseconds */);
				conn.setConnectTimeout(1500000 /* milliseconds */);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(getPostDataString(postDataParams));

				writer.flush();
				writer.close();
				os.close();
				int responseCode = conn.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									conn.getInputStream()));
					String data = null;
					while ((data = in.readLine()) != null) {
						result_list += data;
					}
				} else {
					result_list = "";
				}
			} catch (Exception e) {
				Log.e("ERRR", e + "");
			}
			return result_list;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("Get_emp_list ", result_list + "");
			try {
				JSONObject obj = new JSONObject(result_list);
				String success = obj.getString("status");
				String message = obj.getString("message");
				if (success.equals("1")) {
					JSONArray myJsonArray = obj.getJSONArray("data");
					for (int i = 0; i < myJsonArray.length(); i++) {
						JSONObject object = myJsonArray.optJSONObject(i);
						String emp_id = object.getString("emp_id");
						String emp_name = object.getString("name");
						Log.e("emp_name", emp_name);

                        Assign_task_emp_bean assign_task_emp_bean = new Assign_task_emp_bean(emp_id, emp_name);
						list_name.add(assign_task_emp_bean);
						// Notifies after every added entry so the search suggestions reflect the
						// list as it grows.
						adapter_search.notifyDataSetChanged();
					}

				}
			} catch (Exception e) {
				Log.e("get All Error", e + "");
			}
		}
	}


	/**
	 * Marks one entry as verified, using the ids the row's checkbox click stored in emp_id_check
	 * and attendance_id_check. On status "1" it shows the confirmation dialog and reloads today's
	 * list, which brings back the entry with its new view_status.
	 */
	class Verify_attendance_by_boss extends AsyncTask<String, Void, String> {
	@Override
	protected String doInBackground(String... params) {
		result_check = "";
		try {
			URL url = new URL("https://seltavio.example/webapi/EmproWebServices/verify_attendance_by_boss");
			JSONObject postDataParams = new JSONObject();
			postDataParams.put("emp_id", emp_id_check);
			postDataParams.put("attendance_id", attendance_id_check);
			Log.e("params", postDataParams + "");

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setReadTimeout(15000 /* milliseconds */);
			conn.setConnectTimeout(15000 /* milliseconds */);
			conn.setRequestMethod("POST");
			conn.setDoInput(true);
			conn.setDoOutput(true);

			OutputStream os = conn.getOutputStream();
			BufferedWriter writer = new BufferedWriter(
					new OutputStreamWriter(os, "UTF-8"));
			writer.write(getPostDataString(postDataParams));

			writer.flush();
			writer.close();
			os.close();
			int responseCode = conn.getResponseCode();

			if (responseCode == HttpURLConnection.HTTP_OK) {

				BufferedReader in = new BufferedReader(
						new InputStreamReader(
								conn.getInputStream()));
				String data = null;
				while ((data = in.readLine()) != null) {
					result_check += data;
				}
				in.close();
			} else {
				result_check = "";
			}
			conn.disconnect();
		} catch (Exception e) {
			Log.e("ERRR", e + "");
		}
		return result_check;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		Log.e("Get_emp_list ", result_check + "");
		try {
			JSONObject obj = new JSONObject(result_check);
			String success = obj.getString("status");
			String message = obj.getString("message");
			if (success.equals("1")) {
              AlertDialog();
              new Get_attendance_list().execute();

			} else {
				// A reply with a status other than "1" shows the server's message; an empty or
				// unreadable reply goes to the catch with a fixed message.
				showVerifyFailure("" + message);
			}
		} catch (Exception e) {
			showVerifyFailure("Attendance could not be verified, please try again");
		}
	}

	/**
	 * Rebinding from the unchanged data resets the checkbox that was set ahead of the reply. The
	 * null check covers a reply arriving before any adapter exists.
	 */
	private void showVerifyFailure(String message) {
		if (attendanceAdapter != null) {
			attendanceAdapter.notifyDataSetChanged();
		}
		TastyToast.makeText(getApplicationContext(), message, TastyToast.LENGTH_LONG, TastyToast.ERROR);
	}
}


	/**
	 * Asks for the company's attendance sheet. On status "1" the returned URL is kept in
	 * get_sheet_url for the Export button, and the message is kept in every case so Export can
	 * show it when no URL is set.
	 */
	class Get_employee_attendance_seat extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			get_sheet_result = "";
			try {
				URL url = new URL("https://seltavio.example/webapi/EmproWebServices/get_employee_attendance_seat");
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("company_id", company_id);
				Log.e("params_sheet", postDataParams + "");

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(15000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("POST");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(getPostDataString(postDataParams));

				writer.flush();
				writer.close();
				os.close();
				int responseCode = conn.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									conn.getInputStream()));
					String data = null;
					while ((data = in.readLine()) != null) {
						get_sheet_result += data;
					}
				} else {
					get_sheet_result = "";
				}
			} catch (Exception e) {
				Log.e("ERRR", e + "");
			}
			return get_sheet_result;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.e("get_sheet_result ", get_sheet_result + "");
			try {
				JSONObject obj = new JSONObject(get_sheet_result);
				String success = obj.getString("status");
				get_sheet_mag = obj.getString("message");
				if (success.equals("1")) {
					get_sheet_url = obj.getString("url");
					Log.e("get_sheet_url",get_sheet_url+"");

				}
			} catch (Exception e) {
				Log.e("Exception_sheet_error", e + "");
			}
		}
    }


	/**
	 * Loads the entries of the last recorded attendance date for the company and replaces the
	 * shown list with them. It also stores each entry's "attendance" array in the
	 * CREATE_ATTENDANCE preferences.
	 */
	class Get_attendance_list_yesterday extends AsyncTask<String, Void, String> {
		String signin_time, signout_time;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Attendance_page.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			result2 = "";
			try {
				URL url = new URL("https://seltavio.example/webapi/EmproWebServices/get_last_date_attendance");
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("company_id", company_id);
				Log.e("params_attenadance_list", postDataParams + "");

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(15000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(getPostDataString(postDataParams));

				writer.flush();
				writer.close();
				os.close();
				int responseCode = conn.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									conn.getInputStream()));
					String data = null;
					while ((data = in.readLine()) != null) {
						result2 += data;
					}
					in.close();
				} else {
					result2 = "";
				}
				conn.disconnect();
			} catch (Exception e) {
				Log.e("ERRR", e + "");
			}
			return result2;
		}

		@Override
		@SuppressLint("LongLogTag")
		protected void onPostExecute(String result) {
			pd.dismiss();
			super.onPostExecute(result);
			Log.e(TAG, "Attendance_result_list_yesterday " + result2);
			try {
				JSONObject obj = new JSONObject(result2);
				String success = obj.getString("status");
				String message = obj.getString("message");
				if (success.equals("1")) {
					list_lin.setVisibility(View.VISIBLE);
					text_no_data.setVisibility(View.GONE);
					// Cleared before refilling, which also empties the list held by the current
					// adapter since both share this object.
					list.clear();
					JSONArray myJsonArr = obj.getJSONArray("data");

					for (int i = 0; i < myJsonArr.length(); i++) {
						JSONObject object1 = myJsonArr.getJSONObject(i);
						String attendance_id = object1.getString("attendance_id");
						String emp_id = object1.getString("emp_id");
						String date = object1.getString("date");
						String time = object1.getString("time");
						String gps_address = object1.getString("gps_address");
						String signout_location = object1.getString("signout_location");
						String comment = object1.getString("boss_comment");
						String emp_name = object1.getString("emp_name");
						String signintime = object1.getString("signin_time");
						signout_time = object1.getString("signout_time");
						String boss_atten_status = object1.getString("boss_atten_status");
						String view_status = object1.getString("view_status");
						String lat = object1.getString("add_lat");
						String longs = object1.getString("add_long");
						// A missing "attendance" array throws here and ends the whole loop in the
						// catch, so the rows added so far stay but no later ones are added.
						JSONArray jsonArray = object1.getJSONArray("attendance");

						SharedPreferences mPrefs = getSharedPreferences("CREATE_ATTENDANCE",
								MODE_PRIVATE);
						SharedPreferences.Editor mEditor2 = mPrefs.edit();
						// Each entry overwrites the same key, so after the loop only the last
						// entry's array is kept.
						mEditor2.putString("attendance_data", String.valueOf(jsonArray));
						mEditor2.commit();

						// Joins the date and time fields into "yyyy-MM-dd H:mm" form; setDate
						// below stores it so the popup can format it.
						signin_time = date+" "+time;

						attendance_list_bean attendance_list_bean1 = new attendance_list_bean(attendance_id, emp_id, get_date_list, time, gps_address,comment,emp_name,boss_atten_status,signout_time,signin_time,view_status,signout_location,lat,longs,gps_address);
						                     attendance_list_bean1.setDate(signin_time);
                        Log.d(TAG, "onPostExecute: sign_in day1 "+signin_time);
                        Log.d(TAG, "onPostExecute: sign out day1 "+signout_time);
						list.add(attendance_list_bean1);
						// A new adapter is set for every entry, so the view shows the list as
						// filled so far after each row.
						attendanceAdapter = new AttendanceAdapter(list);
						attendance_list.setAdapter(attendanceAdapter);

						attendanceAdapter.notifyDataSetChanged();
					}
				} else {
					list_lin.setVisibility(View.GONE);
					text_no_data.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.e("Exception_att", e + "..");
			}
		}
	}



	/**
	 * Same flow as the other list loads, but for the day picked in the date dialog: it sends
	 * dateValue with company_id, and it does not read or store any entry's "attendance" array.
	 */
	class Get_attendance_list_date_picker extends AsyncTask<String, Void, String> {
		String signin_time, signout_time;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Attendance_page.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			result2 = "";
			try {
				URL url = new URL("https://seltavio.example/webapi/EmproWebServices/get_attendance_list_by_boss_daydate_wise");
				Log.d(TAG, "doInBackground: date "+ dateValue);
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("date", dateValue);
				postDataParams.put("company_id", company_id);
				Log.e(TAG, "params_list date picker date" + postDataParams);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(15000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(getPostDataString(postDataParams));

				writer.flush();
				writer.close();
				os.close();
				int responseCode = conn.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									conn.getInputStream()));
					String data = null;
					while ((data = in.readLine()) != null) {
						result2 += data;
					}
					in.close();
				} else {
					result2 = "";
				}
				conn.disconnect();
			} catch (Exception e) {
				Log.e("ERRR", e + "");
			}
			return result2;
		}

		@Override
		@SuppressLint("LongLogTag")
		protected void onPostExecute(String result) {
			pd.dismiss();
			super.onPostExecute(result);
			Log.e("Attendance_result_list ===== ", result2 + "");
			try {
				JSONObject obj = new JSONObject(result2);
				String success = obj.getString("status");
				String message = obj.getString("message");
				if (success.equals("1")) {
					list_lin.setVisibility(View.VISIBLE);
					text_no_data.setVisibility(View.GONE);
					list.clear();
					JSONArray myJsonArr = obj.getJSONArray("data");

					for (int i = 0; i < myJsonArr.length(); i++) {
						JSONObject object1 = myJsonArr.getJSONObject(i);
						String attendance_id = object1.getString("attendance_id");
						String emp_id = object1.getString("emp_id");
						String date = object1.getString("date");
						String time = object1.getString("time");
						String gps_address = object1.getString("gps_address");
						String signout_location = object1.getString("signout_location");
						String comment = object1.getString("boss_comment");
						String emp_name = object1.getString("emp_name");
						String signintime = object1.getString("signin_time");
						signout_time = object1.getString("signout_time");
						String boss_atten_status = object1.getString("boss_atten_status");
						String view_status = object1.getString("view_status");
						String lat = object1.getString("add_lat");
						String longs = object1.getString("add_long");

						// Same combined "date time" text the other loads build, for the popup's
						// date line.
						signin_time = date+" "+time;
						Log.e("signin demos", date);
						Log.e("signout demos", signout_time);
						Log.e("datetime",date+" "+time);

						attendance_list_bean attendance_list_bean1 = new attendance_list_bean(attendance_id, emp_id, get_date_list, time, gps_address,comment,emp_name,boss_atten_status,signout_time,signin_time,view_status,signout_location,lat,longs,gps_address);
						 attendance_list_bean1.setDate(signin_time);
						list.add(attendance_list_bean1);
						attendanceAdapter = new AttendanceAdapter(list);
						attendance_list.setAdapter(attendanceAdapter);
						attendanceAdapter.notifyDataSetChanged();
					}
				} else {
					list_lin.setVisibility(View.GONE);
					text_no_data.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.e("Exception_att", e + "..");
			}
		}
	}


	/**
	 * Loads one day's attendance (get_date) for the company and the stored employee id. It is the
	 * first load and the reload after refresh, verify and comment. An empty "data" array still
	 * shows an empty list with the no-data view hidden.
	 */
	class Get_attendance_list extends AsyncTask<String, Void, String> {
		String signin_time, signout_time;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(Attendance_page.this);
			pd.setMessage("Please wait...");
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			result2 = "";
			// Declared outside try so finally can disconnect it whether the request succeeded or
			// threw.
			HttpURLConnection conn = null;
			try {
				URL url = new URL("https://seltavio.example/webapi/EmproWebServices/get_attendance_list_by_boss_daydate_wise");
				JSONObject postDataParams = new JSONObject();
				postDataParams.put("company_id", company_id);
				postDataParams.put("date", get_date);
				postDataParams.put("emp_id",emp_idd);
				Log.e("params_attenadance_list", postDataParams + "");

				conn = (HttpURLConnection) url.openConnection();
				conn.setReadTimeout(15000 /* milliseconds */);
				conn.setConnectTimeout(15000 /* milliseconds */);
				conn.setRequestMethod("GET");
				conn.setDoInput(true);
				conn.setDoOutput(true);

				OutputStream os = conn.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.write(getPostDataString(postDataParams));

				writer.flush();
				writer.close();
				os.close();
				int responseCode = conn.getResponseCode();

				if (responseCode == HttpURLConnection.HTTP_OK) {

					BufferedReader in = new BufferedReader(
							new InputStreamReader(
									conn.getInputStream()));
					String data = null;
					while ((data = in.readLine()) != null) {
						result2 += data;
					}
					in.close();
				} else {
					result2 = "";
				}
			} catch (Exception e) {
				Log.e("ERRR", e + "");
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return result2;
		}

		@Override
        @SuppressLint("LongLogTag")
		protected void onPostExecute(String result) {
			pd.dismiss();
			super.onPostExecute(result);
			Log.e(TAG, "Attendance_result_list " + result2);
			try {
				JSONObject obj = new JSONObject(result2);
				String success = obj.getString("status");
				String message = obj.getString("message");
				if (success.equals("1")) {
					list_lin.setVisibility(View.VISIBLE);
					text_no_data.setVisibility(View.GONE);
					list.clear();
					// Set before the loop so an empty "data" array still replaces the old adapter
					// with one showing no rows.
					attendanceAdapter = new AttendanceAdapter(list);
					attendance_list.setAdapter(attendanceAdapter);
					JSONArray myJsonArr = obj.getJSONArray("data");

					for (int i = 0; i < myJsonArr.length(); i++) {
						JSONObject object1 = myJsonArr.getJSONObject(i);
						String attendance_id = object1.getString("attendance_id");
						String emp_id = object1.getString("emp_id");
						String date = object1.getString("date");
						String time = object1.getString("time");
						String gps_address = object1.getString("gps_address");
						String signout_location = object1.getString("signout_location");
						String comment = object1.getString("boss_comment");
						String emp_name = object1.getString("emp_name");
						String signintime = object1.getString("signin_time");
						signout_time = object1.getString("signout_time");
						String boss_atten_status = object1.getString("boss_atten_status");
						String view_status = object1.getString("view_status");
						String lat = object1.getString("add_lat");
						String longs = object1.getString("add_long");
						JSONArray jsonArray = object1.getJSONArray("attendance");
						// Keeps overwriting the static field, so it ends as the last object of the
						// last entry's array. An empty array leaves the value from earlier entries
						// or loads.
						for (int j = 0; j<jsonArray.length(); j++){
							JSONObject jsonObject = jsonArray.getJSONObject(j);
							 jsonArrayValue = jsonObject.toString();
						}

						signin_time = date+" "+time;

						attendance_list_bean attendance_list_bean1 = new attendance_list_bean(attendance_id, emp_id, get_date_list, time, gps_address,comment,emp_name,boss_atten_status,signout_time,signin_time,view_status,signout_location,lat,longs,gps_address);
						                     attendance_list_bean1.setDate(signin_time);
                        Log.d(TAG, "onPostExecute: sign_in day1 "+signin_time);
                        Log.d(TAG, "onPostExecute: sign out day1 "+signout_time);
						list.add(attendance_list_bean1);
						// A new adapter per entry, the same as in the other loads; the last one
						// created is the one the search filter uses.
						attendanceAdapter = new AttendanceAdapter(list);
						attendance_list.setAdapter(attendanceAdapter);
						attendanceAdapter.notifyDataSetChanged();
					}
				} else {
					// Any status other than "1" hides the list and shows the no-data view; a parse
					// error is only logged and leaves the screen as it was.
					list_lin.setVisibility(View.GONE);
					text_no_data.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				Log.e("Exception_att", e + "..");
			}
		}
	}
}
