/*
 * Dialog for writing a story line and choosing which actor speaks it, or, in edit mode, for
 * changing the text of an existing entry. It starts with the entry's own actor selected and shows
 * the actors from the shared StoryEditor in a horizontal row. Picking an actor updates the
 * selection. The image button hands that actor to the listener so an image can be chosen, and the
 * send button hands over the typed text with the actor. In edit mode the image button and the
 * actor list are hidden, so only the text can change.
 */
package com.talnoria.tapRead.view;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrevia.common.dialog.BaseDialog;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.image.ImageLoadHelper;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.model.FYInditeBean;
import com.talnoria.tapRead.view.adapter.ActorAdapter;
import com.talnoria.tapRead.view.adapter.BaseRecyclerAdapter;
import com.talnoria.tapRead.view.editor.StoryEditor;
import com.talnoria.tapRead.view.widget.AvatarSpacingDecoration;
import com.talnoria.tapRead.view.widget.FYAvatarView;
import com.tortemex.fread.app.AppContextHolder;

import java.util.List;

public class EditStoryDialog extends BaseDialog {

    private EditText textInput;
    private View imageButton;
    private View createButton;
    private ActorAdapter actorAdapter;
    private RecyclerView actorList;
    private ActorPickListener listener;
    private TextView titleText;
    private boolean isEditing;
    /**
     * Starts as the actor of the entry the dialog was opened on and follows each tap in the actor
     * list.
     */
    private FYActorBean selectedActor;

    public EditStoryDialog(Context context, boolean edit, FYInditeBean inditeBean) {
        super(context);
        isEditing = edit;
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_edit_story_layout);
        // The entry must be non-null here; its actor is read before the views are bound so that
        // bindViews can mark it as checked.
        selectedActor = inditeBean.getActorBean();
        bindViews();
        if (edit) {
            titleText.setText(AppContextHolder.AppContext.getString(R.string.fy_edit_talk));
            textInput.setText(inditeBean.getStoryBean().getText());
            // Puts the cursor after the preset text so typing continues at the end.
            textInput.setSelection(textInput.getText().toString().length());
        }
    }

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.edit_story_edit_title);
        textInput = (EditText) findViewById(R.id.edit_story_edit);
        imageButton = findViewById(R.id.edit_story_img);
        createButton = findViewById(R.id.edit_story_create);
        actorAdapter = new ActorAdapter(getContext());
        actorList = (RecyclerView) findViewById(R.id.actor_recycleview);
        actorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        actorList.addItemDecoration(new AvatarSpacingDecoration((int) getContext().getResources().getDimension(R.dimen.story_avatar_content_padding)));
        actorList.setAdapter(actorAdapter);
        List<FYActorBean> actorBeans = StoryEditor.getInstance().getActors();
        // The checked index is the entry's actor's position in the editor's actor list; an actor
        // that is not in that list yields -1 from indexOf.
        actorAdapter.checkManager.setCheckedIndex(actorBeans.indexOf(selectedActor));
        actorAdapter.addItems(actorBeans);
        if (isEditing) {
            imageButton.setVisibility(View.GONE);
            actorList.setVisibility(View.GONE);
        }
        bindListeners();
    }

    @Override
    public void dismiss() {
        ImageLoadHelper.hideKeyboard(getContext(), textInput);
        super.dismiss();
    }

    private void bindListeners() {
        actorAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                selectedActor = actorAdapter.getItem(position);
                FYAvatarView avatarView = actorAdapter.checkManager.getAvatarView(position);
                // Lets the tapped avatar view update its own checked state through its
                // check-change callback.
                avatarView.getOnCheckChanger().onCheckChanged(avatarView);
            }
        });
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing and the dialog stays open.
                if (listener != null) {
                    listener.onActorSelected(selectedActor);
                    dismiss();
                }
            }
        });
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextSent(textInput.getText().toString(), selectedActor);
                    // The field is cleared only after its text has been read and handed to the
                    // listener.
                    textInput.setText(null);
                    dismiss();
                }
            }
        });
    }

    public void setListener(ActorPickListener listener) {
        this.listener = listener;
    }

    public interface ActorPickListener {
        void onActorSelected(FYActorBean actorBean);

        void onTextSent(String text, FYActorBean actorBean);
    }
}
