package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class StockBriefRespPB extends
        GeneratedMessageLite<StockBriefRespPB, StockBriefRespPB.Builder> implements
        // @@protoc_insertion_point(message_implements:StockBriefRespPB)
        StockBriefRespPBOrBuilder {
    private StockBriefRespPB() {
        items_ = emptyProtobufList();
    }

    public static final int ITEMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<StockQuotePB> items_;
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    @java.lang.Override
    public java.util.List<StockQuotePB> getItemsList() {
        return items_;
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    public java.util.List<? extends StockQuotePBOrBuilder>
            getItemsOrBuilderList() {
        return items_;
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    @java.lang.Override
    public int getItemsCount() {
        return items_.size();
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    @java.lang.Override
    public StockQuotePB getItems(int index) {
        return items_.get(index);
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    public StockQuotePBOrBuilder getItemsOrBuilder(
            int index) {
        return items_.get(index);
    }
    private void ensureItemsIsMutable() {
        if (!items_.isModifiable()) {
            items_ = GeneratedMessageLite.mutableCopy(items_);
        }
    }

    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void setItems(
            int index, StockQuotePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.set(index, value);
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void setItems(
            int index, StockQuotePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void addItems(StockQuotePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(value);
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void addItems(
            int index, StockQuotePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(index, value);
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void addItems(
            StockQuotePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(builderForValue.build());
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void addItems(
            int index, StockQuotePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void addAllItems(
            Iterable<? extends StockQuotePB> values) {
        ensureItemsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, items_);
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void clearItems() {
        items_ = emptyProtobufList();
    }
    /**
     * <code>repeated .StockQuotePB items = 1;</code>
     */
    private void removeItems(int index) {
        ensureItemsIsMutable();
        items_.remove(index);
    }

    public static StockBriefRespPB parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StockBriefRespPB parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StockBriefRespPB parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StockBriefRespPB parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StockBriefRespPB parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static StockBriefRespPB parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StockBriefRespPB parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StockBriefRespPB parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StockBriefRespPB parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StockBriefRespPB parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StockBriefRespPB parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static StockBriefRespPB parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(StockBriefRespPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code StockBriefRespPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StockBriefRespPB, Builder> implements
            // @@protoc_insertion_point(builder_implements:StockBriefRespPB)
            StockBriefRespPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.StockBriefRespPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        @java.lang.Override
        public java.util.List<StockQuotePB> getItemsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getItemsList());
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        @java.lang.Override
        public int getItemsCount() {
            return instance.getItemsCount();
        }/**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        @java.lang.Override
        public StockQuotePB getItems(int index) {
            return instance.getItems(index);
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder setItems(
                int index, StockQuotePB value) {
            copyOnWrite();
            instance.setItems(index, value);
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder setItems(
                int index, StockQuotePB.Builder builderForValue) {
            copyOnWrite();
            instance.setItems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder addItems(StockQuotePB value) {
            copyOnWrite();
            instance.addItems(value);
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder addItems(
                int index, StockQuotePB value) {
            copyOnWrite();
            instance.addItems(index, value);
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder addItems(
                StockQuotePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(builderForValue);
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder addItems(
                int index, StockQuotePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder addAllItems(
                Iterable<? extends StockQuotePB> values) {
            copyOnWrite();
            instance.addAllItems(values);
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder clearItems() {
            copyOnWrite();
            instance.clearItems();
            return this;
        }
        /**
         * <code>repeated .StockQuotePB items = 1;</code>
         */
        public Builder removeItems(int index) {
            copyOnWrite();
            instance.removeItems(index);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:StockBriefRespPB)
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StockBriefRespPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "items_",
                        StockQuotePB.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<StockBriefRespPB> parser = PARSER;
                if (parser == null) {
                    synchronized (StockBriefRespPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser(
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


    // @@protoc_insertion_point(class_scope:StockBriefRespPB)
    private static final StockBriefRespPB DEFAULT_INSTANCE;
    static {
        StockBriefRespPB defaultInstance = new StockBriefRespPB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                StockBriefRespPB.class, defaultInstance);
    }

    public static StockBriefRespPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<StockBriefRespPB> PARSER;

    public static com.google.protobuf.Parser<StockBriefRespPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
