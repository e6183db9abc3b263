package com.cyvalin.zimkit.components.message.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * A switch whose new state needs the server's yes: a tap asks the request listener and the switch
 * flips only when the answer is a success (it is disabled while it waits).
 */
public class AsynchronousSwitch extends SwitchMaterial {

    public interface Result {
        void done(boolean success);
    }

    public interface OnCheckedRequest {
        void onRequest(boolean checked, Result result);
    }

    private OnCheckedRequest onCheckedRequest;

    public AsynchronousSwitch(Context context) {
        super(context);
    }

    public AsynchronousSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedRequest(OnCheckedRequest request) {
        onCheckedRequest = request;
    }

    @Override
    public void toggle() {
        if (onCheckedRequest == null) {
            super.toggle();
            return;
        }
        boolean target = !isChecked();
        setEnabled(false);
        onCheckedRequest.onRequest(target, success -> {
            setEnabled(true);
            if (success) setChecked(target);
        });
    }
}
