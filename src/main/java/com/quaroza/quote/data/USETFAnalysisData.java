/*
 * Carries analysis data read from JSON in three parts: a risk bean of five scores, a list of
 * fund-flow records and a list of allocation groups, each group holding items that pair a field
 * label with a ratio. Each nested bean has its own fromJson, so a part can be parsed alone. Beyond
 * that, the classes only store and return values, and fields never set stay null or 0.0.
 */
package com.quaroza.quote.data;

import base.stock.tools.GsonHelper;

import java.util.List;

/**
 * 美股ETF分析数据
 */
public class USETFAnalysisData{
    /**
     * Null until set, so callers must check it before reading scores.
     */
    private RiskBean risk;
    private List<FundFlowsBean> fundFlows;
    private List<AllocationsBean> allocations;


    public static USETFAnalysisData fromJson(String json) {
        return GsonHelper.fromJson(json, USETFAnalysisData.class);
    }

    public RiskBean getRisk() {
        return risk;
    }

    public void setRisk(RiskBean risk) {
        this.risk = risk;
    }

    /**
     * Returns the stored list itself, so changes made by a caller show through here.
     */
    public List<FundFlowsBean> getFundFlows() {
        return fundFlows;
    }

    public void setFundFlows(List<FundFlowsBean> fundFlows) {
        this.fundFlows = fundFlows;
    }

    public List<AllocationsBean> getAllocations() {
        return allocations;
    }

    public void setAllocations(List<AllocationsBean> allocations) {
        this.allocations = allocations;
    }

    /**
     * Sample values sit on very different scales (total score 70.0, volatility about 0.058,
     * liquidity about 1.48E7), so the scores can't be compared with one another directly.
     */
    public static class RiskBean {
        /**
         * riskTotalScore : 70.0
         * riskVolatility : 0.05834482759666603
         * riskStructure : 0.043972391933598666
         * riskEfficiency : 0.099
         * riskLiquidity : 1.4797173144876699E7
         */
        private double riskTotalScore;
        private double riskVolatility;
        private double riskStructure;
        private double riskEfficiency;
        private double riskLiquidity;

        /**
         * Lets a risk block be parsed apart from the full analysis object.
         */
        public static RiskBean fromJson(String json) {

            return GsonHelper.fromJson(json, RiskBean.class);
        }

        public double getRiskTotalScore() {
            return riskTotalScore;
        }

        public void setRiskTotalScore(double riskTotalScore) {
            this.riskTotalScore = riskTotalScore;
        }

        public double getRiskVolatility() {
            return riskVolatility;
        }

        public void setRiskVolatility(double riskVolatility) {
            this.riskVolatility = riskVolatility;
        }

        public double getRiskStructure() {
            return riskStructure;
        }

        public void setRiskStructure(double riskStructure) {
            this.riskStructure = riskStructure;
        }

        public double getRiskEfficiency() {
            return riskEfficiency;
        }

        public void setRiskEfficiency(double riskEfficiency) {
            this.riskEfficiency = riskEfficiency;
        }

        public double getRiskLiquidity() {
            return riskLiquidity;
        }

        public void setRiskLiquidity(double riskLiquidity) {
            this.riskLiquidity = riskLiquidity;
        }
    }

    public static class FundFlowsBean {
        /**
         * date : 20180531
         * sharesOutstanding : 59100000
         * nav : 55.8913
         * fundFlow : 7.688133
         */
        private String date;
        /**
         * An int, so counts above 2,147,483,647 won't fit; the sample 59,100,000 does.
         */
        private int sharesOutstanding;
        private double nav;

        public static FundFlowsBean fromJson(String json) {

            return GsonHelper.fromJson(json, FundFlowsBean.class);
        }
        /**
         * Declared after fromJson, yet still an ordinary instance field; declaration order has no
         * effect on it.
         */
        private double fundFlow;

        /**
         * Returned as text exactly as stored; no date parsing happens here.
         */
        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getSharesOutstanding() {
            return sharesOutstanding;
        }

        public void setSharesOutstanding(int sharesOutstanding) {
            this.sharesOutstanding = sharesOutstanding;
        }

        public double getNav() {
            return nav;
        }

        public void setNav(double nav) {
            this.nav = nav;
        }

        public double getFundFlow() {
            return fundFlow;
        }

        public void setFundFlow(double fundFlow) {
            this.fundFlow = fundFlow;
        }
    }

    /**
     * One breakdown of holdings: in the sample, id is a key such as assetType and name is its
     * display label.
     */
    public static class AllocationsBean {
        /**
         * name : 按资产类型
         * id : assetType
         * items : [{"field":"现金 - ICE US Treasury Bill","ratio":0.0037},{"field":"股票","ratio":0.9712},{"field":"基金","ratio":0.0251},{"field":"结构性美砖","ratio":0},{"field":"优先股","ratio":0},{"field":"其他","ratio":0}]
         */
        private String name;
        private String id;
        private List<ItemsBean> items;

        public static AllocationsBean fromJson(String json) {

            return GsonHelper.fromJson(json, AllocationsBean.class);
        }
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean {
            /**
             * field : 现金 - ICE US Treasury Bill
             * ratio : 0.0037
             */
            private String field;
            /**
             * In the sample this is a fraction rather than a percentage, and the items sum to 1
             * (0.0037 + 0.9712 + 0.0251).
             */
            private double ratio;

            /**
             * Parses a single item on its own, apart from the enclosing group.
             */
            public static ItemsBean fromJson(String json) {

                return GsonHelper.fromJson(json, ItemsBean.class);
            }
            public String getField() {
                return field;
            }

            public void setField(String field) {
                this.field = field;
            }

            public double getRatio() {
                return ratio;
            }

            public void setRatio(double ratio) {
                this.ratio = ratio;
            }
        }
    }
}
