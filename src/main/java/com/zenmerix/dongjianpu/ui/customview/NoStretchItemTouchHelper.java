/*
 * ItemTouchHelper callback that reorders items by long-press drag up and down and forwards each
 * move and dismiss to an ItemTouchHelperAdapter. Swiping is turned off, and the dragged item is
 * drawn without translation so it stays in its slot while the list reorders.
 */
package com.zenmerix.dongjianpu.ui.customview;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class NoStretchItemTouchHelper extends ItemTouchHelper.Callback {
    public ItemTouchHelperAdapter adapter;

    public NoStretchItemTouchHelper(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returns true whatever the adapter reports, telling ItemTouchHelper the move was done.
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag flags 3 are ItemTouchHelper.UP | DOWN; swipe flags 0 disable swiping, so no swipe
        // gesture reaches onSwiped.
        return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // State 0 is ACTION_STATE_IDLE and keeps the real offsets; otherwise the offsets are
        // zeroed so the view does not follow the finger, while ItemTouchHelper still finds swap
        // targets from the finger's movement.
        if (actionState == 0) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, 0f, 0f, actionState, isCurrentlyActive);
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    //拖动改变顺序的时候 要交换位置
    public interface ItemTouchHelperAdapter {
        boolean onItemMove(int oldPosition, int newPosition);

        void onItemDismiss(int position);
    }
}
