package com.quaroza.quote.common.pb;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.nio.ByteBuffer;

public final class TimelineResponsePB extends
    GeneratedMessageLite<
        TimelineResponsePB, TimelineResponsePB.Builder> implements
    // @@protoc_insertion_point(message_implements:com.quaroza.quote.common.pb.TimelineResponsePB)
    TimelineResponsePBOrBuilder {
  private TimelineResponsePB() {
    symbol_ = "";
    period_ = "";
    items_ = emptyProtobufList();
    multiItems_ = emptyProtobufList();
    reqId_ = "";
    openAndCloseTimes_ = emptyProtobufList();
  }
  public static final int TOTALVOLUME_FIELD_NUMBER = 1;
  private long totalVolume_;
  /**
   * <pre>
   * 成交量
   * </pre>
   *
   * <code>int64 totalVolume = 1;</code>
   * @return The totalVolume.
   */
  @java.lang.Override
  public long getTotalVolume() {
    return totalVolume_;
  }
  /**
   * <pre>
   * 成交量
   * </pre>
   *
   * <code>int64 totalVolume = 1;</code>
   * @param value The totalVolume to set.
   */
  private void setTotalVolume(long value) {
    
    totalVolume_ = value;
  }
  /**
   * <pre>
   * 成交量
   * </pre>
   *
   * <code>int64 totalVolume = 1;</code>
   */
  private void clearTotalVolume() {
    
    totalVolume_ = 0L;
  }

  public static final int SYMBOL_FIELD_NUMBER = 2;
  private String symbol_;
  /**
   * <pre>
   * 股票代码
   * </pre>
   *
   * <code>string symbol = 2;</code>
   * @return The symbol.
   */
  @java.lang.Override
  public java.lang.String getSymbol() {
    return symbol_;
  }
  /**
   * <pre>
   * 股票代码
   * </pre>
   *
   * <code>string symbol = 2;</code>
   * @return The bytes for symbol.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
  }
  /**
   * <pre>
   * 股票代码
   * </pre>
   *
   * <code>string symbol = 2;</code>
   * @param value The symbol to set.
   */
  private void setSymbol(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    symbol_ = value;
  }
  /**
   * <pre>
   * 股票代码
   * </pre>
   *
   * <code>string symbol = 2;</code>
   */
  private void clearSymbol() {
    
    symbol_ = getDefaultInstance().getSymbol();
  }
  /**
   * <pre>
   * 股票代码
   * </pre>
   *
   * <code>string symbol = 2;</code>
   * @param value The bytes for symbol to set.
   */
  private void setSymbolBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    
    symbol_ = value.toStringUtf8();
  }

  public static final int PERIOD_FIELD_NUMBER = 3;
  private String period_;
  /**
   * <pre>
   * 周期
   * </pre>
   *
   * <code>string period = 3;</code>
   * @return The period.
   */
  @java.lang.Override
  public java.lang.String getPeriod() {
    return period_;
  }
  /**
   * <pre>
   * 周期
   * </pre>
   *
   * <code>string period = 3;</code>
   * @return The bytes for period.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPeriodBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(period_);
  }
  /**
   * <pre>
   * 周期
   * </pre>
   *
   * <code>string period = 3;</code>
   * @param value The period to set.
   */
  private void setPeriod(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    period_ = value;
  }
  /**
   * <pre>
   * 周期
   * </pre>
   *
   * <code>string period = 3;</code>
   */
  private void clearPeriod() {
    
    period_ = getDefaultInstance().getPeriod();
  }
  /**
   * <pre>
   * 周期
   * </pre>
   *
   * <code>string period = 3;</code>
   * @param value The bytes for period to set.
   */
  private void setPeriodBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    
    period_ = value.toStringUtf8();
  }

  public static final int DELAY_FIELD_NUMBER = 4;
  private int delay_;
  /**
   * <pre>
   * 延迟标识 0:实时数据 其他:延迟数据
   * </pre>
   *
   * <code>int32 delay = 4;</code>
   * @return The delay.
   */
  @java.lang.Override
  public int getDelay() {
    return delay_;
  }
  /**
   * <pre>
   * 延迟标识 0:实时数据 其他:延迟数据
   * </pre>
   *
   * <code>int32 delay = 4;</code>
   * @param value The delay to set.
   */
  private void setDelay(int value) {
    
    delay_ = value;
  }
  /**
   * <pre>
   * 延迟标识 0:实时数据 其他:延迟数据
   * </pre>
   *
   * <code>int32 delay = 4;</code>
   */
  private void clearDelay() {
    
    delay_ = 0;
  }

  public static final int PRECLOSE_FIELD_NUMBER = 5;
  private double preClose_;
  /**
   * <pre>
   * 昨收价格
   * </pre>
   *
   * <code>double preClose = 5;</code>
   * @return The preClose.
   */
  @java.lang.Override
  public double getPreClose() {
    return preClose_;
  }
  /**
   * <pre>
   * 昨收价格
   * </pre>
   *
   * <code>double preClose = 5;</code>
   * @param value The preClose to set.
   */
  private void setPreClose(double value) {
    
    preClose_ = value;
  }
  /**
   * <pre>
   * 昨收价格
   * </pre>
   *
   * <code>double preClose = 5;</code>
   */
  private void clearPreClose() {
    
    preClose_ = 0D;
  }

  public static final int DETAIL_FIELD_NUMBER = 6;
  private StockQuoteDetailPB detail_;
  /**
   * <pre>
   *股票详情
   * </pre>
   *
   * <code>.push.StockQuoteDetailPB detail = 6;</code>
   */
  @java.lang.Override
  public boolean hasDetail() {
    return detail_ != null;
  }
  /**
   * <pre>
   *股票详情
   * </pre>
   *
   * <code>.push.StockQuoteDetailPB detail = 6;</code>
   */
  @java.lang.Override
  public StockQuoteDetailPB getDetail() {
    return detail_ == null ? StockQuoteDetailPB.getDefaultInstance() : detail_;
  }
  /**
   * <pre>
   *股票详情
   * </pre>
   *
   * <code>.push.StockQuoteDetailPB detail = 6;</code>
   */
  private void setDetail(StockQuoteDetailPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    detail_ = value;
    
  }
  /**
   * <pre>
   *股票详情
   * </pre>
   *
   * <code>.push.StockQuoteDetailPB detail = 6;</code>
   */
  private void setDetail(
      StockQuoteDetailPB.Builder builderForValue) {
    detail_ = builderForValue.build();
    
  }
  /**
   * <pre>
   *股票详情
   * </pre>
   *
   * <code>.push.StockQuoteDetailPB detail = 6;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeDetail(StockQuoteDetailPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (detail_ != null &&
        detail_ != StockQuoteDetailPB.getDefaultInstance()) {
      detail_ = StockQuoteDetailPB.newBuilder(detail_).mergeFrom(value).buildPartial();
    } else {
      detail_ = value;
    }
    
  }
  /**
   * <pre>
   *股票详情
   * </pre>
   *
   * <code>.push.StockQuoteDetailPB detail = 6;</code>
   */
  private void clearDetail() {  detail_ = null;
    
  }

  public static final int ITEMS_FIELD_NUMBER = 7;
  private Internal.ProtobufList<TimelinePB> items_;
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  @java.lang.Override
  public java.util.List<TimelinePB> getItemsList() {
    return items_;
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  public java.util.List<? extends TimelinePBOrBuilder>
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  @java.lang.Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  @java.lang.Override
  public TimelinePB getItems(int index) {
    return items_.get(index);
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  public TimelinePBOrBuilder getItemsOrBuilder(
      int index) {
    return items_.get(index);
  }
  private void ensureItemsIsMutable() {
    Internal.ProtobufList<TimelinePB> tmp = items_;
    if (!tmp.isModifiable()) {
      items_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void setItems(
      int index, TimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.set(index, value);
    
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void setItems(
      int index, TimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.set(index, builderForValue.build());
    
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void addItems(TimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(value);
    
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void addItems(
      int index, TimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(index, value);
    
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void addItems(
      TimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
    
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void addItems(
      int index, TimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
    
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void addAllItems(
      Iterable<? extends TimelinePB> values) {
    ensureItemsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void clearItems() {
    items_ = emptyProtobufList();
    
  }
  /**
   * <pre>
   *分时详情列表
   * </pre>
   *
   * <code>repeated .push.TimelinePB items = 7;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    items_.remove(index);
    
  }

  public static final int MULTIITEMS_FIELD_NUMBER = 8;
  private Internal.ProtobufList<MultiTimelinePB> multiItems_;
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  @java.lang.Override
  public java.util.List<MultiTimelinePB> getMultiItemsList() {
    return multiItems_;
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  public java.util.List<? extends MultiTimelinePBOrBuilder>
      getMultiItemsOrBuilderList() {
    return multiItems_;
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  @java.lang.Override
  public int getMultiItemsCount() {
    return multiItems_.size();
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  @java.lang.Override
  public MultiTimelinePB getMultiItems(int index) {
    return multiItems_.get(index);
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  public MultiTimelinePBOrBuilder getMultiItemsOrBuilder(
      int index) {
    return multiItems_.get(index);
  }
  private void ensureMultiItemsIsMutable() {
    Internal.ProtobufList<MultiTimelinePB> tmp = multiItems_;
    if (!tmp.isModifiable()) {
      multiItems_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void setMultiItems(
      int index, MultiTimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMultiItemsIsMutable();
    multiItems_.set(index, value);
    
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void setMultiItems(
      int index, MultiTimelinePB.Builder builderForValue) {
    ensureMultiItemsIsMutable();
    multiItems_.set(index, builderForValue.build());
    
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void addMultiItems(MultiTimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMultiItemsIsMutable();
    multiItems_.add(value);
    
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void addMultiItems(
      int index, MultiTimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureMultiItemsIsMutable();
    multiItems_.add(index, value);
    
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void addMultiItems(
      MultiTimelinePB.Builder builderForValue) {
    ensureMultiItemsIsMutable();
    multiItems_.add(builderForValue.build());
    
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void addMultiItems(
      int index, MultiTimelinePB.Builder builderForValue) {
    ensureMultiItemsIsMutable();
    multiItems_.add(index, builderForValue.build());
    
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void addAllMultiItems(
      Iterable<? extends MultiTimelinePB> values) {
    ensureMultiItemsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, multiItems_);
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void clearMultiItems() {
    multiItems_ = emptyProtobufList();
    
  }
  /**
   * <pre>
   *多日分时列表
   * </pre>
   *
   * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
   */
  private void removeMultiItems(int index) {
    ensureMultiItemsIsMutable();
    multiItems_.remove(index);
    
  }

  public static final int PREMARKET_FIELD_NUMBER = 9;
  private HourTradingMinuteQuotePB preMarket_;
  /**
   * <pre>
   *盘前
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  @java.lang.Override
  public boolean hasPreMarket() {
    return preMarket_ != null;
  }
  /**
   * <pre>
   *盘前
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  @java.lang.Override
  public HourTradingMinuteQuotePB getPreMarket() {
    return preMarket_ == null ? HourTradingMinuteQuotePB.getDefaultInstance() : preMarket_;
  }
  /**
   * <pre>
   *盘前
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  private void setPreMarket(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    preMarket_ = value;
    
  }
  /**
   * <pre>
   *盘前
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  private void setPreMarket(
      HourTradingMinuteQuotePB.Builder builderForValue) {
    preMarket_ = builderForValue.build();
    
  }
  /**
   * <pre>
   *盘前
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergePreMarket(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (preMarket_ != null &&
        preMarket_ != HourTradingMinuteQuotePB.getDefaultInstance()) {
      preMarket_ = HourTradingMinuteQuotePB.newBuilder(preMarket_).mergeFrom(value).buildPartial();
    } else {
      preMarket_ = value;
    }
    
  }
  /**
   * <pre>
   *盘前
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
   */
  private void clearPreMarket() {  preMarket_ = null;
    
  }

  public static final int AFTERHOURS_FIELD_NUMBER = 10;
  private HourTradingMinuteQuotePB afterHours_;
  /**
   * <pre>
   *盘后
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  @java.lang.Override
  public boolean hasAfterHours() {
    return afterHours_ != null;
  }
  /**
   * <pre>
   *盘后
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  @java.lang.Override
  public HourTradingMinuteQuotePB getAfterHours() {
    return afterHours_ == null ? HourTradingMinuteQuotePB.getDefaultInstance() : afterHours_;
  }
  /**
   * <pre>
   *盘后
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  private void setAfterHours(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    afterHours_ = value;
    
  }
  /**
   * <pre>
   *盘后
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  private void setAfterHours(
      HourTradingMinuteQuotePB.Builder builderForValue) {
    afterHours_ = builderForValue.build();
    
  }
  /**
   * <pre>
   *盘后
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeAfterHours(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (afterHours_ != null &&
        afterHours_ != HourTradingMinuteQuotePB.getDefaultInstance()) {
      afterHours_ = HourTradingMinuteQuotePB.newBuilder(afterHours_).mergeFrom(value).buildPartial();
    } else {
      afterHours_ = value;
    }
    
  }
  /**
   * <pre>
   *盘后
   * </pre>
   *
   * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
   */
  private void clearAfterHours() {  afterHours_ = null;
    
  }

  public static final int TRADINGSTATUS_FIELD_NUMBER = 11;
  private long tradingStatus_;
  /**
   * <pre>
   * 0请求盘前或盘后成功
   * 1不支持请求
   * </pre>
   *
   * <code>int64 tradingStatus = 11;</code>
   * @return The tradingStatus.
   */
  @java.lang.Override
  public long getTradingStatus() {
    return tradingStatus_;
  }
  /**
   * <pre>
   * 0请求盘前或盘后成功
   * 1不支持请求
   * </pre>
   *
   * <code>int64 tradingStatus = 11;</code>
   * @param value The tradingStatus to set.
   */
  private void setTradingStatus(long value) {
    
    tradingStatus_ = value;
  }
  /**
   * <pre>
   * 0请求盘前或盘后成功
   * 1不支持请求
   * </pre>
   *
   * <code>int64 tradingStatus = 11;</code>
   */
  private void clearTradingStatus() {
    
    tradingStatus_ = 0L;
  }

  public static final int PREDATE_FIELD_NUMBER = 12;
  private boolean preDate_;
  /**
   * <pre>
   * 是否是昨日时间
   * </pre>
   *
   * <code>bool preDate = 12;</code>
   * @return The preDate.
   */
  @java.lang.Override
  public boolean getPreDate() {
    return preDate_;
  }
  /**
   * <pre>
   * 是否是昨日时间
   * </pre>
   *
   * <code>bool preDate = 12;</code>
   * @param value The preDate to set.
   */
  private void setPreDate(boolean value) {
    
    preDate_ = value;
  }
  /**
   * <pre>
   * 是否是昨日时间
   * </pre>
   *
   * <code>bool preDate = 12;</code>
   */
  private void clearPreDate() {
    
    preDate_ = false;
  }

  public static final int REQID_FIELD_NUMBER = 13;
  private String reqId_;
  /**
   * <pre>
   * 请求唯一标识
   * </pre>
   *
   * <code>string reqId = 13;</code>
   * @return The reqId.
   */
  @java.lang.Override
  public java.lang.String getReqId() {
    return reqId_;
  }
  /**
   * <pre>
   * 请求唯一标识
   * </pre>
   *
   * <code>string reqId = 13;</code>
   * @return The bytes for reqId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getReqIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(reqId_);
  }
  /**
   * <pre>
   * 请求唯一标识
   * </pre>
   *
   * <code>string reqId = 13;</code>
   * @param value The reqId to set.
   */
  private void setReqId(
      java.lang.String value) {
    if (value == null) { throw new NullPointerException(); }
    
    reqId_ = value;
  }
  /**
   * <pre>
   * 请求唯一标识
   * </pre>
   *
   * <code>string reqId = 13;</code>
   */
  private void clearReqId() {
    
    reqId_ = getDefaultInstance().getReqId();
  }
  /**
   * <pre>
   * 请求唯一标识
   * </pre>
   *
   * <code>string reqId = 13;</code>
   * @param value The bytes for reqId to set.
   */
  private void setReqIdBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    
    reqId_ = value.toStringUtf8();
  }

  public static final int OVERNIGHT_FIELD_NUMBER = 14;
  private HourTradingMinuteQuotePB overnight_;
  /**
   * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
   */
  @java.lang.Override
  public boolean hasOvernight() {
    return overnight_ != null;
  }
  /**
   * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
   */
  @java.lang.Override
  public HourTradingMinuteQuotePB getOvernight() {
    return overnight_ == null ? HourTradingMinuteQuotePB.getDefaultInstance() : overnight_;
  }
  /**
   * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
   */
  private void setOvernight(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    overnight_ = value;
    
  }
  /**
   * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
   */
  private void setOvernight(
      HourTradingMinuteQuotePB.Builder builderForValue) {
    overnight_ = builderForValue.build();
    
  }
  /**
   * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
   */
  @SuppressWarnings("ReferenceEquality")
  private void mergeOvernight(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (overnight_ != null &&
        overnight_ != HourTradingMinuteQuotePB.getDefaultInstance()) {
      overnight_ = HourTradingMinuteQuotePB.newBuilder(overnight_).mergeFrom(value).buildPartial();
    } else {
      overnight_ = value;
    }
    
  }
  /**
   * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
   */
  private void clearOvernight() {  overnight_ = null;
    
  }

  public static final int OPENANDCLOSETIMES_FIELD_NUMBER = 15;
  private Internal.ProtobufList<LongArrayPB> openAndCloseTimes_;
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  @java.lang.Override
  public java.util.List<LongArrayPB> getOpenAndCloseTimesList() {
    return openAndCloseTimes_;
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  public java.util.List<? extends LongArrayPBOrBuilder>
      getOpenAndCloseTimesOrBuilderList() {
    return openAndCloseTimes_;
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  @java.lang.Override
  public int getOpenAndCloseTimesCount() {
    return openAndCloseTimes_.size();
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  @java.lang.Override
  public LongArrayPB getOpenAndCloseTimes(int index) {
    return openAndCloseTimes_.get(index);
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  public LongArrayPBOrBuilder getOpenAndCloseTimesOrBuilder(
      int index) {
    return openAndCloseTimes_.get(index);
  }
  private void ensureOpenAndCloseTimesIsMutable() {
    Internal.ProtobufList<LongArrayPB> tmp = openAndCloseTimes_;
    if (!tmp.isModifiable()) {
      openAndCloseTimes_ =
          GeneratedMessageLite.mutableCopy(tmp);
     }
  }

  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void setOpenAndCloseTimes(
      int index, LongArrayPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.set(index, value);
    
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void setOpenAndCloseTimes(
      int index, LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.set(index, builderForValue.build());
    
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(LongArrayPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(value);
    
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(
      int index, LongArrayPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(index, value);
    
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(
      LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(builderForValue.build());
    
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addOpenAndCloseTimes(
      int index, LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(index, builderForValue.build());
    
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void addAllOpenAndCloseTimes(
      Iterable<? extends LongArrayPB> values) {
    ensureOpenAndCloseTimesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, openAndCloseTimes_);
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void clearOpenAndCloseTimes() {
    openAndCloseTimes_ = emptyProtobufList();
    
  }
  /**
   * <pre>
   *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
   * [[930000000,960000000],[990000000,1020000000]
   * </pre>
   *
   * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
   */
  private void removeOpenAndCloseTimes(int index) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.remove(index);
    
  }

  public static TimelineResponsePB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TimelineResponsePB parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TimelineResponsePB parseFrom(com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TimelineResponsePB parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TimelineResponsePB parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static TimelineResponsePB parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TimelineResponsePB parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TimelineResponsePB parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TimelineResponsePB parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TimelineResponsePB parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TimelineResponsePB parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static TimelineResponsePB parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(TimelineResponsePB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   *数据响应
   * </pre>
   *
   * Protobuf type {@code com.quaroza.quote.common.pb.TimelineResponsePB}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TimelineResponsePB, Builder>
      implements
      // @@protoc_insertion_point(builder_implements:com.quaroza.quote.common.pb.TimelineResponsePB)
      TimelineResponsePBOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>int64 totalVolume = 1;</code>
     * @return The totalVolume.
     */
    @java.lang.Override
    public long getTotalVolume() {
      return instance.getTotalVolume();
    }
    /**
     * <pre>
     * 成交量
     * </pre>
     *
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
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>int64 totalVolume = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearTotalVolume() {
      copyOnWrite();
      instance.clearTotalVolume();
      return this;
    }

    /**
     * <pre>
     * 股票代码
     * </pre>
     *
     * <code>string symbol = 2;</code>
     * @return The symbol.
     */
    @java.lang.Override
    public java.lang.String getSymbol() {
      return instance.getSymbol();
    }
    /**
     * <pre>
     * 股票代码
     * </pre>
     *
     * <code>string symbol = 2;</code>
     * @return The bytes for symbol.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSymbolBytes() {
      return instance.getSymbolBytes();
    }
    /**
     * <pre>
     * 股票代码
     * </pre>
     *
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
     * <pre>
     * 股票代码
     * </pre>
     *
     * <code>string symbol = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSymbol() {
      copyOnWrite();
      instance.clearSymbol();
      return this;
    }
    /**
     * <pre>
     * 股票代码
     * </pre>
     *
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
     * <pre>
     * 周期
     * </pre>
     *
     * <code>string period = 3;</code>
     * @return The period.
     */
    @java.lang.Override
    public java.lang.String getPeriod() {
      return instance.getPeriod();
    }
    /**
     * <pre>
     * 周期
     * </pre>
     *
     * <code>string period = 3;</code>
     * @return The bytes for period.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPeriodBytes() {
      return instance.getPeriodBytes();
    }
    /**
     * <pre>
     * 周期
     * </pre>
     *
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
     * <pre>
     * 周期
     * </pre>
     *
     * <code>string period = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPeriod() {
      copyOnWrite();
      instance.clearPeriod();
      return this;
    }
    /**
     * <pre>
     * 周期
     * </pre>
     *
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
     * <pre>
     * 延迟标识 0:实时数据 其他:延迟数据
     * </pre>
     *
     * <code>int32 delay = 4;</code>
     * @return The delay.
     */
    @java.lang.Override
    public int getDelay() {
      return instance.getDelay();
    }
    /**
     * <pre>
     * 延迟标识 0:实时数据 其他:延迟数据
     * </pre>
     *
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
     * <pre>
     * 延迟标识 0:实时数据 其他:延迟数据
     * </pre>
     *
     * <code>int32 delay = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearDelay() {
      copyOnWrite();
      instance.clearDelay();
      return this;
    }

    /**
     * <pre>
     * 昨收价格
     * </pre>
     *
     * <code>double preClose = 5;</code>
     * @return The preClose.
     */
    @java.lang.Override
    public double getPreClose() {
      return instance.getPreClose();
    }
    /**
     * <pre>
     * 昨收价格
     * </pre>
     *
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
     * <pre>
     * 昨收价格
     * </pre>
     *
     * <code>double preClose = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearPreClose() {
      copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    /**
     * <pre>
     *股票详情
     * </pre>
     *
     * <code>.push.StockQuoteDetailPB detail = 6;</code>
     */
    @java.lang.Override
    public boolean hasDetail() {
      return instance.hasDetail();
    }
    /**
     * <pre>
     *股票详情
     * </pre>
     *
     * <code>.push.StockQuoteDetailPB detail = 6;</code>
     */
    @java.lang.Override
    public StockQuoteDetailPB getDetail() {
      return instance.getDetail();
    }
    /**
     * <pre>
     *股票详情
     * </pre>
     *
     * <code>.push.StockQuoteDetailPB detail = 6;</code>
     */
    public Builder setDetail(StockQuoteDetailPB value) {
      copyOnWrite();
      instance.setDetail(value);
      return this;
      }
    /**
     * <pre>
     *股票详情
     * </pre>
     *
     * <code>.push.StockQuoteDetailPB detail = 6;</code>
     */
    public Builder setDetail(
        StockQuoteDetailPB.Builder builderForValue) {
      copyOnWrite();
      instance.setDetail(builderForValue);
      return this;
    }
    /**
     * <pre>
     *股票详情
     * </pre>
     *
     * <code>.push.StockQuoteDetailPB detail = 6;</code>
     */
    public Builder mergeDetail(StockQuoteDetailPB value) {
      copyOnWrite();
      instance.mergeDetail(value);
      return this;
    }
    /**
     * <pre>
     *股票详情
     * </pre>
     *
     * <code>.push.StockQuoteDetailPB detail = 6;</code>
     */
    public Builder clearDetail() {  copyOnWrite();
      instance.clearDetail();
      return this;
    }

    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    @java.lang.Override
    public java.util.List<TimelinePB> getItemsList() {
      return java.util.Collections.unmodifiableList(
          instance.getItemsList());
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    @java.lang.Override
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    @java.lang.Override
    public TimelinePB getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder setItems(
        int index, TimelinePB value) {
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder setItems(
        int index, TimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder addItems(TimelinePB value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder addItems(
        int index, TimelinePB value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder addItems(
        TimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder addItems(
        int index, TimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder addAllItems(
        Iterable<? extends TimelinePB> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <pre>
     *分时详情列表
     * </pre>
     *
     * <code>repeated .push.TimelinePB items = 7;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    @java.lang.Override
    public java.util.List<MultiTimelinePB> getMultiItemsList() {
      return java.util.Collections.unmodifiableList(
          instance.getMultiItemsList());
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    @java.lang.Override
    public int getMultiItemsCount() {
      return instance.getMultiItemsCount();
    }/**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    @java.lang.Override
    public MultiTimelinePB getMultiItems(int index) {
      return instance.getMultiItems(index);
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder setMultiItems(
        int index, MultiTimelinePB value) {
      copyOnWrite();
      instance.setMultiItems(index, value);
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder setMultiItems(
        int index, MultiTimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.setMultiItems(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder addMultiItems(MultiTimelinePB value) {
      copyOnWrite();
      instance.addMultiItems(value);
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder addMultiItems(
        int index, MultiTimelinePB value) {
      copyOnWrite();
      instance.addMultiItems(index, value);
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder addMultiItems(
        MultiTimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addMultiItems(builderForValue);
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder addMultiItems(
        int index, MultiTimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addMultiItems(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder addAllMultiItems(
        Iterable<? extends MultiTimelinePB> values) {
      copyOnWrite();
      instance.addAllMultiItems(values);
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder clearMultiItems() {
      copyOnWrite();
      instance.clearMultiItems();
      return this;
    }
    /**
     * <pre>
     *多日分时列表
     * </pre>
     *
     * <code>repeated .push.MultiTimelinePB multiItems = 8;</code>
     */
    public Builder removeMultiItems(int index) {
      copyOnWrite();
      instance.removeMultiItems(index);
      return this;
    }

    /**
     * <pre>
     *盘前
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    @java.lang.Override
    public boolean hasPreMarket() {
      return instance.hasPreMarket();
    }
    /**
     * <pre>
     *盘前
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    @java.lang.Override
    public HourTradingMinuteQuotePB getPreMarket() {
      return instance.getPreMarket();
    }
    /**
     * <pre>
     *盘前
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder setPreMarket(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setPreMarket(value);
      return this;
      }
    /**
     * <pre>
     *盘前
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder setPreMarket(
        HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setPreMarket(builderForValue);
      return this;
    }
    /**
     * <pre>
     *盘前
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder mergePreMarket(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergePreMarket(value);
      return this;
    }
    /**
     * <pre>
     *盘前
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB preMarket = 9;</code>
     */
    public Builder clearPreMarket() {  copyOnWrite();
      instance.clearPreMarket();
      return this;
    }

    /**
     * <pre>
     *盘后
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    @java.lang.Override
    public boolean hasAfterHours() {
      return instance.hasAfterHours();
    }
    /**
     * <pre>
     *盘后
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    @java.lang.Override
    public HourTradingMinuteQuotePB getAfterHours() {
      return instance.getAfterHours();
    }
    /**
     * <pre>
     *盘后
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder setAfterHours(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setAfterHours(value);
      return this;
      }
    /**
     * <pre>
     *盘后
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder setAfterHours(
        HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setAfterHours(builderForValue);
      return this;
    }
    /**
     * <pre>
     *盘后
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder mergeAfterHours(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergeAfterHours(value);
      return this;
    }
    /**
     * <pre>
     *盘后
     * </pre>
     *
     * <code>.push.HourTradingMinuteQuotePB afterHours = 10;</code>
     */
    public Builder clearAfterHours() {  copyOnWrite();
      instance.clearAfterHours();
      return this;
    }

    /**
     * <pre>
     * 0请求盘前或盘后成功
     * 1不支持请求
     * </pre>
     *
     * <code>int64 tradingStatus = 11;</code>
     * @return The tradingStatus.
     */
    @java.lang.Override
    public long getTradingStatus() {
      return instance.getTradingStatus();
    }
    /**
     * <pre>
     * 0请求盘前或盘后成功
     * 1不支持请求
     * </pre>
     *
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
     * <pre>
     * 0请求盘前或盘后成功
     * 1不支持请求
     * </pre>
     *
     * <code>int64 tradingStatus = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearTradingStatus() {
      copyOnWrite();
      instance.clearTradingStatus();
      return this;
    }

    /**
     * <pre>
     * 是否是昨日时间
     * </pre>
     *
     * <code>bool preDate = 12;</code>
     * @return The preDate.
     */
    @java.lang.Override
    public boolean getPreDate() {
      return instance.getPreDate();
    }
    /**
     * <pre>
     * 是否是昨日时间
     * </pre>
     *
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
     * <pre>
     * 是否是昨日时间
     * </pre>
     *
     * <code>bool preDate = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearPreDate() {
      copyOnWrite();
      instance.clearPreDate();
      return this;
    }

    /**
     * <pre>
     * 请求唯一标识
     * </pre>
     *
     * <code>string reqId = 13;</code>
     * @return The reqId.
     */
    @java.lang.Override
    public java.lang.String getReqId() {
      return instance.getReqId();
    }
    /**
     * <pre>
     * 请求唯一标识
     * </pre>
     *
     * <code>string reqId = 13;</code>
     * @return The bytes for reqId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getReqIdBytes() {
      return instance.getReqIdBytes();
    }
    /**
     * <pre>
     * 请求唯一标识
     * </pre>
     *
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
     * <pre>
     * 请求唯一标识
     * </pre>
     *
     * <code>string reqId = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearReqId() {
      copyOnWrite();
      instance.clearReqId();
      return this;
    }
    /**
     * <pre>
     * 请求唯一标识
     * </pre>
     *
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
     * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
     */
    @java.lang.Override
    public boolean hasOvernight() {
      return instance.hasOvernight();
    }
    /**
     * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
     */
    @java.lang.Override
    public HourTradingMinuteQuotePB getOvernight() {
      return instance.getOvernight();
    }
    /**
     * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder setOvernight(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setOvernight(value);
      return this;
      }
    /**
     * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder setOvernight(
        HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernight(builderForValue);
      return this;
    }
    /**
     * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder mergeOvernight(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergeOvernight(value);
      return this;
    }
    /**
     * <code>.push.HourTradingMinuteQuotePB overnight = 14;</code>
     */
    public Builder clearOvernight() {  copyOnWrite();
      instance.clearOvernight();
      return this;
    }

    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    @java.lang.Override
    public java.util.List<LongArrayPB> getOpenAndCloseTimesList() {
      return java.util.Collections.unmodifiableList(
          instance.getOpenAndCloseTimesList());
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    @java.lang.Override
    public int getOpenAndCloseTimesCount() {
      return instance.getOpenAndCloseTimesCount();
    }/**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    @java.lang.Override
    public LongArrayPB getOpenAndCloseTimes(int index) {
      return instance.getOpenAndCloseTimes(index);
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder setOpenAndCloseTimes(
        int index, LongArrayPB value) {
      copyOnWrite();
      instance.setOpenAndCloseTimes(index, value);
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder setOpenAndCloseTimes(
        int index, LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.setOpenAndCloseTimes(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(LongArrayPB value) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(value);
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(
        int index, LongArrayPB value) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(index, value);
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(
        LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(builderForValue);
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addOpenAndCloseTimes(
        int index, LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(index, builderForValue);
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder addAllOpenAndCloseTimes(
        Iterable<? extends LongArrayPB> values) {
      copyOnWrite();
      instance.addAllOpenAndCloseTimes(values);
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder clearOpenAndCloseTimes() {
      copyOnWrite();
      instance.clearOpenAndCloseTimes();
      return this;
    }
    /**
     * <pre>
     *普通周期股票返回，当period=preMarket，afterHours，overnight时必返，此时openAndCloseTimes：当日交易日的交易时段和隔夜时段数组
     * [[930000000,960000000],[990000000,1020000000]
     * </pre>
     *
     * <code>repeated .push.LongArrayPB openAndCloseTimes = 15;</code>
     */
    public Builder removeOpenAndCloseTimes(int index) {
      copyOnWrite();
      instance.removeOpenAndCloseTimes(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.quaroza.quote.common.pb.TimelineResponsePB)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new TimelineResponsePB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "totalVolume_",
            "symbol_",
            "period_",
            "delay_",
            "preClose_",
            "detail_",
            "items_",
            TimelinePB.class,
            "multiItems_",
            MultiTimelinePB.class,
            "preMarket_",
            "afterHours_",
            "tradingStatus_",
            "preDate_",
            "reqId_",
            "overnight_",
            "openAndCloseTimes_",
            LongArrayPB.class,
          };
          String info =
              "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\u0003\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004" +
              "\u0004\u0005\u0000\u0006\t\u0007\u001b\b\u001b\t\t\n\t\u000b\u0002\f\u0007\r\u0208\u000e\t\u000f" +
              "\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<TimelineResponsePB> parser = PARSER;
        if (parser == null) {
          synchronized (TimelineResponsePB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<TimelineResponsePB>(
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


  // @@protoc_insertion_point(class_scope:com.quaroza.quote.common.pb.TimelineResponsePB)
  private static final TimelineResponsePB DEFAULT_INSTANCE;
  static {
    TimelineResponsePB defaultInstance = new TimelineResponsePB();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      TimelineResponsePB.class, defaultInstance);
  }

  public static TimelineResponsePB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<TimelineResponsePB> PARSER;

  public static Parser<TimelineResponsePB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
