/*
 * Screen for setting a story's title, description, category and cover, then submitting them.
 * initViews binds the views, starts the category request, fills fields from the chapter passed in
 * the intent and wires the listeners. A picked photo is uploaded, and its returned id becomes
 * coverUrl. Submitting sends all fields with bookId and chapterId; on success it closes the editor
 * and opens OtherActivity with the cover.
 */
package com.talnoria.tapRead.view;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.melrevia.common.callback.ResultCallback;
import com.melrevia.common.util.ToastUtils2;
import com.talnoria.tapRead.R;
import com.talnoria.tapRead.image.ImageLoadHelper;
import com.talnoria.tapRead.model.FYCategoryBean;
import com.talnoria.tapRead.model.FYChaptersBean;
import com.talnoria.tapRead.request.BookUpdateTask;
import com.talnoria.tapRead.request.CategoryListTask;
import com.talnoria.tapRead.view.base.FYBaseTapReadActivity;
import com.talnoria.tapRead.view.callback.UploadListener;
import com.talnoria.tapRead.view.editor.ImageUploader;
import com.talnoria.tapRead.view.editor.StoryEditor;
import com.talnoria.tapRead.view.widget.FYTabEditText;
import com.talnoria.tapRead.view.widget.FYTabLIst;
import com.talnoria.tapRead.view.widget.SoftKeyboardSizeWatchLayout;
import com.tortemex.fread.app.AppContextHolder;

import java.util.List;

public class MetaActivity extends FYBaseTapReadActivity {

    private NestedScrollView scrollView;
    private SoftKeyboardSizeWatchLayout keyboardWatchLayout;
    private FYTabEditText titleEdit;
    private FYTabEditText describeEdit;
    private FYTabLIst tabList;
    private View addImageView;
    private ImageView coverImage;
    private View progressView;
    private View submitButton;
    /**
     * Set from the intent's existing cover or from a cover upload. It stays null when neither
     * happens and is then sent as is.
     */
    private String coverUrl = null;

    /**
     * Taken from the intent extras bid and cid; null if absent.
     */
    private String bookId = null, chapterId = null;
    /**
     * The previous chapter data passed as the old extra; its category decides which tab is
     * preselected.
     */
    private FYChaptersBean chapterBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_layout;
    }

    @Override
    protected View getLayoutView() {
        return null;
    }

    @Override
    protected void initViews() {
        keyboardWatchLayout = (SoftKeyboardSizeWatchLayout) findViewById(R.id.softkey_layout);
        scrollView = (NestedScrollView) findViewById(R.id.release_parent);
        progressView = findViewById(R.id.gettabs_progressbar);
        titleEdit = (FYTabEditText) findViewById(R.id.release_title);
        describeEdit = (FYTabEditText) findViewById(R.id.release_describe);
        tabList = (FYTabLIst) findViewById(R.id.release_tablist);
        addImageView = findViewById(R.id.release_addimg);
        coverImage = (ImageView) findViewById(R.id.release_img);
        submitButton = findViewById(R.id.story_create);

        // The category callback reads chapterBean, which readIntentExtras sets only after this
        // request starts. Preselection therefore relies on the result arriving after initViews
        // returns.
        loadCategories();
        readIntentExtras();
        initListeners();
    }

    private void loadCategories() {
        progressView.setVisibility(View.VISIBLE);
        new CategoryListTask(this, new ResultCallback() {
            @Override
            public void success(Object result) {
                java.util.List<FYCategoryBean> list = (List<FYCategoryBean>) result;
                // A null category or "0" counts as none, and then the first tab is checked
                // instead. For example, a chapter with category "3" checks the tab whose id is
                // "3".
                if (list != null && chapterBean != null && chapterBean.getCategory() != null &&
                        !chapterBean.getCategory().equals("0")) {
                    checkSelectedCategory(list);
                } else {
                    if (list != null && list.size() > 0)
                        list.get(0).setCheck(true);
                }
                if (list != null) {
                    tabList.getTabAdapter().setData(list);
                }
                // The progress view is hidden on both success and failure.
                progressView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void fail(String statusMsg) {
                ToastUtils2.showToast(statusMsg, false);
                progressView.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initListeners() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitStory();
            }
        });
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the add button and the cover image open the same chooser, so a chosen cover
                // can be replaced.
                showPhotoChooser(false);
            }
        });
        coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPhotoChooser(false);
            }
        });
        keyboardWatchLayout.addListener(new SoftKeyboardSizeWatchLayout.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShown(int kbHeight) {
                // Scrolls up by the keyboard height on show and back down by the same amount on
                // hide, so the two moves cancel out.
                scrollView.smoothScrollBy(0, -kbHeight);
            }

            @Override
            public void onKeyboardHidden(int kbHeight) {
                scrollView.smoothScrollBy(0, kbHeight);
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            bookId = intent.getStringExtra("bid");
            chapterId = intent.getStringExtra("cid");
            // When the old extra is missing, getSerializableExtra returns null. All fields then
            // stay empty and category selection falls back to the first tab.
            chapterBean = (FYChaptersBean)intent.getSerializableExtra("old");
            if (null != chapterBean) {
                if (chapterBean.getBookname() != null &&
                        !chapterBean.getBookname().equals("")) {
                    titleEdit.setText(chapterBean.getBookname());
                }
                if (chapterBean.getKeyword() != null &&
                        !chapterBean.getKeyword().equals("")) {
                    describeEdit.setText(chapterBean.getKeyword());
                }
                // An existing cover hides the add button and is shown at history size, as an
                // upload would be.
                if (chapterBean.getCover() != null &&
                        !chapterBean.getCover().equals("")) {
                    addImageView.setVisibility(View.GONE);
                    coverUrl = chapterBean.getCover();
                    ImageLoadHelper.loadHistoryImage(coverImage, coverUrl);
                }
            }
        }
    }

    private void submitStory() {
        // No local check runs on the title, description or cover before sending.
        new BookUpdateTask(this, new ResultCallback() {
            @Override
            public void success(Object result) {
                // Closes the editor singleton and this screen before showing the success screen,
                // and passes the cover along.
                StoryEditor.getInstance().closeEditor();
                finish();
                Intent intent = new Intent(MetaActivity.this.getApplicationContext(),
                                           OtherActivity.class);
                intent.putExtra("cover", coverUrl);
                startActivity(intent);
            }

            @Override
            public void fail(String statusMsg) {
                ToastUtils2.showToast(statusMsg, false);
            }
        }, bookId, chapterId, titleEdit.getText().toString(),
                describeEdit.getText().toString(), coverUrl, tabList.getTab());
    }

    /**
     * Checks every tab whose id equals the chapter's category; other tabs keep their current
     * state. Requires a non-null chapterBean, which the caller checks.
     */
    private List<FYCategoryBean> checkSelectedCategory(List<FYCategoryBean> list) {
        for (FYCategoryBean bean : list) {
            if (bean.getId().equals(chapterBean.getCategory())) {
                bean.setCheck(true);
            }
        }
        return list;
    }

    @Override
    public void onImageReady(String path, boolean rotate) {
        ImageUploader imageUploader = new ImageUploader(this);
        imageUploader.setUploadListener(new UploadListener() {
            @Override
            public void onAvatarUploaded(String imageId) {
            }

            @Override
            public void onContentUploaded(String imageId) {
            }

            @Override
            public void onCoverUploaded(String imageId) {
                // The uploaded image id replaces coverUrl and is loaded directly as the image url.
                coverUrl = imageId;
                ImageLoadHelper.loadHistoryImage(coverImage, coverUrl);
                addImageView.setVisibility(View.GONE);
            }

            @Override
            public void onUploadFailed() {
                // A failed upload keeps the previous coverUrl.
                ToastUtils2.showToast(AppContextHolder.AppContext.getString(R.string.fy_uploading_a_picture_failure), false);
            }
        });
        imageUploader.uploadCover(path);
    }

}
