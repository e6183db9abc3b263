package base.stock.tiger.trade.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.DoubleValue;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public final class PushedAsset extends
        GeneratedMessageLite<PushedAsset, PushedAsset.Builder> implements
        PushedAssetOrBuilder {
    private PushedAsset() {
        forexRateMap_ = MapFieldLite.emptyMapField();
        accountType_ = "";
        currency_ = "";
        intradayRiskLevel_ = "";
        overnightRiskLevel_ = "";
        assetsByCurrency_ = emptyProtobufList();
        forexRateBaseCurrency_ = "";
        assetAllocation_ = emptyProtobufList();
    }

    public static final int ACCOUNTTYPE_FIELD_NUMBER = 1;
    private String accountType_;

    /** <pre>
     * 账户
     * </pre>
     *
     * <code>string accountType = 1;</code>
     */
    @Override
    public String getAccountType() {
        return accountType_;
    }

    /** <pre>
     * 账户
     * </pre>
     *
     * <code>string accountType = 1;</code>
     */
    @Override
    public ByteString getAccountTypeBytes() {
        return ByteString.copyFromUtf8(accountType_);
    }

    /** <pre>
     * 账户
     * </pre>
     *
     * <code>string accountType = 1;</code>
     */
    private void setAccountType(
            String value) {
        value.getClass();

        accountType_ = value;
    }

    /** <pre>
     * 账户
     * </pre>
     *
     * <code>string accountType = 1;</code>
     */
    private void clearAccountType() {

        accountType_ = getDefaultInstance().getAccountType();
    }

    /** <pre>
     * 账户
     * </pre>
     *
     * <code>string accountType = 1;</code>
     */
    private void setAccountTypeBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        accountType_ = value.toStringUtf8();
    }

    public static final int CURRENCY_FIELD_NUMBER = 2;
    private String currency_;

    /** <pre>
     *币种
     * </pre>
     *
     * <code>string currency = 2;</code>
     */
    @Override
    public String getCurrency() {
        return currency_;
    }

    /** <pre>
     *币种
     * </pre>
     *
     * <code>string currency = 2;</code>
     */
    @Override
    public ByteString getCurrencyBytes() {
        return ByteString.copyFromUtf8(currency_);
    }

    /** <pre>
     *币种
     * </pre>
     *
     * <code>string currency = 2;</code>
     */
    private void setCurrency(
            String value) {
        value.getClass();

        currency_ = value;
    }

    /** <pre>
     *币种
     * </pre>
     *
     * <code>string currency = 2;</code>
     */
    private void clearCurrency() {

        currency_ = getDefaultInstance().getCurrency();
    }

    /** <pre>
     *币种
     * </pre>
     *
     * <code>string currency = 2;</code>
     */
    private void setCurrencyBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        currency_ = value.toStringUtf8();
    }

    public static final int CASHBALANCE_FIELD_NUMBER = 3;
    private double cashBalance_;

    /** <pre>
     *现金余额
     * </pre>
     *
     * <code>double cashBalance = 3;</code>
     */
    @Override
    public double getCashBalance() {
        return cashBalance_;
    }

    /** <pre>
     *现金余额
     * </pre>
     *
     * <code>double cashBalance = 3;</code>
     */
    private void setCashBalance(double value) {

        cashBalance_ = value;
    }

    /** <pre>
     *现金余额
     * </pre>
     *
     * <code>double cashBalance = 3;</code>
     */
    private void clearCashBalance() {

        cashBalance_ = 0D;
    }

    public static final int ACCRUEDDIVIDEND_FIELD_NUMBER = 4;
    private double accruedDividend_;

    /** <pre>
     *应收分红
     * </pre>
     *
     * <code>double accruedDividend = 4;</code>
     */
    @Override
    public double getAccruedDividend() {
        return accruedDividend_;
    }

    /** <pre>
     *应收分红
     * </pre>
     *
     * <code>double accruedDividend = 4;</code>
     */
    private void setAccruedDividend(double value) {

        accruedDividend_ = value;
    }

    /** <pre>
     *应收分红
     * </pre>
     *
     * <code>double accruedDividend = 4;</code>
     */
    private void clearAccruedDividend() {

        accruedDividend_ = 0D;
    }

    public static final int ACCRUEDINTEREST_FIELD_NUMBER = 5;
    private double accruedInterest_;

    /** <pre>
     * 应收利息
     * </pre>
     *
     * <code>double accruedInterest = 5;</code>
     */
    @Override
    public double getAccruedInterest() {
        return accruedInterest_;
    }

    /** <pre>
     * 应收利息
     * </pre>
     *
     * <code>double accruedInterest = 5;</code>
     */
    private void setAccruedInterest(double value) {

        accruedInterest_ = value;
    }

    /** <pre>
     * 应收利息
     * </pre>
     *
     * <code>double accruedInterest = 5;</code>
     */
    private void clearAccruedInterest() {

        accruedInterest_ = 0D;
    }

    public static final int SETTLEDCASH_FIELD_NUMBER = 6;
    private double settledCash_;

    /** <pre>
     *T日以前已结算现金
     * </pre>
     *
     * <code>double settledCash = 6;</code>
     */
    @Override
    public double getSettledCash() {
        return settledCash_;
    }

    /** <pre>
     *T日以前已结算现金
     * </pre>
     *
     * <code>double settledCash = 6;</code>
     */
    private void setSettledCash(double value) {

        settledCash_ = value;
    }

    /** <pre>
     *T日以前已结算现金
     * </pre>
     *
     * <code>double settledCash = 6;</code>
     */
    private void clearSettledCash() {

        settledCash_ = 0D;
    }

    public static final int AVAILABLET2SETTLEDCASH_FIELD_NUMBER = 7;
    private double availableT2SettledCash_;

    /** <pre>
     * 非T0参与计算的可用现金
     * </pre>
     *
     * <code>double availableT2SettledCash = 7;</code>
     */
    @Override
    public double getAvailableT2SettledCash() {
        return availableT2SettledCash_;
    }

    /** <pre>
     * 非T0参与计算的可用现金
     * </pre>
     *
     * <code>double availableT2SettledCash = 7;</code>
     */
    private void setAvailableT2SettledCash(double value) {

        availableT2SettledCash_ = value;
    }

    /** <pre>
     * 非T0参与计算的可用现金
     * </pre>
     *
     * <code>double availableT2SettledCash = 7;</code>
     */
    private void clearAvailableT2SettledCash() {

        availableT2SettledCash_ = 0D;
    }

    public static final int EQUITYWITHLOAN_FIELD_NUMBER = 8;
    private double equityWithLoan_;

    /** <pre>
     *计算出来的净资产
     * </pre>
     *
     * <code>double equityWithLoan = 8;</code>
     */
    @Override
    public double getEquityWithLoan() {
        return equityWithLoan_;
    }

    /** <pre>
     *计算出来的净资产
     * </pre>
     *
     * <code>double equityWithLoan = 8;</code>
     */
    private void setEquityWithLoan(double value) {

        equityWithLoan_ = value;
    }

    /** <pre>
     *计算出来的净资产
     * </pre>
     *
     * <code>double equityWithLoan = 8;</code>
     */
    private void clearEquityWithLoan() {

        equityWithLoan_ = 0D;
    }

    public static final int NETLIQUIDATION_FIELD_NUMBER = 9;
    private double netLiquidation_;

    /** <pre>
     *总清算价值, 等于净资产
     * </pre>
     *
     * <code>double netLiquidation = 9;</code>
     */
    @Override
    public double getNetLiquidation() {
        return netLiquidation_;
    }

    /** <pre>
     *总清算价值, 等于净资产
     * </pre>
     *
     * <code>double netLiquidation = 9;</code>
     */
    private void setNetLiquidation(double value) {

        netLiquidation_ = value;
    }

    /** <pre>
     *总清算价值, 等于净资产
     * </pre>
     *
     * <code>double netLiquidation = 9;</code>
     */
    private void clearNetLiquidation() {

        netLiquidation_ = 0D;
    }

    public static final int INITMARGINREQ_FIELD_NUMBER = 10;
    private double initMarginReq_;

    /** <pre>
     *初始保证金需求
     * </pre>
     *
     * <code>double initMarginReq = 10;</code>
     */
    @Override
    public double getInitMarginReq() {
        return initMarginReq_;
    }

    /** <pre>
     *初始保证金需求
     * </pre>
     *
     * <code>double initMarginReq = 10;</code>
     */
    private void setInitMarginReq(double value) {

        initMarginReq_ = value;
    }

    /** <pre>
     *初始保证金需求
     * </pre>
     *
     * <code>double initMarginReq = 10;</code>
     */
    private void clearInitMarginReq() {

        initMarginReq_ = 0D;
    }

    public static final int MAINTAINMARGINREQ_FIELD_NUMBER = 11;
    private double maintainMarginReq_;

    /** <pre>
     *维持保证金需求
     * </pre>
     *
     * <code>double maintainMarginReq = 11;</code>
     */
    @Override
    public double getMaintainMarginReq() {
        return maintainMarginReq_;
    }

    /** <pre>
     *维持保证金需求
     * </pre>
     *
     * <code>double maintainMarginReq = 11;</code>
     */
    private void setMaintainMarginReq(double value) {

        maintainMarginReq_ = value;
    }

    /** <pre>
     *维持保证金需求
     * </pre>
     *
     * <code>double maintainMarginReq = 11;</code>
     */
    private void clearMaintainMarginReq() {

        maintainMarginReq_ = 0D;
    }

    public static final int OVERNIGHTMARGINREQ_FIELD_NUMBER = 12;
    private double overnightMarginReq_;

    /** <pre>
     * 隔夜保证金需求
     * </pre>
     *
     * <code>double overnightMarginReq = 12;</code>
     */
    @Override
    public double getOvernightMarginReq() {
        return overnightMarginReq_;
    }

    /** <pre>
     * 隔夜保证金需求
     * </pre>
     *
     * <code>double overnightMarginReq = 12;</code>
     */
    private void setOvernightMarginReq(double value) {

        overnightMarginReq_ = value;
    }

    /** <pre>
     * 隔夜保证金需求
     * </pre>
     *
     * <code>double overnightMarginReq = 12;</code>
     */
    private void clearOvernightMarginReq() {

        overnightMarginReq_ = 0D;
    }

    public static final int GROSSPOSITIONVALUE_FIELD_NUMBER = 13;
    private double grossPositionValue_;

    /** <pre>
     *多头总头寸数量
     * </pre>
     *
     * <code>double grossPositionValue = 13;</code>
     */
    @Override
    public double getGrossPositionValue() {
        return grossPositionValue_;
    }

    /** <pre>
     *多头总头寸数量
     * </pre>
     *
     * <code>double grossPositionValue = 13;</code>
     */
    private void setGrossPositionValue(double value) {

        grossPositionValue_ = value;
    }

    /** <pre>
     *多头总头寸数量
     * </pre>
     *
     * <code>double grossPositionValue = 13;</code>
     */
    private void clearGrossPositionValue() {

        grossPositionValue_ = 0D;
    }

    public static final int UNREALIZEDPNL_FIELD_NUMBER = 14;
    private double unrealizedPnl_;

    /** <pre>
     *未实现收益
     * </pre>
     *
     * <code>double unrealizedPnl = 14;</code>
     */
    @Override
    public double getUnrealizedPnl() {
        return unrealizedPnl_;
    }

    /** <pre>
     *未实现收益
     * </pre>
     *
     * <code>double unrealizedPnl = 14;</code>
     */
    private void setUnrealizedPnl(double value) {

        unrealizedPnl_ = value;
    }

    /** <pre>
     *未实现收益
     * </pre>
     *
     * <code>double unrealizedPnl = 14;</code>
     */
    private void clearUnrealizedPnl() {

        unrealizedPnl_ = 0D;
    }

    public static final int TODAYREALIZEDPNL_FIELD_NUMBER = 15;
    private double todayRealizedPnl_;

    /** <pre>
     * 今日已实现收益
     * </pre>
     *
     * <code>double todayRealizedPnl = 15;</code>
     */
    @Override
    public double getTodayRealizedPnl() {
        return todayRealizedPnl_;
    }

    /** <pre>
     * 今日已实现收益
     * </pre>
     *
     * <code>double todayRealizedPnl = 15;</code>
     */
    private void setTodayRealizedPnl(double value) {

        todayRealizedPnl_ = value;
    }

    /** <pre>
     * 今日已实现收益
     * </pre>
     *
     * <code>double todayRealizedPnl = 15;</code>
     */
    private void clearTodayRealizedPnl() {

        todayRealizedPnl_ = 0D;
    }

    public static final int TOTALTODAYPNL_FIELD_NUMBER = 16;
    private DoubleValue totalTodayPnl_;

    /** <pre>
     * 总的今日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
     */
    @Override
    public boolean hasTotalTodayPnl() {
        return totalTodayPnl_ != null;
    }

    /** <pre>
     * 总的今日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
     */
    @Override
    public DoubleValue getTotalTodayPnl() {
        return totalTodayPnl_ == null ? DoubleValue.getDefaultInstance() : totalTodayPnl_;
    }

    /** <pre>
     * 总的今日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
     */
    private void setTotalTodayPnl(DoubleValue value) {
        value.getClass();

        totalTodayPnl_ = value;
    }

    /** <pre>
     * 总的今日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
     */
    private void mergeTotalTodayPnl(DoubleValue value) {
        value.getClass();
        if (totalTodayPnl_ != null &&
                totalTodayPnl_ != DoubleValue.getDefaultInstance()) {
            totalTodayPnl_ =
                    DoubleValue.newBuilder(totalTodayPnl_).mergeFrom(value).buildPartial();
        } else {
            totalTodayPnl_ = value;
        }
    }

    /** <pre>
     * 总的今日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
     */
    private void clearTotalTodayPnl() {
        totalTodayPnl_ = null;
    }

    public static final int INSTANTDEPOSIT_FIELD_NUMBER = 17;
    private double instantDeposit_;

    /** <pre>
     *入金
     * </pre>
     *
     * <code>double instantDeposit = 17;</code>
     */
    @Override
    public double getInstantDeposit() {
        return instantDeposit_;
    }

    /** <pre>
     *入金
     * </pre>
     *
     * <code>double instantDeposit = 17;</code>
     */
    private void setInstantDeposit(double value) {

        instantDeposit_ = value;
    }

    /** <pre>
     *入金
     * </pre>
     *
     * <code>double instantDeposit = 17;</code>
     */
    private void clearInstantDeposit() {

        instantDeposit_ = 0D;
    }

    public static final int EXCESSEQUITY_FIELD_NUMBER = 18;
    private double excessEquity_;

    /** <pre>
     *  多余的股权
     * </pre>
     *
     * <code>double excessEquity = 18;</code>
     */
    @Override
    public double getExcessEquity() {
        return excessEquity_;
    }

    /** <pre>
     *  多余的股权
     * </pre>
     *
     * <code>double excessEquity = 18;</code>
     */
    private void setExcessEquity(double value) {

        excessEquity_ = value;
    }

    /** <pre>
     *  多余的股权
     * </pre>
     *
     * <code>double excessEquity = 18;</code>
     */
    private void clearExcessEquity() {

        excessEquity_ = 0D;
    }

    public static final int EXCESSLIQUIDATION_FIELD_NUMBER = 19;
    private double excessLiquidation_;

    /** <pre>
     * 多余的清算价值
     * </pre>
     *
     * <code>double excessLiquidation = 19;</code>
     */
    @Override
    public double getExcessLiquidation() {
        return excessLiquidation_;
    }

    /** <pre>
     * 多余的清算价值
     * </pre>
     *
     * <code>double excessLiquidation = 19;</code>
     */
    private void setExcessLiquidation(double value) {

        excessLiquidation_ = value;
    }

    /** <pre>
     * 多余的清算价值
     * </pre>
     *
     * <code>double excessLiquidation = 19;</code>
     */
    private void clearExcessLiquidation() {

        excessLiquidation_ = 0D;
    }

    public static final int OVERNIGHTLIQUIDATION_FIELD_NUMBER = 20;
    private double overnightLiquidation_;

    /** <pre>
     * 隔夜多余的清算价值
     * </pre>
     *
     * <code>double overnightLiquidation = 20;</code>
     */
    @Override
    public double getOvernightLiquidation() {
        return overnightLiquidation_;
    }

    /** <pre>
     * 隔夜多余的清算价值
     * </pre>
     *
     * <code>double overnightLiquidation = 20;</code>
     */
    private void setOvernightLiquidation(double value) {

        overnightLiquidation_ = value;
    }

    /** <pre>
     * 隔夜多余的清算价值
     * </pre>
     *
     * <code>double overnightLiquidation = 20;</code>
     */
    private void clearOvernightLiquidation() {

        overnightLiquidation_ = 0D;
    }

    public static final int BUYINGPOWER_FIELD_NUMBER = 21;
    private double buyingPower_;

    /** <pre>
     *购买力
     * </pre>
     *
     * <code>double buyingPower = 21;</code>
     */
    @Override
    public double getBuyingPower() {
        return buyingPower_;
    }

    /** <pre>
     *购买力
     * </pre>
     *
     * <code>double buyingPower = 21;</code>
     */
    private void setBuyingPower(double value) {

        buyingPower_ = value;
    }

    /** <pre>
     *购买力
     * </pre>
     *
     * <code>double buyingPower = 21;</code>
     */
    private void clearBuyingPower() {

        buyingPower_ = 0D;
    }

    public static final int AVAILABLEBUYINGPOWER_FIELD_NUMBER = 22;
    private double availableBuyingPower_;

    /** <pre>
     *可用购买力
     * </pre>
     *
     * <code>double availableBuyingPower = 22;</code>
     */
    @Override
    public double getAvailableBuyingPower() {
        return availableBuyingPower_;
    }

    /** <pre>
     *可用购买力
     * </pre>
     *
     * <code>double availableBuyingPower = 22;</code>
     */
    private void setAvailableBuyingPower(double value) {

        availableBuyingPower_ = value;
    }

    /** <pre>
     *可用购买力
     * </pre>
     *
     * <code>double availableBuyingPower = 22;</code>
     */
    private void clearAvailableBuyingPower() {

        availableBuyingPower_ = 0D;
    }

    public static final int INTRADAYRISKRATIO_FIELD_NUMBER = 23;
    private double intradayRiskRatio_;

    /** <pre>
     *日内多头风险率
     * </pre>
     *
     * <code>double intradayRiskRatio = 23;</code>
     */
    @Override
    public double getIntradayRiskRatio() {
        return intradayRiskRatio_;
    }

    /** <pre>
     *日内多头风险率
     * </pre>
     *
     * <code>double intradayRiskRatio = 23;</code>
     */
    private void setIntradayRiskRatio(double value) {

        intradayRiskRatio_ = value;
    }

    /** <pre>
     *日内多头风险率
     * </pre>
     *
     * <code>double intradayRiskRatio = 23;</code>
     */
    private void clearIntradayRiskRatio() {

        intradayRiskRatio_ = 0D;
    }

    public static final int OVERNIGHTRISKRATIO_FIELD_NUMBER = 24;
    private double overnightRiskRatio_;

    /** <pre>
     *隔夜多头风险率
     * </pre>
     *
     * <code>double overnightRiskRatio = 24;</code>
     */
    @Override
    public double getOvernightRiskRatio() {
        return overnightRiskRatio_;
    }

    /** <pre>
     *隔夜多头风险率
     * </pre>
     *
     * <code>double overnightRiskRatio = 24;</code>
     */
    private void setOvernightRiskRatio(double value) {

        overnightRiskRatio_ = value;
    }

    /** <pre>
     *隔夜多头风险率
     * </pre>
     *
     * <code>double overnightRiskRatio = 24;</code>
     */
    private void clearOvernightRiskRatio() {

        overnightRiskRatio_ = 0D;
    }

    public static final int AVAILABLEEE_FIELD_NUMBER = 25;
    private double availableEE_;

    /** <pre>
     * 可用的EE
     * </pre>
     *
     * <code>double availableEE = 25;</code>
     */
    @Override
    public double getAvailableEE() {
        return availableEE_;
    }

    /** <pre>
     * 可用的EE
     * </pre>
     *
     * <code>double availableEE = 25;</code>
     */
    private void setAvailableEE(double value) {

        availableEE_ = value;
    }

    /** <pre>
     * 可用的EE
     * </pre>
     *
     * <code>double availableEE = 25;</code>
     */
    private void clearAvailableEE() {

        availableEE_ = 0D;
    }

    public static final int LOCKEDEE_FIELD_NUMBER = 26;
    private double lockedEE_;

    /** <pre>
     * 被冻结的EE
     * </pre>
     *
     * <code>double lockedEE = 26;</code>
     */
    @Override
    public double getLockedEE() {
        return lockedEE_;
    }

    /** <pre>
     * 被冻结的EE
     * </pre>
     *
     * <code>double lockedEE = 26;</code>
     */
    private void setLockedEE(double value) {

        lockedEE_ = value;
    }

    /** <pre>
     * 被冻结的EE
     * </pre>
     *
     * <code>double lockedEE = 26;</code>
     */
    private void clearLockedEE() {

        lockedEE_ = 0D;
    }

    public static final int LEVERAGE_FIELD_NUMBER = 27;
    private double leverage_;

    /** <pre>
     * 杠杆倍数
     * </pre>
     *
     * <code>double leverage = 27;</code>
     */
    @Override
    public double getLeverage() {
        return leverage_;
    }

    /** <pre>
     * 杠杆倍数
     * </pre>
     *
     * <code>double leverage = 27;</code>
     */
    private void setLeverage(double value) {

        leverage_ = value;
    }

    /** <pre>
     * 杠杆倍数
     * </pre>
     *
     * <code>double leverage = 27;</code>
     */
    private void clearLeverage() {

        leverage_ = 0D;
    }

    public static final int LEVEL_FIELD_NUMBER = 28;
    private int level_;

    /** <pre>
     * 账户等级
     * </pre>
     *
     * <code>int32 level = 28;</code>
     */
    @Override
    public int getLevel() {
        return level_;
    }

    /** <pre>
     * 账户等级
     * </pre>
     *
     * <code>int32 level = 28;</code>
     */
    private void setLevel(int value) {

        level_ = value;
    }

    /** <pre>
     * 账户等级
     * </pre>
     *
     * <code>int32 level = 28;</code>
     */
    private void clearLevel() {

        level_ = 0;
    }

    public static final int INTRADAYRISKLEVEL_FIELD_NUMBER = 29;
    private String intradayRiskLevel_;

    /** <pre>
     *日内风险级别
     * </pre>
     *
     * <code>string intradayRiskLevel = 29;</code>
     */
    @Override
    public String getIntradayRiskLevel() {
        return intradayRiskLevel_;
    }

    /** <pre>
     *日内风险级别
     * </pre>
     *
     * <code>string intradayRiskLevel = 29;</code>
     */
    @Override
    public ByteString getIntradayRiskLevelBytes() {
        return ByteString.copyFromUtf8(intradayRiskLevel_);
    }

    /** <pre>
     *日内风险级别
     * </pre>
     *
     * <code>string intradayRiskLevel = 29;</code>
     */
    private void setIntradayRiskLevel(
            String value) {
        value.getClass();

        intradayRiskLevel_ = value;
    }

    /** <pre>
     *日内风险级别
     * </pre>
     *
     * <code>string intradayRiskLevel = 29;</code>
     */
    private void clearIntradayRiskLevel() {

        intradayRiskLevel_ = getDefaultInstance().getIntradayRiskLevel();
    }

    /** <pre>
     *日内风险级别
     * </pre>
     *
     * <code>string intradayRiskLevel = 29;</code>
     */
    private void setIntradayRiskLevelBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        intradayRiskLevel_ = value.toStringUtf8();
    }

    public static final int OVERNIGHTRISKLEVEL_FIELD_NUMBER = 30;
    private String overnightRiskLevel_;

    /** <pre>
     * 隔夜风险级别
     * </pre>
     *
     * <code>string overnightRiskLevel = 30;</code>
     */
    @Override
    public String getOvernightRiskLevel() {
        return overnightRiskLevel_;
    }

    /** <pre>
     * 隔夜风险级别
     * </pre>
     *
     * <code>string overnightRiskLevel = 30;</code>
     */
    @Override
    public ByteString getOvernightRiskLevelBytes() {
        return ByteString.copyFromUtf8(overnightRiskLevel_);
    }

    /** <pre>
     * 隔夜风险级别
     * </pre>
     *
     * <code>string overnightRiskLevel = 30;</code>
     */
    private void setOvernightRiskLevel(
            String value) {
        value.getClass();

        overnightRiskLevel_ = value;
    }

    /** <pre>
     * 隔夜风险级别
     * </pre>
     *
     * <code>string overnightRiskLevel = 30;</code>
     */
    private void clearOvernightRiskLevel() {

        overnightRiskLevel_ = getDefaultInstance().getOvernightRiskLevel();
    }

    /** <pre>
     * 隔夜风险级别
     * </pre>
     *
     * <code>string overnightRiskLevel = 30;</code>
     */
    private void setOvernightRiskLevelBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        overnightRiskLevel_ = value.toStringUtf8();
    }

    public static final int FOREXRATEMAP_FIELD_NUMBER = 31;
    private static final class ForexRateMapDefaultEntryHolder {
        static final MapEntryLite<
                String, Double> defaultEntry =
                MapEntryLite
                        .<String, Double>newDefaultInstance(
                                WireFormat.FieldType.STRING,
                                "",
                                WireFormat.FieldType.DOUBLE,
                                0D);
    }
    private MapFieldLite<
            String, Double> forexRateMap_;

    private MapFieldLite<String, Double>
    internalGetForexRateMap() {
        return forexRateMap_;
    }

    private MapFieldLite<String, Double>
    internalGetMutableForexRateMap() {
        if (!forexRateMap_.isMutable()) {
            forexRateMap_ = forexRateMap_.mutableCopy();
        }
        return forexRateMap_;
    }
    /** <pre>
     * 外汇兑换汇率
     * </pre>
     *
     * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
     */

    @Override

    public int getForexRateMapCount() {
        return internalGetForexRateMap().size();
    }
    /** <pre>
     * 外汇兑换汇率
     * </pre>
     *
     * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
     */

    @Override

    public boolean containsForexRateMap(
            String key) {
        key.getClass();
        return internalGetForexRateMap().containsKey(key);
    }
    /**
     * Use {@link #getForexRateMapMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, Double> getForexRateMap() {
        return getForexRateMapMap();
    }
    /** <pre>
     * 外汇兑换汇率
     * </pre>
     *
     * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
     */

    @Override

    public Map<String, Double> getForexRateMapMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetForexRateMap());
    }
    /** <pre>
     * 外汇兑换汇率
     * </pre>
     *
     * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
     */

    @Override

    public double getForexRateMapOrDefault(
            String key,
            double defaultValue) {
        key.getClass();
        Map<String, Double> map =
                internalGetForexRateMap();
        return map.containsKey(key)
                ? map.get(key)
                : defaultValue;
    }
    /** <pre>
     * 外汇兑换汇率
     * </pre>
     *
     * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
     */

    @Override

    public double getForexRateMapOrThrow(
            String key) {
        key.getClass();
        Map<String, Double> map =
                internalGetForexRateMap();
        if (!map.containsKey(key)) {
            throw new IllegalArgumentException();
        }
        return map.get(key);
    }

    private Map<String, Double>
    getMutableForexRateMapMap() {
        return internalGetMutableForexRateMap();
    }

    public static final int ASSETSBYCURRENCY_FIELD_NUMBER = 32;
    private Internal.ProtobufList<AssetByCurrency> assetsByCurrency_;

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    @Override
    public List<AssetByCurrency> getAssetsByCurrencyList() {
        return assetsByCurrency_;
    }

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    public List<? extends AssetByCurrencyOrBuilder>
    getAssetsByCurrencyOrBuilderList() {
        return assetsByCurrency_;
    }
    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    @Override
    public int getAssetsByCurrencyCount() {
        return assetsByCurrency_.size();
    }
    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    @Override
    public AssetByCurrency getAssetsByCurrency(int index) {
        return assetsByCurrency_.get(index);
    }
    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    public AssetByCurrencyOrBuilder getAssetsByCurrencyOrBuilder(
            int index) {
        return assetsByCurrency_.get(index);
    }
    private void ensureAssetsByCurrencyIsMutable() {
        Internal.ProtobufList<AssetByCurrency> tmp = assetsByCurrency_;
        if (!tmp.isModifiable()) {
            assetsByCurrency_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    private void setAssetsByCurrency(
            int index, AssetByCurrency value) {
        value.getClass();
        ensureAssetsByCurrencyIsMutable();
        assetsByCurrency_.set(index, value);
    }

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    private void addAssetsByCurrency(AssetByCurrency value) {
        value.getClass();
        ensureAssetsByCurrencyIsMutable();
        assetsByCurrency_.add(value);
    }

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    private void addAssetsByCurrency(
            int index, AssetByCurrency value) {
        value.getClass();
        ensureAssetsByCurrencyIsMutable();
        assetsByCurrency_.add(index, value);
    }

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    private void addAllAssetsByCurrency(
            Iterable<? extends AssetByCurrency> values) {
        ensureAssetsByCurrencyIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, assetsByCurrency_);
    }

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    private void clearAssetsByCurrency() {
        assetsByCurrency_ = emptyProtobufList();
    }

    /** <pre>
     * 账户资产:key为币种
     * </pre>
     *
     * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
     */
    private void removeAssetsByCurrency(int index) {
        ensureAssetsByCurrencyIsMutable();
        assetsByCurrency_.remove(index);
    }

    public static final int UNREALIZEDPNLBYCOSTOFCARRY_FIELD_NUMBER = 33;
    private DoubleValue unrealizedPnlByCostOfCarry_;

    /** <pre>
     * 逐仓未实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
     */
    @Override
    public boolean hasUnrealizedPnlByCostOfCarry() {
        return unrealizedPnlByCostOfCarry_ != null;
    }

    /** <pre>
     * 逐仓未实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
     */
    @Override
    public DoubleValue getUnrealizedPnlByCostOfCarry() {
        return unrealizedPnlByCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : unrealizedPnlByCostOfCarry_;
    }

    /** <pre>
     * 逐仓未实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
     */
    private void setUnrealizedPnlByCostOfCarry(DoubleValue value) {
        value.getClass();

        unrealizedPnlByCostOfCarry_ = value;
    }

    /** <pre>
     * 逐仓未实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
     */
    private void mergeUnrealizedPnlByCostOfCarry(DoubleValue value) {
        value.getClass();
        if (unrealizedPnlByCostOfCarry_ != null &&
                unrealizedPnlByCostOfCarry_ != DoubleValue.getDefaultInstance()) {
            unrealizedPnlByCostOfCarry_ =
                    DoubleValue.newBuilder(unrealizedPnlByCostOfCarry_).mergeFrom(value).buildPartial();
        } else {
            unrealizedPnlByCostOfCarry_ = value;
        }
    }

    /** <pre>
     * 逐仓未实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
     */
    private void clearUnrealizedPnlByCostOfCarry() {
        unrealizedPnlByCostOfCarry_ = null;
    }

    public static final int TOTALPOSITIONPNL_FIELD_NUMBER = 34;
    private double totalPositionPnl_;

    /** <pre>
     * 总的Position盈亏（和持仓列表中显示的一致）
     * </pre>
     *
     * <code>double totalPositionPnl = 34;</code>
     */
    @Override
    public double getTotalPositionPnl() {
        return totalPositionPnl_;
    }

    /** <pre>
     * 总的Position盈亏（和持仓列表中显示的一致）
     * </pre>
     *
     * <code>double totalPositionPnl = 34;</code>
     */
    private void setTotalPositionPnl(double value) {

        totalPositionPnl_ = value;
    }

    /** <pre>
     * 总的Position盈亏（和持仓列表中显示的一致）
     * </pre>
     *
     * <code>double totalPositionPnl = 34;</code>
     */
    private void clearTotalPositionPnl() {

        totalPositionPnl_ = 0D;
    }

    public static final int UNREALIZEDPNLBYAVERAGE_FIELD_NUMBER = 35;
    private double unrealizedPnlByAverage_;

    /** <pre>
     *逐笔未实现盈亏
     * </pre>
     *
     * <code>double unrealizedPnlByAverage = 35;</code>
     */
    @Override
    public double getUnrealizedPnlByAverage() {
        return unrealizedPnlByAverage_;
    }

    /** <pre>
     *逐笔未实现盈亏
     * </pre>
     *
     * <code>double unrealizedPnlByAverage = 35;</code>
     */
    private void setUnrealizedPnlByAverage(double value) {

        unrealizedPnlByAverage_ = value;
    }

    /** <pre>
     *逐笔未实现盈亏
     * </pre>
     *
     * <code>double unrealizedPnlByAverage = 35;</code>
     */
    private void clearUnrealizedPnlByAverage() {

        unrealizedPnlByAverage_ = 0D;
    }

    public static final int TOTALTODAYPNLPERCENT_FIELD_NUMBER = 36;
    private DoubleValue totalTodayPnlPercent_;

    /** <pre>
     * 总的今日盈亏百分比
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
     */
    @Override
    public boolean hasTotalTodayPnlPercent() {
        return totalTodayPnlPercent_ != null;
    }

    /** <pre>
     * 总的今日盈亏百分比
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
     */
    @Override
    public DoubleValue getTotalTodayPnlPercent() {
        return totalTodayPnlPercent_ == null ? DoubleValue.getDefaultInstance() : totalTodayPnlPercent_;
    }

    /** <pre>
     * 总的今日盈亏百分比
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
     */
    private void setTotalTodayPnlPercent(DoubleValue value) {
        value.getClass();

        totalTodayPnlPercent_ = value;
    }

    /** <pre>
     * 总的今日盈亏百分比
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
     */
    private void mergeTotalTodayPnlPercent(DoubleValue value) {
        value.getClass();
        if (totalTodayPnlPercent_ != null &&
                totalTodayPnlPercent_ != DoubleValue.getDefaultInstance()) {
            totalTodayPnlPercent_ =
                    DoubleValue.newBuilder(totalTodayPnlPercent_).mergeFrom(value).buildPartial();
        } else {
            totalTodayPnlPercent_ = value;
        }
    }

    /** <pre>
     * 总的今日盈亏百分比
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
     */
    private void clearTotalTodayPnlPercent() {
        totalTodayPnlPercent_ = null;
    }

    public static final int UNCOLLECTED_FIELD_NUMBER = 37;
    private double uncollected_;

    /** <pre>
     * 未收付 No CashIn/Out Today Pending Activities &
     *  Today Trade No Settled
     * </pre>
     *
     * <code>double uncollected = 37;</code>
     */
    @Override
    public double getUncollected() {
        return uncollected_;
    }

    /** <pre>
     * 未收付 No CashIn/Out Today Pending Activities &
     *  Today Trade No Settled
     * </pre>
     *
     * <code>double uncollected = 37;</code>
     */
    private void setUncollected(double value) {

        uncollected_ = value;
    }

    /** <pre>
     * 未收付 No CashIn/Out Today Pending Activities &
     *  Today Trade No Settled
     * </pre>
     *
     * <code>double uncollected = 37;</code>
     */
    private void clearUncollected() {

        uncollected_ = 0D;
    }

    public static final int TOTALYESTERDAYPNL_FIELD_NUMBER = 38;
    private DoubleValue totalYesterdayPnl_;

    /** <pre>
     *昨日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
     */
    @Override
    public boolean hasTotalYesterdayPnl() {
        return totalYesterdayPnl_ != null;
    }

    /** <pre>
     *昨日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
     */
    @Override
    public DoubleValue getTotalYesterdayPnl() {
        return totalYesterdayPnl_ == null ? DoubleValue.getDefaultInstance() : totalYesterdayPnl_;
    }

    /** <pre>
     *昨日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
     */
    private void setTotalYesterdayPnl(DoubleValue value) {
        value.getClass();

        totalYesterdayPnl_ = value;
    }

    /** <pre>
     *昨日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
     */
    private void mergeTotalYesterdayPnl(DoubleValue value) {
        value.getClass();
        if (totalYesterdayPnl_ != null &&
                totalYesterdayPnl_ != DoubleValue.getDefaultInstance()) {
            totalYesterdayPnl_ =
                    DoubleValue.newBuilder(totalYesterdayPnl_).mergeFrom(value).buildPartial();
        } else {
            totalYesterdayPnl_ = value;
        }
    }

    /** <pre>
     *昨日盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
     */
    private void clearTotalYesterdayPnl() {
        totalYesterdayPnl_ = null;
    }

    public static final int FOREXRATEBASECURRENCY_FIELD_NUMBER = 39;
    private String forexRateBaseCurrency_;

    /** <pre>
     * 外汇基准货币
     * </pre>
     *
     * <code>string forexRateBaseCurrency = 39;</code>
     */
    @Override
    public String getForexRateBaseCurrency() {
        return forexRateBaseCurrency_;
    }

    /** <pre>
     * 外汇基准货币
     * </pre>
     *
     * <code>string forexRateBaseCurrency = 39;</code>
     */
    @Override
    public ByteString getForexRateBaseCurrencyBytes() {
        return ByteString.copyFromUtf8(forexRateBaseCurrency_);
    }

    /** <pre>
     * 外汇基准货币
     * </pre>
     *
     * <code>string forexRateBaseCurrency = 39;</code>
     */
    private void setForexRateBaseCurrency(
            String value) {
        value.getClass();

        forexRateBaseCurrency_ = value;
    }

    /** <pre>
     * 外汇基准货币
     * </pre>
     *
     * <code>string forexRateBaseCurrency = 39;</code>
     */
    private void clearForexRateBaseCurrency() {

        forexRateBaseCurrency_ = getDefaultInstance().getForexRateBaseCurrency();
    }

    /** <pre>
     * 外汇基准货币
     * </pre>
     *
     * <code>string forexRateBaseCurrency = 39;</code>
     */
    private void setForexRateBaseCurrencyBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);

        forexRateBaseCurrency_ = value.toStringUtf8();
    }

    public static final int IDLECASHINTEREST_FIELD_NUMBER = 40;
    private double idleCashInterest_;

    /** <pre>
     *闲散资金利息
     * </pre>
     *
     * <code>double idleCashInterest = 40;</code>
     */
    @Override
    public double getIdleCashInterest() {
        return idleCashInterest_;
    }

    /** <pre>
     *闲散资金利息
     * </pre>
     *
     * <code>double idleCashInterest = 40;</code>
     */
    private void setIdleCashInterest(double value) {

        idleCashInterest_ = value;
    }

    /** <pre>
     *闲散资金利息
     * </pre>
     *
     * <code>double idleCashInterest = 40;</code>
     */
    private void clearIdleCashInterest() {

        idleCashInterest_ = 0D;
    }

    public static final int CREDITLINEAMOUNT_FIELD_NUMBER = 41;
    private double creditLineAmount_;

    /** <pre>
     *信用额度
     * </pre>
     *
     * <code>double creditLineAmount = 41;</code>
     */
    @Override
    public double getCreditLineAmount() {
        return creditLineAmount_;
    }

    /** <pre>
     *信用额度
     * </pre>
     *
     * <code>double creditLineAmount = 41;</code>
     */
    private void setCreditLineAmount(double value) {

        creditLineAmount_ = value;
    }

    /** <pre>
     *信用额度
     * </pre>
     *
     * <code>double creditLineAmount = 41;</code>
     */
    private void clearCreditLineAmount() {

        creditLineAmount_ = 0D;
    }

    public static final int TOTALPOSITIONPNLINCLUDEZERO_FIELD_NUMBER = 42;
    private double totalPositionPnlIncludeZero_;

    /** <pre>
     * 总的Position盈亏（含零头）
     * </pre>
     *
     * <code>double totalPositionPnlIncludeZero = 42;</code>
     */
    @Override
    public double getTotalPositionPnlIncludeZero() {
        return totalPositionPnlIncludeZero_;
    }

    /** <pre>
     * 总的Position盈亏（含零头）
     * </pre>
     *
     * <code>double totalPositionPnlIncludeZero = 42;</code>
     */
    private void setTotalPositionPnlIncludeZero(double value) {

        totalPositionPnlIncludeZero_ = value;
    }

    /** <pre>
     * 总的Position盈亏（含零头）
     * </pre>
     *
     * <code>double totalPositionPnlIncludeZero = 42;</code>
     */
    private void clearTotalPositionPnlIncludeZero() {

        totalPositionPnlIncludeZero_ = 0D;
    }

    public static final int ASSETALLOCATION_FIELD_NUMBER = 43;
    private Internal.ProtobufList<AssetAllocation> assetAllocation_;

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    @Override
    public List<AssetAllocation> getAssetAllocationList() {
        return assetAllocation_;
    }

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    public List<? extends AssetAllocationOrBuilder>
    getAssetAllocationOrBuilderList() {
        return assetAllocation_;
    }
    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    @Override
    public int getAssetAllocationCount() {
        return assetAllocation_.size();
    }
    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    @Override
    public AssetAllocation getAssetAllocation(int index) {
        return assetAllocation_.get(index);
    }
    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    public AssetAllocationOrBuilder getAssetAllocationOrBuilder(
            int index) {
        return assetAllocation_.get(index);
    }
    private void ensureAssetAllocationIsMutable() {
        Internal.ProtobufList<AssetAllocation> tmp = assetAllocation_;
        if (!tmp.isModifiable()) {
            assetAllocation_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    private void setAssetAllocation(
            int index, AssetAllocation value) {
        value.getClass();
        ensureAssetAllocationIsMutable();
        assetAllocation_.set(index, value);
    }

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    private void addAssetAllocation(AssetAllocation value) {
        value.getClass();
        ensureAssetAllocationIsMutable();
        assetAllocation_.add(value);
    }

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    private void addAssetAllocation(
            int index, AssetAllocation value) {
        value.getClass();
        ensureAssetAllocationIsMutable();
        assetAllocation_.add(index, value);
    }

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    private void addAllAssetAllocation(
            Iterable<? extends AssetAllocation> values) {
        ensureAssetAllocationIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, assetAllocation_);
    }

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    private void clearAssetAllocation() {
        assetAllocation_ = emptyProtobufList();
    }

    /** <pre>
     * 资产分布
     * </pre>
     *
     * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
     */
    private void removeAssetAllocation(int index) {
        ensureAssetAllocationIsMutable();
        assetAllocation_.remove(index);
    }

    public static final int ACCRUEDACCOUNTMANAGEMENTFEE_FIELD_NUMBER = 44;
    private double accruedAccountManagementFee_;

    /** <pre>
     * 应计账户管理费
     * </pre>
     *
     * <code>double accruedAccountManagementFee = 44;</code>
     */
    @Override
    public double getAccruedAccountManagementFee() {
        return accruedAccountManagementFee_;
    }

    /** <pre>
     * 应计账户管理费
     * </pre>
     *
     * <code>double accruedAccountManagementFee = 44;</code>
     */
    private void setAccruedAccountManagementFee(double value) {

        accruedAccountManagementFee_ = value;
    }

    /** <pre>
     * 应计账户管理费
     * </pre>
     *
     * <code>double accruedAccountManagementFee = 44;</code>
     */
    private void clearAccruedAccountManagementFee() {

        accruedAccountManagementFee_ = 0D;
    }

    public static final int ACCRUEDACCOUNTMANAGEMENTFEEGST_FIELD_NUMBER = 45;
    private double accruedAccountManagementFeeGst_;

    /** <pre>
     * 劳务及货物税
     * </pre>
     *
     * <code>double accruedAccountManagementFeeGst = 45;</code>
     */
    @Override
    public double getAccruedAccountManagementFeeGst() {
        return accruedAccountManagementFeeGst_;
    }

    /** <pre>
     * 劳务及货物税
     * </pre>
     *
     * <code>double accruedAccountManagementFeeGst = 45;</code>
     */
    private void setAccruedAccountManagementFeeGst(double value) {

        accruedAccountManagementFeeGst_ = value;
    }

    /** <pre>
     * 劳务及货物税
     * </pre>
     *
     * <code>double accruedAccountManagementFeeGst = 45;</code>
     */
    private void clearAccruedAccountManagementFeeGst() {

        accruedAccountManagementFeeGst_ = 0D;
    }

    public static final int REALIZEDPNLBYFIFO_FIELD_NUMBER = 46;
    private double realizedPnlByFifo_;

    /** <pre>
     * 按照先入先出计算的已实现盈亏
     * </pre>
     *
     * <code>double realizedPnlByFifo = 46;</code>
     */
    @Override
    public double getRealizedPnlByFifo() {
        return realizedPnlByFifo_;
    }

    /** <pre>
     * 按照先入先出计算的已实现盈亏
     * </pre>
     *
     * <code>double realizedPnlByFifo = 46;</code>
     */
    private void setRealizedPnlByFifo(double value) {

        realizedPnlByFifo_ = value;
    }

    /** <pre>
     * 按照先入先出计算的已实现盈亏
     * </pre>
     *
     * <code>double realizedPnlByFifo = 46;</code>
     */
    private void clearRealizedPnlByFifo() {

        realizedPnlByFifo_ = 0D;
    }

    public static final int REALIZEDPNLBYAVERAGE_FIELD_NUMBER = 47;
    private double realizedPnlByAverage_;

    /** <pre>
     * 按照均价法计算的已实现盈亏
     * </pre>
     *
     * <code>double realizedPnlByAverage = 47;</code>
     */
    @Override
    public double getRealizedPnlByAverage() {
        return realizedPnlByAverage_;
    }

    /** <pre>
     * 按照均价法计算的已实现盈亏
     * </pre>
     *
     * <code>double realizedPnlByAverage = 47;</code>
     */
    private void setRealizedPnlByAverage(double value) {

        realizedPnlByAverage_ = value;
    }

    /** <pre>
     * 按照均价法计算的已实现盈亏
     * </pre>
     *
     * <code>double realizedPnlByAverage = 47;</code>
     */
    private void clearRealizedPnlByAverage() {

        realizedPnlByAverage_ = 0D;
    }

    public static final int REALIZEDPNLBYFIFOINCLUDEZERO_FIELD_NUMBER = 48;
    private double realizedPnlByFifoIncludeZero_;

    /** <pre>
     * 按照先入先出计算的已实现盈亏(含零头）
     * </pre>
     *
     * <code>double realizedPnlByFifoIncludeZero = 48;</code>
     */
    @Override
    public double getRealizedPnlByFifoIncludeZero() {
        return realizedPnlByFifoIncludeZero_;
    }

    /** <pre>
     * 按照先入先出计算的已实现盈亏(含零头）
     * </pre>
     *
     * <code>double realizedPnlByFifoIncludeZero = 48;</code>
     */
    private void setRealizedPnlByFifoIncludeZero(double value) {

        realizedPnlByFifoIncludeZero_ = value;
    }

    /** <pre>
     * 按照先入先出计算的已实现盈亏(含零头）
     * </pre>
     *
     * <code>double realizedPnlByFifoIncludeZero = 48;</code>
     */
    private void clearRealizedPnlByFifoIncludeZero() {

        realizedPnlByFifoIncludeZero_ = 0D;
    }

    public static final int REALIZEDPNLBYAVERAGEINCLUDEZERO_FIELD_NUMBER = 49;
    private double realizedPnlByAverageIncludeZero_;

    /** <pre>
     *按照均价法计算的已实现盈亏(含零头）
     * </pre>
     *
     * <code>double realizedPnlByAverageIncludeZero = 49;</code>
     */
    @Override
    public double getRealizedPnlByAverageIncludeZero() {
        return realizedPnlByAverageIncludeZero_;
    }

    /** <pre>
     *按照均价法计算的已实现盈亏(含零头）
     * </pre>
     *
     * <code>double realizedPnlByAverageIncludeZero = 49;</code>
     */
    private void setRealizedPnlByAverageIncludeZero(double value) {

        realizedPnlByAverageIncludeZero_ = value;
    }

    /** <pre>
     *按照均价法计算的已实现盈亏(含零头）
     * </pre>
     *
     * <code>double realizedPnlByAverageIncludeZero = 49;</code>
     */
    private void clearRealizedPnlByAverageIncludeZero() {

        realizedPnlByAverageIncludeZero_ = 0D;
    }

    public static final int CONTRAASSETINFO_FIELD_NUMBER = 50;
    private ContraAssetInfo contraAssetInfo_;

    /** <pre>
     * 反向资产信息（CDP）
     * </pre>
     *
     * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
     */
    @Override
    public boolean hasContraAssetInfo() {
        return contraAssetInfo_ != null;
    }

    /** <pre>
     * 反向资产信息（CDP）
     * </pre>
     *
     * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
     */
    @Override
    public ContraAssetInfo getContraAssetInfo() {
        return contraAssetInfo_ == null ? ContraAssetInfo.getDefaultInstance() : contraAssetInfo_;
    }

    /** <pre>
     * 反向资产信息（CDP）
     * </pre>
     *
     * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
     */
    private void setContraAssetInfo(ContraAssetInfo value) {
        value.getClass();

        contraAssetInfo_ = value;
    }

    /** <pre>
     * 反向资产信息（CDP）
     * </pre>
     *
     * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
     */
    private void mergeContraAssetInfo(ContraAssetInfo value) {
        value.getClass();
        if (contraAssetInfo_ != null &&
                contraAssetInfo_ != ContraAssetInfo.getDefaultInstance()) {
            contraAssetInfo_ =
                    ContraAssetInfo.newBuilder(contraAssetInfo_).mergeFrom(value).buildPartial();
        } else {
            contraAssetInfo_ = value;
        }
    }

    /** <pre>
     * 反向资产信息（CDP）
     * </pre>
     *
     * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
     */
    private void clearContraAssetInfo() {
        contraAssetInfo_ = null;
    }

    public static final int CDPAVAILABLESELLLIMIT_FIELD_NUMBER = 51;
    private DoubleValue cdpAvailableSellLimit_;

    /** <pre>
     *CDP账户可用卖出限额(现金账户)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
     */
    @Override
    public boolean hasCdpAvailableSellLimit() {
        return cdpAvailableSellLimit_ != null;
    }

    /** <pre>
     *CDP账户可用卖出限额(现金账户)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
     */
    @Override
    public DoubleValue getCdpAvailableSellLimit() {
        return cdpAvailableSellLimit_ == null ? DoubleValue.getDefaultInstance() : cdpAvailableSellLimit_;
    }

    /** <pre>
     *CDP账户可用卖出限额(现金账户)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
     */
    private void setCdpAvailableSellLimit(DoubleValue value) {
        value.getClass();

        cdpAvailableSellLimit_ = value;
    }

    /** <pre>
     *CDP账户可用卖出限额(现金账户)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
     */
    private void mergeCdpAvailableSellLimit(DoubleValue value) {
        value.getClass();
        if (cdpAvailableSellLimit_ != null &&
                cdpAvailableSellLimit_ != DoubleValue.getDefaultInstance()) {
            cdpAvailableSellLimit_ =
                    DoubleValue.newBuilder(cdpAvailableSellLimit_).mergeFrom(value).buildPartial();
        } else {
            cdpAvailableSellLimit_ = value;
        }
    }

    /** <pre>
     *CDP账户可用卖出限额(现金账户)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
     */
    private void clearCdpAvailableSellLimit() {
        cdpAvailableSellLimit_ = null;
    }

    public static PushedAsset parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PushedAsset parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedAsset parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PushedAsset parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedAsset parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static PushedAsset parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static PushedAsset parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PushedAsset parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushedAsset parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static PushedAsset parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static PushedAsset parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static PushedAsset parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(PushedAsset prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code base.stock.tiger.trade.pb.PushedAsset}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    PushedAsset, Builder> implements
            PushedAssetOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /** <pre>
         * 账户
         * </pre>
         *
         * <code>string accountType = 1;</code>
         */
        @Override
        public String getAccountType() {
            return instance.getAccountType();
        }
        /** <pre>
         * 账户
         * </pre>
         *
         * <code>string accountType = 1;</code>
         */
        @Override
        public ByteString
        getAccountTypeBytes() {
            return instance.getAccountTypeBytes();
        }
        /** <pre>
         * 账户
         * </pre>
         *
         * <code>string accountType = 1;</code>
         */
        public Builder setAccountType(
                String value) {
            copyOnWrite();
            instance.setAccountType(value);
            return this;
        }
        /** <pre>
         * 账户
         * </pre>
         *
         * <code>string accountType = 1;</code>
         */
        public Builder clearAccountType() {
            copyOnWrite();
            instance.clearAccountType();
            return this;
        }
        /** <pre>
         * 账户
         * </pre>
         *
         * <code>string accountType = 1;</code>
         */
        public Builder setAccountTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAccountTypeBytes(value);
            return this;
        }

        /** <pre>
         *币种
         * </pre>
         *
         * <code>string currency = 2;</code>
         */
        @Override
        public String getCurrency() {
            return instance.getCurrency();
        }
        /** <pre>
         *币种
         * </pre>
         *
         * <code>string currency = 2;</code>
         */
        @Override
        public ByteString
        getCurrencyBytes() {
            return instance.getCurrencyBytes();
        }
        /** <pre>
         *币种
         * </pre>
         *
         * <code>string currency = 2;</code>
         */
        public Builder setCurrency(
                String value) {
            copyOnWrite();
            instance.setCurrency(value);
            return this;
        }
        /** <pre>
         *币种
         * </pre>
         *
         * <code>string currency = 2;</code>
         */
        public Builder clearCurrency() {
            copyOnWrite();
            instance.clearCurrency();
            return this;
        }
        /** <pre>
         *币种
         * </pre>
         *
         * <code>string currency = 2;</code>
         */
        public Builder setCurrencyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCurrencyBytes(value);
            return this;
        }

        /** <pre>
         *现金余额
         * </pre>
         *
         * <code>double cashBalance = 3;</code>
         */
        @Override
        public double getCashBalance() {
            return instance.getCashBalance();
        }
        /** <pre>
         *现金余额
         * </pre>
         *
         * <code>double cashBalance = 3;</code>
         */
        public Builder setCashBalance(double value) {
            copyOnWrite();
            instance.setCashBalance(value);
            return this;
        }
        /** <pre>
         *现金余额
         * </pre>
         *
         * <code>double cashBalance = 3;</code>
         */
        public Builder clearCashBalance() {
            copyOnWrite();
            instance.clearCashBalance();
            return this;
        }

        /** <pre>
         *应收分红
         * </pre>
         *
         * <code>double accruedDividend = 4;</code>
         */
        @Override
        public double getAccruedDividend() {
            return instance.getAccruedDividend();
        }
        /** <pre>
         *应收分红
         * </pre>
         *
         * <code>double accruedDividend = 4;</code>
         */
        public Builder setAccruedDividend(double value) {
            copyOnWrite();
            instance.setAccruedDividend(value);
            return this;
        }
        /** <pre>
         *应收分红
         * </pre>
         *
         * <code>double accruedDividend = 4;</code>
         */
        public Builder clearAccruedDividend() {
            copyOnWrite();
            instance.clearAccruedDividend();
            return this;
        }

        /** <pre>
         * 应收利息
         * </pre>
         *
         * <code>double accruedInterest = 5;</code>
         */
        @Override
        public double getAccruedInterest() {
            return instance.getAccruedInterest();
        }
        /** <pre>
         * 应收利息
         * </pre>
         *
         * <code>double accruedInterest = 5;</code>
         */
        public Builder setAccruedInterest(double value) {
            copyOnWrite();
            instance.setAccruedInterest(value);
            return this;
        }
        /** <pre>
         * 应收利息
         * </pre>
         *
         * <code>double accruedInterest = 5;</code>
         */
        public Builder clearAccruedInterest() {
            copyOnWrite();
            instance.clearAccruedInterest();
            return this;
        }

        /** <pre>
         *T日以前已结算现金
         * </pre>
         *
         * <code>double settledCash = 6;</code>
         */
        @Override
        public double getSettledCash() {
            return instance.getSettledCash();
        }
        /** <pre>
         *T日以前已结算现金
         * </pre>
         *
         * <code>double settledCash = 6;</code>
         */
        public Builder setSettledCash(double value) {
            copyOnWrite();
            instance.setSettledCash(value);
            return this;
        }
        /** <pre>
         *T日以前已结算现金
         * </pre>
         *
         * <code>double settledCash = 6;</code>
         */
        public Builder clearSettledCash() {
            copyOnWrite();
            instance.clearSettledCash();
            return this;
        }

        /** <pre>
         * 非T0参与计算的可用现金
         * </pre>
         *
         * <code>double availableT2SettledCash = 7;</code>
         */
        @Override
        public double getAvailableT2SettledCash() {
            return instance.getAvailableT2SettledCash();
        }
        /** <pre>
         * 非T0参与计算的可用现金
         * </pre>
         *
         * <code>double availableT2SettledCash = 7;</code>
         */
        public Builder setAvailableT2SettledCash(double value) {
            copyOnWrite();
            instance.setAvailableT2SettledCash(value);
            return this;
        }
        /** <pre>
         * 非T0参与计算的可用现金
         * </pre>
         *
         * <code>double availableT2SettledCash = 7;</code>
         */
        public Builder clearAvailableT2SettledCash() {
            copyOnWrite();
            instance.clearAvailableT2SettledCash();
            return this;
        }

        /** <pre>
         *计算出来的净资产
         * </pre>
         *
         * <code>double equityWithLoan = 8;</code>
         */
        @Override
        public double getEquityWithLoan() {
            return instance.getEquityWithLoan();
        }
        /** <pre>
         *计算出来的净资产
         * </pre>
         *
         * <code>double equityWithLoan = 8;</code>
         */
        public Builder setEquityWithLoan(double value) {
            copyOnWrite();
            instance.setEquityWithLoan(value);
            return this;
        }
        /** <pre>
         *计算出来的净资产
         * </pre>
         *
         * <code>double equityWithLoan = 8;</code>
         */
        public Builder clearEquityWithLoan() {
            copyOnWrite();
            instance.clearEquityWithLoan();
            return this;
        }

        /** <pre>
         *总清算价值, 等于净资产
         * </pre>
         *
         * <code>double netLiquidation = 9;</code>
         */
        @Override
        public double getNetLiquidation() {
            return instance.getNetLiquidation();
        }
        /** <pre>
         *总清算价值, 等于净资产
         * </pre>
         *
         * <code>double netLiquidation = 9;</code>
         */
        public Builder setNetLiquidation(double value) {
            copyOnWrite();
            instance.setNetLiquidation(value);
            return this;
        }
        /** <pre>
         *总清算价值, 等于净资产
         * </pre>
         *
         * <code>double netLiquidation = 9;</code>
         */
        public Builder clearNetLiquidation() {
            copyOnWrite();
            instance.clearNetLiquidation();
            return this;
        }

        /** <pre>
         *初始保证金需求
         * </pre>
         *
         * <code>double initMarginReq = 10;</code>
         */
        @Override
        public double getInitMarginReq() {
            return instance.getInitMarginReq();
        }
        /** <pre>
         *初始保证金需求
         * </pre>
         *
         * <code>double initMarginReq = 10;</code>
         */
        public Builder setInitMarginReq(double value) {
            copyOnWrite();
            instance.setInitMarginReq(value);
            return this;
        }
        /** <pre>
         *初始保证金需求
         * </pre>
         *
         * <code>double initMarginReq = 10;</code>
         */
        public Builder clearInitMarginReq() {
            copyOnWrite();
            instance.clearInitMarginReq();
            return this;
        }

        /** <pre>
         *维持保证金需求
         * </pre>
         *
         * <code>double maintainMarginReq = 11;</code>
         */
        @Override
        public double getMaintainMarginReq() {
            return instance.getMaintainMarginReq();
        }
        /** <pre>
         *维持保证金需求
         * </pre>
         *
         * <code>double maintainMarginReq = 11;</code>
         */
        public Builder setMaintainMarginReq(double value) {
            copyOnWrite();
            instance.setMaintainMarginReq(value);
            return this;
        }
        /** <pre>
         *维持保证金需求
         * </pre>
         *
         * <code>double maintainMarginReq = 11;</code>
         */
        public Builder clearMaintainMarginReq() {
            copyOnWrite();
            instance.clearMaintainMarginReq();
            return this;
        }

        /** <pre>
         * 隔夜保证金需求
         * </pre>
         *
         * <code>double overnightMarginReq = 12;</code>
         */
        @Override
        public double getOvernightMarginReq() {
            return instance.getOvernightMarginReq();
        }
        /** <pre>
         * 隔夜保证金需求
         * </pre>
         *
         * <code>double overnightMarginReq = 12;</code>
         */
        public Builder setOvernightMarginReq(double value) {
            copyOnWrite();
            instance.setOvernightMarginReq(value);
            return this;
        }
        /** <pre>
         * 隔夜保证金需求
         * </pre>
         *
         * <code>double overnightMarginReq = 12;</code>
         */
        public Builder clearOvernightMarginReq() {
            copyOnWrite();
            instance.clearOvernightMarginReq();
            return this;
        }

        /** <pre>
         *多头总头寸数量
         * </pre>
         *
         * <code>double grossPositionValue = 13;</code>
         */
        @Override
        public double getGrossPositionValue() {
            return instance.getGrossPositionValue();
        }
        /** <pre>
         *多头总头寸数量
         * </pre>
         *
         * <code>double grossPositionValue = 13;</code>
         */
        public Builder setGrossPositionValue(double value) {
            copyOnWrite();
            instance.setGrossPositionValue(value);
            return this;
        }
        /** <pre>
         *多头总头寸数量
         * </pre>
         *
         * <code>double grossPositionValue = 13;</code>
         */
        public Builder clearGrossPositionValue() {
            copyOnWrite();
            instance.clearGrossPositionValue();
            return this;
        }

        /** <pre>
         *未实现收益
         * </pre>
         *
         * <code>double unrealizedPnl = 14;</code>
         */
        @Override
        public double getUnrealizedPnl() {
            return instance.getUnrealizedPnl();
        }
        /** <pre>
         *未实现收益
         * </pre>
         *
         * <code>double unrealizedPnl = 14;</code>
         */
        public Builder setUnrealizedPnl(double value) {
            copyOnWrite();
            instance.setUnrealizedPnl(value);
            return this;
        }
        /** <pre>
         *未实现收益
         * </pre>
         *
         * <code>double unrealizedPnl = 14;</code>
         */
        public Builder clearUnrealizedPnl() {
            copyOnWrite();
            instance.clearUnrealizedPnl();
            return this;
        }

        /** <pre>
         * 今日已实现收益
         * </pre>
         *
         * <code>double todayRealizedPnl = 15;</code>
         */
        @Override
        public double getTodayRealizedPnl() {
            return instance.getTodayRealizedPnl();
        }
        /** <pre>
         * 今日已实现收益
         * </pre>
         *
         * <code>double todayRealizedPnl = 15;</code>
         */
        public Builder setTodayRealizedPnl(double value) {
            copyOnWrite();
            instance.setTodayRealizedPnl(value);
            return this;
        }
        /** <pre>
         * 今日已实现收益
         * </pre>
         *
         * <code>double todayRealizedPnl = 15;</code>
         */
        public Builder clearTodayRealizedPnl() {
            copyOnWrite();
            instance.clearTodayRealizedPnl();
            return this;
        }

        /** <pre>
         * 总的今日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
         */
        @Override
        public boolean hasTotalTodayPnl() {
            return instance.hasTotalTodayPnl();
        }
        /** <pre>
         * 总的今日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
         */
        @Override
        public DoubleValue getTotalTodayPnl() {
            return instance.getTotalTodayPnl();
        }
        /** <pre>
         * 总的今日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
         */
        public Builder setTotalTodayPnl(DoubleValue value) {
            copyOnWrite();
            instance.setTotalTodayPnl(value);
            return this;
        }
        /** <pre>
         * 总的今日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
         */
        public Builder setTotalTodayPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setTotalTodayPnl(builderForValue.build());
            return this;
        }
        /** <pre>
         * 总的今日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
         */
        public Builder mergeTotalTodayPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeTotalTodayPnl(value);
            return this;
        }
        /** <pre>
         * 总的今日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnl = 16;</code>
         */
        public Builder clearTotalTodayPnl() {
            copyOnWrite();
            instance.clearTotalTodayPnl();
            return this;
        }

        /** <pre>
         *入金
         * </pre>
         *
         * <code>double instantDeposit = 17;</code>
         */
        @Override
        public double getInstantDeposit() {
            return instance.getInstantDeposit();
        }
        /** <pre>
         *入金
         * </pre>
         *
         * <code>double instantDeposit = 17;</code>
         */
        public Builder setInstantDeposit(double value) {
            copyOnWrite();
            instance.setInstantDeposit(value);
            return this;
        }
        /** <pre>
         *入金
         * </pre>
         *
         * <code>double instantDeposit = 17;</code>
         */
        public Builder clearInstantDeposit() {
            copyOnWrite();
            instance.clearInstantDeposit();
            return this;
        }

        /** <pre>
         *  多余的股权
         * </pre>
         *
         * <code>double excessEquity = 18;</code>
         */
        @Override
        public double getExcessEquity() {
            return instance.getExcessEquity();
        }
        /** <pre>
         *  多余的股权
         * </pre>
         *
         * <code>double excessEquity = 18;</code>
         */
        public Builder setExcessEquity(double value) {
            copyOnWrite();
            instance.setExcessEquity(value);
            return this;
        }
        /** <pre>
         *  多余的股权
         * </pre>
         *
         * <code>double excessEquity = 18;</code>
         */
        public Builder clearExcessEquity() {
            copyOnWrite();
            instance.clearExcessEquity();
            return this;
        }

        /** <pre>
         * 多余的清算价值
         * </pre>
         *
         * <code>double excessLiquidation = 19;</code>
         */
        @Override
        public double getExcessLiquidation() {
            return instance.getExcessLiquidation();
        }
        /** <pre>
         * 多余的清算价值
         * </pre>
         *
         * <code>double excessLiquidation = 19;</code>
         */
        public Builder setExcessLiquidation(double value) {
            copyOnWrite();
            instance.setExcessLiquidation(value);
            return this;
        }
        /** <pre>
         * 多余的清算价值
         * </pre>
         *
         * <code>double excessLiquidation = 19;</code>
         */
        public Builder clearExcessLiquidation() {
            copyOnWrite();
            instance.clearExcessLiquidation();
            return this;
        }

        /** <pre>
         * 隔夜多余的清算价值
         * </pre>
         *
         * <code>double overnightLiquidation = 20;</code>
         */
        @Override
        public double getOvernightLiquidation() {
            return instance.getOvernightLiquidation();
        }
        /** <pre>
         * 隔夜多余的清算价值
         * </pre>
         *
         * <code>double overnightLiquidation = 20;</code>
         */
        public Builder setOvernightLiquidation(double value) {
            copyOnWrite();
            instance.setOvernightLiquidation(value);
            return this;
        }
        /** <pre>
         * 隔夜多余的清算价值
         * </pre>
         *
         * <code>double overnightLiquidation = 20;</code>
         */
        public Builder clearOvernightLiquidation() {
            copyOnWrite();
            instance.clearOvernightLiquidation();
            return this;
        }

        /** <pre>
         *购买力
         * </pre>
         *
         * <code>double buyingPower = 21;</code>
         */
        @Override
        public double getBuyingPower() {
            return instance.getBuyingPower();
        }
        /** <pre>
         *购买力
         * </pre>
         *
         * <code>double buyingPower = 21;</code>
         */
        public Builder setBuyingPower(double value) {
            copyOnWrite();
            instance.setBuyingPower(value);
            return this;
        }
        /** <pre>
         *购买力
         * </pre>
         *
         * <code>double buyingPower = 21;</code>
         */
        public Builder clearBuyingPower() {
            copyOnWrite();
            instance.clearBuyingPower();
            return this;
        }

        /** <pre>
         *可用购买力
         * </pre>
         *
         * <code>double availableBuyingPower = 22;</code>
         */
        @Override
        public double getAvailableBuyingPower() {
            return instance.getAvailableBuyingPower();
        }
        /** <pre>
         *可用购买力
         * </pre>
         *
         * <code>double availableBuyingPower = 22;</code>
         */
        public Builder setAvailableBuyingPower(double value) {
            copyOnWrite();
            instance.setAvailableBuyingPower(value);
            return this;
        }
        /** <pre>
         *可用购买力
         * </pre>
         *
         * <code>double availableBuyingPower = 22;</code>
         */
        public Builder clearAvailableBuyingPower() {
            copyOnWrite();
            instance.clearAvailableBuyingPower();
            return this;
        }

        /** <pre>
         *日内多头风险率
         * </pre>
         *
         * <code>double intradayRiskRatio = 23;</code>
         */
        @Override
        public double getIntradayRiskRatio() {
            return instance.getIntradayRiskRatio();
        }
        /** <pre>
         *日内多头风险率
         * </pre>
         *
         * <code>double intradayRiskRatio = 23;</code>
         */
        public Builder setIntradayRiskRatio(double value) {
            copyOnWrite();
            instance.setIntradayRiskRatio(value);
            return this;
        }
        /** <pre>
         *日内多头风险率
         * </pre>
         *
         * <code>double intradayRiskRatio = 23;</code>
         */
        public Builder clearIntradayRiskRatio() {
            copyOnWrite();
            instance.clearIntradayRiskRatio();
            return this;
        }

        /** <pre>
         *隔夜多头风险率
         * </pre>
         *
         * <code>double overnightRiskRatio = 24;</code>
         */
        @Override
        public double getOvernightRiskRatio() {
            return instance.getOvernightRiskRatio();
        }
        /** <pre>
         *隔夜多头风险率
         * </pre>
         *
         * <code>double overnightRiskRatio = 24;</code>
         */
        public Builder setOvernightRiskRatio(double value) {
            copyOnWrite();
            instance.setOvernightRiskRatio(value);
            return this;
        }
        /** <pre>
         *隔夜多头风险率
         * </pre>
         *
         * <code>double overnightRiskRatio = 24;</code>
         */
        public Builder clearOvernightRiskRatio() {
            copyOnWrite();
            instance.clearOvernightRiskRatio();
            return this;
        }

        /** <pre>
         * 可用的EE
         * </pre>
         *
         * <code>double availableEE = 25;</code>
         */
        @Override
        public double getAvailableEE() {
            return instance.getAvailableEE();
        }
        /** <pre>
         * 可用的EE
         * </pre>
         *
         * <code>double availableEE = 25;</code>
         */
        public Builder setAvailableEE(double value) {
            copyOnWrite();
            instance.setAvailableEE(value);
            return this;
        }
        /** <pre>
         * 可用的EE
         * </pre>
         *
         * <code>double availableEE = 25;</code>
         */
        public Builder clearAvailableEE() {
            copyOnWrite();
            instance.clearAvailableEE();
            return this;
        }

        /** <pre>
         * 被冻结的EE
         * </pre>
         *
         * <code>double lockedEE = 26;</code>
         */
        @Override
        public double getLockedEE() {
            return instance.getLockedEE();
        }
        /** <pre>
         * 被冻结的EE
         * </pre>
         *
         * <code>double lockedEE = 26;</code>
         */
        public Builder setLockedEE(double value) {
            copyOnWrite();
            instance.setLockedEE(value);
            return this;
        }
        /** <pre>
         * 被冻结的EE
         * </pre>
         *
         * <code>double lockedEE = 26;</code>
         */
        public Builder clearLockedEE() {
            copyOnWrite();
            instance.clearLockedEE();
            return this;
        }

        /** <pre>
         * 杠杆倍数
         * </pre>
         *
         * <code>double leverage = 27;</code>
         */
        @Override
        public double getLeverage() {
            return instance.getLeverage();
        }
        /** <pre>
         * 杠杆倍数
         * </pre>
         *
         * <code>double leverage = 27;</code>
         */
        public Builder setLeverage(double value) {
            copyOnWrite();
            instance.setLeverage(value);
            return this;
        }
        /** <pre>
         * 杠杆倍数
         * </pre>
         *
         * <code>double leverage = 27;</code>
         */
        public Builder clearLeverage() {
            copyOnWrite();
            instance.clearLeverage();
            return this;
        }

        /** <pre>
         * 账户等级
         * </pre>
         *
         * <code>int32 level = 28;</code>
         */
        @Override
        public int getLevel() {
            return instance.getLevel();
        }
        /** <pre>
         * 账户等级
         * </pre>
         *
         * <code>int32 level = 28;</code>
         */
        public Builder setLevel(int value) {
            copyOnWrite();
            instance.setLevel(value);
            return this;
        }
        /** <pre>
         * 账户等级
         * </pre>
         *
         * <code>int32 level = 28;</code>
         */
        public Builder clearLevel() {
            copyOnWrite();
            instance.clearLevel();
            return this;
        }

        /** <pre>
         *日内风险级别
         * </pre>
         *
         * <code>string intradayRiskLevel = 29;</code>
         */
        @Override
        public String getIntradayRiskLevel() {
            return instance.getIntradayRiskLevel();
        }
        /** <pre>
         *日内风险级别
         * </pre>
         *
         * <code>string intradayRiskLevel = 29;</code>
         */
        @Override
        public ByteString
        getIntradayRiskLevelBytes() {
            return instance.getIntradayRiskLevelBytes();
        }
        /** <pre>
         *日内风险级别
         * </pre>
         *
         * <code>string intradayRiskLevel = 29;</code>
         */
        public Builder setIntradayRiskLevel(
                String value) {
            copyOnWrite();
            instance.setIntradayRiskLevel(value);
            return this;
        }
        /** <pre>
         *日内风险级别
         * </pre>
         *
         * <code>string intradayRiskLevel = 29;</code>
         */
        public Builder clearIntradayRiskLevel() {
            copyOnWrite();
            instance.clearIntradayRiskLevel();
            return this;
        }
        /** <pre>
         *日内风险级别
         * </pre>
         *
         * <code>string intradayRiskLevel = 29;</code>
         */
        public Builder setIntradayRiskLevelBytes(
                ByteString value) {
            copyOnWrite();
            instance.setIntradayRiskLevelBytes(value);
            return this;
        }

        /** <pre>
         * 隔夜风险级别
         * </pre>
         *
         * <code>string overnightRiskLevel = 30;</code>
         */
        @Override
        public String getOvernightRiskLevel() {
            return instance.getOvernightRiskLevel();
        }
        /** <pre>
         * 隔夜风险级别
         * </pre>
         *
         * <code>string overnightRiskLevel = 30;</code>
         */
        @Override
        public ByteString
        getOvernightRiskLevelBytes() {
            return instance.getOvernightRiskLevelBytes();
        }
        /** <pre>
         * 隔夜风险级别
         * </pre>
         *
         * <code>string overnightRiskLevel = 30;</code>
         */
        public Builder setOvernightRiskLevel(
                String value) {
            copyOnWrite();
            instance.setOvernightRiskLevel(value);
            return this;
        }
        /** <pre>
         * 隔夜风险级别
         * </pre>
         *
         * <code>string overnightRiskLevel = 30;</code>
         */
        public Builder clearOvernightRiskLevel() {
            copyOnWrite();
            instance.clearOvernightRiskLevel();
            return this;
        }
        /** <pre>
         * 隔夜风险级别
         * </pre>
         *
         * <code>string overnightRiskLevel = 30;</code>
         */
        public Builder setOvernightRiskLevelBytes(
                ByteString value) {
            copyOnWrite();
            instance.setOvernightRiskLevelBytes(value);
            return this;
        }


        @Override
        public int getForexRateMapCount() {
            return instance.getForexRateMapMap().size();
        }
        /** <pre>
         * 外汇兑换汇率
         * </pre>
         *
         * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
         */
        @Override

        public boolean containsForexRateMap(
                String key) {
            key.getClass();
            return instance.getForexRateMapMap().containsKey(key);
        }

        public Builder clearForexRateMap() {
            copyOnWrite();
            instance.getMutableForexRateMapMap().clear();
            return this;
        }
        /** <pre>
         * 外汇兑换汇率
         * </pre>
         *
         * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
         */

        public Builder removeForexRateMap(
                String key) {
            key.getClass();
            copyOnWrite();
            instance.getMutableForexRateMapMap().remove(key);
            return this;
        }
        /** Use {@link #getForexRateMapMap()} instead. */
        @Override
        @Deprecated
        public Map<String, Double> getForexRateMap() {
            return getForexRateMapMap();
        }
        /** <pre>
         * 外汇兑换汇率
         * </pre>
         *
         * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
         */
        @Override

        public Map<String, Double> getForexRateMapMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getForexRateMapMap());
        }
        /** <pre>
         * 外汇兑换汇率
         * </pre>
         *
         * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
         */
        @Override

        public double getForexRateMapOrDefault(
                String key,
                double defaultValue) {
            key.getClass();
            Map<String, Double> map =
                    instance.getForexRateMapMap();
            return map.containsKey(key)
                    ? map.get(key)
                    : defaultValue;
        }
        /** <pre>
         * 外汇兑换汇率
         * </pre>
         *
         * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
         */
        @Override

        public double getForexRateMapOrThrow(
                String key) {
            key.getClass();
            Map<String, Double> map =
                    instance.getForexRateMapMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        public Builder putForexRateMap(
                String key,
                double value) {
            key.getClass();

            copyOnWrite();
            instance.getMutableForexRateMapMap().put(key, value);
            return this;
        }
        /** <pre>
         * 外汇兑换汇率
         * </pre>
         *
         * <code>map&lt;string, double&gt; forexRateMap = 31;</code>
         */

        public Builder putAllForexRateMap(
                Map<String, Double> values) {
            copyOnWrite();
            instance.getMutableForexRateMapMap().putAll(values);
            return this;
        }

        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        @Override
        public List<AssetByCurrency> getAssetsByCurrencyList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAssetsByCurrencyList());
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        @Override
        public int getAssetsByCurrencyCount() {
            return instance.getAssetsByCurrencyCount();
        }/** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        @Override
        public AssetByCurrency getAssetsByCurrency(int index) {
            return instance.getAssetsByCurrency(index);
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder setAssetsByCurrency(
                int index, AssetByCurrency value) {
            copyOnWrite();
            instance.setAssetsByCurrency(index, value);
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder setAssetsByCurrency(
                int index, AssetByCurrency.Builder builderForValue) {
            copyOnWrite();
            instance.setAssetsByCurrency(index, builderForValue.build());
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder addAssetsByCurrency(AssetByCurrency value) {
            copyOnWrite();
            instance.addAssetsByCurrency(value);
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder addAssetsByCurrency(
                int index, AssetByCurrency value) {
            copyOnWrite();
            instance.addAssetsByCurrency(index, value);
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder addAssetsByCurrency(
                AssetByCurrency.Builder builderForValue) {
            copyOnWrite();
            instance.addAssetsByCurrency(builderForValue.build());
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder addAssetsByCurrency(
                int index, AssetByCurrency.Builder builderForValue) {
            copyOnWrite();
            instance.addAssetsByCurrency(index, builderForValue.build());
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder addAllAssetsByCurrency(
                Iterable<? extends AssetByCurrency> values) {
            copyOnWrite();
            instance.addAllAssetsByCurrency(values);
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder clearAssetsByCurrency() {
            copyOnWrite();
            instance.clearAssetsByCurrency();
            return this;
        }
        /** <pre>
         * 账户资产:key为币种
         * </pre>
         *
         * <code>repeated .openapi.AssetByCurrency assetsByCurrency = 32;</code>
         */
        public Builder removeAssetsByCurrency(int index) {
            copyOnWrite();
            instance.removeAssetsByCurrency(index);
            return this;
        }

        /** <pre>
         * 逐仓未实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
         */
        @Override
        public boolean hasUnrealizedPnlByCostOfCarry() {
            return instance.hasUnrealizedPnlByCostOfCarry();
        }
        /** <pre>
         * 逐仓未实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
         */
        @Override
        public DoubleValue getUnrealizedPnlByCostOfCarry() {
            return instance.getUnrealizedPnlByCostOfCarry();
        }
        /** <pre>
         * 逐仓未实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
         */
        public Builder setUnrealizedPnlByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealizedPnlByCostOfCarry(value);
            return this;
        }
        /** <pre>
         * 逐仓未实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
         */
        public Builder setUnrealizedPnlByCostOfCarry(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealizedPnlByCostOfCarry(builderForValue.build());
            return this;
        }
        /** <pre>
         * 逐仓未实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
         */
        public Builder mergeUnrealizedPnlByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealizedPnlByCostOfCarry(value);
            return this;
        }
        /** <pre>
         * 逐仓未实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealizedPnlByCostOfCarry = 33;</code>
         */
        public Builder clearUnrealizedPnlByCostOfCarry() {
            copyOnWrite();
            instance.clearUnrealizedPnlByCostOfCarry();
            return this;
        }

        /** <pre>
         * 总的Position盈亏（和持仓列表中显示的一致）
         * </pre>
         *
         * <code>double totalPositionPnl = 34;</code>
         */
        @Override
        public double getTotalPositionPnl() {
            return instance.getTotalPositionPnl();
        }
        /** <pre>
         * 总的Position盈亏（和持仓列表中显示的一致）
         * </pre>
         *
         * <code>double totalPositionPnl = 34;</code>
         */
        public Builder setTotalPositionPnl(double value) {
            copyOnWrite();
            instance.setTotalPositionPnl(value);
            return this;
        }
        /** <pre>
         * 总的Position盈亏（和持仓列表中显示的一致）
         * </pre>
         *
         * <code>double totalPositionPnl = 34;</code>
         */
        public Builder clearTotalPositionPnl() {
            copyOnWrite();
            instance.clearTotalPositionPnl();
            return this;
        }

        /** <pre>
         *逐笔未实现盈亏
         * </pre>
         *
         * <code>double unrealizedPnlByAverage = 35;</code>
         */
        @Override
        public double getUnrealizedPnlByAverage() {
            return instance.getUnrealizedPnlByAverage();
        }
        /** <pre>
         *逐笔未实现盈亏
         * </pre>
         *
         * <code>double unrealizedPnlByAverage = 35;</code>
         */
        public Builder setUnrealizedPnlByAverage(double value) {
            copyOnWrite();
            instance.setUnrealizedPnlByAverage(value);
            return this;
        }
        /** <pre>
         *逐笔未实现盈亏
         * </pre>
         *
         * <code>double unrealizedPnlByAverage = 35;</code>
         */
        public Builder clearUnrealizedPnlByAverage() {
            copyOnWrite();
            instance.clearUnrealizedPnlByAverage();
            return this;
        }

        /** <pre>
         * 总的今日盈亏百分比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
         */
        @Override
        public boolean hasTotalTodayPnlPercent() {
            return instance.hasTotalTodayPnlPercent();
        }
        /** <pre>
         * 总的今日盈亏百分比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
         */
        @Override
        public DoubleValue getTotalTodayPnlPercent() {
            return instance.getTotalTodayPnlPercent();
        }
        /** <pre>
         * 总的今日盈亏百分比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
         */
        public Builder setTotalTodayPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.setTotalTodayPnlPercent(value);
            return this;
        }
        /** <pre>
         * 总的今日盈亏百分比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
         */
        public Builder setTotalTodayPnlPercent(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setTotalTodayPnlPercent(builderForValue.build());
            return this;
        }
        /** <pre>
         * 总的今日盈亏百分比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
         */
        public Builder mergeTotalTodayPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.mergeTotalTodayPnlPercent(value);
            return this;
        }
        /** <pre>
         * 总的今日盈亏百分比
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalTodayPnlPercent = 36;</code>
         */
        public Builder clearTotalTodayPnlPercent() {
            copyOnWrite();
            instance.clearTotalTodayPnlPercent();
            return this;
        }

        /** <pre>
         * 未收付 No CashIn/Out Today Pending Activities &
         *  Today Trade No Settled
         * </pre>
         *
         * <code>double uncollected = 37;</code>
         */
        @Override
        public double getUncollected() {
            return instance.getUncollected();
        }
        /** <pre>
         * 未收付 No CashIn/Out Today Pending Activities &
         *  Today Trade No Settled
         * </pre>
         *
         * <code>double uncollected = 37;</code>
         */
        public Builder setUncollected(double value) {
            copyOnWrite();
            instance.setUncollected(value);
            return this;
        }
        /** <pre>
         * 未收付 No CashIn/Out Today Pending Activities &
         *  Today Trade No Settled
         * </pre>
         *
         * <code>double uncollected = 37;</code>
         */
        public Builder clearUncollected() {
            copyOnWrite();
            instance.clearUncollected();
            return this;
        }

        /** <pre>
         *昨日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
         */
        @Override
        public boolean hasTotalYesterdayPnl() {
            return instance.hasTotalYesterdayPnl();
        }
        /** <pre>
         *昨日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
         */
        @Override
        public DoubleValue getTotalYesterdayPnl() {
            return instance.getTotalYesterdayPnl();
        }
        /** <pre>
         *昨日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
         */
        public Builder setTotalYesterdayPnl(DoubleValue value) {
            copyOnWrite();
            instance.setTotalYesterdayPnl(value);
            return this;
        }
        /** <pre>
         *昨日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
         */
        public Builder setTotalYesterdayPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setTotalYesterdayPnl(builderForValue.build());
            return this;
        }
        /** <pre>
         *昨日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
         */
        public Builder mergeTotalYesterdayPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeTotalYesterdayPnl(value);
            return this;
        }
        /** <pre>
         *昨日盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue totalYesterdayPnl = 38;</code>
         */
        public Builder clearTotalYesterdayPnl() {
            copyOnWrite();
            instance.clearTotalYesterdayPnl();
            return this;
        }

        /** <pre>
         * 外汇基准货币
         * </pre>
         *
         * <code>string forexRateBaseCurrency = 39;</code>
         */
        @Override
        public String getForexRateBaseCurrency() {
            return instance.getForexRateBaseCurrency();
        }
        /** <pre>
         * 外汇基准货币
         * </pre>
         *
         * <code>string forexRateBaseCurrency = 39;</code>
         */
        @Override
        public ByteString
        getForexRateBaseCurrencyBytes() {
            return instance.getForexRateBaseCurrencyBytes();
        }
        /** <pre>
         * 外汇基准货币
         * </pre>
         *
         * <code>string forexRateBaseCurrency = 39;</code>
         */
        public Builder setForexRateBaseCurrency(
                String value) {
            copyOnWrite();
            instance.setForexRateBaseCurrency(value);
            return this;
        }
        /** <pre>
         * 外汇基准货币
         * </pre>
         *
         * <code>string forexRateBaseCurrency = 39;</code>
         */
        public Builder clearForexRateBaseCurrency() {
            copyOnWrite();
            instance.clearForexRateBaseCurrency();
            return this;
        }
        /** <pre>
         * 外汇基准货币
         * </pre>
         *
         * <code>string forexRateBaseCurrency = 39;</code>
         */
        public Builder setForexRateBaseCurrencyBytes(
                ByteString value) {
            copyOnWrite();
            instance.setForexRateBaseCurrencyBytes(value);
            return this;
        }

        /** <pre>
         *闲散资金利息
         * </pre>
         *
         * <code>double idleCashInterest = 40;</code>
         */
        @Override
        public double getIdleCashInterest() {
            return instance.getIdleCashInterest();
        }
        /** <pre>
         *闲散资金利息
         * </pre>
         *
         * <code>double idleCashInterest = 40;</code>
         */
        public Builder setIdleCashInterest(double value) {
            copyOnWrite();
            instance.setIdleCashInterest(value);
            return this;
        }
        /** <pre>
         *闲散资金利息
         * </pre>
         *
         * <code>double idleCashInterest = 40;</code>
         */
        public Builder clearIdleCashInterest() {
            copyOnWrite();
            instance.clearIdleCashInterest();
            return this;
        }

        /** <pre>
         *信用额度
         * </pre>
         *
         * <code>double creditLineAmount = 41;</code>
         */
        @Override
        public double getCreditLineAmount() {
            return instance.getCreditLineAmount();
        }
        /** <pre>
         *信用额度
         * </pre>
         *
         * <code>double creditLineAmount = 41;</code>
         */
        public Builder setCreditLineAmount(double value) {
            copyOnWrite();
            instance.setCreditLineAmount(value);
            return this;
        }
        /** <pre>
         *信用额度
         * </pre>
         *
         * <code>double creditLineAmount = 41;</code>
         */
        public Builder clearCreditLineAmount() {
            copyOnWrite();
            instance.clearCreditLineAmount();
            return this;
        }

        /** <pre>
         * 总的Position盈亏（含零头）
         * </pre>
         *
         * <code>double totalPositionPnlIncludeZero = 42;</code>
         */
        @Override
        public double getTotalPositionPnlIncludeZero() {
            return instance.getTotalPositionPnlIncludeZero();
        }
        /** <pre>
         * 总的Position盈亏（含零头）
         * </pre>
         *
         * <code>double totalPositionPnlIncludeZero = 42;</code>
         */
        public Builder setTotalPositionPnlIncludeZero(double value) {
            copyOnWrite();
            instance.setTotalPositionPnlIncludeZero(value);
            return this;
        }
        /** <pre>
         * 总的Position盈亏（含零头）
         * </pre>
         *
         * <code>double totalPositionPnlIncludeZero = 42;</code>
         */
        public Builder clearTotalPositionPnlIncludeZero() {
            copyOnWrite();
            instance.clearTotalPositionPnlIncludeZero();
            return this;
        }

        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        @Override
        public List<AssetAllocation> getAssetAllocationList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAssetAllocationList());
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        @Override
        public int getAssetAllocationCount() {
            return instance.getAssetAllocationCount();
        }/** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        @Override
        public AssetAllocation getAssetAllocation(int index) {
            return instance.getAssetAllocation(index);
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder setAssetAllocation(
                int index, AssetAllocation value) {
            copyOnWrite();
            instance.setAssetAllocation(index, value);
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder setAssetAllocation(
                int index, AssetAllocation.Builder builderForValue) {
            copyOnWrite();
            instance.setAssetAllocation(index, builderForValue.build());
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder addAssetAllocation(AssetAllocation value) {
            copyOnWrite();
            instance.addAssetAllocation(value);
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder addAssetAllocation(
                int index, AssetAllocation value) {
            copyOnWrite();
            instance.addAssetAllocation(index, value);
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder addAssetAllocation(
                AssetAllocation.Builder builderForValue) {
            copyOnWrite();
            instance.addAssetAllocation(builderForValue.build());
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder addAssetAllocation(
                int index, AssetAllocation.Builder builderForValue) {
            copyOnWrite();
            instance.addAssetAllocation(index, builderForValue.build());
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder addAllAssetAllocation(
                Iterable<? extends AssetAllocation> values) {
            copyOnWrite();
            instance.addAllAssetAllocation(values);
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder clearAssetAllocation() {
            copyOnWrite();
            instance.clearAssetAllocation();
            return this;
        }
        /** <pre>
         * 资产分布
         * </pre>
         *
         * <code>repeated .openapi.AssetAllocation assetAllocation = 43;</code>
         */
        public Builder removeAssetAllocation(int index) {
            copyOnWrite();
            instance.removeAssetAllocation(index);
            return this;
        }

        /** <pre>
         * 应计账户管理费
         * </pre>
         *
         * <code>double accruedAccountManagementFee = 44;</code>
         */
        @Override
        public double getAccruedAccountManagementFee() {
            return instance.getAccruedAccountManagementFee();
        }
        /** <pre>
         * 应计账户管理费
         * </pre>
         *
         * <code>double accruedAccountManagementFee = 44;</code>
         */
        public Builder setAccruedAccountManagementFee(double value) {
            copyOnWrite();
            instance.setAccruedAccountManagementFee(value);
            return this;
        }
        /** <pre>
         * 应计账户管理费
         * </pre>
         *
         * <code>double accruedAccountManagementFee = 44;</code>
         */
        public Builder clearAccruedAccountManagementFee() {
            copyOnWrite();
            instance.clearAccruedAccountManagementFee();
            return this;
        }

        /** <pre>
         * 劳务及货物税
         * </pre>
         *
         * <code>double accruedAccountManagementFeeGst = 45;</code>
         */
        @Override
        public double getAccruedAccountManagementFeeGst() {
            return instance.getAccruedAccountManagementFeeGst();
        }
        /** <pre>
         * 劳务及货物税
         * </pre>
         *
         * <code>double accruedAccountManagementFeeGst = 45;</code>
         */
        public Builder setAccruedAccountManagementFeeGst(double value) {
            copyOnWrite();
            instance.setAccruedAccountManagementFeeGst(value);
            return this;
        }
        /** <pre>
         * 劳务及货物税
         * </pre>
         *
         * <code>double accruedAccountManagementFeeGst = 45;</code>
         */
        public Builder clearAccruedAccountManagementFeeGst() {
            copyOnWrite();
            instance.clearAccruedAccountManagementFeeGst();
            return this;
        }

        /** <pre>
         * 按照先入先出计算的已实现盈亏
         * </pre>
         *
         * <code>double realizedPnlByFifo = 46;</code>
         */
        @Override
        public double getRealizedPnlByFifo() {
            return instance.getRealizedPnlByFifo();
        }
        /** <pre>
         * 按照先入先出计算的已实现盈亏
         * </pre>
         *
         * <code>double realizedPnlByFifo = 46;</code>
         */
        public Builder setRealizedPnlByFifo(double value) {
            copyOnWrite();
            instance.setRealizedPnlByFifo(value);
            return this;
        }
        /** <pre>
         * 按照先入先出计算的已实现盈亏
         * </pre>
         *
         * <code>double realizedPnlByFifo = 46;</code>
         */
        public Builder clearRealizedPnlByFifo() {
            copyOnWrite();
            instance.clearRealizedPnlByFifo();
            return this;
        }

        /** <pre>
         * 按照均价法计算的已实现盈亏
         * </pre>
         *
         * <code>double realizedPnlByAverage = 47;</code>
         */
        @Override
        public double getRealizedPnlByAverage() {
            return instance.getRealizedPnlByAverage();
        }
        /** <pre>
         * 按照均价法计算的已实现盈亏
         * </pre>
         *
         * <code>double realizedPnlByAverage = 47;</code>
         */
        public Builder setRealizedPnlByAverage(double value) {
            copyOnWrite();
            instance.setRealizedPnlByAverage(value);
            return this;
        }
        /** <pre>
         * 按照均价法计算的已实现盈亏
         * </pre>
         *
         * <code>double realizedPnlByAverage = 47;</code>
         */
        public Builder clearRealizedPnlByAverage() {
            copyOnWrite();
            instance.clearRealizedPnlByAverage();
            return this;
        }

        /** <pre>
         * 按照先入先出计算的已实现盈亏(含零头）
         * </pre>
         *
         * <code>double realizedPnlByFifoIncludeZero = 48;</code>
         */
        @Override
        public double getRealizedPnlByFifoIncludeZero() {
            return instance.getRealizedPnlByFifoIncludeZero();
        }
        /** <pre>
         * 按照先入先出计算的已实现盈亏(含零头）
         * </pre>
         *
         * <code>double realizedPnlByFifoIncludeZero = 48;</code>
         */
        public Builder setRealizedPnlByFifoIncludeZero(double value) {
            copyOnWrite();
            instance.setRealizedPnlByFifoIncludeZero(value);
            return this;
        }
        /** <pre>
         * 按照先入先出计算的已实现盈亏(含零头）
         * </pre>
         *
         * <code>double realizedPnlByFifoIncludeZero = 48;</code>
         */
        public Builder clearRealizedPnlByFifoIncludeZero() {
            copyOnWrite();
            instance.clearRealizedPnlByFifoIncludeZero();
            return this;
        }

        /** <pre>
         *按照均价法计算的已实现盈亏(含零头）
         * </pre>
         *
         * <code>double realizedPnlByAverageIncludeZero = 49;</code>
         */
        @Override
        public double getRealizedPnlByAverageIncludeZero() {
            return instance.getRealizedPnlByAverageIncludeZero();
        }
        /** <pre>
         *按照均价法计算的已实现盈亏(含零头）
         * </pre>
         *
         * <code>double realizedPnlByAverageIncludeZero = 49;</code>
         */
        public Builder setRealizedPnlByAverageIncludeZero(double value) {
            copyOnWrite();
            instance.setRealizedPnlByAverageIncludeZero(value);
            return this;
        }
        /** <pre>
         *按照均价法计算的已实现盈亏(含零头）
         * </pre>
         *
         * <code>double realizedPnlByAverageIncludeZero = 49;</code>
         */
        public Builder clearRealizedPnlByAverageIncludeZero() {
            copyOnWrite();
            instance.clearRealizedPnlByAverageIncludeZero();
            return this;
        }

        /** <pre>
         * 反向资产信息（CDP）
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
         */
        @Override
        public boolean hasContraAssetInfo() {
            return instance.hasContraAssetInfo();
        }
        /** <pre>
         * 反向资产信息（CDP）
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
         */
        @Override
        public ContraAssetInfo getContraAssetInfo() {
            return instance.getContraAssetInfo();
        }
        /** <pre>
         * 反向资产信息（CDP）
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
         */
        public Builder setContraAssetInfo(ContraAssetInfo value) {
            copyOnWrite();
            instance.setContraAssetInfo(value);
            return this;
        }
        /** <pre>
         * 反向资产信息（CDP）
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
         */
        public Builder setContraAssetInfo(
                ContraAssetInfo.Builder builderForValue) {
            copyOnWrite();
            instance.setContraAssetInfo(builderForValue.build());
            return this;
        }
        /** <pre>
         * 反向资产信息（CDP）
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
         */
        public Builder mergeContraAssetInfo(ContraAssetInfo value) {
            copyOnWrite();
            instance.mergeContraAssetInfo(value);
            return this;
        }
        /** <pre>
         * 反向资产信息（CDP）
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 50;</code>
         */
        public Builder clearContraAssetInfo() {
            copyOnWrite();
            instance.clearContraAssetInfo();
            return this;
        }

        /** <pre>
         *CDP账户可用卖出限额(现金账户)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
         */
        @Override
        public boolean hasCdpAvailableSellLimit() {
            return instance.hasCdpAvailableSellLimit();
        }
        /** <pre>
         *CDP账户可用卖出限额(现金账户)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
         */
        @Override
        public DoubleValue getCdpAvailableSellLimit() {
            return instance.getCdpAvailableSellLimit();
        }
        /** <pre>
         *CDP账户可用卖出限额(现金账户)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
         */
        public Builder setCdpAvailableSellLimit(DoubleValue value) {
            copyOnWrite();
            instance.setCdpAvailableSellLimit(value);
            return this;
        }
        /** <pre>
         *CDP账户可用卖出限额(现金账户)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
         */
        public Builder setCdpAvailableSellLimit(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setCdpAvailableSellLimit(builderForValue.build());
            return this;
        }
        /** <pre>
         *CDP账户可用卖出限额(现金账户)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
         */
        public Builder mergeCdpAvailableSellLimit(DoubleValue value) {
            copyOnWrite();
            instance.mergeCdpAvailableSellLimit(value);
            return this;
        }
        /** <pre>
         *CDP账户可用卖出限额(现金账户)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue cdpAvailableSellLimit = 51;</code>
         */
        public Builder clearCdpAvailableSellLimit() {
            copyOnWrite();
            instance.clearCdpAvailableSellLimit();
            return this;
        }
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PushedAsset();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "accountType_",
                        "currency_",
                        "cashBalance_",
                        "accruedDividend_",
                        "accruedInterest_",
                        "settledCash_",
                        "availableT2SettledCash_",
                        "equityWithLoan_",
                        "netLiquidation_",
                        "initMarginReq_",
                        "maintainMarginReq_",
                        "overnightMarginReq_",
                        "grossPositionValue_",
                        "unrealizedPnl_",
                        "todayRealizedPnl_",
                        "totalTodayPnl_",
                        "instantDeposit_",
                        "excessEquity_",
                        "excessLiquidation_",
                        "overnightLiquidation_",
                        "buyingPower_",
                        "availableBuyingPower_",
                        "intradayRiskRatio_",
                        "overnightRiskRatio_",
                        "availableEE_",
                        "lockedEE_",
                        "leverage_",
                        "level_",
                        "intradayRiskLevel_",
                        "overnightRiskLevel_",
                        "forexRateMap_",
                        ForexRateMapDefaultEntryHolder.defaultEntry,
                        "assetsByCurrency_",
                        AssetByCurrency.class,
                        "unrealizedPnlByCostOfCarry_",
                        "totalPositionPnl_",
                        "unrealizedPnlByAverage_",
                        "totalTodayPnlPercent_",
                        "uncollected_",
                        "totalYesterdayPnl_",
                        "forexRateBaseCurrency_",
                        "idleCashInterest_",
                        "creditLineAmount_",
                        "totalPositionPnlIncludeZero_",
                        "assetAllocation_",
                        AssetAllocation.class,
                        "accruedAccountManagementFee_",
                        "accruedAccountManagementFeeGst_",
                        "realizedPnlByFifo_",
                        "realizedPnlByAverage_",
                        "realizedPnlByFifoIncludeZero_",
                        "realizedPnlByAverageIncludeZero_",
                        "contraAssetInfo_",
                        "cdpAvailableSellLimit_",
                };
                String info =
                        "\u0000\u0033\u0000\u0000\u0001\u0033\u0033\u0001\u0002\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0000\u0004\u0000\u0005\u0000\u0006\u0000\u0007\u0000\b\u0000" +
                                "\t\u0000\n\u0000\u000b\u0000\f\u0000\r\u0000\u000e\u0000\u000f\u0000\u0010" +
                                "\t\u0011\u0000\u0012\u0000\u0013\u0000\u0014\u0000\u0015\u0000\u0016\u0000" +
                                "\u0017\u0000\u0018\u0000\u0019\u0000\u001a\u0000\u001b\u0000\u001c\u0004\u001d\u0208\u001e" +
                                "\u0208\u001f2 \u001b!\t\"\u0000#\u0000$\t%\u0000&\t'\u0208(\u0000)\u0000*" +
                                "\u0000+\u001b,\u0000-\u0000.\u0000/\u00000\u00001\u00002\t3\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }

            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<PushedAsset> parser = PARSER;
                if (parser == null) {
                    synchronized (PushedAsset.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PushedAsset>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final PushedAsset DEFAULT_INSTANCE;
    static {
        PushedAsset defaultInstance = new PushedAsset();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                PushedAsset.class, defaultInstance);
    }

    public static PushedAsset getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<PushedAsset> PARSER;

    public static Parser<PushedAsset> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public interface AssetByCurrencyOrBuilder extends
            MessageLiteOrBuilder {

        /** <pre>
         * 币种
         * </pre>
         *
         * <code>string currency = 1;</code>
         */
        String getCurrency();
        /** <pre>
         * 币种
         * </pre>
         *
         * <code>string currency = 1;</code>
         */
        ByteString
        getCurrencyBytes();

        /** <pre>
         * 现金余额
         * </pre>
         *
         * <code>double cashBalance = 2;</code>
         */
        double getCashBalance();

        /** <pre>
         * 被冻结的现金
         * </pre>
         *
         * <code>double lockedCash = 3;</code>
         */
        double getLockedCash();

        /** <pre>
         * 可用的现金
         * </pre>
         *
         * <code>double availableCash = 4;</code>
         */
        double getAvailableCash();

        /** <pre>
         * 非T0参与计算的可用现金
         * </pre>
         *
         * <code>double availableT2SettledCash = 5;</code>
         */
        double getAvailableT2SettledCash();

        /** <pre>
         * 可用的EE(美股适用)
         * </pre>
         *
         * <code>double availableEE = 6;</code>
         */
        double getAvailableEE();

        /** <pre>
         * 应收利息
         * </pre>
         *
         * <code>double accruedInterest = 7;</code>
         */
        double getAccruedInterest();

        /** <pre>
         *闲散资金利息
         * </pre>
         *
         * <code>double idleCashInterest = 8;</code>
         */
        double getIdleCashInterest();

        /** <pre>
         * 反向资产信息
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
         */
        boolean hasContraAssetInfo();
        /** <pre>
         * 反向资产信息
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
         */
        ContraAssetInfo getContraAssetInfo();
    }
    /** <pre>
     * 账户资产
     * </pre>
     *
     * Protobuf type {@code openapi.AssetByCurrency}
     */
    public  static final class AssetByCurrency extends
            GeneratedMessageLite<
                    AssetByCurrency, AssetByCurrency.Builder> implements
            AssetByCurrencyOrBuilder {
        private AssetByCurrency() {
            currency_ = "";
        }

        public static final int CURRENCY_FIELD_NUMBER = 1;
        private String currency_;

        /** <pre>
         * 币种
         * </pre>
         *
         * <code>string currency = 1;</code>
         */
        @Override
        public String getCurrency() {
            return currency_;
        }

        /** <pre>
         * 币种
         * </pre>
         *
         * <code>string currency = 1;</code>
         */
        @Override
        public ByteString
        getCurrencyBytes() {
            return ByteString.copyFromUtf8(currency_);
        }

        /** <pre>
         * 币种
         * </pre>
         *
         * <code>string currency = 1;</code>
         */
        private void setCurrency(
                String value) {
            value.getClass();

            currency_ = value;
        }

        /** <pre>
         * 币种
         * </pre>
         *
         * <code>string currency = 1;</code>
         */
        private void clearCurrency() {

            currency_ = getDefaultInstance().getCurrency();
        }

        /** <pre>
         * 币种
         * </pre>
         *
         * <code>string currency = 1;</code>
         */
        private void setCurrencyBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            currency_ = value.toStringUtf8();
        }

        public static final int CASHBALANCE_FIELD_NUMBER = 2;
        private double cashBalance_;

        /** <pre>
         * 现金余额
         * </pre>
         *
         * <code>double cashBalance = 2;</code>
         */
        @Override
        public double getCashBalance() {
            return cashBalance_;
        }

        /** <pre>
         * 现金余额
         * </pre>
         *
         * <code>double cashBalance = 2;</code>
         */
        private void setCashBalance(double value) {

            cashBalance_ = value;
        }

        /** <pre>
         * 现金余额
         * </pre>
         *
         * <code>double cashBalance = 2;</code>
         */
        private void clearCashBalance() {

            cashBalance_ = 0D;
        }

        public static final int LOCKEDCASH_FIELD_NUMBER = 3;
        private double lockedCash_;

        /** <pre>
         * 被冻结的现金
         * </pre>
         *
         * <code>double lockedCash = 3;</code>
         */
        @Override
        public double getLockedCash() {
            return lockedCash_;
        }

        /** <pre>
         * 被冻结的现金
         * </pre>
         *
         * <code>double lockedCash = 3;</code>
         */
        private void setLockedCash(double value) {

            lockedCash_ = value;
        }

        /** <pre>
         * 被冻结的现金
         * </pre>
         *
         * <code>double lockedCash = 3;</code>
         */
        private void clearLockedCash() {

            lockedCash_ = 0D;
        }

        public static final int AVAILABLECASH_FIELD_NUMBER = 4;
        private double availableCash_;

        /** <pre>
         * 可用的现金
         * </pre>
         *
         * <code>double availableCash = 4;</code>
         */
        @Override
        public double getAvailableCash() {
            return availableCash_;
        }

        /** <pre>
         * 可用的现金
         * </pre>
         *
         * <code>double availableCash = 4;</code>
         */
        private void setAvailableCash(double value) {

            availableCash_ = value;
        }

        /** <pre>
         * 可用的现金
         * </pre>
         *
         * <code>double availableCash = 4;</code>
         */
        private void clearAvailableCash() {

            availableCash_ = 0D;
        }

        public static final int AVAILABLET2SETTLEDCASH_FIELD_NUMBER = 5;
        private double availableT2SettledCash_;

        /** <pre>
         * 非T0参与计算的可用现金
         * </pre>
         *
         * <code>double availableT2SettledCash = 5;</code>
         */
        @Override
        public double getAvailableT2SettledCash() {
            return availableT2SettledCash_;
        }

        /** <pre>
         * 非T0参与计算的可用现金
         * </pre>
         *
         * <code>double availableT2SettledCash = 5;</code>
         */
        private void setAvailableT2SettledCash(double value) {

            availableT2SettledCash_ = value;
        }

        /** <pre>
         * 非T0参与计算的可用现金
         * </pre>
         *
         * <code>double availableT2SettledCash = 5;</code>
         */
        private void clearAvailableT2SettledCash() {

            availableT2SettledCash_ = 0D;
        }

        public static final int AVAILABLEEE_FIELD_NUMBER = 6;
        private double availableEE_;

        /** <pre>
         * 可用的EE(美股适用)
         * </pre>
         *
         * <code>double availableEE = 6;</code>
         */
        @Override
        public double getAvailableEE() {
            return availableEE_;
        }

        /** <pre>
         * 可用的EE(美股适用)
         * </pre>
         *
         * <code>double availableEE = 6;</code>
         */
        private void setAvailableEE(double value) {

            availableEE_ = value;
        }

        /** <pre>
         * 可用的EE(美股适用)
         * </pre>
         *
         * <code>double availableEE = 6;</code>
         */
        private void clearAvailableEE() {

            availableEE_ = 0D;
        }

        public static final int ACCRUEDINTEREST_FIELD_NUMBER = 7;
        private double accruedInterest_;

        /** <pre>
         * 应收利息
         * </pre>
         *
         * <code>double accruedInterest = 7;</code>
         */
        @Override
        public double getAccruedInterest() {
            return accruedInterest_;
        }

        /** <pre>
         * 应收利息
         * </pre>
         *
         * <code>double accruedInterest = 7;</code>
         */
        private void setAccruedInterest(double value) {

            accruedInterest_ = value;
        }

        /** <pre>
         * 应收利息
         * </pre>
         *
         * <code>double accruedInterest = 7;</code>
         */
        private void clearAccruedInterest() {

            accruedInterest_ = 0D;
        }

        public static final int IDLECASHINTEREST_FIELD_NUMBER = 8;
        private double idleCashInterest_;

        /** <pre>
         *闲散资金利息
         * </pre>
         *
         * <code>double idleCashInterest = 8;</code>
         */
        @Override
        public double getIdleCashInterest() {
            return idleCashInterest_;
        }

        /** <pre>
         *闲散资金利息
         * </pre>
         *
         * <code>double idleCashInterest = 8;</code>
         */
        private void setIdleCashInterest(double value) {

            idleCashInterest_ = value;
        }

        /** <pre>
         *闲散资金利息
         * </pre>
         *
         * <code>double idleCashInterest = 8;</code>
         */
        private void clearIdleCashInterest() {

            idleCashInterest_ = 0D;
        }

        public static final int CONTRAASSETINFO_FIELD_NUMBER = 9;
        private ContraAssetInfo contraAssetInfo_;

        /** <pre>
         * 反向资产信息
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
         */
        @Override
        public boolean hasContraAssetInfo() {
            return contraAssetInfo_ != null;
        }

        /** <pre>
         * 反向资产信息
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
         */
        @Override
        public ContraAssetInfo getContraAssetInfo() {
            return contraAssetInfo_ == null ? ContraAssetInfo.getDefaultInstance() : contraAssetInfo_;
        }

        /** <pre>
         * 反向资产信息
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
         */
        private void setContraAssetInfo(ContraAssetInfo value) {
            value.getClass();

            contraAssetInfo_ = value;
        }

        /** <pre>
         * 反向资产信息
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
         */
        private void mergeContraAssetInfo(ContraAssetInfo value) {
            value.getClass();
            if (contraAssetInfo_ != null &&
                    contraAssetInfo_ != ContraAssetInfo.getDefaultInstance()) {
                contraAssetInfo_ =
                        ContraAssetInfo.newBuilder(contraAssetInfo_).mergeFrom(value).buildPartial();
            } else {
                contraAssetInfo_ = value;
            }
        }

        /** <pre>
         * 反向资产信息
         * </pre>
         *
         * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
         */
        private void clearContraAssetInfo() {
            contraAssetInfo_ = null;
        }

        public static AssetByCurrency parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AssetByCurrency parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AssetByCurrency parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AssetByCurrency parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AssetByCurrency parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AssetByCurrency parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AssetByCurrency parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static AssetByCurrency parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AssetByCurrency parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static AssetByCurrency parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AssetByCurrency parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static AssetByCurrency parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(AssetByCurrency prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 账户资产
         * </pre>
         *
         * Protobuf type {@code openapi.AssetByCurrency}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AssetByCurrency, Builder> implements
                AssetByCurrencyOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /** <pre>
             * 币种
             * </pre>
             *
             * <code>string currency = 1;</code>
             */
            @Override
            public String getCurrency() {
                return instance.getCurrency();
            }
            /** <pre>
             * 币种
             * </pre>
             *
             * <code>string currency = 1;</code>
             */
            @Override
            public ByteString
            getCurrencyBytes() {
                return instance.getCurrencyBytes();
            }
            /** <pre>
             * 币种
             * </pre>
             *
             * <code>string currency = 1;</code>
             */
            public Builder setCurrency(
                    String value) {
                copyOnWrite();
                instance.setCurrency(value);
                return this;
            }
            /** <pre>
             * 币种
             * </pre>
             *
             * <code>string currency = 1;</code>
             */
            public Builder clearCurrency() {
                copyOnWrite();
                instance.clearCurrency();
                return this;
            }
            /** <pre>
             * 币种
             * </pre>
             *
             * <code>string currency = 1;</code>
             */
            public Builder setCurrencyBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setCurrencyBytes(value);
                return this;
            }

            /** <pre>
             * 现金余额
             * </pre>
             *
             * <code>double cashBalance = 2;</code>
             */
            @Override
            public double getCashBalance() {
                return instance.getCashBalance();
            }
            /** <pre>
             * 现金余额
             * </pre>
             *
             * <code>double cashBalance = 2;</code>
             */
            public Builder setCashBalance(double value) {
                copyOnWrite();
                instance.setCashBalance(value);
                return this;
            }
            /** <pre>
             * 现金余额
             * </pre>
             *
             * <code>double cashBalance = 2;</code>
             */
            public Builder clearCashBalance() {
                copyOnWrite();
                instance.clearCashBalance();
                return this;
            }

            /** <pre>
             * 被冻结的现金
             * </pre>
             *
             * <code>double lockedCash = 3;</code>
             */
            @Override
            public double getLockedCash() {
                return instance.getLockedCash();
            }
            /** <pre>
             * 被冻结的现金
             * </pre>
             *
             * <code>double lockedCash = 3;</code>
             */
            public Builder setLockedCash(double value) {
                copyOnWrite();
                instance.setLockedCash(value);
                return this;
            }
            /** <pre>
             * 被冻结的现金
             * </pre>
             *
             * <code>double lockedCash = 3;</code>
             */
            public Builder clearLockedCash() {
                copyOnWrite();
                instance.clearLockedCash();
                return this;
            }

            /** <pre>
             * 可用的现金
             * </pre>
             *
             * <code>double availableCash = 4;</code>
             */
            @Override
            public double getAvailableCash() {
                return instance.getAvailableCash();
            }
            /** <pre>
             * 可用的现金
             * </pre>
             *
             * <code>double availableCash = 4;</code>
             */
            public Builder setAvailableCash(double value) {
                copyOnWrite();
                instance.setAvailableCash(value);
                return this;
            }
            /** <pre>
             * 可用的现金
             * </pre>
             *
             * <code>double availableCash = 4;</code>
             */
            public Builder clearAvailableCash() {
                copyOnWrite();
                instance.clearAvailableCash();
                return this;
            }

            /** <pre>
             * 非T0参与计算的可用现金
             * </pre>
             *
             * <code>double availableT2SettledCash = 5;</code>
             */
            @Override
            public double getAvailableT2SettledCash() {
                return instance.getAvailableT2SettledCash();
            }
            /** <pre>
             * 非T0参与计算的可用现金
             * </pre>
             *
             * <code>double availableT2SettledCash = 5;</code>
             */
            public Builder setAvailableT2SettledCash(double value) {
                copyOnWrite();
                instance.setAvailableT2SettledCash(value);
                return this;
            }
            /** <pre>
             * 非T0参与计算的可用现金
             * </pre>
             *
             * <code>double availableT2SettledCash = 5;</code>
             */
            public Builder clearAvailableT2SettledCash() {
                copyOnWrite();
                instance.clearAvailableT2SettledCash();
                return this;
            }

            /** <pre>
             * 可用的EE(美股适用)
             * </pre>
             *
             * <code>double availableEE = 6;</code>
             */
            @Override
            public double getAvailableEE() {
                return instance.getAvailableEE();
            }
            /** <pre>
             * 可用的EE(美股适用)
             * </pre>
             *
             * <code>double availableEE = 6;</code>
             */
            public Builder setAvailableEE(double value) {
                copyOnWrite();
                instance.setAvailableEE(value);
                return this;
            }
            /** <pre>
             * 可用的EE(美股适用)
             * </pre>
             *
             * <code>double availableEE = 6;</code>
             */
            public Builder clearAvailableEE() {
                copyOnWrite();
                instance.clearAvailableEE();
                return this;
            }

            /** <pre>
             * 应收利息
             * </pre>
             *
             * <code>double accruedInterest = 7;</code>
             */
            @Override
            public double getAccruedInterest() {
                return instance.getAccruedInterest();
            }
            /** <pre>
             * 应收利息
             * </pre>
             *
             * <code>double accruedInterest = 7;</code>
             */
            public Builder setAccruedInterest(double value) {
                copyOnWrite();
                instance.setAccruedInterest(value);
                return this;
            }
            /** <pre>
             * 应收利息
             * </pre>
             *
             * <code>double accruedInterest = 7;</code>
             */
            public Builder clearAccruedInterest() {
                copyOnWrite();
                instance.clearAccruedInterest();
                return this;
            }

            /** <pre>
             *闲散资金利息
             * </pre>
             *
             * <code>double idleCashInterest = 8;</code>
             */
            @Override
            public double getIdleCashInterest() {
                return instance.getIdleCashInterest();
            }
            /** <pre>
             *闲散资金利息
             * </pre>
             *
             * <code>double idleCashInterest = 8;</code>
             */
            public Builder setIdleCashInterest(double value) {
                copyOnWrite();
                instance.setIdleCashInterest(value);
                return this;
            }
            /** <pre>
             *闲散资金利息
             * </pre>
             *
             * <code>double idleCashInterest = 8;</code>
             */
            public Builder clearIdleCashInterest() {
                copyOnWrite();
                instance.clearIdleCashInterest();
                return this;
            }

            /** <pre>
             * 反向资产信息
             * </pre>
             *
             * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
             */
            @Override
            public boolean hasContraAssetInfo() {
                return instance.hasContraAssetInfo();
            }
            /** <pre>
             * 反向资产信息
             * </pre>
             *
             * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
             */
            @Override
            public ContraAssetInfo getContraAssetInfo() {
                return instance.getContraAssetInfo();
            }
            /** <pre>
             * 反向资产信息
             * </pre>
             *
             * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
             */
            public Builder setContraAssetInfo(ContraAssetInfo value) {
                copyOnWrite();
                instance.setContraAssetInfo(value);
                return this;
            }
            /** <pre>
             * 反向资产信息
             * </pre>
             *
             * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
             */
            public Builder setContraAssetInfo(
                    ContraAssetInfo.Builder builderForValue) {
                copyOnWrite();
                instance.setContraAssetInfo(builderForValue.build());
                return this;
            }
            /** <pre>
             * 反向资产信息
             * </pre>
             *
             * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
             */
            public Builder mergeContraAssetInfo(ContraAssetInfo value) {
                copyOnWrite();
                instance.mergeContraAssetInfo(value);
                return this;
            }
            /** <pre>
             * 反向资产信息
             * </pre>
             *
             * <code>.openapi.ContraAssetInfo contraAssetInfo = 9;</code>
             */
            public Builder clearContraAssetInfo() {
                copyOnWrite();
                instance.clearContraAssetInfo();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AssetByCurrency();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "currency_",
                            "cashBalance_",
                            "lockedCash_",
                            "availableCash_",
                            "availableT2SettledCash_",
                            "availableEE_",
                            "accruedInterest_",
                            "idleCashInterest_",
                            "contraAssetInfo_",
                    };
                    String info =
                            "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0208\u0002\u0000\u0003" +
                                    "\u0000\u0004\u0000\u0005\u0000\u0006\u0000\u0007\u0000\b\u0000\t\t";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AssetByCurrency> parser = PARSER;
                    if (parser == null) {
                        synchronized (AssetByCurrency.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AssetByCurrency>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final AssetByCurrency DEFAULT_INSTANCE;
        static {
            AssetByCurrency defaultInstance = new AssetByCurrency();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    AssetByCurrency.class, defaultInstance);
        }

        public static AssetByCurrency getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<AssetByCurrency> PARSER;

        public static Parser<AssetByCurrency> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ContraAssetInfoOrBuilder extends
            MessageLiteOrBuilder {

        /** <pre>
         * 已用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
         */
        boolean hasUsedCreditAmount();
        /** <pre>
         * 已用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
         */
        DoubleValue getUsedCreditAmount();

        /** <pre>
         * 剩余可用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
         */
        boolean hasAvailableCreditAmount();
        /** <pre>
         * 剩余可用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
         */
        DoubleValue getAvailableCreditAmount();

        /** <pre>
         * 多/空仓余额, >0多, <0空
         * </pre>
         *
         * <code>double outstandingAmount = 3;</code>
         */
        double getOutstandingAmount();

        /** <pre>
         * 多/空仓占用问题, >0多仓, <0空仓
         * </pre>
         *
         * <code>double offsetAmount = 4;</code>
         */
        double getOffsetAmount();
    }
    /** <pre>
     * 反向资产信息
     * </pre>
     *
     * Protobuf type {@code openapi.ContraAssetInfo}
     */
    public  static final class ContraAssetInfo extends
            GeneratedMessageLite<
                    ContraAssetInfo, ContraAssetInfo.Builder> implements
            ContraAssetInfoOrBuilder {
        private ContraAssetInfo() {
        }

        public static final int USEDCREDITAMOUNT_FIELD_NUMBER = 1;
        private DoubleValue usedCreditAmount_;

        /** <pre>
         * 已用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
         */
        @Override
        public boolean hasUsedCreditAmount() {
            return usedCreditAmount_ != null;
        }

        /** <pre>
         * 已用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
         */
        @Override
        public DoubleValue getUsedCreditAmount() {
            return usedCreditAmount_ == null ? DoubleValue.getDefaultInstance() : usedCreditAmount_;
        }

        /** <pre>
         * 已用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
         */
        private void setUsedCreditAmount(DoubleValue value) {
            value.getClass();

            usedCreditAmount_ = value;
        }

        /** <pre>
         * 已用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
         */
        private void mergeUsedCreditAmount(DoubleValue value) {
            value.getClass();
            if (usedCreditAmount_ != null &&
                    usedCreditAmount_ != DoubleValue.getDefaultInstance()) {
                usedCreditAmount_ =
                        DoubleValue.newBuilder(usedCreditAmount_).mergeFrom(value).buildPartial();
            } else {
                usedCreditAmount_ = value;
            }
        }

        /** <pre>
         * 已用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
         */
        private void clearUsedCreditAmount() {
            usedCreditAmount_ = null;
        }

        public static final int AVAILABLECREDITAMOUNT_FIELD_NUMBER = 2;
        private DoubleValue availableCreditAmount_;

        /** <pre>
         * 剩余可用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
         */
        @Override
        public boolean hasAvailableCreditAmount() {
            return availableCreditAmount_ != null;
        }

        /** <pre>
         * 剩余可用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
         */
        @Override
        public DoubleValue getAvailableCreditAmount() {
            return availableCreditAmount_ == null ? DoubleValue.getDefaultInstance() : availableCreditAmount_;
        }

        /** <pre>
         * 剩余可用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
         */
        private void setAvailableCreditAmount(DoubleValue value) {
            value.getClass();

            availableCreditAmount_ = value;
        }

        /** <pre>
         * 剩余可用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
         */
        private void mergeAvailableCreditAmount(DoubleValue value) {
            value.getClass();
            if (availableCreditAmount_ != null &&
                    availableCreditAmount_ != DoubleValue.getDefaultInstance()) {
                availableCreditAmount_ =
                        DoubleValue.newBuilder(availableCreditAmount_).mergeFrom(value).buildPartial();
            } else {
                availableCreditAmount_ = value;
            }
        }

        /** <pre>
         * 剩余可用信用额度
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
         */
        private void clearAvailableCreditAmount() {
            availableCreditAmount_ = null;
        }

        public static final int OUTSTANDINGAMOUNT_FIELD_NUMBER = 3;
        private double outstandingAmount_;

        /** <pre>
         * 多/空仓余额, >0多, <0空
         * </pre>
         *
         * <code>double outstandingAmount = 3;</code>
         */
        @Override
        public double getOutstandingAmount() {
            return outstandingAmount_;
        }

        /** <pre>
         * 多/空仓余额, >0多, <0空
         * </pre>
         *
         * <code>double outstandingAmount = 3;</code>
         */
        private void setOutstandingAmount(double value) {

            outstandingAmount_ = value;
        }

        /** <pre>
         * 多/空仓余额, >0多, <0空
         * </pre>
         *
         * <code>double outstandingAmount = 3;</code>
         */
        private void clearOutstandingAmount() {

            outstandingAmount_ = 0D;
        }

        public static final int OFFSETAMOUNT_FIELD_NUMBER = 4;
        private double offsetAmount_;

        /** <pre>
         * 多/空仓占用问题, >0多仓, <0空仓
         * </pre>
         *
         * <code>double offsetAmount = 4;</code>
         */
        @Override
        public double getOffsetAmount() {
            return offsetAmount_;
        }

        /** <pre>
         * 多/空仓占用问题, >0多仓, <0空仓
         * </pre>
         *
         * <code>double offsetAmount = 4;</code>
         */
        private void setOffsetAmount(double value) {

            offsetAmount_ = value;
        }

        /** <pre>
         * 多/空仓占用问题, >0多仓, <0空仓
         * </pre>
         *
         * <code>double offsetAmount = 4;</code>
         */
        private void clearOffsetAmount() {

            offsetAmount_ = 0D;
        }

        public static ContraAssetInfo parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ContraAssetInfo parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ContraAssetInfo parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ContraAssetInfo parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ContraAssetInfo parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ContraAssetInfo parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ContraAssetInfo parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ContraAssetInfo parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ContraAssetInfo parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ContraAssetInfo parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ContraAssetInfo parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ContraAssetInfo parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ContraAssetInfo prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * <pre>
         * 反向资产信息
         * </pre>
         *
         * Protobuf type {@code openapi.ContraAssetInfo}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ContraAssetInfo, Builder> implements
                ContraAssetInfoOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /** <pre>
             * 已用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
             */
            @Override
            public boolean hasUsedCreditAmount() {
                return instance.hasUsedCreditAmount();
            }
            /** <pre>
             * 已用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
             */
            @Override
            public DoubleValue getUsedCreditAmount() {
                return instance.getUsedCreditAmount();
            }
            /** <pre>
             * 已用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
             */
            public Builder setUsedCreditAmount(DoubleValue value) {
                copyOnWrite();
                instance.setUsedCreditAmount(value);
                return this;
            }
            /** <pre>
             * 已用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
             */
            public Builder setUsedCreditAmount(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setUsedCreditAmount(builderForValue.build());
                return this;
            }
            /** <pre>
             * 已用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
             */
            public Builder mergeUsedCreditAmount(DoubleValue value) {
                copyOnWrite();
                instance.mergeUsedCreditAmount(value);
                return this;
            }
            /** <pre>
             * 已用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue usedCreditAmount = 1;</code>
             */
            public Builder clearUsedCreditAmount() {
                copyOnWrite();
                instance.clearUsedCreditAmount();
                return this;
            }

            /** <pre>
             * 剩余可用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
             */
            @Override
            public boolean hasAvailableCreditAmount() {
                return instance.hasAvailableCreditAmount();
            }
            /** <pre>
             * 剩余可用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
             */
            @Override
            public DoubleValue getAvailableCreditAmount() {
                return instance.getAvailableCreditAmount();
            }
            /** <pre>
             * 剩余可用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
             */
            public Builder setAvailableCreditAmount(DoubleValue value) {
                copyOnWrite();
                instance.setAvailableCreditAmount(value);
                return this;
            }
            /** <pre>
             * 剩余可用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
             */
            public Builder setAvailableCreditAmount(
                    DoubleValue.Builder builderForValue) {
                copyOnWrite();
                instance.setAvailableCreditAmount(builderForValue.build());
                return this;
            }
            /** <pre>
             * 剩余可用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
             */
            public Builder mergeAvailableCreditAmount(DoubleValue value) {
                copyOnWrite();
                instance.mergeAvailableCreditAmount(value);
                return this;
            }
            /** <pre>
             * 剩余可用信用额度
             * </pre>
             *
             * <code>.google.protobuf.DoubleValue availableCreditAmount = 2;</code>
             */
            public Builder clearAvailableCreditAmount() {
                copyOnWrite();
                instance.clearAvailableCreditAmount();
                return this;
            }

            /** <pre>
             * 多/空仓余额, >0多, <0空
             * </pre>
             *
             * <code>double outstandingAmount = 3;</code>
             */
            @Override
            public double getOutstandingAmount() {
                return instance.getOutstandingAmount();
            }
            /** <pre>
             * 多/空仓余额, >0多, <0空
             * </pre>
             *
             * <code>double outstandingAmount = 3;</code>
             */
            public Builder setOutstandingAmount(double value) {
                copyOnWrite();
                instance.setOutstandingAmount(value);
                return this;
            }
            /** <pre>
             * 多/空仓余额, >0多, <0空
             * </pre>
             *
             * <code>double outstandingAmount = 3;</code>
             */
            public Builder clearOutstandingAmount() {
                copyOnWrite();
                instance.clearOutstandingAmount();
                return this;
            }

            /** <pre>
             * 多/空仓占用问题, >0多仓, <0空仓
             * </pre>
             *
             * <code>double offsetAmount = 4;</code>
             */
            @Override
            public double getOffsetAmount() {
                return instance.getOffsetAmount();
            }
            /** <pre>
             * 多/空仓占用问题, >0多仓, <0空仓
             * </pre>
             *
             * <code>double offsetAmount = 4;</code>
             */
            public Builder setOffsetAmount(double value) {
                copyOnWrite();
                instance.setOffsetAmount(value);
                return this;
            }
            /** <pre>
             * 多/空仓占用问题, >0多仓, <0空仓
             * </pre>
             *
             * <code>double offsetAmount = 4;</code>
             */
            public Builder clearOffsetAmount() {
                copyOnWrite();
                instance.clearOffsetAmount();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ContraAssetInfo();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "usedCreditAmount_",
                            "availableCreditAmount_",
                            "outstandingAmount_",
                            "offsetAmount_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t" +
                                    "\u0003\u0000\u0004\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<ContraAssetInfo> parser = PARSER;
                    if (parser == null) {
                        synchronized (ContraAssetInfo.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ContraAssetInfo>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final ContraAssetInfo DEFAULT_INSTANCE;
        static {
            ContraAssetInfo defaultInstance = new ContraAssetInfo();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ContraAssetInfo.class, defaultInstance);
        }

        public static ContraAssetInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<ContraAssetInfo> PARSER;

        public static Parser<ContraAssetInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface AssetAllocationOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>string type = 1;</code>
         */
        String getType();
        /**
         * <code>string type = 1;</code>
         */
        ByteString
        getTypeBytes();

        /**
         * <code>double value = 2;</code>
         */
        double getValue();

        /**
         * <code>double unrealizedPnlByFifo = 3;</code>
         */
        double getUnrealizedPnlByFifo();

        /**
         * <code>double unrealizedPnlByAverage = 4;</code>
         */
        double getUnrealizedPnlByAverage();

        /**
         * <code>double totalPositionPnl = 5;</code>
         */
        double getTotalPositionPnl();
    }
    /** <pre>
     * 资产分布
     * </pre>
     */
    public  static final class AssetAllocation extends
            GeneratedMessageLite<
                    AssetAllocation, AssetAllocation.Builder> implements
            AssetAllocationOrBuilder {
        private AssetAllocation() {
            type_ = "";
        }

        public static final int TYPE_FIELD_NUMBER = 1;
        private String type_;

        /**
         * <code>string type = 1;</code>
         */
        @Override
        public String getType() {
            return type_;
        }

        /**
         * <code>string type = 1;</code>
         */
        @Override
        public ByteString
        getTypeBytes() {
            return ByteString.copyFromUtf8(type_);
        }

        /**
         * <code>string type = 1;</code>
         */
        private void setType(
                String value) {
            value.getClass();

            type_ = value;
        }

        /**
         * <code>string type = 1;</code>
         */
        private void clearType() {

            type_ = getDefaultInstance().getType();
        }

        /**
         * <code>string type = 1;</code>
         */
        private void setTypeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            type_ = value.toStringUtf8();
        }

        public static final int VALUE_FIELD_NUMBER = 2;
        private double value_;

        /**
         * <code>double value = 2;</code>
         */
        @Override
        public double getValue() {
            return value_;
        }

        /**
         * <code>double value = 2;</code>
         */
        private void setValue(double value) {

            value_ = value;
        }

        /**
         * <code>double value = 2;</code>
         */
        private void clearValue() {

            value_ = 0D;
        }

        public static final int UNREALIZEDPNLBYFIFO_FIELD_NUMBER = 3;
        private double unrealizedPnlByFifo_;

        /**
         * <code>double unrealizedPnlByFifo = 3;</code>
         */
        @Override
        public double getUnrealizedPnlByFifo() {
            return unrealizedPnlByFifo_;
        }

        /**
         * <code>double unrealizedPnlByFifo = 3;</code>
         */
        private void setUnrealizedPnlByFifo(double value) {

            unrealizedPnlByFifo_ = value;
        }

        /**
         * <code>double unrealizedPnlByFifo = 3;</code>
         */
        private void clearUnrealizedPnlByFifo() {

            unrealizedPnlByFifo_ = 0D;
        }

        public static final int UNREALIZEDPNLBYAVERAGE_FIELD_NUMBER = 4;
        private double unrealizedPnlByAverage_;

        /**
         * <code>double unrealizedPnlByAverage = 4;</code>
         */
        @Override
        public double getUnrealizedPnlByAverage() {
            return unrealizedPnlByAverage_;
        }

        /**
         * <code>double unrealizedPnlByAverage = 4;</code>
         */
        private void setUnrealizedPnlByAverage(double value) {

            unrealizedPnlByAverage_ = value;
        }

        /**
         * <code>double unrealizedPnlByAverage = 4;</code>
         */
        private void clearUnrealizedPnlByAverage() {

            unrealizedPnlByAverage_ = 0D;
        }

        public static final int TOTALPOSITIONPNL_FIELD_NUMBER = 5;
        private double totalPositionPnl_;

        /**
         * <code>double totalPositionPnl = 5;</code>
         */
        @Override
        public double getTotalPositionPnl() {
            return totalPositionPnl_;
        }

        /**
         * <code>double totalPositionPnl = 5;</code>
         */
        private void setTotalPositionPnl(double value) {

            totalPositionPnl_ = value;
        }

        /**
         * <code>double totalPositionPnl = 5;</code>
         */
        private void clearTotalPositionPnl() {

            totalPositionPnl_ = 0D;
        }

        public static AssetAllocation parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AssetAllocation parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AssetAllocation parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AssetAllocation parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AssetAllocation parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static AssetAllocation parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static AssetAllocation parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static AssetAllocation parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AssetAllocation parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static AssetAllocation parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static AssetAllocation parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static AssetAllocation parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(AssetAllocation prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        AssetAllocation, Builder> implements
                AssetAllocationOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string type = 1;</code>
             */
            @Override
            public String getType() {
                return instance.getType();
            }
            /**
             * <code>string type = 1;</code>
             */
            @Override
            public ByteString
            getTypeBytes() {
                return instance.getTypeBytes();
            }
            /**
             * <code>string type = 1;</code>
             */
            public Builder setType(
                    String value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            /**
             * <code>string type = 1;</code>
             */
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }
            /**
             * <code>string type = 1;</code>
             */
            public Builder setTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setTypeBytes(value);
                return this;
            }

            /**
             * <code>double value = 2;</code>
             */
            @Override
            public double getValue() {
                return instance.getValue();
            }
            /**
             * <code>double value = 2;</code>
             */
            public Builder setValue(double value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }
            /**
             * <code>double value = 2;</code>
             */
            public Builder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            /**
             * <code>double unrealizedPnlByFifo = 3;</code>
             */
            @Override
            public double getUnrealizedPnlByFifo() {
                return instance.getUnrealizedPnlByFifo();
            }
            /**
             * <code>double unrealizedPnlByFifo = 3;</code>
             */
            public Builder setUnrealizedPnlByFifo(double value) {
                copyOnWrite();
                instance.setUnrealizedPnlByFifo(value);
                return this;
            }
            /**
             * <code>double unrealizedPnlByFifo = 3;</code>
             */
            public Builder clearUnrealizedPnlByFifo() {
                copyOnWrite();
                instance.clearUnrealizedPnlByFifo();
                return this;
            }

            /**
             * <code>double unrealizedPnlByAverage = 4;</code>
             */
            @Override
            public double getUnrealizedPnlByAverage() {
                return instance.getUnrealizedPnlByAverage();
            }
            /**
             * <code>double unrealizedPnlByAverage = 4;</code>
             */
            public Builder setUnrealizedPnlByAverage(double value) {
                copyOnWrite();
                instance.setUnrealizedPnlByAverage(value);
                return this;
            }
            /**
             * <code>double unrealizedPnlByAverage = 4;</code>
             */
            public Builder clearUnrealizedPnlByAverage() {
                copyOnWrite();
                instance.clearUnrealizedPnlByAverage();
                return this;
            }

            /**
             * <code>double totalPositionPnl = 5;</code>
             */
            @Override
            public double getTotalPositionPnl() {
                return instance.getTotalPositionPnl();
            }
            /**
             * <code>double totalPositionPnl = 5;</code>
             */
            public Builder setTotalPositionPnl(double value) {
                copyOnWrite();
                instance.setTotalPositionPnl(value);
                return this;
            }
            /**
             * <code>double totalPositionPnl = 5;</code>
             */
            public Builder clearTotalPositionPnl() {
                copyOnWrite();
                instance.clearTotalPositionPnl();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new AssetAllocation();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "type_",
                            "value_",
                            "unrealizedPnlByFifo_",
                            "unrealizedPnlByAverage_",
                            "totalPositionPnl_",
                    };
                    String info =
                            "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0208\u0002" +
                                    "\u0000\u0003\u0000\u0004\u0000\u0005\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }

                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    Parser<AssetAllocation> parser = PARSER;
                    if (parser == null) {
                        synchronized (AssetAllocation.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<AssetAllocation>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }

        private static final AssetAllocation DEFAULT_INSTANCE;
        static {
            AssetAllocation defaultInstance = new AssetAllocation();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    AssetAllocation.class, defaultInstance);
        }

        public static AssetAllocation getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<AssetAllocation> PARSER;

        public static Parser<AssetAllocation> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
