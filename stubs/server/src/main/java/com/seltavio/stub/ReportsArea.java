// Daily reports area: a team member files one report a day (submit_report_by_emp, multipart, the
// optional attachment kept under /webapi/uploads/), reads today's (get_work_report_by_emp) and
// all own reports (get_dailyreport_list_by_emp, envelope key "status1"); the boss reads the
// company's reports grouped by date (get_work_report_by_boss, by member and date range when they
// are sent). REPORTS rows: emp_id, company_id, comment, date (yyyy-MM-dd), time, attachment
// (stored file name or ""), record_create_date. A report's comm_count counts its comment thread,
// which BossArea keeps (COMMENTS rows of kind "report" whose item_id is the report id).
// Replies carry every field the screens read; status is "1" or "0".
package com.seltavio.stub;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportsArea {

    private ReportsArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("submit_report_by_emp", r -> submit(st, r));
        s.route("get_work_report_by_emp", r -> today(st, r));
        s.route("get_dailyreport_list_by_emp", r -> own(st, r));
        s.route("get_work_report_by_boss", r -> company(st, r));
    }

    private static Object submit(Store st, Req r) {
        if (!r.has("comment")) {
            return Json.fail("Please fill all the data");
        }
        synchronized (st) {
            Map<String, Object> emp = st.get(Store.EMPLOYEES, r.get("emp_id"));
            if (emp == null) {
                return Json.fail("Unknown team member");
            }
            String date = r.get("date", Store.now().substring(0, 10));
            if (report(st, str(emp, "emp_id"), date) != null) {
                return Json.fail("Today Report  Already Submit.");
            }
            String file = r.files().getOrDefault("image", r.files().getOrDefault("file", ""));
            st.insert(Store.REPORTS, Json.obj("emp_id", str(emp, "emp_id"), "company_id", str(emp, "company_id"),
                    "comment", r.get("comment").trim(), "date", date, "time", r.get("time", ""),
                    "attachment", file, "record_create_date", Store.now()));
        }
        return Json.ok("Daily report submitted successfully");
    }

    /** The member's report of the given date (data is one object), or status "0". */
    private static Object today(Store st, Req r) {
        Map<String, Object> rep = report(st, r.get("emp_id", ""), r.get("date", ""));
        if (rep == null) {
            return Json.fail("No report found");
        }
        return Json.ok("Daily report", Json.obj("id", str(rep, "id"), "comment", str(rep, "comment"),
                "date", str(rep, "date"), "time", str(rep, "time"), "attachment", str(rep, "attachment")));
    }

    /** The member's own reports, newest first; the envelope's status key is "status1". */
    private static Object own(Store st, Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> rep : newestFirst(st.find(Store.REPORTS, "emp_id", r.get("emp_id", "")))) {
            data.add(item(st, rep));
        }
        return Json.obj("status1", data.isEmpty() ? "0" : "1",
                "message", data.isEmpty() ? "No report found" : "Daily report list", "data", data);
    }

    /** The company's reports by date, newest date first; emp_id, from_date and to_date narrow them. */
    private static Object company(Store st, Req r) {
        String emp = r.get("emp_id", "");
        String from = r.get("from_date", "");
        String to = r.get("to_date", "");
        Map<String, List<Object>> byDate = new LinkedHashMap<>();
        for (Map<String, Object> rep : newestFirst(st.find(Store.REPORTS, "company_id", r.get("company_id", "-")))) {
            String date = str(rep, "date");
            if ((emp.isEmpty() || emp.equals(str(rep, "emp_id")))
                    && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                Map<String, Object> member = st.get(Store.EMPLOYEES, str(rep, "emp_id"));
                Map<String, Object> d = item(st, rep);
                d.put("emp_name", member == null ? "" : str(member, "name"));
                d.put("image", member == null ? "" : str(member, "image"));
                byDate.computeIfAbsent(date, k -> new ArrayList<>()).add(d);
            }
        }
        List<Object> data = new ArrayList<>();
        byDate.forEach((date, reports) -> data.add(Json.obj("date", date, "dailyreport", reports)));
        return data.isEmpty() ? Json.fail("No report found") : Json.ok("Daily report list", data);
    }

    private static Map<String, Object> report(Store st, String empId, String date) {
        for (Map<String, Object> rep : st.find(Store.REPORTS, "emp_id", empId)) {
            if (str(rep, "date").equals(date)) {
                return rep;
            }
        }
        return null;
    }

    private static Map<String, Object> item(Store st, Map<String, Object> rep) {
        Map<String, Object> d = new LinkedHashMap<>();
        for (String key : new String[] {"id", "emp_id", "company_id", "comment", "date", "time", "attachment"}) {
            d.put(key, str(rep, key));
        }
        int comments = 0;
        for (Map<String, Object> c : st.find(Store.COMMENTS, "item_id", str(rep, "id"))) {
            comments += "report".equals(c.get("kind")) ? 1 : 0;
        }
        d.put("comm_count", String.valueOf(comments));
        return d;
    }

    private static List<Map<String, Object>> newestFirst(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparing((Map<String, Object> m) -> str(m, "date"))
                .thenComparing(m -> Integer.parseInt(str(m, "id"))).reversed());
        return rows;
    }

    private static String str(Map<String, Object> row, String key) {
        return LoginArea.str(row, key);
    }
}
