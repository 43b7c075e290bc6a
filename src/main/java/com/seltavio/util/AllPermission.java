package com.seltavio.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.sdsmdg.tastytoast.TastyToast;
import com.seltavio.inter_face.BaseUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the screens that attach or download files. It asks for the storage permission first,
 * then lets the user pick a gallery image (result under request code 1002, the image in
 * data.getData()) or any file (request code 1004, its path in the extra "result_file_path"), and
 * downloads an uploaded file (uploads/&lt;name&gt;) into the app's download folder on external
 * storage.
 */
public class AllPermission extends AppCompatActivity {
    public static final String TAG = AllPermission.class.getSimpleName();
    private static final int ATTACH_PERMISSION = 1001;
    private static final int PICK_IMAGE = 1002;
    private static final int DOWNLOAD_PERMISSION = 1003;
    private static final int PICK_FILE = 1004;
    private static final String RESULT_FILE_PATH = "result_file_path";
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private Activity attachActivity;
    private String downloadName;
    private Activity downloadActivity;
    private TextView downloadView;
    private PDFView downloadPdf;

    /**
     * Asks for the storage permission if it is missing, then offers to attach an image or a file.
     */
    public void requestAttachedFileStoragePermission(Activity activity) {
        attachActivity = activity;
        if (storageGranted(activity)) {
            chooseAttachment(activity);
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE, ATTACH_PERMISSION);
        }
    }

    /**
     * Asks for the storage permission if it is missing, then downloads uploads/fileName. When it
     * is saved, the Snackbar on view tells where; a PDF is also shown in pdfView if one is given.
     */
    public void downloadPermission(String fileName, Activity activity, TextView view, PDFView pdfView) {
        downloadName = fileName;
        downloadActivity = activity;
        downloadView = view;
        downloadPdf = pdfView;
        if (storageGranted(activity)) {
            new Download_file().execute();
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE, DOWNLOAD_PERMISSION);
        }
    }

    /**
     * Saves the bitmap as a JPEG in the app's pictures folder and returns its file Uri, or null
     * when it cannot be written.
     */
    public Uri getImageUri(Context context, Bitmap bitmap) {
        File file = new File(folder(context, Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The file path of a file or content Uri. Content that has no path of its own is copied into
     * the app's documents folder first. Null when it cannot be read.
     */
    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
        } catch (Exception e) {
            path = null;
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToFile(context, uri);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != ATTACH_PERMISSION && requestCode != DOWNLOAD_PERMISSION) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (!granted) {
            TastyToast.makeText(this, "Storage permission is needed for files", TastyToast.LENGTH_SHORT, TastyToast.INFO);
        } else if (requestCode == ATTACH_PERMISSION) {
            chooseAttachment(attachActivity);
        } else {
            new Download_file().execute();
        }
    }

    /**
     * A file picked under request code 1004 comes back as a content Uri: its copy's path is put
     * in the extra "result_file_path", where the screen reads it after calling super.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null
                && data.getStringExtra(RESULT_FILE_PATH) == null && data.getData() != null) {
            data.putExtra(RESULT_FILE_PATH, getPath(this, data.getData()));
        }
    }

    private boolean storageGranted(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void chooseAttachment(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Attach")
                .setItems(new String[]{"Image", "File"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            activity.startActivityForResult(new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("*/*");
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            activity.startActivityForResult(intent, PICK_FILE);
                        }
                    }
                })
                .show();
    }

    private static File folder(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        dir.mkdirs();
        return dir;
    }

    private static String copyToFile(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            name = null;
        }
        if (name == null) {
            name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        }
        File file = new File(folder(context, Environment.DIRECTORY_DOCUMENTS), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    class Download_file extends AsyncTask<Void, Void, File> {
        final String name = downloadName;
        final Activity activity = downloadActivity;
        final TextView view = downloadView;
        final PDFView pdfView = downloadPdf;

        @Override
        protected File doInBackground(Void... voids) {
            try {
                URL url = new URL(BaseUrl.Image_path + Uri.encode(name));
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setReadTimeout(15000 /* milliseconds */);
                conn.setConnectTimeout(15000 /* milliseconds */);
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                File file = new File(folder(activity, Environment.DIRECTORY_DOWNLOADS), new File(name).getName());
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    copy(in, out);
                }
                return file;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (file == null) {
                TastyToast.makeText(activity, "Download failed", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
                return;
            }
            if (pdfView != null && file.getName().toLowerCase().endsWith(".pdf")) {
                pdfView.fromFile(file).load();
            }
            Snackbar.make(view, "Downloaded to " + file.getPath(), Snackbar.LENGTH_LONG).show();
        }
    }
}
