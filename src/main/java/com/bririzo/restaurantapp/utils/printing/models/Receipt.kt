/*
 * Groups a receipt's uuid, type, url and uploadUrl, any of which may be null.
 */
package com.bririzo.restaurantapp.utils.printing.models

data class Receipt(val uuid: String?, val type: String?, val url: String?, val uploadUrl: String?) {}
