// Login area: customer_login (boss "b" / team member "t"), free-trial sign-up with an OTP
// (customer_details_trial_user, resent_otp, verify_otp), create_employee_by_customer,
// forgetpasswordmain and terms_and_conditon_by_emp. Replies carry every field LoginActivity,
// ForgetPassword and Terms_and_Conditions read with getString; status is "1" or "0".
// The OTP and a reset password, which an SMS gateway would carry, are printed to stdout.
package com.seltavio.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LoginArea {

    private static final SecureRandom RANDOM = new SecureRandom();

    /** Posted fields that must not overwrite the server's own ids and flags. */
    private static final String[] SERVER_FIELDS = {"id", "customer_id", "emp_id", "company_id", "uid",
            "verified", "demo_status", "is_boss", "token", "record_create_date"};

    private LoginArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("customer_login", r -> customerLogin(st, r));
        s.route("customer_details_trial_user", r -> freeTrial(st, r));
        s.route("resent_otp", r -> resendOtp(st, r));
        s.route("verify_otp", r -> verifyOtp(st, r));
        s.route("create_employee_by_customer", r -> createEmployee(st, r));
        s.route("forgetpasswordmain", r -> forgetPassword(st, r));
        s.route("terms_and_conditon_by_emp", r -> Json.ok("", List.of(Json.obj("Content", st.text(Store.TERMS)))));
    }

    // ---- login ----

    private static Object customerLogin(Store st, Req r) {
        String mobile = r.get("mobile", "").trim();
        String password = r.get("password", "");
        Map<String, Object> device = Json.obj("token", r.get("token", ""), "device_type", r.get("device_type", ""));
        synchronized (st) {
            Map<String, Object> boss = st.findOne(Store.CUSTOMERS, "mobile", mobile);
            if (boss != null && password.equals(boss.get("password"))) {
                if (!"1".equals(boss.get("verified"))) {
                    return Json.fail("Please verify your mobile number");
                }
                st.update(Store.CUSTOMERS, str(boss, "customer_id"), device);
                return Json.ok("Login successfully", bossData(st, st.get(Store.CUSTOMERS, str(boss, "customer_id"))));
            }
            for (Map<String, Object> emp : st.find(Store.EMPLOYEES, "mobile", mobile)) {
                if (!"1".equals(emp.get("is_boss")) && password.equals(emp.get("password"))) {
                    st.update(Store.EMPLOYEES, str(emp, "emp_id"), device);
                    return Json.ok("Login successfully", employeeData(st, emp));
                }
            }
            return Json.fail("Invalid mobile number or password");
        }
    }

    private static Map<String, Object> bossData(Store st, Map<String, Object> boss) {
        String customerId = str(boss, "customer_id");
        List<Object> companies = new ArrayList<>();
        for (Map<String, Object> c : st.find(Store.COMPANIES, "customer_id", customerId)) {
            companies.add(Json.obj("company_id", str(c, "company_id"), "business_name", str(c, "business_name"),
                    "customer_id", customerId));
        }
        String companyId = str(boss, "company_id");
        if (st.get(Store.COMPANIES, companyId) == null && !companies.isEmpty()) {
            companyId = String.valueOf(((Map<?, ?>) companies.get(0)).get("company_id"));
        }
        Map<String, Object> d = Json.obj("user_type", "b");
        for (String key : new String[] {"customer_id", "uid", "salesman_id", "business_name", "name_of_owner",
                "mobile", "email", "address", "number_of_emp", "amount", "remark", "record_create_date",
                "package_id", "emp_id", "site_logo", "image"}) {
            d.put(key, str(boss, key));
        }
        d.put("company_id", companyId);
        d.put("companies", companies);
        d.put("demo_status", str(boss, "demo_status"));
        return d;
    }

    private static Map<String, Object> employeeData(Store st, Map<String, Object> emp) {
        Map<String, Object> company = st.get(Store.COMPANIES, str(emp, "company_id"));
        Map<String, Object> d = Json.obj("user_type", "t");
        for (String key : new String[] {"emp_id", "customer_id", "name", "address", "mobile", "email",
                "mobile_imei_no", "designation", "image"}) {
            d.put(key, str(emp, key));
        }
        d.put("site_logo", company == null ? "" : str(company, "site_logo"));
        d.put("business_name", company == null ? "" : str(company, "business_name"));
        d.put("company_id", str(emp, "company_id"));
        return d;
    }

    // ---- free trial sign-up ----

    private static Object freeTrial(Store st, Req r) {
        String mobile = r.get("mobile", "").trim();
        if (mobile.isEmpty()) {
            return Json.fail("Enter mobile number");
        }
        String customerId;
        synchronized (st) {
            Map<String, Object> old = st.findOne(Store.CUSTOMERS, "mobile", mobile);
            if ((old != null && "1".equals(old.get("verified"))) || teamMember(st, mobile) != null) {
                return Json.fail("Mobile number already registered");
            }
            if (old != null) {
                removeBoss(st, str(old, "customer_id")); // signing up again before verifying
            }
            Map<String, Object> fields = posted(r);
            fields.put("mobile", mobile);
            fields.put("verified", "0");
            fields.put("demo_status", "0");
            customerId = str(st.createBoss(fields), "customer_id");
            sendOtp(st, mobile);
        }
        return Json.ok("OTP sent to your mobile number", Json.obj("mobile", mobile, "customer_id", customerId));
    }

    private static Object resendOtp(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> boss = account(st, r);
            if (boss == null) {
                return Json.fail("Mobile number is not registered");
            }
            sendOtp(st, str(boss, "mobile"));
            return Json.ok("OTP sent again");
        }
    }

    private static Object verifyOtp(Store st, Req r) {
        synchronized (st) {
            Map<String, Object> boss = account(st, r);
            if (boss == null) {
                return Json.fail("Mobile number is not registered");
            }
            String mobile = str(boss, "mobile");
            String pending = st.otp(mobile);
            if (pending == null || !pending.equals(r.get("otp", "").trim())) {
                return Json.fail("Invalid OTP");
            }
            st.clearOtp(mobile);
            st.update(Store.CUSTOMERS, str(boss, "customer_id"), Map.of("verified", "1"));
            return Json.ok("Your account is verified",
                    Json.obj("mobile", mobile, "customer_id", str(boss, "customer_id")));
        }
    }

    /** The boss named by the posted mobile, or else by the posted customer_id. */
    private static Map<String, Object> account(Store st, Req r) {
        Map<String, Object> boss = st.findOne(Store.CUSTOMERS, "mobile", r.get("mobile", "").trim());
        return boss != null ? boss : st.get(Store.CUSTOMERS, r.get("customer_id"));
    }

    private static void sendOtp(Store st, String mobile) {
        String otp = String.valueOf(1000 + RANDOM.nextInt(9000));
        st.setOtp(mobile, otp);
        System.out.println("OTP for " + mobile + ": " + otp);
    }

    private static void removeBoss(Store st, String customerId) {
        for (String table : new String[] {Store.COMPANIES, Store.EMPLOYEES}) {
            for (Map<String, Object> row : st.find(table, "customer_id", customerId)) {
                st.delete(table, str(row, "id"));
            }
        }
        st.delete(Store.CUSTOMERS, customerId);
    }

    // ---- team members ----

    private static Object createEmployee(Store st, Req r) {
        if (!r.has("name") || !r.has("mobile") || !r.has("password")) {
            return Json.fail("Name, mobile number and password are required");
        }
        String mobile = r.get("mobile").trim();
        synchronized (st) {
            Map<String, Object> boss = st.get(Store.CUSTOMERS, r.get("customer_id"));
            if (r.has("customer_id") && boss == null) {
                return Json.fail("Unknown customer");
            }
            if (st.findOne(Store.CUSTOMERS, "mobile", mobile) != null
                    || st.findOne(Store.EMPLOYEES, "mobile", mobile) != null) {
                return Json.fail("Mobile number already registered");
            }
            Map<String, Object> emp = new LinkedHashMap<>();
            for (String key : new String[] {"name", "mobile", "email", "address", "designation", "image",
                    "mobile_imei_no", "password"}) {
                emp.put(key, "");
            }
            emp.putAll(posted(r));
            emp.put("mobile", mobile);
            emp.put("customer_id", r.get("customer_id", ""));
            emp.put("company_id", r.get("company_id", boss == null ? "" : str(boss, "company_id")));
            emp.put("is_boss", "0");
            emp.put("status", "1");
            emp.put("record_create_date", Store.now());
            st.insert(Store.EMPLOYEES, "emp_id", emp);
        }
        return Json.ok("Employee added successfully");
    }

    /** A team member (not a boss's own row) with this mobile number, or null. */
    private static Map<String, Object> teamMember(Store st, String mobile) {
        for (Map<String, Object> emp : st.find(Store.EMPLOYEES, "mobile", mobile)) {
            if (!"1".equals(emp.get("is_boss"))) {
                return emp;
            }
        }
        return null;
    }

    // ---- forgotten password ----

    private static Object forgetPassword(Store st, Req r) {
        String mobile = r.get("number", "").trim();
        synchronized (st) {
            Map<String, Object> boss = mobile.isEmpty() ? null : st.findOne(Store.CUSTOMERS, "mobile", mobile);
            Map<String, Object> emp = mobile.isEmpty() ? null : teamMember(st, mobile);
            if (boss == null && emp == null) {
                return Json.fail("Mobile number is not registered");
            }
            String password = String.valueOf(100000 + RANDOM.nextInt(900000));
            if (boss != null) {
                st.update(Store.CUSTOMERS, str(boss, "customer_id"), Map.of("password", password));
            } else {
                st.update(Store.EMPLOYEES, str(emp, "emp_id"), Map.of("password", password));
            }
            System.out.println("New password for " + mobile + ": " + password);
        }
        return Json.ok("A new password has been sent to your mobile number");
    }

    // ---- helpers ----

    /** The posted parameters without the fields the server owns. */
    private static Map<String, Object> posted(Req r) {
        Map<String, Object> fields = new LinkedHashMap<>(r.params());
        for (String key : SERVER_FIELDS) {
            fields.remove(key);
        }
        return fields;
    }

    static String str(Map<String, Object> row, String key) {
        Object v = row.get(key);
        return v == null ? "" : String.valueOf(v);
    }
}
