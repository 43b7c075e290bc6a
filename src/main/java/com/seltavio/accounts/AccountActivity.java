/*
 * Keeps a per-user ledger of money entries and shows it as a list with a running balance, built on
 * a product controller that stores and reads the rows. The user id is chosen once in onCreate from
 * the "DBID" preferences and passed to every controller call except deleteProduct, which takes an
 * entry id. Each add, update or delete is saved through the controller, then plist and a new
 * Account_adapter are rebuilt and total_bal is refreshed through AccountBalance. An options dialog
 * switches the list to the last seven days or a picked date range, deletes a range, or exports a
 * range to an .xls workbook that is handed to other apps through a FileProvider. The range dialogs
 * write the picked dates to the "Date" or "Datedelete" preferences, while the range calls
 * themselves receive only the user id.
 */
package com.seltavio.accounts;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.content.FileProvider;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seltavio.Database.DBModel;
import com.seltavio.Database.ProductController;
import com.seltavio.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

/**
 * Screen for the ledger. The activity is its own click listener, so onClick tells the add button,
 * options icon and info icon apart by comparing view references.
 */
public class AccountActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Add button; onClick opens the opening-balance, low-balance or add dialog depending on the
     * stored rows and the balance.
     */
    FloatingActionButton add_emp;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Rows currently on screen. Each reload assigns a new list from the controller here and hands
     * the same reference to a new adapter, so a later plist.clear() also empties the list the
     * previous adapter holds.
     */
    List<DBModel> plist = new ArrayList<DBModel>();
    /**
     * Rows fetched for the date range in share_past_log, then written to the workbook.
     */
    List<DBModel> sharelist = new ArrayList<DBModel>();
    ProductController controller = new ProductController(this);
    /**
     * Id whose rows are read and written; set in onCreate from the "emp_id" or "Customer_id"
     * preference, and "" when that key is absent.
     */
    String _user_id;
    Account_adapter adapter;
    /**
     * Results of the last addProduct and updateProduct calls; the dialogs read them to decide
     * whether to show the success toast.
     */
    boolean added = false;
    boolean updated = false;
    /**
     * no_reminder_text marks an empty ledger, total_bal shows the formatted balance, textViewTitle
     * sits in the custom action bar.
     */
    TextView no_reminder_text, total_bal, textViewTitle;
    ImageView imageBack;
    ImageView option;
    RelativeLayout empty_view;
    private ListView amount_recycler;
    /**
     * Values read from the add and edit dialogs when they are submitted. They are fields shared by
     * both dialogs, so S_date and S_type keep their earlier values whenever no radio button in the
     * submitted dialog is checked.
     */
    private String S_date, S_type, S_narration, S_amount, S_entry_as;
    /**
     * Today's year, month and day, refreshed each time a picker opens and used as its starting
     * date; mHour and mMinute are not set here.
     */
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Date last chosen in any picker, with MONTH zero-based as DatePickerDialog reports it.
     */
    int YEAR, MONTH, DAY;
    /**
     * Info dialog kept in a field so its close listener can dismiss it.
     */
    Dialog dialog2;
    String _user_type;
    ImageView info_icon;

    /**
     * Builds the screen, picks the user id, loads the rows, and on a new day can add closing and
     * opening balance rows before the list is shown.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounts_1);

        // Replaces the action bar title with a custom layout; the option, info, title and back
        // views are looked up after this because their ids belong to that layout.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard3);

        option = (ImageView) findViewById(R.id.option);
        info_icon = (ImageView) findViewById(R.id.info_icon);

        textViewTitle = (TextView) findViewById(R.id.dashid);
        textViewTitle.setText("Accounts");

        imageBack = (ImageView) findViewById(R.id.upimgid);

        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Firebase Analytics logs one SELECT_CONTENT event and sets a user property each time the
        // screen is created.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        add_emp = (FloatingActionButton) findViewById(R.id.addFloat);
        add_emp.setOnClickListener(this);

        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, 1);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "check only");
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Book");
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        firebaseAnalytics.setUserProperty("ACCOUNTUSERID", "Account Screens");

        empty_view = (RelativeLayout) findViewById(R.id.empty_view);

        no_reminder_text = (TextView) findViewById(R.id.no_reminder_text);
        SearchView searchView = (SearchView) findViewById(R.id.search);

        // The "type" preference picks which id key is read: "team" reads "emp_id", any other value
        // or "" reads "Customer_id".
        SharedPreferences prefs = getSharedPreferences("DBID", MODE_PRIVATE);
        _user_type = prefs.getString("type", "");

        if (_user_type.equals("team")) {
            _user_id = prefs.getString("emp_id", "");
        } else {
            _user_id = prefs.getString("Customer_id", "");
        }
        total_bal = (TextView) findViewById(R.id.total_bal);
        amount_recycler = (ListView) findViewById(R.id.amount_recycler);

        // Shows the balance before the list is loaded, so the total appears even when no rows
        // exist.
        total_bal.setText("" + AccountBalance());

        add_emp.setOnClickListener(this);

        option.setOnClickListener(this);
        info_icon.setOnClickListener(this);
        searchView.setQueryHint("Search");

        // Each change in the query text is passed to the adapter's filter. adapter is assigned
        // further down, but the listener only fires on user input, which comes after onCreate has
        // returned.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false lets SearchView carry on with its default handling; an empty
                // query makes the filter return the full list.
                adapter.getFilter().filter(newText);
                return false;
            }
        });

        // Loads every stored row for this user and shows them through a new adapter.
        plist = controller.getAllProduct(_user_id);
        adapter = (new Account_adapter(plist, this));
        amount_recycler.setAdapter(adapter);

        // An empty ledger shows the empty-state text and opens the opening-balance dialog, because
        // the first row has to be an opening balance.
        if (plist.isEmpty()) {
            try {
                no_reminder_text.setVisibility(View.VISIBLE);
                AlertDialogsOpenig();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Day rollover: the two formats give today as display text ("d MMM, yyyy") and as
            // "yyyy-MM-dd" for comparing with the controller's getDate result.
            try {
                Date now = new Date();
                DateFormat currentDate = new SimpleDateFormat("d MMM, yyyy");
                DateFormat currentDate2 = new SimpleDateFormat("yyyy-MM-dd");
                String present_date = currentDate.format(now);
                String present_date2 = currentDate2.format(now);
                // New balance rows are added only when checkDate answers true for today's display
                // date and the date from getDate differs from today's "yyyy-MM-dd" text.
                if (controller.checkDate(present_date, _user_id)) {
                    String past_day_bal2 = controller.getDate(_user_id);
                    if (!past_day_bal2.equals(present_date2)) {
                        total_bal.setText("" + AccountBalance());
                        // The closing row is dated with the controller's lastDate and the opening
                        // row with today's display date. Each amount is the current balance
                        // string, re-read before its insert; a balance of 1250.5f is stored as
                        // "1250.50" in both rows.
                        String past_day_bal = controller.lastDate(_user_id);
                        added = controller.addProduct(new DBModel("" + AccountBalance(), S_narration, "Cl. Balance", past_day_bal, "Cl. Balance", _user_id));
                        added = controller.addProduct(new DBModel("" + AccountBalance(), S_narration, "Op. Balance", present_date, "Op. Balance", _user_id));
                        // After the two inserts the list and adapter are rebuilt so both new
                        // balance rows appear at once.
                        plist.clear();
                        plist = controller.getAllProduct(_user_id);
                        adapter = (new Account_adapter(plist, this));
                        amount_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            } catch (Exception e) {
                Log.e("Erroroff", ":" + e);
            }
        }

        // Posting the scroll makes it run after the list has laid out its rows, so
        // setSelection(count - 1) lands on the newest row; with no rows the index is -1.
        amount_recycler.post(new Runnable() {
            @Override
            public void run() {
                amount_recycler.setSelection(adapter.getCount() - 1);

            }
        });

        // Installs a VM policy built with no detections or penalties, replacing whatever VM policy
        // was active before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

    }


    /**
     * Returns the controller's balance for this user as text with at least two decimal places, or
     * "0.00" when formatting fails.
     */
    String AccountBalance() {
        float balance1 = controller.getCalculation(_user_id);
        String totalbal = "0.00";

        try {
            // The plain decimal form of the float, with ".0" appended, gives the integer and
            // fraction parts around a dot, even for large values. A single
            // fraction digit is padded, so 12.5f gives "12.50" and 100.0f gives "100.00". Longer
            // fractions are kept as they are, so 3.125f stays "3.125". For NaN or Infinity the
            // conversion fails, and the catch below leaves the "0.00" default.
            String arr[] = (new BigDecimal(String.valueOf(balance1)).toPlainString() + ".0").split("\\.");
            String arr1 = arr[0];
            String arr2 = arr[1];

            if (arr2.length() < 2) {

                totalbal = arr1 + "." + arr2 + "0";
            } else {
                totalbal = arr1 + "." + arr2;
            }
            // Logs the length of the float's String.valueOf form, not of the returned text.
            Log.e("amo", "" + String.valueOf(balance1).length());

        } catch (Exception e) {
        }

        return totalbal;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Each of the three checks compares references, so a view that is none of add_emp, option or
     * info_icon does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == add_emp) {

            // With no entries stored, the first entry must be an opening balance, so the
            // opening-balance dialog is shown instead of the normal add dialog. The shown list
            // may be a week or a range, so the stored rows are asked for.
            if (controller.getAllProduct(_user_id).isEmpty()) {
                try {
                    AlertDialogsOpenig();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With stored rows, a balance of zero or less, such as 0.0f or -20.0f, leads to
                // the low-balance prompt; only a positive balance opens the add dialog directly.
                // The prompt's Add button still opens the add dialog.
                try {
                    float bal_chk = controller.getCalculation(_user_id);
                    if (bal_chk <= 0) {
                        try {
                            LowBalance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        AlertDialogs();
                    }
                } catch (Exception e) {
                    Log.e("Error alert ", "" + e);
                }
            }
        }
        if (v == option) {
            OptionMemu();
        }
        if (v == info_icon) {
            infoDialog();

        }
    }


    /**
     * Shows the add-entry dialog from layout add and saves a Paid ("Export") or Received
     * ("Import") row when its inputs pass the checks.
     */
    void AlertDialogs() throws Exception {
        // The today radio button is labelled with today's date in "d MMM, yyyy", and that label
        // becomes S_date on submit.
        Date now = new Date();
        DateFormat currentDate = new SimpleDateFormat("d MMM, yyyy");
        final String present_date = currentDate.format(now);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DATE, -1);
        Date newDate = calendar.getTime();
        final String yesterday_date = currentDate.format(newDate);
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.add);
        dialog.setCancelable(true);
        final Button close = (Button) dialog.findViewById(R.id.close);
        final Button add = (Button) dialog.findViewById(R.id.add_amount);
        final RadioButton today = (RadioButton) dialog.findViewById(R.id.today);

        final RadioButton paid = (RadioButton) dialog.findViewById(R.id.paid);
        final RadioButton recived = (RadioButton) dialog.findViewById(R.id.recived);
        final EditText narration = (EditText) dialog.findViewById(R.id.narration_tct);
        final EditText entry_as = (EditText) dialog.findViewById(R.id.entry_as);
        // Capitalises each word typed into the short-text field.
        entry_as.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        final EditText amount = (EditText) dialog.findViewById(R.id.amount);
        today.setText(present_date);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Logs the current balance when the dialog opens; a failure here is swallowed and does not
        // stop the dialog.
        try {
            float bal_chk = controller.getCalculation(_user_id);
            Log.e("remaining ", ":" + bal_chk);

        } catch (Exception e) {

        }

        // Submit checks the short text before the amount, so only one error is shown at a time,
        // and the dialog stays open until both are filled.
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (today.isChecked()) {
                    S_date = today.getText().toString();
                }
                // Paid is stored as type "Export" and received as "Import"; these strings are the
                // ones the adapter and the export compare against.
                if (paid.isChecked()) {
                    S_type = "Export";
                } else if (recived.isChecked()) {
                    S_type = "Import";
                }
                S_narration = narration.getText().toString().trim();
                S_amount = amount.getText().toString().trim();
                S_entry_as = entry_as.getText().toString().trim();
                if (S_entry_as.isEmpty()) {
                    entry_as.setError("short text");
                } else if (S_amount.isEmpty()) {
                    amount.setError("Enter amount");
                } else {
                    // Stored rows are read again at submit time: when none exist the entry is
                    // saved as an opening balance with "Op. Balance" as both entry text and type,
                    // whatever radio was chosen.
                    plist = controller.getAllProduct(_user_id);
                    if (plist.isEmpty()) {
                        added = controller.addProduct(new DBModel(S_amount, S_narration, "Op. Balance", S_date, "Op. Balance", _user_id));

                    } else {
                        boolean dateCheck = controller.checkDate(S_date, _user_id);
                        float bal = controller.getCalculation(_user_id);

                        if (S_type.equals("Import")) {
                            added = controller.addProduct(new DBModel(S_amount, S_narration, S_entry_as, S_date, S_type, _user_id));
                        } else {
                            added = controller.addProduct(new DBModel(S_amount, S_narration, S_entry_as, S_date, S_type, _user_id));
                        }
                    }
                    // Only a true result from addProduct shows the toast; the list and balance are
                    // reloaded either way.
                    if (added) {
                        Toast.makeText(AccountActivity.this, "Entry added.", Toast.LENGTH_SHORT).show();
                    }

                    try {
                        plist.clear();
                        plist = controller.getAllProduct(_user_id);
                        adapter = (new Account_adapter(plist, AccountActivity.this));
                        // The posted runnable reads the adapter field when it runs, after
                        // setAdapter below, so it scrolls to the last row of the new adapter.
                        amount_recycler.post(new Runnable() {
                            @Override
                            public void run() {
                                amount_recycler.setSelection(adapter.getCount() - 1);
                            }
                        });
                        amount_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        float bal = controller.getCalculation(_user_id);
                        total_bal.setText("" + AccountBalance());
                    } catch (Exception e) {
                        Log.e("Erroror ", "" + e);
                    }


                    // The dialog is dismissed only after a submit that passed both checks, even
                    // when the reload above threw.
                    dialog.dismiss();

                }

            }
        });
        dialog.show();

    }

    /**
     * Shows a notice about where the ledger data is stored, with part of the sentence styled.
     */
    void infoDialog() {
        dialog2 = new Dialog(this, R.style.CustomDialog);
        dialog2.setContentView(R.layout.info_confirmation_dialog);
        dialog2.setCancelable(true);
        TextView msg = (TextView) dialog2.findViewById(R.id.info_conform);
        TextView close = (TextView) dialog2.findViewById(R.id.got_it);
        close.setVisibility(View.VISIBLE);

        SpannableString str2 = new SpannableString("Accounts data is stored on your phone at "
                + " \"data/data/com.seltavio/databases\" " + " SeltaVio - Lite " + " is not responsible for its security or misuse.");

        // The span offsets are fixed positions in the concatenated text, so any edit to the
        // earlier literals shifts them. The first literal is 41 characters, the quoted path
        // segment is 36 (indices 41–76), and the third literal starts at 77. Bold therefore covers
        // indices 76–87: the two spaces, the third literal's first word and its dash. Italic
        // covers 89–94: its last word and the two spaces after it.
        str2.setSpan(new StyleSpan(Typeface.BOLD), 76, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str2.setSpan(new StyleSpan(Typeface.ITALIC), 89, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size span runs from index 76 to 94, so the bold and italic parts and the space
        // between them are all drawn 10% larger.
        str2.setSpan(new RelativeSizeSpan(1.1f), 76, 95, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        msg.setText(str2);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });
        dialog2.show();

    }

    /**
     * Turns the add layout into a yes/no prompt by hiding every input, then deletes the entry with
     * the given id on Yes.
     */
    void DeleteDialogs(final String id) throws Exception {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.add);
        dialog.setCancelable(true);
        Button close = (Button) dialog.findViewById(R.id.close);
        Button add = (Button) dialog.findViewById(R.id.add_amount);
        View toggle = dialog.findViewById(R.id.radio_ty);
        toggle.setVisibility(View.GONE);
        RadioGroup toggle2 = (RadioGroup) dialog.findViewById(R.id.toggle);
        toggle2.setVisibility(View.GONE);
        EditText narration = (EditText) dialog.findViewById(R.id.narration_tct);
        narration.setVisibility(View.GONE);
        EditText entry_as = (EditText) dialog.findViewById(R.id.entry_as);
        entry_as.setVisibility(View.GONE);
        EditText amount = (EditText) dialog.findViewById(R.id.amount);
        amount.setVisibility(View.GONE);
        TextView textView = (TextView) dialog.findViewById(R.id.title);
        textView.setText("Do you want to delete?");
        close.setText("No");
        add.setText("Yes");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deleteProduct receives the entry id, not the user id. The toast needs a true
                // result, but the dialog closes and the list and balance reload either way.
                boolean isDeleted = controller.deleteProduct(id);
                if (isDeleted) {
                    Toast.makeText(AccountActivity.this, "Entry Detete.", Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
                try {
                    plist.clear();
                    plist = controller.getAllProduct(_user_id);
                    adapter = (new Account_adapter(plist, AccountActivity.this));
                    amount_recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    float bal = controller.getCalculation(_user_id);
                    total_bal.setText("" + AccountBalance());
                } catch (Exception e) {
                }
            }
        });

        dialog.show();

    }

    /**
     * Opening-balance dialog from layout add2; only the date radio and the amount are read, and
     * the row is saved with "Op. Balance" as entry text and type and an empty narration.
     */
    void AlertDialogsOpenig() throws Exception {
        Date now = new Date();
        DateFormat currentDate = new SimpleDateFormat("d MMM, yyyy");
        final String present_date = currentDate.format(now);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        calendar.add(Calendar.DATE, -1);
        Date newDate = calendar.getTime();
        final String yesterday_date = currentDate.format(newDate);
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.add2);
        dialog.setCancelable(true);
        final Button close = (Button) dialog.findViewById(R.id.close);
        final Button add = (Button) dialog.findViewById(R.id.add_amount);
        final RadioButton today = (RadioButton) dialog.findViewById(R.id.today);

        final EditText entry_as = (EditText) dialog.findViewById(R.id.entry_as);

        final EditText amount = (EditText) dialog.findViewById(R.id.amount);
        today.setText(present_date);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            float bal_chk = controller.getCalculation(_user_id);
            Log.e("remaining ", ":" + bal_chk);

        } catch (Exception e) {

        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (today.isChecked()) {
                    S_date = today.getText().toString();
                }
                // The empty-state text is hidden as soon as Add is pressed, before the amount is
                // checked.
                no_reminder_text.setVisibility(View.GONE);

                S_amount = amount.getText().toString().trim();
                S_entry_as = entry_as.getText().toString().trim();
                // An empty amount shows an error and keeps the dialog open; any non-empty text is
                // passed on as typed.
                if (S_amount.isEmpty()) {
                    amount.setError("Enter amount");
                } else {
                    plist = controller.getAllProduct(_user_id);

                    // The result of addProduct is not checked here, so no toast is shown; the list
                    // is reloaded right after.
                    controller.addProduct(new DBModel(S_amount, "", "Op. Balance", S_date, "Op. Balance", _user_id));

                    try {
                        plist.clear();
                        plist = controller.getAllProduct(_user_id);
                        adapter = new Account_adapter(plist, AccountActivity.this);
                        amount_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        float bal = controller.getCalculation(_user_id);
                        total_bal.setText("" + AccountBalance());
                    } catch (Exception e) {
                        Log.e("Erroror ", "" + e);
                    }


                    dialog.dismiss();

                }

            }
        });
        dialog.show();

    }

    /**
     * Options dialog: full view, last seven days, a date range, deleting a range, and exporting a
     * range.
     */
    void OptionMemu() {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.optionmenu);
        dialog.setCancelable(true);
        TextView normal_view = (TextView) dialog.findViewById(R.id.normal_view);
        TextView weekly = (TextView) dialog.findViewById(R.id.weekly);
        TextView view = (TextView) dialog.findViewById(R.id.view);
        TextView delete_from = (TextView) dialog.findViewById(R.id.delete_from);
        TextView pdf = (TextView) dialog.findViewById(R.id.pdf);
        final Button close = (Button) dialog.findViewById(R.id.close);

        normal_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing and restarting with the same intent rebuilds the screen through
                // onCreate, which reloads every row and clears any search text.
                finish();
                startActivity(getIntent());

            }
        });

        delete_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delete_past_log();
            }
        });

        // Shows only the rows the controller's get7Days returns; a later search filters within
        // these rows, since they become the new adapter's source list.
        weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    plist.clear();
                    plist = controller.get7Days(_user_id);
                    adapter = new Account_adapter(plist, AccountActivity.this);
                    amount_recycler.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } catch (Exception ex) {

                }
                dialog.dismiss();
            }
        });

        // Range view and export open their own date dialogs; the options dialog is dismissed right
        // after.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_past_log();
                dialog.dismiss();
            }
        });

        pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_past_log();
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Edit dialog for one row from layout add, filled with the row's date, entry text, amount and
     * narration.
     */
    void ViewNerration(final DBModel fileds) {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.add);
        dialog.setCancelable(true);
        final Button close = (Button) dialog.findViewById(R.id.close);
        final Button add = (Button) dialog.findViewById(R.id.add_amount);
        final Button deleted = (Button) dialog.findViewById(R.id.detete);
        final TextView title = (TextView) dialog.findViewById(R.id.title);

        final RadioButton today = (RadioButton) dialog.findViewById(R.id.today);
        final RadioGroup radio_ty = (RadioGroup) dialog.findViewById(R.id.toggle);
        final RadioButton paid = (RadioButton) dialog.findViewById(R.id.paid);
        final RadioButton recived = (RadioButton) dialog.findViewById(R.id.recived);
        final EditText narration = (EditText) dialog.findViewById(R.id.narration_tct);
        final EditText entry_as = (EditText) dialog.findViewById(R.id.entry_as);
        final EditText amount = (EditText) dialog.findViewById(R.id.amount);
        add.setText("Update");
        deleted.setVisibility(View.VISIBLE);
        title.setText("Update Entry");
        // The date radio shows the row's own date, so a submit with it checked keeps that date as
        // S_date.
        today.setText(fileds.getDate());
        entry_as.setText(fileds.getEntry_as());
        amount.setText(fileds.getAmount());
        narration.setText(fileds.getNarration());
        // Any type other than "Export" checks received, balance rows included; for those the radio
        // group is hidden below.
        if (fileds.getType().toString().equals("Export")) {
            paid.setChecked(true);
        } else {
            recived.setChecked(true);
        }
        // Balance rows hide the type choice and delete button and make entry text and amount
        // non-editable, so only the narration can change.
        if (fileds.getType().toString().equals("Op. Balance") || fileds.getType().toString().equals("Cl. Balance")) {
            radio_ty.setVisibility(View.GONE);
            deleted.setVisibility(View.GONE);
            entry_as.setFocusable(false);
            entry_as.setClickable(false);
            entry_as.setFocusableInTouchMode(false);
            amount.setFocusable(false);
            amount.setClickable(false);
            amount.setFocusableInTouchMode(false);
        }

        // Delete opens the yes/no prompt for this row's id and closes the edit dialog at once; the
        // prompt does the delete and reload.
        deleted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    DeleteDialogs(fileds.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        try {
            float bal_chk = controller.getCalculation(_user_id);
            Log.e("remaining ", ":" + bal_chk);

        } catch (Exception e) {

        }

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (today.isChecked()) {
                    S_date = today.getText().toString();
                }
                if (paid.isChecked()) {
                    S_type = "Export";
                } else if (recived.isChecked()) {
                    S_type = "Import";
                }
                S_narration = narration.getText().toString().trim();
                S_amount = amount.getText().toString().trim();
                S_entry_as = entry_as.getText().toString().trim();
                if (S_entry_as.isEmpty()) {
                    entry_as.setError("Enter short text");
                } else if (S_amount.isEmpty()) {
                    amount.setError("Enter amount");
                } else {
                    // Balance rows are updated with their fixed label as both entry text and type,
                    // so their type cannot change; other rows take S_entry_as and S_type from the
                    // dialog.
                    if (fileds.getType().toString().equals("Op. Balance")) {
                        updated = controller.updateProduct(new DBModel(fileds.getId(), S_amount, S_narration, "Op. Balance", S_date, "Op. Balance", _user_id));
                    } else if (fileds.getType().toString().equals("Cl. Balance")) {
                        updated = controller.updateProduct(new DBModel(fileds.getId(), S_amount, S_narration, "Cl. Balance", S_date, "Cl. Balance", _user_id));
                    } else {
                        updated = controller.updateProduct(new DBModel(fileds.getId(), S_amount, S_narration, S_entry_as, S_date, S_type, _user_id));
                    }

                    // Only a true result from updateProduct reloads the list and balance; either
                    // way the dialog then closes.
                    if (updated) {
                        Toast.makeText(AccountActivity.this, "Entry Updated.", Toast.LENGTH_SHORT).show();
                        try {
                            plist.clear();
                            plist = controller.getAllProduct(_user_id);
                            adapter = new Account_adapter(plist, AccountActivity.this);
                            amount_recycler.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            float bal = controller.getCalculation(_user_id);
                            total_bal.setText("" + AccountBalance());


                        } catch (Exception e) {
                            Log.e("Update error", "" + e);
                        }
                    } else {
                        Toast.makeText(AccountActivity.this, "Entry Not Updated.", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                }

            }
        });
        dialog.show();

    }

    /**
     * List adapter over the ledger rows that also filters them for the search box.
     */
    class Account_adapter extends BaseAdapter implements Filterable {

        /**
         * Row views held as adapter fields and reassigned on each getView call, so they only refer
         * to the row being built at that moment.
         */
        public TextView date, amount_debit, amount_credit, tran_type, narration;
        LinearLayout sap, back_cc, sap2;
        Context ctx;
        /**
         * plist is the list on screen, which the filter replaces; mStringFilterList is the
         * unfiltered source. Inside this class plist means this field, not the activity's.
         */
        List<DBModel> plist = new ArrayList<DBModel>();
        List<DBModel> mStringFilterList = new ArrayList<DBModel>();

        ValueFilter valueFilter;

        /**
         * The list is stored by reference, not copied, so the activity's later plist.clear() also
         * empties this adapter's lists.
         */
        public Account_adapter(List<DBModel> plist, Context ctx) {
            this.plist = plist;
            this.mStringFilterList = plist;
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return plist.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's string form, not the DBModel; callers wanting the row read plist
            // directly.
            return String.valueOf(plist.get(position));
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on each call and convertView is not reused.
            convertView = getLayoutInflater().inflate(R.layout.account_base, parent, false);
            date = (TextView) convertView.findViewById(R.id.date);
            amount_credit = (TextView) convertView.findViewById(R.id.amount_credit);
            amount_debit = (TextView) convertView.findViewById(R.id.amount_debit);
            narration = (TextView) convertView.findViewById(R.id.narration);

            sap = (LinearLayout) convertView.findViewById(R.id.date_sap);
            sap2 = (LinearLayout) convertView.findViewById(R.id.date_sap2);

            DBModel fields = plist.get(position);

            String entry_as1 = fields.getType();

            narration.setText(fields.getEntry_as());

            String storedDate = fields.getDate();
            // The stored date is cut at its first comma, so a "d MMM, yyyy" date shows only day
            // and month; a date with no comma is shown whole.
            String[] dateParts = storedDate.split(",");
            String dayAndMonth = dateParts[0];

            date.setText(dayAndMonth);
            // Opening balances show the date, both separators and the amount in the debit column
            // in grey.
            if (entry_as1.equals("Op. Balance")) {
                sap.setVisibility(View.VISIBLE);
                sap2.setVisibility(View.VISIBLE);

                amount_debit.setText(fields.getAmount());
                amount_credit.setText("");
                date.setTextColor(Color.parseColor("#3f3f3f"));
                narration.setTextColor(Color.parseColor("#A3A3A3"));
                amount_credit.setTextColor(Color.parseColor("#A3A3A3"));
                amount_debit.setTextColor(Color.parseColor("#A3A3A3"));

            } else if (entry_as1.equals("Cl. Balance")) {
                // Closing balances hide the date and the top separator and put the amount in the
                // debit column in grey.
                date.setText("");
                sap.setVisibility(View.GONE);
                sap2.setVisibility(View.VISIBLE);
                amount_credit.setText("");
                amount_debit.setText(fields.getAmount());
                narration.setTextColor(Color.parseColor("#A3A3A3"));
                date.setTextColor(Color.parseColor("#A3A3A3"));
                amount_credit.setTextColor(Color.parseColor("#A3A3A3"));
                amount_debit.setTextColor(Color.parseColor("#A3A3A3"));

            } else if (entry_as1.equals("Export")) {
                // Paid ("Export") rows show the amount in the credit column in red and no date.
                date.setText("");
                sap.setVisibility(View.GONE);
                sap2.setVisibility(View.VISIBLE);
                amount_credit.setTextColor(Color.parseColor("#c73232"));
                amount_credit.setText((fields.getAmount()));
                amount_debit.setText("");

                narration.setTextColor(Color.parseColor("#3f3f3f"));
            } else if (entry_as1.equals("Import")) {
                date.setText("");
                sap.setVisibility(View.GONE);
                sap2.setVisibility(View.VISIBLE);
                amount_debit.setTextColor(Color.parseColor("#00a60b"));
                amount_debit.setText(fields.getAmount());
                amount_credit.setText("");
                narration.setTextColor(Color.parseColor("#3f3f3f"));
            }
            // Clicks open the edit dialog for the row at this position in the current, possibly
            // filtered, list.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DBModel fileds = plist.get(position);

                    ViewNerration(fileds);
                }
            });
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // The filter is created on first use and reused afterwards.
            if (valueFilter == null) {

                valueFilter = new ValueFilter();
            }
            return valueFilter;
        }

        //Invoked in a worker thread to filter the data according to the constraint.
        private class ValueFilter extends Filter {
            /**
             * Matches rows whose toString form contains the query, ignoring case: the query and
             * each row are upper-cased, so "rent" also finds "RENT".
             */
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // A null or empty query returns the whole source list, which restores the full
                // list when the search box is cleared.
                if (constraint != null && constraint.length() > 0) {
                    List<DBModel> filterList = new ArrayList<DBModel>();

                    for (int i = 0; i < mStringFilterList.size(); i++) {
                        if ((mStringFilterList.get(i).toString().toUpperCase())
                                .contains(constraint.toString().toUpperCase())) {

                            filterList.add(mStringFilterList.get(i));
                        }
                    }
                    results.count = filterList.size();
                    results.values = filterList;
                } else {
                    results.count = mStringFilterList.size();
                    results.values = mStringFilterList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread and swaps the displayed list for the result; the source
                // list is left unchanged for the next query.
                plist = (ArrayList<DBModel>) results.values;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Date-range dialog that shows the controller's getFromTo rows for this user.
     */
    void check_past_log() {

        // Clears the "Date" preferences first so a range picked in an earlier dialog is not
        // reused.
        getSharedPreferences("Date", MODE_PRIVATE).edit().clear().commit();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.date_selection);

        final TextView text = (TextView) dialog.findViewById(R.id.text_popup);

        final View btn_cancel = dialog.findViewById(R.id.close);

        final EditText select_date = (EditText) dialog.findViewById(R.id.select_date);

        final EditText select_To_date = (EditText) dialog.findViewById(R.id.select_To_date);

        final Button go = (Button) dialog.findViewById(R.id.go);

        text.setVisibility(View.GONE);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date1 = select_date.getText().toString();
                String date2 = select_To_date.getText().toString();

                // The range counts as unchosen while either field's text still equals its
                // placeholder; picking a date replaces that text.
                if (date1.equals("Select From Date") || (date2.equals("Select To Date"))) {
                    Toast.makeText(AccountActivity.this, "Please select date", Toast.LENGTH_SHORT).show();

                } else {
                    SharedPreferences date_pref = getSharedPreferences("Date", MODE_PRIVATE);
                    try {
                        plist.clear();
                        // getFromTo receives only the user id; the picked dates exist only in the
                        // "Date" preferences written by the pickers below.
                        plist = controller.getFromTo(_user_id);
                        adapter = new Account_adapter(plist, AccountActivity.this);
                        amount_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();

                    } catch (Exception ex) {
                        Log.e("Error dsf", "" + ex);
                    }
                }
            }
        });


        //  datepiker select *******

        select_date.setOnClickListener(new View.OnClickListener() {
            // Opens a picker at today's date; the chosen day is saved as the range start.
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar selected = Calendar.getInstance();
                        // Calendar.set changes only year, month and day, so the time of day stays
                        // at the current time.
                        selected.set(YEAR, MONTH, DAY);
                        // The start date is saved in three forms: "yyyy-MM-dd" under strDate0, "dd
                        // MMM, yyyy" under strDate and "E, dd MMM, yyyy" under strDate2, and the
                        // last form is shown in the field.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat format2 = new SimpleDateFormat("E, dd MMM, yyyy");
                        String date0 = format.format(selected.getTime());
                        String dateText = format1.format(selected.getTime());
                        String dateText2 = format2.format(selected.getTime());
                        SharedPreferences.Editor editor = getSharedPreferences("Date", MODE_PRIVATE).edit();
                        editor.putString("strDate0", date0);
                        editor.putString("strDate", dateText);
                        editor.putString("strDate2", dateText2);
                        editor.commit();
                        select_date.setText("" + dateText2);
                    }
                }, mYear, mMonth, mDay);
                // Days after today cannot be picked.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        // Same picker for the range end, saved under endDate0, endDate and endDate2 in the same
        // three forms.
        select_To_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar selected = Calendar.getInstance();
                        selected.set(YEAR, MONTH, DAY);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat format2 = new SimpleDateFormat("E, dd MMM, yyyy");
                        String date0 = format.format(selected.getTime());
                        String dateText = format1.format(selected.getTime());
                        String dateText2 = format2.format(selected.getTime());
                        SharedPreferences.Editor editor = getSharedPreferences("Date", MODE_PRIVATE).edit();
                        editor.putString("endDate0", date0);
                        editor.putString("endDate", dateText);
                        editor.putString("endDate2", dateText2);
                        editor.commit();
                        select_To_date.setText("" + dateText2);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        dialog.show();
    }

    /**
     * Prompt shown when the balance is zero or less, made from the add layout with every input
     * hidden; Add opens the normal add dialog.
     */
    void LowBalance() throws Exception {
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.add);
        dialog.setCancelable(true);
        Button close = (Button) dialog.findViewById(R.id.close);
        Button add = (Button) dialog.findViewById(R.id.add_amount);
        View toggle = dialog.findViewById(R.id.radio_ty);
        toggle.setVisibility(View.GONE);
        RadioGroup toggle2 = (RadioGroup) dialog.findViewById(R.id.toggle);
        toggle2.setVisibility(View.GONE);
        EditText narration = (EditText) dialog.findViewById(R.id.narration_tct);
        narration.setVisibility(View.GONE);
        EditText entry_as = (EditText) dialog.findViewById(R.id.entry_as);
        entry_as.setVisibility(View.GONE);
        EditText amount = (EditText) dialog.findViewById(R.id.amount);
        amount.setVisibility(View.GONE);
        TextView texttitle = (TextView) dialog.findViewById(R.id.title);
        texttitle.setText("You have insufficient balance");
        close.setText("Close");
        add.setText("Add");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This prompt is dismissed only when AlertDialogs returns without throwing.
                try {
                    AlertDialogs();
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();

    }

    /**
     * Date-range dialog that deletes through the controller's deleteFromTo, with its dates kept in
     * the "Datedelete" preferences instead of "Date".
     */
    void delete_past_log() {

        // Starts from an empty "Datedelete" store so no earlier range is reused.
        getSharedPreferences("Datedelete", MODE_PRIVATE).edit().clear().commit();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.date_selection);

        final TextView text = (TextView) dialog.findViewById(R.id.text_popup);

        final View btn_cancel = dialog.findViewById(R.id.close);

        final EditText select_date = (EditText) dialog.findViewById(R.id.select_date);

        final EditText select_To_date = (EditText) dialog.findViewById(R.id.select_To_date);

        final Button go = (Button) dialog.findViewById(R.id.go);

        text.setVisibility(View.GONE);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        go.setText("Delete");
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date1 = select_date.getText().toString();
                String date2 = select_To_date.getText().toString();

                if (date1.equals("Select From Date") || (date2.equals("Select To Date"))) {
                    Toast.makeText(AccountActivity.this, "Please select date", Toast.LENGTH_SHORT).show();

                } else {
                    SharedPreferences date_pref = getSharedPreferences("Datedelete", MODE_PRIVATE);
                    try {
                        plist.clear();
                        // deleteFromTo receives only the user id; the range exists only in the
                        // "Datedelete" preferences. The full list is reloaded afterwards, not a
                        // range view.
                        controller.deleteFromTo(_user_id);
                        plist = controller.getAllProduct(_user_id);
                        adapter = new Account_adapter(plist, AccountActivity.this);
                        amount_recycler.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        dialog.dismiss();
                        // The empty-state text follows the reloaded list: shown when no rows
                        // remain, hidden otherwise.
                        no_reminder_text.setVisibility(plist.isEmpty() ? View.VISIBLE : View.GONE);
                        float bal = controller.getCalculation(_user_id);
                        total_bal.setText("" + AccountBalance());


                    } catch (Exception ex) {
                        Log.e("Error dsf", "" + ex);

                    }
                }


            }
        });


        //  datepiker select *******

        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar selected = Calendar.getInstance();
                        selected.set(YEAR, MONTH, DAY);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat format2 = new SimpleDateFormat("E, dd MMM, yyyy");
                        String date0 = format.format(selected.getTime());
                        String dateText = format1.format(selected.getTime());
                        String dateText2 = format2.format(selected.getTime());
                        // Start-date picker for the delete range, with the same three keys as the
                        // view range but in "Datedelete".
                        SharedPreferences.Editor editor = getSharedPreferences("Datedelete", MODE_PRIVATE).edit();
                        editor.putString("strDate0", date0);
                        editor.putString("strDate", dateText);
                        editor.putString("strDate2", dateText2);
                        editor.commit();
                        select_date.setText("" + dateText2);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        select_To_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar selected = Calendar.getInstance();
                        selected.set(YEAR, MONTH, DAY);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat format2 = new SimpleDateFormat("E, dd MMM, yyyy");
                        String date0 = format.format(selected.getTime());
                        String dateText = format1.format(selected.getTime());
                        String dateText2 = format2.format(selected.getTime());
                        // End-date picker for the delete range, writing endDate0, endDate and
                        // endDate2 to "Datedelete".
                        SharedPreferences.Editor editor = getSharedPreferences("Datedelete", MODE_PRIVATE).edit();
                        editor.putString("endDate0", date0);
                        editor.putString("endDate", dateText);
                        editor.putString("endDate2", dateText2);
                        editor.commit();
                        select_To_date.setText("" + dateText2);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        dialog.show();
    }


    /**
     * Date-range dialog that exports the chosen range to an .xls file and opens the share chooser;
     * it shares the "Date" preferences with the range view.
     */
    void share_past_log() {

        getSharedPreferences("Date", MODE_PRIVATE).edit().clear().commit();
        final Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.date_selection);

        final TextView text = (TextView) dialog.findViewById(R.id.text_popup);

        final View btn_cancel = dialog.findViewById(R.id.close);

        final EditText select_date = (EditText) dialog.findViewById(R.id.select_date);

        final EditText select_To_date = (EditText) dialog.findViewById(R.id.select_To_date);

        final Button go = (Button) dialog.findViewById(R.id.go);
        go.setText("Share");
        text.setVisibility(View.GONE);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date1 = select_date.getText().toString();
                String date2 = select_To_date.getText().toString();

                if (date1.equals("Select From Date") || (date2.equals("Select To Date"))) {
                    Toast.makeText(AccountActivity.this, "Please select date", Toast.LENGTH_SHORT).show();

                } else {
                    SharedPreferences date_pref = getSharedPreferences("Date", MODE_PRIVATE);
                    try {
                        sharelist.clear();
                    } catch (Exception ex) {

                    }
                    try {
                        // The range rows go into sharelist, not plist, so the list on screen is
                        // unchanged by an export.
                        sharelist = controller.getFromTo(_user_id);
                        // An empty range shows a toast and writes no file; the dialog is dismissed
                        // in both cases.
                        if (sharelist.isEmpty()) {
                            Toast.makeText(AccountActivity.this, "There are no data for share.", Toast.LENGTH_LONG).show();
                        } else {
                            // The result of saveExcelFile is not used; failures only reach the
                            // log.
                            boolean value = saveExcelFile(AccountActivity.this, "SeltaVio.xls", sharelist);
                        }
                        dialog.dismiss();
                    } catch (Exception ex) {
                        Log.e("Error dsf", "" + ex);
                    }
                }
            }
        });


        //  datepiker select *******

        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar selected = Calendar.getInstance();
                        selected.set(YEAR, MONTH, DAY);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat format2 = new SimpleDateFormat("E, dd MMM, yyyy");
                        String date0 = format.format(selected.getTime());
                        String dateText = format1.format(selected.getTime());
                        String dateText2 = format2.format(selected.getTime());
                        SharedPreferences.Editor editor = getSharedPreferences("Date", MODE_PRIVATE).edit();
                        editor.putString("strDate0", date0);
                        editor.putString("strDate", dateText);
                        editor.putString("strDate2", dateText2);
                        editor.commit();
                        select_date.setText("" + dateText2);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });

        select_To_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar c = Calendar.getInstance();
                mYear = c.get(Calendar.YEAR);
                mMonth = c.get(Calendar.MONTH);
                mDay = c.get(Calendar.DAY_OF_MONTH);

                // Launch Date Picker Dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(AccountActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        YEAR = year;
                        MONTH = monthOfYear;
                        DAY = dayOfMonth;
                        Calendar selected = Calendar.getInstance();
                        selected.set(YEAR, MONTH, DAY);
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        SimpleDateFormat format1 = new SimpleDateFormat("dd MMM, yyyy");
                        SimpleDateFormat format2 = new SimpleDateFormat("E, dd MMM, yyyy");
                        String date0 = format.format(selected.getTime());
                        String dateText = format1.format(selected.getTime());
                        String dateText2 = format2.format(selected.getTime());
                        SharedPreferences.Editor editor = getSharedPreferences("Date", MODE_PRIVATE).edit();
                        editor.putString("endDate0", date0);
                        editor.putString("endDate", dateText);
                        editor.putString("endDate2", dateText2);
                        editor.commit();
                        select_To_date.setText("" + dateText2);
                    }
                }, mYear, mMonth, mDay);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        dialog.show();
    }


    /**
     * Writes the rows to a single-sheet workbook in the app cache and starts sharing it. Returns
     * false without writing when external storage is not mounted read-write, and true once the
     * workbook is written.
     */
    private boolean saveExcelFile(Context context, String fileName, List<DBModel> sharelist) {

        //check if available and not read only
        if (!isExternalStorageAvailable() || isExternalStorageReadOnly()) {
            Log.e("", "Storage not available or read only");

            Toast.makeText(context, "Storage not available", Toast.LENGTH_LONG).show();
            return false;
        }

        boolean success = false;

        //New Workbook
        Workbook wb = new HSSFWorkbook();

        Cell c = null;

        //Cell style for header row
        CellStyle cs = wb.createCellStyle();
        // The header style fills cells with lime; the data style has the same colour but NO_FILL,
        // so data cells show no background.
        cs.setFillForegroundColor(HSSFColor.LIME.index);
        cs.setFillPattern(CellStyle.SOLID_FOREGROUND);

        CellStyle cs2 = wb.createCellStyle();
        cs2.setFillForegroundColor(HSSFColor.LIME.index);
        cs2.setFillPattern(CellStyle.NO_FILL);

        //New Sheet
        Sheet sheet1 = null;
        sheet1 = wb.createSheet("SeltaVio");

        // Generate column headings
        Row row = sheet1.createRow(0);

        // The header row holds five columns in this order: Date, Particulars, Narration, Amount
        // Type, Amount.
        c = row.createCell(0);
        c.setCellValue("Date");
        c.setCellStyle(cs);

        c = row.createCell(1);
        c.setCellValue("Particulars");
        c.setCellStyle(cs);

        c = row.createCell(2);
        c.setCellValue("Narration");
        c.setCellStyle(cs);

        c = row.createCell(3);
        c.setCellValue("Amount Type");
        c.setCellStyle(cs);

        c = row.createCell(4);
        c.setCellValue("Amount");
        c.setCellStyle(cs);

        for (int i = 0; i < sharelist.size(); i++) {
            // Data starts at row 1 below the header, so row i + 1 holds the list entry at index i.
            Row row1 = sheet1.createRow(i + 1);

            c = row1.createCell(0);
            c.setCellValue(sharelist.get(i).getDate());
            c.setCellStyle(cs2);

            c = row1.createCell(1);
            c.setCellValue(sharelist.get(i).getEntry_as());
            c.setCellStyle(cs2);

            c = row1.createCell(2);
            c.setCellValue(sharelist.get(i).getNarration());
            c.setCellStyle(cs2);

            // "Export" is written as "Paid" and "Import" as "Received", balance labels as they
            // are; any other type gets no cell in column 3.
            String type = sharelist.get(i).getType();
            if (type.equals("Op. Balance")) {
                c = row1.createCell(3);
                c.setCellValue("Op. Balance");
                c.setCellStyle(cs2);
            } else if (type.equals("Cl. Balance")) {
                c = row1.createCell(3);
                c.setCellStyle(cs2);
                c.setCellValue("Cl. Balance");
            } else if (type.equals("Export")) {
                c = row1.createCell(3);
                c.setCellValue("Paid");
                c.setCellStyle(cs2);
            } else if (type.equals("Import")) {
                c = row1.createCell(3);
                c.setCellValue("Received");
                c.setCellStyle(cs2);
            }

            // The amount is written as getAmount returns it, in the last column.
            c = row1.createCell(4);
            c.setCellValue(sharelist.get(i).getAmount());
            c.setCellStyle(cs2);
        }

        // Width is in 1/256 of a character, so 4500 gives each column about 17.6 characters.
        sheet1.setColumnWidth(0, 4500);
        sheet1.setColumnWidth(1, 4500);
        sheet1.setColumnWidth(2, 4500);
        sheet1.setColumnWidth(3, 4500);
        sheet1.setColumnWidth(4, 4500);

        //Save file in the app's own cache folder; share() lends it out through the FileProvider
        File file = new File(context.getCacheDir(),fileName);
        Log.e("path", "" + file);
        FileOutputStream outputStream = null;

        try {
            // Opening the stream replaces any earlier export with the same name in the cache.
            outputStream = new FileOutputStream(file);
            wb.write(outputStream);
            Log.w("FileUtils", "Writing file" + file);
            // success is set before share runs, so if share throws, the generic catch logs it and
            // true is still returned.
            success = true;

            share(file);

        } catch (IOException e) {
            Log.w("FileUtils", "Error writing " + file, e);
        } catch (Exception e) {
            Log.w("FileUtils", "Failed to save file", e);
        } finally {
            // The stream is closed whether the write succeeded or not; a failure on close is
            // ignored.
            try {
                if (null != outputStream)
                    outputStream.close();
            } catch (Exception ex) {
            }
        }

        return success;
    }

    /**
     * True only when external storage is mounted read-only; any other state, unmounted included,
     * returns false.
     */
    public static boolean isExternalStorageReadOnly() {

        String extStorageState = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    //check if external storage is mounted
    public static boolean isExternalStorageAvailable() {
        String extStorageState = Environment.getExternalStorageState();
        // A read-only mount reports MEDIA_MOUNTED_READ_ONLY, so it returns false here as well.
        if (Environment.MEDIA_MOUNTED.equals(extStorageState)) {
            return true;
        }
        return false;
    }

    /**
     * Sends the file to another app through the chooser; on API level 18 and below nothing
     * happens.
     */
    void share(File myResult) {
        if (Build.VERSION.SDK_INT > 18) {
            // The authority is the package name plus ".fileprovider". getUriForFile throws when no
            // provider with that authority covers the cache folder, and that exception ends up in
            // saveExcelFile's catch.
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", myResult);

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Grants the receiving app read access to this one content URI, so the file can be
            // read without storage permission.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setType("application/vnd.ms-excel");
            startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
        }
    }

}
