/*
 * Declares the application-wide dependency graph: a singleton-scoped component built from the
 * context, app and navigation modules that hands out the shared Context and EskimosService and
 * fills the injected members of presenters and the main activity. Callers build it once, then pass
 * each presenter or activity to the matching inject overload after constructing it.
 */
package com.zalranix.android.di;

import android.content.Context;

import com.zalranix.android.di.modules.AppModule;
import com.zalranix.android.di.modules.ContextModule;
import com.zalranix.android.di.modules.NavigationModule;
import com.zalranix.android.presentation.EskimosService;
import com.zalranix.android.presentation.presenters.BookListFilterPresenter;
import com.zalranix.android.presentation.presenters.BookListPresenter;
import com.zalranix.android.presentation.presenters.BrowseSessionPresenter;
import com.zalranix.android.presentation.presenters.LearnerListPresenter;
import com.zalranix.android.presentation.presenters.LogPresenter;
import com.zalranix.android.presentation.presenters.LoginPresenter;
import com.zalranix.android.presentation.presenters.LogoutPresenter;
import com.zalranix.android.presentation.presenters.MainMenuPresenter;
import com.zalranix.android.presentation.presenters.MainPresenter;
import com.zalranix.android.presentation.presenters.MiscueSessionPresenter;
import com.zalranix.android.presentation.presenters.MiscueTypeListPresenter;
import com.zalranix.android.presentation.presenters.StartSessionPresenter;
import com.zalranix.android.ui.activities.MainActivity;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Singleton scope ties each scoped binding to one instance per component object, so keeping a
 * single component keeps those objects shared across screens.
 */
@Singleton
@Component(modules = {ContextModule.class, AppModule.class, NavigationModule.class})
public interface AppComponent {

    Context getContext();

    EskimosService getEskimosService();

    // Each inject overload fills the injectable fields of an object created elsewhere; the
    // argument's static type picks the overload, so a subclass passed as its parent type gets only
    // the parent's fields.
    void inject(LoginPresenter presenter);

    void inject(LogoutPresenter presenter);

    void inject(MainPresenter presenter);

    void inject(MainMenuPresenter presenter);

    void inject(BrowseSessionPresenter presenter);

    void inject(MiscueSessionPresenter presenter);

    void inject(StartSessionPresenter presenter);

    void inject(LearnerListPresenter presenter);

    void inject(BookListPresenter presenter);

    void inject(BookListFilterPresenter presenter);

    void inject(MainActivity activity);

    void inject(MiscueTypeListPresenter miscueTypeListPresenter);

    void inject(LogPresenter logPresenter);
}
