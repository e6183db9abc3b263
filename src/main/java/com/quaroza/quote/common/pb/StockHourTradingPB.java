package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class StockHourTradingPB extends
    GeneratedMessageLite<StockHourTradingPB, StockHourTradingPB.Builder> implements
    StockHourTradingPBOrBuilder {

  private StockHourTradingPB() {
    tag_ = "";
    latestTime_ = "";
  }

  public static final int TAG_FIELD_NUMBER = 1;
  private String tag_;

  /**
   * <code>string tag = 1;</code>
   */
  @Override
  public String getTag() {
    return tag_;
  }

  /**
   * <code>string tag = 1;</code>
   */
  @Override
  public ByteString
  getTagBytes() {
    return ByteString.copyFromUtf8(tag_);
  }

  /**
   * <code>string tag = 1;</code>
   */
  private void setTag(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    tag_ = value;
  }

  /**
   * <code>string tag = 1;</code>
   */
  private void clearTag() {

    tag_ = getDefaultInstance().getTag();
  }

  /**
   * <code>string tag = 1;</code>
   */
  private void setTagBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    tag_ = value.toStringUtf8();
  }

  public static final int LATESTPRICE_FIELD_NUMBER = 2;
  private double latestPrice_;

  /**
   * <code>double latestPrice = 2;</code>
   */
  @Override
  public double getLatestPrice() {
    return latestPrice_;
  }

  /**
   * <code>double latestPrice = 2;</code>
   */
  private void setLatestPrice(double value) {

    latestPrice_ = value;
  }

  /**
   * <code>double latestPrice = 2;</code>
   */
  private void clearLatestPrice() {

    latestPrice_ = 0D;
  }

  public static final int PRECLOSE_FIELD_NUMBER = 3;
  private double preClose_;

  /**
   * <code>double preClose = 3;</code>
   */
  @Override
  public double getPreClose() {
    return preClose_;
  }

  /**
   * <code>double preClose = 3;</code>
   */
  private void setPreClose(double value) {

    preClose_ = value;
  }

  /**
   * <code>double preClose = 3;</code>
   */
  private void clearPreClose() {

    preClose_ = 0D;
  }

  public static final int LATESTTIME_FIELD_NUMBER = 4;
  private String latestTime_;

  /**
   * <code>string latestTime = 4;</code>
   */
  @Override
  public String getLatestTime() {
    return latestTime_;
  }

  /**
   * <code>string latestTime = 4;</code>
   */
  @Override
  public ByteString
  getLatestTimeBytes() {
    return ByteString.copyFromUtf8(latestTime_);
  }

  /**
   * <code>string latestTime = 4;</code>
   */
  private void setLatestTime(
      String value) {
    if (value == null) {
      throw new NullPointerException();
    }

    latestTime_ = value;
  }

  /**
   * <code>string latestTime = 4;</code>
   */
  private void clearLatestTime() {

    latestTime_ = getDefaultInstance().getLatestTime();
  }

  /**
   * <code>string latestTime = 4;</code>
   */
  private void setLatestTimeBytes(
      ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);

    latestTime_ = value.toStringUtf8();
  }

  public static final int VOLUME_FIELD_NUMBER = 5;
  private long volume_;

  /**
   * <code>int64 volume = 5;</code>
   */
  @Override
  public long getVolume() {
    return volume_;
  }

  /**
   * <code>int64 volume = 5;</code>
   */
  private void setVolume(long value) {

    volume_ = value;
  }

  /**
   * <code>int64 volume = 5;</code>
   */
  private void clearVolume() {

    volume_ = 0L;
  }

  public static final int AMOUNT_FIELD_NUMBER = 6;
  private double amount_;

  /**
   * <code>double amount = 6;</code>
   */
  @Override
  public double getAmount() {
    return amount_;
  }

  /**
   * <code>double amount = 6;</code>
   */
  private void setAmount(double value) {

    amount_ = value;
  }

  /**
   * <code>double amount = 6;</code>
   */
  private void clearAmount() {

    amount_ = 0D;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 7;
  private long timestamp_;

  /**
   * <code>int64 timestamp = 7;</code>
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }

  /**
   * <code>int64 timestamp = 7;</code>
   */
  private void setTimestamp(long value) {

    timestamp_ = value;
  }

  /**
   * <code>int64 timestamp = 7;</code>
   */
  private void clearTimestamp() {

    timestamp_ = 0L;
  }

  public static StockHourTradingPB parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static StockHourTradingPB parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static StockHourTradingPB parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static StockHourTradingPB parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static StockHourTradingPB parseFrom(
      byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static StockHourTradingPB parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }

  public static StockHourTradingPB parseFrom(InputStream input) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static StockHourTradingPB parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }


  public static StockHourTradingPB parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }


  public static StockHourTradingPB parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static StockHourTradingPB parseFrom(CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }

  public static StockHourTradingPB parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static Builder newBuilder(StockHourTradingPB prototype) {
    return DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
          StockHourTradingPB, Builder> implements
      StockHourTradingPBOrBuilder {
    // Construct using com.quaroza.quote.common.pb.StockHourTradingPB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string tag = 1;</code>
     */
    @Override
    public String getTag() {
      return instance.getTag();
    }

    /**
     * <code>string tag = 1;</code>
     */
    @Override
    public ByteString
    getTagBytes() {
      return instance.getTagBytes();
    }

    /**
     * <code>string tag = 1;</code>
     */
    public Builder setTag(
        String value) {
      copyOnWrite();
      instance.setTag(value);
      return this;
    }

    /**
     * <code>string tag = 1;</code>
     */
    public Builder clearTag() {
      copyOnWrite();
      instance.clearTag();
      return this;
    }

    /**
     * <code>string tag = 1;</code>
     */
    public Builder setTagBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTagBytes(value);
      return this;
    }

    /**
     * <code>double latestPrice = 2;</code>
     */
    @Override
    public double getLatestPrice() {
      return instance.getLatestPrice();
    }

    /**
     * <code>double latestPrice = 2;</code>
     */
    public Builder setLatestPrice(double value) {
      copyOnWrite();
      instance.setLatestPrice(value);
      return this;
    }

    /**
     * <code>double latestPrice = 2;</code>
     */
    public Builder clearLatestPrice() {
      copyOnWrite();
      instance.clearLatestPrice();
      return this;
    }

    /**
     * <code>double preClose = 3;</code>
     */
    @Override
    public double getPreClose() {
      return instance.getPreClose();
    }

    /**
     * <code>double preClose = 3;</code>
     */
    public Builder setPreClose(double value) {
      copyOnWrite();
      instance.setPreClose(value);
      return this;
    }

    /**
     * <code>double preClose = 3;</code>
     */
    public Builder clearPreClose() {
      copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    /**
     * <code>string latestTime = 4;</code>
     */
    @Override
    public String getLatestTime() {
      return instance.getLatestTime();
    }

    /**
     * <code>string latestTime = 4;</code>
     */
    @Override
    public ByteString
    getLatestTimeBytes() {
      return instance.getLatestTimeBytes();
    }

    /**
     * <code>string latestTime = 4;</code>
     */
    public Builder setLatestTime(
        String value) {
      copyOnWrite();
      instance.setLatestTime(value);
      return this;
    }

    /**
     * <code>string latestTime = 4;</code>
     */
    public Builder clearLatestTime() {
      copyOnWrite();
      instance.clearLatestTime();
      return this;
    }

    /**
     * <code>string latestTime = 4;</code>
     */
    public Builder setLatestTimeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setLatestTimeBytes(value);
      return this;
    }

    /**
     * <code>int64 volume = 5;</code>
     */
    @Override
    public long getVolume() {
      return instance.getVolume();
    }

    /**
     * <code>int64 volume = 5;</code>
     */
    public Builder setVolume(long value) {
      copyOnWrite();
      instance.setVolume(value);
      return this;
    }

    /**
     * <code>int64 volume = 5;</code>
     */
    public Builder clearVolume() {
      copyOnWrite();
      instance.clearVolume();
      return this;
    }

    /**
     * <code>double amount = 6;</code>
     */
    @Override
    public double getAmount() {
      return instance.getAmount();
    }

    /**
     * <code>double amount = 6;</code>
     */
    public Builder setAmount(double value) {
      copyOnWrite();
      instance.setAmount(value);
      return this;
    }

    /**
     * <code>double amount = 6;</code>
     */
    public Builder clearAmount() {
      copyOnWrite();
      instance.clearAmount();
      return this;
    }

    /**
     * <code>int64 timestamp = 7;</code>
     */
    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }

    /**
     * <code>int64 timestamp = 7;</code>
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }

    /**
     * <code>int64 timestamp = 7;</code>
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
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
        return new StockHourTradingPB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{
            "tag_",
            "latestPrice_",
            "preClose_",
            "latestTime_",
            "volume_",
            "amount_",
            "timestamp_",
        };
        String info =
            "\u0000\u0007\u0000\u0000\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u0208\u0002\u0000" +
                "\u0003\u0000\u0004\u0208\u0005\u0002\u0006\u0000\u0007\u0002";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<StockHourTradingPB> parser = PARSER;
        if (parser == null) {
          synchronized (StockHourTradingPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<StockHourTradingPB>(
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


  private static final StockHourTradingPB DEFAULT_INSTANCE;

  static {
    StockHourTradingPB defaultInstance = new StockHourTradingPB();


    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        StockHourTradingPB.class, defaultInstance);
  }

  public static StockHourTradingPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<StockHourTradingPB> PARSER;

  public static com.google.protobuf.Parser<StockHourTradingPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
