/*
 * Carries one book's data, read from JSON through the Gson keys and passed between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the private
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two
 * lists must always change together. Book declares its own id field instead of extending
 * ModelBase.
 */
package com.zalranix.android.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.UUID;

public class Book implements Parcelable {

    /**
     * Own id field, since Book does not inherit mId from ModelBase.
     */
    @SerializedName("id")
    int mId;

    @SerializedName("uId")
    UUID mUuid;

    @SerializedName("name")
    String mName;

    @SerializedName("pictureUrl")
    String mPictureUrl;

    @SerializedName("topic")
    String mTopic;

    @SerializedName("type")
    String mType;

    @SerializedName("extraHtml")
    String mExtraHtml;

    @SerializedName("content")
    String mContent;

    @SerializedName("bookBandId")
    int mBookBandId;

    @SerializedName("position")
    int mPosition;

    public int getId() {
        return mId;
    }

    public UUID getUuid() {
        return mUuid;
    }

    public String getName() {
        return mName;
    }

    public String getTopic() {
        return mTopic;
    }

    public String getPictureUrl() { return mPictureUrl; }

    public String getType() {
        return mType;
    }

    public String getExtraHtml() {
        return mExtraHtml;
    }

    public String getContent() {
        return mContent;
    }

    public int getBookBandId() {
        return mBookBandId;
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Used for de-serializing in a parcel
     */
    private Book(Parcel in) {
        mId = in.readInt();
        // The UUID travels as a Java Serializable, so it comes back through readSerializable and
        // needs the cast.
        mUuid = (UUID)in.readSerializable();
        mName = in.readString();
        // Topic is read before the picture URL to match writeToParcel; changing the order on one
        // side only would put the picture URL into mTopic and the topic into mPictureUrl.
        mTopic = in.readString();
        mPictureUrl = in.readString();
        mType = in.readString();
        mExtraHtml = in.readString();
        mContent = in.readString();
        mBookBandId = in.readInt();
        mPosition = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mId);
        dest.writeSerializable(mUuid);
        dest.writeString(mName);
        dest.writeString(mTopic);
        dest.writeString(mPictureUrl);
        dest.writeString(mType);
        dest.writeString(mExtraHtml);
        dest.writeString(mContent);
        dest.writeInt(mBookBandId);
        dest.writeInt(mPosition);
    }

    /**
     * Android reads this static field to rebuild a Book, or allocate an array of them, from a
     * parcel.
     */
    public static final Parcelable.Creator<Book> CREATOR = new Parcelable.Creator<Book>() {
        public Book createFromParcel(Parcel in) {
            return new Book(in);
        }

        public Book[] newArray(int size) {
            return new Book[size];
        }
    };

}
