/*
 * Reports whether the device has an active network by asking ConnectivityManager for the active
 * network info.
 */
package com.alrevia.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Validation helpers for the network connection.
 */
public class Validations {

    /**
     * to check Network Connection
     */
    public static boolean isNetworkConnected(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Any non-null info counts as connected, even when that network is not yet connected.
        if (ni == null) {
            return false;
        } else
            return true;
    }
}
