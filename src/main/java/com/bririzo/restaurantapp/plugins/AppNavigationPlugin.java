/*
 * Lets the web layer close the app. exitApp resolves the call, then finishes the hosting activity.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.NativePlugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

@NativePlugin
public final class AppNavigationPlugin extends Plugin {
    @PluginMethod
    public final void exitApp(PluginCall call) {
        call.resolve();
        getActivity().finish();
    }
}
