/*
 * Requests several named feature switches in one GET and stores each returned switch, serialized
 * back to JSON, under its own preference key. The body is taken as a raw JsonElement and parsed
 * again into a list of SwitchItemBean. Nothing is reported to the view: failures and errors are
 * ignored. A switch missing from the response keeps its earlier stored value.
 */
package com.tortemex.android.presenter;

import com.google.gson.JsonElement;
import com.tortemex.android.view.contract.ContractViewD;
import com.tortemex.fread.commonlib.external.AppGlobals;
import com.tortemex.fread.commonlib.httpservice.HttpHeaderUtils;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.commonlib.model.SwitchItemBean;
import com.tortemex.fread.framework.utils.JsonUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.mvp.MvpBasePresenter;

import com.trello.rxlifecycle2.LifecycleProvider;

import d.c.a.observer.ResultObserver;
import net.core.http.request.RequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwitchPresenter extends MvpBasePresenter<ContractViewD> {
    private LifecycleProvider lifecycle;

    public SwitchPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void loadSwitches() {
        Map<String, Object> params = new HashMap<>();
        // The server gets the names as one comma-separated string. A name added here also needs a
        // matching branch in onSuccess, or its result is dropped.
        params.put("configKeys", "dordevelSwitch,coinSubVipSwitch,gameSwitch,authorOriginalSwitch,partnerSwitch,newBieSwitch");
        RequestBuilder requestBuilder = new RequestBuilder();
        requestBuilder.get();
        requestBuilder.params(params);
        requestBuilder.baseUrl(AppGlobals.getApiBaseUrl());
        requestBuilder.url("/api/user/newSwitchControl");
        requestBuilder.lifecycle(lifecycle);
        requestBuilder.headers(HttpHeaderUtils.getHeaders());
        ResultObserver resultParser = new HttpResultParser<JsonElement>() {

            @Override
            public void onSuccess(JsonElement element) {
                // A null body becomes an empty string before parsing. The null-or-empty check that
                // follows handles whatever the parser returns for it.
                String jsonStr = element == null ? "" : element.toString();
                List<SwitchItemBean> switchInfoList = JsonUtils.parseArray(jsonStr, SwitchItemBean.class);
                if (switchInfoList == null || switchInfoList.isEmpty()) {
                    return;
                }
                for (SwitchItemBean beanInfo : switchInfoList) {
                    if (beanInfo == null) {
                        continue;
                    }
                    // Names must match exactly; null entries and unknown names are skipped. The
                    // whole bean is stored, not just its state. For example, a gameSwitch entry is
                    // saved as its full JSON under key_gameSwitchNameData.
                    if ("dordevelSwitch".equals(beanInfo.getSwitchName())) {
                        PreferenceUtils.putString("key_dordevelSwitchData", JsonUtils.toJsonString(beanInfo));
                    } else if ("coinSubVipSwitch".equals(beanInfo.getSwitchName())) {
                        PreferenceUtils.putString("key_coinSubVipSwitchNameData", JsonUtils.toJsonString(beanInfo));
                    } else if ("gameSwitch".equals(beanInfo.getSwitchName())) {
                        PreferenceUtils.putString("key_gameSwitchNameData", JsonUtils.toJsonString(beanInfo));
                    } else if ("authorOriginalSwitch".equals(beanInfo.getSwitchName())) {
                        PreferenceUtils.putString("key_authorOriginalSwitchNameData", JsonUtils.toJsonString(beanInfo));
                    } else if ("partnerSwitch".equals(beanInfo.getSwitchName())) {
                        PreferenceUtils.putString("key_partnerSwitchNameData", JsonUtils.toJsonString(beanInfo));
                    } else if ("newBieSwitch".equals(beanInfo.getSwitchName())) {
                        PreferenceUtils.putString("key_newBieSwitchNameData", JsonUtils.toJsonString(beanInfo));
                    }
                }

            }

            @Override
            public void onFailure(int result, String errorMsg) {

            }

            @Override
            public void onError() {

            }
        };
        // The client is built and executed without being kept, so the presenter holds no handle to
        // the request.
        requestBuilder.build().execute(resultParser);
    }

}
