/*
 * Declares Retrofit endpoints for login, books, classes, the dashboard, logout, and saving or
 * deleting reading sessions, with fixed paths resolved against the Retrofit base URL. Only the
 * audio upload still takes its full address through @Url.
 */
package com.zalranix.android.app;

import com.zalranix.android.database.models.DeleteMiscueSession;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.CdnUploadResult;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.models.GroupClass;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface EskimosInitialApi {
	/**
	 * The leading slash makes each path resolve from the host root, dropping any path segment the
	 * base URL may have.
	 */
	@FormUrlEncoded
	@POST("/Token")
    Observable<AccessToken> login(@Field("grant_type") String grantType, @Field("username") String userName, @Field("password") String password, @Field("client_id") String clientId);

    Integer PAGE_SIZE = 50;

	@GET("/api/books")
    Observable<List<Book>> getBooks();

    @GET("/api/Classes")
    Observable<List<GroupClass>> getClasses(@Query("level") int level, @Query("returnLearners") boolean returnLearners);

    @GET("/api/ra/dashboard")
    Observable<Dashboard> getDashboard();

    /**
     * The Response wrapper lets non-2xx statuses arrive as normal emissions instead of errors.
     */
    @POST("/api/miscueSessions")
    Observable<Response<Integer>> saveMiscueSession(@Body MiscueSession miscueSession);

    @POST("/api/account/logout")
    Observable<Response<Void>> logout();

    @Multipart
    @POST
    Observable<Response<CdnUploadResult>> saveAudioFile(@Url String url, @Part MultipartBody.Part file);

    @HTTP(method = "DELETE", path="/api/miscueSessions", hasBody = true)
    Observable<Response<Void>> deleteMiscueSession(@Body DeleteMiscueSession deleteMiscueSession);


}
