/*
 * Drives the boss's catalogue screens in Robolectric as a user would: log in, open the catalogue,
 * answer the storage permission request, then add, update, delete, hide and rename its categories,
 * products, deals, logo, banner, contact details and social links. The private helpers chain
 * together. open and edit click a view and settle the screen it starts, while submit and delete
 * wait for the current screen to finish, check the toast and settle the catalogue it returns to.
 * Tests therefore reassign their site variable after every round trip. Each job is checked on
 * screen, in the server's store, and in the published page and uploads fetched by URL.
 */
package com.seltavio.Boss.catalogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seltavio.AppTest;
import com.seltavio.R;
import com.seltavio.login.LoginActivity;
import com.seltavio.stub.Store;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Extends AppTest for the helpers and state used throughout but not defined here: login, launch,
 * next, waitFor, newBoss and server.
 */
public class CatalogueTest extends AppTest {

    // ---- getting around, as the user does ----

    /** Logs the boss in and opens the catalogue from the boss home; the user allows storage. */
    private MicroSite_Home catalogue(String mobile) {
        // The password is the one every test here uses when logging a boss in.
        MicroSite_Home site = open(login(mobile, "boss-pass"), R.id.home_catalogue);
        // This has to come straight after opening, because answerPermissions expects the
        // permission request to be the next started activity.
        answerPermissions(site, PackageManager.PERMISSION_GRANTED);
        return site;
    }

    /** The host's part: Android asks the user for the storage permissions; the answer comes back. */
    private static void answerPermissions(MicroSite_Home site, int answer) {
        // Robolectric records a permission request as a started activity with this action.
        // getNextStartedActivity also removes it from the queue, so later calls in a test see only
        // the screens the test opens.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(site).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(site).getLastRequestedPermission();
        // List.equals compares order too, so the screen must ask for read and then write, and
        // nothing else.
        assertEquals(List.of(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE),
                List.of(asked.requestedPermissions));
        // Only a grant is recorded on the application shadow, so later permission checks by the
        // app see it. A denial leaves both permissions ungranted.
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(site.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // grantResults needs one entry per requested permission, and both get the same answer: a
        // denial passes {PERMISSION_DENIED, PERMISSION_DENIED}.
        site.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {answer, answer});
        // Runs whatever the result callback posted to the main looper, such as the settings dialog
        // that the denial test looks for.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and returns the screen it opened, its web calls done. */
    private <T extends Activity> T open(Activity from, int id) {
        from.findViewById(id).performClick();
        return settled(next(from));
    }

    /** Waits until the screen's background calls (one queue, in order) are answered. */
    private static <T extends Activity> T settled(T screen) {
        // AsyncTask.execute(Runnable) queues on the serial executor, so this marker task runs only
        // after every task queued before it has finished its background part.
        AtomicBoolean done = new AtomicBoolean();
        AsyncTask.execute(() -> done.set(true));
        waitFor(done::get);
        // The earlier tasks' main-thread parts, such as onPostExecute filling lists, run only when
        // the main looper is idled after the marker has run.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /**
     * Replaces the field's whole text; passing "" clears it, which the update test uses to drop a
     * discount.
     */
    private static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** The text of the view in the screen, dialog or row. */
    private static String text(Object in, int id) {
        // Activity, Dialog and View each declare their own findViewById, hence the three-way
        // choice. Anything that is neither an Activity nor a Dialog is cast to View and throws if
        // it is not one.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        // The cast also covers EditText, which is a TextView, so form fields can be read back too.
        return ((TextView) v).getText().toString();
    }

    /** The host's part: the gallery returns a picked image file. */
    private static void pick(Activity screen) throws Exception {
        // A real 8 by 8 PNG is written so the screen has a decodable image to show and upload. The
        // quality argument does not matter for lossless PNG.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The pick button must start an ACTION_PICK intent; receiveResult then delivers RESULT_OK
        // with the file's Uri as data, as the gallery would.
        screen.findViewById(R.id.pick_image).performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Submits the form; it goes back to the catalogue with the server's message. */
    private MicroSite_Home submit(Activity screen, String message) {
        screen.findViewById(R.id.submit).performClick();
        // The save runs in the background, so the screen finishes only once the server has
        // answered. The toast is read after that, so it is the server's message and not a
        // validation one.
        waitFor(screen::isFinishing);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        return settled(next(screen));
    }

    /** Submits the form; it stays with the message. */
    private static void refused(Activity screen, String message) {
        // No wait here, because a refusal is expected straight from the form check. The screen
        // must still be open afterwards.
        screen.findViewById(R.id.submit).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }

    /** The list's row at the position, as the list shows it. */
    private static View row(Activity a, int recycler, int position) {
        // Binds a fresh holder through the adapter instead of reading laid-out children, so no
        // measure or layout pass is needed. View type 0 is used for every row, and position must
        // be below getItemCount.
        RecyclerView rv = a.findViewById(recycler);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the row's image, which opens its update screen. */
    private <T extends Activity> T edit(MicroSite_Home site, int recycler) {
        // Tapping the image finishes the catalogue before the update screen starts, which the next
        // assertion checks.
        row(site, recycler, 0).findViewById(R.id.image_view).performClick();
        assertTrue(site.isFinishing());
        return settled(next(site));
    }

    /** Deletes from an update screen, answering yes. */
    private MicroSite_Home delete(Activity screen, String message) {
        screen.findViewById(R.id.delete).performClick();
        // Delete first asks for confirmation; only the yes button in the latest dialog starts the
        // server call that finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_btn).performClick();
        waitFor(screen::isFinishing);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        return settled(next(screen));
    }

    /**
     * Returns the dialog so a caller can check afterwards that the answer closed it.
     */
    private static Dialog answer(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        return dialog;
    }

    private static Map<String, Object> site(String mobile) {
        // The catalogue row is keyed by company, so the boss's customer row, found by mobile,
        // supplies the company_id to look it up.
        Object company = server.store().findOne(Store.CUSTOMERS, "mobile", mobile).get("company_id");
        return server.store().findOne(Store.CATALOGUE, "company_id", company);
    }

    private static byte[] uploaded(String file) throws Exception {
        // The argument is the file name as stored in a store row, for example a category's banner
        // column.
        return read("https://catalog.example/webapi/uploads/" + file);
    }

    private static byte[] read(String url) throws Exception {
        // try-with-resources closes the stream after readAllBytes has read it to the end.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Adds a product or a deal through its add screen: price 1000, discount 250. */
    private MicroSite_Home addPriced(MicroSite_Home site, int addIcon, String name, String word) throws Exception {
        // With price 1000 and discount 250, the published page shows 1000 - 250 = 750, which the
        // first test asserts.
        Activity add = open(site, addIcon);
        pick(add);
        set(add, R.id.item_name, name);
        set(add, R.id.item_price, "1000");
        set(add, R.id.item_discount, "250");
        // Returns the catalogue it lands on, so calls can be nested as in the first test.
        return submit(add, word + " added successfully");
    }

    // ---- jobs ----

    @Test
    public void addUpdateAndDeleteCategoryThenOpenAndShareSite() throws Exception {
        String boss = newBoss("Shop");
        MicroSite_Home site = catalogue(boss);
        // The business name is the one given to newBoss.
        assertEquals("Shop", text(site, R.id.bus_name));
        assertEquals("Categories", text(site, R.id.edit_cat_text));
        // Nothing added yet: no address for the site, and the server says why.
        String why = "Add a category, product or deal to publish your catalogue";
        // The toast was already shown when the catalogue opened, because a site with no entries
        // has no address yet.
        assertEquals(why, ShadowToast.getTextOfLatestToast());
        site.findViewById(R.id.micro_share).performClick();
        assertEquals(why, ShadowToast.getTextOfLatestToast());
        // With no address, opening the site only asks for another click and starts nothing.
        site.findViewById(R.id.open_site).performClick();
        assertEquals("Click again", ShadowToast.getTextOfLatestToast());

        Activity add = open(site, R.id.edit_cat);
        assertTrue(add instanceof Add_Category_page);
        pick(add);
        set(add, R.id.item_name, "Shoes");
        set(add, R.id.item_description, "Leather shoes");
        site = submit(add, "Category added successfully");
        // Exactly one row, so position 0 used below is the new category.
        assertEquals(1, ((RecyclerView) site.findViewById(R.id.cat_recycler)).getAdapter().getItemCount());
        assertEquals("Shoes", text(row(site, R.id.cat_recycler, 0), R.id.name));
        assertEquals("Leather shoes", text(row(site, R.id.cat_recycler, 0), R.id.description));
        // The picked image is kept and served back from the uploads.
        String image = (String) server.store().find("catalogue_categories", "category", "Shoes").get(0).get("banner");
        assertTrue(uploaded(image).length > 0);

        Category_Update update = edit(site, R.id.cat_recycler);
        assertEquals("Shoes", text(update, R.id.item_name));
        set(update, R.id.item_name, "Sandals");
        site = submit(update, "Category updated successfully");
        assertEquals("Sandals", text(row(site, R.id.cat_recycler, 0), R.id.name));
        // The update picked no new image, so the stored banner file name is unchanged.
        assertEquals(image, server.store().find("catalogue_categories", "category", "Sandals").get(0).get("banner"));

        // With a product and a deal added and the banner hidden, open and share the site.
        site = addPriced(addPriced(site, R.id.edit_prod, "Watch", "Product"), R.id.edit_deal, "Clock", "Deal");
        // Hiding the banner goes through a yes dialog; settled waits for the server call it
        // starts.
        site.findViewById(R.id.banner_delete).performClick();
        answer(R.id.yes_btn);
        settled(site);
        // The site address is kept in this preferences file; the "" default would fail the
        // startsWith check.
        String url = site.getSharedPreferences("Microsite_url", 0).getString("micro_url", "");
        assertTrue(url.startsWith("https://catalog.example/"));
        site.findViewById(R.id.micro_share).performClick();
        // Sharing starts a chooser whose wrapped EXTRA_INTENT carries the address as EXTRA_TEXT.
        Intent chooser = shadowOf(site).getNextStartedActivity();
        assertEquals(url, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        Open_site_Web_view web = open(site, R.id.open_site);
        // ShadowWebView records the last URL loaded, so this proves the web view opened the shared
        // address.
        assertEquals(url, ((ShadowWebView) Shadow.extract(web.findViewById(R.id.web_view))).getLastLoadedUrl());
        String page = new String(read(url), "UTF-8");
        // The page lists each section's items in fixed markup, shows 1000 with a 250 discount as
        // 750, and leaves out the hidden banner section.
        assertTrue(page.contains("<h2>Products</h2><div class=\"item\"><h4>Watch</h4>"));
        assertTrue(page.contains("<h2>Deals of the Day</h2><div class=\"item\"><h4>Clock</h4>"));
        assertTrue(page.contains("Price 1000, discount 250: 750") && page.contains("Sandals"));
        assertFalse(page.contains("<h2>Banner</h2>"));
        // Back from the web view starts the catalogue again, which is settled before use.
        web.onBackPressed();
        site = settled(next(web));

        site = delete(edit(site, R.id.cat_recycler), "Category deleted successfully");
        // Deleting the only category hides the list.
        assertEquals(View.GONE, site.findViewById(R.id.cat_recycler).getVisibility());
        assertTrue(server.store().find("catalogue_categories", "category", "Sandals").isEmpty());
    }

    /** Adds, updates and deletes a product or a deal; the row shows the price after discount. */
    private void priced(int addIcon, int recycler, int nameView, int priceView, String word) throws Exception {
        // Shared by the product and deal tests; only the add icon, the list and the row's name and
        // price views differ.
        MicroSite_Home site = catalogue(newBoss("Shop"));
        Activity add = open(site, addIcon);
        pick(add);
        set(add, R.id.item_name, "Watch");
        set(add, R.id.item_price, "1000");
        set(add, R.id.item_discount, "250");
        set(add, R.id.item_description, "Steel");
        site = submit(add, word + " added successfully");
        View row = row(site, recycler, 0);
        assertEquals("Watch", text(row, nameView));
        assertEquals("1000", text(row, priceView));
        // The original price is struck through when there is a discount; the flag is tested as a
        // bit of the paint flags.
        assertTrue((((TextView) row.findViewById(priceView)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // 1000 - 250 gives 750, and 250 / 1000 gives 25% off.
        assertEquals("750", text(row, R.id.price_aftert_discount));
        assertEquals("25% off", text(row, R.id.discount_percent_text));

        Activity update = edit(site, recycler);
        assertEquals("250", text(update, R.id.item_discount));
        set(update, R.id.item_discount, "");
        site = submit(update, word + " updated successfully");
        row = row(site, recycler, 0);
        assertEquals("1000", text(row, R.id.price_aftert_discount));
        assertEquals(View.GONE, row.findViewById(R.id.discount_percent_text).getVisibility());

        site = delete(edit(site, recycler), word + " deleted successfully");
        assertEquals(View.GONE, site.findViewById(recycler).getVisibility());
    }

    @Test
    public void addUpdateAndDeleteProduct() throws Exception {
        // The product row shows its name in R.id.name and its price in R.id.price_product.
        priced(R.id.edit_prod, R.id.prod_recycler, R.id.name, R.id.price_product, "Product");
    }

    @Test
    public void addUpdateAndDeleteDeal() throws Exception {
        // The deal row uses its own name and price views, but the same discount views.
        priced(R.id.edit_deal, R.id.deal_recycler, R.id.product__name_text, R.id.price_text_1, "Deal");
    }

    @Test
    public void changeLogoAndBanner() throws Exception {
        String boss = newBoss("Shop");
        MicroSite_Home site = catalogue(boss);
        Activity logo = open(site, R.id.logo_bus);
        // The logo screen starts with the current business name filled in.
        assertEquals("Shop", text(logo, R.id.site_name));
        // The logo image is checked before anything else, so saving with only the name refused.
        refused(logo, "Please select logo");
        pick(logo);
        set(logo, R.id.site_name, "Shop & Co");
        site = submit(logo, "Logo updated successfully");
        assertEquals("Shop & Co", text(site, R.id.bus_name));
        // The logo upload is stored in the catalogue row's site_logo column.
        assertTrue(uploaded((String) site(boss).get("site_logo")).length > 0);

        Activity banner = open(site, R.id.banner_edit);
        // Heading is checked before the image, so the refusals come in this order.
        refused(banner, "Please enter heading");
        set(banner, R.id.banner_heading, "Summer sale");
        refused(banner, "Please select banner image");
        pick(banner);
        set(banner, R.id.banner_description, "Up to half off");
        site = submit(banner, "Banner updated successfully");
        assertEquals("Summer sale", text(site, R.id.banner_title));
        assertEquals("Up to half off", text(site, R.id.banner_des));
        // The banner image is stored in the catalogue row's banner column.
        assertTrue(uploaded((String) site(boss).get("banner")).length > 0);
    }

    @Test
    public void bannerWithoutDescriptionShowsItsHeading() throws Exception {
        MicroSite_Home site = catalogue(newBoss("Shop"));
        Activity banner = open(site, R.id.banner_edit);
        set(banner, R.id.banner_heading, "Summer sale");
        pick(banner);
        site = submit(banner, "Banner updated successfully");
        assertEquals("Summer sale", text(site, R.id.banner_title));
        // Without a description the banner shows only its heading, and the description view is
        // hidden.
        assertEquals(View.GONE, site.findViewById(R.id.banner_des).getVisibility());
    }

    @Test
    public void addAndUpdateContact() {
        String boss = newBoss("Shop");
        Activity contact = open(catalogue(boss), R.id.edit_contact);
        // Address is required first, then mobile; email is optional.
        refused(contact, "Please enter address");
        set(contact, R.id.contact_address, "MG Road 5");
        refused(contact, "Please enter mobile number");
        set(contact, R.id.contact_mobile, "9876543210");
        // Reopening the contact screen shows the saved address, so a second save can add an email
        // without retyping it.
        contact = open(submit(contact, "Contact details saved successfully"), R.id.edit_contact);
        assertEquals("MG Road 5", text(contact, R.id.contact_address));
        set(contact, R.id.contact_email, "shop@mail.example");
        submit(contact, "Contact details saved successfully");
        assertEquals("shop@mail.example", site(boss).get("email"));
        // The earlier mobile survives the second save.
        assertEquals("9876543210", site(boss).get("mobile"));
    }

    @Test
    public void socialLinks() {
        MicroSite_Home site = catalogue(newBoss("Shop"));
        Activity links = open(site, R.id.edit_social);
        // Saving with no link at all is refused.
        refused(links, "Please enter at least one link");
        set(links, R.id.facebook_link, "https://facebook.example/shop");
        set(links, R.id.twitter_link, "https://twitter.example/shop");
        site = submit(links, "Social links saved successfully");
        site.findViewById(R.id.facebookImg).performClick();
        // A set link opens as an ACTION_VIEW intent with the link as data.
        Intent visit = shadowOf(site).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, visit.getAction());
        assertEquals("https://facebook.example/shop", visit.getDataString());

        links = open(site, R.id.edit_social);
        assertEquals("https://twitter.example/shop", text(links, R.id.twitter_link));
        // Removing a link asks for confirmation, then finishes the links screen once the server
        // has answered.
        links.findViewById(R.id.delete_twitter).performClick();
        answer(R.id.yes_btn);
        waitFor(links::isFinishing);
        site = settled(next(links));
        site.findViewById(R.id.twitterImg).performClick();
        // A removed link only toasts, and starts nothing.
        assertEquals("Link is not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(site).getNextStartedActivity());
    }

    @Test
    public void hideAndShowSections() throws Exception {
        String boss = newBoss("Shop");
        MicroSite_Home site = catalogue(boss);
        // A site with no banner yet: hiding it shows the banner's overlay.
        site.findViewById(R.id.banner_delete).performClick();
        answer(R.id.yes_btn);
        settled(site);
        assertEquals(View.VISIBLE, site.findViewById(R.id.banner_hide).getVisibility());
        // The store keeps section visibility as "0" or "1" strings.
        assertEquals("0", site(boss).get("show_banner"));

        // An empty section hidden shows the "nothing added yet" overlay; showing it again clears it.
        site.findViewById(R.id.delete_cat).performClick();
        answer(R.id.yes_btn);
        settled(site);
        // For an empty section the second overlay (cat_hide2) marks it hidden.
        assertEquals(View.VISIBLE, site.findViewById(R.id.cat_hide2).getVisibility());
        // Clicking that overlay's button asks whether to unhide, and yes shows the section again.
        site.findViewById(R.id.delete_edit_cat2).performClick();
        assertEquals("You want to unhide ?", text(ShadowDialog.getLatestDialog(), R.id.title));
        Dialog dialog = answer(R.id.yes_btn);
        settled(site);
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, site.findViewById(R.id.cat_hide2).getVisibility());
        assertEquals("1", site(boss).get("show_category"));

        // A hidden section with products shows the hidden overlay when the catalogue opens.
        Activity add = open(site, R.id.edit_prod);
        pick(add);
        set(add, R.id.item_name, "Watch");
        set(add, R.id.item_price, "500");
        site = submit(add, "Product added successfully");
        site.findViewById(R.id.delete_pro).performClick();
        answer(R.id.yes_btn);
        // A fresh login and catalogue replaces the screen, so the overlay comes from the saved
        // state and not from the dialog answer.
        site = open(login(boss, "boss-pass"), R.id.home_catalogue);
        assertEquals(View.VISIBLE, site.findViewById(R.id.pro_hide).getVisibility());
        // The section has a product, so the hidden overlay shows and the empty-section overlay
        // does not.
        assertEquals(View.GONE, site.findViewById(R.id.pro_hide2).getVisibility());
    }

    @Test
    public void renameHeading() {
        String boss = newBoss("Shop");
        MicroSite_Home site = catalogue(boss);
        site.findViewById(R.id.header_cat).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts with the current heading.
        assertEquals("Categories", ((EditText) dialog.findViewById(R.id.edit_header)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_header)).setText("");
        dialog.findViewById(R.id.submit).performClick();
        assertEquals("Please enter heading", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_header)).setText("Our Range");
        dialog.findViewById(R.id.submit).performClick();
        // The rename is applied once queued work has run, so settled is needed before checking.
        settled(site);
        assertFalse(dialog.isShowing());
        assertEquals("Our Range", text(site, R.id.edit_cat_text));
        // The heading is also saved in preferences under HEADER_CATEGORY.
        assertEquals("Our Range", site.getSharedPreferences("HEADER_CATEGORY", 0).getString("header_category", ""));
    }

    // ---- checks ----

    @Test
    public void addScreensRequireTheirFields() throws Exception {
        MicroSite_Home site = catalogue(newBoss("Shop"));
        Activity category = open(site, R.id.edit_cat);
        // For a category, the name is checked before the image.
        refused(category, "Please enter category name");
        set(category, R.id.item_name, "Shoes");
        refused(category, "Please select image");

        // Back from the add screen returns to the catalogue, which is settled before the next icon
        // is opened.
        category.onBackPressed();
        site = settled(next(category));
        // Products and deals share one form check, run here for each add icon in turn.
        for (int icon : new int[] {R.id.edit_prod, R.id.edit_deal}) {
            Activity add = open(site, icon);
            refused(add, "Please enter product name");
            set(add, R.id.item_name, "Watch");
            refused(add, "Please enter price");
            set(add, R.id.item_price, "100");
            set(add, R.id.item_discount, "150");
            // 150 is above the price of 100, so it is refused; the discount is cleared again to
            // reach the image check.
            refused(add, "Discount cannot be more than price");
            set(add, R.id.item_discount, "");
            refused(add, "Please select image");
            add.onBackPressed();
            site = settled(next(add));
        }
    }

    @Test
    public void demoLoginCannotEdit() {
        LoginActivity login = launch();
        // skin_bt starts the demo login, which needs no account; peek leaves the started activity
        // for next to take.
        login.findViewById(R.id.skin_bt).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MicroSite_Home site = open(next(login), R.id.home_catalogue);
        answerPermissions(site, PackageManager.PERMISSION_GRANTED);
        site.findViewById(R.id.edit_cat).performClick();
        // A demo user gets a notice instead of the add screen, and nothing is started.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("This is Demo-Login", text(notice, R.id.txt_logout));
        assertEquals("You cannot access catalog add/edit/delete.", text(notice, R.id.txt_short));
        assertNull(shadowOf(site).getNextStartedActivity());
        assertFalse(site.isFinishing());
    }

    @Test
    public void storagePermissionDeniedForGoodOffersSettings() {
        // Same as catalogue but without the grant, so the denial path is taken.
        MicroSite_Home site = open(login(newBoss("Shop"), "boss-pass"), R.id.home_catalogue);
        answerPermissions(site, PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button sends the user to the app's own settings page, with a
        // package: Uri for com.seltavio.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(site).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.seltavio", settings.getDataString());
    }
}
