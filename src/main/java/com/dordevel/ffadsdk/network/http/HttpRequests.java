/*
 * Asynchronous HTTP helpers for the SDK, all running on one shared cached thread pool. Each public
 * method returns at once and does the request on a pool thread. Every request passes its URL
 * through ServerSetting.redirect and uses a 5 s connect and 8 s read timeout. It reports only an
 * HTTP 200 body as success; any other status, or an IO failure, goes to the callback's error path
 * through ResultNotifier. The POST variants build their JSON on the caller's thread, either from
 * the caller's object, that object enriched by addDeviceInfo, or buildClientInfo's output, then
 * send it with JSON headers. sendLogs and sendLog reuse downloadBytes as fire-and-forget GETs with
 * no callback.
 */
package com.dordevel.ffadsdk.network.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import com.dordevel.ffadsdk.FFAdSdk;
import net.core.http.ServerSetting;

/**
 * Stateless apart from the static executor, so every method can be called from any thread and
 * callers never wait for network I/O.
 */
public class HttpRequests {
	/** Thread pool running the requests */
	static ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * Send get request asynchronously
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	static public void sendGetWithParams(final Context context, final String url, final Map<String, Object> params,
			final StringCallback callback) {

		// The request runs on a pool thread, so the callback fires after this method has returned,
		// and only if callback is non-null.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				URL netUrl = null;
				HttpURLConnection urlConn = null;
				InputStream inputStream = null;
				BufferedReader bufReader = null;
				StringBuffer sb = null;
				// Accumulates "key=value&" pairs in the map's iteration order; for example {a=1,
				// b="x y"} becomes "a=1&b=x+y&" before the trailing separator is stripped.
				StringBuilder sbparams = new StringBuilder();
				try {
					// params must not be null here, and no value may be null, or this throws
					// NullPointerException on the worker thread. Keys and values are URL-encoded
					// as UTF-8.
					for (Map.Entry<String, Object> entry : params.entrySet()) {
						sbparams.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
								.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8")).append("&");
					}
					// Removes only the final "&", giving "a=1&b=x+y"; an empty map leaves the
					// builder empty, so no "?" is appended below.
					if (sbparams.length() > 0) {
						sbparams.deleteCharAt(sbparams.lastIndexOf("&"));
					}
					// The query string is joined to url before redirection, so url should not
					// already contain a "?" of its own.
					netUrl = new URL(ServerSetting.redirect(url + (sbparams.length() > 0 ? ("?" + sbparams.toString()) : "")));
					Logger.logInfo("发送call上报"+netUrl);
					urlConn = (HttpURLConnection) netUrl.openConnection();
					urlConn.setRequestMethod("GET");
					// Connect timeout 5000 ms, read timeout 8000 ms; a timeout surfaces as an
					// IOException and is reported through notifyError.
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(8 * 1000);

					// getResponseCode maps failures to -2 or -3, so a refused connection lands in
					// the else branch instead of throwing here.
					int responseCode = getResponseCode(urlConn);
					if (responseCode == HttpURLConnection.HTTP_OK) {
						inputStream = urlConn.getInputStream();
						bufReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

						sb = new StringBuffer();
						String line;

						// readLine strips line terminators, so a multi-line body reaches the
						// callback as one string with the line breaks removed.
						while ((line = bufReader.readLine()) != null) {
							sb.append(line);
						}
						bufReader.close();
						bufReader = null;
						inputStream.close();
						inputStream = null;
						if (callback != null)
							new ResultNotifier<String>(context, callback).notifySuccess(sb.toString());
					} else {
						// Any non-200 status, including 204 or redirects the connection did not
						// follow, is reported as a NetworkErrorException carrying the code.
						if (callback != null)
							new ResultNotifier<String>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));
					}
				} catch (MalformedURLException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} catch (IOException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} finally {
					// Runs on every path, success or failure, so the connection is always released
					// after the callback has been notified.
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Download binary data asynchronously
	 * 
	 * @param url
	 * @param callback
	 */
	static public void downloadBytes(final Context context, final String url, final ByteArrayCallback callback) {

		// Same GET flow as sendGet but without query parameters and keeping the raw bytes, for
		// images or other binary bodies.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				URL netUrl = null;
				HttpURLConnection urlConn = null;
				InputStream inputStream = null;
				BufferedInputStream bufReader = null;
				ByteArrayOutputStream outStream = null;

				try {
					netUrl = new URL(ServerSetting.redirect(url));
					urlConn = (HttpURLConnection) netUrl.openConnection();
					urlConn.setRequestMethod("GET");
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(8 * 1000);

					// A 200 is the only status whose body is read; the whole body is then buffered
					// in memory before delivery.
					if (getResponseCode(urlConn) == HttpURLConnection.HTTP_OK) {
						inputStream = urlConn.getInputStream();
						bufReader = new BufferedInputStream(inputStream);
						outStream = new ByteArrayOutputStream();

						int len = -1;
						byte[] buffer = new byte[1024];
						// Copies in 1024-byte chunks until read returns -1 at end of stream.
						while ((len = bufReader.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						bufReader.close();
						bufReader = null;
						inputStream.close();
						inputStream = null;

						// A null callback is allowed; sendLog relies on this to send a request and
						// discard the response.
						if (callback != null)
							new ResultNotifier<byte[]>(context, callback).notifySuccess(outStream.toByteArray());
					} else {
						if (callback != null)
							new ResultNotifier<byte[]>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));
					}
				} catch (MalformedURLException e) {
					if (callback != null)
						new ResultNotifier<byte[]>(context, callback).notifyError(e);
				} catch (IOException e) {
					if (callback != null)
						new ResultNotifier<byte[]>(context, callback).notifyError(e);
				} finally {
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * JSONException is declared in the signature, but a null jsonObj surfaces as a
	 * NullPointerException on the calling thread, before any work is queued.
	 */
	static public void postJson(final Context context, final String url, final StringCallback callback,
			final JSONObject jsonObj) throws JSONException {
		// The JSON text is serialized here on the caller's thread and used only to compute
		// Content-Length; the body itself is serialized again on the worker.
		final StringBuffer sb = new StringBuffer(jsonObj.toString());

		executor.execute(new Runnable() {
			@Override
			public void run() {
				URL netUrl = null;
				HttpURLConnection urlConn = null;
				InputStream inputStream = null;
				BufferedInputStream bufReader = null;
				ByteArrayOutputStream outStream = null;
				try {

					netUrl = new URL(ServerSetting.redirect(url));
					urlConn = (HttpURLConnection) netUrl.openConnection();
					urlConn.setRequestProperty("accept", "*/*");
					urlConn.setRequestProperty("Content-Type", "application/json");
					urlConn.setRequestProperty("api-version", "1.0.1");
					urlConn.setRequestProperty("connection", "Keep-Alive");
					// Content-Length counts the UTF-8 bytes of the JSON text.
					urlConn.setRequestProperty("Content-Length", String.valueOf(sb.toString().getBytes("UTF-8").length));
					urlConn.setRequestMethod("POST");
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(8 * 1000);
					urlConn.setDoInput(true);
					urlConn.setDoOutput(true);

					// Writing the body opens the connection; an exception here falls into the
					// outer IOException handler and is reported through notifyError.
					PrintWriter outputVar = new PrintWriter(urlConn.getOutputStream());
					outputVar.write(jsonObj.toString());
					outputVar.flush();
					outputVar.close();
					outputVar = null;
					// The response body is decoded by ByteArrayOutputStream.toString, which uses
					// the platform default charset.
					if (getResponseCode(urlConn) == HttpURLConnection.HTTP_OK) {
						inputStream = urlConn.getInputStream();
						bufReader = new BufferedInputStream(inputStream);
						outStream = new ByteArrayOutputStream();
						int len = -1;
						byte[] buffer = new byte[1024];
						while ((len = bufReader.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						bufReader.close();
						bufReader = null;
						inputStream.close();
						inputStream = null;

						if (callback != null)
							new ResultNotifier<String>(context, callback).notifySuccess(outStream.toString());
					} else {
						if (callback != null)
							new ResultNotifier<String>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));
					}
				} catch (MalformedURLException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} catch (IOException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} finally {
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Mutates the caller's jsonObj by merging device, user and app fields into it before sending,
	 * so the caller's object keeps those extra keys afterwards.
	 */
	static public void postDeviceJson(final Context context, final String url, final StringCallback callback,
			final JSONObject jsonObj) throws JSONException {
		// Runs synchronously on the caller's thread, so the AdUtil lookups it makes happen before
		// this method returns.
		addDeviceInfo(jsonObj, context);
		final StringBuffer sb = new StringBuffer(jsonObj.toString());

		executor.execute(new Runnable() {
			@Override
			public void run() {
				URL netUrl = null;
				HttpURLConnection urlConn = null;
				InputStream inputStream = null;
				PrintWriter outputVar = null;
				BufferedInputStream bufReader = null;
				ByteArrayOutputStream outStream = null;
				try {

					netUrl = new URL(ServerSetting.redirect(url));
					urlConn = (HttpURLConnection) netUrl.openConnection();
					urlConn.setRequestProperty("accept", "*/*");
					urlConn.setRequestProperty("Content-Type", "application/json");
					urlConn.setRequestProperty("api-version", "1.0.1");
					urlConn.setRequestProperty("connection", "Keep-Alive");
					// Content-Length is the UTF-8 byte count of the JSON text taken after
					// addDeviceInfo ran.
					urlConn.setRequestProperty("Content-Length", String.valueOf(sb.toString().getBytes("UTF-8").length));
					urlConn.setRequestMethod("POST");
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(8 * 1000);
					urlConn.setDoInput(true);
					urlConn.setDoOutput(true);

					// Failures while opening or writing the request body are caught here
					// separately, so any Exception, not only IOException, ends the request with a
					// NetworkErrorException.
					try {
						outputVar = new PrintWriter(urlConn.getOutputStream());
						outputVar.write(jsonObj.toString());
						outputVar.flush();
					} catch (Exception e) {
						if (callback != null)
							new ResultNotifier<String>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));

						// Returning from inside the try still runs the finally block, which closes
						// the writer and disconnects.
						return;
					}

					if (getResponseCode(urlConn) == HttpURLConnection.HTTP_OK) {
						inputStream = urlConn.getInputStream();
						bufReader = new BufferedInputStream(inputStream);
						outStream = new ByteArrayOutputStream();
						int len = -1;
						byte[] buffer = new byte[1024];
						while ((len = bufReader.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						bufReader.close();
						bufReader = null;
						inputStream.close();
						inputStream = null;

						if (callback != null)
							new ResultNotifier<String>(context, callback).notifySuccess(outStream.toString());
					} else {
						if (callback != null)
							new ResultNotifier<String>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));
					}
				} catch (MalformedURLException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} catch (IOException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} finally {

					// The writer is closed here instead of right after writing, and any exception
					// from closing is ignored so disconnect still runs.
					try {
						if (outputVar != null) {
							outputVar.close();
						}
					} catch (Exception e) {
					}
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Returns the HTTP status, -2 when reading it throws, or -3 for a null connection; neither
	 * negative value equals HTTP_OK, so callers treat both as errors.
	 */
	private static int getResponseCode(HttpURLConnection con) {
		if (con != null) {
			try {
				return con.getResponseCode();
			} catch (Exception e) {
				return -2;// 网络异常
			}
		} else// 直接返回 ConnectionError
			return -3;
	}

	/**
	 * Send get request asynchronously
	 * 
	 * @param url
	 * @param params
	 * @param callback
	 */
	static public void sendGet(final Context context, final String url, final Map<String, Object> params,
			final StringCallback callback) {

		// Like sendGetWithParams but accepts a null params map, sending the URL unchanged, and
		// does not log the URL.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				URL netUrl = null;
				HttpURLConnection urlConn = null;
				InputStream inputStream = null;
				BufferedReader bufReader = null;
				StringBuffer sb = null;
				StringBuilder sbparams = new StringBuilder();
				try {
					// A null map is skipped, but a null value inside a non-null map still throws
					// NullPointerException on the worker thread.
					if (params != null) {
						for (Map.Entry<String, Object> entry : params.entrySet()) {
							sbparams.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
									.append(URLEncoder.encode(entry.getValue().toString(), "UTF-8")).append("&");
						}
					}
					if (sbparams.length() > 0) {
						sbparams.deleteCharAt(sbparams.lastIndexOf("&"));
					}

					netUrl = new URL(ServerSetting.redirect(url + (sbparams.length() > 0 ? ("?" + sbparams.toString()) : "")));
					urlConn = (HttpURLConnection) netUrl.openConnection();
					urlConn.setRequestMethod("GET");
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(8 * 1000);

					int responseCode = getResponseCode(urlConn);

					if (responseCode == HttpURLConnection.HTTP_OK) {
						inputStream = urlConn.getInputStream();
						bufReader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

						sb = new StringBuffer();
						String line;

						while ((line = bufReader.readLine()) != null) {
							sb.append(line);
						}
						bufReader.close();
						bufReader = null;
						inputStream.close();
						inputStream = null;
						if (callback != null)
							new ResultNotifier<String>(context, callback).notifySuccess(sb.toString());
					} else {
						if (callback != null)
							new ResultNotifier<String>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));
					}
				} catch (MalformedURLException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} catch (IOException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} finally {
					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Adds the keys device, secure, appver, user and, when an app key is set, channel to jsonObj
	 * in place, and returns the same instance.
	 */
	private static  JSONObject addDeviceInfo(JSONObject jsonObj, Context context) throws JSONException {
		final JSONObject deviceObj = new JSONObject();

		// An empty or null user agent becomes "" so the "ua" key is always present.
		deviceObj.put("ua", (TextUtils.isEmpty(AdUtil.getUserAgent(context)) ?  "" : AdUtil.getUserAgent(context) ));
		String ipAddress = AdUtil.getIpAddress(context);
		deviceObj.put("ip", ipAddress == null ? "" : ipAddress);
		// devicetype and secure are fixed values; os is always "Android" and osv is the numeric
		// API level as a string, e.g. "30".
		deviceObj.put("devicetype", 2);
		deviceObj.put("imei", AdUtil.getImei(context));
		deviceObj.put("imeimd5", AdUtil.md5(AdUtil.getImei(context)));
		deviceObj.put("dpid", AdUtil.getAndroidId(context));
		deviceObj.put("dpidmd5", AdUtil.md5(AdUtil.getAndroidId(context)));

		deviceObj.put("mac", AdUtil.getMacAddress(context));
		deviceObj.put("macmd5", AdUtil.md5(AdUtil.getMacAddress(context)));
		deviceObj.put("connectiontype", AdUtil.getConnectionType(context));
		deviceObj.put("carrier", AdUtil.getCarrier(context));
		deviceObj.put("make", android.os.Build.MANUFACTURER);
		deviceObj.put("model", android.os.Build.MODEL);
		deviceObj.put("os", "Android");
		deviceObj.put("osv", String.valueOf(Build.VERSION.SDK_INT));
		deviceObj.put("h", "" + AdUtil.getScreenHeight(context));
		deviceObj.put("w", "" + AdUtil.getScreenWidth(context));
		deviceObj.put("ppi", "" + AdUtil.getScreenDensity(context));
		deviceObj.put("bundle", AdUtil.getPackageName(context));
		Location location = AdUtil.getLocation(context);
		// With a location the coordinates are JSON numbers; without one they fall back to the
		// string "0.00000", so the value type differs between the two cases.
		deviceObj.put("lon", location != null ? location.getLongitude() : "0.00000");
		deviceObj.put("lat", location != null ? location.getLatitude() : "0.00000");
		JSONObject userObj = new JSONObject();
		userObj.put("id", AdUtil.getUserId(context));
		jsonObj.put("device", deviceObj);
		jsonObj.put("secure", "1");
		jsonObj.put("appver", AdUtil.getAppVersion(context));
		// channel is added only when FFAdSdk.getAppKey() is non-empty; otherwise the key is absent
		// from the payload.
		if (!TextUtils.isEmpty(FFAdSdk.getAppKey()))
			jsonObj.put("channel", FFAdSdk.getAppKey());
		jsonObj.put("user", userObj);
		return jsonObj;
	}

	/**
	 * Builds the payload with buildClientInfo on the caller's thread, then posts it with the same
	 * write, read and error handling as postDeviceJson.
	 */
	public static void postClientInfo(final Context context, final String url, final StringCallback callback) {
		final JSONObject clientJson = buildClientInfo(context);
		final StringBuffer sb = new StringBuffer(clientJson.toString());
		executor.execute(new Runnable() {
			@Override
			public void run() {
				URL netUrl = null;
				HttpURLConnection urlConn = null;
				InputStream inputStream = null;
				PrintWriter outputVar = null;
				BufferedInputStream bufReader = null;
				ByteArrayOutputStream outStream = null;

				try {

					netUrl = new URL(ServerSetting.redirect(url));
					urlConn = (HttpURLConnection) netUrl.openConnection();
					urlConn.setRequestProperty("accept", "*/*");
					urlConn.setRequestProperty("Content-Type", "application/json");
					// Sets the content type a second time under a different header-name case, with
					// an explicit UTF-8 charset.
					urlConn.setRequestProperty("Content-type", "application/json;charset=utf-8");
					// 设置header头
					urlConn.setRequestProperty("api-version", "1.0.1");
					urlConn.setRequestProperty("connection", "Keep-Alive");
					// Content-Length is the UTF-8 byte count of the built JSON.
					urlConn.setRequestProperty("Content-Length", String.valueOf(sb.toString().getBytes("UTF-8").length));
					urlConn.setRequestMethod("POST");
					urlConn.setConnectTimeout(5 * 1000);
					urlConn.setReadTimeout(8 * 1000);
					urlConn.setDoInput(true);
					urlConn.setDoOutput(true);
					try {
						outputVar = new PrintWriter(urlConn.getOutputStream());
						outputVar.write(clientJson.toString());
						outputVar.flush();
					} catch (Exception e) {
						if (callback != null)
							new ResultNotifier<String>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));

						return;

					}
					if (getResponseCode(urlConn) == HttpURLConnection.HTTP_OK) {
						inputStream = urlConn.getInputStream();
						bufReader = new BufferedInputStream(inputStream);
						outStream = new ByteArrayOutputStream();
						int len = -1;
						byte[] buffer = new byte[1024];
						while ((len = bufReader.read(buffer)) != -1) {
							outStream.write(buffer, 0, len);
						}
						bufReader.close();
						bufReader = null;
						inputStream.close();
						inputStream = null;
						if (callback != null)
							new ResultNotifier<String>(context, callback).notifySuccess(outStream.toString());
					} else {
						if (callback != null)
							new ResultNotifier<String>(context, callback)
									.notifyError(new NetworkErrorException("response err code:" + getResponseCode(urlConn)));
					}
				} catch (MalformedURLException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} catch (IOException e) {
					if (callback != null)
						new ResultNotifier<String>(context, callback).notifyError(e);
				} finally {

					try {
						if (outputVar != null) {
							outputVar.close();
						}
					} catch (Exception e) {
					}

					if (urlConn != null) {
						urlConn.disconnect();
					}
				}
			}
		});
	}

	/**
	 * Wraps the device fields in a single "clientInfo" object; if any put throws JSONException the
	 * error is swallowed and the returned object has no "clientInfo" key.
	 */
	private static JSONObject buildClientInfo(Context context) {
		JSONObject obj = new JSONObject();
		JSONObject jObj = new JSONObject();
		try {
			String osVersion = String.valueOf(Build.VERSION.SDK_INT);
			jObj.put("uid", AdUtil.getUserId(context));
			jObj.put("brand", Build.BRAND);
			jObj.put("android_id", AdUtil.getAndroidId(context));
			jObj.put("model", Build.MODEL);
			jObj.put("device", Build.DEVICE);
			jObj.put("manufacturer", Build.MANUFACTURER);
			jObj.put("app", AdUtil.getAppName(context));
			jObj.put("os_version", osVersion);
			jObj.put("os_type", 2);
			jObj.put("screen_density", AdUtil.getScreenDensity(context));
			jObj.put("screen_width", AdUtil.getScreenWidth(context));
			jObj.put("screen_height", AdUtil.getScreenHeight(context));
			jObj.put("carries", AdUtil.getCarrier(context));
			jObj.put("imei", AdUtil.getImei(context));
			jObj.put("mac", AdUtil.getMacAddress(context));
			jObj.put("macmd5", AdUtil.md5(AdUtil.getMacAddress(context)));
			// The value stored under "language" is the locale's country code, e.g. "US" for an
			// en_US locale, not its language code.
			String country = context.getResources().getConfiguration().locale.getCountry();
			jObj.put("language",country);
			// The sign is the md5 of the user id with the literal "ifsSdk" appended, so it changes
			// only when the user id changes.
			jObj.put("sign", AdUtil.md5(AdUtil.getUserId(context) + "ifsSdk"));
			obj.put("clientInfo", jObj);
		} catch (JSONException e) {
		}
		// Never returns null; on failure the result is an empty JSONObject that still gets posted.
		return obj;
	}

	/**
	 * Queues one GET per URL in list order; since each runs on its own pool thread, completion
	 * order is not guaranteed. A null list throws NullPointerException.
	 */
	public static void sendLogs(Context context, ArrayList<String> urls) {
		for (int i = 0; i < urls.size(); i++) {
			String url = urls.get(i);
			Logger.logWarn("发送日志"+url);
			sendLog(context, url);
		}
	}

	/**
	 * Fire-and-forget GET whose response and errors are discarded, since downloadBytes is given no
	 * callback.
	 */
	public static void sendLog(Context context, String url) {
		// The catch only covers exceptions thrown while queuing the task; failures inside the
		// worker thread are not visible here.
		try {
			downloadBytes(context, url, null);
		} catch (Exception ex) {
		}
	}
}
