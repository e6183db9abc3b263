/*
 * Caches child-view lookups in a SparseArray stored as the parent view's tag, so repeated get
 * calls for the same id skip findViewById.
 */
package com.quaroza.stock.ui.widget;

import android.util.SparseArray;
import android.view.View;

public class ViewHolder {
    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or this cache; a tag of any other type makes the cast fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
