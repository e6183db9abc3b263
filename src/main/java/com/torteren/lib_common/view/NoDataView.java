package com.torteren.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torteren.lib_common.R;

/**
 * The "no data" page: view_no_data inflated into this layout, shown and hidden as a whole.
 */
public class NoDataView extends RelativeLayout {

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_no_data, this);
    }
}
