/*
 * Holds one recorded reading session: the learner, book, class, comprehension level, notes, audio,
 * its list of miscues and two state flags, with both a local id and a server id. Gson maps the
 * annotated fields to the server's JSON names. The unannotated fields, such as the login, display
 * names and local audio path, match columns in MiscueSessionTable. The date is a Date that a
 * formatter built from Constants.DATE_STRING_FORMAT turns to and from text. Miscues sit in a list
 * owned by the session and are added through addMiscue or replaced through setMiscueList.
 */
package com.zalranix.android.database.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zalranix.android.database.Constants;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MiscueSession implements Serializable {
    /**
     * The JSON key internalId holds the local row id, while the key id on mServerId holds the
     * server's number.
     */
    @SerializedName("internalId")
    private long mId;
    private String mLogin;
    @SerializedName("id")
    private int mServerId;
    @SerializedName("sessionDate")
    private Date mDateTime;
    @SerializedName("notes")
    private String mNotes;
    @SerializedName("learnerId")
    private int mLearnerId;
    private String mLearnerDisplayName;
    private String mLearnerPhotoPath;
    @SerializedName("bookId")
    private int mBookId;
    private String mBookTitle;
    private String mClassName;
    @SerializedName("understandingLevel")
    private int mComprehensionSliderId;
    private String mAudioPath;
    @SerializedName("fileName")
    private String mServerAudioPath;
    /**
     * Starts as audio/mp4 and has no setter, so only deserialized data can change it.
     */
    @SerializedName("contentType")
    private String mAudioContentType = "audio/mp4";
    @SerializedName("duration")
    private int mAudioDuration;
    @SerializedName("miscues")
    private List<Miscue> mMiscueList = new ArrayList<>();
    private boolean mServerSynchronised;
    private boolean mIsDeleted;

    /**
     * Marking it transient keeps the formatter out of Java serialization and out of Gson's JSON;
     * readObject makes it anew for a deserialized session.
     */
    private transient SimpleDateFormat mDateFormatter = new SimpleDateFormat(Constants.DATE_STRING_FORMAT, Locale.ENGLISH);

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // defaultReadObject has to run first to restore the serialized fields. Field initializers
        // do not run during Java deserialization, so without the next line the formatter would be
        // null and any date formatting or parsing would throw.
        in.defaultReadObject();
        mDateFormatter = new SimpleDateFormat(Constants.DATE_STRING_FORMAT, Locale.ENGLISH);
    }

    public long getId() {
        return mId;
    }

    public void setId(long mId) {
        this.mId = mId;
    }

    public String getLogin() {
        return mLogin;
    }

    public void setLogin(String login) {
        this.mLogin = login;
    }

    public int getServerId() {
        return mServerId;
    }

    public void setServerId(int mServerId) {
        this.mServerId = mServerId;
    }

    public Date getDateTime() {
        return mDateTime;
    }

    public void setDateTime(Date mDateTime) {
        this.mDateTime = mDateTime;
    }

    /**
     * Only ParseException is caught, so unreadable text sets the session time to now rather than
     * failing.
     */
    public void setDateTime(String newDateTime) {
        try {
            this.mDateTime = mDateFormatter.parse(newDateTime);
        } catch (ParseException ex) {
            this.mDateTime = new Date(); //can't represent date person used
        }
    }

    /**
     * mDateTime has no default in this class, so a date must be set first; a null date makes
     * format throw.
     */
    public String getDateTimeString() {
        return mDateFormatter.format(mDateTime);
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }


    public int getLearnerId() {
        return mLearnerId;
    }

    public void setLearnerId(int learnerId) {
        this.mLearnerId = learnerId;
    }

    public String getLearnerDisplayName() {
        return mLearnerDisplayName;
    }

    public void setLearnerDisplayName(String learnerDisplayName) {
        this.mLearnerDisplayName = learnerDisplayName;
    }

    public String getLearnerPhotoPath() {
        return mLearnerPhotoPath;
    }

    public void setLearnerPhotoPath(String learnerPhotoPath) {
        this.mLearnerPhotoPath = learnerPhotoPath;
    }

    public int getBookId() {
        return mBookId;
    }

    public void setBookId(int bookId) {
        this.mBookId = bookId;
    }

    public String getBookTitle() {
        return mBookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.mBookTitle = bookTitle;
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        this.mClassName = className;
    }

    public int getComprehensionSliderId() {
        return mComprehensionSliderId;
    }

    public void setComprehensionSliderId(int comprehensionSliderId) {
        this.mComprehensionSliderId = comprehensionSliderId;
    }

    public String getAudioPath() {
        return mAudioPath;
    }

    public void setAudioPath(String audioPath) {
        this.mAudioPath = audioPath;
    }

    public String getServerAudioPath() {
        return mServerAudioPath;
    }

    public void setServerAudioPath(String serverAudioPath) {
        this.mServerAudioPath = serverAudioPath;
    }

    public int getAudioDuration() {
        return mAudioDuration;
    }

    public void setAudioDuration(int audioDuration) {
        this.mAudioDuration = audioDuration;
    }

    public List<Miscue> getMiscueList() {
        return mMiscueList;
    }

    public void setMiscueList(List<Miscue> miscueList) {
        this.mMiscueList = miscueList;
    }

    public void addMiscue(Miscue miscue) {
        mMiscueList.add(miscue);
    }

    public boolean isServerSynchronised() {
        return mServerSynchronised;
    }

    public void setServerSynchronised(boolean serverSync) {
        this.mServerSynchronised = serverSync;
    }

    public boolean isDeleted() {
        return mIsDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.mIsDeleted = isDeleted;
    }

    @Override
    public String toString() {
        // Example: a null login, server id 12, three miscues and an empty server audio path give
        // the formatted date, then " User[null] Session [12] ", then "( groupName: ...,
        // miscuesCount: 3, hasRecord: false)". hasRecord looks only at the server audio path, not
        // the local one.
        String userName = TextUtils.isEmpty(mLogin) ? "null" : mLogin;
        String display = mDateFormatter.format(mDateTime) + " User[" + userName + "] Session [" + mServerId + "] ";
        String miscueInfo = " groupName: " + mClassName +
                ", learnerId: " + mLearnerId +
                ", learnerName: " + mLearnerDisplayName +
                ", bookId: " + mBookId +
                ", bookTitle: " + mBookTitle +
                ", notes: " + mNotes +
                ", miscuesCount: " + mMiscueList.size() +
                ", hasRecord: " + (TextUtils.isEmpty(mServerAudioPath) ? "false" : "true");
        return display + "(" + miscueInfo + ")";
    }
}
