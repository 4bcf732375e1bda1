package com.bririzo.restaurantapp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start under Robolectric (./start.sh CALLS_FILE): providers, RestaurantApp, then
 * MainActivity, as a device starts them. Then it plays the page: each line of the file is posted
 * to `androidBridge` as native-bridge.js posts it, and every answer and event is printed.
 */
@RunWith(ProvidersRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        Page page = Page.start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("page -> " + line);
            JSONObject call = new JSONObject(line);
            page.post(line);
            // listeners never answer; other calls are waited for, up to 20 s
            boolean answered = call.getString("methodName").equals("addListener");
            long deadline = System.currentTimeMillis() + 20_000;
            do {
                for (JSONObject message : page.pump()) {
                    System.out.println("app  <- " + message);
                    answered |= call.getString("callbackId").equals(message.optString("callbackId"));
                }
                Page.tick(50);
            } while (!answered && System.currentTimeMillis() < deadline);
        }
        page.controller.pause().stop().destroy();
    }
}
