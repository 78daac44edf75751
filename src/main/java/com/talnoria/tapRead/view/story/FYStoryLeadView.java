/*
 * Renders one story entry for the lead actor: an avatar and name from the entry's actor, and
 * either text or an image from its story. setInditeBean binds an entry and registers a listener
 * with the StoryEditor singleton, so later renames and avatar changes of that actor update the
 * entry and, while it is still shown, this view. Avatar taps go to the ActorBarListener as
 * onActorChosen. Text and image taps go to the item listener with position 0. The two-argument
 * constructor inflates the layout and finds the views before binding listeners.
 */
package com.talnoria.tapRead.view.story;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrevia.common.view.circle.CircleImageView;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.image.ImageLoadHelper;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.model.FYInditeBean;
import com.talnoria.tapRead.model.FYStoryBean;
import com.talnoria.tapRead.view.adapter.BaseRecyclerAdapter;
import com.talnoria.tapRead.view.editor.StoryEditor;

public class FYStoryLeadView extends FrameLayout {

    private CircleImageView avatarImage;
    /**
     * Entry shown now. The actor listener compares against it to tell whether the view has since
     * been rebound.
     */
    private FYInditeBean inditeBean;
    private ImageView contentImage;

    private TextView contentText;

    private TextView nameText;
    private FYActorBar.ActorBarListener actorBarListener;

    private BaseRecyclerAdapter.OnItemListener itemListener;
    private View contentParent;

    public FYStoryLeadView(@NonNull Context context) {
        super(context);
    }

    public FYInditeBean getInditeBean() {
        return inditeBean;
    }

    public void setActorBarEven(FYActorBar.ActorBarListener listener) {
        this.actorBarListener = listener;
    }

    public void setAvatarLead(String id) {
        ImageLoadHelper.loadImage(avatarImage, id, R.mipmap.lead_icon);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    private com.talnoria.tapRead.view.callback.ActorListener actorListener;
    /**
     * Actor id and listener from the previous bind, kept so the next bind can unregister them.
     * Both are null before the first bind.
     */
    private String actorAid;

    public void setInditeBean(FYInditeBean inditeBean, boolean isPic) {
        this.inditeBean = inditeBean;
        // A null entry is stored but nothing on screen changes, so the previous content stays
        // visible.
        if (this.inditeBean == null) {
            return;
        }

        FYActorBean actorBean = inditeBean.getActorBean();
        FYStoryBean storyBean = inditeBean.getStoryBean();
        // When the new entry has no actor, the name, avatar and earlier listener are all left as
        // they were.
        if (actorBean != null) {
            setNameText(actorBean.getActor());
            setAvatarLead(actorBean.getAvatar());
            ImageLoadHelper.loadImage(avatarImage, actorBean.getAvatar(), R.mipmap.lead_icon);
            // The listener is registered under the actor id on the shared singleton. Each bind
            // replaces the one this view registered before, so rename and avatar changes reach
            // the bean this view shows.
            StoryEditor.getInstance().getActorListeners().removeListener(actorAid, actorListener);
            actorAid = actorBean.getAid();
            actorListener = new com.talnoria.tapRead.view.callback.ActorListener() {
                @Override
                public void onActorChanged(String name) {
                    // The callback captures the entry bound at registration. It updates that
                    // entry's actor even after this view shows another entry, and only the
                    // on-screen refresh is skipped then.
                    FYActorBean bean = inditeBean.getActorBean();
                    bean.setActor(name);
                    inditeBean.setActorBean(bean);
                    if (FYStoryLeadView.this.inditeBean != inditeBean) {
                        return;
                    }
                    FYStoryLeadView.this.nameText.setText(name);
                    invalidate();
                }

                @Override
                public void onAvatarChanged(String id) {
                    FYActorBean bean = inditeBean.getActorBean();
                    bean.setAvatar(id);
                    inditeBean.setActorBean(bean);
                    if (FYStoryLeadView.this.inditeBean != inditeBean) {
                        return;
                    }
                    // The avatar is reloaded from the updated bean with the lead placeholder, then
                    // the view is invalidated.
                    ImageLoadHelper.loadImage(FYStoryLeadView.this.avatarImage, bean.getAvatar(), R.mipmap.lead_icon);
                    invalidate();
                }
            };
            StoryEditor.getInstance().getActorListeners().addListener(actorAid, actorListener);
        }
        if (storyBean != null) {
            // Text entries show the text container and hide the image. Picture entries do the
            // reverse, and the story text serves as the image reference.
            if (!isPic) {
                contentParent.setVisibility(VISIBLE);
                contentImage.setVisibility(GONE);
                setContentText(storyBean.getText());
            } else {
                contentParent.setVisibility(GONE);
                contentImage.setVisibility(VISIBLE);
                // The image reference is kept on the view under story_img_url and passed, with the
                // entry, to loadStoryImage.
                contentImage.setTag(R.id.story_img_url, storyBean.getText());
                ImageLoadHelper.loadStoryImage(contentImage, storyBean.getText(), inditeBean);

            }
        }
    }

    public void setNameText(String actor) {
        nameText.setText(actor);
    }

    public void setOnItemListener(BaseRecyclerAdapter.OnItemListener listener) {
        this.itemListener = listener;
    }

    public FYStoryLeadView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_story_lead_layout, this);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actorBarListener != null) {
                    // Reports the actor of the entry shown at tap time, not the one from an
                    // earlier bind.
                    actorBarListener.onActorChosen(inditeBean.getActorBean());
                }
            }
        });
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Text taps report the whole content container rather than the text view, with
                    // position 0 and no data.
                    itemListener.onItemClick(contentParent, 0, null);
                }
            }
        });
        contentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Image taps report the image view itself, also with position 0 and no data.
                    itemListener.onItemClick(v, 0, null);
                }
            }
        });

    }

    private void initViews() {
        contentParent = findViewById(R.id.content_parent);
        avatarImage = findViewById(R.id.story_lead_avatar_iv);
        contentText = findViewById(R.id.story_lead_content_view);
        nameText = findViewById(R.id.story_lead_avatar_view);
        contentImage = findViewById(R.id.story_lead_content_iv);
    }
}
