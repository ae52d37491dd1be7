/*
 * Collects subscriptions in one CompositeSubscription that the presenter owns for its whole life.
 */
package com.zalranix.android.presentation.presenters;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Every subscription handed to unsubscribeOnDestroy is unsubscribed when the presenter is
 * destroyed.
 */
public class BasePresenter<View extends MvpView> extends MvpPresenter<View> {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    protected void unsubscribeOnDestroy(Subscription subscription) {
        mCompositeSubscription.add(subscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear unsubscribes everything but leaves the composite usable, so a later
        // unsubscribeOnDestroy still registers normally instead of being unsubscribed at once.
        mCompositeSubscription.clear();
    }
}
