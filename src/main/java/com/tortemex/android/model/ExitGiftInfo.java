/*
 * Has no setter, so newPicUrl is filled only by a reflective JSON parser.
 */
package com.tortemex.android.model;

/**
 * Exit gift shown by the exit dialog; only its picture is read.
 */
public class ExitGiftInfo {

    private String newPicUrl;

    public String getNewPicUrl() {
        return newPicUrl;
    }
}
