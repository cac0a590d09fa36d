/*
 * Writes test data through the app's own database adapter and folder helpers. rows fills the area,
 * avatar and Ganapati tables, and photos writes a JPEG per Ganapati into the regular folder.
 * Callers run rows, and photos where images are needed, before starting any screen.
 */
package com.alrevia.belgaumganapati;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alrevia.database.AdapterClassDevice;
import com.alrevia.database.DatabaseDetail;
import com.alrevia.utilities.LocalPath;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

/** Puts the rows and photos that the app gets from outside in place, through the app's own classes. */
public class Seed {

    /** Two areas, two avatars and three Ganapatis; only 1 is trending; 1 and 3 are by Patil. */
    public static void rows(Context context) {
        // Values are matched to the columns by position, so they must follow the order that
        // getColumns_AREA_MASTER returns.
        insert(context, DatabaseDetail.TABLE_AREA_MASTER, DatabaseDetail.getColumns_AREA_MASTER(), "1", "1", "Shahapur");
        insert(context, DatabaseDetail.TABLE_AREA_MASTER, DatabaseDetail.getColumns_AREA_MASTER(), "2", "2", "Tilakwadi");
        insert(context, DatabaseDetail.TABLE_AVATAR_MASTER, DatabaseDetail.getColumns_AVATAR_MASTER(), "1", "1", "Lalbaug Raja", "Seated");
        insert(context, DatabaseDetail.TABLE_AVATAR_MASTER, DatabaseDetail.getColumns_AVATAR_MASTER(), "2", "2", "Bal Ganesh", "Child");
        ganapati(context, "1", "1", "1", "Shahapur Sarvajanik", "Patil", "1");
        ganapati(context, "2", "1", "2", "Kapileshwar Mandal", "Kumbhar", "0");
        ganapati(context, "3", "2", "1", "Tilakwadi Raja", "Patil", "0");
    }

    static void ganapati(Context context, String oid, String area, String avatar, String title, String murtikar, String trending) {
        // For oid 2 this gives "Road 2", "Mandal 2", "15.82" and "74.52". The two empty strings
        // fill two columns by position, and the last value is the trending flag.
        insert(context, DatabaseDetail.TABLE_GANAPATI_TRANSACTION_MASTER, DatabaseDetail.getColumns_GANAPATI_TRANSACTION(),
                oid, area, avatar, title, "Road " + oid, murtikar, "Mandal " + oid, "", "", "15.8" + oid, "74.5" + oid, trending);
    }

    static void insert(Context context, String table, String[] columns, String... values) {
        // Each row opens and closes its own adapter, so every insert stands alone.
        AdapterClassDevice adapterClass = new AdapterClassDevice(context, table);
        adapterClass.Open();
        // Arrays.copyOf cuts the column list to the number of values so the two arrays line up,
        // and columns past the last value are not written. With more values than columns, it pads
        // the columns with nulls instead.
        adapterClass.insertquery(Arrays.copyOf(columns, values.length), values);
        adapterClass.close();
    }

    /** A photo of each seeded Ganapati, as <GANAPATI_OID>.JPG. */
    public static void photos(Context context) throws IOException {
        int[] colors = {Color.RED, Color.BLUE, Color.GREEN};
        for (int oid = 1; oid <= 3; oid++) {
            // The 64 x 48 size lets callers recognise a loaded photo by its height of 48.
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(colors[oid - 1]);
            // getGanapatiRegular also makes the folder, so the file can be opened even on a fresh
            // install. The name is the oid plus an upper-case ".JPG".
            try (FileOutputStream out = new FileOutputStream(LocalPath.getGanapatiRegular(context) + "/" + oid + ".JPG")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
    }
}
