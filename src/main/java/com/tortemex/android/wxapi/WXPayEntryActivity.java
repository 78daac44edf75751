/*
 * Receives the result of a WeChat Pay request through the WeChat open SDK and then closes. The SDK
 * carries the result in the launching intent, so onCreate and onNewIntent both hand their intent
 * to handleIntent, which calls back onReq or onResp on this activity. Only pay responses are acted
 * on.
 */
package com.tortemex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.reader.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // The API object must exist before handleIntent, and onNewIntent relies on onCreate having
        // created it.
        api = WXAPIFactory.createWXAPI(this,AppGlobals.getAppSecret());
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored and the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent data = new Intent();
            int errCode = resp.errCode;
            finish();

        }
    }

}
