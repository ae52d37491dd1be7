/*
 * Implements the component by wiring provider chains by hand: a Builder collects module instances,
 * initialize turns them into cached providers, and the getters and inject methods read from those
 * providers. One chain runs from Gson through the converter factory, the Retrofit builder and the
 * HTTP client to Retrofit, then to EskimosApi and EskimosService, and another from the navigation
 * module to Router and NavigatorHolder. Presenters and MainActivity get their fields through
 * members injectors that hold these providers, so they all share the same cached objects of one
 * component instance. Only Builder.build creates an instance, and ContextModule must be supplied
 * before it.
 */
package com.zalranix.android.di;

import android.content.Context;

import com.google.gson.Gson;
import com.zalranix.android.app.EskimosApi;
import com.zalranix.android.di.modules.ApiModule;
import com.zalranix.android.di.modules.ApiModule_ProvideEskimosApiFactory;
import com.zalranix.android.di.modules.AppModule;
import com.zalranix.android.di.modules.AppModule_ProvideEskimosServiceFactory;
import com.zalranix.android.di.modules.ContextModule;
import com.zalranix.android.di.modules.ContextModule_ProvideContextFactory;
import com.zalranix.android.di.modules.NavigationModule;
import com.zalranix.android.di.modules.NavigationModule_ProvideNavigatorHolderFactory;
import com.zalranix.android.di.modules.NavigationModule_ProvideRouterFactory;
import com.zalranix.android.di.modules.RetrofitModule;
import com.zalranix.android.di.modules.RetrofitModule_ProvideConverterFactoryFactory;
import com.zalranix.android.di.modules.RetrofitModule_ProvideGsonFactory;
import com.zalranix.android.di.modules.RetrofitModule_ProvideHttpClientFactory;
import com.zalranix.android.di.modules.RetrofitModule_ProvideRetrofitBuilderFactory;
import com.zalranix.android.di.modules.RetrofitModule_ProvideRetrofitFactory;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.presenters.BookListFilterPresenter;
import com.zalranix.android.presentation.presenters.BookListPresenter;
import com.zalranix.android.presentation.presenters.BookListPresenter_MembersInjector;
import com.zalranix.android.presentation.presenters.BrowseSessionPresenter;
import com.zalranix.android.presentation.presenters.BrowseSessionPresenter_MembersInjector;
import com.zalranix.android.presentation.presenters.LearnerListPresenter;
import com.zalranix.android.presentation.presenters.LogPresenter;
import com.zalranix.android.presentation.presenters.LogPresenter_MembersInjector;
import com.zalranix.android.presentation.presenters.LoginPresenter;
import com.zalranix.android.presentation.presenters.LoginPresenter_MembersInjector;
import com.zalranix.android.presentation.presenters.LogoutPresenter;
import com.zalranix.android.presentation.presenters.LogoutPresenter_MembersInjector;
import com.zalranix.android.presentation.presenters.MainMenuPresenter;
import com.zalranix.android.presentation.presenters.MainPresenter;
import com.zalranix.android.presentation.presenters.MainPresenter_MembersInjector;
import com.zalranix.android.presentation.presenters.MiscueSessionPresenter;
import com.zalranix.android.presentation.presenters.MiscueSessionPresenter_MembersInjector;
import com.zalranix.android.presentation.presenters.MiscueTypeListPresenter;
import com.zalranix.android.presentation.presenters.StartSessionPresenter;
import com.zalranix.android.presentation.presenters.StartSessionPresenter_MembersInjector;
import com.zalranix.android.ui.activities.MainActivity;
import com.zalranix.android.ui.activities.MainActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;

import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached providers, one per binding; each is assigned once in initialize and afterwards only
   * read.
   */
  private Provider<Context> provideContextProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<Converter.Factory> provideConverterFactoryProvider;

  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<EskimosApi> provideEskimosApiProvider;

  private Provider<EskimosService> provideEskimosServiceProvider;

  /**
   * Members injectors per presenter type; each holds the providers that type's fields need,
   * captured when initialize runs.
   */
  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<LogoutPresenter> logoutPresenterMembersInjector;

  private MembersInjector<MainPresenter> mainPresenterMembersInjector;

  private MembersInjector<BrowseSessionPresenter> browseSessionPresenterMembersInjector;

  private MembersInjector<MiscueSessionPresenter> miscueSessionPresenterMembersInjector;

  private MembersInjector<StartSessionPresenter> startSessionPresenterMembersInjector;

  private MembersInjector<BookListPresenter> bookListPresenterMembersInjector;

  private Provider<Router> provideRouterProvider;

  private Provider<NavigatorHolder> provideNavigatorHolderProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private MembersInjector<LogPresenter> logPresenterMembersInjector;

  /**
   * Private so that only Builder.build, which has filled in every module first, can create the
   * component.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory receives provider objects, not values, so a provider
   * must be assigned before any line that passes it on, or the factory would capture null. For
   * example, provideRetrofitProvider needs provideRetrofitBuilderProvider, which needs
   * provideConverterFactoryProvider, which needs provideGsonProvider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck wraps a factory so the module method runs on the first get() and its result is
    // returned by every later get(); no object is built here.
    this.provideContextProvider =
        DoubleCheck.provider(
            ContextModule_ProvideContextFactory.create(builder.contextModule));

    this.provideGsonProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideGsonFactory.create(builder.retrofitModule));

    this.provideConverterFactoryProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideConverterFactoryFactory.create(
                builder.retrofitModule, provideGsonProvider));

    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideRetrofitBuilderFactory.create(
                builder.retrofitModule, provideConverterFactoryProvider));

    // The HTTP client depends only on the module, so its place after the Retrofit builder is free
    // as long as it stays before provideRetrofitProvider.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideHttpClientFactory.create(builder.retrofitModule));

    this.provideRetrofitProvider =
        DoubleCheck.provider(
            RetrofitModule_ProvideRetrofitFactory.create(
                builder.retrofitModule, provideRetrofitBuilderProvider, provideHttpClientProvider));

    this.provideEskimosApiProvider =
        DoubleCheck.provider(
            ApiModule_ProvideEskimosApiFactory.create(builder.apiModule, provideRetrofitProvider));

    // The service sits at the end of the network chain: its first get() builds EskimosApi, which
    // builds Retrofit, which builds Gson, the converter factory, the builder and the client, each
    // once.
    this.provideEskimosServiceProvider =
        DoubleCheck.provider(
            AppModule_ProvideEskimosServiceFactory.create(
                builder.appModule, provideEskimosApiProvider));

    // Injectors are not wrapped in DoubleCheck; they store the providers and call get() only when
    // injectMembers runs, so injecting a presenter is what first builds the network chain if
    // nothing else has.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(
            provideEskimosServiceProvider, provideRetrofitProvider);

    this.logoutPresenterMembersInjector =
        LogoutPresenter_MembersInjector.create(
            provideEskimosServiceProvider, provideRetrofitProvider);

    this.mainPresenterMembersInjector =
        MainPresenter_MembersInjector.create(
            provideEskimosServiceProvider, provideRetrofitProvider);

    // BrowseSessionPresenter, StartSessionPresenter and BookListPresenter take only the service
    // provider, unlike the login, logout, main, miscue session and log injectors, which also take
    // Retrofit.
    this.browseSessionPresenterMembersInjector =
        BrowseSessionPresenter_MembersInjector.create(provideEskimosServiceProvider);

    this.miscueSessionPresenterMembersInjector =
        MiscueSessionPresenter_MembersInjector.create(
            provideEskimosServiceProvider, provideRetrofitProvider);

    this.startSessionPresenterMembersInjector =
        StartSessionPresenter_MembersInjector.create(provideEskimosServiceProvider);

    this.bookListPresenterMembersInjector =
        BookListPresenter_MembersInjector.create(provideEskimosServiceProvider);

    // The navigation providers depend only on the navigation module and are used by no presenter
    // injector, only by the MainActivity one.
    this.provideRouterProvider =
        DoubleCheck.provider(NavigationModule_ProvideRouterFactory.create(builder.navigationModule));

    this.provideNavigatorHolderProvider =
        DoubleCheck.provider(
            NavigationModule_ProvideNavigatorHolderFactory.create(builder.navigationModule));

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            provideRouterProvider, provideNavigatorHolderProvider);

    this.logPresenterMembersInjector =
        LogPresenter_MembersInjector.create(
            provideEskimosServiceProvider, provideRetrofitProvider);
  }

  @Override
  public Context getContext() {
    // Returns the cached Context; the first call asks the supplied ContextModule for it.
    return provideContextProvider.get();
  }

  @Override
  public EskimosService getEskimosService() {
    // The same instance that the presenter injectors receive from this component.
    return provideEskimosServiceProvider.get();
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(LogoutPresenter logoutPresenter) {
    logoutPresenterMembersInjector.injectMembers(logoutPresenter);
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    mainPresenterMembersInjector.injectMembers(mainPresenter);
  }

  @Override
  public void inject(MainMenuPresenter mainMenuPresenter) {
    // No members injector field exists for this type; the no-op injector leaves the presenter
    // unchanged, as do the LearnerList, BookListFilter and MiscueTypeList overloads.
    MembersInjectors.<MainMenuPresenter>noOp().injectMembers(mainMenuPresenter);
  }

  @Override
  public void inject(BrowseSessionPresenter browseSessionPresenter) {
    browseSessionPresenterMembersInjector.injectMembers(browseSessionPresenter);
  }

  @Override
  public void inject(MiscueSessionPresenter miscueSessionPresenter) {
    miscueSessionPresenterMembersInjector.injectMembers(miscueSessionPresenter);
  }

  @Override
  public void inject(StartSessionPresenter startSessionPresenter) {
    startSessionPresenterMembersInjector.injectMembers(startSessionPresenter);
  }

  @Override
  public void inject(LearnerListPresenter learnerListPresenter) {
    MembersInjectors.<LearnerListPresenter>noOp().injectMembers(learnerListPresenter);
  }

  @Override
  public void inject(BookListPresenter bookListPresenter) {
    bookListPresenterMembersInjector.injectMembers(bookListPresenter);
  }

  @Override
  public void inject(BookListFilterPresenter bookListFilterPresenter) {
    MembersInjectors.<BookListFilterPresenter>noOp().injectMembers(bookListFilterPresenter);
  }

  @Override
  public void inject(MainActivity mainActivity) {
    // Fills MainActivity with the cached Router and NavigatorHolder; it does not touch the network
    // chain.
    mainActivityMembersInjector.injectMembers(mainActivity);
  }

  @Override
  public void inject(MiscueTypeListPresenter miscueTypeListPresenter) {
    MembersInjectors.<MiscueTypeListPresenter>noOp().injectMembers(miscueTypeListPresenter);
  }

  @Override
  public void inject(LogPresenter logPresenter) {
    logPresenterMembersInjector.injectMembers(logPresenter);
  }

  /**
   * Collects module instances before build; setters can be chained in any order and each returns
   * this builder.
   */
  public static final class Builder {
    private ContextModule contextModule;

    private RetrofitModule retrofitModule;

    private ApiModule apiModule;

    private AppModule appModule;

    private NavigationModule navigationModule;

    private Builder() {}

    /**
     * Only ContextModule has no default, so build throws IllegalStateException naming it when
     * unset; other missing modules are created with their no-argument constructors. Each call
     * returns a new component with its own caches, so calling build twice yields two separate
     * Gson, Retrofit and service instances.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
      }
      if (retrofitModule == null) {
        // The default is stored in the builder, so a later build call reuses this module instance.
        this.retrofitModule = new RetrofitModule();
      }
      if (apiModule == null) {
        this.apiModule = new ApiModule();
      }
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (navigationModule == null) {
        this.navigationModule = new NavigationModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder contextModule(ContextModule contextModule) {
      // Null is rejected here with an exception rather than at build time, so an unset module and
      // a null one fail differently.
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    public Builder appModule(AppModule appModule) {
      // Replaces the default AppModule that build would otherwise create.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    public Builder navigationModule(NavigationModule navigationModule) {
      this.navigationModule = Preconditions.checkNotNull(navigationModule);
      return this;
    }
  }
}
