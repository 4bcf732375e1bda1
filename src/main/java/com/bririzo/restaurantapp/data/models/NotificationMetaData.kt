package com.bririzo.restaurantapp.data.models

import json.JsonKey

/**
 * Every field is nullable, so a key missing from the "meta" JSON stays null.
 */
data class NotificationMetaData(
    @JsonKey("restaurant_id") val restaurantId: Int?,
    @JsonKey("type") val type: String?,
    @JsonKey("order_id") val orderId: Int?,
)
