/*
 * Stores translated texts sent from the web layer in the shared TranslationMessages object for
 * native code to use.
 */
package com.bririzo.restaurantapp.plugins;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

import utils.TranslationMessages;

@CapacitorPlugin
public final class TranslationsBridgePlugin extends Plugin {
   @PluginMethod
   public final void translate(PluginCall call) {
      String receivedMessage;
      // Each key is checked on its own, so a call can update one message, both or neither; a
      // missing key keeps the old text, and the call resolves either way.
      if ((receivedMessage = call.getString("REOPEN_APP")) != null) {
         TranslationMessages.INSTANCE.setReopenMessage(receivedMessage);
      }

      if ((receivedMessage = call.getString("CLOSED_APP")) != null) {
         TranslationMessages.INSTANCE.setClosedMessage(receivedMessage);
      }

      call.resolve();
   }
}
