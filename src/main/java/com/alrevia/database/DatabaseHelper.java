/*
 * Opens BelgaumGanapati.db at version 1. On first creation it builds every table from
 * DatabaseDetail's column lists, each column typed TEXT, with no keys. onUpgrade does nothing, so
 * raising DATABASE_VERSION alone leaves the old tables as they are.
 */
package com.alrevia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the six tables of DatabaseDetail, each from its column list, every column as TEXT.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "BelgaumGanapati.db";
    public static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db, DatabaseDetail.TABLE_AVATAR_MASTER, DatabaseDetail.getColumns_AVATAR_MASTER());
        createTable(db, DatabaseDetail.TABLE_GANAPATI_VERSION, DatabaseDetail.getColumns_GANAPATI_VERSION());
        createTable(db, DatabaseDetail.TABLE_AREA_MASTER, DatabaseDetail.getColumns_AREA_MASTER());
        createTable(db, DatabaseDetail.TABLE_GANAPATI_TRANSACTION_MASTER, DatabaseDetail.getColumns_GANAPATI_TRANSACTION());
        createTable(db, DatabaseDetail.TABLE_DEVICE_INFO, DatabaseDetail.getColumns_DEVICE_INFO());
        createTable(db, DatabaseDetail.TABLE_AD_SERVICE, DatabaseDetail.getColumns_TABLE_AD_SERVICE());
    }

    private void createTable(SQLiteDatabase db, String table, String[] columns) {
        // Columns {A, B} give "CREATE TABLE t (A TEXT, B TEXT)". Column names go in unquoted, so
        // each must already be a valid SQL name.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (");
        for (int i = 0; i < columns.length; i++) {
            // Only the first column is written without a leading comma.
            sql.append(i == 0 ? "" : ", ").append(columns[i]).append(" TEXT");
        }
        db.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
