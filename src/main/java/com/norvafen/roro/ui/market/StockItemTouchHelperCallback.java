package com.norvafen.roro.ui.market;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norvafen.roro.ui.adapter.market.StockGroupAdapter;

/**
 * Drag to reorder the watchlist groups: up and down only, no swipe. Each step is handed to
 * StockGroupAdapter.onItemMove; the first row (the all-stocks group) neither moves nor is passed.
 */
public class StockItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private final StockGroupAdapter adapter;

    public StockItemTouchHelperCallback(StockGroupAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getAdapterPosition() == 0) {
            return makeMovementFlags(0, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        if (target.getAdapterPosition() == 0) {
            return false;
        }
        return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }
}
