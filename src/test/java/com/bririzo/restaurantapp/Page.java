package com.bririzo.restaurantapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.getcapacitor.MessageHandler;
import com.google.firebase.FirebaseApp;

import io.branch.referral.Branch;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the web page's part: starts MainActivity as a device would, sends calls through the
 * `androidBridge` JavaScript interface as Capacitor's native-bridge.js does, and collects every
 * `window.Capacitor.fromNative(...)` the app evaluates in the WebView.
 */
public final class Page {
    private static final String PREFIX = "window.Capacitor.fromNative(";

    public final ActivityController<MainActivity> controller;
    private final MessageHandler handler;
    private final ShadowWebView webView;
    private final List<JSONObject> received = new ArrayList<>();
    private String lastSeen;
    private int nextId = 1;

    private Page(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.webView = shadowOf(controller.get().getBridge().getWebView());
        this.handler = (MessageHandler) webView.getJavascriptInterface("androidBridge");
    }

    public static Page start() {
        return new Page(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /** Starts MainActivity as the given intent (a link, say) opens it. */
    public static Page start(Intent intent) {
        return new Page(Robolectric.buildActivity(MainActivity.class, intent).setup());
    }

    public MainActivity activity() {
        return controller.get();
    }

    /** Posts {callbackId, pluginId, methodName, options} and returns the callback id. */
    public String send(String pluginId, String methodName, String options) {
        String callbackId = String.valueOf(nextId++);
        post("{\"callbackId\":\"" + callbackId + "\",\"pluginId\":\"" + pluginId + "\",\"methodName\":\""
                + methodName + "\",\"options\":" + options + "}");
        return callbackId;
    }

    public void post(String message) {
        handler.postMessage(message);
    }

    /** Subscribes to a plugin event as the page's addListener does; events arrive under the returned id. */
    public String listen(String pluginId, String eventName) throws InterruptedException {
        String callbackId = send(pluginId, "addListener", "{\"eventName\":\"" + eventName + "\"}");
        call("PrintingPlugin", "checkPermissions", "{}"); // one thread takes all plugin calls in order: the listener is in place
        return callbackId;
    }

    /** The call's answer: {"success": ..., "data"|"error": ...}. */
    public JSONObject call(String pluginId, String methodName, String options) throws InterruptedException {
        return await(send(pluginId, methodName, options), 10_000);
    }

    /** The first answer or event under callbackId not taken yet, or null after timeoutMs. */
    public JSONObject await(String callbackId, long timeoutMs) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMs;
        do {
            pump();
            for (JSONObject message : received) {
                if (callbackId.equals(message.optString("callbackId"))) {
                    received.remove(message);
                    return message;
                }
            }
            tick(20);
        } while (System.currentTimeMillis() < deadline);
        return null;
    }

    /** What the end of the app's process clears: Firebase's apps and Branch's session. */
    public static void endProcess() throws ReflectiveOperationException {
        FirebaseApp.clearInstancesForTest();
        Method shutDown = Branch.class.getDeclaredMethod("shutDown");
        shutDown.setAccessible(true);
        shutDown.invoke(null);
    }

    /** Lets ms pass, on the device's clock too, so that delayed main-thread work comes due. */
    public static void tick(long ms) throws InterruptedException {
        Thread.sleep(ms);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /** Runs the main looper's due tasks, keeping every message evaluated in the WebView. */
    public List<JSONObject> pump() {
        List<JSONObject> fresh = new ArrayList<>();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        while (true) {
            String js = webView.getLastEvaluatedJavascript();
            if (js != null && js != lastSeen && js.startsWith(PREFIX)) {
                try {
                    fresh.add(new JSONObject(js.substring(PREFIX.length(), js.lastIndexOf(')'))));
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(js, e);
                }
            }
            lastSeen = js;
            if (main.isIdle()) {
                break;
            }
            main.runOneTask();
        }
        received.addAll(fresh);
        return fresh;
    }
}
