// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): a draggable view that
// floats over an activity's content, found again by its tag.
package com.lzf.easyfloat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;

public final class EasyFloat {

    /** called with the float's view once it is inflated */
    public interface OnInvokeView {
        void invoke(View view);
    }

    private EasyFloat() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    private static ViewGroup content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** whether a float with this tag is on the activity */
    public static Boolean isShow(Activity activity, String tag) {
        View view = content(activity).findViewWithTag(tag);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void dismiss(Activity activity, String tag) {
        View view = content(activity).findViewWithTag(tag);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static class Builder {
        private final Activity activity;
        private String tag;
        private ShowPattern showPattern = ShowPattern.CURRENT_ACTIVITY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private int layoutId;
        private OnInvokeView invokeView;
        private int gravity;
        private int offsetX;
        private int offsetY;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setShowPattern(ShowPattern showPattern) {
            this.showPattern = showPattern;
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        /** Places the float by gravity, then moves it by the offsets in pixels. */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        @SuppressLint("ClickableViewAccessibility")
        public void show() {
            ViewGroup content = content(activity);
            if (tag != null && content.findViewWithTag(tag) != null) {
                return;
            }
            View view = LayoutInflater.from(activity).inflate(layoutId, content, false);
            view.setTag(tag);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
            view.setTranslationX(offsetX);
            view.setTranslationY(offsetY);
            content.addView(view, lp);
            if (invokeView != null) {
                invokeView.invoke(view);
            }
            view.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;
                private boolean dragged;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getRawX() - v.getTranslationX();
                            downY = event.getRawY() - v.getTranslationY();
                            dragged = false;
                            return false;
                        case MotionEvent.ACTION_MOVE:
                            v.setTranslationX(event.getRawX() - downX);
                            v.setTranslationY(event.getRawY() - downY);
                            dragged = true;
                            return true;
                        case MotionEvent.ACTION_UP:
                            if (dragged && sidePattern == SidePattern.RESULT_HORIZONTAL) {
                                float center = v.getX() + v.getWidth() / 2f;
                                float shift = center < content.getWidth() / 2f ? -v.getLeft() - v.getTranslationX()
                                        : content.getWidth() - v.getRight() - v.getTranslationX();
                                v.animate().translationXBy(shift).start();
                            }
                            return dragged;
                        default:
                            return dragged;
                    }
                }
            });
        }
    }
}
