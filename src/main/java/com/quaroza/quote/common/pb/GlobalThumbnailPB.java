package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;

import java.util.Collections;
import java.util.List;

/**
 * Protobuf type {@code GlobalThumbnailPB}
 */
public final class GlobalThumbnailPB extends
    GeneratedMessageLite<GlobalThumbnailPB, GlobalThumbnailPB.Builder> implements
    // @@protoc_insertion_point(message_implements:GlobalThumbnailPB)
    GlobalThumbnailPBOrBuilder {
  private GlobalThumbnailPB() {
    market_ = "";
    symbol_ = "";
    price_ = emptyDoubleList();
  }
  public static final int MARKET_FIELD_NUMBER = 1;
  private String market_;
  /**
   * <pre>
   * 地区
   * </pre>
   *
   * <code>string market = 1;</code>
   */
  @Override
  public String getMarket() {
    return market_;
  }
  /**
   * <pre>
   * 地区
   * </pre>
   *
   * <code>string market = 1;</code>
   */
  @Override
  public com.google.protobuf.ByteString
      getMarketBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(market_);
  }
  /**
   * <pre>
   * 地区
   * </pre>
   *
   * <code>string market = 1;</code>
   */
  private void setMarket(
      String value) {
    if (value == null) { throw new NullPointerException(); }

    market_ = value;
  }
  /**
   * <pre>
   * 地区
   * </pre>
   *
   * <code>string market = 1;</code>
   */
  private void clearMarket() {

    market_ = getDefaultInstance().getMarket();
  }
  /**
   * <pre>
   * 地区
   * </pre>
   *
   * <code>string market = 1;</code>
   */
  private void setMarketBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    market_ = value.toStringUtf8();

  }

  public static final int SYMBOL_FIELD_NUMBER = 2;
  private String symbol_;
  /**
   * <pre>
   * 股票代码
   * </pre>
   *
   * <code>string symbol = 2;</code>
   */
  @Override
  public String getSymbol() {
    return symbol_;
  }
  /**
   * <pre>
   * 股票代码
   * </pre>
   *
   * <code>string symbol = 2;</code>
   */
  @Override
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
   */
  private void setSymbol(
      String value) {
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
   */
  private void setSymbolBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    symbol_ = value.toStringUtf8();

  }

  public static final int LATESTPRICE_FIELD_NUMBER = 3;
  private double latestPrice_;
  /**
   * <pre>
   * 现价
   * </pre>
   *
   * <code>double latestPrice = 3;</code>
   */
  @Override
  public double getLatestPrice() {
    return latestPrice_;
  }
  /**
   * <pre>
   * 现价
   * </pre>
   *
   * <code>double latestPrice = 3;</code>
   */
  private void setLatestPrice(double value) {

    latestPrice_ = value;
  }
  /**
   * <pre>
   * 现价
   * </pre>
   *
   * <code>double latestPrice = 3;</code>
   */
  private void clearLatestPrice() {

    latestPrice_ = 0D;
  }

  public static final int TOTAL_FIELD_NUMBER = 4;
  private int total_;
  /**
   * <code>int32 total = 4;</code>
   */
  @Override
  public int getTotal() {
    return total_;
  }
  /**
   * <code>int32 total = 4;</code>
   */
  private void setTotal(int value) {

    total_ = value;
  }
  /**
   * <code>int32 total = 4;</code>
   */
  private void clearTotal() {

    total_ = 0;
  }

  public static final int PRECLOSE_FIELD_NUMBER = 5;
  private double preClose_;
  /**
   * <pre>
   * 昨收
   * </pre>
   *
   * <code>double preClose = 5;</code>
   */
  @Override
  public double getPreClose() {
    return preClose_;
  }
  /**
   * <pre>
   * 昨收
   * </pre>
   *
   * <code>double preClose = 5;</code>
   */
  private void setPreClose(double value) {

    preClose_ = value;
  }
  /**
   * <pre>
   * 昨收
   * </pre>
   *
   * <code>double preClose = 5;</code>
   */
  private void clearPreClose() {

    preClose_ = 0D;
  }

  public static final int PRICE_FIELD_NUMBER = 6;
  private com.google.protobuf.Internal.DoubleList price_;
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  @Override
  public List<Double>
      getPriceList() {
    return price_;
  }
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  @Override
  public int getPriceCount() {
    return price_.size();
  }
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  @Override
  public double getPrice(int index) {
    return price_.getDouble(index);
  }
  private int priceMemoizedSerializedSize = -1;
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  private void ensurePriceIsMutable() {
    if (!price_.isModifiable()) {
      price_ =
          GeneratedMessageLite.mutableCopy(price_);
     }
  }
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  private void setPrice(
      int index, double value) {
    ensurePriceIsMutable();
    price_.setDouble(index, value);
  }
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  private void addPrice(double value) {
    ensurePriceIsMutable();
    price_.addDouble(value);
  }
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  private void addAllPrice(
      Iterable<? extends Double> values) {
    ensurePriceIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, price_);
  }
  /**
   * <pre>
   * 价格数据
   * </pre>
   *
   * <code>repeated double price = 6;</code>
   */
  private void clearPrice() {
    price_ = emptyDoubleList();
  }

  public static final int OPEN_FIELD_NUMBER = 7;
  private double open_;
  /**
   * <pre>
   * 今开
   * </pre>
   *
   * <code>double open = 7;</code>
   */
  @Override
  public double getOpen() {
    return open_;
  }
  /**
   * <pre>
   * 今开
   * </pre>
   *
   * <code>double open = 7;</code>
   */
  private void setOpen(double value) {

    open_ = value;
  }
  /**
   * <pre>
   * 今开
   * </pre>
   *
   * <code>double open = 7;</code>
   */
  private void clearOpen() {

    open_ = 0D;
  }

  public static final int MAXSCALE_FIELD_NUMBER = 8;
  private int maxScale_;
  /**
   * <code>int32 maxScale = 8;</code>
   */
  @Override
  public int getMaxScale() {
    return maxScale_;
  }
  /**
   * <code>int32 maxScale = 8;</code>
   */
  private void setMaxScale(int value) {

    maxScale_ = value;
  }
  /**
   * <code>int32 maxScale = 8;</code>
   */
  private void clearMaxScale() {

    maxScale_ = 0;
  }

  public static GlobalThumbnailPB parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GlobalThumbnailPB parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalThumbnailPB parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GlobalThumbnailPB parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalThumbnailPB parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static GlobalThumbnailPB parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalThumbnailPB parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GlobalThumbnailPB parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GlobalThumbnailPB parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GlobalThumbnailPB parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GlobalThumbnailPB parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static GlobalThumbnailPB parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(GlobalThumbnailPB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code GlobalThumbnailPB}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GlobalThumbnailPB, Builder> implements
      // @@protoc_insertion_point(builder_implements:GlobalThumbnailPB)
      GlobalThumbnailPBOrBuilder {
    // Construct using GlobalThumbnailPB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 地区
     * </pre>
     *
     * <code>string market = 1;</code>
     */
    @Override
    public String getMarket() {
      return instance.getMarket();
    }
    /**
     * <pre>
     * 地区
     * </pre>
     *
     * <code>string market = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getMarketBytes() {
      return instance.getMarketBytes();
    }
    /**
     * <pre>
     * 地区
     * </pre>
     *
     * <code>string market = 1;</code>
     */
    public Builder setMarket(
        String value) {
      copyOnWrite();
      instance.setMarket(value);
      return this;
    }
    /**
     * <pre>
     * 地区
     * </pre>
     *
     * <code>string market = 1;</code>
     */
    public Builder clearMarket() {
      copyOnWrite();
      instance.clearMarket();
      return this;
    }
    /**
     * <pre>
     * 地区
     * </pre>
     *
     * <code>string market = 1;</code>
     */
    public Builder setMarketBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMarketBytes(value);
      return this;
    }

    /**
     * <pre>
     * 股票代码
     * </pre>
     *
     * <code>string symbol = 2;</code>
     */
    @Override
    public String getSymbol() {
      return instance.getSymbol();
    }
    /**
     * <pre>
     * 股票代码
     * </pre>
     *
     * <code>string symbol = 2;</code>
     */
    @Override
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
     */
    public Builder setSymbol(
        String value) {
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
     */
    public Builder setSymbolBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSymbolBytes(value);
      return this;
    }

    /**
     * <pre>
     * 现价
     * </pre>
     *
     * <code>double latestPrice = 3;</code>
     */
    @Override
    public double getLatestPrice() {
      return instance.getLatestPrice();
    }
    /**
     * <pre>
     * 现价
     * </pre>
     *
     * <code>double latestPrice = 3;</code>
     */
    public Builder setLatestPrice(double value) {
      copyOnWrite();
      instance.setLatestPrice(value);
      return this;
    }
    /**
     * <pre>
     * 现价
     * </pre>
     *
     * <code>double latestPrice = 3;</code>
     */
    public Builder clearLatestPrice() {
      copyOnWrite();
      instance.clearLatestPrice();
      return this;
    }

    /**
     * <code>int32 total = 4;</code>
     */
    @Override
    public int getTotal() {
      return instance.getTotal();
    }
    /**
     * <code>int32 total = 4;</code>
     */
    public Builder setTotal(int value) {
      copyOnWrite();
      instance.setTotal(value);
      return this;
    }
    /**
     * <code>int32 total = 4;</code>
     */
    public Builder clearTotal() {
      copyOnWrite();
      instance.clearTotal();
      return this;
    }

    /**
     * <pre>
     * 昨收
     * </pre>
     *
     * <code>double preClose = 5;</code>
     */
    @Override
    public double getPreClose() {
      return instance.getPreClose();
    }
    /**
     * <pre>
     * 昨收
     * </pre>
     *
     * <code>double preClose = 5;</code>
     */
    public Builder setPreClose(double value) {
      copyOnWrite();
      instance.setPreClose(value);
      return this;
    }
    /**
     * <pre>
     * 昨收
     * </pre>
     *
     * <code>double preClose = 5;</code>
     */
    public Builder clearPreClose() {
      copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    /**
     * <pre>
     * 价格数据
     * </pre>
     *
     * <code>repeated double price = 6;</code>
     */
    @Override
    public List<Double>
        getPriceList() {
      return Collections.unmodifiableList(
          instance.getPriceList());
    }
    /**
     * <pre>
     * 价格数据
     * </pre>
     *
     * <code>repeated double price = 6;</code>
     */
    @Override
    public int getPriceCount() {
      return instance.getPriceCount();
    }/**
     * <pre>
     * 价格数据
     * </pre>
     *
     * <code>repeated double price = 6;</code>
     */
    @Override
    public double getPrice(int index) {
      return instance.getPrice(index);
    }
    /**
     * <pre>
     * 价格数据
     * </pre>
     *
     * <code>repeated double price = 6;</code>
     */
    public Builder setPrice(
        int index, double value) {
      copyOnWrite();
      instance.setPrice(index, value);
      return this;
    }
    /**
     * <pre>
     * 价格数据
     * </pre>
     *
     * <code>repeated double price = 6;</code>
     */
    public Builder addPrice(double value) {
      copyOnWrite();
      instance.addPrice(value);
      return this;
    }
    /**
     * <pre>
     * 价格数据
     * </pre>
     *
     * <code>repeated double price = 6;</code>
     */
    public Builder addAllPrice(
        Iterable<? extends Double> values) {
      copyOnWrite();
      instance.addAllPrice(values);
      return this;
    }
    /**
     * <pre>
     * 价格数据
     * </pre>
     *
     * <code>repeated double price = 6;</code>
     */
    public Builder clearPrice() {
      copyOnWrite();
      instance.clearPrice();
      return this;
    }

    /**
     * <pre>
     * 今开
     * </pre>
     *
     * <code>double open = 7;</code>
     */
    @Override
    public double getOpen() {
      return instance.getOpen();
    }
    /**
     * <pre>
     * 今开
     * </pre>
     *
     * <code>double open = 7;</code>
     */
    public Builder setOpen(double value) {
      copyOnWrite();
      instance.setOpen(value);
      return this;
    }
    /**
     * <pre>
     * 今开
     * </pre>
     *
     * <code>double open = 7;</code>
     */
    public Builder clearOpen() {
      copyOnWrite();
      instance.clearOpen();
      return this;
    }

    /**
     * <code>int32 maxScale = 8;</code>
     */
    @Override
    public int getMaxScale() {
      return instance.getMaxScale();
    }
    /**
     * <code>int32 maxScale = 8;</code>
     */
    public Builder setMaxScale(int value) {
      copyOnWrite();
      instance.setMaxScale(value);
      return this;
    }
    /**
     * <code>int32 maxScale = 8;</code>
     */
    public Builder clearMaxScale() {
      copyOnWrite();
      instance.clearMaxScale();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:GlobalThumbnailPB)
  }
  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GlobalThumbnailPB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "market_",
            "symbol_",
            "latestPrice_",
            "total_",
            "preClose_",
            "price_",
            "open_",
            "maxScale_",
          };
          String info =
              "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u0208" +
              "\u0002\u0208\u0003\u0000\u0004\u0004\u0005\u0000\u0006#\u0007\u0000" +
              "\b\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<GlobalThumbnailPB> parser = PARSER;
        if (parser == null) {
          synchronized (GlobalThumbnailPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<GlobalThumbnailPB>(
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


  // @@protoc_insertion_point(class_scope:GlobalThumbnailPB)
  private static final GlobalThumbnailPB DEFAULT_INSTANCE;
  static {
    GlobalThumbnailPB defaultInstance = new GlobalThumbnailPB();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      GlobalThumbnailPB.class, defaultInstance);
  }

  public static GlobalThumbnailPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<GlobalThumbnailPB> PARSER;

  public static com.google.protobuf.Parser<GlobalThumbnailPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
