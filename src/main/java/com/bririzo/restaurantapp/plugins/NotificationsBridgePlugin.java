/*
 * Connects notification state to the web layer. initBridge first emits a "permissionsUpdated"
 * event telling whether notifications are enabled. It then asks Firebase Messaging for the
 * registration token asynchronously. When that task completes, handleTokenResult emits
 * "tokenGenerated" on success and resolves the call either way. The notify methods are public, so
 * other native code can raise the same events.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.NativePlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import notifications.NotificationHelper;

import util.Logger;

@NativePlugin
public final class NotificationsBridgePlugin extends Plugin {

    private void handleTokenResult(PluginCall call, Task task) {
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            notifyTokenGenerated(token);
        }
        // A failed token request still resolves, with no token event and no error sent to
        // JavaScript.
        call.resolve();
    }

    @PluginMethod
    public final void initBridge(PluginCall call) {
        boolean notificationsAllowed = NotificationHelper.INSTANCE.areNotificationsEnabled(getContext());
        // Emitted synchronously, so listeners get the permission state before any token event from
        // the asynchronous request.
        notifyNotificationsAllowed(notificationsAllowed);

        FirebaseMessaging firebaseMessaging = FirebaseMessaging.getInstance();

        Task<String> task = firebaseMessaging.getToken();

        // The call is resolved once the token request completes, successful or not.
        task.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                NotificationsBridgePlugin.this.handleTokenResult(call, task);
            }
        });
    }

    public final void notifyNotificationsAllowed(boolean allowed) {
        JSObject data = new JSObject();
        data.put("allowed", allowed);
        notifyListeners("permissionsUpdated", data);
    }

    public final void notifyTokenGenerated(String str) {
        Logger.logMessage(this, "Notifications token generated");
        JSObject data = new JSObject();
        data.put("token", str);
        notifyListeners("tokenGenerated", data);
    }
}
