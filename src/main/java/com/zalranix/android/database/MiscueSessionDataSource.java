/*
 * Reads and writes reading sessions, their miscues and log entries in the local SQLite database
 * through MiscueSessionHelper. Callers must call open() before any other method, since every query
 * uses the database field that open() fills, and call close() when done. Saving a session writes
 * its row and then writes its miscues with the session's id as their parent key. Loading maps
 * cursor rows back to models by column position and attaches each session's miscues with one extra
 * query per session. Session and log rows are stamped with the login from AuthUtils, and the
 * session listing and sync queries filter on it.
 */
package com.zalranix.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;

import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.Miscue;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.database.tables.LogEntryTable;
import com.zalranix.android.database.tables.MiscueSessionTable;
import com.zalranix.android.database.tables.MiscueTable;
import com.zalranix.android.presentation.common.AuthUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MiscueSessionDataSource {

    /**
     * Null until open() runs; any data call before that throws a NullPointerException.
     */
    private SQLiteDatabase database;
    private MiscueSessionHelper dbHelper;

    public MiscueSessionDataSource(Context context) {
        // Creating the helper does not touch the file; the database is created or upgraded only
        // when open() asks for it.
        dbHelper = new MiscueSessionHelper(context);
    }

    /**
     * Throws if the database cannot be opened for writing.
     */
    public void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Inserts the session row and stores the new row id on the model, then inserts each miscue
     * with that id as its session key and stores each miscue's row id as well.
     * SQLiteDatabase.insert returns -1 on failure, so a failed insert sets the id to -1. An empty
     * miscue list writes only the session row.
     */
    public MiscueSession createMiscueSession(MiscueSession miscueSession) {
        ContentValues values = getContentValues(miscueSession);

        long insertId = database.insert(MiscueSessionTable.TABLE_MISCUE_SESSION, null,
                values);

        miscueSession.setId(insertId);

        // Saving related miscues
        for (Miscue miscue : miscueSession.getMiscueList()) {
            values = getContentValues(miscueSession.getId(), miscue);

            long miscueId = database.insert(MiscueTable.TABLE_MISCUE, null,
                    values);
            miscue.setId(miscueId);
        }

        return miscueSession;
    }

    @NonNull
    private ContentValues getContentValues(long miscueSessionId, Miscue miscue) {
        ContentValues values = new ContentValues();
        values.put(MiscueTable.COLUMN_MISCUE_SESSION_ID, miscueSessionId);
        values.put(MiscueTable.COLUMN_TYPE_ID, miscue.getTypeId());
        values.put(MiscueTable.COLUMN_TYPE_TEXT, miscue.getType());
        values.put(MiscueTable.COLUMN_HEXCOLOR, miscue.getHexColor());
        values.put(MiscueTable.COLUMN_START_CHAR, miscue.getStartChar());
        values.put(MiscueTable.COLUMN_END_CHAR, miscue.getEndChar());
        values.put(MiscueTable.COLUMN_SERVER_START_CHAR, miscue.getServerStartChar());
        values.put(MiscueTable.COLUMN_SERVER_END_CHAR, miscue.getServerEndChar());
        values.put(MiscueTable.COLUMN_NOTES, miscue.getNotes());
        return values;
    }

    @NonNull
    private ContentValues getContentValues(MiscueSession miscueSession) {
        ContentValues values = new ContentValues();
        values.put(MiscueSessionTable.COLUMN_USER_LOGIN, AuthUtils.getLogin());
        values.put(MiscueSessionTable.COLUMN_SERVER_ID, miscueSession.getServerId());
        values.put(MiscueSessionTable.COLUMN_DATETIME, miscueSession.getDateTimeString());
        values.put(MiscueSessionTable.COLUMN_NOTES, miscueSession.getNotes());
        values.put(MiscueSessionTable.COLUMN_LEARNER_ID, miscueSession.getLearnerId());
        values.put(MiscueSessionTable.COLUMN_LEARNER_DISPLAY_NAME, miscueSession.getLearnerDisplayName());
        values.put(MiscueSessionTable.COLUMN_LEARNER_PHOTO_PATH, miscueSession.getLearnerPhotoPath());
        values.put(MiscueSessionTable.COLUMN_BOOK_ID, miscueSession.getBookId());
        values.put(MiscueSessionTable.COLUMN_BOOK_TITLE, miscueSession.getBookTitle());
        values.put(MiscueSessionTable.COLUMN_CLASS_NAME, miscueSession.getClassName());
        values.put(MiscueSessionTable.COLUMN_COMPREHENSION_SLIDER_ID, miscueSession.getComprehensionSliderId());
        values.put(MiscueSessionTable.COLUMN_AUDIO_PATH, miscueSession.getAudioPath());
        values.put(MiscueSessionTable.COLUMN_SERVER_AUDIO_PATH, miscueSession.getServerAudioPath());
        values.put(MiscueSessionTable.COLUMN_SERVER_SYNCHRONISED, miscueSession.isServerSynchronised() ? 1 : 0);
        values.put(MiscueSessionTable.COLUMN_IS_DELETED, miscueSession.isDeleted() ? 1 : 0);
        return values;
    }

    /**
     * Updates the row whose id matches the model's id. If no row matches, for example for an id
     * never assigned or a row already removed, it falls back to createMiscueSession, which inserts
     * a fresh row and overwrites the model's id.
     */
    public MiscueSession updateMiscueSession(MiscueSession miscueSession) {
        ContentValues values = getContentValues(miscueSession);

        int affected = database.update(MiscueSessionTable.TABLE_MISCUE_SESSION, values,
                MiscueSessionTable.COLUMN_ID + " = ?", new String[]{String.valueOf(miscueSession.getId())});
        if(affected == 0)
        {
            return createMiscueSession(miscueSession);
        }

        // Miscues are replaced rather than matched: all existing children are deleted and the
        // current list is reinserted, so every miscue gets a new row id on each update.
        database.delete(MiscueTable.TABLE_MISCUE,
                MiscueTable.COLUMN_MISCUE_SESSION_ID + " = ?",
                new String[]{String.valueOf(miscueSession.getId())});

        // Saving related miscues
        for (Miscue miscue : miscueSession.getMiscueList()) {
            values = getContentValues(miscueSession.getId(), miscue);

            long miscueId = database.insert(MiscueTable.TABLE_MISCUE, null,
                    values);
            miscue.setId(miscueId);
        }

        return miscueSession;
    }

    /**
     * Returns null when no row has this id; otherwise the session comes back with its miscues
     * loaded.
     */
    public MiscueSession getMiscueSessionById(long id) {
        Cursor cursor = database.query(MiscueSessionTable.TABLE_MISCUE_SESSION,
                MiscueSessionTable.getAllColumns(), MiscueSessionTable.COLUMN_ID + " = ?", new String[]
                        {String.valueOf(id)}, null, null, null);

        MiscueSession miscueSession = null;
        if (cursor.moveToFirst()) {
            miscueSession = cursorToMiscueSession(cursor);
            miscueSession.setMiscueList(getMiscuesBySessionId(miscueSession.getId()));
        }
        // Make sure to close the cursor
        cursor.close();
        return miscueSession;
    }

    /**
     * Returns the first row whose server id matches, or null. Unlike getMiscueSessionById, it does
     * not query the miscue table, so the session's miscue list is whatever a new MiscueSession
     * holds.
     */
    public MiscueSession getMiscueSessionByServerId(long serverId) {
        Cursor cursor = database.query(MiscueSessionTable.TABLE_MISCUE_SESSION,
                MiscueSessionTable.getAllColumns(), MiscueSessionTable.COLUMN_SERVER_ID + " = ?", new String[]
                        {String.valueOf(serverId)}, null, null, null);

        MiscueSession miscueSession = null;
        if (cursor.moveToFirst()) {
            miscueSession = cursorToMiscueSession(cursor);
        }
        // Make sure to close the cursor
        cursor.close();
        return miscueSession;
    }

    /**
     * Removes the child miscue rows first and then the session row. This is a hard delete, unlike
     * the deleted flag that the listing queries filter on.
     */
    public void deleteMiscueSession(long id) {
        database.delete(MiscueTable.TABLE_MISCUE,
                MiscueTable.COLUMN_MISCUE_SESSION_ID + " = ?",
                new String[]{String.valueOf(id)});
        database.delete(MiscueSessionTable.TABLE_MISCUE_SESSION,
                MiscueSessionTable.COLUMN_ID + " = ?",
                new String[]{String.valueOf(id)});
    }

    /**
     * Lists the current login's sessions that are not flagged deleted, newest datetime first. The
     * datetime column is text, so this order is chronological only while stored values follow a
     * fixed-width, largest-unit-first pattern such as Constants.DATE_STRING_FORMAT.
     */
    public List<MiscueSession> getAllSessions() {
        List<MiscueSession> miscueSessionList = new ArrayList<MiscueSession>();

        String currentLogin = AuthUtils.getLogin();

        Cursor cursor = database.query(MiscueSessionTable.TABLE_MISCUE_SESSION,
                MiscueSessionTable.getAllColumns(),
                MiscueSessionTable.COLUMN_USER_LOGIN + " = ? AND " + MiscueSessionTable.COLUMN_IS_DELETED + " = 0",
                new String[]{currentLogin}, null, null,
                MiscueSessionTable.COLUMN_DATETIME + " DESC");

        // On an empty result moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MiscueSession miscueSession = cursorToMiscueSession(cursor);
            // Runs one miscue query per session row while the outer cursor stays open.
            miscueSession.setMiscueList(getMiscuesBySessionId(miscueSession.getId()));

            miscueSessionList.add(miscueSession);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return miscueSessionList;
    }

    public List<MiscueSession> getRecentSessions() {
        List<MiscueSession> miscueSessionList = new ArrayList<MiscueSession>();

        String currentLogin = AuthUtils.getLogin();

        // Uses the same filter and order as getAllSessions, with the limit argument keeping only
        // the first 100 rows after sorting.
        Cursor cursor = database.query(MiscueSessionTable.TABLE_MISCUE_SESSION,
                MiscueSessionTable.getAllColumns(),
                MiscueSessionTable.COLUMN_USER_LOGIN + " = ? AND " + MiscueSessionTable.COLUMN_IS_DELETED + " = 0",
                new String[]{currentLogin}, null, null,
                MiscueSessionTable.COLUMN_DATETIME + " DESC", "100");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MiscueSession miscueSession = cursorToMiscueSession(cursor);
            miscueSession.setMiscueList(getMiscuesBySessionId(miscueSession.getId()));

            miscueSessionList.add(miscueSession);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return miscueSessionList;
    }

    /**
     * Returns the current login's rows whose synchronised flag is 0, in no set order. Rows flagged
     * deleted are not excluded, so unsynchronised deletions are included.
     */
    public List<MiscueSession> getAllNotSynchronisedSessions() {
        List<MiscueSession> miscueSessionList = new ArrayList<MiscueSession>();

        String currentLogin = AuthUtils.getLogin();

        Cursor cursor = database.query(MiscueSessionTable.TABLE_MISCUE_SESSION,
                MiscueSessionTable.getAllColumns(),
                MiscueSessionTable.COLUMN_USER_LOGIN + " = ? AND " + MiscueSessionTable.COLUMN_SERVER_SYNCHRONISED + " = 0",
                new String[]{currentLogin}, null, null,
                null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            MiscueSession miscueSession = cursorToMiscueSession(cursor);
            miscueSession.setMiscueList(getMiscuesBySessionId(miscueSession.getId()));

            miscueSessionList.add(miscueSession);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return miscueSessionList;
    }

    public boolean checkNotSynchronisedSessions() {
        List<MiscueSession> miscueSessionList = new ArrayList<MiscueSession>();

        String currentLogin = AuthUtils.getLogin();
        // Counts matching rows instead of loading them. The filter is the same as in
        // getAllNotSynchronisedSessions, so this is true exactly when that method would return a
        // non-empty list.
        long count = DatabaseUtils.queryNumEntries(database, MiscueSessionTable.TABLE_MISCUE_SESSION,
                MiscueSessionTable.COLUMN_USER_LOGIN + " = ? AND " + MiscueSessionTable.COLUMN_SERVER_SYNCHRONISED + " = 0",
                new String[]{currentLogin});
        return count > 0;
    }

    /**
     * Maps columns by position, so it relies on MiscueSessionTable.getAllColumns() listing them in
     * this order: id, server id, datetime, notes, learner fields, book fields, class name, slider
     * id, the two audio paths, login, synchronised flag and deleted flag. Adding or reordering a
     * column there means changing these indexes.
     */
    private MiscueSession cursorToMiscueSession(Cursor cursor) {
        MiscueSession miscueSession = new MiscueSession();
        miscueSession.setId(cursor.getLong(0));
        miscueSession.setServerId(cursor.getInt(1));
        miscueSession.setDateTime(cursor.getString(2));
        miscueSession.setNotes(cursor.getString(3));
        miscueSession.setLearnerId(cursor.getInt(4));
        miscueSession.setLearnerDisplayName(cursor.getString(5));
        miscueSession.setLearnerPhotoPath(cursor.getString(6));
        miscueSession.setBookId(cursor.getInt(7));
        miscueSession.setBookTitle(cursor.getString(8));
        miscueSession.setClassName(cursor.getString(9));
        miscueSession.setComprehensionSliderId(cursor.getInt(10));
        miscueSession.setAudioPath(cursor.getString(11));
        miscueSession.setServerAudioPath(cursor.getString(12));
        miscueSession.setLogin(cursor.getString(13));
        miscueSession.setServerSynchronised(cursor.getInt(14) == 1);
        miscueSession.setDeleted(cursor.getInt(15) == 1);
        return miscueSession;
    }

    public List<Miscue> getMiscuesBySessionId(long miscueSessionId) {
        List<Miscue> miscueList = new ArrayList<Miscue>();

        Cursor cursor = database.query(MiscueTable.TABLE_MISCUE,
                MiscueTable.getAllColumns(), MiscueTable.COLUMN_MISCUE_SESSION_ID + " = ?", new String[]
                        {String.valueOf(miscueSessionId)}, null, null, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Miscue miscue = cursorToMiscue(cursor);
            miscueList.add(miscue);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return miscueList;
    }


    /**
     * Positional mapping that likewise depends on the order in MiscueTable.getAllColumns(), with
     * the parent session id at index 1.
     */
    private Miscue cursorToMiscue(Cursor cursor) {
        Miscue miscue = new Miscue();
        miscue.setId(cursor.getLong(0));
        miscue.setMiscueSessionId(cursor.getLong(1));
        miscue.setTypeId(cursor.getInt(2));
        miscue.setType(cursor.getString(3));
        miscue.setHexColor(cursor.getString(4));
        miscue.setStartChar(cursor.getInt(5));
        miscue.setEndChar(cursor.getInt(6));
        miscue.setServerStartChar(cursor.getInt(7));
        miscue.setServerEndChar(cursor.getInt(8));
        miscue.setNotes(cursor.getString(9));

        return miscue;
    }

    /**
     * Inserts one log row stamped with the current login and stores the new row id on the model,
     * or -1 if the insert fails.
     */
    public LogEntry createLogEntry(LogEntry logEntry) {
        ContentValues values = getContentValues(logEntry);

        long insertId = database.insert(LogEntryTable.TABLE_LOG_ENTRY, null,
                values);

        logEntry.setId(insertId);

        return logEntry;
    }

    @NonNull
    private ContentValues getContentValues(LogEntry logEntry) {
        ContentValues values = new ContentValues();
        values.put(LogEntryTable.COLUMN_USER_LOGIN, AuthUtils.getLogin());
        values.put(LogEntryTable.COLUMN_DATETIME, logEntry.getDateTimeString());
        values.put(LogEntryTable.COLUMN_ENTRY_TEXT, logEntry.getEntryText());
        // The type is stored as its toString() text and read back with EntryType.valueOf, so the
        // two must match. Stored text that names no constant makes valueOf throw
        // IllegalArgumentException.
        values.put(LogEntryTable.COLUMN_ENTRY_TYPE, logEntry.getEntryType().toString());
        return values;
    }

    /**
     * Returns log entries of every user, newest first.
     */
    public List<LogEntry> getAllLogEntries() {
        List<LogEntry> logEntryList = new ArrayList<LogEntry>();

        Cursor cursor = database.query(LogEntryTable.TABLE_LOG_ENTRY,
                LogEntryTable.getAllColumns(), null, null, null, null, LogEntryTable.COLUMN_DATETIME + " DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LogEntry logEntry = cursorToLogEntry(cursor);

            logEntryList.add(logEntry);
            cursor.moveToNext();
        }
        // Make sure to close the cursor
        cursor.close();
        return logEntryList;
    }

    public List<LogEntry> getAllLogEntriesAfterDate(Date date) {
        // Formats the cut-off with the fixed-width, year-first pattern, with an English locale so
        // the digits stay ASCII. The '>' in the query is a text comparison, which follows time
        // order when stored values use this pattern. Entries at exactly the cut-off second are
        // excluded.
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_STRING_FORMAT, Locale.ENGLISH);
        String dateString = sdf.format(date);
        List<LogEntry> logEntryList = new ArrayList<LogEntry>();

        Cursor cursor = database.query(LogEntryTable.TABLE_LOG_ENTRY,
                LogEntryTable.getAllColumns(), LogEntryTable.COLUMN_DATETIME + " > ?", new String[]{dateString},
                null, null, LogEntryTable.COLUMN_DATETIME + " DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LogEntry logEntry = cursorToLogEntry(cursor);

            logEntryList.add(logEntry);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return logEntryList;
    }

    /**
     * Same as getAllLogEntries but limited to rows whose login equals the current AuthUtils login.
     */
    public List<LogEntry> getCurrentUserLogEntries() {
        List<LogEntry> logEntryList = new ArrayList<LogEntry>();

        String currentLogin = AuthUtils.getLogin();

        Cursor cursor = database.query(LogEntryTable.TABLE_LOG_ENTRY,
                LogEntryTable.getAllColumns(), LogEntryTable.COLUMN_USER_LOGIN + " = ?",
                new String[]{currentLogin}, null, null,
                LogEntryTable.COLUMN_DATETIME + " DESC");

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            LogEntry logEntry = cursorToLogEntry(cursor);

            logEntryList.add(logEntry);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return logEntryList;
    }

    /**
     * Clears the log table for all users, not only the current login.
     */
    public void deleteAllLogEntries() {
        database.delete(LogEntryTable.TABLE_LOG_ENTRY, null, null);
    }


    private LogEntry cursorToLogEntry(Cursor cursor) {
        LogEntry logEntry = new LogEntry();
        logEntry.setId(cursor.getLong(0));
        logEntry.setUserLogin(cursor.getString(1));
        logEntry.setDateTime(cursor.getString(2));
        logEntry.setEntryText(cursor.getString(3));
        logEntry.setEntryType(LogEntry.EntryType.valueOf(cursor.getString(4)));
        return logEntry;
    }
}
