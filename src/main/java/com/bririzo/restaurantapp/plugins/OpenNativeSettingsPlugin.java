/*
 * Opens the system's app-details settings screen for this app. It targets the screen with a
 * "package:" URI built from the activity's package name, then resolves the call after starting the
 * activity.
 */
package com.bririzo.restaurantapp.plugins;

import android.content.Intent;
import android.net.Uri;

import com.getcapacitor.NativePlugin;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

@NativePlugin
public final class OpenNativeSettingsPlugin extends Plugin {
    @PluginMethod
    public final void openAppInfo(PluginCall call) {
        Uri uri = Uri.parse("package:" + getActivity().getPackageName());
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(intent);
        call.resolve();
    }
}
