/*
 * Handles Firebase Cloud Messaging events. New tokens are pushed to the app's creationSubject for
 * any listeners. Data messages that carry both a "meta" JSON entry and a "message" text become
 * order notifications. For such a message with an order id, the service shows the notification and
 * sets the app's isEnabled flag. It then either plays a sound or, when cachedFlag is true, emits
 * true on lifecycleSubject.
 */
package com.bririzo.restaurantapp.notifications

import alerts.OrderNotifier
import com.bririzo.restaurantapp.RestaurantApp
import com.bririzo.restaurantapp.data.models.NotificationMetaData
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import util.Logger
import common.app
import common.fromJsonOrThrow
import sound.SoundPlayer

class MyFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Callback for when the service receives a new token from Firebase.
     * @param token The new token.
     */
    override fun onNewToken(token: String) {
        Logger.debug(this, "Refreshed token: $token")
        forwardToken(token)
    }

    private fun forwardToken(token: String) {
        // broadcast it, so if there are any listeners who care about it, they can react.
        (applicationContext as RestaurantApp).creationSubject.accept(token)
    }

    /**
     * Callback for when a message is received from Firebase.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Logger.debug(
            this,
            "Firebase message received: ${remoteMessage.notification?.title} ${remoteMessage.notification?.body} ${remoteMessage.data}",
        )

        // Only the data payload drives behaviour. The notification title and body are logged but
        // not shown.
        val notificationMetaData = remoteMessage.data["meta"]
        val notificationTitle = remoteMessage.data["message"]

        if (notificationMetaData != null && notificationTitle != null) {
            val metaData =
                fromJsonOrThrow<NotificationMetaData>(
                    notificationMetaData,
                    NotificationMetaData::class.java
                )
            // A message whose metadata has no order id is dropped without a notification.
            val orderId = metaData?.orderId
            if (orderId != null) {
                OrderNotifier.showOrderNotification(this, orderId.toInt(), notificationTitle)

                app().isEnabled = true

                // A null cachedFlag counts as not true, so the sound plays.
                if (app().cachedFlag != true) {

                    SoundPlayer.play(this, "my_sound.mp3", SoundFinishedCallback)
                } else {
                    (applicationContext as RestaurantApp).lifecycleSubject.accept(true)
                }
            }
        }
    }

    /**
     * Passed to SoundPlayer as the callback for when playback ends; its handler is empty.
     */
    private object SoundFinishedCallback : () -> Unit {

        fun onSoundFinished() {}

        override fun invoke() {
            onSoundFinished()
        }
    }
}
