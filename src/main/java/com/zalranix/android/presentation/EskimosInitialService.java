package com.zalranix.android.presentation;

import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.app.EskimosInitialApi;
import com.zalranix.android.database.models.DeleteMiscueSession;
import com.zalranix.android.database.models.MiscueSession;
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

public class EskimosInitialService {

    private static final String TAG = "EskimosInitialService";

    // --- Variables Section
    private EskimosInitialApi mEskimosApi;


    // --- Constructor
    public EskimosInitialService(EskimosInitialApi eskimosApi) {
        // Never reassigned in the shown code, so every call goes through the API instance given
        // here.
        this.mEskimosApi = eskimosApi;
    }


    // --- Methods Section
    public Observable<AccessToken> login(String login, String password) {
        // The credentials are passed between two fixed arguments, "password" first and "mobile"
        // last, with no connectivity check.
        return mEskimosApi.login("password", login, password, "mobile");
    }

    public Observable<Response<Void>> logout() {

        // The online/offline choice is fixed here, so an Observable subscribed later still follows
        // this decision even if the network has changed.
        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.logout();
        } else {
            // Offline logout makes no request and emits a successful Response with a null body, so
            // callers see the same shape as a server success.
            return Observable.just(Response.success((Void)null));
        }
    }

    public Observable<Dashboard> getDashboard() {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.getDashboard();
        } else {
            return Observable.just(MiscueSessionUtils.getDashboard());
        }
    }

    public Observable<List<GroupClass>> getClasses() {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.getClasses(1, true);
        } else {
            // Arrays.asList returns a fixed-size list backed by the array, so add or remove on the
            // emitted list throws UnsupportedOperationException.
            return Observable.just(Arrays.asList(MiscueSessionUtils.getGroupClassArray()));
        }
    }

    public Observable<List<Book>> getBooks() {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.getBooks();
        } else {
            return Observable.just(Arrays.asList(MiscueSessionUtils.getBookArray()));
        }
    }

    public Observable<Response<Integer>> saveMiscueSession(MiscueSession miscueSession) {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.saveMiscueSession(miscueSession);
        } else {
            // Response.error rejects a null body, so an empty body is built: null content type,
            // zero length, null source.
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
            // Response.error needs a code of 400 or more; 503 passes. The Observable emits
            // normally, so callers must test isSuccessful rather than expect onError.
            return Observable.just(Response.error(503, responseBody));
        }
    }

    public Observable<Response<CdnUploadResult>> saveAudioFile(String miscueSessionId, String audioFilePath, String audioFileName) {

        // The path is not checked; OkHttp reads a File body only when the request is written, so a
        // missing file fails at send time.
        File file = new File(audioFilePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("audio/mp4"), file);
        // The upload uses form field "file". A null or empty audioFileName falls back to the
        // file's own name, e.g. path "/a/rec.m4a" with name "" gives "rec.m4a".
        MultipartBody.Part part = MultipartBody.Part.createFormData(
                "file",
                (audioFileName == null || audioFileName.isEmpty()) ? file.getName() : audioFileName,
                requestFile
        );

        // Unlike most methods here there is no offline branch; the upload is always handed to the
        // API.
        return mEskimosApi.saveAudioFile(miscueSessionId, part);
    }

    public Observable<Response<Void>> deleteMiscueSession(DeleteMiscueSession deleteMiscueSession) {

        boolean isConnected = NetworkUtils.isOnline(EskimosApp.getAppComponent().getContext());

        if (isConnected) {
            return mEskimosApi.deleteMiscueSession(deleteMiscueSession);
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
            // Same offline result as saveMiscueSession: a 503 Response emitted as a normal item.
            return Observable.just(Response.error(503, responseBody));
        }
    }

}
