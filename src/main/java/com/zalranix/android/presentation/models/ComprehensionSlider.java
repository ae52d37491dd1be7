/*
 * Holds a comprehension slider's description, title and a low and high threshold, read from JSON
 * through Gson and passed between components as a Parcelable. The parcel carries the inherited id
 * first and then the four own fields, and the private constructor reads them in exactly the order
 * writeToParcel writes them.
 */
package com.zalranix.android.presentation.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ComprehensionSlider extends ModelBase implements Parcelable {

    @SerializedName("description")
    private String mDescription;

    /**
     * The JSON key starts with a capital T, unlike the other keys; Gson matches names case by
     * case, so it must match the response exactly.
     */
    @SerializedName("Title")
    private String mTitle;

    @SerializedName("thresholdLow")
    private int mThresholdLow;

    @SerializedName("thresholdHigh")
    private int mThresholdHigh;

    public String getDescription() {
        return mDescription;
    }

    public String getTitle() { return mTitle; }

    public int getThresholdLow() {
        return mThresholdLow;
    }

    public int getThresholdHigh() {
        return mThresholdHigh;
    }

    /**
     * Used for de-serializing in a parcel
     */
    private ComprehensionSlider(Parcel in) {
        // mId is protected in ModelBase, so the parcel constructor sets it directly and it must
        // stay first to match writeToParcel.
        mId = in.readInt();
        mDescription = in.readString();
        mTitle = in.readString();
        mThresholdLow = in.readInt();
        mThresholdHigh = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the parcel format: id, description, title, low threshold, high
        // threshold.
        dest.writeInt(mId);
        dest.writeString(mDescription);
        dest.writeString(mTitle);
        dest.writeInt(mThresholdLow);
        dest.writeInt(mThresholdHigh);
    }

    /**
     * Android reads this static field to rebuild a slider, or allocate an array of them, from a
     * parcel.
     */
    public static final Parcelable.Creator<ComprehensionSlider> CREATOR = new Parcelable.Creator<ComprehensionSlider>() {
        public ComprehensionSlider createFromParcel(Parcel in) {
            return new ComprehensionSlider(in);
        }

        public ComprehensionSlider[] newArray(int size) {
            return new ComprehensionSlider[size];
        }
    };
}
