/*
 * Base activity for the catalogue's form screens. Subclasses call setUp first, which sets the
 * layout and title bar and reads the company id, then use the helpers to pick images, validate and
 * send. load() posts the company id and hands the first data row to the overridable loaded().
 * save() and confirmDelete() go through Send, which returns to MicroSite_Home on status 1. The
 * picked file is shared by pickImage, onActivityResult and save, so the last successful pick is
 * the one sent. Back, by arrow or device, reopens the catalogue and finishes this screen.
 */
package com.seltavio.Boss.catalogue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.R;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;

/**
 * What the catalogue's add and update screens share: the title bar with its back arrow, the way
 * back to the catalogue (which finished itself when it opened them), picking an image from the
 * gallery, and posting to the web service (form-encoded, or multipart with the picked image).
 */
public class Catalogue_page extends AppCompatActivity {

    /**
     * Each endpoint name is appended directly to this base.
     */
    static final String URLS = "https://catalog.example/webapi/EmproWebServices/";
    /**
     * Stored image names are appended to this to build the address Picasso loads.
     */
    static final String IMAGES = "https://catalog.example/webapi/uploads/";
    /**
     * Matched in onActivityResult, so results for any other request code are ignored.
     */
    static final int PICK_IMAGE = 1002;

    /**
     * Read by setUp from CREATE_COMPANY. It is null until setUp runs, and empty when no company is
     * stored.
     */
    String company_id;
    /**
     * Cached copy of the last successful pick, null until then. save() reads null as "send no
     * file".
     */
    File picked;
    /**
     * Set by pickImage before the gallery opens, so the result knows which view to fill.
     */
    ImageView pickedInto;
    /**
     * Kept as a field so the anonymous listeners can dismiss it.
     */
    Dialog dialog;

    void setUp(int layout, String title) {
        setContentView(layout);
        // Replaces the bar's contents with the custom dashboard layout, whose title view and back
        // arrow are looked up next.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.custom_dashboard);
        ((TextView) findViewById(R.id.dashid)).setText(title);
        ImageView backBtn = findViewById(R.id.upimgid);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Read last in setUp. Subclasses must call setUp before they build params or fallbacks
        // from company_id.
        company_id = getSharedPreferences("CREATE_COMPANY", MODE_PRIVATE).getString("company_id", "");
    }

    /** Shows a stored image of the catalogue. */
    void showImage(String file, ImageView into) {
        // Null or empty names are skipped, so the view keeps its layout image. A failed load shows
        // the placeholder.
        if (file != null && !file.isEmpty()) {
            Picasso.with(this).load(IMAGES + file).error(R.drawable.placeholder).into(into);
        }
    }

    /** Opens the gallery; the picked image is shown in the view and sent with the form. */
    void pickImage(ImageView into) {
        pickedInto = into;
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without a URI change nothing, so any
        // earlier pick stays in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // The URI's last segment names the cache file, and any character other than letters,
            // digits, dot, underscore and hyphen becomes an underscore. Example: "my pic:1" gives
            // "my_pic_1".
            String name = uri.getLastPathSegment() == null ? "image.jpg" : uri.getLastPathSegment();
            File file = new File(getCacheDir(), name.replaceAll("[^A-Za-z0-9._-]", "_"));
            try {
                FileOutputStream out = new FileOutputStream(file);
                // The image is copied into the cache because post() needs a File to stream into
                // the multipart body.
                copy(getContentResolver().openInputStream(uri), out);
                out.close();
                // picked changes only after the copy succeeds, so a failed read leaves the
                // previous choice.
                picked = file;
                pickedInto.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            } catch (Exception e) {
                Log.e("pick_image", "" + e);
                TastyToast.makeText(this, "Could not read the image", TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        openCatalogue();
    }

    void openCatalogue() {
        // Starts a new catalogue screen rather than returning to an existing one. This screen
        // finishes so it does not stay on the back stack.
        startActivity(new Intent(this, MicroSite_Home.class));
        finish();
    }

    static String text(EditText edit) {
        // Trimmed, so input of only spaces counts as empty in every required-field check.
        return edit.getText().toString().trim();
    }

    void toast(String message) {
        TastyToast.makeText(this, message, TastyToast.LENGTH_SHORT, TastyToast.ERROR).show();
    }

    /** The request parameters from key, value, key, value, ... (a null value is left out). */
    static JSONObject params(String... keysAndValues) {
        JSONObject params = new JSONObject();
        try {
            // Reads the values as key, value pairs. With an odd count the trailing key is dropped.
            // A null value makes JSONObject.put remove the key, so that key is absent from the
            // request.
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                params.put(keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            // put fails only for a null key. The error is logged, and the pairs added so far are
            // kept.
            Log.e("params", "" + e);
        }
        return params;
    }

    /** The checks of a product or deal form; null when they pass. The discount is an amount off the price. */
    static String priceError(String name, String price, String discount) {
        if (name.isEmpty()) {
            return "Please enter product name";
        }
        if (price.isEmpty()) {
            return "Please enter price";
        }
        try {
            // A blank discount counts as zero. Example: price "100" with discount "20" passes,
            // while discount "150" returns the discount error. A non-numeric price or discount
            // returns the valid-price message.
            if (Double.parseDouble(discount.isEmpty() ? "0" : discount) > Double.parseDouble(price)) {
                return "Discount cannot be more than price";
            }
        } catch (NumberFormatException e) {
            return "Please enter a valid price";
        }
        return null;
    }

    /** Asks before the record is deleted with the endpoint. */
    void confirmDelete(final String endpoint, final JSONObject params) {
        // A new dialog is built for each request, and the field holds the latest one so its
        // listeners can dismiss it.
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.setContentView(R.layout.delete_dailog);
        ((TextView) dialog.findViewById(R.id.title)).setText("You want to delete ?");
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.no).setOnClickListener(dismiss);
        dialog.findViewById(R.id.close).setOnClickListener(dismiss);
        ((Button) dialog.findViewById(R.id.yes_btn)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletes never send a file part, whatever was picked.
                new Send(endpoint, params, null).execute();
            }
        });
        dialog.show();
    }

    /** Saves the form with the endpoint, the picked image as the file part (if any). */
    void save(String endpoint, JSONObject params, String filePart) {
        // filePart is dropped when nothing was picked. Screens that don't require an image then
        // fall back to a form-encoded post.
        new Send(endpoint, params, picked == null ? null : filePart).execute();
    }

    /** Posts the form; on status "1" it shows the message and goes back to the catalogue. */
    class Send extends AsyncTask<String, Void, String> {
        final String endpoint;
        final JSONObject params;
        final String filePart;

        Send(String endpoint, JSONObject params, String filePart) {
            this.endpoint = endpoint;
            this.params = params;
            this.filePart = filePart;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // picked is read from the activity when the task runs, not captured when it is
                // created. It is ignored when filePart is null.
                return post(endpoint, params, filePart, picked);
            } catch (Exception e) {
                Log.e("ERRR", "" + e);
                // Any failure returns an empty string. onPostExecute cannot parse it, so the user
                // sees Please try again.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String s) {
            try {
                JSONObject object = new JSONObject(s);
                String msg = object.getString("message");
                // Only status "1" counts as success, and any other status shows the server's
                // message as an error toast. The message is read before the status, so a missing
                // message key also ends in Please try again.
                if (object.getString("status").equals("1")) {
                    TastyToast.makeText(Catalogue_page.this, msg, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS).show();
                    openCatalogue();
                } else {
                    toast(msg);
                }
            } catch (Exception e) {
                toast("Please try again");
            }
        }
    }

    /** Reads the company's record with the endpoint; its first data row goes to loaded(). */
    void load(final String endpoint) {
        new AsyncTask<String, Void, String>() {
            @Override
            protected String doInBackground(String... strings) {
                try {
                    // Only the company id is sent, with no file.
                    return post(endpoint, params("company_id", company_id), null, null);
                } catch (Exception e) {
                    Log.e("ERRR", "" + e);
                    return "";
                }
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // A status other than "1" or an empty data array leaves the form as laid out.
                    // Errors thrown by loaded() reach the catch below and are only logged.
                    if (object.getString("status").equals("1") && object.getJSONArray("data").length() > 0) {
                        loaded(object.getJSONArray("data").getJSONObject(0));
                    }
                } catch (Exception e) {
                    Log.e("load", "" + e);
                }
            }
        }.execute();
    }

    /** The record load() read. */
    void loaded(JSONObject row) throws JSONException {
    }

    /** POSTs to the endpoint and returns the reply ("" unless HTTP 200). */
    static String post(String endpoint, JSONObject params, String filePart, File file) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(URLS + endpoint).openConnection();
        // Both timeouts are 15 seconds, so a stalled server fails the task instead of blocking it.
        connection.setReadTimeout(15000);
        connection.setConnectTimeout(15000);
        connection.setRequestMethod("POST");
        connection.setDoInput(true);
        connection.setDoOutput(true);
        OutputStream os;
        // Without a file part, the body is URL-encoded key=value pairs. With one, each param
        // becomes a text part and the file follows as the last part.
        if (filePart == null) {
            os = connection.getOutputStream();
            os.write(getPostDataString(params).getBytes("UTF-8"));
        } else {
            // The boundary takes the current time. The same string opens each part, and with
            // trailing dashes it closes the body.
            String boundary = "catalogue" + System.currentTimeMillis();
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            StringBuilder fields = new StringBuilder();
            Iterator<String> itr = params.keys();
            while (itr.hasNext()) {
                String key = itr.next();
                fields.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(key)
                        .append("\"\r\n\r\n").append(params.get(key)).append("\r\n");
            }
            fields.append("--").append(boundary).append("\r\nContent-Disposition: form-data; name=\"").append(filePart)
                    .append("\"; filename=\"").append(file.getName()).append("\"\r\nContent-Type: image/*\r\n\r\n");
            os = connection.getOutputStream();
            os.write(fields.toString().getBytes("UTF-8"));
            // copy() closes the file stream but not os, so the closing boundary can still be
            // written.
            copy(new FileInputStream(file), os);
            os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        }
        os.close();
        StringBuilder result = new StringBuilder();
        try {
            // Any status other than 200 leaves the result empty, which callers treat as a failed
            // reply. Lines are joined without separators.
            if (connection.getResponseCode() == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                try {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        result.append(line);
                    }
                } finally {
                    reader.close();
                }
            }
        } finally {
            // The connection is released even when reading fails.
            connection.disconnect();
        }
        return result.toString();
    }

    /** Copies the stream into the other; closes the input. */
    static void copy(InputStream in, OutputStream out) throws Exception {
        byte[] buf = new byte[8192];
        int n;
        // Stops when read returns -1 at the end of the stream. The output is flushed but left open
        // for the caller.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        out.flush();
    }

    /**
     * Joins the pairs as key=value with & between them, URL-encoding both key and value in UTF-8.
     * An empty object gives an empty body. Example: {"a":"x y"} becomes a=x+y.
     */
    static String getPostDataString(JSONObject params) throws Exception {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        Iterator<String> itr = params.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(key, "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(params.get(key).toString(), "UTF-8"));
        }
        return result.toString();
    }
}
