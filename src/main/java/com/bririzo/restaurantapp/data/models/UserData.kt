/*
 * Holds the email and token taken from a deeplink path.
 */
package com.bririzo.restaurantapp.data.models

data class UserData(val email: String, val token: String)
