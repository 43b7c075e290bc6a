package com.seltavio.Boss.catalogue;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seltavio.R;

/**
 * Shows the catalogue site in a WebView, at the address the catalogue stored in
 * "Microsite_url" ("micro_url").
 */
public class Open_site_Web_view extends Catalogue_page {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUp(R.layout.open_site_web_view, "Catalog");
        WebView web_view = findViewById(R.id.web_view);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.setWebViewClient(new WebViewClient());
        web_view.loadUrl(getSharedPreferences("Microsite_url", MODE_PRIVATE).getString("micro_url", ""));
    }
}
