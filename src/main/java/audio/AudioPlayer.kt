package audio

import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import sound.assetPlayer

/** The page's sounds (AudioPlayerPlugin), each kept under the id of the call that started it. */
object AudioPlayer {
    private val players = HashMap<String, MediaPlayer>()

    @Synchronized
    fun play(context: Context, commandId: String, fileName: String, loop: Boolean, maximizeVolume: Boolean) {
        if (maximizeVolume) {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0
            )
        }
        val player = assetPlayer(context, fileName)
        player.isLooping = loop
        player.setOnCompletionListener { stop(commandId) }
        players[commandId] = player
        player.start()
    }

    /** Stops and releases the playback of [commandId]; an unknown id stops nothing. */
    @Synchronized
    fun stop(commandId: String) {
        players.remove(commandId)?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
    }
}
