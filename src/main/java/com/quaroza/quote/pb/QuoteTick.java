package com.quaroza.quote.pb;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class QuoteTick extends GeneratedMessageLite<QuoteTick, QuoteTick.Builder> implements QuoteTickOrBuilder {
    public static final int MERGEDVOLS_FIELD_NUMBER = 13;
    public static final int OVERNIGHTSNOFFSET_FIELD_NUMBER = 16;
    private static volatile Parser<QuoteTick> PARSER = null;
    public static final int PARTCODE_FIELD_NUMBER = 14;
    public static final int PRICEBASE_FIELD_NUMBER = 7;
    public static final int PRICEOFFSET_FIELD_NUMBER = 8;
    public static final int PRICE_FIELD_NUMBER = 10;
    public static final int SNOFFSET_FIELD_NUMBER = 15;
    public static final int SN_FIELD_NUMBER = 4;
    public static final int SYMBOL_FIELD_NUMBER = 2;
    public static final int TAG_FIELD_NUMBER = 12;
    public static final int TICKCOND_FIELD_NUMBER = 6;
    public static final int TICKTYPE_FIELD_NUMBER = 5;
    public static final int TIMESTAMP_FIELD_NUMBER = 3;
    public static final int TIME_FIELD_NUMBER = 9;
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int VOLUME_FIELD_NUMBER = 11;
    private static final QuoteTick DEFAULT_INSTANCE;
    private long overnightSnOffset_;
    private long priceBase_;
    private int priceOffset_;
    private long snOffset_;
    private long sn_;
    private long timestamp_;
    private int timeMemoizedSerializedSize = -1;
    private int priceMemoizedSerializedSize = -1;
    private int volumeMemoizedSerializedSize = -1;
    private String type_ = "";
    private String symbol_ = "";
    private String tickType_ = "";
    private String tickCond_ = "";
    private Internal.LongList time_ = emptyLongList();
    private Internal.LongList price_ = emptyLongList();
    private Internal.LongList volume_ = emptyLongList();
    private String tag_ = "";
    private Internal.ProtobufList<MergedVol> mergedVols_ = emptyProtobufList();
    private Internal.ProtobufList<String> partCode_ = GeneratedMessageLite.emptyProtobufList();

    public interface MergedVolOrBuilder extends MessageLiteOrBuilder {
        int getMergeTimes();

        long getVol(int i);

        int getVolCount();

        List<Long> getVolList();
    }

    private QuoteTick() {
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public String getType() {
        return this.type_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public ByteString getTypeBytes() {
        return ByteString.copyFromUtf8(this.type_);
    }

    private void setType(String value) {
        if (value != null) {
            this.type_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearType() {
        this.type_ = getDefaultInstance().getType();
    }

    private void setTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.type_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public String getSymbol() {
        return this.symbol_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public ByteString getSymbolBytes() {
        return ByteString.copyFromUtf8(this.symbol_);
    }

    private void setSymbol(String value) {
        if (value != null) {
            this.symbol_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearSymbol() {
        this.symbol_ = getDefaultInstance().getSymbol();
    }

    private void setSymbolBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.symbol_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getTimestamp() {
        return this.timestamp_;
    }

    private void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getSn() {
        return this.sn_;
    }

    private void setSn(long value) {
        this.sn_ = value;
    }

    private void clearSn() {
        this.sn_ = 0;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public String getTickType() {
        return this.tickType_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public ByteString getTickTypeBytes() {
        return ByteString.copyFromUtf8(this.tickType_);
    }

    private void setTickType(String value) {
        if (value != null) {
            this.tickType_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTickType() {
        this.tickType_ = getDefaultInstance().getTickType();
    }

    private void setTickTypeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.tickType_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public String getTickCond() {
        return this.tickCond_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public ByteString getTickCondBytes() {
        return ByteString.copyFromUtf8(this.tickCond_);
    }

    private void setTickCond(String value) {
        if (value != null) {
            this.tickCond_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTickCond() {
        this.tickCond_ = getDefaultInstance().getTickCond();
    }

    private void setTickCondBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.tickCond_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getPriceBase() {
        return this.priceBase_;
    }

    private void setPriceBase(long value) {
        this.priceBase_ = value;
    }

    private void clearPriceBase() {
        this.priceBase_ = 0;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public int getPriceOffset() {
        return this.priceOffset_;
    }

    private void setPriceOffset(int value) {
        this.priceOffset_ = value;
    }

    private void clearPriceOffset() {
        this.priceOffset_ = 0;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public List<Long> getTimeList() {
        return this.time_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public int getTimeCount() {
        return this.time_.size();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getTime(int index) {
        return this.time_.getLong(index);
    }

    private void ensureTimeIsMutable() {
        if (!this.time_.isModifiable()) {
            this.time_ = GeneratedMessageLite.mutableCopy(this.time_);
        }
    }

    private void setTime(int index, long value) {
        ensureTimeIsMutable();
        this.time_.setLong(index, value);
    }

    private void addTime(long value) {
        ensureTimeIsMutable();
        this.time_.addLong(value);
    }

    private void addAllTime(Iterable<? extends Long> values) {
        ensureTimeIsMutable();
        AbstractMessageLite.addAll(values, this.time_);
    }

    private void clearTime() {
        this.time_ = emptyLongList();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public List<Long> getPriceList() {
        return this.price_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public int getPriceCount() {
        return this.price_.size();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getPrice(int index) {
        return this.price_.getLong(index);
    }

    private void ensurePriceIsMutable() {
        if (!this.price_.isModifiable()) {
            this.price_ = GeneratedMessageLite.mutableCopy(this.price_);
        }
    }

    private void setPrice(int index, long value) {
        ensurePriceIsMutable();
        this.price_.setLong(index, value);
    }

    private void addPrice(long value) {
        ensurePriceIsMutable();
        this.price_.addLong(value);
    }

    private void addAllPrice(Iterable<? extends Long> values) {
        ensurePriceIsMutable();
        AbstractMessageLite.addAll(values, this.price_);
    }

    private void clearPrice() {
        this.price_ = emptyLongList();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public List<Long> getVolumeList() {
        return this.volume_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public int getVolumeCount() {
        return this.volume_.size();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getVolume(int index) {
        return this.volume_.getLong(index);
    }

    private void ensureVolumeIsMutable() {
        if (!this.volume_.isModifiable()) {
            this.volume_ = GeneratedMessageLite.mutableCopy(this.volume_);
        }
    }

    private void setVolume(int index, long value) {
        ensureVolumeIsMutable();
        this.volume_.setLong(index, value);
    }

    private void addVolume(long value) {
        ensureVolumeIsMutable();
        this.volume_.addLong(value);
    }

    private void addAllVolume(Iterable<? extends Long> values) {
        ensureVolumeIsMutable();
        AbstractMessageLite.addAll(values, this.volume_);
    }

    private void clearVolume() {
        this.volume_ = emptyLongList();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public String getTag() {
        return this.tag_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public ByteString getTagBytes() {
        return ByteString.copyFromUtf8(this.tag_);
    }

    private void setTag(String value) {
        if (value != null) {
            this.tag_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTag() {
        this.tag_ = getDefaultInstance().getTag();
    }

    private void setTagBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.tag_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public List<MergedVol> getMergedVolsList() {
        return this.mergedVols_;
    }

    public List<? extends MergedVolOrBuilder> getMergedVolsOrBuilderList() {
        return this.mergedVols_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public int getMergedVolsCount() {
        return this.mergedVols_.size();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public MergedVol getMergedVols(int index) {
        return this.mergedVols_.get(index);
    }

    public MergedVolOrBuilder getMergedVolsOrBuilder(int index) {
        return this.mergedVols_.get(index);
    }

    private void ensureMergedVolsIsMutable() {
        if (!this.mergedVols_.isModifiable()) {
            this.mergedVols_ = GeneratedMessageLite.mutableCopy(this.mergedVols_);
        }
    }

    private void setMergedVols(int index, MergedVol value) {
        if (value != null) {
            ensureMergedVolsIsMutable();
            this.mergedVols_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void setMergedVols(int index, MergedVol.Builder builderForValue) {
        ensureMergedVolsIsMutable();
        this.mergedVols_.set(index, builderForValue.build());
    }

    private void addMergedVols(MergedVol value) {
        if (value != null) {
            ensureMergedVolsIsMutable();
            this.mergedVols_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addMergedVols(int index, MergedVol value) {
        if (value != null) {
            ensureMergedVolsIsMutable();
            this.mergedVols_.add(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addMergedVols(MergedVol.Builder builderForValue) {
        ensureMergedVolsIsMutable();
        this.mergedVols_.add(builderForValue.build());
    }

    private void addMergedVols(int index, MergedVol.Builder builderForValue) {
        ensureMergedVolsIsMutable();
        this.mergedVols_.add(index, builderForValue.build());
    }

    private void addAllMergedVols(Iterable<? extends MergedVol> values) {
        ensureMergedVolsIsMutable();
        AbstractMessageLite.addAll(values, this.mergedVols_);
    }

    private void clearMergedVols() {
        this.mergedVols_ = emptyProtobufList();
    }

    private void removeMergedVols(int index) {
        ensureMergedVolsIsMutable();
        this.mergedVols_.remove(index);
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public List<String> getPartCodeList() {
        return this.partCode_;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public int getPartCodeCount() {
        return this.partCode_.size();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public String getPartCode(int index) {
        return this.partCode_.get(index);
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public ByteString getPartCodeBytes(int index) {
        return ByteString.copyFromUtf8(this.partCode_.get(index));
    }

    private void ensurePartCodeIsMutable() {
        if (!this.partCode_.isModifiable()) {
            this.partCode_ = GeneratedMessageLite.mutableCopy(this.partCode_);
        }
    }

    private void setPartCode(int index, String value) {
        if (value != null) {
            ensurePartCodeIsMutable();
            this.partCode_.set(index, value);
            return;
        }
        throw new NullPointerException();
    }

    private void addPartCode(String value) {
        if (value != null) {
            ensurePartCodeIsMutable();
            this.partCode_.add(value);
            return;
        }
        throw new NullPointerException();
    }

    private void addAllPartCode(Iterable<String> values) {
        ensurePartCodeIsMutable();
        AbstractMessageLite.addAll(values, this.partCode_);
    }

    private void clearPartCode() {
        this.partCode_ = GeneratedMessageLite.emptyProtobufList();
    }

    private void addPartCodeBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            ensurePartCodeIsMutable();
            this.partCode_.add(value.toStringUtf8());
            return;
        }
        throw new NullPointerException();
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getSnOffset() {
        return this.snOffset_;
    }

    private void setSnOffset(long value) {
        this.snOffset_ = value;
    }

    private void clearSnOffset() {
        this.snOffset_ = 0;
    }

    @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
    public long getOvernightSnOffset() {
        return this.overnightSnOffset_;
    }

    private void setOvernightSnOffset(long value) {
        this.overnightSnOffset_ = value;
    }

    private void clearOvernightSnOffset() {
        this.overnightSnOffset_ = 0;
    }

    public static QuoteTick parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuoteTick parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuoteTick parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuoteTick parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuoteTick parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static QuoteTick parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuoteTick parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QuoteTick parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QuoteTick parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static QuoteTick parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QuoteTick parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static QuoteTick parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(QuoteTick prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QuoteTick, Builder> implements QuoteTickOrBuilder {
        private Builder() {
            super(QuoteTick.DEFAULT_INSTANCE);
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public String getType() {
            return ((QuoteTick) this.instance).getType();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public ByteString getTypeBytes() {
            return ((QuoteTick) this.instance).getTypeBytes();
        }

        public Builder setType(String value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearType();
            return this;
        }

        public Builder setTypeBytes(ByteString value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTypeBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public String getSymbol() {
            return ((QuoteTick) this.instance).getSymbol();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public ByteString getSymbolBytes() {
            return ((QuoteTick) this.instance).getSymbolBytes();
        }

        public Builder setSymbol(String value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setSymbol(value);
            return this;
        }

        public Builder clearSymbol() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearSymbol();
            return this;
        }

        public Builder setSymbolBytes(ByteString value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setSymbolBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getTimestamp() {
            return ((QuoteTick) this.instance).getTimestamp();
        }

        public Builder setTimestamp(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTimestamp(value);
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearTimestamp();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getSn() {
            return ((QuoteTick) this.instance).getSn();
        }

        public Builder setSn(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setSn(value);
            return this;
        }

        public Builder clearSn() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearSn();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public String getTickType() {
            return ((QuoteTick) this.instance).getTickType();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public ByteString getTickTypeBytes() {
            return ((QuoteTick) this.instance).getTickTypeBytes();
        }

        public Builder setTickType(String value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTickType(value);
            return this;
        }

        public Builder clearTickType() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearTickType();
            return this;
        }

        public Builder setTickTypeBytes(ByteString value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTickTypeBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public String getTickCond() {
            return ((QuoteTick) this.instance).getTickCond();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public ByteString getTickCondBytes() {
            return ((QuoteTick) this.instance).getTickCondBytes();
        }

        public Builder setTickCond(String value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTickCond(value);
            return this;
        }

        public Builder clearTickCond() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearTickCond();
            return this;
        }

        public Builder setTickCondBytes(ByteString value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTickCondBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getPriceBase() {
            return ((QuoteTick) this.instance).getPriceBase();
        }

        public Builder setPriceBase(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setPriceBase(value);
            return this;
        }

        public Builder clearPriceBase() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearPriceBase();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public int getPriceOffset() {
            return ((QuoteTick) this.instance).getPriceOffset();
        }

        public Builder setPriceOffset(int value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setPriceOffset(value);
            return this;
        }

        public Builder clearPriceOffset() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearPriceOffset();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public List<Long> getTimeList() {
            return Collections.unmodifiableList(((QuoteTick) this.instance).getTimeList());
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public int getTimeCount() {
            return ((QuoteTick) this.instance).getTimeCount();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getTime(int index) {
            return ((QuoteTick) this.instance).getTime(index);
        }

        public Builder setTime(int index, long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTime(index, value);
            return this;
        }

        public Builder addTime(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).addTime(value);
            return this;
        }

        public Builder addAllTime(Iterable<? extends Long> values) {
            copyOnWrite();
            ((QuoteTick) this.instance).addAllTime(values);
            return this;
        }

        public Builder clearTime() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearTime();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public List<Long> getPriceList() {
            return Collections.unmodifiableList(((QuoteTick) this.instance).getPriceList());
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public int getPriceCount() {
            return ((QuoteTick) this.instance).getPriceCount();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getPrice(int index) {
            return ((QuoteTick) this.instance).getPrice(index);
        }

        public Builder setPrice(int index, long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setPrice(index, value);
            return this;
        }

        public Builder addPrice(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).addPrice(value);
            return this;
        }

        public Builder addAllPrice(Iterable<? extends Long> values) {
            copyOnWrite();
            ((QuoteTick) this.instance).addAllPrice(values);
            return this;
        }

        public Builder clearPrice() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearPrice();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public List<Long> getVolumeList() {
            return Collections.unmodifiableList(((QuoteTick) this.instance).getVolumeList());
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public int getVolumeCount() {
            return ((QuoteTick) this.instance).getVolumeCount();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getVolume(int index) {
            return ((QuoteTick) this.instance).getVolume(index);
        }

        public Builder setVolume(int index, long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setVolume(index, value);
            return this;
        }

        public Builder addVolume(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).addVolume(value);
            return this;
        }

        public Builder addAllVolume(Iterable<? extends Long> values) {
            copyOnWrite();
            ((QuoteTick) this.instance).addAllVolume(values);
            return this;
        }

        public Builder clearVolume() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearVolume();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public String getTag() {
            return ((QuoteTick) this.instance).getTag();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public ByteString getTagBytes() {
            return ((QuoteTick) this.instance).getTagBytes();
        }

        public Builder setTag(String value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTag(value);
            return this;
        }

        public Builder clearTag() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearTag();
            return this;
        }

        public Builder setTagBytes(ByteString value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setTagBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public List<MergedVol> getMergedVolsList() {
            return Collections.unmodifiableList(((QuoteTick) this.instance).getMergedVolsList());
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public int getMergedVolsCount() {
            return ((QuoteTick) this.instance).getMergedVolsCount();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public MergedVol getMergedVols(int index) {
            return ((QuoteTick) this.instance).getMergedVols(index);
        }

        public Builder setMergedVols(int index, MergedVol value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setMergedVols(index, value);
            return this;
        }

        public Builder setMergedVols(int index, MergedVol.Builder builderForValue) {
            copyOnWrite();
            ((QuoteTick) this.instance).setMergedVols(index, builderForValue);
            return this;
        }

        public Builder addMergedVols(MergedVol value) {
            copyOnWrite();
            ((QuoteTick) this.instance).addMergedVols(value);
            return this;
        }

        public Builder addMergedVols(int index, MergedVol value) {
            copyOnWrite();
            ((QuoteTick) this.instance).addMergedVols(index, value);
            return this;
        }

        public Builder addMergedVols(MergedVol.Builder builderForValue) {
            copyOnWrite();
            ((QuoteTick) this.instance).addMergedVols(builderForValue);
            return this;
        }

        public Builder addMergedVols(int index, MergedVol.Builder builderForValue) {
            copyOnWrite();
            ((QuoteTick) this.instance).addMergedVols(index, builderForValue);
            return this;
        }

        public Builder addAllMergedVols(Iterable<? extends MergedVol> values) {
            copyOnWrite();
            ((QuoteTick) this.instance).addAllMergedVols(values);
            return this;
        }

        public Builder clearMergedVols() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearMergedVols();
            return this;
        }

        public Builder removeMergedVols(int index) {
            copyOnWrite();
            ((QuoteTick) this.instance).removeMergedVols(index);
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public List<String> getPartCodeList() {
            return Collections.unmodifiableList(((QuoteTick) this.instance).getPartCodeList());
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public int getPartCodeCount() {
            return ((QuoteTick) this.instance).getPartCodeCount();
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public String getPartCode(int index) {
            return ((QuoteTick) this.instance).getPartCode(index);
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public ByteString getPartCodeBytes(int index) {
            return ((QuoteTick) this.instance).getPartCodeBytes(index);
        }

        public Builder setPartCode(int index, String value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setPartCode(index, value);
            return this;
        }

        public Builder addPartCode(String value) {
            copyOnWrite();
            ((QuoteTick) this.instance).addPartCode(value);
            return this;
        }

        public Builder addAllPartCode(Iterable<String> values) {
            copyOnWrite();
            ((QuoteTick) this.instance).addAllPartCode(values);
            return this;
        }

        public Builder clearPartCode() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearPartCode();
            return this;
        }

        public Builder addPartCodeBytes(ByteString value) {
            copyOnWrite();
            ((QuoteTick) this.instance).addPartCodeBytes(value);
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getSnOffset() {
            return ((QuoteTick) this.instance).getSnOffset();
        }

        public Builder setSnOffset(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setSnOffset(value);
            return this;
        }

        public Builder clearSnOffset() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearSnOffset();
            return this;
        }

        @Override // com.quaroza.quote.pb.QuoteTickOrBuilder
        public long getOvernightSnOffset() {
            return ((QuoteTick) this.instance).getOvernightSnOffset();
        }

        public Builder setOvernightSnOffset(long value) {
            copyOnWrite();
            ((QuoteTick) this.instance).setOvernightSnOffset(value);
            return this;
        }

        public Builder clearOvernightSnOffset() {
            copyOnWrite();
            ((QuoteTick) this.instance).clearOvernightSnOffset();
            return this;
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new QuoteTick();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0010\0\0\u0001\u0010\u0010\0\u0005\0\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u0002\u0005\u0208\u0006\u0208\u0007\u0002\b\u0004\t%\n%\u000b%\f\u0208\r\u001b\u000e\u021a\u000f\u0002\u0010\u0002", new Object[]{"type_", "symbol_", "timestamp_", "sn_", "tickType_", "tickCond_", "priceBase_", "priceOffset_", "time_", "price_", "volume_", "tag_", "mergedVols_", MergedVol.class, "partCode_", "snOffset_", "overnightSnOffset_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<QuoteTick> parser = PARSER;
                if (parser == null) {
                    synchronized (QuoteTick.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        QuoteTick defaultInstance = new QuoteTick();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(QuoteTick.class, defaultInstance);
    }

    public static QuoteTick getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<QuoteTick> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static final class MergedVol extends GeneratedMessageLite<MergedVol, MergedVol.Builder> implements MergedVolOrBuilder {
        public static final int MERGETIMES_FIELD_NUMBER = 1;
        private static volatile Parser<MergedVol> PARSER = null;
        public static final int VOL_FIELD_NUMBER = 2;
        private static final MergedVol DEFAULT_INSTANCE;
        private int mergeTimes_;
        private int volMemoizedSerializedSize = -1;
        private Internal.LongList vol_ = emptyLongList();

        private MergedVol() {
        }

        @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
        public int getMergeTimes() {
            return this.mergeTimes_;
        }

        private void setMergeTimes(int value) {
            this.mergeTimes_ = value;
        }

        private void clearMergeTimes() {
            this.mergeTimes_ = 0;
        }

        @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
        public List<Long> getVolList() {
            return this.vol_;
        }

        @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
        public int getVolCount() {
            return this.vol_.size();
        }

        @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
        public long getVol(int index) {
            return this.vol_.getLong(index);
        }

        private void ensureVolIsMutable() {
            if (!this.vol_.isModifiable()) {
                this.vol_ = GeneratedMessageLite.mutableCopy(this.vol_);
            }
        }

        private void setVol(int index, long value) {
            ensureVolIsMutable();
            this.vol_.setLong(index, value);
        }

        private void addVol(long value) {
            ensureVolIsMutable();
            this.vol_.addLong(value);
        }

        private void addAllVol(Iterable<? extends Long> values) {
            ensureVolIsMutable();
            AbstractMessageLite.addAll(values, this.vol_);
        }

        private void clearVol() {
            this.vol_ = emptyLongList();
        }

        public static MergedVol parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MergedVol parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MergedVol parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MergedVol parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MergedVol parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static MergedVol parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static MergedVol parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MergedVol parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MergedVol parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static MergedVol parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static MergedVol parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static MergedVol parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(MergedVol prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        public static final class Builder extends GeneratedMessageLite.Builder<MergedVol, Builder> implements MergedVolOrBuilder {
            private Builder() {
                super(MergedVol.DEFAULT_INSTANCE);
            }

            @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
            public int getMergeTimes() {
                return ((MergedVol) this.instance).getMergeTimes();
            }

            public Builder setMergeTimes(int value) {
                copyOnWrite();
                ((MergedVol) this.instance).setMergeTimes(value);
                return this;
            }

            public Builder clearMergeTimes() {
                copyOnWrite();
                ((MergedVol) this.instance).clearMergeTimes();
                return this;
            }

            @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
            public List<Long> getVolList() {
                return Collections.unmodifiableList(((MergedVol) this.instance).getVolList());
            }

            @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
            public int getVolCount() {
                return ((MergedVol) this.instance).getVolCount();
            }

            @Override // com.quaroza.quote.pb.QuoteTick.MergedVolOrBuilder
            public long getVol(int index) {
                return ((MergedVol) this.instance).getVol(index);
            }

            public Builder setVol(int index, long value) {
                copyOnWrite();
                ((MergedVol) this.instance).setVol(index, value);
                return this;
            }

            public Builder addVol(long value) {
                copyOnWrite();
                ((MergedVol) this.instance).addVol(value);
                return this;
            }

            public Builder addAllVol(Iterable<? extends Long> values) {
                copyOnWrite();
                ((MergedVol) this.instance).addAllVol(values);
                return this;
            }

            public Builder clearVol() {
                copyOnWrite();
                ((MergedVol) this.instance).clearVol();
                return this;
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new MergedVol();
                case NEW_BUILDER:
                    return new Builder();
                case BUILD_MESSAGE_INFO:
                    return newMessageInfo(DEFAULT_INSTANCE, "\0\u0002\0\0\u0001\u0002\u0002\0\u0001\0\u0001\u0004\u0002%", new Object[]{"mergeTimes_", "vol_"});
                case GET_DEFAULT_INSTANCE:
                    return DEFAULT_INSTANCE;
                case GET_PARSER:
                    Parser<MergedVol> parser = PARSER;
                    if (parser == null) {
                        synchronized (MergedVol.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                case GET_MEMOIZED_IS_INITIALIZED:
                    return (byte) 1;
                case SET_MEMOIZED_IS_INITIALIZED:
                    return null;
                default:
                    throw new UnsupportedOperationException();
            }
        }

        static {
            MergedVol defaultInstance = new MergedVol();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(MergedVol.class, defaultInstance);
        }

        public static MergedVol getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<MergedVol> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
