/*
 * Carries one miscue from a reading session in two forms. The first is the part Gson fills from
 * server JSON: a type text, a note text and a start and end character under startChar and endChar.
 * The second is the part kept on the device: a type id, a colour string, a local character range,
 * a word and a word index. The class is a plain bean, so nothing ties the server range to the
 * local range, and whatever sets one has to set the other itself.
 */
package com.zalranix.android.database.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Miscue implements Serializable {
    private long mId;
    /**
     * Stored in MiscueTable's MiscueSessionId column, which references the local _id of the
     * MiscueSession table rather than its ServerId.
     */
    private long mMiscueSessionId;
    @SerializedName("type")
    private String mType;
    /**
     * The JSON key text fills the notes field, not the type.
     */
    @SerializedName("text")
    private String mNotes;
    @SerializedName("startChar")
    private int mServerStartChar;
    @SerializedName("endChar")
    private int mServerEndChar;
    //end of server
    private int mTypeId;
    private String mHexColor;
    private int mStartChar;
    private int mEndChar;
    private String mWord;
    private int mWordIndex;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public long getMiscueSessionId() {
        return mMiscueSessionId;
    }

    public void setMiscueSessionId(long miscueSessionId) {
        this.mMiscueSessionId = miscueSessionId;
    }

    public int getTypeId() {
        return mTypeId;
    }

    public void setTypeId(int typeId) {
        this.mTypeId = typeId;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String getHexColor() {
        return mHexColor;
    }

    public void setHexColor(String hexColor) {
        this.mHexColor = hexColor;
    }

    public int getStartChar() {
        return mStartChar;
    }

    public void setStartChar(int startChar) {
        this.mStartChar = startChar;
    }

    public int getEndChar() {
        return mEndChar;
    }

    public void setEndChar(int endChar) {
        this.mEndChar = endChar;
    }

    public int getServerStartChar() {
        return mServerStartChar;
    }

    public void setServerStartChar(int serverStartChar) {
        this.mServerStartChar = serverStartChar;
    }

    public int getServerEndChar() {
        return mServerEndChar;
    }

    public void setServerEndChar(int serverEndChar) {
        this.mServerEndChar = serverEndChar;
    }


    public String getWord() {
        return mWord;
    }

    public void setWord(String word) {
        this.mWord = word;
    }

    public int getWordIndex() {
        return mWordIndex;
    }

    public void setWordIndex(int wordIndex) {
        this.mWordIndex = wordIndex;
    }

    public String getNotes() {
        return mNotes;
    }

    public void setNotes(String notes) {
        this.mNotes = notes;
    }


}
