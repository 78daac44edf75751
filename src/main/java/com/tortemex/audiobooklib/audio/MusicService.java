/*
 * Runs audiobook playback as a bound service that forwards every PlaybackController call to the
 * shared AudioPlayerImpl and listens to that player for state changes. onCreate sets up, in order,
 * the phone-state listener, audio focus, the binder, the player and its listener, the broadcast
 * receiver for control actions, and EventBus registration; onDestroy takes these down again.
 * Play-state callbacks show or hide a floating window through local broadcasts and report the
 * first playing of each chapter to the history service. EventBus events pause playback or reload
 * the chapter directory after a purchase or a login change.
 */
package com.tortemex.audiobooklib.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookDirectoryList;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.BuySuccessEvent;
import com.tortemex.audiobooklib.audio.model.PlayDetailsRefreshEvent;
import com.tortemex.audiobooklib.audio.model.TimeEntry;
import com.tortemex.audiobooklib.audio.request2.AddHistoryRequest;
import com.tortemex.audiobooklib.audio.request2.ChapterDirectoryRequest;
import com.tortemex.audiobooklib.audio.view.activity.PlayDetailActivity;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.audiobooklib.util.TimeFormatter;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.LoginInOutEvent;
import com.tortemex.fread.commonlib.model.PauseMusicEvent;
import com.tortemex.fread.framework.utils.CheckUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MusicService extends Service implements PlaybackController, PlaybackController.PlaybackListener {
    /**
     * Created in onCreate; all delegating methods use it without a null check, so they rely on
     * onCreate having run first.
     */
    private AudioPlayerImpl playbackController;
    private ActionReceiver actionReceiver;
    private MusicBinder binder;
    private AudioManager audioManager = null;//音频焦点的管理者
    /**
     * Id of the last chapter sent to the history service. It starts empty so the first qualifying
     * chapter is reported, and it is reset to empty when a report fails so that chapter is
     * reported again.
     */
    private String lastChapterId = "";

    private TelephonyManager telephonyManager;

    private PhoneCallListener phoneCallListener;

    /**
     * 请求音频的焦点
     */
    private void requestAudioFocus() {
        // The manager is kept in a field because onDestroy abandons focus through it.
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

        int mode = audioManager.getMode();
        // Focus is asked for on the system stream with a lasting gain, and the result code is not
        // read.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_SYSTEM,
                AudioManager.AUDIOFOCUS_GAIN);
    }


    /**
     * Focus changes are only logged, so gaining or losing focus does not change playback here.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() { //更改音频焦点

        @Override
        public void onAudioFocusChange(int focusChange) {

            CheckUtils.matchText("qcl111","focusChange----------"+focusChange);

        }

    };

    /**
     * 获取播放速度
     */
    @Override
    public float getPlaybackSpeed(){
        return playbackController.getPlaybackSpeed();
    }

    @Override
    public boolean updateChapter(BookDirectoryBean chapter) {
        return playbackController.updateChapter(chapter);
    }

    @Override
    public int getPlayMode() {
        return playbackController.getPlayMode();
    }

    @Override
    public List<BookDirectoryBean> getChapterList() {
        return playbackController.getChapterList();
    }

    @Override
    public List<TimeEntry> getTimingList() {
        return playbackController.getTimingList();
    }

    @Override
    public void resetPlayer() {
        playbackController.resetPlayer();
    }

    @Override
    public BookDirectoryBean getPreviousChapter() {
        return playbackController.getPreviousChapter();
    }

    @Override
    public int isPlaying() {
        // Callers in this class pause when this returns 1 or 2, hide the floating window on 3 or
        // 0, and report history only on 1.
        return playbackController.isPlaying();
    }

    @Override
    public void releaseResources() {
        playbackController.releaseResources();
    }

    @Override
    public long getProgress() {
        return playbackController.getProgress();
    }

    @Override
    public BookIBean getCurrentBook() {
        return playbackController.getCurrentBook();
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloatWindow(){
        // A local broadcast stays inside the app process; the service keeps no window of its own,
        // so hiding is left to the receiver of "action_float_hide".
        Intent intent = new Intent("action_float_hide");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * 释放Player
     */
    public void stopPlayer() {
        // This calls release on AudioPlayerImpl itself, a separate call from releaseResources of
        // the controller interface.
        playbackController.release();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returns the binder made in onCreate; clients cast it to MusicBinder and call getService
        // for direct access to this service.
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        telephonyManager = (TelephonyManager) this.getSystemService(this.TELEPHONY_SERVICE);// 获取系统服务
        phoneCallListener = new PhoneCallListener();
        // The listener stays registered until onDestroy switches it to LISTEN_NONE.
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);// 开始监听
        // 初始化音频焦点
        requestAudioFocus();

        binder = new MusicBinder();

        // The player is obtained and this service added as its listener before the receiver and
        // EventBus are registered, so any broadcast or event that arrives finds the controller
        // ready.
        playbackController = AudioPlayerImpl.getInstance(this);

        playbackController.addListener(this);
        NotificationManager mgr = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction("play");//播放--暂停
        filter.addAction("close");//关闭
        filter.addAction("playLast");//上一曲
        filter.addAction("playNext");//下一曲

        filter.addAction("timing");//定时
        filter.addAction("capture");

        actionReceiver = new ActionReceiver();
        // Registered at runtime with the filter above and unregistered in onDestroy.
        registerReceiver(actionReceiver, filter);

        // Needed for the three @Subscribe methods to receive PauseMusicEvent, BuySuccessEvent and
        // LoginInOutEvent; paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {

        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }

        // The listener is removed before the player is released, so this service gets no more
        // playback callbacks once teardown starts.
        playbackController.removeListener(this);
        stopPlayer();
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);//不监听
        phoneCallListener = null;

        // Uses the manager stored by requestAudioFocus and the same listener object that was
        // passed when focus was requested.
        audioManager.abandonAudioFocus(audioFocusListener);//失去焦点

    }

    /**
     * 接收器
     */
    class ActionReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcast intents are not expected to be null; the check only returns early if one
            // is.
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            switch (action) {
                case "play":
                    // Toggle: a state of 1 or 2 pauses, any other value starts playback; isPlaying
                    // may be called twice here.
                    if (isPlaying() == 1 || isPlaying() == 2) {
                        pause();
                    } else {
                        play();
                    }
                    break;
                case "go_detail":   //跳转播放介绍页
                    // A result of 0 only writes a log line; any other result opens the play detail
                    // screen.
                    int result = TimeFormatter.checkTopPackage(context, context.getPackageName());

                    if (result == 0) {
                        CheckUtils.matchText("----","杀死了进程");
                    } else {
                        Intent intent2 = new Intent(context, PlayDetailActivity.class);
                        // A receiver's context is not an activity, and Android needs
                        // FLAG_ACTIVITY_NEW_TASK to start an activity from such a context.
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent2);
                    }
                    break;
                case "close"://关闭
                    pause();
                    break;
                case "playLast"://上一曲
                    // The returned chapter is not used here; only the call into the player is
                    // made.
                    getPreviousChapter();
                    break;
                case "playNext"://下一曲
                    // The true argument marks the request as manual, as opposed to automatic
                    // advance.
                    getNextChapter(true);
                    break;
                // These actions are registered in the filter but are accepted and ignored.
                case "capture":
                    break;
                case "timing":
                    break;
            }
        }

    }


    /**
     * 显示悬浮窗
     */
    public void showFloatWindow() {
        Intent intent = new Intent("action_float_show");
        // The cover URL falls back to "" when there is no current book or no cover, so the extra
        // is never null; getCurrentBook may be called up to three times.
        intent.putExtra("action_float_img", getCurrentBook()!=null&&getCurrentBook().getCoverImage()!=null?getCurrentBook().getCoverImage():"");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Lets a client bound in the same process reach this service instance directly.
     */
    public class MusicBinder extends Binder {

        public MusicService getService() {

            return MusicService.this;
        }

    }

    @Override
    public boolean pause() {
        return playbackController.pause();
    }

    @Override
    public boolean play() {
        return playbackController.play();
    }

    @Override
    public boolean seekTo(long seconds) {
        return playbackController.seekTo(seconds);
    }

    @Override
    public boolean stopService(Intent name) {
        // Passing true removes the foreground notification before the base call.
        stopForeground(true);
        return super.stopService(name);
    }

    @Override
    public void setChapterList(List<BookDirectoryBean> chapterList) {
        playbackController.setChapterList(chapterList);
    }

    @Override
    public boolean hasPrevChapter(boolean isUp) {
        return playbackController.hasPrevChapter(isUp);
    }

    @Override
    public boolean hasNextChapter(boolean isUp) {
        return playbackController.hasNextChapter(isUp);
    }

    @Override
    public void setTiming(TimeEntry timeOption, boolean update) {
        playbackController.setTiming(timeOption, update);
    }

    @Override
    public void addListener(PlaybackListener playbackListener) {
        playbackController.addListener(playbackListener);
    }

    @Override
    public long getDuration() {
        return playbackController.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        return playbackController.getCurrentPosition();
    }

    @Override
    public void onChapterChanged(BookDirectoryBean chapter) {
        // Only a change to no chapter hides the window here; shown and hidden states are otherwise
        // set by onPlayStateChanged.
        if (chapter == null) {
            hideFloatWindow();
        }
    }

    /**
     * This and the following callbacks are required by PlaybackListener and have empty bodies in
     * this service.
     */
    @Override
    public void onBufferingChanged(boolean isBuffering, boolean isFirst) {

    }

    @Override
    public void onProgressUpdate(long position, long duration) {

    }

    @Override
    public void onSeekFinished(long seekPosition, boolean success) {

    }

    @Override
    public void onSpeedChanged(float speedFactor) {

    }

    @Override
    public void onChapterPrepared(BookDirectoryBean currentBean) {

    }

    @Override
    public void onChapterCompleted(BookDirectoryBean finishedBean) {

    }

    /**
     * Pauses on request unless the player reports state 3 or has not been created yet; without a
     * thread mode EventBus calls this on the posting thread, whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(PauseMusicEvent event) {//停止播放
        if (playbackController != null && playbackController.isPlaying() != 3) {
            playbackController.pause();
        }

    }

    @Override
    public void onPlayStateChanged(BookDirectoryBean chapter, int playState) {
        // For example, chapter "c1" reaching state 1 while prepared and logged in, with
        // lastChapterId "", is reported and stored; pausing (state 2) and resuming it sends no
        // second report, and a later chapter "c2" is reported again.
        if (playState != 3 && playState != 0) {
            showFloatWindow();
            if (playState == 1 && chapter != null && chapter.isPrepared && AppGlobals.isLoggedIn() && chapter.getChapterId() != null && !lastChapterId.equals(chapter.getChapterId())) {
                reportChapterPlay(chapter.getChapterId());
                lastChapterId = chapter.getChapterId();
            }
        } else {
            hideFloatWindow();
        }
    }

    @Override
    public BookDirectoryBean getNextChapter(boolean manual) {
        return playbackController.getNextChapter(manual);
    }

    @Override
    public void setBook(BookIBean book) {
        playbackController.setBook(book);
    }

    /**
     * 获取上次播放到的章节
     */
    @Override
    public BookDirectoryBean getLastPlayedChapter(Context context) {
        return playbackController.getLastPlayedChapter(context);
    }

    @Override
    public void removeListener(PlaybackListener playbackListener) {
        playbackController.removeListener(playbackListener);
    }

    /**
     * After a single or batch purchase, the chapter being played is marked as paid and the directory
     * is reloaded, so the part plays from the address it now has.
     */
    @Subscribe
    public void onEventMainThread(BuySuccessEvent event) {

        // Only the chapter and batch purchase types are handled; other types are ignored.
        int type = event.getType();
        int playPosition = event.getPlayPosition();
        BookDirectoryBean playingBean = event.getPlayingBean();

        if (type == BuyDialogHelper.EVENT_CHAPTER_BUY || type == BuyDialogHelper.EVENT_BATCH_BUY) {

            if (playingBean != null) {
                CheckUtils.matchText("-----Service", "刷新了单章" + playingBean.getChapterName() + "type：" + type);
                // The flags are set on the event's own bean, so any other holder of the same
                // object sees it as paid at once.
                playingBean.setIsVipChapter(true);
                playingBean.setIsPay(true);                 //设成已购状态
                // Passing true makes the reload call updateChapter on the matched chapter.
                loadChapterList(playbackController.getCurrentBook(), true);
            }
        }

    }

    /**
     * 加载目录列表
     */
    public void loadChapterList(BookIBean response, final boolean play) {

        // Both values fall back to empty strings when the book or its part count is missing; a
        // book with 120 parts sends "120".
        String bookId = "";
        if (response != null && response.getBookId() != null) {
            bookId = response.getBookId();
        }

        String number = "";
        if (response != null && response.getTotalPartNum() != 0) {
            number = response.getTotalPartNum() + "";
        }

        ChapterDirectoryRequest request = new ChapterDirectoryRequest(this, bookId, 1, number + "",0, new ResultCallback() {
            @Override
            public void success(Object object) {
                BookDirectoryList directoryList = (BookDirectoryList) object;
                // The new list is only stored when a last-played chapter with an id exists;
                // otherwise nothing is set and no refresh event is posted.
                if (directoryList != null) {

                    List<BookDirectoryBean> chapterList = directoryList.getChapterList();

                    BookDirectoryBean lastBean = getLastPlayedChapter(MusicService.this);
                    if (lastBean != null && !StringUtils.isEmpty(lastBean.getChapterId())) {
                        // The index is 0 when the last-played chapter is not in the new list, so
                        // with play set the first entry is passed to updateChapter.
                        int index = markPlayingChapter(chapterList, lastBean);

                        setChapterList(chapterList);
                        if (play) {
                            updateChapter(chapterList.get(index));
                        }

                        // Posted after setChapterList so listeners of the refresh event read the
                        // new list.
                        EventBus.getDefault().post(new PlayDetailsRefreshEvent());
                    }
                }
            }

            @Override
            public void fail(String failMsg) {

            }
        });

    }

    @Subscribe
    public void onEventMainThread(LoginInOutEvent event) {
        // Reloads the directory without starting playback, only when the player is not in state 3
        // and a book with an id is loaded.
        if (playbackController.isPlaying() != 3 &&
                playbackController.getCurrentBook() != null &&
                !StringUtils.isEmpty(playbackController.getCurrentBook().getBookId())) {
            loadChapterList(playbackController.getCurrentBook(), false);
        }
    }

    /**
     * 上传上次播放记录
     */
    private void reportChapterPlay(final String chapterId) {
        BookIBean currentBook = getCurrentBook();
        // Nothing is sent when there is no current book or it has no id.
        if (currentBook != null && !StringUtils.isEmpty(currentBook.getBookId())) {
            String bookId = currentBook.getBookId();
            // Success needs no action because lastChapterId was already set by the caller.
            AddHistoryRequest historyRequest = new AddHistoryRequest(bookId, chapterId, new ResultCallback() {
                @Override
                public void success(Object object) {

                }

                @Override
                public void fail(String failMsg) {
                    //失败，将数据清空.下次重新上传
                    lastChapterId = "";
                }
            });
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only on Android 8.0 and later is a low-importance channel "music" created and the
        // service moved to the foreground with it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists does not add a second channel, so
            // repeating this on each start command is allowed.
            mgr.createNotificationChannel(new NotificationChannel("music", getApplicationInfo().loadLabel(getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            // The fixed notification id 1000 means repeated start commands keep a single
            // notification.
            startForeground(1000, new Notification.Builder(this, "music").setSmallIcon(getApplicationInfo().icon).build());
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Copies isPLaying and isPrepared from lastPlayed onto each entry with the same chapter id and
     * resets progress and both flags on all other entries, skipping null entries. It returns the
     * index of the last match, or 0 when there is none. With a null lastPlayed, an empty id, or a
     * null or empty list, the list is left unchanged and 0 is returned. For example, with entries
     * a, b, c and lastPlayed b, a and c get progress 0, b keeps its own progress with the copied
     * flags, and 1 is returned.
     */
    public int markPlayingChapter(List<BookDirectoryBean> chapterList, BookDirectoryBean lastPlayed) {

        int currentIndex = 0;
        if (lastPlayed != null && !StringUtils.isEmpty(lastPlayed.getChapterId())) {
            if (chapterList != null && chapterList.size() > 0) {
                for (int i = 0; i < chapterList.size(); i++) {
                    BookDirectoryBean chapterDirectoryBean = chapterList.get(i);
                    if (chapterDirectoryBean != null) {
                        if (lastPlayed.getChapterId().equals(chapterDirectoryBean.getChapterId())) {

                            // 正在播放/暂停
                            chapterDirectoryBean.isPLaying = lastPlayed.isPLaying;
                            chapterDirectoryBean.isPrepared = lastPlayed.isPrepared;
                            //定位当前章节
                            currentIndex = i;
                        } else {
                            //重置所有章节播放状态和进度
                            chapterDirectoryBean.setProgress(0);
                            chapterDirectoryBean.isPrepared = false;
                            chapterDirectoryBean.isPLaying = false;
                        }
                    }
                }

            }
        }
        return currentIndex;

    }

    /**
     * Only logs call-state changes; it does not pause or resume playback.
     */
    private class PhoneCallListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

            super.onCallStateChanged(state, incomingNumber);

            CheckUtils.matchText("qcl111","state"+state);

            // Exceptions raised while logging are caught and printed so they do not leave the
            // callback.
            try {
                switch (state) {

                /**空闲状态*/

                    case TelephonyManager.CALL_STATE_IDLE:

                        CheckUtils.matchText("myService", "空闲状态");

                        break;

                /**一旦有电话振铃，就处于这个状态*/

                    case TelephonyManager.CALL_STATE_RINGING:

                        CheckUtils.matchText("myService", "铃响状态");

                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:

                        CheckUtils.matchText("myService", "通话状态");

                        break;

                }

            } catch (Exception e) {

                e.printStackTrace();

            }

        }

    }
}
