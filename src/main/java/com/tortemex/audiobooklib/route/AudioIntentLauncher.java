/*
 * Static helpers that open the album detail or play detail screens. They pass the book id under
 * the key "intent_key_book_id", or pass a caller's extras bundle, and those screens read the same
 * key names.
 */
package com.tortemex.audiobooklib.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity;
import com.tortemex.audiobooklib.audio.view.activity.PlayDetailActivity;

public class AudioIntentLauncher {
    public static void openAlbumDetail(Context context, String bookId) {
        Intent intent = new Intent(context, com.tortemex.audiobooklib.audio.view.activity.AlbumDetailActivity.class);
        intent.putExtra("intent_key_book_id", bookId);
        context.startActivity(intent);

    }

    public static void openPlayDetail(Context context, String bookId) {
        Intent intent = new Intent(context, PlayDetailActivity.class);
        intent.putExtra("intent_key_book_id", bookId);
        context.startActivity(intent);
    }


    public static void openPlayDetailWithBundle(Context context, Bundle extras, boolean isFromContext) {
        Intent intent = new Intent(context, PlayDetailActivity.class);
        if (isFromContext) {
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is set only when the caller passes true.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtras(extras);
        context.startActivity(intent);

    }

    /**
     * 没有参数单独咱开
     */
    public static void openPlayDetailDefault(Context context) {
        Intent intent = new Intent(context, PlayDetailActivity.class);
        Bundle bundle = new Bundle();
        // The keys are written with false and null values, so the screen finds them present but
        // empty and not missing.
        bundle.putBoolean("is_fromalbum", false);
        bundle.putSerializable("book_info", null);
        bundle.putBoolean("is_fromlist", false);
        bundle.putSerializable("select_item", null);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
