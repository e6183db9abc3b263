package base.stock.chart.dataprovider;

import base.stock.chart.render.HighlightRendererCandleChart;
import base.stock.chart.render.XAxisRendererCandleChart;
import base.stock.chart.render.YAxisRendererCandleChart;

/**
 * Everything the renderers of a candle chart read from it.
 */
public interface CandleChartDataProvider extends HighlightRendererCandleChart.DP, YAxisRendererCandleChart.DP,
        XAxisRendererCandleChart.DP {
}
