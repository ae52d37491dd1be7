/*
 * Reads all sessions and log entries from the local database for display, deletes all log entries,
 * and uploads a text dump of recent log entries plus every session, tagged with the device's
 * ANDROID_ID. Each database method builds its own MiscueSessionDataSource, opens it and closes it
 * in finally. Every showProgress call is matched by a hideProgress call on each path. Upload
 * errors that are HttpException have their body converted to ErrorModel with the injected
 * Retrofit; other errors show their own message.
 */
package com.zalranix.android.presentation.presenters;

import android.provider.Settings;

import com.arellomobile.mvp.InjectViewState;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.database.models.UploadLog;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.models.ErrorModel;
import com.zalranix.android.presentation.views.LogView;

import java.lang.annotation.Annotation;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.HttpException;

import ru.terrakok.cicerone.Router;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

@InjectViewState
public class LogPresenter extends BasePresenter<LogView> {
    private static final String TAG = "LogPresenter";
    /**
     * Days back from now for which getSendLogText includes log entries; it does not filter
     * sessions.
     */
    public static final int SEND_LOG_FOR_DAYS = 10;

    private Router router;
    private boolean mIsInitialized = false;

    @Inject
    EskimosService mEskimosService;
    @Inject
    Retrofit mRetrofit;


    public LogPresenter() {
        EskimosApp.getAppComponent().inject(this);
    }


    /**
     * Reads run synchronously on the calling thread. If either read throws, setData is skipped and
     * one generic error is shown; hideProgress runs in finally either way.
     */
    public void loadData() {
        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());

        try {
            getViewState().showProgress();

            dataSource.open();

            List<MiscueSession> miscueSessions = dataSource.getAllSessions();
            List<LogEntry> logData = dataSource.getAllLogEntries();

            getViewState().setData(logData, miscueSessions);
        } catch (Exception e) {
            getViewState().showError("Read log data error!");
        } finally {
            dataSource.close();

            getViewState().hideProgress();
        }
    }


    /**
     * Deletes every log entry and leaves sessions alone; the view's shown data is not reloaded
     * here, and only a failure is reported.
     */
    public void clearLog() {
        getViewState().showProgress();

        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());

        try {
            dataSource.open();

            dataSource.deleteAllLogEntries();
        } catch (Exception e) {
            getViewState().showError("Clear log data error!");
        } finally {
            dataSource.close();

            getViewState().hideProgress();
        }
    }


    /**
     * Builds one line per log entry newer than the cutoff, then one line per session, each ending
     * in a newline. Returns null if any database step throws, which sendLog treats as failure; an
     * empty database gives an empty string, not null. Example: with SEND_LOG_FOR_DAYS 10 and the
     * current time at noon on day 20, the cutoff is noon on day 10.
     */
    private String getSendLogText() {
        StringBuilder builder = new StringBuilder();

        MiscueSessionDataSource dataSource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // Negative amount moves the calendar back, from the current moment, by whole days.
        calendar.add(Calendar.DATE, -1*SEND_LOG_FOR_DAYS);

        try {
            dataSource.open();

            List<MiscueSession> miscueSessions = dataSource.getAllSessions();
            List<LogEntry> logEntries = dataSource.getAllLogEntriesAfterDate(calendar.getTime());

            for(LogEntry logEntry : logEntries) {
                builder.append(logEntry.toString() + "\n");
            }

            for(MiscueSession miscueSession : miscueSessions) {
                builder.append(miscueSession.toString() + "\n");
            }

            return builder.toString();
        } catch(Exception e) {
            return null;
        } finally {
            dataSource.close();
        }
    }


    /**
     * Builds the text synchronously, then uploads it asynchronously. hideProgress is called on all
     * four outcomes: null text, success, HTTP error and other error.
     */
    public void sendLog() {
        getViewState().showProgress();

        String logStr = getSendLogText();

        // Null only comes from a database exception in getSendLogText, so no request is sent in
        // that case.
        if (logStr == null) {
            getViewState().hideProgress();
            getViewState().showError("Send log data error!");

            return;
        }

        UploadLog uploadLog = new UploadLog();
        // The device identifier is the Settings.Secure ANDROID_ID read through the app context's
        // content resolver.
        uploadLog.setDeviceId(Settings.Secure.getString(EskimosApp.getAppComponent().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        uploadLog.setLogText(logStr);

        // observeOn moves the callbacks to the Android main thread so they can update the view;
        // the subscription is passed to unsubscribeOnDestroy from BasePresenter.
        Subscription subscription = mEskimosService.uploadLog(uploadLog)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    getViewState().hideProgress();
                    getViewState().showSentLogMessage();
                    }, error -> {
                    // An HTTP error carries a response whose body may hold the server's error
                    // description; any other error shows its own message.
                    if (error instanceof HttpException) {
                        getViewState().hideProgress();
                        handleHttpException((HttpException)error);
                    } else {
                        getViewState().hideProgress();
                        getViewState().showError(error.getMessage());
                    }
                });

        unsubscribeOnDestroy(subscription);
    }


    /**
     * Converts the error body to ErrorModel with Retrofit's converter for that class and shows its
     * description. If conversion throws, or the model is null, the caught exception's message is
     * shown instead.
     */
    private void handleHttpException(HttpException error) {
        try {
            ResponseBody responseBody = error.response().errorBody();
            ErrorModel errorModel = (ErrorModel)mRetrofit.responseBodyConverter(ErrorModel.class, new Annotation[0]).convert(responseBody);

            getViewState().showError(errorModel.getErrorDescription());
        } catch(Exception e) {
            getViewState().showError(e.getMessage());
        }
    }


    public void closeError() {
        getViewState().hideError();
    }
}
