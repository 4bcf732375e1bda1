/*
 * Native code calls these methods to push "attemptReconnection" or "resetReconnectionDelay"
 * events, with empty payloads, to JavaScript listeners.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.NativePlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;

@NativePlugin
public final class ConnectivityBridgePlugin extends Plugin {
    public final void attemptReconnection() {
        notifyListeners("attemptReconnection", new JSObject());
    }

    public final void resetReconnectionDelay() {
        notifyListeners("resetReconnectionDelay", new JSObject());
    }
}
