/*
 * Dagger module wrapping the injected EskimosApi in a singleton-scoped EskimosService; including
 * ApiModule brings in the Retrofit-backed API binding.
 */
package com.zalranix.android.di.modules;

import com.zalranix.android.app.EskimosApi;
import com.zalranix.android.presentation.EskimosService;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(includes = {
        ApiModule.class
})
public class AppModule {

    @Provides
    @Singleton
    public EskimosService provideEskimosService(EskimosApi eskimosApi) {
        return new EskimosService(eskimosApi);
    }
}
