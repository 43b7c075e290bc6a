/*
 * Opens a web form inside a WebView so an employee can add a coffee corner entry. The company id
 * is read from the Employee_Login preferences but is only logged. The nested client keeps every
 * navigation inside the WebView and shows a "Loading...." dialog during page loads. The toolbar's
 * up arrow acts as the back button.
 */
package com.seltavio.Employee.navigation_emp;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltavio.R;

public class CreateCornerActvityEmp extends AppCompatActivity {
    public static final String TAG = CoffeeCornerActvityEmp.class.getSimpleName();

    String company_id;

    WebView webView;


    String link = "", url_link;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_corner_actvity);
        getSupportActionBar().setTitle("Add Coffee Corner");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);


        SharedPreferences company = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        company_id = company.getString("company_id", "");
        Log.d(TAG, "onCreate_Company_id_coffer" + company_id);
        Log.d(TAG, "onCreate_url_coffer" + url_link);


        webView = (WebView) findViewById(R.id.webView);
        // The second setWebViewClient call below replaces this client, so only MyWebViewClient
        // handles pages.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl("https://www.service.example/webapi/EmproWebServices/Add_coffeecorner_by_user");
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript is enabled so the form's scripts can run; the other settings fit the page to
        // the screen and allow pinch zoom without on-screen buttons.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);



    }

    /**
     * The dialog is created on the first resource load, shown again at each page start, and
     * cancelled when a page finishes.
     */
    public class MyWebViewClient extends WebViewClient {
        ProgressDialog pd;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Every link is loaded in this same WebView, and returning true stops the system from
            // opening an external browser.
            view.loadUrl(url);

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            String newurl = view.getUrl();
            if (pd != null) {
                pd.show();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (pd != null && pd.isShowing()) {
                pd.cancel();
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            // Runs only once; after this the dialog is reused, so page starts and finishes only
            // show and cancel it.
            if (pd == null) {
                pd = new ProgressDialog(CreateCornerActvityEmp.this);
                pd.setMessage("Loading....");
                pd.show();
            }
        }

    }

    @Override
    public boolean onSupportNavigateUp() {

        // Makes the toolbar's up arrow behave the same as the back button.
        onBackPressed();
        return true;
    }


}
