/*
 * Provides a loading overlay whose layout holds a spinner, a text label and a background view;
 * both constructors inflate it into this RelativeLayout through initView. Callers toggle the whole
 * overlay through startLoading and stopLoading, or through the loading overloads, which also set
 * the background view and label text before delegating to them. The label text is replaced only
 * when a non-empty string is given, so otherwise the earlier message stays.
 */
package com.torteren.lib_common.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.lib_common.R;

public class LoadingInitWebView extends RelativeLayout {

    private View view;
    private TextView tvLoading;
    private View viewBg;
    private ProgressBar progressBar;

    public LoadingInitWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingInitWebView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Because this is the root, inflate returns this view, so view is the whole widget and its
        // visibility controls the entire overlay.
        view = inflate(context, R.layout.view_init_webview_loading, this);
        tvLoading = view.findViewById(R.id.tv_loading);
        viewBg = view.findViewById(R.id.view_bg);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        setBgColor(R.color.purple_8462ff);
    }

    public void startLoading() {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
    }

    /**
     * Tints the spinner's indeterminate drawable with the given color resource and leaves viewBg
     * unchanged; it does nothing if the spinner was not found.
     */
    public void setBgColor(int colorID) {
        if (progressBar != null) {
            progressBar.getIndeterminateDrawable().setColorFilter(progressBar.getContext().getResources().getColor(colorID), PorterDuff.Mode.SRC_IN);
        }
    }

    public void startLoading(String loadingDesc) {
        if (view != null) {
            view.setVisibility(VISIBLE);
        }
        // A null or empty description keeps the label's current text.
        if (!TextUtils.isEmpty(loadingDesc) && tvLoading != null) {
            tvLoading.setText(loadingDesc);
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
     * The background visibility is set whether or not loading is shown, so loading(true, false)
     * shows the spinner with no backing view.
     */
    public void loading(boolean isLoading, boolean isShowBg) {
        if (viewBg != null) {
            viewBg.setVisibility(isShowBg ? VISIBLE : GONE);
        }

        if (isLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    public void loading(boolean isLoading, boolean isShowBg, String desc) {
        if (viewBg != null) {
            viewBg.setVisibility(isShowBg ? VISIBLE : GONE);
        }
        if (!TextUtils.isEmpty(desc)) {
            tvLoading.setText(desc);
        }
        if (isLoading) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    /**
     * After this, start and stop calls do nothing because view is null, but the loading overloads
     * can still change viewBg and the label.
     */
    public void stop() {
        if (view != null)
            view = null;
    }
}
