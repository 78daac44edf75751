/*
 * Debug screen that shows the user id, channel and hotfix flag from global config, with a button
 * that copies the static deviceToken to the clipboard. The copy button is hidden unless the
 * channel is exactly 10_test.
 */
package com.tortemex.fread.commonlib.view.other;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;
import com.tortemex.fread.commonlib.external.AppConfigManager;
import com.tortemex.fread.commonlib.external.AppGlobals;

public class FYDebugActivity extends Activity {
    /**
     * Never assigned in this class; while it is empty the copy button only shows the toast
     * "failed".
     */
    public static String deviceToken = "";

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.debug_page_device_token_copy_btn) {
                ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // Copying is abandoned with a toast when there is no token or no clipboard
                // service.
                if (TextUtils.isEmpty(deviceToken) || cm == null) {
                    ToastUtils2.showToast("failed", false);
                    return;
                }
                // "token" is only the clip's label; the copied text is deviceToken.
                ClipData clipData = ClipData.newPlainText(
                        "token", deviceToken);
                cm.setPrimaryClip(clipData);
                ToastUtils2.showToast("success", false);
            }
        }
    };

    private View copyTokenButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fy_debug_activity_layout);

        // The value is labelled application on screen, but it comes from the user id.
        String application = AppGlobals.getUserId();
        String channel = AppGlobals.getChannelId();
        boolean checkHotfix = AppConfigManager.getInstance().checkHotfix();

        TextView debugPageApplication = (TextView) findViewById(R.id.debug_page_application);
        debugPageApplication.setText("application:" + application);
        TextView debugPageChannel = (TextView) findViewById(R.id.debug_page_channel);
        debugPageChannel.setText("channel:" + channel);
        TextView debugPageIsUserhotfix = (TextView) findViewById(R.id.debug_page_hotfix);
        debugPageIsUserhotfix.setText("isOpenHotfix:" + (checkHotfix));

        copyTokenButton = findViewById(R.id.debug_page_device_token_copy_btn);
        copyTokenButton.setOnClickListener(clickListener);


        // Calling equals on the literal also covers a null channel, which hides the button.
        if (!"10_test".equals(channel)) {
            copyTokenButton.setVisibility(View.GONE);
        }
    }
}
