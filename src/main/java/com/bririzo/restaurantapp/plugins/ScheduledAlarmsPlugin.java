/*
 * Capacitor plugin that reports whether exact alarms are allowed and, on Android 12 and above,
 * opens the system screen where the user can allow them.
 */
package com.bririzo.restaurantapp.plugins;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import alarms.ExactAlarmPermissions;

@CapacitorPlugin
public final class ScheduledAlarmsPlugin extends Plugin {
   @PluginMethod
   public final void checkForPermission(PluginCall call) {
      ExactAlarmPermissions alarmPermissions = ExactAlarmPermissions.INSTANCE;
      Context context = this.getContext();

      JSObject response = new JSObject();
      response.put("result", alarmPermissions.isGranted(context));
      call.resolve(response);
   }

   @PluginMethod
   public final void askForPermission(PluginCall call) {
      // The call resolves right after the screen is launched, not after the user decides; below
      // API 31 it resolves without opening anything.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
         Intent intent = new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
         this.getContext().startActivity(intent);
      }

      call.resolve();
   }
}
