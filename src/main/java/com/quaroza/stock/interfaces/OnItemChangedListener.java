/*
 * Wraps a selection listener so that onItemSelected2 sees every selection, while onItemChanged
 * fires only when a previous selection exists and the position differs from it; previousPosition
 * is the only state kept.
 */
package com.quaroza.stock.interfaces;

import android.view.View;
import android.widget.AdapterView;

/**
 * Calls onItemChanged only when the selection moves away from a previously selected position.
 */

public abstract class OnItemChangedListener implements android.widget.AdapterView.OnItemSelectedListener {

    int previousPosition = AdapterView.INVALID_POSITION;


    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onItemSelected2(parent, view, position, id);
        // Example: selecting 0 first only records 0, selecting 0 again is skipped, and then
        // selecting 2 fires onItemChanged with 2.
        if (previousPosition != AdapterView.INVALID_POSITION && previousPosition != position) {
            onItemChanged(parent, view, position, id);
        }
        previousPosition = position;
    }

    public void onItemSelected2(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    public abstract void onItemChanged(AdapterView<?> parent, View view, int position, long id);

}
