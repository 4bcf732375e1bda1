/*
 * Keeps the single running application reachable from anywhere and prepares app-wide services when
 * the process starts. onCreate stores this object through Companion.setInstance, turns crash
 * reporting on, runs the notification and app-setup initialisers, and finally installs
 * ErrorIgnoringConsumer as the global RxJava error handler. The two PublishRelays and the two
 * flags are plain per-instance state that other code reads and writes through the accessors.
 * Companion.getInstance throws until onCreate has run.
 */
package com.bririzo.restaurantapp;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.reactivex.plugins.RxJavaPlugins;

import notifications.NotificationHelper;

import setup.AppSetup;

import com.jakewharton.rxrelay2.PublishRelay;

public final class RestaurantApp extends Application {

    public static final Companion Companion = new Companion();
    public static RestaurantApp instance;

    private final PublishRelay creationSubject;
    private final PublishRelay lifecycleSubject;
    private boolean enabled;
    /**
     * Boxed so it can hold null, which it does until setCachedFlag is first called.
     */
    private Boolean cachedFlag;

    public RestaurantApp() {
        this.creationSubject = PublishRelay.create();
        this.lifecycleSubject = PublishRelay.create();
    }

    public final PublishRelay getLifecycleSubject() {
        return lifecycleSubject;
    }

    public final PublishRelay getCreationSubject() {
        return creationSubject;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final Boolean getCachedFlag() {
        return cachedFlag;
    }

    public final void setEnabled(boolean b) {
        enabled = b;
    }

    public final void setCachedFlag(Boolean flag) {
        cachedFlag = flag;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initialisers below, so any code they run that calls Companion.getInstance
        // finds the application instead of throwing.
        Companion.setInstance(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        NotificationHelper.INSTANCE.init(this);
        AppSetup.init(this);
        // Errors routed to RxJavaPlugins before this line are not covered by the ignoring handler.
        RxJavaPlugins.setErrorHandler(ErrorIgnoringConsumer.instance);
    }

    public static final class Companion {

        private Companion() {
        }

        public final RestaurantApp getInstance() {
            RestaurantApp restaurantApp = RestaurantApp.instance;
            if (restaurantApp != null) {
                return restaurantApp;
            }
            // Reached when getInstance is called before onCreate has run setInstance.
            throw new IllegalStateException("lateinit property instance has not been initialized");
        }

        public final void setInstance(RestaurantApp application) {
            RestaurantApp.instance = application;
        }
    }
}
