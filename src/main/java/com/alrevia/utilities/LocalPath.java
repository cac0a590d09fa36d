/*
 * Builds directories under external storage, rooted at a folder named by the app_name string
 * resource, for Ganapati images, ads and downloads. Each getter joins a fixed subpath onto
 * getApplicationPath, creates the directory if it is missing and returns the path as a string. A
 * .nomedia marker is written into a directory only when that getter creates it. Because every
 * getter goes through getApplicationPath, calling any of them also creates the app root first.
 */
package com.alrevia.utilities;

import android.content.Context;
import android.os.Environment;

import com.alrevia.belgaumganapati.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class LocalPath {

    /**
     * Returns <external storage directory>/<app_name>. The marker is written only on first
     * creation, so an existing root is left as it is.
     */
    public static String getApplicationPath(Context aContext) {
        File root = new File(Environment.getExternalStorageDirectory() + "/"
                + aContext.getString(R.string.app_name));
        if (!root.exists()) {
            // The mkdirs result is not checked. noMediaFile calls mkdirs again when the directory
            // is still absent.
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    public static String getGanapatiPath(Context aContext) {
        File root = new File(getApplicationPath(aContext) + "/Ganapati");
        if (!root.exists()) {
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    public static String getGanapatiRegular(Context aContext) {
        // mkdirs also creates a missing Ganapati parent, but that parent gets no .nomedia unless
        // getGanapatiPath is the call that creates it.
        File root = new File(getApplicationPath(aContext) + "/Ganapati/regular");
        if (!root.exists()) {
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    public static String getGanapatiOther(Context aContext) {
        File root = new File(getApplicationPath(aContext)
                + "/Ganapati/additional_thumbnails");
        if (!root.exists()) {
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    public static String getGanapatiThumbnail(Context aContext) {
        File root = new File(
                getApplicationPath(aContext) + "/Ganapati/thumbnail");
        if (!root.exists()) {
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    public static String getAdsPath(Context aContext) {
        File root = new File(getApplicationPath(aContext) + "/Ads");
        if (!root.exists()) {
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    public static String getDownloadGanpati(Context aContext) {
        // Example: returns <app root>/Download/Ganapati. The Download folder in between gets no
        // marker of its own.
        File root = new File(
                getApplicationPath(aContext) + "/Download/Ganapati");
        if (!root.exists()) {
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    public static String getDownloadAds(Context aContext) {
        File root = new File(getApplicationPath(aContext) + "/Download/Ads");
        if (!root.exists()) {
            root.mkdirs();
            noMediaFile(aContext, root.toString());
        }
        return root.toString();
    }

    /**
     * Accepts any directory path and creates it first if needed. It then writes an empty .nomedia
     * file, replacing one already there. On an I/O failure it only prints a stack trace, so
     * callers still get their path.
     */
    public static void noMediaFile(Context aContext, String root) {
        try {
            File rootPath = new File(root);
            if (!rootPath.exists()) {
                rootPath.mkdirs();
            }
            File noMediaMarker = new File(rootPath, ".nomedia");
            FileWriter writer = new FileWriter(noMediaMarker);
            writer.append("");
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
