/*
 * Builds the networking stack behind the Retrofit API: Gson feeds a converter, the converter and
 * an RxJava adapter go into a Retrofit.Builder, and that builder plus an OkHttpClient yield the
 * Retrofit instance. Each request passes the client's interceptors in the order added: host
 * override, then language, device-info and bearer headers with a database log entry before and
 * after the call, then HTTP logging. The only mutable state is the cached device-info string,
 * shared by all requests through the client.
 */
package com.zalranix.android.di.modules;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalranix.android.app.EskimosApp;
import com.zalranix.android.database.MiscueSessionDataSource;
import com.zalranix.android.database.models.LogEntry;
import com.zalranix.android.presentation.common.AuthUtils;
import com.zalranix.android.presentation.common.NetworkUtils;
import com.zalranix.android.presentation.common.TokenAuthenticator;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;

import javax.inject.Singleton;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.schedulers.Schedulers;

@Module
public class RetrofitModule {
    private static final String ACCEPT_LANGUAGE_HEADER_VALUE = "en-GB";
    private static final String DEVICE_OS_HEADER_KEY_VALUE = "Android";
    private static final String AUTHORIZATION_HEADER_NAME = "Authorization";
    private String mDeviceInfoString;

    @Provides
    @Singleton
    public Retrofit provideRetrofit(Retrofit.Builder builder, OkHttpClient httpClient) {
        return builder
                .baseUrl("https://api.service.example/")
                .client(httpClient)
                .build();
    }

    @Provides
    @Singleton
    public OkHttpClient provideHttpClient() {
        // Application interceptors run in the order added, so the host rewrite happens before
        // headers are attached and before logRequest records the URL; OkHttp consults the
        // authenticator when a response comes back 401.
        return new OkHttpClient.Builder()
                .authenticator(new TokenAuthenticator())
                .addInterceptor(getHostSelectionInterceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // Only the language code is sent, e.g. "en" for an English locale, without
                        // a country part.
                        String userLanguageHeaderValue = Locale.getDefault().getLanguage();
                        Request.Builder requestBuilder = chain.request().newBuilder()
                                .addHeader("Accept-Language", userLanguageHeaderValue)
                                .addHeader("Device-Info", getDeviceInfoString());
                        // Authorization is added only when a token exists and its access token is
                        // non-empty, giving e.g. "Bearer abc"; otherwise the request goes out
                        // without it.
                        if (AuthUtils.getToken() != null) {
                            String authToken = AuthUtils.getToken().getAccessToken();
                            if (!TextUtils.isEmpty(authToken)) {
                                requestBuilder = requestBuilder.addHeader(AUTHORIZATION_HEADER_NAME, "Bearer " + authToken);
                            }
                        }
                        Request request = requestBuilder.build();
                        // The request entry is stored before the network call and the response
                        // entry after it; if proceed throws, no response entry is written and the
                        // exception propagates.
                        logRequest(request);
                        Response response = chain.proceed(request);
                        logResponse(response);
                        return response;
                    }
                })
                .addInterceptor(getLoggingInterceptor())
                .build();
    }

    @Provides
    @Singleton
    public Retrofit.Builder provideRetrofitBuilder(Converter.Factory converterFactory) {
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(converterFactory);
    }

    @Provides
    @Singleton
    public Converter.Factory provideConverterFactory(Gson gson) {
        return GsonConverterFactory.create(gson);
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Null fields are written explicitly, output is indented, and dates use this pattern with
        // a numeric zone offset such as +0000.
        return new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .setFieldNamingStrategy(new CustomFieldNamingPolicy())
                .setPrettyPrinting()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .serializeNulls()
                .create();
    }

    /**
     * Applied to every field Gson maps; a translated name shorter than two characters makes
     * substring(2) throw.
     */
    private static class CustomFieldNamingPolicy implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {
            // snake-cases the field name and drops its two-character prefix (e.g. "m_")
            String name = FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(field);
            // Worked through: field mUserName becomes m_user_name, and dropping two characters
            // leaves user_name as the JSON key.
            return name.substring(2, name.length()).toLowerCase();
        }
    }

    private void logRequest(Request request) {
        // A fresh data source per call, opened only once the entry text is ready and closed in
        // finally.
        MiscueSessionDataSource datasource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
        try {
            LogEntry item = new LogEntry();
            item.setUserLogin(AuthUtils.getLogin());
            String entryText = "API REQUEST (" + request.toString() +
                    ", httpBody: " + ((request.body() == null) ? "0" : request.body().contentLength()) +
                    " bytes, httpHeaders: [";
            // names() lists each header name once and get() returns its last value, so repeated
            // headers log one value; Authorization is skipped in any letter case, keeping the
            // bearer token out of the header list.
            for (String header : request.headers().names()) {
                if (!AUTHORIZATION_HEADER_NAME.equalsIgnoreCase(header))
                    entryText += "\"" + header + "\": \"" + request.headers().get(header) + "\",";
            }
            // Every header, the last included, is followed by a comma, giving text such as
            // ["Accept-Language": "en",]).
            entryText += "])";
            item.setEntryText(entryText);
            datasource.open();
            datasource.createLogEntry(item);
        } catch (Exception e) { // logging failures must not affect the request flow
        } finally {
            datasource.close();
        }
    }

    private void logResponse(Response response) {
        // Mirrors logRequest for the response: toString plus headers but no body size, and the
        // body is never read here, so it stays available to the caller.
        MiscueSessionDataSource datasource = new MiscueSessionDataSource(EskimosApp.getAppComponent().getContext());
        try {
            LogEntry item = new LogEntry();
            item.setUserLogin(AuthUtils.getLogin());
            String entryText = "API RESPONSE (" + response.toString() +
                    ", Headers: [";
            for (String header : response.headers().names()) {
                if (!AUTHORIZATION_HEADER_NAME.equalsIgnoreCase(header))
                    entryText += "\"" + header + "\": \"" + response.headers().get(header) + "\",";
            }
            entryText += "])";
            item.setEntryText(entryText);
            datasource.open();
            datasource.createLogEntry(item);
        } catch (Exception e) { // logging failures must not affect the request flow
        } finally {
            datasource.close();
        }
    }

    private Interceptor getHostSelectionInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();

                // A non-empty host URL overrides scheme, host and port while keeping path and
                // query: with scheme http, host test.host and port 8080, a call to the base URL's
                // users?id=1 goes to that host and port with the same path and query. Any path in
                // the override is ignored, and a value HttpUrl cannot parse leaves the request
                // unchanged.
                String customHost = NetworkUtils.getHostUrl();
                if (!TextUtils.isEmpty(customHost)) {
                    HttpUrl newHost = HttpUrl.parse(customHost);
                    if (newHost != null) {
                        HttpUrl newRequestUrl = request.url().newBuilder()
                                .scheme(newHost.scheme())
                                .host(newHost.host())
                                .port(newHost.port())
                                .build();
                        request = request.newBuilder().url(newRequestUrl).build();
                    }
                }
                return chain.proceed(request);
            }
        };
    }

    private HttpLoggingInterceptor getLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    private String getDeviceInfoString() {
        if (mDeviceInfoString == null || mDeviceInfoString.trim().isEmpty()) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) EskimosApp.getAppComponent().getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(metrics);
            // Resolution is written height first, so a portrait screen 1080 wide and 2340 tall
            // gives deviceResolution=2340x1080; Locale.ENGLISH keeps ASCII digits, and the final
            // dpi pair has no trailing semicolon.
            mDeviceInfoString =
                    String.format("deviceModel=%s;", Build.MODEL) +
                            String.format("deviceOs=%s;", DEVICE_OS_HEADER_KEY_VALUE) +
                            String.format("deviceOsVersion=%s;", Build.VERSION.RELEASE) +
                            String.format(Locale.ENGLISH, "deviceResolution=%dx%d;", metrics.heightPixels, metrics.widthPixels) +
                            String.format(Locale.ENGLISH, "deviceDpi=%d", metrics.densityDpi);
        }
        return mDeviceInfoString;
    }
}
