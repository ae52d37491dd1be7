/*
 * Builds the band and topic choices for the book filter screen and saves the user's picks. The
 * constructor seeds each list with one "all" entry. loadData then appends every band and topic
 * from MiscueSessionUtils, both as children of that entry and as list items, and passes both lists
 * to the view; a second call would add them all again. onDonePressed stores the chosen values and
 * leaves through the router.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.models.BookTopic;
import com.zalranix.android.presentation.views.BookListFilterView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.terrakok.cicerone.Router;

@InjectViewState
public class BookListFilterPresenter extends BasePresenter<BookListFilterView> {
    private static final String TAG = "BookListFilterPresenter";

    private List<BookBand> mBookBandList;
    private List<BookTopic> mBookTopicList;

    private Router router;

    public BookListFilterPresenter(Router router) {
        EskimosApp.getAppComponent().inject(this);
        this.router = router;

        initData();
    }

    /**
     * Index 0 of each list is the "all" entry, with fixed id and parent id constants and a
     * localised title; loadData reads it back by that index.
     */
    private void initData() {
        BookBand bookAllBand = new BookBand();
        bookAllBand.setId(BookBand.ALL_BANDS_ID);
        bookAllBand.setParentId(BookBand.ALL_BANDS_PARENT_ID);
        bookAllBand.setTitle(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_all_book_bands));
        mBookBandList = new ArrayList<>();
        mBookBandList.add(bookAllBand);

        BookTopic bookAllTopic = new BookTopic();
        bookAllTopic.setId(BookTopic.ALL_TOPIC_ID);
        bookAllTopic.setParentId(BookTopic.ALL_TOPIC_PARENT_ID);
        bookAllTopic.setTitle(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_all_book_topics));
        mBookTopicList = new ArrayList<>();
        mBookTopicList.add(bookAllTopic);
    }

    public void loadData() {
        BookBand[] bookBandArray = MiscueSessionUtils.getBookBandArray();
        BookBand allBand = mBookBandList.get(0);
        for (BookBand bookBand : bookBandArray) {
            allBand.addChild(bookBand);
        }
        mBookBandList.addAll(Arrays.asList(bookBandArray));

        BookTopic[] bookTopicArray = MiscueSessionUtils.getBookTopicArray();
        BookTopic allTopic = mBookTopicList.get(0);
        // An extra topic titled NO_TOPIC_TITLE becomes a child of the "all" topic; no id or parent
        // id is set on it here.
        BookTopic noTopic = new BookTopic();
        noTopic.setTitle(BookTopic.NO_TOPIC_TITLE);
        allTopic.addChild(noTopic);
        for (BookTopic bookTopic : bookTopicArray) {
            allTopic.addChild(bookTopic);
        }
        // For topics A and B, the list order becomes [all, no topic, A, B].
        mBookTopicList.add(noTopic);
        mBookTopicList.addAll(Arrays.asList(bookTopicArray));

        getViewState().setData(mBookBandList, mBookTopicList);
    }

    public void onBackPressed() {
        router.exit();
    }

    /**
     * Bands are saved by id and topics by title, and both are saved before router.exit leaves the
     * screen.
     */
    public void onDonePressed(List<Integer> bandIdArray, List<String> topicArray) {
        MiscueSessionUtils.saveBookFilterBandIdArray(bandIdArray);
        MiscueSessionUtils.saveBookFilterTopicTitleArray(topicArray);

        router.exit();
    }

}
