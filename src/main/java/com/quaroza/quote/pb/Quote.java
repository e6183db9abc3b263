package com.quaroza.quote.pb;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int64Value;
import com.google.protobuf.StringValue;

public final class Quote extends GeneratedMessageLite<Quote, Quote.Builder> implements QuoteOrBuilder {

  public static final class OffsetDecimal extends GeneratedMessageLite<OffsetDecimal, OffsetDecimal.Builder> implements OffsetDecimalOrBuilder {
    private OffsetDecimal() { }
    public static final int LONGVAL_FIELD_NUMBER = 1;
    private long longVal_;
    /**
     * @return The longVal.
     */
    @Override
    public long getLongVal() {
      return longVal_;
    }
    /**
     * @param value The longVal to set.
     */
    private void setLongVal(long value) {
      
      longVal_ = value;
    }
    private void clearLongVal() {
      
      longVal_ = 0L;
    }

    public static final int OFFSET_FIELD_NUMBER = 2;
    private int offset_;
    /**
     * @return The offset.
     */
    @Override
    public int getOffset() {
      return offset_;
    }
    /**
     * @param value The offset to set.
     */
    private void setOffset(int value) {
      
      offset_ = value;
    }
    private void clearOffset() {
      
      offset_ = 0;
    }

    public static OffsetDecimal parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static OffsetDecimal parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static OffsetDecimal parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static OffsetDecimal parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static OffsetDecimal parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static OffsetDecimal parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static OffsetDecimal parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static OffsetDecimal parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static OffsetDecimal parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static OffsetDecimal parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static OffsetDecimal parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static OffsetDecimal parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(OffsetDecimal prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          OffsetDecimal, Builder> implements
        OffsetDecimalOrBuilder {
      // Construct using com.quaroza.quote.pb.Quote.OffsetDecimal.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * @return The longVal.
       */
      @Override
      public long getLongVal() {
        return instance.getLongVal();
      }
      /**
       * @param value The longVal to set.
       * @return This builder for chaining.
       */
      public Builder setLongVal(long value) {
        copyOnWrite();
        instance.setLongVal(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearLongVal() {
        copyOnWrite();
        instance.clearLongVal();
        return this;
      }

      /**
       * @return The offset.
       */
      @Override
      public int getOffset() {
        return instance.getOffset();
      }
      /**
       * @param value The offset to set.
       * @return This builder for chaining.
       */
      public Builder setOffset(int value) {
        copyOnWrite();
        instance.setOffset(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearOffset() {
        copyOnWrite();
        instance.clearOffset();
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
          return new OffsetDecimal();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = 
            new Object[] {
              "longVal_",
              "offset_",
            };
            String info =
                "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002" +
                "\u0004";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<OffsetDecimal> parser = PARSER;
          if (parser == null) {
            synchronized (OffsetDecimal.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<OffsetDecimal>(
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


    private static final OffsetDecimal DEFAULT_INSTANCE;
    static {
      OffsetDecimal defaultInstance = new OffsetDecimal();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        OffsetDecimal.class, defaultInstance);
    }

    public static OffsetDecimal getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<OffsetDecimal> PARSER;

    public static com.google.protobuf.Parser<OffsetDecimal> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface OffsetDecimalOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return The longVal.
     */
    long getLongVal();

    /**
     * @return The offset.
     */
    int getOffset();
  }

  public static final class MinuteBar extends GeneratedMessageLite<MinuteBar, MinuteBar.Builder> implements MinuteBarOrBuilder {
    private MinuteBar() { }
    public static final int VOLUME_FIELD_NUMBER = 1;
    private OffsetDecimal volume_;
    /**
     * @return Whether the volume field is set.
     */
    @Override
    public boolean hasVolume() {
      return volume_ != null;
    }
    /**
     * @return The volume.
     */
    @Override
    public OffsetDecimal getVolume() {
      return volume_ == null ? OffsetDecimal.getDefaultInstance() : volume_;
    }
    private void setVolume(OffsetDecimal value) {
      value.getClass();
  
      volume_ = value;
      
      }
    private void setVolume(
        OffsetDecimal.Builder builderForValue) {
      volume_ = builderForValue.build();
      
      
    }
    private void mergeVolume(OffsetDecimal value) {
      value.getClass();
      if (volume_ != null &&
          volume_ != OffsetDecimal.getDefaultInstance()) {
        volume_ =
          OffsetDecimal.newBuilder(volume_).mergeFrom(value).buildPartial();
      } else {
        volume_ = value;
      }
      
    }
    private void clearVolume() {  volume_ = null;
      
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private Int64Value timestamp_;
    /**
     * @return Whether the timestamp field is set.
     */
    @Override
    public boolean hasTimestamp() {
      return timestamp_ != null;
    }
    /**
     * @return The timestamp.
     */
    @Override
    public Int64Value getTimestamp() {
      return timestamp_ == null ? Int64Value.getDefaultInstance() : timestamp_;
    }
    private void setTimestamp(Int64Value value) {
      value.getClass();
  
      timestamp_ = value;
      
      }
    private void setTimestamp(
        Int64Value.Builder builderForValue) {
      timestamp_ = builderForValue.build();
      
      
    }
    private void mergeTimestamp(Int64Value value) {
      value.getClass();
      if (timestamp_ != null &&
          timestamp_ != Int64Value.getDefaultInstance()) {
        timestamp_ =
          Int64Value.newBuilder(timestamp_).mergeFrom(value).buildPartial();
      } else {
        timestamp_ = value;
      }
      
    }
    private void clearTimestamp() {  timestamp_ = null;
      
    }

    public static final int AVGPRICE_FIELD_NUMBER = 3;
    private OffsetDecimal avgPrice_;
    /**
     * @return Whether the avgPrice field is set.
     */
    @Override
    public boolean hasAvgPrice() {
      return avgPrice_ != null;
    }
    /**
     * @return The avgPrice.
     */
    @Override
    public OffsetDecimal getAvgPrice() {
      return avgPrice_ == null ? OffsetDecimal.getDefaultInstance() : avgPrice_;
    }
    private void setAvgPrice(OffsetDecimal value) {
      value.getClass();
  
      avgPrice_ = value;
      
      }
    private void setAvgPrice(
        OffsetDecimal.Builder builderForValue) {
      avgPrice_ = builderForValue.build();
      
      
    }
    private void mergeAvgPrice(OffsetDecimal value) {
      value.getClass();
      if (avgPrice_ != null &&
          avgPrice_ != OffsetDecimal.getDefaultInstance()) {
        avgPrice_ =
          OffsetDecimal.newBuilder(avgPrice_).mergeFrom(value).buildPartial();
      } else {
        avgPrice_ = value;
      }
      
    }
    private void clearAvgPrice() {  avgPrice_ = null;
      
    }

    public static final int PRICE_FIELD_NUMBER = 4;
    private OffsetDecimal price_;
    /**
     * @return Whether the price field is set.
     */
    @Override
    public boolean hasPrice() {
      return price_ != null;
    }
    /**
     * @return The price.
     */
    @Override
    public OffsetDecimal getPrice() {
      return price_ == null ? OffsetDecimal.getDefaultInstance() : price_;
    }
    private void setPrice(OffsetDecimal value) {
      value.getClass();
  
      price_ = value;
      
      }
    private void setPrice(
        OffsetDecimal.Builder builderForValue) {
      price_ = builderForValue.build();
      
      
    }
    private void mergePrice(OffsetDecimal value) {
      value.getClass();
      if (price_ != null &&
          price_ != OffsetDecimal.getDefaultInstance()) {
        price_ =
          OffsetDecimal.newBuilder(price_).mergeFrom(value).buildPartial();
      } else {
        price_ = value;
      }
      
    }
    private void clearPrice() {  price_ = null;
      
    }

    public static final int HIGH_FIELD_NUMBER = 5;
    private OffsetDecimal high_;
    /**
     * @return Whether the high field is set.
     */
    @Override
    public boolean hasHigh() {
      return high_ != null;
    }
    /**
     * @return The high.
     */
    @Override
    public OffsetDecimal getHigh() {
      return high_ == null ? OffsetDecimal.getDefaultInstance() : high_;
    }
    private void setHigh(OffsetDecimal value) {
      value.getClass();
  
      high_ = value;
      
      }
    private void setHigh(
        OffsetDecimal.Builder builderForValue) {
      high_ = builderForValue.build();
      
      
    }
    private void mergeHigh(OffsetDecimal value) {
      value.getClass();
      if (high_ != null &&
          high_ != OffsetDecimal.getDefaultInstance()) {
        high_ =
          OffsetDecimal.newBuilder(high_).mergeFrom(value).buildPartial();
      } else {
        high_ = value;
      }
      
    }
    private void clearHigh() {  high_ = null;
      
    }

    public static final int LOW_FIELD_NUMBER = 6;
    private OffsetDecimal low_;
    /**
     * @return Whether the low field is set.
     */
    @Override
    public boolean hasLow() {
      return low_ != null;
    }
    /**
     * @return The low.
     */
    @Override
    public OffsetDecimal getLow() {
      return low_ == null ? OffsetDecimal.getDefaultInstance() : low_;
    }
    private void setLow(OffsetDecimal value) {
      value.getClass();
  
      low_ = value;
      
      }
    private void setLow(
        OffsetDecimal.Builder builderForValue) {
      low_ = builderForValue.build();
      
      
    }
    private void mergeLow(OffsetDecimal value) {
      value.getClass();
      if (low_ != null &&
          low_ != OffsetDecimal.getDefaultInstance()) {
        low_ =
          OffsetDecimal.newBuilder(low_).mergeFrom(value).buildPartial();
      } else {
        low_ = value;
      }
      
    }
    private void clearLow() {  low_ = null;
      
    }

    public static MinuteBar parseFrom(
        java.nio.ByteBuffer data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MinuteBar parseFrom(
        java.nio.ByteBuffer data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MinuteBar parseFrom(com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MinuteBar parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MinuteBar parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static MinuteBar parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static MinuteBar parseFrom(java.io.InputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MinuteBar parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MinuteBar parseDelimitedFrom(java.io.InputStream input)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static MinuteBar parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static MinuteBar parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static MinuteBar parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
      return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(MinuteBar prototype) {
      return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
        com.google.protobuf.GeneratedMessageLite.Builder<
          MinuteBar, Builder> implements
        MinuteBarOrBuilder {
      // Construct using com.quaroza.quote.pb.Quote.MinuteBar.newBuilder()
      private Builder() {
        super(DEFAULT_INSTANCE);
      }

      /**
       * @return Whether the volume field is set.
       */
      @Override
      public boolean hasVolume() {
        return instance.hasVolume();
      }
      /**
       * @return The volume.
       */
      @Override
      public OffsetDecimal getVolume() {
        return instance.getVolume();
      }
      /**
       * @return This builder for chaining.
       */
      public Builder setVolume(OffsetDecimal value) {
        copyOnWrite();
        instance.setVolume(value);
        return this;
        }
      /**
       * @return This builder for chaining.
       */
      public Builder setVolume(
          OffsetDecimal.Builder builderForValue) {
        copyOnWrite();
        instance.setVolume(builderForValue);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder mergeVolume(OffsetDecimal value) {
        copyOnWrite();
        instance.mergeVolume(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearVolume() {  copyOnWrite();
        instance.clearVolume();
        return this;
      }

      /**
       * @return Whether the timestamp field is set.
       */
      @Override
      public boolean hasTimestamp() {
        return instance.hasTimestamp();
      }
      /**
       * @return The timestamp.
       */
      @Override
      public Int64Value getTimestamp() {
        return instance.getTimestamp();
      }
      /**
       * @return This builder for chaining.
       */
      public Builder setTimestamp(Int64Value value) {
        copyOnWrite();
        instance.setTimestamp(value);
        return this;
        }
      /**
       * @return This builder for chaining.
       */
      public Builder setTimestamp(
          Int64Value.Builder builderForValue) {
        copyOnWrite();
        instance.setTimestamp(builderForValue);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder mergeTimestamp(Int64Value value) {
        copyOnWrite();
        instance.mergeTimestamp(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearTimestamp() {  copyOnWrite();
        instance.clearTimestamp();
        return this;
      }

      /**
       * @return Whether the avgPrice field is set.
       */
      @Override
      public boolean hasAvgPrice() {
        return instance.hasAvgPrice();
      }
      /**
       * @return The avgPrice.
       */
      @Override
      public OffsetDecimal getAvgPrice() {
        return instance.getAvgPrice();
      }
      /**
       * @return This builder for chaining.
       */
      public Builder setAvgPrice(OffsetDecimal value) {
        copyOnWrite();
        instance.setAvgPrice(value);
        return this;
        }
      /**
       * @return This builder for chaining.
       */
      public Builder setAvgPrice(
          OffsetDecimal.Builder builderForValue) {
        copyOnWrite();
        instance.setAvgPrice(builderForValue);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder mergeAvgPrice(OffsetDecimal value) {
        copyOnWrite();
        instance.mergeAvgPrice(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearAvgPrice() {  copyOnWrite();
        instance.clearAvgPrice();
        return this;
      }

      /**
       * @return Whether the price field is set.
       */
      @Override
      public boolean hasPrice() {
        return instance.hasPrice();
      }
      /**
       * @return The price.
       */
      @Override
      public OffsetDecimal getPrice() {
        return instance.getPrice();
      }
      /**
       * @return This builder for chaining.
       */
      public Builder setPrice(OffsetDecimal value) {
        copyOnWrite();
        instance.setPrice(value);
        return this;
        }
      /**
       * @return This builder for chaining.
       */
      public Builder setPrice(
          OffsetDecimal.Builder builderForValue) {
        copyOnWrite();
        instance.setPrice(builderForValue);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder mergePrice(OffsetDecimal value) {
        copyOnWrite();
        instance.mergePrice(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearPrice() {  copyOnWrite();
        instance.clearPrice();
        return this;
      }

      /**
       * @return Whether the high field is set.
       */
      @Override
      public boolean hasHigh() {
        return instance.hasHigh();
      }
      /**
       * @return The high.
       */
      @Override
      public OffsetDecimal getHigh() {
        return instance.getHigh();
      }
      /**
       * @return This builder for chaining.
       */
      public Builder setHigh(OffsetDecimal value) {
        copyOnWrite();
        instance.setHigh(value);
        return this;
        }
      /**
       * @return This builder for chaining.
       */
      public Builder setHigh(
          OffsetDecimal.Builder builderForValue) {
        copyOnWrite();
        instance.setHigh(builderForValue);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder mergeHigh(OffsetDecimal value) {
        copyOnWrite();
        instance.mergeHigh(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearHigh() {  copyOnWrite();
        instance.clearHigh();
        return this;
      }

      /**
       * @return Whether the low field is set.
       */
      @Override
      public boolean hasLow() {
        return instance.hasLow();
      }
      /**
       * @return The low.
       */
      @Override
      public OffsetDecimal getLow() {
        return instance.getLow();
      }
      /**
       * @return This builder for chaining.
       */
      public Builder setLow(OffsetDecimal value) {
        copyOnWrite();
        instance.setLow(value);
        return this;
        }
      /**
       * @return This builder for chaining.
       */
      public Builder setLow(
          OffsetDecimal.Builder builderForValue) {
        copyOnWrite();
        instance.setLow(builderForValue);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder mergeLow(OffsetDecimal value) {
        copyOnWrite();
        instance.mergeLow(value);
        return this;
      }
      /**
       * @return This builder for chaining.
       */
      public Builder clearLow() {  copyOnWrite();
        instance.clearLow();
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
          return new MinuteBar();
        }
        case NEW_BUILDER: {
          return new Builder();
        }
        case BUILD_MESSAGE_INFO: {
            Object[] objects = 
            new Object[] {
              "volume_",
              "timestamp_",
              "avgPrice_",
              "price_",
              "high_",
              "low_",
            };
            String info =
                "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\t\u0002\t\u0003" +
                "\t\u0004\t\u0005\t\u0006\t";
            return newMessageInfo(DEFAULT_INSTANCE, info, objects);
        }
        case GET_DEFAULT_INSTANCE: {
          return DEFAULT_INSTANCE;
        }
        case GET_PARSER: {
          com.google.protobuf.Parser<MinuteBar> parser = PARSER;
          if (parser == null) {
            synchronized (MinuteBar.class) {
              parser = PARSER;
              if (parser == null) {
                parser =
                    new DefaultInstanceBasedParser<MinuteBar>(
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


    private static final MinuteBar DEFAULT_INSTANCE;
    static {
      MinuteBar defaultInstance = new MinuteBar();
      DEFAULT_INSTANCE = defaultInstance;
      GeneratedMessageLite.registerDefaultInstance(
        MinuteBar.class, defaultInstance);
    }

    public static MinuteBar getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<MinuteBar> PARSER;

    public static com.google.protobuf.Parser<MinuteBar> parser() {
      return DEFAULT_INSTANCE.getParserForType();
    }
  }

  public interface MinuteBarOrBuilder extends
      com.google.protobuf.MessageLiteOrBuilder {

    /**
     * @return Whether the volume field is set.
     */
    boolean hasVolume();
    /**
     * @return The volume.
     */
    OffsetDecimal getVolume();

    /**
     * @return Whether the timestamp field is set.
     */
    boolean hasTimestamp();
    /**
     * @return The timestamp.
     */
    Int64Value getTimestamp();

    /**
     * @return Whether the avgPrice field is set.
     */
    boolean hasAvgPrice();
    /**
     * @return The avgPrice.
     */
    OffsetDecimal getAvgPrice();

    /**
     * @return Whether the price field is set.
     */
    boolean hasPrice();
    /**
     * @return The price.
     */
    OffsetDecimal getPrice();

    /**
     * @return Whether the high field is set.
     */
    boolean hasHigh();
    /**
     * @return The high.
     */
    OffsetDecimal getHigh();

    /**
     * @return Whether the low field is set.
     */
    boolean hasLow();
    /**
     * @return The low.
     */
    OffsetDecimal getLow();
  }

  private Quote() { }

  public static final int TYPE_FIELD_NUMBER = 1;
  private String type_ = "";
  /**
   * @return The type.
   */
  @Override
  public String getType() {
    return type_;
  }
  /**
   * @return The bytes for type.
   */
  @Override
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * @param value The type to set.
   */
  private void setType(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    
    type_ = value;
  }
  private void clearType() {
    
    type_ = getDefaultInstance().getType();
  }
  /**
   * @param value The bytes for type to set.
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    type_ = value.toStringUtf8();
    
  }

  public static final int SYMBOL_FIELD_NUMBER = 2;
  private String symbol_ = "";
  /**
   * @return The symbol.
   */
  @Override
  public String getSymbol() {
    return symbol_;
  }
  /**
   * @return The bytes for symbol.
   */
  @Override
  public com.google.protobuf.ByteString
      getSymbolBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
  }
  /**
   * @param value The symbol to set.
   */
  private void setSymbol(
      String value) {
    if (value == null) { throw new NullPointerException(); }
    
    symbol_ = value;
  }
  private void clearSymbol() {
    
    symbol_ = getDefaultInstance().getSymbol();
  }
  /**
   * @param value The bytes for symbol to set.
   */
  private void setSymbolBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) { throw new NullPointerException(); }
    checkByteStringIsUtf8(value);
    symbol_ = value.toStringUtf8();
    
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 3;
  private long timestamp_;
  /**
   * @return The timestamp.
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * @param value The timestamp to set.
   */
  private void setTimestamp(long value) {
    
    timestamp_ = value;
  }
  private void clearTimestamp() {
    
    timestamp_ = 0L;
  }

  public static final int LATESTPRICE_FIELD_NUMBER = 4;
  private OffsetDecimal latestPrice_;
  /**
   * @return Whether the latestPrice field is set.
   */
  @Override
  public boolean hasLatestPrice() {
    return latestPrice_ != null;
  }
  /**
   * @return The latestPrice.
   */
  @Override
  public OffsetDecimal getLatestPrice() {
    return latestPrice_ == null ? OffsetDecimal.getDefaultInstance() : latestPrice_;
  }
  private void setLatestPrice(OffsetDecimal value) {
    value.getClass();
  
    latestPrice_ = value;
    
    }
  private void setLatestPrice(
      OffsetDecimal.Builder builderForValue) {
    latestPrice_ = builderForValue.build();
    
    
  }
  private void mergeLatestPrice(OffsetDecimal value) {
    value.getClass();
    if (latestPrice_ != null &&
        latestPrice_ != OffsetDecimal.getDefaultInstance()) {
      latestPrice_ =
        OffsetDecimal.newBuilder(latestPrice_).mergeFrom(value).buildPartial();
    } else {
      latestPrice_ = value;
    }
    
  }
  private void clearLatestPrice() {  latestPrice_ = null;
    
  }

  public static final int LATESTTIME_FIELD_NUMBER = 5;
  private StringValue latestTime_;
  /**
   * @return Whether the latestTime field is set.
   */
  @Override
  public boolean hasLatestTime() {
    return latestTime_ != null;
  }
  /**
   * @return The latestTime.
   */
  @Override
  public StringValue getLatestTime() {
    return latestTime_ == null ? StringValue.getDefaultInstance() : latestTime_;
  }
  private void setLatestTime(StringValue value) {
    value.getClass();
  
    latestTime_ = value;
    
    }
  private void setLatestTime(
      StringValue.Builder builderForValue) {
    latestTime_ = builderForValue.build();
    
    
  }
  private void mergeLatestTime(StringValue value) {
    value.getClass();
    if (latestTime_ != null &&
        latestTime_ != StringValue.getDefaultInstance()) {
      latestTime_ =
        StringValue.newBuilder(latestTime_).mergeFrom(value).buildPartial();
    } else {
      latestTime_ = value;
    }
    
  }
  private void clearLatestTime() {  latestTime_ = null;
    
  }

  public static final int PRECLOSE_FIELD_NUMBER = 6;
  private OffsetDecimal preClose_;
  /**
   * @return Whether the preClose field is set.
   */
  @Override
  public boolean hasPreClose() {
    return preClose_ != null;
  }
  /**
   * @return The preClose.
   */
  @Override
  public OffsetDecimal getPreClose() {
    return preClose_ == null ? OffsetDecimal.getDefaultInstance() : preClose_;
  }
  private void setPreClose(OffsetDecimal value) {
    value.getClass();
  
    preClose_ = value;
    
    }
  private void setPreClose(
      OffsetDecimal.Builder builderForValue) {
    preClose_ = builderForValue.build();
    
    
  }
  private void mergePreClose(OffsetDecimal value) {
    value.getClass();
    if (preClose_ != null &&
        preClose_ != OffsetDecimal.getDefaultInstance()) {
      preClose_ =
        OffsetDecimal.newBuilder(preClose_).mergeFrom(value).buildPartial();
    } else {
      preClose_ = value;
    }
    
  }
  private void clearPreClose() {  preClose_ = null;
    
  }

  public static final int ASKPRICE_FIELD_NUMBER = 7;
  private OffsetDecimal askPrice_;
  /**
   * @return Whether the askPrice field is set.
   */
  @Override
  public boolean hasAskPrice() {
    return askPrice_ != null;
  }
  /**
   * @return The askPrice.
   */
  @Override
  public OffsetDecimal getAskPrice() {
    return askPrice_ == null ? OffsetDecimal.getDefaultInstance() : askPrice_;
  }
  private void setAskPrice(OffsetDecimal value) {
    value.getClass();
  
    askPrice_ = value;
    
    }
  private void setAskPrice(
      OffsetDecimal.Builder builderForValue) {
    askPrice_ = builderForValue.build();
    
    
  }
  private void mergeAskPrice(OffsetDecimal value) {
    value.getClass();
    if (askPrice_ != null &&
        askPrice_ != OffsetDecimal.getDefaultInstance()) {
      askPrice_ =
        OffsetDecimal.newBuilder(askPrice_).mergeFrom(value).buildPartial();
    } else {
      askPrice_ = value;
    }
    
  }
  private void clearAskPrice() {  askPrice_ = null;
    
  }

  public static final int ASKSIZE_FIELD_NUMBER = 8;
  private OffsetDecimal askSize_;
  /**
   * @return Whether the askSize field is set.
   */
  @Override
  public boolean hasAskSize() {
    return askSize_ != null;
  }
  /**
   * @return The askSize.
   */
  @Override
  public OffsetDecimal getAskSize() {
    return askSize_ == null ? OffsetDecimal.getDefaultInstance() : askSize_;
  }
  private void setAskSize(OffsetDecimal value) {
    value.getClass();
  
    askSize_ = value;
    
    }
  private void setAskSize(
      OffsetDecimal.Builder builderForValue) {
    askSize_ = builderForValue.build();
    
    
  }
  private void mergeAskSize(OffsetDecimal value) {
    value.getClass();
    if (askSize_ != null &&
        askSize_ != OffsetDecimal.getDefaultInstance()) {
      askSize_ =
        OffsetDecimal.newBuilder(askSize_).mergeFrom(value).buildPartial();
    } else {
      askSize_ = value;
    }
    
  }
  private void clearAskSize() {  askSize_ = null;
    
  }

  public static final int BIDPRICE_FIELD_NUMBER = 9;
  private OffsetDecimal bidPrice_;
  /**
   * @return Whether the bidPrice field is set.
   */
  @Override
  public boolean hasBidPrice() {
    return bidPrice_ != null;
  }
  /**
   * @return The bidPrice.
   */
  @Override
  public OffsetDecimal getBidPrice() {
    return bidPrice_ == null ? OffsetDecimal.getDefaultInstance() : bidPrice_;
  }
  private void setBidPrice(OffsetDecimal value) {
    value.getClass();
  
    bidPrice_ = value;
    
    }
  private void setBidPrice(
      OffsetDecimal.Builder builderForValue) {
    bidPrice_ = builderForValue.build();
    
    
  }
  private void mergeBidPrice(OffsetDecimal value) {
    value.getClass();
    if (bidPrice_ != null &&
        bidPrice_ != OffsetDecimal.getDefaultInstance()) {
      bidPrice_ =
        OffsetDecimal.newBuilder(bidPrice_).mergeFrom(value).buildPartial();
    } else {
      bidPrice_ = value;
    }
    
  }
  private void clearBidPrice() {  bidPrice_ = null;
    
  }

  public static final int BIDSIZE_FIELD_NUMBER = 10;
  private OffsetDecimal bidSize_;
  /**
   * @return Whether the bidSize field is set.
   */
  @Override
  public boolean hasBidSize() {
    return bidSize_ != null;
  }
  /**
   * @return The bidSize.
   */
  @Override
  public OffsetDecimal getBidSize() {
    return bidSize_ == null ? OffsetDecimal.getDefaultInstance() : bidSize_;
  }
  private void setBidSize(OffsetDecimal value) {
    value.getClass();
  
    bidSize_ = value;
    
    }
  private void setBidSize(
      OffsetDecimal.Builder builderForValue) {
    bidSize_ = builderForValue.build();
    
    
  }
  private void mergeBidSize(OffsetDecimal value) {
    value.getClass();
    if (bidSize_ != null &&
        bidSize_ != OffsetDecimal.getDefaultInstance()) {
      bidSize_ =
        OffsetDecimal.newBuilder(bidSize_).mergeFrom(value).buildPartial();
    } else {
      bidSize_ = value;
    }
    
  }
  private void clearBidSize() {  bidSize_ = null;
    
  }

  public static final int HOURTRADINGTAG_FIELD_NUMBER = 11;
  private StringValue hourTradingTag_;
  /**
   * @return Whether the hourTradingTag field is set.
   */
  @Override
  public boolean hasHourTradingTag() {
    return hourTradingTag_ != null;
  }
  /**
   * @return The hourTradingTag.
   */
  @Override
  public StringValue getHourTradingTag() {
    return hourTradingTag_ == null ? StringValue.getDefaultInstance() : hourTradingTag_;
  }
  private void setHourTradingTag(StringValue value) {
    value.getClass();
  
    hourTradingTag_ = value;
    
    }
  private void setHourTradingTag(
      StringValue.Builder builderForValue) {
    hourTradingTag_ = builderForValue.build();
    
    
  }
  private void mergeHourTradingTag(StringValue value) {
    value.getClass();
    if (hourTradingTag_ != null &&
        hourTradingTag_ != StringValue.getDefaultInstance()) {
      hourTradingTag_ =
        StringValue.newBuilder(hourTradingTag_).mergeFrom(value).buildPartial();
    } else {
      hourTradingTag_ = value;
    }
    
  }
  private void clearHourTradingTag() {  hourTradingTag_ = null;
    
  }

  public static final int HOURTRADINGLATESTPRICE_FIELD_NUMBER = 12;
  private OffsetDecimal hourTradingLatestPrice_;
  /**
   * @return Whether the hourTradingLatestPrice field is set.
   */
  @Override
  public boolean hasHourTradingLatestPrice() {
    return hourTradingLatestPrice_ != null;
  }
  /**
   * @return The hourTradingLatestPrice.
   */
  @Override
  public OffsetDecimal getHourTradingLatestPrice() {
    return hourTradingLatestPrice_ == null ? OffsetDecimal.getDefaultInstance() : hourTradingLatestPrice_;
  }
  private void setHourTradingLatestPrice(OffsetDecimal value) {
    value.getClass();
  
    hourTradingLatestPrice_ = value;
    
    }
  private void setHourTradingLatestPrice(
      OffsetDecimal.Builder builderForValue) {
    hourTradingLatestPrice_ = builderForValue.build();
    
    
  }
  private void mergeHourTradingLatestPrice(OffsetDecimal value) {
    value.getClass();
    if (hourTradingLatestPrice_ != null &&
        hourTradingLatestPrice_ != OffsetDecimal.getDefaultInstance()) {
      hourTradingLatestPrice_ =
        OffsetDecimal.newBuilder(hourTradingLatestPrice_).mergeFrom(value).buildPartial();
    } else {
      hourTradingLatestPrice_ = value;
    }
    
  }
  private void clearHourTradingLatestPrice() {  hourTradingLatestPrice_ = null;
    
  }

  public static final int HOURTRADINGLATESTTIME_FIELD_NUMBER = 13;
  private StringValue hourTradingLatestTime_;
  /**
   * @return Whether the hourTradingLatestTime field is set.
   */
  @Override
  public boolean hasHourTradingLatestTime() {
    return hourTradingLatestTime_ != null;
  }
  /**
   * @return The hourTradingLatestTime.
   */
  @Override
  public StringValue getHourTradingLatestTime() {
    return hourTradingLatestTime_ == null ? StringValue.getDefaultInstance() : hourTradingLatestTime_;
  }
  private void setHourTradingLatestTime(StringValue value) {
    value.getClass();
  
    hourTradingLatestTime_ = value;
    
    }
  private void setHourTradingLatestTime(
      StringValue.Builder builderForValue) {
    hourTradingLatestTime_ = builderForValue.build();
    
    
  }
  private void mergeHourTradingLatestTime(StringValue value) {
    value.getClass();
    if (hourTradingLatestTime_ != null &&
        hourTradingLatestTime_ != StringValue.getDefaultInstance()) {
      hourTradingLatestTime_ =
        StringValue.newBuilder(hourTradingLatestTime_).mergeFrom(value).buildPartial();
    } else {
      hourTradingLatestTime_ = value;
    }
    
  }
  private void clearHourTradingLatestTime() {  hourTradingLatestTime_ = null;
    
  }

  public static final int HOURTRADINGPRECLOSE_FIELD_NUMBER = 14;
  private OffsetDecimal hourTradingPreClose_;
  /**
   * @return Whether the hourTradingPreClose field is set.
   */
  @Override
  public boolean hasHourTradingPreClose() {
    return hourTradingPreClose_ != null;
  }
  /**
   * @return The hourTradingPreClose.
   */
  @Override
  public OffsetDecimal getHourTradingPreClose() {
    return hourTradingPreClose_ == null ? OffsetDecimal.getDefaultInstance() : hourTradingPreClose_;
  }
  private void setHourTradingPreClose(OffsetDecimal value) {
    value.getClass();
  
    hourTradingPreClose_ = value;
    
    }
  private void setHourTradingPreClose(
      OffsetDecimal.Builder builderForValue) {
    hourTradingPreClose_ = builderForValue.build();
    
    
  }
  private void mergeHourTradingPreClose(OffsetDecimal value) {
    value.getClass();
    if (hourTradingPreClose_ != null &&
        hourTradingPreClose_ != OffsetDecimal.getDefaultInstance()) {
      hourTradingPreClose_ =
        OffsetDecimal.newBuilder(hourTradingPreClose_).mergeFrom(value).buildPartial();
    } else {
      hourTradingPreClose_ = value;
    }
    
  }
  private void clearHourTradingPreClose() {  hourTradingPreClose_ = null;
    
  }

  public static final int HOURTRADINGVOLUME_FIELD_NUMBER = 15;
  private OffsetDecimal hourTradingVolume_;
  /**
   * @return Whether the hourTradingVolume field is set.
   */
  @Override
  public boolean hasHourTradingVolume() {
    return hourTradingVolume_ != null;
  }
  /**
   * @return The hourTradingVolume.
   */
  @Override
  public OffsetDecimal getHourTradingVolume() {
    return hourTradingVolume_ == null ? OffsetDecimal.getDefaultInstance() : hourTradingVolume_;
  }
  private void setHourTradingVolume(OffsetDecimal value) {
    value.getClass();
  
    hourTradingVolume_ = value;
    
    }
  private void setHourTradingVolume(
      OffsetDecimal.Builder builderForValue) {
    hourTradingVolume_ = builderForValue.build();
    
    
  }
  private void mergeHourTradingVolume(OffsetDecimal value) {
    value.getClass();
    if (hourTradingVolume_ != null &&
        hourTradingVolume_ != OffsetDecimal.getDefaultInstance()) {
      hourTradingVolume_ =
        OffsetDecimal.newBuilder(hourTradingVolume_).mergeFrom(value).buildPartial();
    } else {
      hourTradingVolume_ = value;
    }
    
  }
  private void clearHourTradingVolume() {  hourTradingVolume_ = null;
    
  }

  public static final int MINUTEBAR_FIELD_NUMBER = 16;
  private MinuteBar minuteBar_;
  /**
   * @return Whether the minuteBar field is set.
   */
  @Override
  public boolean hasMinuteBar() {
    return minuteBar_ != null;
  }
  /**
   * @return The minuteBar.
   */
  @Override
  public MinuteBar getMinuteBar() {
    return minuteBar_ == null ? MinuteBar.getDefaultInstance() : minuteBar_;
  }
  private void setMinuteBar(MinuteBar value) {
    value.getClass();
  
    minuteBar_ = value;
    
    }
  private void setMinuteBar(
      MinuteBar.Builder builderForValue) {
    minuteBar_ = builderForValue.build();
    
    
  }
  private void mergeMinuteBar(MinuteBar value) {
    value.getClass();
    if (minuteBar_ != null &&
        minuteBar_ != MinuteBar.getDefaultInstance()) {
      minuteBar_ =
        MinuteBar.newBuilder(minuteBar_).mergeFrom(value).buildPartial();
    } else {
      minuteBar_ = value;
    }
    
  }
  private void clearMinuteBar() {  minuteBar_ = null;
    
  }

  public static final int PRESETTLEMENT_FIELD_NUMBER = 17;
  private OffsetDecimal preSettlement_;
  /**
   * @return Whether the preSettlement field is set.
   */
  @Override
  public boolean hasPreSettlement() {
    return preSettlement_ != null;
  }
  /**
   * @return The preSettlement.
   */
  @Override
  public OffsetDecimal getPreSettlement() {
    return preSettlement_ == null ? OffsetDecimal.getDefaultInstance() : preSettlement_;
  }
  private void setPreSettlement(OffsetDecimal value) {
    value.getClass();
  
    preSettlement_ = value;
    
    }
  private void setPreSettlement(
      OffsetDecimal.Builder builderForValue) {
    preSettlement_ = builderForValue.build();
    
    
  }
  private void mergePreSettlement(OffsetDecimal value) {
    value.getClass();
    if (preSettlement_ != null &&
        preSettlement_ != OffsetDecimal.getDefaultInstance()) {
      preSettlement_ =
        OffsetDecimal.newBuilder(preSettlement_).mergeFrom(value).buildPartial();
    } else {
      preSettlement_ = value;
    }
    
  }
  private void clearPreSettlement() {  preSettlement_ = null;
    
  }

  public static final int VOLUME_FIELD_NUMBER = 18;
  private OffsetDecimal volume_;
  /**
   * @return Whether the volume field is set.
   */
  @Override
  public boolean hasVolume() {
    return volume_ != null;
  }
  /**
   * @return The volume.
   */
  @Override
  public OffsetDecimal getVolume() {
    return volume_ == null ? OffsetDecimal.getDefaultInstance() : volume_;
  }
  private void setVolume(OffsetDecimal value) {
    value.getClass();
  
    volume_ = value;
    
    }
  private void setVolume(
      OffsetDecimal.Builder builderForValue) {
    volume_ = builderForValue.build();
    
    
  }
  private void mergeVolume(OffsetDecimal value) {
    value.getClass();
    if (volume_ != null &&
        volume_ != OffsetDecimal.getDefaultInstance()) {
      volume_ =
        OffsetDecimal.newBuilder(volume_).mergeFrom(value).buildPartial();
    } else {
      volume_ = value;
    }
    
  }
  private void clearVolume() {  volume_ = null;
    
  }

  public static final int AMOUNT_FIELD_NUMBER = 19;
  private OffsetDecimal amount_;
  /**
   * @return Whether the amount field is set.
   */
  @Override
  public boolean hasAmount() {
    return amount_ != null;
  }
  /**
   * @return The amount.
   */
  @Override
  public OffsetDecimal getAmount() {
    return amount_ == null ? OffsetDecimal.getDefaultInstance() : amount_;
  }
  private void setAmount(OffsetDecimal value) {
    value.getClass();
  
    amount_ = value;
    
    }
  private void setAmount(
      OffsetDecimal.Builder builderForValue) {
    amount_ = builderForValue.build();
    
    
  }
  private void mergeAmount(OffsetDecimal value) {
    value.getClass();
    if (amount_ != null &&
        amount_ != OffsetDecimal.getDefaultInstance()) {
      amount_ =
        OffsetDecimal.newBuilder(amount_).mergeFrom(value).buildPartial();
    } else {
      amount_ = value;
    }
    
  }
  private void clearAmount() {  amount_ = null;
    
  }

  public static final int OPEN_FIELD_NUMBER = 20;
  private OffsetDecimal open_;
  /**
   * @return Whether the open field is set.
   */
  @Override
  public boolean hasOpen() {
    return open_ != null;
  }
  /**
   * @return The open.
   */
  @Override
  public OffsetDecimal getOpen() {
    return open_ == null ? OffsetDecimal.getDefaultInstance() : open_;
  }
  private void setOpen(OffsetDecimal value) {
    value.getClass();
  
    open_ = value;
    
    }
  private void setOpen(
      OffsetDecimal.Builder builderForValue) {
    open_ = builderForValue.build();
    
    
  }
  private void mergeOpen(OffsetDecimal value) {
    value.getClass();
    if (open_ != null &&
        open_ != OffsetDecimal.getDefaultInstance()) {
      open_ =
        OffsetDecimal.newBuilder(open_).mergeFrom(value).buildPartial();
    } else {
      open_ = value;
    }
    
  }
  private void clearOpen() {  open_ = null;
    
  }

  public static final int CLOSE_FIELD_NUMBER = 21;
  private OffsetDecimal close_;
  /**
   * @return Whether the close field is set.
   */
  @Override
  public boolean hasClose() {
    return close_ != null;
  }
  /**
   * @return The close.
   */
  @Override
  public OffsetDecimal getClose() {
    return close_ == null ? OffsetDecimal.getDefaultInstance() : close_;
  }
  private void setClose(OffsetDecimal value) {
    value.getClass();
  
    close_ = value;
    
    }
  private void setClose(
      OffsetDecimal.Builder builderForValue) {
    close_ = builderForValue.build();
    
    
  }
  private void mergeClose(OffsetDecimal value) {
    value.getClass();
    if (close_ != null &&
        close_ != OffsetDecimal.getDefaultInstance()) {
      close_ =
        OffsetDecimal.newBuilder(close_).mergeFrom(value).buildPartial();
    } else {
      close_ = value;
    }
    
  }
  private void clearClose() {  close_ = null;
    
  }

  public static final int HIGH_FIELD_NUMBER = 22;
  private OffsetDecimal high_;
  /**
   * @return Whether the high field is set.
   */
  @Override
  public boolean hasHigh() {
    return high_ != null;
  }
  /**
   * @return The high.
   */
  @Override
  public OffsetDecimal getHigh() {
    return high_ == null ? OffsetDecimal.getDefaultInstance() : high_;
  }
  private void setHigh(OffsetDecimal value) {
    value.getClass();
  
    high_ = value;
    
    }
  private void setHigh(
      OffsetDecimal.Builder builderForValue) {
    high_ = builderForValue.build();
    
    
  }
  private void mergeHigh(OffsetDecimal value) {
    value.getClass();
    if (high_ != null &&
        high_ != OffsetDecimal.getDefaultInstance()) {
      high_ =
        OffsetDecimal.newBuilder(high_).mergeFrom(value).buildPartial();
    } else {
      high_ = value;
    }
    
  }
  private void clearHigh() {  high_ = null;
    
  }

  public static final int LOW_FIELD_NUMBER = 23;
  private OffsetDecimal low_;
  /**
   * @return Whether the low field is set.
   */
  @Override
  public boolean hasLow() {
    return low_ != null;
  }
  /**
   * @return The low.
   */
  @Override
  public OffsetDecimal getLow() {
    return low_ == null ? OffsetDecimal.getDefaultInstance() : low_;
  }
  private void setLow(OffsetDecimal value) {
    value.getClass();
  
    low_ = value;
    
    }
  private void setLow(
      OffsetDecimal.Builder builderForValue) {
    low_ = builderForValue.build();
    
    
  }
  private void mergeLow(OffsetDecimal value) {
    value.getClass();
    if (low_ != null &&
        low_ != OffsetDecimal.getDefaultInstance()) {
      low_ =
        OffsetDecimal.newBuilder(low_).mergeFrom(value).buildPartial();
    } else {
      low_ = value;
    }
    
  }
  private void clearLow() {  low_ = null;
    
  }

  public static final int MARKETSTATUS_FIELD_NUMBER = 24;
  private StringValue marketStatus_;
  /**
   * @return Whether the marketStatus field is set.
   */
  @Override
  public boolean hasMarketStatus() {
    return marketStatus_ != null;
  }
  /**
   * @return The marketStatus.
   */
  @Override
  public StringValue getMarketStatus() {
    return marketStatus_ == null ? StringValue.getDefaultInstance() : marketStatus_;
  }
  private void setMarketStatus(StringValue value) {
    value.getClass();
  
    marketStatus_ = value;
    
    }
  private void setMarketStatus(
      StringValue.Builder builderForValue) {
    marketStatus_ = builderForValue.build();
    
    
  }
  private void mergeMarketStatus(StringValue value) {
    value.getClass();
    if (marketStatus_ != null &&
        marketStatus_ != StringValue.getDefaultInstance()) {
      marketStatus_ =
        StringValue.newBuilder(marketStatus_).mergeFrom(value).buildPartial();
    } else {
      marketStatus_ = value;
    }
    
  }
  private void clearMarketStatus() {  marketStatus_ = null;
    
  }

  public static final int HTMINUTEBAR_FIELD_NUMBER = 25;
  private MinuteBar htMinuteBar_;
  /**
   * @return Whether the htMinuteBar field is set.
   */
  @Override
  public boolean hasHtMinuteBar() {
    return htMinuteBar_ != null;
  }
  /**
   * @return The htMinuteBar.
   */
  @Override
  public MinuteBar getHtMinuteBar() {
    return htMinuteBar_ == null ? MinuteBar.getDefaultInstance() : htMinuteBar_;
  }
  private void setHtMinuteBar(MinuteBar value) {
    value.getClass();
  
    htMinuteBar_ = value;
    
    }
  private void setHtMinuteBar(
      MinuteBar.Builder builderForValue) {
    htMinuteBar_ = builderForValue.build();
    
    
  }
  private void mergeHtMinuteBar(MinuteBar value) {
    value.getClass();
    if (htMinuteBar_ != null &&
        htMinuteBar_ != MinuteBar.getDefaultInstance()) {
      htMinuteBar_ =
        MinuteBar.newBuilder(htMinuteBar_).mergeFrom(value).buildPartial();
    } else {
      htMinuteBar_ = value;
    }
    
  }
  private void clearHtMinuteBar() {  htMinuteBar_ = null;
    
  }

  public static final int HOURTRADINGAMOUNT_FIELD_NUMBER = 26;
  private OffsetDecimal hourTradingAmount_;
  /**
   * @return Whether the hourTradingAmount field is set.
   */
  @Override
  public boolean hasHourTradingAmount() {
    return hourTradingAmount_ != null;
  }
  /**
   * @return The hourTradingAmount.
   */
  @Override
  public OffsetDecimal getHourTradingAmount() {
    return hourTradingAmount_ == null ? OffsetDecimal.getDefaultInstance() : hourTradingAmount_;
  }
  private void setHourTradingAmount(OffsetDecimal value) {
    value.getClass();
  
    hourTradingAmount_ = value;
    
    }
  private void setHourTradingAmount(
      OffsetDecimal.Builder builderForValue) {
    hourTradingAmount_ = builderForValue.build();
    
    
  }
  private void mergeHourTradingAmount(OffsetDecimal value) {
    value.getClass();
    if (hourTradingAmount_ != null &&
        hourTradingAmount_ != OffsetDecimal.getDefaultInstance()) {
      hourTradingAmount_ =
        OffsetDecimal.newBuilder(hourTradingAmount_).mergeFrom(value).buildPartial();
    } else {
      hourTradingAmount_ = value;
    }
    
  }
  private void clearHourTradingAmount() {  hourTradingAmount_ = null;
    
  }

  public static final int YTM_FIELD_NUMBER = 29;
  private OffsetDecimal ytm_;
  /**
   * @return Whether the ytm field is set.
   */
  @Override
  public boolean hasYtm() {
    return ytm_ != null;
  }
  /**
   * @return The ytm.
   */
  @Override
  public OffsetDecimal getYtm() {
    return ytm_ == null ? OffsetDecimal.getDefaultInstance() : ytm_;
  }
  private void setYtm(OffsetDecimal value) {
    value.getClass();
  
    ytm_ = value;
    
    }
  private void setYtm(
      OffsetDecimal.Builder builderForValue) {
    ytm_ = builderForValue.build();
    
    
  }
  private void mergeYtm(OffsetDecimal value) {
    value.getClass();
    if (ytm_ != null &&
        ytm_ != OffsetDecimal.getDefaultInstance()) {
      ytm_ =
        OffsetDecimal.newBuilder(ytm_).mergeFrom(value).buildPartial();
    } else {
      ytm_ = value;
    }
    
  }
  private void clearYtm() {  ytm_ = null;
    
  }

  public static final int ASKYIELD_FIELD_NUMBER = 30;
  private OffsetDecimal askYield_;
  /**
   * @return Whether the askYield field is set.
   */
  @Override
  public boolean hasAskYield() {
    return askYield_ != null;
  }
  /**
   * @return The askYield.
   */
  @Override
  public OffsetDecimal getAskYield() {
    return askYield_ == null ? OffsetDecimal.getDefaultInstance() : askYield_;
  }
  private void setAskYield(OffsetDecimal value) {
    value.getClass();
  
    askYield_ = value;
    
    }
  private void setAskYield(
      OffsetDecimal.Builder builderForValue) {
    askYield_ = builderForValue.build();
    
    
  }
  private void mergeAskYield(OffsetDecimal value) {
    value.getClass();
    if (askYield_ != null &&
        askYield_ != OffsetDecimal.getDefaultInstance()) {
      askYield_ =
        OffsetDecimal.newBuilder(askYield_).mergeFrom(value).buildPartial();
    } else {
      askYield_ = value;
    }
    
  }
  private void clearAskYield() {  askYield_ = null;
    
  }

  public static final int BIDYIELD_FIELD_NUMBER = 31;
  private OffsetDecimal bidYield_;
  /**
   * @return Whether the bidYield field is set.
   */
  @Override
  public boolean hasBidYield() {
    return bidYield_ != null;
  }
  /**
   * @return The bidYield.
   */
  @Override
  public OffsetDecimal getBidYield() {
    return bidYield_ == null ? OffsetDecimal.getDefaultInstance() : bidYield_;
  }
  private void setBidYield(OffsetDecimal value) {
    value.getClass();
  
    bidYield_ = value;
    
    }
  private void setBidYield(
      OffsetDecimal.Builder builderForValue) {
    bidYield_ = builderForValue.build();
    
    
  }
  private void mergeBidYield(OffsetDecimal value) {
    value.getClass();
    if (bidYield_ != null &&
        bidYield_ != OffsetDecimal.getDefaultInstance()) {
      bidYield_ =
        OffsetDecimal.newBuilder(bidYield_).mergeFrom(value).buildPartial();
    } else {
      bidYield_ = value;
    }
    
  }
  private void clearBidYield() {  bidYield_ = null;
    
  }

  public static final int OVERNIGHTLATESTPRICE_FIELD_NUMBER = 32;
  private OffsetDecimal overnightLatestPrice_;
  /**
   * @return Whether the overnightLatestPrice field is set.
   */
  @Override
  public boolean hasOvernightLatestPrice() {
    return overnightLatestPrice_ != null;
  }
  /**
   * @return The overnightLatestPrice.
   */
  @Override
  public OffsetDecimal getOvernightLatestPrice() {
    return overnightLatestPrice_ == null ? OffsetDecimal.getDefaultInstance() : overnightLatestPrice_;
  }
  private void setOvernightLatestPrice(OffsetDecimal value) {
    value.getClass();
  
    overnightLatestPrice_ = value;
    
    }
  private void setOvernightLatestPrice(
      OffsetDecimal.Builder builderForValue) {
    overnightLatestPrice_ = builderForValue.build();
    
    
  }
  private void mergeOvernightLatestPrice(OffsetDecimal value) {
    value.getClass();
    if (overnightLatestPrice_ != null &&
        overnightLatestPrice_ != OffsetDecimal.getDefaultInstance()) {
      overnightLatestPrice_ =
        OffsetDecimal.newBuilder(overnightLatestPrice_).mergeFrom(value).buildPartial();
    } else {
      overnightLatestPrice_ = value;
    }
    
  }
  private void clearOvernightLatestPrice() {  overnightLatestPrice_ = null;
    
  }

  public static final int OVERNIGHTLATESTTIME_FIELD_NUMBER = 33;
  private StringValue overnightLatestTime_;
  /**
   * @return Whether the overnightLatestTime field is set.
   */
  @Override
  public boolean hasOvernightLatestTime() {
    return overnightLatestTime_ != null;
  }
  /**
   * @return The overnightLatestTime.
   */
  @Override
  public StringValue getOvernightLatestTime() {
    return overnightLatestTime_ == null ? StringValue.getDefaultInstance() : overnightLatestTime_;
  }
  private void setOvernightLatestTime(StringValue value) {
    value.getClass();
  
    overnightLatestTime_ = value;
    
    }
  private void setOvernightLatestTime(
      StringValue.Builder builderForValue) {
    overnightLatestTime_ = builderForValue.build();
    
    
  }
  private void mergeOvernightLatestTime(StringValue value) {
    value.getClass();
    if (overnightLatestTime_ != null &&
        overnightLatestTime_ != StringValue.getDefaultInstance()) {
      overnightLatestTime_ =
        StringValue.newBuilder(overnightLatestTime_).mergeFrom(value).buildPartial();
    } else {
      overnightLatestTime_ = value;
    }
    
  }
  private void clearOvernightLatestTime() {  overnightLatestTime_ = null;
    
  }

  public static final int OVERNIGHTPRECLOSE_FIELD_NUMBER = 34;
  private OffsetDecimal overnightPreClose_;
  /**
   * @return Whether the overnightPreClose field is set.
   */
  @Override
  public boolean hasOvernightPreClose() {
    return overnightPreClose_ != null;
  }
  /**
   * @return The overnightPreClose.
   */
  @Override
  public OffsetDecimal getOvernightPreClose() {
    return overnightPreClose_ == null ? OffsetDecimal.getDefaultInstance() : overnightPreClose_;
  }
  private void setOvernightPreClose(OffsetDecimal value) {
    value.getClass();
  
    overnightPreClose_ = value;
    
    }
  private void setOvernightPreClose(
      OffsetDecimal.Builder builderForValue) {
    overnightPreClose_ = builderForValue.build();
    
    
  }
  private void mergeOvernightPreClose(OffsetDecimal value) {
    value.getClass();
    if (overnightPreClose_ != null &&
        overnightPreClose_ != OffsetDecimal.getDefaultInstance()) {
      overnightPreClose_ =
        OffsetDecimal.newBuilder(overnightPreClose_).mergeFrom(value).buildPartial();
    } else {
      overnightPreClose_ = value;
    }
    
  }
  private void clearOvernightPreClose() {  overnightPreClose_ = null;
    
  }

  public static final int OVERNIGHTVOLUME_FIELD_NUMBER = 35;
  private OffsetDecimal overnightVolume_;
  /**
   * @return Whether the overnightVolume field is set.
   */
  @Override
  public boolean hasOvernightVolume() {
    return overnightVolume_ != null;
  }
  /**
   * @return The overnightVolume.
   */
  @Override
  public OffsetDecimal getOvernightVolume() {
    return overnightVolume_ == null ? OffsetDecimal.getDefaultInstance() : overnightVolume_;
  }
  private void setOvernightVolume(OffsetDecimal value) {
    value.getClass();
  
    overnightVolume_ = value;
    
    }
  private void setOvernightVolume(
      OffsetDecimal.Builder builderForValue) {
    overnightVolume_ = builderForValue.build();
    
    
  }
  private void mergeOvernightVolume(OffsetDecimal value) {
    value.getClass();
    if (overnightVolume_ != null &&
        overnightVolume_ != OffsetDecimal.getDefaultInstance()) {
      overnightVolume_ =
        OffsetDecimal.newBuilder(overnightVolume_).mergeFrom(value).buildPartial();
    } else {
      overnightVolume_ = value;
    }
    
  }
  private void clearOvernightVolume() {  overnightVolume_ = null;
    
  }

  public static final int OVERNIGHTAMOUNT_FIELD_NUMBER = 36;
  private OffsetDecimal overnightAmount_;
  /**
   * @return Whether the overnightAmount field is set.
   */
  @Override
  public boolean hasOvernightAmount() {
    return overnightAmount_ != null;
  }
  /**
   * @return The overnightAmount.
   */
  @Override
  public OffsetDecimal getOvernightAmount() {
    return overnightAmount_ == null ? OffsetDecimal.getDefaultInstance() : overnightAmount_;
  }
  private void setOvernightAmount(OffsetDecimal value) {
    value.getClass();
  
    overnightAmount_ = value;
    
    }
  private void setOvernightAmount(
      OffsetDecimal.Builder builderForValue) {
    overnightAmount_ = builderForValue.build();
    
    
  }
  private void mergeOvernightAmount(OffsetDecimal value) {
    value.getClass();
    if (overnightAmount_ != null &&
        overnightAmount_ != OffsetDecimal.getDefaultInstance()) {
      overnightAmount_ =
        OffsetDecimal.newBuilder(overnightAmount_).mergeFrom(value).buildPartial();
    } else {
      overnightAmount_ = value;
    }
    
  }
  private void clearOvernightAmount() {  overnightAmount_ = null;
    
  }

  public static final int OVERNIGHTMINUTEBAR_FIELD_NUMBER = 37;
  private MinuteBar overnightMinuteBar_;
  /**
   * @return Whether the overnightMinuteBar field is set.
   */
  @Override
  public boolean hasOvernightMinuteBar() {
    return overnightMinuteBar_ != null;
  }
  /**
   * @return The overnightMinuteBar.
   */
  @Override
  public MinuteBar getOvernightMinuteBar() {
    return overnightMinuteBar_ == null ? MinuteBar.getDefaultInstance() : overnightMinuteBar_;
  }
  private void setOvernightMinuteBar(MinuteBar value) {
    value.getClass();
  
    overnightMinuteBar_ = value;
    
    }
  private void setOvernightMinuteBar(
      MinuteBar.Builder builderForValue) {
    overnightMinuteBar_ = builderForValue.build();
    
    
  }
  private void mergeOvernightMinuteBar(MinuteBar value) {
    value.getClass();
    if (overnightMinuteBar_ != null &&
        overnightMinuteBar_ != MinuteBar.getDefaultInstance()) {
      overnightMinuteBar_ =
        MinuteBar.newBuilder(overnightMinuteBar_).mergeFrom(value).buildPartial();
    } else {
      overnightMinuteBar_ = value;
    }
    
  }
  private void clearOvernightMinuteBar() {  overnightMinuteBar_ = null;
    
  }

  public static Quote parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Quote parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Quote parseFrom(com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Quote parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Quote parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Quote parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Quote parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Quote parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Quote parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Quote parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Quote parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static Quote parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Quote prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Quote, Builder> implements
      QuoteOrBuilder {
    // Construct using com.quaroza.quote.pb.Quote.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @return The type.
     */
    @Override
    public String getType() {
      return instance.getType();
    }
    /**
     * @return The bytes for type.
     */
    @Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(
        String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * @param value The bytes for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    /**
     * @return The symbol.
     */
    @Override
    public String getSymbol() {
      return instance.getSymbol();
    }
    /**
     * @return The bytes for symbol.
     */
    @Override
    public com.google.protobuf.ByteString
        getSymbolBytes() {
      return instance.getSymbolBytes();
    }
    /**
     * @param value The symbol to set.
     * @return This builder for chaining.
     */
    public Builder setSymbol(
        String value) {
      copyOnWrite();
      instance.setSymbol(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearSymbol() {
      copyOnWrite();
      instance.clearSymbol();
      return this;
    }
    /**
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
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * @return Whether the latestPrice field is set.
     */
    @Override
    public boolean hasLatestPrice() {
      return instance.hasLatestPrice();
    }
    /**
     * @return The latestPrice.
     */
    @Override
    public OffsetDecimal getLatestPrice() {
      return instance.getLatestPrice();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setLatestPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.setLatestPrice(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setLatestPrice(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setLatestPrice(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeLatestPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeLatestPrice(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearLatestPrice() {  copyOnWrite();
      instance.clearLatestPrice();
      return this;
    }

    /**
     * @return Whether the latestTime field is set.
     */
    @Override
    public boolean hasLatestTime() {
      return instance.hasLatestTime();
    }
    /**
     * @return The latestTime.
     */
    @Override
    public StringValue getLatestTime() {
      return instance.getLatestTime();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setLatestTime(StringValue value) {
      copyOnWrite();
      instance.setLatestTime(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setLatestTime(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setLatestTime(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeLatestTime(StringValue value) {
      copyOnWrite();
      instance.mergeLatestTime(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearLatestTime() {  copyOnWrite();
      instance.clearLatestTime();
      return this;
    }

    /**
     * @return Whether the preClose field is set.
     */
    @Override
    public boolean hasPreClose() {
      return instance.hasPreClose();
    }
    /**
     * @return The preClose.
     */
    @Override
    public OffsetDecimal getPreClose() {
      return instance.getPreClose();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setPreClose(OffsetDecimal value) {
      copyOnWrite();
      instance.setPreClose(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setPreClose(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setPreClose(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergePreClose(OffsetDecimal value) {
      copyOnWrite();
      instance.mergePreClose(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearPreClose() {  copyOnWrite();
      instance.clearPreClose();
      return this;
    }

    /**
     * @return Whether the askPrice field is set.
     */
    @Override
    public boolean hasAskPrice() {
      return instance.hasAskPrice();
    }
    /**
     * @return The askPrice.
     */
    @Override
    public OffsetDecimal getAskPrice() {
      return instance.getAskPrice();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setAskPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.setAskPrice(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setAskPrice(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setAskPrice(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeAskPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeAskPrice(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearAskPrice() {  copyOnWrite();
      instance.clearAskPrice();
      return this;
    }

    /**
     * @return Whether the askSize field is set.
     */
    @Override
    public boolean hasAskSize() {
      return instance.hasAskSize();
    }
    /**
     * @return The askSize.
     */
    @Override
    public OffsetDecimal getAskSize() {
      return instance.getAskSize();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setAskSize(OffsetDecimal value) {
      copyOnWrite();
      instance.setAskSize(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setAskSize(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setAskSize(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeAskSize(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeAskSize(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearAskSize() {  copyOnWrite();
      instance.clearAskSize();
      return this;
    }

    /**
     * @return Whether the bidPrice field is set.
     */
    @Override
    public boolean hasBidPrice() {
      return instance.hasBidPrice();
    }
    /**
     * @return The bidPrice.
     */
    @Override
    public OffsetDecimal getBidPrice() {
      return instance.getBidPrice();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setBidPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.setBidPrice(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setBidPrice(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setBidPrice(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeBidPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeBidPrice(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearBidPrice() {  copyOnWrite();
      instance.clearBidPrice();
      return this;
    }

    /**
     * @return Whether the bidSize field is set.
     */
    @Override
    public boolean hasBidSize() {
      return instance.hasBidSize();
    }
    /**
     * @return The bidSize.
     */
    @Override
    public OffsetDecimal getBidSize() {
      return instance.getBidSize();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setBidSize(OffsetDecimal value) {
      copyOnWrite();
      instance.setBidSize(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setBidSize(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setBidSize(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeBidSize(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeBidSize(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearBidSize() {  copyOnWrite();
      instance.clearBidSize();
      return this;
    }

    /**
     * @return Whether the hourTradingTag field is set.
     */
    @Override
    public boolean hasHourTradingTag() {
      return instance.hasHourTradingTag();
    }
    /**
     * @return The hourTradingTag.
     */
    @Override
    public StringValue getHourTradingTag() {
      return instance.getHourTradingTag();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingTag(StringValue value) {
      copyOnWrite();
      instance.setHourTradingTag(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingTag(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setHourTradingTag(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHourTradingTag(StringValue value) {
      copyOnWrite();
      instance.mergeHourTradingTag(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHourTradingTag() {  copyOnWrite();
      instance.clearHourTradingTag();
      return this;
    }

    /**
     * @return Whether the hourTradingLatestPrice field is set.
     */
    @Override
    public boolean hasHourTradingLatestPrice() {
      return instance.hasHourTradingLatestPrice();
    }
    /**
     * @return The hourTradingLatestPrice.
     */
    @Override
    public OffsetDecimal getHourTradingLatestPrice() {
      return instance.getHourTradingLatestPrice();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingLatestPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.setHourTradingLatestPrice(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingLatestPrice(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setHourTradingLatestPrice(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHourTradingLatestPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeHourTradingLatestPrice(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHourTradingLatestPrice() {  copyOnWrite();
      instance.clearHourTradingLatestPrice();
      return this;
    }

    /**
     * @return Whether the hourTradingLatestTime field is set.
     */
    @Override
    public boolean hasHourTradingLatestTime() {
      return instance.hasHourTradingLatestTime();
    }
    /**
     * @return The hourTradingLatestTime.
     */
    @Override
    public StringValue getHourTradingLatestTime() {
      return instance.getHourTradingLatestTime();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingLatestTime(StringValue value) {
      copyOnWrite();
      instance.setHourTradingLatestTime(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingLatestTime(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setHourTradingLatestTime(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHourTradingLatestTime(StringValue value) {
      copyOnWrite();
      instance.mergeHourTradingLatestTime(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHourTradingLatestTime() {  copyOnWrite();
      instance.clearHourTradingLatestTime();
      return this;
    }

    /**
     * @return Whether the hourTradingPreClose field is set.
     */
    @Override
    public boolean hasHourTradingPreClose() {
      return instance.hasHourTradingPreClose();
    }
    /**
     * @return The hourTradingPreClose.
     */
    @Override
    public OffsetDecimal getHourTradingPreClose() {
      return instance.getHourTradingPreClose();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingPreClose(OffsetDecimal value) {
      copyOnWrite();
      instance.setHourTradingPreClose(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingPreClose(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setHourTradingPreClose(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHourTradingPreClose(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeHourTradingPreClose(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHourTradingPreClose() {  copyOnWrite();
      instance.clearHourTradingPreClose();
      return this;
    }

    /**
     * @return Whether the hourTradingVolume field is set.
     */
    @Override
    public boolean hasHourTradingVolume() {
      return instance.hasHourTradingVolume();
    }
    /**
     * @return The hourTradingVolume.
     */
    @Override
    public OffsetDecimal getHourTradingVolume() {
      return instance.getHourTradingVolume();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingVolume(OffsetDecimal value) {
      copyOnWrite();
      instance.setHourTradingVolume(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingVolume(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setHourTradingVolume(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHourTradingVolume(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeHourTradingVolume(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHourTradingVolume() {  copyOnWrite();
      instance.clearHourTradingVolume();
      return this;
    }

    /**
     * @return Whether the minuteBar field is set.
     */
    @Override
    public boolean hasMinuteBar() {
      return instance.hasMinuteBar();
    }
    /**
     * @return The minuteBar.
     */
    @Override
    public MinuteBar getMinuteBar() {
      return instance.getMinuteBar();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setMinuteBar(MinuteBar value) {
      copyOnWrite();
      instance.setMinuteBar(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setMinuteBar(
        MinuteBar.Builder builderForValue) {
      copyOnWrite();
      instance.setMinuteBar(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeMinuteBar(MinuteBar value) {
      copyOnWrite();
      instance.mergeMinuteBar(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMinuteBar() {  copyOnWrite();
      instance.clearMinuteBar();
      return this;
    }

    /**
     * @return Whether the preSettlement field is set.
     */
    @Override
    public boolean hasPreSettlement() {
      return instance.hasPreSettlement();
    }
    /**
     * @return The preSettlement.
     */
    @Override
    public OffsetDecimal getPreSettlement() {
      return instance.getPreSettlement();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setPreSettlement(OffsetDecimal value) {
      copyOnWrite();
      instance.setPreSettlement(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setPreSettlement(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setPreSettlement(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergePreSettlement(OffsetDecimal value) {
      copyOnWrite();
      instance.mergePreSettlement(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearPreSettlement() {  copyOnWrite();
      instance.clearPreSettlement();
      return this;
    }

    /**
     * @return Whether the volume field is set.
     */
    @Override
    public boolean hasVolume() {
      return instance.hasVolume();
    }
    /**
     * @return The volume.
     */
    @Override
    public OffsetDecimal getVolume() {
      return instance.getVolume();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setVolume(OffsetDecimal value) {
      copyOnWrite();
      instance.setVolume(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setVolume(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setVolume(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeVolume(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeVolume(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearVolume() {  copyOnWrite();
      instance.clearVolume();
      return this;
    }

    /**
     * @return Whether the amount field is set.
     */
    @Override
    public boolean hasAmount() {
      return instance.hasAmount();
    }
    /**
     * @return The amount.
     */
    @Override
    public OffsetDecimal getAmount() {
      return instance.getAmount();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setAmount(OffsetDecimal value) {
      copyOnWrite();
      instance.setAmount(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setAmount(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setAmount(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeAmount(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeAmount(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearAmount() {  copyOnWrite();
      instance.clearAmount();
      return this;
    }

    /**
     * @return Whether the open field is set.
     */
    @Override
    public boolean hasOpen() {
      return instance.hasOpen();
    }
    /**
     * @return The open.
     */
    @Override
    public OffsetDecimal getOpen() {
      return instance.getOpen();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setOpen(OffsetDecimal value) {
      copyOnWrite();
      instance.setOpen(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setOpen(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setOpen(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeOpen(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeOpen(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOpen() {  copyOnWrite();
      instance.clearOpen();
      return this;
    }

    /**
     * @return Whether the close field is set.
     */
    @Override
    public boolean hasClose() {
      return instance.hasClose();
    }
    /**
     * @return The close.
     */
    @Override
    public OffsetDecimal getClose() {
      return instance.getClose();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setClose(OffsetDecimal value) {
      copyOnWrite();
      instance.setClose(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setClose(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setClose(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeClose(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeClose(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearClose() {  copyOnWrite();
      instance.clearClose();
      return this;
    }

    /**
     * @return Whether the high field is set.
     */
    @Override
    public boolean hasHigh() {
      return instance.hasHigh();
    }
    /**
     * @return The high.
     */
    @Override
    public OffsetDecimal getHigh() {
      return instance.getHigh();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHigh(OffsetDecimal value) {
      copyOnWrite();
      instance.setHigh(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHigh(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setHigh(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHigh(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeHigh(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHigh() {  copyOnWrite();
      instance.clearHigh();
      return this;
    }

    /**
     * @return Whether the low field is set.
     */
    @Override
    public boolean hasLow() {
      return instance.hasLow();
    }
    /**
     * @return The low.
     */
    @Override
    public OffsetDecimal getLow() {
      return instance.getLow();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setLow(OffsetDecimal value) {
      copyOnWrite();
      instance.setLow(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setLow(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setLow(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeLow(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeLow(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearLow() {  copyOnWrite();
      instance.clearLow();
      return this;
    }

    /**
     * @return Whether the marketStatus field is set.
     */
    @Override
    public boolean hasMarketStatus() {
      return instance.hasMarketStatus();
    }
    /**
     * @return The marketStatus.
     */
    @Override
    public StringValue getMarketStatus() {
      return instance.getMarketStatus();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setMarketStatus(StringValue value) {
      copyOnWrite();
      instance.setMarketStatus(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setMarketStatus(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setMarketStatus(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeMarketStatus(StringValue value) {
      copyOnWrite();
      instance.mergeMarketStatus(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearMarketStatus() {  copyOnWrite();
      instance.clearMarketStatus();
      return this;
    }

    /**
     * @return Whether the htMinuteBar field is set.
     */
    @Override
    public boolean hasHtMinuteBar() {
      return instance.hasHtMinuteBar();
    }
    /**
     * @return The htMinuteBar.
     */
    @Override
    public MinuteBar getHtMinuteBar() {
      return instance.getHtMinuteBar();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHtMinuteBar(MinuteBar value) {
      copyOnWrite();
      instance.setHtMinuteBar(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHtMinuteBar(
        MinuteBar.Builder builderForValue) {
      copyOnWrite();
      instance.setHtMinuteBar(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHtMinuteBar(MinuteBar value) {
      copyOnWrite();
      instance.mergeHtMinuteBar(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHtMinuteBar() {  copyOnWrite();
      instance.clearHtMinuteBar();
      return this;
    }

    /**
     * @return Whether the hourTradingAmount field is set.
     */
    @Override
    public boolean hasHourTradingAmount() {
      return instance.hasHourTradingAmount();
    }
    /**
     * @return The hourTradingAmount.
     */
    @Override
    public OffsetDecimal getHourTradingAmount() {
      return instance.getHourTradingAmount();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingAmount(OffsetDecimal value) {
      copyOnWrite();
      instance.setHourTradingAmount(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setHourTradingAmount(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setHourTradingAmount(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeHourTradingAmount(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeHourTradingAmount(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearHourTradingAmount() {  copyOnWrite();
      instance.clearHourTradingAmount();
      return this;
    }

    /**
     * @return Whether the ytm field is set.
     */
    @Override
    public boolean hasYtm() {
      return instance.hasYtm();
    }
    /**
     * @return The ytm.
     */
    @Override
    public OffsetDecimal getYtm() {
      return instance.getYtm();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setYtm(OffsetDecimal value) {
      copyOnWrite();
      instance.setYtm(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setYtm(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setYtm(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeYtm(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeYtm(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearYtm() {  copyOnWrite();
      instance.clearYtm();
      return this;
    }

    /**
     * @return Whether the askYield field is set.
     */
    @Override
    public boolean hasAskYield() {
      return instance.hasAskYield();
    }
    /**
     * @return The askYield.
     */
    @Override
    public OffsetDecimal getAskYield() {
      return instance.getAskYield();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setAskYield(OffsetDecimal value) {
      copyOnWrite();
      instance.setAskYield(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setAskYield(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setAskYield(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeAskYield(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeAskYield(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearAskYield() {  copyOnWrite();
      instance.clearAskYield();
      return this;
    }

    /**
     * @return Whether the bidYield field is set.
     */
    @Override
    public boolean hasBidYield() {
      return instance.hasBidYield();
    }
    /**
     * @return The bidYield.
     */
    @Override
    public OffsetDecimal getBidYield() {
      return instance.getBidYield();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setBidYield(OffsetDecimal value) {
      copyOnWrite();
      instance.setBidYield(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setBidYield(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setBidYield(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeBidYield(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeBidYield(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearBidYield() {  copyOnWrite();
      instance.clearBidYield();
      return this;
    }

    /**
     * @return Whether the overnightLatestPrice field is set.
     */
    @Override
    public boolean hasOvernightLatestPrice() {
      return instance.hasOvernightLatestPrice();
    }
    /**
     * @return The overnightLatestPrice.
     */
    @Override
    public OffsetDecimal getOvernightLatestPrice() {
      return instance.getOvernightLatestPrice();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightLatestPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.setOvernightLatestPrice(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightLatestPrice(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernightLatestPrice(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeOvernightLatestPrice(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeOvernightLatestPrice(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOvernightLatestPrice() {  copyOnWrite();
      instance.clearOvernightLatestPrice();
      return this;
    }

    /**
     * @return Whether the overnightLatestTime field is set.
     */
    @Override
    public boolean hasOvernightLatestTime() {
      return instance.hasOvernightLatestTime();
    }
    /**
     * @return The overnightLatestTime.
     */
    @Override
    public StringValue getOvernightLatestTime() {
      return instance.getOvernightLatestTime();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightLatestTime(StringValue value) {
      copyOnWrite();
      instance.setOvernightLatestTime(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightLatestTime(
        StringValue.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernightLatestTime(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeOvernightLatestTime(StringValue value) {
      copyOnWrite();
      instance.mergeOvernightLatestTime(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOvernightLatestTime() {  copyOnWrite();
      instance.clearOvernightLatestTime();
      return this;
    }

    /**
     * @return Whether the overnightPreClose field is set.
     */
    @Override
    public boolean hasOvernightPreClose() {
      return instance.hasOvernightPreClose();
    }
    /**
     * @return The overnightPreClose.
     */
    @Override
    public OffsetDecimal getOvernightPreClose() {
      return instance.getOvernightPreClose();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightPreClose(OffsetDecimal value) {
      copyOnWrite();
      instance.setOvernightPreClose(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightPreClose(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernightPreClose(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeOvernightPreClose(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeOvernightPreClose(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOvernightPreClose() {  copyOnWrite();
      instance.clearOvernightPreClose();
      return this;
    }

    /**
     * @return Whether the overnightVolume field is set.
     */
    @Override
    public boolean hasOvernightVolume() {
      return instance.hasOvernightVolume();
    }
    /**
     * @return The overnightVolume.
     */
    @Override
    public OffsetDecimal getOvernightVolume() {
      return instance.getOvernightVolume();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightVolume(OffsetDecimal value) {
      copyOnWrite();
      instance.setOvernightVolume(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightVolume(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernightVolume(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeOvernightVolume(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeOvernightVolume(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOvernightVolume() {  copyOnWrite();
      instance.clearOvernightVolume();
      return this;
    }

    /**
     * @return Whether the overnightAmount field is set.
     */
    @Override
    public boolean hasOvernightAmount() {
      return instance.hasOvernightAmount();
    }
    /**
     * @return The overnightAmount.
     */
    @Override
    public OffsetDecimal getOvernightAmount() {
      return instance.getOvernightAmount();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightAmount(OffsetDecimal value) {
      copyOnWrite();
      instance.setOvernightAmount(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightAmount(
        OffsetDecimal.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernightAmount(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeOvernightAmount(OffsetDecimal value) {
      copyOnWrite();
      instance.mergeOvernightAmount(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOvernightAmount() {  copyOnWrite();
      instance.clearOvernightAmount();
      return this;
    }

    /**
     * @return Whether the overnightMinuteBar field is set.
     */
    @Override
    public boolean hasOvernightMinuteBar() {
      return instance.hasOvernightMinuteBar();
    }
    /**
     * @return The overnightMinuteBar.
     */
    @Override
    public MinuteBar getOvernightMinuteBar() {
      return instance.getOvernightMinuteBar();
    }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightMinuteBar(MinuteBar value) {
      copyOnWrite();
      instance.setOvernightMinuteBar(value);
      return this;
      }
    /**
     * @return This builder for chaining.
     */
    public Builder setOvernightMinuteBar(
        MinuteBar.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernightMinuteBar(builderForValue);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder mergeOvernightMinuteBar(MinuteBar value) {
      copyOnWrite();
      instance.mergeOvernightMinuteBar(value);
      return this;
    }
    /**
     * @return This builder for chaining.
     */
    public Builder clearOvernightMinuteBar() {  copyOnWrite();
      instance.clearOvernightMinuteBar();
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
        return new Quote();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = 
          new Object[] {
            "type_",
            "symbol_",
            "timestamp_",
            "latestPrice_",
            "latestTime_",
            "preClose_",
            "askPrice_",
            "askSize_",
            "bidPrice_",
            "bidSize_",
            "hourTradingTag_",
            "hourTradingLatestPrice_",
            "hourTradingLatestTime_",
            "hourTradingPreClose_",
            "hourTradingVolume_",
            "minuteBar_",
            "preSettlement_",
            "volume_",
            "amount_",
            "open_",
            "close_",
            "high_",
            "low_",
            "marketStatus_",
            "htMinuteBar_",
            "hourTradingAmount_",
            "ytm_",
            "askYield_",
            "bidYield_",
            "overnightLatestPrice_",
            "overnightLatestTime_",
            "overnightPreClose_",
            "overnightVolume_",
            "overnightAmount_",
            "overnightMinuteBar_",
          };
          String info =
              "\u0000#\u0000\u0000\u0001%#\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0002" +
              "\u0004\t\u0005\t\u0006\t\u0007\t\b\t\t\t\n\t\u000b\t\f\t\r\t\u000e\t\u000f\t" +
              "\u0010\t\u0011\t\u0012\t\u0013\t\u0014\t\u0015\t\u0016\t\u0017\t\u0018\t\u0019\t" +
              "\u001a\t\u001d\t\u001e\t\u001f\t \t!\t\"\t#\t$\t%\t";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Quote> parser = PARSER;
        if (parser == null) {
          synchronized (Quote.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Quote>(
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


  private static final Quote DEFAULT_INSTANCE;
  static {
    Quote defaultInstance = new Quote();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Quote.class, defaultInstance);
  }

  public static Quote getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Quote> PARSER;

  public static com.google.protobuf.Parser<Quote> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
