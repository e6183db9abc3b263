package com.quaroza.stock.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with RecyclerView-style holders: subclasses make a holder per row view
 * (onCreateViewHolder) and fill it (onBindViewHolder); the holder is kept in the view's tag for
 * reuse. The items are set with setDatas.
 */
public abstract class AdvancedBaseAdapter<T, VH extends AdvancedBaseAdapter.BaseViewHolder> extends BaseAdapter {

    /** A row view and what it shows. */
    public static class BaseViewHolder implements View.OnClickListener {
        public final View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public Context getContext() {
            return itemView.getContext();
        }

        /** Row clicks, when the holder registered itself as the row's click listener. */
        @Override
        public void onClick(View v) {
        }
    }

    /** Told the number of items each time the items are replaced (e.g. to show an empty view). */
    public interface DataWatcher {
        void onDataChanged(int count);
    }

    private final List<T> datas = new ArrayList<>();
    private DataWatcher dataWatcher;

    public void setDataWatcher(DataWatcher dataWatcher) {
        this.dataWatcher = dataWatcher;
    }

    /** Replaces the items (none for null) and redraws. */
    public void setDatas(List<? extends T> list) {
        datas.clear();
        if (list != null) {
            datas.addAll(list);
        }
        notifyDataSetChanged();
        if (dataWatcher != null) {
            dataWatcher.onDataChanged(datas.size());
        }
    }

    public List<T> getDatas() {
        return datas;
    }

    /** The item at position, or null outside the list. */
    public T getData(int position) {
        return position >= 0 && position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return getData(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        VH holder = null;
        if (convertView != null && convertView.getTag(com.quaroza.common.ui.R.id.tag_view_holder) instanceof BaseViewHolder) {
            Object tagType = convertView.getTag(com.quaroza.common.ui.R.id.tag_view_type);
            if (tagType instanceof Integer && (Integer) tagType == viewType) {
                holder = (VH) convertView.getTag(com.quaroza.common.ui.R.id.tag_view_holder);
            }
        }
        if (holder == null) {
            holder = onCreateViewHolder(parent, viewType);
            holder.itemView.setTag(com.quaroza.common.ui.R.id.tag_view_holder, holder);
            holder.itemView.setTag(com.quaroza.common.ui.R.id.tag_view_type, viewType);
        }
        onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
