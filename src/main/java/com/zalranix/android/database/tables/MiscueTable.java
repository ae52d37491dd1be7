/*
 * Holds the schema of the Miscue table, one row per miscue, each tied to its session through
 * MiscueSessionId, and creates the table or drops and rebuilds it on upgrade. Each row keeps both
 * the local StartChar and EndChar range and the ServerStartChar and ServerEndChar range that the
 * Miscue model reads from JSON. It also keeps a type id, an optional type text, a required colour
 * string and optional notes.
 */
package com.zalranix.android.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class MiscueTable {
    public static final String TABLE_MISCUE = "Miscue";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_MISCUE_SESSION_ID = "MiscueSessionId";
    public static final String COLUMN_TYPE_ID = "TypeId";
    public static final String COLUMN_TYPE_TEXT = "TypeText";
    public static final String COLUMN_HEXCOLOR = "Hexcolor";
    public static final String COLUMN_START_CHAR = "StartChar";
    public static final String COLUMN_END_CHAR = "EndChar";
    public static final String COLUMN_SERVER_START_CHAR = "ServerStartChar";
    public static final String COLUMN_SERVER_END_CHAR = "ServerEndChar";
    public static final String COLUMN_NOTES = "Notes";

    /**
     * The FOREIGN KEY points at MiscueSession._id, the local id, so the session row has to be
     * saved first to have an id to store here. SQLite checks the key only when foreign keys are
     * enabled.
     */
    private static final String DATABASE_CREATE =
            "create table " + TABLE_MISCUE + "( " +
                    COLUMN_ID  + " integer primary key autoincrement, " +
                    COLUMN_MISCUE_SESSION_ID + " integer not null," +
                    COLUMN_TYPE_ID + " integer not null," +
                    COLUMN_TYPE_TEXT + " text null," +
                    COLUMN_HEXCOLOR + " text not null," +
                    COLUMN_START_CHAR + " integer not null," +
                    COLUMN_END_CHAR + " integer not null," +
                    COLUMN_SERVER_START_CHAR + " integer not null," +
                    COLUMN_SERVER_END_CHAR + " integer not null," +
                    COLUMN_NOTES + " text null," +
                    "FOREIGN KEY(" + COLUMN_MISCUE_SESSION_ID + ") REFERENCES " + MiscueSessionTable.TABLE_MISCUE_SESSION + "(" + MiscueSessionTable.COLUMN_ID + ")"
                    + ");";

    private static String[] allColumns = {
            COLUMN_ID,
            COLUMN_MISCUE_SESSION_ID,
            COLUMN_TYPE_ID,
            COLUMN_TYPE_TEXT,
            COLUMN_HEXCOLOR,
            COLUMN_START_CHAR,
            COLUMN_END_CHAR,
            COLUMN_SERVER_START_CHAR,
            COLUMN_SERVER_END_CHAR,
            COLUMN_NOTES
    };
    private static final String TAG = "MiscueTable";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        // Recreating on upgrade removes every stored miscue, and it drops only this table.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_MISCUE);
        onCreate(database);
    }

    public static String[] getAllColumns() {
        return allColumns;
    }
}
