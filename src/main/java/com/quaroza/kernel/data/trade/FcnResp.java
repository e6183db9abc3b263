/*
 * Holds a note's terms as mutable fields, each with a getter and a setter, plus a list of
 * per-underlying price sets in the nested Underlying class. Nothing is computed or checked here:
 * each getter returns what its setter or a deserializer stored, and every field is null until
 * then. Only limitPrice is numeric; every other term, and every price of Underlying, is a String,
 * so a caller that needs a number must parse it itself.
 */
package com.quaroza.kernel.data.trade;

import java.util.List;

/**
 * The terms of a structured note (FCN, ELN, shark fin) on an order or a holding, and its
 * underlying contracts. The terms come as display text.
 */
public class FcnResp {
    private String issuer;
    private String tenor;
    private String settlementPeriod;
    private String knockOutPercent;
    private String knockOutType;
    private String knockOutObFreq;
    private String floorCoupon;
    private String principalProtection;
    private String participationRate;
    private String issuePriceRatio;
    private String annualYield;
    /**
     * A single string kept apart from underlyingContracts; no code here ties the two together, so
     * setting one leaves the other unchanged.
     */
    private String underlying;
    /**
     * Boxed Double, so an absent limit stays null instead of reading as 0.
     */
    private Double limitPrice;
    /**
     * Inside this class the name Underlying resolves to the nested FcnResp.Underlying below, whose
     * prices are strings, not to the structurednotes Underlying data class with Double prices.
     */
    private List<Underlying> underlyingContracts;
    private String couponPercent;
    private String strikePercent;
    private String cashRebate;
    private String upperBarrierRatio;
    private String lowerBarrierRatio;

    public String getCouponPercent() {
        return couponPercent;
    }

    public void setCouponPercent(String couponPercent) {
        this.couponPercent = couponPercent;
    }

    public String getStrikePercent() {
        return strikePercent;
    }

    public void setStrikePercent(String strikePercent) {
        this.strikePercent = strikePercent;
    }

    public String getCashRebate() {
        return cashRebate;
    }

    public void setCashRebate(String cashRebate) {
        this.cashRebate = cashRebate;
    }

    public String getUpperBarrierRatio() {
        return upperBarrierRatio;
    }

    public void setUpperBarrierRatio(String upperBarrierRatio) {
        this.upperBarrierRatio = upperBarrierRatio;
    }

    public String getLowerBarrierRatio() {
        return lowerBarrierRatio;
    }

    public void setLowerBarrierRatio(String lowerBarrierRatio) {
        this.lowerBarrierRatio = lowerBarrierRatio;
    }

    public String getIssuer() {
        return issuer;
    }

    public void setIssuer(String issuer) {
        this.issuer = issuer;
    }

    public String getTenor() {
        return tenor;
    }

    public void setTenor(String tenor) {
        this.tenor = tenor;
    }

    public String getSettlementPeriod() {
        return settlementPeriod;
    }

    public void setSettlementPeriod(String settlementPeriod) {
        this.settlementPeriod = settlementPeriod;
    }

    public String getKnockOutPercent() {
        return knockOutPercent;
    }

    public void setKnockOutPercent(String knockOutPercent) {
        this.knockOutPercent = knockOutPercent;
    }

    public String getKnockOutType() {
        return knockOutType;
    }

    public void setKnockOutType(String knockOutType) {
        this.knockOutType = knockOutType;
    }

    public String getKnockOutObFreq() {
        return knockOutObFreq;
    }

    public void setKnockOutObFreq(String knockOutObFreq) {
        this.knockOutObFreq = knockOutObFreq;
    }

    public String getFloorCoupon() {
        return floorCoupon;
    }

    public void setFloorCoupon(String floorCoupon) {
        this.floorCoupon = floorCoupon;
    }

    public String getPrincipalProtection() {
        return principalProtection;
    }

    public void setPrincipalProtection(String principalProtection) {
        this.principalProtection = principalProtection;
    }

    public String getParticipationRate() {
        return participationRate;
    }

    public void setParticipationRate(String participationRate) {
        this.participationRate = participationRate;
    }

    public String getIssuePriceRatio() {
        return issuePriceRatio;
    }

    public void setIssuePriceRatio(String issuePriceRatio) {
        this.issuePriceRatio = issuePriceRatio;
    }

    public String getAnnualYield() {
        return annualYield;
    }

    public void setAnnualYield(String annualYield) {
        this.annualYield = annualYield;
    }

    public String getUnderlying() {
        return underlying;
    }

    public void setUnderlying(String underlying) {
        this.underlying = underlying;
    }

    /**
     * May return null; assigning the result to a primitive double unboxes it and throws
     * NullPointerException in that case.
     */
    public Double getLimitPrice() {
        return limitPrice;
    }

    public void setLimitPrice(Double limitPrice) {
        this.limitPrice = limitPrice;
    }

    /**
     * Returns the stored list reference itself, or null when none was set, so a missing list and
     * an empty list are separate cases for callers.
     */
    public List<Underlying> getUnderlyingContracts() {
        return underlyingContracts;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setUnderlyingContracts(List<Underlying> underlyingContracts) {
        this.underlyingContracts = underlyingContracts;
    }

    /**
     * One underlying contract of the note with its reference prices (display text).
     */
    public static class Underlying {
        /**
         * Each price is kept as text, and currency is text as well; no field or method relates
         * these prices to one another or to the note's percentage terms.
         */
        private String symbol;
        private String currency;
        private String initialPrice;
        private String strikePrice;
        private String knockOutPrice;
        private String upBarrierPrice;
        private String downBarrierPrice;

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public String getInitialPrice() {
            return initialPrice;
        }

        public void setInitialPrice(String initialPrice) {
            this.initialPrice = initialPrice;
        }

        public String getStrikePrice() {
            return strikePrice;
        }

        public void setStrikePrice(String strikePrice) {
            this.strikePrice = strikePrice;
        }

        public String getKnockOutPrice() {
            return knockOutPrice;
        }

        public void setKnockOutPrice(String knockOutPrice) {
            this.knockOutPrice = knockOutPrice;
        }

        public String getUpBarrierPrice() {
            return upBarrierPrice;
        }

        public void setUpBarrierPrice(String upBarrierPrice) {
            this.upBarrierPrice = upBarrierPrice;
        }

        public String getDownBarrierPrice() {
            return downBarrierPrice;
        }

        public void setDownBarrierPrice(String downBarrierPrice) {
            this.downBarrierPrice = downBarrierPrice;
        }
    }
}
