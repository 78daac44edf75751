/*
 * Screen for writing a story made of actor-tagged text and image entries, with an actor bar, a
 * list of entries and an edit bar for typing. It registers itself with the shared StoryEditor
 * singleton as the editor view. It then relays user actions to the editor, which reports results
 * back through the EditorView callbacks that update the list and the actor bar. Tapping an entry
 * opens a small menu for viewing, inserting before or after, editing and deleting. Images and
 * avatars go through showPhotoChooser and come back in onImageReady. Back and close both submit
 * the stories.
 */
package com.talnoria.tapRead.view;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrevia.common.util.ToastUtils2;
import com.melrevia.common.dialog.TextDialog;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.model.FYChaptersBean;
import com.talnoria.tapRead.model.FYInditeBean;
import com.talnoria.tapRead.view.adapter.BaseRecyclerAdapter;
import com.talnoria.tapRead.view.base.FYBaseTapReadActivity;
import com.talnoria.tapRead.view.callback.EditorView;
import com.talnoria.tapRead.view.editor.StoryEditor;
import com.talnoria.tapRead.view.story.FYActorBar;
import com.talnoria.tapRead.view.story.FYEditStoryBar;
import com.talnoria.tapRead.view.story.FYStoryRecycleView;
import com.talnoria.tapRead.view.widget.SoftKeyboardSizeWatchLayout;
import com.tortemex.fread.app.AppContextHolder;

import java.util.List;

public class StoryActivity extends FYBaseTapReadActivity implements FYActorBar.ActorBarListener, EditorView, FYEditStoryBar.EditStoryListener {

    private FYActorBar actorBar;
    private FYStoryRecycleView storyList;
    private FYEditStoryBar editBar;
    /**
     * Kept as a field so onContentUploaded can pass an uploaded avatar URL to whichever actor
     * dialog is open; each add or edit action replaces it with a new dialog.
     */
    private CreateActorDialog actorDialog;
    private TextView titleText;
    private View createButton;
    private TalkEditPopup talkMenu;
    private SoftKeyboardSizeWatchLayout keyboardLayout;

    private void bindListeners() {
        actorBar.setActorBarEven(this);
        editBar.setOnEditEven(this);
        storyList.setActorBarEven(this);
        // The editor is a singleton that holds this activity and view; onDestroy passes this
        // instance back to it.
        StoryEditor.getInstance().setActivity(this);
        StoryEditor.getInstance().setEditorView(this);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The create button submits with false, while back and close submit with true.
                StoryEditor.getInstance().submitStories(false);
            }
        });
        keyboardLayout.addListener(new SoftKeyboardSizeWatchLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardHidden(int softKeybardHeight) {
                // The list moves forward by the keyboard height when the keyboard appears and back
                // by the same amount when it hides, for example 600 px each way.
                storyList.smoothScrollBy(0, -softKeybardHeight);
            }

            @Override
            public void onKeyboardShown(int softKeybardHeight) {
                storyList.smoothScrollBy(0, softKeybardHeight);
            }
        });
        storyList.setOnItemListener(new BaseRecyclerAdapter.OnItemListener() {
            @Override
            public void onItemClick(View itemView, final int position, final FYInditeBean bean) {
                // Screen coordinates of the tapped entry, used below to place the menu.
                int[] location = new int[2];
                itemView.getLocationOnScreen(location);
                TalkEditPopup.TalkEditListener listener = new TalkEditPopup.TalkEditListener() {
                    @Override
                    public void onInsert(boolean before) {
                        showEditStory(false, before, position);
                    }

                    @Override
                    public void edit() {
                        // Image entries are replaced through the photo chooser, with image mode
                        // set to this position; text entries open the edit dialog in modify mode.
                        if (bean.isIcon()) {
                            StoryEditor.getInstance().setImageMode(true, position);
                            showPhotoChooser(false);

                        } else {
                            showEditStory(true, false, position);
                        }
                    }

                    @Override
                    public void remove() {
                        // Deletion asks for confirmation first; only the right button removes the
                        // entry at the tapped position.
                        final TextDialog textDialog = new TextDialog(StoryActivity.this);
                        textDialog.setTitleText(AppContextHolder.AppContext.getString(R.string.fy_delete_talk));
                        textDialog.setContentText(AppContextHolder.AppContext.getString(R.string.fy_if_delete_talk));
                        textDialog.setRightButtonText(AppContextHolder.AppContext.getString(R.string.fy_delete), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                storyList.removeStoryAt(position);
                                textDialog.dismiss();
                            }
                        });
                        textDialog.setLeftButtonText(AppContextHolder.AppContext.getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textDialog.dismiss();
                            }
                        });
                        textDialog.show();
                    }

                    @Override
                    public void onView() {
                        // Only entries whose tapped view is an ImageView can be previewed, using
                        // the drawable already on screen.
                        if (itemView instanceof ImageView) {
                            ImagePreviewPopup popupWindow = new ImagePreviewPopup(StoryActivity.this, ((ImageView) itemView).getDrawable());
                            popupWindow.showAtLocation(itemView, Gravity.CENTER, 0, 0);
                        }
                    }
                };
                // Set before showing, so image entries get the replace and view actions and text
                // entries get plain edit.
                talkMenu.setEditMode(bean.isIcon());
                talkMenu.setListener(listener);
                // Centres the menu on the entry and puts its bottom edge at the entry's top: for
                // an entry at x 100, y 500 and 200 wide, with a menu 120 wide and 80 high, the
                // menu appears at x 100 + 100 - 60 = 140 and y 500 - 80 = 420.
                talkMenu.showAtLocation(itemView, 0, location[0] + itemView.getWidth() / 2 - talkMenu.getContentWidth() / 2, location[1] - talkMenu.getContentHeight());
            }
        });
        storyList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ToastUtils2.hideSoftKeyboard(StoryActivity.this);
                // Returning false hides the keyboard without consuming the touch, so the list
                // still scrolls and receives clicks.
                return false;
            }
        });
        getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ToastUtils2.hideSoftKeyboard(StoryActivity.this);
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_story_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        keyboardLayout = (SoftKeyboardSizeWatchLayout) findViewById(R.id.softkey_layout);
        talkMenu = new TalkEditPopup(this);
        actorBar = (FYActorBar) findViewById(R.id.story_actor);
        storyList = (FYStoryRecycleView) findViewById(R.id.story_list);
        editBar = (FYEditStoryBar) findViewById(R.id.story_edit);
        createButton = findViewById(R.id.story_create);
        titleText = (TextView) findViewById(R.id.story_title);
        // Listeners and the editor view are registered before the actor list is handed to the
        // editor and before any chapter load is requested, so the editor's callbacks can already
        // reach this activity.
        bindListeners();
        StoryEditor.getInstance().setActors(actorBar.getActorBeans());
        handleIntent(getIntent());
    }

    @Override
    public void close(View view) {
        StoryEditor.getInstance().submitStories(true);
    }

    @Override
    public void onAddActorClicked() {
        actorDialog = new CreateActorDialog(this);
        actorDialog.setCallback(new CreateActorDialog.CreateActorCallback() {
            @Override
            public void onAvatarClick() {
                showPhotoChooser(true);
            }
        });
        actorDialog.show();
    }

    @Override
    public void onAddImageClicked() {
        Log.e("even", "even");
        showPhotoChooser(false);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so pressing back only triggers the submit.
        StoryEditor.getInstance().submitStories(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        StoryEditor.getInstance().onActivityDestroyed(this);
    }

    @Override
    public void onEditModeExited() {
        editBar.setEditMode(false);
        ToastUtils2.hideSoftKeyboard(this);
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getStringExtra("action");
            // A chapter is loaded only when the action extra equals this literal; the bid and cid
            // extras are passed on as found, which may be null.
            if (action != null && action.equals("loadsotry")) {
                String bid = intent.getStringExtra("bid");
                String cid = intent.getStringExtra("cid");
                StoryEditor.getInstance().loadChapter(bid, cid);
            }
        }
    }

    @Override
    public void onSendText(String text) {
        // New text goes to the end of the story, spoken by the actor currently chosen in the actor
        // bar.
        StoryEditor.getInstance().appendStory(text, actorBar.getChooseBean(), false);
    }

    @Override
    public void onActorChosen(FYActorBean bean) {
        actorDialog = new CreateActorDialog(this);
        actorDialog.setCallback(new CreateActorDialog.CreateActorCallback() {
            @Override
            public void onAvatarClick() {
                showPhotoChooser(true);
            }
        });
        // Unlike onAddActorClicked, this dialog is given the chosen actor, which puts it in edit
        // mode.
        actorDialog.setActor(bean);
        actorDialog.show();
    }

    private void showEditStory(final boolean modify, final boolean before, final int position) {
        // The entry at this position is passed in so the dialog can preselect its actor and, when
        // modifying, preset its text.
        EditStoryDialog dialog = new EditStoryDialog(this, modify, storyList.getAdapter().getItem(position));
        dialog.show();
        dialog.setListener(new EditStoryDialog.ActorPickListener() {
            @Override
            public void onActorSelected(FYActorBean actorBean) {
                // Insert index: before keeps the tapped position and after is one past it, so
                // position 3 gives 3 or 4.
                int index = before ? position : position + 1;
                // Actor mode stores the actor and index that the chosen image is meant for;
                // onImageInserted resets it.
                StoryEditor.getInstance().setActorMode(actorBean, true, index);
                showPhotoChooser(false);
            }

            @Override
            public void onTextSent(String text, FYActorBean actorBean) {
                if (!modify) {
                    int index = before ? position : position + 1;
                    StoryEditor.getInstance().insertStory(text, actorBean, false, index);
                } else {
                    // Modify mode updates the existing entry at its own position and passes that
                    // entry in.
                    StoryEditor.getInstance().updateStory(text, storyList.getAdapter().getItem(position), false, position);
                }

            }
        });
    }

    @Override
    public void onEditModeEntered() {
        editBar.setEditMode(true);
    }

    @Override
    public void onInditeInserted(FYInditeBean inditeBean, int position) {
        storyList.insertStory(inditeBean, position);
    }

    @Override
    public void onInditeAppended(FYInditeBean inditeBean) {
        storyList.addStory(inditeBean);
    }

    @Override
    public void onContentUploaded(String url) {
        // Applies only while an actor dialog is open and the upload returned a URL; otherwise the
        // URL is ignored here.
        if (actorDialog != null && actorDialog.isShowing() && url != null) {
            actorDialog.setAvatar(url);
        }
    }

    @Override
    public void onInditeReplaced(FYInditeBean inditeBean, int position) {
        storyList.replaceStory(inditeBean, position);
    }

    @Override
    public void onActorAdded(FYActorBean actorBean) {
        // at most 8 actors; the add button goes away once the last slot is used
        int size = StoryEditor.getInstance().getActors().size();
        // With 7 actors the new one is added and the add button hidden; with 8 or more the bar is
        // left unchanged.
        if (size < 8) {
            actorBar.addActor(actorBean);
            if (size == 7) {
                actorBar.hideAddButton();
            }
        }
    }

    @Override
    public void onImageInserted(String path, int position) {
        // The image is added as an image entry at the given position, and then the actor mode set
        // in showEditStory is cleared.
        StoryEditor.getInstance().addTextForActor(path, true, position);
        StoryEditor.getInstance().resetActorMode();
    }

    @Override
    public void onImageAdded(final String path) {
        StoryEditor.getInstance().appendStory(path, actorBar.getChooseBean(), true);
    }

    @Override
    public void onImageReplaced(String path, int position) {
        // Replaces the image entry at this position, then clears the image mode set by the menu's
        // edit action.
        StoryEditor.getInstance().updateStory(path, storyList.getAdapter().getItem(position), true, position);
        StoryEditor.getInstance().resetImageMode();
    }

    @Override
    public void onChapterLoaded(FYChaptersBean chapterBean, List<FYInditeBean> stories) {
        storyList.setStories(stories);
        actorBar.setActors(StoryEditor.getInstance().getActors());
        // The title is shown only when the chapter has a book name; otherwise it keeps the
        // visibility set by the layout.
        if (chapterBean != null && chapterBean.getBookname() != null) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(chapterBean.getBookname());
        }
    }

    @Override
    public void onImageReady(String path, boolean avatar) {
        // Avatar images are uploaded, and their URL comes back through onContentUploaded; other
        // images are added to the story.
        if (avatar) {
            StoryEditor.getInstance().uploadStoryImage(path);
        } else {
            StoryEditor.getInstance().addStoryImage(path);
        }
    }
}
