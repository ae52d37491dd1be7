/*
 * Dagger Factory that assembles the Retrofit instance: get() resolves a Retrofit.Builder and an
 * OkHttpClient from two providers and hands both to RetrofitModule.provideRetrofit, which sets
 * base URL and client before building.
 */
package com.zalranix.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<OkHttpClient> httpClientProvider;

  public RetrofitModule_ProvideRetrofitFactory(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> httpClientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Arguments are evaluated left to right, so the builder is resolved before the client; either
    // provider may construct its value on demand, and a null Retrofit raises NullPointerException.
    return Preconditions.checkNotNull(module.provideRetrofit(builderProvider.get(), httpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(RetrofitModule module,
      Provider<Retrofit.Builder> builderProvider, Provider<OkHttpClient> httpClientProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, builderProvider, httpClientProvider);
  }
}
