/*
 * Holds implied-volatility data for warrants, deserialized through GsonHelper. It has average call
 * and put IV, the available expiry months, update dates, and price regions split into in-the-money
 * and out-of-the-money lists. getRegions merges or selects those two lists into a fresh list
 * according to a -1, 0 or 1 selector.
 */
package com.quaroza.quote.data;

import base.stock.tools.GsonHelper;

import java.util.ArrayList;
import java.util.List;

public class WarrantsIVSDetail {

    /**
     * Result code copied from the response; not checked by this class.
     */
    private int ret;
    private long serverTime;
    /**
     * Average call and put IV across the data set, separate from the per-region values.
     */
    private IvAvg ivAvg;
    private List<String> expireMonths;
    private List<PriceRegionsBean> inPriceRegions;
    private List<PriceRegionsBean> outPriceRegions;
    private List<String> updateDates;

    public static WarrantsIVSDetail fromJson(String json) {
        return GsonHelper.fromJson(json, WarrantsIVSDetail.class);
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public List<String> getUpdateDates() {
        return updateDates;
    }

    public void setUpdateDates(List<String> updateDates) {
        this.updateDates = updateDates;
    }

    public List<PriceRegionsBean> getOutPriceRegions() {
        return outPriceRegions;
    }

    public void setOutPriceRegions(List<PriceRegionsBean> outPriceRegions) {
        this.outPriceRegions = outPriceRegions;
    }

    public List<PriceRegionsBean> getInPriceRegions() {
        return inPriceRegions;
    }

    public void setInPriceRegions(List<PriceRegionsBean> inPriceRegions) {
        this.inPriceRegions = inPriceRegions;
    }

    public List<String> getExpireMonths() {
        return expireMonths;
    }

    public void setExpireMonths(List<String> expireMonths) {
        this.expireMonths = expireMonths;
    }

    public IvAvg getIvAvg() {
        return ivAvg;
    }

    public void setIvAvg(IvAvg ivAvg) {
        this.ivAvg = ivAvg;
    }

    //-1 out-price 0 all-price 1 in-price
    public List<PriceRegionsBean> getRegions(int in_or_out) {
        List<PriceRegionsBean> list = new ArrayList<>();
        if (in_or_out == 0) {
            list.addAll(inPriceRegions);
            list.addAll(outPriceRegions);
        } else if (in_or_out == -1) {
            list.addAll(outPriceRegions);
        } else {
            list.addAll(inPriceRegions);
        }
        return list;
    }

    public static class IvAvg {

        private double ivCall;
        private double ivPut;

        public double getIvCall() {
            return ivCall;
        }

        public void setIvCall(double ivCall) {
            this.ivCall = ivCall;
        }

        public double getIvPut() {
            return ivPut;
        }

        public void setIvPut(double ivPut) {
            this.ivPut = ivPut;
        }
    }

    /**
     * One price band, bounded by low and high, carrying call and put IV and traded amounts for
     * that band.
     */
    public static class PriceRegionsBean {

        private double ivCall;
        private double ivPut;
        private float high;
        private float low;
        private double amountPut;
        private double amountCall;

        /**
         * Parses a single band on its own, for JSON that holds one region rather than the whole
         * detail.
         */
        public static PriceRegionsBean fromJson(String json) {
            return GsonHelper.fromJson(json, PriceRegionsBean.class);
        }

        public double getIvCall() {
            return ivCall;
        }

        public void setIvCall(double ivCall) {
            this.ivCall = ivCall;
        }

        public double getIvPut() {
            return ivPut;
        }

        public void setIvPut(double ivPut) {
            this.ivPut = ivPut;
        }

        public float getHigh() {
            return high;
        }

        public void setHigh(float high) {
            this.high = high;
        }

        public float getLow() {
            return low;
        }

        public void setLow(float low) {
            this.low = low;
        }

        public double getAmountPut() {
            return amountPut;
        }

        public void setAmountPut(double amountPut) {
            this.amountPut = amountPut;
        }

        public double getAmountCall() {
            return amountCall;
        }

        public void setAmountCall(double amountCall) {
            this.amountCall = amountCall;
        }
    }
}
