/*
 * Downloads an image on the AsyncTask background thread and makes up to three attempts. It then
 * hands the decoded Bitmap to the callback on the UI thread, or null if every attempt failed. The
 * stored URL goes through ServerSetting.redirect on each attempt, and the parameters passed to
 * execute are ignored.
 */
package com.dordevel.ffadsdk.image.load;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import net.core.http.ServerSetting;

/**
 * 专门用于加载图片
 * 
 */
public class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

	// 加载图片失败最多重试次数
	private int retryCount;

	// 待加载的图片地址
	private String url;
	
	private ImageCallback callback;

	public ImageLoadTask(Context context, String url, ImageCallback callback) {
		this.url = url;
		this.callback = callback;
		this.retryCount = 3;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		// Each null result uses up one attempt, so three failures in a row fall through to return
		// null.
		while (this.retryCount > 0) {
			Bitmap bitmap = downloadBitmap();
			if (bitmap != null) {
				return bitmap;
			}
			retryCount--;
		}
		return null;
	}

	// 根据URL下载图片
	private Bitmap downloadBitmap() {
		InputStream inputStream = null;
		BufferedInputStream is = null;
		try {
			// URL and I/O errors are printed and fall through to the final return null, which
			// counts as one failed attempt.
			inputStream = ((HttpURLConnection) new URL(ServerSetting.redirect(url)).openConnection()).getInputStream();
			is = new BufferedInputStream(inputStream);
			// decodeStream returns null for data it cannot decode, and the loop treats that as a
			// failure and tries again.
			return BitmapFactory.decodeStream(is);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try block, so an error closing one does not skip
			// the other.
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Bitmap result) {
		// The callback is optional; when it is null, the loaded bitmap is simply dropped.
		if(callback != null){
			callback.onLoaded(result);
		}
	}
	
	public interface ImageCallback {
		public void onLoaded(Bitmap bitmap);
	}

}
