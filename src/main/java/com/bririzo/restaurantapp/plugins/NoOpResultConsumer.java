package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.JSObject;

import j4.d_2;

/**
 * Drops each per-job print result. Success is reported only on completion.
 */
final class NoOpResultConsumer implements d_2 {
   public static final NoOpResultConsumer INSTANCE;

   @Override
   public void a(Object o) {
      this.accept((JSObject) o);
   }

   public final void accept(JSObject it) {
   }

   static {
      NoOpResultConsumer instance = new NoOpResultConsumer();
      INSTANCE = instance;
   }
}
