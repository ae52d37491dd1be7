/*
 * Persists the app's session state as JSON strings in shared preferences and reads it back, and
 * adds a few text and audio helpers. Gson turns each model or array into a string.
 * saveCurrentObject picks the preference key from the object's runtime type, and getCurrentObject
 * decodes a value by key and class. Lookup methods decode a whole stored array and scan it on
 * every call; nothing is cached in memory. saveDashboard spreads one Dashboard over many keys and
 * getDashboard rebuilds it from them, while addMiscuesOffset maps each miscue's word occurrence to
 * character offsets in a book's title and text.
 */
package com.zalranix.android.presentation.common;

import android.media.MediaPlayer;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zalranix.android.database.models.Miscue;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.models.BookTopic;
import com.zalranix.android.presentation.models.ComprehensionSlider;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.models.Learner;
import com.zalranix.android.presentation.models.Link;
import com.zalranix.android.presentation.models.MiscueType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Class to store and retrieve JSON objects
 * more of a place to keep various static methods - shared helpers!
 * to store - all app wide states
 */
public class MiscueSessionUtils {

    /**
     * Shared by every save and read, so stored JSON is written and decoded with the same Gson
     * settings.
     */
    private static final Gson mGson = new Gson();

    private static final String TAG = MiscueSessionUtils.class.getSimpleName();

    /**
     * Preference keys: renaming any value leaves data already stored under the old key unread, and
     * the array and single-object keys are the ones getObjectKey hands out.
     */
    private static final String GROUP_CLASS_ARRAY = "2eskimos_group_class_array";
    private static final String BOOK_ARRAY = "2eskimos_book_array";

    private static final String CDN_URL = "2eskimos_cdn_url";

    private static final String BOOK_BAND_ARRAY = "2eskimos_book_band_array";
    private static final String BOOK_TOPIC_ARRAY = "2eskimos_book_topic_array";
    private static final String BOOK_FILTER_TOPIC_TITLE_ARRAY = "2eskimos_book_filter_topic_title_array";
    private static final String BOOK_FILTER_BAND_ID_ARRAY = "2eskimos_book_filter_band_id_array";
    private static final String MISCUE_TYPE_ARRAY = "2eskimos_miscue_types";
    private static final String COMPREHENSION_SLIDER_ARRAY = "2eskimos_miscue_sliders";

    private static final String DASHBOARD_SCHOOL_NAME = "2eskimos_school_name";
    private static final String DASHBOARD_TEACHER_DISPLAYNAME = "2eskimos_teacher_displayname";
    private static final String DASHBOARD_TEACHER_PORTRAIT_URL = "2eskimos_teacher_portrait_url";
    private static final String DASHBOARD_LOGIN_WEBLINK = "2eskimos_login_weblink";
    private static final String DASHBOARD_ABOUT_LINK = "2eskimos_about_link";
    private static final String DASHBOARD_HELP_LINK = "2eskimos_help_link";
    private static final String DASHBOARD_ADDITIONAL_WEBLINKS = "2eskimos_additional_weblinks";
    private static final String GROUP_CLASS = "2eskimos_group_class";
    private static final String LEARNER = "2eskimos_learner";
    private static final String BOOK = "2eskimos_book";

    /**
     * Removes the session objects, cached arrays and filters with one editor and one commit. The
     * school name, teacher and link keys written by saveDashboard are not in this list and stay
     * stored.
     */
    public static void clearAllData() {
        PrefUtils.getEditor().remove(CDN_URL)
                             .remove(GROUP_CLASS)
                             .remove(LEARNER)
                             .remove(BOOK)
                             .remove(GROUP_CLASS_ARRAY)
                             .remove(BOOK_ARRAY)
                             .remove(MISCUE_TYPE_ARRAY)
                             .remove(COMPREHENSION_SLIDER_ARRAY)
                             .remove(BOOK_BAND_ARRAY)
                             .remove(BOOK_TOPIC_ARRAY)
                             .remove(BOOK_FILTER_TOPIC_TITLE_ARRAY)
                             .remove(BOOK_FILTER_BAND_ID_ARRAY)
                             .commit();
    }

    /**
     * Each string is written through its own editor and commit, and the helpers then write links
     * and arrays one key at a time, so a failure part way leaves the earlier keys updated. A null
     * dashboard throws at the first getter, before anything is written.
     */
    public static void saveDashboard(Dashboard dashboard) {
        String schoolName = dashboard.getSchoolName();
        PrefUtils.getEditor().putString(DASHBOARD_SCHOOL_NAME, schoolName)
                             .commit();

        String teacherDisplayName = dashboard.getTeacherDisplayName();
        PrefUtils.getEditor().putString(DASHBOARD_TEACHER_DISPLAYNAME, teacherDisplayName)
                             .commit();

        String teacherPortraitUrl = dashboard.getTeacherPortraitUrl();
        PrefUtils.getEditor().putString(DASHBOARD_TEACHER_PORTRAIT_URL, teacherPortraitUrl)
                             .commit();

        saveLink(DASHBOARD_HELP_LINK, dashboard.getHelpLink());
        saveLink(DASHBOARD_ABOUT_LINK, dashboard.getAboutLink());
        saveLink(DASHBOARD_LOGIN_WEBLINK, dashboard.getLoginWebLink());
        saveAdditionalWebLinks(dashboard.getAdditionalWebLinks());

        saveCDNUrl(dashboard.getCdnUrl());
        // These go through saveCurrentObject. A null array from the dashboard matches no
        // instanceof test, so the previously stored array is kept rather than cleared.
        saveComprehensionSliderArray(dashboard.getComprehensionSliderList());
        saveMiscueTypeArray(dashboard.getMiscueTypeList());
        saveBookBandArray(dashboard.getBookBandList());
        saveBookTopicArray(dashboard.getBookTopicList());
    }

    /**
     * Rebuilds a Dashboard from the keys saveDashboard writes. Missing strings come back empty,
     * while links and arrays come back null when absent or unreadable.
     */
    public static Dashboard getDashboard() {
        Dashboard dashboard = new Dashboard();

        String schoolName = PrefUtils.getPrefs().getString(DASHBOARD_SCHOOL_NAME, "");
        dashboard.setSchoolName(schoolName);
        String teacherDisplayName = PrefUtils.getPrefs().getString(DASHBOARD_TEACHER_DISPLAYNAME, "");
        dashboard.setTeacherDisplayName(teacherDisplayName);
        String teacherPortraitUrl = PrefUtils.getPrefs().getString(DASHBOARD_TEACHER_PORTRAIT_URL, "");
        dashboard.setTeacherPortraitUrl(teacherPortraitUrl);

        Link helpLink = getLink(DASHBOARD_HELP_LINK);
        dashboard.setHelpLink(helpLink);

        Link aboutLink = getLink(DASHBOARD_ABOUT_LINK);
        dashboard.setAboutLink(aboutLink);

        Link loginWebLink = getLink(DASHBOARD_LOGIN_WEBLINK);
        dashboard.setLoginWebLink(loginWebLink);

        Link[] additionalWebLinks = getAdditionalWebLinks();
        dashboard.setAdditionalWebLinks(additionalWebLinks);

        String cdnUrl = getCDNUrl();
        dashboard.setCdnUrl(cdnUrl);

        ComprehensionSlider[] comprehensionSlider = getComprehensionSliderArray();
        dashboard.setComprehensionSliderList(comprehensionSlider);

        MiscueType[] miscueTypes = getMiscueTypeArray();
        dashboard.setMiscueTypeList(miscueTypes);

        BookBand[] bookBandArray = getBookBandArray();
        dashboard.setBookBandList(bookBandArray);

        BookTopic[] bookTopicArray = getBookTopicArray();
        dashboard.setBookTopicList(bookTopicArray);

        return dashboard;
    }

    /**
     * Gson writes a null link as the JSON text null, which getLink decodes back to null.
     */
    private static void saveLink(String linkKeyName, Link link) {
        String json = mGson.toJson(link);
        PrefUtils.getEditor().putString(linkKeyName, json)
                             .commit();
    }

    /**
     * Malformed JSON, or a non-string value under the key (getString then throws
     * ClassCastException), yields null instead of an exception.
     */
    private static Link getLink(String linkKeyName) {
        Link link;
        try {
            String json = PrefUtils.getPrefs().getString(linkKeyName, "");
            link = mGson.fromJson(json, Link.class);
        } catch (JsonSyntaxException | ClassCastException ex) {
            link = null;
        }
        return link;
    }

    private static void saveAdditionalWebLinks(Link[] linksArray) {
        String json = mGson.toJson(linksArray);
        PrefUtils.getEditor().putString(DASHBOARD_ADDITIONAL_WEBLINKS, json)
                             .commit();
    }

    /**
     * Same fallback as getLink: unreadable data gives null, not an empty array.
     */
    private static Link[] getAdditionalWebLinks() {
        Link[] linksObj;
        try {
            String json = PrefUtils.getPrefs().getString(DASHBOARD_ADDITIONAL_WEBLINKS, "");
            linksObj = mGson.fromJson(json, Link[].class);
        } catch (JsonSyntaxException | ClassCastException ex) {
            linksObj = null;
        }
        return linksObj;
    }

    public static void saveCDNUrl(String cdnUrl) {
        PrefUtils.getEditor().putString(CDN_URL, cdnUrl)
                             .commit();
    }

    /**
     * Gives an empty string, not null, when no URL has been saved.
     */
    public static String getCDNUrl() {
        return PrefUtils.getPrefs()
                        .getString(CDN_URL, "");
    }

    /**
     * GroupClass
     */
    public static void saveCurrentGroupClass(GroupClass groupClass) {
        // Stored under the single-object group class key that getObjectKey picks; a null argument
        // writes nothing.
        saveCurrentObject(groupClass);
    }

    /**
     * Null when no group class is stored or the stored JSON is malformed.
     */
    public static GroupClass getGroupClass() {
        return getCurrentObject(GROUP_CLASS, GroupClass.class);
    }

    /**
     * Learner
     */
    public static void saveCurrentLearner(Learner learner) {
        saveCurrentObject(learner);
    }

    public static Learner getCurrentLearner() {
        return getCurrentObject(LEARNER, Learner.class);
    }

    /**
     * Book
     */
    public static void saveCurrentBook(Book book) {
        saveCurrentObject(book);
    }

    public static Book getCurrentBook() {
        return getCurrentObject(BOOK, Book.class);
    }

    public static void saveGroupClassArray(GroupClass[] groupClassArray) {
        saveCurrentObject(groupClassArray);
    }

    /**
     * Converts the list to an array first, because getObjectKey only recognises arrays and would
     * make saveCurrentObject drop a List without writing.
     */
    public static void saveGroupClassArray(List<GroupClass> groupClassList) {
        saveCurrentObject(groupClassList.toArray(new GroupClass[groupClassList.size()]));
    }

    public static GroupClass[] getGroupClassArray() {
        return getCurrentObject(GROUP_CLASS_ARRAY, GroupClass[].class);
    }

    /**
     * Reads the stored array on every call. The first match by id wins, and null is returned when
     * none matches or no array is stored.
     */
    public static GroupClass getGroupClassById(int id) {
        GroupClass[] groupClassArray = getCurrentObject(GROUP_CLASS_ARRAY, GroupClass[].class);
        if (groupClassArray == null) {
            return null;
        }
        for (GroupClass groupClass : groupClassArray) {
            if (groupClass.getId() == id) {
                return groupClass;
            }
        }
        return null;
    }

    /**
     * Exact, case-sensitive name match. The first matching entry wins, and null is returned when
     * none matches or nothing is stored.
     */
    public static GroupClass getGroupClassByName(String groupClassName) {
        GroupClass[] groupClassArray = getCurrentObject(GROUP_CLASS_ARRAY, GroupClass[].class);
        if (groupClassArray == null) {
            return null;
        }
        for (GroupClass groupClass : groupClassArray) {
            if (groupClass.getName()
                          .equals(groupClassName)) {
                return groupClass;
            }
        }
        return null;
    }

    /**
     * Get Learner from GroupClass by UUID
     */
    public static Learner getLearnerByUUID(GroupClass groupClass, UUID learnerUUID) {
        // Scans the learners held by the given group, not anything in preferences; the first UUID
        // match wins, else null.
        Learner[] learnerList = groupClass.getLearners();
        for (Learner learner : learnerList) {
            if (learner.getUuid()
                       .equals(learnerUUID)) {
                return learner;
            }
        }
        return null;
    }

    /**
     * Returns null for a null group or when no learner has the id; learners come from the passed
     * group.
     */
    public static Learner getLearnerById(GroupClass groupClass, int id) {
        if (groupClass == null) {
            return null;
        }
        Learner[] learnerList = groupClass.getLearners();
        for (Learner learner : learnerList) {
            if (learner.getId() == id) {
                return learner;
            }
        }
        return null;
    }

    /**
     * Books
     */
    public static void saveBookArray(Book[] bookArray) {
        saveCurrentObject(bookArray);
    }

    public static void saveBookArray(List<Book> bookList) {
        saveCurrentObject(bookList.toArray(new Book[bookList.size()]));
    }

    public static Book[] getBookArray() {
        return getCurrentObject(BOOK_ARRAY, Book[].class);
    }

    /**
     * Decodes the stored book array on each call and returns the first book whose UUID equals the
     * argument, or null.
     */
    public static Book getBookByUUID(UUID bookUUID) {
        Book[] bookArray = getBookArray();
        if (bookArray == null) {
            return null;
        }
        for (Book book : bookArray) {
            if (book.getUuid()
                    .equals(bookUUID)) {
                return book;
            }
        }
        return null;
    }

    public static Book getBookById(int id) {
        Book[] bookArray = getBookArray();
        if (bookArray == null) {
            return null;
        }
        for (Book book : bookArray) {
            if (book.getId() == id) {
                return book;
            }
        }
        return null;
    }

    /**
     * Book Filters
     */
    public static void saveBookFilterBandIdArray(List<Integer> bandIdArray) {
        // Written directly as JSON rather than through saveCurrentObject, since getObjectKey has
        // no case for lists.
        String json = mGson.toJson(bandIdArray);
        PrefUtils.getEditor()
                 .putString(BOOK_FILTER_BAND_ID_ARRAY, json)
                 .commit();
    }

    public static List<Integer> getBookFilterBandIdArray() {
        List<Integer> bookFilterBandIdArray;
        try {
            String json = PrefUtils.getPrefs()
                                   .getString(BOOK_FILTER_BAND_ID_ARRAY, "");
            Integer[] bandIds = mGson.fromJson(json, Integer[].class);
            // When decoding yields null, the filter defaults to a one-element list holding
            // BookBand.ALL_BANDS_ID.
            if (bandIds == null) {
                bandIds = new Integer[]{BookBand.ALL_BANDS_ID};
            }

            // Arrays.asList gives a fixed-size list, so callers cannot add or remove ids from the
            // result.
            bookFilterBandIdArray = Arrays.asList(bandIds);
        } catch (JsonSyntaxException | ClassCastException ex) {
            bookFilterBandIdArray = null;
        }
        return bookFilterBandIdArray;
    }

    /**
     * BookBand array
     */
    public static void saveBookBandArray(BookBand[] bookBandArray) {
        saveCurrentObject(bookBandArray);
    }

    public static void saveBookBandList(List<BookBand> bookBandArray) {
        // Converted to an array for the same reason as the other list overloads: only the array
        // type gets a key.
        saveCurrentObject(bookBandArray.toArray(new BookBand[bookBandArray.size()]));
    }

    public static BookBand[] getBookBandArray() {
        return getCurrentObject(BOOK_BAND_ARRAY, BookBand[].class);
    }

    /**
     * Decodes the stored bands on each call; the first id match wins, and null means no match or
     * nothing stored.
     */
    public static BookBand getBookBandById(int id) {
        BookBand[] bookBandArray = getBookBandArray();
        if (bookBandArray == null) {
            return null;
        }
        for (BookBand bookBand : bookBandArray) {
            if (bookBand.getId() == id) {
                return bookBand;
            }
        }
        return null;
    }

    /**
     * BookTopic array
     */
    public static void saveBookTopicArray(BookTopic[] bookTopicArray) {
        saveCurrentObject(bookTopicArray);
    }

    public static void saveBookTopicList(List<BookTopic> bookTopicList) {
        saveCurrentObject(bookTopicList.toArray(new BookTopic[bookTopicList.size()]));
    }

    public static BookTopic[] getBookTopicArray() {
        return getCurrentObject(BOOK_TOPIC_ARRAY, BookTopic[].class);
    }

    /**
     * BookTopicTitle array
     */
    public static void saveBookFilterTopicTitleArray(List<String> topicTitleArray) {
        String json = mGson.toJson(topicTitleArray);
        PrefUtils.getEditor()
                 .putString(BOOK_FILTER_TOPIC_TITLE_ARRAY, json)
                 .commit();
    }

    public static List<String> getBookFilterTopicTitleArray() {
        List<String> topicTitleArray;
        try {
            String json = PrefUtils.getPrefs()
                                   .getString(BOOK_FILTER_TOPIC_TITLE_ARRAY, "");
            // Decoding into a raw List uses Gson's default types for JSON values, so stored
            // strings come back as String elements.
            topicTitleArray = mGson.fromJson(json, List.class);
            if (topicTitleArray == null) {
                // The default is a mutable one-element list holding BookTopic.ALL_TOPIC_TITLE in
                // upper case.
                topicTitleArray = new ArrayList<>();
                topicTitleArray.add(BookTopic.ALL_TOPIC_TITLE.toUpperCase());
            }
        } catch (JsonSyntaxException | ClassCastException ex) {
            topicTitleArray = null;
        }
        return topicTitleArray;
    }

    /**
     * MiscueType array
     */
    public static void saveMiscueTypeArray(MiscueType[] miscueTypes) {
        saveCurrentObject(miscueTypes);
    }

    public static MiscueType[] getMiscueTypeArray() {
        return getCurrentObject(MISCUE_TYPE_ARRAY, MiscueType[].class);
    }

    /**
     * ComprehensionSlider array
     */
    public static void saveComprehensionSliderArray(ComprehensionSlider[] miscueComprehensionSlider) {
        saveCurrentObject(miscueComprehensionSlider);
    }

    public static ComprehensionSlider[] getComprehensionSliderArray() {
        return getCurrentObject(COMPREHENSION_SLIDER_ARRAY, ComprehensionSlider[].class);
    }

    /**
     * Gson encodes first, then the key is chosen from the runtime type. An unrecognised type, a
     * List or null has no key, so the method returns without writing and any earlier value stays.
     */
    private static void saveCurrentObject(Object someObject) {
        String json = mGson.toJson(someObject);
        String objectId = getObjectKey(someObject);
        if (objectId == null) {
            return;
        }
        PrefUtils.getEditor()
                 .putString(objectId, json)
                 .commit();
    }

    /**
     * Only JsonSyntaxException is mapped to null here; any other exception from reading the
     * preference reaches the caller.
     */
    private static <T> T getCurrentObject(String objectKeyId, Class<T> objectClass) {
        T objectObj;
        try {
            String json = PrefUtils.getPrefs()
                                   .getString(objectKeyId, "");
            objectObj = mGson.fromJson(json, objectClass);
        } catch (JsonSyntaxException ex) {
            objectObj = null;
        }
        return objectObj;
    }

    /**
     * Checks run in order on the runtime class. A single model and an array of it map to different
     * keys: a Book goes to BOOK and a Book[] to BOOK_ARRAY.
     */
    private static String getObjectKey(Object someObject) {
        if (someObject instanceof GroupClass) {
            return GROUP_CLASS;
        } else if (someObject instanceof Learner) {
            return LEARNER;
        } else if (someObject instanceof Book) {
            return BOOK;
        } else if (someObject instanceof GroupClass[]) {
            return GROUP_CLASS_ARRAY;
        } else if (someObject instanceof Book[]) {
            return BOOK_ARRAY;
        } else if (someObject instanceof BookBand[]) {
            return BOOK_BAND_ARRAY;
        } else if (someObject instanceof BookTopic[]) {
            return BOOK_TOPIC_ARRAY;
        } else if (someObject instanceof MiscueType[]) {
            return MISCUE_TYPE_ARRAY;
        } else if (someObject instanceof ComprehensionSlider[]) {
            return COMPREHENSION_SLIDER_ARRAY;
        } else {
            return null;
        }
    }

    /*
    TEXTUAL/MISCUE related utils
    ============================
     */

    /**
     * add start offset char
     */
    public static void addMiscuesOffset(List<Miscue> miscueList, Book selectedBook) {
        // Offsets are measured in the title, one space and the content joined together, so they
        // count from the start of the title.
        String text = selectedBook.getName() + " " + selectedBook.getContent();
        for (Miscue miscue : miscueList) {
            // Each miscue is changed in place; nothing is returned.
            int wordStartChar = getWordStartChar(miscue.getWord(), text, miscue.getWordIndex());

            miscue.setServerStartChar(wordStartChar);
            // The end offset is inclusive: for text "cat and cat", word "cat" and wordIndex 2, the
            // start is 8 and the end is 8 + 3 - 1 = 10.
            miscue.setServerEndChar((wordStartChar + miscue.getWord()
                                                           .length()) - 1);
        }
    }

    /**
     * Start offset of the wordIndex-th occurrence of word in srcText, -1 when there are fewer occurrences.
     */
    private static int getWordStartChar(String word, String srcText, int wordIndex) {
        // Trace with word "cat", text "cat and cat" and wordIndex 2: the first pass finds 0, the
        // count becomes 1 and the search moves to 3; the second finds 8, the count becomes 2, and
        // 8 is returned. A wordIndex of 0 breaks at once and returns 0, and matching is by
        // substring, so "cat" also matches inside "scatter".
        int startOffsetIndex = 0;
        int wordCounter = 0;

        do {
            if (wordCounter == wordIndex) {
                break;
            }
            startOffsetIndex = srcText.indexOf(word, startOffsetIndex);
            if (startOffsetIndex != -1) {
                wordCounter++;
                if (wordCounter == wordIndex) {
                    break;
                }
                int wordLengthOffset = word.length();
                // The search resumes just past the match, so overlapping occurrences are not
                // counted.
                startOffsetIndex += wordLengthOffset;
            }
        } while (startOffsetIndex != -1);

        return startOffsetIndex;
    }


    /**
     * Returns whole seconds, truncated, so 2999 ms becomes 2. The player is released on both
     * paths, and a file that cannot be opened or prepared gives 0.
     */
    public static int getAudioDuration(String filePathString) {
        int duration = 0;
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(filePathString);
            mediaPlayer.prepare();
            duration = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
        } catch (IOException e) {
            // return the default 0, freeing the player
            mediaPlayer.release();
        }
        return duration;
    }
}
