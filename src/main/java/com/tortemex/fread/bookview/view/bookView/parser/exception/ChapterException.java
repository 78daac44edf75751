/*
 * Exception for chapter errors, with only a no-argument constructor and a message constructor.
 */
package com.tortemex.fread.bookview.view.bookView.parser.exception;

import com.tortemex.fread.framework.exception.CustomException;

/**
 * 章节异常
 */

public class ChapterException extends CustomException {

	private static final long serialVersionUID = 1L;

	/**
	 * No constructor assigns this field, so getErrorMessage returns its initial value; the message
	 * is passed to the superclass.
	 */
	private String errorMessage = "";

	public String getErrorMessage() {
		return errorMessage;
	}

	public ChapterException() {
		super();
	}

	public ChapterException(String message) {
		super(message);
	}

}
