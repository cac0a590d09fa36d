/*
 * Shows the fixed about screen from its layout and records an analytics event each time the
 * activity is created.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.os.Bundle;

import com.alrevia.analytics.MyAnalytics;

/**
 * The app's name and what it is.
 */
public class AboutUsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        MyAnalytics.Analytics(this, "On Create", "App", "About Us", "");
    }
}
