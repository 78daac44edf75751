/*
 * Static UI helpers: they hide the soft keyboard, ask for the camera permission, and load remote
 * images into ImageViews through ImageLoadUtils. The story and history loaders first set a
 * starting size and drawable. In the ready callback they resize the view from the loaded
 * drawable's intrinsic size. onFailed does nothing in either loader.
 */
package com.talnoria.tapRead.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.melrevia.common.util.CommonUtils;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.model.FYBaseImageBean;
import com.tortemex.fread.framework.utils.ImageLoadUtils;

import java.util.concurrent.Executors;

public class ImageLoadHelper extends CommonUtils {

	public static void hideKeyboard(Context context, EditText editText){
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**
	 * Returns true when the camera permission is already held or the API level is below 23.
	 * Otherwise it fires a request with code 1000 and returns false at once; the user's answer
	 * arrives later through the activity's permission result callback.
	 */
	public static boolean checkCameraPermission(final Activity activity) {
		if (Build.VERSION.SDK_INT >= 23) {
			int checkCallPhonePermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
			if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				// requestPermissions is called from a pooled background thread, and the method
				// does not wait for it.
				new AsyncTask<String, Integer, Object>() {
					@Override
					protected Object doInBackground(String... strings) {
						if (Build.VERSION.SDK_INT >= 23) {
							activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1000);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Object o) {

					}

				}.executeOnExecutor(Executors.newCachedThreadPool(), new String[0]);
				return false;
			}
		}
		return true;
	}

	/**
	 * Sizes the view to imgBean's stored width and height before loading, so the view has the
	 * bean's last known size while the image loads.
	 */
	public static void loadStoryImage(final ImageView imageView, final String url, final FYBaseImageBean imgBean){
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		params.width = imgBean.width;
		params.height = imgBean.height;
		imageView.setLayoutParams(params);
		imageView.setBackground(imageView.getContext().getResources().getDrawable(R.drawable.fy_story_img_bg));
		imageView.setImageDrawable(null);
		ImageLoadUtils.loadSourceImage(imageView, url, true, com.tortemex.android.common.R.mipmap.fy_history_item_bg,
				com.tortemex.android.common.R.mipmap.fy_history_item_bg, new ImageLoadUtils.ResourceCallback() {
			@Override
			public void onResourceReady(GlideDrawable glideDrawable) {
				// Only apply if the view still shows this url; fit inside the max story size keeping the aspect ratio
				if (url.equals(imageView.getTag(R.id.story_img_url))) {
					float w = glideDrawable.getIntrinsicWidth(), h = glideDrawable.getIntrinsicHeight();
					float imgWMaxSize = imageView.getContext().getResources().getDimension(R.dimen.tap_story_max_w_size), imgHMaxSize = imageView.getContext().getResources().getDimension(R.dimen.tap_story_max_h_size);
					float scaleSize = w/h;
					ViewGroup.LayoutParams params = imageView.getLayoutParams();
					// Example with a max of 300x400 px: a 600x400 image (ratio 1.5) takes the else
					// branch and gets 300x200. A 200x400 image (ratio 0.5) gets 200x400.
					if (imgWMaxSize/imgHMaxSize > scaleSize) {
						params.width = (int)(imgHMaxSize*scaleSize);
						params.height = (int)imgHMaxSize;
					} else {
						params.width = (int)imgWMaxSize;
						params.height = (int)(imgWMaxSize/scaleSize);
					}
					imageView.setLayoutParams(params);
					// Stores the fitted size back, so the next call with this bean starts at it.
					imgBean.width = params.width;
					imgBean.height = params.height;
					imageView.setImageDrawable(glideDrawable);
				}
			}

			@Override
			public void onFailed() {
			}
		});
	}
	/**
	 * Fixes the width at 180 dp and derives the height from the image's aspect ratio once it
	 * loads.
	 */
	public static void loadHistoryImage(final ImageView imageView, final String url){
		ViewGroup.LayoutParams params = imageView.getLayoutParams();
		float imgWSize = ToastUtils2.dip2px(180f);
		params.width = (int)imgWSize;
		imageView.setLayoutParams(params);
		imageView.setImageDrawable(imageView.getResources().getDrawable(com.tortemex.android.common.R.mipmap.fy_history_item_bg));
		ImageLoadUtils.loadSourceImage(imageView, url, true, com.tortemex.android.common.R.mipmap.fy_history_item_bg,
				com.tortemex.android.common.R.mipmap.fy_history_item_bg, new ImageLoadUtils.ResourceCallback() {
			@Override
			public void onResourceReady(GlideDrawable glideDrawable) {
				float w = glideDrawable.getIntrinsicWidth(), h = glideDrawable.getIntrinsicHeight();
				float imgWSize = ToastUtils2.dip2px(180f);
				ViewGroup.LayoutParams params = imageView.getLayoutParams();
				params.width = (int)imgWSize;
				// Example: with a width of 540 px and a 1080x1620 image, the height is 1620 /
				// (1080 / 540) = 810 px.
				params.height = (int)(h / (w / imgWSize));
				imageView.setLayoutParams(params);
				imageView.setImageDrawable(glideDrawable);
			}

			@Override
			public void onFailed() {
			}
		});
	}
	/**
	 * The same resource serves as both the loading and the error placeholder.
	 */
	public static void loadImage(final ImageView imageView, final String url, int placeHolder){
		ImageLoadUtils.loadImageWithPlaceholderAndError(imageView, url, placeHolder, placeHolder);
	}

}
