/*
 * Hands one Ganapati's position, read from Global.GANAPTI_ARRAY_LIST at the POSITION extra, to an
 * app that takes geo URIs, then finishes without a screen of its own.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alrevia.adapters.ImagesItems;
import com.alrevia.analytics.MyAnalytics;
import com.google.android.gms.maps.model.LatLng;

/**
 * Shows the Ganapati at POSITION of Global.GANAPTI_ARRAY_LIST in the device's map app.
 */
public class MapActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyAnalytics.Analytics(this, "On Create", "App", "Map", "");
        ImagesItems imagesItems = Global.GANAPTI_ARRAY_LIST.get(getIntent().getExtras().getInt("POSITION"));
        LatLng latLng = imagesItems.getLatLng();
        String position = latLng.latitude + "," + latLng.longitude;
        // A position of 15.83,74.53 gives "geo:15.83,74.53?q=15.83,74.53(" followed by the encoded
        // title. Encoding keeps spaces and brackets in the title from breaking the URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + position + "?q=" + position
                + "(" + Uri.encode(imagesItems.getMainHeaderString()) + ")")));
        finish();
    }
}
