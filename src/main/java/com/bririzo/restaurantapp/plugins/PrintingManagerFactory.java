/*
 * Kotlin lazy initializer for the plugin's printer manager: each invoke builds a new
 * PrinterManager, and the owning Lazy calls it only once.
 */
package com.bririzo.restaurantapp.plugins;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.printing.PrinterManager;

final class PrintingManagerFactory extends Lambda implements Function0 {
   public static final PrintingManagerFactory INSTANCE;

   PrintingManagerFactory() {
      super(0);
   }

   @Override
   public final PrinterManager invoke() {
      return new PrinterManager();
   }

   static {
      INSTANCE = new PrintingManagerFactory();
   }
}
