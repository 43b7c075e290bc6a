// In-memory state of the stand-in web service: "tables" of rows (id -> field map),
// one-time passwords and server-side texts. Every method is synchronized on the Store;
// a handler that must check and then change state wraps both in synchronized (store).
package com.seltavio.stub;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Store {

    // Table names; areas add rows to these (or to tables of their own).
    public static final String CUSTOMERS = "customers";          // bosses (business owners)
    public static final String COMPANIES = "companies";
    public static final String EMPLOYEES = "employees";
    public static final String TASKS = "tasks";
    public static final String COMMENTS = "comments";
    public static final String ATTENDANCE = "attendance";
    public static final String CHECKINS = "checkins";
    public static final String REPORTS = "reports";
    public static final String CUSTOMER_RECORDS = "customer_records";
    public static final String CATALOGUE = "catalogue";
    public static final String FILES = "files";

    // The account the login screen's demo button uses; no flow of the app creates it.
    public static final String DEMO_MOBILE = "9000000001";
    public static final String DEMO_PASSWORD = "DEMO_PASSWORD";
    public static final String DEMO_COUNTRY_CODE = "91";

    public static final String TERMS = "terms";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Map<String, Map<String, Map<String, Object>>> tables = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final Map<String, String> texts = new HashMap<>();

    public Store() {
        texts.put(TERMS, "<p><b>Terms and Conditions</b></p>"
                + "<p>By using SeltaVio you agree to use it for lawful business purposes only. "
                + "You are responsible for the data you and your team enter. "
                + "Attendance, location and photos are collected only to run the features you use.</p>");
        Map<String, Object> demo = new LinkedHashMap<>();
        demo.put("mobile", DEMO_MOBILE);
        demo.put("password", DEMO_PASSWORD);
        demo.put("country_code", DEMO_COUNTRY_CODE);
        demo.put("name_of_owner", "Demo Owner");
        demo.put("business_name", "Demo Business");
        demo.put("email", "demo@seltavio.example");
        demo.put("address", "Demo Street 1");
        demo.put("demo_status", "1");
        demo.put("verified", "1");
        createBoss(demo);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the server's record date format. */
    public static String now() {
        return LocalDateTime.now().format(DATE_TIME);
    }

    // ---- generic rows ----

    /** Adds a row, sets its "id" and returns the id ("1", "2", ... per table). */
    public synchronized String insert(String table, Map<String, ?> row) {
        return insert(table, "id", row);
    }

    /** Adds a row, sets the id under idField (for example "emp_id") and returns it. */
    public synchronized String insert(String table, String idField, Map<String, ?> row) {
        int n = counters.merge(table, 1, Integer::sum);
        String id = String.valueOf(n);
        Map<String, Object> copy = new LinkedHashMap<>(row);
        copy.put(idField, id);
        copy.put("id", id);
        rows(table).put(id, copy);
        return id;
    }

    /** A copy of the row, or null. */
    public synchronized Map<String, Object> get(String table, String id) {
        Map<String, Object> row = id == null ? null : rows(table).get(id);
        return row == null ? null : new LinkedHashMap<>(row);
    }

    /** Copies of the rows whose field equals value (compared as text), in insertion order. */
    public synchronized List<Map<String, Object>> find(String table, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(table).values()) {
            if (row.get(field) != null && Objects.equals(String.valueOf(row.get(field)), String.valueOf(value))) {
                out.add(new LinkedHashMap<>(row));
            }
        }
        return out;
    }

    /** The first row whose field equals value, or null. */
    public synchronized Map<String, Object> findOne(String table, String field, Object value) {
        List<Map<String, Object>> rows = find(table, field, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Copies of all rows, in insertion order. */
    public synchronized List<Map<String, Object>> list(String table) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows(table).values()) {
            out.add(new LinkedHashMap<>(row));
        }
        return out;
    }

    /** Puts the changes into the row; false when there is no such row. */
    public synchronized boolean update(String table, String id, Map<String, ?> changes) {
        Map<String, Object> row = id == null ? null : rows(table).get(id);
        if (row == null) {
            return false;
        }
        row.putAll(changes);
        return true;
    }

    public synchronized boolean delete(String table, String id) {
        return id != null && rows(table).remove(id) != null;
    }

    private Map<String, Map<String, Object>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new LinkedHashMap<>());
    }

    // ---- accounts ----

    /**
     * Creates a business owner: a CUSTOMERS row (customer_id) holding the given fields over
     * defaults for every field the login reply carries, the owner's first company (company_id)
     * and the owner's own EMPLOYEES row (emp_id, is_boss "1"). Returns the customer row.
     */
    public synchronized Map<String, Object> createBoss(Map<String, ?> fields) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[] {"uid", "salesman_id", "business_name", "name_of_owner", "mobile",
                "email", "address", "number_of_emp", "remark", "site_logo", "image", "password",
                "country_code", "token", "device_type"}) {
            row.put(key, "");
        }
        row.put("amount", "0");
        row.put("package_id", "1");
        row.put("demo_status", "0");
        row.put("verified", "0");
        row.put("record_create_date", now());
        row.putAll(fields);
        String customerId = insert(CUSTOMERS, "customer_id", row);

        Map<String, Object> company = new LinkedHashMap<>();
        company.put("customer_id", customerId);
        company.put("business_name", row.get("business_name"));
        company.put("site_logo", row.get("site_logo"));
        company.put("address", row.get("address"));
        company.put("record_create_date", row.get("record_create_date"));
        String companyId = insert(COMPANIES, "company_id", company);

        Map<String, Object> self = new LinkedHashMap<>();
        self.put("customer_id", customerId);
        self.put("company_id", companyId);
        self.put("name", row.get("name_of_owner"));
        self.put("mobile", row.get("mobile"));
        self.put("email", row.get("email"));
        self.put("address", row.get("address"));
        self.put("designation", "Owner");
        self.put("image", row.get("image"));
        self.put("mobile_imei_no", "");
        self.put("is_boss", "1");
        self.put("record_create_date", row.get("record_create_date"));
        String empId = insert(EMPLOYEES, "emp_id", self);

        Map<String, Object> links = new LinkedHashMap<>();
        links.put("company_id", companyId);
        links.put("emp_id", empId);
        links.put("uid", "SV" + (1000 + Integer.parseInt(customerId)));
        update(CUSTOMERS, customerId, links);
        return get(CUSTOMERS, customerId);
    }

    // ---- one-time passwords ----

    public synchronized void setOtp(String mobile, String otp) {
        otps.put(mobile, otp);
    }

    /** The pending OTP for the mobile number, or null. */
    public synchronized String otp(String mobile) {
        return otps.get(mobile);
    }

    public synchronized void clearOtp(String mobile) {
        otps.remove(mobile);
    }

    // ---- server-side texts (terms and conditions, ...) ----

    public synchronized String text(String key) {
        return texts.get(key);
    }

    public synchronized void setText(String key, String value) {
        texts.put(key, value);
    }
}
