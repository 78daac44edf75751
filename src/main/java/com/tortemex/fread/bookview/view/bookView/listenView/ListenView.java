/*
 * Reads book chapters aloud with the Baidu speech synthesizer and draws the chapter being read,
 * highlighting the sentence now spoken. start copies the model files, sets up the synthesizer, and
 * splits the current chapter into sentence buffers with buildSpeechList. speakFrom then queues
 * those buffers, using each buffer's index as its utterance id. onSpeechStart turns that id back
 * into currentIndex for drawing, and onSpeechFinish on the last id moves to the prebuilt next
 * chapter and builds the one after it. Audio focus loss and phone calls pause playback and notify
 * the ListenCallback. release undoes the synthesizer, focus and phone registrations.
 */
package com.tortemex.fread.bookview.view.bookView.listenView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizeBag;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.melrevia.common.util.AssetUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.bookview.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.bookview.view.bookView.layout.LineBuffer;
import com.tortemex.fread.bookview.view.bookView.layout.LineLayout;
import com.tortemex.fread.bookview.view.bookView.layout.PageLayout;
import com.tortemex.fread.bookview.view.bookView.layout.element.LayoutElement;
import com.tortemex.fread.bookview.view.bookView.layout.element.TextElement;
import com.tortemex.fread.bookview.view.bookView.pageView.PageStyle;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ListenView extends View implements SpeechSynthesizerListener {

    /**
     * Style that supplies paints, colors, padding and screen size. It is set by start, so onDraw
     * needs start to have run first.
     */
    protected PageStyle pageView;

    /**
     * Footer clock format, 24-hour hours and minutes.
     */
    public SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private Context context;
    /**
     * Set true by togglePause, audio focus loss and phone calls. Cleared by start, setSpeed,
     * setSpeaker and by togglePause on resume.
     */
    private boolean paused = false;
    private ListenCallback listener;
    /**
     * chapters holds the sentence buffers being read; a buffer's list index is its utterance id.
     * nextChapters is built ahead for the following chapter and is null when there is none.
     */
    private List<LineBuffer> chapters, nextChapters;
    /**
     * Directory where the model files are copied and from which the synthesizer loads them.
     */
    private String ttsDirectory = ToastUtils2.getRootPath() + "/fread/baiduTTS/";
    private SpeechSynthesizer synthesizer;
    /**
     * Index into chapters of the sentence being spoken. drawTextLines highlights it, and setSpeed
     * and setSpeaker restart reading from it.
     */
    private int currentIndex = 0;
    private TelephonyManager telephonyManager;
    private PhoneListener phoneListener;
    private AudioManager audioManager;
    private Bitmap markBitmap = null;

    public ListenView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The call-state listener is registered here, at construction, rather than in start. It stays
     * active until release removes it.
     */
    public ListenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        this.context = context;
        markBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.fy_book_mark_icon_h);
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        phoneListener = new PhoneListener();
        telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * Copy assets文件夹下的模型文件到app可操作的目录下
     */
    private void copyModelFiles() {
        // Creates the directory first so the four copies below have somewhere to write.
        // initSynthesizer reads the same four paths.
        File targetDir = new File(ttsDirectory);
        if (!targetDir.exists()) {
            targetDir.mkdirs();
        }
        AssetUtils.copyAsset(false, "bd_etts_speech_male.dat",
                ttsDirectory + "bd_etts_speech_male.dat");

        AssetUtils.copyAsset(false, "bd_etts_text.dat",
                ttsDirectory + "bd_etts_text.dat");

        AssetUtils.copyAsset(false, "bd_etts_speech_male_en.dat",
                ttsDirectory + "bd_etts_speech_male_en.dat");

        AssetUtils.copyAsset(false, "bd_etts_text_en.dat",
                ttsDirectory + "bd_etts_text_en.dat");
    }

    /**
     * Model paths, credentials, speaker and speed are all set before initTts, and the English
     * model is loaded only after it. Speaker and speed come from preferences, defaulting to 3 and
     * 5, and are passed as strings.
     */
    private void initSynthesizer() {
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(this);
        // 文本模型文件路径 (离线引擎使用)
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsDirectory + "bd_etts_text.dat");
        // 声学模型文件路径 (离线引擎使用)
        synthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsDirectory + "bd_etts_speech_male.dat");

        synthesizer.setAppId(AppGlobals.getAppSource());
        synthesizer.setApiKey(AppGlobals.getAppKey(), AppGlobals.getDeviceToken());

        int value = PreferenceUtils.getInt("ListenVoiceValue", 3);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, "" + value);

        int speed = PreferenceUtils.getInt("ListenSpeedValue", 5);
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed + "");


        synthesizer.setParam(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);
        //只需鉴权一次
        boolean hasAuthInit = PreferenceUtils.getBoolean("ListenAuthKey", false);
        // Authorization runs only until one success is stored under ListenAuthKey. A failure is
        // just logged and leaves the flag false, so the next start tries again.
        if (!hasAuthInit) {
            AuthInfo authInfo = synthesizer.auth(TtsMode.MIX);
            if (authInfo.isSuccess()) {
                PreferenceUtils.putBoolean("ListenAuthKey", true);
                ToastUtils2.log("authSuccess:");
            } else {
                String errorMsg = authInfo.getTtsError().getDetailMessage();
                ToastUtils2.log("authError:" + errorMsg);
            }
        }
        synthesizer.initTts(TtsMode.MIX);
        synthesizer.loadEnglishModel(ttsDirectory + "bd_etts_text_en.dat", ttsDirectory + "bd_etts_speech_male_en.dat");
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Flips the state only when a synthesizer exists and returns the resulting value. Resuming
     * asks for audio focus again, because losing focus is what pauses playback without resuming
     * it.
     */
    public boolean togglePause() {
        try {
            if (synthesizer != null) {
                paused = !paused;
                if (paused) {
                    synthesizer.pause();
                } else {
                    synthesizer.resume();
                    if (audioManager != null) {
                        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return paused;
    }

    /**
     * Reports a user stop, releases the synthesizer and hides the view. Hiding matters because
     * start returns early while the view is visible.
     */
    public void stop() {
        try {
            if (synthesizer != null) {
                listener.onListenStopped(true);
                synthesizer.release();
                setVisibility(GONE);
            }
            if (audioManager != null) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears the canvas, then draws only when the callback has a current chapter. Exceptions are
     * printed and swallowed, so a failed draw leaves a partly drawn frame rather than crashing.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        try {
            canvas.drawColor(pageView.bgColor, PorterDuff.Mode.CLEAR);
            PageLayout currentChapter = listener.getCurrentChapter();
            if (currentChapter != null) {
                drawBackground(canvas);
                drawTextLines(canvas);
                drawChapterName(canvas, currentChapter);
                drawTimeAndProgress(canvas, currentChapter);
                drawBookmark(canvas, currentChapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String utteranceId, SpeechError speechError) {
        ToastUtils2.log("onError:" + speechError.description + ":" + speechError.code);
    }

    /**
     * Ids are buffer indexes, so only the last one switches chapters. For example, with 12
     * buffers, finishing "11" queues nextChapters from 0 before chapters is replaced. The end
     * message uses id "-1", which never equals size() - 1 because buildSpeechList always yields at
     * least one buffer, so its finish does nothing.
     */
    @Override
    public void onSpeechFinish(String utteranceId) {
        ToastUtils2.log("onSpeechFinish:" + utteranceId);
        try {
            int index = Integer.parseInt(utteranceId);
            if (index == chapters.size() - 1) {
                if (nextChapters != null) {
                    speakFrom(nextChapters, 0);
                    this.chapters = nextChapters;
                    // The host's chapter number is read before getNextChapter. setChapterIndex is
                    // then called only when the fetched chapter has a higher number.
                    int currentChapterIndex = listener.getCurrentChapter().getChapterInfo().getChapterNum();
                    PageLayout nextChapter = listener.getNextChapter();
                    nextChapters = nextChapter != null ? buildSpeechList(nextChapter) : null;
                    int nextChapterIndex = nextChapter.getChapterInfo().getChapterNum();
                    if (nextChapterIndex > currentChapterIndex) {
                        listener.setChapterIndex(nextChapterIndex);
                    }
                } else {
                    synthesizer.speak(ToastUtils2.getString(R.string.listendEnd), "-1");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    /**
     * Null or empty ids are ignored. The end message's "-1" sets currentIndex to -1, so no buffer
     * is highlighted. postInvalidate schedules the redraw and may be called off the UI thread.
     */
    @Override
    public void onSpeechStart(String utteranceId) {
        ToastUtils2.log("onSpeechStart:" + utteranceId);
        if (utteranceId != null && utteranceId.length() > 0) {
            currentIndex = Integer.parseInt(utteranceId);
            postInvalidate();
        }
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] bytes, int progress) {
        ToastUtils2.log("onSynthesizeDataArrived:" + utteranceId);
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        ToastUtils2.log("onSynthesizeFinish:" + utteranceId);
    }

    @Override
    public void onSynthesizeStart(String utteranceId) {
        ToastUtils2.log("onSynthesizeStart:" + utteranceId);
    }

    public void setListener(ListenCallback listener) {
        this.listener = listener;
    }

    /**
     * The character limit is screenWidth / titleSize in integer division. For example, 1080 / 45 =
     * 24, so a longer name is cut to 24 characters plus "...".
     */
    private void drawChapterName(Canvas canvas, PageLayout pageLayout) {
        String text = pageLayout.getChapterInfo().getChapterName();
        if (text.length() > pageView.screenWidth / pageView.titleSize) {
            text = text.substring(0, pageView.screenWidth / pageView.titleSize) + "...";
        }
        pageView.subPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(text, pageView.paddingLeft, pageView.topPadding + pageView.titleSize, pageView.subPaint);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Stops the queue and requeues from currentIndex so the new speed takes effect from the
     * current sentence. Playback restarts, so paused is cleared. This needs start to have created
     * the synthesizer.
     */
    public void setSpeed(String speed) {
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, speed);
        synthesizer.stop();
        speakFrom(chapters, currentIndex);
        paused = false;
    }

    /**
     * Same restart as setSpeed, applied to the speaker parameter.
     */
    public void setSpeaker(String speaker) {
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speaker);
        synthesizer.stop();
        speakFrom(chapters, currentIndex);
        paused = false;
    }

    /**
     * Each buffer draws its own text. Only the buffer at currentIndex is drawn as selected.
     */
    private void drawTextLines(Canvas canvas) {
        if (chapters != null && chapters.size() > 0) {
            int lineLength = chapters.size();
            for (int i = 0; i < lineLength; i++) {
                LineBuffer lineLayout = chapters.get(i);
                if (lineLayout != null) {
                    boolean selected = (currentIndex == i);
                    lineLayout.draw(canvas, pageView.textPaint, selected);
                }
            }
        }
    }

    /**
     * Returning early while visible keeps repeated calls from setting up the synthesizer again.
     * The listener must be set before this call.
     */
    public void start(PageStyle pageStyle) {
        if (isShowing()) {
            return;
        }
        this.pageView = pageStyle;
        currentIndex = 0;
        paused = false;
        setVisibility(VISIBLE);
        copyModelFiles();
        initSynthesizer();
        chapters = buildSpeechList(listener.getCurrentChapter());
        // The buffered follow-up chapter is built from peekNextChapter here. Later refills in
        // onSpeechFinish use getNextChapter.
        nextChapters = buildSpeechList(listener.peekNextChapter());
        // chapters is null when the current chapter is null or has last index 0. The toast is
        // shown, yet speakFrom and the focus request still run; speakFrom queues nothing and
        // returns -1.
        if (chapters == null) {
            ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_no_data) + "！", false);
        }
        speakFrom(chapters, 0);
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /**
     * The clock sits at the left and the chapter progress text at the right, on the same footer
     * baseline.
     */
    private void drawTimeAndProgress(Canvas canvas, PageLayout pageLayout) {
        pageView.infoPaint.setTextAlign(Paint.Align.LEFT);
        String currentTime = timeFormat.format(new Date());
        canvas.drawText(currentTime, pageView.paddingLeft, pageView.screenHeight - pageView.footerTop, pageView.infoPaint);
        pageView.infoPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(pageLayout.getProgressText(), pageView.screenWidth - pageView.paddingRight, pageView.screenHeight - pageView.footerTop, pageView.infoPaint);
    }

    /**
     * One bag is built per non-null buffer from index onward. Each id is the buffer's position in
     * lines, not in the bag list, so restarting at index 3 of 10 gives ids "3" to "9" that still
     * match chapters. Returns batchSpeak's result, or -1 for a null list.
     */
    private int speakFrom(List<LineBuffer> lines, int index) {
        if (lines != null) {
            List<SpeechSynthesizeBag> list = new ArrayList<>();
            int lineSize = lines.size();
            for (int i = 0; i < lineSize; i++) {
                LineBuffer lineLayout = lines.get(i);
                if (lineLayout != null) {
                    if (i >= index) {
                        SpeechSynthesizeBag speechBag = buildBag(lineLayout.toString(), "" + i);
                        list.add(speechBag);
                    }
                }
            }
            return synthesizer.batchSpeak(list);
        }
        return -1;
    }

    private SpeechSynthesizeBag buildBag(String text, String id) {
        SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
        bag.setText(text);
        bag.setUtteranceId(id);
        return bag;
    }

    private List<LineBuffer> buildSpeechList(PageLayout pageLayout) {
        if (pageLayout != null && pageLayout.getLastIndex() != 0) {
            List<LineBuffer> result = new ArrayList<>();
            result.add(new LineBuffer());
            int stringIndex = 0;
            int lineSize = pageLayout.getLastIndex();
            for (int i = 0; i < lineSize; i++) {
                LineLayout lineLayout = pageLayout.getLine(i);
                if (lineLayout != null) {
                    ArrayList<LayoutElement> elements = lineLayout.getElements();
                    int elementSize = elements.size();
                    for (int j = 0; j < elementSize; j++) {
                        TextElement element = (TextElement) elements.get(j);
                        result.get(stringIndex).addElement(element);
                        // The last element of a line is checked against 'x' rather than against
                        // the next line's first element.
                        char nextChar = 'x';
                        if (j + 1 < elementSize) {
                            TextElement next = (TextElement) elements.get(j + 1);
                            nextChar = next.getFirstChar();
                        }
                        if (element.isPunctuation(nextChar)) {
                            stringIndex++;
                            // No buffer is opened after the very last element, which keeps an
                            // empty buffer off the end. If the chapter ends without punctuation,
                            // the last buffer holds that trailing text.
                            if (!(i == lineSize - 1 && j == elementSize - 1)) {
                                result.add(new LineBuffer());
                            }

                        }
                    }
                }
            }
            return result;
        }
        return null;
    }

    /**
     * 绘制背景
     */
    private void drawBackground(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setColor(pageView.bgColor);
        canvas.drawRect(0, 0, pageView.screenWidth, pageView.screenHeight, paint);
        Bitmap bgBitmap = pageView.getBackground();
        if (bgBitmap != null && !bgBitmap.isRecycled()) {
            canvas.drawBitmap(bgBitmap, 0f, 0f, null);
        }
    }

    /**
     * Draws the mark at the top edge, 20dp left of the screen's right edge after allowing for the
     * bitmap width.
     */
    private void drawBookmark(Canvas canvas, PageLayout currentChapter) {
        try {
            if (listener.isBookmarked(currentChapter)) {
                canvas.drawBitmap(markBitmap, ToastUtils2.getScreenWidth() - markBitmap.getWidth() - ToastUtils2.dip2px(20.0F), 0f, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only full and transient focus loss pause playback and notify the host. Focus gain does
     * nothing, so playback resumes only through togglePause.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                paused = true;
                if (synthesizer != null) {
                    synthesizer.pause();
                }
                if (listener != null) {
                    listener.onListenInterrupted();
                }
            }
        }
    };

    /**
     * Ringing and off-hook both pause playback and notify the host. Idle does nothing, so reading
     * stays paused after a call ends.
     */
    class PhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:              // 待机
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:           // 接听
                    paused = true;
                    if (synthesizer != null) {
                        synthesizer.pause();
                    }
                    if (listener != null) {
                        listener.onListenInterrupted();
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:           // 响铃
                    paused = true;
                    if (synthesizer != null) {
                        synthesizer.pause();
                    }
                    if (listener != null) {
                        listener.onListenInterrupted();
                    }
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Nulls the synthesizer so that later togglePause and stop calls skip it. It also stops
     * call-state updates with LISTEN_NONE and nulls both phone fields, so a second call does
     * nothing.
     */
    public void release() {
        if (synthesizer != null) {
            synthesizer.release();
            synthesizer = null;
        }
        if (audioManager != null) {
            audioManager.abandonAudioFocus(audioFocusListener);
        }
        if (telephonyManager != null && phoneListener != null) {
            CheckUtils.defaultStatus();
            telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
            phoneListener = null;
            telephonyManager = null;
        }
    }
}
