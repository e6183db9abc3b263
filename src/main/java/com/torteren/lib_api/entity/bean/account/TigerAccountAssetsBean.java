/*
 * Models an account assets response for Gson in three nested levels: the top level holds a code
 * and a DataBean, DataBean holds an account id and one SecBean, and SecBean holds account-wide
 * totals plus a list of per-currency AssetsByCurrencyBean entries. Unlike the positions bean,
 * every field is private and reached through a plain getter and setter pair that returns or stores
 * the value as is, with no checks or copying. Every class in the tree implements Serializable, and
 * no field maps a message key, so Gson skips one if it arrives.
 */
package com.torteren.lib_api.entity.bean.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Gson fills this through its implicit no-argument constructor, so fields missing from the JSON
 * keep their Java defaults.
 */
public class TigerAccountAssetsBean implements Serializable {

    /**
     * Primitive int, so a response without a code reads as 0 here, unlike the boxed code fields in
     * the other beans, which read as null.
     */
    @SerializedName("code")
    private int code;
    @SerializedName("data")
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null when the response had no data key, so a chain like getData().getSec() needs a
     * null check first.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Takes any value, including null; nothing here validates it or keeps it consistent with code.
     */
    public void setData(DataBean data) {
        this.data = data;
    }


    /**
     * Static nested, so Gson can create it without an outer instance; it holds only accountId and
     * sec.
     */
    public static class DataBean implements Serializable {

        /**
         * Held as a long, so ids above the int limit of 2,147,483,647, for example 3,000,000,000,
         * still fit; a missing key leaves 0.
         */
        @SerializedName("accountId")
        private long accountId;
        @SerializedName("sec")
        private SecBean sec;

        public long getAccountId() {
            return accountId;
        }

        public void setAccountId(long accountId) {
            this.accountId = accountId;
        }

        /**
         * Null when the sec key is absent; the getter does not create an empty SecBean in its
         * place.
         */
        public SecBean getSec() {
            return sec;
        }

        public void setSec(SecBean sec) {
            this.sec = sec;
        }

        /**
         * Apart from currency, segType and assetsByCurrency, each field here is a primitive
         * double, so any amount missing from the response reads as 0.0 and cannot be told apart
         * from a reported zero; the two strings stay null instead.
         */
        public static class SecBean implements Serializable {

            @SerializedName("currency")
            private String currency;
            @SerializedName("segType")
            private String segType;
            @SerializedName("equityWithLoanValue")
            private double equityWithLoanValue;
            @SerializedName("netLiquidationValue")
            private double netLiquidationValue;
            @SerializedName("cashBalance")
            private double cashBalance;
            @SerializedName("uncollected")
            private double uncollected;
            @SerializedName("grossPositionValue")
            private double grossPositionValue;
            @SerializedName("settledCash")
            private double settledCash;
            @SerializedName("initialMarginRequirements")
            private double initialMarginRequirements;
            @SerializedName("maintenanceMarginRequirements")
            private double maintenanceMarginRequirements;
            @SerializedName("excessEquity")
            private double excessEquity;
            @SerializedName("excessLiquidity")
            private double excessLiquidity;
            /**
             * A field of the same name also appears on each AssetsByCurrencyBean; the two are
             * separate, and nothing here sums them or checks one against the other.
             */
            @SerializedName("availableExcessEquity")
            private double availableExcessEquity;
            @SerializedName("lockedExcessEquity")
            private double lockedExcessEquity;
            @SerializedName("creditLineAmount")
            private double creditLineAmount;
            /**
             * Null when absent and empty for an empty JSON array; Gson builds the list in the
             * array's order.
             */
            @SerializedName("assetsByCurrency")
            private List<AssetsByCurrencyBean> assetsByCurrency;

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getSegType() {
                return segType;
            }

            public void setSegType(String segType) {
                this.segType = segType;
            }

            public double getEquityWithLoanValue() {
                return equityWithLoanValue;
            }

            public void setEquityWithLoanValue(double equityWithLoanValue) {
                this.equityWithLoanValue = equityWithLoanValue;
            }

            public double getNetLiquidationValue() {
                return netLiquidationValue;
            }

            public void setNetLiquidationValue(double netLiquidationValue) {
                this.netLiquidationValue = netLiquidationValue;
            }

            public double getCashBalance() {
                return cashBalance;
            }

            public void setCashBalance(double cashBalance) {
                this.cashBalance = cashBalance;
            }

            public double getUncollected() {
                return uncollected;
            }

            public void setUncollected(double uncollected) {
                this.uncollected = uncollected;
            }

            public double getGrossPositionValue() {
                return grossPositionValue;
            }

            public void setGrossPositionValue(double grossPositionValue) {
                this.grossPositionValue = grossPositionValue;
            }

            public double getSettledCash() {
                return settledCash;
            }

            public void setSettledCash(double settledCash) {
                this.settledCash = settledCash;
            }

            public double getInitialMarginRequirements() {
                return initialMarginRequirements;
            }

            public void setInitialMarginRequirements(double initialMarginRequirements) {
                this.initialMarginRequirements = initialMarginRequirements;
            }

            public double getMaintenanceMarginRequirements() {
                return maintenanceMarginRequirements;
            }

            public void setMaintenanceMarginRequirements(double maintenanceMarginRequirements) {
                this.maintenanceMarginRequirements = maintenanceMarginRequirements;
            }

            public double getExcessEquity() {
                return excessEquity;
            }

            public void setExcessEquity(double excessEquity) {
                this.excessEquity = excessEquity;
            }

            public double getExcessLiquidity() {
                return excessLiquidity;
            }

            public void setExcessLiquidity(double excessLiquidity) {
                this.excessLiquidity = excessLiquidity;
            }

            public double getAvailableExcessEquity() {
                return availableExcessEquity;
            }

            public void setAvailableExcessEquity(double availableExcessEquity) {
                this.availableExcessEquity = availableExcessEquity;
            }

            public double getLockedExcessEquity() {
                return lockedExcessEquity;
            }

            public void setLockedExcessEquity(double lockedExcessEquity) {
                this.lockedExcessEquity = lockedExcessEquity;
            }

            public double getCreditLineAmount() {
                return creditLineAmount;
            }

            public void setCreditLineAmount(double creditLineAmount) {
                this.creditLineAmount = creditLineAmount;
            }

            /**
             * Hands back the stored list itself, so adding to or removing from the result changes
             * this bean's data.
             */
            public List<AssetsByCurrencyBean> getAssetsByCurrency() {
                return assetsByCurrency;
            }

            /**
             * Stores the caller's list reference directly, so later changes the caller makes to
             * that list show through the getter; Java serialization of this bean succeeds only if
             * that list is itself serializable.
             */
            public void setAssetsByCurrency(List<AssetsByCurrencyBean> assetsByCurrency) {
                this.assetsByCurrency = assetsByCurrency;
            }

            /**
             * An element of assetsByCurrency: currency is a nullable String, and each of the seven
             * other fields is a primitive double that reads 0.0 when its key is missing.
             */
            public static class AssetsByCurrencyBean implements Serializable {
                @SerializedName("currency")
                private String currency;
                /**
                 * A missing rate reads as 0.0 like the other amounts, so any division by it yields
                 * Infinity or NaN unless the divisor is checked first.
                 */
                @SerializedName("forexRateToBase")
                private double forexRateToBase;
                @SerializedName("cashBalance")
                private double cashBalance;
                @SerializedName("settledCash")
                private double settledCash;
                @SerializedName("lockedCash")
                private double lockedCash;
                @SerializedName("availableCash")
                private double availableCash;
                @SerializedName("availableSettledCash")
                private double availableSettledCash;
                @SerializedName("availableExcessEquity")
                private double availableExcessEquity;

                /**
                 * Null when this entry's currency key is absent, so comparisons should start from
                 * a known constant or check for null.
                 */
                public String getCurrency() {
                    return currency;
                }

                public void setCurrency(String currency) {
                    this.currency = currency;
                }

                public double getForexRateToBase() {
                    return forexRateToBase;
                }

                public void setForexRateToBase(double forexRateToBase) {
                    this.forexRateToBase = forexRateToBase;
                }

                public double getCashBalance() {
                    return cashBalance;
                }

                public void setCashBalance(double cashBalance) {
                    this.cashBalance = cashBalance;
                }

                public double getSettledCash() {
                    return settledCash;
                }

                public void setSettledCash(double settledCash) {
                    this.settledCash = settledCash;
                }

                public double getLockedCash() {
                    return lockedCash;
                }

                public void setLockedCash(double lockedCash) {
                    this.lockedCash = lockedCash;
                }

                public double getAvailableCash() {
                    return availableCash;
                }

                public void setAvailableCash(double availableCash) {
                    this.availableCash = availableCash;
                }

                public double getAvailableSettledCash() {
                    return availableSettledCash;
                }

                public void setAvailableSettledCash(double availableSettledCash) {
                    this.availableSettledCash = availableSettledCash;
                }

                public double getAvailableExcessEquity() {
                    return availableExcessEquity;
                }

                public void setAvailableExcessEquity(double availableExcessEquity) {
                    this.availableExcessEquity = availableExcessEquity;
                }
            }
        }
    }
}
