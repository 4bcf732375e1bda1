/*
 * Sorts a printer model name into EPSON, STAR or UNKNOWN by lowercasing it with the default locale
 * and testing it against fixed prefixes and substrings.
 */
package com.bririzo.restaurantapp.utils.printing.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.text.StringsKt;

public enum Manufacturer {
   EPSON,
   STAR,
   UNKNOWN;

   public static final Manufacturer.Companion Companion = new Manufacturer.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final Manufacturer getFromModelName(String modelName) {
         Intrinsics.checkNotNullParameter(modelName, "modelName");
         Locale locale = Locale.getDefault();
         String lowerName = modelName.toLowerCase(locale);
         // The "tm-" prefix is checked first, so "TM-T88" becomes EPSON. Otherwise, containing
         // "tsp", "fvp" or "sp", or starting with "star", gives STAR; for example, "TSP143"
         // lowercases to "tsp143" and gives STAR. Any other name gives UNKNOWN, and the "sp" test
         // matches any name that contains those two letters.
         return StringsKt.startsWith(lowerName, "tm-", false) ? Manufacturer.EPSON : (!StringsKt.contains(lowerName, "tsp", false) && !StringsKt.contains(lowerName, "fvp", false) && !StringsKt.contains(lowerName, "tsp", false) && !StringsKt.contains(lowerName, "sp", false) && !StringsKt.startsWith(lowerName, "star", false) ? Manufacturer.UNKNOWN : Manufacturer.STAR);
      }
   }
}
