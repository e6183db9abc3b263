/*
 * Shows or hides a loading overlay with a spinner tinted in the primary color; the layout is
 * inflated into this RelativeLayout, and with this as root inflate returns the widget itself, so
 * view covers the whole overlay.
 */
package com.torteren.lib_common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.torteren.lib_common.R;

public class LoadingTransView extends RelativeLayout {

    private View view;

    public LoadingTransView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = inflate(context, R.layout.view_trans_loading, this);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.primary_color), PorterDuff.Mode.SRC_IN);
    }

    public void startLoading() {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the loader; a later startLoading, or loading(true), shows it again.
     */
    public void stopLoading() {
        if (view != null) {
            view.setVisibility(GONE);
        }
    }

    /**
     * true calls startLoading and false calls stopLoading; no other state is kept, so repeating
     * the same value changes nothing.
     */
    public void loading(boolean isLoading) {
        if (isLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }
}
