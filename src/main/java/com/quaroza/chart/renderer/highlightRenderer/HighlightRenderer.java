/*
 * Base for highlight renderers that draw against an anchor entry. It holds the chart renderer, the
 * coordinate transformer and a line paint for subclasses. The two-argument Renderer draw is sealed
 * as a no-op, so drawing goes through the three-argument onDraw.
 */
package com.quaroza.chart.renderer.highlightRenderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.quaroza.chart.data.Highlight;
import com.quaroza.chart.interfaces.IEntry;
import com.quaroza.chart.interfaces.ITransformer;
import com.quaroza.chart.renderer.ChartRenderer;
import com.quaroza.chart.renderer.Renderer;

/**
 * 实现中根据点击的高度进行绘制
 */
public abstract class HighlightRenderer implements Renderer {

    protected ChartRenderer chartRenderer;

    protected ITransformer transformer;

    /**
     * Not created here; a subclass must assign it, as AncorValueHighlightLineRenderer does in its
     * constructor.
     */
    protected Paint linePaint;

    public HighlightRenderer() {}

    public void setChartRenderer(final ChartRenderer chartRenderer) {
        this.chartRenderer = chartRenderer;
        // The chart renderer is also installed as the transformer, so one call makes
        // value-to-pixel mapping available to onDraw.
        setTransformer(chartRenderer);
    }

    public void setTransformer(final ITransformer transformer) {
        this.transformer = transformer;
    }

    // 根据高亮点和锚点绘制
    public abstract void onDraw(final Canvas canvas, final Highlight highlight, final IEntry anchorPoint) ;

    // 空实现
    @Override
    public final void onDraw(final Canvas canvas, final Highlight highlight) {

    }

    // 判断是否高亮点选中相同区域
    public boolean isHighlightHitSameZone(final Highlight highlight) {
        // The base answer is always false; subclasses can override it.
        return false;
    }

}
