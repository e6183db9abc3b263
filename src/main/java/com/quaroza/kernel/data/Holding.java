/*
 * Represents one account position in a contract, and adds quantity, cost, P&L, margin and display
 * data to the contract type it extends. Instances come from JSON through Gson or from a contract
 * through the factory methods. Quantity is kept as a long plus positionScale, so a decimal size is
 * stored as an integer and is scaled only when it is read or shown. Several figures exist once per
 * cost basis, and getters such as getUnrealPnl, getRealizedPnl and getAverageCostCompat pick one
 * by the cost type the trade service reports for this contract's segment. updateByQuote refreshes
 * the price and updateWithPushed merges a pushed position field by field, then recurses into
 * matching legs. MLEG and digiccy holdings route their contract, symbol and display text through
 * helpers or the ccResp contract instead of the holding's own fields.
 */
package com.quaroza.kernel.data;

import android.text.TextUtils;

import base.stock.data.Region;
import base.stock.data.SegType;
import base.stock.data.config.ColorConfigs;
import base.stock.data.contract.Contract;
import base.stock.data.contract.ContractLeg;
import base.stock.data.contract.FutureContract;
import base.stock.data.contract.OptRight;
import base.stock.data.contract.SecType;
import base.stock.tools.DigiccyUtils;
import base.stock.tools.GsonHelper;
import base.stock.tools.NumberUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.data.FutureUtils;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.fund.PositionItem;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.data.trade.FcnResp;
import com.quaroza.kernel.data.trade.OrderOrientation;
import com.quaroza.kernel.utils.MLEGHelperKt;
import com.quaroza.tigerkernel.R;

import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Holding extends IBContract {
    boolean isOdd = false;
    public int index;                       // 股票组中的index
    int viewType;                           // viewHolder的类型

    private String secGroupType;
    long contractId;
    int ratio;

    long position;
    /**
     * Gson reads this from the key salableQty, or from availableQty when only that key is present,
     * and always writes it back as salableQty.
     */
    @SerializedName(alternate = "availableQty", value = "salableQty")
    private double salableQty;              // 可平数量
    /**
     * A NaN value here means "not supplied". Gson builds Holding through the no-argument
     * constructor, so a key missing from the JSON keeps its NaN default, and updateWithPushed
     * skips NaN values so they never overwrite known data.
     */
    double mmValue = Double.NaN;
    double entitlementRatio;                // 期权末日-行权比例
    double mmPercent = Double.NaN;
    int holdingPeriod;  // 当前的持仓时间

    double todayPnl = Double.NaN;
    double todayPnlPercent = Double.NaN;
    double yesterdayPnl = Double.NaN;
    public double positionsPercent = Double.NaN;
    double cumulativePnl = Double.NaN;

    String currency;
    double accruedInterest = Double.NaN;    // 计息
    List<Holding> legPositions;             // 属于MLEG组合期权的分腿持仓
    FcnResp fcnResp;                        // FCN信息
    String contractMajorDescription;
    String contractExtraDescription;
    // 期权组合/期权交易中，显示的组合类型：BUTTERFLY PUT、IRON_CONDOR 之类，key-type名称，value-对应的描述
    Map<String, String> comboTypeMap = null;
    List<String> comboTypes = null;
    PositionItem fundPosition = null; // 基金持仓里包含的当前账户的持仓信息

    double averageCost;
    double averageCostOfCarry = Double.NaN;
    double averageCostByAverage = Double.NaN;
    double realizedPnl = Double.NaN;
    double realizedPnlByAverage = Double.NaN;
    public double positionPnl;
    double unrealPnl;
    double unrealPnlByCostOfCarry = Double.NaN;
    double unrealPnlByAverage = Double.NaN;
    public double marketValue;
    double unrealPnlPercent = Double.NaN;
    double unrealPnlPercentByCostOfCarry = Double.NaN;
    double positionPnlPercent = Double.NaN;
    double unrealPnlPercentByAverage = Double.NaN;
    double lastClosePrice = Double.NaN;
    int positionScale;         // positionProportion = (0.1 ^ positionScale) * position

    String exchange = null;

    String positionKey;
    String action;

    boolean isLevel0Price;
    CCResp ccResp;

    /**
     * Captured generic type for ArrayList<Holding>. Gson needs it because ArrayList.class alone
     * does not carry the element type, and listFromJson parses with it.
     */
    public static final Type TYPE_TOKEN_LIST = new TypeToken<ArrayList<Holding>>() {
    }.getType();

    /**
     * Sentinel for a holding created for a contract the account does not hold. isEmpty compares
     * against it, so a real position of 0 does not count as empty.
     */
    public static final long POSITION_EMPTY = Long.MIN_VALUE;

    public static Holding fromJson(String jsonString) {
        return GsonHelper.fromJson(jsonString, Holding.class);
    }

    public static String toString(Holding holding) {
        return GsonHelper.toJson(holding);
    }

    public static String toString(ArrayList<Holding> holdings) {
        return GsonHelper.toJson(holdings);
    }

    public static ArrayList<Holding> listFromJson(String jsonString) {
        return GsonHelper.fromJson(jsonString, TYPE_TOKEN_LIST);
    }

    // region Constructor and init
    public Holding() {
        super();
    }

    public Holding(int viewType) {
        super();
        this.viewType = viewType;
    }

    /**
     * Used by createHolding. The contract data is taken from the given contract, and the position
     * and scale come from the arguments.
     */
    private Holding(Contract contract, long position, int positionScale) {
        super(contract);
        this.position = position;
        this.positionScale = positionScale;
    }

    /**
     * The region's name is also stored as market, because getRegion later reads market (for
     * example "CN") to choose the exchange region. When region is null, market keeps whatever the
     * superclass set.
     */
    public Holding(String localSymbol, String symbol, String name, Region region,
                   SecType secType, String expiry, String strike,
                   OptRight right, double latestPrice, long position, int positionScale,
                   double averageCost, double unrealPnl, double positionPnl,
                   double marketValue, double salableQty,
                   double entitlementRatio, boolean isOdd) {
        super(localSymbol, symbol, name, region, secType, expiry, strike, right);
        if (region != null) {
            this.market = region.name();
        }
        this.latestPrice = latestPrice;
        this.position = position;
        this.positionScale = positionScale;
        this.averageCost = averageCost;
        this.unrealPnl = unrealPnl;
        this.positionPnl = positionPnl;
        this.marketValue = marketValue;
        this.salableQty = salableQty;
        this.entitlementRatio = entitlementRatio;
        this.isOdd = isOdd;
    }

    public long getContractId() {
        return contractId;
    }

    public void setContractId(long contractId) {
        this.contractId = contractId;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setPositionKey(String positionKey){
        this.positionKey = positionKey;
    }

    public String getPositionKey() {
        return positionKey;
    }

    public void setPositionScale(int positionScale) {
        this.positionScale = positionScale;
    }

    public double getAverageCost() {
        return averageCost;
    }

    public void setAverageCost(double averageCost) {
        this.averageCost = averageCost;
    }

    public double getAverageCostOfCarry() {
        return averageCostOfCarry;
    }

    public void setAverageCostOfCarry(double averageCostOfCarry) {
        this.averageCostOfCarry = averageCostOfCarry;
    }

    public double getAverageCostByAverage() {
        return averageCostByAverage;
    }

    public void setAverageCostByAverage(double averageCostByAverage) {
        this.averageCostByAverage = averageCostByAverage;
    }

    public double getPositionPnl() {
        return positionPnl;
    }

    public void setPositionPnl(double positionPnl) {
        this.positionPnl = positionPnl;
    }

    /**
     * Picks a value by cost type: AVERAGE gives unrealPnlByAverage, DIMINISH gives positionPnl,
     * and any other type gives the raw unrealPnl. unrealPnlByCostOfCarry is never chosen here.
     * Each call asks the trade service for the cost type again.
     */
    public double getUnrealPnl() {
        PositionCostType type = currentCostType();
        return type == PositionCostType.AVERAGE ? unrealPnlByAverage :
                type == PositionCostType.DIMINISH ? positionPnl : unrealPnl;
    }

    // 原始 unrealPnl
    public double getRawUnrealPnl() {
        return unrealPnl;
    }

    public void setUnrealPnl(double unrealPnl) {
        this.unrealPnl = unrealPnl;
    }

    public double getUnrealPnlByCostOfCarry() {
        return unrealPnlByCostOfCarry;
    }

    public void setUnrealPnlByCostOfCarry(double unrealPnlByCostOfCarry) {
        this.unrealPnlByCostOfCarry = unrealPnlByCostOfCarry;
    }

    public double getUnrealPnlByAverage() {
        return unrealPnlByAverage;
    }

    public void setUnrealPnlByAverage(double unrealPnlByAverage) {
        this.unrealPnlByAverage = unrealPnlByAverage;
    }

    public double getUnrealPnlPercent() {
        return unrealPnlPercent;
    }

    public void setUnrealPnlPercent(double unrealPnlPercent) {
        this.unrealPnlPercent = unrealPnlPercent;
    }

    public double getUnrealPnlPercentByCostOfCarry() {
        return unrealPnlPercentByCostOfCarry;
    }

    public void setUnrealPnlPercentByCostOfCarry(double unrealPnlPercentByCostOfCarry) {
        this.unrealPnlPercentByCostOfCarry = unrealPnlPercentByCostOfCarry;
    }

    public double getPositionPnlPercent() {
        return positionPnlPercent;
    }

    public void setPositionPnlPercent(double positionPnlPercent) {
        this.positionPnlPercent = positionPnlPercent;
    }

    public double getUnrealPnlPercentByAverage() {
        return unrealPnlPercentByAverage;
    }

    public void setUnrealPnlPercentByAverage(double unrealPnlPercentByAverage) {
        this.unrealPnlPercentByAverage = unrealPnlPercentByAverage;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public double getEntitlementRatio() {
        return entitlementRatio;
    }

    public void setEntitlementRatio(double entitlementRatio) {
        this.entitlementRatio = entitlementRatio;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getSalableQty() {
        return salableQty;
    }

    public void setSalableQty(double salableQty) {
        this.salableQty = salableQty;
    }

    public boolean isLevel0Price() {
        return isLevel0Price;
    }

    public boolean isOdd() {
        return isOdd;
    }

    public double getLastClosePrice() {
        return lastClosePrice;
    }

    public void setLastClosePrice(double lastClosePrice) {
        this.lastClosePrice = lastClosePrice;
    }

    /**
     * The color follows the sign of latest price minus last close. For an omnibus future, the
     * latest price is scaled by the display multiplier first. A NaN last close gives defaultColor.
     */
    public int getLastCloseColor(boolean isOmnibus, int defaultColor) {
        if (!Double.isNaN(lastClosePrice)) {
            return ColorConfigs.getColor(getLatestPrice(isOmnibus) - lastClosePrice);
        }
        return defaultColor;
    }

    public double getTodayPnl() {
        return todayPnl;
    }

    public void setTodayPnl(double todayPnl) {
        this.todayPnl = todayPnl;
    }

    public double getTodayPnlPercent() {
        return todayPnlPercent;
    }

    public void setTodayPnlPercent(double todayPnlPercent) {
        this.todayPnlPercent = todayPnlPercent;
    }

    public double getYesterdayPnl() {
        return yesterdayPnl;
    }

    public void setYesterdayPnl(double yesterdayPnl) {
        this.yesterdayPnl = yesterdayPnl;
    }

    public double getCumulativePnl() {
        return cumulativePnl;
    }

    public void setCumulativePnl(double cumulativePnl) {
        this.cumulativePnl = cumulativePnl;
    }

    /**
     * FIFO gives realizedPnl and AVERAGE gives realizedPnlByAverage. Any other type, such as
     * DIMINISH, yields NaN, and getRealPnlString formats that NaN as it is.
     */
    public double getRealizedPnl() {
        PositionCostType type = currentCostType();
        return type == PositionCostType.FIFO ? realizedPnl :
                type == PositionCostType.AVERAGE ? realizedPnlByAverage : Double.NaN;
    }

    public void setRealizedPnl(double realizedPnl) {
        this.realizedPnl = realizedPnl;
    }

    public double getRealizedPnlByAverage() {
        return realizedPnlByAverage;
    }

    public void setRealizedPnlByAverage(double realizedPnlByAverage) {
        this.realizedPnlByAverage = realizedPnlByAverage;
    }

    public double getPositionsPercent() {
        return positionsPercent;
    }

    public void setPositionsPercent(double positionsPercent) {
        this.positionsPercent = positionsPercent;
    }

    public int getHoldingPeriod() {
        return holdingPeriod;
    }

    public void setHoldingPeriod(int holdingPeriod) {
        this.holdingPeriod = holdingPeriod;
    }

    public String getExchange() {
        return exchange;
    }

    public void setExchange(String exchange ) {
        this.exchange = exchange;
    }

    public double getMmValue() {
        return mmValue;
    }

    public void setMmValue(double mmValue) {
        this.mmValue = mmValue;
    }

    public double getMmPercent() {
        return mmPercent;
    }

    public void setMmPercent(double mmPercent) {
        this.mmPercent = mmPercent;
    }

    public List<String> getComboTypes() {
        return comboTypes;
    }

    public void setComboTypes(List<String> comboTypes) {
        this.comboTypes = comboTypes;
    }

    public Map<String, String> getComboTypeMap() {
        return comboTypeMap;
    }

    public void setComboTypeMap(Map<String, String> comboTypeMap) {
        this.comboTypeMap = comboTypeMap;
    }

    public PositionItem getFundPosition() {
        return fundPosition;
    }

    public void setFundPosition(PositionItem fundPosition) {
        this.fundPosition = fundPosition;
    }

    public void setLegPositions(List<Holding> legPositions) {
        this.legPositions = legPositions;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    /**
     * When the stored value is null or empty, a value computed from the contract is returned
     * instead. isVault reads the field directly and does not use this fallback.
     */
    public String getSecGroupType() {
        if (TextUtils.isEmpty(secGroupType)) {
            return SecGroupType.getSecGroupType(this);
        }
        return secGroupType;
    }

    public void setSecGroupType(String secGroupType) {
        this.secGroupType = secGroupType;
    }

    public String getContractMajorDescription() {
        return contractMajorDescription;
    }

    public void setContractMajorDescription(String contractMajorDescription) {
        this.contractMajorDescription = contractMajorDescription;
    }

    public double getAccruedInterest() {
        return accruedInterest;
    }

    /**
     * Shows "--" while the interest is NaN; otherwise it is formatted to two decimals.
     */
    public String getAccruedInterestString() {
        if (Double.isNaN(accruedInterest)) {
            return "--";
        }
        return NumberUtil.formatNumber(accruedInterest, 2);
    }

    public void setAccruedInterest(double accruedInterest) {
        this.accruedInterest = accruedInterest;
    }

    public String getContractExtraDescription() {
        return contractExtraDescription;
    }

    public void setContractExtraDescription(String contractExtraDescription) {
        this.contractExtraDescription = contractExtraDescription;
    }

    public FcnResp getFcnResp() {
        return fcnResp;
    }

    public void setFcnResp(FcnResp fcnResp) {
        this.fcnResp = fcnResp;
    }

    public List<Holding> getLegPositions() {
        return legPositions;
    }

    public int getRatio() {
        return ratio;
    }

    public String getAction() {
        return action;
    }

    public void setFund(PositionItem position) {
        this.fundPosition = position;
    }

    /** The fund position of this holding (the same as {@link #getFundPosition()}). */
    public PositionItem getFund() {
        return fundPosition;
    }

    /**
     * MLEG holdings get their contract from the helper. A digiccy holding uses the ccResp contract
     * only when ccResp and its contract are both non-null. In every other case the holding itself
     * serves as the contract.
     */
    public IBContract getHoldingContract() {
        if (isMLEG()) {
            return MLEGHelperKt.holdingContractCompat(this);
        } else if (isDigiccy()) {
            IBContract contract = ccResp != null ? ccResp.getContract() : null;
            if (contract != null) {
                return contract;
            }
        }
        return this;
    }

    /**
     * Only MLEG holdings have a separate helper for adding; every other type reuses
     * getHoldingContract.
     */
    public IBContract getHoldingAddContract() {
        if (isMLEG()) {
            return MLEGHelperKt.holdingAddContractCompat(this);
        }
        return getHoldingContract();
    }

    /**
     * Only MLEG holdings have a separate helper for closing; every other type reuses
     * getHoldingContract.
     */
    public IBContract getHoldingCloseContract() {
        if (isMLEG()) {
            return MLEGHelperKt.holdingCloseContractCompat(this);
        }
        return getHoldingContract();
    }

    /**
     * Each overridden MLEG getter calls ensureMlegVars first, so the lazily filled fields are set
     * before the superclass reads them.
     */
    @Override
    public String getMlegKey() {
        ensureMlegVars();
        return super.getMlegKey();
    }

    @Override
    public String getMlegName() {
        ensureMlegVars();
        return super.getMlegName();
    }

    @Override
    public List<ContractLeg> getMlegLegs() {
        ensureMlegVars();
        return super.getMlegLegs();
    }

    /**
     * Copies the key, name and legs from the helper-built contract the first time they are needed.
     * The guard checks mlegLegs only, so if the helper returns null legs, the copy runs again on
     * the next call. Non-MLEG holdings are left untouched.
     */
    private void ensureMlegVars() {
        if (isMLEG() && this.mlegLegs == null) {
            IBContract contract = MLEGHelperKt.holdingContractCompat(this);
            this.mlegKey = contract.getMlegKey();
            this.mlegName = contract.getMlegName();
            this.mlegLegs = contract.getMlegLegs();
        }
    }

    /**
     * A leg's direction comes from the sign of its position, with 0 counted as BUY. Its size is
     * the leg's scaled position divided by this holding's scaled position, truncated to int and
     * made absolute. Example: a combo of 2 with legs +2 and -4 gives BUY size 1 and SELL size 2.
     * The result is an empty list when legPositions is null.
     */
    public List<ContractLeg> mapLegPositionsToContractLegs() {
        List<ContractLeg> legs = new ArrayList<>();
        if (legPositions != null) {
            for (int i = 0; i < legPositions.size(); i++) {
                Holding legpos = legPositions.get(i);
                ContractLeg contractLeg = new ContractLeg();
                contractLeg.setSymbol(legpos.getSymbol());
                contractLeg.setExpiry(legpos.getExpiry());
                contractLeg.setStrike(legpos.getStrike());
                contractLeg.setRight(legpos.getRight());
                contractLeg.setSecType(legpos.getSecType());
                contractLeg.setDirection(((legpos.getPosition() >= 0) ? OrderOrientation.BUY : OrderOrientation.SELL).toString());
                contractLeg.setSize(Math.abs((int) (legpos.getScaledPosition() / getScaledPosition())));
                legs.add(contractLeg);
            }
        }
        return legs;
    }

    // 获取期权组合的策略类型，取第一个
    public String getComboType() {
        if (comboTypes != null && !comboTypes.isEmpty()) {
            return comboTypes.get(0);
        } else if (comboTypeMap != null && !comboTypeMap.isEmpty()) {
            return (String) comboTypeMap.keySet().toArray()[0];
        }
        return null;
    }

    /**
     * Returns null when comboTypeMap is null, even if comboTypes has an entry. It also returns
     * null when the chosen type has no entry in the map.
     */
    public String getComboTypeName() {
        if (comboTypeMap != null) {
            String type = getComboType();
            if (type != null) {
                return comboTypeMap.get(type);
            }
        }
        return null;
    }

    public boolean isOptionCombo() {
        return !TextUtils.isEmpty(getComboType());
    }

    /**
     * Compares case-insensitively against the type chosen by getComboType.
     */
    public boolean isOptionComboCovered() {
        return "COVERED".equalsIgnoreCase(getComboType());
    }

    public int getPositionScale() {
        return positionScale;
    }

    /**
     * Price priority: the HK grey-market price when one is present, then the overnight price when
     * the quote is in overnight trading and the trade service calculates positions overnight. Next
     * comes the hour-trading price, but only if it is positive (a price of 0 counts as absent),
     * and last the raw latest price. quote must not be null.
     */
    public static double getLatestPriceByQuote(StockMarket quote) {

        if (quote.isHk() && quote.getGreyMarket() != null) {
            return quote.getGreyMarket().getLatestPrice();        // 港股暗盘的情况下需要显示暗盘的数据
        } else if (quote.isOvernightTrading() &&
                KernelService.getTradeService().isPositionCalculationOvernight()) {
            // 夜盘且持仓按夜盘计算时取夜盘价格
            return quote.overnightTradingPrice;
        } else if (quote.getHourTradingPrice() > 0d) {
            return quote.getHourTradingPrice();  //盘前+盘后
        }

        return quote.getRawLatestPrice();
    }

    /**
     * Marks the holding with the POSITION_EMPTY sentinel so that isEmpty reports true.
     */
    public static Holding createEmptyHolding(Contract contract) {
        Holding holding = createHolding(contract);
        holding.position = POSITION_EMPTY;
        holding.positionScale = 0;
        return holding;
    }

    public boolean isEmpty() {
        return position == POSITION_EMPTY;
    }


    /**
     * A main future is rebuilt from a new future contract for its trade symbol, and the referenced
     * future contract is then attached. Every other contract is copied as it is. Both paths start
     * with position 0 and scale 0.
     */
    public static Holding createHolding(Contract contract) {
        if (contract.isFuture() && contract.isMainFuture()) {
            Holding holding = new Holding(newFutureContract(contract.getTradeSymbol()), 0, 0);
            holding.setFutureContract(contract.getReferFutureContract());
            return holding;
        }

        return new Holding(contract, 0, 0);
    }

    public void updateByQuote(StockMarket quote) {
        setLastPriceWithoutNaN(getLatestPriceByQuote(quote));
    }

    /**
     * A NaN price is ignored, so a quote without a usable price keeps the previous latestPrice.
     */
    public void setLastPriceWithoutNaN(double last) {
        if (Double.isNaN(last)) {
            return;
        }

        setLatestPrice(last);
    }

    /**
     * Each call queries the trade service with the segment derived from this contract, so the
     * result changes when that setting changes.
     */
    public PositionCostType currentCostType() {
        return KernelService.getTradeService().getPositionCostType(SegType.fromContract(this));
    }

    public double getAverageCostCompat() {
        return getAverageCostCompat(currentCostType());
    }

    /**
     * AVERAGE maps to averageCostByAverage, DIMINISH to averageCostOfCarry, and any other type to
     * averageCost. Pushed costs are stored per contract (multiplied in updateWithPushed), which is
     * why the per-share getters divide by multiplier.
     */
    public double getAverageCostCompat(PositionCostType type) {
        if (type == PositionCostType.AVERAGE) {
            return averageCostByAverage;
        }
        if (type == PositionCostType.DIMINISH) {
            return averageCostOfCarry;
        }
        return averageCost;
    }

    /**
     * Example: an average cost of 250 per contract with multiplier 100 gives 2.5 per share.
     */
    public double getAverageCostPerShare() {
        return getAverageCostCompat() / multiplier;
    }

    public double getAverageCostPerShare(PositionCostType type) {
        return getAverageCostCompat(type) / multiplier;
    }

    /**
     * For an omnibus holding whose per-share cost is exactly 0, the cost is formatted with 4
     * fraction digits. A future's cost is scaled by the display multiplier, or by 1 without a
     * future contract; interest futures use their own formatter and other futures use the price
     * accuracy. Every other type falls through to generic price formatting.
     */
    public String getAverageCostPerShareText(boolean isOmnibus) {
        if (isOmnibus && Double.compare(getAverageCostPerShare(), 0.0) == 0) {
            return NumberUtil.formatNumber(getAverageCostPerShare(), 4, 4);
        } else {
            double averageCostPerShare = getAverageCostPerShare();
            if (isFuture()) {
                averageCostPerShare *= getFutureContract() != null ? getFutureContract().getDisplayMultiplier() : 1;
                if (isInterestFuture()) {
                    return FutureUtils.formatInterestFuturePrice(averageCostPerShare, false);
                } else {
                    int priceAccuracy = getPriceAccuracy(averageCostPerShare);
                    return NumberUtil.formatPrice(averageCostPerShare, priceAccuracy, priceAccuracy);
                }
            }
        }
        int priceAccuracy = getPriceAccuracy(getAverageCostPerShare());
        return NumberUtil.formatPrice(getAverageCostPerShare(), priceAccuracy, priceAccuracy);
    }

    /**
     * The sign follows position. Example: average cost 200, position 1500 and scale 1 give 200 ×
     * 150 = 30000.
     */
    public double getTotalCost() {
        return getAverageCostCompat()
                * position * Math.pow(0.1, positionScale);
    }

    /**
     * A market value of exactly 0 also counts as debit.
     */
    public boolean isDebit() {
        return marketValue >= 0;
    }

    /**
     * When isUsingFdOrNd is set, the ratio is computed here. Example: an unrealized P&L of 50 over
     * an absolute total cost of 1000 gives 0.05. Otherwise the stored percent for the cost type is
     * used, with DIMINISH taking positionPnlPercent to match getUnrealPnl's use of positionPnl.
     */
    public double getUnrealPnlr() {

        if (KernelService.getTradeService().isUsingFdOrNd()) {
            return getUnrealPnl() / Math.abs(getTotalCost());
        } else {
            PositionCostType type = currentCostType();
            return type == PositionCostType.AVERAGE ? unrealPnlPercentByAverage :
                    type == PositionCostType.DIMINISH ? positionPnlPercent : unrealPnlPercent;
        }
    }

    public int getUpnlColor() {
        return ColorConfigs.getColor(getUnrealPnl());
    }

    public int getTodayPnlColor() {
        return ColorConfigs.getColor(todayPnl);
    }

    public int getYesterdayPnlColor() {
        return ColorConfigs.getColor(yesterdayPnl);
    }

    /**
     * Example: position 12345 with scale 2 shows as 123.45, while a fund always shows two
     * decimals. Only types outside the listed ones get the lots suffix.
     */
    public String getPositionString() {
        String position = NumberUtil.formatNumber(getPosition() * Math.pow(0.1, positionScale), isFund() ? 2
                : positionScale, true);
        if (isStock() || isWI() || isDigiccy() || isFund() || isMLEG() || isBond()) {
            return position;
        }

        return position + " " + ResourceUtil.getString(R.string.common_lots);
    }

    /**
     * The singular word is used only when the formatted text is exactly "1" or "-1". Stock, WI and
     * digiccy holdings use share words, funds and MLEG holdings use unit words, and options and
     * futures use lot words. Any other type gets no suffix.
     */
    public String getPositionString2() {
        String position = NumberUtil.formatNumber(getPosition() * Math.pow(0.1, positionScale),
                isFund() ? 2 : positionScale, true);
        boolean isPluralForm = !("1".equals(position) || "-1".equals(position));
        if (isStock() || isWI() || isDigiccy()) {   // 数字币 改为 shares
            return position + " " + ResourceUtil.getString(
                    isPluralForm ? R.string.mobile_comm_common_shares_gu :
                            R.string.mobile_comm_common_share_gu);
        } else if (isFund()) {
            return position + " " + ResourceUtil.getString(R.string.common_units);
        } else if (isMLEG()) {
            return position + " " + ResourceUtil.getString(R.string.mobile_comm_common_units);
        } else if (isOption() || isFuture()) {
            return position + " " + ResourceUtil.getString(
                    isPluralForm ? R.string.mobile_comm_common_lots :
                            R.string.mobile_comm_common_lot);
        } else {
            return position;
        }
    }

    /**
     * Digiccy values are formatted with two decimals rounded half up; all other values go through
     * the generic doubleToString.
     */
    public String getMarketValueString() {
        if (isDigiccy()) {  // 数字币和其他币种不一样。
            return NumberUtil.formatNumber(marketValue, 2, 2, true, RoundingMode.HALF_UP);
        }

        return NumberUtil.doubleToString(marketValue);
    }

    public String getUnrealPnlString() {
        return NumberUtil.formatNumber(getUnrealPnl(), 2, 2, true, RoundingMode.HALF_UP);
    }

    public String getRealPnlString() {
        return NumberUtil.formatNumber(getRealizedPnl(), 2, 2, true, RoundingMode.HALF_UP);
    }

    public String getPositionPnlString() {
        return NumberUtil.formatNumber(positionPnl, 2, 2, true, RoundingMode.HALF_UP);
    }

    public String getTodayPnlString() {
        return NumberUtil.formatNumber(todayPnl, 2, 2, true, RoundingMode.HALF_UP);
    }

    public String getTodayPnlPercentString() {
        return NumberUtil.doubleToPercentageString(todayPnlPercent);
    }

    public String getYesterdayPnlString() {
        return NumberUtil.formatNumber(yesterdayPnl, 2, 2, true, RoundingMode.HALF_UP);
    }

    public String getUnrealPnlrString() {
        return NumberUtil.doubleToPercentageString(getUnrealPnlr());
    }

    public String getPositionPnlrString() {
        return NumberUtil.doubleToPercentageString(getPositionPnlr());
    }

    public double getPositionPnlr() {
        return positionPnlPercent;
    }

    /**
     * For an omnibus future, the raw latestPrice field is scaled by the display multiplier, or by
     * 1 without a future contract. Every other case uses the superclass price.
     */
    public double getLatestPrice(boolean isOmnibus) {
        if (isOmnibus && isFuture()) {
            return latestPrice * (getFutureContract() != null ? getFutureContract().getDisplayMultiplier() : 1);
        }

        return super.getLatestPrice();
    }

    /**
     * Applies the same omnibus-future split as getLatestPrice, with interest futures using their
     * own formatter.
     */
    public String getLatestPriceString(boolean isOmnibus) {
        if (isOmnibus && isFuture()) {
            if (isInterestFuture()) {
                return FutureUtils.formatInterestFuturePrice(getLatestPrice(true), false);
            } else {
                return formatPrice(getLatestPrice(true));
            }
        }

        return super.getLatestPriceString();
    }


    /**
     * Gives P&L per scaled unit, which is unrealPnl / |position| / 0.1^scale. Non-digiccy values
     * are also divided by multiplier. Example: P&L 300, position 2, scale 0 and multiplier 100
     * give 1.5. Digiccy values are shown with positionScale decimals.
     */
    public CharSequence getEpsText() {
        if (isDigiccy()) {
            return NumberUtil.formatPriceWithSign(getUnrealPnl() / Math.abs(position) / Math.pow(0.1, positionScale), positionScale);
        }
        return NumberUtil.formatPriceWithSign(getUnrealPnl() / Math.abs(position) / Math.pow(0.1, positionScale) / multiplier);
    }

    @Deprecated
    @Override
    public String getTradeKey() {
        return super.getTradeKey();
    }

    /**
     * Built from getHoldingContract, so MLEG and digiccy holdings are quoted by their mapped
     * contract instead of the holding itself.
     */
    public StockMarket toStockMarket(int index) {
        StockMarket stockMarket = new StockMarket(getHoldingContract());
        stockMarket.setIndex(index);
        return stockMarket;
    }

    public double getUsableSalable() {
        return salableQty;
    }

    /**
     * CN holdings show a whole number. Others use String.valueOf, so 100 shows as "100.0".
     */
    public String getUsableSalableString() {
        if (isCn()) {
            return NumberUtil.formatNumber(getUsableSalable(), 0, 0);
        } else {
            return String.valueOf(getUsableSalable());
        }
    }

    @Deprecated
    @Override
    public FutureContract getReferFutureContract() {
        return super.getReferFutureContract();
    }

    /**
     * NOTE holdings are keyed by their major description plus symbol. updateWithPushed matches
     * legs with this key.
     */
    @Override
    public String getKey() {
        if (this.isNOTE()) {
            return contractMajorDescription + symbol;
        }
        return super.getKey();
    }

    public boolean isHKOddLots() {
        return this.isOdd;
    }

    public long getPosition() {
        return position;
    }


    /**
     * Example: position 12345 with scale 2 gives 123.45.
     */
    public double getScaledPosition() {
        return position * Math.pow(0.1, positionScale);
    }

    /**
     * Rounds down (FLOOR) to positionScale fraction digits.
     */
    public String getFormattedScaledPositionString() {

        return NumberUtil.formatNumber(position * Math.pow(0.1, positionScale), Integer.MIN_VALUE, positionScale, true, RoundingMode.FLOOR);
    }

    /**
     * Scales and rounds the same way as the plain string, but starts from the position the helper
     * derives for the given contract.
     */
    public String getFormattedScaledPositionFixedString(IBContract contract) {

        return NumberUtil.formatNumber(MLEGHelperKt.getPositionFixed(this, contract) * Math.pow(0.1, positionScale), Integer.MIN_VALUE, positionScale, true, RoundingMode.FLOOR);
    }

    /**
     * Copies only when this holding has no combo list and the reference has a non-empty one. The
     * same list and map objects are assigned, so both holdings share them afterwards, and the map
     * is taken even if it is null.
     */
    public void copyComboTypes(Holding reference) {
        if (reference != null
                && !CollectionUtil.isEmpty(reference.comboTypes)
                && this.comboTypes == null) {
            this.comboTypes = reference.comboTypes;
            this.comboTypeMap = reference.comboTypeMap;
        }
    }

    /**
     * Other methods that call getSymbol, such as getRegion and the MLEG display lines, get the
     * helper's symbol for MLEG holdings.
     */
    @Override
    public String getSymbol() {
        if (isMLEG()) {
            return MLEGHelperKt.holdingMlegSymbol(this);
        }
        return super.getSymbol();
    }

    @Override
    public String getUnderlyingSymbol() {
        if (isMLEG()) {
            return MLEGHelperKt.holdingMlegUnderlyingSymbol(this);
        }
        return super.getUnderlyingSymbol();
    }

    /**
     * Side effect: an empty nameCn is overwritten with name and stays that way, so later direct
     * reads of the field also see name.
     */
    @Override
    public String getNameCN() {
        // nameCn 为空时用 name 兜底
        if (TextUtils.isEmpty(this.nameCn)) {
            this.nameCn = this.name;
        }
        return super.getNameCN();
    }

    @Override
    public String getHKOptionSimpleName() {
        if (TextUtils.isEmpty(this.nameCn)) {
            this.nameCn = this.name;
        }
        return super.getHKOptionSimpleName();
    }

    /**
     * True only for types outside stock, option, WI, future and MLEG; those types may show
     * description text instead of the default lines.
     */
    private boolean useContractDescription() {
        return !isStock()
                && !isOption()
                && !isWI()
                && !isFuture()
                && !isMLEG();
    }

    /**
     * The major and extra descriptions swap lines only for digiccy holdings whose first line is
     * not the name.
     */
    private boolean shouldSwapContractDescription() {
        return !isFirstLineName()
                && isDigiccy();
    }

    /**
     * A non-empty description is returned first; an empty one falls through. MLEG holdings show
     * the underlying symbol plus the combo name, or "MLEG" when there is no name.
     */
    @Override
    public String getFirstLineInfo() {
        if (useContractDescription()) {
            if (!shouldSwapContractDescription()) {
                if (!TextUtils.isEmpty(contractMajorDescription)) {
                    return contractMajorDescription;
                }
            } else {
                if (!TextUtils.isEmpty(contractExtraDescription)) {
                    return contractExtraDescription;
                }
            }
        }

        if (isMLEG()) {
            String combo = getComboTypeName();
            return getUnderlyingSymbol() + " " + (combo != null ? combo : "MLEG");
        }

        return super.getFirstLineInfo();
    }

    /**
     * For MLEG holdings, the strikes of the option legs are joined with "/", so legs at 150 and
     * 160 give "150/160". Legs that are not options are skipped, and null legPositions give "".
     */
    @Override
    public String getSecondLineInfo() {
        if (useContractDescription()) {
            if (!shouldSwapContractDescription()) {
                if (!TextUtils.isEmpty(contractExtraDescription)) {
                    return contractExtraDescription;
                }
            } else {
                if (!TextUtils.isEmpty(contractMajorDescription)) {
                    return contractMajorDescription;
                }
            }
        }

        if (!isMLEG()) {
            return super.getSecondLineInfo();
        } else if (legPositions != null) {
            StringBuilder r = new StringBuilder();
            for (int i = 0; i < legPositions.size(); i++) {
                if (legPositions.get(i).isOption()) {
                    if (r.length() > 0) {
                        r.append("/");
                    }
                    r.append(legPositions.get(i).getStrike());
                }
            }
            return r.toString();
        } else {
            return "";
        }
    }

    /**
     * A CN holding maps SSE to SH and SZSE to SZ. Any other exchange is inferred from the symbol,
     * with SZ as the default. Other markets use the superclass region.
     */
    @Override
    public Region getRegion() {
        if ("CN".equals(market)) {
            if ("SSE".equals(exchange)) {
                return Region.SH;
            } else if ("SZSE".equals(exchange)) {
                return Region.SZ;
            } else {
                return Region.getRegionBySymbol(getSymbol(), Region.SZ);
            }
        }
        return super.getRegion();
    }

    /**
     * Merges a pushed position into this one in place. The price comes from the latestPrice
     * argument, not from the pushed object. position, positionScale and holdingPeriod widen to
     * double and are never NaN, so they are always copied.
     */
    public void updateWithPushed(Holding pushedPosition, double latestPrice, boolean isCompatCrypto) {
        if (isValid(latestPrice)) {
            this.latestPrice = latestPrice;
        }
        if (isValid(pushedPosition.position)) {
            this.position = pushedPosition.position;
        }
        if (isValid(pushedPosition.positionScale)) {
            this.positionScale = pushedPosition.positionScale;
        }
        if (isValid(pushedPosition.unrealPnl)) {
            this.unrealPnl = pushedPosition.unrealPnl;
        }
        if (isValid(pushedPosition.unrealPnlByCostOfCarry)) {
            this.unrealPnlByCostOfCarry = pushedPosition.unrealPnlByCostOfCarry;
        }
        if (isValid(pushedPosition.unrealPnlByAverage)) {
            this.unrealPnlByAverage = pushedPosition.unrealPnlByAverage;
        }
        if (isValid(pushedPosition.unrealPnlPercent)) {
            this.unrealPnlPercent = pushedPosition.unrealPnlPercent;
        }
        if (isValid(pushedPosition.unrealPnlPercentByCostOfCarry)) {
            this.unrealPnlPercentByCostOfCarry = pushedPosition.unrealPnlPercentByCostOfCarry;
        }
        if (isValid(pushedPosition.unrealPnlPercentByAverage)) {
            this.unrealPnlPercentByAverage = pushedPosition.unrealPnlPercentByAverage;
        }
        if (isValid(pushedPosition.marketValue)) {
            this.marketValue = pushedPosition.marketValue;
        }
        if (isValid(pushedPosition.todayPnl)) {
            this.todayPnl = pushedPosition.todayPnl;
        }
        if (isValid(pushedPosition.todayPnlPercent)) {
            this.todayPnlPercent = pushedPosition.todayPnlPercent;
        }
        if (secType != SecType.FUND) {
            // 非基金时 yesterdayPnl 无论是否有效都覆盖
            this.yesterdayPnl = pushedPosition.yesterdayPnl;
        }

        if (isValid(pushedPosition.lastClosePrice)) {
            this.lastClosePrice = pushedPosition.lastClosePrice;
        }
        if (isValid(pushedPosition.positionPnl)) {
            this.positionPnl = pushedPosition.positionPnl;
        }
        if (isValid(pushedPosition.realizedPnl)) {
            this.realizedPnl = pushedPosition.realizedPnl;
        }
        if (isValid(pushedPosition.realizedPnlByAverage)) {
            this.realizedPnlByAverage = pushedPosition.realizedPnlByAverage;
        }
        if (isValid(pushedPosition.entitlementRatio)) {
            this.entitlementRatio = pushedPosition.entitlementRatio;
        }
        if (isValid(pushedPosition.holdingPeriod)) {
            this.holdingPeriod = pushedPosition.holdingPeriod;
        }
        if (isValid(pushedPosition.mmValue)) {
            this.mmValue = pushedPosition.mmValue;
        }
        if (isValid(pushedPosition.mmPercent)) {
            this.mmPercent = pushedPosition.mmPercent;
        }
        if (isValid(pushedPosition.positionsPercent)) {
            this.positionsPercent = pushedPosition.positionsPercent;
        }
        if (isValid(pushedPosition.multiplier)) {
            this.multiplier = pushedPosition.multiplier;
        }
        if (isValid(pushedPosition.averageCost)) {
            this.averageCost = pushedPosition.averageCost;
        }
        if (isValid(pushedPosition.averageCostOfCarry)) {
            this.averageCostOfCarry = pushedPosition.averageCostOfCarry;
        }
        if (isValid(pushedPosition.averageCostByAverage))
            this.averageCostByAverage = pushedPosition.averageCostByAverage;
        if (isValid(pushedPosition.accruedInterest))
            this.accruedInterest = pushedPosition.accruedInterest;
        if (isValid(pushedPosition.positionPnlPercent)) {
            this.positionPnlPercent = pushedPosition.positionPnlPercent;
        }

        // Runs only when both lists are non-null. Each local leg takes the first pushed leg whose
        // key matches case-insensitively. Passing NaN keeps each leg's own latest price, and legs
        // without a match on either side are left as they are.
        if (legPositions != null && pushedPosition.legPositions != null) {
            for (Holding leg : legPositions) {
                for (Holding pushedLeg : pushedPosition.legPositions) {
                    if (leg.getKey().equalsIgnoreCase(pushedLeg.getKey())) {
                        leg.updateWithPushed(pushedLeg, Double.NaN, isCompatCrypto);
                        break;
                    }
                }
            }
        }


        // These steps must run after the field copies. setSecTypeAndMultiplier sets the multiplier
        // first, and then each of the three average costs that was pushed is multiplied by it, so
        // they are held per contract. getAverageCostPerShare divides by the multiplier again.
        setSecTypeAndMultiplier(pushedPosition.secType);
        // 成本按合约乘数换算
        if (isValid(pushedPosition.averageCost)) {
            setAverageCost(getAverageCost() * getMultiplier());
        }
        if (isValid(pushedPosition.averageCostOfCarry)) {
            setAverageCostOfCarry(getAverageCostOfCarry() * getMultiplier());
        }
        if (isValid(pushedPosition.averageCostByAverage)) {
            setAverageCostByAverage(getAverageCostByAverage() * getMultiplier());
        }
    }

    /**
     * Only NaN is rejected; infinite values are still copied.
     */
    private boolean isValid(double value) {
        return !Double.isNaN(value);
    }

    public String getCurrency() {
        return currency;
    }

    /**
     * False when labels is null.
     */
    public boolean isMarginReduction() {
        return labels != null && labels.contains(LABEL_MARGIN_REDUCTION);
    }

    /**
     * Reads the stored field directly, unlike getSecGroupType, which falls back to a computed
     * value.
     */
    public boolean isVault() {
        return "VAULT".equals(secGroupType);
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public CCResp getCcResp() {
        return ccResp;
    }

    public void setCcResp(CCResp ccResp) {
        this.ccResp = ccResp;
    }


    /**
     * Holdings that share an underlying symbol, or the pure symbol when the underlying is empty,
     * get the same index. Indices are handed out in order of first appearance. Example: AAPL,
     * TSLA, then an AAPL option get 0, 1, 0. Iteration order of the collection decides the
     * numbering.
     */
    public static void updateHoldingListIndex(Collection<Holding> holdings) {
        if (CollectionUtil.isEmpty(holdings)) {
            return;
        }
        Map<String, Integer> groupOrders = new HashMap<>();
        int idx = 0;
        for (Holding holding : holdings) {
            String symbol = holding.underlyingSymbol;
            if (TextUtils.isEmpty(symbol)) {
                symbol = holding.getPureSymbol();
            }
            Integer oldIdx = groupOrders.get(symbol);
            if (oldIdx == null) {
                groupOrders.put(symbol, idx);
                holding.setIndex(idx);
                idx++;
            } else {
                holding.setIndex(oldIdx);
            }
        }
    }

    /**
     * For digiccy holdings, the accuracy comes from the holding contract's symbol, which may be
     * the ccResp contract, together with the price.
     */
    @Override
    public int getPriceAccuracy(double price) {
        if (isDigiccy()) {
            return DigiccyUtils.getCryptoAccuracyBySymbol(getHoldingContract().getSymbol(), price);
        } else {
            return super.getPriceAccuracy(price);
        }
    }

    public static final String LABEL_MARGIN_REDUCTION = "MARGIN_REDUCTION";

    /**
     * A position of 0 counts as BUY, the same rule mapLegPositionsToContractLegs uses for leg
     * direction.
     */
    public OrderOrientation getOrientation() {
        return position >= 0 ? OrderOrientation.BUY : OrderOrientation.SELL;
    }
}
