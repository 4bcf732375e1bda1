/*
 * Drives the app's Capacitor plugins through Page, as the web page would. It checks two things:
 * the answers that come back to the page, and the effects on Android, namely started intents,
 * values stored on plugin instances, shared translation strings and Wi-Fi state. Each test starts
 * its own MainActivity. tearDown clears Firebase's apps and Branch's session, so the next test
 * initialises both again as a new process would.
 */
package com.bririzo.restaurantapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;

import com.bririzo.restaurantapp.plugins.AppInfoPlugin;
import com.bririzo.restaurantapp.plugins.RenderReceiptsPlugin;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import utils.TranslationMessages;

@RunWith(ProvidersRunner.class)
public class PluginsTest {
    @After
    public void tearDown() throws Exception {
        // Runs after every test, so a later test never finds Firebase or Branch state left by an
        // earlier one.
        Page.endProcess();
    }

    @Test
    public void appInfoIsKeptForCrashReportsAndTheReminder() throws Exception {
        Page page = Page.start();
        // The last two loader calls below are only awaited, not checked; their effect is read from
        // the plugin instance instead of from the answer.
        assertTrue(page.call("AppInfoPlugin", "appInfoLoaded", "{\"appWebVersion\":\"2.4.1\"}").getBoolean("success"));
        assertTrue(page.call("AppInfoPlugin", "restaurantInfoLoaded", "{\"restaurantId\":\"77\"}").getBoolean("success"));
        page.call("AppInfoPlugin", "appLanguageLoaded", "{\"languageCode\":\"nl\"}");
        page.call("AppInfoPlugin", "restaurantIsOpenLoaded", "{\"restaurantIsOpen\":false}");
        // Takes the instance the bridge created, which is the one that handled the calls above, so
        // its getters show what those calls stored.
        AppInfoPlugin plugin = (AppInfoPlugin) page.activity().getBridge().getPlugin("AppInfoPlugin").getInstance();
        assertEquals("nl", plugin.getAppLanguageCode());
        assertFalse(plugin.getRestaurantIsOpen());
    }

    @Test
    public void emailComposerOpensAMailAppOrSaysItCannot() throws Exception {
        Page page = Page.start();
        JSONObject answer = page.call("EmailComposerPlugin", "open",
                "{\"predefinedEmail\":{\"to\":\"boss@bistro.test\",\"subject\":\"Stock\",\"body\":\"<b>Milk</b>\\r\\nEggs\"}}");
        assertTrue(answer.getBoolean("success"));
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient travels in EXTRA_EMAIL, while the mailto: URI stays bare.
        assertEquals("mailto:", mail.getDataString());
        assertEquals("Stock", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The HTML body arrives as plain text: the tags are dropped and the \r\n break ends as one
        // space, so "<b>Milk</b>\r\nEggs" reads "Milk Eggs".
        assertEquals("Milk Eggs", mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
        assertArrayEquals(new String[] {"boss@bistro.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // With activity checking on, startActivity fails when nothing resolves the intent, and the
        // plugin turns that failure into the error answer checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no mail app installed
        answer = page.call("EmailComposerPlugin", "open", "{\"predefinedEmail\":{\"to\":\"boss@bistro.test\"}}");
        assertEquals("EMAIL_COMPOSER: Error handling email", answer.getJSONObject("error").getString("message"));
    }

    @Test
    public void openAppInfoShowsTheAppsOwnSettings() throws Exception {
        Page page = Page.start();
        assertTrue(page.call("OpenNativeSettingsPlugin", "openAppInfo", "{}").getBoolean("success"));
        // Read from the activity's shadow, because the settings screen is started through the
        // activity rather than the application.
        Intent settings = shadowOf(page.activity()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The package URI names the app's own id, so it is this app's details page that opens.
        assertEquals("package:com.bririzo.restaurantapp", settings.getDataString());
    }

    @Test
    public void receiptIsRenderedByTheGeneratorPageOrTimesOut() throws Exception {
        Page page = Page.start();
        RenderReceiptsPlugin plugin = (RenderReceiptsPlugin) page.activity().getBridge().getPlugin("RenderReceiptsPlugin").getInstance();
        WebView generator = plugin.getMWebView();
        // Pumping lets the plugin's own WebView take the generator asset load before any receipt
        // is asked for.
        page.pump();
        assertEquals("file:///android_asset/public/assets/receipt-generator/index.html", shadowOf(generator).getLastLoadedUrl());

        String call = page.send("RenderReceiptsPlugin", "renderReceipts",
                "{\"receipt\":{\"uuid\":\"r-1\",\"type\":\"ORDER\",\"url\":\"https://receipts.test/r-1\",\"uploadUrl\":\"https://up.test\"}}");
        // The call is sent without waiting. The plugin hands work to the generator by loading a
        // javascript: URL, so this loop pumps and advances the clock until that URL appears or 5 s
        // pass.
        long deadline = System.currentTimeMillis() + 5000;
        while (!shadowOf(generator).getLastLoadedUrl().startsWith("javascript:") && System.currentTimeMillis() < deadline) {
            page.pump();
            Page.tick(20);
        }
        // Only url and uuid reach generate(); type and uploadUrl are not passed to the generator
        // page.
        assertEquals("javascript:generate({\"url\":\"https://receipts.test/r-1\",\"uuid\":\"r-1\"});", shadowOf(generator).getLastLoadedUrl());
        // the page answers as its script would
        RenderReceiptsPlugin.JsInterfaceObject page2app =
                (RenderReceiptsPlugin.JsInterfaceObject) shadowOf(generator).getJavascriptInterface("RestaurantInterface");
        // Calling the JS interface object directly plays the generator's reply. Its receiptUUID
        // "r-1" matches the pending call, whose answer then carries the image data.
        page2app.onNativeCalled("{\"action\":\"imageGenerated\",\"result\":\"data:image/png;base64,iVBO\",\"receiptUUID\":\"r-1\"}");
        assertEquals("data:image/png;base64,iVBO", page.await(call, 5000).getJSONObject("data").getString("result"));

        String unanswered = page.send("RenderReceiptsPlugin", "renderReceipts",
                "{\"receipt\":{\"uuid\":\"r-2\",\"type\":\"ORDER\",\"url\":\"https://receipts.test/r-2\",\"uploadUrl\":\"https://up.test\"}}");
        // No reply is given for r-2, so only the plugin's own timeout can answer. await pumps and
        // ticks the device clock for up to 35 s while it waits.
        JSONObject timeout = page.await(unanswered, 35_000);
        assertEquals("RENDER_RECEIPTS: Receipt not rendered before timeout", timeout.getJSONObject("error").getString("message"));
    }

    @Test
    public void translationsKeepTheMessageOfAMissingKey() throws Exception {
        Page page = Page.start();
        // Keys are matched by name. The second call lacks REOPEN_APP, and the earlier message for
        // it is kept rather than cleared.
        page.call("TranslationsBridgePlugin", "translate", "{\"REOPEN_APP\":\"Öffne die App\",\"CLOSED_APP\":\"Geschlossen\"}");
        page.call("TranslationsBridgePlugin", "translate", "{\"CLOSED_APP\":\"Zu\"}");
        // TranslationMessages.INSTANCE is one shared object, so the values set through the page
        // are read here directly.
        assertEquals("Öffne die App", TranslationMessages.INSTANCE.getReopenMessage());
        assertEquals("Zu", TranslationMessages.INSTANCE.getClosedMessage());
    }

    @Test
    public void connectedWifiNameNeedsLocationAndACompletedConnection() throws Exception {
        Page page = Page.start();
        // Location is granted up front, so the failure below comes from the supplicant state
        // alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Kitchen-5G"); // read back in quotes, as Android gives it
        // SCANNING marks an unfinished connection; the plugin answers an error even though an SSID
        // is set.
        shadowOf(info).setSupplicantState(SupplicantState.SCANNING);
        shadowOf(wifi).setConnectionInfo(info);
        assertEquals("Failed to get SSID", page.call("WifiWizardPlugin", "getConnectedSSID", "{}").getJSONObject("error").getString("message"));

        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        // Once the state is COMPLETED, the quotes Android adds around the SSID are stripped, so
        // the page gets the bare name.
        assertEquals("Kitchen-5G", page.call("WifiWizardPlugin", "getConnectedSSID", "{}").getJSONObject("data").getString("SSID"));
    }
}
