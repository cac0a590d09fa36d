/*
 * Opens the address passed as the CUSTOM_URL extra in a full-screen web view and records an
 * analytics event when created.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alrevia.analytics.MyAnalytics;

/**
 * Shows the page of a custom push notification, at CUSTOM_URL.
 */
public class CustomNotificationsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a plain WebViewClient set, links tapped in the page open inside this view rather
        // than in a separate browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        MyAnalytics.Analytics(this, "On Create", "App", "Custom Notification", "");
        webView.loadUrl(getIntent().getStringExtra("CUSTOM_URL"));
    }
}
