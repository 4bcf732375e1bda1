/*
 * Renders receipts in a hidden WebView that loads a bundled receipt-generator page. renderReceipts
 * stores the Capacitor call under the receipt uuid, asks the page to generate the receipt, and
 * starts a 30-second timer. The page answers through the RestaurantInterface JavaScript bridge.
 * Whichever comes first, an imageGenerated result or the timeout, removes the call from the shared
 * companion maps and then resolves or rejects it. load must have run before renderReceipts,
 * because render uses mWebView.
 */
package com.bririzo.restaurantapp.plugins

import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.getcapacitor.annotation.CapacitorPlugin
import com.getcapacitor.JSObject
import com.getcapacitor.Plugin
import com.getcapacitor.PluginCall
import com.getcapacitor.PluginMethod
import com.bririzo.restaurantapp.utils.printing.models.Receipt
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import java.util.Timer
import java.util.TimerTask

@CapacitorPlugin
class RenderReceiptsPlugin : Plugin() {
    /**
     * Pending calls and their timers are keyed by receipt uuid. Each entry is removed on resolve
     * or on timeout, both under the lock of pluginCalls, so a call completes at most once.
     */
    companion object {
        var pluginCalls = JSObject()
        var timeoutsBeingMonitored = JSObject()
    }

    /**
     * Milliseconds a render may take before its call is rejected: 30000 ms is 30 seconds.
     */
    val timeoutValue = 30000L
    lateinit var mWebView: WebView

    override fun load() {
        super.load()

        mWebView = WebView(this.context)
        mWebView.settings.setDomStorageEnabled(true)
        mWebView.settings.setAllowContentAccess(true)
        mWebView.settings.setAllowFileAccess(true)
        mWebView.settings.setTextZoom(100)
        mWebView.settings.javaScriptEnabled = true
        // Registered before the page loads, so the page can call onNativeCalled on this object by
        // the name RestaurantInterface.
        mWebView.addJavascriptInterface(JsInterfaceObject(), "RestaurantInterface")


        // Set a WebViewClient on the WebView to handle any web-related logic
        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String) {
                // WebView finished loading the URL
            }
        }

        // Ensure the WebView is loaded on the UI thread
        activity.runOnUiThread {
            mWebView.loadUrl("file:///android_asset/public/assets/receipt-generator/index.html")
        }
    }

    fun monitorTimeout(receipt: Receipt) {
        // Runs on the Timer's own thread, not the UI thread, so it touches the maps only under the
        // pluginCalls lock.
        class TimeoutTask : TimerTask() {

            override fun run() {
                // Code to be executed
                synchronized(pluginCalls) {
                    // The call may already have been resolved and removed by a render result. In
                    // that case this task only clears its own timer entry.
                    if (pluginCalls.has(receipt.uuid)) {
                        val call = pluginCalls.get(receipt.uuid) as PluginCall
                        pluginCalls.remove(receipt.uuid)
                        call.reject(
                            "RENDER_RECEIPTS: Receipt not rendered before timeout",
                        )
                    }
                    timeoutsBeingMonitored.remove(receipt.uuid)
                }
            }
        }
        // Each render gets its own one-shot Timer, which is cancelled on resolve or replaced by a
        // later call with the same uuid.
        val timer = Timer()
        timer.schedule(TimeoutTask(), timeoutValue)
        synchronized(pluginCalls) {
            // An earlier call's timer for the same uuid would reject this call early.
            (timeoutsBeingMonitored.opt(receipt.uuid) as Timer?)?.cancel()
            timeoutsBeingMonitored.put(receipt.uuid, timer)
        }
    }

    fun render(
        receipt: Receipt,
    ) {
        val jobJsonObject = JsonObject()

        // Adding key-value pairs to the JSON object
        jobJsonObject.addProperty("url", receipt.url)
        jobJsonObject.addProperty("uuid", receipt.uuid)
        // Builds a JavaScript statement such as generate({"url":"…","uuid":"…"}); for the page to
        // run.
        val imagesJob = "generate($jobJsonObject);"

        activity.runOnUiThread {
            // A javascript: URL runs the statement in the already loaded page. WebView calls must
            // happen on the UI thread.
            mWebView.loadUrl("javascript:$imagesJob")
        }
    }

    @PluginMethod
    fun renderReceipts(call: PluginCall) {
        val receiptObject =
            call.getObject("receipt")
        val receipt = Receipt(
            receiptObject.getString("uuid"),
            receiptObject.getString("type"),
            receiptObject.getString("url"),
            receiptObject.getString("uploadUrl"),
        )

        // The call is stored before rendering starts, so a result that arrives quickly can find
        // it.
        synchronized(pluginCalls) { pluginCalls.put(receipt.uuid, call) }

        render(receipt)
        // If the result arrives before this line, the timer still fires later. It finds no call
        // and only removes its own entry.
        monitorTimeout(receipt)
    }

    // Interface for communication between printing webview and plugin
    class JsInterfaceObject {
        @Suppress("unused")
        @JavascriptInterface
        fun onNativeCalled(payload: String) {
            val result = try {
                JsonParser.parseString(payload).asJsonObject
            } catch (e: JsonSyntaxException) {
                // A payload that is not valid JSON is ignored.
                null
            }

            if (result == null) {
                return
            }

            val action = result.get("action").asString

            // Only imageGenerated results are handled. Any other action is ignored.
            if (action == "imageGenerated") {
                val renderResult = result.get("result").asString
                val id = result.get("receiptUUID").asString

                val resultObject = JSObject()

                resultObject.put("result", renderResult)

                // The timer is cancelled and both entries are removed before resolving, all under
                // the lock, so the timeout task cannot also reject this call.
                synchronized(pluginCalls) {
                    if (pluginCalls.has(id)) {
                        if (timeoutsBeingMonitored.has(id)) {
                            val timeout = timeoutsBeingMonitored.get(id) as Timer
                            timeout.cancel()
                            timeoutsBeingMonitored.remove(id)
                        }
                        val currentCall = pluginCalls.get(id) as PluginCall
                        pluginCalls.remove(id)
                        currentCall.resolve(resultObject)
                    }
                }
            }
        }
    }
}
