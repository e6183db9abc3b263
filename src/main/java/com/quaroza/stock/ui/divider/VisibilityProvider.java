package com.quaroza.stock.ui.divider;

import androidx.recyclerview.widget.RecyclerView;

/** Decides, per item, whether a divider decoration leaves out the divider after that item. */
public interface VisibilityProvider {
    boolean shouldHideDivider(int position, RecyclerView parent);
}
