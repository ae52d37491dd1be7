/*
 * Gathers the start-up data read from a single JSON object: school and teacher details, a CDN URL,
 * several links, and the lists of miscue types, book bands, book topics and comprehension sliders.
 * Each field has a plain getter and setter, so code can also fill or replace the values after
 * reading. Arrays are handed out and stored by reference, so a caller that changes an array
 * returned by a getter changes what the dashboard holds.
 */
package com.zalranix.android.presentation.models;

import com.google.gson.annotations.SerializedName;

public class Dashboard extends ModelBase {

    @SerializedName("schoolName")
    private String mSchoolName;

    @SerializedName("teacherDisplayName")
    private String mTeacherDisplayName;

    @SerializedName("teacherPortraitUrl")
    private String mTeacherPortraitUrl;

    /**
     * Kept as the raw string from the response.
     */
    @SerializedName("cdnUrl")
    private String mCdnUrl;

    /**
     * Each link is a Link object read from a nested JSON object, and is null when its key is
     * missing.
     */
    @SerializedName("helpLink")
    private Link mHelpLink;

    @SerializedName("aboutLink")
    private Link mAboutLink;

    @SerializedName("loginWebLink")
    private Link mLoginWebLink;

    /**
     * Any number of extra links; null, not empty, when the key is absent.
     */
    @SerializedName("additionalWebLinks")
    private Link[] mAdditionalWebLinks;

    /**
     * The nested arrays below are built element by element from the JSON arrays under these keys,
     * using each element class's own SerializedName mappings.
     */
    @SerializedName("miscueTypeList")
    private MiscueType[] mMiscueTypeList;

    @SerializedName("bookBandList")
    private BookBand[] mBookBandList;

    @SerializedName("bookTopicList")
    private BookTopic[] mBookTopicList;

    @SerializedName("comprehensionSliderList")
    private ComprehensionSlider[] mComprehensionSliderList;

    public String getSchoolName() {
        return mSchoolName;
    }

    public String getTeacherDisplayName() {
        return mTeacherDisplayName;
    }

    public String getTeacherPortraitUrl() {
        return mTeacherPortraitUrl;
    }

    public String getCdnUrl() {
        return mCdnUrl;
    }

    public Link getHelpLink() {
        return mHelpLink;
    }

    public Link getAboutLink() {
        return mAboutLink;
    }

    public Link getLoginWebLink() {
        return mLoginWebLink;
    }

    public Link[] getAdditionalWebLinks() {
        return mAdditionalWebLinks;
    }

    public MiscueType[] getMiscueTypeList() {
        return mMiscueTypeList;
    }

    public BookBand[] getBookBandList() {
        return mBookBandList;
    }

    public BookTopic[] getBookTopicList() {
        return mBookTopicList;
    }

    public ComprehensionSlider[] getComprehensionSliderList() {
        return mComprehensionSliderList;
    }

    /**
     * Setters assign without copying or checking, so null is accepted and stored as is.
     */
    public void setSchoolName(String schoolName) {
        this.mSchoolName = schoolName;
    }

    public void setTeacherDisplayName(String teacherDisplayName) {
        this.mTeacherDisplayName = teacherDisplayName;
    }

    public void setTeacherPortraitUrl(String teacherPortraitUrl) {
        this.mTeacherPortraitUrl = teacherPortraitUrl;
    }

    public void setCdnUrl(String cdnUrl) {
        this.mCdnUrl = cdnUrl;
    }

    public void setHelpLink(Link helpLink) {
        this.mHelpLink = helpLink;
    }

    public void setAboutLink(Link aboutLink) {
        this.mAboutLink = aboutLink;
    }

    public void setLoginWebLink(Link loginWebLink) {
        this.mLoginWebLink = loginWebLink;
    }

    /**
     * The array is kept as passed, so later changes the caller makes to it show through here.
     */
    public void setAdditionalWebLinks(Link[] additionalWebLinks) {
        this.mAdditionalWebLinks = additionalWebLinks;
    }

    public void setMiscueTypeList(MiscueType[] miscueTypeList) {
        this.mMiscueTypeList = miscueTypeList;
    }

    /**
     * As with the other arrays, the reference is stored, so the caller and the dashboard share the
     * same elements.
     */
    public void setBookBandList(BookBand[] bookBandList) {
        this.mBookBandList = bookBandList;
    }

    public void setBookTopicList(BookTopic[] bookTopicList) {
        this.mBookTopicList = bookTopicList;
    }

    public void setComprehensionSliderList(ComprehensionSlider[] comprehensionSliderList) {
        this.mComprehensionSliderList = comprehensionSliderList;
    }
}
