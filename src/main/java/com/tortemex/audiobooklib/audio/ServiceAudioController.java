/*
 * Forwards the player calls of PlaybackEngine to a PlaybackController obtained by binding
 * MusicService. Until the binder connects, or after it disconnects, each call returns a default
 * instead (null, 0, false or speed 1.0). destroy() binds the service; initialize() unbinds it and
 * drops the context. The create listener fires on each connection. addListener has to run after
 * that, because a listener added while unbound is remembered but never handed to the player later.
 */
package com.tortemex.audiobooklib.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.TimeEntry;

import java.util.List;

/**
 * 服务播放控制器
 */

public class ServiceAudioController implements PlaybackEngine {
   private Context context;
   private PlaybackController.PlaybackListener callback;
    private PlaybackController player;
    private PlaybackEngine.OnCreateListener serviceListener;
    /**
     * Only a MusicService.MusicBinder yields a player; any other binder leaves player as it was,
     * but serviceListener is still notified.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service instanceof MusicService.MusicBinder) {
                player = ((MusicService.MusicBinder) service).getService();
            }
            // 连接成功监听
            if (null != serviceListener) {
                serviceListener.onCreate();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // After disconnection each forwarding method returns its default until a new
            // connection arrives.
            player = null;
        }
    };

    private Intent serviceIntent;

    public ServiceAudioController(Context context) {
        this.context = context;
    }

    @Override

    public float getPlaybackSpeed() {
        // 1.0 matches the player's initial rate.
        if (player == null) {
            return 1.0F;
        }
        return player.getPlaybackSpeed();
    }


    @Override
    public boolean hasNextChapter(boolean isUp) {
        if (player == null) {
            return false;
        }
        return player.hasNextChapter(isUp);
    }

    @Override
    public int getPlayMode() {
        if (player == null) {
            return 0;
        }
        return player.getPlayMode();
    }



    @Override

    public List<BookDirectoryBean> getChapterList() {
        if (player == null) {
            return null;
        }
       return player.getChapterList();
    }

    @Override

    public List<TimeEntry> getTimingList() {
        if (player == null) {
            return null;
        }
      return player.getTimingList();
    }



    @Override
    public void resetPlayer() {
        if (player == null) {
            return;
        }
        player.resetPlayer();
    }

    @Override
    public void initialize() {
        // Removes the remembered listener first, which only reaches the player while it is bound.
        // Unbinding a connection that was never bound throws, so destroy() has to have run before.
        // Because context is null afterwards, destroy, startPlayerService and stopPlayerService
        // must not be called again.
        if(null!=callback) {
            removeListener(callback);
        }
        context.unbindService(connection);
        serviceListener = null;
        context=null;
    }

    @Override
    public BookDirectoryBean getPreviousChapter() {
        if (player == null) {
            return null;
        }
        return player.getPreviousChapter();
    }



    @Override
    public int isPlaying() {
        if (player == null) {
            // An unbound controller reports 0, which in the player's state codes means loading.
            return 0;
        }
        return player.isPlaying();
    }

    @Override
    public void destroy() {
        // Reuses the intent created by startPlayerService if there is one. BIND_AUTO_CREATE
        // creates the service if it is not running.
        if (serviceIntent == null) {
            serviceIntent = new Intent(context, MusicService.class);
        }
        context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void releaseResources() {
        if (player == null) {
            return;
        }
        player.releaseResources();;
    }

    @Override

    public long getProgress() {
        if (player == null) {
            return 0;
        }
        return player.getProgress();
    }


    @Override

    public BookIBean getCurrentBook() {
        if (player == null) {
            return null;
        }
      return player.getCurrentBook();
    }

    public void startPlayerService() {
        try {
            serviceIntent = new Intent(context, MusicService.class);
            // From Android O the service is started as a foreground service. Any failure is only
            // printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);//启动服务
            } else {
                context.startService(serviceIntent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopPlayerService() {
        // Does nothing unless startPlayerService or destroy has created the intent.
        if (serviceIntent != null) {
            context.stopService(serviceIntent);
        }
    }

    @Override
    public boolean pause() {
        if (player == null) {
            return false;
        }
        return player.pause();
    }

    @Override
    public boolean play() {
        if (player == null) {
            return false;
        }
        return player.play();
    }

    @Override
    public boolean seekTo(long seconds) {
        if (player == null) {
            return false;
        }
        return player.seekTo(seconds);
    }

    @Override
    public void addCreateListener(PlaybackEngine.OnCreateListener listener) {
        // Only one create listener is kept; a new one replaces the old.
        serviceListener = listener;
    }


    @Override
    public boolean hasPrevChapter(boolean isUp) {
        if (player == null) {
            return false;
        }
        return player.hasPrevChapter(isUp);

    }

    @Override
    public boolean updateChapter(BookDirectoryBean chapter) {
        if (player == null) {
            return false;
        }
        return player.updateChapter(chapter);
    }

    @Override
    public void setChapterList(List<BookDirectoryBean> chapters) {
        if (player == null) {
            return;
        }
       player.setChapterList(chapters);
    }


    @Override
    public void addListener(PlaybackController.PlaybackListener callback) {
        // The listener is remembered even while unbound so initialize can remove it, but it
        // reaches the player only if already connected.
        this.callback=callback;
        if (player == null) {
            return ;
        }
        player.addListener(callback);
    }

    @Override

    public long getDuration() {
        if (player == null) {
            return 0;
        }
      return player.getDuration();
    }

    @Override
    public void setTiming(TimeEntry entry, boolean isPlayNextDirectly) {
        if (player == null) {
            return;
        }
        player.setTiming(entry, isPlayNextDirectly);
    }

    @Override

    public long getCurrentPosition() {
        if (player == null) {
            return 0;
        }
     return player.getCurrentPosition();
    }

    @Override

    public BookDirectoryBean getNextChapter(boolean isPlay) {
        if (player == null) {
            return null;
        }
        return player.getNextChapter(isPlay);
    }

    @Override
    public void setBook(BookIBean book) {
        if (player == null) {
            return;
        }
        player.setBook(book);
    }

    @Override

    public BookDirectoryBean getLastPlayedChapter(Context context) {
        if (player == null) {
            return null;
        }
        return player.getLastPlayedChapter(context);
    }

    @Override
    public void removeListener(PlaybackController.PlaybackListener callback) {
        if (player == null) {
            return;
        }
        // The remembered listener is cleared only when the player is bound.
        player.removeListener(callback);
        this.callback=null;
    }
}
