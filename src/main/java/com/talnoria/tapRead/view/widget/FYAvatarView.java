/*
 * Avatar widget built from an inflated layout holding an image, a check mark and an edit icon. It
 * binds to an actor and registers with the story editor's actor listeners under that actor's id.
 * Name and avatar changes then update the bound actor and reload the image at the last size given.
 * Check state only toggles the check mark's visibility, and the showChange flag decides whether
 * the edit icon ever appears.
 */
package com.talnoria.tapRead.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrevia.common.view.circle.CircleImageView;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.image.ImageLoadHelper;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.view.callback.ActorListener;
import com.talnoria.tapRead.view.editor.StoryEditor;

public class FYAvatarView extends FrameLayout implements ActorListener {

    private ImageView checkView;
    private CircleImageView avatarView;
    private ImageView editView;

    private FYActorBean bindActor;

    private boolean checked = false;
    private boolean showChange = true;

    private OnCheckChangeListener onCheckChanger;

    /**
     * Leaves the child views unbound, because only the attribute constructor inflates the layout;
     * the methods that touch those views rely on that constructor.
     */
    public FYAvatarView(Context context) {
        super(context);
    }

    public FYAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_avatar_layout, this);
        bindViews();
    }

    private void bindViews() {
        checkView = findViewById(R.id.avatar_check_view);
        avatarView = findViewById(R.id.avatar_view);
        editView = findViewById(R.id.avatar_edit_view);
    }


    /**
     * True means normal mode: the check mark is hidden, and the edit icon is shown only when
     * showChange is true. False means edit mode: the edit icon is hidden and the check mark
     * reflects checked.
     */
    public void updateEditVisibility(boolean isCanCheck) {
        // Clickability follows the mode even when the icon is hidden.
        editView.setClickable(isCanCheck);
        if (showChange == false) {
            editView.setVisibility(View.INVISIBLE);
            if (!isCanCheck) {
                setChecked(checked);
            } else {
                checkView.setVisibility(View.INVISIBLE);
            }
            return;
        }

        setChecked(checked);
        if (isCanCheck) {
            editView.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.INVISIBLE);
        } else {
            editView.setVisibility(View.INVISIBLE);
        }
    }

    public FYActorBean getBindActor() {
        return bindActor;
    }

    public OnCheckChangeListener getOnCheckChanger() {
        return onCheckChanger;
    }

    /**
     * Moves the listener registration from the previous actor's id to the new one, so only the
     * current actor's changes reach this view. A null actor just unregisters, and null is passed
     * as the image source.
     */
    public void setBindActor(FYActorBean actor, int avatarSize) {
        if (bindActor != null) {
            StoryEditor.getInstance().getActorListeners().removeListener(bindActor.getAid(), this);
        }
        this.bindActor = actor;
        if (actor != null) {
            StoryEditor.getInstance().getActorListeners().addListener(actor.getAid(), this);
        }
        ImageLoadHelper.loadImage(avatarView, actor == null ? null : actor.getAvatar(), avatarSize);
        // Kept so that onAvatarChanged reloads the image at the same size.
        this.avatarSize = avatarSize;
    }

    public void setOnCheckChanger(OnCheckChangeListener onCheckChanger) {
        this.onCheckChanger = onCheckChanger;
    }

    public void setShowChang(boolean isShow) {
        this.showChange = isShow;
    }

    /**
     * Only updates the field and the check mark. It does not call onCheckChanger, so the manager
     * hears of a change only when a caller notifies it.
     */
    public void setChecked(boolean isChecked) {
        this.checked = isChecked;
        if (isChecked) {
            checkView.setVisibility(View.VISIBLE);
        } else {
            checkView.setVisibility(View.INVISIBLE);
        }
    }

    public interface OnCheckChangeListener {
        void onCheckChanged(FYAvatarView avatar);
    }

    @Override
    public void onActorChanged(String newName) {
        // Relies on a bound actor; this is reached only while registered, and setBindActor
        // registers only for a non-null actor.
        bindActor.setActor(newName);
    }

    private int avatarSize;

    @Override
    public void onAvatarChanged(String newAvatar) {
        bindActor.setAvatar(newAvatar);
        ImageLoadHelper.loadImage(avatarView, bindActor.getAvatar(), avatarSize);
    }


}
