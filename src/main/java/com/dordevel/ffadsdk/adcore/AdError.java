/*
 * Holds an error code with an optional message, HTTP code, position and extra text for a failed ad
 * load. The loader reports the code, extra and position. A retryCount of zero, the default, means
 * the failure is also reported as a final load result.
 */
package com.dordevel.ffadsdk.adcore;

/**
 * 错误信息封装
 */
public class AdError {
    private int code;
    private String message;
    /**
     * A displayer sets this to 1 on an interim failure, so the loader skips its failure result
     * report.
     */
    private int retryCount;
    private int httpCode;
    private int position;
    private String extra = "";

    public int getCode() {
        return code;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getMessage() {
        return message;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public int getPosition() {
        return position;
    }

    public String getExtra() {
        return extra;
    }

    public AdError(int code) {
        this.code = code;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
        this.retryCount = 0;
    }

    public AdError(int code, String message, int httpCode) {
        this.code = code;
        this.message = message;
        this.httpCode = httpCode;
        this.retryCount = 0;
    }

    public AdError(int code, String extra, int position, String message) {
        this.code = code;
        this.position = position;
        this.extra = extra;
        this.message = message;
        this.retryCount = 0;
    }
}
