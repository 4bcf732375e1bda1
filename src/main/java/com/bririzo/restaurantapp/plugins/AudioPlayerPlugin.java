/*
 * Forwards web audio commands to the AudioPlayer singleton. play starts playback under the call's
 * callback id and returns that id as "commandId". stop passes such an id back so the player can
 * halt that playback.
 */
package com.bririzo.restaurantapp.plugins;

import android.content.Context;

import com.getcapacitor.NativePlugin;

import audio.AudioPlayer;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;

@NativePlugin
public final class AudioPlayerPlugin extends Plugin {
    @PluginMethod
    public final void play(PluginCall call) {
        String fileName = call.getString("fileName");
        // With no fileName, the method returns without calling resolve or reject.
        if (fileName == null) {
            return;
        }
        Boolean loopValue = call.getBoolean("loop");
        // A missing "loop" flag or "maximizeVolume" flag means false.
        boolean loop = loopValue == null ? false : loopValue.booleanValue();
        Boolean maximizeVolumeValue = call.getBoolean("maximizeVolume");
        boolean maximizeVolume = maximizeVolumeValue == null ? false : maximizeVolumeValue.booleanValue();
        AudioPlayer audioPlayer = AudioPlayer.INSTANCE;
        Context context = getContext();
        String callbackId = call.getCallbackId();
        audioPlayer.play(context, callbackId, fileName, loop, maximizeVolume);
        JSObject result = new JSObject();
        // Same id given to the player above, so the caller can later hand it to stop.
        result.put("commandId", call.getCallbackId());
        call.resolve(result);
    }

    @PluginMethod
    public final void stop(PluginCall call) {
        AudioPlayer audioPlayer = AudioPlayer.INSTANCE;
        // A missing commandId reaches the player as an empty string.
        String commandId = call.getString("commandId", "");
        if (commandId == null) {
            commandId = "";
        }
        audioPlayer.stop(commandId);
        call.resolve();
    }
}
