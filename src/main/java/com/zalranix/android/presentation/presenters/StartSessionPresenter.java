/*
 * Drives the class-list screen. On the first view attach it loads group classes from
 * EskimosService and shows either list progress or pull-to-refresh progress. A non-empty result is
 * saved through MiscueSessionUtils and then either replaces or extends the view's list. The
 * mIsInLoading flag blocks a new load until the current one succeeds or fails. Picking a class
 * stores it and opens the learners screen with that class's learners, and back exits through the
 * router. View calls go through getViewState, so they are kept for a view that attaches later.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApi;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.models.GroupClass;
import com.zalranix.android.presentation.views.StartSessionView;
import com.zalranix.android.ui.Screens;

import java.util.List;

import javax.inject.Inject;

import ru.terrakok.cicerone.Router;

import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class StartSessionPresenter extends BasePresenter<StartSessionView> {

    /**
     * Set by the inject call in the constructor, before any load can use it.
     */
    @Inject
    EskimosService mEskimosService;

    private Router router;
    private static final String TAG = "StartSessionPresenter";

    /**
     * True from the start of loadData until onLoadingFinish runs on success or failure; while
     * true, further load requests return at once and are dropped, not queued.
     */
    private boolean mIsInLoading;

    public StartSessionPresenter(Router router) {
        // Injection runs first so that mEskimosService is set before any later call reaches
        // loadData.
        EskimosApp.getAppComponent().inject(this);
        this.router = router;
    }

    public void onBackPressed() {
        router.exit();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Only the first attach starts a load; a view that attaches again gets its list from the
        // replayed view state.
        loadClasses(false);
    }

    public void onClassSelection(GroupClass groupClass) {
        // The class is stored first, then its learners travel to the next screen as the navigation
        // argument.
        MiscueSessionUtils.saveCurrentGroupClass(groupClass);

        router.navigateTo(Screens.LEARNERS_SCREEN, groupClass.getLearners());

    }

    public void loadNextClasses(int totalItemsCount) {
        // Page from items already shown: with PAGE_SIZE 20 and 40 items, 40 / 20 + 1 = 3; integer
        // division also gives 3 for 45 items.
        int page = totalItemsCount / EskimosApi.PAGE_SIZE + 1;
        loadData(page, true, false);
    }

    public void loadClasses(boolean withRefresh) {
        // Always page 1 with the list replaced; withRefresh only selects which progress indicator
        // is shown and hidden.
        loadData(1, false, withRefresh);
    }


    private void loadData(int page, boolean loadingMore, boolean withRefresh) {
        // A second request during a load, such as a scroll during a refresh, is ignored rather
        // than run in parallel.
        if (mIsInLoading) {
            return;
        }
        mIsInLoading = true;

        // Any old error is cleared and loading is signalled before the request starts.
        getViewState().hideError();
        getViewState().onStartLoading();
        showProgress(loadingMore, withRefresh);

        MiscueSessionUtils.getGroupClassArray();

        // Results are moved to the Android main thread before any view call is made.
        unsubscribeOnDestroy(mEskimosService
                .getClasses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupClassResponse -> {
                    // Finish runs before success, so the flag is cleared and progress hidden
                    // before the list reaches the view.
                    onLoadingFinish(loadingMore, withRefresh, groupClassResponse);
                    onLoadingSuccess(loadingMore, groupClassResponse);
                }, e -> {
                    // Failure takes the same finish path with no list, so nothing is saved and the
                    // flag is released for a retry.
                    onLoadingFinish(loadingMore, withRefresh);
                    onLoadingFailed(e);
                }));


    }

    private void onLoadingFinish(boolean loadingMore, boolean withRefresh) {
        onLoadingFinish(loadingMore, withRefresh, null);
    }

    private void onLoadingFinish(boolean loadingMore, boolean withRefresh, List<GroupClass> groupClasses) {
        // A null or empty result leaves the stored class array as it was.
        if (groupClasses != null && groupClasses.size() > 0) {
            MiscueSessionUtils.saveGroupClassArray(groupClasses);
        }
        mIsInLoading = false;
        getViewState().onFinishLoading();
        hideProgress(loadingMore, withRefresh);
    }

    private void onLoadingSuccess(boolean loadingMore, List<GroupClass> groupClasses) {
        // A full page suggests more may follow: with PAGE_SIZE 20, 20 items gives true and 19
        // gives false.
        boolean maybeHasMore = groupClasses.size() >= EskimosApi.PAGE_SIZE;
        if (loadingMore) {
            getViewState().addClasses(groupClasses, maybeHasMore);
        } else {
            getViewState().setClasses(groupClasses, maybeHasMore);
        }
    }

    private void onLoadingFailed(Throwable e) {
        getViewState().showError(
                EskimosApp.getAppComponent()
                        .getContext()
                        .getResources()
                        .getString(R.string.text_response_error));
    }

    private void showProgress(boolean loadingMore, boolean withRefresh) {
        // Paging loads show no indicator, and hideProgress skips the same case, so every show is
        // paired with a hide.
        if (loadingMore) {
            return;
        }

        if (withRefresh) {
            getViewState().showRefreshing();
        } else {
            getViewState().showListProgress();
        }
    }


    private void hideProgress(boolean loadingMore, boolean withRefresh) {
        if (loadingMore) {
            return;
        }
        if (withRefresh) {
            getViewState().hideRefreshing();
        } else {
            getViewState().hideListProgress();
        }

    }

    public void closeError() {
        getViewState().hideError();
    }

}
