package sound

import android.content.Context
import android.media.MediaPlayer

/** Plays one sound from the app's assets at a time (order pushes, the reminder). */
object SoundPlayer {
    private var player: MediaPlayer? = null

    /** Plays [fileName] and calls [onComplete] once it has played to the end. */
    @Synchronized
    fun play(context: Context, fileName: String, onComplete: () -> Unit) {
        stop()
        val next = assetPlayer(context, fileName)
        next.setOnCompletionListener {
            stop()
            onComplete()
        }
        player = next
        next.start()
    }

    @Synchronized
    fun stop() {
        player?.let {
            if (it.isPlaying) it.stop()
            it.release()
        }
        player = null
    }
}

/** A prepared MediaPlayer for a sound in the app's assets. */
fun assetPlayer(context: Context, fileName: String): MediaPlayer {
    val player = MediaPlayer()
    context.assets.openFd(fileName).use { player.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
    player.prepare()
    return player
}
