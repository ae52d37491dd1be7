/*
 * Opens and versions the SQLite file that holds reading sessions, miscues, classes, learners,
 * books and log entries, handing each table's create and upgrade work to its table class. The
 * framework calls onCreate when the file does not yet exist and onUpgrade when the stored version
 * is lower than DATABASE_VERSION. Both run on the first getReadableDatabase or getWritableDatabase
 * call.
 */
package com.zalranix.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalranix.android.database.tables.BookTable;
import com.zalranix.android.database.tables.GroupClassTable;
import com.zalranix.android.database.tables.LearnerTable;
import com.zalranix.android.database.tables.LogEntryTable;
import com.zalranix.android.database.tables.MiscueSessionTable;
import com.zalranix.android.database.tables.MiscueTable;

public class MiscueSessionHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "miscue_sessions.db";
    /**
     * Raising this number makes existing installs run onUpgrade, with the old and new numbers, the
     * next time the database is opened.
     */
    private static final int DATABASE_VERSION = 11;
    private static final String TAG = "MiscueSessionHelper";

    public MiscueSessionHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        MiscueSessionTable.onCreate(database);
        MiscueTable.onCreate(database);
        GroupClassTable.onCreate(database);
        LearnerTable.onCreate(database);
        BookTable.onCreate(database);
        LogEntryTable.onCreate(database);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        MiscueSessionTable.onUpgrade(database, oldVersion, newVersion);
        MiscueTable.onUpgrade(database, oldVersion, newVersion);
        GroupClassTable.onUpgrade(database, oldVersion, newVersion);
        LearnerTable.onUpgrade(database, oldVersion, newVersion);
        BookTable.onUpgrade(database, oldVersion, newVersion);
        LogEntryTable.onUpgrade(database, oldVersion, newVersion);
    }
}
