package com.quaroza.quote.pb;

public final class HkOptionDepth extends
        com.google.protobuf.GeneratedMessageLite<
                HkOptionDepth, HkOptionDepth.Builder> implements
        HkOptionDepthOrBuilder {
    private HkOptionDepth() {
        type_ = "";
        symbol_ = "";
        minTick_ = "";
        bidDepthVolume_ = emptyIntList();
        bidDepthCount_ = emptyIntList();
        askDepthVolume_ = emptyIntList();
        askDepthCount_ = emptyIntList();
    }

    private int bidDepthVolumeMemoizedSerializedSize = -1;
    private int bidDepthCountMemoizedSerializedSize = -1;
    private int askDepthVolumeMemoizedSerializedSize = -1;
    private int askDepthCountMemoizedSerializedSize = -1;
    public static final int TYPE_FIELD_NUMBER = 1;
    private String type_;

    /**
     * <code>string type = 1;</code>
     *
     * @return The type.
     */
    @Override
    public String getType() {
        return type_;
    }

    /**
     * <code>string type = 1;</code>
     *
     * @return The bytes for type.
     */
    @Override
    public com.google.protobuf.ByteString getTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(type_);
    }

    /**
     * <code>string type = 1;</code>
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
     * <code>string type = 1;</code>
     */
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }

    /**
     * <code>string type = 1;</code>
     *
     * @param value The bytes for type to set.
     */
    private void setTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();

    }

    public static final int SYMBOL_FIELD_NUMBER = 2;
    private String symbol_;

    /**
     * <code>string symbol = 2;</code>
     *
     * @return The symbol.
     */
    @Override
    public String getSymbol() {
        return symbol_;
    }

    /**
     * <code>string symbol = 2;</code>
     *
     * @return The bytes for symbol.
     */
    @Override
    public com.google.protobuf.ByteString getSymbolBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(symbol_);
    }

    /**
     * <code>string symbol = 2;</code>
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
     * <code>string symbol = 2;</code>
     */
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }

    /**
     * <code>string symbol = 2;</code>
     *
     * @param value The bytes for symbol to set.
     */
    private void setSymbolBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        symbol_ = value.toStringUtf8();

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

    public static final int BIDPRICE_FIELD_NUMBER = 4;
    private long bidPrice_;

    /**
     * <code>int64 bidPrice = 4;</code>
     *
     * @return The bidPrice.
     */
    @Override
    public long getBidPrice() {
        return bidPrice_;
    }

    /**
     * <code>int64 bidPrice = 4;</code>
     *
     * @param value The bidPrice to set.
     */
    private void setBidPrice(long value) {

        bidPrice_ = value;
    }

    /**
     * <code>int64 bidPrice = 4;</code>
     */
    private void clearBidPrice() {

        bidPrice_ = 0L;
    }

    public static final int ASKPRICE_FIELD_NUMBER = 5;
    private long askPrice_;

    /**
     * <code>int64 askPrice = 5;</code>
     *
     * @return The askPrice.
     */
    @Override
    public long getAskPrice() {
        return askPrice_;
    }

    /**
     * <code>int64 askPrice = 5;</code>
     *
     * @param value The askPrice to set.
     */
    private void setAskPrice(long value) {

        askPrice_ = value;
    }

    /**
     * <code>int64 askPrice = 5;</code>
     */
    private void clearAskPrice() {

        askPrice_ = 0L;
    }

    public static final int OFFSET_FIELD_NUMBER = 6;
    private int offset_;

    /**
     * <code>int32 offset = 6;</code>
     *
     * @return The offset.
     */
    @Override
    public int getOffset() {
        return offset_;
    }

    /**
     * <code>int32 offset = 6;</code>
     *
     * @param value The offset to set.
     */
    private void setOffset(int value) {

        offset_ = value;
    }

    /**
     * <code>int32 offset = 6;</code>
     */
    private void clearOffset() {

        offset_ = 0;
    }

    public static final int MINTICK_FIELD_NUMBER = 7;
    private String minTick_;

    /**
     * <code>string minTick = 7;</code>
     *
     * @return The minTick.
     */
    @Override
    public String getMinTick() {
        return minTick_;
    }

    /**
     * <code>string minTick = 7;</code>
     *
     * @return The bytes for minTick.
     */
    @Override
    public com.google.protobuf.ByteString getMinTickBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(minTick_);
    }

    /**
     * <code>string minTick = 7;</code>
     *
     * @param value The minTick to set.
     */
    private void setMinTick(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        minTick_ = value;
    }

    /**
     * <code>string minTick = 7;</code>
     */
    private void clearMinTick() {

        minTick_ = getDefaultInstance().getMinTick();
    }

    /**
     * <code>string minTick = 7;</code>
     *
     * @param value The bytes for minTick to set.
     */
    private void setMinTickBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        minTick_ = value.toStringUtf8();

    }

    public static final int BIDDEPTHVOLUME_FIELD_NUMBER = 8;

    private com.google.protobuf.Internal.IntList bidDepthVolume_;

    /**
     * <code>repeated int32 bidDepthVolume = 8;</code>
     *
     * @return A list containing the bidDepthVolume.
     */
    @Override
    public java.util.List<Integer>
    getBidDepthVolumeList() {
        return bidDepthVolume_;
    }

    /**
     * <code>repeated int32 bidDepthVolume = 8;</code>
     *
     * @return The count of bidDepthVolume.
     */
    @Override
    public int getBidDepthVolumeCount() {
        return bidDepthVolume_.size();
    }

    /**
     * <code>repeated int32 bidDepthVolume = 8;</code>
     *
     * @param index The index of the element to return.
     * @return The bidDepthVolume at the given index.
     */
    @Override
    public int getBidDepthVolume(int index) {
        return bidDepthVolume_.getInt(index);
    }

    private void ensureBidDepthVolumeIsMutable() {
        if (!bidDepthVolume_.isModifiable()) {
            bidDepthVolume_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(bidDepthVolume_);
        }
    }

    /**
     * <code>repeated int32 bidDepthVolume = 8;</code>
     *
     * @param index The index to set the value at.
     * @param value The bidDepthVolume to set.
     */
    private void setBidDepthVolume(
            int index, int value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.setInt(index, value);
    }

    /**
     * <code>repeated int32 bidDepthVolume = 8;</code>
     *
     * @param value The bidDepthVolume to add.
     */
    private void addBidDepthVolume(int value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.addInt(value);
    }

    /**
     * <code>repeated int32 bidDepthVolume = 8;</code>
     *
     * @param values The bidDepthVolume to add.
     */
    private void addAllBidDepthVolume(
            Iterable<? extends Integer> values) {
        ensureBidDepthVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, bidDepthVolume_);
    }

    /**
     * <code>repeated int32 bidDepthVolume = 8;</code>
     */
    private void clearBidDepthVolume() {
        bidDepthVolume_ = emptyIntList();
    }

    public static final int BIDDEPTHCOUNT_FIELD_NUMBER = 9;

    private com.google.protobuf.Internal.IntList bidDepthCount_;

    /**
     * <code>repeated int32 bidDepthCount = 9;</code>
     *
     * @return A list containing the bidDepthCount.
     */
    @Override
    public java.util.List<Integer>
    getBidDepthCountList() {
        return bidDepthCount_;
    }

    /**
     * <code>repeated int32 bidDepthCount = 9;</code>
     *
     * @return The count of bidDepthCount.
     */
    @Override
    public int getBidDepthCountCount() {
        return bidDepthCount_.size();
    }

    /**
     * <code>repeated int32 bidDepthCount = 9;</code>
     *
     * @param index The index of the element to return.
     * @return The bidDepthCount at the given index.
     */
    @Override
    public int getBidDepthCount(int index) {
        return bidDepthCount_.getInt(index);
    }

    private void ensureBidDepthCountIsMutable() {
        if (!bidDepthCount_.isModifiable()) {
            bidDepthCount_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(bidDepthCount_);
        }
    }

    /**
     * <code>repeated int32 bidDepthCount = 9;</code>
     *
     * @param index The index to set the value at.
     * @param value The bidDepthCount to set.
     */
    private void setBidDepthCount(
            int index, int value) {
        ensureBidDepthCountIsMutable();
        bidDepthCount_.setInt(index, value);
    }

    /**
     * <code>repeated int32 bidDepthCount = 9;</code>
     *
     * @param value The bidDepthCount to add.
     */
    private void addBidDepthCount(int value) {
        ensureBidDepthCountIsMutable();
        bidDepthCount_.addInt(value);
    }

    /**
     * <code>repeated int32 bidDepthCount = 9;</code>
     *
     * @param values The bidDepthCount to add.
     */
    private void addAllBidDepthCount(
            Iterable<? extends Integer> values) {
        ensureBidDepthCountIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, bidDepthCount_);
    }

    /**
     * <code>repeated int32 bidDepthCount = 9;</code>
     */
    private void clearBidDepthCount() {
        bidDepthCount_ = emptyIntList();
    }

    public static final int ASKDEPTHVOLUME_FIELD_NUMBER = 10;

    private com.google.protobuf.Internal.IntList askDepthVolume_;

    /**
     * <code>repeated int32 askDepthVolume = 10;</code>
     *
     * @return A list containing the askDepthVolume.
     */
    @Override
    public java.util.List<Integer>
    getAskDepthVolumeList() {
        return askDepthVolume_;
    }

    /**
     * <code>repeated int32 askDepthVolume = 10;</code>
     *
     * @return The count of askDepthVolume.
     */
    @Override
    public int getAskDepthVolumeCount() {
        return askDepthVolume_.size();
    }

    /**
     * <code>repeated int32 askDepthVolume = 10;</code>
     *
     * @param index The index of the element to return.
     * @return The askDepthVolume at the given index.
     */
    @Override
    public int getAskDepthVolume(int index) {
        return askDepthVolume_.getInt(index);
    }

    private void ensureAskDepthVolumeIsMutable() {
        if (!askDepthVolume_.isModifiable()) {
            askDepthVolume_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(askDepthVolume_);
        }
    }

    /**
     * <code>repeated int32 askDepthVolume = 10;</code>
     *
     * @param index The index to set the value at.
     * @param value The askDepthVolume to set.
     */
    private void setAskDepthVolume(
            int index, int value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.setInt(index, value);
    }

    /**
     * <code>repeated int32 askDepthVolume = 10;</code>
     *
     * @param value The askDepthVolume to add.
     */
    private void addAskDepthVolume(int value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.addInt(value);
    }

    /**
     * <code>repeated int32 askDepthVolume = 10;</code>
     *
     * @param values The askDepthVolume to add.
     */
    private void addAllAskDepthVolume(
            Iterable<? extends Integer> values) {
        ensureAskDepthVolumeIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, askDepthVolume_);
    }

    /**
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    private void clearAskDepthVolume() {
        askDepthVolume_ = emptyIntList();
    }

    public static final int ASKDEPTHCOUNT_FIELD_NUMBER = 11;

    private com.google.protobuf.Internal.IntList askDepthCount_;

    /**
     * <code>repeated int32 askDepthCount = 11;</code>
     *
     * @return A list containing the askDepthCount.
     */
    @Override
    public java.util.List<Integer>
    getAskDepthCountList() {
        return askDepthCount_;
    }

    /**
     * <code>repeated int32 askDepthCount = 11;</code>
     *
     * @return The count of askDepthCount.
     */
    @Override
    public int getAskDepthCountCount() {
        return askDepthCount_.size();
    }

    /**
     * <code>repeated int32 askDepthCount = 11;</code>
     *
     * @param index The index of the element to return.
     * @return The askDepthCount at the given index.
     */
    @Override
    public int getAskDepthCount(int index) {
        return askDepthCount_.getInt(index);
    }

    private void ensureAskDepthCountIsMutable() {
        if (!askDepthCount_.isModifiable()) {
            askDepthCount_ =
                    com.google.protobuf.GeneratedMessageLite.mutableCopy(askDepthCount_);
        }
    }

    /**
     * <code>repeated int32 askDepthCount = 11;</code>
     *
     * @param index The index to set the value at.
     * @param value The askDepthCount to set.
     */
    private void setAskDepthCount(
            int index, int value) {
        ensureAskDepthCountIsMutable();
        askDepthCount_.setInt(index, value);
    }

    /**
     * <code>repeated int32 askDepthCount = 11;</code>
     *
     * @param value The askDepthCount to add.
     */
    private void addAskDepthCount(int value) {
        ensureAskDepthCountIsMutable();
        askDepthCount_.addInt(value);
    }

    /**
     * <code>repeated int32 askDepthCount = 11;</code>
     *
     * @param values The askDepthCount to add.
     */
    private void addAllAskDepthCount(
            Iterable<? extends Integer> values) {
        ensureAskDepthCountIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, askDepthCount_);
    }

    /**
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    private void clearAskDepthCount() {
        askDepthCount_ = emptyIntList();
    }

    public static HkOptionDepth parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HkOptionDepth parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkOptionDepth parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HkOptionDepth parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkOptionDepth parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static HkOptionDepth parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static HkOptionDepth parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static HkOptionDepth parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HkOptionDepth parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static HkOptionDepth parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static HkOptionDepth parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static HkOptionDepth parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(HkOptionDepth prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    HkOptionDepth, Builder> implements
            HkOptionDepthOrBuilder {
        // Construct using com.quaroza.quote.pb.HkOptionDepth.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string type = 1;</code>
         *
         * @return The type.
         */
        @Override
        public String getType() {
            return instance.getType();
        }

        /**
         * <code>string type = 1;</code>
         *
         * @return The bytes for type.
         */
        @Override
        public com.google.protobuf.ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }

        /**
         * <code>string type = 1;</code>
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
         * <code>string type = 1;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <code>string type = 1;</code>
         *
         * @param value The bytes for type to set.
         * @return This builder for chaining.
         */
        public Builder setTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        /**
         * <code>string symbol = 2;</code>
         *
         * @return The symbol.
         */
        @Override
        public String getSymbol() {
            return instance.getSymbol();
        }

        /**
         * <code>string symbol = 2;</code>
         *
         * @return The bytes for symbol.
         */
        @Override
        public com.google.protobuf.ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        /**
         * <code>string symbol = 2;</code>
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
         * <code>string symbol = 2;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        /**
         * <code>string symbol = 2;</code>
         *
         * @param value The bytes for symbol to set.
         * @return This builder for chaining.
         */
        public Builder setSymbolBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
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
         * <code>int64 bidPrice = 4;</code>
         *
         * @return The bidPrice.
         */
        @Override
        public long getBidPrice() {
            return instance.getBidPrice();
        }

        /**
         * <code>int64 bidPrice = 4;</code>
         *
         * @param value The bidPrice to set.
         * @return This builder for chaining.
         */
        public Builder setBidPrice(long value) {
            copyOnWrite();
            instance.setBidPrice(value);
            return this;
        }

        /**
         * <code>int64 bidPrice = 4;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBidPrice() {
            copyOnWrite();
            instance.clearBidPrice();
            return this;
        }

        /**
         * <code>int64 askPrice = 5;</code>
         *
         * @return The askPrice.
         */
        @Override
        public long getAskPrice() {
            return instance.getAskPrice();
        }

        /**
         * <code>int64 askPrice = 5;</code>
         *
         * @param value The askPrice to set.
         * @return This builder for chaining.
         */
        public Builder setAskPrice(long value) {
            copyOnWrite();
            instance.setAskPrice(value);
            return this;
        }

        /**
         * <code>int64 askPrice = 5;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAskPrice() {
            copyOnWrite();
            instance.clearAskPrice();
            return this;
        }

        /**
         * <code>int32 offset = 6;</code>
         *
         * @return The offset.
         */
        @Override
        public int getOffset() {
            return instance.getOffset();
        }

        /**
         * <code>int32 offset = 6;</code>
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
         * <code>int32 offset = 6;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearOffset() {
            copyOnWrite();
            instance.clearOffset();
            return this;
        }

        /**
         * <code>string minTick = 7;</code>
         *
         * @return The minTick.
         */
        @Override
        public String getMinTick() {
            return instance.getMinTick();
        }

        /**
         * <code>string minTick = 7;</code>
         *
         * @return The bytes for minTick.
         */
        @Override
        public com.google.protobuf.ByteString
        getMinTickBytes() {
            return instance.getMinTickBytes();
        }

        /**
         * <code>string minTick = 7;</code>
         *
         * @param value The minTick to set.
         * @return This builder for chaining.
         */
        public Builder setMinTick(
                String value) {
            copyOnWrite();
            instance.setMinTick(value);
            return this;
        }

        /**
         * <code>string minTick = 7;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearMinTick() {
            copyOnWrite();
            instance.clearMinTick();
            return this;
        }

        /**
         * <code>string minTick = 7;</code>
         *
         * @param value The bytes for minTick to set.
         * @return This builder for chaining.
         */
        public Builder setMinTickBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setMinTickBytes(value);
            return this;
        }

        /**
         * <code>repeated int32 bidDepthVolume = 8;</code>
         *
         * @return A list containing the bidDepthVolume.
         */
        @Override
        public java.util.List<Integer>
        getBidDepthVolumeList() {
            return java.util.Collections.unmodifiableList(
                    instance.getBidDepthVolumeList());
        }

        /**
         * <code>repeated int32 bidDepthVolume = 8;</code>
         *
         * @return The count of bidDepthVolume.
         */
        @Override
        public int getBidDepthVolumeCount() {
            return instance.getBidDepthVolumeCount();
        }

        /**
         * <code>repeated int32 bidDepthVolume = 8;</code>
         *
         * @param index The index of the element to return.
         * @return The bidDepthVolume at the given index.
         */
        @Override
        public int getBidDepthVolume(int index) {
            return instance.getBidDepthVolume(index);
        }

        /**
         * <code>repeated int32 bidDepthVolume = 8;</code>
         *
         * @param index The index to set the value at.
         * @param value The bidDepthVolume to set.
         * @return This builder for chaining.
         */
        public Builder setBidDepthVolume(
                int index, int value) {
            copyOnWrite();
            instance.setBidDepthVolume(index, value);
            return this;
        }

        /**
         * <code>repeated int32 bidDepthVolume = 8;</code>
         *
         * @param value The bidDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addBidDepthVolume(int value) {
            copyOnWrite();
            instance.addBidDepthVolume(value);
            return this;
        }

        /**
         * <code>repeated int32 bidDepthVolume = 8;</code>
         *
         * @param values The bidDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addAllBidDepthVolume(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidDepthVolume(values);
            return this;
        }

        /**
         * <code>repeated int32 bidDepthVolume = 8;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBidDepthVolume() {
            copyOnWrite();
            instance.clearBidDepthVolume();
            return this;
        }

        /**
         * <code>repeated int32 bidDepthCount = 9;</code>
         *
         * @return A list containing the bidDepthCount.
         */
        @Override
        public java.util.List<Integer>
        getBidDepthCountList() {
            return java.util.Collections.unmodifiableList(
                    instance.getBidDepthCountList());
        }

        /**
         * <code>repeated int32 bidDepthCount = 9;</code>
         *
         * @return The count of bidDepthCount.
         */
        @Override
        public int getBidDepthCountCount() {
            return instance.getBidDepthCountCount();
        }

        /**
         * <code>repeated int32 bidDepthCount = 9;</code>
         *
         * @param index The index of the element to return.
         * @return The bidDepthCount at the given index.
         */
        @Override
        public int getBidDepthCount(int index) {
            return instance.getBidDepthCount(index);
        }

        /**
         * <code>repeated int32 bidDepthCount = 9;</code>
         *
         * @param index The index to set the value at.
         * @param value The bidDepthCount to set.
         * @return This builder for chaining.
         */
        public Builder setBidDepthCount(
                int index, int value) {
            copyOnWrite();
            instance.setBidDepthCount(index, value);
            return this;
        }

        /**
         * <code>repeated int32 bidDepthCount = 9;</code>
         *
         * @param value The bidDepthCount to add.
         * @return This builder for chaining.
         */
        public Builder addBidDepthCount(int value) {
            copyOnWrite();
            instance.addBidDepthCount(value);
            return this;
        }

        /**
         * <code>repeated int32 bidDepthCount = 9;</code>
         *
         * @param values The bidDepthCount to add.
         * @return This builder for chaining.
         */
        public Builder addAllBidDepthCount(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidDepthCount(values);
            return this;
        }

        /**
         * <code>repeated int32 bidDepthCount = 9;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearBidDepthCount() {
            copyOnWrite();
            instance.clearBidDepthCount();
            return this;
        }

        /**
         * <code>repeated int32 askDepthVolume = 10;</code>
         *
         * @return A list containing the askDepthVolume.
         */
        @Override
        public java.util.List<Integer>
        getAskDepthVolumeList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAskDepthVolumeList());
        }

        /**
         * <code>repeated int32 askDepthVolume = 10;</code>
         *
         * @return The count of askDepthVolume.
         */
        @Override
        public int getAskDepthVolumeCount() {
            return instance.getAskDepthVolumeCount();
        }

        /**
         * <code>repeated int32 askDepthVolume = 10;</code>
         *
         * @param index The index of the element to return.
         * @return The askDepthVolume at the given index.
         */
        @Override
        public int getAskDepthVolume(int index) {
            return instance.getAskDepthVolume(index);
        }

        /**
         * <code>repeated int32 askDepthVolume = 10;</code>
         *
         * @param index The index to set the value at.
         * @param value The askDepthVolume to set.
         * @return This builder for chaining.
         */
        public Builder setAskDepthVolume(
                int index, int value) {
            copyOnWrite();
            instance.setAskDepthVolume(index, value);
            return this;
        }

        /**
         * <code>repeated int32 askDepthVolume = 10;</code>
         *
         * @param value The askDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addAskDepthVolume(int value) {
            copyOnWrite();
            instance.addAskDepthVolume(value);
            return this;
        }

        /**
         * <code>repeated int32 askDepthVolume = 10;</code>
         *
         * @param values The askDepthVolume to add.
         * @return This builder for chaining.
         */
        public Builder addAllAskDepthVolume(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskDepthVolume(values);
            return this;
        }

        /**
         * <code>repeated int32 askDepthVolume = 10;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAskDepthVolume() {
            copyOnWrite();
            instance.clearAskDepthVolume();
            return this;
        }

        /**
         * <code>repeated int32 askDepthCount = 11;</code>
         *
         * @return A list containing the askDepthCount.
         */
        @Override
        public java.util.List<Integer>
        getAskDepthCountList() {
            return java.util.Collections.unmodifiableList(
                    instance.getAskDepthCountList());
        }

        /**
         * <code>repeated int32 askDepthCount = 11;</code>
         *
         * @return The count of askDepthCount.
         */
        @Override
        public int getAskDepthCountCount() {
            return instance.getAskDepthCountCount();
        }

        /**
         * <code>repeated int32 askDepthCount = 11;</code>
         *
         * @param index The index of the element to return.
         * @return The askDepthCount at the given index.
         */
        @Override
        public int getAskDepthCount(int index) {
            return instance.getAskDepthCount(index);
        }

        /**
         * <code>repeated int32 askDepthCount = 11;</code>
         *
         * @param index The index to set the value at.
         * @param value The askDepthCount to set.
         * @return This builder for chaining.
         */
        public Builder setAskDepthCount(
                int index, int value) {
            copyOnWrite();
            instance.setAskDepthCount(index, value);
            return this;
        }

        /**
         * <code>repeated int32 askDepthCount = 11;</code>
         *
         * @param value The askDepthCount to add.
         * @return This builder for chaining.
         */
        public Builder addAskDepthCount(int value) {
            copyOnWrite();
            instance.addAskDepthCount(value);
            return this;
        }

        /**
         * <code>repeated int32 askDepthCount = 11;</code>
         *
         * @param values The askDepthCount to add.
         * @return This builder for chaining.
         */
        public Builder addAllAskDepthCount(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskDepthCount(values);
            return this;
        }

        /**
         * <code>repeated int32 askDepthCount = 11;</code>
         *
         * @return This builder for chaining.
         */
        public Builder clearAskDepthCount() {
            copyOnWrite();
            instance.clearAskDepthCount();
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
                return new HkOptionDepth();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "type_",
                        "symbol_",
                        "timestamp_",
                        "bidPrice_",
                        "askPrice_",
                        "offset_",
                        "minTick_",
                        "bidDepthVolume_",
                        "bidDepthCount_",
                        "askDepthVolume_",
                        "askDepthCount_",
                };
                String info =
                        "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0004\u0000" +
                                "\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u0002\u0005\u0002\u0006\u0004" +
                                "\u0007\u0208\b'\t'\n'\u000b'";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<HkOptionDepth> parser = PARSER;
                if (parser == null) {
                    synchronized (HkOptionDepth.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<HkOptionDepth>(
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

    private static final HkOptionDepth DEFAULT_INSTANCE;

    static {
        HkOptionDepth defaultInstance = new HkOptionDepth();

        DEFAULT_INSTANCE = defaultInstance;
        com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                HkOptionDepth.class, defaultInstance);
    }

    public static HkOptionDepth getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<HkOptionDepth> PARSER;

    public static com.google.protobuf.Parser<HkOptionDepth> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
