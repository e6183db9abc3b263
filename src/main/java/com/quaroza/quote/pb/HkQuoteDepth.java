package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Int64Value;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code HkQuoteDepth} (outer class HkQuoteDepthOuterClass)
 */
public final class HkQuoteDepth extends
        GeneratedMessageLite<HkQuoteDepth, HkQuoteDepth.Builder> implements
        // @@protoc_insertion_point(message_implements:HkQuoteDepth)
        HkQuoteDepthOrBuilder {
    private HkQuoteDepth() {
        symbol_ = "";
        askPrice_ = emptyDoubleList();
        askVolume_ = emptyLongList();
        bidPrice_ = emptyDoubleList();
        bidVolume_ = emptyLongList();
    }

    public static final int SYMBOL_FIELD_NUMBER = 1;
    private String symbol_;

    /**
     * <code>string symbol = 1;</code>
     */
    @Override
    public String getSymbol() {
        return symbol_;
    }

    @Override
    public ByteString getSymbolBytes() {
        return ByteString.copyFromUtf8(symbol_);
    }

    private void setSymbol(String value) {
        java.lang.Class<?> valueClass = value.getClass();
        symbol_ = value;
    }

    private void clearSymbol() {
        symbol_ = getDefaultInstance().getSymbol();
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 2;
    private long timestamp_;

    /**
     * <code>int64 timestamp = 2;</code>
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    private void setTimestamp(long value) {
        timestamp_ = value;
    }

    private void clearTimestamp() {
        timestamp_ = 0L;
    }

    public static final int ASKPRICE_FIELD_NUMBER = 3;
    private Internal.DoubleList askPrice_;
    private int askPriceMemoizedSerializedSize = -1;

    /**
     * <code>repeated double askPrice = 3;</code>
     */
    @Override
    public java.util.List<Double> getAskPriceList() {
        return askPrice_;
    }

    @Override
    public int getAskPriceCount() {
        return askPrice_.size();
    }

    @Override
    public double getAskPrice(int index) {
        return askPrice_.getDouble(index);
    }

    private void ensureAskPriceIsMutable() {
        if (!askPrice_.isModifiable()) {
            askPrice_ = GeneratedMessageLite.mutableCopy(askPrice_);
        }
    }

    private void addAskPrice(double value) {
        ensureAskPriceIsMutable();
        askPrice_.addDouble(value);
    }

    private void addAllAskPrice(Iterable<? extends Double> values) {
        ensureAskPriceIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askPrice_);
    }

    private void clearAskPrice() {
        askPrice_ = emptyDoubleList();
    }

    public static final int ASKVOLUME_FIELD_NUMBER = 4;
    private Internal.LongList askVolume_;
    private int askVolumeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 askVolume = 4;</code>
     */
    @Override
    public java.util.List<Long> getAskVolumeList() {
        return askVolume_;
    }

    @Override
    public int getAskVolumeCount() {
        return askVolume_.size();
    }

    @Override
    public long getAskVolume(int index) {
        return askVolume_.getLong(index);
    }

    private void ensureAskVolumeIsMutable() {
        if (!askVolume_.isModifiable()) {
            askVolume_ = GeneratedMessageLite.mutableCopy(askVolume_);
        }
    }

    private void addAskVolume(long value) {
        ensureAskVolumeIsMutable();
        askVolume_.addLong(value);
    }

    private void addAllAskVolume(Iterable<? extends Long> values) {
        ensureAskVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askVolume_);
    }

    private void clearAskVolume() {
        askVolume_ = emptyLongList();
    }

    public static final int BIDPRICE_FIELD_NUMBER = 5;
    private Internal.DoubleList bidPrice_;
    private int bidPriceMemoizedSerializedSize = -1;

    /**
     * <code>repeated double bidPrice = 5;</code>
     */
    @Override
    public java.util.List<Double> getBidPriceList() {
        return bidPrice_;
    }

    @Override
    public int getBidPriceCount() {
        return bidPrice_.size();
    }

    @Override
    public double getBidPrice(int index) {
        return bidPrice_.getDouble(index);
    }

    private void ensureBidPriceIsMutable() {
        if (!bidPrice_.isModifiable()) {
            bidPrice_ = GeneratedMessageLite.mutableCopy(bidPrice_);
        }
    }

    private void addBidPrice(double value) {
        ensureBidPriceIsMutable();
        bidPrice_.addDouble(value);
    }

    private void addAllBidPrice(Iterable<? extends Double> values) {
        ensureBidPriceIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidPrice_);
    }

    private void clearBidPrice() {
        bidPrice_ = emptyDoubleList();
    }

    public static final int BIDVOLUME_FIELD_NUMBER = 6;
    private Internal.LongList bidVolume_;
    private int bidVolumeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 bidVolume = 6;</code>
     */
    @Override
    public java.util.List<Long> getBidVolumeList() {
        return bidVolume_;
    }

    @Override
    public int getBidVolumeCount() {
        return bidVolume_.size();
    }

    @Override
    public long getBidVolume(int index) {
        return bidVolume_.getLong(index);
    }

    private void ensureBidVolumeIsMutable() {
        if (!bidVolume_.isModifiable()) {
            bidVolume_ = GeneratedMessageLite.mutableCopy(bidVolume_);
        }
    }

    private void addBidVolume(long value) {
        ensureBidVolumeIsMutable();
        bidVolume_.addLong(value);
    }

    private void addAllBidVolume(Iterable<? extends Long> values) {
        ensureBidVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidVolume_);
    }

    private void clearBidVolume() {
        bidVolume_ = emptyLongList();
    }

    public static HkQuoteDepth parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HkQuoteDepth parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkQuoteDepth parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HkQuoteDepth parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkQuoteDepth parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static HkQuoteDepth parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkQuoteDepth parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HkQuoteDepth parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HkQuoteDepth parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static HkQuoteDepth parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HkQuoteDepth parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(HkQuoteDepth prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code HkQuoteDepth}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<HkQuoteDepth, Builder> implements
            // @@protoc_insertion_point(builder_implements:HkQuoteDepth)
            HkQuoteDepthOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        @Override
        public String getSymbol() {
            return instance.getSymbol();
        }

        @Override
        public ByteString getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        public Builder setSymbol(String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }

        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        @Override
        public java.util.List<Double> getAskPriceList() {
            return java.util.Collections.unmodifiableList(instance.getAskPriceList());
        }

        @Override
        public int getAskPriceCount() {
            return instance.getAskPriceCount();
        }

        @Override
        public double getAskPrice(int index) {
            return instance.getAskPrice(index);
        }

        public Builder addAskPrice(double value) {
            copyOnWrite();
            instance.addAskPrice(value);
            return this;
        }

        public Builder addAllAskPrice(Iterable<? extends Double> values) {
            copyOnWrite();
            instance.addAllAskPrice(values);
            return this;
        }

        public Builder clearAskPrice() {
            copyOnWrite();
            instance.clearAskPrice();
            return this;
        }

        @Override
        public java.util.List<Long> getAskVolumeList() {
            return java.util.Collections.unmodifiableList(instance.getAskVolumeList());
        }

        @Override
        public int getAskVolumeCount() {
            return instance.getAskVolumeCount();
        }

        @Override
        public long getAskVolume(int index) {
            return instance.getAskVolume(index);
        }

        public Builder addAskVolume(long value) {
            copyOnWrite();
            instance.addAskVolume(value);
            return this;
        }

        public Builder addAllAskVolume(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskVolume(values);
            return this;
        }

        public Builder clearAskVolume() {
            copyOnWrite();
            instance.clearAskVolume();
            return this;
        }

        @Override
        public java.util.List<Double> getBidPriceList() {
            return java.util.Collections.unmodifiableList(instance.getBidPriceList());
        }

        @Override
        public int getBidPriceCount() {
            return instance.getBidPriceCount();
        }

        @Override
        public double getBidPrice(int index) {
            return instance.getBidPrice(index);
        }

        public Builder addBidPrice(double value) {
            copyOnWrite();
            instance.addBidPrice(value);
            return this;
        }

        public Builder addAllBidPrice(Iterable<? extends Double> values) {
            copyOnWrite();
            instance.addAllBidPrice(values);
            return this;
        }

        public Builder clearBidPrice() {
            copyOnWrite();
            instance.clearBidPrice();
            return this;
        }

        @Override
        public java.util.List<Long> getBidVolumeList() {
            return java.util.Collections.unmodifiableList(instance.getBidVolumeList());
        }

        @Override
        public int getBidVolumeCount() {
            return instance.getBidVolumeCount();
        }

        @Override
        public long getBidVolume(int index) {
            return instance.getBidVolume(index);
        }

        public Builder addBidVolume(long value) {
            copyOnWrite();
            instance.addBidVolume(value);
            return this;
        }

        public Builder addAllBidVolume(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidVolume(values);
            return this;
        }

        public Builder clearBidVolume() {
            copyOnWrite();
            instance.clearBidVolume();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:HkQuoteDepth)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new HkQuoteDepth();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "symbol_",
                        "timestamp_",
                        "askPrice_",
                        "askVolume_",
                        "bidPrice_",
                        "bidVolume_",
                };
                String info =
                        "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0004\u0000\u0001\u0208\u0002\u0002\u0003\u0023\u0004\u0025\u0005\u0023\u0006\u0025";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<HkQuoteDepth> parser = PARSER;
                if (parser == null) {
                    synchronized (HkQuoteDepth.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<HkQuoteDepth>(DEFAULT_INSTANCE);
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

    // @@protoc_insertion_point(class_scope:HkQuoteDepth)
    private static final HkQuoteDepth DEFAULT_INSTANCE;

    static {
        HkQuoteDepth defaultInstance = new HkQuoteDepth();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(HkQuoteDepth.class, defaultInstance);
    }

    public static HkQuoteDepth getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<HkQuoteDepth> PARSER;

    public static Parser<HkQuoteDepth> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
