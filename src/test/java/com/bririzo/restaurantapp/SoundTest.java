/*
 * Drives the audio plugin through a Page and RingingService under Robolectric, watching each
 * MediaPlayer the app creates. setUp makes every sound last one second and records players in
 * creation order, so players.get(0) is the first player the code under test made, and tearDown
 * ends the Page process after each test. The page tests post play and stop calls and check the
 * answer's commandId, looping, volume and which player stopped. The service tests check its
 * foreground notification, its self-stop when the sound ends, and that destroying it releases the
 * player.
 */
package com.bririzo.restaurantapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Looper;

import com.bririzo.restaurantapp.utils.ringing.RingingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import utils.TranslationMessages;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(ProvidersRunner.class)
public class SoundTest {
    /**
     * Filled by the create listener in setUp; JUnit builds a new instance for each test, so each
     * test sees a fresh list whose index order is creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // the device's media stack: every sound plays for one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() throws Exception {
        Page.endProcess();
    }

    private static ShadowMediaPlayer.State state(MediaPlayer player) {
        return shadowOf(player).getState();
    }

    @Test
    public void pagePlaysASoundUnderItsCallId() throws Exception {
        Page page = Page.start();
        AudioManager audio = (AudioManager) page.activity().getSystemService(Context.AUDIO_SERVICE);
        // The volume starts at 1, so the later equality with the stream maximum can only hold if
        // maximizeVolume raised it.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);

        String call = page.send("AudioPlayerPlugin", "play", "{\"fileName\":\"my_sound.mp3\",\"loop\":true,\"maximizeVolume\":true}");
        JSONObject answer = page.await(call, 5000);
        // The answer names the call it answers by commandId, which must equal the id that send
        // returned.
        assertEquals(call, answer.getJSONObject("data").getString("commandId"));
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // no file name: nothing plays and the call is not answered
        assertNull(page.await(page.send("AudioPlayerPlugin", "play", "{\"loop\":true}"), 1000));
        assertEquals(1, players.size());
    }

    @Test
    public void pageStopsOnlyThePlaybackItNames() throws Exception {
        Page page = Page.start();
        String first = page.call("AudioPlayerPlugin", "play", "{\"fileName\":\"my_sound.mp3\"}").getJSONObject("data").getString("commandId");
        page.call("AudioPlayerPlugin", "play", "{\"fileName\":\"my_sound.mp3\"}");

        // An id that matches no playback must leave both players running.
        page.call("AudioPlayerPlugin", "stop", "{\"commandId\":\"unknown\"}");
        assertTrue(players.get(0).isPlaying() && players.get(1).isPlaying());
        page.call("AudioPlayerPlugin", "stop", "{\"commandId\":\"" + first + "\"}");
        // END rather than paused: stopping a named playback releases its player, while the other
        // one keeps playing.
        assertEquals(ShadowMediaPlayer.State.END, state(players.get(0)));
        assertTrue(players.get(1).isPlaying());
    }

    @Test
    public void ringingServiceRingsInTheForegroundAndStopsWhenTheSoundEnds() {
        Context context = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) delivers the intent with start id 1, as a first start from the system
        // would.
        ServiceController<RingingService> ringing = Robolectric.buildService(RingingService.class,
                RingingService.Companion.newIntent(context, "my_sound.mp3")).create().startCommand(0, 1);
        Notification reminder = shadowOf(ringing.get()).getLastForegroundNotification();
        assertEquals(TranslationMessages.INSTANCE.getReopenMessage(), reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertTrue(players.get(0).isPlaying());

        // Advancing the main looper by one second lets the one-second sound from setUp finish.
        // That should end the player, remove the foreground notification, looked up here under id
        // 1, and make the service stop itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, state(players.get(0)));
        assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1));
        assertTrue(shadowOf(ringing.get()).isStoppedBySelf());
    }

    @Test
    public void ringingServiceRestartedWithoutIntentPlaysNothingAndItsEndStopsTheSound() {
        Context context = RuntimeEnvironment.getApplication();
        ServiceController<RingingService> ringing = Robolectric.buildService(RingingService.class,
                RingingService.Companion.newIntent(context, "my_sound.mp3")).create().startCommand(0, 1);
        // A null intent is what the system passes when it restarts a sticky service; start id 2
        // follows the first start, and no second player may appear.
        ringing.get().onStartCommand(null, 0, 2);
        assertEquals(1, players.size());

        // Destroying the service must release the player that the first start created.
        ringing.destroy();
        assertEquals(ShadowMediaPlayer.State.END, state(players.get(0)));
    }
}
