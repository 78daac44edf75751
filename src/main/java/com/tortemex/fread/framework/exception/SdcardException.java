/*
 * Checked exception whose message embeds the code, e.g. "sdcard error 3"; the code is not kept in
 * a separate field.
 */
package com.tortemex.fread.framework.exception;

/**
 * 存储卡读写异常，code: 1 无法写入, 2 写入失败, 3 空间不足
 */
public class SdcardException extends Exception {

    public SdcardException(int code) {
        super("sdcard error " + code);
    }
}
