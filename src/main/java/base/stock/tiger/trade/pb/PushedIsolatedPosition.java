package base.stock.tiger.trade.pb;

import com.google.protobuf.DoubleValue;

/**
 * Protobuf type {@code PushedIsolatedPosition}
 */
public final class PushedIsolatedPosition extends
        com.google.protobuf.GeneratedMessageLite<
                PushedIsolatedPosition, PushedIsolatedPosition.Builder> implements
        PushedIsolatedPositionOrBuilder {
    private PushedIsolatedPosition() {
        symbol_ = "";
        currency_ = "";
        market_ = "";
        secType_ = "";
        positionKey_ = "";
    }

    public static final int OPENORDERID_FIELD_NUMBER = 1;
    private long openOrderId_;

    /**
     * <code>int64 openOrderId = 1;</code>
     *
     * @return The openOrderId.
     */
    @java.lang.Override
    public long getOpenOrderId() {
        return openOrderId_;
    }

    /**
     * <code>int64 openOrderId = 1;</code>
     *
     * @param value The openOrderId to set.
     */
    private void setOpenOrderId(long value) {

        openOrderId_ = value;
    }

    /**
     * <code>int64 openOrderId = 1;</code>
     */
    private void clearOpenOrderId() {

        openOrderId_ = 0L;
    }

    public static final int CONTRACTID_FIELD_NUMBER = 2;
    private long contractId_;

    /**
     * <code>int64 contractId = 2;</code>
     *
     * @return The contractId.
     */
    @java.lang.Override
    public long getContractId() {
        return contractId_;
    }

    /**
     * <code>int64 contractId = 2;</code>
     *
     * @param value The contractId to set.
     */
    private void setContractId(long value) {

        contractId_ = value;
    }

    /**
     * <code>int64 contractId = 2;</code>
     */
    private void clearContractId() {

        contractId_ = 0L;
    }

    public static final int SYMBOL_FIELD_NUMBER = 3;
    private java.lang.String symbol_;

    /**
     * <code>string symbol = 3;</code>
     *
     * @return The symbol.
     */
    @java.lang.Override
    public java.lang.String getSymbol() {
        return symbol_;
    }

    /**
     * <code>string symbol = 3;</code>
     *
     * @return The bytes for symbol.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getSymbolBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
    }

    /**
     * <code>string symbol = 3;</code>
     *
     * @param value The symbol to set.
     */
    private void setSymbol(
            java.lang.String value) {
        value.getClass();

        symbol_ = value;
    }

    /**
     * <code>string symbol = 3;</code>
     */
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }

    /**
     * <code>string symbol = 3;</code>
     *
     * @param value The bytes for symbol to set.
     */
    private void setSymbolBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        symbol_ = value.toStringUtf8();
    }

    public static final int MULTIPLIER_FIELD_NUMBER = 4;
    private double multiplier_;

    /**
     * <code>double multiplier = 4;</code>
     *
     * @return The multiplier.
     */
    @java.lang.Override
    public double getMultiplier() {
        return multiplier_;
    }

    /**
     * <code>double multiplier = 4;</code>
     *
     * @param value The multiplier to set.
     */
    private void setMultiplier(double value) {

        multiplier_ = value;
    }

    /**
     * <code>double multiplier = 4;</code>
     */
    private void clearMultiplier() {

        multiplier_ = 0D;
    }

    public static final int CURRENCY_FIELD_NUMBER = 5;
    private java.lang.String currency_;

    /**
     * <code>string currency = 5;</code>
     *
     * @return The currency.
     */
    @java.lang.Override
    public java.lang.String getCurrency() {
        return currency_;
    }

    /**
     * <code>string currency = 5;</code>
     *
     * @return The bytes for currency.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCurrencyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(currency_);
    }

    /**
     * <code>string currency = 5;</code>
     *
     * @param value The currency to set.
     */
    private void setCurrency(
            java.lang.String value) {
        value.getClass();

        currency_ = value;
    }

    /**
     * <code>string currency = 5;</code>
     */
    private void clearCurrency() {

        currency_ = getDefaultInstance().getCurrency();
    }

    /**
     * <code>string currency = 5;</code>
     *
     * @param value The bytes for currency to set.
     */
    private void setCurrencyBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        currency_ = value.toStringUtf8();
    }

    public static final int MARKET_FIELD_NUMBER = 6;
    private java.lang.String market_;

    /**
     * <code>string market = 6;</code>
     *
     * @return The market.
     */
    @java.lang.Override
    public java.lang.String getMarket() {
        return market_;
    }

    /**
     * <code>string market = 6;</code>
     *
     * @return The bytes for market.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMarketBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(market_);
    }

    /**
     * <code>string market = 6;</code>
     *
     * @param value The market to set.
     */
    private void setMarket(
            java.lang.String value) {
        value.getClass();

        market_ = value;
    }

    /**
     * <code>string market = 6;</code>
     */
    private void clearMarket() {

        market_ = getDefaultInstance().getMarket();
    }

    /**
     * <code>string market = 6;</code>
     *
     * @param value The bytes for market to set.
     */
    private void setMarketBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        market_ = value.toStringUtf8();
    }

    public static final int SECTYPE_FIELD_NUMBER = 7;
    private java.lang.String secType_;

    /**
     * <code>string secType = 7;</code>
     *
     * @return The secType.
     */
    @java.lang.Override
    public java.lang.String getSecType() {
        return secType_;
    }

    /**
     * <code>string secType = 7;</code>
     *
     * @return The bytes for secType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getSecTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(secType_);
    }

    /**
     * <code>string secType = 7;</code>
     *
     * @param value The secType to set.
     */
    private void setSecType(
            java.lang.String value) {
        value.getClass();

        secType_ = value;
    }

    /**
     * <code>string secType = 7;</code>
     */
    private void clearSecType() {

        secType_ = getDefaultInstance().getSecType();
    }

    /**
     * <code>string secType = 7;</code>
     *
     * @param value The bytes for secType to set.
     */
    private void setSecTypeBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        secType_ = value.toStringUtf8();
    }

    public static final int LATESTPRICE_FIELD_NUMBER = 8;
    private DoubleValue latestPrice_;

    /**
     * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
     */
    @java.lang.Override
    public boolean hasLatestPrice() {
        return latestPrice_ != null;
    }

    /**
     * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
     *
     * @return The latestPrice.
     */
    @java.lang.Override
    public DoubleValue getLatestPrice() {
        return latestPrice_ == null ? DoubleValue.getDefaultInstance() : latestPrice_;
    }

    /**
     * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
     */
    private void setLatestPrice(DoubleValue value) {
        value.getClass();
        latestPrice_ = value;
    }

    /**
     * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
     */
    private void mergeLatestPrice(DoubleValue value) {
        value.getClass();
        if (latestPrice_ != null &&
                latestPrice_ != DoubleValue.getDefaultInstance()) {
            latestPrice_ =
                    DoubleValue.newBuilder(latestPrice_).mergeFrom(value).buildPartial();
        } else {
            latestPrice_ = value;
        }

    }

    /**
     * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
     */
    private void clearLatestPrice() {
        latestPrice_ = null;
    }

    public static final int LEVERAGERATIO_FIELD_NUMBER = 9;
    private double leverageRatio_;

    /**
     * <code>double leverageRatio = 9;</code>
     *
     * @return The leverageRatio.
     */
    @java.lang.Override
    public double getLeverageRatio() {
        return leverageRatio_;
    }

    /**
     * <code>double leverageRatio = 9;</code>
     *
     * @param value The leverageRatio to set.
     */
    private void setLeverageRatio(double value) {

        leverageRatio_ = value;
    }

    /**
     * <code>double leverageRatio = 9;</code>
     */
    private void clearLeverageRatio() {

        leverageRatio_ = 0D;
    }

    public static final int POSITION_FIELD_NUMBER = 10;
    private long position_;

    /**
     * <code>int64 position = 10;</code>
     *
     * @return The position.
     */
    @java.lang.Override
    public long getPosition() {
        return position_;
    }

    /**
     * <code>int64 position = 10;</code>
     *
     * @param value The position to set.
     */
    private void setPosition(long value) {

        position_ = value;
    }

    /**
     * <code>int64 position = 10;</code>
     */
    private void clearPosition() {

        position_ = 0L;
    }

    public static final int POSITIONSCALE_FIELD_NUMBER = 11;
    private int positionScale_;

    /**
     * <code>int32 positionScale = 11;</code>
     *
     * @return The positionScale.
     */
    @java.lang.Override
    public int getPositionScale() {
        return positionScale_;
    }

    /**
     * <code>int32 positionScale = 11;</code>
     *
     * @param value The positionScale to set.
     */
    private void setPositionScale(int value) {

        positionScale_ = value;
    }

    /**
     * <code>int32 positionScale = 11;</code>
     */
    private void clearPositionScale() {

        positionScale_ = 0;
    }

    public static final int SALABLEQTY_FIELD_NUMBER = 12;
    private DoubleValue salableQty_;

    /**
     * <pre>
     *可卖数量
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
     */
    @java.lang.Override
    public boolean hasSalableQty() {
        return salableQty_ != null;
    }

    /**
     * <pre>
     *可卖数量
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
     *
     * @return The salableQty.
     */
    @java.lang.Override
    public DoubleValue getSalableQty() {
        return salableQty_ == null ? DoubleValue.getDefaultInstance() : salableQty_;
    }

    /**
     * <pre>
     *可卖数量
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
     */
    private void setSalableQty(DoubleValue value) {
        value.getClass();
        salableQty_ = value;
    }

    /**
     * <pre>
     *可卖数量
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
     */
    private void mergeSalableQty(DoubleValue value) {
        value.getClass();
        if (salableQty_ != null &&
                salableQty_ != DoubleValue.getDefaultInstance()) {
            salableQty_ =
                    DoubleValue.newBuilder(salableQty_).mergeFrom(value).buildPartial();
        } else {
            salableQty_ = value;
        }

    }

    /**
     * <pre>
     *可卖数量
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
     */
    private void clearSalableQty() {
        salableQty_ = null;
    }

    public static final int AVERAGECOST_FIELD_NUMBER = 13;
    private double averageCost_;

    /**
     * <code>double averageCost = 13;</code>
     *
     * @return The averageCost.
     */
    @java.lang.Override
    public double getAverageCost() {
        return averageCost_;
    }

    /**
     * <code>double averageCost = 13;</code>
     *
     * @param value The averageCost to set.
     */
    private void setAverageCost(double value) {

        averageCost_ = value;
    }

    /**
     * <code>double averageCost = 13;</code>
     */
    private void clearAverageCost() {

        averageCost_ = 0D;
    }

    public static final int UNREALPNL_FIELD_NUMBER = 14;
    private DoubleValue unrealPnl_;

    /**
     * <pre>
     *浮动盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
     */
    @java.lang.Override
    public boolean hasUnrealPnl() {
        return unrealPnl_ != null;
    }

    /**
     * <pre>
     *浮动盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
     *
     * @return The unrealPnl.
     */
    @java.lang.Override
    public DoubleValue getUnrealPnl() {
        return unrealPnl_ == null ? DoubleValue.getDefaultInstance() : unrealPnl_;
    }

    /**
     * <pre>
     *浮动盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
     */
    private void setUnrealPnl(DoubleValue value) {
        value.getClass();
        unrealPnl_ = value;
    }

    /**
     * <pre>
     *浮动盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
     */
    private void mergeUnrealPnl(DoubleValue value) {
        value.getClass();
        if (unrealPnl_ != null &&
                unrealPnl_ != DoubleValue.getDefaultInstance()) {
            unrealPnl_ =
                    DoubleValue.newBuilder(unrealPnl_).mergeFrom(value).buildPartial();
        } else {
            unrealPnl_ = value;
        }

    }

    /**
     * <pre>
     *浮动盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
     */
    private void clearUnrealPnl() {
        unrealPnl_ = null;
    }

    public static final int UNREALPNLPERCENT_FIELD_NUMBER = 15;
    private DoubleValue unrealPnlPercent_;

    /**
     * <pre>
     *浮动盈亏比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
     */
    @java.lang.Override
    public boolean hasUnrealPnlPercent() {
        return unrealPnlPercent_ != null;
    }

    /**
     * <pre>
     *浮动盈亏比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
     *
     * @return The unrealPnlPercent.
     */
    @java.lang.Override
    public DoubleValue getUnrealPnlPercent() {
        return unrealPnlPercent_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercent_;
    }

    /**
     * <pre>
     *浮动盈亏比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
     */
    private void setUnrealPnlPercent(DoubleValue value) {
        value.getClass();
        unrealPnlPercent_ = value;
    }

    /**
     * <pre>
     *浮动盈亏比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
     */
    private void mergeUnrealPnlPercent(DoubleValue value) {
        value.getClass();
        if (unrealPnlPercent_ != null &&
                unrealPnlPercent_ != DoubleValue.getDefaultInstance()) {
            unrealPnlPercent_ =
                    DoubleValue.newBuilder(unrealPnlPercent_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlPercent_ = value;
        }

    }

    /**
     * <pre>
     *浮动盈亏比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
     */
    private void clearUnrealPnlPercent() {
        unrealPnlPercent_ = null;
    }

    public static final int AVERAGECOSTBYAVERAGE_FIELD_NUMBER = 16;
    private DoubleValue averageCostByAverage_;

    /**
     * <pre>
     *均价(全仓盈亏计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
     */
    @java.lang.Override
    public boolean hasAverageCostByAverage() {
        return averageCostByAverage_ != null;
    }

    /**
     * <pre>
     *均价(全仓盈亏计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
     *
     * @return The averageCostByAverage.
     */
    @java.lang.Override
    public DoubleValue getAverageCostByAverage() {
        return averageCostByAverage_ == null ? DoubleValue.getDefaultInstance() : averageCostByAverage_;
    }

    /**
     * <pre>
     *均价(全仓盈亏计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
     */
    private void setAverageCostByAverage(DoubleValue value) {
        value.getClass();
        averageCostByAverage_ = value;
    }

    /**
     * <pre>
     *均价(全仓盈亏计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
     */
    private void mergeAverageCostByAverage(DoubleValue value) {
        value.getClass();
        if (averageCostByAverage_ != null &&
                averageCostByAverage_ != DoubleValue.getDefaultInstance()) {
            averageCostByAverage_ =
                    DoubleValue.newBuilder(averageCostByAverage_).mergeFrom(value).buildPartial();
        } else {
            averageCostByAverage_ = value;
        }

    }

    /**
     * <pre>
     *均价(全仓盈亏计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
     */
    private void clearAverageCostByAverage() {
        averageCostByAverage_ = null;
    }

    public static final int UNREALPNLBYAVERAGE_FIELD_NUMBER = 17;
    private DoubleValue unrealPnlByAverage_;

    /**
     * <pre>
     *浮动盈亏(全仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
     */
    @java.lang.Override
    public boolean hasUnrealPnlByAverage() {
        return unrealPnlByAverage_ != null;
    }

    /**
     * <pre>
     *浮动盈亏(全仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
     *
     * @return The unrealPnlByAverage.
     */
    @java.lang.Override
    public DoubleValue getUnrealPnlByAverage() {
        return unrealPnlByAverage_ == null ? DoubleValue.getDefaultInstance() : unrealPnlByAverage_;
    }

    /**
     * <pre>
     *浮动盈亏(全仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
     */
    private void setUnrealPnlByAverage(DoubleValue value) {
        value.getClass();
        unrealPnlByAverage_ = value;
    }

    /**
     * <pre>
     *浮动盈亏(全仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
     */
    private void mergeUnrealPnlByAverage(DoubleValue value) {
        value.getClass();
        if (unrealPnlByAverage_ != null &&
                unrealPnlByAverage_ != DoubleValue.getDefaultInstance()) {
            unrealPnlByAverage_ =
                    DoubleValue.newBuilder(unrealPnlByAverage_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlByAverage_ = value;
        }

    }

    /**
     * <pre>
     *浮动盈亏(全仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
     */
    private void clearUnrealPnlByAverage() {
        unrealPnlByAverage_ = null;
    }

    public static final int UNREALPNLPERCENTBYAVERAGE_FIELD_NUMBER = 18;
    private DoubleValue unrealPnlPercentByAverage_;

    /**
     * <pre>
     *浮动盈亏比例(全仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
     */
    @java.lang.Override
    public boolean hasUnrealPnlPercentByAverage() {
        return unrealPnlPercentByAverage_ != null;
    }

    /**
     * <pre>
     *浮动盈亏比例(全仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
     *
     * @return The unrealPnlPercentByAverage.
     */
    @java.lang.Override
    public DoubleValue getUnrealPnlPercentByAverage() {
        return unrealPnlPercentByAverage_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercentByAverage_;
    }

    /**
     * <pre>
     *浮动盈亏比例(全仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
     */
    private void setUnrealPnlPercentByAverage(DoubleValue value) {
        value.getClass();
        unrealPnlPercentByAverage_ = value;
    }

    /**
     * <pre>
     *浮动盈亏比例(全仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
     */
    private void mergeUnrealPnlPercentByAverage(DoubleValue value) {
        value.getClass();
        if (unrealPnlPercentByAverage_ != null &&
                unrealPnlPercentByAverage_ != DoubleValue.getDefaultInstance()) {
            unrealPnlPercentByAverage_ =
                    DoubleValue.newBuilder(unrealPnlPercentByAverage_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlPercentByAverage_ = value;
        }

    }

    /**
     * <pre>
     *浮动盈亏比例(全仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
     */
    private void clearUnrealPnlPercentByAverage() {
        unrealPnlPercentByAverage_ = null;
    }

    public static final int AVERAGECOSTOFCARRY_FIELD_NUMBER = 19;
    private DoubleValue averageCostOfCarry_;

    /**
     * <pre>
     *均价（逐仓盈亏计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
     */
    @java.lang.Override
    public boolean hasAverageCostOfCarry() {
        return averageCostOfCarry_ != null;
    }

    /**
     * <pre>
     *均价（逐仓盈亏计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
     *
     * @return The averageCostOfCarry.
     */
    @java.lang.Override
    public DoubleValue getAverageCostOfCarry() {
        return averageCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : averageCostOfCarry_;
    }

    /**
     * <pre>
     *均价（逐仓盈亏计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
     */
    private void setAverageCostOfCarry(DoubleValue value) {
        value.getClass();
        averageCostOfCarry_ = value;
    }

    /**
     * <pre>
     *均价（逐仓盈亏计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
     */
    private void mergeAverageCostOfCarry(DoubleValue value) {
        value.getClass();
        if (averageCostOfCarry_ != null &&
                averageCostOfCarry_ != DoubleValue.getDefaultInstance()) {
            averageCostOfCarry_ =
                    DoubleValue.newBuilder(averageCostOfCarry_).mergeFrom(value).buildPartial();
        } else {
            averageCostOfCarry_ = value;
        }

    }

    /**
     * <pre>
     *均价（逐仓盈亏计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
     */
    private void clearAverageCostOfCarry() {
        averageCostOfCarry_ = null;
    }

    public static final int UNREALPNLBYCOSTOFCARRY_FIELD_NUMBER = 20;
    private DoubleValue unrealPnlByCostOfCarry_;

    /**
     * <pre>
     *浮动盈亏(逐仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
     */
    @java.lang.Override
    public boolean hasUnrealPnlByCostOfCarry() {
        return unrealPnlByCostOfCarry_ != null;
    }

    /**
     * <pre>
     *浮动盈亏(逐仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
     *
     * @return The unrealPnlByCostOfCarry.
     */
    @java.lang.Override
    public DoubleValue getUnrealPnlByCostOfCarry() {
        return unrealPnlByCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : unrealPnlByCostOfCarry_;
    }

    /**
     * <pre>
     *浮动盈亏(逐仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
     */
    private void setUnrealPnlByCostOfCarry(DoubleValue value) {
        value.getClass();
        unrealPnlByCostOfCarry_ = value;
    }

    /**
     * <pre>
     *浮动盈亏(逐仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
     */
    private void mergeUnrealPnlByCostOfCarry(DoubleValue value) {
        value.getClass();
        if (unrealPnlByCostOfCarry_ != null &&
                unrealPnlByCostOfCarry_ != DoubleValue.getDefaultInstance()) {
            unrealPnlByCostOfCarry_ =
                    DoubleValue.newBuilder(unrealPnlByCostOfCarry_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlByCostOfCarry_ = value;
        }

    }

    /**
     * <pre>
     *浮动盈亏(逐仓浮盈计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
     */
    private void clearUnrealPnlByCostOfCarry() {
        unrealPnlByCostOfCarry_ = null;
    }

    public static final int UNREALPNLPERCENTBYCOSTOFCARRY_FIELD_NUMBER = 21;
    private DoubleValue unrealPnlPercentByCostOfCarry_;

    /**
     * <pre>
     *浮动盈亏比例(逐仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
     */
    @java.lang.Override
    public boolean hasUnrealPnlPercentByCostOfCarry() {
        return unrealPnlPercentByCostOfCarry_ != null;
    }

    /**
     * <pre>
     *浮动盈亏比例(逐仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
     *
     * @return The unrealPnlPercentByCostOfCarry.
     */
    @java.lang.Override
    public DoubleValue getUnrealPnlPercentByCostOfCarry() {
        return unrealPnlPercentByCostOfCarry_ == null ? DoubleValue.getDefaultInstance() : unrealPnlPercentByCostOfCarry_;
    }

    /**
     * <pre>
     *浮动盈亏比例(逐仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
     */
    private void setUnrealPnlPercentByCostOfCarry(DoubleValue value) {
        value.getClass();
        unrealPnlPercentByCostOfCarry_ = value;
    }

    /**
     * <pre>
     *浮动盈亏比例(逐仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
     */
    private void mergeUnrealPnlPercentByCostOfCarry(DoubleValue value) {
        value.getClass();
        if (unrealPnlPercentByCostOfCarry_ != null &&
                unrealPnlPercentByCostOfCarry_ != DoubleValue.getDefaultInstance()) {
            unrealPnlPercentByCostOfCarry_ =
                    DoubleValue.newBuilder(unrealPnlPercentByCostOfCarry_).mergeFrom(value).buildPartial();
        } else {
            unrealPnlPercentByCostOfCarry_ = value;
        }

    }

    /**
     * <pre>
     *浮动盈亏比例(逐仓盈利比例计算)
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
     */
    private void clearUnrealPnlPercentByCostOfCarry() {
        unrealPnlPercentByCostOfCarry_ = null;
    }

    public static final int POSITIONPNL_FIELD_NUMBER = 22;
    private DoubleValue positionPnl_;

    /**
     * <pre>
     *持仓盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
     */
    @java.lang.Override
    public boolean hasPositionPnl() {
        return positionPnl_ != null;
    }

    /**
     * <pre>
     *持仓盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
     *
     * @return The positionPnl.
     */
    @java.lang.Override
    public DoubleValue getPositionPnl() {
        return positionPnl_ == null ? DoubleValue.getDefaultInstance() : positionPnl_;
    }

    /**
     * <pre>
     *持仓盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
     */
    private void setPositionPnl(DoubleValue value) {
        value.getClass();
        positionPnl_ = value;
    }

    /**
     * <pre>
     *持仓盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
     */
    private void mergePositionPnl(DoubleValue value) {
        value.getClass();
        if (positionPnl_ != null &&
                positionPnl_ != DoubleValue.getDefaultInstance()) {
            positionPnl_ =
                    DoubleValue.newBuilder(positionPnl_).mergeFrom(value).buildPartial();
        } else {
            positionPnl_ = value;
        }

    }

    /**
     * <pre>
     *持仓盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
     */
    private void clearPositionPnl() {
        positionPnl_ = null;
    }

    public static final int REALIZEDPNL_FIELD_NUMBER = 23;
    private DoubleValue realizedPnl_;

    /**
     * <pre>
     *实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
     */
    @java.lang.Override
    public boolean hasRealizedPnl() {
        return realizedPnl_ != null;
    }

    /**
     * <pre>
     *实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
     *
     * @return The realizedPnl.
     */
    @java.lang.Override
    public DoubleValue getRealizedPnl() {
        return realizedPnl_ == null ? DoubleValue.getDefaultInstance() : realizedPnl_;
    }

    /**
     * <pre>
     *实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
     */
    private void setRealizedPnl(DoubleValue value) {
        value.getClass();
        realizedPnl_ = value;
    }

    /**
     * <pre>
     *实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
     */
    private void mergeRealizedPnl(DoubleValue value) {
        value.getClass();
        if (realizedPnl_ != null &&
                realizedPnl_ != DoubleValue.getDefaultInstance()) {
            realizedPnl_ =
                    DoubleValue.newBuilder(realizedPnl_).mergeFrom(value).buildPartial();
        } else {
            realizedPnl_ = value;
        }

    }

    /**
     * <pre>
     *实现盈亏
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
     */
    private void clearRealizedPnl() {
        realizedPnl_ = null;
    }

    public static final int REALIZEDPNLBYAVERAGE_FIELD_NUMBER = 24;
    private DoubleValue realizedPnlByAverage_;

    /**
     * <pre>
     *实现盈亏（全仓浮盈计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
     */
    @java.lang.Override
    public boolean hasRealizedPnlByAverage() {
        return realizedPnlByAverage_ != null;
    }

    /**
     * <pre>
     *实现盈亏（全仓浮盈计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
     *
     * @return The realizedPnlByAverage.
     */
    @java.lang.Override
    public DoubleValue getRealizedPnlByAverage() {
        return realizedPnlByAverage_ == null ? DoubleValue.getDefaultInstance() : realizedPnlByAverage_;
    }

    /**
     * <pre>
     *实现盈亏（全仓浮盈计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
     */
    private void setRealizedPnlByAverage(DoubleValue value) {
        value.getClass();
        realizedPnlByAverage_ = value;
    }

    /**
     * <pre>
     *实现盈亏（全仓浮盈计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
     */
    private void mergeRealizedPnlByAverage(DoubleValue value) {
        value.getClass();
        if (realizedPnlByAverage_ != null &&
                realizedPnlByAverage_ != DoubleValue.getDefaultInstance()) {
            realizedPnlByAverage_ =
                    DoubleValue.newBuilder(realizedPnlByAverage_).mergeFrom(value).buildPartial();
        } else {
            realizedPnlByAverage_ = value;
        }

    }

    /**
     * <pre>
     *实现盈亏（全仓浮盈计算）
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
     */
    private void clearRealizedPnlByAverage() {
        realizedPnlByAverage_ = null;
    }

    public static final int IMVALUE_FIELD_NUMBER = 25;
    private DoubleValue imValue_;

    /**
     * <pre>
     *占用保证金
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imValue = 25;</code>
     */
    @java.lang.Override
    public boolean hasImValue() {
        return imValue_ != null;
    }

    /**
     * <pre>
     *占用保证金
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imValue = 25;</code>
     *
     * @return The imValue.
     */
    @java.lang.Override
    public DoubleValue getImValue() {
        return imValue_ == null ? DoubleValue.getDefaultInstance() : imValue_;
    }

    /**
     * <pre>
     *占用保证金
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imValue = 25;</code>
     */
    private void setImValue(DoubleValue value) {
        value.getClass();
        imValue_ = value;
    }

    /**
     * <pre>
     *占用保证金
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imValue = 25;</code>
     */
    private void mergeImValue(DoubleValue value) {
        value.getClass();
        if (imValue_ != null &&
                imValue_ != DoubleValue.getDefaultInstance()) {
            imValue_ =
                    DoubleValue.newBuilder(imValue_).mergeFrom(value).buildPartial();
        } else {
            imValue_ = value;
        }

    }

    /**
     * <pre>
     *占用保证金
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imValue = 25;</code>
     */
    private void clearImValue() {
        imValue_ = null;
    }

    public static final int IMPERCENT_FIELD_NUMBER = 26;
    private DoubleValue imPercent_;

    /**
     * <pre>
     *占用保证金比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
     */
    @java.lang.Override
    public boolean hasImPercent() {
        return imPercent_ != null;
    }

    /**
     * <pre>
     *占用保证金比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
     *
     * @return The imPercent.
     */
    @java.lang.Override
    public DoubleValue getImPercent() {
        return imPercent_ == null ? DoubleValue.getDefaultInstance() : imPercent_;
    }

    /**
     * <pre>
     *占用保证金比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
     */
    private void setImPercent(DoubleValue value) {
        value.getClass();
        imPercent_ = value;
    }

    /**
     * <pre>
     *占用保证金比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
     */
    private void mergeImPercent(DoubleValue value) {
        value.getClass();
        if (imPercent_ != null &&
                imPercent_ != DoubleValue.getDefaultInstance()) {
            imPercent_ =
                    DoubleValue.newBuilder(imPercent_).mergeFrom(value).buildPartial();
        } else {
            imPercent_ = value;
        }

    }

    /**
     * <pre>
     *占用保证金比例
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
     */
    private void clearImPercent() {
        imPercent_ = null;
    }

    public static final int FIRSTOPENAT_FIELD_NUMBER = 27;
    private long firstOpenAt_;

    /**
     * <pre>
     *首次开仓成交时间
     * </pre>
     *
     * <code>int64 firstOpenAt = 27;</code>
     *
     * @return The firstOpenAt.
     */
    @java.lang.Override
    public long getFirstOpenAt() {
        return firstOpenAt_;
    }

    /**
     * <pre>
     *首次开仓成交时间
     * </pre>
     *
     * <code>int64 firstOpenAt = 27;</code>
     *
     * @param value The firstOpenAt to set.
     */
    private void setFirstOpenAt(long value) {

        firstOpenAt_ = value;
    }

    /**
     * <pre>
     *首次开仓成交时间
     * </pre>
     *
     * <code>int64 firstOpenAt = 27;</code>
     */
    private void clearFirstOpenAt() {

        firstOpenAt_ = 0L;
    }

    public static final int ACCRUEDSWAPFEE_FIELD_NUMBER = 28;
    private DoubleValue accruedSwapFee_;

    /**
     * <pre>
     *累计掉期费用
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
     */
    @java.lang.Override
    public boolean hasAccruedSwapFee() {
        return accruedSwapFee_ != null;
    }

    /**
     * <pre>
     *累计掉期费用
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
     *
     * @return The accruedSwapFee.
     */
    @java.lang.Override
    public DoubleValue getAccruedSwapFee() {
        return accruedSwapFee_ == null ? DoubleValue.getDefaultInstance() : accruedSwapFee_;
    }

    /**
     * <pre>
     *累计掉期费用
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
     */
    private void setAccruedSwapFee(DoubleValue value) {
        value.getClass();
        accruedSwapFee_ = value;
    }

    /**
     * <pre>
     *累计掉期费用
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
     */
    private void mergeAccruedSwapFee(DoubleValue value) {
        value.getClass();
        if (accruedSwapFee_ != null &&
                accruedSwapFee_ != DoubleValue.getDefaultInstance()) {
            accruedSwapFee_ =
                    DoubleValue.newBuilder(accruedSwapFee_).mergeFrom(value).buildPartial();
        } else {
            accruedSwapFee_ = value;
        }

    }

    /**
     * <pre>
     *累计掉期费用
     * </pre>
     *
     * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
     */
    private void clearAccruedSwapFee() {
        accruedSwapFee_ = null;
    }

    public static final int POSITIONKEY_FIELD_NUMBER = 29;
    private java.lang.String positionKey_;

    /**
     * <pre>
     *持仓key
     * </pre>
     *
     * <code>string positionKey = 29;</code>
     *
     * @return The positionKey.
     */
    @java.lang.Override
    public java.lang.String getPositionKey() {
        return positionKey_;
    }

    /**
     * <pre>
     *持仓key
     * </pre>
     *
     * <code>string positionKey = 29;</code>
     *
     * @return The bytes for positionKey.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getPositionKeyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(positionKey_);
    }

    /**
     * <pre>
     *持仓key
     * </pre>
     *
     * <code>string positionKey = 29;</code>
     *
     * @param value The positionKey to set.
     */
    private void setPositionKey(
            java.lang.String value) {
        value.getClass();

        positionKey_ = value;
    }

    /**
     * <pre>
     *持仓key
     * </pre>
     *
     * <code>string positionKey = 29;</code>
     */
    private void clearPositionKey() {

        positionKey_ = getDefaultInstance().getPositionKey();
    }

    /**
     * <pre>
     *持仓key
     * </pre>
     *
     * <code>string positionKey = 29;</code>
     *
     * @param value The bytes for positionKey to set.
     */
    private void setPositionKeyBytes(
            com.google.protobuf.ByteString value) {
        checkByteStringIsUtf8(value);

        positionKey_ = value.toStringUtf8();
    }

    public static PushedIsolatedPosition parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static PushedIsolatedPosition parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PushedIsolatedPosition parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static PushedIsolatedPosition parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PushedIsolatedPosition parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static PushedIsolatedPosition parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static PushedIsolatedPosition parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static PushedIsolatedPosition parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PushedIsolatedPosition parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static PushedIsolatedPosition parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static PushedIsolatedPosition parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static PushedIsolatedPosition parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(PushedIsolatedPosition prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @java.lang.Override
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PushedIsolatedPosition();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "openOrderId_",
                        "contractId_",
                        "symbol_",
                        "multiplier_",
                        "currency_",
                        "market_",
                        "secType_",
                        "latestPrice_",
                        "leverageRatio_",
                        "position_",
                        "positionScale_",
                        "salableQty_",
                        "averageCost_",
                        "unrealPnl_",
                        "unrealPnlPercent_",
                        "averageCostByAverage_",
                        "unrealPnlByAverage_",
                        "unrealPnlPercentByAverage_",
                        "averageCostOfCarry_",
                        "unrealPnlByCostOfCarry_",
                        "unrealPnlPercentByCostOfCarry_",
                        "positionPnl_",
                        "realizedPnl_",
                        "realizedPnlByAverage_",
                        "imValue_",
                        "imPercent_",
                        "firstOpenAt_",
                        "accruedSwapFee_",
                        "positionKey_",
                };
                String info =
                        "\u0000\u001d\u0000\u0000\u0001\u001d\u001d\u0000\u0000\u0000\u0001\u0002\u0002\u0002" +
                                "\u0003\u0208\u0004\u0000\u0005\u0208\u0006\u0208\u0007\u0208\b\t\t\u0000\n\u0002" +
                                "\u000b\u0004\f\t\r\u0000\u000e\t\u000f\t\u0010\t\u0011\t\u0012\t\u0013\t\u0014" +
                                "\t\u0015\t\u0016\t\u0017\t\u0018\t\u0019\t\u001a\t\u001b\u0002\u001c\t\u001d\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<PushedIsolatedPosition> parser = PARSER;
                if (parser == null) {
                    synchronized (PushedIsolatedPosition.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<PushedIsolatedPosition>(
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


    private static final PushedIsolatedPosition DEFAULT_INSTANCE;

    static {
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = new PushedIsolatedPosition();
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                PushedIsolatedPosition.class, DEFAULT_INSTANCE);
    }

    public static PushedIsolatedPosition getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PushedIsolatedPosition> PARSER;

    public static com.google.protobuf.Parser<PushedIsolatedPosition> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Protobuf type {@code PushedIsolatedPosition}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PushedIsolatedPosition, Builder> implements
            PushedIsolatedPositionOrBuilder {
        // Construct using base.stock.tiger.trade.pb.PushedIsolatedPosition.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 openOrderId = 1;</code>
         *
         * @return The openOrderId.
         */
        @java.lang.Override
        public long getOpenOrderId() {
            return instance.getOpenOrderId();
        }

        /**
         * <code>int64 openOrderId = 1;</code>
         *
         * @param value The openOrderId to set.
         * @return This builder for chaining.
         */
        public Builder setOpenOrderId(long value) {
            copyOnWrite();
            instance.setOpenOrderId(value);
            return this;
        }

        /**
         * <code>int64 openOrderId = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOpenOrderId() {
            copyOnWrite();
            instance.clearOpenOrderId();
            return this;
        }

        /**
         * <code>int64 contractId = 2;</code>
         *
         * @return The contractId.
         */
        @java.lang.Override
        public long getContractId() {
            return instance.getContractId();
        }

        /**
         * <code>int64 contractId = 2;</code>
         *
         * @param value The contractId to set.
         * @return This builder for chaining.
         */
        public Builder setContractId(long value) {
            copyOnWrite();
            instance.setContractId(value);
            return this;
        }

        /**
         * <code>int64 contractId = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearContractId() {
            copyOnWrite();
            instance.clearContractId();
            return this;
        }

        /**
         * <code>string symbol = 3;</code>
         *
         * @return The symbol.
         */
        @java.lang.Override
        public java.lang.String getSymbol() {
            return instance.getSymbol();
        }

        /**
         * <code>string symbol = 3;</code>
         *
         * @return The bytes for symbol.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        /**
         * <code>string symbol = 3;</code>
         *
         * @param value The symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbol(
                java.lang.String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }

        /**
         * <code>string symbol = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        /**
         * <code>string symbol = 3;</code>
         *
         * @param value The bytes for symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbolBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }

        /**
         * <code>double multiplier = 4;</code>
         *
         * @return The multiplier.
         */
        @java.lang.Override
        public double getMultiplier() {
            return instance.getMultiplier();
        }

        /**
         * <code>double multiplier = 4;</code>
         *
         * @param value The multiplier to set.
         * @return This builder for chaining.
         */
        public Builder setMultiplier(double value) {
            copyOnWrite();
            instance.setMultiplier(value);
            return this;
        }

        /**
         * <code>double multiplier = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMultiplier() {
            copyOnWrite();
            instance.clearMultiplier();
            return this;
        }

        /**
         * <code>string currency = 5;</code>
         *
         * @return The currency.
         */
        @java.lang.Override
        public java.lang.String getCurrency() {
            return instance.getCurrency();
        }

        /**
         * <code>string currency = 5;</code>
         *
         * @return The bytes for currency.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCurrencyBytes() {
            return instance.getCurrencyBytes();
        }

        /**
         * <code>string currency = 5;</code>
         *
         * @param value The currency to set.
         * @return This builder for chaining.
         */
        public Builder setCurrency(
                java.lang.String value) {
            copyOnWrite();
            instance.setCurrency(value);
            return this;
        }

        /**
         * <code>string currency = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearCurrency() {
            copyOnWrite();
            instance.clearCurrency();
            return this;
        }

        /**
         * <code>string currency = 5;</code>
         *
         * @param value The bytes for currency to set.
         * @return This builder for chaining.
         */
        public Builder setCurrencyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCurrencyBytes(value);
            return this;
        }

        /**
         * <code>string market = 6;</code>
         *
         * @return The market.
         */
        @java.lang.Override
        public java.lang.String getMarket() {
            return instance.getMarket();
        }

        /**
         * <code>string market = 6;</code>
         *
         * @return The bytes for market.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMarketBytes() {
            return instance.getMarketBytes();
        }

        /**
         * <code>string market = 6;</code>
         *
         * @param value The market to set.
         * @return This builder for chaining.
         */
        public Builder setMarket(
                java.lang.String value) {
            copyOnWrite();
            instance.setMarket(value);
            return this;
        }

        /**
         * <code>string market = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMarket() {
            copyOnWrite();
            instance.clearMarket();
            return this;
        }

        /**
         * <code>string market = 6;</code>
         *
         * @param value The bytes for market to set.
         * @return This builder for chaining.
         */
        public Builder setMarketBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMarketBytes(value);
            return this;
        }

        /**
         * <code>string secType = 7;</code>
         *
         * @return The secType.
         */
        @java.lang.Override
        public java.lang.String getSecType() {
            return instance.getSecType();
        }

        /**
         * <code>string secType = 7;</code>
         *
         * @return The bytes for secType.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSecTypeBytes() {
            return instance.getSecTypeBytes();
        }

        /**
         * <code>string secType = 7;</code>
         *
         * @param value The secType to set.
         * @return This builder for chaining.
         */
        public Builder setSecType(
                java.lang.String value) {
            copyOnWrite();
            instance.setSecType(value);
            return this;
        }

        /**
         * <code>string secType = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSecType() {
            copyOnWrite();
            instance.clearSecType();
            return this;
        }

        /**
         * <code>string secType = 7;</code>
         *
         * @param value The bytes for secType to set.
         * @return This builder for chaining.
         */
        public Builder setSecTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSecTypeBytes(value);
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
         */
        @java.lang.Override
        public boolean hasLatestPrice() {
            return instance.hasLatestPrice();
        }

        /**
         * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
         *
         * @return The latestPrice.
         */
        @java.lang.Override
        public DoubleValue getLatestPrice() {
            return instance.getLatestPrice();
        }

        /**
         * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
         */
        public Builder setLatestPrice(DoubleValue value) {
            copyOnWrite();
            instance.setLatestPrice(value);
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
         */
        public Builder setLatestPrice(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setLatestPrice(builderForValue.build());
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
         */
        public Builder mergeLatestPrice(DoubleValue value) {
            copyOnWrite();
            instance.mergeLatestPrice(value);
            return this;
        }

        /**
         * <code>.google.protobuf.DoubleValue latestPrice = 8;</code>
         */
        public Builder clearLatestPrice() {
            copyOnWrite();
            instance.clearLatestPrice();
            return this;
        }

        /**
         * <code>double leverageRatio = 9;</code>
         *
         * @return The leverageRatio.
         */
        @java.lang.Override
        public double getLeverageRatio() {
            return instance.getLeverageRatio();
        }

        /**
         * <code>double leverageRatio = 9;</code>
         *
         * @param value The leverageRatio to set.
         * @return This builder for chaining.
         */
        public Builder setLeverageRatio(double value) {
            copyOnWrite();
            instance.setLeverageRatio(value);
            return this;
        }

        /**
         * <code>double leverageRatio = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearLeverageRatio() {
            copyOnWrite();
            instance.clearLeverageRatio();
            return this;
        }

        /**
         * <code>int64 position = 10;</code>
         *
         * @return The position.
         */
        @java.lang.Override
        public long getPosition() {
            return instance.getPosition();
        }

        /**
         * <code>int64 position = 10;</code>
         *
         * @param value The position to set.
         * @return This builder for chaining.
         */
        public Builder setPosition(long value) {
            copyOnWrite();
            instance.setPosition(value);
            return this;
        }

        /**
         * <code>int64 position = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPosition() {
            copyOnWrite();
            instance.clearPosition();
            return this;
        }

        /**
         * <code>int32 positionScale = 11;</code>
         *
         * @return The positionScale.
         */
        @java.lang.Override
        public int getPositionScale() {
            return instance.getPositionScale();
        }

        /**
         * <code>int32 positionScale = 11;</code>
         *
         * @param value The positionScale to set.
         * @return This builder for chaining.
         */
        public Builder setPositionScale(int value) {
            copyOnWrite();
            instance.setPositionScale(value);
            return this;
        }

        /**
         * <code>int32 positionScale = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPositionScale() {
            copyOnWrite();
            instance.clearPositionScale();
            return this;
        }

        /**
         * <pre>
         *可卖数量
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
         */
        @java.lang.Override
        public boolean hasSalableQty() {
            return instance.hasSalableQty();
        }

        /**
         * <pre>
         *可卖数量
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
         *
         * @return The salableQty.
         */
        @java.lang.Override
        public DoubleValue getSalableQty() {
            return instance.getSalableQty();
        }

        /**
         * <pre>
         *可卖数量
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
         */
        public Builder setSalableQty(DoubleValue value) {
            copyOnWrite();
            instance.setSalableQty(value);
            return this;
        }

        /**
         * <pre>
         *可卖数量
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
         */
        public Builder setSalableQty(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setSalableQty(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *可卖数量
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
         */
        public Builder mergeSalableQty(DoubleValue value) {
            copyOnWrite();
            instance.mergeSalableQty(value);
            return this;
        }

        /**
         * <pre>
         *可卖数量
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue salableQty = 12;</code>
         */
        public Builder clearSalableQty() {
            copyOnWrite();
            instance.clearSalableQty();
            return this;
        }

        /**
         * <code>double averageCost = 13;</code>
         *
         * @return The averageCost.
         */
        @java.lang.Override
        public double getAverageCost() {
            return instance.getAverageCost();
        }

        /**
         * <code>double averageCost = 13;</code>
         *
         * @param value The averageCost to set.
         * @return This builder for chaining.
         */
        public Builder setAverageCost(double value) {
            copyOnWrite();
            instance.setAverageCost(value);
            return this;
        }

        /**
         * <code>double averageCost = 13;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAverageCost() {
            copyOnWrite();
            instance.clearAverageCost();
            return this;
        }

        /**
         * <pre>
         *浮动盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
         */
        @java.lang.Override
        public boolean hasUnrealPnl() {
            return instance.hasUnrealPnl();
        }

        /**
         * <pre>
         *浮动盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
         *
         * @return The unrealPnl.
         */
        @java.lang.Override
        public DoubleValue getUnrealPnl() {
            return instance.getUnrealPnl();
        }

        /**
         * <pre>
         *浮动盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
         */
        public Builder setUnrealPnl(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnl(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
         */
        public Builder setUnrealPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnl(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *浮动盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
         */
        public Builder mergeUnrealPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnl(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnl = 14;</code>
         */
        public Builder clearUnrealPnl() {
            copyOnWrite();
            instance.clearUnrealPnl();
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
         */
        @java.lang.Override
        public boolean hasUnrealPnlPercent() {
            return instance.hasUnrealPnlPercent();
        }

        /**
         * <pre>
         *浮动盈亏比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
         *
         * @return The unrealPnlPercent.
         */
        @java.lang.Override
        public DoubleValue getUnrealPnlPercent() {
            return instance.getUnrealPnlPercent();
        }

        /**
         * <pre>
         *浮动盈亏比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
         */
        public Builder setUnrealPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlPercent(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
         */
        public Builder setUnrealPnlPercent(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlPercent(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
         */
        public Builder mergeUnrealPnlPercent(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlPercent(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercent = 15;</code>
         */
        public Builder clearUnrealPnlPercent() {
            copyOnWrite();
            instance.clearUnrealPnlPercent();
            return this;
        }

        /**
         * <pre>
         *均价(全仓盈亏计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
         */
        @java.lang.Override
        public boolean hasAverageCostByAverage() {
            return instance.hasAverageCostByAverage();
        }

        /**
         * <pre>
         *均价(全仓盈亏计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
         *
         * @return The averageCostByAverage.
         */
        @java.lang.Override
        public DoubleValue getAverageCostByAverage() {
            return instance.getAverageCostByAverage();
        }

        /**
         * <pre>
         *均价(全仓盈亏计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
         */
        public Builder setAverageCostByAverage(DoubleValue value) {
            copyOnWrite();
            instance.setAverageCostByAverage(value);
            return this;
        }

        /**
         * <pre>
         *均价(全仓盈亏计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
         */
        public Builder setAverageCostByAverage(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setAverageCostByAverage(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *均价(全仓盈亏计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
         */
        public Builder mergeAverageCostByAverage(DoubleValue value) {
            copyOnWrite();
            instance.mergeAverageCostByAverage(value);
            return this;
        }

        /**
         * <pre>
         *均价(全仓盈亏计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostByAverage = 16;</code>
         */
        public Builder clearAverageCostByAverage() {
            copyOnWrite();
            instance.clearAverageCostByAverage();
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(全仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
         */
        @java.lang.Override
        public boolean hasUnrealPnlByAverage() {
            return instance.hasUnrealPnlByAverage();
        }

        /**
         * <pre>
         *浮动盈亏(全仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
         *
         * @return The unrealPnlByAverage.
         */
        @java.lang.Override
        public DoubleValue getUnrealPnlByAverage() {
            return instance.getUnrealPnlByAverage();
        }

        /**
         * <pre>
         *浮动盈亏(全仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
         */
        public Builder setUnrealPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlByAverage(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(全仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
         */
        public Builder setUnrealPnlByAverage(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlByAverage(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(全仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
         */
        public Builder mergeUnrealPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlByAverage(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(全仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByAverage = 17;</code>
         */
        public Builder clearUnrealPnlByAverage() {
            copyOnWrite();
            instance.clearUnrealPnlByAverage();
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(全仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
         */
        @java.lang.Override
        public boolean hasUnrealPnlPercentByAverage() {
            return instance.hasUnrealPnlPercentByAverage();
        }

        /**
         * <pre>
         *浮动盈亏比例(全仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
         *
         * @return The unrealPnlPercentByAverage.
         */
        @java.lang.Override
        public DoubleValue getUnrealPnlPercentByAverage() {
            return instance.getUnrealPnlPercentByAverage();
        }

        /**
         * <pre>
         *浮动盈亏比例(全仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
         */
        public Builder setUnrealPnlPercentByAverage(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlPercentByAverage(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(全仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
         */
        public Builder setUnrealPnlPercentByAverage(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlPercentByAverage(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(全仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
         */
        public Builder mergeUnrealPnlPercentByAverage(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlPercentByAverage(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(全仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByAverage = 18;</code>
         */
        public Builder clearUnrealPnlPercentByAverage() {
            copyOnWrite();
            instance.clearUnrealPnlPercentByAverage();
            return this;
        }

        /**
         * <pre>
         *均价（逐仓盈亏计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         */
        @java.lang.Override
        public boolean hasAverageCostOfCarry() {
            return instance.hasAverageCostOfCarry();
        }

        /**
         * <pre>
         *均价（逐仓盈亏计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         *
         * @return The averageCostOfCarry.
         */
        @java.lang.Override
        public DoubleValue getAverageCostOfCarry() {
            return instance.getAverageCostOfCarry();
        }

        /**
         * <pre>
         *均价（逐仓盈亏计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         */
        public Builder setAverageCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.setAverageCostOfCarry(value);
            return this;
        }

        /**
         * <pre>
         *均价（逐仓盈亏计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         */
        public Builder setAverageCostOfCarry(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setAverageCostOfCarry(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *均价（逐仓盈亏计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         */
        public Builder mergeAverageCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.mergeAverageCostOfCarry(value);
            return this;
        }

        /**
         * <pre>
         *均价（逐仓盈亏计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue averageCostOfCarry = 19;</code>
         */
        public Builder clearAverageCostOfCarry() {
            copyOnWrite();
            instance.clearAverageCostOfCarry();
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(逐仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
         */
        @java.lang.Override
        public boolean hasUnrealPnlByCostOfCarry() {
            return instance.hasUnrealPnlByCostOfCarry();
        }

        /**
         * <pre>
         *浮动盈亏(逐仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
         *
         * @return The unrealPnlByCostOfCarry.
         */
        @java.lang.Override
        public DoubleValue getUnrealPnlByCostOfCarry() {
            return instance.getUnrealPnlByCostOfCarry();
        }

        /**
         * <pre>
         *浮动盈亏(逐仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
         */
        public Builder setUnrealPnlByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlByCostOfCarry(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(逐仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
         */
        public Builder setUnrealPnlByCostOfCarry(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlByCostOfCarry(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(逐仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
         */
        public Builder mergeUnrealPnlByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlByCostOfCarry(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏(逐仓浮盈计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlByCostOfCarry = 20;</code>
         */
        public Builder clearUnrealPnlByCostOfCarry() {
            copyOnWrite();
            instance.clearUnrealPnlByCostOfCarry();
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(逐仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
         */
        @java.lang.Override
        public boolean hasUnrealPnlPercentByCostOfCarry() {
            return instance.hasUnrealPnlPercentByCostOfCarry();
        }

        /**
         * <pre>
         *浮动盈亏比例(逐仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
         *
         * @return The unrealPnlPercentByCostOfCarry.
         */
        @java.lang.Override
        public DoubleValue getUnrealPnlPercentByCostOfCarry() {
            return instance.getUnrealPnlPercentByCostOfCarry();
        }

        /**
         * <pre>
         *浮动盈亏比例(逐仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
         */
        public Builder setUnrealPnlPercentByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.setUnrealPnlPercentByCostOfCarry(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(逐仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
         */
        public Builder setUnrealPnlPercentByCostOfCarry(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setUnrealPnlPercentByCostOfCarry(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(逐仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
         */
        public Builder mergeUnrealPnlPercentByCostOfCarry(DoubleValue value) {
            copyOnWrite();
            instance.mergeUnrealPnlPercentByCostOfCarry(value);
            return this;
        }

        /**
         * <pre>
         *浮动盈亏比例(逐仓盈利比例计算)
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue unrealPnlPercentByCostOfCarry = 21;</code>
         */
        public Builder clearUnrealPnlPercentByCostOfCarry() {
            copyOnWrite();
            instance.clearUnrealPnlPercentByCostOfCarry();
            return this;
        }

        /**
         * <pre>
         *持仓盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
         */
        @java.lang.Override
        public boolean hasPositionPnl() {
            return instance.hasPositionPnl();
        }

        /**
         * <pre>
         *持仓盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
         *
         * @return The positionPnl.
         */
        @java.lang.Override
        public DoubleValue getPositionPnl() {
            return instance.getPositionPnl();
        }

        /**
         * <pre>
         *持仓盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
         */
        public Builder setPositionPnl(DoubleValue value) {
            copyOnWrite();
            instance.setPositionPnl(value);
            return this;
        }

        /**
         * <pre>
         *持仓盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
         */
        public Builder setPositionPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setPositionPnl(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *持仓盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
         */
        public Builder mergePositionPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergePositionPnl(value);
            return this;
        }

        /**
         * <pre>
         *持仓盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue positionPnl = 22;</code>
         */
        public Builder clearPositionPnl() {
            copyOnWrite();
            instance.clearPositionPnl();
            return this;
        }

        /**
         * <pre>
         *实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         */
        @java.lang.Override
        public boolean hasRealizedPnl() {
            return instance.hasRealizedPnl();
        }

        /**
         * <pre>
         *实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         *
         * @return The realizedPnl.
         */
        @java.lang.Override
        public DoubleValue getRealizedPnl() {
            return instance.getRealizedPnl();
        }

        /**
         * <pre>
         *实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         */
        public Builder setRealizedPnl(DoubleValue value) {
            copyOnWrite();
            instance.setRealizedPnl(value);
            return this;
        }

        /**
         * <pre>
         *实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         */
        public Builder setRealizedPnl(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setRealizedPnl(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         */
        public Builder mergeRealizedPnl(DoubleValue value) {
            copyOnWrite();
            instance.mergeRealizedPnl(value);
            return this;
        }

        /**
         * <pre>
         *实现盈亏
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnl = 23;</code>
         */
        public Builder clearRealizedPnl() {
            copyOnWrite();
            instance.clearRealizedPnl();
            return this;
        }

        /**
         * <pre>
         *实现盈亏（全仓浮盈计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         */
        @java.lang.Override
        public boolean hasRealizedPnlByAverage() {
            return instance.hasRealizedPnlByAverage();
        }

        /**
         * <pre>
         *实现盈亏（全仓浮盈计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         *
         * @return The realizedPnlByAverage.
         */
        @java.lang.Override
        public DoubleValue getRealizedPnlByAverage() {
            return instance.getRealizedPnlByAverage();
        }

        /**
         * <pre>
         *实现盈亏（全仓浮盈计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         */
        public Builder setRealizedPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.setRealizedPnlByAverage(value);
            return this;
        }

        /**
         * <pre>
         *实现盈亏（全仓浮盈计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         */
        public Builder setRealizedPnlByAverage(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setRealizedPnlByAverage(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *实现盈亏（全仓浮盈计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         */
        public Builder mergeRealizedPnlByAverage(DoubleValue value) {
            copyOnWrite();
            instance.mergeRealizedPnlByAverage(value);
            return this;
        }

        /**
         * <pre>
         *实现盈亏（全仓浮盈计算）
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue realizedPnlByAverage = 24;</code>
         */
        public Builder clearRealizedPnlByAverage() {
            copyOnWrite();
            instance.clearRealizedPnlByAverage();
            return this;
        }

        /**
         * <pre>
         *占用保证金
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imValue = 25;</code>
         */
        @java.lang.Override
        public boolean hasImValue() {
            return instance.hasImValue();
        }

        /**
         * <pre>
         *占用保证金
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imValue = 25;</code>
         *
         * @return The imValue.
         */
        @java.lang.Override
        public DoubleValue getImValue() {
            return instance.getImValue();
        }

        /**
         * <pre>
         *占用保证金
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imValue = 25;</code>
         */
        public Builder setImValue(DoubleValue value) {
            copyOnWrite();
            instance.setImValue(value);
            return this;
        }

        /**
         * <pre>
         *占用保证金
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imValue = 25;</code>
         */
        public Builder setImValue(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setImValue(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *占用保证金
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imValue = 25;</code>
         */
        public Builder mergeImValue(DoubleValue value) {
            copyOnWrite();
            instance.mergeImValue(value);
            return this;
        }

        /**
         * <pre>
         *占用保证金
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imValue = 25;</code>
         */
        public Builder clearImValue() {
            copyOnWrite();
            instance.clearImValue();
            return this;
        }

        /**
         * <pre>
         *占用保证金比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
         */
        @java.lang.Override
        public boolean hasImPercent() {
            return instance.hasImPercent();
        }

        /**
         * <pre>
         *占用保证金比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
         *
         * @return The imPercent.
         */
        @java.lang.Override
        public DoubleValue getImPercent() {
            return instance.getImPercent();
        }

        /**
         * <pre>
         *占用保证金比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
         */
        public Builder setImPercent(DoubleValue value) {
            copyOnWrite();
            instance.setImPercent(value);
            return this;
        }

        /**
         * <pre>
         *占用保证金比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
         */
        public Builder setImPercent(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setImPercent(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *占用保证金比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
         */
        public Builder mergeImPercent(DoubleValue value) {
            copyOnWrite();
            instance.mergeImPercent(value);
            return this;
        }

        /**
         * <pre>
         *占用保证金比例
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue imPercent = 26;</code>
         */
        public Builder clearImPercent() {
            copyOnWrite();
            instance.clearImPercent();
            return this;
        }

        /**
         * <pre>
         *首次开仓成交时间
         * </pre>
         *
         * <code>int64 firstOpenAt = 27;</code>
         *
         * @return The firstOpenAt.
         */
        @java.lang.Override
        public long getFirstOpenAt() {
            return instance.getFirstOpenAt();
        }

        /**
         * <pre>
         *首次开仓成交时间
         * </pre>
         *
         * <code>int64 firstOpenAt = 27;</code>
         *
         * @param value The firstOpenAt to set.
         * @return This builder for chaining.
         */
        public Builder setFirstOpenAt(long value) {
            copyOnWrite();
            instance.setFirstOpenAt(value);
            return this;
        }

        /**
         * <pre>
         *首次开仓成交时间
         * </pre>
         *
         * <code>int64 firstOpenAt = 27;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearFirstOpenAt() {
            copyOnWrite();
            instance.clearFirstOpenAt();
            return this;
        }

        /**
         * <pre>
         *累计掉期费用
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
         */
        @java.lang.Override
        public boolean hasAccruedSwapFee() {
            return instance.hasAccruedSwapFee();
        }

        /**
         * <pre>
         *累计掉期费用
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
         *
         * @return The accruedSwapFee.
         */
        @java.lang.Override
        public DoubleValue getAccruedSwapFee() {
            return instance.getAccruedSwapFee();
        }

        /**
         * <pre>
         *累计掉期费用
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
         */
        public Builder setAccruedSwapFee(DoubleValue value) {
            copyOnWrite();
            instance.setAccruedSwapFee(value);
            return this;
        }

        /**
         * <pre>
         *累计掉期费用
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
         */
        public Builder setAccruedSwapFee(
                DoubleValue.Builder builderForValue) {
            copyOnWrite();
            instance.setAccruedSwapFee(builderForValue.build());
            return this;
        }

        /**
         * <pre>
         *累计掉期费用
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
         */
        public Builder mergeAccruedSwapFee(DoubleValue value) {
            copyOnWrite();
            instance.mergeAccruedSwapFee(value);
            return this;
        }

        /**
         * <pre>
         *累计掉期费用
         * </pre>
         *
         * <code>.google.protobuf.DoubleValue accruedSwapFee = 28;</code>
         */
        public Builder clearAccruedSwapFee() {
            copyOnWrite();
            instance.clearAccruedSwapFee();
            return this;
        }

        /**
         * <pre>
         *持仓key
         * </pre>
         *
         * <code>string positionKey = 29;</code>
         *
         * @return The positionKey.
         */
        @java.lang.Override
        public java.lang.String getPositionKey() {
            return instance.getPositionKey();
        }

        /**
         * <pre>
         *持仓key
         * </pre>
         *
         * <code>string positionKey = 29;</code>
         *
         * @return The bytes for positionKey.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getPositionKeyBytes() {
            return instance.getPositionKeyBytes();
        }

        /**
         * <pre>
         *持仓key
         * </pre>
         *
         * <code>string positionKey = 29;</code>
         *
         * @param value The positionKey to set.
         * @return This builder for chaining.
         */
        public Builder setPositionKey(
                java.lang.String value) {
            copyOnWrite();
            instance.setPositionKey(value);
            return this;
        }

        /**
         * <pre>
         *持仓key
         * </pre>
         *
         * <code>string positionKey = 29;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPositionKey() {
            copyOnWrite();
            instance.clearPositionKey();
            return this;
        }

        /**
         * <pre>
         *持仓key
         * </pre>
         *
         * <code>string positionKey = 29;</code>
         *
         * @param value The bytes for positionKey to set.
         * @return This builder for chaining.
         */
        public Builder setPositionKeyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPositionKeyBytes(value);
            return this;
        }
    }

}
