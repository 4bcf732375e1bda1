package alarms

import android.app.AlarmManager
import android.content.Context
import android.os.Build

object ExactAlarmPermissions {
    /** Exact alarms need the user's grant from Android 12 (S) on; before that they always may. */
    fun isGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).canScheduleExactAlarms()
}
