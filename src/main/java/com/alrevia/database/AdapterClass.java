/*
 * Holds one table name and a database opened through DatabaseHelper. Open must be called before
 * fetchJoins or updatequery, because both use the database it sets. close releases the database
 * through the helper.
 */
package com.alrevia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Reads and updates the local database for one table: joins are run as given, updates set the
 * given columns of the rows that the where clause picks.
 */
public class AdapterClass {
    Context mContext;
    String mTable;
    DatabaseHelper mDatabaseHelper;
    SQLiteDatabase mDatabase;

    public AdapterClass(Context context, String table) {
        mContext = context;
        mTable = table;
    }

    public AdapterClass Open() {
        mDatabaseHelper = new DatabaseHelper(mContext);
        mDatabase = mDatabaseHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        mDatabaseHelper.close();
    }

    /**
     * The caller owns the returned cursor and closes it, as DetailsActivity does. selectionArgs
     * bind to the ? marks in order.
     */
    public Cursor fetchJoins(String query, String... selectionArgs) {
        return mDatabase.rawQuery(query, selectionArgs);
    }

    /**
     * A null where clause updates every row. True when any row changed.
     */
    public boolean updatequery(String where, String[] columns, String[] values) {
        return mDatabase.update(mTable, contentValues(columns, values), where, null) > 0;
    }

    /**
     * Pairs columns[i] with values[i] as text. values must be at least as long as columns, and a
     * column named twice keeps its last value.
     */
    static ContentValues contentValues(String[] columns, String[] values) {
        ContentValues contentValues = new ContentValues();
        for (int i = 0; i < columns.length; i++) {
            contentValues.put(columns[i], values[i]);
        }
        return contentValues;
    }
}
