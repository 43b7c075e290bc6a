/*
 * Drives the boss's daily report screen end to end: report() posts members' reports as multipart
 * uploads, then each test signs in as the boss, opens the screen and reads what its lists show.
 * Lists are read in two ways. row() and rows() make and bind item views straight from an adapter,
 * which needs no layout. shown() and drawn() wait for the views the RecyclerView actually laid
 * out, which matters wherever the result depends on measured text. The server fixture's store
 * supplies the setup data and is also where the tests check what the screen sent back.
 */
package com.seltavio.Boss.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;

import com.seltavio.AppTest;
import com.seltavio.Boss.navigation.Home_page;
import com.seltavio.R;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public class DailyReportPageTest extends AppTest {

    /**
     * Four lines, long enough to be folded once laid out; one of its words is what the search test
     * looks for.
     */
    static final String LONG = "Visited the wholesale market\nMet four dealers, took two orders\n"
            + "Collected the payment from Mehta Stores\nFixed a demo with the new client";

    /**
     * Finds the member record by mobile number in the store and returns its emp_id as text, the
     * form the upload and comment requests send.
     */
    static String empId(String mobile) {
        return String.valueOf(server.store().findOne(Store.EMPLOYEES, "mobile", mobile).get("emp_id"));
    }

    /** A report as the member's phone sends it (multipart; file null: no attachment). */
    static void report(String mobile, String comment, String date, String time, String fileName, byte[] file) {
        try {
            // Each part starts with two dashes and this boundary, and the Content-Type header
            // below must name the same value or the parts cannot be split.
            String b = "b0undary";
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Name and value pairs in order: the loop steps by two, so each even index is a field
            // name and the entry after it is its value.
            String[] fields = {"emp_id", empId(mobile), "company_id", "", "comment", comment, "date", date, "time", time};
            for (int i = 0; i < fields.length; i += 2) {
                body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                        + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // The file part is always sent: with a file it is named image and carries the given
            // filename, without one it is named file, with no filename and an empty body.
            body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + (file == null ? "file" : "image")
                    + "\"; filename=\"" + (file == null ? "" : fileName) + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(file == null ? new byte[0] : file);
            // The CRLF ends the last part's content before the closing boundary, whose two
            // trailing dashes mark the end of the body.
            body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
            HttpURLConnection c = (HttpURLConnection) new URL("https://api.example/webapi/EmproWebServices/submit_report_by_emp").openConnection();
            // With output enabled, HttpURLConnection sends the request as a POST once the body is
            // written.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
            c.getOutputStream().write(body.toByteArray());
            // The upload only counts as accepted if the JSON reply carries status 1; otherwise the
            // assertion fails here.
            assertTrue(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("\"status\":\"1\""));
        } catch (Exception e) {
            // Any failure, in writing, reading or the status check, is rethrown as an
            // AssertionError so the calling test fails with the cause attached.
            throw new AssertionError(e);
        }
    }

    /**
     * Signs in with the password every fixture boss here uses, taps the daily reports tile and
     * returns the screen that tap starts.
     */
    Daily_Report_page open(String boss) {
        Home_page home = (Home_page) login(boss, "boss-pass");
        home.findViewById(R.id.home_daily_reports).performClick();
        return next(home);
    }

    /** The date groups the page shows once there are count of them. */
    static RecyclerView groups(Activity page, int count) {
        RecyclerView list = page.findViewById(R.id.reportDaterView);
        // Polls until the adapter holds exactly count date groups, so the same call also waits for
        // a reload, filter or search to take effect.
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Row i as the list's adapter makes and fills it. */
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // The holder is made and bound off screen, so its views carry the bound text and
        // visibility but have not been measured or laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    static String date(RecyclerView groups, int i) {
        return text(row(groups, i), R.id.txt_date);
    }

    /** The report rows of date group i. */
    static List<View> rows(RecyclerView groups, int i) {
        // Each date row holds its own nested RecyclerView of reports, and its adapter is read the
        // same way.
        RecyclerView reports = row(groups, i).findViewById(R.id.reportrView);
        List<View> out = new ArrayList<>();
        for (int r = 0; r < reports.getAdapter().getItemCount(); r++) {
            out.add(row(reports, r));
        }
        return out;
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static void pickDate(int year, int month, int day) {
        // Takes the picker the last click opened; as in DatePicker, months count from zero, so 4
        // picks the fifth month.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming queues the picked date for the listener, and idling the main looper runs it
        // before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen draw frames until the condition holds. */
    static void drawn(BooleanSupplier condition) {
        // At most 100 rounds of 50 ms, so the condition gets up to five seconds of main looper
        // time; if it still does not hold, the assertion below fails the test.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The report rows of the first date group as laid out on the screen. */
    static List<View> shown(RecyclerView groups, int count) {
        // Unlike rows(), this reads the children the RecyclerViews laid out: the first group must
        // be on screen before its inner list exists, and count must equal the number of rows the
        // inner list shows.
        drawn(() -> groups.getChildCount() > 0);
        RecyclerView reports = groups.getChildAt(0).findViewById(R.id.reportrView);
        drawn(() -> reports.getChildCount() == count);
        List<View> out = new ArrayList<>();
        for (int r = 0; r < count; r++) {
            out.add(reports.getChildAt(r));
        }
        return out;
    }

    /** Shop with Ravi (reports on 1 and 3 May) and Meena (on 2 and 3 May). */
    static String shop() {
        // Four reports over three dates, two of them on the latest date, one per member; the long
        // text goes on the latest date, so it lands in the first group.
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        String meena = newEmployee(boss, "Meena");
        report(ravi, "Cleaned the store", "2024-05-01", "06:00 PM", null, null);
        report(meena, "Packed Orders", "2024-05-02", "05:30 PM", null, null);
        report(ravi, LONG, "2024-05-03", "07:00 PM", null, null);
        report(meena, "Delivered to Pune", "2024-05-03", "04:00 PM", null, null);
        return boss;
    }

    static String reportId(String mobile, int i) {
        // Picks the i-th report of the member in the order the store's find returns them, and
        // gives its id as text.
        return String.valueOf(server.store().find(Store.REPORTS, "emp_id", empId(mobile)).get(i).get("id"));
    }

    @Test
    public void listsTheTeamsReportsByDateWithFoldedText() {
        Daily_Report_page page = open(shop());
        RecyclerView groups = groups(page, 3);
        // Groups run newest date first, so index 0 is the latest of the three dates.
        assertEquals("Fri, 03-May-2024", date(groups, 0));
        assertEquals("Thu, 02-May-2024", date(groups, 1));
        assertEquals("Wed, 01-May-2024", date(groups, 2));
        List<View> day = rows(groups, 0);
        // The latest date holds one row per member; the test expects the second member's report
        // first and the first member's long report second.
        assertEquals(2, day.size());
        assertEquals("Meena", text(day.get(0), R.id.emp_name));
        View ravi = day.get(1);
        assertEquals("Ravi", text(ravi, R.id.emp_name));
        assertEquals("07:00 PM", text(ravi, R.id.timee));
        // No comments exist yet, and a report without an attachment hides its download icon.
        assertEquals("Comments(0)", text(ravi, R.id.name_date));
        assertEquals(View.GONE, ravi.findViewById(R.id.file_download_icon).getVisibility());

        // the text as laid out on the screen: folded to two lines
        TextView task = shown(groups, 2).get(1).findViewById(R.id.task);
        // Folding only happens after layout, so this lets frames run until the text ends with the
        // expand label.
        drawn(() -> task.getText().toString().endsWith("Read More"));
        ((Spanned) task.getText()).getSpans(0, task.length(), ClickableSpan.class)[0].onClick(task);
        // Clicking the first clickable span of the folded text expands it to the full text,
        // followed by two spaces and the collapse label.
        assertEquals(LONG + "  read less", task.getText().toString());
    }

    @Test
    public void filtersByMemberAndDateRangeAndRefreshShowsAllAgain() {
        Daily_Report_page page = open(shop());
        groups(page, 3);
        page.findViewById(R.id.filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        Spinner names = filter.findViewById(R.id.name_spin);
        // Three entries: a placeholder at index 0, then the two members, so index 1 selects the
        // first member.
        waitFor(() -> names.getAdapter().getCount() == 3);
        assertEquals("Select Name", names.getAdapter().getItem(0).toString());
        names.setSelection(1);
        assertEquals("Ravi", names.getSelectedItem().toString());
        filter.findViewById(R.id.from_date).performClick();
        pickDate(2024, 4, 2);
        // The from field shows the picked date in a longer format than the group headers use.
        assertEquals("Thu, 2 May, 2024", ((EditText) filter.findViewById(R.id.from_date)).getText().toString());
        filter.findViewById(R.id.to_date).performClick();
        pickDate(2024, 4, 3);
        filter.findViewById(R.id.apply).performClick();
        // The first member has only one report between the second and third dates, so a single
        // group with one row remains.
        RecyclerView groups = groups(page, 1);
        assertEquals("Fri, 03-May-2024", date(groups, 0));
        assertEquals(1, rows(groups, 0).size());
        assertEquals("Ravi", text(rows(groups, 0).get(0), R.id.emp_name));

        // onRefresh drops the filter and reloads all three dates.
        page.onRefresh();
        groups(page, 3);
    }

    @Test
    public void calendarShowsTheReportsOfOneDate() {
        Daily_Report_page page = open(shop());
        groups(page, 3);
        page.findViewById(R.id.att_calendar).performClick();
        // Picking one date from the calendar narrows the list to that date, here the first date
        // with its single report.
        pickDate(2024, 4, 1);
        RecyclerView groups = groups(page, 1);
        assertEquals("Wed, 01-May-2024", date(groups, 0));
        assertEquals("Cleaned the store", text(rows(groups, 0).get(0), R.id.task));
    }

    @Test
    public void searchMatchesAnyReportOfADateWhateverTheCase() {
        Daily_Report_page page = open(shop());
        groups(page, 3);
        SearchView search = page.findViewById(R.id.search);
        // Matching ignores case: the upper case word matches one report's text, so only its date
        // remains.
        search.setQuery("PACKED", false);
        RecyclerView groups = groups(page, 1);
        assertEquals("Thu, 02-May-2024", date(groups, 0));
        // Matches a word inside the multi-line long text, which sits on the latest date.
        search.setQuery("Dealers", false);
        groups(page, 1);
        assertEquals("Fri, 03-May-2024", date(groups, 0));
        // A member's name also matches, keeping both dates that member reported on.
        search.setQuery("MEENA", false);
        groups(page, 2);
        search.setQuery("", false);
        // An empty query restores all three groups.
        groups(page, 3);
    }

    @Test
    public void bossReadsAndAddsCommentsOnAReport() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        report(ravi, "Cleaned the store", "2024-05-01", "06:00 PM", null, null);
        String id = reportId(ravi, 0);
        // A comment is stored beforehand through the comment endpoint, so the row starts with a
        // count of one.
        post("submit_daily_report_comments", "comment", "Done by noon", "report_id", id, "emp_id", empId(ravi),
                "comment_giver_id", "", "comment_type", "t");
        Daily_Report_page page = open(boss);
        View row = rows(groups(page, 1), 0).get(0);
        assertEquals("Comments(1)", text(row, R.id.name_date));
        row.findViewById(R.id.name_date).performClick();
        // Tapping the count opens a fragment; the test waits until the fragment manager holds it
        // before reading its view.
        waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        View view = page.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Ravi", text(view, R.id.name));
        // The sheet shows the member's name and the report's date without the weekday.
        assertEquals("01-May-2024", text(view, R.id.date));
        RecyclerView list = view.findViewById(R.id.comments_list);
        // The adapter is only set once the comments load, so the wait also checks for a null
        // adapter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        ((EditText) view.findViewById(R.id.enter_chat)).setText("Well done");
        view.findViewById(R.id.send_chat).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        Map<String, Object> stored = server.store().findOne(Store.COMMENTS, "comment", "Well done");
        // A comment sent from this sheet is stored with comment_type b, unlike the seeded one's t,
        // and item_id links it to the report.
        assertEquals("b", stored.get("comment_type"));
        assertEquals(id, stored.get("item_id"));

        // an empty comment is refused after the sheet was closed: nothing is shown on it
        view.findViewById(R.id.send_chat).performClick();
        closeBeforeTheReply((DialogFragment) page.getSupportFragmentManager().getFragments().get(0));
    }

    @Test
    public void attachmentsOpenAndDownloadAfterTheStoragePermission() throws Exception {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        byte[] pdf = "%PDF-1.4 price list".getBytes(StandardCharsets.UTF_8);
        // One image and one PDF attachment on two different dates, so they land in separate
        // groups.
        report(ravi, "Photo of the shelf", "2024-05-01", "06:00 PM", "shelf.jpg", new byte[] {1, 2, 3});
        report(ravi, "Price list attached", "2024-05-02", "06:00 PM", "prices.pdf", pdf);
        Daily_Report_page page = open(boss);
        RecyclerView groups = groups(page, 2);
        // Group 1 is the older date, which holds the image report.
        View photo = rows(groups, 1).get(0);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.timeshet_img2).getVisibility());
        // An image attachment shows the thumbnail and hides the filename text.
        assertEquals(View.GONE, photo.findViewById(R.id.files).getVisibility());
        photo.findViewById(R.id.timeshet_img2).performClick();
        // Tapping the thumbnail opens a dialog holding the full size image view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.full_view_image) != null);

        // The PDF row is taken from the laid-out first group, the newer date.
        View file = shown(groups, 1).get(0);
        // The store keeps its own name for the uploaded file, on the member's second report, and
        // the row must show that name.
        String stored = String.valueOf(server.store().find(Store.REPORTS, "emp_id", empId(ravi)).get(1).get("attachment"));
        assertEquals(stored, text(file, R.id.files));
        file.findViewById(R.id.files).performClick();
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Opening the file views the uploads address followed by the stored name.
        assertEquals("https://reports.example/webapi/uploads/" + stored, view.getDataString());

        file.findViewById(R.id.file_download_icon).performClick();
        // The download first asks for storage permission, and the first requested entry must be
        // external storage write.
        String[] asked = shadowOf(page).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(page.getApplication()).grantPermissions(asked);
        // The test grants the permissions and calls onRequestPermissionsResult itself, with two
        // granted results, as the system's answer would.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, asked,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        File saved = new File(page.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), stored);
        // The file goes to the app's external downloads folder under the stored name; the wait
        // ends once its size equals the PDF's.
        waitFor(() -> saved.length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void memberPageShowsOnlyThatMembersReports() {
        String boss = shop();
        Home_page home = (Home_page) login(boss, "boss-pass");
        RecyclerView team = home.findViewById(R.id.team_list);
        waitFor(() -> team.getAdapter().getItemCount() == 2);
        // The team list holds both members; row 1 opens the second member's page.
        row(team, 1).performClick();
        Employee_Home member = next(home);
        member.findViewById(R.id.member_daily_reports).performClick();
        Daily_Report_page page = next(member);
        // Only her two report dates show, and the latest date holds only her row.
        RecyclerView groups = groups(page, 2);
        assertEquals("Fri, 03-May-2024", date(groups, 0));
        assertEquals(1, rows(groups, 0).size());
        assertEquals("Meena", text(rows(groups, 0).get(0), R.id.emp_name));
        assertEquals("Packed Orders", text(rows(groups, 1).get(0), R.id.task));

        // a new report of hers; refresh reloads her reports alone (the team's would make 4 dates)
        String meena = page.getSharedPreferences("getId", 0).getString("empid", "");
        report(String.valueOf(server.store().get(Store.EMPLOYEES, meena).get("mobile")), "Counted the stock", "2024-05-04", "05:00 PM", null, null);
        page.onRefresh();
        // Three dates now: the new one first, then the latest earlier date, which still has only
        // her row.
        groups = groups(page, 3);
        assertEquals(1, rows(groups, 1).size());
        assertEquals("Meena", text(rows(groups, 1).get(0), R.id.emp_name));
    }

    @Test
    public void checksNoReportsOfflineAndEmptyAttachment() {
        String boss = newBoss("Shop");
        Daily_Report_page empty = open(boss);
        // With no reports the panel behind daily_hide becomes visible and its content text is the
        // boss's empty message.
        waitFor(() -> empty.findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.daily_report_boss), text(empty.getWindow().getDecorView(), R.id.content));

        String ravi = newEmployee(boss, "Ravi");
        report(ravi, "With a file", "2024-05-01", "06:00 PM", "a.pdf", new byte[] {1});
        report(ravi, "No file", "2024-05-02", "06:00 PM", null, null);
        Daily_Report_page page = open(boss);
        // Group 0 is the newer date, whose report has no attachment.
        RecyclerView groups = groups(page, 2);
        // the download icon is hidden without an attachment; its guard still names the reason
        View none = rows(groups, 0).get(0);
        assertEquals(View.GONE, none.findViewById(R.id.file_download_icon).getVisibility());
        none.findViewById(R.id.file_download_icon).performClick();
        assertEquals(page.getString(R.string.attachment_empty), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network cleared, tapping download on the report that has an attachment
        // stops with the connection-lost toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        rows(groups, 1).get(0).findViewById(R.id.file_download_icon).performClick();
        assertEquals(page.getString(R.string.internet_lost), ShadowToast.getTextOfLatestToast());
    }
}
