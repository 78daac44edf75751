/*
 * Wraps one android.media.MediaPlayer created with the object. Control calls are forwarded
 * directly, and the player's completion and prepared events are relayed to whichever listener is
 * set when they fire.
 */
package media.audio.player.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;

import java.io.IOException;

/**
 * The player layer over android.media.MediaPlayer: seekTo takes milliseconds, position and
 * duration are read in seconds (as the player's callers count them), speed via PlaybackParams,
 * completion and prepared events passed to the set listeners.
 */
public class MediaPlayerWrapper implements MediaEvents {
    private MediaPlayer player = new MediaPlayer();
    private PlaybackListener playbackListener;
    private CompletionListener completionListener;
    private PreparedListener preparedListener;

    public MediaPlayerWrapper(Context context) {
        // The lambdas pass this wrapper, not the platform player, and read the listener fields at
        // event time, so listeners may be set after construction.
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) completionListener.onPlayCompletion(this);
        });
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) preparedListener.onPrepared(this);
        });
    }

    public void setPlaybackListener(PlaybackListener listener) { playbackListener = listener; }

    public void setCompletionListener(CompletionListener listener) { completionListener = listener; }

    public void setOnPreparedListener(PreparedListener listener) { preparedListener = listener; }

    public void setDataSource(String path) throws IOException { player.setDataSource(path); }

    public void setAudioStreamType(int streamType) { player.setAudioStreamType(streamType); }

    public void prepareAsync() { player.prepareAsync(); }

    public void start() { player.start(); }

    public void pause() { player.pause(); }

    public void stop() { player.stop(); }

    public void reset() { player.reset(); }

    public void release() { player.release(); }

    public boolean isPlaying() { return player.isPlaying(); }

    /**
     * Takes milliseconds, e.g. 90000 seeks to one and a half minutes in.
     */
    public void seekTo(long msec) { player.seekTo((int) msec); }

    /**
     * Integer division truncates, so 61500 ms reads as 61 seconds; getDuration rounds down the
     * same way.
     */
    public long getCurrentPosition() { return player.getCurrentPosition() / 1000; }

    public long getDuration() { return player.getDuration() / 1000; }

    public void setSpeed(float speed) {
        // Speed changes only on API 23 and later and only while playing; in any other case the
        // call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && player.isPlaying()) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }
}
