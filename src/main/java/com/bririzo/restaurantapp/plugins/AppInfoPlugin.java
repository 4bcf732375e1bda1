/*
 * Receives app state pushed from the web layer over the Capacitor bridge. The web-version and
 * restaurant-id calls copy their values into Crashlytics custom keys. The language and open-status
 * calls store values in fields that native code reads through the getters. Each method resolves
 * with no data.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.NativePlugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

@NativePlugin
public final class AppInfoPlugin extends Plugin {
    /**
     * Stays "en" until appLanguageLoaded runs.
     */
    private String appLanguageCode = "en";
    private boolean restaurantIsOpen = true;

    @PluginMethod
    public final void appInfoLoaded(PluginCall call) {
        // If the key is absent, "Not set yet" is what gets recorded in the crash report.
        String appWebVersion = call.getString("appWebVersion", "Not set yet");
        if (appWebVersion != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("App web version", appWebVersion);
        }
        call.resolve();
    }

    @PluginMethod
    public final void appLanguageLoaded(PluginCall call) {
        String languageCode = call.getString("languageCode", "en");
        if (languageCode != null) {
            this.appLanguageCode = languageCode;
        }
        call.resolve();
    }

    public final String getAppLanguageCode() {
        return this.appLanguageCode;
    }

    public final boolean getRestaurantIsOpen() {
        return this.restaurantIsOpen;
    }

    @PluginMethod
    public final void restaurantInfoLoaded(PluginCall call) {
        String restaurantId = call.getString("restaurantId", "Not set yet");
        if (restaurantId != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("Restaurant id", restaurantId);
        }
        call.resolve();
    }

    @PluginMethod
    public final void restaurantIsOpenLoaded(PluginCall call) {
        Boolean isOpen = call.getBoolean("restaurantIsOpen");
        // A missing value counts as open, so the default stays true rather than false.
        this.restaurantIsOpen = isOpen != null ? isOpen.booleanValue() : true;
        call.resolve();
    }
}
