/*
 * Holds the schema of the LogEntry table, whose columns match the LogEntry fields one row per
 * entry, and creates it or drops and rebuilds it empty on upgrade.
 */
package com.zalranix.android.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class LogEntryTable {
    public static final String TABLE_LOG_ENTRY = "LogEntry";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_LOGIN = "UserLogin";
    public static final String COLUMN_DATETIME = "_datetime";
    public static final String COLUMN_ENTRY_TEXT = "EntryText";
    public static final String COLUMN_ENTRY_TYPE = "EntryType";

    /**
     * Only the time and the entry type are required. The user login and the text may be null,
     * which matches a LogEntry whose login is unset and whose toString prints it as User[null].
     */
    private static final String DATABASE_CREATE =
            "create table " + TABLE_LOG_ENTRY + "( " +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_USER_LOGIN + " text null," +
                    COLUMN_DATETIME + " datetime not null," +
                    COLUMN_ENTRY_TEXT + " text null," +
                    COLUMN_ENTRY_TYPE + " integer not null);";

    private static String[] allColumns = {
            COLUMN_ID,
            COLUMN_USER_LOGIN,
            COLUMN_DATETIME,
            COLUMN_ENTRY_TEXT,
            COLUMN_ENTRY_TYPE
    };
    private static final String TAG = "LogEntryTable";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        // Upgrading from any version wipes all stored log rows.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_LOG_ENTRY);
        onCreate(database);
    }

    public static String[] getAllColumns() {
        return allColumns;
    }
}
