/*
 * Runs as a WorkManager background job that asks the shared NotificationHelper instance to show a
 * notification, using the context captured at construction, and then reports success.
 */
package com.bririzo.restaurantapp.utils.notifications;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import notifications.NotificationHelper;

public final class DelayedNotificationWorker extends Worker {
   public static final DelayedNotificationWorker.Companion Companion = new DelayedNotificationWorker.Companion(null);
   /**
    * Kept separately from the base Worker so that doWork can hand it straight to the notification
    * helper.
    */
   private final Context context;

   public DelayedNotificationWorker(Context context, WorkerParameters workerParams) {
      super(context, workerParams);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(workerParams, "workerParams");
      this.context = context;
   }

   @Override
   public Result doWork() {
      NotificationHelper.INSTANCE.showNotification(this.context);
      // Success is returned unconditionally; if showNotification throws, the exception propagates
      // out of doWork instead.
      return Result.success();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
