/*
 * Supplies the chart library with colors, theme and display settings, and quote values, drawn from
 * the theme, preferences and the quote models. Price getters return NaN when no quote detail is
 * cached, so callers can tell a missing quote from a real price. Contract-based lookups go through
 * getQuoteDetail, which picks the option, WI or stock detail according to the contract type.
 * Symbol-based lookups use only stock details.
 */
package com.quaroza.quote;

import android.content.Context;

import base.stock.chart.interfaces.IChartProvider;
import base.stock.data.IContract;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.ResourceUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.quote.BaseQuoteTime;
import com.quaroza.kernel.data.quote.StockDetail;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.quote.model.FutureQuoteModel;
import com.quaroza.quote.model.OptionModel;
import com.quaroza.quote.model.QuoteModel;
import com.quaroza.quote.model.WIModel;
import com.quaroza.quotechart.ChartPrefs;
import com.quaroza.stock.ui.ThemeManager;

public class ChartProviderImpl implements IChartProvider {

    @Override
    public int getDisplayColor(Context context, boolean isRise) {
        return ColorConfigs.getColor(isRise);
    }

    @Override
    public int getDisplayColor(int index) {
        return ColorConfigs.getColor(index);
    }

    @Override
    public int getChartBgColor(Context context) {
        return ResourceUtil.getColorFromTheme(context, R.attr.colorA1);
    }

    @Override
    public int getMinHourLineColor(Context context) {
        return ResourceUtil.getColorFromTheme(context, R.attr.minHourLineColor);
    }

    @Override
    public int getTextColorPrimary(Context context) {
        return ResourceUtil.getColorFromTheme(context, android.R.attr.textColorPrimary);
    }

    @Override
    public int getTextColorSecondary(Context context) {
        return ResourceUtil.getColorFromTheme(context, android.R.attr.textColorSecondary);
    }

    @Override
    public int getCurrentTheme() {
        return ThemeManager.getCurrentThemeIndex();
    }

    @Override
    public boolean isShowMinorChart() {
        return ChartPrefs.isShowMinorChart();
    }

    @Override
    public boolean isRedDown() {
        return KernelPrefs.isRedDown();
    }

    @Override
    public double getPreClosePrice(IContract contract) {
        StockMarket stockDetail = getQuoteDetail(contract);
        if (stockDetail == null) {
            return Double.NaN;
        }
        return stockDetail.getPreClose();
    }

    /**
     * The stock detail is fetched first, then replaced by the option detail for option or
     * multi-leg contracts, or by the WI detail for WI contracts. The replacement happens even when
     * the new lookup returns null, so an option with no option detail yields null.
     */
    private StockMarket getQuoteDetail(IContract contract){
        StockMarket stockDetail = QuoteModel.getStockDetail(contract.getKey());
        if (contract.isOption() || contract.isMLEG()) {
            stockDetail = OptionModel.getOptionDetail(contract.getKey());
        }else {
            if(contract.isWI()){
                stockDetail = WIModel.getWIDetail(contract.getKey());
            }
        }
        return stockDetail;
    }

    @Override
    public double getAdjClosePrice(String symbol) {
        StockDetail stockDetail = QuoteModel.getStockDetail(symbol);
        if (stockDetail == null) {
            return Double.NaN;
        }
        return stockDetail.getAdjPreClose();
    }

    @Override
    public double getLatestPricePrePost(String symbol) {
        StockDetail stockDetail = QuoteModel.getStockDetail(symbol);
        if (stockDetail == null) {
            return Double.NaN;
        }
        return stockDetail.getHourTradingPrice();
    }

    @Override
    public double getLatestPrice(IContract contract) {
        StockMarket stockDetail = getQuoteDetail(contract);
        if (stockDetail == null) {
            return Double.NaN;
        }
        return stockDetail.getLatestPrice();
    }

    @Override
    public double getLatestPriceAllDay(String symbol) {
        StockDetail stockDetail = QuoteModel.getStockDetail(symbol);
        if (stockDetail == null) {
            return Double.NaN;
        }
        return stockDetail.getRealLatestPrice();
    }

    @Override
    public int getLatestChangeColor(String symbol) {
        // A missing detail gives color 0 instead of throwing.
        StockDetail stockDetail = QuoteModel.getStockDetail(symbol);
        if (stockDetail == null) {
            return 0;
        }
        return stockDetail.getRealChangeColor();
    }

    @Override
    public double getTotalShares(String symbol) {
        return QuoteModel.getStockDetail(symbol).getFloatShares();
    }

    @Override
    public boolean isDuringMarket(IContract contract) {
        // Market hours are checked by region only for US, HK and CN stocks. Any other contract,
        // including null, reports false.
        if (contract != null && (contract.isUs() || contract.isHk() || contract.isCn()) && contract.isStock()) {
            return  BaseQuoteTime.isDuringMarketWithOutLevel(contract.getRegion());
        }
        return false;
    }

    @Override
    public String getTimeZone(IContract contract) {
        // A null contract falls back to the New York time zone ID. Futures with a detail use
        // FutureQuoteModel's zone, a missing detail falls back to the contract's own zone, and all
        // other cases use the detail's zone.
        if (contract == null) {
            return "America/New_York";
        }
        StockDetail stockDetail = QuoteModel.getStockDetail(contract.getKey());
        if (stockDetail != null && contract.isFuture()) {
            return FutureQuoteModel.getZoneId(stockDetail);
        }
        if (stockDetail == null) {
            return contract.getTimeZone();
        }
        return stockDetail.getTimeZone();
    }

    @Override
    public boolean isSupportOvernight(IContract contract) {
        return getQuoteDetail(contract).isOvernightTrading();
    }
}
