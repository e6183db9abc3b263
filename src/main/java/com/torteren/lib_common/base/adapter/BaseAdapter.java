package com.torteren.lib_common.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of list adapters, with the click callbacks that refresh pages hand to their adapters.
 */
public abstract class BaseAdapter<E, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public interface OnItemClickListener<E> {
        void onItemClick(E item, int position);
    }

    public interface OnItemLongClickListener<E> {
        boolean onItemLongClick(E item, int position);
    }
}
