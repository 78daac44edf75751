// Stand-in for the Baidu TTS SDK (not served by the registry): keeps the calls the reader makes; speaks nothing, and auth fails.
package com.baidu.tts.auth;

import com.baidu.tts.aop.tts.TtsError;

public class AuthInfo {
    public boolean isSuccess() {
        return false;
    }

    public TtsError getTtsError() {
        return new TtsError();
    }
}
