/*
 * Creates the dependency component in onCreate, with the application as its Context, and exposes
 * it statically so presenters can inject themselves.
 */
package com.zalranix.android.app;

import android.app.Application;

import com.zalranix.android.di.AppComponent;
import com.zalranix.android.di.DaggerAppComponent;
import com.zalranix.android.di.modules.ContextModule;

/**
 * Builds the app's one component when the application starts.
 */
public class EskimosApp extends Application {

    private static AppComponent sAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();

        sAppComponent = DaggerAppComponent.builder()
                .contextModule(new ContextModule(this))
                .build();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static AppComponent getAppComponent() {
        return sAppComponent;
    }
}
