/*
 * Robolectric tests that drive the employee daily-report screens against the test server's store.
 * Each test makes a shop boss and one employee, logs in and opens the report list from the home
 * screen. It then uses the write screen to submit text, optionally with a picked image or file.
 * The tests check the rendered rows, dialogs and sheets, and also the stored report records. The
 * `mobile` field links the screen helpers to the store queries, so `reports()` only works after
 * `list()` or a test has set it.
 */
package com.seltavio.Employee.navigation_emp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.app.DialogFragment;

import com.seltavio.AppTest;
import com.seltavio.R;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class DailyReportEmpTest extends AppTest {

    /**
     * Mobile number of the employee under test. `list()` and `aReusedRowShowsOnlyItsOwnAttachment`
     * set it, and `reports()` reads it to find that employee's rows. Until one of them runs it is
     * null.
     */
    String mobile;

    /** A new member of a new shop, at the daily report list opened from the home. */
    Daily_Report_emp_list list() {
        String boss = newBoss("Shop");
        mobile = newEmployee(boss, "Ravi");
        Activity home = login(mobile, "team-pass");
        // The list is opened from the home screen's button rather than started directly, so the
        // same route a user takes is exercised.
        home.findViewById(R.id.home_daily_report).performClick();
        return next(home);
    }

    /** The write screen, from the list's add button, once it knows whether today's report is in. */
    Daily_Report_emp write(Daily_Report_emp_list list) {
        list.findViewById(R.id.add_task).performClick();
        Daily_Report_emp page = next(list);
        // The write screen shows either the submit button or the "already" notice, depending on
        // whether today's report exists. Waiting for either one means callers get the screen after
        // that check has finished, whichever way it went.
        waitFor(() -> page.findViewById(R.id.submite).getVisibility() == View.VISIBLE
                || page.findViewById(R.id.already).getVisibility() == View.VISIBLE);
        return page;
    }

    /** Writes the text, submits and returns the list the screen opens. */
    Daily_Report_emp_list submit(Daily_Report_emp page, String text) {
        ((EditText) page.findViewById(R.id.report_comment_edit)).setText(text);
        page.findViewById(R.id.submite).performClick();
        // Waits for the started activity, then asserts the write screen finished itself, so the
        // list it opens replaces it instead of stacking above it.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertTrue(page.isFinishing());
        return next(page);
    }

    /** Attach: the storage permission (granted by the host), then "Image" (0) or "File" (1). */
    static Intent attach(Activity page, int choice) {
        page.findViewById(R.id.attachment_img).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        // Granting at the application level, before delivering the result, makes later permission
        // checks pass too. `listOpensAttachmentsAndComments` relies on this when it downloads
        // without a second prompt.
        shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
        page.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // `choice` is passed as the child view, the position and the id, so 0 and 1 pick the first
        // and second entries of the chooser dialog's list.
        items.performItemClick(items.getChildAt(choice), choice, choice);
        // Runs the pending click handler on the main looper, so the picker activity has been
        // started before it is read back.
        shadowOf(Looper.getMainLooper()).idle();
        Intent pick = shadowOf(page).getNextStartedActivity();
        // Draining this second started activity leaves the queue empty. Otherwise `submit`, which
        // waits for `peekNextStartedActivity` to be non-null, would return before the list screen
        // starts.
        shadowOf(page).getNextStartedActivity(); // the permission request's own screen
        return pick;
    }

    static File file(String name, byte[] bytes) throws Exception {
        // Each call makes a fresh temp directory, so two files with the same name never overwrite
        // each other.
        File f = new File(Files.createTempDirectory("picked").toFile(), name);
        Files.write(f.toPath(), bytes);
        return f;
    }

    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Builds and binds its own holder for position i instead of reading the RecyclerView's
        // children, so the result does not depend on layout having attached child views.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Row i of the report list under root, once it holds count reports. */
    static View report(View root, int id, int count, int i) {
        RecyclerView list = root.findViewById(id);
        // Waits for the exact count, not just a non-empty adapter, so a list still loading with
        // fewer rows is never read.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return row(list, i);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    List<Map<String, Object>> reports() {
        // Finds the employee by mobile, then every report carrying that `emp_id`. The tests read
        // `get(0)` only when a single report exists.
        return server.store().find(Store.REPORTS, "emp_id", server.store().findOne(Store.EMPLOYEES, "mobile", mobile).get("emp_id"));
    }

    static String today(String pattern) {
        // Uses the JVM's default locale and time zone. The three patterns the tests pass render
        // the same day for the write screen header, the list row and the stored record.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    @Test
    public void submitsAReportWithoutAttachmentThenListsIt() {
        Daily_Report_emp_list list = list();
        // Waits until the list screen has made this view visible before checking its title and
        // that its progress bar is gone.
        waitFor(() -> list.findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
        assertEquals(list.getString(R.string.daily_report_emp), text(list.getWindow().getDecorView(), R.id.content));
        assertEquals(View.GONE, list.findViewById(R.id.wp7progressBar).getVisibility());

        Daily_Report_emp page = write(list);
        // The write screen header shows today as weekday, day, short month and year.
        assertEquals(today("E, d MMM, yyyy"), text(page.getWindow().getDecorView(), R.id.date));
        Daily_Report_emp_list after = submit(page, "Met three clients");
        assertEquals("Daily report submitted successfully", ShadowToast.getTextOfLatestToast());
        View row = report(after.getWindow().getDecorView(), R.id.reportDaterView, 1, 0);
        assertEquals("Met three clients", text(row, R.id.task));
        assertEquals(today("dd-MMM-yyyy"), text(row, R.id.dateee));
        assertEquals("Comments(0)", text(row, R.id.comments));
        assertEquals(View.GONE, row.findViewById(R.id.file_download_icon).getVisibility());
        Map<String, Object> stored = reports().get(0);
        assertEquals(today("yyyy-MM-dd"), stored.get("date"));
        // A report without attachment is stored with an empty string, and the row hides its
        // download icon for it.
        assertEquals("", stored.get("attachment"));
    }

    @Test
    public void submitsAReportWithAPickedImage() throws Exception {
        Daily_Report_emp page = write(list());
        Intent pick = attach(page, 0);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(Files.createTempDirectory("picked").toFile(), "shelf.png");
        // A real 8×8 PNG is written so the screen can decode the picked image and show the
        // attached preview.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_attached).getVisibility());
        Daily_Report_emp_list after = submit(page, "Shelf arranged");
        View row = report(after.getWindow().getDecorView(), R.id.reportDaterView, 1, 0);
        String stored = (String) reports().get(0).get("attachment");
        // Only the `.jpg` suffix is required, not the picked file's name. The message argument
        // shows the stored value if the check fails.
        assertTrue(stored, stored.endsWith(".jpg"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.timeshet_img2).getVisibility());
        row.findViewById(R.id.timeshet_img2).performClick();
        // Tapping the thumbnail opens a dialog that holds the full-size image view.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.full_view_image) != null);
    }

    @Test
    public void submitsAReportWithAPickedFile() throws Exception {
        Daily_Report_emp page = write(list());
        Intent pick = attach(page, 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Plain bytes starting with a PDF header. They are compared byte for byte after the upload
        // round trip.
        byte[] pdf = "%PDF-1.4 orders".getBytes(StandardCharsets.UTF_8);
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("orders.pdf", pdf))));
        // The write screen shows the picked file's name before submitting.
        assertEquals("orders.pdf", text(page.getWindow().getDecorView(), R.id.attach_file));
        submit(page, "Orders attached");
        String stored = (String) reports().get(0).get("attachment");
        // The stored name only has to end with the original name, so a prefix added on upload
        // still passes.
        assertTrue(stored, stored.endsWith("orders.pdf"));
        // Reads the file back from the server's uploads path to prove the exact bytes were
        // uploaded.
        assertArrayEquals(pdf, new URL("https://api.example/webapi/uploads/" + stored).openStream().readAllBytes());
    }

    @Test
    public void aReportSentTodayLocksTheScreenAndViewReportsListsThePastOnes() {
        Daily_Report_emp_list list = list();
        // Write, submit, then write again from the list that `submit` returns, so the second write
        // screen sees today's report already stored.
        Daily_Report_emp page = write(submit(write(list), "Met three clients"));
        TextView already = page.findViewById(R.id.already);
        // Only the message and today's date followed by a space are checked, so whatever follows
        // the date is not compared.
        assertTrue(already.getText().toString().startsWith("You have already submitted your daily report on \n "
                + today("E, d MMM, yyyy") + " "));
        assertEquals(View.GONE, page.findViewById(R.id.submite).getVisibility());
        EditText text = page.findViewById(R.id.report_comment_edit);
        assertEquals("Met three clients", text.getText().toString());
        // The earlier text is shown but the field cannot take focus, so the screen is locked for
        // the day.
        assertFalse(text.isFocusable());

        page.findViewById(R.id.daily_report).performClick();
        waitFor(() -> !page.getSupportFragmentManager().getFragments().isEmpty());
        // The sheet is the first fragment the manager holds after the click.
        View sheet = page.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("View Reports", text(sheet, R.id.name));
        // In view-reports mode the sheet hides its chat input row.
        assertEquals(View.GONE, sheet.findViewById(R.id.ly_chat).getVisibility());
        assertEquals("Met three clients", text(report(sheet, R.id.comments_list, 1, 0), R.id.task));
        sheet.findViewById(R.id.image_up_down).performClick();
        assertEquals("Refreshed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listOpensAttachmentsAndComments() throws Exception {
        Daily_Report_emp_list list = list();
        Daily_Report_emp page = write(list);
        byte[] pdf = "%PDF-1.4 orders".getBytes(StandardCharsets.UTF_8);
        shadowOf(page).receiveResult(attach(page, 1), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file("orders.pdf", pdf))));
        Daily_Report_emp_list after = submit(page, "Orders attached");
        Map<String, Object> stored = reports().get(0);
        // Adds a boss comment (type "b", empty giver) straight through the API, as if written
        // elsewhere.
        post("submit_daily_report_comments", "comment", "Good work", "report_id", (String) stored.get("id"),
                "emp_id", (String) stored.get("emp_id"), "comment_giver_id", "", "comment_type", "b");
        // Going back to home and reopening the list makes it load again, so the new comment count
        // and file name appear.
        after.onBackPressed();
        Activity home = next(after);
        home.findViewById(R.id.home_daily_report).performClick();
        Daily_Report_emp_list again = next(home);
        RecyclerView shown = again.findViewById(R.id.reportDaterView);
        waitFor(() -> {
            // Idles the looper in 50 ms steps inside the wait and reads real laid-out children, so
            // the click handlers bound to the rows are the ones being tested.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return shown.getChildCount() > 0;
        });
        View row = shown.getChildAt(0);
        assertEquals("Comments(1)", text(row, R.id.comments));
        assertEquals(stored.get("attachment"), text(row, R.id.files));

        row.findViewById(R.id.files).performClick();
        Intent view = shadowOf(again).getNextStartedActivity();
        // Tapping the file name starts a view intent pointing at the uploads path plus the stored
        // name.
        assertEquals("https://api.example/webapi/uploads/" + stored.get("attachment"), view.getDataString());
        row.findViewById(R.id.file_download_icon).performClick(); // storage already granted when attaching
        File saved = new File(again.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), (String) stored.get("attachment"));
        // Waits until the saved file reaches the uploaded length before comparing bytes, so a
        // partly written file is never read.
        waitFor(() -> saved.length() == pdf.length);
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));

        row.findViewById(R.id.daily_comments).performClick();
        waitFor(() -> !again.getSupportFragmentManager().getFragments().isEmpty());
        View sheet = again.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals("Good work", text(report(sheet, R.id.comments_list, 1, 0), R.id.comment_text_boss));
        ((EditText) sheet.findViewById(R.id.enter_chat)).setText("Thank you");
        sheet.findViewById(R.id.send_chat).performClick();
        waitFor(() -> ((RecyclerView) sheet.findViewById(R.id.comments_list)).getAdapter().getItemCount() == 2);
        // The employee's own reply is stored with type "t", unlike the boss comment's "b".
        assertEquals("t", server.store().findOne(Store.COMMENTS, "comment", "Thank you").get("comment_type"));

        // This block has no assertions. It only has to run without throwing while the sheet is
        // closed before the offline send gets a reply.
        offline(() -> {
            ((EditText) sheet.findViewById(R.id.enter_chat)).setText("Sent offline");
            sheet.findViewById(R.id.send_chat).performClick();
            closeBeforeTheReply((DialogFragment) again.getSupportFragmentManager().getFragments().get(0));
        });
    }

    @Test
    public void aReusedRowShowsOnlyItsOwnAttachment() {
        mobile = newEmployee(newBoss("Shop"), "Ravi");
        Map<String, Object> member = server.store().findOne(Store.EMPLOYEES, "mobile", mobile);
        // Three reports are inserted straight into the store with dates newest first. The
        // assertions below expect position 0 to be the photo, 1 the file and 2 the one without
        // attachment.
        for (String[] r : new String[][] {{"2030-01-03", "photo.jpg"}, {"2030-01-02", "orders.pdf"}, {"2030-01-01", ""}}) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("emp_id", member.get("emp_id"));
            row.put("company_id", member.get("company_id"));
            row.put("comment", "Report of " + r[0]);
            row.put("date", r[0]);
            row.put("time", "10:00 AM");
            row.put("attachment", r[1]);
            server.store().insert(Store.REPORTS, row);
        }
        Activity home = login(mobile, "team-pass");
        home.findViewById(R.id.home_daily_report).performClick();
        Daily_Report_emp_list list = next(home);
        RecyclerView shown = list.findViewById(R.id.reportDaterView);
        waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 3);

        // one row view shows the file report, then the photo report, then the report without attachment
        RecyclerView.Adapter adapter = shown.getAdapter();
        // The holder is created for position 1's view type and then rebound to 0 and 2. Each bind
        // must reset the attachment views the previous bind set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(shown, adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);
        assertEquals("orders.pdf", text(holder.itemView, R.id.files));
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.timeshet_img2).getVisibility());
        // A photo report shows its thumbnail and must hide the file name left visible by the file
        // report.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.files).getVisibility());
        adapter.bindViewHolder(holder, 2);
        // A report without attachment must also hide the download icon.
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.file_download_icon).getVisibility());
    }

    @Test
    public void checksTheTextAndOneReportADay() {
        Daily_Report_emp_list list = list();
        Daily_Report_emp page = write(list);
        // Submitting with empty text must be refused with a snackbar, found after a second of
        // looper time.
        page.findViewById(R.id.submite).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please fill all the data", snackbar(page));

        // the day's report arrives from another phone while this screen is open
        post("submit_report_by_emp", "emp_id", (String) server.store().findOne(Store.EMPLOYEES, "mobile", mobile).get("emp_id"),
                "comment", "Sent from the tablet", "date", today("yyyy-MM-dd"), "time", "10:00 AM");
        ((EditText) page.findViewById(R.id.report_comment_edit)).setText("Second report");
        page.findViewById(R.id.submite).performClick();
        long sent = System.currentTimeMillis();
        // Waits two seconds of wall-clock time, then asserts no activity started, meaning the
        // second submission did not go through.
        waitFor(() -> System.currentTimeMillis() > sent + 2000);
        assertNull(shadowOf(page).getNextStartedActivity());
        // The first stored report is still the one posted from the other device.
        assertEquals("Sent from the tablet", reports().get(0).get("comment"));
    }

    /** The text of the Snackbar shown on the page, or null. */
    static String snackbar(Activity page) {
        return find(page.getWindow().getDecorView());
    }

    /**
     * Depth-first search of the view tree for the snackbar's text view. It returns the first match
     * found, or null when there is none.
     */
    static String find(View v) {
        if (v.getId() == android.support.design.R.id.snackbar_text) {
            return ((TextView) v).getText().toString();
        }
        // The `instanceof` test in the loop condition skips leaf views, which have no children to
        // search.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = find(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }
}
