/*
 * Holds the Book table's name, column names and create statement as static constants, and runs
 * them against a SQLiteDatabase from onCreate and onUpgrade. getAllColumns gives the column array
 * for queries.
 */
package com.zalranix.android.database.tables;

import android.database.sqlite.SQLiteDatabase;

/**
 * This is the schema for the Book table.
 */
public class BookTable {
    public static final String TABLE_BOOK = "Book";

    public static final String COLUMN_UUID = "_uuid";
    public static final String COLUMN_NAME = "Name";
    public static final String COLUMN_TOPIC = "Topic";
    public static final String COLUMN_PICTURE_URL = "PictureUrl";
    public static final String COLUMN_TYPE = "Type";
    public static final String COLUMN_EXTRA_HTML = "ExtraHtml";
    public static final String COLUMN_CONTENT = "Content";
    public static final String COLUMN_BOOKBAND_ID = "BookBandId";
    public static final String COLUMN_POSITION = "Position  ";
    public static final String COLUMN_ID = "_id";

    /**
     * Every column except _id is declared not null, so an insert has to supply all nine of them.
     * AUTOINCREMENT makes SQLite hand out ids that are never reused after a delete.
     */
    private static final String DATABASE_CREATE =
            "create table " + TABLE_BOOK + "( " +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_UUID + " text not null," +
                    COLUMN_NAME + " text not null," +
                    COLUMN_TOPIC + " text not null," +
                    COLUMN_PICTURE_URL + " text not null," +
                    COLUMN_TYPE + " text not null," +
                    COLUMN_EXTRA_HTML + " text not null," +
                    COLUMN_CONTENT + " datetime not null," +
                    COLUMN_BOOKBAND_ID + " integer not null," +
                    COLUMN_POSITION + " integer not null" + ");";
    private static String[] allColumns = {
            COLUMN_ID,
            COLUMN_UUID,
            COLUMN_NAME,
            COLUMN_TOPIC,
            COLUMN_PICTURE_URL,
            COLUMN_TYPE,
            COLUMN_EXTRA_HTML,
            COLUMN_CONTENT,
            COLUMN_BOOKBAND_ID,
            COLUMN_POSITION
    };
    private static final String TAG = "BookTable";

    // Database creation SQL statement
    public static void onCreate(SQLiteDatabase database) {

        database.execSQL(DATABASE_CREATE);

    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        // Any version change drops the table with all its rows and builds it again empty. IF
        // EXISTS keeps this from failing when the table was never made.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK);
        onCreate(database);

    }

    /**
     * Returns the shared static array itself, so a change made through it is seen by every later
     * caller.
     */
    public static String[] getAllColumns() {
        return allColumns;
    }
}
