/*
 * Covers the ways outside data reaches the page: a Branch login link that opens MainActivity,
 * Firebase token and permission events, and order pushes. Pushes are delivered by calling
 * MyFirebaseMessagingService's callbacks directly on a Robolectric-built service. Their effects
 * are read from the notification manager, from the MediaPlayers created, from
 * RestaurantApp.isEnabled, and from listener events on the page.
 */
package com.bririzo.restaurantapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Base64;

import com.bririzo.restaurantapp.notifications.MyFirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import branchserver.BranchServerStandIn;
import io.branch.referral.Branch;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(ProvidersRunner.class)
public class PushAndLoginTest {
    /**
     * Filled by the create listener in setUp, in creation order, so a test can count and inspect
     * the ringing sounds.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private RestaurantApp app;

    @Before
    public void setUp() {
        app = (RestaurantApp) RuntimeEnvironment.getApplication();
        // the device's media stack: every sound plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() throws Exception {
        Page.endProcess();
    }

    private static Intent loginLink(String token, String email) {
        // The email is base64-encoded without line breaks so that it stays a single path segment
        // after /email/.
        String encoded = Base64.encodeToString(email.getBytes(), Base64.NO_WRAP);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://bririzo.app.link/token/" + token + "/email/" + encoded));
    }

    private static JSONObject loginDataOnceLoaded(Page page) throws Exception {
        // Polls because the link resolves asynchronously. getLoginData is called until
        // loadFinished is true or 20 s pass, and the last data is returned either way.
        long deadline = System.currentTimeMillis() + 20_000;
        JSONObject data;
        do {
            data = page.call("LoginDataPlugin", "getLoginData", "{}").getJSONObject("data");
        } while (!data.getBoolean("loadFinished") && System.currentTimeMillis() < deadline);
        return data;
    }

    private static RemoteMessage push(String meta, String message) {
        // meta and message are each added only when non-null, so a test can leave out either key.
        RemoteMessage.Builder builder = new RemoteMessage.Builder("orders@fcm");
        if (meta != null) {
            builder.addData("meta", meta);
        }
        if (message != null) {
            builder.addData("message", message);
        }
        return builder.build();
    }

    @Test
    public void loginLinkHandsTheCredentialsToThePageUntilCleared() throws Exception {
        // Branch's remote interface is swapped before Page.start, because the link is handled as
        // the activity starts.
        Branch.getInstance().setBranchRemoteInterface(new BranchServerStandIn());
        Page page = Page.start(loginLink("tk-9", "chef@bistro.test"));

        JSONObject data = loginDataOnceLoaded(page);
        assertEquals("chef@bistro.test", data.getString("email"));
        assertEquals("tk-9", data.getString("token"));

        page.call("LoginDataPlugin", "clearLoginData", "{}");
        // After clearing, loadFinished stays true but the email and token are gone.
        data = page.call("LoginDataPlugin", "getLoginData", "{}").getJSONObject("data");
        assertTrue(data.getBoolean("loadFinished"));
        assertFalse(data.has("email"));
    }

    @Test
    public void branchErrorIsLoggedAndStoresNothing() throws Exception {
        Page page = Page.start(loginLink("tk-9", "chef@bistro.test")); // Branch's server is out of reach
        long deadline = System.currentTimeMillis() + 20_000;
        boolean logged;
        do {
            page.pump();
            Page.tick(50);
            // The failure shows only in the log, so the loop keeps pumping and ticking until that
            // line appears or 20 s pass.
            logged = ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.contains("Trouble initializing"));
        } while (!logged && System.currentTimeMillis() < deadline);
        assertTrue(logged);
        JSONObject data = page.call("LoginDataPlugin", "getLoginData", "{}").getJSONObject("data");
        // A failed link leaves loading unfinished and stores no token.
        assertFalse(data.getBoolean("loadFinished"));
        assertFalse(data.has("token"));
    }

    @Test
    public void tokensReachThePage() throws Exception {
        Page page = Page.start();
        // Both listeners are in place before initBridge, so any event it fires is caught.
        String tokens = page.listen("NotificationsBridgePlugin", "tokenGenerated");
        String permissions = page.listen("NotificationsBridgePlugin", "permissionsUpdated");
        // offline Firebase has no token to give, yet the call resolves
        assertTrue(page.call("NotificationsBridgePlugin", "initBridge", "{}").getBoolean("success"));
        // initBridge reports the permission state as an event, here with allowed true.
        assertTrue(page.await(permissions, 5000).getJSONObject("data").getBoolean("allowed"));

        // onNewToken is called as Firebase would on a new token, and the token reaches the page as
        // a tokenGenerated event.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", page.await(tokens, 5000).getJSONObject("data").getString("token"));
    }

    @Test
    public void orderPushNotifiesAndRingsOrAsksThePageToReconnect() throws Exception {
        Page page = Page.start();
        String reconnect = page.listen("ConnectivityBridgePlugin", "attemptReconnection");
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // These three pushes each lack either meta, the message, or order_id; all are dropped,
        // with no notification and the app left disabled.
        service.onMessageReceived(push(null, "New order"));
        service.onMessageReceived(push("{\"order_id\":42}", null));
        service.onMessageReceived(push("{\"restaurant_id\":7,\"type\":\"NEW_ORDER\"}", "New order"));
        assertEquals(0, notifications.getActiveNotifications().length);
        assertFalse(app.isEnabled());

        // the app is open: the page fetches the order itself
        service.onMessageReceived(push("{\"order_id\":42,\"restaurant_id\":7,\"type\":\"NEW_ORDER\"}", "New order #42"));
        // With the activity resumed, a complete push raises attemptReconnection on the page and
        // enables the app, while nothing rings.
        assertNotNull(page.await(reconnect, 5000));
        assertTrue(app.isEnabled());
        assertEquals(0, players.size());

        // Pausing the activity makes the next push a background one.
        page.controller.pause();
        service.onMessageReceived(push("{\"order_id\":43}", "New order #43"));
        // order_id and message are enough to notify; the notification is posted under tag "order"
        // with id 43, the order id.
        Notification shown = shadowOf(notifications).getNotification("order", 43);
        assertEquals("New order #43", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(1, players.size());
        // Exactly one MediaPlayer, already playing, so the ring comes only with the background
        // notification.
        assertTrue(players.get(0).isPlaying());
        // No reconnect event comes in the background. A 500 ms wait is enough to show this, since
        // await returns null on timeout.
        assertNull(page.await(reconnect, 500));
    }
}
