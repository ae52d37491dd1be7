/*
 * Dagger MembersInjector that sets BrowseSessionPresenter's package-visible mEskimosService field
 * from a Provider, fetching a value on each injection.
 */
package com.zalranix.android.presentation.presenters;

import com.zalranix.android.presentation.EskimosService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrowseSessionPresenter_MembersInjector
    implements MembersInjector<BrowseSessionPresenter> {
  private final Provider<EskimosService> mEskimosServiceProvider;

  public BrowseSessionPresenter_MembersInjector(Provider<EskimosService> mEskimosServiceProvider) {
    this.mEskimosServiceProvider = mEskimosServiceProvider;
  }

  public static MembersInjector<BrowseSessionPresenter> create(
      Provider<EskimosService> mEskimosServiceProvider) {
    return new BrowseSessionPresenter_MembersInjector(mEskimosServiceProvider);
  }

  @Override
  public void injectMembers(BrowseSessionPresenter instance) {
    // A null instance fails at once with an explicit message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEskimosService = mEskimosServiceProvider.get();
  }

  /**
   * Static form for callers that hold a Provider rather than an injector instance; it performs no
   * null check on the presenter.
   */
  public static void injectMEskimosService(
      BrowseSessionPresenter instance, Provider<EskimosService> mEskimosServiceProvider) {
    instance.mEskimosService = mEskimosServiceProvider.get();
  }
}
