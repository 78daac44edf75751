// Stand-in for the Baidu TTS SDK (not served by the registry): keeps the calls the reader makes; speaks nothing, and auth fails.
package com.baidu.tts.aop.tts;

public class TtsError {
    public String getDetailMessage() {
        // Fixed text, whatever the cause.
        return "TTS is not available in this build";
    }
}
