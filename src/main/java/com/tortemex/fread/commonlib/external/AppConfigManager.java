/*
 * Keeps the app configuration in memory and mirrors it as JSON in preferences under
 * "key_app_config". fetchConfig builds an AppConfigTask whose callback stores and persists the
 * server result on success, or falls back to parsing the saved copy on failure. checkHotfix
 * reloads from preferences before reading the hotfix flag, and treats a missing config as enabled.
 */
package com.tortemex.fread.commonlib.external;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.tortemex.fread.api.task.AppConfigTask;
import com.tortemex.fread.commonlib.model.AppConfigInfo;
import com.tortemex.fread.framework.utils.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppConfig管理器
 */
public class AppConfigManager {

    /**
     * Created lazily by getInstance, which re-checks inside the class lock so two racing first
     * calls build one object.
     */
    private static AppConfigManager instance;
    /**
     * Stays null until a fetch succeeds or a saved copy parses.
     */
    private AppConfigInfo appConfig;

    private AppConfigManager() {
    }

    public static AppConfigManager getInstance() {
        if (instance == null) {
            synchronized (AppConfigManager.class) {
                if (instance == null) {
                    instance = new AppConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * An empty or missing string returns early, and malformed JSON is printed. In both cases the
     * previous appConfig is kept.
     */
    private void loadLocalConfig() {
        final String config = PreferenceUtils.getString("key_app_config");
        String logMessage = "initFromLocal : " + config;
        if (TextUtils.isEmpty(config)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(config);
            appConfig = new AppConfigInfo(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fetchConfig(AppCompatActivity ctx) {
        new AppConfigTask(ctx, new ResultCallback() {
            @Override
            public void fail(String err) {
                loadLocalConfig();
            }

            @Override
            public void success(Object result) {
                // The result is cast to AppConfigInfo, so the task must deliver that type or this
                // throws.
                saveConfig((AppConfigInfo) result);
            }
        });
    }

    /**
     * The field is assigned even when null, but it is persisted only when both the config and its
     * JSON exist, so a null result clears memory and keeps the older saved copy.
     */
    private void saveConfig(AppConfigInfo appConfig) {
        this.appConfig = appConfig;
        if (null != appConfig && null != appConfig.getJsonObject()) {
            final String config = this.appConfig.getJsonObject().toString();
            String logMessage = "initFromServer : " + config;
            PreferenceUtils.putString("key_app_config", config);
        }
    }

    public boolean checkHotfix() {
        this.loadLocalConfig();
        // No config means true, so hotfix is on by default.
        return null == appConfig || appConfig.isOpenHotfix();
    }
}
