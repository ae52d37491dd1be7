/*
 * Dagger members injector that fills SplashActivity's navigatorHolder from a provider. create only
 * wraps the provider. injectMembers rejects a null instance with NullPointerException and then
 * takes a value from the provider on each call. The static injectNavigatorHolder makes the same
 * assignment without the null check.
 */
package com.zalranix.android.ui.activities;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<NavigatorHolder> navigatorHolderProvider;

  public SplashActivity_MembersInjector(Provider<NavigatorHolder> navigatorHolderProvider) {
    this.navigatorHolderProvider = navigatorHolderProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<NavigatorHolder> navigatorHolderProvider) {
    return new SplashActivity_MembersInjector(navigatorHolderProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigatorHolder = navigatorHolderProvider.get();
  }

  public static void injectNavigatorHolder(SplashActivity instance, Provider<NavigatorHolder> navigatorHolderProvider) {
    instance.navigatorHolder = navigatorHolderProvider.get();
  }
}
