/*
 * Feeds a list widget with book rows, plus an optional trailing progress row used for paging.
 * Loaded pages first pass the session band/topic filter and are then kept twice: mInitialBookList
 * holds everything loaded, and mBookList holds what the last filter call left visible. Drawing the
 * trailing row asks the listener to load more. Each row's BookHolder owns an MVP delegate that is
 * a child of the adapter's delegate, keyed by book id. The holder rebuilds that delegate on every
 * bind, so the book's BookPresenter draws the row through showBook.
 */
package com.zalranix.android.ui.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.arellomobile.mvp.MvpDelegate;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.PresenterType;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.arellomobile.mvp.presenter.ProvidePresenterTag;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.BookBand;
import com.zalranix.android.presentation.models.BookTopic;
import com.zalranix.android.presentation.presenters.BookPresenter;
import com.zalranix.android.presentation.views.BookView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BookListAdapter extends MvpBaseAdapter {

    public final static int BOOK_LIST_VIEW_TYPE = 0;
    public final static int PROGRESS_VIEW_TYPE = 1;
    private List<Book> mBookList;
    /**
     * Every book loaded so far that passed the session filter, and the source that filter()
     * narrows down.
     */
    private List<Book> mInitialBookList;
    /**
     * -1 highlights no row, because list positions start at 0.
     */
    private int mSelection = -1;
    /**
     * When true, getCount adds one trailing progress row.
     */
    private boolean mMaybeMore;
    private OnScrollToBottomListener mScrollToBottomListener;

    public BookListAdapter(MvpDelegate<?> parentDelegate, OnScrollToBottomListener scrollToBottomListener) {
        super(parentDelegate, String.valueOf(BOOK_LIST_VIEW_TYPE));
        mScrollToBottomListener = scrollToBottomListener;
        mBookList = new ArrayList<>();
        mInitialBookList = new ArrayList<>();
    }

    /**
     * Replaces all loaded books, and so also drops the result of any earlier filter() call.
     */
    public void setBooks(List<Book> bookList, boolean maybeMore) {
        bookList = applyBandTopicFilter(bookList);
        mBookList = new ArrayList<>(bookList);
        mInitialBookList = new ArrayList<>(bookList);
        dataSetChanged(maybeMore);
    }

    /**
     * Appends to both lists even while a filter() result is shown, so new books appear without
     * that query being checked until filter() runs again.
     */
    public void addBooks(List<Book> bookList, boolean maybeMore) {
        bookList = applyBandTopicFilter(bookList);
        mBookList.addAll(bookList);
        mInitialBookList.addAll(bookList);
        dataSetChanged(maybeMore);
    }

    /**
     * Keeps a book only when both session lists are non-empty, its band id or ALL_BANDS_ID is
     * listed, and its topic passes. A topic passes if the list holds the upper-cased ALL or
     * NO-topic title (the latter for a null topic) or the upper-cased topic itself. Example: bands
     * [3] keeps a band-3 book and drops a band-4 one. An empty session list drops every book.
     */
    private List<Book> applyBandTopicFilter(List<Book> bookList) {
        List<Book> bookListByFilter = new ArrayList<>();

        List<Integer> bandIds = MiscueSessionUtils.getBookFilterBandIdArray();
        List<String> topics = MiscueSessionUtils.getBookFilterTopicTitleArray();

        for (Book book : bookList) {
            if (bandIds.size() > 0 && (bandIds.contains(BookBand.ALL_BANDS_ID) || bandIds.contains(book.getBookBandId())) &&
                    (topics.size() > 0 && (topics.contains(BookTopic.ALL_TOPIC_TITLE.toUpperCase()) ||
                            (book.getTopic() == null && topics.contains(BookTopic.NO_TOPIC_TITLE.toUpperCase()))
                            || (book.getTopic() != null && topics.contains(book.getTopic().toUpperCase()))))) {
                bookListByFilter.add(book);
            }
        }
        return bookListByFilter;
    }

    /**
     * The empty arrays mean no band or topic restriction.
     */
    public void filter(String query) {
        filter(query, new int[]{});
    }

    public void filter(String query, int[] bandIds) {
        filter(query, bandIds, new String[]{});
    }

    public void filter(String query, int[] bandIds, String[] topicTitles) {

        // mBookList is always a separate copy, never the same list as mInitialBookList, so
        // clearing it leaves the loaded books intact.
        mBookList.clear();

        if ((query == null || query.isEmpty()) && (bandIds == null || bandIds.length == 0) && (topicTitles == null || topicTitles.length == 0)) {
            mBookList = new ArrayList<>(mInitialBookList);
        } else {
            // Case-insensitive match on name or content, both non-null, then the band ids and the
            // topic titles.
            for (Book item : mInitialBookList) {
                if (checkQuery(query, item) && checkBands(bandIds, item) && checkTopics(topicTitles, item)) {
                    mBookList.add(item);
                }
            }
        }

        notifyDataSetChanged();
    }

    private boolean checkQuery(String query, Book book) {
        // A null or empty query matches every book; otherwise it matches as a substring, e.g.
        // "cat" matches the name "The Cat".
        return query == null || query.isEmpty() || book.getName().toLowerCase().contains(query.toLowerCase()) || book.getContent().toLowerCase().contains(query.toLowerCase());
    }

    private boolean checkBands(int[] bandIds, Book item) {

        if (bandIds == null || bandIds.length == 0) {
            return true;
        } else {
            // binarySearch gives a defined answer only for an array sorted in ascending order, so
            // callers must pass bandIds sorted.
            return Arrays.binarySearch(bandIds, item.getBookBandId()) >= 0;
        }
    }

    private boolean checkTopics(String[] topicTitles, Book item) {
        if (topicTitles == null || topicTitles.length == 0) {
            return true;
        } else {
            // An exact, case-sensitive equals on the topic, so a null topic matches only a null
            // entry.
            return Arrays.asList(topicTitles).contains(item.getTopic());
        }
    }

    /**
     * Any position that is not shown, such as -1, leaves no row highlighted; all rows are redrawn.
     */
    public void setSelection(int position) {
        mSelection = position;
        notifyDataSetChanged();
    }

    private void dataSetChanged(boolean maybeMore) {
        mMaybeMore = maybeMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot just past the last book is the progress row; it exists only when mMaybeMore
        // adds it to getCount.
        return (position == mBookList.size()) ? PROGRESS_VIEW_TYPE : BOOK_LIST_VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public int getBooksCount() {
        return mBookList.size();
    }

    @Override
    public int getCount() {
        // Example: 10 books with more possibly left gives 11 rows, where index 10 is the progress
        // row.
        return mBookList.size() + (mMaybeMore ? 1 : 0);
    }

    @Override
    public Book getItem(int position) {
        // Returns null for the progress position.
        return (position < mBookList.size()) ? mBookList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The progress row has no book, so its id is -1.
        return getItem(position) != null ? getItem(position).getId() : -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The listener is called each time the trailing row is drawn, and a new ProgressBar is
        // built each time instead of being recycled.
        if (getItemViewType(position) == PROGRESS_VIEW_TYPE) {
            if (mScrollToBottomListener != null) {
                mScrollToBottomListener.onScrollToBottom();
            }
            return new ProgressBar(parent.getContext());
        }

        BookHolder viewHolder;

        // Declaring two view types means a recycled view here is always a book row, and it carries
        // its holder in the tag set below.
        if (convertView != null) {
            viewHolder = (BookHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book, parent, false);
            viewHolder = new BookHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.bind(position, getItem(position));

        return convertView;
    }


    /**
     * Holds one row's views and acts as the BookView that the row's BookPresenter draws into.
     */
    public class BookHolder implements BookView {

        View view;
        @InjectPresenter(type = PresenterType.WEAK)
        BookPresenter mBookPresenter;
        @BindView(R.id.item_book_layout)
        RelativeLayout bookLayout;
        @BindView(R.id.item_book_image)
        CircleImageView bookImageView;
        @BindView(R.id.item_book_text_view_title)
        TextView titleTextView;
        @BindView(R.id.item_book_text_view_topic)
        TextView topicTextView;
        private Book mBook;
        private MvpDelegate mMvpDelegate;

        @ProvidePresenterTag(type = PresenterType.WEAK, presenterClass = BookPresenter.class)
        String provideBookPresenterTag() {
            return String.valueOf(mBook.getId());
        }

        @ProvidePresenter(type = PresenterType.WEAK)
        BookPresenter provideBookPresenter() {
            BookPresenter bookPresenter = new BookPresenter();
            bookPresenter.setBook(mBook);
            return bookPresenter;
        }

        BookHolder(View view) {
            this.view = view;
            ButterKnife.bind(this, view);
        }

        /**
         * First saves, detaches and destroys the previous book's delegate and drops it, so the
         * next getMvpDelegate call builds a fresh one keyed by the new book id. mBook must be set
         * before the calls that follow, because getMvpDelegate returns null while it is null. Only
         * book positions reach here, so book is non-null.
         */
        void bind(int position, Book book) {
            if (getMvpDelegate() != null) {
                getMvpDelegate().onSaveInstanceState(getMvpDelegate().getChildrenSaveState());
                getMvpDelegate().onDetach();
                getMvpDelegate().onDestroyView();
                mMvpDelegate = null;
            }

            mBook = book;
            getMvpDelegate().onCreate(getMvpDelegate().getChildrenSaveState());
            getMvpDelegate().onAttach();

            // The colour resource is chosen by comparing the row's position with mSelection.
            view.setBackgroundResource((mSelection == position) ? R.color.colorAccent : android.R.color.transparent);
        }

        @Override
        public void showBook(Book book) {
            titleTextView.setText(book.getName());
            topicTextView.setText(book.getTopic());

            // The band colour, when one is set, tints both the row outline (4 pixels wide) and the
            // image border.
            BookBand bookBand = MiscueSessionUtils.getBookBandById(book.getBookBandId());
            if (bookBand != null && !TextUtils.isEmpty(bookBand.getHexColor())) {
                // The layout background must be a GradientDrawable or this cast throws. mutate()
                // gives this row its own drawable state, so the stroke is not shared by all rows.
                // Color.parseColor throws on a malformed hex string.
                GradientDrawable drawable = (GradientDrawable) bookLayout.getBackground().mutate();
                drawable.setStroke(4, Color.parseColor(bookBand.getHexColor()));
            }

            String imageUrl = book.getPictureUrl();
            if (bookBand != null && !TextUtils.isEmpty(bookBand.getHexColor())) {
                bookImageView.setBorderColor(Color.parseColor(bookBand.getHexColor()));
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                Picasso.with(EskimosApp.getAppComponent()
                        .getContext())
                        .load(book.getPictureUrl())
                        .resize(80, 80)
                        .placeholder(R.xml.progress_animation)
                        .into(bookImageView);
            } else {
                // Clearing the image stops a reused row from showing the previous book's picture.
                bookImageView.setImageDrawable(null);
            }
        }

        /**
         * Created on first use as a child of the adapter's delegate, keyed by book id; returns
         * null until a book is bound.
         */
        MvpDelegate getMvpDelegate() {
            if (mBook == null) {
                return null;
            }

            if (mMvpDelegate == null) {
                mMvpDelegate = new MvpDelegate<BookHolder>(this);
                mMvpDelegate.setParentDelegate(BookListAdapter.this.getMvpDelegate(), String.valueOf(mBook.getId()));
            }

            return mMvpDelegate;
        }

    }


    /**
     * Called from getView whenever the trailing progress row is drawn.
     */
    public interface OnScrollToBottomListener {
        void onScrollToBottom();
    }

}
