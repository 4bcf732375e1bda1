package common

import com.bririzo.restaurantapp.RestaurantApp
import com.google.gson.Gson

/** The running application; valid once RestaurantApp.onCreate has run. */
fun app(): RestaurantApp = RestaurantApp::Companion.get().getInstance()

/** Parses [json] with Gson (honouring @SerializedName); malformed JSON throws JsonSyntaxException. */
fun <T> fromJsonOrThrow(json: String, type: Class<T>): T? = Gson().fromJson(json, type)
