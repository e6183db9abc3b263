/*
 * Models one expiry's option chain for an underlying: a list of strike rows holding call, put or
 * combined legs, plus a set of strike-width choices. Rows enter through add, which fixes each
 * row's symbol and records its position in quickMap under each call and put leg. updateQuoteByPush
 * then uses that map to find the row a pushed quote belongs to. preFormat builds display helpers
 * for every row and has to run after the rows are in place, because it reads each leg's formatted
 * text only once. Line also builds complete option contracts from a row for a chosen right.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.LanguageUtil;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;

import com.quaroza.kernel.data.IBContract;
import com.quaroza.tigerkernel.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class OptionChain {

    /**
     * The key is the chain symbol followed by a leg's full symbol, and the value is the row's
     * position in data. add writes entries and setQuickMap replaces the whole map.
     */
    public HashMap<String, Integer> quickMap = new HashMap<>(); // 用于推送优化
    double chainIV;
    String date;
    private final String symbol;
    List<Double> strikeWidth;
    /**
     * Replaced together by updateStrikeWidthFromJson.
     */
    Double defaultStrikeWidth;
    Double currentStrikeWidth;

    List<Line> data;

    /**
     * Rows parsed here do not go through add, so no row symbols are set and quickMap gets no
     * entries from them.
     */
    public static OptionChain fromJson(String json) {
        return GsonHelper.fromJson(json, OptionChain.class);
    }

    public static String toJson(OptionChain chain) {
        return GsonHelper.toJson(chain);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setData(List<Line> data) {
        this.data = data;
    }

    public HashMap<String, Integer> getQuickMap() {
        return quickMap;
    }

    public void setQuickMap(HashMap<String, Integer> quickMap) {
        this.quickMap = quickMap;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getChainIV() {
        return chainIV;
    }

    public void setChainIV(double chainIV) {
        this.chainIV = chainIV;
    }

    public void setStrikeWidth(List<Double> strikeWidth) {
        this.strikeWidth = strikeWidth;
    }

    public void setDefaultStrikeWidth(Double defaultStrikeWidth) {
        this.defaultStrikeWidth = defaultStrikeWidth;
    }

    public void setCurrentStrikeWidth(Double currentStrikeWidth) {
        this.currentStrikeWidth = currentStrikeWidth;
    }

    /**
     * Gives every row fresh helpers, replacing any set before, and copies each present leg's
     * formatted text into them; a missing leg leaves its helper unfilled. The combined leg gets no
     * volume or open-count text. data must not be null.
     */
    public void preFormat() {
        for (OptionChain.Line datum : data) {
            datum.callHelper = new OptionChainContractHelper();
            datum.putHelper = new OptionChainContractHelper();
            datum.mergeHelper = new OptionChainContractHelper();

            if (datum.call != null) {
                datum.callHelper.setChangeString(datum.call.getChangeString());
                datum.callHelper.setChangeRatioString(datum.call.getChangeRatioString());
                datum.callHelper.setBuySizeText(datum.call.getBuySizeText());
                datum.callHelper.setSellSizeText(datum.call.getSellSizeText());
                datum.callHelper.setBuyText(datum.call.getBuyText());
                datum.callHelper.setSellText(datum.call.getSellText());
                datum.callHelper.setVolumeIntText(datum.call.getVolumeIntText());
                datum.callHelper.setOpenCountText(datum.call.getOpenCountText());
            }
            if (datum.put != null) {
                datum.putHelper.setChangeString(datum.put.getChangeString());
                datum.putHelper.setChangeRatioString(datum.put.getChangeRatioString());
                datum.putHelper.setBuySizeText(datum.put.getBuySizeText());
                datum.putHelper.setSellSizeText(datum.put.getSellSizeText());
                datum.putHelper.setBuyText(datum.put.getBuyText());
                datum.putHelper.setSellText(datum.put.getSellText());
                datum.putHelper.setVolumeIntText(datum.put.getVolumeIntText());
                datum.putHelper.setOpenCountText(datum.put.getOpenCountText());
            }

            if (datum.merge != null) {
                datum.mergeHelper.setChangeString(datum.merge.getChangeString());
                datum.mergeHelper.setChangeRatioString(datum.merge.getChangeRatioString());
                datum.mergeHelper.setBuySizeText(datum.merge.getBuySizeText());
                datum.mergeHelper.setSellSizeText(datum.merge.getSellSizeText());
                datum.mergeHelper.setBuyText(datum.merge.getBuyText());
                datum.mergeHelper.setSellText(datum.merge.getSellText());
            }
        }
    }

    /**
     * symbol is final and set only here; the row list starts empty and is filled by add.
     */
    public OptionChain(String date, String symbol) {
        this.date = date;
        this.symbol = symbol;
        this.data = new LinkedList<>();
    }

    public int size() {
        return data.size();
    }

    public List<Line> getData() {
        return data;
    }

    /**
     * 获得line的信息，越界时返回 null
     */
    public Line getLine(int position) {
        // Positions outside 0 to size() - 1, such as -1 or size(), give null.
        return position < 0 || position >= data.size() ? null : data.get(position);
    }

    /**
     * 收到新推送，判断是否为当前期权链中的合约
     *
     * @return 该合约对应的 position，用于刷新；没有该合约时返回 null
     */
    public Integer updateQuoteByPush(final StockMarket quote) {
        // Only looks up the row and changes no state. A quote for a combined-only row, or for a
        // different chain, has no entry and gives null.
        if (quote == null) {
            return null;
        }
        return quickMap.get(symbol + quote.getFullSymbol());
    }

    public void add(Line line) {
        // Rows carrying old option data take the symbol of their first leg with a non-empty
        // symbol, checked in the order call, put, combined. If none has one, the row symbol is
        // left as it is. Other rows take the chain symbol.
        if (line.isOldOptionData()) {
            if (line.call != null && !TextUtils.isEmpty(line.call.getSymbol())) {
                line.setSymbol(line.call.getSymbol());
            } else if (line.put != null && !TextUtils.isEmpty(line.put.getSymbol())) {
                line.setSymbol(line.put.getSymbol());
            } else if (line.merge != null && !TextUtils.isEmpty(line.merge.getSymbol())) {
                line.setSymbol(line.merge.getSymbol());
            }
        } else {
            line.setSymbol(symbol);
        }

        // position is the index the row will take in data, so quickMap values match getLine. A row
        // with both call and put is indexed under both legs. A combined-only row is stored but not
        // indexed, and a row with neither a call-put pair nor a combined leg is dropped.
        int position = data.size();
        if (line.call != null && line.put != null) {
            quickMap.put(symbol + line.call.getFullSymbol(), position);
            quickMap.put(symbol + line.put.getFullSymbol(), position);
            data.add(line);
        } else if (line.merge != null) {
            data.add(line);
        }
    }

    /**
     * Replaces all three width fields from the keys of the same names, and throws JSONException
     * when the text is not a JSON object.
     */
    public void updateStrikeWidthFromJson(String json) throws JSONException {
        final JSONObject chainJo = new JSONObject(json);
        this.defaultStrikeWidth = GsonHelper.fromJson(chainJo.optString("defaultStrikeWidth"), Double.class);
        this.currentStrikeWidth = GsonHelper.fromJson(chainJo.optString("currentStrikeWidth"), Double.class);
        this.strikeWidth = GsonHelper.listFromJson(chainJo.optString("strikeWidth"), Double.class);
    }

    public List<Double> getStrikeWidth() {
        return strikeWidth;
    }

    public Double getDefaultStrikeWidth() {
        return defaultStrikeWidth;
    }

    public Double getCurrentStrikeWidth() {
        return currentStrikeWidth;
    }

    /**
     * One strike row. setItem places a leg by its right, while setComplexItem places it by its
     * complex right and also copies the leg's old-data flag.
     */
    public static class Line {
        String strike;
        OptionDetail call;
        OptionDetail put;
        OptionDetail merge;
        OptionChainContractHelper callHelper;
        OptionChainContractHelper putHelper;
        OptionChainContractHelper mergeHelper;
        String symbol;

        public void setPut(OptionDetail put) {
            this.put = put;
        }

        public void setCall(OptionDetail call) {
            this.call = call;
        }

        public void setPutHelper(OptionChainContractHelper putHelper) {
            this.putHelper = putHelper;
        }

        public void setCallHelper(OptionChainContractHelper callHelper) {
            this.callHelper = callHelper;
        }

        public String getStrike() {
            return strike;
        }

        public String getSymbol() {
            return symbol;
        }

        public void setMerge(OptionDetail merge) {
            this.merge = merge;
        }

        public void setMergeHelper(OptionChainContractHelper mergeHelper) {
            this.mergeHelper = mergeHelper;
        }

        public OptionDetail getMerge() {
            return merge;
        }

        public OptionChainContractHelper getMergeHelper() {
            return mergeHelper;
        }

        public OptionDetail getPut() {
            return put;
        }

        public OptionDetail getCall() {
            return call;
        }

        public OptionChainContractHelper getPutHelper() {
            return putHelper;
        }

        public OptionChainContractHelper getCallHelper() {
            return callHelper;
        }

        /**
         * 行权价的double值
         *
         * @return double of strike price.
         */
        public double strikePrice() {
            // Parses the strike text with NumberUtil; a joined complex strike is passed as it is.
            return NumberUtil.parseDouble(strike);
        }

        /**
         * 获得能用的 Contract详情，组装详细数据中的 Strike 和right，
         *
         * @param contract 当前的 主 Contract，用于继承当前合约的其他字段
         * @return 带 Strike、right 等参数的 Contract
         */
        public IBContract getFullContract(final IBContract contract, final OptRight optRight) {
            // Copies the main contract and overrides its symbol with the row's when one is set.
            // The leg for optRight must exist: get returns merge for any right other than CALL and
            // PUT, and a null leg fails on the preClose read.
            final IBContract ibContract = new IBContract(contract);
            if (this.symbol != null) {
                ibContract.setLocalSymbol(this.symbol);
                ibContract.setSymbol(this.symbol);
            }
            IBContract optionContract = get(optRight);
            ibContract.setSecType(SecType.OPT);
            ibContract.setRight(optRight);
            ibContract.setStrike(this.getStrike());
            ibContract.setPreClose(optionContract.getPreClose());
            ibContract.setExpiry(optionContract.getExpiry());
            return ibContract;
        }

        /**
         * Like getFullContract, but it also copies the multiplier, latest price and expiry from
         * the leg. Bid and ask come from the leg only when the switch finds one for the right.
         */
        public IBContract getFullOption(final IBContract contract, final OptRight optRight) {
            final IBContract option = new IBContract(contract);
            if (this.symbol != null) {
                option.setLocalSymbol(this.symbol);
                option.setSymbol(this.symbol);
            }
            IBContract optionContract = get(optRight);
            option.setSecType(SecType.OPT);
            option.setRight(optRight);
            option.setStrike(this.getStrike());
            option.setExpiry(optionContract.getExpiry());
            option.setMultiplier(optionContract.getMultiplier());
            option.setLatestPrice(optionContract.getLatestPrice());
            option.setPreClose(optionContract.getPreClose());

            IBContract optionDetail = null;
            switch (optRight) {
                case CALL:
                    optionDetail = call;
                    break;
                case PUT:
                    optionDetail = put;
                    break;
                case MERGE:
                    optionDetail = merge;
                    break;
                default:
                    break;
            }
            if (optionDetail != null) {
                option.setAskPrice(optionDetail.getAskPrice());
                option.setAskSize(optionDetail.getAskSize());
                option.setBidPrice(optionDetail.getBidPrice());
                option.setBidSize(optionDetail.getBidSize());
            }
            return option;
        }

        public void setItem(OptionDetail call) {
            if (call == null) {
                return;
            }
            // Rights other than CALL and PUT are ignored, and the row is left unchanged.
            if (OptRight.CALL.equals(call.getRight())) {
                this.call = call;
            } else if (OptRight.PUT.equals(call.getRight())) {
                this.put = call;
            }
        }

        public void setStrike(String strike) {
            this.strike = strike;
        }

        public void setComplexItem(OptionDetail callOption) {
            if (callOption == null) {
                return;
            }

            // Each leg also gets isOld from its option-old flag, which isOldOptionData reads and
            // OptionChain.add uses to choose the row symbol.
            if (OptRight.CALL == callOption.getComplexRight()) {
                call = callOption;
                call.setIsOld(callOption.getOptionOld());
            } else if (OptRight.PUT == callOption.getComplexRight()) {
                put = callOption;
                put.setIsOld(callOption.getOptionOld());
            } else if (OptRight.MERGE == callOption.getComplexRight()) {
                merge = callOption;
                merge.setIsOld(callOption.getOptionOld());
            }
        }

        /**
         * Joins the strikes with slashes; for example, ["100", "105"] gives "100/105".
         */
        public void setComplexStrike(List<String> strikes) {
            String strike = "";
            for (int i = 0; i < strikes.size(); i++) {
                String str = strikes.get(i);
                if (i != 0) {
                    strike += "/";
                }
                strike += str;
            }
            this.strike = strike;
        }

        /**
         * Any right other than CALL and PUT, null included, returns the combined leg.
         */
        public IBContract get(OptRight right) {
            if (right == OptRight.CALL) {
                return call;
            } else if (right == OptRight.PUT) {
                return put;
            }
            return merge;
        }

        public void setSymbol(String symbol) {
            this.symbol = symbol;
        }

        /**
         * True when any present leg is marked old; a missing leg counts as not old.
         */
        public boolean isOldOptionData() {
            return getCallIsOld() || getPutIsOld() || getMergeIsOld();
        }

        public boolean getCallIsOld() {
            return call != null && call.getIsOld();
        }

        public boolean getPutIsOld() {
            return put != null && put.getIsOld();
        }

        public boolean getMergeIsOld() {
            return merge != null && merge.getIsOld();
        }
    }

    /**
     * Expiry spacing given as a count and a unit tag, and equality covers both fields.
     */
    public static class ExpiryWidth {
        int width;
        String periodTag;

        public int getWidth() {
            return width;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ExpiryWidth that = (ExpiryWidth) o;
            return width == that.width &&
                    Objects.equals(periodTag, that.periodTag);
        }

        @Override
        public int hashCode() {
            return Objects.hash(width, periodTag);
        }

        public String getPeriodTag() {
            return periodTag;
        }

        @Override
        public String toString() {
            // periodTag must not be null, since switching on a null String throws
            // NullPointerException. A day width of 1 uses the singular unit. English inserts a
            // space, so width 2 with tag week gives 2, a space, then the weeks text.
            int unit = -1;
            switch (periodTag) {
                case "day":
                    if (width == 1) {
                        unit = R.string.mobile_comm_common_day; // 日
                    } else {
                        unit = R.string.mobile_comm_common_gpf_days; // 日
                    }
                    break;
                case "week":
                    unit = R.string.mobile_comm_common_weeks; // 周
                    break;
                case "month":
                    unit = R.string.mobile_comm_common_months; // 月
                    break;
                default:
                    break;
            }
            return width + (LanguageUtil.isEnglish() ? " " : "") + ResourceUtil.getString(unit);
        }

        /**
         * Uses the same tags as toString, but with short unit text and no space.
         */
        public String toSimpleString() {
            int simple = -1;
            switch (periodTag) {
                case "day":
                    simple = R.string.mobile_comm_common_d_1;
                    break;
                case "week":
                    simple = R.string.mobile_comm_common_w_1;
                    break;
                case "month":
                    simple = R.string.mobile_comm_common_m_1;
                    break;
                default:
                    break;
            }
            return width + ResourceUtil.getString(simple);
        }
    }
}
