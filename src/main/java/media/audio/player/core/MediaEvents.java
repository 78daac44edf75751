/*
 * Event contract for the audio player. The completion and prepared callbacks hand back this
 * interface rather than the platform player, so listeners only deal with the wrapper.
 */
package media.audio.player.core;

/**
 * The audio player as its listeners see it, with the listener types the wrapper reports through.
 */
public interface MediaEvents {

    /** General player listener kept by the wrapper. */
    interface PlaybackListener {
    }

    /** Called when the loaded audio has played to its end. */
    interface CompletionListener {
        void onPlayCompletion(MediaEvents mp);
    }

    /** Called when prepareAsync() has loaded the audio. */
    interface PreparedListener {
        void onPrepared(MediaEvents mp);
    }
}
