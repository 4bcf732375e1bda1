package com.bririzo.restaurantapp;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import hooks.GlobalHooks;

import notifications.NotificationsHelper;

import setup.AppSetup;

import subjects.EventSubject;

public final class RestaurantApp extends Application {

    /**
     * getInstance throws until onCreate has stored the instance, so nothing may call it before
     * Application.onCreate runs.
     */
    public static final Companion Companion = new Companion();
    public static RestaurantApp instance;

    private final EventSubject creationSubject;
    private final EventSubject lifecycleSubject;
    private boolean enabled;
    private Boolean cachedFlag;

    public RestaurantApp() {
        this.creationSubject = EventSubject.create();
        this.lifecycleSubject = EventSubject.create();
    }

    public final EventSubject getLifecycleSubject() {
        return lifecycleSubject;
    }

    public final EventSubject getCreationSubject() {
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
        // Stored first so the init calls below can already reach the instance through Companion.
        Companion.setInstance(this);
        // Turned on before the other setup so crashes during their init are still collected.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
        NotificationsHelper.INSTANCE.init(this);
        AppSetup.init(this);
        // Errors routed to GlobalHooks before this line are not covered by the ignoring handler.
        GlobalHooks.setErrorHandler(ErrorIgnoringConsumer.instance);
    }

    public static final class Companion {

        private Companion() {
        }

        public final RestaurantApp getInstance() {
            RestaurantApp restaurantApp = RestaurantApp.instance;
            if (restaurantApp != null) {
                return restaurantApp;
            }
            throw new IllegalStateException("lateinit property instance has not been initialized");
        }

        public final void setInstance(RestaurantApp application) {
            RestaurantApp.instance = application;
        }
    }
}
