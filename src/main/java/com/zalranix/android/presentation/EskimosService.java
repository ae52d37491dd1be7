/*
 * Builds on the injected EskimosApi, passing a full endpoint URL to each call. Each URL is made by
 * appending a fixed path to NetworkUtils.getHostUrl(), read anew on each call, so a host change
 * applies to the next request. As in the offline branches elsewhere, connectivity is checked when
 * a method is called. Offline calls return MiscueSessionUtils data, an empty logout success, or a
 * 503 error Response for save and delete. Login, audio upload and log upload never check
 * connectivity.
 */
package com.zalranix.android.presentation;

import com.zalranix.android.app.EskimosApi;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.models.DeleteMiscueSession;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.database.models.UploadLog;
import com.zalranix.android.presentation.common.MiscueSessionUtils;
import com.zalranix.android.presentation.common.NetworkUtils;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.CdnUploadResult;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.models.GroupClass;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.BufferedSource;

import retrofit2.Response;

import rx.Observable;

public class EskimosService {

    private static final String TAG = "EskimosService";
    /**
     * Used only by uploadLog; it is the one endpoint not built from getHostUrl().
     */
    private static final String LOG_UPLOAD_URL = "https://apps.readingvendor.example/postfile/remotelogon.aspx";


    // --- Variables Section
    private EskimosApi mEskimosApi;


    // --- Constructor
    public EskimosService(EskimosApi eskimosApi) {
        // The API is the class's only state and is not reassigned in the shown code.
        this.mEskimosApi = eskimosApi;
    }


    // --- Methods Section
    public Observable<AccessToken> login(String login, String password) {

        // The path is joined by plain concatenation, so the getHostUrl() value is used verbatim as
        // the prefix.
        String tokenUrl = NetworkUtils.getHostUrl() + "/Token";

        return mEskimosApi.login(tokenUrl, "password", login, password, "mobile");
    }

    public Observable<Response<Void>> logout() {

        // Built before the connectivity check, so it is computed even when offline and then
        // unused; getDashboard and getClasses do the same.
        String logoutUrl = NetworkUtils.getHostUrl() + "/api/account/logout";

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.logout(logoutUrl);
        } else {
            // Offline logout makes no request and emits a success Response with a null body.
            return Observable.just(Response.success((Void)null));
        }
    }

    public Observable<Dashboard> getDashboard() {

        String dashboardUrl = NetworkUtils.getHostUrl() + "/api/ra/dashboard";

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.getDashboard(dashboardUrl);
        } else {
            return Observable.just(MiscueSessionUtils.getDashboard());
        }
    }

    public Observable<List<GroupClass>> getClasses() {

        String classesUrl = NetworkUtils.getHostUrl() + "/api/Classes";

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            // The values 1 and true are passed through unchanged; their meaning lies in
            // EskimosApi.
            return mEskimosApi.getClasses(classesUrl, 1, true);
        } else {
            // Arrays.asList gives a fixed-size list; adding or removing elements throws
            // UnsupportedOperationException.
            return Observable.just(Arrays.asList(MiscueSessionUtils.getGroupClassArray()));
        }
    }

    public Observable<List<Book>> getBooks() {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            // Here the URL is built only on the online path, as in saveMiscueSession and
            // deleteMiscueSession.
            String booksUrl = NetworkUtils.getHostUrl() + "/api/books";

            return mEskimosApi.getBooks(booksUrl);
        } else {
            return Observable.just(Arrays.asList(MiscueSessionUtils.getBookArray()));
        }
    }

    public Observable<Response<Integer>> saveMiscueSession(MiscueSession miscueSession) {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            String saveMiscueSessionUrl = NetworkUtils.getHostUrl() + "/api/miscueSessions";

            return mEskimosApi.saveMiscueSession(saveMiscueSessionUrl, miscueSession);
        } else {
            // Response.error needs a non-null body, hence this empty one: null type, zero length,
            // null source.
            ResponseBody responseBody = new ResponseBody() {
                @Override
                public MediaType contentType() {
                    return null;
                }
                @Override
                public long contentLength() {
                    return 0;
                }
                @Override
                public BufferedSource source() {
                    return null;
                }
            };
            // Code 503 satisfies Response.error's rule of at least 400. It is emitted as a normal
            // item, so callers must check isSuccessful.
            return Observable.just(Response.error(503, responseBody));
        }
    }

    public Observable<Response<CdnUploadResult>> saveAudioFile(String miscueSessionId, String audioFilePath, String audioFileName) {

        File file = new File(audioFilePath);

        // OkHttp reads the file only when the request is written, so a bad path fails at send
        // time, not here.
        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp4"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file",
                (audioFileName == null || audioFileName.isEmpty()) ? file.getName() : audioFileName,
                requestFile
        );

        // Unlike the other calls, only the session id is passed and no host-based URL is built;
        // there is no offline branch.
        return mEskimosApi.saveAudioFile(miscueSessionId, part);
    }

    public Observable<Response<Void>> deleteMiscueSession(DeleteMiscueSession deleteMiscueSession) {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            // Same path as saveMiscueSession; which request is sent is decided by the API method
            // called.
            String deleteMiscueSessionUrl = NetworkUtils.getHostUrl() + "/api/miscueSessions";

            return mEskimosApi.deleteMiscueSession(deleteMiscueSessionUrl, deleteMiscueSession);
        } else {
            ResponseBody responseBody = new ResponseBody() {
                @Override
                public MediaType contentType() {
                    return null;
                }
                @Override
                public long contentLength() {
                    return 0;
                }
                @Override
                public BufferedSource source() {
                    return null;
                }
            };
            // Offline delete reports a 503 Response as an item, not as an error.
            return Observable.just(Response.error(503, responseBody));
        }
    }

    /**
     * Log uploads name the fixed LOG_UPLOAD_URL; the client's host selection interceptor sends
     * them to the configured host. There is no offline fallback.
     */
    public Observable<Response<Void>> uploadLog(UploadLog uploadLog) {

        return mEskimosApi.uploadLog(LOG_UPLOAD_URL, uploadLog);
    }

}
