/*
 * Dagger Factory for EskimosService that delegates to AppModule: every get() resolves an
 * EskimosApi from its provider, then constructs a service through the module, and the factory
 * itself holds no instance between calls.
 */
package com.zalranix.android.di.modules;

import com.zalranix.android.app.EskimosApi;
import com.zalranix.android.presentation.EskimosService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideEskimosServiceFactory implements Factory<EskimosService> {
  private final AppModule module;

  private final Provider<EskimosApi> eskimosApiProvider;

  public AppModule_ProvideEskimosServiceFactory(AppModule module,
      Provider<EskimosApi> eskimosApiProvider) {
    this.module = module;
    this.eskimosApiProvider = eskimosApiProvider;
  }

  @Override
  public EskimosService get() {
    // The API provider is resolved before the module call; a null service throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(module.provideEskimosService(eskimosApiProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EskimosService> create(AppModule module,
      Provider<EskimosApi> eskimosApiProvider) {
    return new AppModule_ProvideEskimosServiceFactory(module, eskimosApiProvider);
  }
}
