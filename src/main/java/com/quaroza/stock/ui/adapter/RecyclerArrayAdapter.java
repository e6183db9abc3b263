/*
 * RecyclerView adapter that owns a list of items and offers edits on it. Each edit runs under a
 * private lock and, when autoNotify is on, is followed by the matching RecyclerView notification.
 * Single-item edits use insert, remove and range-changed notifications so the view can animate,
 * while bulk replacements fall back to notifyDataSetChanged. getItemCount reads the list size
 * directly.
 */
package com.quaroza.stock.ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.data.CollectionUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class RecyclerArrayAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * A zero-length array used only as the monitor for the synchronized blocks.
     */
    private final byte[] lock = new byte[0];
    private boolean autoNotify = true;
    private List<T> data = new ArrayList<>();

    public boolean isAutoNotify() {
        return autoNotify;
    }

    public void setAutoNotify(boolean autoNotify) {
        this.autoNotify = autoNotify;
    }

    public void add(T obj) {
        synchronized (lock) {
            data.add(obj);
            // Notifies an insert at the new last index, then rebinds that one row; for example,
            // adding to 3 items notifies an insert at 3 and a changed range of (3, 1).
            if (autoNotify) {
                //----------------- 加个动画 -----------------
                notifyItemInserted(data.size() - 1);
                //----------------- 加个动画 -----------------
                notifyItemRangeChanged(data.size() - 1, 1);
            }
        }
    }

    public void add(int position, T obj) {
        synchronized (lock) {
            data.add(position, obj);

            // Rows from position to the end all shift by one, so they are rebound; inserting at 1
            // into 4 items (now 5) rebinds range (1, 4).
            if (autoNotify) {
                //----------------- 加个动画 -----------------
                notifyItemInserted(position);
                //----------------- 加个动画 -----------------
                notifyItemRangeChanged(position, size() - position);
            }
        }
    }

    /**
     * With clearOrigin, an empty list clears the adapter with a removal notification and a
     * non-empty list replaces the contents; without it, the items are appended.
     */
    public void addAll(List<T> list, boolean clearOrigin) {
        if (list == null) {
            return;
        }
        if (clearOrigin) {
            if (CollectionUtil.isEmpty(list)) {
                clear();
            } else {
                setData(list);
            }
        } else {
            addAll(list);
        }
    }

    public void addAll(Collection<? extends T> list) {
        if (list == null) {
            return;
        }
        synchronized (lock) {
            data.addAll(list);

            if (autoNotify) {
                notifyDataSetChanged();
            }
        }
    }

    public void setData(List<T> list) {
        if (list == null) {
            return;
        }
        synchronized (lock) {
            data.clear();
            data.addAll(list);

            if (autoNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The header is added only when list is non-empty, so an empty list leaves the adapter empty
     * and without a header.
     */
    public void setData(T header, List<T> list) {
        if (list == null) {
            return;
        }
        synchronized (lock) {
            data.clear();
            if (!list.isEmpty()) {
                data.add(header);
                data.addAll(list);
            }

            if (autoNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * The footer is appended only after a non-empty list, and only if it is not null.
     */
    public void setData(List<T> list, T footer) {
        if (list == null) {
            return;
        }
        synchronized (lock) {
            data.clear();
            if (!list.isEmpty()) {
                data.addAll(list);
                if (footer != null) {
                    data.add(footer);
                }
            }
            if (autoNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Headers are added only when list is non-empty.
     */
    public void setData(List<T> headers, List<T> list) {
        if (list == null) {
            return;
        }
        synchronized (lock) {
            data.clear();
            if (!list.isEmpty()) {
                data.addAll(headers);
                data.addAll(list);
            }

            if (autoNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the half-open range [pStart, pEnd); for example, (2, 5) removes indices 2, 3 and 4
     * and notifies 3 rows removed from 2. Invalid or empty ranges return silently, and the
     * notification ignores autoNotify.
     */
    public void rangeRemove(int pStart, int pEnd) {
        if (pStart < 0 || pEnd > data.size() || pStart >= pEnd) {
            return;
        }
        synchronized (lock) {
            ArrayList<T> removes = new ArrayList<T>();
            for (int index = pStart; index < pEnd; index++) {
                removes.add(data.get(index));
            }
            int count = removes.size();
            if (count > 0) {
                data.subList(pStart, pEnd).clear();
                notifyItemRangeRemoved(pStart, count);
            }
        }
    }

    public void setDirectly(List<T> collection) {
        setDirectly(collection, true);
    }

    /**
     * Adopts the caller's list object itself, so later changes to that list show up here without
     * any notification; the notify call happens outside the lock.
     */
    public void setDirectly(List<T> collection, boolean isNotify) {
        if (collection == null) {
            return;
        }
        synchronized (lock) {
            data = collection;
        }
        if (isNotify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the first equal item; a miss gives -1, which replace(int, T) rejects.
     */
    public boolean replace(T oriObj, T newObj) {
        return replace(indexOf(oriObj), newObj);
    }

    /**
     * Returns the removed index, or -1 when the item is absent; it uses a full refresh instead of
     * item animations.
     */
    public int remove(Object object) {
        synchronized (lock) {
            int index = data.indexOf(object);
            if (index != -1) {
                data.remove(index);
                if (autoNotify) {
                    notifyDataSetChanged();
                }
            }
            return index;
        }
    }

    /**
     * Uses the same lookup as remove(Object), but notifies a removal and rebinds the rows from
     * position to the new end; removing index 1 of 5 rebinds range (1, 3).
     */
    public int remove2(T object) {
        synchronized (lock) {
            int position = data.indexOf(object);
            if (position != -1) {
                data.remove(position);

                if (autoNotify) {
                    //----------------- 加个动画 -----------------
                    notifyItemRemoved(position);
                    //----------------- 加个动画 -----------------
                    notifyItemRangeChanged(position, size() - position);
                }
            }
            return position;
        }
    }

    public void remove(int position) {
        synchronized (lock) {
            // Skipping -1 lets a failed indexOf result be passed straight in.
            if (position != -1) {
                data.remove(position);
                if (autoNotify) {
                    //----------------- 加个动画 -----------------
                    notifyItemRemoved(position);
                    //----------------- 加个动画 -----------------
                    notifyItemRangeChanged(position, size() - position);
                }
            }
        }
    }

    /**
     * Out-of-range positions return false without any change; notifyItemChanged is sent even when
     * autoNotify is off.
     */
    public boolean replace(int position, T newObj) {
        if (position>= 0 && position < data.size()) {
            synchronized (lock) {
                data.set(position, newObj);
                notifyItemChanged(position);
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Both positions must pass CollectionUtil.checkBounds; a successful move notifies regardless
     * of autoNotify.
     */
    public boolean move(int fromPosition, int toPosition) {
        synchronized (lock) {
            if (CollectionUtil.checkBounds(data, fromPosition) && CollectionUtil.checkBounds(data, toPosition)) {
                CollectionUtil.move(data, fromPosition, toPosition);
                notifyItemMoved(fromPosition, toPosition);
                return true;
            } else {
                return false;
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            if (data.size() > 0) {
                // The count is captured before clearing so the removal notification covers every
                // former row; an empty list sends nothing.
                int count = data.size();
                data.clear();

                if (autoNotify) {
                    //----------------- 加个动画 -----------------
                    notifyItemRangeRemoved(0, count);
                }
            }
        }
    }

    public int size() {
        return data.size();
    }

    public T get(int index) {
        return data.get(index);
    }

    public int indexOf(T item) {
        return data.indexOf(item);
    }

    /**
     * Returns the live list, so edits made through it bypass the lock and the notifications.
     */
    public List<T> getData() {
        return data;
    }

    /**
     * Returns null for an empty list instead of throwing.
     */
    public T getLastData() {
        synchronized (lock) {
            if (data != null && !data.isEmpty()) {
                return data.get(data.size() - 1);
            }
            return null;
        }
    }

    @Override
    public int getItemCount() {
        return size();
    }

    /**
     * Sorts in place, then refreshes the whole view whatever autoNotify says.
     */
    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            Collections.sort(data, comparator);
        }
        notifyDataSetChanged();
    }
}
