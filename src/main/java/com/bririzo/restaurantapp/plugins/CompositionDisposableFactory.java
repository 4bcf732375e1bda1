package com.bririzo.restaurantapp.plugins;

import h4.a_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the composition disposable to the lazy field. Each invoke creates a new a_2.
 */
final class CompositionDisposableFactory extends Lambda implements Function0 {
   public static final CompositionDisposableFactory INSTANCE;

   CompositionDisposableFactory() {
      super(0);
   }

   @Override
   public final a_2 invoke() {
      return new a_2();
   }

   static {
      CompositionDisposableFactory factory = new CompositionDisposableFactory();
      INSTANCE = factory;
   }
}
