/*
 * Shows or hides a loading overlay: the constructor inflates a spinner layout into this
 * RelativeLayout and tints the spinner, and the start and stop methods toggle its visibility.
 */
package com.torteren.lib_common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torteren.lib_common.R;

public class LoadingInitView extends RelativeLayout {

    private View view;
    private ProgressBar progressBar;

    public LoadingInitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root, inflate attaches the layout and returns this view, so view is the
        // widget itself and hiding it hides everything.
        view = inflate(context, R.layout.view_init_loading, this);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.purple_8462ff), PorterDuff.Mode.SRC_IN);
    }

    public void startLoading() {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    public void stopLoading() {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    public void loading(boolean isLoading) {
        if (isLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    /**
     * Clears the reference, so later startLoading and stopLoading calls do nothing and the widget
     * keeps whatever visibility it had.
     */
    public void stop() {
        if (view != null)
            view = null;
    }
}
