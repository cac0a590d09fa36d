/*
 * Starts MainActivity and finishes at once, so pressing back from the main pager leaves the app
 * instead of coming back here.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The launcher: opens the main pager and leaves the back stack to it.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
