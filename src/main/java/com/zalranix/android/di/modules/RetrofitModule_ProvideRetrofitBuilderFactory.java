/*
 * Dagger Factory for the Retrofit.Builder: each get() takes a Converter.Factory from its provider
 * and passes it to RetrofitModule.provideRetrofitBuilder, which registers it alongside an RxJava
 * call adapter.
 */
package com.zalranix.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final RetrofitModule module;

  private final Provider<Converter.Factory> converterFactoryProvider;

  public RetrofitModule_ProvideRetrofitBuilderFactory(RetrofitModule module,
      Provider<Converter.Factory> converterFactoryProvider) {
    this.module = module;
    this.converterFactoryProvider = converterFactoryProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The converter provider is consulted on every call, so repeated get() calls build separate
    // builders; a null builder throws NullPointerException.
    return Preconditions.checkNotNull(module.provideRetrofitBuilder(converterFactoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(RetrofitModule module,
      Provider<Converter.Factory> converterFactoryProvider) {
    return new RetrofitModule_ProvideRetrofitBuilderFactory(module, converterFactoryProvider);
  }
}
