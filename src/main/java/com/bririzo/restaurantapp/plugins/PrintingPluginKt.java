/*
 * Declares an empty public final class with no fields or methods.
 */
package com.bririzo.restaurantapp.plugins;

public final class PrintingPluginKt {
}
