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

public final class BondTimeLinePB extends
        GeneratedMessageLite<BondTimeLinePB, BondTimeLinePB.Builder> implements
        // @@protoc_insertion_point(message_implements:BondTimeLinePB)
        BondTimeLinePBOrBuilder {
    private BondTimeLinePB() {
    }

    public static final int TIME_FIELD_NUMBER = 1;
    private long time_;

    /**
     * <code>int64 time = 1;</code>
     *
     * @return The time.
     */
    @Override
    public long getTime() {
        return time_;
    }

    /**
     * <code>int64 time = 1;</code>
     *
     * @param value The time to set.
     */
    private void setTime(long value) {

        time_ = value;
    }

    /**
     * <code>int64 time = 1;</code>
     */
    private void clearTime() {

        time_ = 0L;
    }

    public static final int PRICE_FIELD_NUMBER = 2;
    private double price_;

    /**
     * <code>double price = 2;</code>
     *
     * @return The price.
     */
    @Override
    public double getPrice() {
        return price_;
    }

    /**
     * <code>double price = 2;</code>
     *
     * @param value The price to set.
     */
    private void setPrice(double value) {

        price_ = value;
    }

    /**
     * <code>double price = 2;</code>
     */
    private void clearPrice() {

        price_ = 0D;
    }

    public static final int AVGPRICE_FIELD_NUMBER = 3;
    private double avgPrice_;

    /**
     * <code>double avgPrice = 3;</code>
     *
     * @return The avgPrice.
     */
    @Override
    public double getAvgPrice() {
        return avgPrice_;
    }

    /**
     * <code>double avgPrice = 3;</code>
     *
     * @param value The avgPrice to set.
     */
    private void setAvgPrice(double value) {

        avgPrice_ = value;
    }

    /**
     * <code>double avgPrice = 3;</code>
     */
    private void clearAvgPrice() {

        avgPrice_ = 0D;
    }

    public static final int VOLUME_FIELD_NUMBER = 4;
    private long volume_;

    /**
     * <code>int64 volume = 4;</code>
     *
     * @return The volume.
     */
    @Override
    public long getVolume() {
        return volume_;
    }

    /**
     * <code>int64 volume = 4;</code>
     *
     * @param value The volume to set.
     */
    private void setVolume(long value) {

        volume_ = value;
    }

    /**
     * <code>int64 volume = 4;</code>
     */
    private void clearVolume() {

        volume_ = 0L;
    }

    public static final int YTM_FIELD_NUMBER = 5;
    private double ytm_;

    /**
     * <code>double ytm = 5;</code>
     *
     * @return The ytm.
     */
    @Override
    public double getYtm() {
        return ytm_;
    }

    /**
     * <code>double ytm = 5;</code>
     *
     * @param value The ytm to set.
     */
    private void setYtm(double value) {

        ytm_ = value;
    }

    /**
     * <code>double ytm = 5;</code>
     */
    private void clearYtm() {

        ytm_ = 0D;
    }

    public static BondTimeLinePB parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondTimeLinePB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondTimeLinePB parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondTimeLinePB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondTimeLinePB parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static BondTimeLinePB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static BondTimeLinePB parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BondTimeLinePB parseFrom(
            InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondTimeLinePB parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static BondTimeLinePB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static BondTimeLinePB parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static BondTimeLinePB parseFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(BondTimeLinePB prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code BondTimeLinePB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    BondTimeLinePB, Builder> implements
            // @@protoc_insertion_point(builder_implements:BondTimeLinePB)
            BondTimeLinePBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.BondTimeLinePB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>int64 time = 1;</code>
         *
         * @return The time.
         */
        @Override
        public long getTime() {
            return instance.getTime();
        }

        /**
         * <code>int64 time = 1;</code>
         *
         * @param value The time to set.
         * @return This builder for chaining.
         */
        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }

        /**
         * <code>int64 time = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }

        /**
         * <code>double price = 2;</code>
         *
         * @return The price.
         */
        @Override
        public double getPrice() {
            return instance.getPrice();
        }

        /**
         * <code>double price = 2;</code>
         *
         * @param value The price to set.
         * @return This builder for chaining.
         */
        public Builder setPrice(double value) {
            copyOnWrite();
            instance.setPrice(value);
            return this;
        }

        /**
         * <code>double price = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearPrice() {
            copyOnWrite();
            instance.clearPrice();
            return this;
        }

        /**
         * <code>double avgPrice = 3;</code>
         *
         * @return The avgPrice.
         */
        @Override
        public double getAvgPrice() {
            return instance.getAvgPrice();
        }

        /**
         * <code>double avgPrice = 3;</code>
         *
         * @param value The avgPrice to set.
         * @return This builder for chaining.
         */
        public Builder setAvgPrice(double value) {
            copyOnWrite();
            instance.setAvgPrice(value);
            return this;
        }

        /**
         * <code>double avgPrice = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAvgPrice() {
            copyOnWrite();
            instance.clearAvgPrice();
            return this;
        }

        /**
         * <code>int64 volume = 4;</code>
         *
         * @return The volume.
         */
        @Override
        public long getVolume() {
            return instance.getVolume();
        }

        /**
         * <code>int64 volume = 4;</code>
         *
         * @param value The volume to set.
         * @return This builder for chaining.
         */
        public Builder setVolume(long value) {
            copyOnWrite();
            instance.setVolume(value);
            return this;
        }

        /**
         * <code>int64 volume = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearVolume() {
            copyOnWrite();
            instance.clearVolume();
            return this;
        }

        /**
         * <code>double ytm = 5;</code>
         *
         * @return The ytm.
         */
        @Override
        public double getYtm() {
            return instance.getYtm();
        }

        /**
         * <code>double ytm = 5;</code>
         *
         * @param value The ytm to set.
         * @return This builder for chaining.
         */
        public Builder setYtm(double value) {
            copyOnWrite();
            instance.setYtm(value);
            return this;
        }

        /**
         * <code>double ytm = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearYtm() {
            copyOnWrite();
            instance.clearYtm();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:BondTimeLinePB)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new BondTimeLinePB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "time_",
                        "price_",
                        "avgPrice_",
                        "volume_",
                        "ytm_",
                };
                String info =
                        "\u0000\u0005\u0000\u0000\u0001\u0005\u0005\u0000\u0000\u0000\u0001\u0002\u0002\u0000" +
                                "\u0003\u0000\u0004\u0002\u0005\u0000";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<BondTimeLinePB> parser = PARSER;
                if (parser == null) {
                    synchronized (BondTimeLinePB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<BondTimeLinePB>(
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


    // @@protoc_insertion_point(class_scope:BondTimeLinePB)
    private static final BondTimeLinePB DEFAULT_INSTANCE;

    static {
        BondTimeLinePB defaultInstance = new BondTimeLinePB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                BondTimeLinePB.class, defaultInstance);
    }

    public static BondTimeLinePB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<BondTimeLinePB> PARSER;

    public static Parser<BondTimeLinePB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
