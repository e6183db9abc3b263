/*
 * Holds an ETF's sector weights, holding changes and top holdings as parsed by Gson, and turns
 * them into display data. getSectorPairs lays the sectors out as two columns. The two
 * weight-string methods sum the weights of the holdings or sectors, snap a sum just above 1 to two
 * decimals, and build localized text from string resources. Nested beans are the per-sector,
 * per-holding and per-change records.
 */
package com.quaroza.kernel.data.quote.fundamental;

import android.text.TextUtils;

import androidx.core.util.Pair;

import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.reflect.TypeToken;
import com.quaroza.tigerkernel.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ETFConstituent {

    /**
     * A sum strictly between these two bounds is treated as drift just above 1 and rounded to two
     * decimals.
     */
    private static final double NUMBER_THRESHOLD_LOW = 1.0;
    // 权重和略大于 1 时按 1 处理
    private static final double NUMBER_THRESHOLD_HIGH = 1.001;


    /**
     * 板块
     */
    private List<SectorsBean> sectors;

    /**
     * 持股变化
     */
    private List<HoldChangesBean> holdChanges;

    /**
     * 持仓
     */
    private List<HoldingsBean> holdings;
    private String holdingDate;

    public static ETFConstituent fromJson(String json) {
        return GsonHelper.fromJson(json, ETFConstituent.class);
    }

    public List<Pair<SectorsBean, SectorsBean>> getSectorPairs() {
        List<Pair<SectorsBean, SectorsBean>> sectorPairs = new ArrayList<>();
        if (!CollectionUtil.isEmpty(sectors)) {
            // Half the sector count, rounded up, so the left column takes the extra item. With 5
            // sectors pairSize is 3, giving pairs (0,3), (1,4), (2,null); with 4 sectors the pairs
            // are (0,2) and (1,3).
            int pairSize = (int) Math.ceil(sectors.size() / 2.0);
            for (int index = 0; index < pairSize; index++) {
                // Only the last pair of an odd-sized list lacks a right-hand item, and that slot
                // is left null.
                if (index + pairSize < sectors.size()) {
                    Pair<SectorsBean, SectorsBean> item = new Pair<>(sectors.get(index),
                            sectors.get(index + pairSize));
                    sectorPairs.add(item);
                } else {
                    Pair<SectorsBean, SectorsBean> item = new Pair<>(sectors.get(index), null);
                    sectorPairs.add(item);
                }
            }
        }
        return sectorPairs;
    }

    public List<SectorsBean> getSectors() {
        return sectors;
    }

    public void setSectors(List<SectorsBean> sectors) {
        this.sectors = sectors;
    }

    public List<HoldChangesBean> getHoldChanges() {
        return holdChanges;
    }

    public void setHoldChanges(List<HoldChangesBean> holdChanges) {
        this.holdChanges = holdChanges;
    }

    public List<HoldingsBean> getHoldings() {
        return holdings;
    }

    public void setHoldings(List<HoldingsBean> holdings) {
        this.holdings = holdings;
    }

    public String getHoldingDate() {
        return holdingDate;
    }

    public void setHoldingDate(String holdingDate) {
        this.holdingDate = holdingDate;
    }

    /**
     * 获取持仓股票投资比重的描述
     */
    public String getHoldingsWeightString() {
        double sum = 0;
        // holdings must be non-null here, because the loop runs with no empty check.
        for (HoldingsBean holding : holdings) {
            sum += holding.getWeight();
        }
        // With a sum of 1.0004, rounding gives 1.0, which no longer exceeds the low bound, so no
        // suffix is added. A sum of 1.002 lies outside the window, stays as it is and gets the
        // suffix. Sums at or below 1 are never rounded.
        if (sum > NUMBER_THRESHOLD_LOW && sum < NUMBER_THRESHOLD_HIGH) {
            sum = Math.round(sum * 100) / 100.0;
        }
        // The suffix resource is appended only when the sum is still above 1 after rounding.
        return ResourceUtil.getString(R.string.common_top_for_s, NumberUtil.doubleToPercentageString(sum))
                + (sum > NUMBER_THRESHOLD_LOW ? ResourceUtil.getString(R.string.common_weightage_sum_of_top_1) : "");
    }

    /**
     * 获取板块数量及板块总权重的描述
     */
    public String getSectorsWeightString() {
        double sum = 0;
        // sectors must be non-null. The count passed below is the size of the whole list, so
        // zero-weight sectors are included.
        for (SectorsBean sector : sectors) {
            sum += sector.getWeight();
        }
        if (sum > NUMBER_THRESHOLD_LOW && sum < NUMBER_THRESHOLD_HIGH) {
            sum = Math.round(sum * 100) / 100.0;
        }
        // The format arguments are the sector count and then the percentage string, in that order.
        return ResourceUtil.getString(R.string.common_the_total_proportion_of_the, sectors.size(), NumberUtil.doubleToPercentageString(sum))
                + (sum > NUMBER_THRESHOLD_LOW ? ResourceUtil.getString(R.string.common_weightage_sum_of_top_1) : "");
    }


    public static class HoldChangesBean {
        /**
         * Generic list type that lets Gson build an ArrayList of HoldChangesBean in listFromJson.
         */
        public final static Type TYPE_TOKEN_LIST = (new TypeToken<ArrayList<HoldChangesBean>>() {
        }).getType();

        private String date;
        private String symbol;
        private String market;
        private double changeSharesHold;

        public static List<HoldChangesBean> listFromJson(String json) {
            return GsonHelper.fromJson(json, TYPE_TOKEN_LIST);
        }

        public static HoldChangesBean fromJson(String json) {
            return GsonHelper.fromJson(json, HoldChangesBean.class);
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public double getChangeSharesHold() {
            return changeSharesHold;
        }

        public void setChangeSharesHold(double changeSharesHold) {
            this.changeSharesHold = changeSharesHold;
        }

    }

    public static class HoldingsBean {

        public String symbol;
        public String market;
        public String name;
        public double weight;

        public static HoldingsBean fromJson(String json) {
            return GsonHelper.fromJson(json, HoldingsBean.class);
        }

        /**
         * Wraps the symbol in full-width parentheses, or returns an empty string when the symbol
         * is null or empty.
         */
        public String getBarLabelString() {
            return TextUtils.isEmpty(getSymbol()) ? "" : "（" + getSymbol() + "）";
        }

        public String getSymbol() {
            return symbol;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

    }

    public static class SectorsBean {

        private String name;
        private double weight;

        /**
         * Formats the weight with a sign, unlike the unsigned percentage used for the summed
         * totals.
         */
        public String getWeightString() {
            return NumberUtil.doubleToSignedPercentageString(weight);
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }
    }
}
