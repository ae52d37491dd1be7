/*
 * Holds one log line: a login, a time, a text and a severity, with the fields lining up with the
 * LogEntryTable columns. The time is a Date, and one per-instance formatter built from
 * Constants.DATE_STRING_FORMAT turns it to and from text.
 */
package com.zalranix.android.database.models;

import android.text.TextUtils;

import com.zalranix.android.database.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogEntry {
    public enum EntryType {
        Info,
        Warning,
        Error
    }

    private long mId;
    private String mUserLogin;
    /**
     * A new entry carries its construction time until setDateTime replaces it.
     */
    private Date mDateTime = new Date();
    private String mEntryText;
    private EntryType mEntryType = EntryType.Info;

    private SimpleDateFormat mDateFormatter = new SimpleDateFormat(Constants.DATE_STRING_FORMAT, Locale.ENGLISH);


    public String getUserLogin() {
        return mUserLogin;
    }

    public void setUserLogin(String mUserLogin) {
        this.mUserLogin = mUserLogin;
    }

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public Date getDateTime() {
        return mDateTime;
    }

    public String getDateTimeString() {
        return mDateFormatter.format(mDateTime);
    }

    public void setDateTime(Date dateTime) {
        this.mDateTime = dateTime;
    }

    /**
     * Only ParseException is caught, so text the formatter cannot read leaves the entry stamped
     * with the current time instead of failing.
     */
    public void setDateTime(String newDateTime) {
        try {
            this.mDateTime = mDateFormatter.parse(newDateTime);
        } catch (ParseException ex) {
            this.mDateTime = new Date(); //can't represent date person used
        }
    }

    public String getEntryText() {
        return mEntryText;
    }

    public void setEntryText(String entryText) {
        this.mEntryText = entryText;
    }

    public EntryType getEntryType() {
        return mEntryType;
    }

    public void setEntryType(EntryType entryType) {
        this.mEntryType = entryType;
    }

    @Override
    public String toString() {
        // TextUtils.isEmpty is true for both null and an empty string, so both print as
        // User[null]. For login "t01" and text "Saved", the line is the formatted date, then "
        // User[t01] Saved".
        String userName = TextUtils.isEmpty(mUserLogin) ? "null" : mUserLogin;
        String display = mDateFormatter.format(mDateTime) + " User[" + userName + "] " + mEntryText;
        return display;
    }

}
