/*
 * Parses holding records from the "items" member of a JSON object and exposes each record's
 * values, with its date in formatted form. Static helpers scan a list for the bounds of hold rate
 * and price, and for whether any hold rate is above a small threshold.
 */
package com.quaroza.kernel.data.quote.fundamental;

import base.stock.tools.GsonHelper;
import base.stock.tools.TimeUtil;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HKOrganizationDetail {
    private final static Type TYPE_LIST = (new TypeToken<ArrayList<HKOrganizationDetail>>() {
    }).getType();
    long changeShares;
    String date;
    double positionRate;
    double price;
    double sharesHold;
    double sharesHoldRate;

    public double getSharesHold() {
        return sharesHold;
    }

    public double getSharesHoldRate() {
        return sharesHoldRate;
    }

    public double getPositionRate() {
        return positionRate;
    }

    public long getChangeShares() {
        return changeShares;
    }

    public double getPrice() {
        return price;
    }

    public static ArrayList<HKOrganizationDetail> fromJson(JsonObject parentMap) {
        return GsonHelper.fromJson(parentMap.get("items"), TYPE_LIST);
    }

    public String getDate() {
        return TimeUtil.toStandard(date);
    }

    public String getShortDate() {
        // date must be in yyyy-MM-dd form. The result keeps only the month and day, as MM/dd.
        return TimeUtil.toString(TimeUtil.fromString(date, "yyyy-MM-dd"), "MM/dd");
    }

    public static double getMinHolderRate(List<HKOrganizationDetail> list) {
        // Because the scan starts at Double.MAX_VALUE, an empty list returns Double.MAX_VALUE.
        // getMinPrice behaves the same way.
        double min = Double.MAX_VALUE;
        for(HKOrganizationDetail detail : list) {
            if (detail.sharesHoldRate < min) {
                min = detail.sharesHoldRate;
            }
        }
        return min;
    }

    public static double getMinPrice(List<HKOrganizationDetail> list) {
        double min = Double.MAX_VALUE;
        for(HKOrganizationDetail detail : list) {
            if (detail.price < min) {
                min = detail.price;
            }
        }
        return min;
    }

    public static double getMaxHolderRate(List<HKOrganizationDetail> list) {
        // Because the scan starts at zero, an empty list, or one with no positive value, returns
        // 0. getMaxPrice behaves the same way.
        double max = 0.0d;
        for (HKOrganizationDetail detail : list) {
            if (detail.sharesHoldRate > max) {
                max = detail.sharesHoldRate;
            }
        }
        return max;
    }

    public static double getMaxPrice(List<HKOrganizationDetail> list) {
        double max = 0.0d;
        for (HKOrganizationDetail detail : list) {
            if (detail.price > max) {
                max = detail.price;
            }
        }
        return max;
    }

    // 任一持股比例大于 0.0001 即视为有效
    public static boolean isValidHoderRate(List<HKOrganizationDetail> list) {
        for (HKOrganizationDetail detail : list) {
            // A single record above 1.0E-4 is enough to return true, and an empty list returns
            // false.
            if (detail.sharesHoldRate > 1.0E-4d) {
                return true;
            }
        }
        return false;
    }
}
