/*
 * Lists the miscue sessions stored in the local database and deletes them locally or on the
 * server. loadData first starts background refreshes of the class and book caches through
 * EskimosService. It then reads every session from MiscueSessionDataSource and hands them to
 * setSessions, which forwards a list only once until reloadSessions clears mIsInitialized. Load
 * failures are written to the log table and shown as a generic error. Navigation to the session,
 * creation and browse screens goes through the router.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.R;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.DeleteMiscueSession;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.common.NetworkUtils;
import com.zalranix.android.presentation.views.BrowseSessionView;
import com.zalranix.android.ui.Screens;

import java.util.List;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

import ru.terrakok.cicerone.Router;

import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class BrowseSessionPresenter extends BasePresenter<BrowseSessionView> {
    private static final String TAG = "BrowseSessionPresenter";

    @Inject
    EskimosService mEskimosService;

    /**
     * Set by the first setSessions call; while it is true, later setSessions calls leave the list
     * and the view unchanged. Only reloadSessions clears it.
     */
    private boolean mIsInitialized = false;
    /**
     * The list last passed to the view; deleteSession and the offline branch of
     * deleteSessionFromServer remove items from it.
     */
    private List<MiscueSession> mSessions;

    private Router router;

    public BrowseSessionPresenter(Router router) {
        EskimosApp.getAppComponent().inject(this);
        this.router = router;
    }

    public void loadData() {
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
        try {
            getViewState().showListProgress();

            // The cache refreshes run asynchronously, so the session query below does not wait for
            // them; their errors reach the view on their own.
            updateCachedData();

            dataSource.open();

            List<MiscueSession> sessions = dataSource.getAllSessions();
            setSessions(sessions);
        } catch (Exception e) {
            logError(e);
            getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error));
        } finally {
            dataSource.close();
            getViewState().hideListProgress();
        }
    }

    /**
     * Writes the error text, together with the current login, to the local log table; any failure
     * while logging is swallowed so that it cannot replace the caller's own error handling.
     */
    private void logError(Exception e) {
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
        try {
            LogEntry logEntry = new LogEntry();
            logEntry.setUserLogin(AuthUtils.getLogin());
            logEntry.setEntryText("Session list error: " + e.toString());

            dataSource.open();
            dataSource.createLogEntry(logEntry);
        } catch (Exception ignoreException) {

        } finally {
            dataSource.close();
        }
    }

    /**
     * Unlike loadData, this clears the once-only guard so setSessions shows the fresh list, and it
     * skips the cache refreshes.
     */
    public void reloadSessions() {
        mIsInitialized = false;
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
        try {
            getViewState().showListProgress();

            dataSource.open();

            List<MiscueSession> sessions = dataSource.getAllSessions();
            setSessions(sessions);
        } catch (Exception e) {
            logError(e);
            getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error));
        } finally {
            dataSource.close();
            getViewState().hideListProgress();
        }
    }

    private void updateCachedData() {
        updateClassesData();
        updateBooksData();
    }

    private void updateDashboardData() {
        unsubscribeOnDestroy(mEskimosService.getDashboard()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dashboard -> MiscueSessionUtils.saveDashboard(dashboard),
                        error -> getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error))));
    }

    private void updateClassesData() {
        unsubscribeOnDestroy(mEskimosService.getClasses()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(classList -> {
                    // A null or empty class list leaves the saved class array as it was.
                    if (classList != null && classList.size() > 0) {
                        MiscueSessionUtils.saveGroupClassArray(classList);
                    }
                }, error -> getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error))));
    }

    private void updateBooksData() {
        unsubscribeOnDestroy(mEskimosService.getBooks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookList -> {
                            // As with classes, a null or empty result keeps the previously saved
                            // books.
                            if (bookList != null && bookList.size() > 0) {
                                MiscueSessionUtils.saveBookArray(bookList);
                            }
                        },
                        error -> getViewState().showError(EskimosApp.getAppComponent().getContext().getResources().getString(R.string.text_response_error))));
    }

    /**
     * Removes the row by local id, then drops the same object from mSessions; the view is not
     * notified here, and open is not guarded by try/finally.
     */
    public void deleteSession(MiscueSession miscueSession) {
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());

        dataSource.open();
        dataSource.deleteMiscueSession(miscueSession.getId());
        dataSource.close();

        mSessions.remove(miscueSession);
    }

    public void deleteSessionFromServer(MiscueSession miscueSession) {
        // When offline, the session is only flagged as deleted and not server-synchronised, then
        // removed from the list; the early return skips the server call.
        if (!NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext())) {
            MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
            try {
                dataSource.open();
                miscueSession.setDeleted(true);
                miscueSession.setServerSynchronised(false);
                dataSource.updateMiscueSession(miscueSession);
                dataSource.close();

                mSessions.remove(miscueSession);
                return;
            } catch (Exception e) {
                getViewState().showError("Delete session failed!");
            } finally {
                dataSource.close();
            }
        }

        // The server delete takes an array of server ids, which here holds only this session's id.
        int[] idArray = new int[1];
        idArray[0] = miscueSession.getServerId();
        DeleteMiscueSession deleteMiscueSession = new DeleteMiscueSession(idArray);

        unsubscribeOnDestroy(mEskimosService.deleteMiscueSession(deleteMiscueSession)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // After the server confirms, the local row is removed and the navigation stack
                    // is replaced by a fresh browse screen.
                    MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
                    dataSource.open();
                    dataSource.deleteMiscueSession(miscueSession.getId());
                    dataSource.close();

                    router.newRootScreen(Screens.BROWSE_SESSION_SCREEN);
                }, error -> {
                    // On failure the local row is kept, so the session still exists locally.
                    getViewState().showError("Delete session from remote server failed!");
                    if (error instanceof HttpException) {
                    }
                }));
    }

    public void setSessions(List<MiscueSession> sessions) {
        if (mIsInitialized) {
            return;
        } else {
            mIsInitialized = true;

            mSessions = sessions;
            getViewState().showSessions(mSessions);
        }
    }

    /**
     * The local session id is passed as the navigation data for the session screen.
     */
    public void onSessionItemClick(long id) {
        router.navigateTo(Screens.MISCUE_SESSION_SCREEN, id);
    }

    public void closeError() {
        getViewState().hideError();
    }

    public void onBackPressed() {
        router.exit();
    }

    public void onCreateSessionClick() {
        router.navigateTo(Screens.START_SESSION_SCREEN);
    }
}
