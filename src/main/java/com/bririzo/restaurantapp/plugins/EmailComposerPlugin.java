/*
 * Opens a mail composer prefilled from the "predefinedEmail" object sent by the web layer. It
 * builds a SENDTO intent with a bare "mailto:" URI, so only apps that handle mail links match. It
 * then sets the subject, a one-element recipient array and an HTML-rendered body. The call
 * resolves once the activity starts and is rejected if startActivity throws.
 */
package com.bririzo.restaurantapp.plugins;

import android.content.Intent;
import android.net.Uri;

import androidx.core.text.HtmlCompat;

import com.getcapacitor.NativePlugin;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.bririzo.restaurantapp.utils.printing.models.PredefinedEmail;

@NativePlugin
public final class EmailComposerPlugin extends Plugin {
    private final CharSequence processBody(String str) {
        // CRLF pairs are turned into plain newlines before parsing; for example, "a\r\nb" becomes
        // "a\nb". Legacy mode is used for the HTML parsing.
        return HtmlCompat.fromHtml(str.replace("\r\n", "\n"), HtmlCompat.FROM_HTML_MODE_LEGACY);
    }

    @PluginMethod
    public final void open(PluginCall call) {
        JSObject emailData = call.getObject("predefinedEmail");
        PredefinedEmail predefinedEmail = new PredefinedEmail(emailData.getString("to"), emailData.getString("subject"), emailData.getString("body"));
        Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:"));
        // NEW_TASK is required by Android when getContext is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        intent.putExtra("android.intent.extra.SUBJECT", predefinedEmail.getSubject());
        String body = predefinedEmail.getBody();
        // A null body becomes an empty string before being rendered.
        if (body == null) {
            body = "";
        }
        intent.putExtra("android.intent.extra.TEXT", processBody(body));
        // The email extra expects a String array, so the single recipient is wrapped.
        intent.putExtra("android.intent.extra.EMAIL", new String[]{predefinedEmail.getTo()});
        try {
            getContext().startActivity(intent);
            call.resolve();
        } catch (Exception e) {
            // Reached, for example, when no installed app handles mailto links.
            call.reject("EMAIL_COMPOSER: Error handling email");
        }
    }
}
