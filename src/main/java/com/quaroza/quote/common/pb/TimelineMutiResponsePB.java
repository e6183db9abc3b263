package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;

/**
 * Protobuf type {@code TimelineMutiResponsePB}
 */
public final class TimelineMutiResponsePB extends
    GeneratedMessageLite<
        TimelineMutiResponsePB, TimelineMutiResponsePB.Builder> implements
    TimelineMutiResponsePBOrBuilder {
  private TimelineMutiResponsePB() {
    symbol_ = "";
    period_ = "";
    items_ = emptyProtobufList();
    reqId_ = "";
    openAndCloseTimes_ = emptyProtobufList();
  }
  public static final int TOTALVOLUME_FIELD_NUMBER = 1;
  private long totalVolume_;
  /**
   * <code>int64 totalVolume = 1;</code>
   * @return The totalVolume.
   */
  @java.lang.Override
  public long getTotalVolume() {
    return totalVolume_;
  }
  /**
   * <code>int64 totalVolume = 1;</code>
   * @param value The totalVolume to set.
   */
  private void setTotalVolume(long value) {
    
    totalVolume_ = value;
  }
  /**
   * <code>int64 totalVolume = 1;</code>
   */
  private void clearTotalVolume() {
    
    totalVolume_ = 0L;
  }

  public static final int SYMBOL_FIELD_NUMBER = 2;
  private java.lang.String symbol_;
  /**
   * <code>string symbol = 2;</code>
   * @return The symbol.
   */
  @java.lang.Override
  public java.lang.String getSymbol() {
    return symbol_;
  }
  /**
   * <code>string symbol = 2;</code>
   * @return The bytes for symbol.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
  }
  /**
   * <code>string symbol = 2;</code>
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
   * <code>string symbol = 2;</code>
   */
  private void clearSymbol() {
    
    symbol_ = getDefaultInstance().getSymbol();
  }
  /**
   * <code>string symbol = 2;</code>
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

  public static final int PERIOD_FIELD_NUMBER = 3;
  private java.lang.String period_;
  /**
   * <code>string period = 3;</code>
   * @return The period.
   */
  @java.lang.Override
  public java.lang.String getPeriod() {
    return period_;
  }
  /**
   * <code>string period = 3;</code>
   * @return The bytes for period.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPeriodBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(period_);
  }
  /**
   * <code>string period = 3;</code>
   * @param value The period to set.
   */
  private void setPeriod(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    period_ = value;
  }
  /**
   * <code>string period = 3;</code>
   */
  private void clearPeriod() {
    
    period_ = getDefaultInstance().getPeriod();
  }
  /**
   * <code>string period = 3;</code>
   * @param value The bytes for period to set.
   */
  private void setPeriodBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    
    period_ = value.toStringUtf8();
  }

  public static final int DELAY_FIELD_NUMBER = 4;
  private int delay_;
  /**
   * <code>int32 delay = 4;</code>
   * @return The delay.
   */
  @java.lang.Override
  public int getDelay() {
    return delay_;
  }
  /**
   * <code>int32 delay = 4;</code>
   * @param value The delay to set.
   */
  private void setDelay(int value) {
    
    delay_ = value;
  }
  /**
   * <code>int32 delay = 4;</code>
   */
  private void clearDelay() {
    
    delay_ = 0;
  }

  public static final int PRECLOSE_FIELD_NUMBER = 5;
  private double preClose_;
  /**
   * <code>double preClose = 5;</code>
   * @return The preClose.
   */
  @java.lang.Override
  public double getPreClose() {
    return preClose_;
  }
  /**
   * <code>double preClose = 5;</code>
   * @param value The preClose to set.
   */
  private void setPreClose(double value) {
    
    preClose_ = value;
  }
  /**
   * <code>double preClose = 5;</code>
   */
  private void clearPreClose() {
    
    preClose_ = 0D;
  }

  public static final int DETAIL_FIELD_NUMBER = 6;
  private com.quaroza.quote.common.pb.StockQuoteDetailPB detail_;
  /**
   * <code>StockQuoteDetailPB detail = 6;</code>
   */
  @java.lang.Override
  public boolean hasDetail() {
    return detail_ != null;
  }
  /**
   * <code>StockQuoteDetailPB detail = 6;</code>
   */
  @java.lang.Override
  public com.quaroza.quote.common.pb.StockQuoteDetailPB getDetail() {
    return detail_ == null ? com.quaroza.quote.common.pb.StockQuoteDetailPB.getDefaultInstance() : detail_;
  }
  /**
   * <code>StockQuoteDetailPB detail = 6;</code>
   */
  private void setDetail(com.quaroza.quote.common.pb.StockQuoteDetailPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    detail_ = value;
    
    }
  /**
   * <code>StockQuoteDetailPB detail = 6;</code>
   */
  private void setDetail(
      com.quaroza.quote.common.pb.StockQuoteDetailPB.Builder builderForValue) {
    detail_ = builderForValue.build();
    
  }
  /**
   * <code>StockQuoteDetailPB detail = 6;</code>
   */
  private void mergeDetail(com.quaroza.quote.common.pb.StockQuoteDetailPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (detail_ != null &&
        detail_ != com.quaroza.quote.common.pb.StockQuoteDetailPB.getDefaultInstance()) {
      detail_ =
        com.quaroza.quote.common.pb.StockQuoteDetailPB.newBuilder(detail_).mergeFrom(value).buildPartial();
    } else {
      detail_ = value;
    }
    
  }
  /**
   * <code>StockQuoteDetailPB detail = 6;</code>
   */
  private void clearDetail() {  detail_ = null;
    
  }

  public static final int ITEMS_FIELD_NUMBER = 8;
  private com.google.protobuf.Internal.ProtobufList<com.quaroza.quote.common.pb.MultiTimelinePB> items_;
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  @java.lang.Override
  public java.util.List<com.quaroza.quote.common.pb.MultiTimelinePB> getItemsList() {
    return items_;
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  public java.util.List<? extends com.quaroza.quote.common.pb.MultiTimelinePBOrBuilder>
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  @java.lang.Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  @java.lang.Override
  public com.quaroza.quote.common.pb.MultiTimelinePB getItems(int index) {
    return items_.get(index);
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  public com.quaroza.quote.common.pb.MultiTimelinePBOrBuilder getItemsOrBuilder(
      int index) {
    return items_.get(index);
  }
  private void ensureItemsIsMutable() {
    if (!items_.isModifiable()) {
      items_ =
          GeneratedMessageLite.mutableCopy(items_);
     }
  }

  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void setItems(
      int index, com.quaroza.quote.common.pb.MultiTimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.set(index, value);
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void setItems(
      int index, com.quaroza.quote.common.pb.MultiTimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void addItems(com.quaroza.quote.common.pb.MultiTimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(value);
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void addItems(
      int index, com.quaroza.quote.common.pb.MultiTimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(index, value);
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void addItems(
      com.quaroza.quote.common.pb.MultiTimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void addItems(
      int index, com.quaroza.quote.common.pb.MultiTimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void addAllItems(
      java.lang.Iterable<? extends com.quaroza.quote.common.pb.MultiTimelinePB> values) {
    ensureItemsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void clearItems() {
    items_ = emptyProtobufList();
  }
  /**
   * <code>repeated MultiTimelinePB items = 8;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    items_.remove(index);
  }

  public static final int PREMARKET_FIELD_NUMBER = 9;
  private com.quaroza.quote.common.pb.HourTradingMinuteQuotePB preMarket_;
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  @java.lang.Override
  public boolean hasPreMarket() {
    return preMarket_ != null;
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  @java.lang.Override
  public com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getPreMarket() {
    return preMarket_ == null ? com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.getDefaultInstance() : preMarket_;
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  private void setPreMarket(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    preMarket_ = value;
    
    }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  private void setPreMarket(
      com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.Builder builderForValue) {
    preMarket_ = builderForValue.build();
    
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  private void mergePreMarket(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (preMarket_ != null &&
        preMarket_ != com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.getDefaultInstance()) {
      preMarket_ =
        com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.newBuilder(preMarket_).mergeFrom(value).buildPartial();
    } else {
      preMarket_ = value;
    }
    
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  private void clearPreMarket() {  preMarket_ = null;
    
  }

  public static final int AFTERHOURS_FIELD_NUMBER = 10;
  private com.quaroza.quote.common.pb.HourTradingMinuteQuotePB afterHours_;
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  @java.lang.Override
  public boolean hasAfterHours() {
    return afterHours_ != null;
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  @java.lang.Override
  public com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getAfterHours() {
    return afterHours_ == null ? com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.getDefaultInstance() : afterHours_;
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  private void setAfterHours(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    afterHours_ = value;
    
    }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  private void setAfterHours(
      com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.Builder builderForValue) {
    afterHours_ = builderForValue.build();
    
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  private void mergeAfterHours(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (afterHours_ != null &&
        afterHours_ != com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.getDefaultInstance()) {
      afterHours_ =
        com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.newBuilder(afterHours_).mergeFrom(value).buildPartial();
    } else {
      afterHours_ = value;
    }
    
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  private void clearAfterHours() {  afterHours_ = null;
    
  }

  public static final int TRADINGSTATUS_FIELD_NUMBER = 11;
  private long tradingStatus_;
  /**
   * <code>int64 tradingStatus = 11;</code>
   * @return The tradingStatus.
   */
  @java.lang.Override
  public long getTradingStatus() {
    return tradingStatus_;
  }
  /**
   * <code>int64 tradingStatus = 11;</code>
   * @param value The tradingStatus to set.
   */
  private void setTradingStatus(long value) {
    
    tradingStatus_ = value;
  }
  /**
   * <code>int64 tradingStatus = 11;</code>
   */
  private void clearTradingStatus() {
    
    tradingStatus_ = 0L;
  }

  public static final int PREDATE_FIELD_NUMBER = 12;
  private boolean preDate_;
  /**
   * <code>bool preDate = 12;</code>
   * @return The preDate.
   */
  @java.lang.Override
  public boolean getPreDate() {
    return preDate_;
  }
  /**
   * <code>bool preDate = 12;</code>
   * @param value The preDate to set.
   */
  private void setPreDate(boolean value) {
    
    preDate_ = value;
  }
  /**
   * <code>bool preDate = 12;</code>
   */
  private void clearPreDate() {
    
    preDate_ = false;
  }

  public static final int REQID_FIELD_NUMBER = 13;
  private java.lang.String reqId_;
  /**
   * <code>string reqId = 13;</code>
   * @return The reqId.
   */
  @java.lang.Override
  public java.lang.String getReqId() {
    return reqId_;
  }
  /**
   * <code>string reqId = 13;</code>
   * @return The bytes for reqId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getReqIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(reqId_);
  }
  /**
   * <code>string reqId = 13;</code>
   * @param value The reqId to set.
   */
  private void setReqId(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    reqId_ = value;
  }
  /**
   * <code>string reqId = 13;</code>
   */
  private void clearReqId() {
    
    reqId_ = getDefaultInstance().getReqId();
  }
  /**
   * <code>string reqId = 13;</code>
   * @param value The bytes for reqId to set.
   */
  private void setReqIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    
    reqId_ = value.toStringUtf8();
  }

  public static final int OVERNIGHT_FIELD_NUMBER = 14;
  private com.quaroza.quote.common.pb.HourTradingMinuteQuotePB overnight_;
  /**
   * <code>HourTradingMinuteQuotePB overnight = 14;</code>
   */
  @java.lang.Override
  public boolean hasOvernight() {
    return overnight_ != null;
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 14;</code>
   */
  @java.lang.Override
  public com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getOvernight() {
    return overnight_ == null ? com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.getDefaultInstance() : overnight_;
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 14;</code>
   */
  private void setOvernight(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    overnight_ = value;
    
    }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 14;</code>
   */
  private void setOvernight(
      com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.Builder builderForValue) {
    overnight_ = builderForValue.build();
    
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 14;</code>
   */
  private void mergeOvernight(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (overnight_ != null &&
        overnight_ != com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.getDefaultInstance()) {
      overnight_ =
        com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.newBuilder(overnight_).mergeFrom(value).buildPartial();
    } else {
      overnight_ = value;
    }
    
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 14;</code>
   */
  private void clearOvernight() {  overnight_ = null;
    
  }

  public static final int OPENANDCLOSETIMES_FIELD_NUMBER = 15;
  private com.google.protobuf.Internal.ProtobufList<com.quaroza.quote.common.pb.LongArrayPB> openAndCloseTimes_;
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  @java.lang.Override
  public java.util.List<com.quaroza.quote.common.pb.LongArrayPB> getOpenAndCloseTimesList() {
    return openAndCloseTimes_;
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  public java.util.List<? extends com.quaroza.quote.common.pb.LongArrayPBOrBuilder>
      getOpenAndCloseTimesOrBuilderList() {
    return openAndCloseTimes_;
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  @java.lang.Override
  public int getOpenAndCloseTimesCount() {
    return openAndCloseTimes_.size();
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  @java.lang.Override
  public com.quaroza.quote.common.pb.LongArrayPB getOpenAndCloseTimes(int index) {
    return openAndCloseTimes_.get(index);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  public com.quaroza.quote.common.pb.LongArrayPBOrBuilder getOpenAndCloseTimesOrBuilder(
      int index) {
    return openAndCloseTimes_.get(index);
  }
  private void ensureOpenAndCloseTimesIsMutable() {
    if (!openAndCloseTimes_.isModifiable()) {
      openAndCloseTimes_ =
          GeneratedMessageLite.mutableCopy(openAndCloseTimes_);
     }
  }

  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void setOpenAndCloseTimes(
      int index, com.quaroza.quote.common.pb.LongArrayPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.set(index, value);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void setOpenAndCloseTimes(
      int index, com.quaroza.quote.common.pb.LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(com.quaroza.quote.common.pb.LongArrayPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(value);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(
      int index, com.quaroza.quote.common.pb.LongArrayPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(index, value);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(
      com.quaroza.quote.common.pb.LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(builderForValue.build());
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(
      int index, com.quaroza.quote.common.pb.LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addAllOpenAndCloseTimes(
      java.lang.Iterable<? extends com.quaroza.quote.common.pb.LongArrayPB> values) {
    ensureOpenAndCloseTimesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, openAndCloseTimes_);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void clearOpenAndCloseTimes() {
    openAndCloseTimes_ = emptyProtobufList();
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void removeOpenAndCloseTimes(int index) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.remove(index);
  }

  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(com.quaroza.quote.common.pb.TimelineMutiResponsePB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code TimelineMutiResponsePB}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        com.quaroza.quote.common.pb.TimelineMutiResponsePB, Builder> implements
      com.quaroza.quote.common.pb.TimelineMutiResponsePBOrBuilder {
    // Construct using com.quaroza.quote.common.pb.TimelineMutiResponsePB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int64 totalVolume = 1;</code>
     * @return The totalVolume.
     */
    @java.lang.Override
    public long getTotalVolume() {
      return instance.getTotalVolume();
    }
    /**
     * <code>int64 totalVolume = 1;</code>
     * @param value The totalVolume to set.
     * @return This builder for chaining.
     */
    public Builder setTotalVolume(long value) {
      copyOnWrite();
      instance.setTotalVolume(value);
      return this;
    }
    /**
     * <code>int64 totalVolume = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTotalVolume() {
      copyOnWrite();
      instance.clearTotalVolume();
      return this;
    }

    /**
     * <code>string symbol = 2;</code>
     * @return The symbol.
     */
    @java.lang.Override
    public java.lang.String getSymbol() {
      return instance.getSymbol();
    }
    /**
     * <code>string symbol = 2;</code>
     * @return The bytes for symbol.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSymbolBytes() {
      return instance.getSymbolBytes();
    }
    /**
     * <code>string symbol = 2;</code>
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
     * <code>string symbol = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSymbol() {
      copyOnWrite();
      instance.clearSymbol();
      return this;
    }
    /**
     * <code>string symbol = 2;</code>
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
     * <code>string period = 3;</code>
     * @return The period.
     */
    @java.lang.Override
    public java.lang.String getPeriod() {
      return instance.getPeriod();
    }
    /**
     * <code>string period = 3;</code>
     * @return The bytes for period.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPeriodBytes() {
      return instance.getPeriodBytes();
    }
    /**
     * <code>string period = 3;</code>
     * @param value The period to set.
     * @return This builder for chaining.
     */
    public Builder setPeriod(
        java.lang.String value) {
      copyOnWrite();
      instance.setPeriod(value);
      return this;
    }
    /**
     * <code>string period = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPeriod() {
      copyOnWrite();
      instance.clearPeriod();
      return this;
    }
    /**
     * <code>string period = 3;</code>
     * @param value The bytes for period to set.
     * @return This builder for chaining.
     */
    public Builder setPeriodBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPeriodBytes(value);
      return this;
    }

    /**
     * <code>int32 delay = 4;</code>
     * @return The delay.
     */
    @java.lang.Override
    public int getDelay() {
      return instance.getDelay();
    }
    /**
     * <code>int32 delay = 4;</code>
     * @param value The delay to set.
     * @return This builder for chaining.
     */
    public Builder setDelay(int value) {
      copyOnWrite();
      instance.setDelay(value);
      return this;
    }
    /**
     * <code>int32 delay = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearDelay() {
      copyOnWrite();
      instance.clearDelay();
      return this;
    }

    /**
     * <code>double preClose = 5;</code>
     * @return The preClose.
     */
    @java.lang.Override
    public double getPreClose() {
      return instance.getPreClose();
    }
    /**
     * <code>double preClose = 5;</code>
     * @param value The preClose to set.
     * @return This builder for chaining.
     */
    public Builder setPreClose(double value) {
      copyOnWrite();
      instance.setPreClose(value);
      return this;
    }
    /**
     * <code>double preClose = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearPreClose() {
      copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    /**
     * <code>StockQuoteDetailPB detail = 6;</code>
     */
    @java.lang.Override
    public boolean hasDetail() {
      return instance.hasDetail();
    }
    /**
     * <code>StockQuoteDetailPB detail = 6;</code>
     */
    @java.lang.Override
    public com.quaroza.quote.common.pb.StockQuoteDetailPB getDetail() {
      return instance.getDetail();
    }
    /**
     * <code>StockQuoteDetailPB detail = 6;</code>
     */
    public Builder setDetail(com.quaroza.quote.common.pb.StockQuoteDetailPB value) {
      copyOnWrite();
      instance.setDetail(value);
      return this;
      }
    /**
     * <code>StockQuoteDetailPB detail = 6;</code>
     */
    public Builder setDetail(
        com.quaroza.quote.common.pb.StockQuoteDetailPB.Builder builderForValue) {
      copyOnWrite();
      instance.setDetail(builderForValue);
      return this;
    }
    /**
     * <code>StockQuoteDetailPB detail = 6;</code>
     */
    public Builder mergeDetail(com.quaroza.quote.common.pb.StockQuoteDetailPB value) {
      copyOnWrite();
      instance.mergeDetail(value);
      return this;
    }
    /**
     * <code>StockQuoteDetailPB detail = 6;</code>
     */
    public Builder clearDetail() {  copyOnWrite();
      instance.clearDetail();
      return this;
    }

    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    @java.lang.Override
    public java.util.List<com.quaroza.quote.common.pb.MultiTimelinePB> getItemsList() {
      return java.util.Collections.unmodifiableList(
          instance.getItemsList());
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    @java.lang.Override
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    @java.lang.Override
    public com.quaroza.quote.common.pb.MultiTimelinePB getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder setItems(
        int index, com.quaroza.quote.common.pb.MultiTimelinePB value) {
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder setItems(
        int index, com.quaroza.quote.common.pb.MultiTimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder addItems(com.quaroza.quote.common.pb.MultiTimelinePB value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder addItems(
        int index, com.quaroza.quote.common.pb.MultiTimelinePB value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder addItems(
        com.quaroza.quote.common.pb.MultiTimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder addItems(
        int index, com.quaroza.quote.common.pb.MultiTimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder addAllItems(
        java.lang.Iterable<? extends com.quaroza.quote.common.pb.MultiTimelinePB> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <code>repeated MultiTimelinePB items = 8;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    /**
     * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    @java.lang.Override
    public boolean hasPreMarket() {
      return instance.hasPreMarket();
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    @java.lang.Override
    public com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getPreMarket() {
      return instance.getPreMarket();
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder setPreMarket(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setPreMarket(value);
      return this;
      }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder setPreMarket(
        com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setPreMarket(builderForValue);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder mergePreMarket(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergePreMarket(value);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder clearPreMarket() {  copyOnWrite();
      instance.clearPreMarket();
      return this;
    }

    /**
     * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    @java.lang.Override
    public boolean hasAfterHours() {
      return instance.hasAfterHours();
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    @java.lang.Override
    public com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getAfterHours() {
      return instance.getAfterHours();
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder setAfterHours(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setAfterHours(value);
      return this;
      }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder setAfterHours(
        com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setAfterHours(builderForValue);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder mergeAfterHours(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergeAfterHours(value);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder clearAfterHours() {  copyOnWrite();
      instance.clearAfterHours();
      return this;
    }

    /**
     * <code>int64 tradingStatus = 11;</code>
     * @return The tradingStatus.
     */
    @java.lang.Override
    public long getTradingStatus() {
      return instance.getTradingStatus();
    }
    /**
     * <code>int64 tradingStatus = 11;</code>
     * @param value The tradingStatus to set.
     * @return This builder for chaining.
     */
    public Builder setTradingStatus(long value) {
      copyOnWrite();
      instance.setTradingStatus(value);
      return this;
    }
    /**
     * <code>int64 tradingStatus = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearTradingStatus() {
      copyOnWrite();
      instance.clearTradingStatus();
      return this;
    }

    /**
     * <code>bool preDate = 12;</code>
     * @return The preDate.
     */
    @java.lang.Override
    public boolean getPreDate() {
      return instance.getPreDate();
    }
    /**
     * <code>bool preDate = 12;</code>
     * @param value The preDate to set.
     * @return This builder for chaining.
     */
    public Builder setPreDate(boolean value) {
      copyOnWrite();
      instance.setPreDate(value);
      return this;
    }
    /**
     * <code>bool preDate = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearPreDate() {
      copyOnWrite();
      instance.clearPreDate();
      return this;
    }

    /**
     * <code>string reqId = 13;</code>
     * @return The reqId.
     */
    @java.lang.Override
    public java.lang.String getReqId() {
      return instance.getReqId();
    }
    /**
     * <code>string reqId = 13;</code>
     * @return The bytes for reqId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getReqIdBytes() {
      return instance.getReqIdBytes();
    }
    /**
     * <code>string reqId = 13;</code>
     * @param value The reqId to set.
     * @return This builder for chaining.
     */
    public Builder setReqId(
        java.lang.String value) {
      copyOnWrite();
      instance.setReqId(value);
      return this;
    }
    /**
     * <code>string reqId = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearReqId() {
      copyOnWrite();
      instance.clearReqId();
      return this;
    }
    /**
     * <code>string reqId = 13;</code>
     * @param value The bytes for reqId to set.
     * @return This builder for chaining.
     */
    public Builder setReqIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setReqIdBytes(value);
      return this;
    }

    /**
     * <code>HourTradingMinuteQuotePB overnight = 14;</code>
     */
    @java.lang.Override
    public boolean hasOvernight() {
      return instance.hasOvernight();
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 14;</code>
     */
    @java.lang.Override
    public com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getOvernight() {
      return instance.getOvernight();
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder setOvernight(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setOvernight(value);
      return this;
      }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder setOvernight(
        com.quaroza.quote.common.pb.HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernight(builderForValue);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder mergeOvernight(com.quaroza.quote.common.pb.HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergeOvernight(value);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder clearOvernight() {  copyOnWrite();
      instance.clearOvernight();
      return this;
    }

    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    @java.lang.Override
    public java.util.List<com.quaroza.quote.common.pb.LongArrayPB> getOpenAndCloseTimesList() {
      return java.util.Collections.unmodifiableList(
          instance.getOpenAndCloseTimesList());
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    @java.lang.Override
    public int getOpenAndCloseTimesCount() {
      return instance.getOpenAndCloseTimesCount();
    }/**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    @java.lang.Override
    public com.quaroza.quote.common.pb.LongArrayPB getOpenAndCloseTimes(int index) {
      return instance.getOpenAndCloseTimes(index);
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder setOpenAndCloseTimes(
        int index, com.quaroza.quote.common.pb.LongArrayPB value) {
      copyOnWrite();
      instance.setOpenAndCloseTimes(index, value);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder setOpenAndCloseTimes(
        int index, com.quaroza.quote.common.pb.LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.setOpenAndCloseTimes(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(com.quaroza.quote.common.pb.LongArrayPB value) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(value);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(
        int index, com.quaroza.quote.common.pb.LongArrayPB value) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(index, value);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(
        com.quaroza.quote.common.pb.LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(builderForValue);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(
        int index, com.quaroza.quote.common.pb.LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addAllOpenAndCloseTimes(
        java.lang.Iterable<? extends com.quaroza.quote.common.pb.LongArrayPB> values) {
      copyOnWrite();
      instance.addAllOpenAndCloseTimes(values);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder clearOpenAndCloseTimes() {
      copyOnWrite();
      instance.clearOpenAndCloseTimes();
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder removeOpenAndCloseTimes(int index) {
      copyOnWrite();
      instance.removeOpenAndCloseTimes(index);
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
        return new com.quaroza.quote.common.pb.TimelineMutiResponsePB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "totalVolume_",
            "symbol_",
            "period_",
            "delay_",
            "preClose_",
            "detail_",
            "items_",
            com.quaroza.quote.common.pb.MultiTimelinePB.class,
            "preMarket_",
            "afterHours_",
            "tradingStatus_",
            "preDate_",
            "reqId_",
            "overnight_",
            "openAndCloseTimes_",
            com.quaroza.quote.common.pb.LongArrayPB.class,
          };
          java.lang.String info =
              "\u0000\u000e\u0000\u0000\u0001\u000f\u000e\u0000\u0002\u0000\u0001\u0002\u0002\u0208" +
              "\u0003\u0208\u0004\u0004\u0005\u0000\u0006\t\b\u001b\t\t\n\t\u000b\u0002\f\u0007\r\u0208" +
              "\u000e\t\u000f\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.quaroza.quote.common.pb.TimelineMutiResponsePB> parser = PARSER;
        if (parser == null) {
          synchronized (com.quaroza.quote.common.pb.TimelineMutiResponsePB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.quaroza.quote.common.pb.TimelineMutiResponsePB>(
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


  private static final com.quaroza.quote.common.pb.TimelineMutiResponsePB DEFAULT_INSTANCE;
  static {
    TimelineMutiResponsePB defaultInstance = new TimelineMutiResponsePB();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      TimelineMutiResponsePB.class, defaultInstance);
  }

  public static com.quaroza.quote.common.pb.TimelineMutiResponsePB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TimelineMutiResponsePB> PARSER;

  public static com.google.protobuf.Parser<TimelineMutiResponsePB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
