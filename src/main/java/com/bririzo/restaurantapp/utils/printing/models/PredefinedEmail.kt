/*
 * Holds a nullable recipient, subject and body as one value with structural equality.
 */
package com.bririzo.restaurantapp.utils.printing.models

data class PredefinedEmail(val to: String?, val subject: String?, val body: String?) {}
