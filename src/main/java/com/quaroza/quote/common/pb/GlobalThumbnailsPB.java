package com.quaroza.quote.common.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class GlobalThumbnailsPB extends
    GeneratedMessageLite<GlobalThumbnailsPB, GlobalThumbnailsPB.Builder> implements
    // @@protoc_insertion_point(message_implements:GlobalThumbnailsPB)
    GlobalThumbnailsPBOrBuilder {
  private GlobalThumbnailsPB() {
    items_ = emptyProtobufList();
  }
  public static final int ITEMS_FIELD_NUMBER = 1;
  private Internal.ProtobufList<GlobalThumbnailPB> items_;
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  @Override
  public List<GlobalThumbnailPB> getItemsList() {
    return items_;
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  public List<? extends GlobalThumbnailPBOrBuilder>
      getItemsOrBuilderList() {
    return items_;
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  @Override
  public int getItemsCount() {
    return items_.size();
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  @Override
  public GlobalThumbnailPB getItems(int index) {
    return items_.get(index);
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  public GlobalThumbnailPBOrBuilder getItemsOrBuilder(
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
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void setItems(
      int index, GlobalThumbnailPB value) {
    value.getClass();
  ensureItemsIsMutable();
    items_.set(index, value);
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void setItems(
      int index, GlobalThumbnailPB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.set(index, builderForValue.build());
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void addItems(GlobalThumbnailPB value) {
    value.getClass();
  ensureItemsIsMutable();
    items_.add(value);
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void addItems(
      int index, GlobalThumbnailPB value) {
    value.getClass();
  ensureItemsIsMutable();
    items_.add(index, value);
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void addItems(
      GlobalThumbnailPB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(builderForValue.build());
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void addItems(
      int index, GlobalThumbnailPB.Builder builderForValue) {
    ensureItemsIsMutable();
    items_.add(index, builderForValue.build());
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void addAllItems(
      Iterable<? extends GlobalThumbnailPB> values) {
    ensureItemsIsMutable();
    AbstractMessageLite.addAll(
        values, items_);
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void clearItems() {
    items_ = emptyProtobufList();
  }
  /**
   * <code>repeated .GlobalThumbnailPB items = 1;</code>
   */
  private void removeItems(int index) {
    ensureItemsIsMutable();
    items_.remove(index);
  }

  public static GlobalThumbnailsPB parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GlobalThumbnailsPB parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalThumbnailsPB parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GlobalThumbnailsPB parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalThumbnailsPB parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static GlobalThumbnailsPB parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static GlobalThumbnailsPB parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GlobalThumbnailsPB parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GlobalThumbnailsPB parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static GlobalThumbnailsPB parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static GlobalThumbnailsPB parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static GlobalThumbnailsPB parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(GlobalThumbnailsPB prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        GlobalThumbnailsPB, Builder> implements
      // @@protoc_insertion_point(builder_implements:GlobalThumbnailsPB)
      GlobalThumbnailsPBOrBuilder {
    // Construct using com.quaroza.quote.common.pb.GlobalThumbnailsPB.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    @Override
    public List<GlobalThumbnailPB> getItemsList() {
      return Collections.unmodifiableList(
          ((GlobalThumbnailsPB) instance).getItemsList());
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    @Override
    public int getItemsCount() {
      return instance.getItemsCount();
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    @Override
    public GlobalThumbnailPB getItems(int index) {
      return instance.getItems(index);
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder setItems(
        int index, GlobalThumbnailPB value) {
      copyOnWrite();
      instance.setItems(index, value);
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder setItems(
        int index, GlobalThumbnailPB.Builder builderForValue) {
      copyOnWrite();
      instance.setItems(index,
          builderForValue);
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder addItems(GlobalThumbnailPB value) {
      copyOnWrite();
      instance.addItems(value);
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder addItems(
        int index, GlobalThumbnailPB value) {
      copyOnWrite();
      instance.addItems(index, value);
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder addItems(
        GlobalThumbnailPB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(builderForValue);
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder addItems(
        int index, GlobalThumbnailPB.Builder builderForValue) {
      copyOnWrite();
      instance.addItems(index,
          builderForValue);
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder addAllItems(
        Iterable<? extends GlobalThumbnailPB> values) {
      copyOnWrite();
      instance.addAllItems(values);
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder clearItems() {
      copyOnWrite();
      instance.clearItems();
      return this;
    }
    /**
     * <code>repeated .GlobalThumbnailPB items = 1;</code>
     */
    public Builder removeItems(int index) {
      copyOnWrite();
      instance.removeItems(index);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:GlobalThumbnailsPB)
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new GlobalThumbnailsPB();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "items_",
            GlobalThumbnailPB.class,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<GlobalThumbnailsPB> parser = PARSER;
        if (parser == null) {
          synchronized (GlobalThumbnailsPB.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<GlobalThumbnailsPB>(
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


  // @@protoc_insertion_point(class_scope:GlobalThumbnailsPB)
  private static final GlobalThumbnailsPB DEFAULT_INSTANCE;
  static {
    GlobalThumbnailsPB defaultInstance = new GlobalThumbnailsPB();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
        GlobalThumbnailsPB.class, defaultInstance);
  }

  public static GlobalThumbnailsPB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<GlobalThumbnailsPB> PARSER;

  public static Parser<GlobalThumbnailsPB> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
