/*
 * Builds the corner's address once in onCreate from Employee_Login and loads it in onResume. The
 * page is therefore fetched when the screen first shows and again each time it returns to the
 * front.
 */
package com.seltavio.Employee.navigation_emp;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltavio.R;

/**
 * The Coffee Corner of the team member's company in a WebView; "Add Coffee Corner" opens the
 * page that adds a post, and the corner is loaded again on return.
 */
public class CoffeeCornerActvityEmp extends AppCompatActivity {
    WebView webView;
    String url_link;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coffee_corner_emp);
        getSupportActionBar().setTitle("Coffee Corner");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_black_24dp);

        SharedPreferences login = getSharedPreferences("Employee_Login", MODE_PRIVATE);
        // Missing login values fall back to empty strings, which gives empty company and member
        // path segments around the fixed t.
        url_link = "https://www.corp.example/webapi/Coffee_corner/" + login.getString("company_id", "") + "/t/"
                + login.getString("emp_id", "");
        webView = (WebView) findViewById(R.id.webView);
        // Keeps followed links inside this WebView instead of handing them to a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        findViewById(R.id.add_corner).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CoffeeCornerActvityEmp.this, CreateCornerActvityEmp.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate is what shows a post just added on
        // CreateCornerActvityEmp.
        webView.loadUrl(url_link);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
