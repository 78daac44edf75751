/*
 * Keeps a single selection across a group of avatar views. When a view is added, it is checked
 * against the stored index; when one view reports a check change, every other view is unchecked.
 * It also switches the edit controls of all views together. The index must be set before views are
 * added to affect them, and clear() empties the list but keeps the index.
 */
package com.talnoria.tapRead.view.widget;

import java.util.ArrayList;
import java.util.List;

public class CheckStateManager implements FYAvatarView.OnCheckChangeListener {


    private List<FYAvatarView> avatars = new ArrayList<>();
    /**
     * -1 means no index is set, in which case addAvatar leaves each view's check state as it is.
     */
    private int checkedIndex = -1;

    public CheckStateManager() {
    }

    public void clear() {
        avatars.clear();
    }

    public void addAvatar(FYAvatarView avatar) {
        avatars.add(avatar);
        if (checkedIndex >= 0) {
            // Matches a view to the index by its position in the list. For example, with
            // checkedIndex 2, only the third view added is checked and the rest are unchecked.
            int index = avatars.indexOf(avatar);
            if (index == checkedIndex) {
                avatar.setChecked(true);
            } else {
                avatar.setChecked(false);
            }
        }
    }

    public FYAvatarView getAvatarView(int index) {
        return avatars.get(index);
    }

    @Override
    public void onCheckChanged(FYAvatarView avatar) {
        for (FYAvatarView a : avatars) {
            if (avatar == a) {
                avatar.setChecked(true);
            } else {
                a.setChecked(false);
            }
        }
    }

    /**
     * 编辑模式下不能选中
     */

    public void setCheckEnabled(boolean isEditMode) {
        if (avatars.size() <= 0) {
            return;
        }
        for (FYAvatarView avatar : avatars) {
            // The flag is inverted: edit mode passes false, which hides the edit icons and shows
            // each view's stored check state.
            avatar.updateEditVisibility(!isEditMode);
        }
    }

    public void setCheckedIndex(int checkedIndex) {
        this.checkedIndex = checkedIndex;
    }
}
