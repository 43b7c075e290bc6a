// Employee area: the team member's home and drawer. recent_activity_by_emp (the member's
// sign-ins, check-ins, tasks and daily reports, newest first; their comment threads are the Boss
// area's); login_status; the "More" sections (more_url) and the web pages
// they open in a WebView: Bulletin_board, Mom and Coffee_corner of a company
// (/webapi/<page>/<company_id>/<t|b>/<emp_id>, listing the posts, with a form that adds one),
// More_user/login (the web login that lists them), and Add_coffeecorner_by_user with
// submit_add_coffeecorner (a post added with the app's mobile number and password).
// Replies carry every field the screens read with getString; status is "1" or "0".
package com.seltavio.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class EmployeeArea {

    /** The "More" sections (a service setting no app flow creates; seeded). */
    static final String MORE_SECTIONS = "more_sections";
    /** Posts of the More pages: company_id, section (its url_function), title, text, by. */
    static final String MORE_POSTS = "more_posts";

    /** Recent activity: table, kind as RecentActivityEmp reads it, the text before the description field. */
    private static final String[][] ACTIVITY = {
            {Store.ATTENDANCE, "Sign", "Signed in at ", "gps_address"},
            {Store.CHECKINS, "Check", "Checked in at ", "gps_address"},
            {Store.TASKS, "Task", "", "task"},
            {Store.REPORTS, "Daily", "", "comment"},
    };

    private EmployeeArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        section(st, "Bulletin Board", "#E3F2FD", "#1565C0", "Bulletin_board", "1");
        section(st, "Meetings", "#E8F5E9", "#2E7D32", "Mom", "1");
        section(st, "Coffee Corner", "#FFF3E0", "#EF6C00", "Coffee_corner", "1");
        section(st, "Events", "#F3E5F5", "#6A1B9A", "Events", "2");
        s.route("more_url", r -> sections(st));
        s.route("recent_activity_by_emp", r -> recent(st, r));
        s.route("login_status", r -> loginStatus(st, r));
        for (String page : new String[] {"Bulletin_board", "Mom", "Coffee_corner"}) {
            s.page(page, r -> board(st, r, page));
        }
        s.page("More_user", r -> moreUser(st, r));
        s.route("Add_coffeecorner_by_user", r -> cornerForm(""));
        s.route("submit_add_coffeecorner", r -> addCorner(st, r));
    }

    // ---- More sections ----

    private static void section(Store st, String name, String lite, String dark, String function, String status) {
        st.insert(MORE_SECTIONS, "section_id", Json.obj("name", name, "lite_color", lite, "dark_color", dark,
                "url_function", function, "status", status, "icon", ""));
    }

    private static Object sections(Store st) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> row : st.list(MORE_SECTIONS)) {
            rows.add(pick(row, "section_id", "name", "lite_color", "dark_color", "url_function", "status", "icon"));
        }
        return rows.isEmpty() ? Json.fail("No sections") : Json.ok("", rows);
    }

    // ---- recent activity ----

    private static Object recent(Store st, Req r) {
        Map<String, Object> emp = st.get(Store.EMPLOYEES, r.get("emp_id"));
        if (emp == null) {
            return Json.fail("Team member not found");
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (String[] source : ACTIVITY) {
            for (Map<String, Object> row : st.find(source[0], "emp_id", LoginArea.str(emp, "emp_id"))) {
                String when = first(row, "is_created", "record_create_date", "date");
                items.add(Json.obj("type", source[1], "id", LoginArea.str(row, "id"),
                        "emp_id", LoginArea.str(emp, "emp_id"), "company_id", LoginArea.str(emp, "company_id"),
                        "emp_name", LoginArea.str(emp, "name"), "description", source[2] + LoginArea.str(row, source[3]),
                        "date", first(row, "date").isEmpty() ? when.split(" ")[0] : first(row, "date"),
                        "time", first(row, "time"), "given_date", when,
                        "complete_date", first(row, "compleate_date", "date"), "complete_time", first(row, "compleate_time", "time"),
                        "sort", when));
            }
        }
        if (items.isEmpty()) {
            return Json.fail("No recent activity");
        }
        items.sort(Comparator.comparing((Map<String, Object> m) -> String.valueOf(m.get("sort"))).reversed());
        items.forEach(m -> m.remove("sort"));
        return Json.ok("", items.subList(0, Math.min(20, items.size())));
    }

    private static Object loginStatus(Store st, Req r) {
        List<Map<String, Object>> rows = st.find(Store.ATTENDANCE, "emp_id", r.get("emp_id", ""));
        if (rows.isEmpty()) {
            return Json.fail("Not signed in yet");
        }
        Map<String, Object> last = rows.get(rows.size() - 1);
        String signout = first(last, "signout_time");
        return Json.ok("", Json.obj("emp_id", r.get("emp_id"), "login_status", signout.isEmpty() ? "1" : "0",
                "signout_time", signout));
    }

    // ---- the More pages ----

    /** /webapi/<page>/<company_id>/<t|b>/<emp_id>: the company's posts; a posted form adds one. */
    private static Object board(Store st, Req r, String page) {
        String[] parts = r.path().split("/");
        Map<String, Object> emp = parts.length == 6 ? st.get(Store.EMPLOYEES, parts[5]) : null;
        if (emp == null || !LoginArea.str(emp, "company_id").equals(parts[3])) {
            return new StubServer.Page(html("Not found", "<p>This page does not exist.</p>"));
        }
        String title = page.replace('_', ' ');
        for (Map<String, Object> row : st.find(MORE_SECTIONS, "url_function", page)) {
            title = LoginArea.str(row, "name");
        }
        String note = "";
        if ("POST".equalsIgnoreCase(r.method())) {
            if (r.has("title") && r.has("text")) {
                post(st, parts[3], page, r.get("title"), r.get("text"), LoginArea.str(emp, "name"));
            } else {
                note = "<p class=\"error\">Please enter a title and a text.</p>";
            }
        }
        return new StubServer.Page(html(title, posts(st, parts[3], page) + note
                + "<form method=\"post\"><input name=\"title\" placeholder=\"Title\">"
                + "<textarea name=\"text\" placeholder=\"Text\"></textarea><button>Post</button></form>"));
    }

    private static void post(Store st, String companyId, String page, String title, String text, String by) {
        st.insert(MORE_POSTS, Json.obj("company_id", companyId, "section", page, "title", title.trim(),
                "text", text.trim(), "by", by, "record_create_date", Store.now()));
    }

    private static String posts(Store st, String companyId, String page) {
        StringBuilder sb = new StringBuilder();
        for (Map<String, Object> p : st.find(MORE_POSTS, "company_id", companyId)) {
            if (page.equals(p.get("section"))) {
                sb.append("<div class=\"post\"><h3>").append(esc(p.get("title"))).append("</h3><p>")
                        .append(esc(p.get("text"))).append("</p><small>").append(esc(p.get("by"))).append(", ")
                        .append(esc(p.get("record_create_date"))).append("</small></div>");
            }
        }
        return sb.length() == 0 ? "<p>Nothing posted yet.</p>" : sb.toString();
    }

    /** More_user/login: the web login with the app's mobile number and password; lists the sections. */
    private static Object moreUser(Store st, Req r) {
        Map<String, Object> emp = "POST".equalsIgnoreCase(r.method()) ? account(st, r) : null;
        if (emp == null) {
            return new StubServer.Page(html("Login", ("POST".equalsIgnoreCase(r.method())
                    ? "<p class=\"error\">Invalid mobile number or password</p>" : "")
                    + "<form method=\"post\">" + credentials() + "<button>Login</button></form>"));
        }
        StringBuilder sb = new StringBuilder("<ul>");
        for (Map<String, Object> s : st.list(MORE_SECTIONS)) {
            if ("1".equals(s.get("status"))) {
                sb.append("<li><a href=\"/webapi/").append(s.get("url_function")).append('/')
                        .append(LoginArea.str(emp, "company_id")).append('/').append("1".equals(emp.get("is_boss")) ? "b" : "t")
                        .append('/').append(LoginArea.str(emp, "emp_id")).append("\">").append(esc(s.get("name")))
                        .append("</a></li>");
            }
        }
        return new StubServer.Page(html("More", sb.append("</ul>").toString()));
    }

    private static Object cornerForm(String note) {
        return new StubServer.Page(html("Add Coffee Corner", note + "<form method=\"post\" action=\"submit_add_coffeecorner\">"
                + credentials() + "<input name=\"title\" placeholder=\"Title\">"
                + "<textarea name=\"text\" placeholder=\"Text\"></textarea><button>Post</button></form>"));
    }

    private static Object addCorner(Store st, Req r) {
        Map<String, Object> emp = account(st, r);
        if (emp == null) {
            return cornerForm("<p class=\"error\">Invalid mobile number or password</p>");
        }
        if (!r.has("title") || !r.has("text")) {
            return cornerForm("<p class=\"error\">Please enter a title and a text.</p>");
        }
        post(st, LoginArea.str(emp, "company_id"), "Coffee_corner", r.get("title"), r.get("text"), LoginArea.str(emp, "name"));
        return new StubServer.Page(html("Add Coffee Corner", "<p>Posted to the Coffee Corner.</p>"));
    }

    /** The EMPLOYEES row of the posted mobile and password: a team member, or a boss's own row. */
    private static Map<String, Object> account(Store st, Req r) {
        String mobile = r.get("mobile", "").trim();
        String password = r.get("password", "");
        Map<String, Object> boss = st.findOne(Store.CUSTOMERS, "mobile", mobile);
        if (boss != null && !password.isEmpty() && password.equals(boss.get("password"))) {
            return st.get(Store.EMPLOYEES, LoginArea.str(boss, "emp_id"));
        }
        for (Map<String, Object> emp : st.find(Store.EMPLOYEES, "mobile", mobile)) {
            if (!"1".equals(emp.get("is_boss")) && !password.isEmpty() && password.equals(emp.get("password"))) {
                return emp;
            }
        }
        return null;
    }

    private static String credentials() {
        return "<input name=\"mobile\" placeholder=\"Mobile number\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"Password\">";
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>";
    }

    static String esc(Object o) {
        return String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- helpers ----

    /** The first non-empty of the row's fields, or "". */
    static String first(Map<String, Object> row, String... keys) {
        for (String key : keys) {
            String v = LoginArea.str(row, key);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static Map<String, Object> pick(Map<String, Object> row, String... keys) {
        Map<String, Object> out = Json.obj();
        for (String key : keys) {
            out.put(key, LoginArea.str(row, key));
        }
        return out;
    }
}
