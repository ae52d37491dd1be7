/*
 * Fills LogoutPresenter's mEskimosService and mRetrofit from two providers kept as final fields.
 * injectMembers rejects a null target and then assigns both. The static methods assign one field
 * each from a provider supplied in that call. Because each value comes from get, the provider
 * controls whether instances are shared.
 */
package com.zalranix.android.presentation.presenters;

import com.zalranix.android.presentation.EskimosService;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LogoutPresenter_MembersInjector implements MembersInjector<LogoutPresenter> {
  private final Provider<EskimosService> mEskimosServiceProvider;
  private final Provider<Retrofit> mRetrofitProvider;

  public LogoutPresenter_MembersInjector(
      Provider<EskimosService> mEskimosServiceProvider, Provider<Retrofit> mRetrofitProvider) {  
    this.mEskimosServiceProvider = mEskimosServiceProvider;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<LogoutPresenter> create(
      Provider<EskimosService> mEskimosServiceProvider, Provider<Retrofit> mRetrofitProvider) {  
      return new LogoutPresenter_MembersInjector(mEskimosServiceProvider, mRetrofitProvider);
  }

  @Override
  public void injectMembers(LogoutPresenter instance) {  
    // An explicit check gives a descriptive NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEskimosService = mEskimosServiceProvider.get();
    instance.mRetrofit = mRetrofitProvider.get();
  }

  public static void injectMEskimosService(LogoutPresenter instance,
      Provider<EskimosService> mEskimosServiceProvider) {
    instance.mEskimosService = mEskimosServiceProvider.get();
  }

  public static void injectMRetrofit(LogoutPresenter instance,
      Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
