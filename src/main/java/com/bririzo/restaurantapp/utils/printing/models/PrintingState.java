/*
 * Models the outcome of a print as either an ErrorState carrying a list of PrinterError or a
 * SuccessState whose error list is null. The list is fixed at construction through Kotlin-style
 * synthetic constructors and is read back through getPrintingError.
 */
package com.bririzo.restaurantapp.utils.printing.models;

import app.printing.PrinterError;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public abstract class PrintingState {
   private final List<PrinterError> printingError;

   private PrintingState(List printingError) {
      this.printingError = printingError;
   }

   /**
    * The marker argument is ignored; it only keeps this constructor's signature distinct from the
    * private one.
    */
   public PrintingState(List list, DefaultConstructorMarker marker) {
      this(list);
   }

   // Default-argument constructor: bit 0 of the mask means the list was omitted.
   public PrintingState(List list, int mask, DefaultConstructorMarker marker) {
      // When bit 0 is set, the passed list is discarded and null is stored. SuccessState passes a
      // mask of 1, so its error list is always null.
      this((mask & 1) != 0 ? null : list, null);
   }

   public final List<PrinterError> getPrintingError() {
      return this.printingError;
   }

   public static final class ErrorState extends PrintingState {
      public ErrorState(List<? extends PrinterError> errors) {
         super(errors, null);
         // This null check runs only after super has already stored the list.
         Intrinsics.checkNotNullParameter(errors, "errors");
      }
   }

   public static final class SuccessState extends PrintingState {
      public SuccessState() {
         super(null, 1, null);
      }
   }
}
