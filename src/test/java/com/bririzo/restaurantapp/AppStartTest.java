package com.bririzo.restaurantapp;

import static org.junit.Assert.*;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.branch.referral.Branch;
import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(ProvidersRunner.class)
public class AppStartTest {
    @After
    public void tearDown() throws Exception {
        Page.endProcess();
    }

    @Test
    public void appStartsAndEveryPluginAnswersThePage() throws Exception {
        RestaurantApp app = (RestaurantApp) RuntimeEnvironment.getApplication();
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("orders").getImportance());
        assertNotNull(Branch.getInstance());
        assertSame(ErrorIgnoringConsumer.instance, RxJavaPlugins.getErrorHandler());

        Page page = Page.start();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, page.activity().getRequestedOrientation());
        assertTrue((page.activity().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // one call each, as the page sends it; ConnectivityBridgePlugin only sends events
        String[][] calls = {{"PrintingPlugin", "checkPermissions", "{}"},
                {"AudioPlayerPlugin", "stop", "{\"commandId\":\"none\"}"},
                {"AppInfoPlugin", "appLanguageLoaded", "{\"languageCode\":\"de\"}"},
                {"NotificationsBridgePlugin", "initBridge", "{}"},
                {"LoginDataPlugin", "getLoginData", "{}"},
                {"TranslationsBridgePlugin", "translate", "{}"},
                {"RenderReceiptsPlugin", "checkPermissions", "{}"},
                {"OpenNativeSettingsPlugin", "openAppInfo", "{}"},
                {"ScheduledAlarmsPlugin", "checkForPermission", "{}"},
                {"WifiWizardPlugin", "getConnectedSSID", "{}"},
                {"EmailComposerPlugin", "open", "{\"predefinedEmail\":{\"to\":\"a@b.c\"}}"},
                {"AppNavigationPlugin", "exitApp", "{}"}};
        String events = page.listen("ConnectivityBridgePlugin", "resetReconnectionDelay");
        page.controller.pause().resume();
        assertNotNull(page.await(events, 5000));
        for (String[] call : calls) {
            assertNotNull(call[0], page.activity().getBridge().getPlugin(call[0]));
            JSONObject answer = page.call(call[0], call[1], call[2]);
            assertNotNull(call[0], answer);
            assertEquals(call[0], !call[0].equals("WifiWizardPlugin"), answer.getBoolean("success"));
        }
        assertTrue(page.activity().isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletsMayTurn() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, Page.start().activity().getRequestedOrientation());
    }
}
