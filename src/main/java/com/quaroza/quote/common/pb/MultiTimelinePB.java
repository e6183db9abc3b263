package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class MultiTimelinePB extends
        GeneratedMessageLite<MultiTimelinePB, MultiTimelinePB.Builder> implements
        MultiTimelinePBOrBuilder {
  private MultiTimelinePB() {
    items_ = emptyProtobufList();
    openAndCloseTimes_ = emptyProtobufList();
  }
  public static final int ITEMS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<TimelinePB> items_;
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  @java.lang.Override
  public java.util.List<TimelinePB> getItemsList() {
    return items_;
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  public java.util.List<? extends TimelinePBOrBuilder> 
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  @java.lang.Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  @java.lang.Override
  public TimelinePB getItems(int index) {
    return items_.get(index);
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  public TimelinePBOrBuilder getItemsOrBuilder(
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
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void setItems(int index, TimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.set(index, value);
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void setItems(
      int index, TimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void addItems(TimelinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(value);
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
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
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void addItems(
      TimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void addItems(
      int index, TimelinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void addAllItems(
      Iterable<? extends TimelinePB> values) {
    ensureItemsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void clearItems() {
    items_ = emptyProtobufList();
  }
  /**
   * <code>repeated TimelinePB items = 1;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    items_.remove(index);
  }

  public static final int OVERNIGHT_FIELD_NUMBER = 2;
  private HourTradingMinuteQuotePB overnight_;
  /**
   * <code>HourTradingMinuteQuotePB overnight = 2;</code>
   */
  @java.lang.Override
  public boolean hasOvernight() {
    return overnight_ != null;
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 2;</code>
   */
  @java.lang.Override
  public HourTradingMinuteQuotePB getOvernight() {
    return overnight_ == null ? HourTradingMinuteQuotePB.getDefaultInstance() : overnight_;
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 2;</code>
   */
  private void setOvernight(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    overnight_ = value;
    
    }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 2;</code>
   */
  private void setOvernight(
      HourTradingMinuteQuotePB.Builder builderForValue) {
    overnight_ = builderForValue.build();
    
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 2;</code>
   */
  private void mergeOvernight(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (overnight_ != null &&
        overnight_ != HourTradingMinuteQuotePB.getDefaultInstance()) {
      overnight_ =
        HourTradingMinuteQuotePB.newBuilder(overnight_).mergeFrom(value).buildPartial();
    } else {
      overnight_ = value;
    }
    
  }
  /**
   * <code>HourTradingMinuteQuotePB overnight = 2;</code>
   */
  private void clearOvernight() {  overnight_ = null;
    
  }

  public static final int PREMARKET_FIELD_NUMBER = 3;
  private HourTradingMinuteQuotePB preMarket_;
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
   */
  @java.lang.Override
  public boolean hasPreMarket() {
    return preMarket_ != null;
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
   */
  @java.lang.Override
  public HourTradingMinuteQuotePB getPreMarket() {
    return preMarket_ == null ? HourTradingMinuteQuotePB.getDefaultInstance() : preMarket_;
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
   */
  private void setPreMarket(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    preMarket_ = value;
    
    }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
   */
  private void setPreMarket(
      HourTradingMinuteQuotePB.Builder builderForValue) {
    preMarket_ = builderForValue.build();
    
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
   */
  private void mergePreMarket(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (preMarket_ != null &&
        preMarket_ != HourTradingMinuteQuotePB.getDefaultInstance()) {
      preMarket_ =
        HourTradingMinuteQuotePB.newBuilder(preMarket_).mergeFrom(value).buildPartial();
    } else {
      preMarket_ = value;
    }
    
  }
  /**
   * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
   */
  private void clearPreMarket() {  preMarket_ = null;
    
  }

  public static final int AFTERHOURS_FIELD_NUMBER = 4;
  private HourTradingMinuteQuotePB afterHours_;
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
   */
  @java.lang.Override
  public boolean hasAfterHours() {
    return afterHours_ != null;
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
   */
  @java.lang.Override
  public HourTradingMinuteQuotePB getAfterHours() {
    return afterHours_ == null ? HourTradingMinuteQuotePB.getDefaultInstance() : afterHours_;
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
   */
  private void setAfterHours(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    afterHours_ = value;
    
    }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
   */
  private void setAfterHours(
      HourTradingMinuteQuotePB.Builder builderForValue) {
    afterHours_ = builderForValue.build();
    
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
   */
  private void mergeAfterHours(HourTradingMinuteQuotePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (afterHours_ != null &&
        afterHours_ != HourTradingMinuteQuotePB.getDefaultInstance()) {
      afterHours_ =
        HourTradingMinuteQuotePB.newBuilder(afterHours_).mergeFrom(value).buildPartial();
    } else {
      afterHours_ = value;
    }
    
  }
  /**
   * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
   */
  private void clearAfterHours() {  afterHours_ = null;
    
  }

  public static final int OPENANDCLOSETIMES_FIELD_NUMBER = 5;
  private Internal.ProtobufList<LongArrayPB> openAndCloseTimes_;
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  @java.lang.Override
  public java.util.List<LongArrayPB> getOpenAndCloseTimesList() {
    return openAndCloseTimes_;
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  public java.util.List<? extends LongArrayPBOrBuilder> 
      getOpenAndCloseTimesOrBuilderList() {
    return openAndCloseTimes_;
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  @java.lang.Override
  public int getOpenAndCloseTimesCount() {
    return openAndCloseTimes_.size();
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  @java.lang.Override
  public LongArrayPB getOpenAndCloseTimes(int index) {
    return openAndCloseTimes_.get(index);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  public LongArrayPBOrBuilder getOpenAndCloseTimesOrBuilder(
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
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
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
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  private void setOpenAndCloseTimes(
      int index, LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  private void addOpenAndCloseTimes(LongArrayPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(value);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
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
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  private void addOpenAndCloseTimes(
      LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(builderForValue.build());
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  private void addOpenAndCloseTimes(
      int index, LongArrayPB.Builder builderForValue) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  private void addAllOpenAndCloseTimes(
      Iterable<? extends LongArrayPB> values) {
    ensureOpenAndCloseTimesIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, openAndCloseTimes_);
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  private void clearOpenAndCloseTimes() {
    openAndCloseTimes_ = emptyProtobufList();
  }
  /**
   * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
   */
  private void removeOpenAndCloseTimes(int index) {
    ensureOpenAndCloseTimesIsMutable();
    openAndCloseTimes_.remove(index);
  }

  public static MultiTimelinePB parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MultiTimelinePB parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MultiTimelinePB parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MultiTimelinePB parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MultiTimelinePB parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MultiTimelinePB parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MultiTimelinePB parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MultiTimelinePB parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MultiTimelinePB parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MultiTimelinePB parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MultiTimelinePB parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MultiTimelinePB parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(MultiTimelinePB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code MultiTimelinePB}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        MultiTimelinePB, Builder> implements
      MultiTimelinePBOrBuilder {
    // Construct using com.quaroza.quote.common.pb.MultiTimelinePB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public java.util.List<TimelinePB> getItemsList() {
      return java.util.Collections.unmodifiableList(
          instance.getItemsList());
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public TimelinePB getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder setItems(
        int index, TimelinePB value) {
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder setItems(
        int index, TimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder addItems(TimelinePB value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder addItems(
        int index, TimelinePB value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder addItems(
        TimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder addItems(
        int index, TimelinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder addAllItems(
        Iterable<? extends TimelinePB> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <code>repeated TimelinePB items = 1;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    /**
     * <code>HourTradingMinuteQuotePB overnight = 2;</code>
     */
    public boolean hasOvernight() {
      return instance.hasOvernight();
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 2;</code>
     */
    public HourTradingMinuteQuotePB getOvernight() {
      return instance.getOvernight();
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 2;</code>
     */
    public Builder setOvernight(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setOvernight(value);
      return this;
      }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 2;</code>
     */
    public Builder setOvernight(
        HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setOvernight(builderForValue);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 2;</code>
     */
    public Builder mergeOvernight(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergeOvernight(value);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB overnight = 2;</code>
     */
    public Builder clearOvernight() {  copyOnWrite();
      instance.clearOvernight();
      return this;
    }

    /**
     * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
     */
    public boolean hasPreMarket() {
      return instance.hasPreMarket();
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
     */
    public HourTradingMinuteQuotePB getPreMarket() {
      return instance.getPreMarket();
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
     */
    public Builder setPreMarket(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setPreMarket(value);
      return this;
      }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
     */
    public Builder setPreMarket(
        HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setPreMarket(builderForValue);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
     */
    public Builder mergePreMarket(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergePreMarket(value);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB preMarket = 3;</code>
     */
    public Builder clearPreMarket() {  copyOnWrite();
      instance.clearPreMarket();
      return this;
    }

    /**
     * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
     */
    public boolean hasAfterHours() {
      return instance.hasAfterHours();
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
     */
    public HourTradingMinuteQuotePB getAfterHours() {
      return instance.getAfterHours();
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
     */
    public Builder setAfterHours(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.setAfterHours(value);
      return this;
      }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
     */
    public Builder setAfterHours(
        HourTradingMinuteQuotePB.Builder builderForValue) {
      copyOnWrite();
      instance.setAfterHours(builderForValue);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
     */
    public Builder mergeAfterHours(HourTradingMinuteQuotePB value) {
      copyOnWrite();
      instance.mergeAfterHours(value);
      return this;
    }
    /**
     * <code>HourTradingMinuteQuotePB afterHours = 4;</code>
     */
    public Builder clearAfterHours() {  copyOnWrite();
      instance.clearAfterHours();
      return this;
    }

    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public java.util.List<LongArrayPB> getOpenAndCloseTimesList() {
      return java.util.Collections.unmodifiableList(
          instance.getOpenAndCloseTimesList());
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public int getOpenAndCloseTimesCount() {
      return instance.getOpenAndCloseTimesCount();
    }/**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public LongArrayPB getOpenAndCloseTimes(int index) {
      return instance.getOpenAndCloseTimes(index);
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder setOpenAndCloseTimes(
        int index, LongArrayPB value) {
      copyOnWrite();
      instance.setOpenAndCloseTimes(index, value);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder setOpenAndCloseTimes(
        int index, LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.setOpenAndCloseTimes(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder addOpenAndCloseTimes(LongArrayPB value) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(value);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder addOpenAndCloseTimes(
        int index, LongArrayPB value) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(index, value);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder addOpenAndCloseTimes(
        LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(builderForValue);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder addOpenAndCloseTimes(
        int index, LongArrayPB.Builder builderForValue) {
      copyOnWrite();
      instance.addOpenAndCloseTimes(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder addAllOpenAndCloseTimes(
        Iterable<? extends LongArrayPB> values) {
      copyOnWrite();
      instance.addAllOpenAndCloseTimes(values);
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder clearOpenAndCloseTimes() {
      copyOnWrite();
      instance.clearOpenAndCloseTimes();
      return this;
    }
    /**
     * <code>repeated LongArrayPB openAndCloseTimes = 5;</code>
     */
    public Builder removeOpenAndCloseTimes(int index) {
      copyOnWrite();
      instance.removeOpenAndCloseTimes(index);
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MultiTimelinePB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "items_",
            TimelinePB.class,
            "overnight_",
            "preMarket_",
            "afterHours_",
            "openAndCloseTimes_",
            LongArrayPB.class,
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0002\u0000\u0001\u001b\u0002\t" +
              "\u0003\t\u0004\t\u0005\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MultiTimelinePB> parser = PARSER;
        if (parser == null) {
          synchronized (MultiTimelinePB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MultiTimelinePB>(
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


  private static final MultiTimelinePB DEFAULT_INSTANCE;
  static {
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = new MultiTimelinePB();
    GeneratedMessageLite.registerDefaultInstance(
      MultiTimelinePB.class, DEFAULT_INSTANCE);
  }

  public static MultiTimelinePB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MultiTimelinePB> PARSER;

  public static com.google.protobuf.Parser<MultiTimelinePB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
