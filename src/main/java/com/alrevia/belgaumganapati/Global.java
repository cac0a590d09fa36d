/*
 * Holds app-wide static state and helpers: server base URLs, the shared Ganapati list that
 * GalleryActivity fills and its grid reads, Base64 conversion to and from UTF-8 text, hiding the
 * soft keyboard, and one typeface loaded once and cached in tf.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.inputmethod.InputMethodManager;

import com.alrevia.adapters.ImagesItems;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class Global {
    public static String URL = "http://server.example/admin/webservice/";         //server url
    public static String DownloadUrl = "http://server.example/temp/"; // download url
    /**
     * Stays null until GalleryActivity.getItems assigns a new list, which it does on every call.
     */
    public static ArrayList<ImagesItems> GANAPTI_ARRAY_LIST;
    public static String ShareURL = "http://www.server.example/index.php?"; // share url

    static Typeface tf = null;

    public static String encodeBase64String(String normalText) {
        byte[] data = null;
        try {
            data = normalText.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT wraps long output and ends it with a newline, and decoding with the same
        // flag accepts that output, so the two methods round-trip.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String decodeBase64String(String encodedString) {
        byte[] base64Data = Base64.decode(encodedString, Base64.DEFAULT);
        String text = null;
        try {
            text = new String(base64Data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return text;
    }


    public static void hideKeyBoard(final Activity mActivity) {

        InputMethodManager imm = (InputMethodManager) mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (imm.isActive()) {
                // getCurrentFocus returns null when no view has focus; the exception is swallowed,
                // so the call then simply does nothing.
                imm.hideSoftInputFromWindow(mActivity.getCurrentFocus()
                        .getWindowToken(), 0);

            }
        } catch (Exception e) {
        }

    }
    /*Set font to a view*/
    public static Typeface setFont(Activity activity) {
        // The font file is read from the first caller's assets once, then the same Typeface is
        // returned to every later caller.
        if (tf == null) {
            tf = Typeface.createFromAsset(activity.getAssets(),
                    "fonts/COMFORTAA-REGULAR.TTF");
        }
        return tf;
    }


}
