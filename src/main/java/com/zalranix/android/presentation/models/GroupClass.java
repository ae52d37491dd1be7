/*
 * Holds a group with its id, UUID, name, avatar URL and learners, read from JSON through Gson and
 * passed as a Parcelable. The parcel carries the scalar fields, then a learner count, then each
 * learner's fields inline, and the private constructor reads them back in the same order through
 * Learner.CREATOR.
 */
package com.zalranix.android.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GroupClass implements Parcelable  {

    @SerializedName("id")
    private int mId;

    @SerializedName("uId")
    private UUID mUuid;

    @SerializedName("name")
    private String mName;

    @SerializedName("avatarUrl")
    String mAvatarUrl;

    /**
     * The JSON key is items, not learners; the array is null when the key is missing.
     */
    @SerializedName("items")
    private Learner[] mLearners;

    public int getId() {
        return mId;
    }

    public UUID getUuid() {
        return mUuid;
    }

    public String getName() {
        return mName;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public Learner[] getLearners() {
        return mLearners;
    }

    /**
     * Used for de-serializing in a parcel
     */
    private GroupClass(Parcel in) {
        mId = in.readInt();
        mUuid = (UUID)in.readSerializable();
        mName = in.readString();
        mAvatarUrl = in.readString();

        // De-serialize the learners if the parcel has some learner items
        int len = in.readInt();
        if(len > 0) {
            final List<Learner> learnerList = new ArrayList<>();
            for(int i = 0; i < len; i ++) {
                // Learners are written inline without a class name, so they are read back through
                // Learner.CREATOR directly, not through readParcelable.
                final Learner learner = Learner.CREATOR.createFromParcel(in);
                learnerList.add(learner);
            }
            mLearners = learnerList.toArray(new Learner[0]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeSerializable(mUuid);
        dest.writeString(mName);
        dest.writeString(mAvatarUrl);
        // A null array is written as a count of 0 so the reader can always read an int here.
        dest.writeInt(mLearners != null ? mLearners.length : 0);
        if (mLearners != null) {
            for(Learner learner: mLearners) {
                // Each learner's fields follow the count directly, in the order
                // Learner.writeToParcel uses.
                learner.writeToParcel(dest, 0);
            }
        }
    }

    public static final Parcelable.Creator<GroupClass> CREATOR = new Parcelable.Creator<GroupClass>() {
        public GroupClass createFromParcel(Parcel in) {
            return new GroupClass(in);
        }

        public GroupClass[] newArray(int size) {
            return new GroupClass[size];
        }
    };
}
