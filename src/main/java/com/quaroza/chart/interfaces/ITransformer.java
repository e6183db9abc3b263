/*
 * Contract for converting between chart values and drawing positions. It exposes the chart content
 * rectangle, the start and end x positions, per-axis and array mappings, and an inverse from
 * positions back to a value point. EMPTY_IMPLEMENT is a shared placeholder whose every method
 * throws.
 */
package com.quaroza.chart.interfaces;

import android.graphics.RectF;

import com.quaroza.chart.utils.PointF;

public interface ITransformer {

    /**
     * 将此值映射到mChartContent中
     */
    void value2PosXY(float[] src);


    /**
     * Takes a rectangle and returns nothing.
     */
    void mapRect(RectF src);


    float getStartXPixelPos();

    float getEndXPixelPos();


    float value2PixelX(final float value);

    float value2PixelY(final float value);

    //------------- 上面是根据value 获取在view中的位置 下面是根据value直接获取在content中的位置

    float value2PosX(final float value);

    float value2PosY(final float value);

    RectF getChartContent();


    /**
     * Unlike value2PosXY, this returns a new result object instead of returning nothing.
     */
    PointF pos2ValueXY(float[] set);

    /**
     * Every method throws RuntimeException, so this may only be held where no mapping is ever
     * requested; the first call fails.
     */
    ITransformer EMPTY_IMPLEMENT = new ITransformer() {

        @Override
        public void value2PosXY(float[] src) {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public void mapRect(RectF src) {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public float getStartXPixelPos() {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public float getEndXPixelPos() {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public float value2PosY(float value) {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public float value2PosX(float value) {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public float value2PixelY(float value) {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public float value2PixelX(float value) {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        @Override
        public RectF getChartContent() {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }

        // All methods share one message, so only the stack trace shows which method was called.
        @Override
        public PointF pos2ValueXY(float[] pts) {
            throw new RuntimeException("EMPTY_IMPLEMENT");
        }
    };


}
