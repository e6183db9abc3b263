package com.norvafen.roro.tab.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The unread-count badge of a tab; the served FlycoTabLayout badge does the work.
 */
public class MsgView extends com.flyco.tablayout.widget.MsgView {

    public MsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
