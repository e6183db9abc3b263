/*
 * Shapes each ViewPager2 page by its offset from the centre. At 0 the page is full size, opaque
 * and upright; toward ±1 it shrinks linearly to 70% and turns by up to 45 degrees, clockwise for
 * pages on the left. Pages more than one page away keep a scale of 0.7 and an alpha of 0.5.
 */
package com.torteren.lib_common.animation;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * <p>描述：（缩放、旋转、淡入淡出组合transform）</p>
 */
public class CustomTransform implements ViewPager2.PageTransformer {
    private static final float MIN_ALPHA = 0.5f;
    private static final float MIN_SCALE = 0.7f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1) {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else if (position <= 1) {
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            if (position < 0) {
                float scale = position * (1 - MIN_SCALE) + 1;
                page.setScaleX(scale);
                page.setScaleY(scale);
            } else {
                float scale = 1 - position * (1 - MIN_SCALE);
                page.setScaleX(scale);
                page.setScaleY(scale);
            }

            // Alpha tracks scaleFactor, which bottoms out at 0.7 once |position| reaches 0.3: at
            // 0.2 alpha is 0.5 + 0.1/0.3 × 0.5 ≈ 0.67, and from 0.3 onward it stays at 0.5.
            page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            page.setRotation(-45f * position);
        } else {
            page.setAlpha(MIN_ALPHA);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        }
    }
}
