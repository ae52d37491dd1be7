/*
 * Dagger module that turns the shared Retrofit instance from RetrofitModule into a
 * singleton-scoped EskimosApi implementation generated by Retrofit's create.
 */
package com.zalranix.android.di.modules;

import com.zalranix.android.app.EskimosApi;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Module(includes = {
        RetrofitModule.class
})
public class ApiModule {
    @Provides
    @Singleton
    public EskimosApi provideEskimosApi(Retrofit retrofit) {
        return retrofit.create(EskimosApi.class);
    }
}
