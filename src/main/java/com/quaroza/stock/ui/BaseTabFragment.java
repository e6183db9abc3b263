/*
 * Loader fragment for one tab that refreshes itself when its Event carries a message naming its
 * tab position; it turns progress-bar display into no-ops.
 */
package com.quaroza.stock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import base.stock.consts.Event;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;

public abstract class BaseTabFragment extends BaseLoaderFragment {
    private Event event;
    private int tabPosition;

    public void setEvent(Event event) {
        this.event = event;
    }

    public Event getEvent() {
        return event;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    protected int getPosition() {
        return tabPosition;
    }

    public void refreshTab() {

    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // The event and tab position must be set before onCreateEventHandler runs; without an
        // event, no receiver is registered.
        if (event != null) {
            registerEvent(event, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String msg = IntentUtil.extractMsg(intent);
                    // The message text is parsed as a position, so a message of 2 refreshes only
                    // the fragment whose tabPosition is 2.
                    int realPos = NumberUtil.parseInt(msg);
                    if (realPos == getPosition()) {
                        refreshTab();
                    }

                }
            });
        }
    }

    @Override
    protected void showProgressBar() {

    }

    @Override
    public void hideProgressBar() {

    }
}
