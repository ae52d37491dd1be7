/*
 * Sets the two injected fields of MiscueSessionPresenter, the service and the Retrofit instance,
 * from Dagger providers held since construction.
 */
package com.zalranix.android.presentation.presenters;

import com.zalranix.android.presentation.EskimosService;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class MiscueSessionPresenter_MembersInjector implements MembersInjector<MiscueSessionPresenter> {
  private final Provider<EskimosService> mEskimosServiceProvider;
  private final Provider<Retrofit> mRetrofitProvider;

  public MiscueSessionPresenter_MembersInjector(
      Provider<EskimosService> mEskimosServiceProvider,
      Provider<Retrofit> mRetrofitProvider) {
    this.mEskimosServiceProvider = mEskimosServiceProvider;
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<MiscueSessionPresenter> create(
      Provider<EskimosService> mEskimosServiceProvider,
      Provider<Retrofit> mRetrofitProvider) {
    return new MiscueSessionPresenter_MembersInjector(mEskimosServiceProvider, mRetrofitProvider);
  }

  @Override
  public void injectMembers(MiscueSessionPresenter instance) {
    // A null target is rejected before any provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared between presenters
    // depends on how the providers are scoped.
    instance.mEskimosService = mEskimosServiceProvider.get();
    instance.mRetrofit = mRetrofitProvider.get();
  }

  /**
   * These static helpers set one field each, for callers that inject the fields separately instead
   * of through injectMembers.
   */
  public static void injectMEskimosService(
      MiscueSessionPresenter instance, Provider<EskimosService> mEskimosServiceProvider) {
    instance.mEskimosService = mEskimosServiceProvider.get();
  }

  public static void injectMRetrofit(
      MiscueSessionPresenter instance, Provider<Retrofit> mRetrofitProvider) {
    instance.mRetrofit = mRetrofitProvider.get();
  }
}
