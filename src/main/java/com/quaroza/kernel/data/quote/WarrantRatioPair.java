package com.quaroza.kernel.data.quote;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;

/**
 * HK warrant market sentiment (窝轮牛熊比): the turnover split between call and put warrants
 * (good / bad), between bull and bear CBBCs, and the average implied volatility of call and put
 * warrants.
 */
public class WarrantRatioPair {

    private GoodBadRatio goodBadRatio;
    private BullBear bullBear;
    private IvAvg ivAvg;

    public static WarrantRatioPair fromJson(String json) {
        return GsonHelper.fromJson(json, WarrantRatioPair.class);
    }

    public GoodBadRatio getGoodBadRatio() {
        return goodBadRatio;
    }

    public void setGoodBadRatio(GoodBadRatio goodBadRatio) {
        this.goodBadRatio = goodBadRatio;
    }

    public BullBear getBullBear() {
        return bullBear;
    }

    public void setBullBear(BullBear bullBear) {
        this.bullBear = bullBear;
    }

    public IvAvg getIvAvg() {
        return ivAvg;
    }

    public void setIvAvg(IvAvg ivAvg) {
        this.ivAvg = ivAvg;
    }

    /** Share (0..1) of call (good) and put (bad) warrants in the warrant turnover. */
    public static class GoodBadRatio {
        private double goodRatio;
        private double badRatio;

        public double getGoodRatio() {
            return goodRatio;
        }

        public double getBadRatio() {
            return badRatio;
        }
    }

    /** Share (0..1) of bull and bear CBBCs in the CBBC turnover. */
    public static class BullBear {
        private double bullRatio;
        private double bearRatio;

        public double getBullRatio() {
            return bullRatio;
        }

        public double getBearRatio() {
            return bearRatio;
        }
    }

    /** Average implied volatility (0..1) of call and put warrants. */
    public static class IvAvg {
        private Double call;
        private Double put;

        public Double getCall() {
            return call;
        }

        public Double getPut() {
            return put;
        }

        public String getCallString() {
            return call == null ? "--" : NumberUtil.doubleToPercentageString(call);
        }

        public String getPutString() {
            return put == null ? "--" : NumberUtil.doubleToPercentageString(put);
        }
    }
}
