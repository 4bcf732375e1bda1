package helpers

import android.app.PendingIntent
import android.content.Context
import androidx.work.OneTimeWorkRequest
import com.bririzo.restaurantapp.utils.notifications.DelayedNotificationWorker
import com.bririzo.restaurantapp.utils.ringing.RingingService
import common.app
import java.util.concurrent.TimeUnit

/** Whether the app is in the foreground (the app's cachedFlag), and whether the reminder is suppressed for now. */
object AppStatus {
    private var reminderSuppressed = false

    fun setInForeground(value: Boolean) { app().cachedFlag = value }
    fun setReminderSuppressed(value: Boolean) { reminderSuppressed = value }
    fun isReminderSuppressed(): Boolean = reminderSuppressed
}

fun getAppStatus(): AppStatus = AppStatus

/** Phones (smallest width under 600 dp) are held in portrait; tablets may turn. */
fun shouldLockPortrait(): Boolean = app().resources.configuration.smallestScreenWidthDp < 600

/** What the reminder alarm fires: RingingService, ringing the order sound. */
@Suppress("UNUSED_PARAMETER")
fun createRingCompleteIntent(context: Context, languageCode: String): PendingIntent =
    PendingIntent.getForegroundService(
        context, 0, RingingService.Companion(null).newIntent(context, "my_sound.mp3"),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

/** The app-closed notification, shown three minutes after the app was left. */
fun createNotificationWorkRequest(): OneTimeWorkRequest =
    OneTimeWorkRequest.Builder(DelayedNotificationWorker::class.java)
        .setInitialDelay(3, TimeUnit.MINUTES)
        .addTag("DelayedWorkerForNotification")
        .build()

/** Whether a user is remembered (LoginDataPlugin.rememberUser), kept in the app's preferences. */
object AppPreferences {
    private fun preferences() = app().getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    var rememberUser: Boolean
        get() = preferences().getBoolean("remember_user", false)
        set(value) = preferences().edit().putBoolean("remember_user", value).apply()

    /** Orders have arrived since the start (RestaurantApp.isEnabled) and a user is remembered. */
    fun isEnabledAndLoggedIn(): Boolean = app().isEnabled && rememberUser
}
