/*
 * Dagger Factory exposing NavigationModule.provideNavigatorHolder as a Cicerone NavigatorHolder;
 * get() calls the module on every request and keeps nothing between calls.
 */
package com.zalranix.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.terrakok.cicerone.NavigatorHolder;

public final class NavigationModule_ProvideNavigatorHolderFactory implements Factory<NavigatorHolder> {
  private final NavigationModule module;

  public NavigationModule_ProvideNavigatorHolderFactory(NavigationModule module) {
    this.module = module;
  }

  @Override
  public NavigatorHolder get() {
    return Preconditions.checkNotNull(module.provideNavigatorHolder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NavigatorHolder> create(NavigationModule module) {
    return new NavigationModule_ProvideNavigatorHolderFactory(module);
  }

  /**
   * Static entry point that calls the module directly, skipping the non-null check done in get().
   */
  public static NavigatorHolder proxyProvideNavigatorHolder(NavigationModule instance) {
    return instance.provideNavigatorHolder();
  }
}
