/*
 * Rx success consumer for print that ignores each per-job result, because the call is resolved
 * only by the completion or error handler.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.JSObject;

import io.reactivex.functions.Consumer;

final class NoOpResultConsumer implements Consumer {
   public static final NoOpResultConsumer INSTANCE;

   @Override
   public void accept(Object o) {
      this.accept((JSObject) o);
   }

   public final void accept(JSObject it) {
   }

   static {
      INSTANCE = new NoOpResultConsumer();
   }
}
