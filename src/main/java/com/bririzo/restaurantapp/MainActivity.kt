/*
 * Hosts the Capacitor web app: onCreate registers the native plugins, then subscribes to the
 * application's token and network streams and forwards their values to the matching plugins.
 * Branch deep links are resolved in onStart and onNewIntent, and any login data they carry is
 * handed to LoginDataPlugin. Lifecycle callbacks form a pair: onPause marks the app as
 * backgrounded and may schedule a reminder alarm plus a delayed worker, and onResume cancels both,
 * clears notifications and marks the app as foregrounded. Every plugin is looked up by simple
 * class name and used through a safe cast, so a missing plugin just skips its call.
 */
package com.bririzo.restaurantapp

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import com.getcapacitor.BridgeActivity
import com.bririzo.restaurantapp.data.models.DeeplinkData
import com.bririzo.restaurantapp.plugins.AppInfoPlugin
import com.bririzo.restaurantapp.plugins.AppNavigationPlugin
import com.bririzo.restaurantapp.plugins.AudioPlayerPlugin
import com.bririzo.restaurantapp.plugins.ConnectivityBridgePlugin
import com.bririzo.restaurantapp.plugins.EmailComposerPlugin
import com.bririzo.restaurantapp.plugins.LoginDataPlugin
import com.bririzo.restaurantapp.plugins.NotificationsBridgePlugin
import com.bririzo.restaurantapp.plugins.OpenNativeSettingsPlugin
import com.bririzo.restaurantapp.plugins.PrintingPlugin
import com.bririzo.restaurantapp.plugins.RenderReceiptsPlugin
import com.bririzo.restaurantapp.plugins.ScheduledAlarmsPlugin
import com.bririzo.restaurantapp.plugins.TranslationsBridgePlugin
import com.bririzo.restaurantapp.plugins.WifiWizardPlugin
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import androidx.work.WorkManager
import helpers.AppPreferences
import util.Logger
import helpers.createNotificationWorkRequest
import helpers.createRingCompleteIntent
import helpers.getAppStatus
import common.fromJsonOrThrow
import helpers.shouldLockPortrait
import notifications.NotificationHelper
import org.json.JSONObject
import printing.PrintingDiscoveryService

class MainActivity : BridgeActivity() {

    /**
     * Both subscriptions are assigned in onCreate and disposed in onDestroy.
     */
    private lateinit var tokenSubscription: Disposable
    private lateinit var networkSubscription: Disposable

    private fun setPortraitOrientation() {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
    private fun resetConnectivityDelay() {
        // If the looked-up instance is not a ConnectivityBridgePlugin, the cast yields null and no
        // reset happens.
        val connPlugin =  getBridge().getPlugin(ConnectivityBridgePlugin::class.simpleName).instance as? ConnectivityBridgePlugin
        connPlugin?.resetReconnectionDelay()
    }

    /**
     * Passes this activity to the companion handler, so the callback can reach this activity's
     * bridge plugins.
     */
    private val branchCallback = Branch.BranchReferralInitListener {
            params, error -> handleDeeplinkResult(this,params,error)
    }

    private fun sendTokenToNotifications(token : String) {
        val notiPlugin = getBridge().getPlugin(NotificationsBridgePlugin::class.simpleName).instance as? NotificationsBridgePlugin
        notiPlugin?.notifyTokenGenerated(token)

    }

    private fun scheduleNotificationAlarm() {
        // exact reminder alarm in three minutes, only when notifications are allowed
        if (NotificationHelper.areNotificationsEnabled(this)  &&
            NotificationHelper.areAlertsEnabled(this)) {
            val alarmManager = this.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val appInfoPlugin = getBridge().getPlugin(AppInfoPlugin::class.simpleName).instance as? AppInfoPlugin
            // When AppInfoPlugin is absent, the language falls back to "en". onResume builds this
            // intent the same way before cancelling it.
            val intentActionRingComplete = createRingCompleteIntent(this.applicationContext, appInfoPlugin?.getAppLanguageCode() ?: "en")
            // Below Android 12 the permission check is skipped. From Android 12 on, the exact
            // alarm is set only if the app may schedule exact alarms; otherwise no alarm is set.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || alarmManager.canScheduleExactAlarms()) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 180000,intentActionRingComplete)
            }
        }

        // This worker is enqueued even when the notification checks or the exact-alarm check fail,
        // so on those paths it is the only reminder scheduled.
        WorkManager.getInstance(this).enqueue(createNotificationWorkRequest())
    }

    companion object {

        /**
         * JvmStatic also exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun onTokenGenerated(activity : MainActivity, token : String) {
            activity.sendTokenToNotifications(token)
        }

        private fun handleDeeplinkResult(activity : MainActivity, referringParams : JSONObject?, error: BranchError?) {

            if (error == null) {
                // A null error with null params does nothing, so the load is not marked finished
                // in that case.
                referringParams?.let {
                    val plugin = activity.getBridge().getPlugin(LoginDataPlugin::class.simpleName).instance as? LoginDataPlugin
                    // Loading is marked finished before parsing, so it happens even when the link
                    // carries no usable login data.
                    plugin?.markLoadFinished()

                    val deepLink = fromJsonOrThrow<DeeplinkData>(it.toString(),
                        DeeplinkData::class.java)

                    // Credentials are stored only when both the parsed link and the extracted data
                    // are non-null.
                    val loginData = deepLink?.tryToExtractData()

                    loginData?.let {
                        loginDataIt ->

                        val loginPlugin = activity.getBridge().getPlugin(LoginDataPlugin::class.simpleName).instance as? LoginDataPlugin
                        loginPlugin?.storeCredentials(loginDataIt)

                    }
                }

            }
            else {
                // On a Branch error only a log entry is written; no plugin is notified.
                Logger.error(activity,"branch sdk error ${error.message}")
            }

        }
    }

    /**
     * Plugins are registered before super.onCreate, where the Capacitor bridge is built from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        registerPlugin(PrintingPlugin::class.java)
        registerPlugin(AudioPlayerPlugin::class.java)
        registerPlugin(AppInfoPlugin::class.java)
        registerPlugin(NotificationsBridgePlugin::class.java)
        registerPlugin(LoginDataPlugin::class.java)
        registerPlugin(ConnectivityBridgePlugin::class.java)
        registerPlugin(AppNavigationPlugin::class.java)
        registerPlugin(TranslationsBridgePlugin::class.java)
        registerPlugin(RenderReceiptsPlugin::class.java)
        registerPlugin(OpenNativeSettingsPlugin::class.java)
        registerPlugin(ScheduledAlarmsPlugin::class.java)
        registerPlugin(WifiWizardPlugin::class.java)
        registerPlugin(EmailComposerPlugin::class.java)

        // keep screen on during activity
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)


        tokenSubscription = (applicationContext as RestaurantApp).getCreationSubject().subscribe(
            object : Consumer<String> {
                override fun accept(t: String?) {
                    // A null emission would throw here because of the non-null assertion.
                    handleToken(t!!)
                }

                private fun handleToken(it : String) {
                    onTokenGenerated(this@MainActivity,it)
                }

            })

        // capture user network status
        networkSubscription = (applicationContext as RestaurantApp).getLifecycleSubject().subscribe(object : Consumer<Boolean> {
            override fun accept(t: Boolean?) {
                attemptReconnectionOnNetwork(t!!)
            }

            // Only a true value triggers a reconnection attempt; losing the network does nothing
            // here.
            private fun attemptReconnectionOnNetwork(isAvailable : Boolean) {
                val appPlugin = getBridge().getPlugin(ConnectivityBridgePlugin::class.simpleName).instance as? ConnectivityBridgePlugin
                if (isAvailable) appPlugin?.attemptReconnection()
            }
        })

        // The orientation is locked only when shouldLockPortrait returns true; otherwise the
        // manifest or system default applies.
        if (shouldLockPortrait()) {
            setPortraitOrientation()

        }
    }

    override fun onDestroy() {

        // Printing is shut down while the bridge is still alive, before the subscriptions are
        // disposed and super.onDestroy runs.
        val printPlugin =  getBridge().getPlugin(PrintingPlugin::class.simpleName).instance as? PrintingPlugin
        printPlugin?.destroy()
        PrintingDiscoveryService.stop()
        tokenSubscription.dispose()
        networkSubscription.dispose()

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Branch init
        val engine = Branch.sessionBuilder(this)
        // The session is started with the URI of the intent that launched or last reached the
        // activity, and results arrive through branchCallback.
        engine.withCallback(branchCallback).withData(this.intent?.data).init()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets the reinit below and the next onStart read the new link
        // data, not the old launch URI.
        this.intent = intent
        // Branch reinit
        Branch.sessionBuilder(this).withCallback(branchCallback).reInit()
    }

    override fun onPause() {
        super.onPause()

        // Marks the app as backgrounded so other code reading the app status can react.
        getAppStatus().setInForeground(false)

        val appPlugin = getBridge().getPlugin(AppInfoPlugin::class.simpleName).instance as? AppInfoPlugin

        // schedule next alarm only if app is active and restaurant is open
        if (AppPreferences.isEnabledAndLoggedIn() && !getAppStatus()
                .isReminderSuppressed() && appPlugin?.restaurantIsOpen == true) {
            scheduleNotificationAlarm()
        }
    }

    override fun onResume() {
        super.onResume()

        // cancel the pending notification worker
        WorkManager.getInstance(this).cancelAllWorkByTag("DelayedWorkerForNotification")

        NotificationHelper.clearNotifications(this)

        // remove previously issued alarms
        val intentRingCompleteAction = createRingCompleteIntent(this.applicationContext,
            (getBridge().getPlugin(AppInfoPlugin::class.simpleName).instance as? AppInfoPlugin)?.getAppLanguageCode() ?: "en")
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(intentRingCompleteAction)

        // Resets the reconnection delay each time the activity resumes, through
        // ConnectivityBridgePlugin.
        resetConnectivityDelay()

        // reset app status
        getAppStatus().setInForeground(true)
        // Clearing suppression here means the next onPause can schedule a reminder again unless
        // suppression is set meanwhile.
        getAppStatus().setReminderSuppressed(false)

        val notificationsPlugin =  getBridge().getPlugin(NotificationsBridgePlugin::class.simpleName).instance as? NotificationsBridgePlugin
        // Reports the current system notification permission to the web layer on every resume, so
        // a change made in system settings is picked up.
        notificationsPlugin?.notifyNotificationsAllowed(NotificationHelper.areNotificationsEnabled(this))

    }
}
