/*
 * Holds the schema of the MiscueSession table, one row per session kept on the device, with
 * columns that match most MiscueSession fields. It creates the table, or drops and rebuilds it on
 * upgrade. The local _id is what MiscueTable's MiscueSessionId points to, so miscues live in their
 * own table rather than in this row. getAllColumns hands out the shared column array in the same
 * order as the create statement.
 */
package com.zalranix.android.database.tables;

import android.database.sqlite.SQLiteDatabase;

public class MiscueSessionTable {
    public static final String TABLE_MISCUE_SESSION = "MiscueSession";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_SERVER_ID = "ServerId";
    public static final String COLUMN_DATETIME = "_datetime";
    public static final String COLUMN_NOTES = "Notes";
    public static final String COLUMN_LEARNER_ID = "LearnerId";
    public static final String COLUMN_LEARNER_DISPLAY_NAME = "LearnerDisplayName";
    public static final String COLUMN_LEARNER_PHOTO_PATH = "LearnerPhotoPath";
    public static final String COLUMN_BOOK_ID = "BookId";
    public static final String COLUMN_BOOK_TITLE = "BookTitle";
    public static final String COLUMN_CLASS_NAME = "ClassName";
    public static final String COLUMN_COMPREHENSION_SLIDER_ID = "ComprehensionSliderId";
    public static final String COLUMN_AUDIO_PATH = "AudioPath";
    public static final String COLUMN_SERVER_AUDIO_PATH = "ServerAudioPath";
    public static final String COLUMN_USER_LOGIN = "UserLogin";
    public static final String COLUMN_SERVER_SYNCHRONISED = "ServerSynchronised";
    public static final String COLUMN_IS_DELETED = "IsDeleted";

    /**
     * ServerId is not null, so a session without a server id still needs a value there, and
     * MiscueSession's int field starts at 0. SQLite has no boolean type, so ServerSynchronised and
     * IsDeleted are integer columns. Notes, the photo path and both audio paths are the only
     * nullable columns.
     */
    private static final String DATABASE_CREATE =
            "create table " + TABLE_MISCUE_SESSION + "( " +
                    COLUMN_ID + " integer primary key autoincrement, " +
                    COLUMN_SERVER_ID + " integer not null," +
                    COLUMN_DATETIME + " datetime not null," +
                    COLUMN_NOTES + " text null," +
                    COLUMN_LEARNER_ID + " integer not null," +
                    COLUMN_LEARNER_DISPLAY_NAME + " text not null," +
                    COLUMN_LEARNER_PHOTO_PATH + " text null," +
                    COLUMN_BOOK_ID + " integer not null," +
                    COLUMN_BOOK_TITLE + " text not null," +
                    COLUMN_CLASS_NAME + " text not null," +
                    COLUMN_COMPREHENSION_SLIDER_ID + " integer not null," +
                    COLUMN_AUDIO_PATH + " text null," +
                    COLUMN_SERVER_AUDIO_PATH + " text null," +
                    COLUMN_USER_LOGIN + " text not null," +
                    COLUMN_SERVER_SYNCHRONISED + " integer not null," +
                    COLUMN_IS_DELETED + " integer not null);";

    private static String[] allColumns = {
            COLUMN_ID,
            COLUMN_SERVER_ID,
            COLUMN_DATETIME,
            COLUMN_NOTES,
            COLUMN_LEARNER_ID,
            COLUMN_LEARNER_DISPLAY_NAME,
            COLUMN_LEARNER_PHOTO_PATH,
            COLUMN_BOOK_ID,
            COLUMN_BOOK_TITLE,
            COLUMN_CLASS_NAME,
            COLUMN_COMPREHENSION_SLIDER_ID,
            COLUMN_AUDIO_PATH,
            COLUMN_SERVER_AUDIO_PATH,
            COLUMN_USER_LOGIN,
            COLUMN_SERVER_SYNCHRONISED,
            COLUMN_IS_DELETED
    };
    private static final String TAG = "MiscueSessionTable";

    public static void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    public static void onUpgrade(SQLiteDatabase database, int oldVersion,
                                 int newVersion) {
        // Dropping on upgrade loses every stored session row, whatever its ServerSynchronised
        // value.
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_MISCUE_SESSION);
        onCreate(database);
    }

    /**
     * Returns the shared static array itself, so changes made through it reach every caller.
     */
    public static String[] getAllColumns() {
        return allColumns;
    }
}
