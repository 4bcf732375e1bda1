package alerts

import android.app.NotificationManager
import android.content.Context
import notifications.NotificationHelper

object OrderNotifier {
    const val ORDER_TAG = "order"

    /** One notification per order id, titled with the push message, opening the app. */
    fun showOrderNotification(context: Context, orderId: Int, title: String) {
        (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .notify(ORDER_TAG, orderId, NotificationHelper.build(context, title, null))
    }
}
