/*
 * Wraps another RecyclerView adapter and puts a list of header views before its items and a list
 * of footer views after them. Adapter position p maps to header p, to wrapped item p minus the
 * header count, or to a footer index. Header and footer slots get negative view types, which
 * onCreateViewHolder turns back into list indexes; any other type is created and bound by the
 * wrapped adapter. An observer on the wrapped adapter passes its change events on, shifted by the
 * header count. The add and remove methods notify the inserted or removed adapter position
 * themselves.
 */
package com.quaroza.stock.ui.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.widget.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WithHeaderFooterRecyclerViewAdapter extends RecyclerView.Adapter {
    /**
     * Supplies the middle items; its positions start at zero right after the headers.
     */
    private final RecyclerView.Adapter wrappedAdapter;
    /**
     * Header views in display order; a header's list index is also its adapter position.
     */
    private List<View> headerViewInfo;
    /**
     * Footer views in display order; index i sits at adapter position header count plus wrapped
     * item count plus i.
     */
    private List<View> footerViewInfo;
    /**
     * Header index i gets view type -100 + i, so types -100 to -1 are headers. Footer index i gets
     * -200 + i, so types -200 to -101 are footers. The wrapped adapter's own types must stay
     * outside -200 to -1, or onCreateViewHolder sends them to these lists.
     */
    private static final int VIEW_TYPE_HEADER = -100;
    private static final int VIEW_TYPE_FOOTER = -200;

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public WithHeaderFooterRecyclerViewAdapter(@NonNull RecyclerView.Adapter wrappedAdapter) {
        this(null, null, wrappedAdapter);
    }

    /**
     * The given lists are stored as they are, not copied, so later add and remove calls change the
     * caller's lists too; a null list becomes a new empty one.
     */
    public WithHeaderFooterRecyclerViewAdapter(@Nullable List<View> headerViewInfo, @Nullable List<View> footerViewInfo, @NonNull RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerViewInfo = headerViewInfo != null ? headerViewInfo : new ArrayList<>();
        this.footerViewInfo = footerViewInfo != null ? footerViewInfo : new ArrayList<>();

        // Registered once here. Each wrapped event is passed on with positions shifted by the
        // current header count; with 2 headers, an insert at wrapped position 0 becomes
        // notifyItemRangeInserted(2, n).
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                super.onItemRangeChanged(positionStart, itemCount, payload);
                notifyItemRangeChanged(getHeaderCount() + positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                notifyItemRangeInserted(getHeaderCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                super.onItemRangeRemoved(positionStart, itemCount);
                notifyItemRangeRemoved(getHeaderCount() + positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                // Both ends of the move are shifted by the header count and reported as a
                // single-item move.
                notifyItemMoved(getHeaderCount() + fromPosition, getHeaderCount() + toPosition);
            }
        });
    }

    public int getHeaderCount() {
        return headerViewInfo.size();
    }

    public int getFooterCount() {
        return footerViewInfo.size();
    }

    /**
     * Returns the live list, so changes made through it are not announced to RecyclerView.
     */
    public List<View> getFooterViewInfo() {
        return footerViewInfo;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reverses the encoding from getItemViewType: type -98 gives header index 2 and type -199
        // gives footer index 1. Header and footer holders wrap the stored view itself.
        if (viewType >= VIEW_TYPE_HEADER && viewType < 0) {
            View headerView = headerViewInfo.get(viewType + 100);
            return new SimpleViewHolder(headerView);
        } else if (viewType < VIEW_TYPE_HEADER && viewType >= VIEW_TYPE_FOOTER) {
            View footerView = footerViewInfo.get(viewType + 200);
            return new SimpleViewHolder(footerView);
        } else {
            RecyclerView.ViewHolder holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
            // RecyclerView needs a newly created item view to have no parent; the message names
            // the holder, the wrapped adapter and the view type.
            if (holder.itemView.getParent() != null) {
                throw new IllegalStateException(String.format("ViewHolder parent not null holder=%s wrappedAdapter=%s viewType=%d", holder.getClass().getSimpleName(), wrappedAdapter.getClass().getSimpleName(), viewType));
            }
            return holder;
        }
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // 只绑定 header 与 footer 之间的普通条目
        if (position >= getHeaderCount() && position < getItemCount() - getFooterCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerViewInfo.size());
        }
    }

    // The payloads are a raw List because this class extends the raw Adapter type; List<Object>
    // would not override the inherited method.
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Uses the same range check and shift as the two-argument bind and passes the payloads
        // through unchanged.
        if (position >= getHeaderCount() && position < getItemCount() - getFooterCount()) {
            wrappedAdapter.onBindViewHolder(holder, position - headerViewInfo.size(), payloads);
        }
    }

    /**
     * Headers fill the first positions, so the list index is also the adapter position to notify.
     */
    public void addHeaderView(int position, @NonNull View headerView) {
        headerViewInfo.add(position, headerView);
        notifyItemInserted(position);
    }

    public void addHeaderView(@NonNull View headerView) {
        headerViewInfo.add(headerView);
        // indexOf returns the first equal entry, which for a view not already in the list is the
        // last index.
        final int index = headerViewInfo.indexOf(headerView);
        notifyItemInserted(index);
    }

    public void removeHeaderView(@NonNull View headerView) {
        // -1 means the view is not a header, and the call does nothing.
        int index = headerViewInfo.indexOf(headerView);
        if (index == -1) return;

        headerViewInfo.remove(headerView);
        notifyItemRemoved(index);
    }

    public void addFooterView(@NonNull View footerView) {
        footerViewInfo.add(footerView);

        final int index = footerViewInfo.indexOf(footerView);
        // With 2 headers, 5 wrapped items and footer index 0, the notified position is 7.
        notifyItemInserted(headerViewInfo.size() + wrappedAdapter.getItemCount() + index);
    }

    public void addFooterView(int position, @NonNull View footerView) {
        footerViewInfo.add(position, footerView);
        notifyItemInserted(headerViewInfo.size() + wrappedAdapter.getItemCount() + position);
    }

    public void removeFooterView(@NonNull View footerView) {
        int index = footerViewInfo.indexOf(footerView);
        if (index == -1) return;

        footerViewInfo.remove(footerView);
        // Removing a footer leaves the header and wrapped counts unchanged, so the position is the
        // one the footer had.
        notifyItemRemoved(headerViewInfo.size() + wrappedAdapter.getItemCount() + index);
    }

    public void removeAllFooterView() {
        // 从后往前删除，避免删除时下标错位
        for (int i = getFooterCount() - 1; i >= 0; i--) {
            footerViewInfo.remove(i);
            // Each footer removal is notified separately at its own position, last footer first.
            notifyItemRemoved(headerViewInfo.size() + wrappedAdapter.getItemCount() + i);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers are checked first, then footers, then items. With 2 headers, 5 items and 3
        // footers (10 in total), position 8 gives 8 - 200 - 10 + 3 = -199, which is footer index
        // 1.
        int totalCount = getItemCount();
        if (headerViewInfo.size() > 0 && position < headerViewInfo.size()) {
            // this is a header.
            return position + VIEW_TYPE_HEADER;
        } else if (footerViewInfo.size() > 0 && position >= totalCount - footerViewInfo.size()) {
            // this is a footer
            return position + VIEW_TYPE_FOOTER - totalCount + footerViewInfo.size();
        } else {
            // this is normal items
            return wrappedAdapter.getItemViewType(position - headerViewInfo.size());
        }
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + headerViewInfo.size() + footerViewInfo.size();
    }
}
