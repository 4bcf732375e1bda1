package com.bririzo.restaurantapp.plugins;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the composition disposable to the lazy field. Each invoke creates a new CompositeDisposable.
 */
final class CompositionDisposableFactory extends Lambda implements Function0 {
   public static final CompositionDisposableFactory INSTANCE;

   CompositionDisposableFactory() {
      super(0);
   }

   @Override
   public final CompositeDisposable invoke() {
      return new CompositeDisposable();
   }

   static {
      INSTANCE = new CompositionDisposableFactory();
   }
}
