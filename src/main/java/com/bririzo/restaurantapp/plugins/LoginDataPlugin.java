/*
 * Keeps login credentials in memory as a hand-off between native code and the web layer. Native
 * code stores a UserData with storeCredentials and calls markLoadFinished. The web side reads
 * getLoginData, which returns loadFinished plus email and token when a user is held.
 * clearLoginData drops the user, and rememberUser persists only whether a token was supplied.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.NativePlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.bririzo.restaurantapp.data.models.UserData;

import util.Logger;
import helpers.AppPreferences;

@NativePlugin
public final class LoginDataPlugin extends Plugin {
    private boolean loadFinished;
    private UserData userData;

    @PluginMethod
    public final void clearLoginData(PluginCall call) {
        this.userData = null;
        call.resolve();
    }

    @PluginMethod
    public final void getLoginData(PluginCall call) {
        JSObject result = new JSObject();
        // Stays false until markLoadFinished, letting JavaScript tell "still loading" apart from
        // "loaded, no user".
        result.put("loadFinished", this.loadFinished);
        UserData userData = this.userData;
        if (userData != null) {
            result.put("email", userData.getEmail());
            result.put("token", userData.getToken());
        }
        call.resolve(result);
    }

    public final void markLoadFinished() {
        this.loadFinished = true;
    }

    @PluginMethod
    public final void rememberUser(PluginCall call) {
        // Only whether a token is present is saved; the token value itself is not stored here.
        AppPreferences.INSTANCE.setRememberUser(call.getString("token") != null);
        call.resolve();
    }

    public final void storeCredentials(UserData userData) {
        Logger.log(this, "storeCredentials");
        this.userData = userData;
    }
}
