/*
 * Holds the state of one chapter being edited (its ordered actors, its story entries and the
 * chapter metadata) in a process-wide singleton, and reports each change to an EditorView. A
 * chapter load through ChapterListTask fills the actors and stories and hands the view one
 * FYInditeBean per story; text edits then insert, append or replace entries in the stories list by
 * index. Image picks go through ImageUploader, and the actor or image mode set beforehand decides
 * whether the URL is inserted, replaced or appended. submitStories sends stories and actors as
 * JSON through SaveBookTask, and onActivityDestroyed tears the singleton down when its activity
 * ends.
 */
package com.talnoria.tapRead.view.editor;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.tortemex.fread.framework.utils.GsonUtils;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.model.FYChaptersBean;
import com.talnoria.tapRead.model.FYInditeBean;
import com.talnoria.tapRead.model.FYStoryBean;
import com.talnoria.tapRead.photo.Navigator;
import com.talnoria.tapRead.request.ChapterListTask;
import com.talnoria.tapRead.request.SaveBookTask;
import com.talnoria.tapRead.view.callback.EditorView;
import com.talnoria.tapRead.view.callback.UploadListener;
import com.tortemex.fread.app.AppContextHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class StoryEditor {
    private static StoryEditor instance = null;
    /**
     * Static and created in the same block as the instance, so it is shared by and cleared along
     * with the singleton.
     */
    private static ActorListenerRegistry actorListeners = null;
    public AppCompatActivity activity;
    private EditorView editorView;
    private FYActorBean currentActor;
    /**
     * actorMode and imageMode, together with insertIndex, decide where addStoryImage places an
     * uploaded picture; insertIndex is -1 while no position is set.
     */
    private boolean actorMode = false;
    private boolean imageMode = false;
    private int insertIndex = -1;
    /**
     * Taken from the loaded chapter at submit time and replaced by the bid returned from a
     * successful save.
     */
    private String bookId = null;
    /**
     * Chapter metadata kept after buildInditeBeans has stripped its story and actor lists out.
     */
    private FYChaptersBean chapter;

    /**
     * Kept in orderActors order when set through setActors; addActor appends to the end without
     * reordering.
     */
    private List<FYActorBean> actors = new ArrayList<>();
    /**
     * insertStory and updateStory use their pos arguments directly as indices into this list.
     */
    private List<FYStoryBean> stories = new ArrayList<>();

    public StoryEditor() {
    }

    /**
     * Double-checked creation under the class lock; the actor registry is built inside the same
     * block.
     */
    public static StoryEditor getInstance() {
        if(instance == null){
            synchronized (StoryEditor.class){
                if (instance == null){
                    instance = new StoryEditor();
                    actorListeners = new ActorListenerRegistry();
                }
            }
        }
        return instance;
    }

    public void resetImageMode(){
        imageMode = false;
        insertIndex = -1;
    }

    /**
     * Also drops currentActor, so addTextForActor inserts nothing until setActorMode supplies a
     * new actor.
     */
    public void resetActorMode(){
        actorMode = false;
        insertIndex = -1;
        currentActor = null;
    }

    public void setStories(List<FYStoryBean> stories) {
        this.stories = stories;
    }

    // Role "1" goes first, then role "0", then the role "2" actors in their original order.
    public List<FYActorBean> orderActors(List<FYActorBean> actors){
        List<FYActorBean> orderedActor = new ArrayList<>();
        FYActorBean hero = null;
        FYActorBean novelist = null;
        // Only the last role "1" and the last role "0" actor are kept, and actors with any other
        // role are left out.
        for (int i = 0; i < actors.size(); i++) {
            FYActorBean fyActorBean = actors.get(i);
            if(fyActorBean.getRole().equals("2")){
                orderedActor.add(fyActorBean);
            }else if(fyActorBean.getRole().equals("1")){
                novelist = fyActorBean;
            }else if(fyActorBean.getRole().equals("0")){
                hero = fyActorBean;
            }
        }

        // hero is inserted at index 0 first and novelist after it, so novelist ends up in front;
        // for roles [2a, 0, 2b, 1] the list grows from [2a, 2b] to [0, 2a, 2b] to [1, 0, 2a, 2b].
        if(hero != null) orderedActor.add(0, hero);
        if(novelist != null) orderedActor.add(0, novelist);
        return orderedActor;
    }

    /**
     * Returns the field itself, so callers' changes affect what submitStories sends.
     */
    public List<FYActorBean> getActors() {
        return actors;
    }

    /**
     * position is later used by insertImage as the index to replace while actorMode is off.
     */
    public void setImageMode(boolean imageMode, int position) {
        this.imageMode = imageMode;
        insertIndex = position;
    }

    /**
     * Linear scan returning the first actor whose aid matches, or null when none does;
     * buildInditeBeans keeps that null as the entry's actor.
     */
    public FYActorBean findActorById(String aid){
        for (FYActorBean actor:actors
        ) {
            if(actor.getAid().equals(aid)) return actor;
        }

        return null;
    }

    /**
     * position becomes the index at which addStoryImage inserts an image while actorMode is on.
     */
    public void setActorMode(FYActorBean currentActor, boolean actorMode, int position) {
        this.currentActor = currentActor;
        this.actorMode = actorMode;
        insertIndex = position;
    }

    public void setEditorView(EditorView editorView) {
        this.editorView = editorView;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public ActorListenerRegistry getActorListeners(){
        return actorListeners;
    }

    /**
     * Tears down only when the ending activity is the one this editor holds, so another activity
     * ending leaves the state intact; afterwards the next getInstance builds a fresh editor and
     * registry.
     */
    public void onActivityDestroyed(Activity activity) {
        if(this.activity == activity){
            this.activity = null;
            actorListeners = null;
            instance = null;
            actors = null;
            stories = null;
            editorView = null;
            chapter = null;
        }
    }

    /**
     * Uploads under the avatar kind and forwards the resulting URL to the view's
     * onContentUploaded; apart from a failure toast, the other outcomes are ignored.
     */
    public void uploadStoryImage(String picturePath) {
        ImageUploader imageUploader = new ImageUploader(activity);
        imageUploader.setUploadListener(new UploadListener() {
            @Override
            public void onUploadFailed() {
                ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_uploading_a_picture_failure),false);
            }

            @Override
            public void onAvatarUploaded(String url) {
                if(editorView != null)
                    editorView.onContentUploaded(url);
            }

            @Override
            public void onContentUploaded(String url) {

            }

            @Override
            public void onCoverUploaded(String url) {

            }
        });
        imageUploader.uploadAvatar(picturePath);
    }

    /**
     * contains and remove compare with equals, and remove takes out only the first equal entry.
     */
    public void removeStory(FYStoryBean bean) {
        if(stories.contains(bean)){
            stories.remove(bean);
        }
    }

    /**
     * buildInditeBeans runs only when a view is attached, so without a view the editor's actors,
     * stories and chapter stay as they were.
     */
    public void loadChapter(String bid, String cid){
        new ChapterListTask(activity, new ResultCallback() {
            @Override
            public void success(Object object) {
                // Both arguments refer to the same chapter object, and buildInditeBeans runs
                // before the call, so the view receives the chapter with its story and actors
                // already set to null.
                if(editorView != null)
                    editorView.onChapterLoaded((FYChaptersBean) object, buildInditeBeans((FYChaptersBean) object));
            }

            @Override
            public void fail(String msg) {
                ToastUtils2.showToast(msg, false);
            }
        }, bid, cid);
    }

    /**
     * Replaces actors and stories with the chapter's own lists, then builds one FYInditeBean per
     * story, with icon true for type "image" and the actor looked up by aid.
     */
    private List<FYInditeBean> buildInditeBeans(FYChaptersBean object) {
        List<FYInditeBean> inditeBeans = new ArrayList<>();
        // Actors must be set before the loop, because findActorById searches this.actors.
        setActors(object.getActors());
        setStories(object.getStory());
        for (FYStoryBean bean:stories) {
            FYInditeBean inditeBean = new FYInditeBean();
            if(bean.getType().equals("image")){
                inditeBean.setIcon(true);
            }else{
                inditeBean.setIcon(false);
            }
            inditeBean.setStoryBean(bean);
            inditeBean.setActorBean(findActorById(bean.getActor()));
            inditeBeans.add(inditeBean);
        }
        Log.e("inditeBeans", GsonUtils.toJson(inditeBeans));
        // The lists now live in this editor; the chapter kept as metadata no longer carries them.
        object.setStory(null);
        object.setActors(null);
        this.chapter = object;
        return inditeBeans;
    }

    /**
     * Stores the new list built by orderActors, so the caller's list is not the one edited later.
     */
    public void setActors(List<FYActorBean> actors) {
        this.actors = orderActors(actors);
    }

    /**
     * actorMode here is the parameter captured at call time, not the field: true inserts the URL
     * at pos, false replaces the entry at pos.
     */
    public void insertImage(String picturePath, int pos, boolean actorMode) {
        ImageUploader imageUploader = new ImageUploader(activity);
        imageUploader.setUploadListener(new UploadListener() {
            @Override
            public void onUploadFailed() {
                ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_uploading_a_picture_failure),false);
            }

            @Override
            public void onAvatarUploaded(String url) {
            }

            @Override
            public void onContentUploaded(String url) {
                if(editorView != null){
                    if(actorMode){
                        editorView.onImageInserted(url, pos);
                    }else{
                        editorView.onImageReplaced(url, pos);
                    }
                }
            }

            @Override
            public void onCoverUploaded(String url) {
            }
        });
        imageUploader.uploadContent(picturePath);
    }

    /**
     * Actor mode inserts at insertIndex, otherwise image mode replaces at insertIndex, otherwise
     * the URL is appended through onImageAdded; with actorMode on and insertIndex 3 the view gets
     * onImageInserted(url, 3). Neither mode is reset here.
     */
    public void addStoryImage(String picturePath) {
        boolean actorMode = this.actorMode;
        if(actorMode) {
            insertImage(picturePath, insertIndex, actorMode);
            return;
        }else if(imageMode){
            insertImage(picturePath, insertIndex, false);
            return;
        }

        ImageUploader imageUploader = new ImageUploader(activity);
        imageUploader.setUploadListener(new UploadListener() {
            @Override
            public void onUploadFailed() {
                ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_uploading_a_picture_failure),false);
            }

            @Override
            public void onAvatarUploaded(String url) {

            }

            @Override
            public void onContentUploaded(String url) {
                if(editorView != null)
                    editorView.onImageAdded(url);
            }

            @Override
            public void onCoverUploaded(String url) {

            }
        });
        imageUploader.uploadContent(picturePath);
    }

    /**
     * The actor is recorded only when a view is attached; with no view the call has no effect.
     */
    public void addActor(FYActorBean actor) {
        if(editorView != null){
            editorView.onActorAdded(actor);
            actors.add(actor);
        }
    }

    /**
     * Rejects null or empty text with a toast; otherwise writes the text into the bean's story
     * object in place and sets it at pos, which must be an existing index of stories.
     */
    public void updateStory(String text, FYInditeBean bean, boolean type, int pos){
        if(text == null || text.equals("")) {
            ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_conten_can_t_null), false);
            return;
        }

        FYStoryBean updateBean = bean.getStoryBean();
        updateBean.setText(text);

        if(bean == null) return;

        stories.set(pos, updateBean);
        if(editorView != null)
            editorView.onInditeReplaced(bean, pos);
    }

    /**
     * Uses the actor chosen by setActorMode; when currentActor is null, insertStory returns
     * without inserting.
     */
    public void addTextForActor(String text, boolean type, int pos) {
        insertStory(text, currentActor, type, pos);
    }

    /**
     * pos must lie between 0 and the list size inclusive, or List.add throws
     * IndexOutOfBoundsException; type true marks the entry as "image" and shows an icon, false
     * marks it "txt".
     */
    public void insertStory(String text, FYActorBean actor, boolean type, int pos) {
        if(text == null || text.equals("")) {
            ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_conten_can_t_null),false);
            return;
        }
        if(actor == null) return;
        FYStoryBean storyBean = new FYStoryBean();
        storyBean.setActor(actor.getAid());
        storyBean.setText(text);
        if(type){
            storyBean.setType("image");
        }else{
            storyBean.setType("txt");
        }

        // The id is the current time in milliseconds as a decimal string.
        storyBean.setId(""+new Date().getTime());
        stories.add(pos, storyBean);
        FYInditeBean inditeBean = new FYInditeBean();
        inditeBean.setStoryBean(storyBean);
        inditeBean.setActorBean(actor);
        inditeBean.setIcon(type);
        if(editorView != null)
            editorView.onInditeInserted(inditeBean, pos);
    }

    /**
     * Same validation and construction as insertStory, but the entry goes to the end and the view
     * hears about it through onInditeAppended.
     */
    public void appendStory(String text, FYActorBean actor, boolean type) {
        if(text == null || text.equals("")) {
            ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_conten_can_t_null),false);
            return;
        }
        if(actor == null) return;

        FYStoryBean storyBean = new FYStoryBean();
        storyBean.setActor(actor.getAid());
        storyBean.setText(text);
        if(type){
            storyBean.setType("image");
        }else{
            storyBean.setType("txt");
        }

        storyBean.setId(""+new Date().getTime());
        stories.add(storyBean);
        FYInditeBean inditeBean = new FYInditeBean();
        inditeBean.setStoryBean(storyBean);
        inditeBean.setActorBean(actor);
        inditeBean.setIcon(type);
        if(editorView != null)
            editorView.onInditeAppended(inditeBean);
    }

    public void closeEditor() {
        if(activity != null){
            activity.finish();
        }
    }

    /**
     * An empty list either closes the editor when finishOnSave is set or shows the empty-content
     * toast; nothing is sent in either case.
     */
    public void submitStories(boolean finishOnSave) {
        if(stories!=null && stories.size() <= 0) {
            if(finishOnSave){
                closeEditor();
                return;
            }

            ToastUtils2.showToast(AppContextHolder.context.getString(R.string.fy_conten_can_t_null),false);
            return;
        }

        // The request needs an activity, so with none the save is skipped without any message.
        if(activity == null) return;

        // A loaded chapter supplies the book id sent with the save.
        if(chapter != null){
            bookId = chapter.getBid();
            chapter.getCid();
        }
        // Stories and actors are sent as GsonUtils JSON; bookId is still null here when no chapter
        // was loaded and no earlier save set it.
        new SaveBookTask(activity, new ResultCallback() {
            @Override
            public void success(Object object) {
                // Finishing closes the editor without reading the response.
                if(finishOnSave) {
                    closeEditor();
                    return;
                }

                // optString yields an empty string for a missing key, so bid and cid are never
                // null when passed to Navigator.openMeta.
                JSONObject jsonObject = (JSONObject) object;
                bookId = jsonObject.optString("bid");
                String cid = jsonObject.optString("cid");
                Navigator.openMeta(activity, chapter, bookId, cid);
            }

            @Override
            public void fail(String msg) {
                ToastUtils2.showToast(msg, false);
            }
        }, GsonUtils.toJson(stories), GsonUtils.toJson(actors), "", bookId);
    }
}
