package com.bririzo.restaurantapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.bririzo.restaurantapp.utils.ringing.RingingService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.List;

@RunWith(ProvidersRunner.class)
public class AppLifecycleTest {
    private static final String TAG = "DelayedWorkerForNotification";
    private RestaurantApp app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = (RestaurantApp) RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void tearDown() throws Exception {
        Page.endProcess();
    }

    /** Orders have come in and the user is remembered; the restaurant is open by default. */
    private Page startOrdering() throws Exception {
        Page page = Page.start();
        app.setEnabled(true);
        assertTrue(page.call("LoginDataPlugin", "rememberUser", "{\"token\":\"t-1\"}").getBoolean("success"));
        return page;
    }

    private List<WorkInfo> reminderWork() throws Exception {
        return WorkManager.getInstance(app).getWorkInfosByTag(TAG).get();
    }

    @Test
    public void leavingSchedulesTheReminderAndComingBackCancelsIt() throws Exception {
        Page page = startOrdering();
        String reset = page.listen("ConnectivityBridgePlugin", "resetReconnectionDelay");
        String permissions = page.listen("NotificationsBridgePlugin", "permissionsUpdated");

        page.controller.pause();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(System.currentTimeMillis() + 180_000, alarm.triggerAtTime, 5_000);
        ShadowPendingIntent ring = shadowOf(alarm.operation);
        assertTrue(ring.isForegroundService());
        assertEquals(RingingService.class.getName(), ring.getSavedIntent().getComponent().getClassName());
        assertEquals(WorkInfo.State.ENQUEUED, reminderWork().get(0).getState());

        page.controller.resume();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertEquals(WorkInfo.State.CANCELLED, reminderWork().get(0).getState());
        assertNotNull(page.await(reset, 5000));
        assertTrue(page.await(permissions, 5000).getJSONObject("data").getBoolean("allowed"));
    }

    @Test
    public void leavingSchedulesNothingWhenARuleSaysNo() throws Exception {
        Page page = Page.start();
        app.setEnabled(true);
        page.controller.pause().resume(); // no user remembered
        assertTrue(reminderWork().isEmpty());

        page.call("LoginDataPlugin", "rememberUser", "{\"token\":\"t-1\"}");
        page.call("AppInfoPlugin", "restaurantIsOpenLoaded", "{\"restaurantIsOpen\":false}");
        page.controller.pause().resume();
        assertTrue(reminderWork().isEmpty());

        // open, but notifications are off: the closed-app work still goes, the alarm does not
        page.call("AppInfoPlugin", "restaurantIsOpenLoaded", "{\"restaurantIsOpen\":true}");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        page.controller.pause();
        assertEquals(1, reminderWork().size());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void delayedWorkShowsTheClosedAppNotification() throws Exception {
        Page page = startOrdering();
        page.call("TranslationsBridgePlugin", "translate", "{\"CLOSED_APP\":\"Die App ist geschlossen\"}");
        page.controller.pause();
        WorkInfo work = reminderWork().get(0);
        WorkManagerTestInitHelper.getTestDriver(app).setInitialDelayMet(work.getId());

        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState());
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(2);
        assertEquals("Die App ist geschlossen", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void exactAlarmPermissionIsCheckedAndAskedFor() throws Exception {
        Page page = Page.start();
        assertTrue(page.call("ScheduledAlarmsPlugin", "checkForPermission", "{}").getJSONObject("data").getBoolean("result"));
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        assertFalse(page.call("ScheduledAlarmsPlugin", "checkForPermission", "{}").getJSONObject("data").getBoolean("result"));

        assertTrue(page.call("ScheduledAlarmsPlugin", "askForPermission", "{}").getBoolean("success"));
        assertEquals("android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                shadowOf(page.activity()).getNextStartedActivity().getAction());
    }

    @Test
    public void leavingForGoodStopsPrinterWorkAndTheSubscriptions() throws Exception {
        Page page = Page.start();
        String search = page.send("PrintingPlugin", "searchTcpIp", "{}");
        page.pump();
        assertTrue(app.getCreationSubject().hasObservers());
        assertTrue(app.getLifecycleSubject().hasObservers());

        page.controller.pause().stop().destroy();
        assertFalse(app.getCreationSubject().hasObservers());
        assertFalse(app.getLifecycleSubject().hasObservers());
        // the search (about 10 s) was disposed with the activity: it never answers
        assertNull(page.await(search, 12_000));
    }
}
