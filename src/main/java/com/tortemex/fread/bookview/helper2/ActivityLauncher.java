/*
 * Opens the catalog/bookmark screen and the book-end screen with explicit intents. The extras
 * carry a Bundle under "bundle_data_key" or a BookInfo under "bookInfo".
 */
package com.tortemex.fread.bookview.helper2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.fread.bookview.view.BookEndActivity;
import com.tortemex.fread.bookview.view.activity.FYCatalogMarkActivity;
import com.tortemex.fread.commonlib.model.read.BookInfo;

public class ActivityLauncher {

    public static void startCatalogMark(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FYCatalogMarkActivity.class);
        intent.putExtra("bundle_data_key", bundle);
        // NEW_TASK lets this start from a context that is not an Activity, such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startBookEnd(Context context, BookInfo bookInfo) {
        Intent intent = new Intent(context, BookEndActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        context.startActivity(intent);
    }

}
