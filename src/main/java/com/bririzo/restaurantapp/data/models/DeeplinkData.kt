/*
 * Turns a deeplink path of the form token/<token>/email/<base64 email> into UserData. A null path,
 * any other shape or a decode failure yields null, and failures are logged.
 */
package com.bririzo.restaurantapp.data.models

import android.util.Base64
import util.Logger
import com.google.gson.annotations.SerializedName

data class DeeplinkData(@SerializedName("\$deeplink_path") val deeplinkPath: String?) {
    fun tryToExtractData(): UserData? {
        return deeplinkPath?.let {
            try {
                val pathParts = deeplinkPath.split("/").toTypedArray()
                // Example: "token/abc/email/<base64>" splits into four parts, so the token is
                // "abc" and the last part is decoded as the email. Any parts after the fourth are
                // ignored.
                if (pathParts.size >= 4 && pathParts[0] == "token" && pathParts[2] == "email") {
                    val email =
                        String(Base64.decode(pathParts[3].toByteArray(), Base64.DEFAULT))
                    val token = pathParts[1]
                    return@let UserData(email, token)
                }
                return@let null
            } catch (e: Exception) {
                Logger.error(this, "tryToExtractData", e)
                return@let null
            }
        }
    }
}
