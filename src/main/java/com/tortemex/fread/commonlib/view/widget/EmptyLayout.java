/*
 * Status overlay that shows one of three panels, loading, empty or error, or hides itself
 * entirely. All three come from one inflated layout. setState drives the visibility of the overlay
 * and panels, and the show methods and hideAll pair a state with starting or stopping the loading
 * frame animation. XML attributes can set the empty panel's image, text and button label, and the
 * overlay starts hidden.
 */
package com.tortemex.fread.commonlib.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tortemex.android.common.R;
import com.tortemex.fread.framework.utils.NumberFormatUtils;

public class EmptyLayout extends RelativeLayout {

	/** loading 根布局 **/
	private ViewGroup loadingRoot;
	/** emtpy 根布局 **/
	private ViewGroup emptyRoot;
	/** error 根布局 **/
	private ViewGroup errorRoot;

	/** 加载动画 **/
	private AnimationDrawable loadingAnimation;

	private ImageView emptyIcon;
	private TextView emptyText;

	private TextView emptyButton;    // 空白页里面的按钮

	/** emtpy 中的 描述语句 **/
	private String emptyDesc;
	private String emptyBtnText; // 空白页按钮文字
	private Drawable emptyDrawable; // 空白页图片

	private LayoutInflater inflater;

	public EmptyLayout(Context context) {
		super(context);
		init(context, null);
	}

	public EmptyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public EmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EmptyLayout);

			if (a != null) {
				emptyDrawable = a.getDrawable(R.styleable.EmptyLayout_empty_pic_res);
				emptyDesc = a.getString(R.styleable.EmptyLayout_empty_desc_str);
				emptyBtnText = a.getString(R.styleable.EmptyLayout_empty_btn_str);
				a.recycle();
			}
		}
		// Runs after the attributes are read because it applies them; without attributes those
		// fields stay null and the inflated layout's defaults remain.
		initViews();
	}

	private void initViews() {
		inflater.inflate(R.layout.layout_empty_loading_error, this);
		loadingRoot = findViewById(R.id.loading_root);
		emptyRoot = findViewById(R.id.empty_root);
		errorRoot = findViewById(R.id.error_root);

		ImageView bookLoadingImg = loadingRoot.findViewById(R.id.iv_loading_animation);
		// If the loading image has no drawable this is null, and the show and hide methods then
		// skip the animation.
		loadingAnimation = (AnimationDrawable) bookLoadingImg.getDrawable();

		emptyText = emptyRoot.findViewById(R.id.tv_empty);
		emptyIcon = emptyRoot.findViewById(R.id.iv_empty);
		emptyButton = emptyRoot.findViewById(R.id.tv_btn);

		if (emptyDrawable != null) {
			emptyIcon.setImageDrawable(emptyDrawable);
		}

		// When NumberFormatUtils.isBlank reports the description blank, the layout's own text is
		// kept.
		if (!NumberFormatUtils.isBlank(emptyDesc)) {
			emptyText.setText(emptyDesc);
		}

		if (NumberFormatUtils.isBlank(emptyBtnText)) {
			// INVISIBLE rather than GONE keeps the button's space in the layout.
			emptyButton.setVisibility(View.INVISIBLE);
		} else {
			emptyButton.setText(emptyBtnText);
			emptyButton.setVisibility(View.VISIBLE);
		}

		// setState(0) also sets the overlay itself GONE, so nothing shows until a show method
		// runs.
		hideAll();
	}

	public void hideAll() {
		setState(0);
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}

	public void showEmpty() {
		setState(1);
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}

	/**
	 * Loading is the only state that runs the animation; the other show methods and hideAll stop
	 * it so it does not run while hidden.
	 */
	public void showLoading() {
		setState(2);
		if (loadingAnimation != null && !loadingAnimation.isRunning()) {
			loadingAnimation.start();
		}
	}

	public void showError() {
		setState(3);
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
	}

	public ViewGroup getEmptyRoot() {
		return emptyRoot;
	}
	public ViewGroup getErrorRoot(){
		return errorRoot;
	}

	public void setEmptyIconVisibility(int visibility) {
		if (emptyIcon != null) {
			emptyIcon.setVisibility(visibility);
		}
	}


	public void setEmptyMsg(String msg) {
		if (emptyText != null) {
			emptyText.setText(msg);
		}
	}

	public void setEmptyOnClick(OnClickListener onClickListener) {
		if (emptyRoot != null) {
			emptyRoot.setOnClickListener(onClickListener);
		}
	}

	public void setEmptyTvBtn(OnClickListener onClickListener) {
		if (emptyButton != null) {
			emptyButton.setOnClickListener(onClickListener);
		}
	}

	public void setEmptyTvBtnVisiable(int visiable) {
		emptyButton.setVisibility(visiable);
	}

	/**
	 * Removes every child of the empty panel, including emptyText, emptyIcon and emptyButton, so
	 * their setters then change views no longer on screen.
	 */
	public void setEmptyView(View emptyView) {
		emptyRoot.removeAllViews();
		emptyRoot.addView(emptyView);
	}

	public void setEmptyViewRes(int resId) {
		// With a null parent, the layout_ attributes of the inflated root are not applied, and
		// addView gives it default layout parameters.
		View view = inflater.inflate(resId, null);
		setEmptyView(view);
	}

	public void setErrorOnClick(OnClickListener onClickListener) {
		if (errorRoot != null) {
			errorRoot.setOnClickListener(onClickListener);
		}
	}

	public void setErrorView(View errorView) {
		errorRoot.removeAllViews();
		errorRoot.addView(errorView);
	}

	public void setErrorViewRes(int resId) {
		View view = inflater.inflate(resId, null);
		setErrorView(view);
	}

	public void setImgEmptyIcon(int resId) {
		if (emptyIcon != null) {
			emptyIcon.setImageResource(resId);
		}
	}


	/**
	 * A view holds one click listener, so this replaces any set by setEmptyOnClick or
	 * setErrorOnClick, and they would replace it in turn.
	 */
	public void setLoadDataOnClick(OnClickListener onClickListener) {
		if (errorRoot != null) {
			errorRoot.setOnClickListener(onClickListener);
		}
		if (emptyRoot != null) {
			emptyRoot.setOnClickListener(onClickListener);
		}
	}

	public void setLoadOnClick(OnClickListener onClickListener) {
		if (loadingRoot != null) {
			loadingRoot.setOnClickListener(onClickListener);
		}
	}

	/**
	 * Removing the old children removes the animated image, but loadingAnimation still points at
	 * its drawable, so the show methods keep starting and stopping it.
	 */
	public void setLoadingView(View loadingView) {
		loadingRoot.removeAllViews();
		loadingRoot.addView(loadingView);
	}

	public void setLoadingViewRes(int resId) {
		View view = inflater.inflate(resId, null);
		setLoadingView(view);
	}

	/**
	 * 空白页面状态
	 *
	 * @param state 1 emtpy 0 全部不显示 2 loading 3 error
	 */
	public void setState(int state) {
		switch (state) {
			// Placed first but still the fallback: 1, 2 and 3 reach their cases, and any other
			// value, 0 or 5 alike, hides overlay and panels. Called directly it does not stop the
			// animation, unlike hideAll.
			default:
				setVisibility(View.GONE);
				if (emptyRoot != null) {
					emptyRoot.setVisibility(View.GONE);
				}
				if (errorRoot != null) {
					errorRoot.setVisibility(View.GONE);
				}
				if (loadingRoot != null) {
					loadingRoot.setVisibility(View.GONE);
				}
				break;
			case 1:
				// The overlay itself is made visible as well, since an earlier 0 state set it
				// GONE.
				setVisibility(View.VISIBLE);
				if (emptyRoot != null) {
					emptyRoot.setVisibility(View.VISIBLE);
				}
				if (errorRoot != null) {
					errorRoot.setVisibility(View.GONE);
				}
				if (loadingRoot != null) {
					loadingRoot.setVisibility(View.GONE);
				}
				break;
			case 2:
				setVisibility(View.VISIBLE);
				if (emptyRoot != null) {
					emptyRoot.setVisibility(View.GONE);
				}
				if (errorRoot != null) {
					errorRoot.setVisibility(View.GONE);
				}
				if (loadingRoot != null) {
					loadingRoot.setVisibility(View.VISIBLE);
				}
				break;
			case 3:
				setVisibility(View.VISIBLE);
				if (emptyRoot != null) {
					emptyRoot.setVisibility(View.GONE);
				}
				if (errorRoot != null) {
					errorRoot.setVisibility(View.VISIBLE);
				}
				if (loadingRoot != null) {
					loadingRoot.setVisibility(View.GONE);
				}
				break;
		}
	}
}
