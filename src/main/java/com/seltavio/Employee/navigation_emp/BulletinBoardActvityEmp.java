/*
 * Reads two preference files: MORETITLE for the section's title and path, and Employee_Login for
 * company_id and emp_id. It loads the page built from them once, in onCreate. Up and back both end
 * in the default back handling, which finishes this screen.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltavio.R;

/**
 * One "More" page in a WebView: the section picked in More Sections (MORETITLE: more_title,
 * more_url), else the Bulletin Board (the More home clears MORETITLE), for the member's company.
 */
public class BulletinBoardActvityEmp extends AppCompatActivity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bulletin_board_emp);
        SharedPreferences more = getSharedPreferences("MORETITLE", MODE_PRIVATE);
        SharedPreferences login = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        getSupportActionBar().setTitle(more.getString("more_title", "Bulletin Board"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps links opening inside this WebView rather than in a browser
        // app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // The path is the section, then company_id, then the fixed segment t, then emp_id. With no
        // login saved, the ids fall back to empty strings, which leaves empty path segments.
        webView.loadUrl("https://www.corp.example/webapi/" + more.getString("more_url", "Bulletin_board") + "/"
                + login.getString("company_id", "") + "/t/" + login.getString("emp_id", ""));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
