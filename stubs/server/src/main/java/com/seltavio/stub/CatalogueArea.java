// Catalogue area: each company's catalogue site (microsite). Its settings live in one CATALOGUE
// row per company (which sections are shown, the section headings, logo, banner, social links,
// contact details); categories, products and deals of the day are rows of their own tables.
// Replies carry every field MicroSite_Home, its adapters and its add/update screens read with
// getString; status is "1" or "0". Images come as multipart file parts (kept under uploads/).
// A product's or deal's discount is an amount off its price; the percentage off and the price
// after discount are worked out here.
package com.seltavio.stub;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CatalogueArea {

    /** The site's sections, as get_site_feild, get_heading and the feild_name parameter name them. */
    static final String[] SECTIONS = {"logo", "banner", "category", "product", "deals", "contact_us", "social_link"};
    private static final String[] HEADINGS = {"Logo", "Banner", "Categories", "Products", "Deals of the Day",
            "Contact Us", "Social Links"};
    /** Social links and the flags that say whether each was removed ("0"). */
    private static final String[][] LINKS = {{"facebook", "fb_delete"}, {"twitter", "twitter_delete"},
            {"google", "google_delete"}, {"linked_in", "linkedin_delete"}};

    /** A kind of catalogue item: its table, id field, name field and image field. */
    private static final class Kind {
        final String table;
        final String id;
        final String name;
        final String image;
        final String word;
        final boolean priced;

        Kind(String table, String id, String name, String image, String word, boolean priced) {
            this.table = table;
            this.id = id;
            this.name = name;
            this.image = image;
            this.word = word;
            this.priced = priced;
        }
    }

    static final String CATEGORIES = "catalogue_categories";
    static final String PRODUCTS = "catalogue_products";
    static final String DEALS = "catalogue_deals";
    private static final Kind CATEGORY = new Kind(CATEGORIES, "micro_cat_id", "category", "banner", "Category", false);
    private static final Kind PRODUCT = new Kind(PRODUCTS, "micro_pro_id", "pro_name", "image", "Product", true);
    private static final Kind DEAL = new Kind(DEALS, "deals_of_the_day_id", "product_name", "image", "Deal", true);

    private CatalogueArea() {
    }

    static void register(StubServer s) {
        Store st = s.store();
        s.route("get_site_feild", r -> sections(st, r, "show_"));
        s.route("get_heading", r -> sections(st, r, "head_"));
        s.route("delete_site_feild", r -> showSection(st, r, "0", "Section hidden from your site"));
        s.route("add_site_feild", r -> showSection(st, r, "1", "Section shown on your site"));
        s.route("add_site_heading", r -> heading(st, r));
        s.route("get_microsite_view", r -> view(st, r));
        s.page("site", r -> sitePage(st, r));

        for (Kind k : new Kind[] {CATEGORY, PRODUCT, DEAL}) {
            s.route(k == CATEGORY ? "get_microsite_category_list"
                    : k == PRODUCT ? "get_microsite_product_list" : "get_microsite_deals_of_day_list", r -> list(st, r, k));
            s.route(k == CATEGORY ? "add_microsite_category" : k == PRODUCT ? "add_microsite_product" : "add_deals_of_day",
                    r -> save(st, r, k, false));
            s.route(k == CATEGORY ? "update_microsite_category"
                    : k == PRODUCT ? "update_microsite_product" : "update_deals_of_the_day", r -> save(st, r, k, true));
            s.route(k == CATEGORY ? "delete_catalog_category"
                    : k == PRODUCT ? "delete_catalog_product" : "delete_catalog_deals_of_the_day", r -> delete(st, r, k));
        }

        s.route("get_logo", r -> logo(st, r));
        s.route("microsite_logo", r -> setLogo(st, r));
        s.route("get_banner", r -> banner(st, r));
        s.route("microsite_banner", r -> setBanner(st, r));
        s.route("get_social", r -> social(st, r));
        s.route("microsite_social_link", r -> setSocial(st, r));
        s.route("delete_microsite_social_link", r -> deleteSocial(st, r));
        s.route("get_microsite_contact_us_list", r -> contact(st, r));
        s.route("add_contact_us", r -> setContact(st, r));
        s.route("update_contact_us", r -> setContact(st, r));
    }

    // ---- the site row ----

    /** The company's site row, made with every section shown and the default headings; null for no company. */
    private static Map<String, Object> site(Store st, Req r) {
        return site(st, r.get("company_id", ""));
    }

    private static Map<String, Object> site(Store st, String companyId) {
        Map<String, Object> company = st.get(Store.COMPANIES, companyId);
        if (company == null) {
            return null;
        }
        synchronized (st) {
            Map<String, Object> site = st.findOne(Store.CATALOGUE, "company_id", companyId);
            if (site != null) {
                return site;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("company_id", companyId);
            for (int i = 0; i < SECTIONS.length; i++) {
                row.put("show_" + SECTIONS[i], "1");
                row.put("head_" + SECTIONS[i], HEADINGS[i]);
            }
            row.put("site_name", LoginArea.str(company, "business_name"));
            row.put("site_logo", LoginArea.str(company, "site_logo"));
            row.put("record_create_date", Store.now());
            return st.get(Store.CATALOGUE, st.insert(Store.CATALOGUE, row));
        }
    }

    private static Object unknown() {
        return Json.fail("Unknown company");
    }

    private static void change(Store st, Map<String, Object> site, Map<String, Object> changes) {
        st.update(Store.CATALOGUE, LoginArea.str(site, "id"), changes);
    }

    // ---- sections and headings ----

    private static Object sections(Store st, Req r, String prefix) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        Map<String, Object> row = new LinkedHashMap<>();
        for (String section : SECTIONS) {
            row.put(section, LoginArea.str(site, prefix + section));
        }
        return Json.ok("", List.of(row));
    }

    private static String section(Req r) {
        String name = r.get("feild_name", "");
        return List.of(SECTIONS).contains(name) ? name : null;
    }

    private static Object showSection(Store st, Req r, String shown, String message) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        String section = section(r);
        if (section == null) {
            return Json.fail("Unknown section");
        }
        change(st, site, Json.obj("show_" + section, shown));
        return Json.ok(message);
    }

    private static Object heading(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        String section = section(r);
        if (section == null) {
            return Json.fail("Unknown section");
        }
        if (!r.has("feild_value")) {
            return Json.fail("Please enter heading");
        }
        change(st, site, Json.obj("head_" + section, r.get("feild_value").trim()));
        return Json.ok("Heading updated");
    }

    /** The site's address, once it has something to show. */
    private static Object view(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        String companyId = LoginArea.str(site, "company_id");
        if (st.find(CATEGORIES, "company_id", companyId).isEmpty() && st.find(PRODUCTS, "company_id", companyId).isEmpty()
                && st.find(DEALS, "company_id", companyId).isEmpty()) {
            return Json.fail("Add a category, product or deal to publish your catalogue");
        }
        Map<String, Object> out = Json.ok("Your catalogue is online");
        out.put("url", "https://catalog.example/site/" + companyId);
        return out;
    }

    /** /site/<company_id>: the catalogue site, with the sections the boss shows under the headings saved for them. */
    private static Object sitePage(Store st, Req r) {
        String[] parts = r.path().split("/");
        Map<String, Object> site = parts.length == 3 ? site(st, parts[2]) : null;
        if (site == null) {
            return new StubServer.Page(EmployeeArea.html("Not found", "<p>This site does not exist.</p>"));
        }
        StringBuilder sb = new StringBuilder();
        for (String section : SECTIONS) {
            if ("0".equals(LoginArea.str(site, "show_" + section))) {
                continue;
            }
            StringBuilder part = new StringBuilder();
            if (section.equals("logo")) {
                part.append(image(LoginArea.str(site, "site_logo")));
            } else if (section.equals("banner")) {
                part.append("<h3>").append(EmployeeArea.esc(LoginArea.str(site, "heading"))).append("</h3><p>")
                        .append(EmployeeArea.esc(LoginArea.str(site, "description"))).append("</p>")
                        .append(image(LoginArea.str(site, "banner")));
            } else if (section.equals("contact_us")) {
                for (String field : new String[] {"address", "mobile", "email"}) {
                    part.append("<p>").append(EmployeeArea.esc(LoginArea.str(site, field))).append("</p>");
                }
            } else if (section.equals("social_link")) {
                for (String[] link : LINKS) {
                    if ("1".equals(LoginArea.str(site, link[1]))) {
                        String url = EmployeeArea.esc(LoginArea.str(site, link[0]));
                        part.append("<p><a href=\"").append(url).append("\">").append(url).append("</a></p>");
                    }
                }
            } else {
                Kind k = section.equals("category") ? CATEGORY : section.equals("product") ? PRODUCT : DEAL;
                for (Map<String, Object> row : st.find(k.table, "company_id", LoginArea.str(site, "company_id"))) {
                    part.append("<div class=\"item\"><h4>").append(EmployeeArea.esc(LoginArea.str(row, k.name)))
                            .append("</h4>").append(image(LoginArea.str(row, k.image))).append("<p>")
                            .append(EmployeeArea.esc(LoginArea.str(row, "description"))).append("</p>");
                    if (k.priced) {
                        part.append("<p>Price ").append(EmployeeArea.esc(LoginArea.str(row, "price"))).append(", discount ")
                                .append(EmployeeArea.esc(LoginArea.str(row, "discount"))).append(": ")
                                .append(EmployeeArea.esc(LoginArea.str(row, "final_price_after_discount"))).append("</p>");
                    }
                    part.append("</div>");
                }
            }
            sb.append("<section><h2>").append(EmployeeArea.esc(LoginArea.str(site, "head_" + section))).append("</h2>")
                    .append(part).append("</section>");
        }
        return new StubServer.Page(EmployeeArea.html(LoginArea.str(site, "site_name"), sb.toString()));
    }

    private static String image(String file) {
        return file.isEmpty() ? "" : "<img src=\"" + StubServer.UPLOADS_PREFIX + EmployeeArea.esc(file) + "\">";
    }

    // ---- categories, products, deals ----

    private static Object list(Store st, Req r, Kind k) {
        if (site(st, r) == null) {
            return unknown();
        }
        List<Map<String, Object>> rows = st.find(k.table, "company_id", r.get("company_id", ""));
        return rows.isEmpty() ? Json.fail("No " + k.word.toLowerCase() + " added yet") : Json.ok("", rows);
    }

    private static Object save(Store st, Req r, Kind k, boolean update) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        String companyId = LoginArea.str(site, "company_id");
        if (!r.has(k.name)) {
            return Json.fail("Please enter " + (k.priced ? "product" : "category") + " name");
        }
        Map<String, Object> row = Json.obj(k.name, r.get(k.name).trim(), "description", r.get("description", ""));
        if (r.has(k.image)) {
            row.put(k.image, r.get(k.image));
        }
        if (k.priced) {
            String error = price(r, row);
            if (error != null) {
                return Json.fail(error);
            }
        }
        synchronized (st) {
            if (update) {
                Map<String, Object> old = st.get(k.table, r.get(k.id));
                if (old == null || !companyId.equals(old.get("company_id"))) {
                    return Json.fail(k.word + " not found");
                }
                st.update(k.table, r.get(k.id), row);
                return Json.ok(k.word + " updated successfully");
            }
            if (!row.containsKey(k.image)) {
                return Json.fail("Please select image");
            }
            row.put("company_id", companyId);
            row.put("role", "1");
            row.put("record_create_date", Store.now());
            st.insert(k.table, k.id, row);
        }
        return Json.ok(k.word + " added successfully");
    }

    /** Puts price, discount, percent and final_price_after_discount into the row; or returns what is wrong. */
    private static String price(Req r, Map<String, Object> row) {
        BigDecimal price;
        BigDecimal discount;
        try {
            price = new BigDecimal(r.get("price", "").trim());
            discount = new BigDecimal(r.get("discount", "0").trim());
        } catch (NumberFormatException e) {
            return "Please enter price";
        }
        if (price.signum() <= 0 || discount.signum() < 0) {
            return "Please enter price";
        }
        if (discount.compareTo(price) > 0) {
            return "Discount cannot be more than price";
        }
        BigDecimal percent = discount.multiply(BigDecimal.valueOf(100)).divide(price, 0, RoundingMode.HALF_UP);
        row.put("price", plain(price));
        row.put("discount", plain(discount));
        row.put("percent", plain(percent));
        row.put("final_price_after_discount", plain(price.subtract(discount)));
        return null;
    }

    private static String plain(BigDecimal n) {
        return n.signum() == 0 ? "0" : n.stripTrailingZeros().toPlainString();
    }

    private static Object delete(Store st, Req r, Kind k) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        synchronized (st) {
            Map<String, Object> old = st.get(k.table, r.get(k.id));
            if (old == null || !LoginArea.str(site, "company_id").equals(old.get("company_id"))) {
                return Json.fail(k.word + " not found");
            }
            st.delete(k.table, r.get(k.id));
        }
        return Json.ok(k.word + " deleted successfully");
    }

    // ---- logo and banner ----

    private static Object logo(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        return Json.ok("", List.of(Json.obj("logo_id", LoginArea.str(site, "id"), "site_name", LoginArea.str(site, "site_name"),
                "company_id", LoginArea.str(site, "company_id"), "site_logo", LoginArea.str(site, "site_logo"), "role", "1")));
    }

    private static Object setLogo(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        if (!r.has("site_name")) {
            return Json.fail("Please enter business name");
        }
        Map<String, Object> changes = Json.obj("site_name", r.get("site_name").trim());
        if (r.has("site_logo")) {
            changes.put("site_logo", r.get("site_logo"));
        }
        change(st, site, changes);
        return Json.ok("Logo updated successfully");
    }

    private static Object banner(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        if (LoginArea.str(site, "banner").isEmpty()) {
            return Json.fail("No banner added yet");
        }
        return Json.ok("", List.of(Json.obj("banner_id", LoginArea.str(site, "id"), "heading", LoginArea.str(site, "heading"),
                "description", LoginArea.str(site, "description"), "company_id", LoginArea.str(site, "company_id"),
                "banner", LoginArea.str(site, "banner"))));
    }

    private static Object setBanner(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        if (!r.has("heading")) {
            return Json.fail("Please enter heading");
        }
        if (!r.has("banner") && LoginArea.str(site, "banner").isEmpty()) {
            return Json.fail("Please select banner image");
        }
        Map<String, Object> changes = Json.obj("heading", r.get("heading").trim(), "description", r.get("description", ""));
        if (r.has("banner")) {
            changes.put("banner", r.get("banner"));
        }
        change(st, site, changes);
        return Json.ok("Banner updated successfully");
    }

    // ---- social links ----

    private static Object social(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        if (!site.containsKey("facebook")) {
            return Json.fail("No social links added yet");
        }
        Map<String, Object> row = Json.obj("social_id", LoginArea.str(site, "id"));
        for (String[] link : LINKS) {
            row.put(link[0], LoginArea.str(site, link[0]));
        }
        for (String[] link : LINKS) {
            row.put(link[1], LoginArea.str(site, link[1]));
        }
        return Json.ok("", List.of(row));
    }

    private static Object setSocial(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        Map<String, Object> changes = new LinkedHashMap<>();
        for (String[] link : LINKS) {
            changes.put(link[0], r.get(link[0], "").trim());
            changes.put(link[1], r.has(link[0]) ? "1" : "0");
        }
        if (!changes.containsValue("1")) {
            return Json.fail("Please enter at least one link");
        }
        change(st, site, changes);
        return Json.ok("Social links saved successfully");
    }

    private static Object deleteSocial(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        for (String[] link : LINKS) {
            if (link[0].equals(r.get("link"))) {
                change(st, site, Json.obj(link[1], "0"));
                return Json.ok("Link removed");
            }
        }
        return Json.fail("Unknown link");
    }

    // ---- contact ----

    private static Object contact(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        if (!site.containsKey("address")) {
            return Json.fail("No contact details added yet");
        }
        List<Object> rows = new ArrayList<>();
        rows.add(Json.obj("contact_id", LoginArea.str(site, "id"), "company_id", LoginArea.str(site, "company_id"),
                "address", LoginArea.str(site, "address"), "mobile", LoginArea.str(site, "mobile"),
                "email", LoginArea.str(site, "email")));
        return Json.ok("", rows);
    }

    private static Object setContact(Store st, Req r) {
        Map<String, Object> site = site(st, r);
        if (site == null) {
            return unknown();
        }
        if (!r.has("address")) {
            return Json.fail("Please enter address");
        }
        if (!r.has("mobile")) {
            return Json.fail("Please enter mobile number");
        }
        change(st, site, Json.obj("address", r.get("address").trim(), "mobile", r.get("mobile").trim(),
                "email", r.get("email", "").trim()));
        return Json.ok("Contact details saved successfully");
    }
}
