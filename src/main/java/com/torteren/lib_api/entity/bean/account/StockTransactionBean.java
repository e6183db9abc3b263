/*
 * Describes a positions response as a tree of public fields for Gson. The top level carries code,
 * message and a Data object, Data holds a list of Positions, and each Positions entry holds one
 * Contract. Each @SerializedName pins a field to its exact JSON key, so renaming a Java field
 * leaves the wire format unchanged, but editing the annotation string changes it. Boxed Integer,
 * Double and Boolean fields stay null when a key is absent, while primitive doubles fall back to
 * 0.0.
 */
package com.torteren.lib_api.entity.bean.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockTransactionBean implements Serializable {
    @SerializedName("data")
    public Data data;
    @SerializedName("message")
    public String message;
    /**
     * Boxed Integer, so a response without a code leaves null here, and unboxing it into an int
     * would throw a NullPointerException.
     */
    @SerializedName("code")
    public Integer code;

    public static class Data {
        @SerializedName("positions")
        public List<Positions> positions;

        public static class Positions {
            @SerializedName("contract")
            public Contract contract;
            /**
             * One of four primitive doubles in Positions, along with latestPrice, accruedInterest
             * and closablePosition; a missing key leaves 0.0, which cannot be told apart from a
             * real zero.
             */
            @SerializedName("positionQty")
            public double positionQty;
            /**
             * Unlike positionQty, this and most other numeric fields here are boxed Double, so
             * each may be null and must be checked before arithmetic or unboxing.
             */
            @SerializedName("averageCost")
            public Double averageCost;
            @SerializedName("averageCostOfCarry")
            public Double averageCostOfCarry;
            @SerializedName("averageCostByFifo")
            public Double averageCostByFifo;
            @SerializedName("averageCostByAverage")
            public Double averageCostByAverage;
            @SerializedName("availableExcessEquity")
            public Double availableExcessEquity;
            @SerializedName("marketValue")
            public Double marketValue;
            @SerializedName("unrealizedPnlByFifo")
            public Double unrealizedPnlByFifo;
            @SerializedName("unrealizedPnlByAverage")
            public Double unrealizedPnlByAverage;
            @SerializedName("unrealizedPnlByCostOfCarry")
            public Double unrealizedPnlByCostOfCarry;
            @SerializedName("realizedPnlByFifo")
            public Double realizedPnlByFifo;
            @SerializedName("realizedPnlByAverage")
            public Double realizedPnlByAverage;
            @SerializedName("positionPnl")
            public Double positionPnl;
            @SerializedName("contractMajorDescription")
            public String contractMajorDescription;
            @SerializedName("latestPrice")
            public double latestPrice;
            @SerializedName("unrealizedPnlPercentByFifo")
            public Double unrealizedPnlPercentByFifo;
            @SerializedName("unrealizedPnlPercentByAverage")
            public Double unrealizedPnlPercentByAverage;
            @SerializedName("unrealizedPnlPercentByCostOfCarry")
            public Double unrealizedPnlPercentByCostOfCarry;
            @SerializedName("accruedInterest")
            public double accruedInterest;

            @SerializedName("closablePosition")
            public double closablePosition;

            public boolean expand = false;
            public String changeRatioString;
            public String latestPriceString;
            public String marketCap;


            public static class Contract {
                @SerializedName("id")
                public Integer id;
                @SerializedName("symbol")
                public String symbol;
                @SerializedName("secType")
                public String secType;
                @SerializedName("currency")
                public String currency;
                @SerializedName("expiry")
                public String expiry;
                @SerializedName("market")
                public String market;
                @SerializedName("strike")
                public String strike;
                @SerializedName("multiplier")
                public Double multiplier;
                @SerializedName("exchange")
                public String exchange;
                @SerializedName("right")
                public String right;
                @SerializedName("name")
                public String name;
                /**
                 * Like lotSize and status, declared as Object, so Gson fills it with whatever JSON
                 * type arrives, such as a String, a Double for any number or a map for an object;
                 * readers must check the runtime type before casting.
                 */
                @SerializedName("underlyingSymbol")
                public Object underlyingSymbol;
                @SerializedName("lotSize")
                public Object lotSize;
                @SerializedName("status")
                public Object status;
                @SerializedName("longInitialMargin")
                public Double longInitialMargin;
                @SerializedName("shortInitialMargin")
                public Double shortInitialMargin;
                @SerializedName("longMaintenanceMargin")
                public Double longMaintenanceMargin;
                @SerializedName("shortMaintenanceMargin")
                public Double shortMaintenanceMargin;
                /**
                 * This flag and the six after it are boxed Boolean, so an absent flag is null
                 * rather than false, and a plain if on it would throw when unboxing.
                 */
                @SerializedName("fractionable")
                public Boolean fractionable;
                @SerializedName("shortable")
                public Boolean shortable;
                @SerializedName("tradeable")
                public Boolean tradeable;
                @SerializedName("openable")
                public Boolean openable;
                @SerializedName("closeable")
                public Boolean closeable;
                @SerializedName("monetarySupported")
                public Boolean monetarySupported;
                @SerializedName("marginable")
                public Boolean marginable;
            }
        }
    }
}
