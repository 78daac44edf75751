/*
 * Static accessors for the SDK's server endpoints. Each one returns a fixed string.
 */
package com.dordevel.ffadsdk.config.url;

/**
 * URLs for FFAdSdk
 *
 */
public final class Urls {

	private static String AD_REQUEST_URL = "https://ads.example/r";
	public static String adRequestUrl() {
		// Appends the sdkver query, so callers adding their own parameters must join them with '&'
		// rather than '?'.
		return AD_REQUEST_URL + "?sdkver=and2.0.0";
	}

	private static String AD_LOG_UPLOAD = "https://logs.example/LogReceiver/ffsavelog";
	public static String logUploadUrl() {
		return AD_LOG_UPLOAD;
	}

	private static String AD_ERROR_REPORT_URL = "https://ads.example/errmsg";
	public static String errorReportUrl() {
		return AD_ERROR_REPORT_URL;
	}

	private static String AD_CALL_URL = "https://ads.example/call";
	public static String callUrl() {
		return AD_CALL_URL;
	}

}
