/*
 * Adds an insert to AdapterClass for the same table; like the other calls, it needs Open first.
 */
package com.alrevia.database;

import android.content.Context;

/**
 * Adds rows to one table of the local database.
 */
public class AdapterClassDevice extends AdapterClass {

    public AdapterClassDevice(Context context, String table) {
        super(context, table);
    }

    /**
     * The values follow the order of the columns. True when the row was added.
     */
    public boolean insertquery(String[] columns, String[] values) {
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so the result is
        // compared against it.
        return mDatabase.insert(mTable, null, contentValues(columns, values)) != -1;
    }
}
