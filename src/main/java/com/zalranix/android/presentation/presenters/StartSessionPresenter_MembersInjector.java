/*
 * Dagger members injector for StartSessionPresenter. It holds a provider of EskimosService and, in
 * injectMembers, assigns provider.get() to the presenter's package-visible field. A null instance
 * fails with NullPointerException, while the static helper does the same assignment without that
 * check.
 */
package com.zalranix.android.presentation.presenters;

import com.zalranix.android.presentation.EskimosService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StartSessionPresenter_MembersInjector implements MembersInjector<StartSessionPresenter> {
  private final Provider<EskimosService> mEskimosServiceProvider;

  public StartSessionPresenter_MembersInjector(Provider<EskimosService> mEskimosServiceProvider) {  
    this.mEskimosServiceProvider = mEskimosServiceProvider;
  }

  public static MembersInjector<StartSessionPresenter> create(Provider<EskimosService> mEskimosServiceProvider) {  
      return new StartSessionPresenter_MembersInjector(mEskimosServiceProvider);
  }


  @Override
  public void injectMembers(StartSessionPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every call, so whether presenters share one service depends on the
    // provider's scope.
    instance.mEskimosService = mEskimosServiceProvider.get();
  }
  
  public static void injectMEskimosService(StartSessionPresenter instance, Provider<EskimosService> mEskimosServiceProvider) {
    instance.mEskimosService = mEskimosServiceProvider.get();
  }
}
