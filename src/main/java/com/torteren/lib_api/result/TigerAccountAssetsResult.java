/*
 * Decodes an account asset snapshot three levels deep: data holds an account id and a list of
 * Assets segments, and each segment holds totals plus a list of AssetsByCurrency rows. Every
 * number is a boxed Double or Integer, so a reader walking
 * data.assets.get(i).assetsByCurrency.get(j) must null-check each level, because a missing key or
 * array leaves null rather than an empty value.
 */
package com.torteren.lib_api.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TigerAccountAssetsResult {

    /**
     * code : 200
     * message : 获取老虎账户资产
     * data : {"accountId":105,"assets":[{"segType":"S","currency":"USD","cashBalance":144.72605168,"settledCash":127.7894641,"creditLineAmount":0,"uncollected":0,"grossPositionValue":10247.253,"equityWithLoanValue":10391.979,"netLiquidationValue":10391.979,"excessLiquidity":10360.779,"initialMarginRequirements":18.67935,"maintenanceMarginRequirements":11.20761,"availableExcessEquity":10360.779,"excessEquity":10380.30435,"assetsByCurrency":[{"currency":"HKD","settledCash":12.26255129,"availableSettledCash":10,"cashBalance":57.68877672,"lockedCash":0,"availableCash":10,"availableExcessEquity":193.74224291,"forexRateToBase":0.12912479},{"currency":"USD","settledCash":115.5269128,"availableSettledCash":102,"cashBalance":86.73127496,"lockedCash":0,"availableCash":102,"availableExcessEquity":10247.036402840002,"forexRateToBase":1}],"lockedExcessEquity":20.275002400000008}]}
     */

    @SerializedName("code")
    public Integer code;
    @SerializedName("message")
    public String message;
    /**
     * Null when the response carries no data object; everything below is reached through it.
     */
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * accountId : 105
         * assets : [{"segType":"S","currency":"USD","cashBalance":144.72605168,"settledCash":127.7894641,"creditLineAmount":0,"uncollected":0,"grossPositionValue":10247.253,"equityWithLoanValue":10391.979,"netLiquidationValue":10391.979,"excessLiquidity":10360.779,"initialMarginRequirements":18.67935,"maintenanceMarginRequirements":11.20761,"availableExcessEquity":10360.779,"excessEquity":10380.30435,"assetsByCurrency":[{"currency":"HKD","settledCash":12.26255129,"availableSettledCash":10,"cashBalance":57.68877672,"lockedCash":0,"availableCash":10,"availableExcessEquity":193.74224291,"forexRateToBase":0.12912479},{"currency":"USD","settledCash":115.5269128,"availableSettledCash":102,"cashBalance":86.73127496,"lockedCash":0,"availableCash":102,"availableExcessEquity":10247.036402840002,"forexRateToBase":1}],"lockedExcessEquity":20.275002400000008}]
         */

        @SerializedName("accountId")
        public Integer accountId;
        /**
         * The sample holds one segment, but the type allows any number, including none, so do not
         * assume index 0 exists or is the only entry.
         */
        @SerializedName("assets")
        public List<Assets> assets;

        /**
         * Each segment pairs one currency string with aggregate figures, while the per-currency
         * split sits in assetsByCurrency.
         */
        public static class Assets {
            /**
             * segType : S
             * currency : USD
             * cashBalance : 144.72605168
             * settledCash : 127.7894641
             * creditLineAmount : 0
             * uncollected : 0
             * grossPositionValue : 10247.253
             * equityWithLoanValue : 10391.979
             * netLiquidationValue : 10391.979
             * excessLiquidity : 10360.779
             * initialMarginRequirements : 18.67935
             * maintenanceMarginRequirements : 11.20761
             * availableExcessEquity : 10360.779
             * excessEquity : 10380.30435
             * assetsByCurrency : [{"currency":"HKD","settledCash":12.26255129,"availableSettledCash":10,"cashBalance":57.68877672,"lockedCash":0,"availableCash":10,"availableExcessEquity":193.74224291,"forexRateToBase":0.12912479},{"currency":"USD","settledCash":115.5269128,"availableSettledCash":102,"cashBalance":86.73127496,"lockedCash":0,"availableCash":102,"availableExcessEquity":10247.036402840002,"forexRateToBase":1}]
             * lockedExcessEquity : 20.275002400000008
             */

            @SerializedName("segType")
            public String segType;
            @SerializedName("currency")
            public String currency;
            /**
             * All amounts are Double: a JSON integer such as creditLineAmount 0 arrives as 0.0,
             * and values keep binary rounding noise (lockedExcessEquity 20.275002400000008), so
             * round before display and avoid exact equality.
             */
            @SerializedName("cashBalance")
            public Double cashBalance;
            @SerializedName("settledCash")
            public Double settledCash;
            @SerializedName("creditLineAmount")
            public Double creditLineAmount;
            @SerializedName("uncollected")
            public Double uncollected;
            @SerializedName("grossPositionValue")
            public Double grossPositionValue;
            /**
             * In the sample, equityWithLoanValue 10391.979 matches cashBalance 144.72605168 plus
             * grossPositionValue 10247.253 (10391.97905) to three places, but nothing here
             * computes or checks that; each total is read as sent.
             */
            @SerializedName("equityWithLoanValue")
            public Double equityWithLoanValue;
            @SerializedName("netLiquidationValue")
            public Double netLiquidationValue;
            /**
             * excessLiquidity, availableExcessEquity and excessEquity are separate keys
             * (10360.779, 10360.779 and 10380.30435 in the sample), so do not substitute one for
             * another even when two values agree.
             */
            @SerializedName("excessLiquidity")
            public Double excessLiquidity;
            @SerializedName("initialMarginRequirements")
            public Double initialMarginRequirements;
            @SerializedName("maintenanceMarginRequirements")
            public Double maintenanceMarginRequirements;
            @SerializedName("availableExcessEquity")
            public Double availableExcessEquity;
            @SerializedName("excessEquity")
            public Double excessEquity;
            @SerializedName("lockedExcessEquity")
            public Double lockedExcessEquity;
            @SerializedName("assetsByCurrency")
            public List<AssetsByCurrency> assetsByCurrency;

            /**
             * One row per currency; in the sample HKD and USD both appear, and the USD row, which
             * matches the segment's currency, carries forexRateToBase 1.
             */
            public static class AssetsByCurrency {
                /**
                 * currency : HKD
                 * settledCash : 12.26255129
                 * availableSettledCash : 10
                 * cashBalance : 57.68877672
                 * lockedCash : 0
                 * availableCash : 10
                 * availableExcessEquity : 193.74224291
                 * forexRateToBase : 0.12912479
                 */

                @SerializedName("currency")
                public String currency;
                @SerializedName("settledCash")
                public Double settledCash;
                /**
                 * availableSettledCash and availableCash are distinct keys (both 10 for HKD in the
                 * sample), and neither equals settledCash (12.26255129), so they are not
                 * interchangeable.
                 */
                @SerializedName("availableSettledCash")
                public Double availableSettledCash;
                @SerializedName("cashBalance")
                public Double cashBalance;
                @SerializedName("lockedCash")
                public Double lockedCash;
                @SerializedName("availableCash")
                public Double availableCash;
                /**
                 * availableExcessEquity exists here and on Assets; the USD row's
                 * 10247.036402840002 differs from the segment's 10360.779, so the two levels hold
                 * different values.
                 */
                @SerializedName("availableExcessEquity")
                public Double availableExcessEquity;
                /**
                 * Null if absent; guard before multiplying, since unboxing a null Double throws
                 * NullPointerException.
                 */
                @SerializedName("forexRateToBase")
                public Double forexRateToBase;
            }
        }
    }
}
