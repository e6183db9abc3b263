/*
 * Holds one intraday chart point for a futures contract, with price and average price stored as
 * scaled longs. It parses lists of these points from a JSONArray by way of its string form, and
 * converts each one to a RealTimeDot with the scaling undone.
 */
package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RealTimeDotFuture {

    long price;
    long avg;
    long time;
    long volume;

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getAvg() {
        return avg;
    }

    public void setAvg(long avg) {
        this.avg = avg;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getVolume() {
        return volume;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    public static List<RealTimeDotFuture> listFromString(JSONArray items) {
        return GsonHelper.fromJson(items.toString(), new TypeToken<ArrayList<RealTimeDotFuture>>() {}.getType());
    }

    public static boolean inOneDay(RealTimeDotFuture curr1, RealTimeDotFuture curr2) {
        // The bound 3,600,000 × 18 = 64,800,000 is computed in int and fits; points closer than
        // that count as the same day.
        return Math.abs(curr1.time - curr2.time) < 3600_000 * 18;
    }

    /**
     * @param priceOffset 价格的小数位数
     * @param avgPriceOffset 均价的小数位数
     * @param displayMultiplier 显示倍数
     */
    public RealTimeDot toRealTimeDot(int priceOffset, int avgPriceOffset, double displayMultiplier) {
        // Divides by 10 to the power of the offset: price 12345 with priceOffset 2 and multiplier
        // 1 gives 123.45. The average uses its own offset.
        double value = Math.pow(10, priceOffset);
        double preValue = Math.pow(10, avgPriceOffset);
        return new RealTimeDot(
                price / value * displayMultiplier,
                avg / preValue * displayMultiplier,
                time,
                volume
        );
    }
}
