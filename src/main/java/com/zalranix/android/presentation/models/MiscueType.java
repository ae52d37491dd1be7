package com.zalranix.android.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MiscueType extends ModelBase implements Parcelable {

    @SerializedName("code")
    private String mCode;

    @SerializedName("position")
    private int mPosition;

    @SerializedName("displayName")
    private String mDisplayName;

    @SerializedName("isNoteRequired")
    private Boolean mIsNoteRequired;

    @SerializedName("tooltip")
    private String mTooltip;

    /**
     * This is not part of the parcel, so it is null after a parcel round trip until
     * setFormattedTooltip runs again.
     */
    private String mFormattedTooltip; // A formatted tooltip with controls replaced

    @SerializedName("hexColor")
    private String mHexColor;

    @SerializedName("groupId")
    private int mGroupId;

    @SerializedName("groupCode")
    private String mGroupCode;

    /**
     * Control in the tooltip template replaced by the word itself.
     */
    public static final String WORD_KEY = "[word]";

    /**
     * Control in the tooltip template replaced by the previous word.
     */
    public static final String PREVWORD_KEY = "[prevword]";

    /**
     * Control in the tooltip template replaced by the next word.
     */
    public static final String NEXTWORD_KEY = "[nextword]";

    public String getCode() {
        return mCode;
    }

    public int getPosition() {
        return mPosition;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public Boolean getIsNoteRequired() {
        return mIsNoteRequired;
    }

    public String getTooltip() {
        return mTooltip;
    }

    public String getFormattedTooltip() { return mFormattedTooltip; }

    /**
     * Used to format the tooltip, by replacing the controls in
     * the template string with string values
     */
    public void setFormattedTooltip(String word, String prevWord, String nextWord) {

        // Formatting starts again from mTooltip here. For example, "after [prevword] read [word]"
        // with word "cat" and prevWord "the" becomes "after [the] read [cat]", and each value
        // keeps its brackets. mTooltip must be non-null.
        mFormattedTooltip = mTooltip;
        if (word != null && !word.isEmpty()) {
            // If there is a control in the tooltip, then replace it
            mFormattedTooltip = mTooltip.replace(WORD_KEY, String.format("[%s]", word));
        }

        if (prevWord != null && !prevWord.isEmpty()) {
            // If there is a control in the tooltip, then replace it
            mFormattedTooltip = mFormattedTooltip.replace(PREVWORD_KEY, String.format("[%s]", prevWord));
        }

        if (nextWord != null && !nextWord.isEmpty()) {
            // If there is a control in the tooltip, then replace it
            mFormattedTooltip = mFormattedTooltip.replace(NEXTWORD_KEY, String.format("[%s]", nextWord));
        }

        if (mFormattedTooltip.isEmpty()) {
            mFormattedTooltip = mTooltip;
        }
    }

    public String getHexColor() {
        return mHexColor;
    }

    /**
     * For example, "#FF0000" becomes 16711680. Six digits leave the top byte, the alpha, at zero.
     * Eight digits above 7FFFFFFF overflow int and throw NumberFormatException.
     */
    public int getHexColorAsInt() {

        // Remove the hash tag and convert the string representation of the hexadecimal number to integer
        return  Integer.parseInt(mHexColor.replace("#", ""), 16);
    }

    public int getGroupId() {
        return mGroupId;
    }

    public String getGroupCode() {
        return mGroupCode;
    }

    /**
     * Used for de-serializing in a parcel
     */
    private MiscueType(Parcel in) {
        mId = in.readInt();
        mCode = in.readString();
        mPosition = in.readInt();
        mDisplayName = in.readString();
        // The flag travels as one byte, so a read never yields null.
        mIsNoteRequired = in.readByte() != 0;
        mTooltip = in.readString();
        mHexColor = in.readString();
        mGroupId = in.readInt();
        mGroupCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeString(mCode);
        dest.writeInt(mPosition);
        dest.writeString(mDisplayName);
        // A missing flag travels as false.
        dest.writeByte((byte) (Boolean.TRUE.equals(mIsNoteRequired) ? 1 : 0));
        dest.writeString(mTooltip);
        dest.writeString(mHexColor);
        dest.writeInt(mGroupId);
        dest.writeString(mGroupCode);
    }

    public static final Parcelable.Creator<MiscueType> CREATOR = new Parcelable.Creator<MiscueType>() {
        public MiscueType createFromParcel(Parcel in) {
            return new MiscueType(in);
        }

        public MiscueType[] newArray(int size) {
            return new MiscueType[size];
        }
    };
}
