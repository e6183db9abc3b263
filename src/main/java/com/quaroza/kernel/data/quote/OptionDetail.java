/*
 * Holds quote data for either a single option or a multi-leg option combination (MLEG). A
 * combination keeps its legs in parallel lists (expiryList, strikes, complexRights, directions,
 * sizes) that share a leg index. Position accessors bound-check that index and fall back to
 * defaults. Key builders join per-leg fields into strings for caching, linking and push
 * subscriptions. parseSymbol builds a combination from a leg string, and the toContractLegs
 * overloads turn one back into leg objects. The direction editors either replace the directions
 * list or set its entries in place.
 */
package com.quaroza.kernel.data.quote;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.data.contract.Contract;
import base.stock.data.contract.ContractLeg;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.TimeUtil;
import base.stock.tools.data.CollectionUtil;

import com.google.gson.annotations.SerializedName;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.OneLegOption;
import com.quaroza.tigerkernel.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import java8.util.StringJoiner;

public class OptionDetail extends StockMarket {

    /**
     * Returns null when Gson yields null; otherwise it forces secType to OPT and applies the given
     * region, overwriting whatever the JSON carried for them.
     */
    public static OptionDetail fromJson(String json, Region region) {
        OptionDetail optionDetail = GsonHelper.fromJson(json, OptionDetail.class);
        if (optionDetail != null) {
            optionDetail.setSecType(SecType.OPT);
            optionDetail.setRegion(region);
        }
        return optionDetail;
    }

    public String optionName;
    private String notice;
    private double equalUnderlying;
    private int netOpenInt;
    private long latestTimestamp;
    private List<List<Long>> openAndCloseTimeList;
    private double dividePrice;
    private long deliverableShares;
    private String complexKey;
    private HashMap<String,Double> chainIVs;

    private List<IndexOption> stockQuotes;//指数期权详情

    public boolean isIndexOption() {
        return isIndexOption;
    }

    /**
     * Read by getPriceStep to select the index-option tick table.
     */
    private boolean isIndexOption;

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setStockQuotes(List<IndexOption> stockQuotes) {
        this.stockQuotes = stockQuotes;
    }

    public String getOptionName() {
        return optionName;
    }

    public void setOptionName(String optionName) {
        this.optionName = optionName;
    }

    public double getEqualUnderlying() {
        return equalUnderlying;
    }

    public void setEqualUnderlying(double equalUnderlying) {
        this.equalUnderlying = equalUnderlying;
    }

    public int getNetOpenInt() {
        return netOpenInt;
    }

    public void setNetOpenInt(int netOpenInt) {
        this.netOpenInt = netOpenInt;
    }

    public void setLatestTimestamp(long latestTimestamp) {
        this.latestTimestamp = latestTimestamp;
    }

    public List<List<Long>> getOpenAndCloseTimeList() {
        return openAndCloseTimeList;
    }

    public void setOpenAndCloseTimeList(List<List<Long>> openAndCloseTimeList) {
        this.openAndCloseTimeList = openAndCloseTimeList;
    }


    public double getDividePrice() {
        return dividePrice;
    }

    public void setDividePrice(double dividePrice) {
        this.dividePrice = dividePrice;
    }

    public void setDeliverableShares(long deliverableShares) {
        this.deliverableShares = deliverableShares;
    }

    public static String toJson(OptionDetail detail) {
        return GsonHelper.toJson(detail);
    }

    public List<String> getStrikes() {
        return strikes;
    }

    public void setStrikes(List<String> strikes) {
        this.strikes = strikes;
    }

    public List<String> getComplexRights() {
        return complexRights;
    }

    public void setComplexRights(List<String> complexRights) {
        this.complexRights = complexRights;
    }

    public List<String> getDirections() {
        return directions;
    }

    public void setDirections(List<String> directions) {
        this.directions = directions;
    }

//    MLEG接口返回字段
    @SerializedName("rights")
    protected List<String> complexRights;//期权类型
    /**
     * directions, strikes and complexRights (JSON key "rights") are parallel per-leg lists; most
     * leg loops run over directions.size() and index the others with the same i, so those lists
     * need at least as many entries as directions.
     */
    protected List<String> directions;//期权方向
    protected List<String> strikes;//期权行权价
    protected double sellingReturn;//卖出最大收益

  //客户端添加字段

    private Boolean  old;
    //期权方向
    private String direction = "buy";
    public int size = 1;

    /**
     * Per-leg quantities; when null, or shorter than a leg's position, getComplexOptSize reports 1
     * for that leg.
     */
    public List<Integer> sizes;//客户端专用

    public double getSellingReturn() {
        return sellingReturn;
    }

    public void setSellingReturn(double sellingReturn) {
        this.sellingReturn = sellingReturn;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }


    /**************底层标的盘口**************/
    private List<OptionChainOriginalAskBid> originalAskBids; //底层真实标的盘口
    /**
     * 原始盘口信息
     */
    private List<OptionChainOriginalAskBid> originalQuotes;

    /**
     * Per-leg expiry strings that may carry a W suffix; getComplexExpiryFromPosition reads size()
     * without a null check, so it must be non-null there.
     */
    private List<String> expiryList;

    public List<OptionChainOriginalAskBid> getOriginalAskBids() {
        return originalAskBids;
    }

    public void setOriginalAskBids(final List<OptionChainOriginalAskBid> originalAskBids) {
        this.originalAskBids = originalAskBids;

    }

    public Boolean getOld() {
        return old;
    }

    public void setOld(final Boolean old) {
        this.old = old;
    }

    public List<OptionChainOriginalAskBid> getOriginalQuotes() {
        return originalQuotes;
    }

    public void setOriginalQuotes(final List<OptionChainOriginalAskBid> originalQuotes) {
        this.originalQuotes = originalQuotes;
    }

    public HashMap<String, Double> getChainIVs() {
        return chainIVs;
    }

    public void setChainIVs(final HashMap<String, Double> chainIVs) {
        this.chainIVs = chainIVs;
    }

    //港美期权重载
    @Override
    public String getStockSymbol() {
        // When isHKOption() is true the underlying symbol is reported instead of the inherited
        // one; getLinkKey picks this up too.
        if(isHKOption()){
            return underlyingSymbol;
        }else{
            return super.getStockSymbol();
        }
    }

    @Override
    public String getNameCN() {
        if(isHKOption()) {
            return optionName;
        }else{
            return super.getNameCN();
        }
    }

    @Override
    public String getFullName() {
        if(isHKOption()) {
            return optionName;
        }else{
            return super.getFullName();
        }
    }

    @Override
    public String getStatusAndTime() {
        // A null marketStatus becomes an empty string, so the text then starts with a space
        // followed by the formatted latestTime.
        return (marketStatus != null ? marketStatus : "") + " " + TimeUtil.toStandard(latestTime);
    }

    @Override
    public String getTime() {
        return TimeUtil.toStandard(latestTime);
    }

    @Override
    public String getVolumeText() {
        // Appends the localized lots unit to the volume, which is formatted with a magnitude unit.
        return NumberUtil.doubleBigToStringWithUnit(volume, true) + ResourceUtil.getString(R.string.common_lots);
    }

    /**
     * 最后一周
     */
    public boolean isLastWeek() {


        // Compares BaseQuoteTime.serverTime with getExpiryLong() less a fixed offset, so the
        // result turns true at that point and stays true while the server time advances.
        return BaseQuoteTime.serverTime >= getExpiryLong() - 345600000L;

    }

    public long getLatestTimestamp() {
        return latestTimestamp;
    }

    /**
     * 可成交数
     */
    public Long getDeliverableShares() {
        // The primitive field is autoboxed, so the result is never null.
        return deliverableShares;
    }

    /**
     * 期权方向
     */
    public String getDirection() {
        return direction;
    }
    @Override
    public String getName() {
        return name;
    }

    @Override
    public Contract.Step getPriceStep(final double price){
        // Index options other than symbol VIXW use their own tick table. Above 3 the step is
        // Step(1, 0.1), exactly 3 gives the two-part Step(1, 0.1, 2, 0.05), and below 3 gives
        // Step(2, 0.05); for example, 2.5 yields Step(2, 0.05). All other options use the
        // inherited rule.
        if(isIndexOption && !TextUtils.equals(symbol,"VIXW")) {
            if(price > 3){
                return new Contract.Step(1, 0.1);
            }else if(price == 3){
                return new Contract.Step(1, 0.1, 2, 0.05);
            }else{
                return new Contract.Step(2, 0.05);
            }
        }else {
            return super.getPriceStep(price);
        }
    }

    /**
     * 指数
     */
    public List<IndexOption> getStockQuotes() {

        // A null list yields a new empty list that is not stored on this object. Otherwise every
        // non-null entry has its hour-trading data refreshed on each call before the stored list
        // is returned.
        if (stockQuotes == null) {
            return new ArrayList<IndexOption>();
        }

        for (IndexOption opt : stockQuotes) {

            if (opt != null) {
                opt.updateHourTrading();
            }
        }

        return stockQuotes;
    }






 //期权ui显示逻辑


    /**
     * 获取期权组合的行权价
     */
    public List<String> getOptionComlpexStrike() {

        return strikes;

    }

    public OptRight getComplexRight() {

        // Only a two-leg combination whose rights are both CALL (or both PUT) reports that right;
        // any other count, or a mixed pair, yields MERGE. The match is case-sensitive against the
        // OptRight values, and complexRights must be non-null.
        if(complexRights.size() == 2) {
            if (OptRight.CALL.getValue().equals(complexRights.get(0)) && OptRight.CALL.getValue().equals(complexRights.get(1))) {
                return OptRight.CALL;
            } else if (OptRight.PUT.getValue().equals(complexRights.get(0)) && OptRight.PUT.getValue().equals(complexRights.get(1))) {
                return OptRight.PUT;
            }
        }
        return OptRight.MERGE;
    }

    /**
     * 获取盘口数据
     */
    public OptionChainOriginalAskBid getOriginalAskBidFromPosition(int position) {


        // Falls back to originalQuotes and stores it in originalAskBids, so later calls keep
        // reading that list even if originalQuotes is replaced afterwards.
        if (originalAskBids == null) {

            originalAskBids = originalQuotes;
        }

        // A position outside the list returns null instead of throwing.
        if (position >= 0 && position < CollectionUtil.getCount(originalAskBids)) {
            return originalAskBids.get(position);
        } else {
            return null;
        }

    }

    /**
     * 根据位置获取ComplexStrike
     */
    public String getComplexStrikeFromPosition(int position) {

        // Out-of-range positions give an empty string, not null.
        if (position >= 0 && position < CollectionUtil.getCount(strikes)) {
            return strikes.get(position);
        } else {
            return "";
        }
    }

    public void setComplexStrike(List<String> list) {
        strikes = list;
    }

    /**
     * 获取组合期权的ComplexStrike
     */
    public List<String> getComplexStrike() {
        return strikes;
    }

    /**
     * 根据位置获取ComplexStrike
     */
    public Double getComplexStrikeDoubleFromPosition(int position) {

        if (position >= 0 && position < CollectionUtil.getCount(strikes)) {
            // Out-of-range positions give 0.0; an in-range strike is parsed from its text with
            // NumberUtil.parseDouble.
            return NumberUtil.parseDouble(strikes.get(position));
        } else {
            return 0d;
        }

    }

    /**
     * 根据位置获取组合期权ComplexRight,Call还是put
     */
    public String getComplexOptRightFromPosition(int position) {

        if (position >= 0 && position < CollectionUtil.getCount(complexRights)) {
            return complexRights.get(position);
        } else {
            return "";
        }
    }

    public OptRight getComplexOptRight(int position) {

        if (position >= 0 && position < CollectionUtil.getCount(complexRights)) {
            // The stored right is lower-cased, so "PUT" or "Put" map to PUT. Any other in-range
            // text, not only "call", maps to CALL, and an out-of-range position gives
            // OptRight.NULL.
            if (Objects.equals(complexRights.get(position).toLowerCase(), "put")) {
                return OptRight.PUT;
            }
            return OptRight.CALL;
        } else {
            return OptRight.NULL;
        }
    }

    public int getComplexOptSize(int position) {
        if(sizes != null) {
            if (position >= 0 && position < CollectionUtil.getCount(sizes)) {
                return sizes.get(position);
            } else {
                return 1;
            }
        }else{
            return 1;
        }
    }

    /**
     * 获取组合期权的ComplexRight,Call还是put
     */
    public List<String> getComplexOptRight() {
        return complexRights;
    }

    public void setComplexOptRight(List<String> list) {
         complexRights = list;
    }

    /**
     * 根据位置获取组合期权的Direction,买or卖
     */
    public String getComplexDirectionFromPosition(int position) {

        if (position >= 0 && position < CollectionUtil.getCount(directions)) {
            return directions.get(position);
        } else {
            return "";
        }
    }

    /**
     * 获取组合期权的ComplexDirection
     */
    public List<String> getComplexDirections() {
        return directions;
    }

    public void setComplexDirections(final List<String> list) {
        this.directions = list;

    }

    public List<Integer> getComplexSizes() {
        return sizes;
    }

    public void setComplexSizes(final List<Integer> sizes) {
        this.sizes = sizes;

    }

    /**
     * 方向取反
     */
    public void flipDirections() {
        List<String> flipped;

        // Builds a new Arrays.asList list with each leg's direction reversed and replaces
        // directions with it. That list allows set() but not add or remove, and
        // switchComplexDirection and restore rely only on set(). Sizes 2 to 4 flip that many legs;
        // any other size produces a two-entry list from positions 0 and 1.
        switch (directions.size()){
            case 2:
                flipped = Arrays.asList(flipDirection(getComplexDirectionFromPosition(0)),
                        flipDirection(getComplexDirectionFromPosition(1)));
                break;
            case 3:
                flipped = Arrays.asList(flipDirection(getComplexDirectionFromPosition(0)),
                        flipDirection(getComplexDirectionFromPosition(1)),
                        flipDirection(getComplexDirectionFromPosition(2)));
                break;
            case 4:
                flipped = Arrays.asList(flipDirection(getComplexDirectionFromPosition(0)),
                        flipDirection(getComplexDirectionFromPosition(1)),
                        flipDirection(getComplexDirectionFromPosition(2)),
                        flipDirection(getComplexDirectionFromPosition(3)));
                break;
            default:
                flipped = Arrays.asList(flipDirection(getComplexDirectionFromPosition(0)),
                        flipDirection(getComplexDirectionFromPosition(1)));
                break;
        }

        setComplexDirections(flipped);
    }

    private String flipDirection(String direction) {
        // The match is exact, so "buy" becomes "sell", while "BUY", an empty string or any other
        // text becomes "buy"; null input throws.
        if (direction.equals("buy")) {
            return "sell";
        } else {
            return "buy";
        }
    }

    @Override
    public String getBuyText() {
        // The decimal places come from getPriceAccuracy for the bid itself and are passed as both
        // precision arguments; getSellText does the same for the ask.
        final int threePlaceDecimal = getPriceAccuracy(bidPrice);
        return NumberUtil.formatPrice(bidPrice, threePlaceDecimal, threePlaceDecimal);
    }

    @Override
    public String getSellText() {
        final int threePlaceDecimal = getPriceAccuracy(askPrice);
        return NumberUtil.formatPrice(askPrice, threePlaceDecimal, threePlaceDecimal);
    }
    /**
     * Builds a space-separated key from the given detail, not from this object. It joins the
     * concatenated leg expiries, currentDate, the strike list's toString form (e.g. [150, 160]),
     * ratesBonds and the right's name, plus a trailing old marker when isOld is set. A null detail
     * or null strikes gives an empty string.
     */
    public String getOptionComlpexChainKey(OptionDetail detail, String currentDate, OptRight optType) {

        if(detail == null || detail.getOptionComlpexStrike() == null ) {
            return "";
        }
        StringJoiner joiner = new StringJoiner(" ");
        joiner.add(detail.getComplexOptionExpiryLong());
        joiner.add(currentDate);
        joiner.add(detail.getOptionComlpexStrike().toString());
        joiner.add(StringUtil.toString(detail.ratesBonds));
        joiner.add(optType.name());
        if(detail.isOld){
            joiner.add("old");
        }
        return joiner.toString();
    }

    /**
     * Single-option counterpart of the complex chain key: it uses the detail's expiry timestamp
     * and single strike, and a null detail gives an empty string.
     */
    public String getOptionChainKey(OptionDetail optionDetail, String currentDate, OptRight optType) {

        if(optionDetail == null) {
            return "";
        }
        StringJoiner joiner = new StringJoiner(" ");
        joiner.add(StringUtil.toString(optionDetail.getExpiryLong()));
        joiner.add(currentDate);
        joiner.add(optionDetail.getStrike());
        joiner.add(StringUtil.toString(optionDetail.ratesBonds));
        joiner.add(optType.name());
        if(optionDetail.isOld){
            joiner.add("old");
        }
        return joiner.toString();
    }

    public void switchDirection() {
        // Case-insensitive, so "BUY" becomes "sell"; any other value becomes "buy".
        direction = direction.equalsIgnoreCase("buy") ? "sell" : "buy";
    }

    public void switchComplexDirection() {
        // Flips in place, so directions must be a list that supports set().
        List<String> temp = directions;
        // The change is made to the shared list object, so every holder of that list sees it.
        // Unlike flipDirection, the buy match here ignores case.
        for (int i = 0; i < temp.size(); i++) {
            if (temp.get(i).equalsIgnoreCase("buy")) {
                temp.set(i, "sell");
            } else {
                temp.set(i, "buy");
            }
        }
    }

    public String toFactorString() {
        // The single-leg fields are used only when directions is null; otherwise the per-leg lists
        // are printed.
        if (directions == null) {
            return "OptionDetail{" +
                    "direction='" + direction + '\'' +
                    ", symbol='" + symbol + '\'' +
                    ", expiry='" + expiry + '\'' +
                    ", strike='" + strike + '\'' +
                    ", right=" + right +
                    '}';
        } else {
            return "OptionDetail{" +
                    "strikes=" + strikes +
                    ", complexRights=" + complexRights +
                    ", directions=" + directions +
                    ", symbol='" + symbol + '\'' +
                    ", expiry='" + expiry + '\'' +
                    '}';
        }
    }

    public String getComplexKey() {
        return complexKey;
    }

    public void setComplexKey(final String complexKey) {
        this.complexKey = complexKey;
    }

    @Override
    public String getKey() {
        // Multi-leg combinations use the sorted leg key, so listing the same legs in another order
        // gives the same key.
        if(isMLEG()){
            return getOptionDetailKey();
        }else {
            return super.getKey();
        }
    }

    public String getLinkKey() {

        // Joins legs with " | ". Each leg is written as symbol, expiry, strike, upper-cased right
        // word, upper-cased direction word and size, e.g. SYM E 150 CALL BUY 1. Legs 0 and 1 are
        // always written and legs 2 and 3 only when directions has more entries, so at most four
        // legs appear. strikes and complexRights need an entry for each written leg.
        String key = getStockSymbol() + " " + getComplexExpiryFromPosition(0) + " " + getOptionComlpexStrike().get(0) + " " + getComplexOptRight().get(0).toUpperCase() + " " + getComplexDirectionFromPosition(0).toUpperCase() + " " + getComplexOptSize(0);
        key += getSingleLinkKey(1);
        if(CollectionUtil.getCount(directions) > 2){
            key += getSingleLinkKey(2);
        }
        if(CollectionUtil.getCount(directions) > 3){
            key += getSingleLinkKey(3);
        }
        return key;
    }

    private String getSingleLinkKey(final int index) {
        return  " | " + getStockSymbol() + " " + getComplexExpiryFromPosition(index) + " " + getOptionComlpexStrike().get(index) + " " + getComplexOptRight().get(index).toUpperCase() + " " + getComplexDirectionFromPosition(index).toUpperCase() + " " + getComplexOptSize(index);

    }


    public Boolean getOptionOld() {
        return old;
    }

    public void setOptionOld(final Boolean old) {
        this.old = old;
    }

    /**
     * 当前价
     */
    public String getComplexOptionLatestPriceString() {

        final int threePlaceDecimal = getPriceAccuracy(latestPrice);
        return NumberUtil.formatPrice(latestPrice, threePlaceDecimal, threePlaceDecimal);
    }

    /**
     * 按策略恢复各腿的默认买卖方向
     */
    public void restore(String strategy) {

        // Unknown strategy names leave directions untouched. The recognized ones overwrite only
        // positions 0 and 1 in place, so directions needs at least two entries and must support
        // set(). For bullVertical only the first leg's right decides the order, and strategy must
        // be non-null for the switch.
        if (directions == null || directions.isEmpty()) {
            return;
        }
        switch (strategy) {
            case "bullVertical":
                if (complexRights == null || complexRights.isEmpty())
                    return;

                //bull vertical
                if (complexRights.get(0).equalsIgnoreCase("call")) {
                    //bull vertical call buy sell
                    directions.set(0, "buy");
                    directions.set(1, "sell");
                } else {
                    //bull vertical put sell buy
                    directions.set(0, "sell");
                    directions.set(1, "buy");
                }
                break;
            case "calendarSpread":
                //calendar sell buy
                directions.set(0, "sell");
                directions.set(1, "buy");
                break;
            case  "strangle":
            case  "straddle":
                //straddle && strangle  buy buy
                directions.set(0, "buy");
                directions.set(1, "buy");
                break;
        }
    }


    public List<String> getExpiryList() {
        return expiryList;
    }

    @Override
    public void setExpiry(final String expiry) {
        // Assigns the field directly without calling the superclass setter.
        this.expiry = expiry;
    }

    public void setExpiryList(final List<String> expiryList) {
        this.expiryList = expiryList;
    }
    public String getComplexOptionExpiryLong() {
        String result = "";
        // Appends each leg's expiry timestamp with no separator, so two legs give their numbers
        // run together as one string; an empty list gives an empty string.
        for (int i = 0; i < CollectionUtil.getCount(expiryList); i++) {
            String expiryString = expiryList.get(i);
            result +=  StringUtil.toString(getComplexOptionExpiryLong(expiryString));
        }
        return result;
    }

    public long getComplexOptionExpiryLong(String expiry) {
        if (TextUtils.isEmpty(expiry)) {
            return 0;
        }
        // Removes every W first. Exactly eight remaining characters are parsed as a yyyyMMdd date
        // in New York time, and any other length as a number through NumberUtil.parseLong; empty
        // or null input gives 0.
        String s = expiry.replace("W", "");
        if (s.length() == 8) {
            return TimeUtil.fromString(s, "yyyyMMdd", "America/New_York");
        } else if (s.length() > 8) {
            return NumberUtil.parseLong(s);
        } else {
            return NumberUtil.parseLong(s);
        }
    }

    public List<ContractLeg> toContractLegs(boolean hasExpiryWidth) {
        // Returns null rather than an empty list when there are no legs.
        if (directions == null || directions.size() == 0) {
            return null;
        }
        final List<ContractLeg> contractLegs = new ArrayList<>();
        for (int i = 0; i < directions.size(); i++) {

            // With hasExpiryWidth each leg takes its own expiry, already stripped of W; otherwise
            // every leg shares this object's expiry, whose single trailing W is removed below.
            String _expiry = hasExpiryWidth ? getComplexExpiryFromPosition(i) : expiry;
            if (_expiry.endsWith("W")) {
                _expiry = _expiry.substring(0, _expiry.length() - 1);
            }
            // Every leg shares the combination's symbol, display name, region, secType, latest
            // price and isOld flag; only strike, right, direction and size vary per leg.
            ContractLeg contractLeg =
                    new ContractLeg(symbol, getNameCN(), region, secType, _expiry, strikes.get(i),
                            OptRight.get(complexRights.get(i)));
            contractLeg.setLatestPrice(latestPrice);
            contractLeg.setDirection(directions.get(i));
            contractLeg.setSize(getComplexOptSize(i));
            contractLeg.setIsOld(isOld);
            contractLegs.add(contractLeg);
        }
        return contractLegs;
    }


    public List<OneLegOption> toContractLegs() {

        final List<OneLegOption> contractLegs = new ArrayList<>();
        for (int i = 0; i < directions.size(); i++) {

            // Each leg's expiry is parsed in New York time. directions must be non-null here,
            // since this overload reads its size without a check.
            Long expirtyLong = IBContract.getExpiryLong(getComplexExpiryFromPosition(i), "America/New_York");
            OneLegOption oneLeg =
                    new OneLegOption(symbol, OptRight.get(complexRights.get(i)).getValue().toUpperCase(),
                            expirtyLong, strikes.get(i), directions.get(i), getComplexOptSize(i));
            contractLegs.add(oneLeg);
        }


        return contractLegs;
    }

    /**
     * Splits the input on | into legs and each leg on single spaces. From a leg such as SYM E 150
     * C B 2 it takes symbol SYM, expiry E, strike 150, right call, direction buy and size 2. A
     * right letter other than C becomes put, and a direction letter other than B becomes sell. The
     * symbol field is overwritten by each leg, so the last leg's value is kept.
     */
    public static OptionDetail parseSymbol(String complexSymbol, String symbol, Region region) {
        System.out.println("parseSymbol:" + complexSymbol + "," + symbol);
        OptionDetail result = new OptionDetail();
        String[] legs = complexSymbol.split("[|]");


        List<String> expiryList = new ArrayList<>();
        List<String> strikes = new ArrayList<>();
        List<String> complexRights = new ArrayList<>();
        List<String> directions = new ArrayList<>();
        List<Integer> sizes = new ArrayList<>();
        for (String leg : legs) {

            String[] props = leg.split(" ");
            if (props.length > 1) {

                result.symbol = props[0];

            }
            if (props.length > 2) {
                expiryList.add(props[1]);

            }
            if (props.length > 3) {
                strikes.add(props[2]);
            }
            if (props.length > 4) {

                complexRights.add(props[3].equalsIgnoreCase("C") ? "call" : "put");
            }
            if (props.length > 5) {

                directions.add(props[4].equalsIgnoreCase("B") ? "buy" : "sell");
            }
            if (props.length >= 6) {
                sizes.add(NumberUtil.parseInt(props[5]));
            }

        }

        // Marks the result as MLEG and assigns the newly built ArrayLists, which support both add
        // and set.
        result.secType = SecType.MLEG;
        result.region = region;
        result.expiryList = expiryList;
        result.strikes = strikes;
        result.complexRights = complexRights;
        result.directions = directions;
        result.sizes = sizes;
        return result;
    }


    /**
     * 根据位置获取ComplexExpiry
     */
    public String getComplexExpiryFromPosition(int position) {
        // With fewer than two leg expiries every position uses the shared expiry, so a one-entry
        // expiryList is ignored. Otherwise an out-of-range position also falls back to the shared
        // expiry, and all W characters are stripped either way.
        if (expiryList.size() < 2) {
            return expiry.replace("W", "");
        }
        if (position >= 0 && position < CollectionUtil.getCount(expiryList)) {
            return expiryList.get(position).replace("W", "");
        } else {
            return expiry.replace("W", "");
        }
    }

    /**
     * 获取ComplexExpiry
     */
    public List<String> getComplexExpirys() {

        // Returns a new list, so callers that change it do not affect expiryList.
        List<String> expirys = new ArrayList<>();
        for (int i = 0; i < CollectionUtil.getCount(expiryList); i++) {
            expirys.add(expiryList.get(i).replace("W", ""));
        }
        return expirys;

    }

    public String getOptionDetailKey() {

        // Returns an empty string when any per-leg list is null. Otherwise it builds one key per
        // direction entry and sorts the keys in plain string order, so the same legs in any order
        // produce one key.
        if(strikes == null || complexRights == null || directions == null){
            return "";
        }

        List<String> legs = new ArrayList<>();
        for (int i = 0; i < directions.size(); i++) {
            legs.add(getLegKey(i));
        }

        Collections.sort(legs);

        // At least one leg is needed, because the first key seeds the builder and the rest follow
        // after a bare |.
        StringBuilder result = new StringBuilder(legs.get(0));
        for (int i = 1; i < legs.size(); i++) {
            result.append("|").append(legs.get(i));
        }

        return result.toString();
    }

    private String getLegKey(int i) {
        // Only the first letter of the right and direction is kept (call and buy become C and B),
        // giving the form parseSymbol reads back. Each leg therefore needs non-empty right and
        // direction text for charAt(0).
        return symbol + " " + getComplexExpiryFromPosition(i) + " " + getComplexStrikeFromPosition(i) + " " + getComplexOptRightFromPosition(i).toUpperCase().charAt(0) + " " + getComplexDirectionFromPosition(i).toUpperCase().charAt(0) + " " + getComplexOptSize(i);
    }

    public List<String> getOptionPushKeyList() {

        ArrayList<String> keyList = new ArrayList<>();
        for (int i = 0; i < CollectionUtil.getCount(directions); i++) {

            // One push key per leg joined with underscores, e.g. SYM_E_150_CALL, using the full
            // upper-cased right word rather than one letter.
            keyList.add(getSymbol() + "_" + getComplexExpiryFromPosition(i) + "_" + getComplexStrikeFromPosition(i) + "_" + getComplexOptRightFromPosition(i).toUpperCase());
        }
        return keyList;
    }

    public List<String> getOptionList() {

        ArrayList<String> keyList = new ArrayList<>();

        if(originalQuotes != null) {
            for (OptionChainOriginalAskBid data : originalQuotes) {

                // Each quote's expiry is formatted back to a yyyyMMdd string in New York time; a
                // null originalQuotes gives an empty list.
                keyList.add(data.getSymbol() + " " + TimeUtil.toString(data.getExpiry(), "yyyyMMdd", "America/New_York") + " " + data.getStrike() + " " + data.getRight().toUpperCase());
            }
        }
        return keyList;
    }


}
