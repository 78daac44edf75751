/*
 * Renders one story entry for a minor actor: avatar and name from the entry's actor, and either
 * text or an image from its story. Binding with setInditeBean swaps this view's actor listener on
 * the StoryEditor singleton. Later name and avatar changes then update the bound entry, and
 * refresh the view only if it still shows that entry. Avatar taps are forwarded as onActorChosen,
 * and text or image taps go to the item listener with position 0. The two-argument constructor
 * inflates the layout, finds the views and then binds listeners.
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

public class FYStoryMinorView extends FrameLayout {

    private CircleImageView avatarImage;
    /**
     * Entry currently bound, used by the actor listener to detect that the view now shows
     * something else.
     */
    private FYInditeBean inditeBean;
    private ImageView contentImage;

    private TextView contentText;

    private TextView nameText;
    private FYActorBar.ActorBarListener actorBarListener;

    private BaseRecyclerAdapter.OnItemListener itemListener;
    private View contentParent;

    public FYStoryMinorView(@NonNull Context context) {
        super(context);
    }

    public FYInditeBean getInditeBean() {
        return inditeBean;
    }

    public void setActorBarEven(FYActorBar.ActorBarListener listener) {
        this.actorBarListener = listener;
    }

    /**
     * A null id leaves the current avatar untouched. setInditeBean still loads the actor's avatar
     * directly right after this call.
     */
    public void setAvatarMinor(String id) {
        if (id != null)
            ImageLoadHelper.loadImage(avatarImage, id, R.mipmap.minor_icon);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }

    private com.talnoria.tapRead.view.callback.ActorListener actorListener;
    /**
     * Kept from the previous bind so that bind's listener can be unregistered. Both fields are
     * null until the first bind with an actor.
     */
    private String actorAid;

    public void setInditeBean(FYInditeBean inditeBean, boolean isPic) {
        this.inditeBean = inditeBean;
        // Storing null changes nothing on screen, so the earlier content remains.
        if (this.inditeBean == null) {
            return;
        }

        FYActorBean actorBean = inditeBean.getActorBean();
        FYStoryBean storyBean = inditeBean.getStoryBean();
        // An entry without an actor leaves the name, avatar and previously registered listener
        // unchanged.
        if (actorBean != null) {
            setNameText(actorBean.getActor());
            setAvatarMinor(actorBean.getAvatar());
            ImageLoadHelper.loadImage(avatarImage, actorBean.getAvatar(), R.mipmap.minor_icon);
            // The listener is registered under the actor id on the shared singleton. Each bind
            // replaces the one this view registered before, so rename and avatar changes reach
            // the bean this view shows.
            StoryEditor.getInstance().getActorListeners().removeListener(actorAid, actorListener);
            actorAid = actorBean.getAid();
            actorListener = new com.talnoria.tapRead.view.callback.ActorListener() {
                @Override
                public void onActorChanged(String name) {
                    // The entry captured here is the one bound at registration. Its actor is
                    // updated even if the view has moved on, while the text and avatar on screen
                    // change only when the identity check below still matches.
                    FYActorBean bean = inditeBean.getActorBean();
                    bean.setActor(name);
                    inditeBean.setActorBean(bean);
                    if (FYStoryMinorView.this.inditeBean == inditeBean) {
                        FYStoryMinorView.this.nameText.setText(name);
                    }
                }

                @Override
                public void onAvatarChanged(String id) {
                    FYActorBean bean = inditeBean.getActorBean();
                    bean.setAvatar(id);
                    inditeBean.setActorBean(bean);
                    if (FYStoryMinorView.this.inditeBean == inditeBean) {
                        ImageLoadHelper.loadImage(FYStoryMinorView.this.avatarImage, bean.getAvatar(), R.mipmap.minor_icon);
                    }
                }
            };
            StoryEditor.getInstance().getActorListeners().addListener(actorAid, actorListener);
        }
        if (storyBean != null) {
            // Text entries show the text container and hide the image. Picture entries hide the
            // text and treat the story text as the image reference.
            if (!isPic) {
                contentParent.setVisibility(VISIBLE);
                contentImage.setVisibility(GONE);
                setContentText(storyBean.getText());
            } else {
                contentParent.setVisibility(GONE);
                contentImage.setVisibility(VISIBLE);
                // The image reference is tagged on the view under story_img_url and passed with
                // the entry to loadStoryImage.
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

    public FYStoryMinorView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_story_minor_layout, this);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actorBarListener != null) {
                    // The actor is read from the entry bound when the tap happens.
                    actorBarListener.onActorChosen(inditeBean.getActorBean());
                }
            }
        });
        contentText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Text taps pass the content container, not the text view, with position 0 and
                    // no data.
                    itemListener.onItemClick(contentParent, 0, null);
                }
            }
        });
        contentImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    // Image taps pass the image view itself, also with position 0 and no data.
                    itemListener.onItemClick(v, 0, null);
                }
            }
        });
    }

    private void initViews() {
        contentParent = findViewById(R.id.content_parent);
        avatarImage = findViewById(R.id.story_minor_avatar_iv);
        contentText = findViewById(R.id.story_minor_content_view);
        nameText = findViewById(R.id.story_minor_avatar_view);
        contentImage = findViewById(R.id.story_minor_content_iv);
    }
}
