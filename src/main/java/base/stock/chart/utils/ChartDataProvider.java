/*
 * Acts as a process-wide front for chart data and colors. Host code must call
 * registerColorProvider with an IChartProvider before any getInstance call. Until then getInstance
 * logs an error and throws a RuntimeException; after that it lazily creates one shared wrapper.
 * Most methods forward straight to the registered provider. The four line, grid and highlight
 * color methods instead read theme attributes from the given Context. Because forwarding reads the
 * static field on every call, registering again switches the delegate for the existing wrapper.
 */
package base.stock.chart.utils;

import android.content.Context;
import android.util.Log;

import base.stock.chart.interfaces.IChartProvider;
import base.stock.data.IContract;
import base.stock.tools.ResourceUtil;

import com.github.mikephil.charting.mod.R;

public class ChartDataProvider implements IChartProvider {
    /**
     * Delegate set by registerColorProvider. Every forwarding method dereferences it at call time,
     * so it must be non-null before any of them run.
     */
    private static IChartProvider provider = null;
    /**
     * Shared wrapper created on the first successful getInstance call and reused afterwards.
     */
    private static ChartDataProvider chartDataProvider = null;

    /**
     * The provider check runs on every call, not just the first. Clearing the provider later makes
     * this throw again even though the wrapper already exists.
     */
    public static ChartDataProvider getInstance() {
        if (provider == null) {
            Log.e("StockChart", "==============没有注册 IChartIndexDataProvider,使用图表库必须先注册dataProvider和colorProvider====================");
            throw new RuntimeException("没有注册 IChartIndexDataProvider");
        }
        if (chartDataProvider == null) {
            chartDataProvider = new ChartDataProvider();
        }
        return chartDataProvider;
    }

    @Override
    public double getPreClosePrice(IContract symbol) {
        return provider.getPreClosePrice(symbol);
    }

    @Override
    public double getAdjClosePrice(String symbol) {
        return provider.getAdjClosePrice(symbol);
    }

    @Override
    public double getTotalShares(String symbol) {
        return provider.getTotalShares(symbol);
    }

    @Override
    public boolean isDuringMarket(IContract symbol) {
        return provider.isDuringMarket(symbol);
    }

    @Override
    public String getTimeZone(IContract symbol) {
        return provider.getTimeZone(symbol);
    }

    @Override
    public int getDisplayColor(int theme) {
        return provider.getDisplayColor(theme);
    }

    @Override
    public int getChartBgColor(Context context) {
        return provider.getChartBgColor(context);
    }

    @Override
    public int getMinHourLineColor(Context context) {
        return provider.getMinHourLineColor(context);
    }

    /**
     * Unlike the forwarding methods, this one and the next three resolve colors from the Context's
     * theme through chart-library attributes, without consulting the registered provider.
     */
    public int getNormalLineChartColor(Context context) {
        return ResourceUtil.getColorFromTheme(context, R.attr.normalChartLineColor);
    }

    public int getNormalLineChartColor2(Context context) {
        return ResourceUtil.getColorFromTheme(context, R.attr.normalChartLineColor2);
    }

    public int getGridLineColor(Context context) {
        return ResourceUtil.getColorFromTheme(context, R.attr.chartGridLineColor);
    }

    public int getHighlightLineColor(Context context) {
        return ResourceUtil.getColorFromTheme(context, R.attr.chartHighlightLineColor);
    }

    @Override
    public int getTextColorPrimary(Context context) {
        return provider.getTextColorPrimary(context);
    }

    @Override
    public double getLatestPricePrePost(String symbol) {
        return provider.getLatestPricePrePost(symbol);
    }

    @Override
    public double getLatestPrice(IContract symbol) {
        return provider.getLatestPrice(symbol);
    }

    @Override
    public double getLatestPriceAllDay(String symbol) {
        return provider.getLatestPriceAllDay(symbol);
    }

    @Override
    public int getLatestChangeColor(String symbol) {
        return provider.getLatestChangeColor(symbol);
    }

    @Override
    public int getTextColorSecondary(Context context) {
        return provider.getTextColorSecondary(context);
    }

    @Override
    public int getCurrentTheme() {
        return provider.getCurrentTheme();
    }

    @Override
    public boolean isShowMinorChart() {
        return provider.isShowMinorChart();
    }

    @Override
    public boolean isRedDown() {
        return provider.isRedDown();
    }

    @Override
    public int getDisplayColor(Context context, boolean isRise) {
        return provider.getDisplayColor(context, isRise);
    }


    /**
     * Only replaces the static delegate. Passing null makes the next getInstance throw.
     */
    public static void registerColorProvider(IChartProvider dataProvider) {
        provider = dataProvider;
    }

    @Override
    public boolean isSupportOvernight(IContract symbol) {
        return provider.isSupportOvernight(symbol);
    }
}
