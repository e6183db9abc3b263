/*
 * Extends the stock quote with the mid price of a multi-leg option, and formats that price and its
 * change against preClose with the parent's helpers.
 */
package com.quaroza.kernel.data.quote;

import base.stock.data.config.ColorConfigs;
import base.stock.tools.NumberUtil;

/**
 * 复合期权行情数据
 */
public class MlegMarket extends StockMarket {

    // BBO的中间价
    double midPrice = Double.NaN;

    public double getMidPrice() {
        return midPrice;
    }

    public void setMidPrice(double midPrice) {
        this.midPrice = midPrice;
    }

    public String getMidPriceString() {
        return formatPrice(midPrice);
    }

    /**
     * With preClose 0 the change is NaN and the color is neutral, so a missing close is not shown
     * as a full-price move.
     */
    public double getMidChange() {
        return preClose == 0 ? Double.NaN : midPrice - preClose;
    }

    public String getMidChangeString() {
        int precision = getPriceAccuracy(midPrice);
        return NumberUtil.formatPriceWithSign(getMidChange(), precision, precision);
    }
    
    public String getMidChangeRatioString() {
        return NumberUtil.calcRatioString(midPrice, preClose);
    }

    public int getMidChangeColor() {
        return ColorConfigs.getColor(preClose == 0 ? 0d : midPrice - preClose);
    }
}
