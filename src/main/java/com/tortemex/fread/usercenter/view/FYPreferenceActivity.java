/*
 * Reading-preference screen. PreferenceTask fetches the current PreferenceInfo, and its id picks
 * the highlighted button: "1" for manButton, "2" for girlButton. Button taps write the chosen id
 * into that same object. Submit sends it through SetPreferenceTask, then toasts and closes. Until
 * the fetch succeeds, taps only toggle the buttons and submit does nothing.
 */
package com.tortemex.fread.usercenter.view;

import android.view.View;
import android.widget.TextView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.commonlib.external.FYBaseFragmentActivity;
import com.tortemex.fread.usercenter.R;
import com.tortemex.fread.usercenter.task.PreferenceTask;
import com.tortemex.fread.usercenter.task.SetPreferenceTask;
import com.tortemex.fread.usercenter.model.PreferenceInfo;

public class FYPreferenceActivity extends FYBaseFragmentActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_preference_layout;
	}

	@Override
	protected View getLayoutView() {
		return null;
	}

	private PreferenceInfo preferenceInfo;
	private TextView manButton;
	private TextView girlButton;


	@Override
	protected void initViews() {
		TextView title = findViewById(R.id.nva_title);
		title.setText("阅读偏好");

		findViewById(R.id.nva_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		manButton = findViewById(R.id.guide_man);
		manButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectMan();
			}
		});
		girlButton = findViewById(R.id.guide_girl);
		girlButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectGirl();
			}
		});


		new PreferenceTask(this, new ResultCallback() {
			@Override
			public void success(Object data) {
				// The result can arrive after the screen has closed, and the views are then left
				// alone.
				if(isFinishing() || isDestroyed()) {
					return;
				}

				if(data == null) {
					return;
				}

				preferenceInfo = (PreferenceInfo) data;
				updateSelection();

			}

			@Override
			public void fail(String msg) {
			}

		});


		findViewById(R.id.submit_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// There is nothing to submit before the current preference has loaded.
				if(preferenceInfo == null) {
					return;
				}

				new SetPreferenceTask(FYPreferenceActivity.this, preferenceInfo.getPreferenceId(), new ResultCallback() {
					@Override
					public void success(Object data) {
						if(isFinishing() || isDestroyed()) {
							return;
						}

						ToastUtils2.showToast("修改成功", false);
						finish();
					}

					@Override
					public void fail(String msg) {
					}

				});
			}
		});
	}


	private void selectMan() {
		// Before the fetch finishes there is no object to update, so only the button selection
		// changes.
		if(preferenceInfo != null) {
			preferenceInfo.setPreferenceId("1");
		}
		girlButton.setSelected(false);
		manButton.setSelected(true);
	}

	private void selectGirl() {
		if(preferenceInfo != null) {
			preferenceInfo.setPreferenceId("2");
		}
		manButton.setSelected(false);
		girlButton.setSelected(true);
	}

	private void updateSelection() {
		if(preferenceInfo == null) {
			return;
		}
		// Any id other than "1" or "2" leaves both buttons unselected.
		if(preferenceInfo.getPreferenceId().equals("1")) {
			selectMan();
		} else if(preferenceInfo.getPreferenceId().equals("2")) {
			selectGirl();
		}
	}
}
