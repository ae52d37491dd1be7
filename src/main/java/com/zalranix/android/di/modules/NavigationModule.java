/*
 * Provides Cicerone navigation objects as singletons. Each NavigationModule instance creates its
 * own Cicerone in the constructor, so routers from a second module instance would send commands to
 * a navigator holder other than the first one's.
 */
package com.zalranix.android.di.modules;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import ru.terrakok.cicerone.Cicerone;
import ru.terrakok.cicerone.NavigatorHolder;
import ru.terrakok.cicerone.Router;

/**
 * The router and the navigator holder come from one Cicerone, so commands given to the router
 * reach the navigator set on the holder.
 */
@Module
public class NavigationModule {
    private Cicerone<Router> mCicerone;

    public NavigationModule() {
        mCicerone = Cicerone.create();
    }

    @Provides
    @Singleton
    public Router provideRouter() {
        return mCicerone.getRouter();
    }

    @Provides
    @Singleton
    public NavigatorHolder provideNavigatorHolder() {
        return mCicerone.getNavigatorHolder();
    }
}
