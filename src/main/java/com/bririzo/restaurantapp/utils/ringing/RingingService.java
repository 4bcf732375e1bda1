/*
 * Runs a started foreground service that plays one sound file named in its start intent and shuts
 * itself down when playback ends. Callers build the intent with Companion.newIntent, which stores
 * the name under the "filename" extra that onStartCommand reads and passes to playSound. onCreate
 * and onStartCommand both post notification 1 as the foreground notification, and the
 * playback-finished callback cancels that same id and calls stopSelf, which leads to onDestroy.
 */
package com.bririzo.restaurantapp.utils.ringing;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.IBinder;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import util.Logger;

import notifications.NotificationHelper;

import sound.SoundPlayer;

public final class RingingService extends Service {
    public static final Companion Companion = new Companion(null);

    /**
     * Returns null, so the service cannot be bound and is used only through start requests.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // From API 34 onward startForeground also receives the media-playback service type; older
        // versions use the two-argument overload, which takes no type.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, NotificationHelper.INSTANCE.createNotification(this));
        }
        else {
            startForeground(1, NotificationHelper.INSTANCE.createNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }

        Logger.log("service enters onCreate");
    }

    @Override
    public void onDestroy() {
        Logger.log("service enters onDestroy");
        // On delete foreground service, stop playing sound
        SoundPlayer.INSTANCE.stop();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            startForeground(1, NotificationHelper.INSTANCE.createNotification(this));
        }
        else {
            startForeground(1, NotificationHelper.INSTANCE.createNotification(this), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        }
        Logger.log("service enters onStartCommand");
        // Returning START_STICKY means a restart delivers a null intent. That keeps the
        // notification up but plays nothing.
        if (intent == null) {
            return START_STICKY;
        }
        String filename = intent.getStringExtra("filename");
        // A start intent without the extra plays nothing, and because only the playback callback
        // calls stopSelf, the service then stays in the foreground.
        if (filename != null) {
            playSound(filename);
        }
        return START_STICKY;
    }

    private void playSound(String filename) {
        Logger.log("service starts playing sound");
        // When playback ends, remove the notification and stop the service
        SoundPlayer.INSTANCE.play(this, filename, () -> {
            Logger.log("service finishes playing sound");
            NotificationHelper.INSTANCE.cancelNotification(this, 1);
            stopSelf();
            return Unit.INSTANCE;
        });
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

        public final Intent newIntent(Context context, String fileName) {
            Intent intent = new Intent(context, RingingService.class);
            intent.putExtra("filename", fileName);
            return intent;
        }
    }

}
