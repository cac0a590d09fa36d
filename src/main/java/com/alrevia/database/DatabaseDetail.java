/*
 * Holds the database's table names as public static strings, builds the list of column names for
 * each table, and formats two timestamps. Each getColumns_ method allocates a new array, stores it
 * in the matching static COLUMNS_ field and returns it. That field therefore stays null until its
 * getter has run, and each call replaces it. The array index of each name fixes the column order
 * that callers receive.
 */
package com.alrevia.database;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DatabaseDetail {
    /**
     * Table Names
     */

    public static String TABLE_AVATAR_MASTER = "AVATAR_MASTER";

    public static String TABLE_GANAPATI_VERSION = "GANAPATI_VERSION";

    public static String TABLE_AREA_MASTER = "AREA_MASTER";

    /**
     * The stored name is GANAPATI_TRANSACTION, without the MASTER suffix the field name carries.
     * Its columns come from getColumns_GANAPATI_TRANSACTION.
     */
    public static String TABLE_GANAPATI_TRANSACTION_MASTER = "GANAPATI_TRANSACTION";

    public static String TABLE_DEVICE_INFO = "DEVICE_INFO";

    public static String TABLE_AD_SERVICE = "TABLE_AD_SERVICE";

    /**
     * Columns
     */

    public static String[] COLUMNS_AVATAR_MASTER;

    /**
     * Seven names, with AVATAR_OID first and the two time columns at indices 5 and 6.
     */
    public static String[] getColumns_AVATAR_MASTER() {
        COLUMNS_AVATAR_MASTER = new String[7];
        COLUMNS_AVATAR_MASTER[0] = "AVATAR_OID";
        COLUMNS_AVATAR_MASTER[1] = "SORT_OID";
        COLUMNS_AVATAR_MASTER[2] = "AVATAR_NAME";
        COLUMNS_AVATAR_MASTER[3] = "DESCRIPTION";
        COLUMNS_AVATAR_MASTER[4] = "STATUS";
        COLUMNS_AVATAR_MASTER[5] = "CREATION_TIME";
        COLUMNS_AVATAR_MASTER[6] = "LAST_MODIFICATION_TIME";
        return COLUMNS_AVATAR_MASTER;
    }


    public static String[] COLUMNS_GANAPATI_VERSION;

    public static String[] getColumns_GANAPATI_VERSION() {
        COLUMNS_GANAPATI_VERSION = new String[3];
        COLUMNS_GANAPATI_VERSION[0] = "CURRENT_VERSION";
        COLUMNS_GANAPATI_VERSION[1] = "TYPE";
        COLUMNS_GANAPATI_VERSION[2] = "STATUS";
        return COLUMNS_GANAPATI_VERSION;
    }

    public static String[] COLUMNS_AREA_MASTER;

    /**
     * Same layout as the avatar list, with AREA_OID and AREA_NAME in place of the avatar names.
     */
    public static String[] getColumns_AREA_MASTER() {
        COLUMNS_AREA_MASTER = new String[7];
        COLUMNS_AREA_MASTER[0] = "AREA_OID";
        COLUMNS_AREA_MASTER[1] = "SORT_OID";
        COLUMNS_AREA_MASTER[2] = "AREA_NAME";
        COLUMNS_AREA_MASTER[3] = "DESCRIPTION";
        COLUMNS_AREA_MASTER[4] = "STATUS";
        COLUMNS_AREA_MASTER[5] = "CREATION_TIME";
        COLUMNS_AREA_MASTER[6] = "LAST_MODIFICATION_TIME";
        return COLUMNS_AREA_MASTER;
    }

    public static String[] COLUMNS_GANAPATI_TRANSACTION;

    /**
     * Fifteen names; AREA_OID and AVATAR_OID at indices 1 and 2 use the same names as the first
     * column of the area and avatar lists.
     */
    public static String[] getColumns_GANAPATI_TRANSACTION() {
        COLUMNS_GANAPATI_TRANSACTION = new String[15];
        COLUMNS_GANAPATI_TRANSACTION[0] = "GANAPATI_OID";
        COLUMNS_GANAPATI_TRANSACTION[1] = "AREA_OID";
        COLUMNS_GANAPATI_TRANSACTION[2] = "AVATAR_OID";
        COLUMNS_GANAPATI_TRANSACTION[3] = "TITLE";
        COLUMNS_GANAPATI_TRANSACTION[4] = "ADDRESS";
        COLUMNS_GANAPATI_TRANSACTION[5] = "MURTIKAR";
        COLUMNS_GANAPATI_TRANSACTION[6] = "MANDAL";
        COLUMNS_GANAPATI_TRANSACTION[7] = "REMARKS";
        COLUMNS_GANAPATI_TRANSACTION[8] = "COMMENTS";
        COLUMNS_GANAPATI_TRANSACTION[9] = "LATITUDE";
        COLUMNS_GANAPATI_TRANSACTION[10] = "LONGITUDE";
        COLUMNS_GANAPATI_TRANSACTION[11] = "TRENDING_FLAG";
        COLUMNS_GANAPATI_TRANSACTION[12] = "STATUS";
        COLUMNS_GANAPATI_TRANSACTION[13] = "CREATION_TIME";
        COLUMNS_GANAPATI_TRANSACTION[14] = "LAST_MODIFICATION_TIME";

        return COLUMNS_GANAPATI_TRANSACTION;
    }

    public static String[] COLUMNS_DEVICE_INFO;

    /**
     * Five names; the modification column here is MODIFIED_TIME, not the LAST_MODIFICATION_TIME
     * used by the other lists.
     */
    public static String[] getColumns_DEVICE_INFO() {
        COLUMNS_DEVICE_INFO = new String[5];
        COLUMNS_DEVICE_INFO[0] = "GCM_ID";
        COLUMNS_DEVICE_INFO[1] = "OS_VERSION";
        COLUMNS_DEVICE_INFO[2] = "STATUS";
        COLUMNS_DEVICE_INFO[3] = "CREATION_TIME";
        COLUMNS_DEVICE_INFO[4] = "MODIFIED_TIME";

        return COLUMNS_DEVICE_INFO;
    }

    public static String[] COLUMNS_TABLE_AD_SERVICE;

    /**
     * Twelve names in the order written below; DOWNLOAD_STATUS at index 9 comes before the two
     * time columns.
     */
    public static String[] getColumns_TABLE_AD_SERVICE() {
        COLUMNS_TABLE_AD_SERVICE = new String[12];

        COLUMNS_TABLE_AD_SERVICE[0] = "SERVICE_OID";
        COLUMNS_TABLE_AD_SERVICE[1] = "CUSTOMER_OID";
        COLUMNS_TABLE_AD_SERVICE[2] = "AD_OID";
        COLUMNS_TABLE_AD_SERVICE[3] = "AD_CODE";

        COLUMNS_TABLE_AD_SERVICE[4] = "AD_TYPE";
        COLUMNS_TABLE_AD_SERVICE[5] = "AD_PRICE";
        COLUMNS_TABLE_AD_SERVICE[6] = "REMARKS";
        COLUMNS_TABLE_AD_SERVICE[7] = "DURATION";
        COLUMNS_TABLE_AD_SERVICE[8] = "AD_PATH";
        COLUMNS_TABLE_AD_SERVICE[9] = "DOWNLOAD_STATUS";
        COLUMNS_TABLE_AD_SERVICE[10] = "CREATION_TIME";
        COLUMNS_TABLE_AD_SERVICE[11] = "LAST_MODIFICATION_TIME";

        return COLUMNS_TABLE_AD_SERVICE;
    }

    /**
     * Returns the current date and time, used to store the last modification date.
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateTime() {
        Calendar c = Calendar.getInstance();
        // With three y letters, SimpleDateFormat prints the full year number, since only a count
        // of exactly two shortens it. Month, day, hour, minute and second are zero-padded to two
        // digits on a 24-hour clock.
        SimpleDateFormat df = new SimpleDateFormat("yyy-MM-dd HH:mm:ss");
        return df.format(c.getTime());
    }

    public static String getTransactionDateTime() {
        Calendar c = Calendar.getInstance();
        // Same fields as getDateTime, but the result starts with an underscore and uses
        // underscores as its only separators, so it holds no spaces or colons.
        SimpleDateFormat df = new SimpleDateFormat("_yyy_MM_dd_HH_mm_ss");
        return df.format(c.getTime());
    }

}
