/*
 * Loads books from EskimosService for the book list screen, shows the matching progress indicator,
 * and sends the results to the view as a new list or an appended page. Each load goes through
 * loadData, which uses mIsInLoading to allow only one request at a time. onLoadingFinish clears
 * that flag and caches non-empty results in MiscueSessionUtils before onLoadingSuccess chooses
 * between setBooks and addBooks. Choosing a book saves it and opens the session screen.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApi;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.views.BookListView;
import com.zalranix.android.ui.Screens;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class BookListPresenter extends BasePresenter<BookListView> {
    private static final String TAG = "BookListPresenter";

    @Inject
    EskimosService mEskimosService;
    /**
     * True from the start of a request until its success or error handler runs; while it is set,
     * further load calls are dropped, not queued.
     */
    private boolean mIsInLoading;

    private Router router;

    public BookListPresenter(Router router) {
        EskimosApp.getAppComponent().inject(this);
        this.router = router;
    }

    public void onBackPressed() {
        router.exit();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();

        // The first load after the view first attaches uses the full-list spinner, not the
        // pull-to-refresh indicator.
        loadBooks(false);
    }

    public void onBookSelection(Book book) {
        MiscueSessionUtils.saveCurrentBook(book);
        router.navigateTo(Screens.MISCUE_SESSION_SCREEN);
    }

    public void onBookFilter() {
        router.navigateTo(Screens.BOOKS_FILTER_SCREEN);
    }

    /**
     * Turns an item offset into a 1-based page number: for a page size of 20, offset 40 gives 40 /
     * 20 + 1 = 3.
     */
    public void loadNextBooks(int offset) {
        int page = offset / EskimosApi.PAGE_SIZE + 1;
        loadData(page, true, false);
    }

    public void loadBooks(boolean isPullToRefresh) {
        loadData(1, false, isPullToRefresh);
    }

    private void loadData(int page, boolean isLoadMore, boolean isPullToRefresh) {
        if (mIsInLoading) {
            return;
        } else {
            mIsInLoading = true;
            getViewState().hideError();
            getViewState().onStartLoading();

            showProgress(isLoadMore, isPullToRefresh);

            MiscueSessionUtils.getBookArray();

            unsubscribeOnDestroy(mEskimosService.getBooks()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(fetchedBooks -> {
                        // Finish runs before success, so the loading flag is cleared and the
                        // progress hidden before the books reach the view.
                        onLoadingFinish(isLoadMore, isPullToRefresh, fetchedBooks);
                        onLoadingSuccess(isLoadMore, fetchedBooks);
                    }, error -> {
                        onLoadingFinish(isLoadMore, isPullToRefresh);
                        onLoadingFailed(error);
                    }));
        }
    }

    public List<Book> applyBandTopicFilter(List<Book> list) {
        List<Book> filteredList = new ArrayList<>();

        return filteredList;
    }

    private void onLoadingFinish(boolean isLoadMore, boolean isPullToRefresh) {
        onLoadingFinish(isLoadMore, isPullToRefresh, null);
    }

    private void onLoadingFinish(boolean isLoadMore, boolean isPullToRefresh, List<Book> list) {
        if (list != null && list.size() > 0) {
            MiscueSessionUtils.saveBookArray(list);
        }

        mIsInLoading = false;
        getViewState().onFinishLoading();

        hideProgress(isLoadMore, isPullToRefresh);
    }

    private void onLoadingSuccess(boolean isLoadMore, List<Book> list) {
        // A full page allows more loading; a short page, for example 7 items with a page size of
        // 20, disables further loading.
        boolean canLoadMore = list.size() >= EskimosApi.PAGE_SIZE;
        if (isLoadMore) {

            getViewState().addBooks(list, canLoadMore);
        } else {
            getViewState().setBooks(list, canLoadMore);
        }
    }

    private void onLoadingFailed(Throwable error) {
        getViewState()
                .showError(EskimosApp
                        .getAppComponent()
                        .getContext()
                        .getResources().getString(R.string.text_response_error));
    }

    /**
     * Load-more shows no indicator here, while pull-to-refresh and first loads each use their own;
     * hideProgress mirrors this choice, so the indicator that was shown is the one that is hidden.
     */
    private void showProgress(boolean isLoadMore, boolean isPullToRefresh) {
        if (isLoadMore) {
            // Nothing to do
        } else if (isPullToRefresh) {
            getViewState().showRefreshing();
        } else {
            getViewState().showListProgress();
        }
    }

    private void hideProgress(boolean isLoadMore, boolean isPullToRefresh) {
        if (isLoadMore) {
            // Nothing to do
        } else if (isPullToRefresh) {
            getViewState().hideRefreshing();
        } else {
            getViewState().hideListProgress();
        }
    }

    public void closeError() {
        getViewState().hideError();
    }

}
