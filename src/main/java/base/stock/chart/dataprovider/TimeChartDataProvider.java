package base.stock.chart.dataprovider;

import base.stock.chart.render.HighlightRendererTimeChart;
import base.stock.chart.render.XAxisRendererTimeChart;
import base.stock.chart.render.YAxisRendererTimeChart;
import base.stock.data.IContract;

/**
 * Everything the renderers of a time (intraday) chart read from it.
 */
public interface TimeChartDataProvider extends HighlightRendererTimeChart.DP, YAxisRendererTimeChart.DP,
        XAxisRendererTimeChart.DP {

    IContract getContract();
}
