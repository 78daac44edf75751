/*
 * Runs AudioBookCacheDao reads and writes inside AsyncRunner workers, behind a lazily created
 * singleton. saveAudioBookInfo discards the outcome. loadAudioBookInfo passes the DAO result, an
 * AudioBookCacheInfo or null, to the caller's Callback when one is given.
 */
package com.tortemex.fread.audiocache;

import com.melrevia.common.util.AsyncRunner;
import com.tortemex.fread.commonlib.model.AudioBookCacheInfo;

public class AudioBookCacheManager {
    private static AudioBookCacheManager instance;

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized AudioBookCacheManager getInstance() {
        if (instance == null) {
            instance = new AudioBookCacheManager();
        }
        return instance;
    }

    public void saveAudioBookInfo(AudioBookCacheInfo info) {
        // The anonymous worker can capture only final or effectively final locals, hence the final
        // copy.
        final AudioBookCacheInfo finalInfo = info;
        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                AudioBookCacheDao.save(finalInfo);
                return null;
            }

            @Override
            public void handleResult(Object result) {
            }
        });
    }

    public void loadAudioBookInfo(final String bookId, final Callback callback) {
        new AsyncRunner(new AsyncRunner.Worker() {
            @Override
            public Object run() {
                // Returns null when the book has no row or the query failed, and that value is
                // what handleResult receives.
                return AudioBookCacheDao.getAudioBookInfo(bookId);
            }

            @Override
            public void handleResult(Object result) {
                if (callback != null)
                    callback.onResult(result);
            }
        });
    }

    public interface Callback {
        /**
         * The result is typed Object, so callers must null-check it and cast it to
         * AudioBookCacheInfo.
         */
        void onResult(Object result);
    }
}
