/*
 * Declares Retrofit endpoints for login, token refresh, books, classes, the dashboard, logout, and
 * saving or deleting reading sessions, audio files and logs. Each method takes its full address
 * through @Url, so the caller builds every URL. Most calls return RxJava Observables. The token
 * refresh calls return a Call, which can be run synchronously with execute().
 */
package com.zalranix.android.app;

import com.zalranix.android.database.models.DeleteMiscueSession;
import com.zalranix.android.database.models.MiscueSession;
import com.zalranix.android.database.models.UploadLog;
import com.zalranix.android.presentation.models.AccessToken;
import com.zalranix.android.presentation.models.Book;
import com.zalranix.android.presentation.models.CdnUploadResult;
import com.zalranix.android.presentation.models.Dashboard;
import com.zalranix.android.presentation.models.GroupClass;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface EskimosApi{
	@FormUrlEncoded
	@POST
    Observable<AccessToken> login(@Url String url, @Field("grant_type") String grantType, @Field("username") String userName, @Field("password") String password, @Field("client_id") String clientId);

    @FormUrlEncoded
    @POST
    Call<AccessToken> refreshToken(@Header("Authorization") String authorization, @Url String url, @Field("grant_type") String grantType, @Field("refresh_token") String refreshToken, @Field("client_id") String clientId);

    /**
     * Interface fields are implicitly public static final; this one is 1000, against 50 in the
     * other endpoint interface.
     */
    Integer PAGE_SIZE = 1000;

	@GET
    Observable<List<Book>> getBooks(@Url String url);

	@GET
    Observable<List<GroupClass>> getClasses(@Url String url, @Query("level") int level, @Query("returnLearners") boolean returnLearners);

	@GET
    Observable<Dashboard> getDashboard(@Url String url);

    /**
     * Wrapping the body in Response makes the stream emit for any HTTP status, so the caller must
     * check isSuccessful() itself instead of receiving an error.
     */
    @POST
	Observable<Response<Integer>> saveMiscueSession(@Url String url, @Body MiscueSession miscueSession);

    @POST
    Observable<Response<Void>> logout(@Url String url);

    @HTTP(method = "POST", hasBody = true)
    Observable<Response<Void>> uploadLog(@Url String url, @Body UploadLog uploadLog);

    @Multipart
    @POST
    Observable<Response<CdnUploadResult>> saveAudioFile(@Url String url, @Part MultipartBody.Part file);

    @POST
    Call<AccessToken> refreshToken(@Header("Authorization") String authorization, @Url String url, @Body MiscueSession miscueSession);

    @HTTP(method = "DELETE", hasBody = true)
    Observable<Response<Void>> deleteMiscueSession(@Url String url, @Body DeleteMiscueSession deleteMiscueSession);
}
