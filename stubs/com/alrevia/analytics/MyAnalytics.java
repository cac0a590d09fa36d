package com.alrevia.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics service, which is not served here: each event is only logged.
 */
public class MyAnalytics {
    public static void Analytics(Context context, String action, String category, String screen, String label) {
        Log.d("Analytics", category + " / " + screen + " / " + action + " / " + label);
    }
}
