/*
 * Tests the team member's task screens under Robolectric. assign() first drives the boss's own
 * assign screen, then the member logs in and opens Home_Task, a ViewPager with by-date, boss and
 * self tabs. Clicks and dialogs are followed by idle(), which runs the work queued on the main
 * looper. waitFor in AppTest polls for replies from the shared test server. Store lookups (row,
 * task, comments) check what the app actually sent, and each test creates its own boss and member
 * so rows from other tests don't interfere.
 */
package com.seltavio.Employee.task;

import static org.junit.Assert.assertEquals;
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
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.Boss.home.AssignTasks_page;
import com.seltavio.Boss.home.Task_Home_page_new;
import com.seltavio.Employee.calendar.Calendar_view_List;
import com.seltavio.Employee.navigation_emp.Calendar_page;
import com.seltavio.Employee.navigation_emp.Home_Task;
import com.seltavio.Employee.task.nav_menu_task.Self_Task;
import com.seltavio.R;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The team member's tasks, from the employee home's Tasks button: lists, task screen, self tasks, calendar, comments. */
public class EmpTasksTest extends AppTest {
    /**
     * Home_Task pager positions passed to page().
     */
    private static final int BY_DATE = 0, BOSS = 1, SELF = 2;

    // ---- the boss's part: tasks assigned through the boss's own screens ----

    /** The boss assigns tasks to the first team member: each {text, "yyyy-MM-dd" or "" for today, priority, file or null}. */
    private void assign(String boss, Object[]... tasks) {
        // Logs in as the boss once, then adds each task from the second tab of the boss's task
        // screen.
        Activity home = login(boss, "boss-pass");
        home.findViewById(R.id.home_tasks).performClick();
        Activity host = next(home);
        for (Object[] t : tasks) {
            page(host, 1).getView().findViewById(R.id.add_task).performClick();
            AssignTasks_page a = next(host);
            // The test waits until the name spinner has loaded more than one entry, because
            // position 1 is the member being assigned to.
            waitFor(() -> ((Spinner) a.findViewById(R.id.spin_name)).getCount() > 1);
            // The decor view is the root that click() and pickDate() search by id.
            View form = a.getWindow().getDecorView();
            ((Spinner) a.findViewById(R.id.spin_name)).setSelection(1);
            ((EditText) a.findViewById(R.id.task_edit)).setText((String) t[0]);
            pickDate(form, R.id.task_date, (String) t[1]);
            click(form, R.id.task_time);
            TimePickerDialog time = (TimePickerDialog) dialog();
            // Every assigned task is set to 10:30, which the lists show as "10:30 AM".
            time.updateTime(10, 30);
            time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Any priority other than "Urgent" keeps the form's default choice.
            if ("Urgent".equals(t[2])) {
                ((RadioGroup) a.findViewById(R.id.priority_choosee)).check(R.id.urjent_id);
            }
            // For an attachment, the second item of the attach dialog is chosen, and the picker's
            // result is delivered as if it had returned the file's path.
            if (t[3] != null) {
                grantStorage();
                click(form, R.id.attach_file);
                ((AlertDialog) dialog()).getListView().performItemClick(null, 1, 1);
                shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK,
                        new Intent().putExtra("result_file_path", ((File) t[3]).getPath()));
            }
            click(form, R.id.assign);
            // Assigning returns to Task_Home_page_new, which becomes the host for the next task's
            // add button.
            host = started(a, Task_Home_page_new.class);
        }
    }

    // ---- helpers ----

    private static Map<String, Object> row(String table, String mobile) {
        // Returns the first row of the table whose mobile matches.
        return server.store().findOne(table, "mobile", mobile);
    }

    /** The member's task of that text (the server is shared by all tests). */
    private static Map<String, Object> task(String member, String text) {
        // Searches only this member's tasks, by their text. If two tasks share a text, the first
        // one found is returned; if none matches, the test fails.
        for (Map<String, Object> t : server.store().find(Store.TASKS, "emp_id", row(Store.EMPLOYEES, member).get("emp_id"))) {
            if (text.equals(t.get("task"))) {
                return t;
            }
        }
        throw new AssertionError("no task " + text);
    }

    private static String taskId(String member, String text) {
        // The id is returned as a String because post() fields and the comment lookups compare ids
        // as strings.
        return String.valueOf(task(member, text).get("task_id"));
    }

    /** The employee home's Tasks button. */
    private Home_Task tasks(String member) {
        // Logs in again each time, so the returned screen loads the current server data.
        Activity home = login(member, "team-pass");
        home.findViewById(R.id.home_tasks).performClick();
        return next(home);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(Activity host, int tab) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        idle();
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static void idle() {
        // Runs the main looper four times, so work queued while an earlier pass ran is handled
        // too.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(View v, int id) {
        v.findViewById(id).performClick();
        idle();
    }

    private static Dialog dialog() {
        // Idles first, so a dialog shown by queued work is the one returned.
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String day(int offset, String pattern) {
        // Today shifted by offset days, in the default locale and time zone; for example, day(-1,
        // "yyyy-MM-dd") gives yesterday's date.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        return new SimpleDateFormat(pattern).format(c.getTime());
    }

    /** Taps the date field and picks the date ("yyyy-MM-dd"; "" keeps the date the picker offers). */
    private static void pickDate(View root, int id, String date) {
        click(root, id);
        DatePickerDialog d = (DatePickerDialog) dialog();
        if (!date.isEmpty()) {
            // DatePickerDialog months start at 0, so month 01 becomes 0 and month 12 becomes 11.
            String[] p = date.split("-");
            d.updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        }
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Peeks at the next start without consuming it to check its class, then next() consumes it.
     */
    private <T extends Activity> T started(Activity from, Class<T> type) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(type.getName(), shadowOf(from).peekNextStartedActivity().getComponent().getClassName());
        return next(from);
    }

    private static void grantStorage() {
        // Attaching and downloading files both need storage permissions, which are granted on the
        // application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static RecyclerView groups(Fragment page, int n) {
        // Waits for n date groups, then idles so each group's inner list lays out its cards.
        RecyclerView groups = page.getView().findViewById(R.id.reportDaterView);
        waitFor(() -> groups.getAdapter().getItemCount() == n);
        idle();
        return groups;
    }

    private static View card(Fragment page, int group) {
        RecyclerView groups = page.getView().findViewById(R.id.reportDaterView);
        // Returns only the first card of the group at that child position.
        return ((RecyclerView) groups.getChildAt(group).findViewById(R.id.reportrView)).getChildAt(0);
    }

    private static ListView list(View root, int n) {
        ListView list = root.findViewById(R.id.list_item);
        // Waits until the list has an adapter with exactly n rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
        return list;
    }

    private static View listRow(ListView list, int i) {
        // Builds the row from the adapter with no recycled view, so it works even when the
        // ListView has not been laid out.
        return list.getAdapter().getView(i, null, list);
    }

    private static void awaitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String snackbar(Activity a) {
        TextView t = a.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        // Returns null while no snackbar is shown.
        return t == null ? null : t.getText().toString();
    }

    /**
     * Returns the first bottom sheet among the fragments, or fails the test if there is none.
     */
    private static BottomSheetDialogFragment sheet(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof BottomSheetDialogFragment) {
                return (BottomSheetDialogFragment) f;
            }
        }
        throw new AssertionError("no sheet");
    }

    /** Opens the filter dialog of a list page and picks the dates and the status spinner position. */
    private static void filter(View root, String from, String to, int status) {
        // The status position is selected before any dates. A null from skips both date pickers
        // and applies the status alone.
        click(root, R.id.filter_task);
        Dialog d = dialog();
        View form = d.getWindow().getDecorView();
        // as on a device, a selection is reported once the spinner is laid out
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) d.findViewById(R.id.spin_task)).setSelection(status);
            idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        if (from != null) {
            pickDate(form, R.id.text_date_from1, from);
            pickDate(form, R.id.text_date_to1, to);
        }
        click(form, R.id.apply);
    }

    private static String comments(String taskId) {
        // Joins the task's comments as "text type giver;". For example, "On my way" stored with
        // type t and giver 7 gives "On my way t 7;". Only kind "task" counts, so comments of other
        // kinds with the same item id are left out.
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> c : server.store().find(Store.COMMENTS, "item_id", taskId)) {
            if ("task".equals(c.get("kind"))) {
                sb.append(c.get("comment")).append(' ').append(c.get("comment_type")).append(' ')
                        .append(c.get("giver_id")).append(';');
            }
        }
        return sb.toString();
    }

    // ---- the boss's tasks ----

    @Test
    public void tasksByDateFilterRefreshAndNoTasks() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        Home_Task host = tasks(ravi);
        Fragment byDate = page(host, BY_DATE);
        // A member with no tasks sees "No task found", and the progress bar is hidden.
        waitFor(() -> byDate.getView().findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
        assertEquals("No task found", text(byDate.getView(), R.id.content));
        assertEquals(View.GONE, byDate.getView().findViewById(R.id.wp7progressBar).getVisibility());
        // offline makes the load fail on a new Home_Task, which shows the retry message instead of
        // the empty text.
        Activity home = login(ravi, "team-pass");
        offline(() -> {
            home.findViewById(R.id.home_tasks).performClick();
            Fragment failed = page(next(home), BY_DATE);
            waitFor(() -> "Unable to load tasks. Please try again.".equals(text(failed.getView(), R.id.content)));
            assertEquals(View.GONE, failed.getView().findViewById(R.id.wp7progressBar).getVisibility());
        });
        // Back online, the first Home_Task's boss tab shows its empty view.
        waitFor(() -> page(host, BOSS).getView().findViewById(R.id.text_lin).getVisibility() == View.VISIBLE);

        // Two tasks on different days make two date groups, each with one card.
        assign(boss, new Object[] {"Call the bank", "2030-01-05", "Normal", null},
                new Object[] {"Visit Mehta", "2030-01-09", "Urgent", null});
        Fragment page = page(tasks(ravi), BY_DATE);
        RecyclerView groups = groups(page, 2);
        assertEquals("Sat, 05-Jan-2030", text(groups.getChildAt(0), R.id.txt_date));
        View first = card(page, 0);
        assertEquals("Call the bank 10:30 AM Comments(0)",
                text(first, R.id.task) + " " + text(first, R.id.time) + " " + text(first, R.id.name_date));

        // The range starts at the date the picker offers and ends between the two task dates, so
        // one group remains.
        click(page.getView(), R.id.filter_image);
        View form = dialog().getWindow().getDecorView();
        pickDate(form, R.id.task_datefrom, "");
        pickDate(form, R.id.task_dateto, "2030-01-06");
        click(form, R.id.submit);
        groups(page, 1);
        assertEquals("Call the bank", text(card(page, 0), R.id.task));

        // pull to refresh reloads the filtered list: a comment made meanwhile is counted
        String taskId = taskId(ravi, "Call the bank");
        // The comment is posted as type "b" with giver 1. onRefresh is then called directly, just
        // as a pull does.
        post("submit_comments", "emp_id", "" + row(Store.EMPLOYEES, ravi).get("emp_id"), "task_id", taskId,
                "comment", "Today please", "comment_giver_id", "1", "comment_type", "b");
        ((SwipeRefreshLayout.OnRefreshListener) page).onRefresh();
        // Each poll idles first, so the reload's reply has been applied before the count is read.
        waitFor(() -> {
            idle();
            return "Comments(1)".equals(text(card(page, 0), R.id.name_date));
        });
        assertTrue(!((SwipeRefreshLayout) page.getView().findViewById(R.id.swip_daily_refresh)).isRefreshing());
    }

    @Test
    public void bossListSearchAndFilter() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        // Both tasks are assigned for the date the picker offers.
        assign(boss, new Object[] {"Call Mehta", "", "Normal", null}, new Object[] {"Visit Shah", "", "Urgent", null});
        // Posting completion as the member leaves one task in progress and one completed.
        post("task_compleate_by_employee", "emp_id", "" + row(Store.EMPLOYEES, ravi).get("emp_id"),
                "task_id", taskId(ravi, "Visit Shah"));
        Fragment page = page(tasks(ravi), BOSS);
        View root = page.getView();
        ListView list = list(root, 2);
        View row = listRow(list, 0);
        // The row name is the boss's business name, "Shop".
        assertEquals("Shop Call Mehta In progress", text(row, R.id.name) + " " + text(row, R.id.task) + " " + text(row, R.id.sttus_name));
        assertEquals("Completed on ", text(listRow(list, 1), R.id.sttus_name));

        ((SearchView) root.findViewById(R.id.search)).setQuery("MEHTA", false);
        idle();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Call Mehta", text(listRow(list, 0), R.id.task));
        ((SearchView) root.findViewById(R.id.search)).setQuery("", false);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // Applying with no dates only shows a toast and leaves the dialog open, so the test
        // dismisses it.
        filter(root, null, null, 0);
        assertEquals("Select a  date", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // An end date before the start date is rejected.
        filter(root, "", day(-1, "yyyy-MM-dd"), 0);
        assertEquals("Select a valid date", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // Status position 1, with the dates the pickers offer, keeps only the completed task.
        filter(root, "", "", 1);
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Visit Shah", text(listRow(list, 0), R.id.task));
    }

    // ---- the task screen ----

    @Test
    public void openTaskShowsItsOwnDatesAndAttachment() throws Exception {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        // The temp file's content is checked again after the download.
        File plan = File.createTempFile("plan", ".png");
        Files.write(plan.toPath(), "PNG plan".getBytes());
        assign(boss, new Object[] {"Paint the wall", "2030-01-05", "Normal", plan},
                new Object[] {"Visit Mehta", "2030-01-09", "Urgent", null});
        // The assigned date shown is the day the task was created, in this pattern.
        String today = day(0, "EEE, dd MMM, yyyy");

        Home_Task host = tasks(ravi);
        Fragment byDate = page(host, BY_DATE);
        groups(byDate, 2);
        card(byDate, 0).findViewById(R.id.card_view).performClick();
        Task_open task = next(host);
        View v = task.getWindow().getDecorView();
        assertEquals("Paint the wall", text(v, R.id.edit_task));
        assertEquals(" Sat, 05-Jan-2030", text(v, R.id.edit_date));
        assertEquals(" " + today, text(v, R.id.ass_date_edit));
        assertEquals(View.VISIBLE, v.findViewById(R.id.task_image).getVisibility());
        grantStorage();
        click(v, R.id.download_file);
        // The saved file's name is the task_attachment value the server stored.
        File saved = new File(task.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS),
                (String) task(ravi, "Paint the wall").get("task_attachment"));
        // The test waits for both the file and the snackbar, because the download finishes
        // asynchronously.
        waitFor(() -> saved.exists() && snackbar(task) != null);
        assertEquals("PNG plan", new String(Files.readAllBytes(saved.toPath())));
        task.onBackPressed();

        // the flat list stores other keys and formats: the screen shows this task's own values
        Fragment flat = page(started(task, Home_Task.class), BOSS);
        ListView list = list(flat.getView(), 2);
        // Row 1 is the task without an attachment, so the image is hidden, the path is empty and
        // download only shows a toast.
        listRow(list, 1).performClick();
        Task_open other = next(flat.getActivity());
        View o = other.getWindow().getDecorView();
        assertEquals("Visit Mehta Shop Urgent", text(o, R.id.edit_task) + " " + text(o, R.id.boss_name_text) + " " + text(o, R.id.edit_pror));
        assertEquals(" Wed, 09-Jan-2030", text(o, R.id.edit_date));
        assertEquals(" " + today, text(o, R.id.ass_date_edit));
        assertEquals(View.GONE, o.findViewById(R.id.task_image).getVisibility());
        assertEquals("", text(o, R.id.task_path));
        click(o, R.id.download_file);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.attachment_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completeTask() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        assign(boss, new Object[] {"Call the bank", "2030-01-05", "Normal", null});
        Home_Task host = tasks(ravi);
        Fragment byDate = page(host, BY_DATE);
        groups(byDate, 1);
        card(byDate, 0).findViewById(R.id.card_view).performClick();
        Task_open task = next(host);
        View v = task.getWindow().getDecorView();
        // Submitting with the status switch off shows a snackbar and leaves the screen open.
        click(v, R.id.submit);
        assertEquals("Please select Task status", snackbar(task));
        ((Switch) task.findViewById(R.id.switch_prog)).setChecked(true);
        click(v, R.id.submit);
        // With the switch on, submitting returns to Home_Task and stores task_status "complete".
        host = started(task, Home_Task.class);
        assertEquals("Task completed", ShadowToast.getTextOfLatestToast());
        Map<String, Object> stored = task(ravi, "Call the bank");
        assertEquals("complete", stored.get("task_status"));
        // the boss's completed list now holds it
        assertTrue(post("get_completed_task_list", "company_id", "" + stored.get("company_id"), "emp_id", "",
                "from_date", "", "to_date", "").contains("Call the bank"));

        // Reopened, a completed task shows its switch on, hides submit and shows lin_com.
        byDate = page(host, BY_DATE);
        groups(byDate, 1);
        card(byDate, 0).findViewById(R.id.card_view).performClick();
        Task_open again = next(host);
        assertTrue(((Switch) again.findViewById(R.id.switch_prog)).isChecked());
        assertEquals(View.GONE, again.findViewById(R.id.submit).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.lin_com).getVisibility());
    }

    @Test
    public void commentsFromListTaskAndSheet() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        assign(boss, new Object[] {"Call the bank", "2030-01-05", "Normal", null});
        String taskId = taskId(ravi, "Call the bank");
        Map<String, Object> member = row(Store.EMPLOYEES, ravi);
        Home_Task host = tasks(ravi);
        Fragment byDate = page(host, BY_DATE);
        groups(byDate, 1);

        // Tapping the comment count opens the bottom sheet as a child fragment of the by-date
        // page.
        click(card(byDate, 0), R.id.name_date);
        View sheet = sheet(byDate.getChildFragmentManager().getFragments()).getView();
        ((EditText) sheet.findViewById(R.id.enter_chat)).setText("On my way");
        click(sheet, R.id.send_chat);
        RecyclerView thread = sheet.findViewById(R.id.comments_list);
        waitFor(() -> thread.getAdapter() != null && thread.getAdapter().getItemCount() == 1);
        // A comment sent from this sheet is stored as type t with the member's company_id as
        // giver.
        assertEquals("On my way t " + member.get("company_id") + ";", comments(taskId));
        EditText box = sheet.findViewById(R.id.enter_chat);
        // A failed send shows a toast and keeps the text in the box, so it can be sent again.
        offline(() -> {
            box.setText("Running late");
            click(sheet, R.id.send_chat);
            awaitToast("Unable to send comment");
        });
        assertEquals("Running late", box.getText().toString());
        // An empty send, then the sheet is closed straight away; the test only needs this to raise
        // nothing.
        box.setText("");
        click(sheet, R.id.send_chat);
        closeBeforeTheReply(sheet(byDate.getChildFragmentManager().getFragments()));

        card(byDate, 0).findViewById(R.id.card_view).performClick();
        Task_open task = next(host);
        View v = task.getWindow().getDecorView();
        ListView list = task.findViewById(R.id.comment_list);
        // The task screen lists the sheet's comment, and an empty send there only shows a toast.
        waitFor(() -> list.getAdapter().getCount() == 1);
        click(v, R.id.send_comment);
        assertEquals("Enter Comment First", ShadowToast.getTextOfLatestToast());
        ((EditText) task.findViewById(R.id.comment_edit)).setText("Reached");
        click(v, R.id.send_comment);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // as on a device, the sheet's first load may start before its view is made
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        click(v, R.id.chat_id_emp);
        View chat = sheet(task.getSupportFragmentManager().getFragments()).getView();
        ListView chatList = chat.findViewById(R.id.comment_list);
        waitFor(() -> chatList.getAdapter().getCount() == 2);
        ((EditText) chat.findViewById(R.id.comment_edit)).setText("Done");
        click(chat, R.id.send_comment);
        waitFor(() -> chatList.getAdapter().getCount() == 3);
        // Comments from the list's sheet and the task screen store company_id as giver; the sheet
        // opened from the task screen stores customer_id.
        assertEquals("On my way t " + member.get("company_id") + ";Reached t " + member.get("company_id")
                + ";Done t " + member.get("customer_id") + ";", comments(taskId));

        // Offline, the sheet is closed while its send is still pending.
        offline(() -> {
            ((EditText) chat.findViewById(R.id.comment_edit)).setText("Later");
            chat.findViewById(R.id.send_comment).performClick();
            closeBeforeTheReply(sheet(task.getSupportFragmentManager().getFragments()));
        });
    }

    @Test
    public void taskCommentSheetWithoutCommentsShowsItsTitleAndStopsLoading() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        assign(boss, new Object[] {"Call the bank", "2030-01-05", "Normal", null});
        Fragment byDate = page(tasks(ravi), BY_DATE);
        groups(byDate, 1);

        // The sheet opened from the count is titled "Comments", shows its empty view and hides the
        // progress bar.
        click(card(byDate, 0), R.id.name_date);
        View sheet = sheet(byDate.getChildFragmentManager().getFragments()).getView();
        assertEquals("Comments", text(sheet, R.id.name));
        waitFor(() -> sheet.findViewById(R.id.daily_hide).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sheet.findViewById(R.id.wp7progressBar).getVisibility());
    }

    // ---- self tasks ----

    @Test
    public void selfTaskAddListOpenComplete() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        Home_Task host = tasks(ravi);
        // The my_task menu item opens Self_Task, which shows its no-data view for a new member.
        shadowOf(host).clickMenuItem(R.id.my_task);
        Self_Task mine = next(host);
        waitFor(() -> mine.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);

        click(mine.getWindow().getDecorView(), R.id.add_task);
        Self_Assigned_Task add = next(mine);
        View form = add.getWindow().getDecorView();
        // Submitting an empty form only shows a toast.
        click(form, R.id.submit);
        assertEquals("Please fill all the details", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.task_edit)).setText("Buy stock");
        pickDate(form, R.id.task_date, "");
        click(form, R.id.task_time);
        TimePickerDialog time = (TimePickerDialog) dialog();
        time.updateTime(9, 15);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((RadioGroup) add.findViewById(R.id.priority_group)).check(R.id.priority_urgent);
        click(form, R.id.submit);
        Self_Task back = started(add, Self_Task.class);
        Map<String, Object> stored = task(ravi, "Buy stock");
        // The self task is stored with user_type "t", the chosen priority, time as "09:15 AM" and
        // date as yyyy-MM-dd.
        assertEquals("t Urgent 09:15 AM " + day(0, "yyyy-MM-dd"),
                stored.get("user_type") + " " + stored.get("priority") + " " + stored.get("time") + " " + stored.get("date"));

        ListView list = list(back.getWindow().getDecorView(), 1);
        View row = listRow(list, 0);
        // Self tasks show "Self tasks" where boss tasks show the boss name, and the urgent marker
        // is visible.
        assertEquals("Self tasks Buy stock In progress", text(row, R.id.name) + " " + text(row, R.id.task) + " " + text(row, R.id.sttus_name));
        assertEquals(View.VISIBLE, row.findViewById(R.id.urgent).getVisibility());
        row.performClick();
        Self_Task_open open = next(back);
        View o = open.getWindow().getDecorView();
        // This screen formats the date without a space after the comma and without a leading zero
        // in the day.
        assertEquals("Buy stock " + day(0, "EEE,d MMM, yyyy") + " 09:15 AM Urgent", text(o, R.id.self_task_text) + " "
                + text(o, R.id.self_task_date) + " " + text(o, R.id.self_task_time) + " " + text(o, R.id.self_task_priority));
        // Completing returns to Home_Task. The self tab row then shows lin_comp, and the reopened
        // task hides its complete button.
        click(o, R.id.self_complete);
        host = started(open, Home_Task.class);
        assertEquals("Task completed", ShadowToast.getTextOfLatestToast());
        assertEquals("complete", task(ravi, "Buy stock").get("task_status"));
        View self = listRow(list(page(host, SELF).getView(), 1), 0);
        assertEquals(View.VISIBLE, self.findViewById(R.id.lin_comp).getVisibility());
        self.performClick();
        Self_Task_open done = next(host);
        assertEquals(View.GONE, done.findViewById(R.id.self_complete).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.self_com_lin).getVisibility());
    }

    @Test
    public void selfListsFilterByStatusAndDates() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        Map<String, Object> m = row(Store.EMPLOYEES, ravi);
        // Posts two self tasks, one for today and one for tomorrow, then completes today's.
        for (int d = 0; d < 2; d++) {
            post("task_assign_by_boss", "customer_id", "" + m.get("customer_id"), "company_id", "" + m.get("company_id"),
                    "emp_id", "" + m.get("emp_id"), "task", "Self " + d, "date", day(d, "yyyy-MM-dd"), "time", "09:00 AM",
                    "priority", "Normal", "reminder", "0", "user_type", "t");
        }
        post("task_compleate_by_employee", "emp_id", "" + m.get("emp_id"), "task_id", taskId(ravi, "Self 0"));
        Home_Task host = tasks(ravi);
        View tab = page(host, SELF).getView();
        list(tab, 2);
        // Both dates as offered with status 0 keeps only today's task.
        filter(tab, "", "", 0);
        ListView list = list(tab, 1);
        assertEquals("Self 0", text(listRow(list, 0), R.id.task));
        filter(tab, "", day(-1, "yyyy-MM-dd"), 0);
        assertEquals("Select a valid date", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();
        // the rejected range is not kept: a refresh reloads today's task, renamed meanwhile
        String self0 = taskId(ravi, "Self 0");
        // Renaming in the store makes the reload visible in the first row.
        server.store().update(Store.TASKS, self0, Map.of("task", "Self zero"));
        ((SwipeRefreshLayout.OnRefreshListener) page(host, SELF)).onRefresh();
        // Runs work queued for up to two seconds ahead, so delayed refresh steps run too.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        // Waits for either outcome. The empty view must stay hidden, which shows the refresh used
        // today's range and not the rejected one.
        waitFor(() -> tab.findViewById(R.id.text_lin).getVisibility() == View.VISIBLE
                || "Self zero".equals(text(listRow(list, 0), R.id.task)));
        assertEquals(View.GONE, tab.findViewById(R.id.text_lin).getVisibility());
        // The name is restored because later steps look the task up as "Self 0".
        server.store().update(Store.TASKS, self0, Map.of("task", "Self 0"));

        shadowOf(host).clickMenuItem(R.id.my_task);
        Self_Task mine = next(host);
        View v = mine.getWindow().getDecorView();
        list(v, 2);
        // On Self_Task, with today's range, position 2 leaves no rows and position 1 keeps the
        // completed "Self 0".
        filter(v, "", "", 2);
        waitFor(() -> mine.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
        filter(v, "", "", 1);
        waitFor(() -> mine.findViewById(R.id.list_item).getVisibility() == View.VISIBLE);
        assertEquals("Self 0", text(listRow(list(v, 1), 0), R.id.task));
    }

    @Test
    public void commentThread() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        Map<String, Object> m = row(Store.EMPLOYEES, ravi);
        // Adds a self task through the server, then a type "b" comment whose giver is the member's
        // customer_id.
        post("task_assign_by_boss", "customer_id", "" + m.get("customer_id"), "company_id", "" + m.get("company_id"),
                "emp_id", "" + m.get("emp_id"), "task", "Buy stock", "date", day(0, "yyyy-MM-dd"), "time", "09:00 AM",
                "priority", "Normal", "reminder", "0", "user_type", "t");
        String taskId = taskId(ravi, "Buy stock");
        post("submit_comments", "emp_id", "" + m.get("emp_id"), "task_id", taskId, "comment", "Which brand?",
                "comment_giver_id", "" + m.get("customer_id"), "comment_type", "b");
        Home_Task host = tasks(ravi);
        listRow(list(page(host, SELF).getView(), 1), 0).performClick();
        Self_Task_open open = next(host);
        // The open task lists that comment, and self_comments opens the full thread.
        waitFor(() -> ((ListView) open.findViewById(R.id.self_comment_list)).getAdapter().getCount() == 1);
        click(open.getWindow().getDecorView(), R.id.self_comments);
        com.seltavio.AllCommentsList thread = next(open);
        View v = thread.getWindow().getDecorView();
        ListView list = thread.findViewById(R.id.comment_list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        View boss1 = list.getAdapter().getView(0, null, list);
        // A type "b" comment appears in containar_employeen_screen_chat, with its text in
        // comment_text_emp_side.
        assertEquals(View.VISIBLE, boss1.findViewById(R.id.containar_employeen_screen_chat).getVisibility());
        assertEquals("Which brand?", text(boss1, R.id.comment_text_emp_side));
        click(v, R.id.send_comment);
        assertEquals("Enter Comment First", ShadowToast.getTextOfLatestToast());
        ((EditText) thread.findViewById(R.id.comment_edit)).setText("Any");
        // Sending returns to Self_Task_open, and the new comment is stored as type "t" with
        // company_id as giver.
        click(v, R.id.send_comment);
        Self_Task_open back = started(thread, Self_Task_open.class);
        assertEquals("Which brand? b " + m.get("customer_id") + ";Any t " + m.get("company_id") + ";", comments(taskId));
        ListView mineList = back.findViewById(R.id.self_comment_list);
        waitFor(() -> mineList.getAdapter().getCount() == 2);
        View own = mineList.getAdapter().getView(1, null, mineList);
        // The member's own comment is the second row, with its text in comment_text_boss.
        assertEquals("Any", text(own, R.id.comment_text_boss));
    }

    // ---- the calendar ----

    @Test
    public void calendarDay() {
        String boss = newBoss("Shop");
        String ravi = newEmployee(boss, "Ravi");
        // One urgent task for today and one on a later day.
        assign(boss, new Object[] {"Call the bank", "", "Urgent", null}, new Object[] {"Visit Mehta", "2030-01-05", "Normal", null});
        Activity home = login(ravi, "team-pass");
        // the drawer's Calendar entry, laid out on a tall screen
        RecyclerView drawer = home.findViewById(R.id.recyclerEmpAdapter);
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1080, 8000);
        // Position 3 of the drawer is the calendar.
        drawer.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txt_navi_emp).performClick();
        Calendar_page calendar = next(home);
        View v = calendar.getWindow().getDecorView();
        ListView list = list(v, 1);
        // The calendar opens on today and lists today's task.
        assertEquals(day(0, "EEE, d MMM, yyyy"), text(v, R.id.date_current));
        assertEquals("Call the bank", text(listRow(list, 0), R.id.task));

        // A day without tasks shows test_lin, and picking the task's day then lists it.
        pickDay(calendar, 2030, 0, 4);
        waitFor(() -> calendar.findViewById(R.id.test_lin).getVisibility() == View.VISIBLE);
        pickDay(calendar, 2030, 0, 5);
        ListView day = list(v, 1);
        assertEquals("Sat, 5 Jan, 2030", text(v, R.id.date_current));
        listRow(day, 0).performClick();
        Task_open task = next(calendar);
        View t = task.getWindow().getDecorView();
        assertEquals("Visit Mehta Sat, 05-Jan-2030", text(t, R.id.edit_task) + text(t, R.id.edit_date));
        task.onBackPressed();
        // Back from the task starts Calendar_view_List, which still shows the day that was picked.
        Calendar_view_List back = started(task, Calendar_view_List.class);
        list(back.getWindow().getDecorView(), 1);
        assertEquals("Sat, 5 Jan, 2030", text(back.getWindow().getDecorView(), R.id.date_current));
    }

    /** The user taps that day in the month calendar. */
    private static void pickDay(Activity page, int year, int month, int dayOfMonth) {
        // setDate only moves the calendar's view. The tap itself is made by calling the listener
        // held in the platform's private mDelegate field, so this depends on those internal field
        // names. The month is 0-based.
        CalendarView calendar = page.findViewById(R.id.calendar_emp);
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        calendar.setDate(c.getTimeInMillis());
        CalendarView.OnDateChangeListener tap = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calendar, "mDelegate"), "mOnDateChangeListener");
        tap.onSelectedDayChange(calendar, year, month, dayOfMonth);
        idle();
    }
}
