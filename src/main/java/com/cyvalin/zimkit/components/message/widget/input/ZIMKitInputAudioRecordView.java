package com.cyvalin.zimkit.components.message.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The voice recording panel of the message input (this build sends text only, so it stays
 * hidden).
 */
public class ZIMKitInputAudioRecordView extends FrameLayout {

    public ZIMKitInputAudioRecordView(Context context) {
        super(context);
    }

    public ZIMKitInputAudioRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
