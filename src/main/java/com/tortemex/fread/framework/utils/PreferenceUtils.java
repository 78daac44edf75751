/*
 * Stores and reads simple key-value settings in the private SharedPreferences file "APP_FLAG",
 * obtained through the application context in AppContextHolder. Every call looks up the
 * preferences again. When no context is set yet, writes are skipped, and reads return a fallback
 * that differs by method: null for strings, false, 0, 0L, or the caller's default for floats.
 */
package com.tortemex.fread.framework.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.tortemex.fread.app.AppContextHolder;

/**
 * 文件类<br/>
 * 保存配置信息的文件类<br/>
 */
public class PreferenceUtils {

    // 获取保存配置信息的 SharedPreferences
    private static SharedPreferences getPreferences() {
        SharedPreferences preferences = null;
        Application context = AppContextHolder.AppContext;
        // Returns null until AppContextHolder.AppContext has been set; every caller must check for
        // this.
        if (context != null) {
            preferences = context.getSharedPreferences("APP_FLAG", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static void putString(String key, String value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
        	SharedPreferences.Editor editor = preferences.edit();
        	editor.putString(key, value);
        	// commit writes to disk synchronously and blocks the calling thread until it finishes.
        	editor.commit();
        }
    }
    
    public static String getString(String key, String defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.getString(key, defaultValue);
        } else {
            // Without a context this returns null, not defaultValue.
            return null;
        }
    }


    public static String getString(String key) {
        if (getPreferences() != null) {
            // A missing key yields the empty string; the preferences are looked up twice.
            return getPreferences().getString(key, "");
        } else {
            return null;
        }

    }

    public static void putBoolean(String key, boolean value) {
        if (getPreferences() != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putBoolean(key, value);
            editor.commit();
        }

    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        } else {
            // Without a context this returns false even if defaultValue is true.
            return false;
        }
    }

    public static int getInt(String key, int defaultValue) {
        if (getPreferences() != null) {
            return getPreferences().getInt(key, defaultValue);
        } else {
            // Without a context this returns 0, ignoring defaultValue.
            return 0;
        }

    }

    public static void putInt(String key, int value) {
        SharedPreferences preferences = getPreferences();
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, value);
            editor.commit();
        }
    }

    public static void putFloat(String key, float value) {
        if (getPreferences() != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putFloat(key, value);
            editor.commit();
        }
    }

    public static void putLong(String key, long value) {
        if (getPreferences() != null) {
            SharedPreferences.Editor editor = getPreferences().edit();
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * Returns a boxed Long, so callers that unbox it receive the stored value, the default, or 0L
     * when no context is set.
     */
    public static Long getLong(String key,long defaultValue ) {
        if (getPreferences() != null) {
            return getPreferences().getLong(key, defaultValue);
        } else {
            return 0L;
        }
    }

    public static float getFloat(String key, float defaultValue) {
        SharedPreferences preferences = getPreferences();
        // Unlike the other getters, this falls back to defaultValue when there is no context.
        return preferences != null ? preferences.getFloat(key, defaultValue) : defaultValue;
    }
}
