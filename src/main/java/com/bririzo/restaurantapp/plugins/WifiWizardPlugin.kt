/*
 * Capacitor method that reports the SSID of the connected Wi-Fi network to JavaScript. It rejects
 * at once without fine location permission. Otherwise it reads WifiManager's connection info and
 * resolves with {SSID} only when the supplicant state is COMPLETED and the SSID is usable. Every
 * other path ends in a single reject.
 */
package com.bririzo.restaurantapp.plugins

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.SupplicantState
import android.net.wifi.WifiManager
import androidx.core.content.ContextCompat
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import common.app

@CapacitorPlugin
class WifiWizardPlugin : Plugin() {
    @PluginMethod
    fun getConnectedSSID(call: PluginCall) {
        // Only checks the permission against the application context; it never requests it.
        if (ContextCompat.checkSelfPermission(
                app(),
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            != PackageManager.PERMISSION_GRANTED
        ) {
            call.reject("Location permission not granted")
            return
        }

        // Get WifiManager
        val wifiManager =
            app().getSystemService(Context.WIFI_SERVICE) as WifiManager

        // Get connected Wi-Fi information
        val connectionInfo = wifiManager.connectionInfo

        if (connectionInfo != null) {
            val supplicantState = connectionInfo.supplicantState

            // Check if connected to a Wi-Fi network
            if (supplicantState == SupplicantState.COMPLETED) {
                var ssid = connectionInfo.ssid

                // An empty or "0x" SSID is treated as no SSID and falls through to the reject
                // below.
                if (ssid != null && ssid.isNotEmpty() && ssid != "0x") {
                    // Remove double quotes around SSID if present
                    if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                        // Example: a value of "\"Cafe\"" becomes "Cafe". An SSID without
                        // surrounding quotes is returned unchanged.
                        ssid = ssid.substring(1, ssid.length - 1)
                    }
                    val result = JSObject()
                    result.put("SSID", ssid)
                    call.resolve(result)
                    return
                }
            }
        }
        // Reached when there is no connection info, the association is not complete, or the SSID
        // is unusable.
        call.reject("Failed to get SSID")
    }
}
