/*
 * Shows a chapter's actors as avatar views that all share one CheckStateManager, which each new
 * view gets as its check listener and is registered with.
 */
package com.talnoria.tapRead.view.adapter;

import android.content.Context;
import android.view.View;

import com.talnoria.tapRead.R;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.view.widget.CheckStateManager;
import com.talnoria.tapRead.view.widget.FYAvatarView;

/**
 * Row of actor avatars; checkManager keeps one avatar checked.
 */
public class ActorAdapter extends BaseRecyclerAdapter<FYActorBean> {
    /**
     * Public so the owning screen can reach the shared check state.
     */
    public CheckStateManager checkManager = new CheckStateManager();

    public ActorAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createItemView(int viewType) {
        FYAvatarView avatarView = new FYAvatarView(context, null);
        avatarView.setOnCheckChanger(checkManager);
        // Registration happens only when a view is created, not on bind, so a recycled view is
        // added once even as it shows different actors.
        checkManager.addAvatar(avatarView);
        return avatarView;
    }

    @Override
    protected void bindItemView(View itemView, int position, FYActorBean item) {
        FYAvatarView avatarView = (FYAvatarView) itemView;
        // Binding only swaps the actor; the check listener set at creation stays in place.
        avatarView.setBindActor(item, R.mipmap.story_avatar_icon);
    }
}
