/*
 * Singleton audiobook player that plays one chapter at a time from an in-memory chapter list
 * through a MediaPlayerWrapper. It tracks the current chapter and reports state, progress, speed
 * and timer changes to registered PlaybackListener callbacks. play() either resumes a paused
 * chapter, or resets the wrapper and prepares the current chapter's URL asynchronously. An unpaid
 * VIP chapter goes to a purchase flow or a login event instead of being loaded. While the wrapper
 * reports playing, scheduleTick re-posts itself through the Handler every second, driving progress
 * notifications and the sleep timer. setChapterList has to run before playback, since it fills the
 * chapter list and lazily builds the speed and timer option lists.
 */
package com.tortemex.audiobooklib.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import com.melrevia.common.util.ToastUtils;
import com.tortemex.audiobooklib.R;
import com.tortemex.audiobooklib.audio.model.BookDirectoryBean;
import com.tortemex.audiobooklib.audio.model.BookIBean;
import com.tortemex.audiobooklib.audio.model.NeedLoginEvent;
import com.tortemex.audiobooklib.audio.model.TimeEntry;
import com.tortemex.audiobooklib.util.BuyDialogHelper;
import com.tortemex.audiobooklib.util.StringUtils;
import com.tortemex.fread.bookview.helper.BookShelfManager;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.model.AudioBookCacheInfo;
import com.tortemex.fread.audiocache.AudioBookCacheManager;
import com.tortemex.fread.framework.utils.CheckUtils;

import media.audio.player.core.MediaEvents;
import media.audio.player.core.MediaPlayerWrapper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AudioPlayerImpl implements PlaybackController, MediaEvents.PlaybackListener, MediaEvents.CompletionListener {
    private Context context;
    private MediaPlayerWrapper mediaPlayer;
    //书本章节，播放某章节需要他
    private List<BookDirectoryBean> chapters = new ArrayList<>();
    //当前书籍
    BookIBean book;
    //播放状态回调
    private List<PlaybackController.PlaybackListener> callbacks = new ArrayList<>(2);
    //当前播放章节索引

    private int chapterIndex = 0;
    //前一次播放章节

    private int previousIndex = -1;


    /**
     * Set when the user picks a chapter or skips forward or back. onPlayCompletion auto-advances
     * only while this is false, and onPrepared clears it once the new chapter starts.
     */
    private boolean manualSwitch = false;

    /**
     * resetPlayer looks this value up in speeds with equals. If it is not one of the listed rates,
     * indexOf gives -1 and the cycle restarts at the first entry.
     */
    private float speed = 1.0f;
    /**
     * Created lazily by getInstance with double-checked locking. release sets it back to null, so
     * the next getInstance builds a new player.
     */
    private static volatile AudioPlayerImpl instance;
    /**
     * Copy of the chosen timer option made by setTiming; null means no timer is active.
     * updateTimer reads its mode on every tick and every seek.
     */
    private TimeEntry timerEntry;
    /**
     * Timer options offered to the user. Entry 0 is the default checked choice that
     * clearTimerChecks restores.
     */
    private List<TimeEntry> timeEntries;

    //暂停标志，这个标志为true时，只能继续播放当前章节
    private boolean paused;
    //是否保存播放进度
    private boolean saveProgressEnabled = true;
    //播放状态：0 加载中，1 播放中，2 继续播放，3 暂停或停止
    private int playState = 3;
    //用于切换播放速度
    private List speeds = new ArrayList();

    //前一次播放章节
    private BookDirectoryBean previousChapterRef;


    /**
     * Registers this object as both the playback and the completion listener on the wrapper, so
     * chapter-end events arrive in onPlayCompletion.
     */
    public AudioPlayerImpl(Context context) {
        this.context = context;
        mediaPlayer = new MediaPlayerWrapper(context);
        mediaPlayer.setPlaybackListener((MediaEvents.PlaybackListener) this);
        mediaPlayer.setCompletionListener((MediaEvents.CompletionListener) this);
    }


    @Override
    public float getPlaybackSpeed() {
        return speed;
    }


    //切换到下一个播放速度
    @Override
    public void resetPlayer() {
        // Steps to the next entry of speeds and wraps after the last. At 1.5 the index goes from 2
        // to 3 and picks 2.0; at 2.0 it goes to 4, wraps to 0 and picks 1.0. Nothing happens while
        // the list is empty.
        if (speeds != null && speeds.size() > 0) {
            int index = speeds.indexOf(speed);
            index++;
            if (index >= speeds.size()) {
                index = 0;
            }
            setSpeed((float) speeds.get(index));
            speed = (float) speeds.get(index);
            notifySpeedChanged(speed);
        }

    }


    @Override
    public BookDirectoryBean getPreviousChapter() {
        // Marks the switch as manual, so a completion event from the old chapter does not
        // auto-advance. Clearing paused makes play() prepare the new chapter instead of resuming
        // the old one.
        manualSwitch = true;
        paused = false;
        // Moves only when an earlier chapter exists; at index 0 nothing changes and null is
        // returned.
        if (hasPrevChapter(true)) {
            BookDirectoryBean next = moveToPrevious();
            play();
            // Listeners receive the newly selected chapter through onChapterCompleted.
            notifyPlayed(next);
            return next;
        }
        return null;
    }

    @Override
    public int isPlaying() {
        return playState;
    }

    @Override
    public void releaseResources() {
        // Stops and resets the wrapper but keeps it and the chapter list, so the player can be
        // used again. The index returns to the first chapter. previousIndex -1 matches no index,
        // so seekTo will not set paused until a chapter change updates it.
        mediaPlayer.stop();
        mediaPlayer.reset();
        playState = 3;
        paused = false;
        chapterIndex = 0;
        previousIndex = -1;
    }


    /**
     * @return 当前播放位置，不可用时返回0
     */

    @Override
    public long getProgress() {
        // Until the current chapter has been prepared, the progress stored on the chapter is
        // reported instead of the wrapper position. With no current chapter the wrapper is asked
        // directly. Negative values are clamped to 0.
        long pos = 0;
        if (mediaPlayer != null) {
            long temppos;
            if (getLastPlayedChapter(context) == null || getLastPlayedChapter(context).isPrepared) {
                temppos = mediaPlayer.getCurrentPosition();
            } else {
                temppos = getLastPlayedChapter(context).getProgress();
            }
            pos = (temppos >= 0) ? temppos : 0;
        }
        return pos;
    }

    @Override
    public BookIBean getCurrentBook() {
        return book;
    }


    /**
     * Callers reach this only after hasPrevChapter(true), so chapterIndex - 1 is at least 0 here.
     */
    public BookDirectoryBean moveToPrevious() {
        // Records the index being left, steps back one, and returns the chapter at chapterIndex,
        // which setPlayingIndex has just updated.
        previousIndex = chapterIndex;
        int previous = chapterIndex - 1;
        if (previous <= 0 && previous >= chapters.size()) {
            previous = 0;
        }
        setPlayingIndex(chapters.get(previous), previous);
        return chapters.get(chapterIndex);
    }


    /**
     * Wraps to chapter 0 past the end; getNextChapter guards with hasNextChapter(true), so that
     * wrap is not reached from there.
     */
    public BookDirectoryBean moveToNext() {
        // Example: at index 4 of 5 chapters, next is 5, which wraps to 0.
        previousIndex = chapterIndex;
        int next = chapterIndex + 1;
        if (next >= chapters.size()) {
            next = 0;
        }
        setPlayingIndex(chapters.get(next), next);
        return chapters.get(chapterIndex);
    }


    public void release() {
        // Removes pending tick messages first, so no scheduled tick fires after the wrapper is
        // released. The object must not be used afterwards; getInstance then creates a new one.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        chapters = null;
        mediaPlayer.reset();
        mediaPlayer.release();
        mediaPlayer = null;
        instance = null;
    }

    @Override
    public boolean pause() {
        if (mediaPlayer != null) {
            // While playing or resumed, progress is saved and paused is set, so the next play()
            // resumes the same chapter from the same position.
            if (isPlaying() == 1 || isPlaying() == 2) {
                saveProgress();
                mediaPlayer.pause();
                paused = true;
                playState = 3;
                notifyPlayState(getLastPlayedChapter(context), playState);
            } else if (isPlaying() == 0) {
                //加载中时暂停
                mediaPlayer.pause();
                // Pausing while still loading leaves paused false, so the next play() prepares the
                // chapter again. Because playState is now 3, the pending onPrepared will skip
                // starting.
                paused = false;
                playState = 3;
                notifyPlayState(getLastPlayedChapter(context), playState);
            }

            // Returns true whenever the wrapper exists, even if the state was already 3 and
            // nothing changed.
            return true;
        }
        return false;
    }

    @Override
    public boolean play() {
        // Saves the position before the wrapper may be reset below.
        saveProgress();

        // Resume path: the wrapper still holds the prepared chapter, so start continues from the
        // paused position and the tick loop restarts. State 2 marks a resume rather than a fresh
        // start.
        if (paused) {
            //暂停状态下继续播放当前章节
            CheckUtils.matchText("-----play", "继续播放");
            mediaPlayer.start();
            scheduleTick();
            playState = 2;
            notifyPlayState(getLastPlayedChapter(context), playState);
            return true;
        } else {
            // Fresh path: this needs a valid current index. Otherwise nothing happens and false is
            // returned.
            if (chapters != null && chapterIndex >= 0 && chapterIndex < chapters.size()) {
                final BookDirectoryBean chapter = getLastPlayedChapter(context);
                // Listeners see state 0 (loading) before the VIP check, so a buy or login prompt
                // always follows a loading notification.
                playState = 0;
                notifyPlayState(chapter, playState);
                //首先判断是否是VIP
                if (chapter.getIsVipChapter() && !chapter.getIsPay()) {
                    // An unpaid VIP chapter is not loaded. pause() reports state 3, then the
                    // wrapper is reset. A logged-in user gets the auto-buy flow with state 0
                    // reported again; otherwise a NeedLoginEvent is posted on the default
                    // EventBus. This path returns false.
                    pause();
                    mediaPlayer.reset();
                    //这里是vip，这个时候进行登录判断
                    if (AppGlobals.isLoggedIn()) {
                        playState = 0;
                        notifyPlayState(chapter, playState);
                        goToBuy(chapter, chapterIndex);
                    } else {
                        EventBus.getDefault().post(new NeedLoginEvent());
                    }
                } else {
                    //如果不是vip
                    try {
                        // Drops any pending tick, so the loop does not report the old chapter's
                        // position while the new one loads.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(chapter.getUrl());
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepareAsync();
                        mediaPlayer.setOnPreparedListener(new MediaEvents.PreparedListener() {
                            @Override
                            public void onPrepared(MediaEvents mediaEvents) {
                                // If pause() ran during loading, playState is already 3 and the
                                // prepared chapter stays idle.
                                if (playState != 0) {
                                    //加载中已暂停，不再开始播放
                                    return;
                                }
                                CheckUtils.matchText("-----play", "初始播放");
                                //音频加载完成才调用
                                mediaPlayer.start();
                                BookDirectoryBean current = getLastPlayedChapter(context);
                                // A stored progress is applied once and then zeroed, so a later
                                // prepare of the same chapter starts from the beginning unless
                                // progress is stored again. seekTo treats the value as seconds.
                                if (current != null && current.getProgress() > 0) {   //已播放过
                                    seekTo(current.getProgress());
                                    current.setProgress(0);
                                }
                                //设置播放速率
                                setSpeed(speed);
                                chapter.isPrepared = true;
                                paused = false;
                                scheduleTick();
                                manualSwitch = false;
                                chapter.isPLaying = true;
                                // The chapter left behind loses its playing and prepared flags
                                // only now, once the new chapter is actually playing.
                                if (previousChapterRef != null) {
                                    previousChapterRef.isPLaying = false;
                                    previousChapterRef.isPrepared = false;
                                }
                                playState = 1;
                                notifyPlayState(chapter, playState);
                            }
                        });
                        return true;
                    } catch (Exception ex) {
                        //加载失败
                        playState = 3;
                        // Any exception thrown while resetting, setting the source or starting
                        // preparation reports state 3 and returns false. paused is left as it was.
                        notifyPlayState(getLastPlayedChapter(context), playState);
                        return false;
                    }
                }
            }
        }
        return false;
    }

    public void saveProgress() {

        // Runs only while saving is enabled and a book id is known. The position is read inside
        // the shelf callback, so it reflects whichever chapter is current when the callback runs.
        // Nothing is saved if the shelf returns no book or there is no current chapter. The
        // callback parameter shadows the book field, which is why AudioPlayerImpl.this.book
        // supplies the id.
        if (mediaPlayer != null && saveProgressEnabled) {
            if (book != null && !StringUtils.isEmpty(book.getBookId())) {
                BookShelfManager.getInstance().loadBookInfo(book.getBookId(), new BookShelfManager.ResultCallback() {
                    @Override
                    public void onResult(Object book) {
                        if (book != null) {
                            BookDirectoryBean chapter = getLastPlayedChapter(context);
                            if (chapter == null) {
                                return;
                            }
                            AudioBookCacheInfo cacheInfo = new AudioBookCacheInfo();
                            cacheInfo.setBookId(AudioPlayerImpl.this.book != null && AudioPlayerImpl.this.book.getBookId() != null ? AudioPlayerImpl.this.book.getBookId() : "");
                            cacheInfo.setChapterId(chapter.getChapterId() != null ? chapter.getChapterId() : "");
                            cacheInfo.setProgress(getProgress());
                            AudioBookCacheManager.getInstance().saveAudioBookInfo(cacheInfo);
                        }
                    }
                });
            }
        }
    }


    public void initSpeeds() {
        // Replaces any existing list. resetPlayer cycles through these four rates in this order.
        speeds = new ArrayList();
        speeds.add(1.0f);
        speeds.add(1.25f);
        speeds.add(1.5f);
        speeds.add(2.0f);
    }

    /**
     * Builds five options: mode 0 checked by default, mode 1, and mode 2 countdowns of 900, 1800
     * and 3600. The mode 2 values count in seconds because updateTimer subtracts one per
     * one-second tick.
     */
    public void initTimeEntries() {
        timeEntries = new ArrayList<TimeEntry>();
        TimeEntry timeEntry = new TimeEntry();
        timeEntry.setShow(context.getString(R.string.string_no_start));
        timeEntry.setMode(0);
        timeEntry.isChecked = true;
        timeEntries.add(timeEntry);


        TimeEntry onceEntry = new TimeEntry();
        onceEntry.setShow(context.getString(R.string.string_after_hear_chapter));
        onceEntry.setMode(1);
        timeEntries.add(onceEntry);

        TimeEntry timerEntry = new TimeEntry();
        timerEntry.setShow(context.getString(R.string.string_15_miniuts));
        timerEntry.setMode(2);
        timerEntry.setTime(15 * 60);
        timeEntries.add(timerEntry);

        TimeEntry timerEntry2 = new TimeEntry();
        timerEntry2.setShow(context.getString(R.string.string_30_miniuts));
        timerEntry2.setMode(2);
        timerEntry2.setTime(30 * 60);
        timeEntries.add(timerEntry2);


        TimeEntry timerEntry3 = new TimeEntry();
        timerEntry3.setShow(context.getString(R.string.string_60_miniuts));
        timerEntry3.setMode(2);
        timerEntry3.setTime(60 * 60);
        timeEntries.add(timerEntry3);

    }

    @Override
    public boolean seekTo(long seconds) {
        try {
            // The argument is in seconds and is multiplied by 1000 for the wrapper, so seekTo(90)
            // passes 90000.
            mediaPlayer.seekTo(seconds * 1000);

            // paused is set only when previousIndex equals the current index, which makes a later
            // play() resume this chapter instead of reloading it.
            if (previousIndex == chapterIndex) {
                paused = true;
            }
            //快进时保存播放进度
            saveProgress();
            notifyProgress();
            // Passes false, so a seek refreshes the timer display without using up a second of a
            // countdown.
            updateTimer(false);
            return true;
        } catch (Exception ex) {

            return false;
        }
    }


    private void updateTimer(boolean timerUp) {
        if (timerEntry == null) {
            return;
        }
        // Only scheduleTick passes true, so a countdown loses one unit per one-second tick.
        switch (timerEntry.getMode()) {
            case 0:
                // Mode 0 reports a finished timer and drops the entry.
                notifyTimer(0, true);
                clearTimerChecks();
                break;
            case 1:
                // Mode 1 shows the time left in the chapter as duration minus progress, clamped at
                // 0. With duration 300 and progress 120 it reports 180. The actual stop happens in
                // onPlayCompletion.
                long temp = getProgress();
                temp = getDuration() - temp;
                temp = (temp < 0) ? 0 : temp;
                timerEntry.setTime(temp);
                notifyTimer(timerEntry.getTime(), timerEntry.getTime() <= 0);
                break;
            case 2:
                // Mode 2 pauses and clears the timer once the count is 0; otherwise each tick
                // subtracts one. An entry of 900 reaches 0 after 900 ticks and pauses on the next
                // call.
                notifyTimer(timerEntry.getTime(), timerEntry.getTime() <= 0);
                if (timerEntry.getTime() <= 0) {
                    pause();
                    clearTimerChecks();
                } else {
                    if (timerUp) {
                        long ms = timerEntry.getTime() > 0 ? timerEntry.getTime() - 1 : 0;
                        timerEntry.setTime(ms);
                    }
                }
                break;
            default:
                break;
        }

    }


    @Override
    public boolean updateChapter(BookDirectoryBean chapter) {
        //当本地播放器内容依赖目录时
        if (chapters != null && chapters.size() >= 0) {
            // Any non-null list takes this branch, even an empty one. Only a null list falls
            // through to just setting manualSwitch. Clearing paused makes play() load the selected
            // chapter.
            paused = false;
            jumpToChapter(chapter);
            play();
            notifyChapterChanged(chapter);
        } else {
            manualSwitch = true;
        }


        return true;
    }


    @Override
    public List<BookDirectoryBean> getChapterList() {
        return chapters;
    }

    @Override
    public List<TimeEntry> getTimingList() {
        return timeEntries;
    }

    /**
     * The first caller's context is kept for the lifetime of the instance; contexts passed later
     * are ignored.
     */
    public static AudioPlayerImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (AudioPlayerImpl.class) {
                if (instance == null) {
                    instance = new AudioPlayerImpl(context);
                }
            }
        }

        return instance;
    }


    @Override
    public void setChapterList(List<BookDirectoryBean> list) {
        CheckUtils.matchText("-----Player", "设置了数据");
        // Copies the entries into the existing list, so later changes to the caller's list do not
        // affect the player. Null empties it.
        if (list == null) {
            chapters.clear();
        } else {
            chapters.clear();
            chapters.addAll(list);
        }

        // Speed and timer options are built on the first call that finds them missing or empty.
        if (speeds == null || speeds.isEmpty()) {
            initSpeeds();
        }

        if (timeEntries == null || timeEntries.isEmpty()) {
            initTimeEntries();
        }
    }

    private void clearTimerChecks() {
        // Restores the option list so only the first entry is checked, then drops the active timer
        // so getPlayMode reports 0.
        if (timeEntries != null && timeEntries.size() > 0) {
            for (int i = 0; i < timeEntries.size(); i++) {
                if (i == 0) {
                    timeEntries.get(i).isChecked = true;
                } else {
                    timeEntries.get(i).isChecked = false;
                }
            }

        }
        if (timerEntry != null) {
            timerEntry.isChecked = false;
            timerEntry = null;
        }
    }


    @Override
    public long getDuration() {
        long duration = 0;
        if (mediaPlayer != null) {
            // Prefers the duration stored on the current chapter. It falls back to the wrapper
            // only when there is no current chapter.
            if (getLastPlayedChapter(context) == null) {
                duration = mediaPlayer.getDuration();
            } else {
                duration = getLastPlayedChapter(context).getDuration();
            }
            //时长可能为负数
            duration = (duration >= 0) ? duration : 0;
        }
        return duration;
    }

    private int tickCount = 5;
    /**
     * Drives the one-second tick. Message 100, posted by scheduleTick, calls scheduleTick again
     * only while the wrapper reports playing, so the loop ends by itself after a pause or
     * completion. The no-argument Handler binds to the Looper of the thread that constructs the
     * player.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 100) {
                MediaPlayerWrapper player = mediaPlayer;
                if (player != null && player.isPlaying()) {
                    scheduleTick();
                }
            }
        }
    };


    /**
     * Starts an auto-buy request for the given chapter and index with the current book and
     * context.
     */
    private void goToBuy(BookDirectoryBean c, int idx) {
        CheckUtils.matchText("-----Player", "准备去购买");
        BuyDialogHelper buyDialogHelper = new BuyDialogHelper();
        //自动购买
        buyDialogHelper.getBuyInfo(BuyDialogHelper.TYPE_AUTO_BUY, false, context, book, c, idx);
    }


    /**
     * Reports whether a next chapter exists; isUp false gives true for any non-empty list.
     */
    @Override
    public boolean hasNextChapter(boolean isUp) {
        // With isUp true it checks for a following index. With 5 chapters at index 4, the test 5 <
        // 5 fails. isUp false gives true for any non-empty list.
        boolean isNext = true;
        if (chapters.isEmpty()) {
            isNext = false;
        } else {
            isNext = isUp ? chapterIndex + 1 < chapters.size() : true;
        }
        return isNext;
    }

    @Override
    public boolean hasPrevChapter(boolean isUp) {
        // isUp true requires an index of at least 1; isUp false reports true for any non-empty
        // list.
        boolean isLast = true;
        if (chapters.isEmpty()) {
            isLast = false;
        } else {
            isLast = isUp ? chapterIndex - 1 >= 0 : true;
        }
        return isLast;
    }

    @Override
    public int getPlayMode() {
        // Returns 0 both when no timer is set and when a mode 0 timer is active.
        return timerEntry == null ? 0 : timerEntry.getMode();
    }


    @Override
    public BookDirectoryBean getNextChapter(boolean isPlay) {
        // Returns null at the last chapter. With isPlay false only the index moves;
        // onPlayCompletion relies on this when the mode 1 timer stops playback.
        manualSwitch = true;
        paused = false;
        if (hasNextChapter(true)) {
            BookDirectoryBean next = moveToNext();
            if (isPlay) {
                play();
            }
            // Listeners receive the new chapter through onChapterPrepared, the same callback
            // notifyChapterChanged uses.
            notifyBookChanged(next);
            return next;
        }
        return null;
    }

    @Override
    public void setBook(BookIBean book) {
        this.book = book;
    }

    @Override
    public BookDirectoryBean getLastPlayedChapter(Context context) {
        if (chapters != null && chapters.size() > 0 && chapterIndex >= 0 && chapterIndex < chapters.size()) {
            return chapters.get(chapterIndex);
        }
        return null;
    }

    @Override
    public void removeListener(PlaybackController.PlaybackListener callback) {
        // ArrayList.remove drops only the first matching entry, so a listener added twice remains
        // registered once.
        CheckUtils.matchText("----Player", "unregisterCallback--" + callback.toString());
        callbacks.remove(callback);
    }


    /**
     * Stores the rate and applies it at once. This needs a live wrapper, so it cannot be called
     * after release.
     */
    public void setSpeed(float speed) {
        this.speed = speed;
        mediaPlayer.setSpeed(speed);
    }


    public void setPlayingIndex(BookDirectoryBean chapter, int chapterIndex) {
        // When the index changes, the chapter being left is kept in previousChapterRef and
        // unflagged; its isPrepared flag is cleared later in onPrepared. Listeners then receive
        // fresh previous and next availability through onBufferingChanged.
        if (this.chapterIndex != chapterIndex) {
            CheckUtils.matchText("----setPlayingCheck", "playnigIndex" + this.chapterIndex);
            previousIndex = this.chapterIndex;
            if (previousIndex >= 0) {
                previousChapterRef = chapters.get(previousIndex);
                previousChapterRef.isPLaying = false;
            }

        }
        this.chapterIndex = chapterIndex;

        chapters.get(chapterIndex).isPLaying = true;
        notifyPlayFlags(this.hasPrevChapter(true), this.hasNextChapter(true));
    }


    @Override
    public void onPlayCompletion(MediaEvents mp) {

        // Reports progress equal to duration, so listeners see the chapter as fully played.
        notifyProgressDuration(this.getDuration(), this.getDuration());

        boolean hasNext = hasNextChapter(true);


        // Mode 1 timer: at the last chapter the player reports stopped and sends a null chapter.
        // Otherwise it moves to the next chapter without playing it and reports stopped. Either
        // way the timer is then cleared.
        if (timerEntry != null && timerEntry.getMode() == 1) {
            //播完本章后停止
            if (!hasNext) {
                ToastUtils.showToast(context.getString(R.string.string_last_chapter));
                previousIndex = chapterIndex;
                paused = false;
                playState = 3;
                notifyPlayState(getLastPlayedChapter(context), playState);
                notifyChapterChanged(getLastPlayedChapter(context));
                notifyPlayStart(null);
            } else {
                BookDirectoryBean chapter = getNextChapter(false);
                playState = 3;
                notifyPlayState(chapter, playState);
            }
            notifyTimer(0, true);
            clearTimerChecks();

        } else {
            // Auto-advances only when a next chapter exists and no manual switch is pending. With
            // a next chapter but manualSwitch set, nothing happens here.
            if (hasNext && !manualSwitch) {
                //用户自己播放完
                CheckUtils.matchText("----Player", "--onCompletion存在下一首歌曲并且是自己播放完成的没有手动切换");
                getNextChapter(true);
            } else {
                //没有下一章
                if (!hasNext) {
                    CheckUtils.matchText("----Player", "--onCompletion已经没有下一首");
                    ToastUtils.showToast(context.getString(R.string.string_last_chapter));
                    // Setting previousIndex to the current index means a later seekTo marks the
                    // player paused.
                    previousIndex = chapterIndex;
                    paused = false;
                    playState = 3;
                    notifyPlayState(getLastPlayedChapter(context), playState);
                    notifyChapterChanged(getLastPlayedChapter(context));
                    notifyPlayStart(null);
                }
            }
        }


    }

    @Override
    public void setTiming(TimeEntry entry, boolean isPlayNextDirectly) {
        // Stores a copy, so later edits to the option entry do not change the running timer.
        // updateTimer(false) applies it at once: mode 0 clears immediately and mode 1 computes the
        // remaining chapter time.
        if (entry == null) {
            return;
        }
        timerEntry = new TimeEntry();
        timerEntry.setTime(entry.getTime());
        timerEntry.setMode(entry.getMode());
        timerEntry.setShow(entry.getShow());
        timerEntry.isChecked = entry.isChecked;
        updateTimer(false);
    }

    @Override
    public long getCurrentPosition() {
        // Returns the timer's remaining count, not the playback position; 0 when no timer is set.
        return timerEntry == null ? 0 : timerEntry.getTime();
    }

    private void notifyPlayState(BookDirectoryBean chapter, int playState) {
        for (PlaybackListener callback : callbacks) {
            callback.onPlayStateChanged(chapter, playState);
        }
    }

    /**
     * One tick updates the timer and reports progress. It then replaces any pending message with a
     * single new one a second later, so at most one tick is ever pending.
     */
    private void scheduleTick() {
        updateTimer(true);
        notifyProgress();
        if (tickCount >= 5) {
            tickCount = 0;
        }
        tickCount++;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.sendEmptyMessageDelayed(100, 1000);
        }
    }

    @Override
    public void addListener(PlaybackListener callback) {
        this.callbacks.add(callback);
    }

    private void notifyProgressDuration(long progress, long duration) {
        for (PlaybackListener callback : callbacks) {
            callback.onProgressUpdate(progress, duration);
        }
    }


    private void notifyProgress() {
        // Caps progress at the duration: a position of 310 against a duration of 300 is reported
        // as 300.
        long dur = this.getProgress();
        long dur2 = this.getDuration();
        notifyProgressDuration(dur >= dur2 ? dur2 : dur, dur2);
    }

    /**
     * Goes out through onChapterChanged; onPlayCompletion passes null at the last chapter.
     */
    private void notifyPlayStart(BookDirectoryBean lastPlayedChapter) {
        for (PlaybackListener callback : callbacks) {
            callback.onChapterChanged(lastPlayedChapter);
        }
    }

    private void notifyPlayFlags(boolean next, boolean previous) {
        for (PlaybackListener callback : callbacks) {
            callback.onBufferingChanged(next, previous);
        }
    }

    private void notifyPlayed(BookDirectoryBean lastPlayedChapter) {
        for (PlaybackListener callback : callbacks) {
            callback.onChapterCompleted(lastPlayedChapter);
        }
    }


    private void notifySpeedChanged(float speed) {
        for (PlaybackListener callback : callbacks) {
            callback.onSpeedChanged(speed);
        }
    }

    private void notifyBookChanged(BookDirectoryBean chapter) {
        for (PlaybackListener callback : callbacks) {
            callback.onChapterPrepared(chapter);
        }
    }

    private void notifyChapterChanged(BookDirectoryBean chapter) {
        for (PlaybackListener callback : callbacks) {
            callback.onChapterPrepared(chapter);
        }
    }

    private void notifyTimer(long time, boolean isCompleted) {
        for (PlaybackListener callback : callbacks) {
            callback.onSeekFinished(time, isCompleted);
        }
    }

    /**
     * Matches by chapter id, not by reference, and stops at the first match; the given chapter's
     * id must be non-null. With no match nothing changes, so a following play() reloads the
     * chapter that was already current.
     */
    public void jumpToChapter(BookDirectoryBean chapter) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapter.getChapterId().equals(chapters.get(i).getChapterId())) {
                if (chapterIndex != i) {
                    previousIndex = chapterIndex;
                    if (previousIndex >= 0 && previousIndex < chapters.size()) {
                        previousChapterRef = chapters.get(previousIndex);
                        previousChapterRef.isPLaying = false;
                    }
                }
                this.chapterIndex = i;
                chapters.get(chapterIndex).isPLaying = true;
                manualSwitch = true;
                paused = false;
                notifyPlayFlags(this.hasPrevChapter(true), this.hasNextChapter(true));
                break;
            }
        }
    }

}
