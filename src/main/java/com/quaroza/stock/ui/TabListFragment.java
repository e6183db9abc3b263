/*
 * Adds tab awareness to a list fragment: the pager sets its position, and an optional Event can
 * ask a specific tab to refresh. The progress-bar hooks are empty, so no progress bar is shown.
 */
package com.quaroza.stock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import base.stock.app.ITabPager;
import base.stock.consts.Event;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;

public abstract class TabListFragment<V extends View, T> extends BaseListFragment<V, T> implements ITabPager {

    private int tabPosition;
    private Event event;

    protected int getPosition() {
        return tabPosition;
    }

    @Override
    protected void showProgressBar() {
    }

    @Override
    public void hideProgressBar() {
    }

    /**
     * Must be called before onCreateEventHandler runs, or no receiver is registered.
     */
    public void setEvent(Event event) {
        this.event = event;
    }

    @Override
    public abstract boolean scrollToTop();

    @Override
    public void setTabPosition(int position) {
        this.tabPosition = position;
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        if(event != null) {
            registerEvent(event, new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, final Intent intent) {
                    final String msg = IntentUtil.extractMsg(intent);
                    // The broadcast message is parsed as a tab index. For example, "2" refreshes
                    // only the fragment whose tab position is 2.
                    int currentItem = NumberUtil.parseInt(msg);
                    if (currentItem == getPosition()) {
                        onRefresh();
                    }
                }
            });
        }
    }
}
