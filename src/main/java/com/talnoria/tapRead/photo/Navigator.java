/*
 * Starts the story or meta screen with an explicit intent, passing the book and chapter ids as the
 * "bid" and "cid" extras. openStory also passes an action string. openMeta passes a chapter bean
 * under "old", so that bean type must be storable as an intent extra.
 */
package com.talnoria.tapRead.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talnoria.tapRead.model.FYChaptersBean;
import com.talnoria.tapRead.view.MetaActivity;
import com.talnoria.tapRead.view.StoryActivity;

public class Navigator {

    public static void openStory(Context context, String action, String bid, String cid) {
        Intent intent = new Intent(context, StoryActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("bid", bid);
        intent.putExtra("cid", cid);
        context.startActivity(intent);
    }

    public static void openMeta(Activity activity, FYChaptersBean intentChapter, String bid, String cid) {
        Intent intent = new Intent(activity, MetaActivity.class);
        intent.putExtra("old", intentChapter);
        intent.putExtra("bid", bid);
        intent.putExtra("cid", cid);
        activity.startActivity(intent);
    }
}
