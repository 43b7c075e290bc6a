// Boss area: the boss's home and drawer. The team of a company (get_team_list_by_boss lists its
// members, not the owner's own row) and one member's details, update and removal; the boss's
// own details and password (a team member's too); contact_us and submit_customer_feedback (kept as rows); the CMS
// pages (GetCmsPage); the switch into the team app and the check that the account still exists.
// The comment threads of sign-ins, check-ins, tasks and daily reports: COMMENTS rows {kind
// ("attendance", "checkin", "task", "report"), item_id, emp_id, giver_id, comment, comment_type
// ("b" boss, "t" team), comment_date}; a thread's reply also names its two sides (boss, team). recent_activity_by_boss lists the company's records
// (ATTENDANCE, CHECKINS, TASKS, REPORTS rows of its members) by date, newest first.
// Replies carry every field the boss screens read with getString; status is "1" or "0".
package com.seltavio.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class BossArea {

    static final String CONTACT_REQUESTS = "contact_requests";
    static final String FEEDBACK = "feedback";
    /** Text key of a CMS page: "cms_" + page_name ("1" is About us). */
    static final String CMS = "cms_";

    /** What a team member's rows carry. */
    private static final String[] MEMBER_FIELDS = {"emp_id", "company_id", "name", "mobile", "email",
            "designation", "address", "image"};
    private static final String[] PROFILE_FIELDS = {"customer_id", "uid", "name_of_owner", "business_name",
            "mobile", "email", "address", "image", "record_create_date"};
    private static final String[] PROFILE_EDITS = {"name_of_owner", "business_name", "email", "address"};

    private BossArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        st.setText(CMS + "1", "<p><b>About SeltaVio</b></p><p>SeltaVio-Lite is a simple business app for the "
                + "owner and the team: tasks, attendance, daily reports, a customer directory, a catalogue site "
                + "and accounts, in one place.</p>");
        s.route("get_team_list_by_boss", r -> team(st, r));
        s.route("view_emp_details_by_boss", r -> member(st, r));
        s.route("update_employee_by_boss", r -> updateMember(st, r));
        s.route("delete_emp_by_boss", r -> deleteMember(st, r));
        s.route("get_customer_details", r -> profile(st, r));
        s.route("update_customer_details", r -> updateProfile(st, r));
        s.route("Customer_change_password", r -> changePassword(st, r));
        s.route("contact_us", r -> keep(st, CONTACT_REQUESTS, r, "Thank you, we will contact you soon"));
        s.route("submit_customer_feedback", r -> keep(st, FEEDBACK, r, "Thank you for your feedback"));
        s.route("GetCmsPage", r -> cms(st, r));
        s.route("move_team_to_boss_app", r -> moveToTeamApp(st, r));
        s.route("get_commnet_list_by_singin_out", r -> comments(st, r, "attendance", "attendance_id"));
        s.route("get_commnet_list_by_checkin_out", r -> comments(st, r, "checkin", "check_id"));
        s.route("get_commnet_list_by_task", r -> comments(st, r, "task", "task_id"));
        s.route("get_commnet_list_by_dailyreport", r -> comments(st, r, "report", "report_id"));
        s.route("submit_attendance_comments", r -> addComment(st, r, "attendance", "attendance_id"));
        s.route("submit_checkin_out_comments", r -> addComment(st, r, "checkin", "check_id"));
        s.route("submit_comments", r -> addComment(st, r, "task", "task_id"));
        s.route("submit_daily_report_comments", r -> addComment(st, r, "report", "report_id"));
        s.route("recent_activity_by_boss", r -> recent(st, r));
        s.route("check_active_to_boss_app", r -> st.get(Store.CUSTOMERS, r.get("boss_id")) != null
                ? Json.ok("Account is active") : Json.fail("Your account is not active"));
    }

    // ---- team ----

    private static Object team(Store st, Req r) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> emp : st.find(Store.EMPLOYEES, "company_id", r.get("company_id", ""))) {
            if (!"1".equals(emp.get("is_boss"))) {
                rows.add(pick(emp, MEMBER_FIELDS));
            }
        }
        return rows.isEmpty() ? Json.fail("No team member found") : Json.ok("", rows);
    }

    /** The team member (not an owner's own row) with the posted emp_id, or null. */
    private static Map<String, Object> teamMember(Store st, Req r) {
        Map<String, Object> emp = st.get(Store.EMPLOYEES, r.get("emp_id"));
        return emp == null || "1".equals(emp.get("is_boss")) ? null : emp;
    }

    private static Object member(Store st, Req r) {
        Map<String, Object> emp = teamMember(st, r);
        return emp == null ? Json.fail("Team member not found") : Json.ok("", pick(emp, MEMBER_FIELDS));
    }

    private static Object updateMember(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> emp = teamMember(st, r);
            if (emp == null) {
                return Json.fail("Team member not found");
            }
            if (!r.has("name") || !r.has("mobile")) {
                return Json.fail("Name and mobile number are required");
            }
            String mobile = r.get("mobile").trim();
            Map<String, Object> other = st.findOne(Store.EMPLOYEES, "mobile", mobile);
            if (st.findOne(Store.CUSTOMERS, "mobile", mobile) != null
                    || (other != null && !LoginArea.str(other, "emp_id").equals(LoginArea.str(emp, "emp_id")))) {
                return Json.fail("Mobile number already registered");
            }
            Map<String, Object> changes = Json.obj("mobile", mobile);
            for (String key : new String[] {"name", "email", "designation", "address"}) {
                changes.put(key, r.get(key, "").trim());
            }
            if (r.has("password")) {
                changes.put("password", r.get("password"));
            }
            st.update(Store.EMPLOYEES, LoginArea.str(emp, "emp_id"), changes);
        }
        return Json.ok("Team member updated successfully");
    }

    private static Object deleteMember(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> emp = teamMember(st, r);
            if (emp == null) {
                return Json.fail("Team member not found");
            }
            st.delete(Store.EMPLOYEES, LoginArea.str(emp, "emp_id"));
        }
        return Json.ok("Team member deleted successfully");
    }

    // ---- the boss's own account ----

    private static Object profile(Store st, Req r) {
        Map<String, Object> boss = st.get(Store.CUSTOMERS, r.get("customer_id"));
        return boss == null ? Json.fail("Customer not found") : Json.ok("", pick(boss, PROFILE_FIELDS));
    }

    private static Object updateProfile(Store st, Req r) {
        if (!r.has("name_of_owner") || !r.has("business_name")) {
            return Json.fail("Name and business name are required");
        }
        Map<String, Object> changes = Json.obj();
        for (String key : PROFILE_EDITS) {
            changes.put(key, r.get(key, "").trim());
        }
        return st.update(Store.CUSTOMERS, r.get("customer_id"), changes)
                ? Json.ok("Profile updated successfully") : Json.fail("Customer not found");
    }

    private static Object changePassword(Store st, Req r) {
        synchronized (st) {
            // The team app sends emp_id: a team member's own row, or a boss's own row (the boss's password).
            Map<String, Object> emp = r.has("emp_id") ? st.get(Store.EMPLOYEES, r.get("emp_id")) : null;
            boolean member = emp != null && !"1".equals(emp.get("is_boss"));
            String table = member ? Store.EMPLOYEES : Store.CUSTOMERS;
            String id = member ? r.get("emp_id") : emp != null ? LoginArea.str(emp, "customer_id") : r.get("customer_id");
            Map<String, Object> boss = st.get(table, id);
            if (boss == null) {
                return Json.fail("Customer not found");
            }
            if (!r.get("old_password", "").equals(boss.get("password"))) {
                return Json.fail("Old password is not correct");
            }
            if (!r.has("new_password")) {
                return Json.fail("Enter a new password");
            }
            st.update(table, id, Map.of("password", r.get("new_password")));
        }
        return Json.ok("Password changed successfully");
    }

    // ---- messages, pages, switching apps ----

    /** Keeps the posted form as a row of the table. */
    private static Object keep(Store st, String table, Req r, String thanks) {
        Map<String, Object> row = Json.obj();
        row.putAll(r.params());
        row.put("record_create_date", Store.now());
        st.insert(table, row);
        return Json.ok(thanks);
    }

    private static Object cms(Store st, Req r) {
        String text = st.text(CMS + r.get("page_name", ""));
        return text == null ? Json.fail("Page not found") : Json.ok("", List.of(Json.obj("Content", text)));
    }

    /** The boss opens the team app as the own team-member row (emp_id of that boss). */
    private static Object moveToTeamApp(Store st, Req r) {
        Map<String, Object> emp = st.get(Store.EMPLOYEES, r.get("emp_id"));
        if (emp == null || !LoginArea.str(emp, "customer_id").equals(r.get("boss_id", ""))) {
            return Json.fail("You cannot switch to the team app");
        }
        return Json.ok("Switched to the team app");
    }

    // ---- comments ----

    /** A thread, oldest first; each comment carries its date as comment_date and as date. */
    private static Object comments(Store st, Req r, String kind, String idParam) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> c : st.find(Store.COMMENTS, "item_id", r.get(idParam, ""))) {
            if (kind.equals(c.get("kind"))) {
                rows.add(Json.obj("comment", LoginArea.str(c, "comment"), "comment_type", LoginArea.str(c, "comment_type"),
                        "comment_date", LoginArea.str(c, "comment_date"), "date", LoginArea.str(c, "comment_date"),
                        "comment_id", LoginArea.str(c, "id"), "emp_id", LoginArea.str(c, "emp_id"),
                        idParam, LoginArea.str(c, "item_id")));
            }
        }
        if (rows.isEmpty()) {
            return Json.fail("No comments yet");
        }
        // the names of the two sides, which the task detail screen shows with each comment
        Map<String, Object> emp = st.get(Store.EMPLOYEES, r.get("emp_id"));
        Map<String, Object> owner = emp == null ? null : st.get(Store.CUSTOMERS, LoginArea.str(emp, "customer_id"));
        Map<String, Object> reply = Json.ok("", rows);
        reply.put("boss", owner == null ? "" : LoginArea.str(owner, "name_of_owner"));
        reply.put("team", emp == null ? "" : LoginArea.str(emp, "name"));
        return reply;
    }

    private static Object addComment(Store st, Req r, String kind, String idParam) {
        if (!r.has("comment")) {
            return Json.fail("Please enter a comment");
        }
        if (!r.has(idParam)) {
            return Json.fail("Nothing to comment on");
        }
        st.insert(Store.COMMENTS, Json.obj("kind", kind, "item_id", r.get(idParam), "emp_id", r.get("emp_id", ""),
                "giver_id", r.get("comment_giver_id", r.get("company_id", "")), "comment", r.get("comment").trim(),
                "comment_type", r.get("comment_type", ""), "comment_date", Store.now()));
        return Json.ok("Comment added successfully");
    }

    // ---- recent activity ----

    private static Object recent(Store st, Req r) {
        String companyId = r.get("company_id", "");
        Map<String, String> names = new LinkedHashMap<>();
        for (Map<String, Object> emp : st.find(Store.EMPLOYEES, "company_id", companyId)) {
            names.put(LoginArea.str(emp, "emp_id"), LoginArea.str(emp, "name"));
        }
        List<Map<String, Object>> entries = new ArrayList<>();
        String[][] kinds = {{Store.ATTENDANCE, "Sign", "Signed in at "}, {Store.CHECKINS, "Check", "Checked in at "},
                {Store.TASKS, "Task", ""}, {Store.REPORTS, "Daily", ""}};
        for (String[] kind : kinds) {
            for (Map<String, Object> row : st.list(kind[0])) {
                String empId = LoginArea.str(row, "emp_id");
                if (!names.containsKey(empId)) {
                    continue;
                }
                String text = kind[1].equals("Task") ? LoginArea.str(row, "task")
                        : kind[1].equals("Daily") ? LoginArea.str(row, "comment") : kind[2] + LoginArea.str(row, "gps_address");
                String date = LoginArea.str(row, "date");
                if (date.isEmpty()) {
                    date = LoginArea.str(row, "record_create_date");
                }
                entries.add(Json.obj("type", kind[1], "id", LoginArea.str(row, "id"), "emp_id", empId,
                        "company_id", companyId, "emp_name", names.get(empId), "description", text,
                        "date", date.length() > 10 ? date.substring(0, 10) : date, "time", LoginArea.str(row, "time"),
                        "given_date", LoginArea.str(row, "is_created"), "complete_date", EmployeeArea.first(row, "compleate_date", "date"),
                        "complete_time", EmployeeArea.first(row, "compleate_time", "time")));
            }
        }
        entries.sort(Comparator.comparing((Map<String, Object> e) -> (String) e.get("date")).reversed());
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Map<String, Object> e : entries) {
            byDate.computeIfAbsent((String) e.remove("date"), d -> new ArrayList<>()).add(e);
        }
        List<Object> days = new ArrayList<>();
        byDate.forEach((date, activity) -> days.add(Json.obj("date", date, "activity", activity)));
        return days.isEmpty() ? Json.fail("No recent activity") : Json.ok("", days);
    }

    private static Map<String, Object> pick(Map<String, Object> row, String[] keys) {
        Map<String, Object> out = Json.obj();
        for (String key : keys) {
            out.put(key, LoginArea.str(row, key));
        }
        return out;
    }
}
