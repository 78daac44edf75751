/*
 * Exception for a failure while buffering page data, carrying an error code, a message and the
 * chapter position from which a forward or backward lookup starts again.
 */
package com.tortemex.fread.bookview.view.bookView.parser.exception;

import com.tortemex.fread.framework.exception.CustomException;

/**
 * 数据缓冲出现异常，前进或者回退时需重新查找
 * 该类保存错误类型
 */
public class BufferException extends CustomException {

	private static final long serialVersionUID = 1L;
	/**
	 * BACK_ERROR and OTHER_ERROR both equal 0, the default errorCode; only the (String, int)
	 * constructor sets a code or errorMessage.
	 */
	public static final int BACK_ERROR = 0;
	public static final int OTHER_ERROR = 0;
	public static final int FORWARD＿ERROR = 2;

	
	
	
	private int errorCode = 0;
	private String errorMessage = "";
	
	/**
	 * Chapter index and offset stay 0 until setChapterInfo is called; getCN and getCO return them.
	 */
	private int chapterIndex = 0;

	private int chapterOffset = 0;
	
	

	public int getCN() {
		return this.chapterIndex;
	}

	public int getCO() {
		return this.chapterOffset;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	
	public void setChapterInfo(int chapterIndex, int chapterOffset) {
		this.chapterIndex = chapterIndex;
		this.chapterOffset = chapterOffset;
	}

	public  BufferException() {
		super();
	}

	public  BufferException(String message) {
		super(message);
	}

	public  BufferException(String message,
			Throwable cause) {
		super(message, cause);
	}

	

	public  BufferException(String errorMessage,
			int errorCode) {
		super(errorMessage);
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

}
