/*
 * Describes a printer by manufacturer, connection type, address and name, with wifiName defaulting
 * to null.
 */
package com.bririzo.restaurantapp.utils.printing.models

data class Printer(
    val manufacturer: Manufacturer?,
    val connectionType: Connectivity,
    val address: String,
    val name: String,
    val wifiName: String? = null
) {}
