package com.torteren.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.torteren.lib_common.R;

/**
 * The "network error" page: view_net_error inflated into this layout. A click on its refresh
 * button counts as a click on the page, so the listener set with setOnClickListener serves both.
 */
public class NetErrorView extends RelativeLayout {

    public NetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_net_error, this);
        View refresh = findViewById(R.id.btn_net_refresh);
        if (refresh != null) {
            refresh.setOnClickListener(v -> performClick());
        }
    }
}
