/*
 * Carries one or more PrinterError values out of a failed print as a checked exception, keeping
 * the list for callers to read.
 */
package com.bririzo.restaurantapp.utils.printing.models;

import app.printing.PrinterError;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PrintException extends Exception {
   private final List<PrinterError> errors;

   public PrintException(List<? extends PrinterError> errors) {
      // The call to super must come first, so the list is concatenated into the message before the
      // null check below runs.
      super("More details in the messageList property: " + errors);
      Intrinsics.checkNotNullParameter(errors, "errors");
      this.errors = (List<PrinterError>) errors;
   }

   public PrintException(PrinterError error) {
      // Wraps a single error in a one-element list so that both constructors store the same shape.
      this(CollectionsKt.listOf(error));
      Intrinsics.checkNotNullParameter(error, "error");
   }

   public final List<PrinterError> getErrors() {
      return this.errors;
   }
}
