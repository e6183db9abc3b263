package com.quaroza.quote.common.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.List;

public final class HistoryTimelineRespPB extends
        GeneratedMessageLite<HistoryTimelineRespPB, HistoryTimelineRespPB.Builder> implements
        HistoryTimelineRespPBOrBuilder {

    /**
     * 成交量
     * </pre>
     *
     * <code>int64 volume = 1;</code>
     */
    public static final int VOLUME_FIELD_NUMBER = 1;

    public long getVolume() {
        return volume_;
    }

    private void setVolume(long value) {
        volume_ = value;
    }

    private void clearVolume() {

        volume_ = 0L;
    }

    /**
     * <pre>
     * 最高价
     * </pre>
     *
     * <code>double high = 2;</code>
     */
    public static final int HIGH_FIELD_NUMBER = 2;

    public double getHigh() {
        return high_;
    }

    private void setHigh(double value) {

        high_ = value;
    }

    private void clearHigh() {

        high_ = 0D;
    }

    /**
     * <pre>
     * 昨收价
     * </pre>
     *
     * <code>double preClose = 3;</code>
     */
    public static final int PRECLOSE_FIELD_NUMBER = 3;

    public double getPreClose() {
        return preClose_;
    }

    private void setPreClose(double value) {

        preClose_ = value;
    }

    private void clearPreClose() {

        preClose_ = 0D;
    }

    /**
     * <pre>
     * 最低价
     * </pre>
     *
     * <code>double low = 4;</code>
     */
    public static final int LOW_FIELD_NUMBER = 4;

    public double getLow() {
        return low_;
    }

    private void setLow(double value) {

        low_ = value;
    }

    private void clearLow() {

        low_ = 0D;
    }

    /**
     * <pre>
     * 收盘价
     * </pre>
     *
     * <code>double close = 5;</code>
     */
    public static final int CLOSE_FIELD_NUMBER = 5;

    public double getClose() {
        return close_;
    }

    private void setClose(double value) {

        close_ = value;
    }

    private void clearClose() {

        close_ = 0D;
    }

    /**
     * <pre>
     * 开盘价
     * </pre>
     *
     * <code>double open = 6;</code>
     */
    public static final int OPEN_FIELD_NUMBER = 6;

    public double getOpen() {
        return open_;
    }

    private void setOpen(double value) {

        open_ = value;
    }

    private void clearOpen() {

        open_ = 0D;
    }

    /**
     * <pre>
     * 交易日
     * </pre>
     *
     * <code>string tradeDate = 7;</code>
     */
    public static final int TRADEDATE_FIELD_NUMBER = 7;

    public String getTradeDate() {
        return tradeDate_;
    }

    public com.google.protobuf.ByteString getTradeDateBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(tradeDate_);
    }

    private void setTradeDate(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tradeDate_ = value;
    }

    private void clearTradeDate() {

        tradeDate_ = getDefaultInstance().getTradeDate();
    }

    private void setTradeDateBytes(com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        tradeDate_ = value.toStringUtf8();
    }

    /**
     * <code>repeated .TimelinePB items = 8;</code>
     */
    public static final int ITEMS_FIELD_NUMBER = 8;

    public List<TimelinePB> getItemsList() {
        return items_;
    }

    public List<? extends TimelinePBOrBuilder> getItemsOrBuilderList() {
        return items_;
    }

    public int getItemsCount() {
        return items_.size();
    }

    public TimelinePB getItems(int index) {
        return items_.get(index);
    }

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

    private void setItems(
            int index, TimelinePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.set(index, value);
    }

    private void setItems(
            int index, TimelinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.set(index, builderForValue.build());
    }

    private void addItems(TimelinePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(value);
    }

    private void addItems(
            int index, TimelinePB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureItemsIsMutable();
        items_.add(index, value);
    }

    private void addItems(
            TimelinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(builderForValue.build());
    }

    private void addItems(
            int index, TimelinePB.Builder builderForValue) {
        ensureItemsIsMutable();
        items_.add(index, builderForValue.build());
    }

    private void addAllItems(
            Iterable<? extends TimelinePB> values) {
        ensureItemsIsMutable();
        AbstractMessageLite.addAll(values, items_);
    }

    private void clearItems() {
        items_ = emptyProtobufList();
    }

    private void removeItems(int index) {
        ensureItemsIsMutable();
        items_.remove(index);
    }

    public static HistoryTimelineRespPB parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HistoryTimelineRespPB parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryTimelineRespPB parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HistoryTimelineRespPB parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryTimelineRespPB parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HistoryTimelineRespPB parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HistoryTimelineRespPB parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryTimelineRespPB parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryTimelineRespPB parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryTimelineRespPB parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HistoryTimelineRespPB parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HistoryTimelineRespPB parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(HistoryTimelineRespPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static HistoryTimelineRespPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<HistoryTimelineRespPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HistoryTimelineRespPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "volume_",
                        "high_",
                        "preClose_",
                        "low_",
                        "close_",
                        "open_",
                        "tradeDate_",
                        "items_",
                        TimelinePB.class,
                };
                String info =
                        "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0001\u0000\u0001\u0002\u0002\u0000\u0003\u0000\u0004\u0000"
                                +
                                "\u0005\u0000\u0006\u0000\u0007\u0208\b\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<HistoryTimelineRespPB> parser = PARSER;
                if (parser == null) {
                    synchronized (HistoryTimelineRespPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<HistoryTimelineRespPB>(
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

    private static final HistoryTimelineRespPB DEFAULT_INSTANCE;
    private static volatile com.google.protobuf.Parser<HistoryTimelineRespPB> PARSER;
    private long volume_;
    private double high_;
    private double preClose_;
    private double low_;
    private double close_;
    private double open_;
    private String tradeDate_ = "";
    private com.google.protobuf.Internal.ProtobufList<TimelinePB> items_ = emptyProtobufList();

    static {
        HistoryTimelineRespPB defaultInstance = new HistoryTimelineRespPB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(HistoryTimelineRespPB.class, defaultInstance);
    }

    private HistoryTimelineRespPB() {
    }

    /**
     * Protobuf type {@code HistoryTimelineRespPB}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    HistoryTimelineRespPB, Builder> implements
            HistoryTimelineRespPBOrBuilder {
        // Construct using com.quaroza.quote.common.pb.HistoryTimelineRespPB.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * 成交量
         * </pre>
         *
         * <code>int64 volume = 1;</code>
         */
        public long getVolume() {
            return instance.getVolume();
        }

        /**
         * 成交量
         * </pre>
         *
         * <code>int64 volume = 1;</code>
         */
        public Builder setVolume(long value) {
            copyOnWrite();
            instance.setVolume(value);
            return this;
        }

        /**
         * 成交量
         * </pre>
         *
         * <code>int64 volume = 1;</code>
         */
        public Builder clearVolume() {
            copyOnWrite();
            instance.clearVolume();
            return this;
        }

        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 2;</code>
         */
        public double getHigh() {
            return instance.getHigh();
        }

        /**
         * <pre>
         * 最高价
         * </pre>
         *
         * <code>double high = 2;</code>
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
         * <code>double high = 2;</code>
         */
        public Builder clearHigh() {
            copyOnWrite();
            instance.clearHigh();
            return this;
        }

        /**
         * <pre>
         * 昨收价
         * </pre>
         *
         * <code>double preClose = 3;</code>
         */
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
         * 最低价
         * </pre>
         *
         * <code>double low = 4;</code>
         */
        public double getLow() {
            return instance.getLow();
        }

        /**
         * <pre>
         * 最低价
         * </pre>
         *
         * <code>double low = 4;</code>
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
         */
        public Builder clearLow() {
            copyOnWrite();
            instance.clearLow();
            return this;
        }

        /**
         * <pre>
         * 收盘价
         * </pre>
         *
         * <code>double close = 5;</code>
         */
        public double getClose() {
            return instance.getClose();
        }

        /**
         * <pre>
         * 收盘价
         * </pre>
         *
         * <code>double close = 5;</code>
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
         * <code>double close = 5;</code>
         */
        public Builder clearClose() {
            copyOnWrite();
            instance.clearClose();
            return this;
        }

        /**
         * <pre>
         * 开盘价
         * </pre>
         *
         * <code>double open = 6;</code>
         */
        public double getOpen() {
            return instance.getOpen();
        }

        /**
         * <pre>
         * 开盘价
         * </pre>
         *
         * <code>double open = 6;</code>
         */
        public Builder setOpen(double value) {
            copyOnWrite();
            instance.setOpen(value);
            return this;
        }

        /**
         * <pre>
         * 开盘价
         * </pre>
         *
         * <code>double open = 6;</code>
         */
        public Builder clearOpen() {
            copyOnWrite();
            instance.clearOpen();
            return this;
        }

        /**
         * <pre>
         * 交易日
         * </pre>
         *
         * <code>string tradeDate = 7;</code>
         */
        public String getTradeDate() {
            return instance.getTradeDate();
        }

        /**
         * <pre>
         * 交易日
         * </pre>
         *
         * <code>string tradeDate = 7;</code>
         */
        public com.google.protobuf.ByteString
        getTradeDateBytes() {
            return instance.getTradeDateBytes();
        }

        /**
         * <pre>
         * 交易日
         * </pre>
         *
         * <code>string tradeDate = 7;</code>
         */
        public Builder setTradeDate(
                String value) {
            copyOnWrite();
            instance.setTradeDate(value);
            return this;
        }

        /**
         * <pre>
         * 交易日
         * </pre>
         *
         * <code>string tradeDate = 7;</code>
         */
        public Builder clearTradeDate() {
            copyOnWrite();
            instance.clearTradeDate();
            return this;
        }

        /**
         * <pre>
         * 交易日
         * </pre>
         *
         * <code>string tradeDate = 7;</code>
         */
        public Builder setTradeDateBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTradeDateBytes(value);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public List<TimelinePB> getItemsList() {
            return Collections.unmodifiableList(
                    instance.getItemsList());
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public int getItemsCount() {
            return instance.getItemsCount();
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public TimelinePB getItems(int index) {
            return instance.getItems(index);
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder setItems(
                int index, TimelinePB value) {
            copyOnWrite();
            instance.setItems(index, value);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder setItems(
                int index, TimelinePB.Builder builderForValue) {
            copyOnWrite();
            instance.setItems(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder addItems(TimelinePB value) {
            copyOnWrite();
            instance.addItems(value);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder addItems(
                int index, TimelinePB value) {
            copyOnWrite();
            instance.addItems(index, value);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder addItems(
                TimelinePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(builderForValue);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder addItems(
                int index, TimelinePB.Builder builderForValue) {
            copyOnWrite();
            instance.addItems(index, builderForValue);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder addAllItems(
                Iterable<? extends TimelinePB> values) {
            copyOnWrite();
            instance.addAllItems(values);
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder clearItems() {
            copyOnWrite();
            instance.clearItems();
            return this;
        }

        /**
         * <code>repeated .TimelinePB items = 8;</code>
         */
        public Builder removeItems(int index) {
            copyOnWrite();
            instance.removeItems(index);
            return this;
        }
    }
}
