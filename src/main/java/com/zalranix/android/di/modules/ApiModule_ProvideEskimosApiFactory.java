/*
 * Adapts ApiModule.provideEskimosApi to Dagger's Factory interface: each get() pulls a Retrofit
 * from the injected provider and asks the module for a new EskimosApi, keeping no instance of its
 * own.
 */
package com.zalranix.android.di.modules;

import com.zalranix.android.app.EskimosApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideEskimosApiFactory implements Factory<EskimosApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideEskimosApiFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EskimosApi get() {
    // A null from the module fails here with NullPointerException carrying the given message.
    return Preconditions.checkNotNull(module.provideEskimosApi(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EskimosApi> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideEskimosApiFactory(module, retrofitProvider);
  }
}
