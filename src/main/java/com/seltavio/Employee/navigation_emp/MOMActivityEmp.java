/*
 * Shows a meetings web page in a WebView for the logged-in employee. The page is addressed by the
 * company and employee IDs saved in "Employee_Login" preferences. Swipe-to-refresh reloads that
 * same address. MyWebViewClient keeps every link inside the WebView and shows a progress dialog
 * while pages load.
 */
package com.seltavio.Employee.navigation_emp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltavio.Employee.emp_inter_face.BaseUrl_emp;
import com.seltavio.R;

public class MOMActivityEmp extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener ,BaseUrl_emp{
    public static final String TAG = "MOMActivityEmp";
    WebView webView;
    String url_link,company_id,emp_id, link = "";
    SwipeRefreshLayout setOnRefreshListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mom);
        getSupportActionBar().setTitle("Meetings");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);
        setOnRefreshListener= (SwipeRefreshLayout)findViewById(R.id.swip_attendace_refresh);
        setOnRefreshListener.setOnRefreshListener(MOMActivityEmp.this);

        // Missing IDs default to "", which leaves empty path segments in url_link.
        SharedPreferences preferences= getSharedPreferences("Employee_Login",MODE_PRIVATE);
        company_id = preferences.getString("company_id","");
        emp_id = preferences.getString("emp_id","");
        Log.d(TAG, "onCreate_Company_id_coffer"+company_id);


        // Both IDs go into the path, so the page is tied to this company and employee.
        url_link = "https://www.corp.example/webapi/Mom/"+company_id+"/t/"+emp_id;
        Log.d(TAG, "onCreate_url_coffer_mom"+url_link);
        webView = (WebView) findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        // This replaces the plain client set on the line before, so only MyWebViewClient handles
        // page events.
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(url_link);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);


        // JavaScript must be on for the meetings page's scripts to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    public void onRefresh() {
        // The refresh state and WebView are changed through the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped while the activity is finishing, so the views are not touched as the
                // screen closes.
                if (!isFinishing()) {
                    setOnRefreshListener.setRefreshing(false);
                    // Reloads the starting url_link, not the page now shown, so a refresh always
                    // returns to the meetings start page.
                    webView.loadUrl(url_link);
                }
            }
        });
    }

    public class MyWebViewClient extends WebViewClient {
        /**
         * Created lazily on the first resource load and reused for later pages.
         */
        ProgressDialog pd;
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Every link loads in this WebView, and returning true stops the system browser from
            // opening.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            view.getUrl();
            // Before the first resource has loaded, pd is still null, so this shows nothing. Later
            // page starts reuse the dialog.
            if (pd != null) {
                pd.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // cancel() closes the dialog only when it is showing.
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Only the first resource load creates and shows the dialog. Later calls find it set
            // and do nothing.
            if (pd == null) {
                pd = new ProgressDialog(MOMActivityEmp.this);
                pd.setMessage("Loading....");
                pd.show();
            }
        }

    }
}
