package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * <p>
 * K线数据
 * </p>
 *
 * Protobuf type {@code KlinePointPB}
 */
public final class KlinePointPB extends
        GeneratedMessageLite<KlinePointPB, KlinePointPB.Builder> implements
        KlinePointPBOrBuilder {
    private KlinePointPB() {
    }
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>int64 volume = 1;</code>
     */
    public static final int VOLUME_FIELD_NUMBER = 1;
    private long volume_;
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>int64 volume = 1;</code>
     * @return The volume.
     */
    @Override
    public long getVolume() {
        return volume_;
    }
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>int64 volume = 1;</code>
     * @param value The volume to set.
     */
    private void setVolume(long value) {

        volume_ = value;
    }
    /**
     * <pre>
     * 成交量
     * </pre>
     *
     * <code>int64 volume = 1;</code>
     */
    private void clearVolume() {

        volume_ = 0L;
    }

    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>double amount = 2;</code>
     */
    public static final int AMOUNT_FIELD_NUMBER = 2;
    private double amount_;
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>double amount = 2;</code>
     * @return The amount.
     */
    @Override
    public double getAmount() {
        return amount_;
    }
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>double amount = 2;</code>
     * @param value The amount to set.
     */
    private void setAmount(double value) {

        amount_ = value;
    }
    /**
     * <pre>
     * 成交额
     * </pre>
     *
     * <code>double amount = 2;</code>
     */
    private void clearAmount() {

        amount_ = 0D;
    }

    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 3;</code>
     */
    public static final int HIGH_FIELD_NUMBER = 3;
    private double high_;
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 3;</code>
     * @return The high.
     */
    @Override
    public double getHigh() {
        return high_;
    }
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 3;</code>
     * @param value The high to set.
     */
    private void setHigh(double value) {

        high_ = value;
    }
    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 3;</code>
     */
    private void clearHigh() {

        high_ = 0D;
    }

    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 4;</code>
     */
    public static final int LOW_FIELD_NUMBER = 4;
    private double low_;
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 4;</code>
     * @return The low.
     */
    @Override
    public double getLow() {
        return low_;
    }
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 4;</code>
     * @param value The low to set.
     */
    private void setLow(double value) {

        low_ = value;
    }
    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 4;</code>
     */
    private void clearLow() {

        low_ = 0D;
    }

    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>int64 time = 5;</code>
     */
    public static final int TIME_FIELD_NUMBER = 5;
    private long time_;
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>int64 time = 5;</code>
     * @return The time.
     */
    @Override
    public long getTime() {
        return time_;
    }
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>int64 time = 5;</code>
     * @param value The time to set.
     */
    private void setTime(long value) {

        time_ = value;
    }
    /**
     * <pre>
     * 时间
     * </pre>
     *
     * <code>int64 time = 5;</code>
     */
    private void clearTime() {

        time_ = 0L;
    }

    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>double close = 6;</code>
     */
    public static final int CLOSE_FIELD_NUMBER = 6;
    private double close_;
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>double close = 6;</code>
     * @return The close.
     */
    @Override
    public double getClose() {
        return close_;
    }
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>double close = 6;</code>
     * @param value The close to set.
     */
    private void setClose(double value) {

        close_ = value;
    }
    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>double close = 6;</code>
     */
    private void clearClose() {

        close_ = 0D;
    }

    /**
     * <pre>
     * K线开盘价
     * </pre>
     *
     * <code>double open = 7;</code>
     */
    public static final int OPEN_FIELD_NUMBER = 7;
    private double open_;
    /**
     * <pre>
     * K线开盘价
     * </pre>
     *
     * <code>double open = 7;</code>
     * @return The open.
     */
    @Override
    public double getOpen() {
        return open_;
    }
    /**
     * <pre>
     * K线开盘价
     * </pre>
     *
     * <code>double open = 7;</code>
     * @param value The open to set.
     */
    private void setOpen(double value) {

        open_ = value;
    }
    /**
     * <pre>
     * K线开盘价
     * </pre>
     *
     * <code>double open = 7;</code>
     */
    private void clearOpen() {

        open_ = 0D;
    }

    /**
     * <pre>
     * 均价
     * </pre>
     *
     * <code>double avgPrice = 8;</code>
     */
    public static final int AVGPRICE_FIELD_NUMBER = 8;
    private double avgPrice_;
    /**
     * <pre>
     * 均价
     * </pre>
     *
     * <code>double avgPrice = 8;</code>
     * @return The avgPrice.
     */
    @Override
    public double getAvgPrice() {
        return avgPrice_;
    }
    /**
     * <pre>
     * 均价
     * </pre>
     *
     * <code>double avgPrice = 8;</code>
     * @param value The avgPrice to set.
     */
    private void setAvgPrice(double value) {

        avgPrice_ = value;
    }
    /**
     * <pre>
     * 均价
     * </pre>
     *
     * <code>double avgPrice = 8;</code>
     */
    private void clearAvgPrice() {

        avgPrice_ = 0D;
    }

    /**
     * <pre>
     * k线类型
     * </pre>
     *
     * <code>int32 type = 9;</code>
     */
    public static final int TYPE_FIELD_NUMBER = 9;
    private int type_;
    /**
     * <pre>
     * k线类型
     * </pre>
     *
     * <code>int32 type = 9;</code>
     * @return The type.
     */
    @Override
    public int getType() {
        return type_;
    }
    /**
     * <pre>
     * k线类型
     * </pre>
     *
     * <code>int32 type = 9;</code>
     * @param value The type to set.
     */
    private void setType(int value) {

        type_ = value;
    }
    /**
     * <pre>
     * k线类型
     * </pre>
     *
     * <code>int32 type = 9;</code>
     */
    private void clearType() {

        type_ = 0;
    }

    public static KlinePointPB parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static KlinePointPB parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KlinePointPB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static KlinePointPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KlinePointPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static KlinePointPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static KlinePointPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static KlinePointPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KlinePointPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static KlinePointPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static KlinePointPB parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static KlinePointPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(KlinePointPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * <p>
     * K线数据
     * </p>
     *
     * Protobuf type {@code KlinePointPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    KlinePointPB, Builder> implements
            KlinePointPBOrBuilder {
        // Construct using KlinePointPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 成交量
         * </pre>
         *
         * <code>int64 volume = 1;</code>
         * @return The volume.
         */
        @Override
        public long getVolume() {
            return instance.getVolume();
        }
        /**
         * <pre>
         * 成交量
         * </pre>
         *
         * <code>int64 volume = 1;</code>
         * @param value The volume to set.
         * @return This builder for chaining.
         */
        public Builder setVolume(long value) {
            copyOnWrite();
            instance.setVolume(value);
            return this;
        }
        /**
         * <pre>
         * 成交量
         * </pre>
         *
         * <code>int64 volume = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearVolume() {
            copyOnWrite();
            instance.clearVolume();
            return this;
        }

        /**
         * <pre>
         * 成交额
         * </pre>
         *
         * <code>double amount = 2;</code>
         * @return The amount.
         */
        @Override
        public double getAmount() {
            return instance.getAmount();
        }
        /**
         * <pre>
         * 成交额
         * </pre>
         *
         * <code>double amount = 2;</code>
         * @param value The amount to set.
         * @return This builder for chaining.
         */
        public Builder setAmount(double value) {
            copyOnWrite();
            instance.setAmount(value);
            return this;
        }
        /**
         * <pre>
         * 成交额
         * </pre>
         *
         * <code>double amount = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearAmount() {
            copyOnWrite();
            instance.clearAmount();
            return this;
        }

        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 3;</code>
         * @return The high.
         */
        @Override
        public double getHigh() {
            return instance.getHigh();
        }
        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 3;</code>
         * @param value The high to set.
         * @return This builder for chaining.
         */
        public Builder setHigh(double value) {
            copyOnWrite();
            instance.setHigh(value);
            return this;
        }
        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearHigh() {
            copyOnWrite();
            instance.clearHigh();
            return this;
        }

        /**
         * <pre>
         * 最低价
         * </pre>
         *
         * <code>double low = 4;</code>
         * @return The low.
         */
        @Override
        public double getLow() {
            return instance.getLow();
        }
        /**
         * <pre>
         * 最低价
         * </pre>
         *
         * <code>double low = 4;</code>
         * @param value The low to set.
         * @return This builder for chaining.
         */
        public Builder setLow(double value) {
            copyOnWrite();
            instance.setLow(value);
            return this;
        }
        /**
         * <pre>
         * 最低价
         * </pre>
         *
         * <code>double low = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearLow() {
            copyOnWrite();
            instance.clearLow();
            return this;
        }

        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>int64 time = 5;</code>
         * @return The time.
         */
        @Override
        public long getTime() {
            return instance.getTime();
        }
        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>int64 time = 5;</code>
         * @param value The time to set.
         * @return This builder for chaining.
         */
        public Builder setTime(long value) {
            copyOnWrite();
            instance.setTime(value);
            return this;
        }
        /**
         * <pre>
         * 时间
         * </pre>
         *
         * <code>int64 time = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearTime() {
            copyOnWrite();
            instance.clearTime();
            return this;
        }

        /**
         * <pre>
         * 收盘价
         * </pre>
         *
         * <code>double close = 6;</code>
         * @return The close.
         */
        @Override
        public double getClose() {
            return instance.getClose();
        }
        /**
         * <pre>
         * 收盘价
         * </pre>
         *
         * <code>double close = 6;</code>
         * @param value The close to set.
         * @return This builder for chaining.
         */
        public Builder setClose(double value) {
            copyOnWrite();
            instance.setClose(value);
            return this;
        }
        /**
         * <pre>
         * 收盘价
         * </pre>
         *
         * <code>double close = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearClose() {
            copyOnWrite();
            instance.clearClose();
            return this;
        }

        /**
         * <pre>
         * K线开盘价
         * </pre>
         *
         * <code>double open = 7;</code>
         * @return The open.
         */
        @Override
        public double getOpen() {
            return instance.getOpen();
        }
        /**
         * <pre>
         * K线开盘价
         * </pre>
         *
         * <code>double open = 7;</code>
         * @param value The open to set.
         * @return This builder for chaining.
         */
        public Builder setOpen(double value) {
            copyOnWrite();
            instance.setOpen(value);
            return this;
        }
        /**
         * <pre>
         * K线开盘价
         * </pre>
         *
         * <code>double open = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearOpen() {
            copyOnWrite();
            instance.clearOpen();
            return this;
        }

        /**
         * <pre>
         * 均价
         * </pre>
         *
         * <code>double avgPrice = 8;</code>
         * @return The avgPrice.
         */
        @Override
        public double getAvgPrice() {
            return instance.getAvgPrice();
        }
        /**
         * <pre>
         * 均价
         * </pre>
         *
         * <code>double avgPrice = 8;</code>
         * @param value The avgPrice to set.
         * @return This builder for chaining.
         */
        public Builder setAvgPrice(double value) {
            copyOnWrite();
            instance.setAvgPrice(value);
            return this;
        }
        /**
         * <pre>
         * 均价
         * </pre>
         *
         * <code>double avgPrice = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearAvgPrice() {
            copyOnWrite();
            instance.clearAvgPrice();
            return this;
        }

        /**
         * <pre>
         * k线类型
         * </pre>
         *
         * <code>int32 type = 9;</code>
         * @return The type.
         */
        @Override
        public int getType() {
            return instance.getType();
        }
        /**
         * <pre>
         * k线类型
         * </pre>
         *
         * <code>int32 type = 9;</code>
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(int value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }
        /**
         * <pre>
         * k线类型
         * </pre>
         *
         * <code>int32 type = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:KlinePointPB)
    }
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new KlinePointPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "volume_",
                        "amount_",
                        "high_",
                        "low_",
                        "time_",
                        "close_",
                        "open_",
                        "avgPrice_",
                        "type_",
                };
                String info =
                        "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0000\u0000\u0001\u0002\u0002\u0000\u0003\u0000" +
                                "\u0004\u0000\u0005\u0002\u0006\u0000\u0007\u0000\b\u0000\t\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<KlinePointPB> parser = PARSER;
                if (parser == null) {
                    synchronized (KlinePointPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<KlinePointPB>(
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


    // @@protoc_insertion_point(class_scope:KlinePointPB)
    private static final KlinePointPB DEFAULT_INSTANCE;
    static {
        KlinePointPB defaultInstance = new KlinePointPB();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                KlinePointPB.class, defaultInstance);
    }

    public static KlinePointPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<KlinePointPB> PARSER;

    public static com.google.protobuf.Parser<KlinePointPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
