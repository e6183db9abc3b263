package com.cyvalin.zimkit.components.message.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The panel of extra send actions under the message input (this build sends text only, so it
 * holds none).
 */
public class ZIMKitInputAddMoreView extends FrameLayout {

    public ZIMKitInputAddMoreView(Context context) {
        super(context);
    }

    public ZIMKitInputAddMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
