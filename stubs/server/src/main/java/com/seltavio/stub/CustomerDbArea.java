// Customer database area: the company's customer records (Store.CUSTOMER_RECORDS), kept per
// company: get_customer_database_list_by_boos, submit_detail_for_cus_database_by_boss,
// update_detail_for_cus_database_by_boss, delete_customer_database_by_boss; the business types
// the record forms offer (get_business_type_list) and the team list of the member spinner
// (get_emp_list). Every field the app reads with getString is in the replies; status is "1"/"0".
// The business types are the service's own catalogue, which no flow of the app creates: seeded.
package com.seltavio.stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CustomerDbArea {

    static final String BUSINESS_TYPES = "business_types";

    /** The record fields the forms post, stored as they are sent. */
    private static final String[] RECORD_FIELDS = {"emp_id", "name_of_business", "name_of_contact1", "mobile1",
            "name_of_contact2", "mobile2", "business_type", "address", "city", "pin_code", "remark",
            "email_address", "email_address1"};

    private CustomerDbArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        for (String type : new String[] {"Retail", "Wholesale", "Manufacturing", "Services", "Distribution"}) {
            st.insert(BUSINESS_TYPES, "business_type_id", Json.obj("business_type", type));
        }
        s.route("get_business_type_list", r -> businessTypes(st));
        s.route("get_emp_list", r -> team(st, r));
        s.route("get_customer_database_list_by_boos", r -> records(st, r));
        s.route("submit_detail_for_cus_database_by_boss", r -> save(st, r, null));
        s.route("update_detail_for_cus_database_by_boss", r -> save(st, r, r.get("customer_database_id", "")));
        s.route("delete_customer_database_by_boss", r -> delete(st, r));
    }

    private static Object businessTypes(Store st) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> t : st.list(BUSINESS_TYPES)) {
            data.add(Json.obj("business_type_id", str(t, "business_type_id"), "business_type", str(t, "business_type")));
        }
        return Json.ok("Business type list", data);
    }

    /** The company's team members, without the owner's own row. */
    private static Object team(Store st, Req r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> e : st.find(Store.EMPLOYEES, "company_id", company(st, r))) {
            if (!"1".equals(e.get("is_boss"))) {
                data.add(Json.obj("emp_id", str(e, "emp_id"), "name", str(e, "name"), "mobile", str(e, "mobile")));
            }
        }
        return data.isEmpty() ? Json.fail("No team member found") : Json.ok("Employee list", data);
    }

    private static Object records(Store st, Req r) {
        List<Object> data = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> rec : st.find(Store.CUSTOMER_RECORDS, "company_id", company(st, r))) {
                Map<String, Object> d = Json.obj("id", str(rec, "id"), "customer_id", str(rec, "customer_id"),
                        "company_id", str(rec, "company_id"));
                for (String f : RECORD_FIELDS) {
                    d.put(f, str(rec, f));
                }
                Map<String, Object> type = st.get(BUSINESS_TYPES, str(rec, "business_type"));
                d.put("business_type_name", type == null ? "" : str(type, "business_type"));
                d.put("emp_name", creator(st, rec));
                d.put("record_create_date", str(rec, "record_create_date"));
                data.add(d);
            }
        }
        return data.isEmpty() ? Json.fail("No record found") : Json.ok("Customer database list", data);
    }

    /** Adds a record (id null) or changes the company's record with that id. */
    private static Object save(Store st, Req r, String id) {
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String f : RECORD_FIELDS) {
            fields.put(f, r.get(f, "").trim());
        }
        synchronized (st) {
            Map<String, Object> boss = st.get(Store.CUSTOMERS, r.get("customer_id"));
            if (boss == null) {
                return Json.fail("Unknown customer");
            }
            if (id == null) {
                fields.put("customer_id", str(boss, "customer_id"));
                fields.put("company_id", company(st, r));
                fields.put("record_create_date", Store.now());
                st.insert(Store.CUSTOMER_RECORDS, fields);
                return Json.ok("Customer added successfully");
            }
            if (own(st, r, id) == null) {
                return Json.fail("Record not found");
            }
            st.update(Store.CUSTOMER_RECORDS, id, fields);
            return Json.ok("Customer updated successfully");
        }
    }

    private static Object delete(Store st, Req r) {
        synchronized (st) {
            String id = r.get("customer_database_id", "");
            if (own(st, r, id) == null) {
                return Json.fail("Record not found");
            }
            st.delete(Store.CUSTOMER_RECORDS, id);
            return Json.ok("Customer deleted successfully");
        }
    }

    /** The record, when it belongs to the posting boss's company; else null. */
    private static Map<String, Object> own(Store st, Req r, String id) {
        Map<String, Object> rec = st.get(Store.CUSTOMER_RECORDS, id);
        return rec != null && str(rec, "customer_id").equals(r.get("customer_id", ""))
                && str(rec, "company_id").equals(company(st, r)) ? rec : null;
    }

    /** The posted company_id, or the posting customer's current company when none is sent. */
    private static String company(Store st, Req r) {
        if (r.has("company_id")) {
            return r.get("company_id").trim();
        }
        Map<String, Object> boss = st.get(Store.CUSTOMERS, r.get("customer_id"));
        return boss == null ? "" : str(boss, "company_id");
    }

    /** Who created the record: the chosen team member, else the owner. */
    private static String creator(Store st, Map<String, Object> rec) {
        Map<String, Object> emp = st.get(Store.EMPLOYEES, str(rec, "emp_id"));
        if (emp == null) {
            Map<String, Object> boss = st.get(Store.CUSTOMERS, str(rec, "customer_id"));
            return boss == null ? "" : str(boss, "name_of_owner");
        }
        return str(emp, "name");
    }

    private static String str(Map<String, Object> row, String key) {
        return LoginArea.str(row, key);
    }
}
