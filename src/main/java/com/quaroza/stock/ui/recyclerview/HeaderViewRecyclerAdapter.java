/*
 * An adapter that shows header views, then the wrapped adapter's items, then footer views as one
 * list: with H headers, N items and F footers, positions 0..H-1 are headers, H..H+N-1 are wrapped
 * items and the rest are footers. Headers and footers get negative view types that encode their
 * list index, which onCreateViewHolder turns back into the stored view. An observer registered on
 * the wrapped adapter re-sends its change events shifted by the current header count. Header and
 * footer holders are never bound; only wrapped positions reach the wrapped adapter.
 */
package com.quaroza.stock.ui.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.widget.SimpleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Header i gets type -100 + i and footer i gets -200 + i; the ranges stay apart only while
     * there are at most 100 headers and 100 footers and the wrapped adapter uses no type in
     * -200..-1.
     */
    private final static int VIEW_TYPE_HEADER = -100;
    private final static int VIEW_TYPE_FOOTER = -200;
    /**
     * May be a list the caller still holds; changes the caller makes to it directly are not
     * announced.
     */
    private List<View> headerViewInfo;
    private List<View> footerViewInfo;
    private final RecyclerView.Adapter wrappedAdapter;

    public RecyclerView.Adapter getWrappedAdapter() {
        return wrappedAdapter;
    }

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter wrappedAdapter) {
        this(null, null, wrappedAdapter);
    }

    public HeaderViewRecyclerAdapter(List<View> headerViewInfo, List<View> footerViewInfo, RecyclerView.Adapter wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
        this.headerViewInfo = headerViewInfo == null ? new ArrayList<View>() : headerViewInfo;
        this.footerViewInfo = footerViewInfo == null ? new ArrayList<View>() : footerViewInfo;

        // Each wrapped event is shifted by the header count at the time it arrives: with 2
        // headers, an insert of 3 items at 0 becomes an insert at positions 2 to 4.
        this.wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                // A full refresh needs no offset, since it covers every position.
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
                // With 1 header, a move from 0 to 3 is announced as a move from 1 to 4.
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

    /** The live footer list (edits made through it are not announced to the RecyclerView). */
    public List<View> getFooterViewInfo() {
        return footerViewInfo;
    }



    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header types run from -100 to -1, and adding 100 gives back the list index: -98 maps to
        // header 2.
        if (viewType >= VIEW_TYPE_HEADER && viewType < 0) {
            View headerView = headerViewInfo.get(viewType + 100);
            // The stored view itself becomes the holder's view rather than a newly inflated one.
            return new SimpleViewHolder(headerView);
        }
        // Footer types run from -200 to -101, and adding 200 gives the index: -199 maps to footer
        // 1.
        if (viewType < VIEW_TYPE_HEADER && viewType >= VIEW_TYPE_FOOTER) {
            View footerView = footerViewInfo.get(viewType + 200);
            return new SimpleViewHolder(footerView);
        }
        RecyclerView.ViewHolder holder = wrappedAdapter.onCreateViewHolder(parent, viewType);
        // A view that already has a parent cannot be attached by the RecyclerView, so this fails
        // early with the holder, adapter and view type named.
        if (holder.itemView.getParent() != null) {
            throw new IllegalStateException(String.format("ViewHolder parent not null holder=%s wrappedAdapter=%s viewType=%d", holder.getClass().getSimpleName(), wrappedAdapter.getClass().getSimpleName(), viewType));
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With 2 headers, 5 items and 1 footer the total is 8: positions 0, 1 and 7 are skipped,
        // and position 4 binds wrapped item 2.
        if (position < getHeaderCount() || position >= getItemCount() - getFooterCount()) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - headerViewInfo.size());
    }

    // The payloads are a raw List because this class extends the raw Adapter type; List<Object>
    // would not override the inherited method.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (position < getHeaderCount() || position >= getItemCount() - getFooterCount()) {
            return;
        }
        wrappedAdapter.onBindViewHolder(holder, position - headerViewInfo.size(), payloads);
    }

    public void addHeaderView(int position, View headerView) {
        if (headerViewInfo.contains(headerView)){
            return;
        }
        // Headers start at position 0, so the list index is also the adapter position to announce.
        headerViewInfo.add(position, headerView);

        notifyItemInserted(position);

    }

    public void addHeaderView(View headerView) {

        if (headerViewInfo.contains(headerView)){
            return;
        }
        headerViewInfo.add(headerView);
        // The contains check excludes duplicates, so this is the last index, size - 1.
        int index = headerViewInfo.indexOf(headerView);

        notifyItemInserted(index);

    }

    public void removeHeaderView(View headerView) {

        int index = headerViewInfo.indexOf(headerView);

        if (index != -1) {
            headerViewInfo.remove(headerView);
            // The index is taken before removal, so it is the position the view held.
            notifyItemRemoved(index);
        }

    }

    public void addFooterView(View footerView) {

        if (footerViewInfo.contains(footerView)){
            return;
        }
        footerViewInfo.add(footerView);
        int index = footerViewInfo.indexOf(footerView);

        // Footers follow headers and items: with 2 headers and 5 items, the first footer is
        // inserted at 7.
        notifyItemInserted(headerViewInfo.size() + wrappedAdapter.getItemCount() + index);

    }

    public void addFooterView(int position, View footerView) {
        if (footerViewInfo.contains(footerView)){
            return;
        }
        footerViewInfo.add(position, footerView);

        notifyItemInserted(headerViewInfo.size() + wrappedAdapter.getItemCount() + position);

    }
    public void removeFooterView(View footerView) {
        int index = footerViewInfo.indexOf(footerView);

        if (index != -1) {
            footerViewInfo.remove(footerView);
            notifyItemRemoved(headerViewInfo.size() + wrappedAdapter.getItemCount() + index);
        }

    }
    @Override
    public final int getItemViewType(int position) {
        int totalCount = getItemCount();
        // Header positions equal header indexes, so the type encodes the index directly.
        if (headerViewInfo.size() > 0&& position < headerViewInfo.size()) {
            return VIEW_TYPE_HEADER + position;
        }
        if (footerViewInfo.size() > 0 && position >= totalCount - footerViewInfo.size()) {
            // With a total of 8 and 1 footer, position 7 gives -200 + 7 - 8 + 1 = -200, footer 0.
            return VIEW_TYPE_FOOTER + position - totalCount + footerViewInfo.size();
        }
        // The wrapped adapter sees its own index, with headers subtracted.
        return wrappedAdapter.getItemViewType(position - headerViewInfo.size());
    }

    public int getPositionInData(int position) {
        // Returns -1 for header and footer positions, so callers must check before indexing data.
        int pos = position - headerViewInfo.size();
        if (pos >= 0 && pos < wrappedAdapter.getItemCount()) {
            return pos;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount() + headerViewInfo.size() + footerViewInfo.size();
    }

}
