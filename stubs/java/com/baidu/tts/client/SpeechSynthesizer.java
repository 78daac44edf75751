// Stand-in for the Baidu TTS SDK (not served by the registry): keeps the calls the reader makes. Its auth fails; it
// makes no sound, but "speaks" the texts given in order on the main looper, reporting the listener's callbacks as the
// SDK does (synthesize start/finish, speech start, progress, speech finish), five characters every 100 ms.
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.tts.auth.AuthInfo;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

public class SpeechSynthesizer {
    public static final String PARAM_SPEAKER = "spd_speaker";
    public static final String PARAM_SPEED = "spd";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "tts_text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "tts_speech_model_file";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "HIGH_SPEED_NETWORK";
    private static final long STEP_MS = 100;
    private static final int CHARS_PER_STEP = 5;
    private static final SpeechSynthesizer INSTANCE = new SpeechSynthesizer();

    private final ArrayDeque<SpeechSynthesizeBag> queue = new ArrayDeque<>();
    private final Runnable step = this::step;
    private Handler handler;
    private SpeechSynthesizerListener listener;
    private SpeechSynthesizeBag current;
    private int spoken;
    private boolean paused;

    public static SpeechSynthesizer getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        // The context is not kept. Until this is called there is no handler, so texts queued by
        // speak or batchSpeak never start.
        handler = new Handler(Looper.getMainLooper());
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    /**
     * Every parameter is dropped and 0 answered, so speaker, speed and model settings change
     * nothing.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public AuthInfo auth(TtsMode mode) {
        return new AuthInfo();
    }

    /**
     * Answers 0 even though auth() fails.
     */
    public int initTts(TtsMode mode) {
        return 0;
    }

    public int loadEnglishModel(String textModel, String speechModel) {
        return 0;
    }

    public int speak(String text, String utteranceId) {
        SpeechSynthesizeBag bag = new SpeechSynthesizeBag();
        bag.setText(text);
        bag.setUtteranceId(utteranceId);
        return batchSpeak(Collections.singletonList(bag));
    }

    public int batchSpeak(List<SpeechSynthesizeBag> bags) {
        queue.addAll(bags);
        schedule();
        return 0;
    }

    /**
     * The step already posted then finds paused and stops rescheduling; resume posts a new step,
     * which goes on from the same count.
     */
    public int pause() {
        paused = true;
        return 0;
    }

    public int resume() {
        paused = false;
        schedule();
        return 0;
    }

    /**
     * Reports nothing to the listener; a step still posted then finds nothing queued and stops.
     */
    public int stop() {
        queue.clear();
        current = null;
        return 0;
    }

    public int release() {
        stop();
        paused = false;
        listener = null;
        return 0;
    }

    private void schedule() {
        if (handler != null) {
            handler.removeCallbacks(step);
            handler.postDelayed(step, STEP_MS);
        }
    }

    /**
     * onSynthesizeDataArrived and onError are never called. For a 12-character text, the step at
     * 100 ms reports the start; the steps at 200, 300 and 400 ms report progress 5, 10 and 12,
     * then finish.
     */
    private void step() {
        if (paused || listener == null) {
            return;
        }
        SpeechSynthesizerListener l = listener;
        if (current == null) {
            current = queue.poll();
            if (current == null) {
                return;
            }
            spoken = 0;
            l.onSynthesizeStart(current.getUtteranceId());
            l.onSynthesizeFinish(current.getUtteranceId());
            l.onSpeechStart(current.getUtteranceId());
        } else {
            SpeechSynthesizeBag bag = current;
            int length = bag.getText() == null ? 0 : bag.getText().length();
            spoken = Math.min(length, spoken + CHARS_PER_STEP);
            l.onSpeechProgressChanged(bag.getUtteranceId(), spoken);
            if (spoken >= length) {
                current = null;
                l.onSpeechFinish(bag.getUtteranceId());
            }
        }
        schedule();
    }
}
