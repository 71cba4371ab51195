/*
 * Lets list rows be reordered by long-press drag, vertically only, and only while the adapter
 * reports move state as on. Each step of a drag is forwarded to the adapter as a from-and-to
 * position pair. The adapter's move state is switched off when a drag ends, so the adapter must
 * turn it on again before the next drag.
 */
package com.syvorio.bookclublounge.newaudio;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemMoveHelper extends ItemTouchHelper.Callback {
    private final ItemMoveHelperAdapter mAdapter;

    public MyItemMoveHelper(ItemMoveHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // 해당 구현에서는 사용하지 않음
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // clearView runs once a drag or settle finishes, so each completed drag turns move state
        // off.
        mAdapter.setMoveState(false);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder){
            if (mAdapter.getMoveState()) {
                // 아이템을 좌측 우측으로 움직이는 것을 막고, 상하로만 움직일 수 있도록 설정.
                final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                // 스와이프 액션 막기
                final int swipeFlags = 0;
                return makeMovementFlags(dragFlags, swipeFlags);
            }
            // Returning 0 blocks both drag and swipe, so a long press does nothing while move
            // state is off.
            return 0;

    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Called each time the dragged row crosses another row; returning true tells
        // ItemTouchHelper the move was applied.
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }
}
