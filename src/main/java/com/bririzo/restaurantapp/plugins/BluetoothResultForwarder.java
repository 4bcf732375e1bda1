package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import j4.d_2;

final class BluetoothResultForwarder implements d_2 {
   final PluginCall $call;

   @Override
   public void a(Object o) {
      this.forward((JSObject) o);
   }

   /**
    * Resolves the searchBluetooth call with the scan result it receives.
    */
   public final void forward(JSObject result) {
      this.$call.resolve(result);
   }

   BluetoothResultForwarder(PluginCall $call) {
      this.$call = $call;
   }
}
