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
 * Protobuf type {@code OtcQuoteDepth} (outer class OtcQuoteDepthOuterClass)
 */
public final class OtcQuoteDepth extends
        GeneratedMessageLite<OtcQuoteDepth, OtcQuoteDepth.Builder> implements
        // @@protoc_insertion_point(message_implements:OtcQuoteDepth)
        OtcQuoteDepthOrBuilder {
    private OtcQuoteDepth() {
        symbol_ = "";
        bidDepthPrice_ = emptyLongList();
        bidDepthVolume_ = emptyLongList();
        bidMPID_ = GeneratedMessageLite.emptyProtobufList();
        bidPriceType_ = emptyIntList();
        bidDepthTimestamp_ = emptyLongList();
        askDepthPrice_ = emptyLongList();
        askDepthVolume_ = emptyLongList();
        askMPID_ = GeneratedMessageLite.emptyProtobufList();
        askPriceType_ = emptyIntList();
        askDepthTimestamp_ = emptyLongList();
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

    public static final int BIDDEPTHPRICEBASE_FIELD_NUMBER = 4;
    private long bidDepthPriceBase_;

    /**
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    @Override
    public long getBidDepthPriceBase() {
        return bidDepthPriceBase_;
    }

    private void setBidDepthPriceBase(long value) {
        bidDepthPriceBase_ = value;
    }

    private void clearBidDepthPriceBase() {
        bidDepthPriceBase_ = 0L;
    }

    public static final int BIDDEPTHPRICE_FIELD_NUMBER = 5;
    private Internal.LongList bidDepthPrice_;
    private int bidDepthPriceMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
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

    public static final int BIDDEPTHVOLUME_FIELD_NUMBER = 6;
    private Internal.LongList bidDepthVolume_;
    private int bidDepthVolumeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     */
    @Override
    public java.util.List<Long> getBidDepthVolumeList() {
        return bidDepthVolume_;
    }

    @Override
    public int getBidDepthVolumeCount() {
        return bidDepthVolume_.size();
    }

    @Override
    public long getBidDepthVolume(int index) {
        return bidDepthVolume_.getLong(index);
    }

    private void ensureBidDepthVolumeIsMutable() {
        if (!bidDepthVolume_.isModifiable()) {
            bidDepthVolume_ = GeneratedMessageLite.mutableCopy(bidDepthVolume_);
        }
    }

    private void addBidDepthVolume(long value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.addLong(value);
    }

    private void addAllBidDepthVolume(Iterable<? extends Long> values) {
        ensureBidDepthVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidDepthVolume_);
    }

    private void clearBidDepthVolume() {
        bidDepthVolume_ = emptyLongList();
    }

    public static final int BIDMPID_FIELD_NUMBER = 7;
    private Internal.ProtobufList<String> bidMPID_;

    /**
     * <code>repeated string bidMPID = 7;</code>
     */
    @Override
    public java.util.List<String> getBidMPIDList() {
        return bidMPID_;
    }

    @Override
    public int getBidMPIDCount() {
        return bidMPID_.size();
    }

    @Override
    public String getBidMPID(int index) {
        return bidMPID_.get(index);
    }

    @Override
    public ByteString getBidMPIDBytes(int index) {
        return ByteString.copyFromUtf8(bidMPID_.get(index));
    }

    private void ensureBidMPIDIsMutable() {
        if (!bidMPID_.isModifiable()) {
            bidMPID_ = GeneratedMessageLite.mutableCopy(bidMPID_);
        }
    }

    private void addBidMPID(String value) {
        value.getClass();
        ensureBidMPIDIsMutable();
        bidMPID_.add(value);
    }

    private void addAllBidMPID(Iterable<String> values) {
        ensureBidMPIDIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidMPID_);
    }

    private void clearBidMPID() {
        bidMPID_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int BIDPRICETYPE_FIELD_NUMBER = 8;
    private Internal.IntList bidPriceType_;
    private int bidPriceTypeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int32 bidPriceType = 8;</code>
     */
    @Override
    public java.util.List<Integer> getBidPriceTypeList() {
        return bidPriceType_;
    }

    @Override
    public int getBidPriceTypeCount() {
        return bidPriceType_.size();
    }

    @Override
    public int getBidPriceType(int index) {
        return bidPriceType_.getInt(index);
    }

    private void ensureBidPriceTypeIsMutable() {
        if (!bidPriceType_.isModifiable()) {
            bidPriceType_ = GeneratedMessageLite.mutableCopy(bidPriceType_);
        }
    }

    private void addBidPriceType(int value) {
        ensureBidPriceTypeIsMutable();
        bidPriceType_.addInt(value);
    }

    private void addAllBidPriceType(Iterable<? extends Integer> values) {
        ensureBidPriceTypeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidPriceType_);
    }

    private void clearBidPriceType() {
        bidPriceType_ = emptyIntList();
    }

    public static final int BIDDEPTHTIMESTAMP_FIELD_NUMBER = 9;
    private Internal.LongList bidDepthTimestamp_;
    private int bidDepthTimestampMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 bidDepthTimestamp = 9;</code>
     */
    @Override
    public java.util.List<Long> getBidDepthTimestampList() {
        return bidDepthTimestamp_;
    }

    @Override
    public int getBidDepthTimestampCount() {
        return bidDepthTimestamp_.size();
    }

    @Override
    public long getBidDepthTimestamp(int index) {
        return bidDepthTimestamp_.getLong(index);
    }

    private void ensureBidDepthTimestampIsMutable() {
        if (!bidDepthTimestamp_.isModifiable()) {
            bidDepthTimestamp_ = GeneratedMessageLite.mutableCopy(bidDepthTimestamp_);
        }
    }

    private void addBidDepthTimestamp(long value) {
        ensureBidDepthTimestampIsMutable();
        bidDepthTimestamp_.addLong(value);
    }

    private void addAllBidDepthTimestamp(Iterable<? extends Long> values) {
        ensureBidDepthTimestampIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, bidDepthTimestamp_);
    }

    private void clearBidDepthTimestamp() {
        bidDepthTimestamp_ = emptyLongList();
    }

    public static final int ASKDEPTHPRICEBASE_FIELD_NUMBER = 10;
    private long askDepthPriceBase_;

    /**
     * <code>int64 askDepthPriceBase = 10;</code>
     */
    @Override
    public long getAskDepthPriceBase() {
        return askDepthPriceBase_;
    }

    private void setAskDepthPriceBase(long value) {
        askDepthPriceBase_ = value;
    }

    private void clearAskDepthPriceBase() {
        askDepthPriceBase_ = 0L;
    }

    public static final int ASKDEPTHPRICE_FIELD_NUMBER = 11;
    private Internal.LongList askDepthPrice_;
    private int askDepthPriceMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 askDepthPrice = 11;</code>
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

    public static final int ASKDEPTHVOLUME_FIELD_NUMBER = 12;
    private Internal.LongList askDepthVolume_;
    private int askDepthVolumeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 askDepthVolume = 12;</code>
     */
    @Override
    public java.util.List<Long> getAskDepthVolumeList() {
        return askDepthVolume_;
    }

    @Override
    public int getAskDepthVolumeCount() {
        return askDepthVolume_.size();
    }

    @Override
    public long getAskDepthVolume(int index) {
        return askDepthVolume_.getLong(index);
    }

    private void ensureAskDepthVolumeIsMutable() {
        if (!askDepthVolume_.isModifiable()) {
            askDepthVolume_ = GeneratedMessageLite.mutableCopy(askDepthVolume_);
        }
    }

    private void addAskDepthVolume(long value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.addLong(value);
    }

    private void addAllAskDepthVolume(Iterable<? extends Long> values) {
        ensureAskDepthVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askDepthVolume_);
    }

    private void clearAskDepthVolume() {
        askDepthVolume_ = emptyLongList();
    }

    public static final int ASKMPID_FIELD_NUMBER = 13;
    private Internal.ProtobufList<String> askMPID_;

    /**
     * <code>repeated string askMPID = 13;</code>
     */
    @Override
    public java.util.List<String> getAskMPIDList() {
        return askMPID_;
    }

    @Override
    public int getAskMPIDCount() {
        return askMPID_.size();
    }

    @Override
    public String getAskMPID(int index) {
        return askMPID_.get(index);
    }

    @Override
    public ByteString getAskMPIDBytes(int index) {
        return ByteString.copyFromUtf8(askMPID_.get(index));
    }

    private void ensureAskMPIDIsMutable() {
        if (!askMPID_.isModifiable()) {
            askMPID_ = GeneratedMessageLite.mutableCopy(askMPID_);
        }
    }

    private void addAskMPID(String value) {
        value.getClass();
        ensureAskMPIDIsMutable();
        askMPID_.add(value);
    }

    private void addAllAskMPID(Iterable<String> values) {
        ensureAskMPIDIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askMPID_);
    }

    private void clearAskMPID() {
        askMPID_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int ASKPRICETYPE_FIELD_NUMBER = 14;
    private Internal.IntList askPriceType_;
    private int askPriceTypeMemoizedSerializedSize = -1;

    /**
     * <code>repeated int32 askPriceType = 14;</code>
     */
    @Override
    public java.util.List<Integer> getAskPriceTypeList() {
        return askPriceType_;
    }

    @Override
    public int getAskPriceTypeCount() {
        return askPriceType_.size();
    }

    @Override
    public int getAskPriceType(int index) {
        return askPriceType_.getInt(index);
    }

    private void ensureAskPriceTypeIsMutable() {
        if (!askPriceType_.isModifiable()) {
            askPriceType_ = GeneratedMessageLite.mutableCopy(askPriceType_);
        }
    }

    private void addAskPriceType(int value) {
        ensureAskPriceTypeIsMutable();
        askPriceType_.addInt(value);
    }

    private void addAllAskPriceType(Iterable<? extends Integer> values) {
        ensureAskPriceTypeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askPriceType_);
    }

    private void clearAskPriceType() {
        askPriceType_ = emptyIntList();
    }

    public static final int ASKDEPTHTIMESTAMP_FIELD_NUMBER = 15;
    private Internal.LongList askDepthTimestamp_;
    private int askDepthTimestampMemoizedSerializedSize = -1;

    /**
     * <code>repeated int64 askDepthTimestamp = 15;</code>
     */
    @Override
    public java.util.List<Long> getAskDepthTimestampList() {
        return askDepthTimestamp_;
    }

    @Override
    public int getAskDepthTimestampCount() {
        return askDepthTimestamp_.size();
    }

    @Override
    public long getAskDepthTimestamp(int index) {
        return askDepthTimestamp_.getLong(index);
    }

    private void ensureAskDepthTimestampIsMutable() {
        if (!askDepthTimestamp_.isModifiable()) {
            askDepthTimestamp_ = GeneratedMessageLite.mutableCopy(askDepthTimestamp_);
        }
    }

    private void addAskDepthTimestamp(long value) {
        ensureAskDepthTimestampIsMutable();
        askDepthTimestamp_.addLong(value);
    }

    private void addAllAskDepthTimestamp(Iterable<? extends Long> values) {
        ensureAskDepthTimestampIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(values, askDepthTimestamp_);
    }

    private void clearAskDepthTimestamp() {
        askDepthTimestamp_ = emptyLongList();
    }

    public static OtcQuoteDepth parseFrom(ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OtcQuoteDepth parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OtcQuoteDepth parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OtcQuoteDepth parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OtcQuoteDepth parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static OtcQuoteDepth parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static OtcQuoteDepth parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OtcQuoteDepth parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OtcQuoteDepth parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static OtcQuoteDepth parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static OtcQuoteDepth parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(OtcQuoteDepth prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code OtcQuoteDepth}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<OtcQuoteDepth, Builder> implements
            // @@protoc_insertion_point(builder_implements:OtcQuoteDepth)
            OtcQuoteDepthOrBuilder {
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
        public long getBidDepthPriceBase() {
            return instance.getBidDepthPriceBase();
        }

        public Builder setBidDepthPriceBase(long value) {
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
        public java.util.List<Long> getBidDepthVolumeList() {
            return java.util.Collections.unmodifiableList(instance.getBidDepthVolumeList());
        }

        @Override
        public int getBidDepthVolumeCount() {
            return instance.getBidDepthVolumeCount();
        }

        @Override
        public long getBidDepthVolume(int index) {
            return instance.getBidDepthVolume(index);
        }

        public Builder addBidDepthVolume(long value) {
            copyOnWrite();
            instance.addBidDepthVolume(value);
            return this;
        }

        public Builder addAllBidDepthVolume(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidDepthVolume(values);
            return this;
        }

        public Builder clearBidDepthVolume() {
            copyOnWrite();
            instance.clearBidDepthVolume();
            return this;
        }

        @Override
        public java.util.List<String> getBidMPIDList() {
            return java.util.Collections.unmodifiableList(instance.getBidMPIDList());
        }

        @Override
        public int getBidMPIDCount() {
            return instance.getBidMPIDCount();
        }

        @Override
        public String getBidMPID(int index) {
            return instance.getBidMPID(index);
        }

        @Override
        public ByteString getBidMPIDBytes(int index) {
            return instance.getBidMPIDBytes(index);
        }

        public Builder addBidMPID(String value) {
            copyOnWrite();
            instance.addBidMPID(value);
            return this;
        }

        public Builder addAllBidMPID(Iterable<String> values) {
            copyOnWrite();
            instance.addAllBidMPID(values);
            return this;
        }

        public Builder clearBidMPID() {
            copyOnWrite();
            instance.clearBidMPID();
            return this;
        }

        @Override
        public java.util.List<Integer> getBidPriceTypeList() {
            return java.util.Collections.unmodifiableList(instance.getBidPriceTypeList());
        }

        @Override
        public int getBidPriceTypeCount() {
            return instance.getBidPriceTypeCount();
        }

        @Override
        public int getBidPriceType(int index) {
            return instance.getBidPriceType(index);
        }

        public Builder addBidPriceType(int value) {
            copyOnWrite();
            instance.addBidPriceType(value);
            return this;
        }

        public Builder addAllBidPriceType(Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidPriceType(values);
            return this;
        }

        public Builder clearBidPriceType() {
            copyOnWrite();
            instance.clearBidPriceType();
            return this;
        }

        @Override
        public java.util.List<Long> getBidDepthTimestampList() {
            return java.util.Collections.unmodifiableList(instance.getBidDepthTimestampList());
        }

        @Override
        public int getBidDepthTimestampCount() {
            return instance.getBidDepthTimestampCount();
        }

        @Override
        public long getBidDepthTimestamp(int index) {
            return instance.getBidDepthTimestamp(index);
        }

        public Builder addBidDepthTimestamp(long value) {
            copyOnWrite();
            instance.addBidDepthTimestamp(value);
            return this;
        }

        public Builder addAllBidDepthTimestamp(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidDepthTimestamp(values);
            return this;
        }

        public Builder clearBidDepthTimestamp() {
            copyOnWrite();
            instance.clearBidDepthTimestamp();
            return this;
        }

        @Override
        public long getAskDepthPriceBase() {
            return instance.getAskDepthPriceBase();
        }

        public Builder setAskDepthPriceBase(long value) {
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
        public java.util.List<Long> getAskDepthVolumeList() {
            return java.util.Collections.unmodifiableList(instance.getAskDepthVolumeList());
        }

        @Override
        public int getAskDepthVolumeCount() {
            return instance.getAskDepthVolumeCount();
        }

        @Override
        public long getAskDepthVolume(int index) {
            return instance.getAskDepthVolume(index);
        }

        public Builder addAskDepthVolume(long value) {
            copyOnWrite();
            instance.addAskDepthVolume(value);
            return this;
        }

        public Builder addAllAskDepthVolume(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskDepthVolume(values);
            return this;
        }

        public Builder clearAskDepthVolume() {
            copyOnWrite();
            instance.clearAskDepthVolume();
            return this;
        }

        @Override
        public java.util.List<String> getAskMPIDList() {
            return java.util.Collections.unmodifiableList(instance.getAskMPIDList());
        }

        @Override
        public int getAskMPIDCount() {
            return instance.getAskMPIDCount();
        }

        @Override
        public String getAskMPID(int index) {
            return instance.getAskMPID(index);
        }

        @Override
        public ByteString getAskMPIDBytes(int index) {
            return instance.getAskMPIDBytes(index);
        }

        public Builder addAskMPID(String value) {
            copyOnWrite();
            instance.addAskMPID(value);
            return this;
        }

        public Builder addAllAskMPID(Iterable<String> values) {
            copyOnWrite();
            instance.addAllAskMPID(values);
            return this;
        }

        public Builder clearAskMPID() {
            copyOnWrite();
            instance.clearAskMPID();
            return this;
        }

        @Override
        public java.util.List<Integer> getAskPriceTypeList() {
            return java.util.Collections.unmodifiableList(instance.getAskPriceTypeList());
        }

        @Override
        public int getAskPriceTypeCount() {
            return instance.getAskPriceTypeCount();
        }

        @Override
        public int getAskPriceType(int index) {
            return instance.getAskPriceType(index);
        }

        public Builder addAskPriceType(int value) {
            copyOnWrite();
            instance.addAskPriceType(value);
            return this;
        }

        public Builder addAllAskPriceType(Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskPriceType(values);
            return this;
        }

        public Builder clearAskPriceType() {
            copyOnWrite();
            instance.clearAskPriceType();
            return this;
        }

        @Override
        public java.util.List<Long> getAskDepthTimestampList() {
            return java.util.Collections.unmodifiableList(instance.getAskDepthTimestampList());
        }

        @Override
        public int getAskDepthTimestampCount() {
            return instance.getAskDepthTimestampCount();
        }

        @Override
        public long getAskDepthTimestamp(int index) {
            return instance.getAskDepthTimestamp(index);
        }

        public Builder addAskDepthTimestamp(long value) {
            copyOnWrite();
            instance.addAskDepthTimestamp(value);
            return this;
        }

        public Builder addAllAskDepthTimestamp(Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskDepthTimestamp(values);
            return this;
        }

        public Builder clearAskDepthTimestamp() {
            copyOnWrite();
            instance.clearAskDepthTimestamp();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:OtcQuoteDepth)
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new OtcQuoteDepth();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "symbol_",
                        "timestamp_",
                        "offset_",
                        "bidDepthPriceBase_",
                        "bidDepthPrice_",
                        "bidDepthVolume_",
                        "bidMPID_",
                        "bidPriceType_",
                        "bidDepthTimestamp_",
                        "askDepthPriceBase_",
                        "askDepthPrice_",
                        "askDepthVolume_",
                        "askMPID_",
                        "askPriceType_",
                        "askDepthTimestamp_",
                };
                String info =
                        "\u0000\u000f\u0000\u0000\u0001\u000f\u000f\u0000\n\u0000\u0001\u0208\u0002\u0002\u0003\u0004\u0004\u0002\u0005\u0025\u0006\u0025\u0007\u021a\u0008\u0027\u0009\u0025\n\u0002\u000b\u0025\u000c\u0025\r\u021a\u000e\u0027\u000f\u0025";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<OtcQuoteDepth> parser = PARSER;
                if (parser == null) {
                    synchronized (OtcQuoteDepth.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<OtcQuoteDepth>(DEFAULT_INSTANCE);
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

    // @@protoc_insertion_point(class_scope:OtcQuoteDepth)
    private static final OtcQuoteDepth DEFAULT_INSTANCE;

    static {
        OtcQuoteDepth defaultInstance = new OtcQuoteDepth();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(OtcQuoteDepth.class, defaultInstance);
    }

    public static OtcQuoteDepth getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<OtcQuoteDepth> PARSER;

    public static Parser<OtcQuoteDepth> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
