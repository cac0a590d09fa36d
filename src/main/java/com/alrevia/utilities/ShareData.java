/*
 * Sends a link as plain text, with the app name as subject, through a chooser titled "Share
 * Ganapati", so the user picks the target app even when one is set as default.
 */
package com.alrevia.utilities;

import android.content.Context;
import android.content.Intent;

import com.alrevia.belgaumganapati.R;

/**
 * Shares a Ganapati's link as text through any app that takes it.
 */
public class ShareData {

    public static void shareGanapati(Context mContext, String shareUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        mContext.startActivity(Intent.createChooser(intent, "Share Ganapati"));
    }
}
