package com.quaroza.stock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A list adapter over an array of items, like android.widget.ArrayAdapter, whose list, filter
 * snapshot and lock are open to subclasses (mObjects, mOriginalValues, mLock), with bulk setters.
 * Subclasses usually override getView; the default view inflates the given resource and shows
 * the item's toString() in it (or in the TextView textViewResourceId inside it).
 */
public class MyArrayAdapter<T> extends BaseAdapter implements Filterable {

    /** Guards mObjects and mOriginalValues, which a filter reads on a worker thread. */
    protected final Object mLock = new Object();
    protected final Context mContext;
    protected final LayoutInflater mInflater;
    /** The items shown. While a filter is active these are the filtered ones. */
    protected List<T> mObjects;
    /** Snapshot of all items taken by the first filtering, or null when never filtered. */
    protected ArrayList<T> mOriginalValues;

    private final int mResource;
    /** Layout of the drop-down rows (spinners); 0 means the item layout. */
    private int mDropDownResource;
    private final int mFieldId;
    private boolean mNotifyOnChange = true;
    private ArrayFilter mFilter;

    public MyArrayAdapter(Context context, int resource) {
        this(context, resource, 0, new ArrayList<T>());
    }

    public MyArrayAdapter(Context context, int resource, int textViewResourceId) {
        this(context, resource, textViewResourceId, new ArrayList<T>());
    }

    public MyArrayAdapter(Context context, int resource, List<T> objects) {
        this(context, resource, 0, objects);
    }

    public MyArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResource = resource;
        mFieldId = textViewResourceId;
        mObjects = objects == null ? new ArrayList<T>() : new ArrayList<>(objects);
    }

    public Context getContext() {
        return mContext;
    }

    /** The list behind the adapter (the filtered one while a filter is active). */
    public List<T> getList() {
        return mObjects;
    }

    public void add(T object) {
        synchronized (mLock) {
            target().add(object);
        }
        changed();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection == null) {
            return;
        }
        synchronized (mLock) {
            target().addAll(collection);
        }
        changed();
    }

    @SafeVarargs
    public final void addAll(T... items) {
        synchronized (mLock) {
            Collections.addAll(target(), items);
        }
        changed();
    }

    /** Replaces every item by the given ones (none for null). */
    public void addAllAfterClear(Collection<? extends T> collection) {
        synchronized (mLock) {
            List<T> target = target();
            target.clear();
            if (collection != null) {
                target.addAll(collection);
            }
        }
        changed();
    }

    /** Same as {@link #addAllAfterClear(Collection)}. */
    public void set(Collection<? extends T> collection) {
        addAllAfterClear(collection);
    }

    /** Shows the given list itself (not a copy); null shows nothing. Drops any filter snapshot. */
    public void setDirectly(List<T> list) {
        synchronized (mLock) {
            mObjects = list == null ? new ArrayList<T>() : list;
            mOriginalValues = null;
        }
        changed();
    }

    public void insert(T object, int index) {
        synchronized (mLock) {
            target().add(index, object);
        }
        changed();
    }

    public void remove(T object) {
        synchronized (mLock) {
            target().remove(object);
        }
        changed();
    }

    public void clear() {
        synchronized (mLock) {
            target().clear();
        }
        changed();
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (mLock) {
            Collections.sort(target(), comparator);
        }
        changed();
    }

    /** Whether add, remove, ... call notifyDataSetChanged themselves (the default). */
    public void setNotifyOnChange(boolean notifyOnChange) {
        mNotifyOnChange = notifyOnChange;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mNotifyOnChange = true;
    }

    @Override
    public int getCount() {
        return mObjects == null ? 0 : mObjects.size();
    }

    /** The item at position, or null outside the list. */
    @Override
    public T getItem(int position) {
        return mObjects != null && position >= 0 && position < mObjects.size() ? mObjects.get(position) : null;
    }

    public int getPosition(T item) {
        return mObjects == null ? -1 : mObjects.indexOf(item);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    /** The layout the drop-down rows are inflated from, as ArrayAdapter has it. */
    public void setDropDownViewResource(int resource) {
        mDropDownResource = resource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent,
                mDropDownResource != 0 ? mDropDownResource : mResource);
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent, int resource) {
        View view = convertView != null ? convertView : mInflater.inflate(resource, parent, false);
        TextView text;
        if (mFieldId == 0) {
            text = view instanceof TextView ? (TextView) view : null;
        } else {
            text = view.findViewById(mFieldId);
        }
        if (text != null) {
            T item = getItem(position);
            text.setText(item instanceof CharSequence ? (CharSequence) item : String.valueOf(item));
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    /** Changes go to the full list while a filter snapshot exists, else to the shown one. */
    private List<T> target() {
        if (mOriginalValues != null) {
            return mOriginalValues;
        }
        if (mObjects == null) {
            mObjects = new ArrayList<>();
        }
        return mObjects;
    }

    private void changed() {
        if (mNotifyOnChange) {
            notifyDataSetChanged();
        }
    }

    /** Keeps the items whose toString() starts (or has a word that starts) with the prefix, ignoring case. */
    private class ArrayFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<>(mObjects);
                }
            }
            ArrayList<T> values;
            synchronized (mLock) {
                values = new ArrayList<>(mOriginalValues);
            }
            if (prefix == null || prefix.length() == 0) {
                results.values = values;
                results.count = values.size();
                return results;
            }
            String prefixString = prefix.toString().toLowerCase();
            ArrayList<T> newValues = new ArrayList<>();
            for (T value : values) {
                String valueText = String.valueOf(value).toLowerCase();
                if (valueText.startsWith(prefixString)) {
                    newValues.add(value);
                } else {
                    for (String word : valueText.split(" ")) {
                        if (word.startsWith(prefixString)) {
                            newValues.add(value);
                            break;
                        }
                    }
                }
            }
            results.values = newValues;
            results.count = newValues.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mObjects = results.values == null ? new ArrayList<T>() : (List<T>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
