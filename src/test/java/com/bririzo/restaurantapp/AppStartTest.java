package com.bririzo.restaurantapp;

import static org.junit.Assert.*;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(ProvidersRunner.class)
public class AppStartTest {
    @After
    public void tearDown() {
        FirebaseApp.clearInstancesForTest();
    }

    @Test
    public void appStartsAndEveryPluginAnswersThePage() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof RestaurantApp);
        Page page = Page.start();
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
}
