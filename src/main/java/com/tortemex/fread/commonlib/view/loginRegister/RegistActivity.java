/*
 * Registration screen built on a phone number, an image captcha, an SMS code and a password.
 * CaptchaLoadTask downloads the captcha image in the background and saves the response's
 * set-cookie header in the shared cookie field. SendSmsTask later sends that cookie with the phone
 * number and typed captcha, so a captcha must have been fetched before an SMS request can carry
 * it. A successful send (msgcode "0") starts the countdown button, which stays disabled until its
 * timer finishes. The register button checks every field in a fixed order and then hands phone,
 * password and SMS code to RegisterRequest; on success the screen closes and "EVENT_REGISTER" is
 * posted.
 */
package com.tortemex.fread.commonlib.view.loginRegister;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.CommonUtils;
import com.melrevia.common.util.EventTracker;
import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.utils.StreamUtils;
import com.melrevia.common.view.counter.CounterButton;
import com.melrevia.common.view.counter.CounterTickListener;
import com.tortemex.android.common.R;
import com.tortemex.fread.commonlib.external.UmengAnalytics;
import com.tortemex.fread.commonlib.net.request.RegisterRequest;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import net.core.http.ServerSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseFinishActivity implements View.OnClickListener {
    private EditText phoneNumEditText;
    private EditText imgCodeEditText;
    private ImageView imgCodeView;
    private EditText smsCodeEditText;
    private CounterButton sendSmsButton;
    private EditText passwordEditText;
    private EditText surePasswordEditText;

    // 图片验证码请求返回的cookie，发送短信时需要带上
    private String cookie;

    /**
     * Both endpoints are passed through ServerSetting.redirect before a connection is opened.
     */
    private final String smsUrl = "https://account.example/api/sendmsg";
    private final String captchaUrl = "https://account.example/index.php/public/authcode";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.nva_title);
        titleTextView.setText("");

        findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        phoneNumEditText = (EditText) findViewById(R.id.activity_regist_layout_phonenum_et);

        imgCodeEditText = (EditText) findViewById(R.id.activity_regist_layout_img_code_et);
        imgCodeView = (ImageView) findViewById(R.id.activity_regist_layout_img_code_iv);
        // The first captcha is requested as soon as the views exist, so an image and its cookie
        // are normally present before the user can ask for an SMS.
        new CaptchaLoadTask(imgCodeView).execute(new String[0]);
        findViewById(R.id.activity_regist_layout_img_code_refresh_ib).setOnClickListener(this);

        smsCodeEditText = (EditText) findViewById(R.id.activity_regist_layout_sms_code_et);
        sendSmsButton = (CounterButton) findViewById(R.id.activity_regist_layout_send_sms_code_btn);
        sendSmsButton.setOnClickListener(this);
        // The countdown only begins when handleSendResult calls start(). onStart disables the
        // button, and onFinish clears its text and enables it again, so the user cannot request a
        // second SMS mid-countdown.
        sendSmsButton.setOnTickListener(new CounterTickListener() {
            @Override
            public void onStart(int time) {
                // The label is the remaining count followed by ")", so a time of 42 shows "42)".
                String text = time + ")";
                sendSmsButton.setText(text);
                sendSmsButton.setEnabled(false);
            }

            @Override
            public void onTick(int time) {
                String text = time + ")";
                sendSmsButton.setText(text);
            }

            @Override
            public void onFinish() {
                sendSmsButton.setText("");
                sendSmsButton.setEnabled(true);
            }
        });

        passwordEditText = (EditText) findViewById(R.id.activity_regist_layout_password_et);
        surePasswordEditText = (EditText) findViewById(R.id.activity_regist_layout_sure_password_et);

        findViewById(R.id.activity_regist_layout_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        //  刷新验证码
        if (id == R.id.activity_regist_layout_img_code_refresh_ib) {
            // Each refresh starts a new task, which also replaces the stored cookie with the one
            // that belongs to the new image.
            UmengAnalytics.trackEvent(this, "IF_OPEN_REGISTER_FLUSH_IMG_CODE_CLICK");
            new CaptchaLoadTask(imgCodeView).execute(new String[0]);
        }
        //  发送验证码
        else if (id == R.id.activity_regist_layout_send_sms_code_btn) {
            String phoneNum = phoneNumEditText.getText().toString();
            String imgCaptcha = imgCodeEditText.getText().toString();

            // Checks run in order and only the first failure is reported. For example, an empty
            // phone field shows "请输入手机号码" and the captcha is not checked at all. The captcha is
            // only required to be non-empty; whether it is right is left to the server.
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils2.showToast("请输入手机号码", false);
            } else if (!CommonUtils.isPhoneNumber(phoneNum)) {
                ToastUtils2.showToast("请输入正确的手机号码", false);
            } else if (TextUtils.isEmpty(imgCaptcha)) {
                ToastUtils2.showToast("", false);
            } else {
                UmengAnalytics.trackEvent(this, "IF_OPEN_REGISTER_FLUSH_MSG_CODE_CLICK");
                new SendSmsTask(phoneNum, imgCaptcha).execute(new String[0]);
            }
        }
        //  注册
        else if (id == R.id.activity_regist_layout_btn) {
            String phoneNum = phoneNumEditText.getText().toString();
            String imgCaptcha = imgCodeEditText.getText().toString();
            String smsCaptcha = smsCodeEditText.getText().toString();
            String password = passwordEditText.getText().toString();
            String surePassword = surePasswordEditText.getText().toString();

            // Same order as the SMS checks, extended with SMS code, password, confirmation and
            // their equality. The image captcha must be filled in here, yet only phone, password
            // and SMS code are passed to RegisterRequest.
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils2.showToast("请输入手机号码", false);
            } else if (!CommonUtils.isPhoneNumber(phoneNum)) {
                ToastUtils2.showToast("请输入正确的手机号码", false);
            } else if (TextUtils.isEmpty(imgCaptcha)) {
                ToastUtils2.showToast("", false);
            } else if (TextUtils.isEmpty(smsCaptcha)) {
                ToastUtils2.showToast("", false);
            } else if (TextUtils.isEmpty(password)) {
                ToastUtils2.showToast("", false);
            } else if (TextUtils.isEmpty(surePassword)) {
                ToastUtils2.showToast("", false);
            } else if (!password.equals(surePassword)) {
                ToastUtils2.showToast("两次输入的密码不一致", false);
            } else {
                UmengAnalytics.trackEvent(this, "IF_OPEN_REGISTER_REQUEST_CLICK");

                // On success the screen toasts, finishes and then posts "EVENT_REGISTER" for
                // listeners elsewhere. On failure the error text from the request is shown as is,
                // and the screen stays open.
                new RegisterRequest(this, phoneNum, password, smsCaptcha, new ResultCallback() {
                    @Override
                    public void success(Object response) {
                        UmengAnalytics.trackEvent(RegistActivity.this, "IF_OPEN_REGISTER_SUC_CLICK");

                        ToastUtils2.showToast("", false);
                        RegistActivity.this.finish();
                        EventTracker.getInstance().post("EVENT_REGISTER");
                    }

                    @Override
                    public void fail(String error) {
                        ToastUtils2.showToast(error, false);
                    }
                });
            }
        }
    }

    /**
     * Raw AsyncTask that ignores its execute arguments and works only from the phone and captcha
     * given to its constructor.
     */
    class SendSmsTask extends AsyncTask {
        private String phone;
        private String authCode;

        public SendSmsTask(String phone, String authCode) {
            this.phone = phone;
            this.authCode = authCode;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast holds because every caller passes new String[0], and the varargs call hands
            // that same String array through as params.
            return sendSms((String[]) params);
        }

        protected SmsResult sendSms(String... params) {
            SmsResult smsResult = new SmsResult();

            try {
                // Phone and captcha travel in the query string even though the request method is
                // POST.
                HttpURLConnection connection = (HttpURLConnection) new URL(ServerSetting.redirect(smsUrl
                        + "?mobile=" + phone
                        + "&auth=" + authCode))
                        .openConnection();
                connection.setConnectTimeout(30000);
                connection.setRequestMethod("POST");
                // The cookie comes from the most recent captcha download, tying this request to
                // the image the user just read.
                connection.setRequestProperty("Cookie", cookie);

                int responseCode = connection.getResponseCode();
                // Any status other than 200 leaves both result fields null, and handleSendResult
                // then shows the generic failure toast.
                if (responseCode == 200) {
                    InputStream inputStream = connection.getInputStream();
                    byte[] data = StreamUtils.readBytes(inputStream, 0);
                    inputStream.close();

                    String json = new String(data, "utf-8");

                    try {
                        JSONObject object = new JSONObject(json);
                        // getString throws when a key is missing. Because message is read first, a
                        // reply that has "message" but no "msgcode" still shows its message but
                        // never starts the countdown.
                        smsResult.message = object.getString("message");
                        smsResult.msgCode = object.getString("msgcode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // A result object is always returned, never null. Failures are expressed only through
            // its null fields, which onPostExecute relies on.
            return smsResult;
        }

        @Override
        protected void onPostExecute(Object result) {
            handleSendResult((SmsResult) result);
        }

        /**
         * The server's message wins over the fallback text. For example, a reply with message
         * "busy" and msgcode "1" shows "busy" but leaves the button enabled.
         */
        protected void handleSendResult(SmsResult result) {
            if (!TextUtils.isEmpty(result.message)) {
                ToastUtils2.showToast(result.message, false);
            } else {
                ToastUtils2.showToast("发送失败，请稍后重试。", false);
            }

            if (!TextUtils.isEmpty(result.msgCode) && result.msgCode.equals("0")) {
                if (sendSmsButton != null) {
                    sendSmsButton.start();
                }
            }
        }
    }

    /**
     * Plain holder for the send reply, where a null field means the server gave no such value.
     */
    class SmsResult {
        String message = null;
        // "0" 表示发送成功
        String msgCode = null;


    }

    class CaptchaLoadTask extends AsyncTask {
        private ImageView imageView;

        public CaptchaLoadTask(ImageView imageView) {
            this.imageView = imageView;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCaptcha((String[]) params);
        }

        /**
         * Runs on the background thread and writes the shared cookie field before reading the
         * image body. Any exception, including a bad URL or a failed connection, ends with a null
         * bitmap.
         */
        protected Bitmap fetchCaptcha(String... params) {
            InputStream in = null;
            BufferedInputStream bitmapInput = null;
            Bitmap resultBitmap = null;

            try {
                URL url = new URL(ServerSetting.redirect(captchaUrl));
                URLConnection uc = url.openConnection();
                uc.connect();

                // The field is overwritten on every fetch, so only the newest captcha's cookie is
                // kept. A response without the header sets it to null.
                cookie = uc.getHeaderField("set-cookie");

                in = uc.getInputStream();
                bitmapInput = new BufferedInputStream(in);

                resultBitmap = BitmapFactory.decodeStream(bitmapInput);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both the raw stream and its buffered wrapper are closed. A failure while closing
                // is only printed and does not affect the returned bitmap.
                try {
                    if (in != null) {
                        in.close();
                    }

                    if (bitmapInput != null) {
                        bitmapInput.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return resultBitmap;
        }

        @Override
        protected void onPostExecute(Object result) {
            showCaptcha((Bitmap) result);
        }

        protected void showCaptcha(Bitmap resultBitmap) {
            // A failed download yields null here, and the previously shown image stays in place.
            if (resultBitmap != null) {
                if (imageView != null) {
                    imageView.setImageBitmap(resultBitmap);
                }
            }
        }

    }

}
