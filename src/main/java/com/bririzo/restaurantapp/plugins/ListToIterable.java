package com.bririzo.restaurantapp.plugins;

import io.reactivex.functions.Function;

import java.util.List;

// Turns the emitted job list into an iterable so each job is emitted on its own
final class ListToIterable implements Function {
   public static final ListToIterable INSTANCE;

   /**
    * The list is returned unchanged because a List is already Iterable.
    */
   public final Iterable toIterable(List it) {
      return it;
   }

   @Override
   public Object apply(Object o) {
      return this.toIterable((List) o);
   }

   static {
      INSTANCE = new ListToIterable();
   }
}
