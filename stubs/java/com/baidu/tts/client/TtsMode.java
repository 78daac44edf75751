// Stand-in for the Baidu TTS SDK (not served by the registry): keeps the calls the reader makes; speaks nothing, and auth fails.
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE, OFFLINE, MIX
}
