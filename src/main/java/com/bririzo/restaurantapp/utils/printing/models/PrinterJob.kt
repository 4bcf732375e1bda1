/*
 * Pairs an integer id and a target Printer with required text and a nullable bitmap string.
 */
package com.bririzo.restaurantapp.utils.printing.models

data class PrinterJob(val id: Int, val printer: Printer, val bitmap: String?, val text: String,) {}
