/*
 * Shows a vertical list of story entries backed by a StoryAdapter. Its helpers add, insert,
 * replace and remove entries, and the single-entry ones also scroll to the affected position.
 * Actor and item listeners are forwarded to the adapter. When the list gets shorter, it scrolls to
 * the last entry after a short delay. Removal also takes the story out of the StoryEditor
 * singleton.
 */
package com.talnoria.tapRead.view.story;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talnoria.tapRead.model.FYInditeBean;
import com.talnoria.tapRead.view.adapter.BaseRecyclerAdapter;
import com.talnoria.tapRead.view.adapter.StoryAdapter;
import com.talnoria.tapRead.view.editor.StoryEditor;

import java.util.List;

public class FYStoryRecycleView extends RecyclerView {

    private StoryAdapter storyAdapter;

    public FYStoryRecycleView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        storyAdapter = new StoryAdapter(getContext());
        // The decoration comes from the adapter, so the adapter must be created before it is
        // added.
        addItemDecoration(storyAdapter.getDecoration());
        setAdapter(storyAdapter);
        // When the view shrinks (e.g. the keyboard opens), scroll to the last item
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Only a smaller bottom edge triggers the scroll. Growing or unchanged layouts do
                // nothing, and the scroll runs 100 ms after this layout pass.
                if (bottom < oldBottom) {
                    FYStoryRecycleView.this.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            smoothScrollToPosition(storyAdapter.getItemCount() - 1);
                        }
                    }, 100);
                }
            }
        });
    }

    public void replaceStory(FYInditeBean inditeBean, int currentIndex) {
        storyAdapter.setItem(currentIndex, inditeBean);
        smoothScrollToPosition(currentIndex);

    }

    public void removeStoryAt(int currentIndex) {
        // The entry is read before the adapter drops it, so StoryEditor receives the story that
        // was at that index.
        StoryEditor.getInstance().removeStory(storyAdapter.getItem(currentIndex).getStoryBean());
        storyAdapter.removeItem(currentIndex);
    }

    public void setActorBarEven(FYActorBar.ActorBarListener listener) {
        storyAdapter.setActorBarListener(listener);
    }


    public void setOnItemListener(BaseRecyclerAdapter.OnItemListener listener) {
        storyAdapter.setOnItemListener(listener);
    }

    public void addStory(FYInditeBean st) {
        storyAdapter.addItem(st);
        smoothScrollToPosition(storyAdapter.getItemCount() - 1);
    }

    /**
     * Returns the concrete StoryAdapter so callers need no cast.
     */
    @Override
    public StoryAdapter getAdapter() {
        return storyAdapter;
    }

    /**
     * Passes the list to addItems and, unlike the single-entry helpers, does not scroll.
     */
    public void setStories(List<FYInditeBean> fyStoryBeans) {
        storyAdapter.addItems(fyStoryBeans);
    }

    public void insertStory(FYInditeBean inditeBean, int currentIndex) {
        // The entry goes in at currentIndex, and the list scrolls there so the new entry is
        // visible.
        storyAdapter.addItem(currentIndex, inditeBean);
        smoothScrollToPosition(currentIndex);
    }

}
