/*
 * Keeps, for each list row position, a color to flash when that row's quote moves up or down.
 * recordUpdate compares an old and a new StockMarket snapshot and drops updates that are stale,
 * invalid or too small. It then works out a price or change delta and passes it to recordChange.
 * recordChange writes the up or down shimmer color into one static map keyed by position. The UI
 * reads a row's color with getAnimationColor, can overwrite it with setAnimationColor, and
 * clearAni wipes every recorded color for all callers at once.
 */
package com.quaroza.portfolio;

import base.stock.tools.NumberUtil;
import base.stock.tools.StringUtil;

import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.stock.BaseUIPrefs;

import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 降价涨价的动画效果
 */

public class PortfolioAnimateHelper {

    private static boolean isShowPriceChangeAnimate() {
        return QuotePrefs.isShowPriceChangeAnimate();
    }

    /**
     * Shared by every caller until clearAni; keys must be non-null because ConcurrentSkipListMap
     * throws on a null key.
     */
    private static final java.util.concurrent.ConcurrentSkipListMap<Integer, Integer> animationRecorder = new ConcurrentSkipListMap<>();

    /**
     * Returns null when nothing has been recorded for this position.
     */
    public static Integer getAnimationColor(Integer pos) {
        return animationRecorder.get(pos);
    }

    public static void setAnimationColor(final Integer pos, final int color) {
        animationRecorder.put(pos, color);
    }

    /**
     * Skips missing input, non-positive quote times, and out-of-order updates where the old
     * snapshot is newer; equal timestamps still pass.
     */
    public static void recordUpdate(final StockMarket oldData, final StockMarket newData, final Integer pos) {
        if (null == oldData || null == newData || null == pos ||
                newData.getQuoteTime() <= 0 || oldData.getQuoteTime() <= 0 ||
                oldData.getQuoteTime() > newData.getQuoteTime()){
            return;
        }
        if (newData.isInvalidOptionData() || oldData.isInvalidOptionData()) {
            return;
        }
        if (newData.isInvalidFutureData() || oldData.isInvalidFutureData()) {
            return;
        }

        double diff;

        // Futures copy the old contract onto the new snapshot if it lacks one, and skip when the
        // displayed price strings are identical.
        if (newData.isFuture()) {
            if (null != oldData.getFutureContract() && null == newData.getFutureContract()) {
                newData.setFutureContract(oldData.getFutureContract());
            }
            if (StringUtil.equals(oldData.getLatestPriceString(), newData.getLatestPriceString())) {
                return;
            }
            diff = newData.getRawFutureLatestPrice() - oldData.getRawFutureLatestPrice();
            recordChange(newData.getKey(), diff, pos);
            return;
        }

        // Grey-market change is used only when both snapshots have it; e.g. change 0.50 then 0.80
        // gives diff 0.30.
        if (newData.getGreyMarket() != null && oldData.getGreyMarket() != null) {
            diff = newData.getGreyMarket().getChange() - oldData.getGreyMarket().getChange();
        } else {
            diff = newData.getChange() - oldData.getChange();
        }

        // Small-change filtering depends on price level: prices of 1.0 and above use the
        // threshold-two check, lower prices use the plain check.
        if (newData.getLatestPrice() >= 1.0 && NumberUtil.isPriceChangeTooSmallWithThresholdTwo(diff)) {
            return;
        }
        if (newData.getLatestPrice() < 1.0 && NumberUtil.isPriceChangeTooSmall(diff)) {
            return;
        }
         recordChange(newData.getKey(), diff, pos);

    }

    /**
     * Does nothing while the animation preference is off; a diff of exactly zero leaves any
     * existing entry for this position unchanged rather than clearing it.
     */
    private static void recordChange(final String key, final double diff, final Integer pos) {
        if (!isShowPriceChangeAnimate()) {
            return;
        }
        if (diff > 0) {
            animationRecorder.put(pos, BaseUIPrefs.getPortfolioShimmerColor(true));
        } else if (diff < 0) {
            animationRecorder.put(pos, BaseUIPrefs.getPortfolioShimmerColor(false));
        }
    }

    public static void clearAni() {
        animationRecorder.clear();
    }


}
