package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;

public final class BondDetailPB extends
        GeneratedMessageLite<BondDetailPB, BondDetailPB.Builder> implements
        BondDetailPBOrBuilder {
    private BondDetailPB() {
        symbol_ = "";
        secType_ = "";
        market_ = "";
        bondType_ = "";
        bondTypeName_ = "";
        subType_ = "";
        marketStatus_ = "";
        latestTime_ = "";
        nameCN_ = "";
        openAndCloseTimes_ = emptyProtobufList();
        couponFrequency_ = "";
        remains_ = "";
        issuer_ = "";
        currency_ = "";
        cusip_ = "";
        timeZone_ = "";
        priority_ = "";
        sector_ = "";
        riskLocation_ = "";
        riskRating_ = "";
    }

    public static final int SYMBOL_FIELD_NUMBER = 1;
    private java.lang.String symbol_;

    /**
     * <pre>
     * 债券标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    @java.lang.Override
    public java.lang.String getSymbol() {
        return symbol_;
    }

    /**
     * <pre>
     * 债券标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getSymbolBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
    }

    /**
     * <pre>
     * 债券标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     *
     * @param value The symbol to set.
     */
    private void setSymbol(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        symbol_ = value;
    }

    /**
     * <pre>
     * 债券标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }

    /**
     * <pre>
     * 债券标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     *
     * @param value The bytes for symbol to set.
     */
    private void setSymbolBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        symbol_ = value.toStringUtf8();

    }

    public static final int SECTYPE_FIELD_NUMBER = 2;
    private java.lang.String secType_;

    /**
     * <pre>
     * 证券种类
     * </pre>
     *
     * <code>string secType = 2;</code>
     */
    @java.lang.Override
    public java.lang.String getSecType() {
        return secType_;
    }

    /**
     * <pre>
     * 证券种类
     * </pre>
     *
     * <code>string secType = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getSecTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(secType_);
    }

    /**
     * <pre>
     * 证券种类
     * </pre>
     *
     * <code>string secType = 2;</code>
     *
     * @param value The secType to set.
     */
    private void setSecType(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        secType_ = value;
    }

    /**
     * <pre>
     * 证券种类
     * </pre>
     *
     * <code>string secType = 2;</code>
     */
    private void clearSecType() {

        secType_ = getDefaultInstance().getSecType();
    }

    /**
     * <pre>
     * 证券种类
     * </pre>
     *
     * <code>string secType = 2;</code>
     *
     * @param value The bytes for secType to set.
     */
    private void setSecTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        secType_ = value.toStringUtf8();

    }

    public static final int MARKET_FIELD_NUMBER = 3;
    private java.lang.String market_;

    /**
     * <pre>
     * 交易所代码
     * </pre>
     *
     * <code>string market = 3;</code>
     */
    @java.lang.Override
    public java.lang.String getMarket() {
        return market_;
    }

    /**
     * <pre>
     * 交易所代码
     * </pre>
     *
     * <code>string market = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMarketBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(market_);
    }

    /**
     * <pre>
     * 交易所代码
     * </pre>
     *
     * <code>string market = 3;</code>
     *
     * @param value The market to set.
     */
    private void setMarket(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        market_ = value;
    }

    /**
     * <pre>
     * 交易所代码
     * </pre>
     *
     * <code>string market = 3;</code>
     */
    private void clearMarket() {

        market_ = getDefaultInstance().getMarket();
    }

    /**
     * <pre>
     * 交易所代码
     * </pre>
     *
     * <code>string market = 3;</code>
     *
     * @param value The bytes for market to set.
     */
    private void setMarketBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        market_ = value.toStringUtf8();

    }

    public static final int BONDTYPE_FIELD_NUMBER = 4;
    private java.lang.String bondType_;

    /**
     * <pre>
     * 债券类型
     * </pre>
     *
     * <code>string bondType = 4;</code>
     */
    @java.lang.Override
    public java.lang.String getBondType() {
        return bondType_;
    }

    /**
     * <pre>
     * 债券类型
     * </pre>
     *
     * <code>string bondType = 4;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getBondTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bondType_);
    }

    /**
     * <pre>
     * 债券类型
     * </pre>
     *
     * <code>string bondType = 4;</code>
     *
     * @param value The bondType to set.
     */
    private void setBondType(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        bondType_ = value;
    }

    /**
     * <pre>
     * 债券类型
     * </pre>
     *
     * <code>string bondType = 4;</code>
     */
    private void clearBondType() {

        bondType_ = getDefaultInstance().getBondType();
    }

    /**
     * <pre>
     * 债券类型
     * </pre>
     *
     * <code>string bondType = 4;</code>
     *
     * @param value The bytes for bondType to set.
     */
    private void setBondTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        bondType_ = value.toStringUtf8();

    }

    public static final int BONDTYPENAME_FIELD_NUMBER = 5;
    private java.lang.String bondTypeName_;

    /**
     * <pre>
     * 债券类型名
     * </pre>
     *
     * <code>string bondTypeName = 5;</code>
     */
    @java.lang.Override
    public java.lang.String getBondTypeName() {
        return bondTypeName_;
    }

    /**
     * <pre>
     * 债券类型名
     * </pre>
     *
     * <code>string bondTypeName = 5;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getBondTypeNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(bondTypeName_);
    }

    /**
     * <pre>
     * 债券类型名
     * </pre>
     *
     * <code>string bondTypeName = 5;</code>
     *
     * @param value The bondTypeName to set.
     */
    private void setBondTypeName(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        bondTypeName_ = value;
    }

    /**
     * <pre>
     * 债券类型名
     * </pre>
     *
     * <code>string bondTypeName = 5;</code>
     */
    private void clearBondTypeName() {

        bondTypeName_ = getDefaultInstance().getBondTypeName();
    }

    /**
     * <pre>
     * 债券类型名
     * </pre>
     *
     * <code>string bondTypeName = 5;</code>
     *
     * @param value The bytes for bondTypeName to set.
     */
    private void setBondTypeNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        bondTypeName_ = value.toStringUtf8();

    }

    public static final int SUBTYPE_FIELD_NUMBER = 6;
    private java.lang.String subType_;

    /**
     * <pre>
     * 次级种类
     * </pre>
     *
     * <code>string subType = 6;</code>
     */
    @java.lang.Override
    public java.lang.String getSubType() {
        return subType_;
    }

    /**
     * <pre>
     * 次级种类
     * </pre>
     *
     * <code>string subType = 6;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getSubTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(subType_);
    }

    /**
     * <pre>
     * 次级种类
     * </pre>
     *
     * <code>string subType = 6;</code>
     *
     * @param value The subType to set.
     */
    private void setSubType(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        subType_ = value;
    }

    /**
     * <pre>
     * 次级种类
     * </pre>
     *
     * <code>string subType = 6;</code>
     */
    private void clearSubType() {

        subType_ = getDefaultInstance().getSubType();
    }

    /**
     * <pre>
     * 次级种类
     * </pre>
     *
     * <code>string subType = 6;</code>
     *
     * @param value The bytes for subType to set.
     */
    private void setSubTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        subType_ = value.toStringUtf8();

    }

    public static final int MARKETSTATUS_FIELD_NUMBER = 7;
    private java.lang.String marketStatus_;

    /**
     * <pre>
     * 市场状态
     * </pre>
     *
     * <code>string marketStatus = 7;</code>
     */
    @java.lang.Override
    public java.lang.String getMarketStatus() {
        return marketStatus_;
    }

    /**
     * <pre>
     * 市场状态
     * </pre>
     *
     * <code>string marketStatus = 7;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getMarketStatusBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(marketStatus_);
    }

    /**
     * <pre>
     * 市场状态
     * </pre>
     *
     * <code>string marketStatus = 7;</code>
     *
     * @param value The marketStatus to set.
     */
    private void setMarketStatus(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        marketStatus_ = value;
    }

    /**
     * <pre>
     * 市场状态
     * </pre>
     *
     * <code>string marketStatus = 7;</code>
     */
    private void clearMarketStatus() {

        marketStatus_ = getDefaultInstance().getMarketStatus();
    }

    /**
     * <pre>
     * 市场状态
     * </pre>
     *
     * <code>string marketStatus = 7;</code>
     *
     * @param value The bytes for marketStatus to set.
     */
    private void setMarketStatusBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        marketStatus_ = value.toStringUtf8();

    }

    public static final int TIMESTAMP_FIELD_NUMBER = 8;
    private long timestamp_;

    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 8;</code>
     */
    @java.lang.Override
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 8;</code>
     *
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 8;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int LATESTTIME_FIELD_NUMBER = 9;
    private java.lang.String latestTime_;

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>string latestTime = 9;</code>
     */
    @java.lang.Override
    public java.lang.String getLatestTime() {
        return latestTime_;
    }

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>string latestTime = 9;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getLatestTimeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(latestTime_);
    }

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>string latestTime = 9;</code>
     *
     * @param value The latestTime to set.
     */
    private void setLatestTime(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        latestTime_ = value;
    }

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>string latestTime = 9;</code>
     */
    private void clearLatestTime() {

        latestTime_ = getDefaultInstance().getLatestTime();
    }

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>string latestTime = 9;</code>
     *
     * @param value The bytes for latestTime to set.
     */
    private void setLatestTimeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        latestTime_ = value.toStringUtf8();

    }

    public static final int NAMECN_FIELD_NUMBER = 10;
    private java.lang.String nameCN_;

    /**
     * <pre>
     * 债券中文名
     * </pre>
     *
     * <code>string nameCN = 10;</code>
     */
    @java.lang.Override
    public java.lang.String getNameCN() {
        return nameCN_;
    }

    /**
     * <pre>
     * 债券中文名
     * </pre>
     *
     * <code>string nameCN = 10;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getNameCNBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(nameCN_);
    }

    /**
     * <pre>
     * 债券中文名
     * </pre>
     *
     * <code>string nameCN = 10;</code>
     *
     * @param value The nameCN to set.
     */
    private void setNameCN(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        nameCN_ = value;
    }

    /**
     * <pre>
     * 债券中文名
     * </pre>
     *
     * <code>string nameCN = 10;</code>
     */
    private void clearNameCN() {

        nameCN_ = getDefaultInstance().getNameCN();
    }

    /**
     * <pre>
     * 债券中文名
     * </pre>
     *
     * <code>string nameCN = 10;</code>
     *
     * @param value The bytes for nameCN to set.
     */
    private void setNameCNBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        nameCN_ = value.toStringUtf8();

    }

    public static final int OPEN_FIELD_NUMBER = 11;
    private double open_;

    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>double open = 11;</code>
     */
    @java.lang.Override
    public double getOpen() {
        return open_;
    }

    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>double open = 11;</code>
     *
     * @param value The open to set.
     */
    private void setOpen(double value) {

        open_ = value;
    }

    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>double open = 11;</code>
     */
    private void clearOpen() {

        open_ = 0D;
    }

    public static final int HIGH_FIELD_NUMBER = 12;
    private double high_;

    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 12;</code>
     */
    @java.lang.Override
    public double getHigh() {
        return high_;
    }

    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 12;</code>
     *
     * @param value The high to set.
     */
    private void setHigh(double value) {

        high_ = value;
    }

    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 12;</code>
     */
    private void clearHigh() {

        high_ = 0D;
    }

    public static final int LOW_FIELD_NUMBER = 13;
    private double low_;

    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 13;</code>
     */
    @java.lang.Override
    public double getLow() {
        return low_;
    }

    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 13;</code>
     *
     * @param value The low to set.
     */
    private void setLow(double value) {

        low_ = value;
    }

    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 13;</code>
     */
    private void clearLow() {

        low_ = 0D;
    }

    public static final int LATESTPRICE_FIELD_NUMBER = 14;
    private double latestPrice_;

    /**
     * <pre>
     * 成交价
     * </pre>
     *
     * <code>double latestPrice = 14;</code>
     */
    @java.lang.Override
    public double getLatestPrice() {
        return latestPrice_;
    }

    /**
     * <pre>
     * 成交价
     * </pre>
     *
     * <code>double latestPrice = 14;</code>
     *
     * @param value The latestPrice to set.
     */
    private void setLatestPrice(double value) {

        latestPrice_ = value;
    }

    /**
     * <pre>
     * 成交价
     * </pre>
     *
     * <code>double latestPrice = 14;</code>
     */
    private void clearLatestPrice() {

        latestPrice_ = 0D;
    }

    public static final int YTM_FIELD_NUMBER = 15;
    private double ytm_;

    /**
     * <pre>
     * 到期收益率
     * </pre>
     *
     * <code>double ytm = 15;</code>
     */
    @java.lang.Override
    public double getYtm() {
        return ytm_;
    }

    /**
     * <pre>
     * 到期收益率
     * </pre>
     *
     * <code>double ytm = 15;</code>
     *
     * @param value The ytm to set.
     */
    private void setYtm(double value) {

        ytm_ = value;
    }

    /**
     * <pre>
     * 到期收益率
     * </pre>
     *
     * <code>double ytm = 15;</code>
     */
    private void clearYtm() {

        ytm_ = 0D;
    }

    public static final int AVGPRICE_FIELD_NUMBER = 16;
    private double avgPrice_;

    /**
     * <pre>
     * 全天均价
     * </pre>
     *
     * <code>double avgPrice = 16;</code>
     */
    @java.lang.Override
    public double getAvgPrice() {
        return avgPrice_;
    }

    /**
     * <pre>
     * 全天均价
     * </pre>
     *
     * <code>double avgPrice = 16;</code>
     *
     * @param value The avgPrice to set.
     */
    private void setAvgPrice(double value) {

        avgPrice_ = value;
    }

    /**
     * <pre>
     * 全天均价
     * </pre>
     *
     * <code>double avgPrice = 16;</code>
     */
    private void clearAvgPrice() {

        avgPrice_ = 0D;
    }

    public static final int PRECLOSE_FIELD_NUMBER = 17;
    private double preClose_;

    /**
     * <pre>
     * 昨日收盘价
     * </pre>
     *
     * <code>double preClose = 17;</code>
     */
    @java.lang.Override
    public double getPreClose() {
        return preClose_;
    }

    /**
     * <pre>
     * 昨日收盘价
     * </pre>
     *
     * <code>double preClose = 17;</code>
     *
     * @param value The preClose to set.
     */
    private void setPreClose(double value) {

        preClose_ = value;
    }

    /**
     * <pre>
     * 昨日收盘价
     * </pre>
     *
     * <code>double preClose = 17;</code>
     */
    private void clearPreClose() {

        preClose_ = 0D;
    }

    public static final int ASKPRICE_FIELD_NUMBER = 18;
    private double askPrice_;

    /**
     * <pre>
     * 卖价
     * </pre>
     *
     * <code>double askPrice = 18;</code>
     */
    @java.lang.Override
    public double getAskPrice() {
        return askPrice_;
    }

    /**
     * <pre>
     * 卖价
     * </pre>
     *
     * <code>double askPrice = 18;</code>
     *
     * @param value The askPrice to set.
     */
    private void setAskPrice(double value) {

        askPrice_ = value;
    }

    /**
     * <pre>
     * 卖价
     * </pre>
     *
     * <code>double askPrice = 18;</code>
     */
    private void clearAskPrice() {

        askPrice_ = 0D;
    }

    public static final int BIDPRICE_FIELD_NUMBER = 19;
    private double bidPrice_;

    /**
     * <pre>
     * 买价
     * </pre>
     *
     * <code>double bidPrice = 19;</code>
     */
    @java.lang.Override
    public double getBidPrice() {
        return bidPrice_;
    }

    /**
     * <pre>
     * 买价
     * </pre>
     *
     * <code>double bidPrice = 19;</code>
     *
     * @param value The bidPrice to set.
     */
    private void setBidPrice(double value) {

        bidPrice_ = value;
    }

    /**
     * <pre>
     * 买价
     * </pre>
     *
     * <code>double bidPrice = 19;</code>
     */
    private void clearBidPrice() {

        bidPrice_ = 0D;
    }

    public static final int ASKYIELD_FIELD_NUMBER = 20;
    private double askYield_;

    /**
     * <pre>
     * 卖方到期收益率
     * </pre>
     *
     * <code>double askYield = 20;</code>
     */
    @java.lang.Override
    public double getAskYield() {
        return askYield_;
    }

    /**
     * <pre>
     * 卖方到期收益率
     * </pre>
     *
     * <code>double askYield = 20;</code>
     *
     * @param value The askYield to set.
     */
    private void setAskYield(double value) {

        askYield_ = value;
    }

    /**
     * <pre>
     * 卖方到期收益率
     * </pre>
     *
     * <code>double askYield = 20;</code>
     */
    private void clearAskYield() {

        askYield_ = 0D;
    }

    public static final int BIDYIELD_FIELD_NUMBER = 21;
    private double bidYield_;

    /**
     * <pre>
     * 买方到期收益率
     * </pre>
     *
     * <code>double bidYield = 21;</code>
     */
    @java.lang.Override
    public double getBidYield() {
        return bidYield_;
    }

    /**
     * <pre>
     * 买方到期收益率
     * </pre>
     *
     * <code>double bidYield = 21;</code>
     *
     * @param value The bidYield to set.
     */
    private void setBidYield(double value) {

        bidYield_ = value;
    }

    /**
     * <pre>
     * 买方到期收益率
     * </pre>
     *
     * <code>double bidYield = 21;</code>
     */
    private void clearBidYield() {

        bidYield_ = 0D;
    }

    public static final int CHANGE_FIELD_NUMBER = 22;
    private double change_;

    /**
     * <pre>
     * 涨跌额
     * </pre>
     *
     * <code>double change = 22;</code>
     */
    @java.lang.Override
    public double getChange() {
        return change_;
    }

    /**
     * <pre>
     * 涨跌额
     * </pre>
     *
     * <code>double change = 22;</code>
     *
     * @param value The change to set.
     */
    private void setChange(double value) {

        change_ = value;
    }

    /**
     * <pre>
     * 涨跌额
     * </pre>
     *
     * <code>double change = 22;</code>
     */
    private void clearChange() {

        change_ = 0D;
    }

    public static final int CHANGERATE_FIELD_NUMBER = 23;
    private double changeRate_;

    /**
     * <pre>
     * 涨跌幅
     * </pre>
     *
     * <code>double changeRate = 23;</code>
     */
    @java.lang.Override
    public double getChangeRate() {
        return changeRate_;
    }

    /**
     * <pre>
     * 涨跌幅
     * </pre>
     *
     * <code>double changeRate = 23;</code>
     *
     * @param value The changeRate to set.
     */
    private void setChangeRate(double value) {

        changeRate_ = value;
    }

    /**
     * <pre>
     * 涨跌幅
     * </pre>
     *
     * <code>double changeRate = 23;</code>
     */
    private void clearChangeRate() {

        changeRate_ = 0D;
    }

    public static final int OPENANDCLOSETIMES_FIELD_NUMBER = 24;
    private com.google.protobuf.Internal.ProtobufList<LongArrayPB> openAndCloseTimes_;

    @java.lang.Override
    public java.util.List<LongArrayPB> getOpenAndCloseTimesList() {
        return openAndCloseTimes_;
    }

    public java.util.List<? extends LongArrayPBOrBuilder>
    getOpenAndCloseTimesOrBuilderList() {
        return openAndCloseTimes_;
    }

    @java.lang.Override
    public int getOpenAndCloseTimesCount() {
        return openAndCloseTimes_.size();
    }

    @java.lang.Override
    public LongArrayPB getOpenAndCloseTimes(int index) {
        return openAndCloseTimes_.get(index);
    }

    public LongArrayPBOrBuilder getOpenAndCloseTimesOrBuilder(
            int index) {
        return openAndCloseTimes_.get(index);
    }

    private void ensureOpenAndCloseTimesIsMutable() {
        if (!openAndCloseTimes_.isModifiable()) {
            openAndCloseTimes_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(openAndCloseTimes_);
        }
    }

    private void setOpenAndCloseTimes(
            int index, LongArrayPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOpenAndCloseTimesIsMutable();
        openAndCloseTimes_.set(index, value);
    }

    private void setOpenAndCloseTimes(
            int index, LongArrayPB.Builder builderForValue) {
        ensureOpenAndCloseTimesIsMutable();
        openAndCloseTimes_.set(index, builderForValue.build());
    }

    private void addOpenAndCloseTimes(LongArrayPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOpenAndCloseTimesIsMutable();
        openAndCloseTimes_.add(value);
    }

    private void addOpenAndCloseTimes(
            int index, LongArrayPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOpenAndCloseTimesIsMutable();
        openAndCloseTimes_.add(index, value);
    }

    private void addOpenAndCloseTimes(
            LongArrayPB.Builder builderForValue) {
        ensureOpenAndCloseTimesIsMutable();
        openAndCloseTimes_.add(builderForValue.build());
    }

    private void addOpenAndCloseTimes(
            int index, LongArrayPB.Builder builderForValue) {
        ensureOpenAndCloseTimesIsMutable();
        openAndCloseTimes_.add(index, builderForValue.build());
    }

    private void addAllOpenAndCloseTimes(
            Iterable<? extends LongArrayPB> values) {
        ensureOpenAndCloseTimesIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, openAndCloseTimes_);
    }

    private void clearOpenAndCloseTimes() {
        openAndCloseTimes_ = emptyProtobufList();
    }

    private void removeOpenAndCloseTimes(int index) {
        ensureOpenAndCloseTimesIsMutable();
        openAndCloseTimes_.remove(index);
    }

    public static final int COUPONDATE_FIELD_NUMBER = 25;
    private long couponDate_;

    /**
     * <pre>
     * 下一个付息日
     * </pre>
     *
     * <code>int64 couponDate = 25;</code>
     */
    @java.lang.Override
    public long getCouponDate() {
        return couponDate_;
    }

    /**
     * <pre>
     * 下一个付息日
     * </pre>
     *
     * <code>int64 couponDate = 25;</code>
     *
     * @param value The couponDate to set.
     */
    private void setCouponDate(long value) {

        couponDate_ = value;
    }

    /**
     * <pre>
     * 下一个付息日
     * </pre>
     *
     * <code>int64 couponDate = 25;</code>
     */
    private void clearCouponDate() {

        couponDate_ = 0L;
    }

    public static final int COUPONRATE_FIELD_NUMBER = 26;
    private double couponRate_;

    /**
     * <pre>
     * 票面利率
     * </pre>
     *
     * <code>double couponRate = 26;</code>
     */
    @java.lang.Override
    public double getCouponRate() {
        return couponRate_;
    }

    /**
     * <pre>
     * 票面利率
     * </pre>
     *
     * <code>double couponRate = 26;</code>
     *
     * @param value The couponRate to set.
     */
    private void setCouponRate(double value) {

        couponRate_ = value;
    }

    /**
     * <pre>
     * 票面利率
     * </pre>
     *
     * <code>double couponRate = 26;</code>
     */
    private void clearCouponRate() {

        couponRate_ = 0D;
    }

    public static final int MATURITYDATE_FIELD_NUMBER = 27;
    private long maturityDate_;

    /**
     * <pre>
     * 到期日
     * </pre>
     *
     * <code>int64 maturityDate = 27;</code>
     */
    @java.lang.Override
    public long getMaturityDate() {
        return maturityDate_;
    }

    /**
     * <pre>
     * 到期日
     * </pre>
     *
     * <code>int64 maturityDate = 27;</code>
     *
     * @param value The maturityDate to set.
     */
    private void setMaturityDate(long value) {

        maturityDate_ = value;
    }

    /**
     * <pre>
     * 到期日
     * </pre>
     *
     * <code>int64 maturityDate = 27;</code>
     */
    private void clearMaturityDate() {

        maturityDate_ = 0L;
    }

    public static final int ISSUEPRICE_FIELD_NUMBER = 28;
    private double issuePrice_;

    /**
     * <pre>
     * 发行价
     * </pre>
     *
     * <code>double issuePrice = 28;</code>
     */
    @java.lang.Override
    public double getIssuePrice() {
        return issuePrice_;
    }

    /**
     * <pre>
     * 发行价
     * </pre>
     *
     * <code>double issuePrice = 28;</code>
     *
     * @param value The issuePrice to set.
     */
    private void setIssuePrice(double value) {

        issuePrice_ = value;
    }

    /**
     * <pre>
     * 发行价
     * </pre>
     *
     * <code>double issuePrice = 28;</code>
     */
    private void clearIssuePrice() {

        issuePrice_ = 0D;
    }

    public static final int MAXSCALE_FIELD_NUMBER = 29;
    private int maxScale_;

    /**
     * <code>int32 maxScale = 29;</code>
     */
    @java.lang.Override
    public int getMaxScale() {
        return maxScale_;
    }

    /**
     * <code>int32 maxScale = 29;</code>
     *
     * @param value The maxScale to set.
     */
    private void setMaxScale(int value) {

        maxScale_ = value;
    }

    /**
     * <code>int32 maxScale = 29;</code>
     */
    private void clearMaxScale() {

        maxScale_ = 0;
    }

    public static final int COUPONFREQUENCY_FIELD_NUMBER = 30;
    private java.lang.String couponFrequency_;

    /**
     * <pre>
     * 付息频率
     * </pre>
     *
     * <code>string couponFrequency = 30;</code>
     */
    @java.lang.Override
    public java.lang.String getCouponFrequency() {
        return couponFrequency_;
    }

    /**
     * <pre>
     * 付息频率
     * </pre>
     *
     * <code>string couponFrequency = 30;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCouponFrequencyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(couponFrequency_);
    }

    /**
     * <pre>
     * 付息频率
     * </pre>
     *
     * <code>string couponFrequency = 30;</code>
     *
     * @param value The couponFrequency to set.
     */
    private void setCouponFrequency(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        couponFrequency_ = value;
    }

    /**
     * <pre>
     * 付息频率
     * </pre>
     *
     * <code>string couponFrequency = 30;</code>
     */
    private void clearCouponFrequency() {

        couponFrequency_ = getDefaultInstance().getCouponFrequency();
    }

    /**
     * <pre>
     * 付息频率
     * </pre>
     *
     * <code>string couponFrequency = 30;</code>
     *
     * @param value The bytes for couponFrequency to set.
     */
    private void setCouponFrequencyBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        couponFrequency_ = value.toStringUtf8();

    }

    public static final int REMAINYEARS_FIELD_NUMBER = 31;
    private double remainYears_;

    /**
     * <pre>
     * 剩余年限
     * </pre>
     *
     * <code>double remainYears = 31;</code>
     */
    @java.lang.Override
    public double getRemainYears() {
        return remainYears_;
    }

    /**
     * <pre>
     * 剩余年限
     * </pre>
     *
     * <code>double remainYears = 31;</code>
     *
     * @param value The remainYears to set.
     */
    private void setRemainYears(double value) {

        remainYears_ = value;
    }

    /**
     * <pre>
     * 剩余年限
     * </pre>
     *
     * <code>double remainYears = 31;</code>
     */
    private void clearRemainYears() {

        remainYears_ = 0D;
    }

    public static final int REMAINS_FIELD_NUMBER = 32;
    private java.lang.String remains_;

    /**
     * <pre>
     * 剩余年限、月等
     * </pre>
     *
     * <code>string remains = 32;</code>
     */
    @java.lang.Override
    public java.lang.String getRemains() {
        return remains_;
    }

    /**
     * <pre>
     * 剩余年限、月等
     * </pre>
     *
     * <code>string remains = 32;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRemainsBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(remains_);
    }

    /**
     * <pre>
     * 剩余年限、月等
     * </pre>
     *
     * <code>string remains = 32;</code>
     *
     * @param value The remains to set.
     */
    private void setRemains(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        remains_ = value;
    }

    /**
     * <pre>
     * 剩余年限、月等
     * </pre>
     *
     * <code>string remains = 32;</code>
     */
    private void clearRemains() {

        remains_ = getDefaultInstance().getRemains();
    }

    /**
     * <pre>
     * 剩余年限、月等
     * </pre>
     *
     * <code>string remains = 32;</code>
     *
     * @param value The bytes for remains to set.
     */
    private void setRemainsBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        remains_ = value.toStringUtf8();

    }

    public static final int ACCRUEDINTEREST_FIELD_NUMBER = 33;
    private double accruedInterest_;

    /**
     * <pre>
     * 应计利息
     * </pre>
     *
     * <code>double accruedInterest = 33;</code>
     */
    @java.lang.Override
    public double getAccruedInterest() {
        return accruedInterest_;
    }

    /**
     * <pre>
     * 应计利息
     * </pre>
     *
     * <code>double accruedInterest = 33;</code>
     *
     * @param value The accruedInterest to set.
     */
    private void setAccruedInterest(double value) {

        accruedInterest_ = value;
    }

    /**
     * <pre>
     * 应计利息
     * </pre>
     *
     * <code>double accruedInterest = 33;</code>
     */
    private void clearAccruedInterest() {

        accruedInterest_ = 0D;
    }

    public static final int MACDURATION_FIELD_NUMBER = 34;
    private double macDuration_;

    /**
     * <pre>
     * 麦考利久期
     * </pre>
     *
     * <code>double macDuration = 34;</code>
     */
    @java.lang.Override
    public double getMacDuration() {
        return macDuration_;
    }

    /**
     * <pre>
     * 麦考利久期
     * </pre>
     *
     * <code>double macDuration = 34;</code>
     *
     * @param value The macDuration to set.
     */
    private void setMacDuration(double value) {

        macDuration_ = value;
    }

    /**
     * <pre>
     * 麦考利久期
     * </pre>
     *
     * <code>double macDuration = 34;</code>
     */
    private void clearMacDuration() {

        macDuration_ = 0D;
    }

    public static final int MODDURATION_FIELD_NUMBER = 35;
    private double modDuration_;

    /**
     * <pre>
     * 修正久期
     * </pre>
     *
     * <code>double modDuration = 35;</code>
     */
    @java.lang.Override
    public double getModDuration() {
        return modDuration_;
    }

    /**
     * <pre>
     * 修正久期
     * </pre>
     *
     * <code>double modDuration = 35;</code>
     *
     * @param value The modDuration to set.
     */
    private void setModDuration(double value) {

        modDuration_ = value;
    }

    /**
     * <pre>
     * 修正久期
     * </pre>
     *
     * <code>double modDuration = 35;</code>
     */
    private void clearModDuration() {

        modDuration_ = 0D;
    }

    public static final int CONVEXITY_FIELD_NUMBER = 36;
    private double convexity_;

    /**
     * <pre>
     * 凸度
     * </pre>
     *
     * <code>double convexity = 36;</code>
     */
    @java.lang.Override
    public double getConvexity() {
        return convexity_;
    }

    /**
     * <pre>
     * 凸度
     * </pre>
     *
     * <code>double convexity = 36;</code>
     *
     * @param value The convexity to set.
     */
    private void setConvexity(double value) {

        convexity_ = value;
    }

    /**
     * <pre>
     * 凸度
     * </pre>
     *
     * <code>double convexity = 36;</code>
     */
    private void clearConvexity() {

        convexity_ = 0D;
    }

    public static final int ISSUER_FIELD_NUMBER = 37;
    private java.lang.String issuer_;

    /**
     * <pre>
     * 发行人
     * </pre>
     *
     * <code>string issuer = 37;</code>
     */
    @java.lang.Override
    public java.lang.String getIssuer() {
        return issuer_;
    }

    /**
     * <pre>
     * 发行人
     * </pre>
     *
     * <code>string issuer = 37;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getIssuerBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(issuer_);
    }

    /**
     * <pre>
     * 发行人
     * </pre>
     *
     * <code>string issuer = 37;</code>
     *
     * @param value The issuer to set.
     */
    private void setIssuer(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        issuer_ = value;
    }

    /**
     * <pre>
     * 发行人
     * </pre>
     *
     * <code>string issuer = 37;</code>
     */
    private void clearIssuer() {

        issuer_ = getDefaultInstance().getIssuer();
    }

    /**
     * <pre>
     * 发行人
     * </pre>
     *
     * <code>string issuer = 37;</code>
     *
     * @param value The bytes for issuer to set.
     */
    private void setIssuerBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        issuer_ = value.toStringUtf8();

    }

    public static final int PARVALUE_FIELD_NUMBER = 38;
    private double parValue_;

    /**
     * <pre>
     * 面值
     * </pre>
     *
     * <code>double parValue = 38;</code>
     */
    @java.lang.Override
    public double getParValue() {
        return parValue_;
    }

    /**
     * <pre>
     * 面值
     * </pre>
     *
     * <code>double parValue = 38;</code>
     *
     * @param value The parValue to set.
     */
    private void setParValue(double value) {

        parValue_ = value;
    }

    /**
     * <pre>
     * 面值
     * </pre>
     *
     * <code>double parValue = 38;</code>
     */
    private void clearParValue() {

        parValue_ = 0D;
    }

    public static final int ISSUESIZE_FIELD_NUMBER = 39;
    private double issueSize_;

    /**
     * <pre>
     * 发行量
     * </pre>
     *
     * <code>double issueSize = 39;</code>
     */
    @java.lang.Override
    public double getIssueSize() {
        return issueSize_;
    }

    /**
     * <pre>
     * 发行量
     * </pre>
     *
     * <code>double issueSize = 39;</code>
     *
     * @param value The issueSize to set.
     */
    private void setIssueSize(double value) {

        issueSize_ = value;
    }

    /**
     * <pre>
     * 发行量
     * </pre>
     *
     * <code>double issueSize = 39;</code>
     */
    private void clearIssueSize() {

        issueSize_ = 0D;
    }

    public static final int ISSUEDATE_FIELD_NUMBER = 40;
    private long issueDate_;

    /**
     * <pre>
     * 发行日期
     * </pre>
     *
     * <code>int64 issueDate = 40;</code>
     */
    @java.lang.Override
    public long getIssueDate() {
        return issueDate_;
    }

    /**
     * <pre>
     * 发行日期
     * </pre>
     *
     * <code>int64 issueDate = 40;</code>
     *
     * @param value The issueDate to set.
     */
    private void setIssueDate(long value) {

        issueDate_ = value;
    }

    /**
     * <pre>
     * 发行日期
     * </pre>
     *
     * <code>int64 issueDate = 40;</code>
     */
    private void clearIssueDate() {

        issueDate_ = 0L;
    }

    public static final int CURRENCY_FIELD_NUMBER = 41;
    private java.lang.String currency_;

    /**
     * <pre>
     * 货币种类
     * </pre>
     *
     * <code>string currency = 41;</code>
     */
    @java.lang.Override
    public java.lang.String getCurrency() {
        return currency_;
    }

    /**
     * <pre>
     * 货币种类
     * </pre>
     *
     * <code>string currency = 41;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCurrencyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(currency_);
    }

    /**
     * <pre>
     * 货币种类
     * </pre>
     *
     * <code>string currency = 41;</code>
     *
     * @param value The currency to set.
     */
    private void setCurrency(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        currency_ = value;
    }

    /**
     * <pre>
     * 货币种类
     * </pre>
     *
     * <code>string currency = 41;</code>
     */
    private void clearCurrency() {

        currency_ = getDefaultInstance().getCurrency();
    }

    /**
     * <pre>
     * 货币种类
     * </pre>
     *
     * <code>string currency = 41;</code>
     *
     * @param value The bytes for currency to set.
     */
    private void setCurrencyBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        currency_ = value.toStringUtf8();

    }

    public static final int CUSIP_FIELD_NUMBER = 42;
    private java.lang.String cusip_;

    /**
     * <pre>
     * Cusip
     * </pre>
     *
     * <code>string cusip = 42;</code>
     */
    @java.lang.Override
    public java.lang.String getCusip() {
        return cusip_;
    }

    /**
     * <pre>
     * Cusip
     * </pre>
     *
     * <code>string cusip = 42;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCusipBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(cusip_);
    }

    /**
     * <pre>
     * Cusip
     * </pre>
     *
     * <code>string cusip = 42;</code>
     *
     * @param value The cusip to set.
     */
    private void setCusip(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        cusip_ = value;
    }

    /**
     * <pre>
     * Cusip
     * </pre>
     *
     * <code>string cusip = 42;</code>
     */
    private void clearCusip() {

        cusip_ = getDefaultInstance().getCusip();
    }

    /**
     * <pre>
     * Cusip
     * </pre>
     *
     * <code>string cusip = 42;</code>
     *
     * @param value The bytes for cusip to set.
     */
    private void setCusipBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        cusip_ = value.toStringUtf8();

    }

    public static final int TIMEZONE_FIELD_NUMBER = 43;
    private java.lang.String timeZone_;

    /**
     * <pre>
     * 时区
     * </pre>
     *
     * <code>string timeZone = 43;</code>
     */
    @java.lang.Override
    public java.lang.String getTimeZone() {
        return timeZone_;
    }

    /**
     * <pre>
     * 时区
     * </pre>
     *
     * <code>string timeZone = 43;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getTimeZoneBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(timeZone_);
    }

    /**
     * <pre>
     * 时区
     * </pre>
     *
     * <code>string timeZone = 43;</code>
     *
     * @param value The timeZone to set.
     */
    private void setTimeZone(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        timeZone_ = value;
    }

    /**
     * <pre>
     * 时区
     * </pre>
     *
     * <code>string timeZone = 43;</code>
     */
    private void clearTimeZone() {

        timeZone_ = getDefaultInstance().getTimeZone();
    }

    /**
     * <pre>
     * 时区
     * </pre>
     *
     * <code>string timeZone = 43;</code>
     *
     * @param value The bytes for timeZone to set.
     */
    private void setTimeZoneBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        timeZone_ = value.toStringUtf8();

    }

    public static final int PRIORITY_FIELD_NUMBER = 44;
    private java.lang.String priority_;

    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 44;</code>
     */
    @java.lang.Override
    public java.lang.String getPriority() {
        return priority_;
    }

    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 44;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getPriorityBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(priority_);
    }

    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 44;</code>
     *
     * @param value The priority to set.
     */
    private void setPriority(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        priority_ = value;
    }

    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 44;</code>
     */
    private void clearPriority() {

        priority_ = getDefaultInstance().getPriority();
    }

    /**
     * <pre>
     * 优先级
     * </pre>
     *
     * <code>string priority = 44;</code>
     *
     * @param value The bytes for priority to set.
     */
    private void setPriorityBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        priority_ = value.toStringUtf8();

    }

    public static final int SECTOR_FIELD_NUMBER = 45;
    private java.lang.String sector_;

    /**
     * <pre>
     * 板块
     * </pre>
     *
     * <code>string sector = 45;</code>
     */
    @java.lang.Override
    public java.lang.String getSector() {
        return sector_;
    }

    /**
     * <pre>
     * 板块
     * </pre>
     *
     * <code>string sector = 45;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getSectorBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(sector_);
    }

    /**
     * <pre>
     * 板块
     * </pre>
     *
     * <code>string sector = 45;</code>
     *
     * @param value The sector to set.
     */
    private void setSector(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        sector_ = value;
    }

    /**
     * <pre>
     * 板块
     * </pre>
     *
     * <code>string sector = 45;</code>
     */
    private void clearSector() {

        sector_ = getDefaultInstance().getSector();
    }

    /**
     * <pre>
     * 板块
     * </pre>
     *
     * <code>string sector = 45;</code>
     *
     * @param value The bytes for sector to set.
     */
    private void setSectorBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        sector_ = value.toStringUtf8();

    }

    public static final int RISKLOCATION_FIELD_NUMBER = 46;
    private java.lang.String riskLocation_;

    /**
     * <pre>
     * 风险所在地
     * </pre>
     *
     * <code>string riskLocation = 46;</code>
     */
    @java.lang.Override
    public java.lang.String getRiskLocation() {
        return riskLocation_;
    }

    /**
     * <pre>
     * 风险所在地
     * </pre>
     *
     * <code>string riskLocation = 46;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRiskLocationBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(riskLocation_);
    }

    /**
     * <pre>
     * 风险所在地
     * </pre>
     *
     * <code>string riskLocation = 46;</code>
     *
     * @param value The riskLocation to set.
     */
    private void setRiskLocation(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        riskLocation_ = value;
    }

    /**
     * <pre>
     * 风险所在地
     * </pre>
     *
     * <code>string riskLocation = 46;</code>
     */
    private void clearRiskLocation() {

        riskLocation_ = getDefaultInstance().getRiskLocation();
    }

    /**
     * <pre>
     * 风险所在地
     * </pre>
     *
     * <code>string riskLocation = 46;</code>
     *
     * @param value The bytes for riskLocation to set.
     */
    private void setRiskLocationBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        riskLocation_ = value.toStringUtf8();

    }

    public static final int REDEEMABLE_FIELD_NUMBER = 47;
    private boolean redeemable_;

    /**
     * <pre>
     * 可赎回
     * </pre>
     *
     * <code>bool redeemable = 47;</code>
     */
    @java.lang.Override
    public boolean getRedeemable() {
        return redeemable_;
    }

    /**
     * <pre>
     * 可赎回
     * </pre>
     *
     * <code>bool redeemable = 47;</code>
     *
     * @param value The redeemable to set.
     */
    private void setRedeemable(boolean value) {

        redeemable_ = value;
    }

    /**
     * <pre>
     * 可赎回
     * </pre>
     *
     * <code>bool redeemable = 47;</code>
     */
    private void clearRedeemable() {

        redeemable_ = false;
    }

    public static final int LASTTRADINGDATE_FIELD_NUMBER = 48;
    private long lastTradingDate_;

    /**
     * <pre>
     * 债权持有截止日
     * </pre>
     *
     * <code>int64 lastTradingDate = 48;</code>
     */
    @java.lang.Override
    public long getLastTradingDate() {
        return lastTradingDate_;
    }

    /**
     * <pre>
     * 债权持有截止日
     * </pre>
     *
     * <code>int64 lastTradingDate = 48;</code>
     *
     * @param value The lastTradingDate to set.
     */
    private void setLastTradingDate(long value) {

        lastTradingDate_ = value;
    }

    /**
     * <pre>
     * 债权持有截止日
     * </pre>
     *
     * <code>int64 lastTradingDate = 48;</code>
     */
    private void clearLastTradingDate() {

        lastTradingDate_ = 0L;
    }

    public static final int MINPURCHASEAMOUNT_FIELD_NUMBER = 49;
    private double minPurchaseAmount_;

    /**
     * <pre>
     * 最小购买数
     * </pre>
     *
     * <code>double minPurchaseAmount = 49;</code>
     */
    @java.lang.Override
    public double getMinPurchaseAmount() {
        return minPurchaseAmount_;
    }

    /**
     * <pre>
     * 最小购买数
     * </pre>
     *
     * <code>double minPurchaseAmount = 49;</code>
     *
     * @param value The minPurchaseAmount to set.
     */
    private void setMinPurchaseAmount(double value) {

        minPurchaseAmount_ = value;
    }

    /**
     * <pre>
     * 最小购买数
     * </pre>
     *
     * <code>double minPurchaseAmount = 49;</code>
     */
    private void clearMinPurchaseAmount() {

        minPurchaseAmount_ = 0D;
    }

    public static final int RISKRATING_FIELD_NUMBER = 50;
    private java.lang.String riskRating_;

    /**
     * <pre>
     * 风险评级
     * </pre>
     *
     * <code>string riskRating = 50;</code>
     */
    @java.lang.Override
    public java.lang.String getRiskRating() {
        return riskRating_;
    }

    /**
     * <pre>
     * 风险评级
     * </pre>
     *
     * <code>string riskRating = 50;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getRiskRatingBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(riskRating_);
    }

    /**
     * <pre>
     * 风险评级
     * </pre>
     *
     * <code>string riskRating = 50;</code>
     *
     * @param value The riskRating to set.
     */
    private void setRiskRating(
            java.lang.String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        riskRating_ = value;
    }

    /**
     * <pre>
     * 风险评级
     * </pre>
     *
     * <code>string riskRating = 50;</code>
     */
    private void clearRiskRating() {

        riskRating_ = getDefaultInstance().getRiskRating();
    }

    /**
     * <pre>
     * 风险评级
     * </pre>
     *
     * <code>string riskRating = 50;</code>
     *
     * @param value The bytes for riskRating to set.
     */
    private void setRiskRatingBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        riskRating_ = value.toStringUtf8();

    }

    public static BondDetailPB parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BondDetailPB parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondDetailPB parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BondDetailPB parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondDetailPB parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static BondDetailPB parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondDetailPB parseFrom(
            java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static BondDetailPB parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondDetailPB parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BondDetailPB parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondDetailPB parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static BondDetailPB parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BondDetailPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <pre>
     * 债劵详情
     * </pre>
     * <p>
     * Protobuf type {@code BondDetailPB}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    BondDetailPB, Builder>
            implements
            BondDetailPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.BondDetailPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 债券标识
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        @java.lang.Override
        public java.lang.String getSymbol() {
            return instance.getSymbol();
        }

        /**
         * <pre>
         * 债券标识
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        /**
         * <pre>
         * 债券标识
         * </pre>
         *
         * <code>string symbol = 1;</code>
         *
         * @param value The symbol to set.
         */
        public Builder setSymbol(
                java.lang.String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }

        /**
         * <pre>
         * 债券标识
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        /**
         * <pre>
         * 债券标识
         * </pre>
         *
         * <code>string symbol = 1;</code>
         *
         * @param value The bytes for symbol to set.
         */
        public Builder setSymbolBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }

        /**
         * <pre>
         * 证券种类
         * </pre>
         *
         * <code>string secType = 2;</code>
         */
        @java.lang.Override
        public java.lang.String getSecType() {
            return instance.getSecType();
        }

        /**
         * <pre>
         * 证券种类
         * </pre>
         *
         * <code>string secType = 2;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSecTypeBytes() {
            return instance.getSecTypeBytes();
        }

        /**
         * <pre>
         * 证券种类
         * </pre>
         *
         * <code>string secType = 2;</code>
         *
         * @param value The secType to set.
         */
        public Builder setSecType(
                java.lang.String value) {
            copyOnWrite();
            instance.setSecType(value);
            return this;
        }

        /**
         * <pre>
         * 证券种类
         * </pre>
         *
         * <code>string secType = 2;</code>
         */
        public Builder clearSecType() {
            copyOnWrite();
            instance.clearSecType();
            return this;
        }

        /**
         * <pre>
         * 证券种类
         * </pre>
         *
         * <code>string secType = 2;</code>
         *
         * @param value The bytes for secType to set.
         */
        public Builder setSecTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSecTypeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 交易所代码
         * </pre>
         *
         * <code>string market = 3;</code>
         */
        @java.lang.Override
        public java.lang.String getMarket() {
            return instance.getMarket();
        }

        /**
         * <pre>
         * 交易所代码
         * </pre>
         *
         * <code>string market = 3;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMarketBytes() {
            return instance.getMarketBytes();
        }

        /**
         * <pre>
         * 交易所代码
         * </pre>
         *
         * <code>string market = 3;</code>
         *
         * @param value The market to set.
         */
        public Builder setMarket(
                java.lang.String value) {
            copyOnWrite();
            instance.setMarket(value);
            return this;
        }

        /**
         * <pre>
         * 交易所代码
         * </pre>
         *
         * <code>string market = 3;</code>
         */
        public Builder clearMarket() {
            copyOnWrite();
            instance.clearMarket();
            return this;
        }

        /**
         * <pre>
         * 交易所代码
         * </pre>
         *
         * <code>string market = 3;</code>
         *
         * @param value The bytes for market to set.
         */
        public Builder setMarketBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMarketBytes(value);
            return this;
        }

        /**
         * <pre>
         * 债券类型
         * </pre>
         *
         * <code>string bondType = 4;</code>
         */
        @java.lang.Override
        public java.lang.String getBondType() {
            return instance.getBondType();
        }

        /**
         * <pre>
         * 债券类型
         * </pre>
         *
         * <code>string bondType = 4;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBondTypeBytes() {
            return instance.getBondTypeBytes();
        }

        /**
         * <pre>
         * 债券类型
         * </pre>
         *
         * <code>string bondType = 4;</code>
         *
         * @param value The bondType to set.
         */
        public Builder setBondType(
                java.lang.String value) {
            copyOnWrite();
            instance.setBondType(value);
            return this;
        }

        /**
         * <pre>
         * 债券类型
         * </pre>
         *
         * <code>string bondType = 4;</code>
         */
        public Builder clearBondType() {
            copyOnWrite();
            instance.clearBondType();
            return this;
        }

        /**
         * <pre>
         * 债券类型
         * </pre>
         *
         * <code>string bondType = 4;</code>
         *
         * @param value The bytes for bondType to set.
         */
        public Builder setBondTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBondTypeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 债券类型名
         * </pre>
         *
         * <code>string bondTypeName = 5;</code>
         */
        @java.lang.Override
        public java.lang.String getBondTypeName() {
            return instance.getBondTypeName();
        }

        /**
         * <pre>
         * 债券类型名
         * </pre>
         *
         * <code>string bondTypeName = 5;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getBondTypeNameBytes() {
            return instance.getBondTypeNameBytes();
        }

        /**
         * <pre>
         * 债券类型名
         * </pre>
         *
         * <code>string bondTypeName = 5;</code>
         *
         * @param value The bondTypeName to set.
         */
        public Builder setBondTypeName(
                java.lang.String value) {
            copyOnWrite();
            instance.setBondTypeName(value);
            return this;
        }

        /**
         * <pre>
         * 债券类型名
         * </pre>
         *
         * <code>string bondTypeName = 5;</code>
         */
        public Builder clearBondTypeName() {
            copyOnWrite();
            instance.clearBondTypeName();
            return this;
        }

        /**
         * <pre>
         * 债券类型名
         * </pre>
         *
         * <code>string bondTypeName = 5;</code>
         *
         * @param value The bytes for bondTypeName to set.
         */
        public Builder setBondTypeNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setBondTypeNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 次级种类
         * </pre>
         *
         * <code>string subType = 6;</code>
         */
        @java.lang.Override
        public java.lang.String getSubType() {
            return instance.getSubType();
        }

        /**
         * <pre>
         * 次级种类
         * </pre>
         *
         * <code>string subType = 6;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSubTypeBytes() {
            return instance.getSubTypeBytes();
        }

        /**
         * <pre>
         * 次级种类
         * </pre>
         *
         * <code>string subType = 6;</code>
         *
         * @param value The subType to set.
         */
        public Builder setSubType(
                java.lang.String value) {
            copyOnWrite();
            instance.setSubType(value);
            return this;
        }

        /**
         * <pre>
         * 次级种类
         * </pre>
         *
         * <code>string subType = 6;</code>
         */
        public Builder clearSubType() {
            copyOnWrite();
            instance.clearSubType();
            return this;
        }

        /**
         * <pre>
         * 次级种类
         * </pre>
         *
         * <code>string subType = 6;</code>
         *
         * @param value The bytes for subType to set.
         */
        public Builder setSubTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSubTypeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 市场状态
         * </pre>
         *
         * <code>string marketStatus = 7;</code>
         */
        @java.lang.Override
        public java.lang.String getMarketStatus() {
            return instance.getMarketStatus();
        }

        /**
         * <pre>
         * 市场状态
         * </pre>
         *
         * <code>string marketStatus = 7;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getMarketStatusBytes() {
            return instance.getMarketStatusBytes();
        }

        /**
         * <pre>
         * 市场状态
         * </pre>
         *
         * <code>string marketStatus = 7;</code>
         *
         * @param value The marketStatus to set.
         */
        public Builder setMarketStatus(
                java.lang.String value) {
            copyOnWrite();
            instance.setMarketStatus(value);
            return this;
        }

        /**
         * <pre>
         * 市场状态
         * </pre>
         *
         * <code>string marketStatus = 7;</code>
         */
        public Builder clearMarketStatus() {
            copyOnWrite();
            instance.clearMarketStatus();
            return this;
        }

        /**
         * <pre>
         * 市场状态
         * </pre>
         *
         * <code>string marketStatus = 7;</code>
         *
         * @param value The bytes for marketStatus to set.
         */
        public Builder setMarketStatusBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMarketStatusBytes(value);
            return this;
        }

        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 timestamp = 8;</code>
         */
        @java.lang.Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }

        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 timestamp = 8;</code>
         *
         * @param value The timestamp to set.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 timestamp = 8;</code>
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>string latestTime = 9;</code>
         */
        @java.lang.Override
        public java.lang.String getLatestTime() {
            return instance.getLatestTime();
        }

        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>string latestTime = 9;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getLatestTimeBytes() {
            return instance.getLatestTimeBytes();
        }

        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>string latestTime = 9;</code>
         *
         * @param value The latestTime to set.
         */
        public Builder setLatestTime(
                java.lang.String value) {
            copyOnWrite();
            instance.setLatestTime(value);
            return this;
        }

        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>string latestTime = 9;</code>
         */
        public Builder clearLatestTime() {
            copyOnWrite();
            instance.clearLatestTime();
            return this;
        }

        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>string latestTime = 9;</code>
         *
         * @param value The bytes for latestTime to set.
         */
        public Builder setLatestTimeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setLatestTimeBytes(value);
            return this;
        }

        /**
         * <pre>
         * 债券中文名
         * </pre>
         *
         * <code>string nameCN = 10;</code>
         */
        @java.lang.Override
        public java.lang.String getNameCN() {
            return instance.getNameCN();
        }

        /**
         * <pre>
         * 债券中文名
         * </pre>
         *
         * <code>string nameCN = 10;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getNameCNBytes() {
            return instance.getNameCNBytes();
        }

        /**
         * <pre>
         * 债券中文名
         * </pre>
         *
         * <code>string nameCN = 10;</code>
         *
         * @param value The nameCN to set.
         */
        public Builder setNameCN(
                java.lang.String value) {
            copyOnWrite();
            instance.setNameCN(value);
            return this;
        }

        /**
         * <pre>
         * 债券中文名
         * </pre>
         *
         * <code>string nameCN = 10;</code>
         */
        public Builder clearNameCN() {
            copyOnWrite();
            instance.clearNameCN();
            return this;
        }

        /**
         * <pre>
         * 债券中文名
         * </pre>
         *
         * <code>string nameCN = 10;</code>
         *
         * @param value The bytes for nameCN to set.
         */
        public Builder setNameCNBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameCNBytes(value);
            return this;
        }

        /**
         * <pre>
         * 开盘价
         * </pre>
         *
         * <code>double open = 11;</code>
         */
        @java.lang.Override
        public double getOpen() {
            return instance.getOpen();
        }

        /**
         * <pre>
         * 开盘价
         * </pre>
         *
         * <code>double open = 11;</code>
         *
         * @param value The open to set.
         */
        public Builder setOpen(double value) {
            copyOnWrite();
            instance.setOpen(value);
            return this;
        }

        /**
         * <pre>
         * 开盘价
         * </pre>
         *
         * <code>double open = 11;</code>
         */
        public Builder clearOpen() {
            copyOnWrite();
            instance.clearOpen();
            return this;
        }

        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 12;</code>
         */
        @java.lang.Override
        public double getHigh() {
            return instance.getHigh();
        }

        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 12;</code>
         *
         * @param value The high to set.
         */
        public Builder setHigh(double value) {
            copyOnWrite();
            instance.setHigh(value);
            return this;
        }

        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 12;</code>
         */
        public Builder clearHigh() {
            copyOnWrite();
            instance.clearHigh();
            return this;
        }

        /**
         * <pre>
         * 最低价
         * </pre>
         *
         * <code>double low = 13;</code>
         */
        @java.lang.Override
        public double getLow() {
            return instance.getLow();
        }

        /**
         * <pre>
         * 最低价
         * </pre>
         *
         * <code>double low = 13;</code>
         *
         * @param value The low to set.
         */
        public Builder setLow(double value) {
            copyOnWrite();
            instance.setLow(value);
            return this;
        }

        /**
         * <pre>
         * 最低价
         * </pre>
         *
         * <code>double low = 13;</code>
         */
        public Builder clearLow() {
            copyOnWrite();
            instance.clearLow();
            return this;
        }

        /**
         * <pre>
         * 成交价
         * </pre>
         *
         * <code>double latestPrice = 14;</code>
         */
        @java.lang.Override
        public double getLatestPrice() {
            return instance.getLatestPrice();
        }

        /**
         * <pre>
         * 成交价
         * </pre>
         *
         * <code>double latestPrice = 14;</code>
         *
         * @param value The latestPrice to set.
         */
        public Builder setLatestPrice(double value) {
            copyOnWrite();
            instance.setLatestPrice(value);
            return this;
        }

        /**
         * <pre>
         * 成交价
         * </pre>
         *
         * <code>double latestPrice = 14;</code>
         */
        public Builder clearLatestPrice() {
            copyOnWrite();
            instance.clearLatestPrice();
            return this;
        }

        /**
         * <pre>
         * 到期收益率
         * </pre>
         *
         * <code>double ytm = 15;</code>
         */
        @java.lang.Override
        public double getYtm() {
            return instance.getYtm();
        }

        /**
         * <pre>
         * 到期收益率
         * </pre>
         *
         * <code>double ytm = 15;</code>
         *
         * @param value The ytm to set.
         */
        public Builder setYtm(double value) {
            copyOnWrite();
            instance.setYtm(value);
            return this;
        }

        /**
         * <pre>
         * 到期收益率
         * </pre>
         *
         * <code>double ytm = 15;</code>
         */
        public Builder clearYtm() {
            copyOnWrite();
            instance.clearYtm();
            return this;
        }

        /**
         * <pre>
         * 全天均价
         * </pre>
         *
         * <code>double avgPrice = 16;</code>
         */
        @java.lang.Override
        public double getAvgPrice() {
            return instance.getAvgPrice();
        }

        /**
         * <pre>
         * 全天均价
         * </pre>
         *
         * <code>double avgPrice = 16;</code>
         *
         * @param value The avgPrice to set.
         */
        public Builder setAvgPrice(double value) {
            copyOnWrite();
            instance.setAvgPrice(value);
            return this;
        }

        /**
         * <pre>
         * 全天均价
         * </pre>
         *
         * <code>double avgPrice = 16;</code>
         */
        public Builder clearAvgPrice() {
            copyOnWrite();
            instance.clearAvgPrice();
            return this;
        }

        /**
         * <pre>
         * 昨日收盘价
         * </pre>
         *
         * <code>double preClose = 17;</code>
         */
        @java.lang.Override
        public double getPreClose() {
            return instance.getPreClose();
        }

        /**
         * <pre>
         * 昨日收盘价
         * </pre>
         *
         * <code>double preClose = 17;</code>
         *
         * @param value The preClose to set.
         */
        public Builder setPreClose(double value) {
            copyOnWrite();
            instance.setPreClose(value);
            return this;
        }

        /**
         * <pre>
         * 昨日收盘价
         * </pre>
         *
         * <code>double preClose = 17;</code>
         */
        public Builder clearPreClose() {
            copyOnWrite();
            instance.clearPreClose();
            return this;
        }

        /**
         * <pre>
         * 卖价
         * </pre>
         *
         * <code>double askPrice = 18;</code>
         */
        @java.lang.Override
        public double getAskPrice() {
            return instance.getAskPrice();
        }

        /**
         * <pre>
         * 卖价
         * </pre>
         *
         * <code>double askPrice = 18;</code>
         *
         * @param value The askPrice to set.
         */
        public Builder setAskPrice(double value) {
            copyOnWrite();
            instance.setAskPrice(value);
            return this;
        }

        /**
         * <pre>
         * 卖价
         * </pre>
         *
         * <code>double askPrice = 18;</code>
         */
        public Builder clearAskPrice() {
            copyOnWrite();
            instance.clearAskPrice();
            return this;
        }

        /**
         * <pre>
         * 买价
         * </pre>
         *
         * <code>double bidPrice = 19;</code>
         */
        @java.lang.Override
        public double getBidPrice() {
            return instance.getBidPrice();
        }

        /**
         * <pre>
         * 买价
         * </pre>
         *
         * <code>double bidPrice = 19;</code>
         *
         * @param value The bidPrice to set.
         */
        public Builder setBidPrice(double value) {
            copyOnWrite();
            instance.setBidPrice(value);
            return this;
        }

        /**
         * <pre>
         * 买价
         * </pre>
         *
         * <code>double bidPrice = 19;</code>
         */
        public Builder clearBidPrice() {
            copyOnWrite();
            instance.clearBidPrice();
            return this;
        }

        /**
         * <pre>
         * 卖方到期收益率
         * </pre>
         *
         * <code>double askYield = 20;</code>
         */
        @java.lang.Override
        public double getAskYield() {
            return instance.getAskYield();
        }

        /**
         * <pre>
         * 卖方到期收益率
         * </pre>
         *
         * <code>double askYield = 20;</code>
         *
         * @param value The askYield to set.
         */
        public Builder setAskYield(double value) {
            copyOnWrite();
            instance.setAskYield(value);
            return this;
        }

        /**
         * <pre>
         * 卖方到期收益率
         * </pre>
         *
         * <code>double askYield = 20;</code>
         */
        public Builder clearAskYield() {
            copyOnWrite();
            instance.clearAskYield();
            return this;
        }

        /**
         * <pre>
         * 买方到期收益率
         * </pre>
         *
         * <code>double bidYield = 21;</code>
         */
        @java.lang.Override
        public double getBidYield() {
            return instance.getBidYield();
        }

        /**
         * <pre>
         * 买方到期收益率
         * </pre>
         *
         * <code>double bidYield = 21;</code>
         *
         * @param value The bidYield to set.
         */
        public Builder setBidYield(double value) {
            copyOnWrite();
            instance.setBidYield(value);
            return this;
        }

        /**
         * <pre>
         * 买方到期收益率
         * </pre>
         *
         * <code>double bidYield = 21;</code>
         */
        public Builder clearBidYield() {
            copyOnWrite();
            instance.clearBidYield();
            return this;
        }

        /**
         * <pre>
         * 涨跌额
         * </pre>
         *
         * <code>double change = 22;</code>
         */
        @java.lang.Override
        public double getChange() {
            return instance.getChange();
        }

        /**
         * <pre>
         * 涨跌额
         * </pre>
         *
         * <code>double change = 22;</code>
         *
         * @param value The change to set.
         */
        public Builder setChange(double value) {
            copyOnWrite();
            instance.setChange(value);
            return this;
        }

        /**
         * <pre>
         * 涨跌额
         * </pre>
         *
         * <code>double change = 22;</code>
         */
        public Builder clearChange() {
            copyOnWrite();
            instance.clearChange();
            return this;
        }

        /**
         * <pre>
         * 涨跌幅
         * </pre>
         *
         * <code>double changeRate = 23;</code>
         */
        @java.lang.Override
        public double getChangeRate() {
            return instance.getChangeRate();
        }

        /**
         * <pre>
         * 涨跌幅
         * </pre>
         *
         * <code>double changeRate = 23;</code>
         *
         * @param value The changeRate to set.
         */
        public Builder setChangeRate(double value) {
            copyOnWrite();
            instance.setChangeRate(value);
            return this;
        }

        /**
         * <pre>
         * 涨跌幅
         * </pre>
         *
         * <code>double changeRate = 23;</code>
         */
        public Builder clearChangeRate() {
            copyOnWrite();
            instance.clearChangeRate();
            return this;
        }


        @java.lang.Override
        public java.util.List<LongArrayPB> getOpenAndCloseTimesList() {
            return java.util.Collections.unmodifiableList(
                    instance.getOpenAndCloseTimesList());
        }

        @java.lang.Override
        public int getOpenAndCloseTimesCount() {
            return instance.getOpenAndCloseTimesCount();
        }

        @java.lang.Override
        public LongArrayPB getOpenAndCloseTimes(int index) {
            return instance.getOpenAndCloseTimes(index);
        }

        public Builder setOpenAndCloseTimes(
                int index, LongArrayPB value) {
            copyOnWrite();
            instance.setOpenAndCloseTimes(index, value);
            return this;
        }

        public Builder setOpenAndCloseTimes(
                int index, LongArrayPB.Builder builderForValue) {
            copyOnWrite();
            instance.setOpenAndCloseTimes(index, builderForValue);
            return this;
        }

        public Builder addOpenAndCloseTimes(LongArrayPB value) {
            copyOnWrite();
            instance.addOpenAndCloseTimes(value);
            return this;
        }

        public Builder addOpenAndCloseTimes(
                int index, LongArrayPB value) {
            copyOnWrite();
            instance.addOpenAndCloseTimes(index, value);
            return this;
        }

        public Builder addOpenAndCloseTimes(
                LongArrayPB.Builder builderForValue) {
            copyOnWrite();
            instance.addOpenAndCloseTimes(builderForValue);
            return this;
        }

        public Builder addOpenAndCloseTimes(
                int index, LongArrayPB.Builder builderForValue) {
            copyOnWrite();
            instance.addOpenAndCloseTimes(index, builderForValue);
            return this;
        }

        public Builder addAllOpenAndCloseTimes(
                Iterable<? extends LongArrayPB> values) {
            copyOnWrite();
            instance.addAllOpenAndCloseTimes(values);
            return this;
        }

        public Builder clearOpenAndCloseTimes() {
            copyOnWrite();
            instance.clearOpenAndCloseTimes();
            return this;
        }

        public Builder removeOpenAndCloseTimes(int index) {
            copyOnWrite();
            instance.removeOpenAndCloseTimes(index);
            return this;
        }

        /**
         * <pre>
         * 下一个付息日
         * </pre>
         *
         * <code>int64 couponDate = 25;</code>
         */
        @java.lang.Override
        public long getCouponDate() {
            return instance.getCouponDate();
        }

        /**
         * <pre>
         * 下一个付息日
         * </pre>
         *
         * <code>int64 couponDate = 25;</code>
         *
         * @param value The couponDate to set.
         */
        public Builder setCouponDate(long value) {
            copyOnWrite();
            instance.setCouponDate(value);
            return this;
        }

        /**
         * <pre>
         * 下一个付息日
         * </pre>
         *
         * <code>int64 couponDate = 25;</code>
         */
        public Builder clearCouponDate() {
            copyOnWrite();
            instance.clearCouponDate();
            return this;
        }

        /**
         * <pre>
         * 票面利率
         * </pre>
         *
         * <code>double couponRate = 26;</code>
         */
        @java.lang.Override
        public double getCouponRate() {
            return instance.getCouponRate();
        }

        /**
         * <pre>
         * 票面利率
         * </pre>
         *
         * <code>double couponRate = 26;</code>
         *
         * @param value The couponRate to set.
         */
        public Builder setCouponRate(double value) {
            copyOnWrite();
            instance.setCouponRate(value);
            return this;
        }

        /**
         * <pre>
         * 票面利率
         * </pre>
         *
         * <code>double couponRate = 26;</code>
         */
        public Builder clearCouponRate() {
            copyOnWrite();
            instance.clearCouponRate();
            return this;
        }

        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>int64 maturityDate = 27;</code>
         */
        @java.lang.Override
        public long getMaturityDate() {
            return instance.getMaturityDate();
        }

        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>int64 maturityDate = 27;</code>
         *
         * @param value The maturityDate to set.
         */
        public Builder setMaturityDate(long value) {
            copyOnWrite();
            instance.setMaturityDate(value);
            return this;
        }

        /**
         * <pre>
         * 到期日
         * </pre>
         *
         * <code>int64 maturityDate = 27;</code>
         */
        public Builder clearMaturityDate() {
            copyOnWrite();
            instance.clearMaturityDate();
            return this;
        }

        /**
         * <pre>
         * 发行价
         * </pre>
         *
         * <code>double issuePrice = 28;</code>
         */
        @java.lang.Override
        public double getIssuePrice() {
            return instance.getIssuePrice();
        }

        /**
         * <pre>
         * 发行价
         * </pre>
         *
         * <code>double issuePrice = 28;</code>
         *
         * @param value The issuePrice to set.
         */
        public Builder setIssuePrice(double value) {
            copyOnWrite();
            instance.setIssuePrice(value);
            return this;
        }

        /**
         * <pre>
         * 发行价
         * </pre>
         *
         * <code>double issuePrice = 28;</code>
         */
        public Builder clearIssuePrice() {
            copyOnWrite();
            instance.clearIssuePrice();
            return this;
        }

        /**
         * <code>int32 maxScale = 29;</code>
         */
        @java.lang.Override
        public int getMaxScale() {
            return instance.getMaxScale();
        }

        /**
         * <code>int32 maxScale = 29;</code>
         *
         * @param value The maxScale to set.
         */
        public Builder setMaxScale(int value) {
            copyOnWrite();
            instance.setMaxScale(value);
            return this;
        }

        /**
         * <code>int32 maxScale = 29;</code>
         */
        public Builder clearMaxScale() {
            copyOnWrite();
            instance.clearMaxScale();
            return this;
        }

        /**
         * <pre>
         * 付息频率
         * </pre>
         *
         * <code>string couponFrequency = 30;</code>
         */
        @java.lang.Override
        public java.lang.String getCouponFrequency() {
            return instance.getCouponFrequency();
        }

        /**
         * <pre>
         * 付息频率
         * </pre>
         *
         * <code>string couponFrequency = 30;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCouponFrequencyBytes() {
            return instance.getCouponFrequencyBytes();
        }

        /**
         * <pre>
         * 付息频率
         * </pre>
         *
         * <code>string couponFrequency = 30;</code>
         *
         * @param value The couponFrequency to set.
         */
        public Builder setCouponFrequency(
                java.lang.String value) {
            copyOnWrite();
            instance.setCouponFrequency(value);
            return this;
        }

        /**
         * <pre>
         * 付息频率
         * </pre>
         *
         * <code>string couponFrequency = 30;</code>
         */
        public Builder clearCouponFrequency() {
            copyOnWrite();
            instance.clearCouponFrequency();
            return this;
        }

        /**
         * <pre>
         * 付息频率
         * </pre>
         *
         * <code>string couponFrequency = 30;</code>
         *
         * @param value The bytes for couponFrequency to set.
         */
        public Builder setCouponFrequencyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCouponFrequencyBytes(value);
            return this;
        }

        /**
         * <pre>
         * 剩余年限
         * </pre>
         *
         * <code>double remainYears = 31;</code>
         */
        @java.lang.Override
        public double getRemainYears() {
            return instance.getRemainYears();
        }

        /**
         * <pre>
         * 剩余年限
         * </pre>
         *
         * <code>double remainYears = 31;</code>
         *
         * @param value The remainYears to set.
         */
        public Builder setRemainYears(double value) {
            copyOnWrite();
            instance.setRemainYears(value);
            return this;
        }

        /**
         * <pre>
         * 剩余年限
         * </pre>
         *
         * <code>double remainYears = 31;</code>
         */
        public Builder clearRemainYears() {
            copyOnWrite();
            instance.clearRemainYears();
            return this;
        }

        /**
         * <pre>
         * 剩余年限、月等
         * </pre>
         *
         * <code>string remains = 32;</code>
         */
        @java.lang.Override
        public java.lang.String getRemains() {
            return instance.getRemains();
        }

        /**
         * <pre>
         * 剩余年限、月等
         * </pre>
         *
         * <code>string remains = 32;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRemainsBytes() {
            return instance.getRemainsBytes();
        }

        /**
         * <pre>
         * 剩余年限、月等
         * </pre>
         *
         * <code>string remains = 32;</code>
         *
         * @param value The remains to set.
         */
        public Builder setRemains(
                java.lang.String value) {
            copyOnWrite();
            instance.setRemains(value);
            return this;
        }

        /**
         * <pre>
         * 剩余年限、月等
         * </pre>
         *
         * <code>string remains = 32;</code>
         */
        public Builder clearRemains() {
            copyOnWrite();
            instance.clearRemains();
            return this;
        }

        /**
         * <pre>
         * 剩余年限、月等
         * </pre>
         *
         * <code>string remains = 32;</code>
         *
         * @param value The bytes for remains to set.
         */
        public Builder setRemainsBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRemainsBytes(value);
            return this;
        }

        /**
         * <pre>
         * 应计利息
         * </pre>
         *
         * <code>double accruedInterest = 33;</code>
         */
        @java.lang.Override
        public double getAccruedInterest() {
            return instance.getAccruedInterest();
        }

        /**
         * <pre>
         * 应计利息
         * </pre>
         *
         * <code>double accruedInterest = 33;</code>
         *
         * @param value The accruedInterest to set.
         */
        public Builder setAccruedInterest(double value) {
            copyOnWrite();
            instance.setAccruedInterest(value);
            return this;
        }

        /**
         * <pre>
         * 应计利息
         * </pre>
         *
         * <code>double accruedInterest = 33;</code>
         */
        public Builder clearAccruedInterest() {
            copyOnWrite();
            instance.clearAccruedInterest();
            return this;
        }

        /**
         * <pre>
         * 麦考利久期
         * </pre>
         *
         * <code>double macDuration = 34;</code>
         */
        @java.lang.Override
        public double getMacDuration() {
            return instance.getMacDuration();
        }

        /**
         * <pre>
         * 麦考利久期
         * </pre>
         *
         * <code>double macDuration = 34;</code>
         *
         * @param value The macDuration to set.
         */
        public Builder setMacDuration(double value) {
            copyOnWrite();
            instance.setMacDuration(value);
            return this;
        }

        /**
         * <pre>
         * 麦考利久期
         * </pre>
         *
         * <code>double macDuration = 34;</code>
         */
        public Builder clearMacDuration() {
            copyOnWrite();
            instance.clearMacDuration();
            return this;
        }

        /**
         * <pre>
         * 修正久期
         * </pre>
         *
         * <code>double modDuration = 35;</code>
         */
        @java.lang.Override
        public double getModDuration() {
            return instance.getModDuration();
        }

        /**
         * <pre>
         * 修正久期
         * </pre>
         *
         * <code>double modDuration = 35;</code>
         *
         * @param value The modDuration to set.
         */
        public Builder setModDuration(double value) {
            copyOnWrite();
            instance.setModDuration(value);
            return this;
        }

        /**
         * <pre>
         * 修正久期
         * </pre>
         *
         * <code>double modDuration = 35;</code>
         */
        public Builder clearModDuration() {
            copyOnWrite();
            instance.clearModDuration();
            return this;
        }

        /**
         * <pre>
         * 凸度
         * </pre>
         *
         * <code>double convexity = 36;</code>
         */
        @java.lang.Override
        public double getConvexity() {
            return instance.getConvexity();
        }

        /**
         * <pre>
         * 凸度
         * </pre>
         *
         * <code>double convexity = 36;</code>
         *
         * @param value The convexity to set.
         */
        public Builder setConvexity(double value) {
            copyOnWrite();
            instance.setConvexity(value);
            return this;
        }

        /**
         * <pre>
         * 凸度
         * </pre>
         *
         * <code>double convexity = 36;</code>
         */
        public Builder clearConvexity() {
            copyOnWrite();
            instance.clearConvexity();
            return this;
        }

        /**
         * <pre>
         * 发行人
         * </pre>
         *
         * <code>string issuer = 37;</code>
         */
        @java.lang.Override
        public java.lang.String getIssuer() {
            return instance.getIssuer();
        }

        /**
         * <pre>
         * 发行人
         * </pre>
         *
         * <code>string issuer = 37;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getIssuerBytes() {
            return instance.getIssuerBytes();
        }

        /**
         * <pre>
         * 发行人
         * </pre>
         *
         * <code>string issuer = 37;</code>
         *
         * @param value The issuer to set.
         */
        public Builder setIssuer(
                java.lang.String value) {
            copyOnWrite();
            instance.setIssuer(value);
            return this;
        }

        /**
         * <pre>
         * 发行人
         * </pre>
         *
         * <code>string issuer = 37;</code>
         */
        public Builder clearIssuer() {
            copyOnWrite();
            instance.clearIssuer();
            return this;
        }

        /**
         * <pre>
         * 发行人
         * </pre>
         *
         * <code>string issuer = 37;</code>
         *
         * @param value The bytes for issuer to set.
         */
        public Builder setIssuerBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setIssuerBytes(value);
            return this;
        }

        /**
         * <pre>
         * 面值
         * </pre>
         *
         * <code>double parValue = 38;</code>
         */
        @java.lang.Override
        public double getParValue() {
            return instance.getParValue();
        }

        /**
         * <pre>
         * 面值
         * </pre>
         *
         * <code>double parValue = 38;</code>
         *
         * @param value The parValue to set.
         */
        public Builder setParValue(double value) {
            copyOnWrite();
            instance.setParValue(value);
            return this;
        }

        /**
         * <pre>
         * 面值
         * </pre>
         *
         * <code>double parValue = 38;</code>
         */
        public Builder clearParValue() {
            copyOnWrite();
            instance.clearParValue();
            return this;
        }

        /**
         * <pre>
         * 发行量
         * </pre>
         *
         * <code>double issueSize = 39;</code>
         */
        @java.lang.Override
        public double getIssueSize() {
            return instance.getIssueSize();
        }

        /**
         * <pre>
         * 发行量
         * </pre>
         *
         * <code>double issueSize = 39;</code>
         *
         * @param value The issueSize to set.
         */
        public Builder setIssueSize(double value) {
            copyOnWrite();
            instance.setIssueSize(value);
            return this;
        }

        /**
         * <pre>
         * 发行量
         * </pre>
         *
         * <code>double issueSize = 39;</code>
         */
        public Builder clearIssueSize() {
            copyOnWrite();
            instance.clearIssueSize();
            return this;
        }

        /**
         * <pre>
         * 发行日期
         * </pre>
         *
         * <code>int64 issueDate = 40;</code>
         */
        @java.lang.Override
        public long getIssueDate() {
            return instance.getIssueDate();
        }

        /**
         * <pre>
         * 发行日期
         * </pre>
         *
         * <code>int64 issueDate = 40;</code>
         *
         * @param value The issueDate to set.
         */
        public Builder setIssueDate(long value) {
            copyOnWrite();
            instance.setIssueDate(value);
            return this;
        }

        /**
         * <pre>
         * 发行日期
         * </pre>
         *
         * <code>int64 issueDate = 40;</code>
         */
        public Builder clearIssueDate() {
            copyOnWrite();
            instance.clearIssueDate();
            return this;
        }

        /**
         * <pre>
         * 货币种类
         * </pre>
         *
         * <code>string currency = 41;</code>
         */
        @java.lang.Override
        public java.lang.String getCurrency() {
            return instance.getCurrency();
        }

        /**
         * <pre>
         * 货币种类
         * </pre>
         *
         * <code>string currency = 41;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCurrencyBytes() {
            return instance.getCurrencyBytes();
        }

        /**
         * <pre>
         * 货币种类
         * </pre>
         *
         * <code>string currency = 41;</code>
         *
         * @param value The currency to set.
         */
        public Builder setCurrency(
                java.lang.String value) {
            copyOnWrite();
            instance.setCurrency(value);
            return this;
        }

        /**
         * <pre>
         * 货币种类
         * </pre>
         *
         * <code>string currency = 41;</code>
         */
        public Builder clearCurrency() {
            copyOnWrite();
            instance.clearCurrency();
            return this;
        }

        /**
         * <pre>
         * 货币种类
         * </pre>
         *
         * <code>string currency = 41;</code>
         *
         * @param value The bytes for currency to set.
         */
        public Builder setCurrencyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCurrencyBytes(value);
            return this;
        }

        /**
         * <pre>
         * Cusip
         * </pre>
         *
         * <code>string cusip = 42;</code>
         */
        @java.lang.Override
        public java.lang.String getCusip() {
            return instance.getCusip();
        }

        /**
         * <pre>
         * Cusip
         * </pre>
         *
         * <code>string cusip = 42;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCusipBytes() {
            return instance.getCusipBytes();
        }

        /**
         * <pre>
         * Cusip
         * </pre>
         *
         * <code>string cusip = 42;</code>
         *
         * @param value The cusip to set.
         */
        public Builder setCusip(
                java.lang.String value) {
            copyOnWrite();
            instance.setCusip(value);
            return this;
        }

        /**
         * <pre>
         * Cusip
         * </pre>
         *
         * <code>string cusip = 42;</code>
         */
        public Builder clearCusip() {
            copyOnWrite();
            instance.clearCusip();
            return this;
        }

        /**
         * <pre>
         * Cusip
         * </pre>
         *
         * <code>string cusip = 42;</code>
         *
         * @param value The bytes for cusip to set.
         */
        public Builder setCusipBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCusipBytes(value);
            return this;
        }

        /**
         * <pre>
         * 时区
         * </pre>
         *
         * <code>string timeZone = 43;</code>
         */
        @java.lang.Override
        public java.lang.String getTimeZone() {
            return instance.getTimeZone();
        }

        /**
         * <pre>
         * 时区
         * </pre>
         *
         * <code>string timeZone = 43;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTimeZoneBytes() {
            return instance.getTimeZoneBytes();
        }

        /**
         * <pre>
         * 时区
         * </pre>
         *
         * <code>string timeZone = 43;</code>
         *
         * @param value The timeZone to set.
         */
        public Builder setTimeZone(
                java.lang.String value) {
            copyOnWrite();
            instance.setTimeZone(value);
            return this;
        }

        /**
         * <pre>
         * 时区
         * </pre>
         *
         * <code>string timeZone = 43;</code>
         */
        public Builder clearTimeZone() {
            copyOnWrite();
            instance.clearTimeZone();
            return this;
        }

        /**
         * <pre>
         * 时区
         * </pre>
         *
         * <code>string timeZone = 43;</code>
         *
         * @param value The bytes for timeZone to set.
         */
        public Builder setTimeZoneBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTimeZoneBytes(value);
            return this;
        }

        /**
         * <pre>
         * 优先级
         * </pre>
         *
         * <code>string priority = 44;</code>
         */
        @java.lang.Override
        public java.lang.String getPriority() {
            return instance.getPriority();
        }

        /**
         * <pre>
         * 优先级
         * </pre>
         *
         * <code>string priority = 44;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getPriorityBytes() {
            return instance.getPriorityBytes();
        }

        /**
         * <pre>
         * 优先级
         * </pre>
         *
         * <code>string priority = 44;</code>
         *
         * @param value The priority to set.
         */
        public Builder setPriority(
                java.lang.String value) {
            copyOnWrite();
            instance.setPriority(value);
            return this;
        }

        /**
         * <pre>
         * 优先级
         * </pre>
         *
         * <code>string priority = 44;</code>
         */
        public Builder clearPriority() {
            copyOnWrite();
            instance.clearPriority();
            return this;
        }

        /**
         * <pre>
         * 优先级
         * </pre>
         *
         * <code>string priority = 44;</code>
         *
         * @param value The bytes for priority to set.
         */
        public Builder setPriorityBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setPriorityBytes(value);
            return this;
        }

        /**
         * <pre>
         * 板块
         * </pre>
         *
         * <code>string sector = 45;</code>
         */
        @java.lang.Override
        public java.lang.String getSector() {
            return instance.getSector();
        }

        /**
         * <pre>
         * 板块
         * </pre>
         *
         * <code>string sector = 45;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getSectorBytes() {
            return instance.getSectorBytes();
        }

        /**
         * <pre>
         * 板块
         * </pre>
         *
         * <code>string sector = 45;</code>
         *
         * @param value The sector to set.
         */
        public Builder setSector(
                java.lang.String value) {
            copyOnWrite();
            instance.setSector(value);
            return this;
        }

        /**
         * <pre>
         * 板块
         * </pre>
         *
         * <code>string sector = 45;</code>
         */
        public Builder clearSector() {
            copyOnWrite();
            instance.clearSector();
            return this;
        }

        /**
         * <pre>
         * 板块
         * </pre>
         *
         * <code>string sector = 45;</code>
         *
         * @param value The bytes for sector to set.
         */
        public Builder setSectorBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSectorBytes(value);
            return this;
        }

        /**
         * <pre>
         * 风险所在地
         * </pre>
         *
         * <code>string riskLocation = 46;</code>
         */
        @java.lang.Override
        public java.lang.String getRiskLocation() {
            return instance.getRiskLocation();
        }

        /**
         * <pre>
         * 风险所在地
         * </pre>
         *
         * <code>string riskLocation = 46;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRiskLocationBytes() {
            return instance.getRiskLocationBytes();
        }

        /**
         * <pre>
         * 风险所在地
         * </pre>
         *
         * <code>string riskLocation = 46;</code>
         *
         * @param value The riskLocation to set.
         */
        public Builder setRiskLocation(
                java.lang.String value) {
            copyOnWrite();
            instance.setRiskLocation(value);
            return this;
        }

        /**
         * <pre>
         * 风险所在地
         * </pre>
         *
         * <code>string riskLocation = 46;</code>
         */
        public Builder clearRiskLocation() {
            copyOnWrite();
            instance.clearRiskLocation();
            return this;
        }

        /**
         * <pre>
         * 风险所在地
         * </pre>
         *
         * <code>string riskLocation = 46;</code>
         *
         * @param value The bytes for riskLocation to set.
         */
        public Builder setRiskLocationBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRiskLocationBytes(value);
            return this;
        }

        /**
         * <pre>
         * 可赎回
         * </pre>
         *
         * <code>bool redeemable = 47;</code>
         */
        @java.lang.Override
        public boolean getRedeemable() {
            return instance.getRedeemable();
        }

        /**
         * <pre>
         * 可赎回
         * </pre>
         *
         * <code>bool redeemable = 47;</code>
         *
         * @param value The redeemable to set.
         */
        public Builder setRedeemable(boolean value) {
            copyOnWrite();
            instance.setRedeemable(value);
            return this;
        }

        /**
         * <pre>
         * 可赎回
         * </pre>
         *
         * <code>bool redeemable = 47;</code>
         */
        public Builder clearRedeemable() {
            copyOnWrite();
            instance.clearRedeemable();
            return this;
        }

        /**
         * <pre>
         * 债权持有截止日
         * </pre>
         *
         * <code>int64 lastTradingDate = 48;</code>
         */
        @java.lang.Override
        public long getLastTradingDate() {
            return instance.getLastTradingDate();
        }

        /**
         * <pre>
         * 债权持有截止日
         * </pre>
         *
         * <code>int64 lastTradingDate = 48;</code>
         *
         * @param value The lastTradingDate to set.
         */
        public Builder setLastTradingDate(long value) {
            copyOnWrite();
            instance.setLastTradingDate(value);
            return this;
        }

        /**
         * <pre>
         * 债权持有截止日
         * </pre>
         *
         * <code>int64 lastTradingDate = 48;</code>
         */
        public Builder clearLastTradingDate() {
            copyOnWrite();
            instance.clearLastTradingDate();
            return this;
        }

        /**
         * <pre>
         * 最小购买数
         * </pre>
         *
         * <code>double minPurchaseAmount = 49;</code>
         */
        @java.lang.Override
        public double getMinPurchaseAmount() {
            return instance.getMinPurchaseAmount();
        }

        /**
         * <pre>
         * 最小购买数
         * </pre>
         *
         * <code>double minPurchaseAmount = 49;</code>
         *
         * @param value The minPurchaseAmount to set.
         */
        public Builder setMinPurchaseAmount(double value) {
            copyOnWrite();
            instance.setMinPurchaseAmount(value);
            return this;
        }

        /**
         * <pre>
         * 最小购买数
         * </pre>
         *
         * <code>double minPurchaseAmount = 49;</code>
         */
        public Builder clearMinPurchaseAmount() {
            copyOnWrite();
            instance.clearMinPurchaseAmount();
            return this;
        }

        /**
         * <pre>
         * 风险评级
         * </pre>
         *
         * <code>string riskRating = 50;</code>
         */
        @java.lang.Override
        public java.lang.String getRiskRating() {
            return instance.getRiskRating();
        }

        /**
         * <pre>
         * 风险评级
         * </pre>
         *
         * <code>string riskRating = 50;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getRiskRatingBytes() {
            return instance.getRiskRatingBytes();
        }

        /**
         * <pre>
         * 风险评级
         * </pre>
         *
         * <code>string riskRating = 50;</code>
         *
         * @param value The riskRating to set.
         */
        public Builder setRiskRating(
                java.lang.String value) {
            copyOnWrite();
            instance.setRiskRating(value);
            return this;
        }

        /**
         * <pre>
         * 风险评级
         * </pre>
         *
         * <code>string riskRating = 50;</code>
         */
        public Builder clearRiskRating() {
            copyOnWrite();
            instance.clearRiskRating();
            return this;
        }

        /**
         * <pre>
         * 风险评级
         * </pre>
         *
         * <code>string riskRating = 50;</code>
         *
         * @param value The bytes for riskRating to set.
         */
        public Builder setRiskRatingBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRiskRatingBytes(value);
            return this;
        }
    }

    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BondDetailPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[]{
                        "symbol_",
                        "secType_",
                        "market_",
                        "bondType_",
                        "bondTypeName_",
                        "subType_",
                        "marketStatus_",
                        "timestamp_",
                        "latestTime_",
                        "nameCN_",
                        "open_",
                        "high_",
                        "low_",
                        "latestPrice_",
                        "ytm_",
                        "avgPrice_",
                        "preClose_",
                        "askPrice_",
                        "bidPrice_",
                        "askYield_",
                        "bidYield_",
                        "change_",
                        "changeRate_",
                        "openAndCloseTimes_",
                        LongArrayPB.class,
                        "couponDate_",
                        "couponRate_",
                        "maturityDate_",
                        "issuePrice_",
                        "maxScale_",
                        "couponFrequency_",
                        "remainYears_",
                        "remains_",
                        "accruedInterest_",
                        "macDuration_",
                        "modDuration_",
                        "convexity_",
                        "issuer_",
                        "parValue_",
                        "issueSize_",
                        "issueDate_",
                        "currency_",
                        "cusip_",
                        "timeZone_",
                        "priority_",
                        "sector_",
                        "riskLocation_",
                        "redeemable_",
                        "lastTradingDate_",
                        "minPurchaseAmount_",
                        "riskRating_",
                };
                java.lang.String info =
                        "\u0000\u0032\u0000\u0000\u0001\u0032\u0032\u0000\u0001\u0000\u0001\u0208\u0002" +
                                "\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0002\t\u0208\n" +
                                "\u0208\u000b\u0000\f\u0000\r\u0000\u000e\u0000\u000f\u0000\u0010\u0000\u0011\u0000" +
                                "\u0012\u0000\u0013\u0000\u0014\u0000\u0015\u0000\u0016\u0000\u0017\u0000\u0018\u001b" +
                                "\u0019\u0002\u001a\u0000\u001b\u0002\u001c\u0000\u001d\u0004\u001e\u0208\u001f\u0000" +
                                " \u0208!\u0000\"\u0000#\u0000$\u0000%\u0208&\u0000\'\u0000(\u0002)\u0208*" +
                                "\u0208+\u0208,\u0208-\u0208.\u0208/\u00070\u00021\u0000" +
                                "2\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<BondDetailPB> parser = PARSER;
                if (parser == null) {
                    synchronized (BondDetailPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BondDetailPB>(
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


    private static final BondDetailPB DEFAULT_INSTANCE;

    static {
        BondDetailPB defaultInstance = new BondDetailPB();
        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                BondDetailPB.class, defaultInstance);
    }

    public static BondDetailPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<BondDetailPB> PARSER;

    public static com.google.protobuf.Parser<BondDetailPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
