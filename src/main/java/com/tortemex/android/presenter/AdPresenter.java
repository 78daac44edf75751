/*
 * Fetches the open ad settings through OpenAdRequest, caches their fields in PreferenceUtils and
 * forwards the response to the view under the tag ACTION_GET_AD. Each loadAd() call creates a new
 * request object. Preferences are written only while a view is attached, so a response that
 * arrives after detach is dropped, cache included.
 */
package com.tortemex.android.presenter;

import android.text.TextUtils;

import com.tortemex.android.api.OpenAdRequest;
import com.tortemex.android.model.AdInfo;
import com.tortemex.android.model.GetAdBean;
import com.tortemex.android.view.contract.ContractViewB;
import com.tortemex.fread.commonlib.httpservice.HttpResultParser;
import com.tortemex.fread.framework.utils.CheckUtils;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.mvp.MvpBasePresenter;

import com.trello.rxlifecycle2.LifecycleProvider;

public class AdPresenter extends MvpBasePresenter<ContractViewB> {
    private OpenAdRequest adRequest;
    private LifecycleProvider lifecycle;

    public AdPresenter(LifecycleProvider lifecycle) {
        this.lifecycle = lifecycle;
    }

    public void loadAd() {
        adRequest = new OpenAdRequest();
        adRequest.request(lifecycle, new HttpResultParser<GetAdBean>() {
            @Override
            public void onSuccess(GetAdBean adEntity) {
                if (isViewAttached()) {
                    if (adEntity != null) {
                        // A null ad info becomes an empty AdInfo so the getters below need no null
                        // check; TextUtils.isEmpty then treats a null image URL as empty and
                        // clears ad_imgurl.
                        AdInfo adObj = adEntity.getAdInfo() != null ? adEntity.getAdInfo() : new AdInfo();
                        if (!TextUtils.isEmpty(adObj.getImgUrl())) {
                            PreferenceUtils.putString("ad_imgurl", "" + adObj.getImgUrl());
                        } else {
                            PreferenceUtils.putString("ad_imgurl", "");
                        }
                        GetAdBean.SetInfo setAdObj = adEntity.getSetInfo();
                        // A missing set info or a jump count of 0 stores the default of 6. For
                        // example, a server value of 4 is stored as 4, and 0 becomes 6.
                        if (setAdObj == null || setAdObj.getJumpBookNum() == 0) {
                            PreferenceUtils.putInt("jump_book_num", 6);
                        } else {
                            PreferenceUtils.putInt("jump_book_num", setAdObj.getJumpBookNum());
                        }
                        // The video, link, native and external link URLs are each stored only when
                        // set info exists and the URL is non-empty. Otherwise the key is written
                        // as empty, so an old value from an earlier response is overwritten. The
                        // image URL above does not depend on set info.
                        if (setAdObj == null || TextUtils.isEmpty(adObj.getVideoUrl())) {
                            PreferenceUtils.putString("ad_videourl", "");
                        } else {
                            PreferenceUtils.putString("ad_videourl", "" + adObj.getVideoUrl());
                        }
                        if (setAdObj == null || TextUtils.isEmpty(adObj.getLinkUrl())) {
                            PreferenceUtils.putString("ad_linkUrl", "");
                        } else {
                            PreferenceUtils.putString("ad_linkUrl", "" + adObj.getLinkUrl());
                        }
                        if (setAdObj == null || TextUtils.isEmpty(adObj.getNativeUrl())) {
                            PreferenceUtils.putString("ad_nativelinkUrl", "");
                        } else {
                            PreferenceUtils.putString("ad_nativelinkUrl", "" + adObj.getNativeUrl());
                        }
                        if (setAdObj == null || TextUtils.isEmpty(adObj.getExtLinkUrl())) {
                            PreferenceUtils.putString("ad_extlinkurl", "");
                        } else {
                            PreferenceUtils.putString("ad_extlinkurl", "" + adObj.getExtLinkUrl());
                        }
                        // Show time and the validity window are written without checks, so a
                        // fallback AdInfo stores whatever its getters return.
                        PreferenceUtils.putInt("ad_showTime", adObj.getShowTime());
                        PreferenceUtils.putLong("ad_validEndData", adObj.getValidEndData());
                        PreferenceUtils.putLong("ad_validStartData", adObj.getValidStartData());
                    }
                    // The view is called even when the response body is null, so it can react to
                    // an empty result.
                    getView().showData("ACTION_GET_AD", adEntity);
                }
            }

            @Override
            public void onError() {
                CheckUtils.defaultStatus();
                if (isViewAttached()) {
                    getView().showError("ACTION_GET_AD");
                }
            }

            @Override
            public void onFailure(int result, String errorMsg) {
                // A server-reported failure: code and message go to CheckUtils.checkAlt first, and
                // reach the view only while it is attached.
                CheckUtils.checkAlt("code:" + result);
                CheckUtils.checkAlt("desc:" + errorMsg);
                if (isViewAttached()) {
                    getView().showMessage("ACTION_GET_AD", result, errorMsg);
                }
            }
        });
    }
}
