package com.quaroza.quote.pb;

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

public final class CryptoCurrencyDepth extends
        GeneratedMessageLite<CryptoCurrencyDepth, CryptoCurrencyDepth.Builder> implements
        CryptoCurrencyDepthOrBuilder {

    private CryptoCurrencyDepth() {
    }

    public static final int SYMBOL_FIELD_NUMBER = 1;
    private String symbol_ = "";

    /**
     * <code>string symbol = 1;</code>
     *
     * @return The symbol.
     */
    @Override
    public String getSymbol() {
        return symbol_;
    }

    /**
     * <code>string symbol = 1;</code>
     *
     * @return The bytes for symbol.
     */
    @Override
    public ByteString getSymbolBytes() {
        return ByteString.copyFromUtf8(symbol_);
    }

    /**
     * <code>string symbol = 1;</code>
     *
     * @param value The symbol to set.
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
     *
     * @param value The bytes for symbol to set.
     */
    private void setSymbolBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        symbol_ = value.toStringUtf8();

    }

    public static final int TYPE_FIELD_NUMBER = 2;
    private String type_ = "";

    /**
     * <code>string type = 2;</code>
     *
     * @return The type.
     */
    @Override
    public String getType() {
        return type_;
    }

    /**
     * <code>string type = 2;</code>
     *
     * @return The bytes for type.
     */
    @Override
    public ByteString getTypeBytes() {
        return ByteString.copyFromUtf8(type_);
    }

    /**
     * <code>string type = 2;</code>
     *
     * @param value The type to set.
     */
    private void setType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value;
    }

    /**
     * <code>string type = 2;</code>
     */
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }

    /**
     * <code>string type = 2;</code>
     *
     * @param value The bytes for type to set.
     */
    private void setTypeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        type_ = value.toStringUtf8();

    }

    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    private long timestamp_;

    /**
     * <code>int64 timestamp = 3;</code>
     *
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     *
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * <code>int64 timestamp = 3;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int BIDDEPTHPRICEBASE_FIELD_NUMBER = 4;
    private long bidDepthPriceBase_;

    /**
     * <code>int64 bidDepthPriceBase = 4;</code>
     *
     * @return The bidDepthPriceBase.
     */
    @Override
    public long getBidDepthPriceBase() {
        return bidDepthPriceBase_;
    }

    /**
     * <code>int64 bidDepthPriceBase = 4;</code>
     *
     * @param value The bidDepthPriceBase to set.
     */
    private void setBidDepthPriceBase(long value) {

        bidDepthPriceBase_ = value;
    }

    /**
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    private void clearBidDepthPriceBase() {

        bidDepthPriceBase_ = 0L;
    }

    public static final int BIDDEPTHPRICE_FIELD_NUMBER = 5;
    private Internal.LongList bidDepthPrice_ = emptyLongList();

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
     *
     * @return A list containing the bidDepthPrice.
     */
    @Override
    public List<Long> getBidDepthPriceList() {
        return bidDepthPrice_;
    }

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
     *
     * @return The count of bidDepthPrice.
     */
    @Override
    public int getBidDepthPriceCount() {
        return bidDepthPrice_.size();
    }

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
     *
     * @param index The index of the element to return.
     * @return The bidDepthPrice at the given index.
     */
    @Override
    public long getBidDepthPrice(int index) {
        return bidDepthPrice_.getLong(index);
    }

    private int bidDepthPriceMemoizedSerializedSize = -1;

    private void ensureBidDepthPriceIsMutable() {
        Internal.LongList tmp = bidDepthPrice_;
        if (!tmp.isModifiable()) {
            bidDepthPrice_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
     *
     * @param index The index to set the value at.
     * @param value The bidDepthPrice to set.
     */
    private void setBidDepthPrice(
            int index, long value) {
        ensureBidDepthPriceIsMutable();
        bidDepthPrice_.setLong(index, value);
    }

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
     *
     * @param value The bidDepthPrice to add.
     */
    private void addBidDepthPrice(long value) {
        ensureBidDepthPriceIsMutable();
        bidDepthPrice_.addLong(value);
    }

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
     *
     * @param values The bidDepthPrice to add.
     */
    private void addAllBidDepthPrice(
            Iterable<? extends Long> values) {
        ensureBidDepthPriceIsMutable();
        AbstractMessageLite.addAll(
                values, bidDepthPrice_);
    }

    /**
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    private void clearBidDepthPrice() {
        bidDepthPrice_ = emptyLongList();
    }

    public static final int BIDDEPTHVOLUME_FIELD_NUMBER = 6;
    private Internal.LongList bidDepthVolume_ = emptyLongList();

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     *
     * @return A list containing the bidDepthVolume.
     */
    @Override
    public List<Long> getBidDepthVolumeList() {
        return bidDepthVolume_;
    }

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     *
     * @return The count of bidDepthVolume.
     */
    @Override
    public int getBidDepthVolumeCount() {
        return bidDepthVolume_.size();
    }

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     *
     * @param index The index of the element to return.
     * @return The bidDepthVolume at the given index.
     */
    @Override
    public long getBidDepthVolume(int index) {
        return bidDepthVolume_.getLong(index);
    }

    private int bidDepthVolumeMemoizedSerializedSize = -1;

    private void ensureBidDepthVolumeIsMutable() {
        Internal.LongList tmp = bidDepthVolume_;
        if (!tmp.isModifiable()) {
            bidDepthVolume_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     *
     * @param index The index to set the value at.
     * @param value The bidDepthVolume to set.
     */
    private void setBidDepthVolume(
            int index, long value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.setLong(index, value);
    }

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     *
     * @param value The bidDepthVolume to add.
     */
    private void addBidDepthVolume(long value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.addLong(value);
    }

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     *
     * @param values The bidDepthVolume to add.
     */
    private void addAllBidDepthVolume(
            Iterable<? extends Long> values) {
        ensureBidDepthVolumeIsMutable();
        AbstractMessageLite.addAll(
                values, bidDepthVolume_);
    }

    /**
     * <code>repeated int64 bidDepthVolume = 6;</code>
     */
    private void clearBidDepthVolume() {
        bidDepthVolume_ = emptyLongList();
    }

    public static final int ASKDEPTHPRICEBASE_FIELD_NUMBER = 7;
    private long askDepthPriceBase_;

    /**
     * <code>int64 askDepthPriceBase = 7;</code>
     *
     * @return The askDepthPriceBase.
     */
    @Override
    public long getAskDepthPriceBase() {
        return askDepthPriceBase_;
    }

    /**
     * <code>int64 askDepthPriceBase = 7;</code>
     *
     * @param value The askDepthPriceBase to set.
     */
    private void setAskDepthPriceBase(long value) {

        askDepthPriceBase_ = value;
    }

    /**
     * <code>int64 askDepthPriceBase = 7;</code>
     */
    private void clearAskDepthPriceBase() {

        askDepthPriceBase_ = 0L;
    }

    public static final int ASKDEPTHPRICE_FIELD_NUMBER = 8;
    private Internal.LongList askDepthPrice_ = emptyLongList();

    /**
     * <code>repeated int64 askDepthPrice = 8;</code>
     *
     * @return A list containing the askDepthPrice.
     */
    @Override
    public List<Long> getAskDepthPriceList() {
        return askDepthPrice_;
    }

    /**
     * <code>repeated int64 askDepthPrice = 8;</code>
     *
     * @return The count of askDepthPrice.
     */
    @Override
    public int getAskDepthPriceCount() {
        return askDepthPrice_.size();
    }

    /**
     * <code>repeated int64 askDepthPrice = 8;</code>
     *
     * @param index The index of the element to return.
     * @return The askDepthPrice at the given index.
     */
    @Override
    public long getAskDepthPrice(int index) {
        return askDepthPrice_.getLong(index);
    }

    private int askDepthPriceMemoizedSerializedSize = -1;

    private void ensureAskDepthPriceIsMutable() {
        Internal.LongList tmp = askDepthPrice_;
        if (!tmp.isModifiable()) {
            askDepthPrice_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated int64 askDepthPrice = 8;</code>
     *
     * @param index The index to set the value at.
     * @param value The askDepthPrice to set.
     */
    private void setAskDepthPrice(
            int index, long value) {
        ensureAskDepthPriceIsMutable();
        askDepthPrice_.setLong(index, value);
    }

    /**
     * <code>repeated int64 askDepthPrice = 8;</code>
     *
     * @param value The askDepthPrice to add.
     */
    private void addAskDepthPrice(long value) {
        ensureAskDepthPriceIsMutable();
        askDepthPrice_.addLong(value);
    }

    /**
     * <code>repeated int64 askDepthPrice = 8;</code>
     *
     * @param values The askDepthPrice to add.
     */
    private void addAllAskDepthPrice(
            Iterable<? extends Long> values) {
        ensureAskDepthPriceIsMutable();
        AbstractMessageLite.addAll(
                values, askDepthPrice_);
    }

    /**
     * <code>repeated int64 askDepthPrice = 8;</code>
     */
    private void clearAskDepthPrice() {
        askDepthPrice_ = emptyLongList();
    }

    public static final int ASKDEPTHVOLUME_FIELD_NUMBER = 9;
    private Internal.LongList askDepthVolume_ = emptyLongList();

    /**
     * <code>repeated int64 askDepthVolume = 9;</code>
     *
     * @return A list containing the askDepthVolume.
     */
    @Override
    public List<Long> getAskDepthVolumeList() {
        return askDepthVolume_;
    }

    /**
     * <code>repeated int64 askDepthVolume = 9;</code>
     *
     * @return The count of askDepthVolume.
     */
    @Override
    public int getAskDepthVolumeCount() {
        return askDepthVolume_.size();
    }

    /**
     * <code>repeated int64 askDepthVolume = 9;</code>
     *
     * @param index The index of the element to return.
     * @return The askDepthVolume at the given index.
     */
    @Override
    public long getAskDepthVolume(int index) {
        return askDepthVolume_.getLong(index);
    }

    private int askDepthVolumeMemoizedSerializedSize = -1;

    private void ensureAskDepthVolumeIsMutable() {
        Internal.LongList tmp = askDepthVolume_;
        if (!tmp.isModifiable()) {
            askDepthVolume_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    /**
     * <code>repeated int64 askDepthVolume = 9;</code>
     *
     * @param index The index to set the value at.
     * @param value The askDepthVolume to set.
     */
    private void setAskDepthVolume(
            int index, long value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.setLong(index, value);
    }

    /**
     * <code>repeated int64 askDepthVolume = 9;</code>
     *
     * @param value The askDepthVolume to add.
     */
    private void addAskDepthVolume(long value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.addLong(value);
    }

    /**
     * <code>repeated int64 askDepthVolume = 9;</code>
     *
     * @param values The askDepthVolume to add.
     */
    private void addAllAskDepthVolume(
            Iterable<? extends Long> values) {
        ensureAskDepthVolumeIsMutable();
        AbstractMessageLite.addAll(
                values, askDepthVolume_);
    }

    /**
     * <code>repeated int64 askDepthVolume = 9;</code>
     */
    private void clearAskDepthVolume() {
        askDepthVolume_ = emptyLongList();
    }

    public static final int OFFSET_FIELD_NUMBER = 10;
    private int offset_;

    /**
     * <code>int32 offset = 10;</code>
     *
     * @return The offset.
     */
    @Override
    public int getOffset() {
        return offset_;
    }

    /**
     * <code>int32 offset = 10;</code>
     *
     * @param value The offset to set.
     */
    private void setOffset(int value) {

        offset_ = value;
    }

    /**
     * <code>int32 offset = 10;</code>
     */
    private void clearOffset() {

        offset_ = 0;
    }

    public static final int VOLUMEOFFSET_FIELD_NUMBER = 11;
    private int volumeOffset_;

    /**
     * <code>int32 volumeOffset = 11;</code>
     *
     * @return The volumeOffset.
     */
    @Override
    public int getVolumeOffset() {
        return volumeOffset_;
    }

    /**
     * <code>int32 volumeOffset = 11;</code>
     *
     * @param value The volumeOffset to set.
     */
    private void setVolumeOffset(int value) {

        volumeOffset_ = value;
    }

    /**
     * <code>int32 volumeOffset = 11;</code>
     */
    private void clearVolumeOffset() {

        volumeOffset_ = 0;
    }

    public static CryptoCurrencyDepth parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CryptoCurrencyDepth parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CryptoCurrencyDepth parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CryptoCurrencyDepth parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CryptoCurrencyDepth parseFrom(
            byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static CryptoCurrencyDepth parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static CryptoCurrencyDepth parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static CryptoCurrencyDepth parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CryptoCurrencyDepth parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static CryptoCurrencyDepth parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static CryptoCurrencyDepth parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static CryptoCurrencyDepth parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(CryptoCurrencyDepth prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Builder for {@code CryptoCurrencyDepth}.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    CryptoCurrencyDepth, Builder> implements
            CryptoCurrencyDepthOrBuilder {
        // Construct using com.quaroza.quote.pb.CryptoCurrencyDepth.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>string symbol = 1;</code>
         *
         * @return The symbol.
         */
        @Override
        public String getSymbol() {
            return instance.getSymbol();
        }

        /**
         * <code>string symbol = 1;</code>
         *
         * @return The bytes for symbol.
         */
        @Override
        public ByteString getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        /**
         * <code>string symbol = 1;</code>
         *
         * @param value The symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbol(
                String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }

        /**
         * <code>string symbol = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        /**
         * <code>string symbol = 1;</code>
         *
         * @param value The bytes for symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbolBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }

        /**
         * <code>string type = 2;</code>
         *
         * @return The type.
         */
        @Override
        public String getType() {
            return instance.getType();
        }

        /**
         * <code>string type = 2;</code>
         *
         * @return The bytes for type.
         */
        @Override
        public ByteString getTypeBytes() {
            return instance.getTypeBytes();
        }

        /**
         * <code>string type = 2;</code>
         *
         * @param value The type to set.
         * @return This builder for chaining.
         */
        public Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * <code>string type = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>string type = 2;</code>
         *
         * @param value The bytes for type to set.
         * @return This builder for chaining.
         */
        public Builder setTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         *
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }

        /**
         * <code>int64 timestamp = 3;</code>
         *
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * <code>int64 timestamp = 3;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <code>int64 bidDepthPriceBase = 4;</code>
         *
         * @return The bidDepthPriceBase.
         */
        @Override
        public long getBidDepthPriceBase() {
            return instance.getBidDepthPriceBase();
        }

        /**
         * <code>int64 bidDepthPriceBase = 4;</code>
         *
         * @param value The bidDepthPriceBase to set.
         * @return This builder for chaining.
         */
        public Builder setBidDepthPriceBase(long value) {
            copyOnWrite();
            instance.setBidDepthPriceBase(value);
            return this;
        }

        /**
         * <code>int64 bidDepthPriceBase = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBidDepthPriceBase() {
            copyOnWrite();
            instance.clearBidDepthPriceBase();
            return this;
        }

        /**
         * <code>repeated int64 bidDepthPrice = 5;</code>
         *
         * @return A list containing the bidDepthPrice.
         */
        @Override
        public List<Long> getBidDepthPriceList() {
            return Collections.unmodifiableList(
                    instance.getBidDepthPriceList());
        }

        /**
         * <code>repeated int64 bidDepthPrice = 5;</code>
         *
         * @return The count of bidDepthPrice.
         */
        @Override
        public int getBidDepthPriceCount() {
            return instance.getBidDepthPriceCount();
        }

        /**
         * <code>repeated int64 bidDepthPrice = 5;</code>
         *
         * @param index The index of the element to return.
         * @return The bidDepthPrice at the given index.
         */
        @Override
        public long getBidDepthPrice(int index) {
            return instance.getBidDepthPrice(index);
        }

        /**
         * <code>repeated int64 bidDepthPrice = 5;</code>
         *
         * @param index The index to set the value at.
         * @param value The bidDepthPrice to set.
         * @return This builder for chaining.
         */
        public Builder setBidDepthPrice(
                int index, long value) {
            copyOnWrite();
            instance.setBidDepthPrice(index, value);
            return this;
        }

        /**
         * <code>repeated int64 bidDepthPrice = 5;</code>
         *
         * @param value The bidDepthPrice to add.
         * @return This builder for chaining.
         */
        public Builder addBidDepthPrice(long value) {
            copyOnWrite();
            instance.addBidDepthPrice(value);
            return this;
        }

        /**
         * <code>repeated int64 bidDepthPrice = 5;</code>
         *
         * @param values The bidDepthPrice to add.
         * @return This builder for chaining.
         */
        public Builder addAllBidDepthPrice(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidDepthPrice(values);
            return this;
        }

        /**
         * <code>repeated int64 bidDepthPrice = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBidDepthPrice() {
            copyOnWrite();
            instance.clearBidDepthPrice();
            return this;
        }

        /**
         * <code>repeated int64 bidDepthVolume = 6;</code>
         *
         * @return A list containing the bidDepthVolume.
         */
        @Override
        public List<Long> getBidDepthVolumeList() {
            return Collections.unmodifiableList(
                    instance.getBidDepthVolumeList());
        }

        /**
         * <code>repeated int64 bidDepthVolume = 6;</code>
         *
         * @return The count of bidDepthVolume.
         */
        @Override
        public int getBidDepthVolumeCount() {
            return instance.getBidDepthVolumeCount();
        }

        /**
         * <code>repeated int64 bidDepthVolume = 6;</code>
         *
         * @param index The index of the element to return.
         * @return The bidDepthVolume at the given index.
         */
        @Override
        public long getBidDepthVolume(int index) {
            return instance.getBidDepthVolume(index);
        }

        /**
         * <code>repeated int64 bidDepthVolume = 6;</code>
         *
         * @param index The index to set the value at.
         * @param value The bidDepthVolume to set.
         * @return This builder for chaining.
         */
        public Builder setBidDepthVolume(
                int index, long value) {
            copyOnWrite();
            instance.setBidDepthVolume(index, value);
            return this;
        }

        /**
         * <code>repeated int64 bidDepthVolume = 6;</code>
         *
         * @param value The bidDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addBidDepthVolume(long value) {
            copyOnWrite();
            instance.addBidDepthVolume(value);
            return this;
        }

        /**
         * <code>repeated int64 bidDepthVolume = 6;</code>
         *
         * @param values The bidDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addAllBidDepthVolume(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidDepthVolume(values);
            return this;
        }

        /**
         * <code>repeated int64 bidDepthVolume = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBidDepthVolume() {
            copyOnWrite();
            instance.clearBidDepthVolume();
            return this;
        }

        /**
         * <code>int64 askDepthPriceBase = 7;</code>
         *
         * @return The askDepthPriceBase.
         */
        @Override
        public long getAskDepthPriceBase() {
            return instance.getAskDepthPriceBase();
        }

        /**
         * <code>int64 askDepthPriceBase = 7;</code>
         *
         * @param value The askDepthPriceBase to set.
         * @return This builder for chaining.
         */
        public Builder setAskDepthPriceBase(long value) {
            copyOnWrite();
            instance.setAskDepthPriceBase(value);
            return this;
        }

        /**
         * <code>int64 askDepthPriceBase = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAskDepthPriceBase() {
            copyOnWrite();
            instance.clearAskDepthPriceBase();
            return this;
        }

        /**
         * <code>repeated int64 askDepthPrice = 8;</code>
         *
         * @return A list containing the askDepthPrice.
         */
        @Override
        public List<Long> getAskDepthPriceList() {
            return Collections.unmodifiableList(
                    instance.getAskDepthPriceList());
        }

        /**
         * <code>repeated int64 askDepthPrice = 8;</code>
         *
         * @return The count of askDepthPrice.
         */
        @Override
        public int getAskDepthPriceCount() {
            return instance.getAskDepthPriceCount();
        }

        /**
         * <code>repeated int64 askDepthPrice = 8;</code>
         *
         * @param index The index of the element to return.
         * @return The askDepthPrice at the given index.
         */
        @Override
        public long getAskDepthPrice(int index) {
            return instance.getAskDepthPrice(index);
        }

        /**
         * <code>repeated int64 askDepthPrice = 8;</code>
         *
         * @param index The index to set the value at.
         * @param value The askDepthPrice to set.
         * @return This builder for chaining.
         */
        public Builder setAskDepthPrice(
                int index, long value) {
            copyOnWrite();
            instance.setAskDepthPrice(index, value);
            return this;
        }

        /**
         * <code>repeated int64 askDepthPrice = 8;</code>
         *
         * @param value The askDepthPrice to add.
         * @return This builder for chaining.
         */
        public Builder addAskDepthPrice(long value) {
            copyOnWrite();
            instance.addAskDepthPrice(value);
            return this;
        }

        /**
         * <code>repeated int64 askDepthPrice = 8;</code>
         *
         * @param values The askDepthPrice to add.
         * @return This builder for chaining.
         */
        public Builder addAllAskDepthPrice(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskDepthPrice(values);
            return this;
        }

        /**
         * <code>repeated int64 askDepthPrice = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAskDepthPrice() {
            copyOnWrite();
            instance.clearAskDepthPrice();
            return this;
        }

        /**
         * <code>repeated int64 askDepthVolume = 9;</code>
         *
         * @return A list containing the askDepthVolume.
         */
        @Override
        public List<Long> getAskDepthVolumeList() {
            return Collections.unmodifiableList(
                    instance.getAskDepthVolumeList());
        }

        /**
         * <code>repeated int64 askDepthVolume = 9;</code>
         *
         * @return The count of askDepthVolume.
         */
        @Override
        public int getAskDepthVolumeCount() {
            return instance.getAskDepthVolumeCount();
        }

        /**
         * <code>repeated int64 askDepthVolume = 9;</code>
         *
         * @param index The index of the element to return.
         * @return The askDepthVolume at the given index.
         */
        @Override
        public long getAskDepthVolume(int index) {
            return instance.getAskDepthVolume(index);
        }

        /**
         * <code>repeated int64 askDepthVolume = 9;</code>
         *
         * @param index The index to set the value at.
         * @param value The askDepthVolume to set.
         * @return This builder for chaining.
         */
        public Builder setAskDepthVolume(
                int index, long value) {
            copyOnWrite();
            instance.setAskDepthVolume(index, value);
            return this;
        }

        /**
         * <code>repeated int64 askDepthVolume = 9;</code>
         *
         * @param value The askDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addAskDepthVolume(long value) {
            copyOnWrite();
            instance.addAskDepthVolume(value);
            return this;
        }

        /**
         * <code>repeated int64 askDepthVolume = 9;</code>
         *
         * @param values The askDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addAllAskDepthVolume(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskDepthVolume(values);
            return this;
        }

        /**
         * <code>repeated int64 askDepthVolume = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAskDepthVolume() {
            copyOnWrite();
            instance.clearAskDepthVolume();
            return this;
        }

        /**
         * <code>int32 offset = 10;</code>
         *
         * @return The offset.
         */
        @Override
        public int getOffset() {
            return instance.getOffset();
        }

        /**
         * <code>int32 offset = 10;</code>
         *
         * @param value The offset to set.
         * @return This builder for chaining.
         */
        public Builder setOffset(int value) {
            copyOnWrite();
            instance.setOffset(value);
            return this;
        }

        /**
         * <code>int32 offset = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOffset() {
            copyOnWrite();
            instance.clearOffset();
            return this;
        }

        /**
         * <code>int32 volumeOffset = 11;</code>
         *
         * @return The volumeOffset.
         */
        @Override
        public int getVolumeOffset() {
            return instance.getVolumeOffset();
        }

        /**
         * <code>int32 volumeOffset = 11;</code>
         *
         * @param value The volumeOffset to set.
         * @return This builder for chaining.
         */
        public Builder setVolumeOffset(int value) {
            copyOnWrite();
            instance.setVolumeOffset(value);
            return this;
        }

        /**
         * <code>int32 volumeOffset = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearVolumeOffset() {
            copyOnWrite();
            instance.clearVolumeOffset();
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CryptoCurrencyDepth();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "symbol_",
                        "type_",
                        "timestamp_",
                        "bidDepthPriceBase_",
                        "bidDepthPrice_",
                        "bidDepthVolume_",
                        "askDepthPriceBase_",
                        "askDepthPrice_",
                        "askDepthVolume_",
                        "offset_",
                        "volumeOffset_",
                };
                String info =
                        "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0004\u0000\u0001\u0208\u0002\u0208" +
                                "\u0003\u0002\u0004\u0002\u0005%\u0006%\u0007\u0002\b%\t%\n\u0004\u000b\u0004";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<CryptoCurrencyDepth> parser = PARSER;
                if (parser == null) {
                    synchronized (CryptoCurrencyDepth.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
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

    private static final CryptoCurrencyDepth DEFAULT_INSTANCE;

    static {
        CryptoCurrencyDepth defaultInstance = new CryptoCurrencyDepth();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                CryptoCurrencyDepth.class, defaultInstance);
    }

    public static CryptoCurrencyDepth getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<CryptoCurrencyDepth> PARSER;

    public static Parser<CryptoCurrencyDepth> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
