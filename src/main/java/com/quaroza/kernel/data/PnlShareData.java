/*
 * Carries everything one profit-and-loss share picture needs from the screen that builds it to the
 * code that draws it, and does nothing but store values. The constructor fixes the contract and
 * deliverDetailSwitch; every other field starts at its initial value and is filled by setters
 * afterwards. Many figures come twice, as a raw number and as already formatted text, and nothing
 * here keeps the pair in step. An unset figure is told by its start value: NaN for most P&L
 * numbers, zero for positionPnl and the counts, null for the strings and the boxed cash and total.
 */
package com.quaroza.kernel.data;

import base.stock.data.contract.SecType;
import com.quaroza.kernel.data.quote.fundamental.ShareHolderCount;
import com.quaroza.kernel.data.trade.PnlCalendarData;
import java.util.List;

/**
 * What a profit-and-loss share picture shows: a holding, an order, an account's day P&L, a P&L
 * calendar, a fund or a regular investment, with the texts already formatted.
 */
public class PnlShareData {
    /**
     * Neither the constructor nor setContract checks for null, so getContract may return null.
     */
    private IBContract contract;
    private boolean deliverDetailSwitch;
    /**
     * These flags are boxed Booleans that start at false; their setters accept null, and unboxing
     * a null in a condition throws NullPointerException, so pass only true or false.
     */
    private Boolean holding = false;
    private Boolean order = false;
    private Boolean pnlTradeDetail = false;
    private String shareLinkBeforeText;
    private Boolean stockRI = false;
    private Boolean customize = false;
    private Boolean open = false;
    /**
     * Primitive, unlike the boxed flags around it, so it can never be null and defaults to false.
     */
    private boolean fund;
    private Boolean showLatestPrice = false;
    /**
     * The one flag that starts at true; a share that must hide the holding note has to set it to
     * false.
     */
    private Boolean enableHoldingNote = true;
    private String from;
    /**
     * NaN means never set, so a real zero stays distinct; test it with Double.isNaN, since every
     * comparison with NaN, pnl == Double.NaN included, is false.
     */
    private double pnl = Double.NaN;
    private double pnlRatio = Double.NaN;
    /**
     * Formatted text for pnl; setPnl and setPnlString each touch only their own field, so changing
     * the value means setting both.
     */
    private String pnlString;
    private double totalPnl = Double.NaN;
    /**
     * The openRealized and openUnrealized groups each keep a number, a ratio and a text, each set
     * separately, with NaN for numbers never set.
     */
    private double openRealizedPnl = Double.NaN;
    private double openRealizedPnlRatio = Double.NaN;
    private String openRealizedPnlString;
    private double openUnrealizedPnl = Double.NaN;
    private double openUnrealizedPnlRatio = Double.NaN;
    private String openUnrealizedPnlString;
    private double realizedPnlByAveragePercent = Double.NaN;
    /**
     * Starts at 0.0, not NaN, so an unset value cannot be told from a real zero.
     */
    private double positionPnl;
    private String positionPnlString;
    private String currency;
    private String longShort;
    private String leftFirstLine;
    private String leftSecondLine;
    private String leftThirdLine;
    private String comboTypeDesc;
    /**
     * Prices are stored as ready text, not numbers; the Key fields beside them are separate
     * strings this class never reads or checks.
     */
    private String latestPrice;
    private String textLatestPriceKey;
    private String costPrice;
    private String costPriceKey;
    /**
     * Stays null until set; no default cost type or sec type is chosen here.
     */
    private PositionCostType positionCostType;
    private SecType secType;
    /**
     * The setter keeps the caller's list itself, not a copy, so later changes to that list show
     * through getPositionShowFieldValue.
     */
    private List<String> positionShowFieldValue;
    /**
     * stockRIAmount is a number starting at 0.0 while stockRICount is text starting at null.
     */
    private double stockRIAmount;
    private String stockRICount;
    private PnlCalendarData pnlCalendarData;
    /**
     * Any int is accepted; 0 until set.
     */
    private int pnlCalendarMode;
    /**
     * Starts at 0.0, so unset and zero interest look the same.
     */
    private double holdingInterest;
    private String iSin;
    private String fundName;
    private String assetValue;
    private String assetTotal;
    /**
     * Starts at 0; no range is checked.
     */
    private int tradeCount;
    /**
     * Boxed and null until set, unlike the NaN figures above; unboxing a null cash or total into
     * double throws NullPointerException.
     */
    private Double cash;
    private Double total;
    /**
     * Kept by reference like positionShowFieldValue; null until set.
     */
    private List<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean> pieChartData;

    public IBContract getContract() {
        return contract;
    }

    public void setContract(IBContract contract) {
        this.contract = contract;
    }

    public boolean isDeliverDetailSwitch() {
        return deliverDetailSwitch;
    }

    public void setDeliverDetailSwitch(boolean deliverDetailSwitch) {
        this.deliverDetailSwitch = deliverDetailSwitch;
    }

    /**
     * Returns null if setHolding was given null, so compare with Boolean.TRUE.equals rather than
     * unboxing.
     */
    public Boolean getHolding() {
        return holding;
    }

    public void setHolding(Boolean holding) {
        this.holding = holding;
    }

    public Boolean getOrder() {
        return order;
    }

    /** True when the share starts from the P&L trade-detail list. */
    public Boolean getPnlTradeDetail() {
        return pnlTradeDetail;
    }

    public void setPnlTradeDetail(Boolean pnlTradeDetail) {
        this.pnlTradeDetail = pnlTradeDetail;
    }

    /** The text put before the share link (e.g. the "share positions" line). */
    public String getShareLinkBeforeText() {
        return shareLinkBeforeText;
    }

    public void setShareLinkBeforeText(String shareLinkBeforeText) {
        this.shareLinkBeforeText = shareLinkBeforeText;
    }

    /**
     * setOrder writes the order flag read by getOrder; like the other flag setters it accepts
     * null.
     */
    public void setOrder(Boolean order) {
        this.order = order;
    }

    public Boolean getStockRI() {
        return stockRI;
    }

    public void setStockRI(Boolean stockRI) {
        this.stockRI = stockRI;
    }

    public Boolean getCustomize() {
        return customize;
    }

    public void setCustomize(Boolean customize) {
        this.customize = customize;
    }

    /**
     * getOpen may return null too, if setOpen got null.
     */
    public Boolean getOpen() {
        return open;
    }

    public void setOpen(Boolean open) {
        this.open = open;
    }

    public boolean isFund() {
        return fund;
    }

    public void setFund(boolean fund) {
        this.fund = fund;
    }

    public Boolean getShowLatestPrice() {
        return showLatestPrice;
    }

    public void setShowLatestPrice(Boolean showLatestPrice) {
        this.showLatestPrice = showLatestPrice;
    }

    public Boolean getEnableHoldingNote() {
        return enableHoldingNote;
    }

    public void setEnableHoldingNote(Boolean enableHoldingNote) {
        this.enableHoldingNote = enableHoldingNote;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * NaN until setPnl is called.
     */
    public double getPnl() {
        return pnl;
    }

    public void setPnl(double pnl) {
        this.pnl = pnl;
    }

    public double getPnlRatio() {
        return pnlRatio;
    }

    public void setPnlRatio(double pnlRatio) {
        this.pnlRatio = pnlRatio;
    }

    /**
     * Null until set; not derived from getPnl.
     */
    public String getPnlString() {
        return pnlString;
    }

    public void setPnlString(String pnlString) {
        this.pnlString = pnlString;
    }

    /**
     * totalPnl is a separate number from pnl; neither is computed from the other here.
     */
    public double getTotalPnl() {
        return totalPnl;
    }

    public void setTotalPnl(double totalPnl) {
        this.totalPnl = totalPnl;
    }

    public double getOpenRealizedPnl() {
        return openRealizedPnl;
    }

    public void setOpenRealizedPnl(double openRealizedPnl) {
        this.openRealizedPnl = openRealizedPnl;
    }

    public double getOpenRealizedPnlRatio() {
        return openRealizedPnlRatio;
    }

    public void setOpenRealizedPnlRatio(double openRealizedPnlRatio) {
        this.openRealizedPnlRatio = openRealizedPnlRatio;
    }

    public String getOpenRealizedPnlString() {
        return openRealizedPnlString;
    }

    public void setOpenRealizedPnlString(String openRealizedPnlString) {
        this.openRealizedPnlString = openRealizedPnlString;
    }

    public double getOpenUnrealizedPnl() {
        return openUnrealizedPnl;
    }

    public void setOpenUnrealizedPnl(double openUnrealizedPnl) {
        this.openUnrealizedPnl = openUnrealizedPnl;
    }

    public double getOpenUnrealizedPnlRatio() {
        return openUnrealizedPnlRatio;
    }

    public void setOpenUnrealizedPnlRatio(double openUnrealizedPnlRatio) {
        this.openUnrealizedPnlRatio = openUnrealizedPnlRatio;
    }

    public String getOpenUnrealizedPnlString() {
        return openUnrealizedPnlString;
    }

    public void setOpenUnrealizedPnlString(String openUnrealizedPnlString) {
        this.openUnrealizedPnlString = openUnrealizedPnlString;
    }

    /**
     * NaN until set, like the other P&L figures.
     */
    public double getRealizedPnlByAveragePercent() {
        return realizedPnlByAveragePercent;
    }

    public void setRealizedPnlByAveragePercent(double realizedPnlByAveragePercent) {
        this.realizedPnlByAveragePercent = realizedPnlByAveragePercent;
    }

    /**
     * Returns 0.0 when never set.
     */
    public double getPositionPnl() {
        return positionPnl;
    }

    public void setPositionPnl(double positionPnl) {
        this.positionPnl = positionPnl;
    }

    public String getPositionPnlString() {
        return positionPnlString;
    }

    public void setPositionPnlString(String positionPnlString) {
        this.positionPnlString = positionPnlString;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    /**
     * longShort and the three left lines are free text stored as given; nothing here formats or
     * checks them.
     */
    public String getLongShort() {
        return longShort;
    }

    public void setLongShort(String longShort) {
        this.longShort = longShort;
    }

    public String getLeftFirstLine() {
        return leftFirstLine;
    }

    public void setLeftFirstLine(String leftFirstLine) {
        this.leftFirstLine = leftFirstLine;
    }

    public String getLeftSecondLine() {
        return leftSecondLine;
    }

    public void setLeftSecondLine(String leftSecondLine) {
        this.leftSecondLine = leftSecondLine;
    }

    public String getLeftThirdLine() {
        return leftThirdLine;
    }

    public void setLeftThirdLine(String leftThirdLine) {
        this.leftThirdLine = leftThirdLine;
    }

    public String getComboTypeDesc() {
        return comboTypeDesc;
    }

    public void setComboTypeDesc(String comboTypeDesc) {
        this.comboTypeDesc = comboTypeDesc;
    }

    public String getLatestPrice() {
        return latestPrice;
    }

    public void setLatestPrice(String latestPrice) {
        this.latestPrice = latestPrice;
    }

    public String getTextLatestPriceKey() {
        return textLatestPriceKey;
    }

    public void setTextLatestPriceKey(String textLatestPriceKey) {
        this.textLatestPriceKey = textLatestPriceKey;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getCostPriceKey() {
        return costPriceKey;
    }

    public void setCostPriceKey(String costPriceKey) {
        this.costPriceKey = costPriceKey;
    }

    public PositionCostType getPositionCostType() {
        return positionCostType;
    }

    public void setPositionCostType(PositionCostType positionCostType) {
        this.positionCostType = positionCostType;
    }

    public SecType getSecType() {
        return secType;
    }

    public void setSecType(SecType secType) {
        this.secType = secType;
    }

    public List<String> getPositionShowFieldValue() {
        return positionShowFieldValue;
    }

    public void setPositionShowFieldValue(List<String> positionShowFieldValue) {
        this.positionShowFieldValue = positionShowFieldValue;
    }

    public double getStockRIAmount() {
        return stockRIAmount;
    }

    public void setStockRIAmount(double stockRIAmount) {
        this.stockRIAmount = stockRIAmount;
    }

    public String getStockRICount() {
        return stockRICount;
    }

    public void setStockRICount(String stockRICount) {
        this.stockRICount = stockRICount;
    }

    /**
     * Null until set; pnlCalendarMode is stored apart from it and not checked against it.
     */
    public PnlCalendarData getPnlCalendarData() {
        return pnlCalendarData;
    }

    public void setPnlCalendarData(PnlCalendarData pnlCalendarData) {
        this.pnlCalendarData = pnlCalendarData;
    }

    public int getPnlCalendarMode() {
        return pnlCalendarMode;
    }

    public void setPnlCalendarMode(int pnlCalendarMode) {
        this.pnlCalendarMode = pnlCalendarMode;
    }

    public double getHoldingInterest() {
        return holdingInterest;
    }

    public void setHoldingInterest(double holdingInterest) {
        this.holdingInterest = holdingInterest;
    }

    public String getISin() {
        return iSin;
    }

    public void setISin(String iSin) {
        this.iSin = iSin;
    }

    public String getFundName() {
        return fundName;
    }

    public void setFundName(String fundName) {
        this.fundName = fundName;
    }

    public String getAssetValue() {
        return assetValue;
    }

    public void setAssetValue(String assetValue) {
        this.assetValue = assetValue;
    }

    public String getAssetTotal() {
        return assetTotal;
    }

    public void setAssetTotal(String assetTotal) {
        this.assetTotal = assetTotal;
    }

    public int getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(int tradeCount) {
        this.tradeCount = tradeCount;
    }

    /**
     * May return null; check before using it as a double.
     */
    public Double getCash() {
        return cash;
    }

    public void setCash(Double cash) {
        this.cash = cash;
    }

    /**
     * Null until setTotal; no relation to cash is enforced.
     */
    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object's data too.
     */
    public List<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean> getPieChartData() {
        return pieChartData;
    }

    public void setPieChartData(List<ShareHolderCount.DataBean.ClassifyShareHeldSummarysBean.ClassifyShareHeldDTOSBean> pieChartData) {
        this.pieChartData = pieChartData;
    }

/**
 * The only constructor, so Java provides no no-argument one; it sets just these two fields, and
 * all others keep their initial values.
 */
public PnlShareData(IBContract contract, boolean deliverDetailSwitch) {
    this.contract = contract;
    this.deliverDetailSwitch = deliverDetailSwitch;
}
}
