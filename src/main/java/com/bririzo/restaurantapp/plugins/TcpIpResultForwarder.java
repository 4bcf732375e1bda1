/*
 * Rx consumer for the TCP/IP printer search: each emitted value is cast to a JSObject and passed
 * to the stored call's resolve.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import io.reactivex.functions.Consumer;

final class TcpIpResultForwarder implements Consumer {
   final PluginCall call;

   @Override
   public void accept(Object o) {
      // An emission that is not a JSObject throws ClassCastException here.
      this.forward((JSObject) o);
   }

   public final void forward(JSObject result) {
      this.call.resolve(result);
   }

   TcpIpResultForwarder(PluginCall call) {
      this.call = call;
   }
}
