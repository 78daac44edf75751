/*
 * Puts an ExpandableListView under the pull-to-refresh base. It counts as at its top when it has
 * no rows or its first row is fully in view, and at its bottom when its last rows show; both
 * checks read the listView field.
 */
package com.melrevia.common.view.PullRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ExpandableListView;

public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {
  /**
   * Assigned in createRefreshableView during the superclass constructor; with no initializer, that
   * value is kept.
   */
  private ExpandableListView listView;

  public PullToRefreshExpandableListView(Context context) {
    super(context);
  }

  private boolean isReadyForPull() {

    Adapter adapter = listView.getAdapter();

    // No adapter or an empty one counts as at top, so an empty list can always be pulled.
    if (null == adapter || adapter.isEmpty()) {
      return true;
    } else {
      // At top when the first item is visible and not scrolled above the list's top edge.
      final int firstChildTop = listView.getChildCount() > 0 ? listView.getChildAt(0).getTop() : 0;
      return listView.getFirstVisiblePosition() == 0 && firstChildTop >= 0;
    }

  }

  private boolean updateScrollState() {
    Adapter adapter = listView.getAdapter();
    if (null == adapter || adapter.isEmpty()) {
      return true;
    } else {
      int count = adapter.getCount() - 1;
      int lastVisibleItemIndex = listView.getLastVisiblePosition();
      // With 10 rows, count is 9, so the check runs once the last visible position reaches 8, the
      // second-to-last row.
      if (lastVisibleItemIndex >= count - 1) {
        final int childIndex = lastVisibleItemIndex - listView.getFirstVisiblePosition();
        final View lastVisibleChild =
            listView.getChildAt(Math.min(childIndex, listView.getChildCount() - 1));
        if (lastVisibleChild != null) {
          return lastVisibleChild.getBottom() <= listView.getBottom();
        }
      }
    }

    return false;
  }

  @Override protected boolean isAtBottom() {
    return updateScrollState();
  }

  public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override protected ExpandableListView createRefreshableView(Context context,
      AttributeSet attrs) {
    listView = new ExpandableListView(context);
    return listView;
  }

  @Override protected boolean isAtTop() {
    return isReadyForPull();
  }
}
