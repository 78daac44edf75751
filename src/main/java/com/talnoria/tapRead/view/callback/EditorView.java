/*
 * Callbacks through which the editor tells its view about a loaded chapter, an added actor and
 * story entries appended, inserted or replaced. It also reports image URLs to be added, inserted
 * or replaced at a list position.
 */
package com.talnoria.tapRead.view.callback;

import com.talnoria.tapRead.model.FYActorBean;
import com.talnoria.tapRead.model.FYChaptersBean;
import com.talnoria.tapRead.model.FYInditeBean;

import java.util.List;

public interface EditorView {
    void onActorAdded(FYActorBean item);
    void onChapterLoaded(FYChaptersBean item, List<FYInditeBean> inditeBeans);
    void onInditeAppended(FYInditeBean item);
    void onInditeReplaced(FYInditeBean fyInditeBean, int position);
    void onImageAdded(String imageUrl);
    void onImageReplaced(String imageUrl, int position);
    void onInditeInserted(FYInditeBean inditeBean, int position);
    void onContentUploaded(String imageUrl);
    void onImageInserted(String imageUrl, int position);
}
