/*
 * Draws repeated, rotated watermark text as a view's background. A lazily created singleton holds
 * the text, color, size and rotation, and its setters return it so calls can be chained. show
 * copies the current settings into a new WatermarkDrawable, so setter calls made later do not
 * change backgrounds already shown. The drawable tiles staggered rows of text across the diagonal
 * of its bounds.
 */
package com.quaroza.stock.utils;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class WaterMask {

    private static WaterMask sInstance;

    private String mText = "";
    /**
     * The default color is a grey with alpha 0xae, so the watermark is partly transparent.
     */
    private int mTextColor = 0xaeaeaeae;
    private float mTextSize = 20;
    private float mRotation = -25;

    private WaterMask() {
    }

    /**
     * 返回单例
     *
     * @return WaterMask 单例
     */
    public static WaterMask getInstance() {
        if (sInstance == null) {
            synchronized (WaterMask.class) {
                sInstance = new WaterMask();
            }
        }
        return sInstance;
    }

    /**
     * 设置水印文本。 注意这个设置不是实时变化的。 在每次执行show方法的时候生效。
     *
     * @param text 水印文本
     */
    public WaterMask setText(String text) {
        mText = text;
        return sInstance;
    }

    /**
     * 设置字体颜色
     */
    public WaterMask setTextColor(int color) {
        mTextColor = color;
        return sInstance;
    }

    /**
     * 设置水印文本字体大小
     */
    public WaterMask setTextSize(float textSize) {
        mTextSize = textSize;
        return sInstance;
    }

    /**
     * 设置水印旋转角度。
     *
     * @param rotation 水印角度
     */
    public WaterMask setRotation(float rotation) {
        mRotation = rotation;
        return sInstance;
    }

    /**
     * 为某一个views顯示水印。 在每次调用的时候生效。
     *
     * @param rootView 目標view
     */
    public void show(Activity activity, View rootView) {
        // Uses the text last set through setText.
        show(mText, rootView);
    }

    /**
     * 为某一个views顯示水印。 在每次调用的时候生效。
     */
    public void show(String text, View rootView) {
        // Each call builds a fresh drawable and replaces the view's whole background.
        WatermarkDrawable drawable = new WatermarkDrawable();
        drawable.mText = text;
        drawable.mTextColor = mTextColor;
        drawable.mTextSize = mTextSize;
        drawable.mRotation = mRotation;

        rootView.setBackground(drawable);
    }

    private class WatermarkDrawable extends Drawable {
        private Paint mPaint;

        private String mText;
        private int mTextColor;
        private float mTextSize;
        private float mRotation;

        public WatermarkDrawable() {
            mPaint = new Paint();
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public void draw(Canvas canvas) {
            // The right and bottom edges are used as the width and height, which assumes the
            // bounds start at 0,0.
            Rect bounds = getBounds();
            final int w = bounds.right;
            final int h = bounds.bottom;
            // 对角线长度，保证旋转后水印铺满整个区域
            final int mWidth = (int) Math.sqrt(w * w + h * h);

            mPaint.setColor(mTextColor);
            mPaint.setTextSize(mTextSize);
            mPaint.setAntiAlias(true);

            // Text longer than 10 characters is cut to its first 10. The cut is stored back in the
            // drawable's own text.
            if (mText.length() > 10)
                mText = mText.substring(0, 10);
            float offWidth = mPaint.measureText(mText);
            // Drawing is skipped for empty text, or when the diagonal is under 10 px. In that case
            // the row step mWidth / 10 would be 0 and the loop below would never advance.
            if (offWidth <= 0 || mWidth / 10 == 0)
                return;

            canvas.drawColor(Color.TRANSPARENT);
            canvas.save();
            // The rotation is about the canvas origin, so rows start at x = -w to cover the area
            // the rotation shifts.
            canvas.rotate(mRotation);

            int i = 0;
            // Example: with w=1080 and h=1920, the diagonal is 2202. The step is then 220, giving
            // rows at y=220 through 2200. Odd rows start one text width later, and within each row
            // the text repeats every 2 × offWidth.
            for (int j = mWidth / 10; j <= mWidth; j += mWidth / 10, ++i) {
                float x = -w + (i % 2) * offWidth;
                for (float k = x; k < w; k += 2 * offWidth) {
                    canvas.drawText(mText, k, j, mPaint);
                }
            }
            // Restores the canvas to its state before the rotation.
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

    }
}
