/*
 * Array adapter whose change notifications can be switched off; while the flag is false,
 * notifyDataSetChanged calls are simply dropped, and nothing replays them later.
 */
package com.quaroza.stock.ui.adapter;

import android.content.Context;

public abstract class CanRefreshAdapter<T> extends MyArrayAdapter<T> {

    private boolean isCanRefresh = true;

    public CanRefreshAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public void notifyDataSetChanged() {
        if (isCanRefresh)
            super.notifyDataSetChanged();
    }

    public void setCanRefresh(boolean canRefresh) {
        this.isCanRefresh = canRefresh;
    }
}
