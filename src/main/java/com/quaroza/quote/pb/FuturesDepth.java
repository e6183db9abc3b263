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
 * Protobuf type {@code FuturesDepth} (outer class FuturesDepthQuote)
 */
public final class FuturesDepth extends
        GeneratedMessageLite<FuturesDepth, FuturesDepth.Builder> implements
        // @@protoc_insertion_point(message_implements:FuturesDepth)
        FuturesDepthOrBuilder {
    private FuturesDepth() {
        symbol_ = "";
        askDepthPrice_ = emptyLongList();
        askDepthSize_ = emptyIntList();
        bidDepthPrice_ = emptyLongList();
        bidDepthSize_ = emptyIntList();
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

    public static final int OFFSET_FIELD_NUMBER = 3;
    private int offset_;

    /**
     * <code>int32 offset = 3;</code>
     */
    @Override
    public int getOffset() {
        return offset_;
    }

    private void setOffset(int value) {
        offset_ = value;
    }

    private void clearOffset() {
        offset_ = 0;
    }

    public static final int ASKDEPTHPRICEBASE_FIELD_NUMBER = 4;
    private Int64Value askDepthPriceBase_;

    /**
     * <code>.google.protobuf.Int64Value askDepthPriceBase = 4;</code>
     */
    @Override
    public boolean hasAskDepthPriceBase() {
        return askDepthPriceBase_ != null;
    }

    @Override
    public Int64Value getAskDepthPriceBase() {
        return askDepthPriceBase_ == null ? Int64Value.getDefaultInstance() : askDepthPriceBase_;
    }

    private void setAskDepthPriceBase(Int64Value value) {
        value.getClass();
        askDepthPriceBase_ = value;
    }

    private void clearAskDepthPriceBase() {
        askDepthPriceBase_ = null;
    }

    public static final int ASKDEPTHPRICE_FIELD_NUMBER = 5;
    private Internal.LongList askDepthPrice_;
    private int askDepthPriceMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 askDepthPrice = 5;</code>
     */
    @Override
    public java.util.List<Long> getAskDepthPriceList() {
        return askDepthPrice_;
    }

    @Override
    public int getAskDepthPriceCount() {
        return askDepthPrice_.size();
    }

    @Override
    public long getAskDepthPrice(int index) {
        return askDepthPrice_.getLong(index);
    }

    private void ensureAskDepthPriceIsMutable() {
        if (!askDepthPrice_.isModifiable()) {
            askDepthPrice_ = GeneratedMessageLite.mutableCopy(askDepthPrice_);
        }
    }

    private void addAskDepthPrice(long value) {
        ensureAskDepthPriceIsMutable();
        askDepthPrice_.addLong(value);
    }

    private void addAllAskDepthPrice(Iterable<? extends Long> values) {
        ensureAskDepthPriceIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askDepthPrice_);
    }

    private void clearAskDepthPrice() {
        askDepthPrice_ = emptyLongList();
    }

    public static final int ASKDEPTHSIZE_FIELD_NUMBER = 6;
    private Internal.IntList askDepthSize_;
    private int askDepthSizeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int32 askDepthSize = 6;</code>
     */
    @Override
    public java.util.List<Integer> getAskDepthSizeList() {
        return askDepthSize_;
    }

    @Override
    public int getAskDepthSizeCount() {
        return askDepthSize_.size();
    }

    @Override
    public int getAskDepthSize(int index) {
        return askDepthSize_.getInt(index);
    }

    private void ensureAskDepthSizeIsMutable() {
        if (!askDepthSize_.isModifiable()) {
            askDepthSize_ = GeneratedMessageLite.mutableCopy(askDepthSize_);
        }
    }

    private void addAskDepthSize(int value) {
        ensureAskDepthSizeIsMutable();
        askDepthSize_.addInt(value);
    }

    private void addAllAskDepthSize(Iterable<? extends Integer> values) {
        ensureAskDepthSizeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askDepthSize_);
    }

    private void clearAskDepthSize() {
        askDepthSize_ = emptyIntList();
    }

    public static final int BIDDEPTHPRICEBASE_FIELD_NUMBER = 7;
    private Int64Value bidDepthPriceBase_;

    /**
     * <code>.google.protobuf.Int64Value bidDepthPriceBase = 7;</code>
     */
    @Override
    public boolean hasBidDepthPriceBase() {
        return bidDepthPriceBase_ != null;
    }

    @Override
    public Int64Value getBidDepthPriceBase() {
        return bidDepthPriceBase_ == null ? Int64Value.getDefaultInstance() : bidDepthPriceBase_;
    }

    private void setBidDepthPriceBase(Int64Value value) {
        value.getClass();
        bidDepthPriceBase_ = value;
    }

    private void clearBidDepthPriceBase() {
        bidDepthPriceBase_ = null;
    }

    public static final int BIDDEPTHPRICE_FIELD_NUMBER = 8;
    private Internal.LongList bidDepthPrice_;
    private int bidDepthPriceMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 bidDepthPrice = 8;</code>
     */
    @Override
    public java.util.List<Long> getBidDepthPriceList() {
        return bidDepthPrice_;
    }

    @Override
    public int getBidDepthPriceCount() {
        return bidDepthPrice_.size();
    }

    @Override
    public long getBidDepthPrice(int index) {
        return bidDepthPrice_.getLong(index);
    }

    private void ensureBidDepthPriceIsMutable() {
        if (!bidDepthPrice_.isModifiable()) {
            bidDepthPrice_ = GeneratedMessageLite.mutableCopy(bidDepthPrice_);
        }
    }

    private void addBidDepthPrice(long value) {
        ensureBidDepthPriceIsMutable();
        bidDepthPrice_.addLong(value);
    }

    private void addAllBidDepthPrice(Iterable<? extends Long> values) {
        ensureBidDepthPriceIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidDepthPrice_);
    }

    private void clearBidDepthPrice() {
        bidDepthPrice_ = emptyLongList();
    }

    public static final int BIDDEPTHSIZE_FIELD_NUMBER = 9;
    private Internal.IntList bidDepthSize_;
    private int bidDepthSizeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int32 bidDepthSize = 9;</code>
     */
    @Override
    public java.util.List<Integer> getBidDepthSizeList() {
        return bidDepthSize_;
    }

    @Override
    public int getBidDepthSizeCount() {
        return bidDepthSize_.size();
    }

    @Override
    public int getBidDepthSize(int index) {
        return bidDepthSize_.getInt(index);
    }

    private void ensureBidDepthSizeIsMutable() {
        if (!bidDepthSize_.isModifiable()) {
            bidDepthSize_ = GeneratedMessageLite.mutableCopy(bidDepthSize_);
        }
    }

    private void addBidDepthSize(int value) {
        ensureBidDepthSizeIsMutable();
        bidDepthSize_.addInt(value);
    }

    private void addAllBidDepthSize(Iterable<? extends Integer> values) {
        ensureBidDepthSizeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidDepthSize_);
    }

    private void clearBidDepthSize() {
        bidDepthSize_ = emptyIntList();
    }

    public static FuturesDepth parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FuturesDepth parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FuturesDepth parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FuturesDepth parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FuturesDepth parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FuturesDepth parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FuturesDepth parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FuturesDepth parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FuturesDepth parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FuturesDepth parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FuturesDepth parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(FuturesDepth prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code FuturesDepth}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<FuturesDepth, Builder> implements
            // @@protoc_insertion_point(builder_implements:FuturesDepth)
            FuturesDepthOrBuilder {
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
        public int getOffset() {
            return instance.getOffset();
        }

        public Builder setOffset(int value) {
            copyOnWrite();
            instance.setOffset(value);
            return this;
        }

        public Builder clearOffset() {
            copyOnWrite();
            instance.clearOffset();
            return this;
        }

        @Override
        public boolean hasAskDepthPriceBase() {
            return instance.hasAskDepthPriceBase();
        }

        @Override
        public Int64Value getAskDepthPriceBase() {
            return instance.getAskDepthPriceBase();
        }

        public Builder setAskDepthPriceBase(Int64Value value) {
            copyOnWrite();
            instance.setAskDepthPriceBase(value);
            return this;
        }

        public Builder clearAskDepthPriceBase() {
            copyOnWrite();
            instance.clearAskDepthPriceBase();
            return this;
        }

        @Override
        public java.util.List<Long> getAskDepthPriceList() {
            return java.util.Collections.unmodifiableList(instance.getAskDepthPriceList());
        }

        @Override
        public int getAskDepthPriceCount() {
            return instance.getAskDepthPriceCount();
        }

        @Override
        public long getAskDepthPrice(int index) {
            return instance.getAskDepthPrice(index);
        }

        public Builder addAskDepthPrice(long value) {
            copyOnWrite();
            instance.addAskDepthPrice(value);
            return this;
        }

        public Builder addAllAskDepthPrice(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskDepthPrice(values);
            return this;
        }

        public Builder clearAskDepthPrice() {
            copyOnWrite();
            instance.clearAskDepthPrice();
            return this;
        }

        @Override
        public java.util.List<Integer> getAskDepthSizeList() {
            return java.util.Collections.unmodifiableList(instance.getAskDepthSizeList());
        }

        @Override
        public int getAskDepthSizeCount() {
            return instance.getAskDepthSizeCount();
        }

        @Override
        public int getAskDepthSize(int index) {
            return instance.getAskDepthSize(index);
        }

        public Builder addAskDepthSize(int value) {
            copyOnWrite();
            instance.addAskDepthSize(value);
            return this;
        }

        public Builder addAllAskDepthSize(Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskDepthSize(values);
            return this;
        }

        public Builder clearAskDepthSize() {
            copyOnWrite();
            instance.clearAskDepthSize();
            return this;
        }

        @Override
        public boolean hasBidDepthPriceBase() {
            return instance.hasBidDepthPriceBase();
        }

        @Override
        public Int64Value getBidDepthPriceBase() {
            return instance.getBidDepthPriceBase();
        }

        public Builder setBidDepthPriceBase(Int64Value value) {
            copyOnWrite();
            instance.setBidDepthPriceBase(value);
            return this;
        }

        public Builder clearBidDepthPriceBase() {
            copyOnWrite();
            instance.clearBidDepthPriceBase();
            return this;
        }

        @Override
        public java.util.List<Long> getBidDepthPriceList() {
            return java.util.Collections.unmodifiableList(instance.getBidDepthPriceList());
        }

        @Override
        public int getBidDepthPriceCount() {
            return instance.getBidDepthPriceCount();
        }

        @Override
        public long getBidDepthPrice(int index) {
            return instance.getBidDepthPrice(index);
        }

        public Builder addBidDepthPrice(long value) {
            copyOnWrite();
            instance.addBidDepthPrice(value);
            return this;
        }

        public Builder addAllBidDepthPrice(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidDepthPrice(values);
            return this;
        }

        public Builder clearBidDepthPrice() {
            copyOnWrite();
            instance.clearBidDepthPrice();
            return this;
        }

        @Override
        public java.util.List<Integer> getBidDepthSizeList() {
            return java.util.Collections.unmodifiableList(instance.getBidDepthSizeList());
        }

        @Override
        public int getBidDepthSizeCount() {
            return instance.getBidDepthSizeCount();
        }

        @Override
        public int getBidDepthSize(int index) {
            return instance.getBidDepthSize(index);
        }

        public Builder addBidDepthSize(int value) {
            copyOnWrite();
            instance.addBidDepthSize(value);
            return this;
        }

        public Builder addAllBidDepthSize(Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidDepthSize(values);
            return this;
        }

        public Builder clearBidDepthSize() {
            copyOnWrite();
            instance.clearBidDepthSize();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:FuturesDepth)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FuturesDepth();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "symbol_",
                        "timestamp_",
                        "offset_",
                        "askDepthPriceBase_",
                        "askDepthPrice_",
                        "askDepthSize_",
                        "bidDepthPriceBase_",
                        "bidDepthPrice_",
                        "bidDepthSize_",
                };
                String info =
                        "\u0000\u0009\u0000\u0000\u0001\u0009\u0009\u0000\u0004\u0000\u0001\u0208\u0002\u0002\u0003\u0004\u0004\u0009\u0005\u0025\u0006\u0027\u0007\u0009\u0008\u0025\u0009\u0027";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<FuturesDepth> parser = PARSER;
                if (parser == null) {
                    synchronized (FuturesDepth.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<FuturesDepth>(DEFAULT_INSTANCE);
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

    // @@protoc_insertion_point(class_scope:FuturesDepth)
    private static final FuturesDepth DEFAULT_INSTANCE;

    static {
        FuturesDepth defaultInstance = new FuturesDepth();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(FuturesDepth.class, defaultInstance);
    }

    public static FuturesDepth getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<FuturesDepth> PARSER;

    public static Parser<FuturesDepth> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
