package com.quaroza.quote.common.pb;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

public final class ShortInterestRespPB extends
        GeneratedMessageLite<ShortInterestRespPB, ShortInterestRespPB.Builder> implements
        // @@protoc_insertion_point(message_implements:ShortInterestRespPB)
        ShortInterestRespPBOrBuilder {
    private ShortInterestRespPB() {
        items_ = emptyProtobufList();
        currency_ = "";
        updateDate_ = "";
    }

    public static final int ITEMS_FIELD_NUMBER = 1;
    private Internal.ProtobufList<ShortInterestPB> items_;
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    @java.lang.Override
    public java.util.List<ShortInterestPB> getItemsList() {
        return items_;
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    public java.util.List<? extends ShortInterestPBOrBuilder>
            getItemsOrBuilderList() {
        return items_;
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    @java.lang.Override
    public int getItemsCount() {
        return items_.size();
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    @java.lang.Override
    public ShortInterestPB getItems(int index) {
        return items_.get(index);
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    public ShortInterestPBOrBuilder getItemsOrBuilder(
            int index) {
        return items_.get(index);
    }
    private void ensureItemsIsMutable() {
        if (!items_.isModifiable()) {
            items_ = GeneratedMessageLite.mutableCopy(items_);
        }
    }

    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void setItems(
            int index, ShortInterestPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.set(index, value);
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void setItems(
            int index, ShortInterestPB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void addItems(ShortInterestPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(value);
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void addItems(
            int index, ShortInterestPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(index, value);
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void addItems(
            ShortInterestPB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(builderForValue.build());
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void addItems(
            int index, ShortInterestPB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void addAllItems(
            Iterable<? extends ShortInterestPB> values) {
        ensureItemsIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, items_);
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void clearItems() {
        items_ = emptyProtobufList();
    }
    /**
     * <code>repeated .ShortInterestPB items = 1;</code>
     */
    private void removeItems(int index) {
        ensureItemsIsMutable();
        items_.remove(index);
    }

    public static final int CURRENCY_FIELD_NUMBER = 2;
    private String currency_;
    /**
     * <code>string currency = 2;</code>
     */
    @java.lang.Override
    public String getCurrency() {
        return currency_;
    }
    /**
     * <code>string currency = 2;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getCurrencyBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(currency_);
    }
    /**
     * <code>string currency = 2;</code>
     */
    private void setCurrency(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        currency_ = value;
    }
    /**
     * <code>string currency = 2;</code>
     */
    private void clearCurrency() {

        currency_ = getDefaultInstance().getCurrency();
    }
    /**
     * <code>string currency = 2;</code>
     */
    private void setCurrencyBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        currency_ = value.toStringUtf8();
    }

    public static final int UPDATEDATE_FIELD_NUMBER = 3;
    private String updateDate_;
    /**
     * <code>string updateDate = 3;</code>
     */
    @java.lang.Override
    public String getUpdateDate() {
        return updateDate_;
    }
    /**
     * <code>string updateDate = 3;</code>
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
    getUpdateDateBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(updateDate_);
    }
    /**
     * <code>string updateDate = 3;</code>
     */
    private void setUpdateDate(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        updateDate_ = value;
    }
    /**
     * <code>string updateDate = 3;</code>
     */
    private void clearUpdateDate() {

        updateDate_ = getDefaultInstance().getUpdateDate();
    }
    /**
     * <code>string updateDate = 3;</code>
     */
    private void setUpdateDateBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        updateDate_ = value.toStringUtf8();
    }

    public static ShortInterestRespPB parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ShortInterestRespPB parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShortInterestRespPB parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ShortInterestRespPB parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShortInterestRespPB parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static ShortInterestRespPB parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static ShortInterestRespPB parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ShortInterestRespPB parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShortInterestRespPB parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static ShortInterestRespPB parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static ShortInterestRespPB parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static ShortInterestRespPB parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(ShortInterestRespPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code ShortInterestRespPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ShortInterestRespPB, Builder> implements
            // @@protoc_insertion_point(builder_implements:ShortInterestRespPB)
            ShortInterestRespPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.ShortInterestRespPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        @java.lang.Override
        public java.util.List<ShortInterestPB> getItemsList() {
            return java.util.Collections.unmodifiableList(
                    instance.getItemsList());
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        @java.lang.Override
        public int getItemsCount() {
            return instance.getItemsCount();
        }/**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        @java.lang.Override
        public ShortInterestPB getItems(int index) {
            return instance.getItems(index);
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder setItems(
                int index, ShortInterestPB value) {
            copyOnWrite();
            instance.setItems(index, value);
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder setItems(
                int index, ShortInterestPB.Builder builderForValue) {
            copyOnWrite();
            instance.setItems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder addItems(ShortInterestPB value) {
            copyOnWrite();
            instance.addItems(value);
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder addItems(
                int index, ShortInterestPB value) {
            copyOnWrite();
            instance.addItems(index, value);
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder addItems(
                ShortInterestPB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(builderForValue);
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder addItems(
                int index, ShortInterestPB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder addAllItems(
                Iterable<? extends ShortInterestPB> values) {
            copyOnWrite();
            instance.addAllItems(values);
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder clearItems() {
            copyOnWrite();
            instance.clearItems();
            return this;
        }
        /**
         * <code>repeated .ShortInterestPB items = 1;</code>
         */
        public Builder removeItems(int index) {
            copyOnWrite();
            instance.removeItems(index);
            return this;
        }

        /**
         * <code>string currency = 2;</code>
         */
        @java.lang.Override
        public String getCurrency() {
            return instance.getCurrency();
        }
        /**
         * <code>string currency = 2;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getCurrencyBytes() {
            return instance.getCurrencyBytes();
        }
        /**
         * <code>string currency = 2;</code>
         */
        public Builder setCurrency(
                String value) {
            copyOnWrite();
            instance.setCurrency(value);
            return this;
        }
        /**
         * <code>string currency = 2;</code>
         */
        public Builder clearCurrency() {
            copyOnWrite();
            instance.clearCurrency();
            return this;
        }
        /**
         * <code>string currency = 2;</code>
         */
        public Builder setCurrencyBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCurrencyBytes(value);
            return this;
        }

        /**
         * <code>string updateDate = 3;</code>
         */
        @java.lang.Override
        public String getUpdateDate() {
            return instance.getUpdateDate();
        }
        /**
         * <code>string updateDate = 3;</code>
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getUpdateDateBytes() {
            return instance.getUpdateDateBytes();
        }
        /**
         * <code>string updateDate = 3;</code>
         */
        public Builder setUpdateDate(
                String value) {
            copyOnWrite();
            instance.setUpdateDate(value);
            return this;
        }
        /**
         * <code>string updateDate = 3;</code>
         */
        public Builder clearUpdateDate() {
            copyOnWrite();
            instance.clearUpdateDate();
            return this;
        }
        /**
         * <code>string updateDate = 3;</code>
         */
        public Builder setUpdateDateBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setUpdateDateBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:ShortInterestRespPB)
    }
    @java.lang.Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ShortInterestRespPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "items_",
                        ShortInterestPB.class,
                        "currency_",
                        "updateDate_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b" +
                                "\u0002\u0208\u0003\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ShortInterestRespPB> parser = PARSER;
                if (parser == null) {
                    synchronized (ShortInterestRespPB.class) {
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


    // @@protoc_insertion_point(class_scope:ShortInterestRespPB)
    private static final ShortInterestRespPB DEFAULT_INSTANCE;
    static {
        ShortInterestRespPB defaultInstance = new ShortInterestRespPB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                ShortInterestRespPB.class, defaultInstance);
    }

    public static ShortInterestRespPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<ShortInterestRespPB> PARSER;

    public static com.google.protobuf.Parser<ShortInterestRespPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
