/*
 * Dagger MembersInjector that sets BookListPresenter's package-visible mEskimosService field from
 * a Provider, fetching a value on each injection.
 */
package com.zalranix.android.presentation.presenters;

import com.zalranix.android.presentation.EskimosService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BookListPresenter_MembersInjector implements MembersInjector<BookListPresenter> {
  private final Provider<EskimosService> mEskimosServiceProvider;

  public BookListPresenter_MembersInjector(Provider<EskimosService> mEskimosServiceProvider) {
    this.mEskimosServiceProvider = mEskimosServiceProvider;
  }

  public static MembersInjector<BookListPresenter> create(
      Provider<EskimosService> mEskimosServiceProvider) {
    return new BookListPresenter_MembersInjector(mEskimosServiceProvider);
  }

  @Override
  public void injectMembers(BookListPresenter instance) {
    // A null instance fails at once with an explicit message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mEskimosService = mEskimosServiceProvider.get();
  }

  /**
   * Static form for callers that hold a Provider rather than an injector; it skips the null check.
   */
  public static void injectMEskimosService(
      BookListPresenter instance, Provider<EskimosService> mEskimosServiceProvider) {
    instance.mEskimosService = mEskimosServiceProvider.get();
  }
}
