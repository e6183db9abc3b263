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

/**
 * 暗盘行情
 */
public final class GreyMarketBriefPB extends
    GeneratedMessageLite<GreyMarketBriefPB, GreyMarketBriefPB.Builder> implements
    // @@protoc_insertion_point(message_implements:GreyMarketBriefPB)
    GreyMarketBriefPBOrBuilder {
  private GreyMarketBriefPB() {
    tag_ = "";
    latestTime_ = "";
  }
  public static final int TAG_FIELD_NUMBER = 1;
  private String tag_;
  /**
   * <pre>
   * for PB
   * </pre>
   *
   * <code>string tag = 1;</code>
   */
  @Override
  public String getTag() {
    return tag_;
  }
  /**
   * <pre>
   * for PB
   * </pre>
   *
   * <code>string tag = 1;</code>
   */
  @Override
  public ByteString
      getTagBytes() {
    return ByteString.copyFromUtf8(tag_);
  }
  /**
   * <pre>
   * for PB
   * </pre>
   *
   * <code>string tag = 1;</code>
   */
  private void setTag(
      String value) {
    value.getClass();
  
    tag_ = value;
  }
  /**
   * <pre>
   * for PB
   * </pre>
   *
   * <code>string tag = 1;</code>
   */
  private void clearTag() {
    
    tag_ = getDefaultInstance().getTag();
  }
  /**
   * <pre>
   * for PB
   * </pre>
   *
   * <code>string tag = 1;</code>
   */
  private void setTagBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    tag_ = value.toStringUtf8();
  }

  public static final int LATESTPRICE_FIELD_NUMBER = 2;
  private double latestPrice_;
  /**
   * <pre>
   * 价格
   * </pre>
   *
   * <code>double latestPrice = 2;</code>
   */
  @Override
  public double getLatestPrice() {
    return latestPrice_;
  }
  /**
   * <pre>
   * 价格
   * </pre>
   *
   * <code>double latestPrice = 2;</code>
   */
  private void setLatestPrice(double value) {
    
    latestPrice_ = value;
  }
  /**
   * <pre>
   * 价格
   * </pre>
   *
   * <code>double latestPrice = 2;</code>
   */
  private void clearLatestPrice() {
    
    latestPrice_ = 0D;
  }

  public static final int PRECLOSE_FIELD_NUMBER = 3;
  private double preClose_;
  /**
   * <pre>
   * 昨收价
   * </pre>
   *
   * <code>double preClose = 3;</code>
   */
  @Override
  public double getPreClose() {
    return preClose_;
  }
  /**
   * <pre>
   * 昨收价
   * </pre>
   *
   * <code>double preClose = 3;</code>
   */
  private void setPreClose(double value) {
    
    preClose_ = value;
  }
  /**
   * <pre>
   * 昨收价
   * </pre>
   *
   * <code>double preClose = 3;</code>
   */
  private void clearPreClose() {
    
    preClose_ = 0D;
  }

  public static final int LATESTTIME_FIELD_NUMBER = 4;
  private String latestTime_;
  /**
   * <pre>
   * 最新一笔交易时间
   * </pre>
   *
   * <code>string latestTime = 4;</code>
   */
  @Override
  public String getLatestTime() {
    return latestTime_;
  }
  /**
   * <pre>
   * 最新一笔交易时间
   * </pre>
   *
   * <code>string latestTime = 4;</code>
   */
  @Override
  public ByteString
      getLatestTimeBytes() {
    return ByteString.copyFromUtf8(latestTime_);
  }
  /**
   * <pre>
   * 最新一笔交易时间
   * </pre>
   *
   * <code>string latestTime = 4;</code>
   */
  private void setLatestTime(
      String value) {
    value.getClass();
  
    latestTime_ = value;
  }
  /**
   * <pre>
   * 最新一笔交易时间
   * </pre>
   *
   * <code>string latestTime = 4;</code>
   */
  private void clearLatestTime() {
    
    latestTime_ = getDefaultInstance().getLatestTime();
  }
  /**
   * <pre>
   * 最新一笔交易时间
   * </pre>
   *
   * <code>string latestTime = 4;</code>
   */
  private void setLatestTimeBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    latestTime_ = value.toStringUtf8();
  }

  public static final int VOLUME_FIELD_NUMBER = 5;
  private long volume_;
  /**
   * <pre>
   * 交易量
   * </pre>
   *
   * <code>int64 volume = 5;</code>
   */
  @Override
  public long getVolume() {
    return volume_;
  }
  /**
   * <pre>
   * 交易量
   * </pre>
   *
   * <code>int64 volume = 5;</code>
   */
  private void setVolume(long value) {
    
    volume_ = value;
  }
  /**
   * <pre>
   * 交易量
   * </pre>
   *
   * <code>int64 volume = 5;</code>
   */
  private void clearVolume() {
    
    volume_ = 0L;
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 6;
  private long timestamp_;
  /**
   * <pre>
   * 时间戳
   * </pre>
   *
   * <code>int64 timestamp = 6;</code>
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <pre>
   * 时间戳
   * </pre>
   *
   * <code>int64 timestamp = 6;</code>
   */
  private void setTimestamp(long value) {
    
    timestamp_ = value;
  }
  /**
   * <pre>
   * 时间戳
   * </pre>
   *
   * <code>int64 timestamp = 6;</code>
   */
  private void clearTimestamp() {
    
    timestamp_ = 0L;
  }

  public static GreyMarketBriefPB parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GreyMarketBriefPB parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GreyMarketBriefPB parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GreyMarketBriefPB parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GreyMarketBriefPB parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GreyMarketBriefPB parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GreyMarketBriefPB parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GreyMarketBriefPB parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GreyMarketBriefPB parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GreyMarketBriefPB parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GreyMarketBriefPB parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GreyMarketBriefPB parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(GreyMarketBriefPB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * 暗盘行情
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GreyMarketBriefPB, Builder> implements
      // @@protoc_insertion_point(builder_implements:GreyMarketBriefPB)
      GreyMarketBriefPBOrBuilder {
    // Construct using com.quaroza.quote.common.pb.GreyMarketBriefPB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * for PB
     * </pre>
     *
     * <code>string tag = 1;</code>
     */
    @Override
    public String getTag() {
      return instance.getTag();
    }
    /**
     * <pre>
     * for PB
     * </pre>
     *
     * <code>string tag = 1;</code>
     */
    @Override
    public ByteString
        getTagBytes() {
      return instance.getTagBytes();
    }
    /**
     * <pre>
     * for PB
     * </pre>
     *
     * <code>string tag = 1;</code>
     */
    public Builder setTag(
        String value) {
      copyOnWrite();
      instance.setTag(value);
      return this;
    }
    /**
     * <pre>
     * for PB
     * </pre>
     *
     * <code>string tag = 1;</code>
     */
    public Builder clearTag() {
      copyOnWrite();
      instance.clearTag();
      return this;
    }
    /**
     * <pre>
     * for PB
     * </pre>
     *
     * <code>string tag = 1;</code>
     */
    public Builder setTagBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTagBytes(value);
      return this;
    }

    /**
     * <pre>
     * 价格
     * </pre>
     *
     * <code>double latestPrice = 2;</code>
     */
    @Override
    public double getLatestPrice() {
      return instance.getLatestPrice();
    }
    /**
     * <pre>
     * 价格
     * </pre>
     *
     * <code>double latestPrice = 2;</code>
     */
    public Builder setLatestPrice(double value) {
      copyOnWrite();
      instance.setLatestPrice(value);
      return this;
    }
    /**
     * <pre>
     * 价格
     * </pre>
     *
     * <code>double latestPrice = 2;</code>
     */
    public Builder clearLatestPrice() {
      copyOnWrite();
      instance.clearLatestPrice();
      return this;
    }

    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>double preClose = 3;</code>
     */
    @Override
    public double getPreClose() {
      return instance.getPreClose();
    }
    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>double preClose = 3;</code>
     */
    public Builder setPreClose(double value) {
      copyOnWrite();
      instance.setPreClose(value);
      return this;
    }
    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>double preClose = 3;</code>
     */
    public Builder clearPreClose() {
      copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    /**
     * <pre>
     * 最新一笔交易时间
     * </pre>
     *
     * <code>string latestTime = 4;</code>
     */
    @Override
    public String getLatestTime() {
      return instance.getLatestTime();
    }
    /**
     * <pre>
     * 最新一笔交易时间
     * </pre>
     *
     * <code>string latestTime = 4;</code>
     */
    @Override
    public ByteString
        getLatestTimeBytes() {
      return instance.getLatestTimeBytes();
    }
    /**
     * <pre>
     * 最新一笔交易时间
     * </pre>
     *
     * <code>string latestTime = 4;</code>
     */
    public Builder setLatestTime(
        String value) {
      copyOnWrite();
      instance.setLatestTime(value);
      return this;
    }
    /**
     * <pre>
     * 最新一笔交易时间
     * </pre>
     *
     * <code>string latestTime = 4;</code>
     */
    public Builder clearLatestTime() {
      copyOnWrite();
      instance.clearLatestTime();
      return this;
    }
    /**
     * <pre>
     * 最新一笔交易时间
     * </pre>
     *
     * <code>string latestTime = 4;</code>
     */
    public Builder setLatestTimeBytes(
        ByteString value) {
      copyOnWrite();
      instance.setLatestTimeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 交易量
     * </pre>
     *
     * <code>int64 volume = 5;</code>
     */
    @Override
    public long getVolume() {
      return instance.getVolume();
    }
    /**
     * <pre>
     * 交易量
     * </pre>
     *
     * <code>int64 volume = 5;</code>
     */
    public Builder setVolume(long value) {
      copyOnWrite();
      instance.setVolume(value);
      return this;
    }
    /**
     * <pre>
     * 交易量
     * </pre>
     *
     * <code>int64 volume = 5;</code>
     */
    public Builder clearVolume() {
      copyOnWrite();
      instance.clearVolume();
      return this;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 6;</code>
     */
    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 6;</code>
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
     * <code>int64 timestamp = 6;</code>
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:GreyMarketBriefPB)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GreyMarketBriefPB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "tag_",
            "latestPrice_",
            "preClose_",
            "latestTime_",
            "volume_",
            "timestamp_",
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002\u0000" +
              "\u0003\u0000\u0004\u0208\u0005\u0002\u0006\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<GreyMarketBriefPB> parser = PARSER;
        if (parser == null) {
          synchronized (GreyMarketBriefPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<GreyMarketBriefPB>(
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


  // @@protoc_insertion_point(class_scope:GreyMarketBriefPB)
  private static final GreyMarketBriefPB DEFAULT_INSTANCE;
  static {
    GreyMarketBriefPB defaultInstance = new GreyMarketBriefPB();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        GreyMarketBriefPB.class, defaultInstance);
  }

  public static GreyMarketBriefPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GreyMarketBriefPB> PARSER;

  public static Parser<GreyMarketBriefPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
