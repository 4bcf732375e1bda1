package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import j4.d_2;

final class TcpIpResultForwarder implements d_2 {
   final PluginCall $call;

   @Override
   public void a(Object o) {
      this.forward((JSObject) o);
   }

   /**
    * Resolves the searchTcpIp call with the discovery result it receives.
    */
   public final void forward(JSObject result) {
      this.$call.resolve(result);
   }

   TcpIpResultForwarder(PluginCall $call) {
      this.$call = $call;
   }
}
