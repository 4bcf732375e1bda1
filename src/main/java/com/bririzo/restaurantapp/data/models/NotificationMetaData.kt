/*
 * Gson model for the JSON in a push message's "meta" data entry. Every field may be absent, so
 * each one is nullable.
 */
package com.bririzo.restaurantapp.data.models

import com.google.gson.annotations.SerializedName

data class NotificationMetaData(
    @SerializedName("restaurant_id") val restaurantId: Int?,
    @SerializedName("type") val type: String?,
    @SerializedName("order_id") val orderId: Int?,
)
