/*
 * Holds the schema of the GroupClass table, whose _id the GroupId column of LearnerTable
 * references, and creates the table or drops and rebuilds it on upgrade.
 */
package com.zalranix.android.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class GroupClassTable {
    public static final String TABLE_GROUPCLASS = "GroupClass";

    public static final String COLUMN_UUID = "_uuid";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_ID = "_id";

    private static final String TAG = "GroupClassTable";

    /**
     * Only Name is required, and _uuid may be null, so a row can be stored without one.
     */
    private static final String DATABASE_CREATE =
            "create table " + TABLE_GROUPCLASS + "( " +
            COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_UUID + " text null," +
            COLUMN_NAME + " text not null);";
    private static String[] allColumns = {
            COLUMN_ID,
            COLUMN_UUID,
            COLUMN_NAME
    };

    // Database creation SQL statement
    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        // Every upgrade discards all stored groups, whatever the two version numbers are.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_GROUPCLASS);
        onCreate(database);
    }
    public static String[] getAllColumns() {
        return allColumns;
    }
}
