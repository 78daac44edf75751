/*
 * Shows the account-management screen with change-password and bind-phone entries and the bound
 * phone number. initViews decides once whether to show the bind-phone red point, then stores
 * KeyBindPhoneRedPointClicked as true, so the point appears at most on one visit. onResume rereads
 * the stored phone each time the screen returns, so a number bound on FYBindPhoneActivity appears
 * on return.
 */
package com.tortemex.fread.usercenter.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrevia.common.view.base.BaseFragmentActivity;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.commonlib.external.UserInfoManager;
import com.tortemex.fread.commonlib.view.loginRegister.ChangePswActivity;
import com.tortemex.fread.commonlib.view.other.FYBindPhoneActivity;
import com.tortemex.fread.framework.utils.AfterChargeTips;
import com.tortemex.fread.framework.utils.PreferenceUtils;
import com.tortemex.fread.usercenter.R;

public class AccountManageActivity extends FYBaseFragmentActivity {

	private TextView phoneText;
	private View bindPhonePointView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account_manage_layout;
	}

	@Override
	protected View getLayoutView() {
		return null;
	}
	
	@Override
	protected void initViews() {
		TextView titleTV = findViewById(R.id.nva_title);
		titleTV.setText( R.string.setting_account_manage_text);
		findViewById(R.id.account_manage_changepsd_btn).setOnClickListener(clickListener);
		findViewById(R.id.account_manage_bind_phone_btn).setOnClickListener(clickListener);
		findViewById(R.id.nva_back).setOnClickListener(clickListener);
        phoneText = (TextView) findViewById(R.id.account_manage_bind_phone_tv);
        bindPhonePointView = findViewById(R.id.account_manage_bind_phone_point_tv);
        // Example: a first visit with AfterChargeTips allowing it shows the point and stores true.
        // Any later visit reads true and keeps the point hidden.
        boolean bindPhoneRedPointClicked = PreferenceUtils.getBoolean("KeyBindPhoneRedPointClicked", false);
        boolean shouldShow = AfterChargeTips.shouldShow() && !bindPhoneRedPointClicked;
        if (shouldShow) {
        	bindPhonePointView.setVisibility(View.VISIBLE);
        }
        // Written even when the point was not shown, so a visit before AfterChargeTips allows it
        // also suppresses the point later.
        PreferenceUtils.putBoolean("KeyBindPhoneRedPointClicked", true);
    }

	@Override
	protected void onResume() {
		super.onResume();
		// A bound number is shown as stored. Otherwise "未绑定" in a different colour marks the
		// unbound state.
		if(isPhoneBound()) {
			UserInfoManager userInfoManager = new UserInfoManager();
    		String phone = userInfoManager.getString("phoneNumfy");
    		phoneText.setText(phone);
    		int textColor = Color.parseColor("#999999");
    		phoneText.setTextColor(textColor);
        } else {
    		phoneText.setText("未绑定");
    		int textColor = Color.parseColor("#f64344");
    		phoneText.setTextColor(textColor);
    	}
	};

	/**
	 * This field initializer runs at construction, before initViews attaches the listener.
	 * Separate ifs work because each view has one id.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.nva_back) {
				finish();
			}
			if (id == R.id.account_manage_changepsd_btn) {
				openActivity(ChangePswActivity.class, false, BaseFragmentActivity.AnimType.ANIM_RIGHT_TO_LEFT);
			}
			if (id == R.id.account_manage_bind_phone_btn) {
				// Once a phone is bound, this entry does nothing.
				if (!isPhoneBound()) {
					openActivity(FYBindPhoneActivity.class, false, BaseFragmentActivity.AnimType.ANIM_RIGHT_TO_LEFT);
				}
			}
		}		
	};

	private boolean isPhoneBound() {
    	UserInfoManager userInfoManager = new UserInfoManager();
		String phone = userInfoManager.getString("phoneNumfy");
		// Both null and empty count as not bound.
		boolean isEmpty = TextUtils.isEmpty(phone);
		return !isEmpty;
	}

}
