/*
 * Capacitor plugin that exposes printing and printer discovery, running a lazily created
 * PrinterManager on RxJava's io scheduler. print parses the printJobs array into PrinterJob
 * objects and asks for permissions only when a job targets a Bluetooth printer. It then merges
 * every job's print stream and resolves once, at completion or on error. The two searches forward
 * each discovered result to the call. All subscriptions share one CompositeDisposable that destroy
 * disposes, and the permission callbacks rerun the requesting method with the same call.
 */
package com.bririzo.restaurantapp.plugins;

import android.content.Context;
import android.os.Build;

import com.getcapacitor.PermissionState;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;
import com.getcapacitor.annotation.Permission;
import com.getcapacitor.annotation.PermissionCallback;
import com.bririzo.restaurantapp.utils.printing.models.Connectivity;
import com.bririzo.restaurantapp.utils.printing.models.PrintException;
import com.bririzo.restaurantapp.utils.printing.models.PrinterJob;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.printing.PrintResults;
import printing.PrinterJobParser;
import app.printing.PrinterManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * These alias strings are the ones read by getPermissionState and requestPermissionForAliases
 * below, so renaming one means changing them there too.
 */
@CapacitorPlugin(
permissions = {
    @Permission(
    alias = "location_alias",
    strings = { "android.permission.ACCESS_FINE_LOCATION" }
    ), 
    @Permission(
    alias = "bluetooth_scan_alias",
    strings = { "android.permission.BLUETOOTH_SCAN" }
    ),
    @Permission(
    alias = "bluetooth_connect_alias",
    strings = { "android.permission.BLUETOOTH_CONNECT" }
    )
}
)
public final class PrintingPlugin extends Plugin {
   // Created on first use and kept for the plugin's lifetime, so every method shares one
   // PrinterManager.
   private final Lazy printingManager = LazyKt.lazy(PrintingManagerFactory.INSTANCE);
   // Once destroy disposes this instance, the Lazy keeps returning it, and RxJava disposes
   // anything added to it afterwards straight away.
   private final Lazy compositionDisposable = LazyKt.lazy(CompositionDisposableFactory.INSTANCE);

   @PluginMethod
   public final void print(final PluginCall call) throws JSONException {
      Gson gson = (new GsonBuilder()).create();
      // Parsing happens before any permission check, so a JSONException from toList leaves print
      // before any prompt appears.
      List<JSONObject> printJson = call.getArray("printJobs").toList();
      List<PrinterJob> printerJobs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(printJson, 10));
      Iterator<JSONObject> jsonIterator = printJson.iterator();

      while(jsonIterator.hasNext()) {
         JSONObject jsonObject = jsonIterator.next();
         printerJobs.add(PrinterJobParser.parse(jsonObject, gson));
      }

      // Bluetooth permissions are only needed when at least one job goes to a Bluetooth printer
      bluetoothCheck: {
         // Example: jobs [TCP, Bluetooth, Bluetooth] check permissions once, at the second job,
         // and the labeled break skips the rest; with no Bluetooth job nothing is asked.
         Iterator<PrinterJob> jobIterator = printerJobs.iterator();

         while(jobIterator.hasNext()) {
            if (jobIterator.next().getPrinter().getConnectionType() == Connectivity.BLUETOOTH) {
               if (!this.checkPermissionAndAsk(call, "printBluetoothPermissionsCallback")) {
                  // A request is pending; printBluetoothPermissionsCallback will call print again
                  // with this call, which parses the jobs again.
                  return;
               }
               break bluetoothCheck;
            }
         }
      }

      // The list is split into single jobs and their print streams are merged. An empty list emits
      // nothing and goes straight to completion, which resolves with success.
      this.getCompositionDisposable().add(Observable.just(printerJobs).flatMapIterable(ListToIterable.INSTANCE).flatMap(new Function() {
         public final ObservableSource apply(PrinterJob printerJob) {
            PrinterManager manager = PrintingPlugin.this.getPrintingManager();
            Context context = PrintingPlugin.this.getContext();
            return manager.print(context, printerJob);
         }

         @Override
         public Object apply(Object o) {
            return this.apply((PrinterJob) o);
         }
      }).subscribeOn(Schedulers.io()).subscribe(NoOpResultConsumer.INSTANCE, new Consumer() {
         @Override
         public void accept(Object o) {
            this.accept((Throwable) o);
         }

         // Runs on the first error from any job; flatMap then disposes the other job streams, so
         // no success result follows.
         public final void accept(Throwable throwable) {
            Logger.error(PrintingPlugin.this, "print ERROR", throwable);
            // A PrintException resolves instead of rejecting, carrying its error list so the web
            // side gets per-print errors; any other failure rejects with its message.
            if (throwable instanceof PrintException) {
               call.resolve(PrintResults.errorResult(((PrintException)throwable).getErrors()));
            } else {
               call.reject(throwable.getMessage());
            }

         }
      }, () -> call.resolve(PrintResults.successResult())));
   }

   @PluginMethod
   public final void searchBluetooth(final PluginCall call) {
      // When permissions are missing nothing subscribes here; searchBluetoothPermissionsCallback
      // starts the scan after the user answers.
      if (this.checkPermissionAndAsk(call, "searchBluetoothPermissionsCallback")) {
         // Every scan emission resolves the call through BluetoothResultForwarder; an error
         // rejects it.
         this.getCompositionDisposable().add(this.getPrintingManager().scanPrinters(this.getContext()).subscribeOn(Schedulers.io()).subscribe(new BluetoothResultForwarder(call), new Consumer() {
            @Override
            public void accept(Object o) {
               this.accept((Throwable) o);
            }

            public final void accept(Throwable throwable) {
               Logger.error(PrintingPlugin.this, "searchBluetooth", throwable);
               call.reject(throwable.getMessage());
            }
         }));
      }

   }

   @PluginMethod
   public final void searchTcpIp(final PluginCall call) {
      // Network discovery requests no runtime permissions.
      this.getCompositionDisposable().add(this.getPrintingManager().findAllPrinters(this.getContext()).subscribeOn(Schedulers.io()).subscribe(new TcpIpResultForwarder(call), new Consumer() {
         @Override
         public void accept(Object o) {
            this.accept((Throwable) o);
         }

         public final void accept(Throwable throwable) {
            Logger.error(PrintingPlugin.this, "searchTcpIp", throwable);
            call.reject(throwable.getMessage());
         }
      }));
   }

   @PermissionCallback
   private final void printBluetoothPermissionsCallback(PluginCall call) throws JSONException {
      // Rerunning print repeats the Bluetooth check, which now passes, so it does not request
      // again.
      if (this.hasBluetoothPermissions()) {
         this.print(call);
      } else {
         call.reject("ERR_NO_LOCAL_NETWORK_ACCESS");
      }

   }

   @PermissionCallback
   private final void searchBluetoothPermissionsCallback(PluginCall call) {
      if (this.hasBluetoothPermissions()) {
         this.searchBluetooth(call);
      } else {
         call.reject("ERR_NO_LOCAL_NETWORK_ACCESS");
      }

   }

   // Cancels every running print and scan subscription; the guard avoids a second dispose.
   public final void destroy() {
      if (!this.getCompositionDisposable().isDisposed()) {
         this.getCompositionDisposable().dispose();
      }

   }

   private final boolean checkPermissionAndAsk(PluginCall call, String callbackId) {
      if (!this.hasBluetoothPermissions()) {
         // Location is always requested, and on API 31 and above the two Bluetooth aliases are
         // added, giving three.
         String[] aliases = new String[]{"location_alias"};
         if (this.requiresBluetoothPermissions()) {
            aliases = ArraysKt.plus(ArraysKt.plus(aliases, "bluetooth_scan_alias"), "bluetooth_connect_alias");
         }

         this.requestPermissionForAliases(aliases, call, callbackId);
      }

      // True means the caller may go on now; false means it must wait for the callback named by
      // callbackId.
      return this.hasBluetoothPermissions();
   }

   private final boolean requiresBluetoothPermissions() {
      int sdkInt = Build.VERSION.SDK_INT;
      boolean required = false;
      // S is API 31, so for example SDK 30 gives false and only location is checked.
      if (sdkInt >= Build.VERSION_CODES.S) {
         required = true;
      }

      return required;
   }

   private final boolean hasBluetoothPermissions() {
      boolean granted;
      if (this.requiresBluetoothPermissions()) {
         // All three aliases must be GRANTED; any other state counts as missing.
         granted = this.getPermissionState("bluetooth_scan_alias") == PermissionState.GRANTED && this.getPermissionState("bluetooth_connect_alias") == PermissionState.GRANTED && this.getPermissionState("location_alias") == PermissionState.GRANTED;
      } else {
         granted = this.getPermissionState("location_alias") == PermissionState.GRANTED;
      }

      return granted;
   }

   private final PrinterManager getPrintingManager() {
      return (PrinterManager)this.printingManager.getValue();
   }

   private final CompositeDisposable getCompositionDisposable() {
      return (CompositeDisposable)this.compositionDisposable.getValue();
   }
}
