package com.bririzo.restaurantapp;

import android.content.Intent;
import android.net.Uri;

import branchserver.BranchServerStandIn;

import io.branch.referral.Branch;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start under Robolectric (./start.sh CALLS_FILE): providers, RestaurantApp, then
 * MainActivity, as a device starts them, opened with the link of -Dlink if one is given. The host's
 * media player plays every sound for one second, and Branch's link server is its stand-in. Then it
 * plays the page: each line of the file is posted to `androidBridge` as native-bridge.js posts it,
 * and every answer and event is printed.
 */
@RunWith(ProvidersRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Branch.getInstance().setBranchRemoteInterface(new BranchServerStandIn());
        String link = System.getProperty("link", "");
        Page page = link.isEmpty() ? Page.start() : Page.start(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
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
