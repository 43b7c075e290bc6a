/*
 * Robolectric tests that drive the cash ledger screens: the boss's AccountActivity and the team
 * member's AccountActivityEmp. Each test logs in through the base class's helpers, clicks the
 * home's accounts button and then works the dialogs the screen opens. Every dialog lookup first
 * runs the main looper's pending work, then takes the latest dialog that ShadowDialog recorded, so
 * each step sees what the previous click produced. Earlier days are seeded as rows added through
 * ProductController, whose is_created is then rewritten by SQL. Before each test the default time
 * zone is moved far from UTC and FileProvider's cache is cleared; the zone is put back afterwards.
 */
package com.seltavio.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.Database.DBHelper;
import com.seltavio.Database.DBModel;
import com.seltavio.Database.ProductController;
import com.seltavio.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/** The cash ledger of the boss and of the team member, opened from their homes. */
public class LedgerTest extends AppTest {
    /**
     * The default zone as it was before deviceDateNotUtcs changed it, so restoreZone can put it
     * back for later test classes in the same JVM.
     */
    private TimeZone zone;

    @Before
    public void deviceDateNotUtcs() {
        // The device's date differs from UTC's now: UTC+14 late in UTC's day, UTC-11 early in it.
        zone = TimeZone.getDefault();
        // The UTC hour decides the side so the device date always differs from UTC's: at 15:00
        // UTC, Kiritimati (UTC+14) is at 05:00 of the next day; at 05:00 UTC, Pago Pago (UTC-11)
        // is at 18:00 of the day before; at exactly 11:00 UTC it is already 01:00 the next day in
        // Kiritimati.
        boolean late = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) >= 11;
        TimeZone.setDefault(TimeZone.getTimeZone(late ? "Pacific/Kiritimati" : "Pacific/Pago_Pago"));
    }

    /** Each test has its own data folder, which a FileProvider kept from the last test would not know. */
    @Before
    public void newProcessForFileProvider() {
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private Activity bossHome() {
        return login(newBoss("Ledger Traders"), "boss-pass");
    }

    /**
     * The returned type is inferred from the caller's variable, so an unchecked cast happens
     * there, and a mismatched screen class fails with ClassCastException at the assignment.
     */
    private <T extends Activity> T ledger(Activity home) {
        home.findViewById(R.id.home_accounts).performClick();
        return next(home);
    }

    /**
     * Both Calendar and SimpleDateFormat use the default zone set in deviceDateNotUtcs, so the
     * text is the device's date, not UTC's; month names also follow the default locale.
     */
    private static String day(int daysAgo, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** A row the ledger wrote on an earlier day (the clock's part: its is_created is that day). */
    private static void earlier(Activity home, String addDate, String created, String type, String entry, String amount) {
        // The same DBID preferences serve both roles; the user id is emp_id for a team login and
        // Customer_id otherwise, and "" if the key is missing.
        SharedPreferences ids = home.getSharedPreferences("DBID", 0);
        String uid = "team".equals(ids.getString("type", "")) ? ids.getString("emp_id", "") : ids.getString("Customer_id", "");
        new ProductController(home).addProduct(new DBModel(amount, "", entry, addDate, type, uid));
        SQLiteDatabase db = new DBHelper(home, DBHelper.DataBaseName, null, DBHelper.Version).getWritableDatabase();
        // Only the row with the highest id is changed, so this update must follow its own
        // addProduct directly; any insert between the two would get the back-dated is_created
        // instead.
        db.execSQL("UPDATE Entrys SET is_created = ? WHERE id = (SELECT MAX(id) FROM Entrys)", new Object[]{created});
    }

    private static void earlier(Activity home, int daysAgo, String type, String entry, String amount) {
        // The two patterns give the same device day twice: once as the shown date text and once as
        // the yyyy-MM-dd value stored in is_created.
        earlier(home, day(daysAgo, "d MMM, yyyy"), day(daysAgo, "yyyy-MM-dd"), type, entry, amount);
    }

    private static Dialog dialog() {
        // Running the looper first lets any dialog posted by the last click be shown before the
        // latest one is taken.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void set(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static void click(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Idling after the click lets the work it posts, such as closing the dialog or refreshing
        // the list, finish before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static ListAdapter adapter(Activity a) {
        return ((ListView) a.findViewById(R.id.amount_recycler)).getAdapter();
    }

    /** The shown rows as DBModel.toString() gives them: entry, narration, amount, date, type. */
    private static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter(a).getCount(); i++) {
            // The adapter's items are Strings, so the unchecked cast holds; a non-String item
            // would throw ClassCastException here.
            out.add((String) adapter(a).getItem(i));
        }
        return out;
    }

    private static Dialog tap(Activity a, int row) {
        ListView list = a.findViewById(R.id.amount_recycler);
        // A fresh row view is built with a null convertView and clicked, so the tap runs the row
        // view's own click listener and not ListView's item-click callback.
        list.getAdapter().getView(row, null, list).performClick();
        return dialog();
    }

    /** Answers the opening-balance dialog the empty ledger shows. */
    private static void open(String amount) {
        // This works only while the opening-balance dialog is still the latest shown, that is,
        // right after the empty ledger opens.
        Dialog d = dialog();
        set(d, R.id.amount, amount);
        click(d, R.id.add_amount);
    }

    /** Adds an entry through the add button. */
    private static void add(Activity a, boolean paid, String entry, String amount) {
        a.findViewById(R.id.addFloat).performClick();
        Dialog d = dialog();
        // The paid choice yields rows whose type is Export and the received choice yields Import,
        // as addPaidAndReceivedEntries checks.
        d.findViewById(paid ? R.id.paid : R.id.recived).performClick();
        set(d, R.id.entry_as, entry);
        set(d, R.id.amount, amount);
        click(d, R.id.add_amount);
    }

    /** Picks a date in the picker a field of the range dialog opens (the user's part). */
    private static void pick(Dialog range, int field, int daysAgo) {
        range.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -daysAgo);
        // The picker is set to the device-zone date daysAgo back; the positive button then passes
        // it to the range dialog's field.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses an option of the options menu; returns the dialog it opens (if any). */
    private static Dialog option(Activity a, int item) {
        a.findViewById(R.id.option).performClick();
        click(dialog(), item);
        // If the chosen item opens no dialog, this returns whichever dialog was last shown,
        // usually the options menu itself.
        return dialog();
    }

    /** Runs a range option (view, delete_from, pdf) over the range fromDaysAgo..toDaysAgo. */
    private static void range(Activity a, int item, int from, int to) {
        // From is the first picked date and to the second; for example range(a, view, 11, 9)
        // covers eleven to nine days back.
        Dialog range = option(a, item);
        pick(range, R.id.select_date, from);
        pick(range, R.id.select_To_date, to);
        click(range, R.id.go);
    }

    @Test
    public void firstUseAsksTheOpeningBalance() {
        AccountActivity ledger = ledger(bossHome());
        assertEquals("Accounts", text(ledger, R.id.dashid));
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.no_reminder_text).getVisibility());
        Dialog d = dialog();
        click(d, R.id.add_amount);
        // An empty amount leaves the dialog open with an error, and no row is written.
        assertEquals("Enter amount", ((EditText) d.findViewById(R.id.amount)).getError().toString());
        assertTrue(rows(ledger).isEmpty());

        open("500");
        assertFalse(d.isShowing());
        assertEquals("500.00", text(ledger, R.id.total_bal));
        assertEquals(1, rows(ledger).size());
        // The opening row is stamped with today's device date and ends with its type.
        assertTrue(rows(ledger).get(0).endsWith(day(0, "d MMM, yyyy") + " Op. Balance"));

        ledger.findViewById(R.id.info_icon).performClick();
        assertTrue(((TextView) dialog().findViewById(R.id.info_conform)).getText().toString()
                .contains("is not responsible for its security"));
    }

    @Test
    public void balanceOfTenMillionShowsAsAPlainAmount() {
        AccountActivity ledger = ledger(bossHome());
        open("10000000");
        // Ten million is shown with two decimals and no grouping or exponent.
        assertEquals("10000000.00", text(ledger, R.id.total_bal));
    }

    @Test
    public void addPaidAndReceivedEntries() {
        AccountActivity ledger = ledger(bossHome());
        open("100");
        add(ledger, true, "Rent", "30");
        assertEquals("Entry added.", toast());
        // Paying 30 out of 100 leaves 70.00; receiving 50.5 then gives 120.50.
        assertEquals("70.00", text(ledger, R.id.total_bal));
        add(ledger, false, "Sale", "50.5");
        assertEquals("120.50", text(ledger, R.id.total_bal));
        assertTrue(rows(ledger).get(1).startsWith("Rent") && rows(ledger).get(1).endsWith("Export"));
        assertTrue(rows(ledger).get(2).startsWith("Sale") && rows(ledger).get(2).endsWith("Import"));
        range(ledger, R.id.view, 0, 0);
        assertEquals(3, rows(ledger).size());

        // Entry text and amount are required.
        ledger.findViewById(R.id.addFloat).performClick();
        Dialog d = dialog();
        click(d, R.id.add_amount);
        // The entry text is checked before the amount, so with both empty only the entry field's
        // error shows.
        assertEquals("short text", ((EditText) d.findViewById(R.id.entry_as)).getError().toString());
        set(d, R.id.entry_as, "Tea");
        click(d, R.id.add_amount);
        assertEquals("Enter amount", ((EditText) d.findViewById(R.id.amount)).getError().toString());
        assertEquals(3, rows(ledger).size());
        d.dismiss();

        // With nothing left, the add button first tells so; its Add still opens the entry dialog.
        add(ledger, true, "Stock", "120.5");
        assertEquals("0.00", text(ledger, R.id.total_bal));
        ledger.findViewById(R.id.addFloat).performClick();
        Dialog low = dialog();
        assertEquals("You have insufficient balance", ((TextView) low.findViewById(R.id.title)).getText().toString());
        click(low, R.id.add_amount);
        assertEquals("Add Entry", ((TextView) dialog().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void editAndDeleteAnEntryButNotABalanceRow() {
        AccountActivity ledger = ledger(bossHome());
        open("100");
        add(ledger, true, "Rent", "30");

        // Row 0 is the opening balance, so row 1 is Rent; changing 30 to 40 gives 100 - 40 =
        // 60.00.
        Dialog edit = tap(ledger, 1);
        assertEquals("Update Entry", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        set(edit, R.id.amount, "40");
        click(edit, R.id.add_amount);
        assertEquals("Entry Updated.", toast());
        assertEquals("60.00", text(ledger, R.id.total_bal));

        click(tap(ledger, 1), R.id.detete);
        Dialog confirm = dialog();
        assertEquals("Do you want to delete?", ((TextView) confirm.findViewById(R.id.title)).getText().toString());
        click(confirm, R.id.add_amount);
        assertEquals("Entry Detete.", toast());
        assertEquals(1, rows(ledger).size());
        // Deleting the only entry puts the balance back to the opening 100.00.
        assertEquals("100.00", text(ledger, R.id.total_bal));

        // The opening balance offers no delete, and its entry text and amount are locked.
        Dialog balance = tap(ledger, 0);
        assertEquals(View.GONE, balance.findViewById(R.id.detete).getVisibility());
        assertEquals(View.GONE, balance.findViewById(R.id.toggle).getVisibility());
        assertFalse(balance.findViewById(R.id.amount).isFocusable());
        assertFalse(balance.findViewById(R.id.entry_as).isFocusable());
    }

    @Test
    public void searchFiltersTheEntries() {
        AccountActivity ledger = ledger(bossHome());
        open("100");
        add(ledger, true, "Rent", "30");
        add(ledger, false, "Sale", "20");
        SearchView search = ledger.findViewById(R.id.search);
        // "rENT" matches Rent regardless of case, and "import" matches Sale through its type; the
        // empty query brings back all three rows.
        search.setQuery("rENT", false);
        // Each check goes through waitFor instead of asserting at once.
        waitFor(() -> adapter(ledger).getCount() == 1);
        assertTrue(rows(ledger).get(0).startsWith("Rent"));
        search.setQuery("import", false);
        waitFor(() -> adapter(ledger).getCount() == 1 && rows(ledger).get(0).startsWith("Sale"));
        search.setQuery("", false);
        waitFor(() -> adapter(ledger).getCount() == 3);
    }

    @Test
    public void newDayClosesTheLastDayAndOpensToday() {
        Activity home = bossHome();
        // Two earlier days; the later day's text sorts before the earlier one's.
        earlier(home, "9 Mar, 2024", "2024-03-09", "Op. Balance", "Op. Balance", "100");
        earlier(home, "9 Mar, 2024", "2024-03-09", "Import", "Sale", "50");
        earlier(home, "9 Mar, 2024", "2024-03-09", "Cl. Balance", "Cl. Balance", "150");
        earlier(home, "10 Mar, 2024", "2024-03-10", "Op. Balance", "Op. Balance", "150");
        earlier(home, "10 Mar, 2024", "2024-03-10", "Export", "Rent", "20");
        // The expected total is 150 - 20 = 130.00, and seven rows: the five seeded ones plus a
        // closing row for 10 Mar and today's opening row, both at 130.00.
        AccountActivity ledger = ledger(home);

        assertEquals("130.00", text(ledger, R.id.total_bal));
        List<String> rows = rows(ledger);
        assertEquals(7, rows.size());
        assertEquals("Cl. Balance null 130.00 10 Mar, 2024 Cl. Balance", rows.get(5));
        assertEquals("Op. Balance null 130.00 " + day(0, "d MMM, yyyy") + " Op. Balance", rows.get(6));

        add(ledger, false, "Sale", "70");
        assertEquals("200.00", text(ledger, R.id.total_bal));
        // Reopened the same day: no second pair.
        option(ledger, R.id.normal_view);
        // Seven rows plus the Sale make eight, so reopening on the same day adds no new closing
        // and opening pair.
        assertEquals(8, rows(next(ledger)).size());
    }

    @Test
    public void lastSevenDaysAndRangeView() {
        Activity home = bossHome();
        earlier(home, 10, "Op. Balance", "Op. Balance", "100");
        earlier(home, 10, "Import", "Sale", "50");
        AccountActivity ledger = ledger(home);
        // Two seeded rows plus a closing row and an opening row make four.
        assertEquals(4, rows(ledger).size());

        option(ledger, R.id.weekly);
        // The two rows from ten days back fall outside the last seven days, so only the two
        // balance rows remain, the closing row first.
        assertEquals(2, rows(ledger).size());
        assertTrue(rows(ledger).get(0).endsWith("Cl. Balance") && rows(ledger).get(1).endsWith("Op. Balance"));

        Dialog range = option(ledger, R.id.view);
        click(range, R.id.go);
        // Go with no dates picked only shows a toast and keeps the dialog.
        assertEquals("Please select date", toast());
        pick(range, R.id.select_date, 11);
        pick(range, R.id.select_To_date, 9);
        click(range, R.id.go);
        assertEquals(2, rows(ledger).size());
        // Eleven to nine days back spans the seeded day, so its two rows show, Sale second.
        assertTrue(rows(ledger).get(1).startsWith("Sale"));
        // An empty range shown: the add button makes a plain entry, not a second opening balance.
        range(ledger, R.id.view, 30, 29);
        add(ledger, true, "Tea", "5");

        option(ledger, R.id.normal_view);
        assertTrue(ledger.isFinishing());
        AccountActivity all = next(ledger);
        // The four rows plus Tea make five, and 150 - 5 gives 145.00.
        assertEquals(5, rows(all).size());
        assertEquals("145.00", text(all, R.id.total_bal));
    }

    @Test
    public void deleteARangeOfDays() {
        Activity home = bossHome();
        earlier(home, 10, "Op. Balance", "Op. Balance", "100");
        earlier(home, 10, "Import", "Sale", "50");
        AccountActivity ledger = ledger(home);

        // From is later than to here; deleting eight to twelve days back removes the two seeded
        // rows and leaves two rows and the 150.00 balance.
        range(ledger, R.id.delete_from, 8, 12);
        assertEquals(2, rows(ledger).size());
        assertEquals(View.GONE, ledger.findViewById(R.id.no_reminder_text).getVisibility());
        assertEquals("150.00", text(ledger, R.id.total_bal));

        range(ledger, R.id.delete_from, 0, 0);
        // Deleting today's range leaves no rows, so the empty-ledger text shows again.
        assertTrue(rows(ledger).isEmpty());
        assertEquals(View.VISIBLE, ledger.findViewById(R.id.no_reminder_text).getVisibility());
    }

    /** Shares the range as SeltaVio.xls; returns its sheet. */
    private static Sheet shared(Activity ledger) throws Exception {
        Intent chooser = shadowOf(ledger).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.ms-excel", send.getType());
        // Lent to the receiving app alone, not left in shared storage.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file goes out as a content URI under the app's fileprovider with a read grant, while
        // the file itself lies in the cache folder, not in external storage.
        assertEquals("content://com.seltavio.fileprovider/shared/SeltaVio.xls", uri.toString());
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "SeltaVio.xls").exists());
        try (FileInputStream in = new FileInputStream(new File(ledger.getCacheDir(), "SeltaVio.xls"))) {
            // POI's getSheet returns null when no sheet has that name, so a renamed sheet would
            // fail in cell with a NullPointerException.
            return new HSSFWorkbook(in).getSheet("SeltaVio");
        }
    }

    private static String cell(Sheet s, int row, int col) {
        // POI's getStringCellValue throws on numeric cells, so reading amounts such as 30 this way
        // also checks that they are written as text.
        return s.getRow(row).getCell(col).getStringCellValue();
    }

    @Test
    public void shareARangeAsSpreadsheet() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountActivity ledger = ledger(bossHome());
        open("100");
        add(ledger, true, "Rent", "30");

        range(ledger, R.id.pdf, 20, 15);
        assertEquals("There are no data for share.", toast());
        // An empty range gives a toast and starts no activity.
        assertEquals(null, shadowOf(ledger).getNextStartedActivity());

        // Yesterday to today holds a header row, the opening row with "Op. Balance" as its amount
        // type, and Rent marked Paid rather than the list's Export.
        range(ledger, R.id.pdf, 1, 0);
        Sheet sheet = shared(ledger);
        assertEquals(Arrays.asList("Date", "Particulars", "Narration", "Amount Type", "Amount"),
                Arrays.asList(cell(sheet, 0, 0), cell(sheet, 0, 1), cell(sheet, 0, 2), cell(sheet, 0, 3), cell(sheet, 0, 4)));
        assertEquals("Op. Balance", cell(sheet, 1, 3));
        assertEquals(Arrays.asList("Rent", "Paid", "30"), Arrays.asList(cell(sheet, 2, 1), cell(sheet, 2, 3), cell(sheet, 2, 4)));
    }

    @Test
    public void teamLedgerKeepsItsOwnRows() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String boss = newBoss("Ledger Traders");
        ledger(login(boss, "boss-pass"));
        open("500");

        AccountActivityEmp ledger = ledger(login(newEmployee(boss, "Ravi"), "team-pass"));
        // The screen asks for storage; the user grants it.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(ledger).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(ledger.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The result callback is called by hand with request code 100 after granting through the
        // shadow.
        ledger.onRequestPermissionsResult(100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});

        // The boss's rows are not the team member's: the ledger starts empty.
        assertTrue(rows(ledger).isEmpty());
        open("200");
        ledger.findViewById(R.id.addFloat).performClick();
        Dialog d = dialog();
        click(d, R.id.add_amount);
        // The team screen's error texts differ from the boss's: it reads "Enter Entry as" for the
        // entry field.
        assertEquals("Enter Entry as", ((EditText) d.findViewById(R.id.entry_as)).getError().toString());
        set(d, R.id.entry_as, "Fuel");
        click(d, R.id.add_amount);
        assertEquals("Enter amount", ((EditText) d.findViewById(R.id.amount)).getError().toString());
        set(d, R.id.amount, "20");
        click(d, R.id.add_amount);
        // Paying 20 out of the team's own 200 leaves 180.00.
        assertEquals("180.00", text(ledger, R.id.total_bal));

        click(tap(ledger, 1), R.id.detete);
        click(dialog(), R.id.add_amount);
        // The team screen's delete toast reads "Entry Deleted." where the boss's reads "Entry
        // Detete.".
        assertEquals("Entry Deleted.", toast());
        add(ledger, false, "Fuel refund", "5");

        range(ledger, R.id.pdf, 0, 0);
        Sheet sheet = shared(ledger);
        // getLastRowNum is zero-based, so 2 means three rows: the header, the opening row and Fuel
        // refund; the deleted Fuel is gone.
        assertEquals(2, sheet.getLastRowNum());
        assertEquals(Arrays.asList("Fuel refund", "Received", "5"), Arrays.asList(cell(sheet, 2, 1), cell(sheet, 2, 3), cell(sheet, 2, 4)));

        // A range with no rows shown: the add button still makes a plain entry, not a second opening balance.
        range(ledger, R.id.view, 30, 29);
        assertTrue(rows(ledger).isEmpty());
        add(ledger, true, "Tea", "5");
        option(ledger, R.id.normal_view);
        AccountActivityEmp all = next(ledger);
        // 200 with Fuel deleted, plus the 5 refund, minus the 5 for Tea, is back at 200.00.
        assertEquals("200.00", text(all, R.id.total_bal));
        // Exactly one opening row shows that adding while an empty range was shown did not write a
        // second opening balance.
        assertEquals(1, rows(all).stream().filter(r -> r.endsWith("Op. Balance")).count());
    }
}
