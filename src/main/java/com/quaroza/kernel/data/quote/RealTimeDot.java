package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * One point of an intraday (time-sharing) chart as the quote server sends it: price, average
 * price, time (ms) and volume of the minute, plus the yield to maturity for bonds.
 * A price or average of 0 means "no trade in this minute"; the chart parsers then repeat the
 * previous value.
 */
public class RealTimeDot {

    double price;
    @SerializedName(value = "avgPrice", alternate = {"avg"})
    double avgPrice;
    long time;
    double volume;
    double ytm;

    public RealTimeDot() {
    }

    public RealTimeDot(double price, double avgPrice, long time, double volume) {
        this.price = price;
        this.avgPrice = avgPrice;
        this.time = time;
        this.volume = volume;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(double avgPrice) {
        this.avgPrice = avgPrice;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public double getYtm() {
        return ytm;
    }

    public void setYtm(double ytm) {
        this.ytm = ytm;
    }

    /**
     * Parses the server's array of dots; items must not be null. Keeps the server's order.
     */
    public static List<RealTimeDot> listFromString(JSONArray items) {
        List<RealTimeDot> list = GsonHelper.fromJson(items.toString(),
                new TypeToken<ArrayList<RealTimeDot>>() {}.getType());
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public String toString() {
        return "RealTimeDot{price=" + price + ", avgPrice=" + avgPrice + ", time=" + time
                + ", volume=" + volume + ", ytm=" + ytm + '}';
    }
}
