/*
 * Shows an image with a second mask image layered over it, both inflated from a layout. XML
 * attributes can set the starting image and whether the mask is wanted. displayImage loads a URI
 * into the base image through ImageLoaderUtil without caching. A successful load shows the mask
 * when isNeedMask is set, then passes the result on to the listener from the latest call that
 * supplied one.
 */
package com.quaroza.stock.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import base.stock.tools.media.ImageLoaderUtil;
import base.stock.tools.media.ImageLoadingListener;
import base.stock.tools.view.ViewUtil;

import com.quaroza.common.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageViewWithMask extends FrameLayout {

    ImageView imageBase;
    ImageView imageMask;

    /**
     * Read each time showMask runs, so changing it does not hide or show a mask that is already on
     * screen.
     */
    boolean isNeedMask;

    /**
     * Holds at most one listener, replaced on each displayImage call that passes a non-null one;
     * it stays null in the layout editor.
     */
    private List<ImageLoadingListener> listeners;
    public ImageViewWithMask(Context context) {
        this(context, null);
    }

    public ImageViewWithMask(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewWithMask(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void setNeedMask(boolean needMask) {
        isNeedMask = needMask;
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.layout_image_view_with_mask, this, true);
        imageBase = (ImageView) findViewById(R.id.image_base);
        imageMask = (ImageView) findViewById(R.id.image_mask);
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.ImageViewWithMask, 0, 0);
        if (t.hasValue(R.styleable.ImageViewWithMask_image)) {
            Drawable drawable = t.getDrawable(R.styleable.ImageViewWithMask_image);
            if(drawable!=null) {
                imageBase.setImageDrawable(drawable);
            }
        }
        if (t.hasValue(R.styleable.ImageViewWithMask_isNeedMask)) {
            isNeedMask = t.getBoolean(R.styleable.ImageViewWithMask_isNeedMask, false);
        }
        // The TypedArray is recycled only after both attributes have been read.
        t.recycle();
        if (!isInEditMode()) {
            listeners = new ArrayList<>();
        }

    }

    public void displayImage(String uri) {
        displayImage(uri, null, null);
    }

    public void displayImage(String uri, Map<String, String> headers) {
        displayImage(uri, headers, null);
    }

    public void displayImage(String uri, Map<String, String> headers, ImageLoadingListener listener) {
        // A null or empty URI is ignored entirely. A null listener keeps the earlier registered
        // one, which then also receives this load's result.
        if (!TextUtils.isEmpty(uri)) {
            if (listener != null) {
                listeners.clear();
                listeners.add(listener);
            }
            ImageLoaderUtil.displayImageNoCache(uri, imageBase, headers, loadingListener);
        }
    }

    /**
     * A failed load does nothing, leaving the mask and the listeners untouched.
     */
    private ImageLoadingListener loadingListener = new ImageLoadingListener() {

        @Override
        public void onResourceReady(Drawable resource, Object model) {
            showMask(true);
            for (ImageLoadingListener listener : listeners) {
                listener.onResourceReady(resource, model);
            }
        }

        @Override
        public void onLoadFailed(Throwable e, Object model) {

        }
    };

    private void showMask(boolean visible) {
        // The mask appears only when both the flag and the request are true.
        ViewUtil.setVisibleOrGone(imageMask, isNeedMask && visible);
    }

    public ImageView getImageBase() {
        return imageBase;
    }

    public void hideMask() {
        ViewUtil.setVisibleOrGone(imageMask, false);
    }
}
