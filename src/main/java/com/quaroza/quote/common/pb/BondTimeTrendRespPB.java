package com.quaroza.quote.common.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class BondTimeTrendRespPB extends
    GeneratedMessageLite<
        BondTimeTrendRespPB, BondTimeTrendRespPB.Builder> implements
    // @@protoc_insertion_point(message_implements:BondTimeTrendRespPB)
    BondTimeTrendRespPBOrBuilder {
  private BondTimeTrendRespPB() {
    symbol_ = "";
    period_ = "";
    items_ = emptyProtobufList();
  }
  public static final int SYMBOL_FIELD_NUMBER = 1;
  private String symbol_;
  /**
   * <code>string symbol = 1;</code>
   */
  public String getSymbol() {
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
      String value) {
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

  public static final int PERIOD_FIELD_NUMBER = 2;
  private String period_;
  /**
   * <code>string period = 2;</code>
   */
  public String getPeriod() {
    return period_;
  }
  /**
   * <code>string period = 2;</code>
   */
  public com.google.protobuf.ByteString
      getPeriodBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(period_);
  }
  /**
   * <code>string period = 2;</code>
   */
  private void setPeriod(
      String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    period_ = value;
  }
  /**
   * <code>string period = 2;</code>
   */
  private void clearPeriod() {
    
    period_ = getDefaultInstance().getPeriod();
  }
  /**
   * <code>string period = 2;</code>
   */
  private void setPeriodBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
      throw new NullPointerException();
    }
    checkByteStringIsUtf8(value);
    period_ = value.toStringUtf8();
    
  }

  public static final int PRECLOSE_FIELD_NUMBER = 3;
  private double preClose_;
  /**
   * <pre>
   * 昨日的价格
   * </pre>
   *
   * <code>double preClose = 3;</code>
   */
  public double getPreClose() {
    return preClose_;
  }
  /**
   * <pre>
   * 昨日的价格
   * </pre>
   *
   * <code>double preClose = 3;</code>
   */
  private void setPreClose(double value) {
    
    preClose_ = value;
  }
  /**
   * <pre>
   * 昨日的价格
   * </pre>
   *
   * <code>double preClose = 3;</code>
   */
  private void clearPreClose() {
    
    preClose_ = 0D;
  }

  public static final int MAXSCALE_FIELD_NUMBER = 4;
  private int maxScale_;
  /**
   * <pre>
   * 小数点后保留的最大位数
   * </pre>
   *
   * <code>int32 maxScale = 4;</code>
   */
  public int getMaxScale() {
    return maxScale_;
  }
  /**
   * <pre>
   * 小数点后保留的最大位数
   * </pre>
   *
   * <code>int32 maxScale = 4;</code>
   */
  private void setMaxScale(int value) {
    
    maxScale_ = value;
  }
  /**
   * <pre>
   * 小数点后保留的最大位数
   * </pre>
   *
   * <code>int32 maxScale = 4;</code>
   */
  private void clearMaxScale() {
    
    maxScale_ = 0;
  }

  public static final int DETAIL_FIELD_NUMBER = 5;
  private BondDetailPB detail_;
  /**
   * <code>.BondDetailPB detail = 5;</code>
   */
  public boolean hasDetail() {
    return detail_ != null;
  }
  /**
   * <code>.BondDetailPB detail = 5;</code>
   */
  public BondDetailPB getDetail() {
    return detail_ == null ? BondDetailPB.getDefaultInstance() : detail_;
  }
  /**
   * <code>.BondDetailPB detail = 5;</code>
   */
  private void setDetail(BondDetailPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    detail_ = value;
    
    }
  /**
   * <code>.BondDetailPB detail = 5;</code>
   */
  private void setDetail(
      BondDetailPB.Builder builderForValue) {
    detail_ = builderForValue.build();
    
  }
  /**
   * <code>.BondDetailPB detail = 5;</code>
   */
  private void mergeDetail(BondDetailPB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    if (detail_ != null &&
        detail_ != BondDetailPB.getDefaultInstance()) {
      detail_ =
        BondDetailPB.newBuilder(detail_).mergeFrom(value).buildPartial();
    } else {
      detail_ = value;
    }
    
  }
  /**
   * <code>.BondDetailPB detail = 5;</code>
   */
  private void clearDetail() {  detail_ = null;
    
  }

  public static final int ITEMS_FIELD_NUMBER = 6;
  private Internal.ProtobufList<BondMutiTimeLinePB> items_;
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  public List<BondMutiTimeLinePB> getItemsList() {
    return items_;
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  public List<? extends BondMutiTimeLinePBOrBuilder>
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  public BondMutiTimeLinePB getItems(int index) {
    return items_.get(index);
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  public BondMutiTimeLinePBOrBuilder getItemsOrBuilder(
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
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void setItems(
      int index, BondMutiTimeLinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.set(index, value);
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void setItems(
      int index, BondMutiTimeLinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void addItems(BondMutiTimeLinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(value);
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void addItems(
      int index, BondMutiTimeLinePB value) {
    if (value == null) {
      throw new NullPointerException();
    }
    ensureItemsIsMutable();
    items_.add(index, value);
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void addItems(
      BondMutiTimeLinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void addItems(
      int index, BondMutiTimeLinePB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void addAllItems(
      Iterable<? extends BondMutiTimeLinePB> values) {
    ensureItemsIsMutable();
    AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void clearItems() {
    items_ = emptyProtobufList();
  }
  /**
   * <code>repeated .BondMutiTimeLinePB items = 6;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    items_.remove(index);
  }

  public static BondTimeTrendRespPB parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static BondTimeTrendRespPB parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BondTimeTrendRespPB parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static BondTimeTrendRespPB parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BondTimeTrendRespPB parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static BondTimeTrendRespPB parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static BondTimeTrendRespPB parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static BondTimeTrendRespPB parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BondTimeTrendRespPB parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static BondTimeTrendRespPB parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static BondTimeTrendRespPB parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static BondTimeTrendRespPB parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(BondTimeTrendRespPB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code BondTimeTrendRespPB}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        BondTimeTrendRespPB, Builder> implements
      // @@protoc_insertion_point(builder_implements:BondTimeTrendRespPB)
      BondTimeTrendRespPBOrBuilder {
    // Construct using BondTimeTrendRespPB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string symbol = 1;</code>
     */
    public String getSymbol() {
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
        String value) {
      copyOnWrite();
      instance.setSymbol(value);
      return this;
    }
    /**
     * <code>string symbol = 1;</code>
     */
    public Builder clearSymbol() {
      copyOnWrite();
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
     * <code>string period = 2;</code>
     */
    public String getPeriod() {
      return instance.getPeriod();
    }
    /**
     * <code>string period = 2;</code>
     */
    public com.google.protobuf.ByteString
        getPeriodBytes() {
      return instance.getPeriodBytes();
    }
    /**
     * <code>string period = 2;</code>
     */
    public Builder setPeriod(
        String value) {
      copyOnWrite();
      instance.setPeriod(value);
      return this;
    }
    /**
     * <code>string period = 2;</code>
     */
    public Builder clearPeriod() {
      copyOnWrite();
      instance.clearPeriod();
      return this;
    }
    /**
     * <code>string period = 2;</code>
     */
    public Builder setPeriodBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPeriodBytes(value);
      return this;
    }

    /**
     * <pre>
     * 昨日的价格
     * </pre>
     *
     * <code>double preClose = 3;</code>
     */
    public double getPreClose() {
      return instance.getPreClose();
    }
    /**
     * <pre>
     * 昨日的价格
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
     * 昨日的价格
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
     * 小数点后保留的最大位数
     * </pre>
     *
     * <code>int32 maxScale = 4;</code>
     */
    public int getMaxScale() {
      return instance.getMaxScale();
    }
    /**
     * <pre>
     * 小数点后保留的最大位数
     * </pre>
     *
     * <code>int32 maxScale = 4;</code>
     */
    public Builder setMaxScale(int value) {
      copyOnWrite();
      instance.setMaxScale(value);
      return this;
    }
    /**
     * <pre>
     * 小数点后保留的最大位数
     * </pre>
     *
     * <code>int32 maxScale = 4;</code>
     */
    public Builder clearMaxScale() {
      copyOnWrite();
      instance.clearMaxScale();
      return this;
    }

    /**
     * <code>.BondDetailPB detail = 5;</code>
     */
    public boolean hasDetail() {
      return instance.hasDetail();
    }
    /**
     * <code>.BondDetailPB detail = 5;</code>
     */
    public BondDetailPB getDetail() {
      return instance.getDetail();
    }
    /**
     * <code>.BondDetailPB detail = 5;</code>
     */
    public Builder setDetail(BondDetailPB value) {
      copyOnWrite();
      instance.setDetail(value);
      return this;
    }
    /**
     * <code>.BondDetailPB detail = 5;</code>
     */
    public Builder setDetail(
        BondDetailPB.Builder builderForValue) {
      copyOnWrite();
      instance.setDetail(builderForValue);
      return this;
    }
    /**
     * <code>.BondDetailPB detail = 5;</code>
     */
    public Builder mergeDetail(BondDetailPB value) {
      copyOnWrite();
      instance.mergeDetail(value);
      return this;
    }
    /**
     * <code>.BondDetailPB detail = 5;</code>
     */
    public Builder clearDetail() {  copyOnWrite();
      instance.clearDetail();
      return this;
    }

    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public List<BondMutiTimeLinePB> getItemsList() {
      return Collections.unmodifiableList(
          instance.getItemsList());
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public int getItemsCount() {
      return instance.getItemsCount();
    }/**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public BondMutiTimeLinePB getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder setItems(
        int index, BondMutiTimeLinePB value) {
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder setItems(
        int index, BondMutiTimeLinePB.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder addItems(BondMutiTimeLinePB value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder addItems(
        int index, BondMutiTimeLinePB value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder addItems(
        BondMutiTimeLinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder addItems(
        int index, BondMutiTimeLinePB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index, builderForValue);
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder addAllItems(
        Iterable<? extends BondMutiTimeLinePB> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <code>repeated .BondMutiTimeLinePB items = 6;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:BondTimeTrendRespPB)
  }
  @SuppressWarnings("unchecked")
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new BondTimeTrendRespPB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "symbol_",
            "period_",
            "preClose_",
            "maxScale_",
            "detail_",
            "items_",
            BondMutiTimeLinePB.class,
          };
          String info =
              "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0001\u0000\u0001\u0208\u0002" +
              "\u0208\u0003\u0000\u0004\u0004\u0005\t\u0006\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<BondTimeTrendRespPB> parser = PARSER;
        if (parser == null) {
          synchronized (BondTimeTrendRespPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<BondTimeTrendRespPB>(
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


  // @@protoc_insertion_point(class_scope:BondTimeTrendRespPB)
  private static final BondTimeTrendRespPB DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new BondTimeTrendRespPB();
    GeneratedMessageLite.registerDefaultInstance(
      BondTimeTrendRespPB.class, DEFAULT_INSTANCE);
  }

  public static BondTimeTrendRespPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<BondTimeTrendRespPB> PARSER;

  public static com.google.protobuf.Parser<BondTimeTrendRespPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
