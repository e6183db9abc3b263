package com.quaroza.chart.renderer.additionRenderer;

import com.quaroza.chart.interfaces.ITransformer;
import com.quaroza.chart.renderer.ChartRenderer;
import com.quaroza.chart.renderer.Renderer;

/**
 * A layer drawn over a chart renderer's content (limit lines, markers, texts), in its coordinates.
 */
public abstract class AdditionRenderer implements Renderer {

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
