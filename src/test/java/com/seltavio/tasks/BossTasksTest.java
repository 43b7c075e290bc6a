/*
 * Drives the boss's task screens end to end. Tasks are set up straight through the server's
 * endpoints. A boss then logs in and opens the tabbed task host from the home screen. Each test
 * reads the pages, dialogs and detail screens it reaches, and checks the rows the server stored.
 * The helpers share one pattern: act on a view, run the main looper with idle, then wait until a
 * server-filled adapter reaches a count before reading rows. Most tests go from host to detail to
 * a newly started host, and read pages again from each new activity.
 */
package com.seltavio.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.seltavio.AppTest;
import com.seltavio.Boss.home.AssignTasks_page;
import com.seltavio.Boss.home.TaskEditActivity;
import com.seltavio.Boss.home.Task_Detail_boss;
import com.seltavio.Boss.home.Task_Home_page_new;
import com.seltavio.R;
import com.seltavio.stub.Store;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.net.URL;
import java.util.Scanner;
import java.util.Map;

/** The boss's tasks, from the boss home's Tasks button: lists, assign, detail, comments, edit, delete. */
public class BossTasksTest extends AppTest {
    /**
     * Tab positions in the host's ViewPager. Tabs 0 and 1 are read as date-grouped pages through
     * groups(), tabs 2 to 4 as flat lists through list().
     */
    private static final int PENDING = 0, COMPLETED = 1, PENDING_LIST = 2, COMPLETED_LIST = 3, ALL_COMPLETED = 4;

    // ---- helpers ----

    private static Map<String, Object> row(String table, String mobile) {
        // Looks up a customer or employee row by the mobile it was created with.
        return server.store().findOne(table, "mobile", mobile);
    }

    /**
     * A task the boss assigned from another device (multipart, as the assign screen sends it, with
     * the file's name and content when file is given); returns its id.
     */
    private static String task(String boss, String emp, String text, String date, String priority, String file) {
        Map<String, Object> b = row(Store.CUSTOMERS, boss);
        // Name and value pairs in turn. Concatenating with "" turns the ids into strings whatever
        // type the store holds. Reminder 0, user_type b and the 10:30 AM time are the same for
        // every task made here.
        String[] fields = {"customer_id", "" + b.get("customer_id"), "company_id", "" + b.get("company_id"),
                "emp_id", "" + row(Store.EMPLOYEES, emp).get("emp_id"), "task", text, "date", date,
                "time", "10:30 AM", "priority", priority, "reminder", "0", "user_type", "b"};
        try {
            StringBuilder body = new StringBuilder();
            // Each pair becomes one part. For ("task", "Call the bank") the part is --B, a
            // Content-Disposition line naming task, a blank line, then Call the bank, each line
            // ending in CRLF.
            for (int i = 0; i < fields.length; i += 2) {
                body.append("--B\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n")
                        .append(fields[i + 1]).append("\r\n");
            }
            // The file part is always sent. With file "" both the filename and the body are empty.
            // With "site.png" the body is the text content of site.png, which later tests read
            // back.
            body.append("--B\r\nContent-Disposition: form-data; name=\"uploaded_file\"; filename=\"").append(file)
                    .append("\"\r\n\r\n").append(file.isEmpty() ? "" : "content of " + file).append("\r\n--B--\r\n");
            HttpURLConnection conn = (HttpURLConnection) new URL(
                    "https://seltavio.example/webapi/EmproWebServices/task_assign_by_boss").openConnection();
            conn.setDoOutput(true);
            // The boundary named here must match the --B lines in the body; the final --B-- closes
            // it.
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=B");
            conn.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            // Only task_id is read from the JSON reply. Any failure on the way, including a
            // missing key, is rethrown as an AssertionError so the test fails.
            return new JSONObject(read(conn.getInputStream())).getString("task_id");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String read(InputStream in) {
        try (Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only at the start of input, so one next() returns the whole
            // stream. An empty stream gives "" instead of throwing.
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }

    /** The team member completes the task (the employee side's endpoint). */
    private static void complete(String emp, String taskId) {
        // Completes the task through the employee endpoint, so it moves from the pending to the
        // completed pages.
        post("task_compleate_by_employee", "emp_id", "" + row(Store.EMPLOYEES, emp).get("emp_id"), "task_id", taskId);
    }

    private Activity tasks(String boss, String password) {
        Activity home = login(boss, password);
        // The home's Tasks button sets the getId key to task before the host opens;
        // memberPageOpensThatMembersTasks checks update for the member route.
        home.findViewById(R.id.home_tasks).performClick();
        assertEquals("task", home.getSharedPreferences("getId", 0).getString("key", null));
        return next(home);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Activity host, int tab) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        // Selecting the tab lets the pager create that page, and idle runs its view setup before
        // the fragment is returned.
        pager.setCurrentItem(tab);
        idle();
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static void idle() {
        // Four passes, so work that one pass posts to the main looper also runs before the caller
        // reads views.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RecyclerView groups(Fragment page) {
        // The outer list of date groups; each child holds a nested list of that date's task cards.
        return page.getView().findViewById(R.id.loadempList);
    }

    /** Waits for n date groups in a grouped page. */
    private static RecyclerView groups(Fragment page, int n) {
        // Counts groups, not tasks: two tasks on one date make a single group.
        waitFor(() -> groups(page).getAdapter().getItemCount() == n);
        idle();
        return groups(page);
    }

    private static View card(Fragment page, int group) {
        // Returns only the first card of a date group, so tests that need another task put it on
        // another date or narrow the list by search.
        return ((RecyclerView) groups(page).getChildAt(group).findViewById(R.id.reportrView)).getChildAt(0);
    }

    private static ListView list(Fragment page) {
        return page.getView().findViewById(R.id.list_item);
    }

    /** Waits for n rows in an older (flat) list. */
    private static void listed(Fragment page, int n) {
        // The adapter is only set once the list loads, so the null check must come before the
        // count.
        waitFor(() -> list(page).getAdapter() != null && list(page).getAdapter().getCount() == n);
    }

    private static View listRow(Fragment page, int i) {
        // Builds the row straight from the adapter instead of the ListView's children, so it does
        // not depend on layout having run.
        return list(page).getAdapter().getView(i, null, list(page));
    }

    /**
     * Passing false only changes the query text. The tests rely on the page filtering as the text
     * changes, and idle lets that filtering finish.
     */
    private static void search(Fragment page, int id, String query) {
        ((SearchView) page.getView().findViewById(id)).setQuery(query, false);
        idle();
    }

    private static Dialog dialog() {
        idle();
        // The latest dialog shown; idle runs first, so a dialog opened by the last click is
        // already up.
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    private static void awaitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The boss's stored task of that text. */
    private static Map<String, Object> stored(String boss, String text) {
        // Scans every task of the boss's company and returns the first whose text matches exactly,
        // so task texts are kept unique within a test.
        for (Map<String, Object> t : server.store().find(Store.TASKS, "company_id", row(Store.CUSTOMERS, boss).get("company_id"))) {
            if (text.equals(t.get("task"))) {
                return t;
            }
        }
        throw new AssertionError("no task " + text);
    }

    private static Map<String, Object> stored(String taskId) {
        // Gives null once a task is deleted, which the delete tests assert.
        return server.store().get(Store.TASKS, taskId);
    }

    /** The task's given date as the detail shows it. */
    private static String assigned(Map<String, Object> task) throws Exception {
        // Reformats the stored creation time: for example, 2030-01-04 09:05:00 becomes 04-Jan-2030
        // 9:05 AM.
        return new SimpleDateFormat("dd-MMM-yyyy h:mm a").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) task.get("is_created")));
    }

    private Activity detail(Fragment page, View card) {
        card.performClick();
        Task_Detail_boss detail = next(page.getActivity());
        // The detail is only taken as ready once its comment list exists.
        waitFor(() -> detail.findViewById(R.id.comment_list) != null);
        return detail;
    }

    /** The activity from started, once it has started one of that type. */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        // Peeks first so the started type can be checked, then calls next(from) to get that
        // activity.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(type.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return next(from);
    }

    private AssignTasks_page assignPage(Activity host) {
        // The add button sits on the completed page, so that tab is opened to reach it.
        page(host, COMPLETED).getView().findViewById(R.id.add_task).performClick();
        AssignTasks_page assign = next(host);
        // Waits for more than one spinner entry, since the tests select position 1 as the team
        // member.
        waitFor(() -> ((Spinner) assign.findViewById(R.id.spin_name)).getCount() > 1);
        return assign;
    }

    /** Taps the date field and picks the date (year 0: the date the picker offers). */
    private static void pickDate(View root, int id, int year, int month, int day) {
        click(root, id);
        DatePickerDialog d = (DatePickerDialog) dialog();
        // Month is zero-based: (2030, 0, 5) is 5 Jan 2030 and is stored as 2030-01-05.
        if (year > 0) {
            d.updateDate(year, month, day);
        }
        // The positive button hands the chosen date to the field.
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickTime(View root, int id, int hour, int minute) {
        click(root, id);
        TimePickerDialog t = (TimePickerDialog) dialog();
        // Hour is on the 24-hour clock: (16, 15) is stored as 04:15 PM.
        t.updateTime(hour, minute);
        t.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    // ---- jobs ----

    @Test
    public void assignWithAndWithoutFile() throws Exception {
        String boss = newBoss("Shop");
        newEmployee(boss, "Ravi");
        Activity host = tasks(boss, "boss-pass");
        AssignTasks_page assign = assignPage(host);
        View form = assign.getWindow().getDecorView();
        // Each click on assign must report the next toast in this list. The loop fills the field
        // named in the toast before clicking again, so this order must follow the form's own check
        // order.
        String[] checks = {"Please select team member", "Please enter task", "Please select date", "Please select time"};
        for (int i = 0; i < checks.length; i++) {
            click(form, R.id.assign);
            assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                ((Spinner) assign.findViewById(R.id.spin_name)).setSelection(1);
            } else if (i == 1) {
                ((EditText) assign.findViewById(R.id.task_edit)).setText("Send the quote");
            } else if (i == 2) {
                pickDate(form, R.id.task_date, 2030, 0, 5);
            } else {
                pickTime(form, R.id.task_time, 10, 30);
            }
        }
        // the host's part: the storage permission, then the picked file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // With storage permission granted, attach shows a list dialog. Its second item leads to
        // the started picker activity that the result is sent back to.
        click(form, R.id.attach_file);
        ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
        File file = File.createTempFile("quote", ".pdf");
        Files.write(file.toPath(), "%PDF quote".getBytes());
        Intent pick = shadowOf(assign).getNextStartedActivity();
        // The picker's result carries the path under result_file_path, and the form then shows
        // that file's name.
        shadowOf(assign).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result_file_path", file.getPath()));
        assertEquals(file.getName(), text(form, R.id.attach_name));
        click(form, R.id.assign);
        // A successful assign starts a new task host, and later pages are read from it rather than
        // from the old one.
        host = started(assign, Task_Home_page_new.class);
        assertEquals("Task assigned successfully", ShadowToast.getTextOfLatestToast());
        Map<String, Object> withFile = stored(boss, "Send the quote");
        // No priority button was checked, and the stored priority must be Normal.
        assertEquals("2030-01-05 10:30 AM Normal", withFile.get("date") + " " + withFile.get("time") + " " + withFile.get("priority"));
        String stored = (String) withFile.get("task_attachment");
        assertTrue(stored.endsWith(file.getName()));
        // The stored attachment name is fetched back from uploads to check that the file's bytes
        // arrived.
        assertEquals("%PDF quote", read(new URL("https://api.example/webapi/uploads/" + stored).openStream()));

        // The second assign starts from the new host, leaves out the file and picks Urgent.
        assign = assignPage(host);
        form = assign.getWindow().getDecorView();
        ((Spinner) assign.findViewById(R.id.spin_name)).setSelection(1);
        ((EditText) assign.findViewById(R.id.task_edit)).setText("Visit Mehta");
        pickDate(form, R.id.task_date, 2030, 0, 6);
        pickTime(form, R.id.task_time, 11, 0);
        ((RadioGroup) assign.findViewById(R.id.priority_choosee)).check(R.id.urjent_id);
        click(form, R.id.assign);
        host = started(assign, Task_Home_page_new.class);
        Map<String, Object> plain = stored(boss, "Visit Mehta");
        assertEquals("Urgent", plain.get("priority"));
        assertEquals("", plain.get("task_attachment"));

        Fragment pending = page(host, PENDING);
        // Two dates make two groups: group 0 holds the 5 January task and group 1 the 6 January
        // one.
        groups(pending, 2);
        assertEquals("Send the quote", text(card(pending, 0), R.id.task));
        assertEquals("Ravi", text(card(pending, 1), R.id.emp_name));
        assertEquals("11:00 AM", text(card(pending, 1), R.id.timee));
    }

    @Test
    public void pendingListSearchAndFilter() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        String sita = newEmployee(boss, "Sita");
        task(boss, ravi, "Call the bank", "2030-01-05", "Urgent", "");
        task(boss, sita, "Visit Mehta", "2030-01-07", "Normal", "");
        // Completing this task keeps it off the pending page, so only the 5th and 7th form groups.
        complete(ravi, task(boss, ravi, "Old call", "2030-01-03", "Normal", ""));
        Fragment pending = page(tasks(boss, "boss-pass"), PENDING);
        groups(pending, 2);
        assertEquals("Sat, 05-Jan-2030", text(groups(pending).getChildAt(0), R.id.txt_date));
        assertEquals("Call the bank", text(card(pending, 0), R.id.task));
        // The card's comment link reads Comments(0) while the task has no comments.
        assertEquals("Comments(0)", text(card(pending, 0), R.id.name_date));

        // Upper case still matches the second member's name, narrowing the page to that member's 7
        // January group.
        search(pending, R.id.search, "SITA");
        groups(pending, 1);
        assertEquals("Visit Mehta", text(card(pending, 0), R.id.task));
        // A query matching nothing leaves no groups; clearing it brings both back.
        search(pending, R.id.search, "zzz");
        groups(pending, 0);
        search(pending, R.id.search, "");
        groups(pending, 2);

        click(pending.getView(), R.id.filter_task);
        Dialog filter = dialog();
        View form = filter.getWindow().getDecorView();
        click(form, R.id.team_member);
        Dialog members = dialog();
        RecyclerView names = members.findViewById(R.id.tasks_rView);
        // The member chooser lists both team members and hides its progress bar once it has
        // loaded.
        waitFor(() -> names.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, members.findViewById(R.id.wp7progressBar_popup).getVisibility());
        ((SearchView) members.findViewById(R.id.task_search)).setQuery("SIT", false);
        idle();
        assertEquals(1, names.getAdapter().getItemCount());
        names.getChildAt(0).performClick();
        idle();
        assertEquals("Sita", text(form, R.id.team_member));
        // Year 0 keeps the from-date the picker offers; the to-date's month 11 gives 31 Dec 2030.
        pickDate(form, R.id.task_datefrom, 0, 0, 0);
        pickDate(form, R.id.task_dateto, 2030, 11, 31);
        assertEquals("31 Dec, 2030", text(form, R.id.task_dateto));
        click(form, R.id.submit);
        // The filter keeps only the chosen member's task in the range, leaving one group.
        waitFor(() -> groups(pending).getAdapter().getItemCount() == 1);
        idle();
        assertEquals("Visit Mehta", text(card(pending, 0), R.id.task));
        assertEquals(View.VISIBLE, pending.getView().findViewById(R.id.daily_show).getVisibility());
    }

    @Test
    public void completedListShowsAttachmentsAndOpensDetail() throws Exception {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        complete(ravi, task(boss, ravi, "Send photos", "2030-01-05", "Urgent", "site.png"));
        complete(ravi, task(boss, ravi, "Send the price list", "2030-01-06", "Normal", "prices.pdf"));
        // This task stays pending, so the completed page has two groups, one per completed date.
        task(boss, ravi, "Still open", "2030-01-06", "Normal", "");
        Fragment completed = page(tasks(boss, "boss-pass"), COMPLETED);
        groups(completed, 2);
        View photo = card(completed, 0);
        // The image attachment shows the download icon and hides the file-name text; the PDF card
        // below shows the reverse.
        assertEquals(View.VISIBLE, photo.findViewById(R.id.file_download).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.files).getVisibility());
        View file = card(completed, 1);
        assertTrue(text(file, R.id.files).endsWith("prices.pdf"));
        assertEquals(View.GONE, file.findViewById(R.id.file_download).getVisibility());
        // Search also matches task text, so PRICE narrows the page to the price-list task.
        search(completed, R.id.search, "PRICE");
        groups(completed, 1);

        Activity detail = detail(completed, card(completed, 0));
        View form = detail.getWindow().getDecorView();
        assertEquals("Send the price list", text(form, R.id.task_text));
        Map<String, Object> t = stored(boss, "Send the price list");
        // The detail's given-date line and attachment path must match the stored row, with the
        // date formatted through assigned().
        assertEquals(assigned(t) + " " + t.get("task_attachment"), text(form, R.id.assign_text_date) + " " + text(form, R.id.task_path));
        // The progress switch is on for a completed task.
        assertTrue(((Switch) detail.findViewById(R.id.switch_prog)).isChecked());
    }

    @Test
    public void commentsFromListAndDetail() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        String id = task(boss, ravi, "Call the bank", "2030-01-05", "Urgent", "");
        Fragment pending = page(tasks(boss, "boss-pass"), PENDING);
        groups(pending, 1);
        // On a pending card, the comment link opens a bottom sheet rather than the detail.
        click(card(pending, 0), R.id.name_date);
        BottomSheetDialogFragment sheet = null;
        // The sheet is found among the page's fragments by type; if there are several, the last
        // one wins.
        for (Fragment f : pending.getFragmentManager().getFragments()) {
            if (f instanceof BottomSheetDialogFragment) {
                sheet = (BottomSheetDialogFragment) f;
            }
        }
        View view = sheet.getView();
        // Waits until the sheet's daily_hide view is visible before typing.
        waitFor(() -> view.findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
        ((EditText) view.findViewById(R.id.enter_chat)).setText("Please call today");
        click(view, R.id.send_chat);
        RecyclerView thread = view.findViewById(R.id.comments_list);
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1);
        Map<String, Object> first = server.store().find(Store.COMMENTS, "item_id", id).get(0);
        // The stored comment has kind task and comment_type b.
        assertEquals("task Please call today b", first.get("kind") + " " + first.get("comment") + " " + first.get("comment_type"));
        sheet.dismiss();
        idle();
        groups(pending, 1);

        // Opening the same task's detail must list the comment sent from the sheet, so both
        // screens read one thread.
        Activity detail = detail(pending, card(pending, 0));
        ListView comments = detail.findViewById(R.id.comment_list);
        waitFor(() -> comments.getAdapter().getCount() == 1);
        View form = detail.getWindow().getDecorView();
        // An empty comment is refused with a toast before any request.
        click(form, R.id.send_comment);
        assertEquals("Enter Comment First", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.comment_edit)).setText("Done?");
        click(form, R.id.send_comment);
        waitFor(() -> comments.getAdapter().getCount() == 2);
        Map<String, Object> second = server.store().find(Store.COMMENTS, "item_id", id).get(1);
        // The second comment's giver_id is the boss's customer_id.
        assertEquals("Done? b " + row(Store.CUSTOMERS, boss).get("customer_id"),
                second.get("comment") + " " + second.get("comment_type") + " " + second.get("giver_id"));
    }

    @Test
    public void detailShowsTaskAndAttachment() throws Exception {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        // Card 0 is the earlier-dated png task and card 1 the pdf one, as they sit on separate
        // dates.
        task(boss, ravi, "Check the site", "2030-01-05", "Urgent", "site.png");
        task(boss, ravi, "Read the brief", "2030-01-06", "Normal", "brief.pdf");
        Fragment pending = page(tasks(boss, "boss-pass"), PENDING);
        groups(pending, 2);
        Activity detail = detail(pending, card(pending, 0));
        View form = detail.getWindow().getDecorView();
        assertEquals("Ravi", text(form, R.id.text_name));
        assertEquals("05-Jan-2030 10:30 AM", text(form, R.id.text_date));
        assertEquals("Urgent", text(form, R.id.text_priority));
        // Urgent priority shows the urgent marker, and the image attachment shows a thumbnail that
        // opens a dialog.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.urgent).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.task_image).getVisibility());
        click(form, R.id.task_image);
        assertNotNull(dialog().findViewById(R.id.image_view));
        dialog().dismiss();
        // the action bar's up arrow returns to the task pages
        shadowOf(detail).clickMenuItem(android.R.id.home);
        // The up arrow starts a new host, so the pending page is fetched again from it.
        pending = page(started(detail, Task_Home_page_new.class), PENDING);
        groups(pending, 2);

        detail = detail(pending, card(pending, 1));
        form = detail.getWindow().getDecorView();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.normal).getVisibility());
        String file = text(form, R.id.task_path);
        assertTrue(file.endsWith("brief.pdf"));
        click(form, R.id.task_path);
        Intent open = shadowOf(detail).getNextStartedActivity();
        // Tapping the path opens that file's uploads address with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW + " https://seltavio.example/webapi/uploads/" + file, open.getAction() + " " + open.getData());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // After storage permission, download fills the PDF view with a file whose bytes are the
        // text that task() uploaded.
        click(form, R.id.download_file);
        PDFView pdf = detail.findViewById(R.id.pdfView);
        waitFor(() -> pdf.getFile() != null);
        assertEquals("content of brief.pdf", new String(Files.readAllBytes(pdf.getFile().toPath())));
    }

    @Test
    public void editFromDetailMenu() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        String id = task(boss, ravi, "Call the bank", "2030-01-05", "Urgent", "");
        Fragment pending = page(tasks(boss, "boss-pass"), PENDING);
        groups(pending, 1);
        Activity detail = detail(pending, card(pending, 0));
        // Edit is a menu item of the detail screen, not a button.
        shadowOf(detail).clickMenuItem(R.id.edit_task);
        TaskEditActivity edit = started(detail, TaskEditActivity.class);
        View form = edit.getWindow().getDecorView();
        assertEquals("Call the bank", text(form, R.id.edit_task));
        // The edit form shows the stored date as weekday, day, month and year.
        assertEquals("Sat, 5 Jan, 2030", text(form, R.id.edit_date));
        assertEquals(R.id.urjent_id, ((RadioGroup) edit.findViewById(R.id.priority_choosee)).getCheckedRadioButtonId());
        ((EditText) edit.findViewById(R.id.edit_task)).setText("");
        click(form, R.id.send);
        // Emptying the task text makes the form refuse the save.
        assertEquals("Please fill all the details", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_task)).setText("Call the bank manager");
        pickDate(form, R.id.edit_date, 2030, 1, 2);
        pickTime(form, R.id.edit_time, 16, 15);
        ((RadioGroup) edit.findViewById(R.id.priority_choosee)).check(R.id.normal_id);
        click(form, R.id.send);
        pending = page(started(edit, Task_Home_page_new.class), PENDING);
        assertEquals("Task updated successfully", ShadowToast.getTextOfLatestToast());
        Map<String, Object> t = stored(id);
        // Month 1 gives 2 Feb, 16:15 is stored as 04:15 PM, and the priority has switched to
        // Normal.
        assertEquals("Call the bank manager 2030-02-02 04:15 PM Normal",
                t.get("task") + " " + t.get("date") + " " + t.get("time") + " " + t.get("priority"));
        groups(pending, 1);
        assertEquals("Call the bank manager", text(card(pending, 0), R.id.task));
    }

    @Test
    public void deleteFromDetail() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        String id = task(boss, ravi, "Call the bank", "2030-01-05", "Urgent", "");
        Fragment pending = page(tasks(boss, "boss-pass"), PENDING);
        groups(pending, 1);
        Activity detail = detail(pending, card(pending, 0));
        // Delete asks for confirmation in a dialog; yes removes the row and starts a new host.
        click(detail.getWindow().getDecorView(), R.id.delete);
        click(dialog().getWindow().getDecorView(), R.id.yes);
        Fragment after = page(started(detail, Task_Home_page_new.class), PENDING);
        assertEquals("Task deleted successfully", ShadowToast.getTextOfLatestToast());
        assertEquals(null, stored(id));
        waitFor(() -> after.getView().findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
        // With no tasks left, the page shows its empty text.
        assertEquals("No task found", text(after.getView(), R.id.content));
    }

    @Test
    public void olderListsListSearchOpenAndDelete() throws Exception {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        // The open task carries a PDF, so its detail shows a path; the completed one has no file.
        String open = task(boss, ravi, "Call the bank", "2030-01-05", "Urgent", "bank.pdf");
        complete(ravi, task(boss, ravi, "Send photos", "2030-01-04", "Normal", ""));
        Activity host = tasks(boss, "boss-pass");

        // The completed flat list shows the member's name on its row, while the all-completed list
        // shows the task text.
        Fragment completedList = page(host, COMPLETED_LIST);
        listed(completedList, 1);
        assertEquals("Ravi", text(listRow(completedList, 0), R.id.name));
        Fragment all = page(host, ALL_COMPLETED);
        listed(all, 1);
        assertEquals("Send photos", text(listRow(all, 0), R.id.task));

        Fragment pendingList = page(host, PENDING_LIST);
        listed(pendingList, 1);
        View row = listRow(pendingList, 0);
        assertEquals("Call the bank", text(row, R.id.task));
        search(pendingList, R.id.search, "RAVI");
        // The flat pending list also matches the member name regardless of case.
        assertEquals(1, list(pendingList).getAdapter().getCount());
        search(pendingList, R.id.search, "zzz");
        assertEquals(0, list(pendingList).getAdapter().getCount());
        search(pendingList, R.id.search, "");

        // A flat-list row opens the same detail screen as a grouped card.
        Activity detail = detail(pendingList, listRow(pendingList, 0));
        View form = detail.getWindow().getDecorView();
        assertEquals("05-Jan-2030 10:30 AM", text(form, R.id.text_date));
        assertEquals(assigned(stored(open)) + " " + stored(open).get("task_attachment"), text(form, R.id.assign_text_date) + " " + text(form, R.id.task_path));
        // Back also starts a new host, and the task is then deleted from the row's own delete
        // button.
        detail.onBackPressed();
        Fragment list = page(started(detail, Task_Home_page_new.class), PENDING_LIST);
        listed(list, 1);
        click(listRow(list, 0), R.id.pending_task_delete);
        click(dialog().getWindow().getDecorView(), R.id.yes);
        awaitToast("Task deleted successfully");
        assertEquals(null, stored(open));
        // Once emptied, the list container hides and the empty text shows.
        waitFor(() -> list.getView().findViewById(R.id.text_lin).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getView().findViewById(R.id.list_lin).getVisibility());
        // a task without an attachment, opened after one with it
        Fragment done = page(list.getActivity(), COMPLETED_LIST);
        listed(done, 1);
        form = detail(done, listRow(done, 0)).getWindow().getDecorView();
        // The expected path is empty, so the text after the date and space must be nothing at all.
        assertEquals(assigned(stored(boss, "Send photos")) + " ", text(form, R.id.assign_text_date) + " " + text(form, R.id.task_path));
    }

    @Test
    public void demoLoginGetsNoticeInsteadOfFilterAndComments() {
        // The demo account gets a member and a task through the endpoints, then logs in through
        // the demo button.
        String member = newEmployee(Store.DEMO_MOBILE, "Demo Member");
        task(Store.DEMO_MOBILE, member, "Demo task", "2030-01-05", "Normal", "");
        Activity login = launch();
        login.findViewById(R.id.skin_bt).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity home = next(login);
        home.findViewById(R.id.home_tasks).performClick();
        Activity host = next(home);
        Fragment pending = page(host, PENDING);
        waitFor(() -> groups(pending).getAdapter().getItemCount() > 0);
        idle();
        // The comment count is taken first, to show later that the demo taps write no comment.
        int comments = server.store().list(Store.COMMENTS).size();
        click(card(pending, 0), R.id.name_date);
        Dialog notice = dialog();
        // In demo mode the comment link shows this notice instead of the sheet.
        assertEquals("This is Demo-Login", text(notice.getWindow().getDecorView(), R.id.txt_logout));
        assertEquals("You cannot access to type a comment.", text(notice.getWindow().getDecorView(), R.id.txt_short));
        click(notice.getWindow().getDecorView(), R.id.no);

        click(pending.getView(), R.id.filter_task);
        // The filter dialog still opens, but its submit shows the demo notice.
        click(dialog().getWindow().getDecorView(), R.id.submit);
        assertEquals("You cannot access to filter task.", text(dialog().getWindow().getDecorView(), R.id.txt_short));
        assertEquals(comments, server.store().list(Store.COMMENTS).size());
        AssignTasks_page assign = assignPage(host);
        ((Spinner) assign.findViewById(R.id.spin_name)).setSelection(1);
        click(assign.getWindow().getDecorView(), R.id.assign);
        // Assign with a member picked also shows the notice instead of saving.
        assertEquals("You cannot access to assign task.", text(dialog().getWindow().getDecorView(), R.id.txt_short));
    }

    @Test
    public void noTeamNoTasks() {
        Fragment pending = page(tasks(newBoss("Shop"), "boss-pass"), PENDING);
        // A boss with no team and no tasks gets the empty text.
        waitFor(() -> pending.getView().findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
        assertEquals("No task found", text(pending.getView(), R.id.content));
        click(pending.getView(), R.id.filter_task);
        click(dialog().getWindow().getDecorView(), R.id.team_member);
        Dialog members = dialog();
        // The member chooser shows its no-data text and hides show_one.
        waitFor(() -> members.findViewById(R.id.text_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, members.findViewById(R.id.show_one).getVisibility());
    }

    @Test
    public void memberPageOpensThatMembersTasks() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        String sita = newEmployee(boss, "Sita");
        task(boss, ravi, "Call the bank", "2030-01-05", "Urgent", "");
        task(boss, sita, "Visit Mehta", "2030-01-07", "Normal", "");
        Activity home = login(boss, "boss-pass");
        RecyclerView team = home.findViewById(R.id.team_list);
        waitFor(() -> team.getAdapter().getItemCount() == 2);
        idle();
        // Child 1 is the second member added; that member page's tasks button sets getId to
        // update.
        team.getChildAt(1).performClick();
        Activity member = next(home);
        member.findViewById(R.id.member_tasks).performClick();
        assertEquals("update", member.getSharedPreferences("getId", 0).getString("key", null));
        Fragment pending = page(next(member), PENDING);
        // Only that member's task is listed.
        groups(pending, 1);
        assertEquals("Sita", text(card(pending, 0), R.id.emp_name));
    }

    @Test
    public void searchFindsMemberWhoseTaskIsNotTheFirstOfItsDate() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        String sita = newEmployee(boss, "Sita");
        complete(ravi, task(boss, ravi, "Call the bank", "2030-01-05", "Urgent", ""));
        complete(sita, task(boss, sita, "Visit Mehta", "2030-01-05", "Normal", ""));
        task(boss, ravi, "Send photos", "2030-01-06", "Normal", "");
        task(boss, sita, "Read the brief", "2030-01-06", "Normal", "");
        Activity host = tasks(boss, "boss-pass");
        // On each tab, both members' tasks share one date, and the second member's task is not
        // that group's first card. A search for that member must still keep the group.
        for (int tab : new int[] {COMPLETED, PENDING}) {
            Fragment page = page(host, tab);
            groups(page, 1);
            search(page, R.id.search, "zzz");
            groups(page, 0);
            search(page, R.id.search, "SITA");
            groups(page, 1);
        }
    }
}
