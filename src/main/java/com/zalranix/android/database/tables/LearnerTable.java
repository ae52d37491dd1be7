/*
 * Holds the schema of the Learner table and creates it, or on any upgrade drops it and creates it
 * again empty. Each learner row points at a GroupClass row through GroupId. getAllColumns supplies
 * the shared column array for queries.
 */
package com.zalranix.android.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class LearnerTable {
    public static final String TABLE_LEARNER = "Learner";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UUID = "_uuid";
    public static final String COLUMN_GROUP_ID = "GroupId";
    public static final String COLUMN_VERSION = "Version";
    public static final String COLUMN_DISPLAY_NAME = "DisplayName";
    public static final String COLUMN_PORTRAIT_URL = "PortraitUrl";
    public static final String COLUMN_YEAR_GROUP_ID = "YearGroupId";
    public static final String COLUMN_YEAR_GROUP_NAME = "YearGroupName";
    public static final String COLUMN_DATE_OF_BIRTH = "DateOfBirth";

    /**
     * Only _uuid may be null. The FOREIGN KEY ties GroupId to GroupClass._id, but SQLite checks it
     * only when foreign-key enforcement is switched on for the connection.
     */
    private static final String DATABASE_CREATE =
            "create table " + TABLE_LEARNER + "( " +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_VERSION + " integer not null, " +
                    COLUMN_GROUP_ID + " integer not null, " +
                    COLUMN_UUID + " text null," +
                    COLUMN_DISPLAY_NAME + " text not null," +
                    COLUMN_PORTRAIT_URL + " text not null," +
                    COLUMN_YEAR_GROUP_ID + " integer not null," +
                    COLUMN_YEAR_GROUP_NAME + " text not null," +
                    COLUMN_DATE_OF_BIRTH + " datetime not null," +
                    "FOREIGN KEY(" + COLUMN_GROUP_ID + ") REFERENCES " + GroupClassTable.TABLE_GROUPCLASS + "(" + GroupClassTable.COLUMN_ID + ")"
                    + ");";

    /**
     * A query given this array returns columns in this order, with Version second and _uuid before
     * GroupId, which differs from the create statement. Cursor indices must follow this array.
     */
    private static String[] allColumns = {
            COLUMN_ID,
            COLUMN_VERSION,
            COLUMN_UUID,
            COLUMN_GROUP_ID,
            COLUMN_DISPLAY_NAME,
            COLUMN_PORTRAIT_URL,
            COLUMN_YEAR_GROUP_ID,
            COLUMN_YEAR_GROUP_NAME,
            COLUMN_DATE_OF_BIRTH
    };
    private static final String TAG = "LearnerTable";

    // Database creation SQL statement
    public static void onCreate(SQLiteDatabase database) {

        database.execSQL(DATABASE_CREATE);

    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        // DROP TABLE IF EXISTS lets this run even when the table is absent, and the stored
        // learners are lost either way.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LEARNER);
        onCreate(database);

    }

    public static String[] getAllColumns() {
        return allColumns;
    }
}
