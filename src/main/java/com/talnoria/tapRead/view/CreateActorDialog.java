/*
 * Dialog for naming a story actor and choosing its avatar, used both to create a new actor and to
 * edit an existing one. The constructor prepares a fresh actor with a generated id, setActor swaps
 * in an existing actor and switches to edit mode, and setAvatar fills in the avatar once the
 * caller has one. Tapping the avatar only forwards to the callback, which can obtain an image and
 * then call setAvatar. Confirming with a non-blank name either adds the actor to the shared
 * StoryEditor or reports the change to its actor listeners, then closes the dialog.
 */
package com.talnoria.tapRead.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.view.circle.CircleImageView;
import com.melrevia.common.dialog.BaseDialog;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.image.ImageLoadHelper;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.view.editor.StoryEditor;
import com.tortemex.fread.app.AppContextHolder;

public class CreateActorDialog extends BaseDialog {

    private CircleImageView avatarView;
    private EditText nameInput;
    private View createButton;
    private CreateActorCallback callback;
    private boolean isEditing = false;
    /**
     * Created in the constructor, so the create and avatar steps always have an actor to write to;
     * setActor may replace it.
     */
    private FYActorBean actor;

    public CreateActorDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(true);
        actor = new FYActorBean();
        actor.setAid(ToastUtils2.generateId());
        // The layout must be set before bindViews, because findViewById searches inside it.
        setContentView(R.layout.dialog_createactor_layout);
        bindViews();
        bindListeners();
    }

    private void bindViews() {
        avatarView = (CircleImageView) findViewById(R.id.create_actor_avatar);
        nameInput = (EditText) findViewById(R.id.create_actor_actor);
        createButton = findViewById(R.id.create_actor_create);

    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard opened for the name field before the window goes away.
        ImageLoadHelper.hideKeyboard(getContext(), nameInput);
        super.dismiss();
    }

    private void bindListeners() {
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAvatarClick();
                }
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed, so a name of only spaces counts as empty, shows
                // the toast below and leaves the dialog open.
                String actorName = nameInput.getText().toString().trim();
                if (actorName != null && !actorName.equals("")) {
                    actor.setActor(actorName);
                    // In create mode the actor gets role "2" and is handed to the editor; in edit
                    // mode the editor's actor listeners receive the actor's id together with the
                    // updated object.
                    if (!isEditing) {
                        actor.setRole("2");
                        StoryEditor.getInstance().addActor(actor);
                    } else {
                        StoryEditor.getInstance().getActorListeners().onActorUpdated(actor.getAid(), actor);
                    }
                    dismiss();
                } else {
                    ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_can_t_actor_is_null), false);
                }

            }
        });
    }

    public void setCallback(CreateActorCallback callback) {
        this.callback = callback;
    }

    public void setAvatar(String avatar) {
        actor.setAvatar(avatar);
        // A null avatar is still stored on the actor, but no image is loaded for it; a non-null
        // one is loaded together with the default avatar icon.
        if (avatar != null) {
            ImageLoadHelper.loadImage(avatarView, actor.getAvatar(), R.mipmap.story_avatar_icon);
        }
    }

    /**
     * A non-null passed actor replaces the one made in the constructor; null still switches on edit mode.
     */
    public void setActor(FYActorBean actor) {
        if (actor != null) {
            this.actor = actor;
        }
        isEditing = true;
        if (actor != null) {
            if (actor.getActor() != null) {
                nameInput.setText(actor.getActor());
            }
            if (actor.getAvatar() != null) {
                ImageLoadHelper.loadImage(avatarView, actor.getAvatar(), R.mipmap.story_avatar_icon);
            }
        }
    }

    public interface CreateActorCallback {
        void onAvatarClick();
    }
}
