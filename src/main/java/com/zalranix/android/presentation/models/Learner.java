/*
 * Holds one learner's group id, UUID, name, portrait URL, year group, date of birth, id and
 * version, read from JSON through Gson and passed as a Parcelable. The parcel format is the fixed
 * field order in writeToParcel, and the private constructor reads the fields in that same order.
 * GroupClass writes learners inline with this method and reads them back through CREATOR, so
 * changing the order here also changes what a parcelled group carries.
 */
package com.zalranix.android.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Learner implements Parcelable {

    @SerializedName("groupId")
    private int mGroupId;

    @SerializedName("uId")
    private UUID mUuid;

    @SerializedName("displayName")
    private String mDisplayName;

    @SerializedName("portraitUrl")
    private String mPortraitUrl;

    @SerializedName("yearGroupId")
    private int mYearGroupId;

    /**
     * Kept as the raw string from the response; nothing here parses it into a date.
     */
    @SerializedName("dateOfBirth")
    private String mDateOfBirth;

    @SerializedName("yearGroupName")
    private String mYearGroupName;

    /**
     * Declares its own id, since Learner does not extend ModelBase.
     */
    @SerializedName("id")
    private int mId;

    /**
     * Read and carried through the parcel, but not used by any code here.
     */
    @SerializedName("version")
    private int mVersion;

    public int getGroupId() {
        return mGroupId;
    }

    public UUID getUuid() {
        return mUuid;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getPortraitUrl() {
        return mPortraitUrl;
    }

    public int getYearGroupId() {
        return mYearGroupId;
    }

    public String getDateOfBirth() { return mDateOfBirth; }

    public String getYearGroupName() { return mYearGroupName; }

    public int getId() {
        return mId;
    }

    public int getVersion() {
        return mVersion;
    }

    /**
     * Used for de-serializing in a parcel
     */
    private Learner(Parcel in) {
        // Reads must follow the writeToParcel order exactly: group id, UUID, display name,
        // portrait URL, year group id, date of birth, year group name, id, version.
        mGroupId = in.readInt();
        // The UUID travels as a Java Serializable, hence the cast.
        mUuid = (UUID)in.readSerializable();
        mDisplayName = in.readString();
        mPortraitUrl = in.readString();
        mYearGroupId = in.readInt();
        mDateOfBirth = in.readString();
        mYearGroupName = in.readString();
        mId = in.readInt();
        mVersion = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mGroupId);
        dest.writeSerializable(mUuid);
        dest.writeString(mDisplayName);
        dest.writeString(mPortraitUrl);
        dest.writeInt(mYearGroupId);
        dest.writeString(mDateOfBirth);
        dest.writeString(mYearGroupName);
        dest.writeInt(mId);
        dest.writeInt(mVersion);
    }

    /**
     * Used by Android and by GroupClass to rebuild learners from a parcel.
     */
    public static final Parcelable.Creator<Learner> CREATOR = new Parcelable.Creator<Learner>() {
        public Learner createFromParcel(Parcel in) {
            return new Learner(in);
        }

        public Learner[] newArray(int size) {
            return new Learner[size];
        }
    };
}
