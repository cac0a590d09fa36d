/*
 * Builds a details screen for one Ganapati. A single query reads its row by GANAPATI_OID, with
 * sub-selects that turn the area and avatar oids into names. Each non-null field is listed under
 * its label, the stored photo is shown if its file exists, and the share button is wired to the
 * SHARE_DATA link. The database is opened and closed within onCreate, so nothing stays open
 * afterwards.
 */
package com.alrevia.belgaumganapati;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrevia.analytics.MyAnalytics;
import com.alrevia.database.AdapterClass;
import com.alrevia.database.DatabaseDetail;
import com.alrevia.utilities.LocalPath;
import com.alrevia.utilities.ShareData;

import java.io.File;

/**
 * The details of one Ganapati (GANAPATI_OID) with its photo. SHARE_DATA is the link to share, or
 * NO_DATA where there is none to share.
 */
public class DetailsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        MyAnalytics.Analytics(this, "On Create", "App", "Details", "");
        int ganapatiOid = getIntent().getExtras().getInt("GANAPATI_OID");
        final String shareData = getIntent().getExtras().getString("SHARE_DATA");

        AdapterClass adapterClass = new AdapterClass(this, DatabaseDetail.TABLE_GANAPATI_TRANSACTION_MASTER);
        adapterClass.Open();
        // The selected columns run title, area name, avatar name, address, murtikar, mandal,
        // remarks, in the same order as the labels below. The oid is bound as a string argument to
        // the single ? mark.
        Cursor cursor = adapterClass.fetchJoins("select GT.TITLE," +
                " (Select AR.AREA_NAME from area_master AR where AREA_OID = GT.AREA_OID)," +
                " (Select AV.AVATAR_NAME from avatar_master AV where AVATAR_OID = GT.AVATAR_OID)," +
                " GT.ADDRESS, GT.MURTIKAR, GT.MANDAL, GT.REMARKS from GANAPATI_TRANSACTION GT where GT.GANAPATI_OID = ?",
                "" + ganapatiOid);
        // Index 0 has an empty label, so the title heads the text on its own. If the select's
        // columns change, this array must change with them.
        String[] labels = {"", "Area: ", "Avatar: ", "Address: ", "Murtikar: ", "Mandal: ", "Remarks: "};
        StringBuilder details = new StringBuilder();
        if (cursor.moveToFirst()) {
            for (int i = 0; i < labels.length; i++) {
                // A null column, including a sub-select that found no area or avatar, is dropped
                // along with its label. If no row matches, the text stays empty.
                if (cursor.getString(i) != null) {
                    details.append(labels[i]).append(cursor.getString(i)).append("\n\n");
                }
            }
        }
        cursor.close();
        adapterClass.close();
        TextView detailsTextView = (TextView) findViewById(R.id.txt_details);
        // trim removes the two newlines left after the last field.
        detailsTextView.setText(details.toString().trim());
        detailsTextView.setTypeface(Global.setFont(this));

        File imageFile = new File(LocalPath.getGanapatiRegular(this) + "/" + ganapatiOid + ".JPG");
        // Without the file, the image view keeps whatever its layout gives it.
        if (imageFile.exists()) {
            ((ImageView) findViewById(R.id.img_details)).setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath()));
        }

        Button shareButton = (Button) findViewById(R.id.btn_share);
        if ("NO_DATA".equals(shareData)) {
            shareButton.setVisibility(View.GONE);
        }
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAnalytics.Analytics(DetailsActivity.this, "Share Ganapati", "App", "Details", "");
                ShareData.shareGanapati(DetailsActivity.this, shareData);
            }
        });
    }
}
