/*
 * Keeps three static lookup tables keyed by class, filled once when the class is first initialised
 * and only read afterwards. getViewState turns a presenter class into a view state by asking the
 * provider stored for it, getPresenterBinders hands back the binders that fill the presenter
 * fields of a view class, and getStrategy returns the single shared object for a strategy class.
 * Every lookup returns null for a class with no entry instead of throwing, so callers have to
 * check. The maps are written only inside the static initializer, so class initialisation makes
 * their full contents visible to any thread that calls in afterwards.
 */
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;
import com.arellomobile.mvp.viewstate.strategy.SkipStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What Moxy's annotation processor would generate: the view state provider of each presenter,
 * the presenter binders of each class that holds presenters, and one instance of each strategy.
 * A presenter or class missing here gets no view state, or no presenters.
 */
public final class MoxyReflector {

    /**
     * Values are declared as Object, but every entry is a ViewStateProvider. getViewState casts on
     * read, so storing anything else would fail with ClassCastException only at lookup time, not
     * here.
     */
    private static final Map<Class<?>, Object> sViewStateProviders = new HashMap<>();
    /**
     * A list per class allows several binders for one view class, though each entry below holds
     * exactly one. Lookups use the exact Class object, so a subclass of a registered activity or
     * fragment finds nothing and gets null.
     */
    private static final Map<Class<?>, List<Object>> sPresenterBinders = new HashMap<>();
    /**
     * Holds one instance per strategy class. Every caller asking for, say, SkipStrategy.class
     * receives this same object, so any state a strategy kept would be shared by all view states
     * that use it.
     */
    private static final Map<Class<?>, Object> sStrategies = new HashMap<>();

    static {
        // There is one entry per presenter that has a view state. The provider object stays in the
        // map for as long as the class is loaded. The providers shown, such as
        // BookPresenter$$ViewStateProvider, build a new view state on every call, so presenters
        // never share one.
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.BookBandFilterPresenter.class, new com.zalranix.android.presentation.presenters.BookBandFilterPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.BookListFilterPresenter.class, new com.zalranix.android.presentation.presenters.BookListFilterPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.BookListPresenter.class, new com.zalranix.android.presentation.presenters.BookListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.BookPresenter.class, new com.zalranix.android.presentation.presenters.BookPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.BookTopicFilterPresenter.class, new com.zalranix.android.presentation.presenters.BookTopicFilterPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.BrowseSessionPresenter.class, new com.zalranix.android.presentation.presenters.BrowseSessionPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.ClassPresenter.class, new com.zalranix.android.presentation.presenters.ClassPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.LearnerListPresenter.class, new com.zalranix.android.presentation.presenters.LearnerListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.LearnerPresenter.class, new com.zalranix.android.presentation.presenters.LearnerPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.LogEntryPresenter.class, new com.zalranix.android.presentation.presenters.LogEntryPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.LogMiscueSessionPresenter.class, new com.zalranix.android.presentation.presenters.LogMiscueSessionPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.LogPresenter.class, new com.zalranix.android.presentation.presenters.LogPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.LoginPresenter.class, new com.zalranix.android.presentation.presenters.LoginPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.LogoutPresenter.class, new com.zalranix.android.presentation.presenters.LogoutPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.MainMenuPresenter.class, new com.zalranix.android.presentation.presenters.MainMenuPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.MainPresenter.class, new com.zalranix.android.presentation.presenters.MainPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.MiscueSessionItemPresenter.class, new com.zalranix.android.presentation.presenters.MiscueSessionItemPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.MiscueSessionPresenter.class, new com.zalranix.android.presentation.presenters.MiscueSessionPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.MiscueTypeListPresenter.class, new com.zalranix.android.presentation.presenters.MiscueTypeListPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.MiscueTypePresenter.class, new com.zalranix.android.presentation.presenters.MiscueTypePresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.SplashPresenter.class, new com.zalranix.android.presentation.presenters.SplashPresenter$$ViewStateProvider());
        sViewStateProviders.put(com.zalranix.android.presentation.presenters.StartSessionPresenter.class, new com.zalranix.android.presentation.presenters.StartSessionPresenter$$ViewStateProvider());

        // Arrays.asList gives a fixed-size list, so a caller that tries to add binders to or
        // remove them from a returned list gets UnsupportedOperationException.
        sPresenterBinders.put(com.zalranix.android.ui.activities.LogActivity.class, Arrays.<Object>asList(new com.zalranix.android.ui.activities.LogActivity$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.activities.LoginActivity.class, Arrays.<Object>asList(new com.zalranix.android.ui.activities.LoginActivity$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.activities.MainActivity.class, Arrays.<Object>asList(new com.zalranix.android.ui.activities.MainActivity$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.activities.SplashActivity.class, Arrays.<Object>asList(new com.zalranix.android.ui.activities.SplashActivity$$PresentersBinder()));
        // Holder keys are nested classes written with dots. Each binder is a separate class whose
        // name spells the nesting with dollar signs, as in
        // BookBandsFilterAdapter$BookBandFilterHolder$$PresentersBinder.
        sPresenterBinders.put(com.zalranix.android.ui.adapters.BookBandsFilterAdapter.BookBandFilterHolder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.BookBandsFilterAdapter$BookBandFilterHolder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.BookListAdapter.BookHolder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.BookListAdapter$BookHolder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.BookTopicsFilterAdapter.BookTopicFilterHolder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.BookTopicsFilterAdapter$BookTopicFilterHolder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.ClassesAdapter.ClassHolder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.ClassesAdapter$ClassHolder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.LearnerListAdapter.LearnerHolder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.LearnerListAdapter$LearnerHolder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.LogEntriesAdapter.Holder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.LogEntriesAdapter$Holder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.LogSessionsAdapter.Holder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.LogSessionsAdapter$Holder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.MiscueSessionListAdapter.MiscueSessionItemHolder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.MiscueSessionListAdapter$MiscueSessionItemHolder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.adapters.MiscueTypeListAdapter.MiscueTypeHolder.class, Arrays.<Object>asList(new com.zalranix.android.ui.adapters.MiscueTypeListAdapter$MiscueTypeHolder$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.fragments.BookListFilterFragment.class, Arrays.<Object>asList(new com.zalranix.android.ui.fragments.BookListFilterFragment$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.fragments.BookListFragment.class, Arrays.<Object>asList(new com.zalranix.android.ui.fragments.BookListFragment$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.fragments.BrowseSessionFragment.class, Arrays.<Object>asList(new com.zalranix.android.ui.fragments.BrowseSessionFragment$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.fragments.LearnerListFragment.class, Arrays.<Object>asList(new com.zalranix.android.ui.fragments.LearnerListFragment$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.fragments.MainMenuFragment.class, Arrays.<Object>asList(new com.zalranix.android.ui.fragments.MainMenuFragment$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.fragments.MiscueSessionFragment.class, Arrays.<Object>asList(new com.zalranix.android.ui.fragments.MiscueSessionFragment$$PresentersBinder()));
        sPresenterBinders.put(com.zalranix.android.ui.fragments.StartSessionFragment.class, Arrays.<Object>asList(new com.zalranix.android.ui.fragments.StartSessionFragment$$PresentersBinder()));

        // Strategies are built eagerly here, each exactly once, whether or not any view state ends
        // up using it.
        sStrategies.put(AddToEndSingleStrategy.class, new AddToEndSingleStrategy());
        sStrategies.put(AddToEndStrategy.class, new AddToEndStrategy());
        sStrategies.put(OneExecutionStateStrategy.class, new OneExecutionStateStrategy());
        sStrategies.put(SkipStrategy.class, new SkipStrategy());
    }

    /**
     * Looks up the provider for the exact presenter class and asks it for a view state. For
     * example, LoginPresenter.class yields a new LoginView$$State each time. A class with no
     * entry, including a subclass of a registered presenter, yields null.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider viewStateProvider = (ViewStateProvider) sViewStateProviders.get(presenterClass);
        if (viewStateProvider == null) {
            return null;
        }
        return viewStateProvider.getViewState();
    }

    /**
     * Returns the stored list itself rather than a copy, or null when the class has no binders.
     * MainActivity.class, for instance, gives a one-element list whose single binder fills both
     * mMainPresenter and mLogoutPresenter.
     */
    public static List<Object> getPresenterBinders(Class<?> delegated) {
        return sPresenterBinders.get(delegated);
    }

    /**
     * Returns the shared instance for one of the four strategy classes registered above, and null
     * for any other class, including custom strategies and subclasses of these four.
     */
    public static Object getStrategy(Class<?> strategyClass) {
        return sStrategies.get(strategyClass);
    }
}
