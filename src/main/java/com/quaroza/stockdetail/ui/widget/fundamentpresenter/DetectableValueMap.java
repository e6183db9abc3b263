/*
 * A SparseArray that latches a changed flag once put stores a non-null value unequal, by equals,
 * to the current one. The flag stays set until reset is called.
 */
package com.quaroza.stockdetail.ui.widget.fundamentpresenter;

import android.util.SparseArray;

public class DetectableValueMap<E> extends SparseArray<E> {
    private boolean changed = false;

    @Override
    public void put(int key, E value) {
        if (!changed) {
            if (value != null && !value.equals(get(key))) {
                changed = true;
            }
        }
        super.put(key, value);
    }

    public boolean isChanged() {
        return changed;
    }

    public void reset() {
        changed = false;
    }
}
