package com.quaroza.quote.pb;

import com.google.protobuf.GeneratedMessageLite;

public final class OptionDepth extends
    GeneratedMessageLite<OptionDepth, OptionDepth.Builder> implements
    // @@protoc_insertion_point(message_implements:OptionDepth)
    OptionDepthOrBuilder {
  private OptionDepth() {
  }
  public static final int SYMBOL_FIELD_NUMBER = 1;
  private java.lang.String symbol_ = "";
  /**
   * <pre>
   * 期权标识
   * </pre>
   *
   * <code>string symbol = 1;</code>
   */
  @Override
  public java.lang.String getSymbol() {
    return symbol_;
  }
  /**
   * <pre>
   * 期权标识
   * </pre>
   *
   * <code>string symbol = 1;</code>
   */
  @Override
  public com.google.protobuf.ByteString
      getSymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
  }
  /**
   * <pre>
   * 期权标识
   * </pre>
   *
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
   * <pre>
   * 期权标识
   * </pre>
   *
   * <code>string symbol = 1;</code>
   */
  private void clearSymbol() {
    
    symbol_ = getDefaultInstance().getSymbol();
  }
  /**
   * <pre>
   * 期权标识
   * </pre>
   *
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

  public static final int TYPE_FIELD_NUMBER = 2;
  private java.lang.String type_ = "";
  /**
   * <pre>
   * TBTAL  当天所有数据
   * INCR   增量
   * </pre>
   *
   * <code>string type = 2;</code>
   */
  @Override
  public java.lang.String getType() {
    return type_;
  }
  /**
   * <pre>
   * TBTAL  当天所有数据
   * INCR   增量
   * </pre>
   *
   * <code>string type = 2;</code>
   */
  @Override
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * <pre>
   * TBTAL  当天所有数据
   * INCR   增量
   * </pre>
   *
   * <code>string type = 2;</code>
   */
  private void setType(
      java.lang.String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    
    type_ = value;
  }
  /**
   * <pre>
   * TBTAL  当天所有数据
   * INCR   增量
   * </pre>
   *
   * <code>string type = 2;</code>
   */
  private void clearType() {
    
    type_ = getDefaultInstance().getType();
  }
  /**
   * <pre>
   * TBTAL  当天所有数据
   * INCR   增量
   * </pre>
   *
   * <code>string type = 2;</code>
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    
    type_ = value.toStringUtf8();
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 3;
  private long timestamp_;
  /**
   * <pre>
   * 美东标准时间*1000
   * </pre>
   *
   * <code>int64 timestamp = 3;</code>
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <pre>
   * 美东标准时间*1000
   * </pre>
   *
   * <code>int64 timestamp = 3;</code>
   */
  private void setTimestamp(long value) {
    
    timestamp_ = value;
  }
  /**
   * <pre>
   * 美东标准时间*1000
   * </pre>
   *
   * <code>int64 timestamp = 3;</code>
   */
  private void clearTimestamp() {
    
    timestamp_ = 0L;
  }

  public static final int BIDDEPTHPRICEBASE_FIELD_NUMBER = 4;
  private long bidDepthPriceBase_;
  /**
   * <pre>
   * bid仿真档位(tbtal)的起始价格档位   乘以10000
   * </pre>
   *
   * <code>int64 bidDepthPriceBase = 4;</code>
   */
  @Override
  public long getBidDepthPriceBase() {
    return bidDepthPriceBase_;
  }
  /**
   * <pre>
   * bid仿真档位(tbtal)的起始价格档位   乘以10000
   * </pre>
   *
   * <code>int64 bidDepthPriceBase = 4;</code>
   */
  private void setBidDepthPriceBase(long value) {
    
    bidDepthPriceBase_ = value;
  }
  /**
   * <pre>
   * bid仿真档位(tbtal)的起始价格档位   乘以10000
   * </pre>
   *
   * <code>int64 bidDepthPriceBase = 4;</code>
   */
  private void clearBidDepthPriceBase() {
    
    bidDepthPriceBase_ = 0L;
  }

  public static final int BESTBIDINDEX_FIELD_NUMBER = 5;
  private int bestBidIndex_;
  /**
   * <pre>
   * 用于计算bid最优价的Index;  value=0 表示无bid档
   * </pre>
   *
   * <code>int32 bestBidIndex = 5;</code>
   */
  @Override
  public int getBestBidIndex() {
    return bestBidIndex_;
  }
  /**
   * <pre>
   * 用于计算bid最优价的Index;  value=0 表示无bid档
   * </pre>
   *
   * <code>int32 bestBidIndex = 5;</code>
   */
  private void setBestBidIndex(int value) {
    
    bestBidIndex_ = value;
  }
  /**
   * <pre>
   * 用于计算bid最优价的Index;  value=0 表示无bid档
   * </pre>
   *
   * <code>int32 bestBidIndex = 5;</code>
   */
  private void clearBestBidIndex() {
    
    bestBidIndex_ = 0;
  }

  public static final int BIDDEPTHPRICE_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.LongList bidDepthPrice_ = emptyLongList();
  /**
   * <pre>
   * bid深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
   */
  @Override
  public java.util.List<java.lang.Long>
      getBidDepthPriceList() {
    return bidDepthPrice_;
  }
  /**
   * <pre>
   * bid深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
   */
  @Override
  public int getBidDepthPriceCount() {
    return bidDepthPrice_.size();
  }
  /**
   * <pre>
   * bid深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
   */
  @Override
  public long getBidDepthPrice(int index) {
    return bidDepthPrice_.getLong(index);
  }
  private int bidDepthPriceMemoizedSerializedSize = -1;
  private void ensureBidDepthPriceIsMutable() {
    if (!bidDepthPrice_.isModifiable()) {
      bidDepthPrice_ =
          GeneratedMessageLite.mutableCopy(bidDepthPrice_);
     }
  }
  /**
   * <pre>
   * bid深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
   */
  private void setBidDepthPrice(
      int index, long value) {
    ensureBidDepthPriceIsMutable();
    bidDepthPrice_.setLong(index, value);
  }
  /**
   * <pre>
   * bid深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
   */
  private void addBidDepthPrice(long value) {
    ensureBidDepthPriceIsMutable();
    bidDepthPrice_.addLong(value);
  }
  /**
   * <pre>
   * bid深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
   */
  private void addAllBidDepthPrice(
      java.lang.Iterable<? extends java.lang.Long> values) {
    ensureBidDepthPriceIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, bidDepthPrice_);
  }
  /**
   * <pre>
   * bid深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
   */
  private void clearBidDepthPrice() {
    bidDepthPrice_ = emptyLongList();
  }

  public static final int BIDDEPTHSIZE_FIELD_NUMBER = 7;
  private com.google.protobuf.Internal.IntList bidDepthSize_ = emptyIntList();
  /**
   * <pre>
   * bid深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
   */
  @Override
  public java.util.List<java.lang.Integer>
      getBidDepthSizeList() {
    return bidDepthSize_;
  }
  /**
   * <pre>
   * bid深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
   */
  @Override
  public int getBidDepthSizeCount() {
    return bidDepthSize_.size();
  }
  /**
   * <pre>
   * bid深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
   */
  @Override
  public int getBidDepthSize(int index) {
    return bidDepthSize_.getInt(index);
  }
  private int bidDepthSizeMemoizedSerializedSize = -1;
  private void ensureBidDepthSizeIsMutable() {
    if (!bidDepthSize_.isModifiable()) {
      bidDepthSize_ =
          GeneratedMessageLite.mutableCopy(bidDepthSize_);
     }
  }
  /**
   * <pre>
   * bid深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
   */
  private void setBidDepthSize(
      int index, int value) {
    ensureBidDepthSizeIsMutable();
    bidDepthSize_.setInt(index, value);
  }
  /**
   * <pre>
   * bid深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
   */
  private void addBidDepthSize(int value) {
    ensureBidDepthSizeIsMutable();
    bidDepthSize_.addInt(value);
  }
  /**
   * <pre>
   * bid深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
   */
  private void addAllBidDepthSize(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureBidDepthSizeIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, bidDepthSize_);
  }
  /**
   * <pre>
   * bid深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
   */
  private void clearBidDepthSize() {
    bidDepthSize_ = emptyIntList();
  }

  public static final int BIDDEPTHTIME_FIELD_NUMBER = 8;
  private com.google.protobuf.Internal.LongList bidDepthTime_ = emptyLongList();
  /**
   * <pre>
   * bid深度档位生效时间数据：
   * </pre>
   *
   * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
   */
  @Override
  public java.util.List<java.lang.Long>
      getBidDepthTimeList() {
    return bidDepthTime_;
  }
  /**
   * <pre>
   * bid深度档位生效时间数据：
   * </pre>
   *
   * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
   */
  @Override
  public int getBidDepthTimeCount() {
    return bidDepthTime_.size();
  }
  /**
   * <pre>
   * bid深度档位生效时间数据：
   * </pre>
   *
   * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
   */
  @Override
  public long getBidDepthTime(int index) {
    return bidDepthTime_.getLong(index);
  }
  private int bidDepthTimeMemoizedSerializedSize = -1;
  private void ensureBidDepthTimeIsMutable() {
    if (!bidDepthTime_.isModifiable()) {
      bidDepthTime_ =
          GeneratedMessageLite.mutableCopy(bidDepthTime_);
     }
  }
  /**
   * <pre>
   * bid深度档位生效时间数据：
   * </pre>
   *
   * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
   */
  private void setBidDepthTime(
      int index, long value) {
    ensureBidDepthTimeIsMutable();
    bidDepthTime_.setLong(index, value);
  }
  /**
   * <pre>
   * bid深度档位生效时间数据：
   * </pre>
   *
   * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
   */
  private void addBidDepthTime(long value) {
    ensureBidDepthTimeIsMutable();
    bidDepthTime_.addLong(value);
  }
  /**
   * <pre>
   * bid深度档位生效时间数据：
   * </pre>
   *
   * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
   */
  private void addAllBidDepthTime(
      java.lang.Iterable<? extends java.lang.Long> values) {
    ensureBidDepthTimeIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, bidDepthTime_);
  }
  /**
   * <pre>
   * bid深度档位生效时间数据：
   * </pre>
   *
   * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
   */
  private void clearBidDepthTime() {
    bidDepthTime_ = emptyLongList();
  }

  public static final int ASKDEPTHPRICEBASE_FIELD_NUMBER = 9;
  private long askDepthPriceBase_;
  /**
   * <pre>
   * ask仿真档位(tbtal)的起始价格档位  乘以10000
   * </pre>
   *
   * <code>int64 askDepthPriceBase = 9;</code>
   */
  @Override
  public long getAskDepthPriceBase() {
    return askDepthPriceBase_;
  }
  /**
   * <pre>
   * ask仿真档位(tbtal)的起始价格档位  乘以10000
   * </pre>
   *
   * <code>int64 askDepthPriceBase = 9;</code>
   */
  private void setAskDepthPriceBase(long value) {
    
    askDepthPriceBase_ = value;
  }
  /**
   * <pre>
   * ask仿真档位(tbtal)的起始价格档位  乘以10000
   * </pre>
   *
   * <code>int64 askDepthPriceBase = 9;</code>
   */
  private void clearAskDepthPriceBase() {
    
    askDepthPriceBase_ = 0L;
  }

  public static final int BESTASKINDEX_FIELD_NUMBER = 10;
  private int bestAskIndex_;
  /**
   * <pre>
   * 用于计算ask最优价的Index value=0 表示无ask档
   * </pre>
   *
   * <code>int32 bestAskIndex = 10;</code>
   */
  @Override
  public int getBestAskIndex() {
    return bestAskIndex_;
  }
  /**
   * <pre>
   * 用于计算ask最优价的Index value=0 表示无ask档
   * </pre>
   *
   * <code>int32 bestAskIndex = 10;</code>
   */
  private void setBestAskIndex(int value) {
    
    bestAskIndex_ = value;
  }
  /**
   * <pre>
   * 用于计算ask最优价的Index value=0 表示无ask档
   * </pre>
   *
   * <code>int32 bestAskIndex = 10;</code>
   */
  private void clearBestAskIndex() {
    
    bestAskIndex_ = 0;
  }

  public static final int ASKDEPTHPRICE_FIELD_NUMBER = 11;
  private com.google.protobuf.Internal.LongList askDepthPrice_ = emptyLongList();
  /**
   * <pre>
   * ask深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
   */
  @Override
  public java.util.List<java.lang.Long>
      getAskDepthPriceList() {
    return askDepthPrice_;
  }
  /**
   * <pre>
   * ask深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
   */
  @Override
  public int getAskDepthPriceCount() {
    return askDepthPrice_.size();
  }
  /**
   * <pre>
   * ask深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
   */
  @Override
  public long getAskDepthPrice(int index) {
    return askDepthPrice_.getLong(index);
  }
  private int askDepthPriceMemoizedSerializedSize = -1;
  private void ensureAskDepthPriceIsMutable() {
    if (!askDepthPrice_.isModifiable()) {
      askDepthPrice_ =
          GeneratedMessageLite.mutableCopy(askDepthPrice_);
     }
  }
  /**
   * <pre>
   * ask深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
   */
  private void setAskDepthPrice(
      int index, long value) {
    ensureAskDepthPriceIsMutable();
    askDepthPrice_.setLong(index, value);
  }
  /**
   * <pre>
   * ask深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
   */
  private void addAskDepthPrice(long value) {
    ensureAskDepthPriceIsMutable();
    askDepthPrice_.addLong(value);
  }
  /**
   * <pre>
   * ask深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
   */
  private void addAllAskDepthPrice(
      java.lang.Iterable<? extends java.lang.Long> values) {
    ensureAskDepthPriceIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, askDepthPrice_);
  }
  /**
   * <pre>
   * ask深度档位价格数据  乘以10000
   * </pre>
   *
   * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
   */
  private void clearAskDepthPrice() {
    askDepthPrice_ = emptyLongList();
  }

  public static final int ASKDEPTHSIZE_FIELD_NUMBER = 12;
  private com.google.protobuf.Internal.IntList askDepthSize_ = emptyIntList();
  /**
   * <pre>
   * ask深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
   */
  @Override
  public java.util.List<java.lang.Integer>
      getAskDepthSizeList() {
    return askDepthSize_;
  }
  /**
   * <pre>
   * ask深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
   */
  @Override
  public int getAskDepthSizeCount() {
    return askDepthSize_.size();
  }
  /**
   * <pre>
   * ask深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
   */
  @Override
  public int getAskDepthSize(int index) {
    return askDepthSize_.getInt(index);
  }
  private int askDepthSizeMemoizedSerializedSize = -1;
  private void ensureAskDepthSizeIsMutable() {
    if (!askDepthSize_.isModifiable()) {
      askDepthSize_ =
          GeneratedMessageLite.mutableCopy(askDepthSize_);
     }
  }
  /**
   * <pre>
   * ask深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
   */
  private void setAskDepthSize(
      int index, int value) {
    ensureAskDepthSizeIsMutable();
    askDepthSize_.setInt(index, value);
  }
  /**
   * <pre>
   * ask深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
   */
  private void addAskDepthSize(int value) {
    ensureAskDepthSizeIsMutable();
    askDepthSize_.addInt(value);
  }
  /**
   * <pre>
   * ask深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
   */
  private void addAllAskDepthSize(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureAskDepthSizeIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, askDepthSize_);
  }
  /**
   * <pre>
   * ask深度档位数量数据： 乘以10000
   * </pre>
   *
   * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
   */
  private void clearAskDepthSize() {
    askDepthSize_ = emptyIntList();
  }

  public static final int ASKDEPTHTIME_FIELD_NUMBER = 13;
  private com.google.protobuf.Internal.IntList askDepthTime_ = emptyIntList();
  /**
   * <pre>
   * ask深度档位生效时间数据:
   * </pre>
   *
   * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
   */
  @Override
  public java.util.List<java.lang.Integer>
      getAskDepthTimeList() {
    return askDepthTime_;
  }
  /**
   * <pre>
   * ask深度档位生效时间数据:
   * </pre>
   *
   * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
   */
  @Override
  public int getAskDepthTimeCount() {
    return askDepthTime_.size();
  }
  /**
   * <pre>
   * ask深度档位生效时间数据:
   * </pre>
   *
   * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
   */
  @Override
  public int getAskDepthTime(int index) {
    return askDepthTime_.getInt(index);
  }
  private int askDepthTimeMemoizedSerializedSize = -1;
  private void ensureAskDepthTimeIsMutable() {
    if (!askDepthTime_.isModifiable()) {
      askDepthTime_ =
          GeneratedMessageLite.mutableCopy(askDepthTime_);
     }
  }
  /**
   * <pre>
   * ask深度档位生效时间数据:
   * </pre>
   *
   * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
   */
  private void setAskDepthTime(
      int index, int value) {
    ensureAskDepthTimeIsMutable();
    askDepthTime_.setInt(index, value);
  }
  /**
   * <pre>
   * ask深度档位生效时间数据:
   * </pre>
   *
   * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
   */
  private void addAskDepthTime(int value) {
    ensureAskDepthTimeIsMutable();
    askDepthTime_.addInt(value);
  }
  /**
   * <pre>
   * ask深度档位生效时间数据:
   * </pre>
   *
   * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
   */
  private void addAllAskDepthTime(
      java.lang.Iterable<? extends java.lang.Integer> values) {
    ensureAskDepthTimeIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, askDepthTime_);
  }
  /**
   * <pre>
   * ask深度档位生效时间数据:
   * </pre>
   *
   * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
   */
  private void clearAskDepthTime() {
    askDepthTime_ = emptyIntList();
  }

  public static final int OFFSET_FIELD_NUMBER = 14;
  private int offset_;
  /**
   * <pre>
   * 位移字节数
   * </pre>
   *
   * <code>int32 offset = 14;</code>
   */
  @Override
  public int getOffset() {
    return offset_;
  }
  /**
   * <pre>
   * 位移字节数
   * </pre>
   *
   * <code>int32 offset = 14;</code>
   */
  private void setOffset(int value) {
    
    offset_ = value;
  }
  /**
   * <pre>
   * 位移字节数
   * </pre>
   *
   * <code>int32 offset = 14;</code>
   */
  private void clearOffset() {
    
    offset_ = 0;
  }

  public static OptionDepth parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static OptionDepth parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static OptionDepth parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static OptionDepth parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static OptionDepth parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static OptionDepth parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static OptionDepth parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static OptionDepth parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static OptionDepth parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static OptionDepth parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static OptionDepth parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static OptionDepth parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(OptionDepth prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code OptionDepth}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        OptionDepth, Builder> implements
      // @@protoc_insertion_point(builder_implements:OptionDepth)
      OptionDepthOrBuilder {
    // Construct using com.quaroza.quote.pb.OptionDepth.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 期权标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    @Override
    public java.lang.String getSymbol() {
      return instance.getSymbol();
    }
    /**
     * <pre>
     * 期权标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getSymbolBytes() {
      return instance.getSymbolBytes();
    }
    /**
     * <pre>
     * 期权标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    public Builder setSymbol(
        java.lang.String value) {
      copyOnWrite();
      instance.setSymbol(value);
      return this;
    }
    /**
     * <pre>
     * 期权标识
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
     * 期权标识
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    public Builder setSymbolBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSymbolBytes(value);
      return this;
    }

    /**
     * <pre>
     * TBTAL  当天所有数据
     * INCR   增量
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    @Override
    public java.lang.String getType() {
      return instance.getType();
    }
    /**
     * <pre>
     * TBTAL  当天所有数据
     * INCR   增量
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * <pre>
     * TBTAL  当天所有数据
     * INCR   增量
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    public Builder setType(
        java.lang.String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <pre>
     * TBTAL  当天所有数据
     * INCR   增量
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * <pre>
     * TBTAL  当天所有数据
     * INCR   增量
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    public Builder setTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 美东标准时间*1000
     * </pre>
     *
     * <code>int64 timestamp = 3;</code>
     */
    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <pre>
     * 美东标准时间*1000
     * </pre>
     *
     * <code>int64 timestamp = 3;</code>
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <pre>
     * 美东标准时间*1000
     * </pre>
     *
     * <code>int64 timestamp = 3;</code>
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <pre>
     * bid仿真档位(tbtal)的起始价格档位   乘以10000
     * </pre>
     *
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    @Override
    public long getBidDepthPriceBase() {
      return instance.getBidDepthPriceBase();
    }
    /**
     * <pre>
     * bid仿真档位(tbtal)的起始价格档位   乘以10000
     * </pre>
     *
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    public Builder setBidDepthPriceBase(long value) {
      copyOnWrite();
      instance.setBidDepthPriceBase(value);
      return this;
    }
    /**
     * <pre>
     * bid仿真档位(tbtal)的起始价格档位   乘以10000
     * </pre>
     *
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    public Builder clearBidDepthPriceBase() {
      copyOnWrite();
      instance.clearBidDepthPriceBase();
      return this;
    }

    /**
     * <pre>
     * 用于计算bid最优价的Index;  value=0 表示无bid档
     * </pre>
     *
     * <code>int32 bestBidIndex = 5;</code>
     */
    @Override
    public int getBestBidIndex() {
      return instance.getBestBidIndex();
    }
    /**
     * <pre>
     * 用于计算bid最优价的Index;  value=0 表示无bid档
     * </pre>
     *
     * <code>int32 bestBidIndex = 5;</code>
     */
    public Builder setBestBidIndex(int value) {
      copyOnWrite();
      instance.setBestBidIndex(value);
      return this;
    }
    /**
     * <pre>
     * 用于计算bid最优价的Index;  value=0 表示无bid档
     * </pre>
     *
     * <code>int32 bestBidIndex = 5;</code>
     */
    public Builder clearBestBidIndex() {
      copyOnWrite();
      instance.clearBestBidIndex();
      return this;
    }

    /**
     * <pre>
     * bid深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
     */
    @Override
    public java.util.List<java.lang.Long>
        getBidDepthPriceList() {
      return java.util.Collections.unmodifiableList(
          instance.getBidDepthPriceList());
    }
    /**
     * <pre>
     * bid深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
     */
    @Override
    public int getBidDepthPriceCount() {
      return instance.getBidDepthPriceCount();
    }
    /**
     * <pre>
     * bid深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
     */
    @Override
    public long getBidDepthPrice(int index) {
      return instance.getBidDepthPrice(index);
    }
    /**
     * <pre>
     * bid深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
     */
    public Builder setBidDepthPrice(
        int index, long value) {
      copyOnWrite();
      instance.setBidDepthPrice(index, value);
      return this;
    }
    /**
     * <pre>
     * bid深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
     */
    public Builder addBidDepthPrice(long value) {
      copyOnWrite();
      instance.addBidDepthPrice(value);
      return this;
    }
    /**
     * <pre>
     * bid深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
     */
    public Builder addAllBidDepthPrice(
        java.lang.Iterable<? extends java.lang.Long> values) {
      copyOnWrite();
      instance.addAllBidDepthPrice(values);
      return this;
    }
    /**
     * <pre>
     * bid深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 6 [packed = true];</code>
     */
    public Builder clearBidDepthPrice() {
      copyOnWrite();
      instance.clearBidDepthPrice();
      return this;
    }

    /**
     * <pre>
     * bid深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
     */
    @Override
    public java.util.List<java.lang.Integer>
        getBidDepthSizeList() {
      return java.util.Collections.unmodifiableList(
          instance.getBidDepthSizeList());
    }
    /**
     * <pre>
     * bid深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
     */
    @Override
    public int getBidDepthSizeCount() {
      return instance.getBidDepthSizeCount();
    }
    /**
     * <pre>
     * bid深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
     */
    @Override
    public int getBidDepthSize(int index) {
      return instance.getBidDepthSize(index);
    }
    /**
     * <pre>
     * bid深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
     */
    public Builder setBidDepthSize(
        int index, int value) {
      copyOnWrite();
      instance.setBidDepthSize(index, value);
      return this;
    }
    /**
     * <pre>
     * bid深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
     */
    public Builder addBidDepthSize(int value) {
      copyOnWrite();
      instance.addBidDepthSize(value);
      return this;
    }
    /**
     * <pre>
     * bid深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
     */
    public Builder addAllBidDepthSize(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllBidDepthSize(values);
      return this;
    }
    /**
     * <pre>
     * bid深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 bidDepthSize = 7 [packed = true];</code>
     */
    public Builder clearBidDepthSize() {
      copyOnWrite();
      instance.clearBidDepthSize();
      return this;
    }

    /**
     * <pre>
     * bid深度档位生效时间数据：
     * </pre>
     *
     * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
     */
    @Override
    public java.util.List<java.lang.Long>
        getBidDepthTimeList() {
      return java.util.Collections.unmodifiableList(
          instance.getBidDepthTimeList());
    }
    /**
     * <pre>
     * bid深度档位生效时间数据：
     * </pre>
     *
     * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
     */
    @Override
    public int getBidDepthTimeCount() {
      return instance.getBidDepthTimeCount();
    }
    /**
     * <pre>
     * bid深度档位生效时间数据：
     * </pre>
     *
     * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
     */
    @Override
    public long getBidDepthTime(int index) {
      return instance.getBidDepthTime(index);
    }
    /**
     * <pre>
     * bid深度档位生效时间数据：
     * </pre>
     *
     * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
     */
    public Builder setBidDepthTime(
        int index, long value) {
      copyOnWrite();
      instance.setBidDepthTime(index, value);
      return this;
    }
    /**
     * <pre>
     * bid深度档位生效时间数据：
     * </pre>
     *
     * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
     */
    public Builder addBidDepthTime(long value) {
      copyOnWrite();
      instance.addBidDepthTime(value);
      return this;
    }
    /**
     * <pre>
     * bid深度档位生效时间数据：
     * </pre>
     *
     * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
     */
    public Builder addAllBidDepthTime(
        java.lang.Iterable<? extends java.lang.Long> values) {
      copyOnWrite();
      instance.addAllBidDepthTime(values);
      return this;
    }
    /**
     * <pre>
     * bid深度档位生效时间数据：
     * </pre>
     *
     * <code>repeated int64 bidDepthTime = 8 [packed = true];</code>
     */
    public Builder clearBidDepthTime() {
      copyOnWrite();
      instance.clearBidDepthTime();
      return this;
    }

    /**
     * <pre>
     * ask仿真档位(tbtal)的起始价格档位  乘以10000
     * </pre>
     *
     * <code>int64 askDepthPriceBase = 9;</code>
     */
    @Override
    public long getAskDepthPriceBase() {
      return instance.getAskDepthPriceBase();
    }
    /**
     * <pre>
     * ask仿真档位(tbtal)的起始价格档位  乘以10000
     * </pre>
     *
     * <code>int64 askDepthPriceBase = 9;</code>
     */
    public Builder setAskDepthPriceBase(long value) {
      copyOnWrite();
      instance.setAskDepthPriceBase(value);
      return this;
    }
    /**
     * <pre>
     * ask仿真档位(tbtal)的起始价格档位  乘以10000
     * </pre>
     *
     * <code>int64 askDepthPriceBase = 9;</code>
     */
    public Builder clearAskDepthPriceBase() {
      copyOnWrite();
      instance.clearAskDepthPriceBase();
      return this;
    }

    /**
     * <pre>
     * 用于计算ask最优价的Index value=0 表示无ask档
     * </pre>
     *
     * <code>int32 bestAskIndex = 10;</code>
     */
    @Override
    public int getBestAskIndex() {
      return instance.getBestAskIndex();
    }
    /**
     * <pre>
     * 用于计算ask最优价的Index value=0 表示无ask档
     * </pre>
     *
     * <code>int32 bestAskIndex = 10;</code>
     */
    public Builder setBestAskIndex(int value) {
      copyOnWrite();
      instance.setBestAskIndex(value);
      return this;
    }
    /**
     * <pre>
     * 用于计算ask最优价的Index value=0 表示无ask档
     * </pre>
     *
     * <code>int32 bestAskIndex = 10;</code>
     */
    public Builder clearBestAskIndex() {
      copyOnWrite();
      instance.clearBestAskIndex();
      return this;
    }

    /**
     * <pre>
     * ask深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
     */
    @Override
    public java.util.List<java.lang.Long>
        getAskDepthPriceList() {
      return java.util.Collections.unmodifiableList(
          instance.getAskDepthPriceList());
    }
    /**
     * <pre>
     * ask深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
     */
    @Override
    public int getAskDepthPriceCount() {
      return instance.getAskDepthPriceCount();
    }
    /**
     * <pre>
     * ask深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
     */
    @Override
    public long getAskDepthPrice(int index) {
      return instance.getAskDepthPrice(index);
    }
    /**
     * <pre>
     * ask深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
     */
    public Builder setAskDepthPrice(
        int index, long value) {
      copyOnWrite();
      instance.setAskDepthPrice(index, value);
      return this;
    }
    /**
     * <pre>
     * ask深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
     */
    public Builder addAskDepthPrice(long value) {
      copyOnWrite();
      instance.addAskDepthPrice(value);
      return this;
    }
    /**
     * <pre>
     * ask深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
     */
    public Builder addAllAskDepthPrice(
        java.lang.Iterable<? extends java.lang.Long> values) {
      copyOnWrite();
      instance.addAllAskDepthPrice(values);
      return this;
    }
    /**
     * <pre>
     * ask深度档位价格数据  乘以10000
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 11 [packed = true];</code>
     */
    public Builder clearAskDepthPrice() {
      copyOnWrite();
      instance.clearAskDepthPrice();
      return this;
    }

    /**
     * <pre>
     * ask深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
     */
    @Override
    public java.util.List<java.lang.Integer>
        getAskDepthSizeList() {
      return java.util.Collections.unmodifiableList(
          instance.getAskDepthSizeList());
    }
    /**
     * <pre>
     * ask深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
     */
    @Override
    public int getAskDepthSizeCount() {
      return instance.getAskDepthSizeCount();
    }
    /**
     * <pre>
     * ask深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
     */
    @Override
    public int getAskDepthSize(int index) {
      return instance.getAskDepthSize(index);
    }
    /**
     * <pre>
     * ask深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
     */
    public Builder setAskDepthSize(
        int index, int value) {
      copyOnWrite();
      instance.setAskDepthSize(index, value);
      return this;
    }
    /**
     * <pre>
     * ask深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
     */
    public Builder addAskDepthSize(int value) {
      copyOnWrite();
      instance.addAskDepthSize(value);
      return this;
    }
    /**
     * <pre>
     * ask深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
     */
    public Builder addAllAskDepthSize(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllAskDepthSize(values);
      return this;
    }
    /**
     * <pre>
     * ask深度档位数量数据： 乘以10000
     * </pre>
     *
     * <code>repeated int32 askDepthSize = 12 [packed = true];</code>
     */
    public Builder clearAskDepthSize() {
      copyOnWrite();
      instance.clearAskDepthSize();
      return this;
    }

    /**
     * <pre>
     * ask深度档位生效时间数据:
     * </pre>
     *
     * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
     */
    @Override
    public java.util.List<java.lang.Integer>
        getAskDepthTimeList() {
      return java.util.Collections.unmodifiableList(
          instance.getAskDepthTimeList());
    }
    /**
     * <pre>
     * ask深度档位生效时间数据:
     * </pre>
     *
     * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
     */
    @Override
    public int getAskDepthTimeCount() {
      return instance.getAskDepthTimeCount();
    }
    /**
     * <pre>
     * ask深度档位生效时间数据:
     * </pre>
     *
     * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
     */
    @Override
    public int getAskDepthTime(int index) {
      return instance.getAskDepthTime(index);
    }
    /**
     * <pre>
     * ask深度档位生效时间数据:
     * </pre>
     *
     * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
     */
    public Builder setAskDepthTime(
        int index, int value) {
      copyOnWrite();
      instance.setAskDepthTime(index, value);
      return this;
    }
    /**
     * <pre>
     * ask深度档位生效时间数据:
     * </pre>
     *
     * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
     */
    public Builder addAskDepthTime(int value) {
      copyOnWrite();
      instance.addAskDepthTime(value);
      return this;
    }
    /**
     * <pre>
     * ask深度档位生效时间数据:
     * </pre>
     *
     * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
     */
    public Builder addAllAskDepthTime(
        java.lang.Iterable<? extends java.lang.Integer> values) {
      copyOnWrite();
      instance.addAllAskDepthTime(values);
      return this;
    }
    /**
     * <pre>
     * ask深度档位生效时间数据:
     * </pre>
     *
     * <code>repeated int32 askDepthTime = 13 [packed = true];</code>
     */
    public Builder clearAskDepthTime() {
      copyOnWrite();
      instance.clearAskDepthTime();
      return this;
    }

    /**
     * <pre>
     * 位移字节数
     * </pre>
     *
     * <code>int32 offset = 14;</code>
     */
    @Override
    public int getOffset() {
      return instance.getOffset();
    }
    /**
     * <pre>
     * 位移字节数
     * </pre>
     *
     * <code>int32 offset = 14;</code>
     */
    public Builder setOffset(int value) {
      copyOnWrite();
      instance.setOffset(value);
      return this;
    }
    /**
     * <pre>
     * 位移字节数
     * </pre>
     *
     * <code>int32 offset = 14;</code>
     */
    public Builder clearOffset() {
      copyOnWrite();
      instance.clearOffset();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:OptionDepth)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new OptionDepth();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "symbol_",
            "type_",
            "timestamp_",
            "bidDepthPriceBase_",
            "bestBidIndex_",
            "bidDepthPrice_",
            "bidDepthSize_",
            "bidDepthTime_",
            "askDepthPriceBase_",
            "bestAskIndex_",
            "askDepthPrice_",
            "askDepthSize_",
            "askDepthTime_",
            "offset_",
          };
          java.lang.String info =
              "\u0000\u000e\u0000\u0000\u0001\u000e\u000e\u0000\u0006\u0000\u0001\u0208\u0002" +
              "\u0208\u0003\u0002\u0004\u0002\u0005\u0004\u0006%\u0007\'\b%\t\u0002\n\u0004\u000b%\f" +
              "\'\r\'\u000e\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<OptionDepth> parser = PARSER;
        if (parser == null) {
          synchronized (OptionDepth.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<OptionDepth>(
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


  // @@protoc_insertion_point(class_scope:OptionDepth)
  private static final OptionDepth DEFAULT_INSTANCE;
  static {
    OptionDepth defaultInstance = new OptionDepth();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      OptionDepth.class, defaultInstance);
  }

  public static OptionDepth getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<OptionDepth> PARSER;

  public static com.google.protobuf.Parser<OptionDepth> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
