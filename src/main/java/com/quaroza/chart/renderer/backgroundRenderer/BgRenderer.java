package com.quaroza.chart.renderer.backgroundRenderer;

import com.quaroza.chart.interfaces.ITransformer;
import com.quaroza.chart.renderer.ChartRenderer;
import com.quaroza.chart.renderer.Renderer;

/**
 * A layer drawn under a chart renderer's content (grids), in its coordinates.
 */
public abstract class BgRenderer implements Renderer {

    protected ChartRenderer chartRenderer;

    protected ITransformer transformer;

    /**
     * The chart renderer also becomes the transformer.
     */
    public void setChartRenderer(ChartRenderer chartRenderer) {
        this.chartRenderer = chartRenderer;
        this.transformer = chartRenderer;
    }
}
