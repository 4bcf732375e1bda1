/*
 * Names the two ways a printer can be reached and maps a stored string back to one of them.
 */
package com.bririzo.restaurantapp.utils.printing.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum Connectivity {
   TCP,
   BLUETOOTH;

   public static final Connectivity.Companion Companion = new Connectivity.Companion(null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final Connectivity fromString(String connectivity) {
         Intrinsics.checkNotNullParameter(connectivity, "connectivity");
         // Only the exact, case-sensitive "BLUETOOTH" gives BLUETOOTH; any other text, such as
         // "bluetooth" or "TCP", falls back to TCP.
         return Intrinsics.areEqual(connectivity, "BLUETOOTH") ? Connectivity.BLUETOOTH : Connectivity.TCP;
      }
   }
}
