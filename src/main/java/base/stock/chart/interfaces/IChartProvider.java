package base.stock.chart.interfaces;

import android.content.Context;

import base.stock.data.IContract;

/**
 * What the stock charts need from the app: its colours and theme, and the latest prices and
 * market state of a contract. Registered through ChartDataProvider.registerColorProvider.
 */
public interface IChartProvider {

    int getDisplayColor(Context context, boolean isRise);

    /**
     * The colour of the index-th line of a chart.
     */
    int getDisplayColor(int index);

    int getChartBgColor(Context context);

    int getMinHourLineColor(Context context);

    int getTextColorPrimary(Context context);

    int getTextColorSecondary(Context context);

    int getCurrentTheme();

    boolean isShowMinorChart();

    boolean isRedDown();

    double getPreClosePrice(IContract contract);

    double getAdjClosePrice(String symbol);

    double getLatestPricePrePost(String symbol);

    double getLatestPrice(IContract contract);

    double getLatestPriceAllDay(String symbol);

    int getLatestChangeColor(String symbol);

    double getTotalShares(String symbol);

    boolean isDuringMarket(IContract contract);

    String getTimeZone(IContract contract);

    boolean isSupportOvernight(IContract contract);
}
