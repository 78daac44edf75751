/*
 * Sets the static LanguageUtils.translateEnabled flag to true on each broadcast received, ignoring
 * the intent's contents.
 */
package com.tortemex.fread.bookview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tortemex.fread.freadstyle.LanguageUtils;

public class LanguageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LanguageUtils.translateEnabled = true;
    }

}
