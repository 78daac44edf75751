/*
 * Configures an ItemTouchHelper for drag reordering of the bookshelf, with swiping turned off.
 * Long-press dragging is off, so a drag starts only when code asks the helper to start one. While
 * a drag runs, the holder is told it is selected and later cleared, and each step between items of
 * the same view type is passed to the adapter as a pair of from and to positions.
 */
package com.tortemex.fread.bookshelf.touch;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 书架拖动排序逻辑实现
 */
public class BookshelfTouchCallback extends ItemTouchHelper.Callback {
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        //多布局根据类型判断是否有 ItemViewHolder 的 itemView 发生改变
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onSelected();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap, so a drag cannot cross into another kind of
        // row.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (recyclerView.getAdapter() instanceof ItemMoveListener) {
            ItemMoveListener listener = ((ItemMoveListener) recyclerView.getAdapter());
            listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        }
        // Returns true whether or not the adapter implements ItemMoveListener.
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        //首先回调的方法 返回int表示是否监听该方向
        RecyclerView.LayoutManager layoutManager =recyclerView.getLayoutManager();

        // Grids allow dragging in four directions: 15 is UP 1, DOWN 2, LEFT 4 and RIGHT 8
        // combined. Other layouts allow only UP and DOWN, which is 3. Swipe flags are 0 in both
        // cases.
        if(layoutManager instanceof GridLayoutManager || layoutManager instanceof StaggeredGridLayoutManager){
            int dragFlags = 15;// ItemTouchHelper.UP | ItemTouchHelper.DOWN| ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags,swipeFlags);
        }else{
            int dragFlags = 3;// ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags,swipeFlags);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Undoes what onSelected did once the drag and its settle animation end.
        if (viewHolder instanceof DragStateListener) {
            ((DragStateListener) viewHolder).onClear();
        }
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }
}
