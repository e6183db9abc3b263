package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;

public final class GlobalBriefPB extends
        com.google.protobuf.GeneratedMessageLite<
                GlobalBriefPB, GlobalBriefPB.Builder> implements
        // @@protoc_insertion_point(message_implements:com.quaroza.quote.common.pb.GlobalBriefPB)
        GlobalBriefPBOrBuilder {
  private GlobalBriefPB() {
    symbol_ = "";
    market_ = "";
    secType_ = "";
    nameCN_ = "";
    strike_ = "";
    right_ = "";
    name_ = "";
    fullName_ = "";
    underlyingSymbol_ = "";
    currency_ = "";
    contractCode_ = "";
    firstNoticeDate_ = "";
    lastTradingDate_ = "";
    contractId_ = "";
    referMainContractCode_ = "";
    quotesDisplayType_ = "";
  }
  public static final int SYMBOL_FIELD_NUMBER = 1;
  private java.lang.String symbol_;
  /**
   * <code>string symbol = 1;</code>
   */
  public java.lang.String getSymbol() {
    return symbol_;
  }
  /**
   * <code>string symbol = 1;</code>
   */
  public com.google.protobuf.ByteString
      getSymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
  }
  /**
   * <code>string symbol = 1;</code>
   */
  private void setSymbol(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    symbol_ = value;
  }
  /**
   * <code>string symbol = 1;</code>
   */
  private void clearSymbol() {

    symbol_ = getDefaultInstance().getSymbol();
  }
  /**
   * <code>string symbol = 1;</code>
   */
  private void setSymbolBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    symbol_ = value.toStringUtf8();

  }

  public static final int MARKET_FIELD_NUMBER = 2;
  private java.lang.String market_;
  /**
   * <code>string market = 2;</code>
   */
  public java.lang.String getMarket() {
    return market_;
  }
  /**
   * <code>string market = 2;</code>
   */
  public com.google.protobuf.ByteString
      getMarketBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(market_);
  }
  /**
   * <code>string market = 2;</code>
   */
  private void setMarket(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    market_ = value;
  }
  /**
   * <code>string market = 2;</code>
   */
  private void clearMarket() {

    market_ = getDefaultInstance().getMarket();
  }
  /**
   * <code>string market = 2;</code>
   */
  private void setMarketBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    market_ = value.toStringUtf8();

  }

  public static final int SECTYPE_FIELD_NUMBER = 3;
  private java.lang.String secType_;
  /**
   * <code>string secType = 3;</code>
   */
  public java.lang.String getSecType() {
    return secType_;
  }
  /**
   * <code>string secType = 3;</code>
   */
  public com.google.protobuf.ByteString
      getSecTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(secType_);
  }
  /**
   * <code>string secType = 3;</code>
   */
  private void setSecType(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    secType_ = value;
  }
  /**
   * <code>string secType = 3;</code>
   */
  private void clearSecType() {

    secType_ = getDefaultInstance().getSecType();
  }
  /**
   * <code>string secType = 3;</code>
   */
  private void setSecTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    secType_ = value.toStringUtf8();

  }

  public static final int NAMECN_FIELD_NUMBER = 4;
  private java.lang.String nameCN_;
  /**
   * <pre>
   * 基本交易信息
   * </pre>
   *
   * <code>string nameCN = 4;</code>
   */
  public java.lang.String getNameCN() {
    return nameCN_;
  }
  /**
   * <pre>
   * 基本交易信息
   * </pre>
   *
   * <code>string nameCN = 4;</code>
   */
  public com.google.protobuf.ByteString
      getNameCNBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(nameCN_);
  }
  /**
   * <pre>
   * 基本交易信息
   * </pre>
   *
   * <code>string nameCN = 4;</code>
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
   * 基本交易信息
   * </pre>
   *
   * <code>string nameCN = 4;</code>
   */
  private void clearNameCN() {

    nameCN_ = getDefaultInstance().getNameCN();
  }
  /**
   * <pre>
   * 基本交易信息
   * </pre>
   *
   * <code>string nameCN = 4;</code>
   */
  private void setNameCNBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    nameCN_ = value.toStringUtf8();

  }

  public static final int LATESTPRICE_FIELD_NUMBER = 5;
  private double latestPrice_;
  /**
   * <code>double latestPrice = 5;</code>
   */
  public double getLatestPrice() {
    return latestPrice_;
  }
  /**
   * <code>double latestPrice = 5;</code>
   */
  private void setLatestPrice(double value) {

    latestPrice_ = value;
  }
  /**
   * <code>double latestPrice = 5;</code>
   */
  private void clearLatestPrice() {

    latestPrice_ = 0D;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 6;
  private long timestamp_;
  /**
   * <code>int64 timestamp = 6;</code>
   */
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>int64 timestamp = 6;</code>
   */
  private void setTimestamp(long value) {

    timestamp_ = value;
  }
  /**
   * <code>int64 timestamp = 6;</code>
   */
  private void clearTimestamp() {

    timestamp_ = 0L;
  }

  public static final int PRECLOSE_FIELD_NUMBER = 7;
  private double preClose_;
  /**
   * <code>double preClose = 7;</code>
   */
  public double getPreClose() {
    return preClose_;
  }
  /**
   * <code>double preClose = 7;</code>
   */
  private void setPreClose(double value) {

    preClose_ = value;
  }
  /**
   * <code>double preClose = 7;</code>
   */
  private void clearPreClose() {

    preClose_ = 0D;
  }

  public static final int HALTED_FIELD_NUMBER = 8;
  private float halted_;
  /**
   * <pre>
   * 状态信息
   * </pre>
   *
   * <code>float halted = 8;</code>
   */
  public float getHalted() {
    return halted_;
  }
  /**
   * <pre>
   * 状态信息
   * </pre>
   *
   * <code>float halted = 8;</code>
   */
  private void setHalted(float value) {

    halted_ = value;
  }
  /**
   * <pre>
   * 状态信息
   * </pre>
   *
   * <code>float halted = 8;</code>
   */
  private void clearHalted() {

    halted_ = 0F;
  }

  public static final int VOLUME_FIELD_NUMBER = 9;
  private long volume_;
  /**
   * <code>int64 volume = 9;</code>
   */
  public long getVolume() {
    return volume_;
  }
  /**
   * <code>int64 volume = 9;</code>
   */
  private void setVolume(long value) {

    volume_ = value;
  }
  /**
   * <code>int64 volume = 9;</code>
   */
  private void clearVolume() {

    volume_ = 0L;
  }

  public static final int AUCTION_FIELD_NUMBER = 10;
  private int auction_;
  /**
   * <pre>
   * 是否集合竞价时间段
   * </pre>
   *
   * <code>int32 auction = 10;</code>
   */
  public int getAuction() {
    return auction_;
  }
  /**
   * <pre>
   * 是否集合竞价时间段
   * </pre>
   *
   * <code>int32 auction = 10;</code>
   */
  private void setAuction(int value) {

    auction_ = value;
  }
  /**
   * <pre>
   * 是否集合竞价时间段
   * </pre>
   *
   * <code>int32 auction = 10;</code>
   */
  private void clearAuction() {

    auction_ = 0;
  }

  public static final int EXPIRY_FIELD_NUMBER = 11;
  private long expiry_;
  /**
   * <pre>
   * option展示字段
   * </pre>
   *
   * <code>int64 expiry = 11;</code>
   */
  public long getExpiry() {
    return expiry_;
  }
  /**
   * <pre>
   * option展示字段
   * </pre>
   *
   * <code>int64 expiry = 11;</code>
   */
  private void setExpiry(long value) {

    expiry_ = value;
  }
  /**
   * <pre>
   * option展示字段
   * </pre>
   *
   * <code>int64 expiry = 11;</code>
   */
  private void clearExpiry() {

    expiry_ = 0L;
  }

  public static final int HOURTRADING_FIELD_NUMBER = 12;
  private StockHourTradingPB hourTrading_;
  /**
   * <pre>
   * 美股盘前盘后
   * </pre>
   *
   * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
   */
  public boolean hasHourTrading() {
    return hourTrading_ != null;
  }
  /**
   * <pre>
   * 美股盘前盘后
   * </pre>
   *
   * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
   */
  public StockHourTradingPB getHourTrading() {
    return hourTrading_ == null ? StockHourTradingPB.getDefaultInstance() : hourTrading_;
  }
  /**
   * <pre>
   * 美股盘前盘后
   * </pre>
   *
   * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
   */
  private void setHourTrading(StockHourTradingPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    hourTrading_ = value;

  }
  /**
   * <pre>
   * 美股盘前盘后
   * </pre>
   *
   * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
   */
  private void setHourTrading(
      StockHourTradingPB.Builder builderForValue) {
    hourTrading_ = builderForValue.build();

  }
  /**
   * <pre>
   * 美股盘前盘后
   * </pre>
   *
   * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
   */
  private void mergeHourTrading(StockHourTradingPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (hourTrading_ != null &&
        hourTrading_ != StockHourTradingPB.getDefaultInstance()) {
      hourTrading_ =
              StockHourTradingPB.newBuilder(hourTrading_).mergeFrom(value).buildPartial();
    } else {
      hourTrading_ = value;
    }

  }
  /**
   * <pre>
   * 美股盘前盘后
   * </pre>
   *
   * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
   */
  private void clearHourTrading() {  hourTrading_ = null;

  }

  public static final int GREYMARKET_FIELD_NUMBER = 13;
  private GreyMarketBriefPB greyMarket_;
  /**
   * <pre>
   * 暗盘
   * </pre>
   *
   * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
   */
  public boolean hasGreyMarket() {
    return greyMarket_ != null;
  }
  /**
   * <pre>
   * 暗盘
   * </pre>
   *
   * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
   */
  public GreyMarketBriefPB getGreyMarket() {
    return greyMarket_ == null ? GreyMarketBriefPB.getDefaultInstance() : greyMarket_;
  }
  /**
   * <pre>
   * 暗盘
   * </pre>
   *
   * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
   */
  private void setGreyMarket(GreyMarketBriefPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    greyMarket_ = value;

  }
  /**
   * <pre>
   * 暗盘
   * </pre>
   *
   * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
   */
  private void setGreyMarket(
      GreyMarketBriefPB.Builder builderForValue) {
    greyMarket_ = builderForValue.build();

  }
  /**
   * <pre>
   * 暗盘
   * </pre>
   *
   * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
   */
  private void mergeGreyMarket(GreyMarketBriefPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (greyMarket_ != null &&
        greyMarket_ != GreyMarketBriefPB.getDefaultInstance()) {
      greyMarket_ =
              GreyMarketBriefPB.newBuilder(greyMarket_).mergeFrom(value).buildPartial();
    } else {
      greyMarket_ = value;
    }

  }
  /**
   * <pre>
   * 暗盘
   * </pre>
   *
   * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
   */
  private void clearGreyMarket() {  greyMarket_ = null;

  }

  public static final int DELAY_FIELD_NUMBER = 14;
  private int delay_;
  /**
   * <pre>
   * 非有权限时的延迟信息
   * </pre>
   *
   * <code>int32 delay = 14;</code>
   */
  public int getDelay() {
    return delay_;
  }
  /**
   * <pre>
   * 非有权限时的延迟信息
   * </pre>
   *
   * <code>int32 delay = 14;</code>
   */
  private void setDelay(int value) {

    delay_ = value;
  }
  /**
   * <pre>
   * 非有权限时的延迟信息
   * </pre>
   *
   * <code>int32 delay = 14;</code>
   */
  private void clearDelay() {

    delay_ = 0;
  }

  public static final int CHANGERATE_FIELD_NUMBER = 15;
  private double changeRate_;
  /**
   * <pre>
   * 涨跌幅信息
   * </pre>
   *
   * <code>double changeRate = 15;</code>
   */
  public double getChangeRate() {
    return changeRate_;
  }
  /**
   * <pre>
   * 涨跌幅信息
   * </pre>
   *
   * <code>double changeRate = 15;</code>
   */
  private void setChangeRate(double value) {

    changeRate_ = value;
  }
  /**
   * <pre>
   * 涨跌幅信息
   * </pre>
   *
   * <code>double changeRate = 15;</code>
   */
  private void clearChangeRate() {

    changeRate_ = 0D;
  }

  public static final int STRIKE_FIELD_NUMBER = 16;
  private java.lang.String strike_;
  /**
   * <pre>
   * 期权合约详细
   * </pre>
   *
   * <code>string strike = 16;</code>
   */
  public java.lang.String getStrike() {
    return strike_;
  }
  /**
   * <pre>
   * 期权合约详细
   * </pre>
   *
   * <code>string strike = 16;</code>
   */
  public com.google.protobuf.ByteString
      getStrikeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(strike_);
  }
  /**
   * <pre>
   * 期权合约详细
   * </pre>
   *
   * <code>string strike = 16;</code>
   */
  private void setStrike(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    strike_ = value;
  }
  /**
   * <pre>
   * 期权合约详细
   * </pre>
   *
   * <code>string strike = 16;</code>
   */
  private void clearStrike() {

    strike_ = getDefaultInstance().getStrike();
  }
  /**
   * <pre>
   * 期权合约详细
   * </pre>
   *
   * <code>string strike = 16;</code>
   */
  private void setStrikeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    strike_ = value.toStringUtf8();

  }

  public static final int RIGHT_FIELD_NUMBER = 17;
  private java.lang.String right_;
  /**
   * <code>string right = 17;</code>
   */
  public java.lang.String getRight() {
    return right_;
  }
  /**
   * <code>string right = 17;</code>
   */
  public com.google.protobuf.ByteString
      getRightBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(right_);
  }
  /**
   * <code>string right = 17;</code>
   */
  private void setRight(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    right_ = value;
  }
  /**
   * <code>string right = 17;</code>
   */
  private void clearRight() {

    right_ = getDefaultInstance().getRight();
  }
  /**
   * <code>string right = 17;</code>
   */
  private void setRightBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    right_ = value.toStringUtf8();

  }

  public static final int NAME_FIELD_NUMBER = 18;
  private java.lang.String name_;
  /**
   * <pre>
   * Euro英文缩写（hold on，check another fields）
   * </pre>
   *
   * <code>string name = 18;</code>
   */
  public java.lang.String getName() {
    return name_;
  }
  /**
   * <pre>
   * Euro英文缩写（hold on，check another fields）
   * </pre>
   *
   * <code>string name = 18;</code>
   */
  public com.google.protobuf.ByteString
      getNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(name_);
  }
  /**
   * <pre>
   * Euro英文缩写（hold on，check another fields）
   * </pre>
   *
   * <code>string name = 18;</code>
   */
  private void setName(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    name_ = value;
  }
  /**
   * <pre>
   * Euro英文缩写（hold on，check another fields）
   * </pre>
   *
   * <code>string name = 18;</code>
   */
  private void clearName() {

    name_ = getDefaultInstance().getName();
  }
  /**
   * <pre>
   * Euro英文缩写（hold on，check another fields）
   * </pre>
   *
   * <code>string name = 18;</code>
   */
  private void setNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    name_ = value.toStringUtf8();

  }

  public static final int FULLNAME_FIELD_NUMBER = 19;
  private java.lang.String fullName_;
  /**
   * <pre>
   * Euro英文全称（hold on，check another fields）
   * </pre>
   *
   * <code>string fullName = 19;</code>
   */
  public java.lang.String getFullName() {
    return fullName_;
  }
  /**
   * <pre>
   * Euro英文全称（hold on，check another fields）
   * </pre>
   *
   * <code>string fullName = 19;</code>
   */
  public com.google.protobuf.ByteString
      getFullNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fullName_);
  }
  /**
   * <pre>
   * Euro英文全称（hold on，check another fields）
   * </pre>
   *
   * <code>string fullName = 19;</code>
   */
  private void setFullName(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    fullName_ = value;
  }
  /**
   * <pre>
   * Euro英文全称（hold on，check another fields）
   * </pre>
   *
   * <code>string fullName = 19;</code>
   */
  private void clearFullName() {

    fullName_ = getDefaultInstance().getFullName();
  }
  /**
   * <pre>
   * Euro英文全称（hold on，check another fields）
   * </pre>
   *
   * <code>string fullName = 19;</code>
   */
  private void setFullNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    fullName_ = value.toStringUtf8();

  }

  public static final int UNDERLYINGSYMBOL_FIELD_NUMBER = 20;
  private java.lang.String underlyingSymbol_;
  /**
   * <pre>
   * 关联正股的ticker
   * </pre>
   *
   * <code>string underlyingSymbol = 20;</code>
   */
  public java.lang.String getUnderlyingSymbol() {
    return underlyingSymbol_;
  }
  /**
   * <pre>
   * 关联正股的ticker
   * </pre>
   *
   * <code>string underlyingSymbol = 20;</code>
   */
  public com.google.protobuf.ByteString
      getUnderlyingSymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(underlyingSymbol_);
  }
  /**
   * <pre>
   * 关联正股的ticker
   * </pre>
   *
   * <code>string underlyingSymbol = 20;</code>
   */
  private void setUnderlyingSymbol(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    underlyingSymbol_ = value;
  }
  /**
   * <pre>
   * 关联正股的ticker
   * </pre>
   *
   * <code>string underlyingSymbol = 20;</code>
   */
  private void clearUnderlyingSymbol() {

    underlyingSymbol_ = getDefaultInstance().getUnderlyingSymbol();
  }
  /**
   * <pre>
   * 关联正股的ticker
   * </pre>
   *
   * <code>string underlyingSymbol = 20;</code>
   */
  private void setUnderlyingSymbolBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    underlyingSymbol_ = value.toStringUtf8();

  }

  public static final int MATURITYDATE_FIELD_NUMBER = 21;
  private long maturityDate_;
  /**
   * <pre>
   * strike, right, expiry
   * 到期日s
   * </pre>
   *
   * <code>int64 maturityDate = 21;</code>
   */
  public long getMaturityDate() {
    return maturityDate_;
  }
  /**
   * <pre>
   * strike, right, expiry
   * 到期日s
   * </pre>
   *
   * <code>int64 maturityDate = 21;</code>
   */
  private void setMaturityDate(long value) {

    maturityDate_ = value;
  }
  /**
   * <pre>
   * strike, right, expiry
   * 到期日s
   * </pre>
   *
   * <code>int64 maturityDate = 21;</code>
   */
  private void clearMaturityDate() {

    maturityDate_ = 0L;
  }

  public static final int CURRENCY_FIELD_NUMBER = 22;
  private java.lang.String currency_;
  /**
   * <code>string currency = 22;</code>
   */
  public java.lang.String getCurrency() {
    return currency_;
  }
  /**
   * <code>string currency = 22;</code>
   */
  public com.google.protobuf.ByteString
      getCurrencyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(currency_);
  }
  /**
   * <code>string currency = 22;</code>
   */
  private void setCurrency(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    currency_ = value;
  }
  /**
   * <code>string currency = 22;</code>
   */
  private void clearCurrency() {

    currency_ = getDefaultInstance().getCurrency();
  }
  /**
   * <code>string currency = 22;</code>
   */
  private void setCurrencyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    currency_ = value.toStringUtf8();

  }

  public static final int CONTRACTCODE_FIELD_NUMBER = 23;
  private java.lang.String contractCode_;
  /**
   * <pre>
   * 期货合约代码
   * </pre>
   *
   * <code>string contractCode = 23;</code>
   */
  public java.lang.String getContractCode() {
    return contractCode_;
  }
  /**
   * <pre>
   * 期货合约代码
   * </pre>
   *
   * <code>string contractCode = 23;</code>
   */
  public com.google.protobuf.ByteString
      getContractCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contractCode_);
  }
  /**
   * <pre>
   * 期货合约代码
   * </pre>
   *
   * <code>string contractCode = 23;</code>
   */
  private void setContractCode(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    contractCode_ = value;
  }
  /**
   * <pre>
   * 期货合约代码
   * </pre>
   *
   * <code>string contractCode = 23;</code>
   */
  private void clearContractCode() {

    contractCode_ = getDefaultInstance().getContractCode();
  }
  /**
   * <pre>
   * 期货合约代码
   * </pre>
   *
   * <code>string contractCode = 23;</code>
   */
  private void setContractCodeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    contractCode_ = value.toStringUtf8();

  }

  public static final int PRESETTLEMENT_FIELD_NUMBER = 24;
  private long preSettlement_;
  /**
   * <pre>
   * 期货字段
   * </pre>
   *
   * <code>int64 preSettlement = 24;</code>
   */
  public long getPreSettlement() {
    return preSettlement_;
  }
  /**
   * <pre>
   * 期货字段
   * </pre>
   *
   * <code>int64 preSettlement = 24;</code>
   */
  private void setPreSettlement(long value) {

    preSettlement_ = value;
  }
  /**
   * <pre>
   * 期货字段
   * </pre>
   *
   * <code>int64 preSettlement = 24;</code>
   */
  private void clearPreSettlement() {

    preSettlement_ = 0L;
  }

  public static final int PRICEOFFSET_FIELD_NUMBER = 25;
  private long priceOffset_;
  /**
   * <pre>
   *pb字段
   * </pre>
   *
   * <code>int64 priceOffset = 25;</code>
   */
  public long getPriceOffset() {
    return priceOffset_;
  }
  /**
   * <pre>
   *pb字段
   * </pre>
   *
   * <code>int64 priceOffset = 25;</code>
   */
  private void setPriceOffset(long value) {

    priceOffset_ = value;
  }
  /**
   * <pre>
   *pb字段
   * </pre>
   *
   * <code>int64 priceOffset = 25;</code>
   */
  private void clearPriceOffset() {

    priceOffset_ = 0L;
  }

  public static final int DISPLAYMULTIPLIER_FIELD_NUMBER = 26;
  private FuturesDecimalPB displayMultiplier_;
  /**
   * <pre>
   * 步进（期货码表类型才有，展示价格用）
   * </pre>
   *
   * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
   */
  public boolean hasDisplayMultiplier() {
    return displayMultiplier_ != null;
  }
  /**
   * <pre>
   * 步进（期货码表类型才有，展示价格用）
   * </pre>
   *
   * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
   */
  public FuturesDecimalPB getDisplayMultiplier() {
    return displayMultiplier_ == null ? FuturesDecimalPB.getDefaultInstance() : displayMultiplier_;
  }
  /**
   * <pre>
   * 步进（期货码表类型才有，展示价格用）
   * </pre>
   *
   * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
   */
  private void setDisplayMultiplier(FuturesDecimalPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    displayMultiplier_ = value;

  }
  /**
   * <pre>
   * 步进（期货码表类型才有，展示价格用）
   * </pre>
   *
   * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
   */
  private void setDisplayMultiplier(
      FuturesDecimalPB.Builder builderForValue) {
    displayMultiplier_ = builderForValue.build();

  }
  /**
   * <pre>
   * 步进（期货码表类型才有，展示价格用）
   * </pre>
   *
   * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
   */
  private void mergeDisplayMultiplier(FuturesDecimalPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (displayMultiplier_ != null &&
        displayMultiplier_ != FuturesDecimalPB.getDefaultInstance()) {
      displayMultiplier_ =
              FuturesDecimalPB.newBuilder(displayMultiplier_).mergeFrom(value).buildPartial();
    } else {
      displayMultiplier_ = value;
    }

  }
  /**
   * <pre>
   * 步进（期货码表类型才有，展示价格用）
   * </pre>
   *
   * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
   */
  private void clearDisplayMultiplier() {  displayMultiplier_ = null;

  }

  public static final int MAXSCALE_FIELD_NUMBER = 27;
  private int maxScale_;
  /**
   * <pre>
   * 报价保留精度
   * </pre>
   *
   * <code>int32 maxScale = 27;</code>
   */
  public int getMaxScale() {
    return maxScale_;
  }
  /**
   * <pre>
   * 报价保留精度
   * </pre>
   *
   * <code>int32 maxScale = 27;</code>
   */
  private void setMaxScale(int value) {

    maxScale_ = value;
  }
  /**
   * <pre>
   * 报价保留精度
   * </pre>
   *
   * <code>int32 maxScale = 27;</code>
   */
  private void clearMaxScale() {

    maxScale_ = 0;
  }

  public static final int FIRSTNOTICEDATE_FIELD_NUMBER = 28;
  private java.lang.String firstNoticeDate_;
  /**
   * <pre>
   * 第一通发日(string)
   * </pre>
   *
   * <code>string firstNoticeDate = 28;</code>
   */
  public java.lang.String getFirstNoticeDate() {
    return firstNoticeDate_;
  }
  /**
   * <pre>
   * 第一通发日(string)
   * </pre>
   *
   * <code>string firstNoticeDate = 28;</code>
   */
  public com.google.protobuf.ByteString
      getFirstNoticeDateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(firstNoticeDate_);
  }
  /**
   * <pre>
   * 第一通发日(string)
   * </pre>
   *
   * <code>string firstNoticeDate = 28;</code>
   */
  private void setFirstNoticeDate(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    firstNoticeDate_ = value;
  }
  /**
   * <pre>
   * 第一通发日(string)
   * </pre>
   *
   * <code>string firstNoticeDate = 28;</code>
   */
  private void clearFirstNoticeDate() {

    firstNoticeDate_ = getDefaultInstance().getFirstNoticeDate();
  }
  /**
   * <pre>
   * 第一通发日(string)
   * </pre>
   *
   * <code>string firstNoticeDate = 28;</code>
   */
  private void setFirstNoticeDateBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    firstNoticeDate_ = value.toStringUtf8();

  }

  public static final int LASTTRADINGDATE_FIELD_NUMBER = 29;
  private java.lang.String lastTradingDate_;
  /**
   * <pre>
   * 最后交易日(string)
   * </pre>
   *
   * <code>string lastTradingDate = 29;</code>
   */
  public java.lang.String getLastTradingDate() {
    return lastTradingDate_;
  }
  /**
   * <pre>
   * 最后交易日(string)
   * </pre>
   *
   * <code>string lastTradingDate = 29;</code>
   */
  public com.google.protobuf.ByteString
      getLastTradingDateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(lastTradingDate_);
  }
  /**
   * <pre>
   * 最后交易日(string)
   * </pre>
   *
   * <code>string lastTradingDate = 29;</code>
   */
  private void setLastTradingDate(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    lastTradingDate_ = value;
  }
  /**
   * <pre>
   * 最后交易日(string)
   * </pre>
   *
   * <code>string lastTradingDate = 29;</code>
   */
  private void clearLastTradingDate() {

    lastTradingDate_ = getDefaultInstance().getLastTradingDate();
  }
  /**
   * <pre>
   * 最后交易日(string)
   * </pre>
   *
   * <code>string lastTradingDate = 29;</code>
   */
  private void setLastTradingDateBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    lastTradingDate_ = value.toStringUtf8();

  }

  public static final int CONTRACTID_FIELD_NUMBER = 30;
  private java.lang.String contractId_;
  /**
   * <pre>
   * 期货合约id
   * </pre>
   *
   * <code>string contractId = 30;</code>
   */
  public java.lang.String getContractId() {
    return contractId_;
  }
  /**
   * <pre>
   * 期货合约id
   * </pre>
   *
   * <code>string contractId = 30;</code>
   */
  public com.google.protobuf.ByteString
      getContractIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contractId_);
  }
  /**
   * <pre>
   * 期货合约id
   * </pre>
   *
   * <code>string contractId = 30;</code>
   */
  private void setContractId(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    contractId_ = value;
  }
  /**
   * <pre>
   * 期货合约id
   * </pre>
   *
   * <code>string contractId = 30;</code>
   */
  private void clearContractId() {

    contractId_ = getDefaultInstance().getContractId();
  }
  /**
   * <pre>
   * 期货合约id
   * </pre>
   *
   * <code>string contractId = 30;</code>
   */
  private void setContractIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    contractId_ = value.toStringUtf8();

  }

  public static final int REFERMAINCONTRACTCODE_FIELD_NUMBER = 31;
  private java.lang.String referMainContractCode_;
  /**
   * <pre>
   * 主连合约引用字段
   * </pre>
   *
   * <code>string referMainContractCode = 31;</code>
   */
  public java.lang.String getReferMainContractCode() {
    return referMainContractCode_;
  }
  /**
   * <pre>
   * 主连合约引用字段
   * </pre>
   *
   * <code>string referMainContractCode = 31;</code>
   */
  public com.google.protobuf.ByteString
      getReferMainContractCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(referMainContractCode_);
  }
  /**
   * <pre>
   * 主连合约引用字段
   * </pre>
   *
   * <code>string referMainContractCode = 31;</code>
   */
  private void setReferMainContractCode(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    referMainContractCode_ = value;
  }
  /**
   * <pre>
   * 主连合约引用字段
   * </pre>
   *
   * <code>string referMainContractCode = 31;</code>
   */
  private void clearReferMainContractCode() {

    referMainContractCode_ = getDefaultInstance().getReferMainContractCode();
  }
  /**
   * <pre>
   * 主连合约引用字段
   * </pre>
   *
   * <code>string referMainContractCode = 31;</code>
   */
  private void setReferMainContractCodeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    referMainContractCode_ = value.toStringUtf8();

  }

  public static final int QUOTESDISPLAYTYPE_FIELD_NUMBER = 32;
  private java.lang.String quotesDisplayType_;
  /**
   * <pre>
   * 报价类型
   * </pre>
   *
   * <code>string quotesDisplayType = 32;</code>
   */
  public java.lang.String getQuotesDisplayType() {
    return quotesDisplayType_;
  }
  /**
   * <pre>
   * 报价类型
   * </pre>
   *
   * <code>string quotesDisplayType = 32;</code>
   */
  public com.google.protobuf.ByteString
      getQuotesDisplayTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(quotesDisplayType_);
  }
  /**
   * <pre>
   * 报价类型
   * </pre>
   *
   * <code>string quotesDisplayType = 32;</code>
   */
  private void setQuotesDisplayType(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    quotesDisplayType_ = value;
  }
  /**
   * <pre>
   * 报价类型
   * </pre>
   *
   * <code>string quotesDisplayType = 32;</code>
   */
  private void clearQuotesDisplayType() {

    quotesDisplayType_ = getDefaultInstance().getQuotesDisplayType();
  }
  /**
   * <pre>
   * 报价类型
   * </pre>
   *
   * <code>string quotesDisplayType = 32;</code>
   */
  private void setQuotesDisplayTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    quotesDisplayType_ = value.toStringUtf8();

  }

  public static final int LASTTRADINGDATETIMESTAMP_FIELD_NUMBER = 33;
  private long lastTradingDateTimestamp_;
  /**
   * <pre>
   * 最后交易日(timestamp)
   * </pre>
   *
   * <code>int64 lastTradingDateTimestamp = 33;</code>
   */
  public long getLastTradingDateTimestamp() {
    return lastTradingDateTimestamp_;
  }
  /**
   * <pre>
   * 最后交易日(timestamp)
   * </pre>
   *
   * <code>int64 lastTradingDateTimestamp = 33;</code>
   */
  private void setLastTradingDateTimestamp(long value) {

    lastTradingDateTimestamp_ = value;
  }
  /**
   * <pre>
   * 最后交易日(timestamp)
   * </pre>
   *
   * <code>int64 lastTradingDateTimestamp = 33;</code>
   */
  private void clearLastTradingDateTimestamp() {

    lastTradingDateTimestamp_ = 0L;
  }

  public static final int CRYPTOVOLUME_FIELD_NUMBER = 34;
  private double cryptoVolume_;
  /**
   * <code>double cryptoVolume = 34;</code>
   */
  public double getCryptoVolume() {
    return cryptoVolume_;
  }
  /**
   * <code>double cryptoVolume = 34;</code>
   */
  private void setCryptoVolume(double value) {

    cryptoVolume_ = value;
  }
  /**
   * <code>double cryptoVolume = 34;</code>
   */
  private void clearCryptoVolume() {

    cryptoVolume_ = 0D;
  }


  public static GlobalBriefPB parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static GlobalBriefPB parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalBriefPB parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static GlobalBriefPB parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalBriefPB parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data);
  }
  public static GlobalBriefPB parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalBriefPB parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static GlobalBriefPB parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GlobalBriefPB parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GlobalBriefPB parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GlobalBriefPB parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input);
  }
  public static GlobalBriefPB parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
            DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(GlobalBriefPB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }
  public static final class Builder extends
          com.google.protobuf.GeneratedMessageLite.Builder<
                  GlobalBriefPB, Builder> implements
          // @@protoc_insertion_point(builder_implements:com.quaroza.quote.common.pb.GlobalBriefPB)
          GlobalBriefPBOrBuilder {
    // Construct using com.quaroza.quote.common.pb.GlobalBriefPB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string symbol = 1;</code>
     */
    public java.lang.String getSymbol() {
      return instance.getSymbol();
    }
    /**
     * <code>string symbol = 1;</code>
     */
    public com.google.protobuf.ByteString
    getSymbolBytes() {
      return instance.getSymbolBytes();
    }
    /**
     * <code>string symbol = 1;</code>
     */
    public Builder setSymbol(
            java.lang.String value) {
      copyOnWrite();
      instance.setSymbol(value);
      return this;
    }
    /**
     * <code>string symbol = 1;</code>
     */
    public Builder clearSymbol() {  copyOnWrite();
      instance.clearSymbol();
      return this;
    }
    /**
     * <code>string symbol = 1;</code>
     */
    public Builder setSymbolBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSymbolBytes(value);
      return this;
    }

    /**
     * <code>string market = 2;</code>
     */
    public java.lang.String getMarket() {
      return instance.getMarket();
    }
    /**
     * <code>string market = 2;</code>
     */
    public com.google.protobuf.ByteString
    getMarketBytes() {
      return instance.getMarketBytes();
    }
    /**
     * <code>string market = 2;</code>
     */
    public Builder setMarket(
            java.lang.String value) {
      copyOnWrite();
      instance.setMarket(value);
      return this;
    }
    /**
     * <code>string market = 2;</code>
     */
    public Builder clearMarket() {  copyOnWrite();
      instance.clearMarket();
      return this;
    }
    /**
     * <code>string market = 2;</code>
     */
    public Builder setMarketBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMarketBytes(value);
      return this;
    }

    /**
     * <code>string secType = 3;</code>
     */
    public java.lang.String getSecType() {
      return instance.getSecType();
    }
    /**
     * <code>string secType = 3;</code>
     */
    public com.google.protobuf.ByteString
    getSecTypeBytes() {
      return instance.getSecTypeBytes();
    }
    /**
     * <code>string secType = 3;</code>
     */
    public Builder setSecType(
            java.lang.String value) {
      copyOnWrite();
      instance.setSecType(value);
      return this;
    }
    /**
     * <code>string secType = 3;</code>
     */
    public Builder clearSecType() {  copyOnWrite();
      instance.clearSecType();
      return this;
    }
    /**
     * <code>string secType = 3;</code>
     */
    public Builder setSecTypeBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSecTypeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 基本交易信息
     * </pre>
     *
     * <code>string nameCN = 4;</code>
     */
    public java.lang.String getNameCN() {
      return instance.getNameCN();
    }
    /**
     * <pre>
     * 基本交易信息
     * </pre>
     *
     * <code>string nameCN = 4;</code>
     */
    public com.google.protobuf.ByteString
    getNameCNBytes() {
      return instance.getNameCNBytes();
    }
    /**
     * <pre>
     * 基本交易信息
     * </pre>
     *
     * <code>string nameCN = 4;</code>
     */
    public Builder setNameCN(
            java.lang.String value) {
      copyOnWrite();
      instance.setNameCN(value);
      return this;
    }
    /**
     * <pre>
     * 基本交易信息
     * </pre>
     *
     * <code>string nameCN = 4;</code>
     */
    public Builder clearNameCN() {  copyOnWrite();
      instance.clearNameCN();
      return this;
    }
    /**
     * <pre>
     * 基本交易信息
     * </pre>
     *
     * <code>string nameCN = 4;</code>
     */
    public Builder setNameCNBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameCNBytes(value);
      return this;
    }

    /**
     * <code>double latestPrice = 5;</code>
     */
    public double getLatestPrice() {
      return instance.getLatestPrice();
    }
    /**
     * <code>double latestPrice = 5;</code>
     */
    public Builder setLatestPrice(double value) {
      copyOnWrite();
      instance.setLatestPrice(value);
      return this;
    }
    /**
     * <code>double latestPrice = 5;</code>
     */
    public Builder clearLatestPrice() {  copyOnWrite();
      instance.clearLatestPrice();
      return this;
    }

    /**
     * <code>int64 timestamp = 6;</code>
     */
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>int64 timestamp = 6;</code>
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>int64 timestamp = 6;</code>
     */
    public Builder clearTimestamp() {  copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <code>double preClose = 7;</code>
     */
    public double getPreClose() {
      return instance.getPreClose();
    }
    /**
     * <code>double preClose = 7;</code>
     */
    public Builder setPreClose(double value) {
      copyOnWrite();
      instance.setPreClose(value);
      return this;
    }
    /**
     * <code>double preClose = 7;</code>
     */
    public Builder clearPreClose() {  copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    /**
     * <pre>
     * 状态信息
     * </pre>
     *
     * <code>float halted = 8;</code>
     */
    public float getHalted() {
      return instance.getHalted();
    }
    /**
     * <pre>
     * 状态信息
     * </pre>
     *
     * <code>float halted = 8;</code>
     */
    public Builder setHalted(float value) {
      copyOnWrite();
      instance.setHalted(value);
      return this;
    }
    /**
     * <pre>
     * 状态信息
     * </pre>
     *
     * <code>float halted = 8;</code>
     */
    public Builder clearHalted() {  copyOnWrite();
      instance.clearHalted();
      return this;
    }

    /**
     * <code>int64 volume = 9;</code>
     */
    public long getVolume() {
      return instance.getVolume();
    }
    /**
     * <code>int64 volume = 9;</code>
     */
    public Builder setVolume(long value) {
      copyOnWrite();
      instance.setVolume(value);
      return this;
    }
    /**
     * <code>int64 volume = 9;</code>
     */
    public Builder clearVolume() {  copyOnWrite();
      instance.clearVolume();
      return this;
    }

    /**
     * <pre>
     * 是否集合竞价时间段
     * </pre>
     *
     * <code>int32 auction = 10;</code>
     */
    public int getAuction() {
      return instance.getAuction();
    }
    /**
     * <pre>
     * 是否集合竞价时间段
     * </pre>
     *
     * <code>int32 auction = 10;</code>
     */
    public Builder setAuction(int value) {
      copyOnWrite();
      instance.setAuction(value);
      return this;
    }
    /**
     * <pre>
     * 是否集合竞价时间段
     * </pre>
     *
     * <code>int32 auction = 10;</code>
     */
    public Builder clearAuction() {  copyOnWrite();
      instance.clearAuction();
      return this;
    }

    /**
     * <pre>
     * option展示字段
     * </pre>
     *
     * <code>int64 expiry = 11;</code>
     */
    public long getExpiry() {
      return instance.getExpiry();
    }
    /**
     * <pre>
     * option展示字段
     * </pre>
     *
     * <code>int64 expiry = 11;</code>
     */
    public Builder setExpiry(long value) {
      copyOnWrite();
      instance.setExpiry(value);
      return this;
    }
    /**
     * <pre>
     * option展示字段
     * </pre>
     *
     * <code>int64 expiry = 11;</code>
     */
    public Builder clearExpiry() {  copyOnWrite();
      instance.clearExpiry();
      return this;
    }

    /**
     * <pre>
     * 美股盘前盘后
     * </pre>
     *
     * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
     */
    public boolean hasHourTrading() {
      return instance.hasHourTrading();
    }
    /**
     * <pre>
     * 美股盘前盘后
     * </pre>
     *
     * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
     */
    public StockHourTradingPB getHourTrading() {
      return instance.getHourTrading();
    }
    /**
     * <pre>
     * 美股盘前盘后
     * </pre>
     *
     * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
     */
    public Builder setHourTrading(StockHourTradingPB value) {
      copyOnWrite();
      instance.setHourTrading(value);
      return this;
    }
    /**
     * <pre>
     * 美股盘前盘后
     * </pre>
     *
     * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
     */
    public Builder setHourTrading(
            StockHourTradingPB.Builder builderForValue) {
      copyOnWrite();
      instance.setHourTrading(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 美股盘前盘后
     * </pre>
     *
     * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
     */
    public Builder mergeHourTrading(StockHourTradingPB value) {
      copyOnWrite();
      instance.mergeHourTrading(value);
      return this;
    }
    /**
     * <pre>
     * 美股盘前盘后
     * </pre>
     *
     * <code>.tigql.StockHourTradingPB hourTrading = 12;</code>
     */
    public Builder clearHourTrading() {  copyOnWrite();
      instance.clearHourTrading();
      return this;
    }

    /**
     * <pre>
     * 暗盘
     * </pre>
     *
     * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
     */
    public boolean hasGreyMarket() {
      return instance.hasGreyMarket();
    }
    /**
     * <pre>
     * 暗盘
     * </pre>
     *
     * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
     */
    public GreyMarketBriefPB getGreyMarket() {
      return instance.getGreyMarket();
    }
    /**
     * <pre>
     * 暗盘
     * </pre>
     *
     * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
     */
    public Builder setGreyMarket(GreyMarketBriefPB value) {
      copyOnWrite();
      instance.setGreyMarket(value);
      return this;
    }
    /**
     * <pre>
     * 暗盘
     * </pre>
     *
     * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
     */
    public Builder setGreyMarket(
            GreyMarketBriefPB.Builder builderForValue) {
      copyOnWrite();
      instance.setGreyMarket(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 暗盘
     * </pre>
     *
     * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
     */
    public Builder mergeGreyMarket(GreyMarketBriefPB value) {
      copyOnWrite();
      instance.mergeGreyMarket(value);
      return this;
    }
    /**
     * <pre>
     * 暗盘
     * </pre>
     *
     * <code>.tigql.GreyMarketBriefPB greyMarket = 13;</code>
     */
    public Builder clearGreyMarket() {  copyOnWrite();
      instance.clearGreyMarket();
      return this;
    }

    /**
     * <pre>
     * 非有权限时的延迟信息
     * </pre>
     *
     * <code>int32 delay = 14;</code>
     */
    public int getDelay() {
      return instance.getDelay();
    }
    /**
     * <pre>
     * 非有权限时的延迟信息
     * </pre>
     *
     * <code>int32 delay = 14;</code>
     */
    public Builder setDelay(int value) {
      copyOnWrite();
      instance.setDelay(value);
      return this;
    }
    /**
     * <pre>
     * 非有权限时的延迟信息
     * </pre>
     *
     * <code>int32 delay = 14;</code>
     */
    public Builder clearDelay() {  copyOnWrite();
      instance.clearDelay();
      return this;
    }

    /**
     * <pre>
     * 涨跌幅信息
     * </pre>
     *
     * <code>double changeRate = 15;</code>
     */
    public double getChangeRate() {
      return instance.getChangeRate();
    }
    /**
     * <pre>
     * 涨跌幅信息
     * </pre>
     *
     * <code>double changeRate = 15;</code>
     */
    public Builder setChangeRate(double value) {
      copyOnWrite();
      instance.setChangeRate(value);
      return this;
    }
    /**
     * <pre>
     * 涨跌幅信息
     * </pre>
     *
     * <code>double changeRate = 15;</code>
     */
    public Builder clearChangeRate() {  copyOnWrite();
      instance.clearChangeRate();
      return this;
    }

    /**
     * <pre>
     * 期权合约详细
     * </pre>
     *
     * <code>string strike = 16;</code>
     */
    public java.lang.String getStrike() {
      return instance.getStrike();
    }
    /**
     * <pre>
     * 期权合约详细
     * </pre>
     *
     * <code>string strike = 16;</code>
     */
    public com.google.protobuf.ByteString
    getStrikeBytes() {
      return instance.getStrikeBytes();
    }
    /**
     * <pre>
     * 期权合约详细
     * </pre>
     *
     * <code>string strike = 16;</code>
     */
    public Builder setStrike(
            java.lang.String value) {
      copyOnWrite();
      instance.setStrike(value);
      return this;
    }
    /**
     * <pre>
     * 期权合约详细
     * </pre>
     *
     * <code>string strike = 16;</code>
     */
    public Builder clearStrike() {  copyOnWrite();
      instance.clearStrike();
      return this;
    }
    /**
     * <pre>
     * 期权合约详细
     * </pre>
     *
     * <code>string strike = 16;</code>
     */
    public Builder setStrikeBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setStrikeBytes(value);
      return this;
    }

    /**
     * <code>string right = 17;</code>
     */
    public java.lang.String getRight() {
      return instance.getRight();
    }
    /**
     * <code>string right = 17;</code>
     */
    public com.google.protobuf.ByteString
    getRightBytes() {
      return instance.getRightBytes();
    }
    /**
     * <code>string right = 17;</code>
     */
    public Builder setRight(
            java.lang.String value) {
      copyOnWrite();
      instance.setRight(value);
      return this;
    }
    /**
     * <code>string right = 17;</code>
     */
    public Builder clearRight() {  copyOnWrite();
      instance.clearRight();
      return this;
    }
    /**
     * <code>string right = 17;</code>
     */
    public Builder setRightBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRightBytes(value);
      return this;
    }

    /**
     * <pre>
     * Euro英文缩写（hold on，check another fields）
     * </pre>
     *
     * <code>string name = 18;</code>
     */
    public java.lang.String getName() {
      return instance.getName();
    }
    /**
     * <pre>
     * Euro英文缩写（hold on，check another fields）
     * </pre>
     *
     * <code>string name = 18;</code>
     */
    public com.google.protobuf.ByteString
    getNameBytes() {
      return instance.getNameBytes();
    }
    /**
     * <pre>
     * Euro英文缩写（hold on，check another fields）
     * </pre>
     *
     * <code>string name = 18;</code>
     */
    public Builder setName(
            java.lang.String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }
    /**
     * <pre>
     * Euro英文缩写（hold on，check another fields）
     * </pre>
     *
     * <code>string name = 18;</code>
     */
    public Builder clearName() {  copyOnWrite();
      instance.clearName();
      return this;
    }
    /**
     * <pre>
     * Euro英文缩写（hold on，check another fields）
     * </pre>
     *
     * <code>string name = 18;</code>
     */
    public Builder setNameBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * Euro英文全称（hold on，check another fields）
     * </pre>
     *
     * <code>string fullName = 19;</code>
     */
    public java.lang.String getFullName() {
      return instance.getFullName();
    }
    /**
     * <pre>
     * Euro英文全称（hold on，check another fields）
     * </pre>
     *
     * <code>string fullName = 19;</code>
     */
    public com.google.protobuf.ByteString
    getFullNameBytes() {
      return instance.getFullNameBytes();
    }
    /**
     * <pre>
     * Euro英文全称（hold on，check another fields）
     * </pre>
     *
     * <code>string fullName = 19;</code>
     */
    public Builder setFullName(
            java.lang.String value) {
      copyOnWrite();
      instance.setFullName(value);
      return this;
    }
    /**
     * <pre>
     * Euro英文全称（hold on，check another fields）
     * </pre>
     *
     * <code>string fullName = 19;</code>
     */
    public Builder clearFullName() {  copyOnWrite();
      instance.clearFullName();
      return this;
    }
    /**
     * <pre>
     * Euro英文全称（hold on，check another fields）
     * </pre>
     *
     * <code>string fullName = 19;</code>
     */
    public Builder setFullNameBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFullNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * 关联正股的ticker
     * </pre>
     *
     * <code>string underlyingSymbol = 20;</code>
     */
    public java.lang.String getUnderlyingSymbol() {
      return instance.getUnderlyingSymbol();
    }
    /**
     * <pre>
     * 关联正股的ticker
     * </pre>
     *
     * <code>string underlyingSymbol = 20;</code>
     */
    public com.google.protobuf.ByteString
    getUnderlyingSymbolBytes() {
      return instance.getUnderlyingSymbolBytes();
    }
    /**
     * <pre>
     * 关联正股的ticker
     * </pre>
     *
     * <code>string underlyingSymbol = 20;</code>
     */
    public Builder setUnderlyingSymbol(
            java.lang.String value) {
      copyOnWrite();
      instance.setUnderlyingSymbol(value);
      return this;
    }
    /**
     * <pre>
     * 关联正股的ticker
     * </pre>
     *
     * <code>string underlyingSymbol = 20;</code>
     */
    public Builder clearUnderlyingSymbol() {  copyOnWrite();
      instance.clearUnderlyingSymbol();
      return this;
    }
    /**
     * <pre>
     * 关联正股的ticker
     * </pre>
     *
     * <code>string underlyingSymbol = 20;</code>
     */
    public Builder setUnderlyingSymbolBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUnderlyingSymbolBytes(value);
      return this;
    }

    /**
     * <pre>
     * strike, right, expiry
     * 到期日s
     * </pre>
     *
     * <code>int64 maturityDate = 21;</code>
     */
    public long getMaturityDate() {
      return instance.getMaturityDate();
    }
    /**
     * <pre>
     * strike, right, expiry
     * 到期日s
     * </pre>
     *
     * <code>int64 maturityDate = 21;</code>
     */
    public Builder setMaturityDate(long value) {
      copyOnWrite();
      instance.setMaturityDate(value);
      return this;
    }
    /**
     * <pre>
     * strike, right, expiry
     * 到期日s
     * </pre>
     *
     * <code>int64 maturityDate = 21;</code>
     */
    public Builder clearMaturityDate() {  copyOnWrite();
      instance.clearMaturityDate();
      return this;
    }

    /**
     * <code>string currency = 22;</code>
     */
    public java.lang.String getCurrency() {
      return instance.getCurrency();
    }
    /**
     * <code>string currency = 22;</code>
     */
    public com.google.protobuf.ByteString
    getCurrencyBytes() {
      return instance.getCurrencyBytes();
    }
    /**
     * <code>string currency = 22;</code>
     */
    public Builder setCurrency(
            java.lang.String value) {
      copyOnWrite();
      instance.setCurrency(value);
      return this;
    }
    /**
     * <code>string currency = 22;</code>
     */
    public Builder clearCurrency() {  copyOnWrite();
      instance.clearCurrency();
      return this;
    }
    /**
     * <code>string currency = 22;</code>
     */
    public Builder setCurrencyBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCurrencyBytes(value);
      return this;
    }

    /**
     * <pre>
     * 期货合约代码
     * </pre>
     *
     * <code>string contractCode = 23;</code>
     */
    public java.lang.String getContractCode() {
      return instance.getContractCode();
    }
    /**
     * <pre>
     * 期货合约代码
     * </pre>
     *
     * <code>string contractCode = 23;</code>
     */
    public com.google.protobuf.ByteString
    getContractCodeBytes() {
      return instance.getContractCodeBytes();
    }
    /**
     * <pre>
     * 期货合约代码
     * </pre>
     *
     * <code>string contractCode = 23;</code>
     */
    public Builder setContractCode(
            java.lang.String value) {
      copyOnWrite();
      instance.setContractCode(value);
      return this;
    }
    /**
     * <pre>
     * 期货合约代码
     * </pre>
     *
     * <code>string contractCode = 23;</code>
     */
    public Builder clearContractCode() {  copyOnWrite();
      instance.clearContractCode();
      return this;
    }
    /**
     * <pre>
     * 期货合约代码
     * </pre>
     *
     * <code>string contractCode = 23;</code>
     */
    public Builder setContractCodeBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContractCodeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 期货字段
     * </pre>
     *
     * <code>int64 preSettlement = 24;</code>
     */
    public long getPreSettlement() {
      return instance.getPreSettlement();
    }
    /**
     * <pre>
     * 期货字段
     * </pre>
     *
     * <code>int64 preSettlement = 24;</code>
     */
    public Builder setPreSettlement(long value) {
      copyOnWrite();
      instance.setPreSettlement(value);
      return this;
    }
    /**
     * <pre>
     * 期货字段
     * </pre>
     *
     * <code>int64 preSettlement = 24;</code>
     */
    public Builder clearPreSettlement() {  copyOnWrite();
      instance.clearPreSettlement();
      return this;
    }

    /**
     * <pre>
     *pb字段
     * </pre>
     *
     * <code>int64 priceOffset = 25;</code>
     */
    public long getPriceOffset() {
      return instance.getPriceOffset();
    }
    /**
     * <pre>
     *pb字段
     * </pre>
     *
     * <code>int64 priceOffset = 25;</code>
     */
    public Builder setPriceOffset(long value) {
      copyOnWrite();
      instance.setPriceOffset(value);
      return this;
    }
    /**
     * <pre>
     *pb字段
     * </pre>
     *
     * <code>int64 priceOffset = 25;</code>
     */
    public Builder clearPriceOffset() {  copyOnWrite();
      instance.clearPriceOffset();
      return this;
    }

    /**
     * <pre>
     * 步进（期货码表类型才有，展示价格用）
     * </pre>
     *
     * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
     */
    public boolean hasDisplayMultiplier() {
      return instance.hasDisplayMultiplier();
    }
    /**
     * <pre>
     * 步进（期货码表类型才有，展示价格用）
     * </pre>
     *
     * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
     */
    public FuturesDecimalPB getDisplayMultiplier() {
      return instance.getDisplayMultiplier();
    }
    /**
     * <pre>
     * 步进（期货码表类型才有，展示价格用）
     * </pre>
     *
     * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
     */
    public Builder setDisplayMultiplier(FuturesDecimalPB value) {
      copyOnWrite();
      instance.setDisplayMultiplier(value);
      return this;
    }
    /**
     * <pre>
     * 步进（期货码表类型才有，展示价格用）
     * </pre>
     *
     * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
     */
    public Builder setDisplayMultiplier(
            FuturesDecimalPB.Builder builderForValue) {
      copyOnWrite();
      instance.setDisplayMultiplier(builderForValue);
      return this;
    }
    /**
     * <pre>
     * 步进（期货码表类型才有，展示价格用）
     * </pre>
     *
     * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
     */
    public Builder mergeDisplayMultiplier(FuturesDecimalPB value) {
      copyOnWrite();
      instance.mergeDisplayMultiplier(value);
      return this;
    }
    /**
     * <pre>
     * 步进（期货码表类型才有，展示价格用）
     * </pre>
     *
     * <code>.tigql.FuturesDecimalPB displayMultiplier = 26;</code>
     */
    public Builder clearDisplayMultiplier() {  copyOnWrite();
      instance.clearDisplayMultiplier();
      return this;
    }

    /**
     * <pre>
     * 报价保留精度
     * </pre>
     *
     * <code>int32 maxScale = 27;</code>
     */
    public int getMaxScale() {
      return instance.getMaxScale();
    }
    /**
     * <pre>
     * 报价保留精度
     * </pre>
     *
     * <code>int32 maxScale = 27;</code>
     */
    public Builder setMaxScale(int value) {
      copyOnWrite();
      instance.setMaxScale(value);
      return this;
    }
    /**
     * <pre>
     * 报价保留精度
     * </pre>
     *
     * <code>int32 maxScale = 27;</code>
     */
    public Builder clearMaxScale() {  copyOnWrite();
      instance.clearMaxScale();
      return this;
    }

    /**
     * <pre>
     * 第一通发日(string)
     * </pre>
     *
     * <code>string firstNoticeDate = 28;</code>
     */
    public java.lang.String getFirstNoticeDate() {
      return instance.getFirstNoticeDate();
    }
    /**
     * <pre>
     * 第一通发日(string)
     * </pre>
     *
     * <code>string firstNoticeDate = 28;</code>
     */
    public com.google.protobuf.ByteString
    getFirstNoticeDateBytes() {
      return instance.getFirstNoticeDateBytes();
    }
    /**
     * <pre>
     * 第一通发日(string)
     * </pre>
     *
     * <code>string firstNoticeDate = 28;</code>
     */
    public Builder setFirstNoticeDate(
            java.lang.String value) {
      copyOnWrite();
      instance.setFirstNoticeDate(value);
      return this;
    }
    /**
     * <pre>
     * 第一通发日(string)
     * </pre>
     *
     * <code>string firstNoticeDate = 28;</code>
     */
    public Builder clearFirstNoticeDate() {  copyOnWrite();
      instance.clearFirstNoticeDate();
      return this;
    }
    /**
     * <pre>
     * 第一通发日(string)
     * </pre>
     *
     * <code>string firstNoticeDate = 28;</code>
     */
    public Builder setFirstNoticeDateBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setFirstNoticeDateBytes(value);
      return this;
    }

    /**
     * <pre>
     * 最后交易日(string)
     * </pre>
     *
     * <code>string lastTradingDate = 29;</code>
     */
    public java.lang.String getLastTradingDate() {
      return instance.getLastTradingDate();
    }
    /**
     * <pre>
     * 最后交易日(string)
     * </pre>
     *
     * <code>string lastTradingDate = 29;</code>
     */
    public com.google.protobuf.ByteString
    getLastTradingDateBytes() {
      return instance.getLastTradingDateBytes();
    }
    /**
     * <pre>
     * 最后交易日(string)
     * </pre>
     *
     * <code>string lastTradingDate = 29;</code>
     */
    public Builder setLastTradingDate(
            java.lang.String value) {
      copyOnWrite();
      instance.setLastTradingDate(value);
      return this;
    }
    /**
     * <pre>
     * 最后交易日(string)
     * </pre>
     *
     * <code>string lastTradingDate = 29;</code>
     */
    public Builder clearLastTradingDate() {  copyOnWrite();
      instance.clearLastTradingDate();
      return this;
    }
    /**
     * <pre>
     * 最后交易日(string)
     * </pre>
     *
     * <code>string lastTradingDate = 29;</code>
     */
    public Builder setLastTradingDateBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setLastTradingDateBytes(value);
      return this;
    }

    /**
     * <pre>
     * 期货合约id
     * </pre>
     *
     * <code>string contractId = 30;</code>
     */
    public java.lang.String getContractId() {
      return instance.getContractId();
    }
    /**
     * <pre>
     * 期货合约id
     * </pre>
     *
     * <code>string contractId = 30;</code>
     */
    public com.google.protobuf.ByteString
    getContractIdBytes() {
      return instance.getContractIdBytes();
    }
    /**
     * <pre>
     * 期货合约id
     * </pre>
     *
     * <code>string contractId = 30;</code>
     */
    public Builder setContractId(
            java.lang.String value) {
      copyOnWrite();
      instance.setContractId(value);
      return this;
    }
    /**
     * <pre>
     * 期货合约id
     * </pre>
     *
     * <code>string contractId = 30;</code>
     */
    public Builder clearContractId() {  copyOnWrite();
      instance.clearContractId();
      return this;
    }
    /**
     * <pre>
     * 期货合约id
     * </pre>
     *
     * <code>string contractId = 30;</code>
     */
    public Builder setContractIdBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContractIdBytes(value);
      return this;
    }

    /**
     * <pre>
     * 主连合约引用字段
     * </pre>
     *
     * <code>string referMainContractCode = 31;</code>
     */
    public java.lang.String getReferMainContractCode() {
      return instance.getReferMainContractCode();
    }
    /**
     * <pre>
     * 主连合约引用字段
     * </pre>
     *
     * <code>string referMainContractCode = 31;</code>
     */
    public com.google.protobuf.ByteString
    getReferMainContractCodeBytes() {
      return instance.getReferMainContractCodeBytes();
    }
    /**
     * <pre>
     * 主连合约引用字段
     * </pre>
     *
     * <code>string referMainContractCode = 31;</code>
     */
    public Builder setReferMainContractCode(
            java.lang.String value) {
      copyOnWrite();
      instance.setReferMainContractCode(value);
      return this;
    }
    /**
     * <pre>
     * 主连合约引用字段
     * </pre>
     *
     * <code>string referMainContractCode = 31;</code>
     */
    public Builder clearReferMainContractCode() {  copyOnWrite();
      instance.clearReferMainContractCode();
      return this;
    }
    /**
     * <pre>
     * 主连合约引用字段
     * </pre>
     *
     * <code>string referMainContractCode = 31;</code>
     */
    public Builder setReferMainContractCodeBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setReferMainContractCodeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 报价类型
     * </pre>
     *
     * <code>string quotesDisplayType = 32;</code>
     */
    public java.lang.String getQuotesDisplayType() {
      return instance.getQuotesDisplayType();
    }
    /**
     * <pre>
     * 报价类型
     * </pre>
     *
     * <code>string quotesDisplayType = 32;</code>
     */
    public com.google.protobuf.ByteString
    getQuotesDisplayTypeBytes() {
      return instance.getQuotesDisplayTypeBytes();
    }
    /**
     * <pre>
     * 报价类型
     * </pre>
     *
     * <code>string quotesDisplayType = 32;</code>
     */
    public Builder setQuotesDisplayType(
            java.lang.String value) {
      copyOnWrite();
      instance.setQuotesDisplayType(value);
      return this;
    }
    /**
     * <pre>
     * 报价类型
     * </pre>
     *
     * <code>string quotesDisplayType = 32;</code>
     */
    public Builder clearQuotesDisplayType() {  copyOnWrite();
      instance.clearQuotesDisplayType();
      return this;
    }
    /**
     * <pre>
     * 报价类型
     * </pre>
     *
     * <code>string quotesDisplayType = 32;</code>
     */
    public Builder setQuotesDisplayTypeBytes(
            com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setQuotesDisplayTypeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 最后交易日(timestamp)
     * </pre>
     *
     * <code>int64 lastTradingDateTimestamp = 33;</code>
     */
    public long getLastTradingDateTimestamp() {
      return instance.getLastTradingDateTimestamp();
    }
    /**
     * <pre>
     * 最后交易日(timestamp)
     * </pre>
     *
     * <code>int64 lastTradingDateTimestamp = 33;</code>
     */
    public Builder setLastTradingDateTimestamp(long value) {
      copyOnWrite();
      instance.setLastTradingDateTimestamp(value);
      return this;
    }
    /**
     * <pre>
     * 最后交易日(timestamp)
     * </pre>
     *
     * <code>int64 lastTradingDateTimestamp = 33;</code>
     */
    public Builder clearLastTradingDateTimestamp() {  copyOnWrite();
      instance.clearLastTradingDateTimestamp();
      return this;
    }

    /**
     * <code>double cryptoVolume = 34;</code>
     */
    public double getCryptoVolume() {
      return instance.getCryptoVolume();
    }
    /**
     * <code>double cryptoVolume = 34;</code>
     */
    public Builder setCryptoVolume(double value) {
      copyOnWrite();
      instance.setCryptoVolume(value);
      return this;
    }
    /**
     * <code>double cryptoVolume = 34;</code>
     */
    public Builder clearCryptoVolume() {  copyOnWrite();
      instance.clearCryptoVolume();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.quaroza.quote.common.pb.GlobalBriefPB)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
          com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
          Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GlobalBriefPB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[] {
                "symbol_",
                "market_",
                "secType_",
                "nameCN_",
                "latestPrice_",
                "timestamp_",
                "preClose_",
                "halted_",
                "volume_",
                "auction_",
                "expiry_",
                "hourTrading_",
                "greyMarket_",
                "delay_",
                "changeRate_",
                "strike_",
                "right_",
                "name_",
                "fullName_",
                "underlyingSymbol_",
                "maturityDate_",
                "currency_",
                "contractCode_",
                "preSettlement_",
                "priceOffset_",
                "displayMultiplier_",
                "maxScale_",
                "firstNoticeDate_",
                "lastTradingDate_",
                "contractId_",
                "referMainContractCode_",
                "quotesDisplayType_",
                "lastTradingDateTimestamp_",
                "cryptoVolume_",
        };
        String info =
                "\u0000\"\u0000\u0000\u0001\"\"\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0000\u0006\u0002\u0007\u0000\b" +
                        "\u0001\t\u0002\n\u0004\u000b\u0002\f\t\r\t\u000e\u0004\u000f\u0000\u0010\u0208\u0011\u0208\u0012" +
                        "\u0208\u0013\u0208\u0014\u0208\u0015\u0002\u0016\u0208\u0017\u0208\u0018\u0002\u0019\u0002\u001a\t\u001b\u0004\u001c" +
                        "\u0208\u001d\u0208\u001e\u0208\u001f\u0208 \u0208!\u0002\"\u0000";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<GlobalBriefPB> parser = PARSER;
        if (parser == null) {
          synchronized (GlobalBriefPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                      new DefaultInstanceBasedParser<GlobalBriefPB>(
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


  // @@protoc_insertion_point(class_scope:com.quaroza.quote.common.pb.GlobalBriefPB)
  private static final GlobalBriefPB DEFAULT_INSTANCE;
  static {
    GlobalBriefPB defaultInstance = new GlobalBriefPB();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(GlobalBriefPB.class, defaultInstance);
  }

  public static GlobalBriefPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<GlobalBriefPB> PARSER;

  public static com.google.protobuf.Parser<GlobalBriefPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
