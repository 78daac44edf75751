/*
 * Screen where the user changes the password. initViews sets the title and back button, prefills
 * the old password for one login type, and validates three fields before starting
 * ModifyPasswordTask. On success the callback writes the username and new password to a
 * register.base file through saveCredentials, clears the guestPsw preference, shows a confirmation
 * and goes back. On failure it only shows the message the task returns.
 */
package com.tortemex.fread.commonlib.view.loginRegister;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Xml;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.utils.EncodeUtils;
import com.tortemex.fread.framework.utils.FileWriteUtils;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.android.common.R;
import com.tortemex.fread.app.AppContextHolder;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.model.UserInfo;
import com.tortemex.fread.framework.utils.AesUtil;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.account.task.ModifyPasswordTask;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

public class ChangePswActivity extends FYBaseFragmentActivity {
    /**
     * Used both as the XML document encoding and to turn the encoded bytes back into text.
     */
    private String charsetName = "utf-8";

    /**
     * Builds a root element with username and password children, each written empty when its input
     * is null or empty, then writes the XML bytes through FileWriteUtils; any exception is caught
     * and printed, and the method returns normally.
     */
    private void saveCredentials(String username, String password) {
        try {
            XmlSerializer xmlSerializer = Xml.newSerializer();
            StringWriter stringWriter = new StringWriter();
            xmlSerializer.setOutput(stringWriter);
            xmlSerializer.startDocument(charsetName, true);
            xmlSerializer.startTag(null, "root");
            if (username == null || username.length() == 0) {
                xmlSerializer.startTag("", "username");
                xmlSerializer.text("");
                xmlSerializer.endTag("", "username");
            } else {
                xmlSerializer.startTag("", "username");
                // The username bytes come from the platform default charset, while the EncodeUtils
                // output is read back as utf-8.
                xmlSerializer.text(new String(EncodeUtils.encode(username.getBytes()), charsetName));
                xmlSerializer.endTag("", "username");
            }

            if (password == null || password.length() == 0) {
                xmlSerializer.startTag("", "password");
                xmlSerializer.text("");
                xmlSerializer.endTag("", "password");
            } else {
                xmlSerializer.startTag("", "password");
                // The password is first encrypted by AesUtil, then passed through the same
                // EncodeUtils step as the username.
                byte[] tempBytes = AesUtil.encrypt(password, "");
                xmlSerializer.text(new String(EncodeUtils.encode(tempBytes), charsetName));
                xmlSerializer.endTag("", "password");
            }
            xmlSerializer.endTag(null, "root");
            xmlSerializer.endDocument();
            FileWriteUtils.writeBytes(stringWriter.toString().getBytes(), "/ifeng/", "register.base", false, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password_layout;
    }

    /**
     * 初始化控件及其他信息
     */
    @Override
    protected void initViews() {
        // The title string is read through the context held in AppContextHolder, not through the
        // activity.
        TextView nvaTitle = (TextView) findViewById(R.id.nva_title);
        nvaTitle.setText(AppContextHolder.AppContext.getString(R.string.fy_replase_password));
        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        final EditText oldPasswordEdit = (EditText) findViewById(R.id.change_password_activity_layout_old_password_et);
        // Only for login type 0, which is also the default when the key is missing, is the old
        // password prefilled from the stored guestPsw value.
        if (PreferenceUtils.getInt("FY_LOGIN_TYPE", 0) == 0) {
            String tmp = PreferenceUtils.getString("guestPsw");
            oldPasswordEdit.setText(tmp);
        }
        final EditText newPasswordEdit = (EditText) findViewById(R.id.change_password_activity_layout_new_password_et);
        // The hint is wrapped in a 13 dip AbsoluteSizeSpan (true selects dip units), so its size
        // does not depend on the field's text size.
        SpannableString spannableString = new SpannableString(getResources().getString(R.string.fy_intput_password));
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(13, true);
        spannableString.setSpan(absoluteSizeSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        newPasswordEdit.setHint(new SpannedString(spannableString));
        final EditText confirmPasswordEdit = (EditText) findViewById(R.id.change_password_activity_layout_sure_password_et);
        Button certainBtn = (Button) findViewById(R.id.change_password_activity_layout_certain_btn);
        certainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String oldPassword = oldPasswordEdit.getText().toString();
                final String newPassword = newPasswordEdit.getText().toString();
                final String confirmPassword = confirmPasswordEdit.getText().toString();
                // Checks run in order and stop at the first failure, each showing one toast: old
                // empty, new empty, confirmation empty, mismatch, then length.
                if (TextUtils.isEmpty(oldPassword)) {
                    ToastUtils2.show(AppContextHolder.AppContext
                            .getString(R.string.fy_old_password), false);
                } else if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils2.show(AppContextHolder.AppContext
                            .getString(R.string.fy_new_password), false);
                } else if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtils2.show(AppContextHolder.AppContext
                            .getString(R.string.fy_intput_new_password_agin), false);
                } else if (!newPassword.equals(confirmPassword)) {
                    ToastUtils2.show(AppContextHolder.AppContext
                            .getString(R.string.fy_two_cipher_inconsistencies), false);
                } else if (newPassword.length() < 8 || newPassword.length() > 16) {
                    ToastUtils2.show(AppContextHolder.AppContext
                            .getString(R.string.fy_password_tips), false);
                } else {
                    new ModifyPasswordTask(ChangePswActivity.this, oldPassword, newPassword, new ResultCallback() {
                        @Override
                        public void fail(String result) {
                            ToastUtils2.show(result, false);
                        }

                        @Override
                        public void success(Object result) {
                            UserInfoManager manager = new UserInfoManager();
                            UserInfo userInfo = manager.getUserInfo();
                            // When no user info is stored, an empty username is passed, which
                            // saveCredentials writes as an empty username element.
                            saveCredentials(userInfo == null ? "" : userInfo.getUsername(), newPassword);
                            // Clearing guestPsw stops the old guest password from being prefilled
                            // the next time this screen opens.
                            PreferenceUtils.putString("guestPsw", "");
                            ToastUtils2.show(AppContextHolder.AppContext
                                    .getString(R.string.fy_change_success), false);
                            // Leaves the screen once the success toast has been shown.
                            onBackPressed();
                        }
                    });
                }
            }
        });
    }

    /**
     * 获取自定义界面
     *
     * @return 自定义界面内容
     */
    @Override
    protected View getLayoutView() {
        return null;
    }
}
