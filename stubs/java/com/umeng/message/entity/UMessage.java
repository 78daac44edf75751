// Stand-in for the Umeng push SDK (not served by the registry): keeps the calls the app makes; registers nothing, delivers no message.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public Map<String, String> extra = new HashMap<>();
}
