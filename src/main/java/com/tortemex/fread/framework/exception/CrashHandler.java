/*
 * Installs itself as the default uncaught-exception handler when constructed, keeping the handler
 * it replaces. On a crash it renders the stack trace to text and writes it to a single log file
 * together with the date, device model and OS version. It then hands the exception to the previous
 * handler, so normal crash handling still runs.
 */
package com.tortemex.fread.framework.exception;

import com.tortemex.fread.framework.utils.FileWriteUtils;
import com.tortemex.fread.framework.utils.DeviceInfo;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 捕捉异常错误
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The replaced handler is saved before this one is installed, so constructing a second
        // CrashHandler chains onto the first.
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    private void saveLog(String errorLog) {
        try {
            File file = new File(DeviceInfo.getStorageDir() + "/colossuslog");
            // A log that has reached 102400 bytes (100 KB) is deleted first, so the file starts
            // again from empty.
            if (file.exists() &&
                    file.length() >= 102400) { //这个简单点，目录下只存一个日志文件吧，大于100k会清除重建
                file.delete();
            }
            errorLog = DeviceInfo.getNowDateTime() + "&" + DeviceInfo.getDeviceModel() + "&" + DeviceInfo.getOsVersion() + "" + errorLog;
            byte[] fileBytes = errorLog.getBytes();
            FileWriteUtils.writeBytes(fileBytes, "", "/colossuslog", false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // When there was no previous handler, nothing is logged and the exception goes no further
        // here.
        if (null != defaultHandler) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            String errorLog = sw.toString();
            saveLog(errorLog);
            defaultHandler.uncaughtException(t, e);

        }

    }

}
