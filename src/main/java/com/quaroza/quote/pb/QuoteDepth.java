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

public final class QuoteDepth extends
        GeneratedMessageLite<QuoteDepth, QuoteDepth.Builder> implements
        QuoteDepthOrBuilder {
    private QuoteDepth() {
        bidDepthPrice_ = emptyLongList();
        bidDepthVolume_ = emptyIntList();
        bidDepthCount_ = emptyIntList();
        askDepthPrice_ = emptyLongList();
        askDepthVolume_ = emptyIntList();
        askDepthCount_ = emptyIntList();
        bidDepthSubVolume_ = emptyProtobufList();
        askDepthSubVolume_ = emptyProtobufList();
    }

    public static final int SYMBOL_FIELD_NUMBER = 1;
    private String symbol_ = "";

    /**
     * <pre>
     * 股票name
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    public String getSymbol() {
        return symbol_;
    }

    /**
     * <pre>
     * 股票name
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    public ByteString
    getSymbolBytes() {
        return ByteString.copyFromUtf8(symbol_);
    }

    /**
     * <pre>
     * 股票name
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    private void setSymbol(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        symbol_ = value;
    }

    /**
     * <pre>
     * 股票name
     * </pre>
     *
     * <code>string symbol = 1;</code>
     */
    private void clearSymbol() {

        symbol_ = getDefaultInstance().getSymbol();
    }

    /**
     * <pre>
     * 股票name
     * </pre>
     *
     * <code>string symbol = 1;</code>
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
     * <pre>
     * 市场code
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    public String getType() {
        return type_;
    }

    /**
     * <pre>
     * 市场code
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    public ByteString
    getTypeBytes() {
        return ByteString.copyFromUtf8(type_);
    }

    /**
     * <pre>
     * 市场code
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    private void setType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        type_ = value;
    }

    /**
     * <pre>
     * 市场code
     * </pre>
     *
     * <code>string type = 2;</code>
     */
    private void clearType() {

        type_ = getDefaultInstance().getType();
    }

    /**
     * <pre>
     * 市场code
     * </pre>
     *
     * <code>string type = 2;</code>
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
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 3;</code>
     */
    public long getTimestamp() {
        return timestamp_;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 3;</code>
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }

    /**
     * <pre>
     * 时间戳
     * </pre>
     *
     * <code>int64 timestamp = 3;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int BIDDEPTHPRICEBASE_FIELD_NUMBER = 4;
    private long bidDepthPriceBase_;

    /**
     * <pre>
     * 买盘档位最小价格数
     * </pre>
     *
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    public long getBidDepthPriceBase() {
        return bidDepthPriceBase_;
    }

    /**
     * <pre>
     * 买盘档位最小价格数
     * </pre>
     *
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    private void setBidDepthPriceBase(long value) {

        bidDepthPriceBase_ = value;
    }

    /**
     * <pre>
     * 买盘档位最小价格数
     * </pre>
     *
     * <code>int64 bidDepthPriceBase = 4;</code>
     */
    private void clearBidDepthPriceBase() {

        bidDepthPriceBase_ = 0L;
    }

    public static final int BIDDEPTHPRICE_FIELD_NUMBER = 5;
    private Internal.LongList bidDepthPrice_;

    /**
     * <pre>
     * 买盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<Long>
    getBidDepthPriceList() {
        return bidDepthPrice_;
    }

    /**
     * <pre>
     * 买盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getBidDepthPriceCount() {
        return bidDepthPrice_.size();
    }

    /**
     * <pre>
     * 买盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    @SuppressWarnings("JavaDoc")
    public long getBidDepthPrice(int index) {
        return bidDepthPrice_.getLong(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureBidDepthPriceIsMutable() {
        if (!bidDepthPrice_.isModifiable()) {
            bidDepthPrice_ =
                    GeneratedMessageLite.mutableCopy(bidDepthPrice_);
        }
    }

    /**
     * <pre>
     * 买盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setBidDepthPrice(
            int index, long value) {
        ensureBidDepthPriceIsMutable();
        bidDepthPrice_.setLong(index, value);
    }

    /**
     * <pre>
     * 买盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addBidDepthPrice(long value) {
        ensureBidDepthPriceIsMutable();
        bidDepthPrice_.addLong(value);
    }

    /**
     * <pre>
     * 买盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllBidDepthPrice(
            Iterable<? extends Long> values) {
        ensureBidDepthPriceIsMutable();
        AbstractMessageLite.addAll(
                values, bidDepthPrice_);
    }

    /**
     * <pre>
     * 买盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 bidDepthPrice = 5;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearBidDepthPrice() {
        bidDepthPrice_ = emptyLongList();
    }

    private int bidDepthPriceMemoizedSerializedSize = -1;

    public static final int BIDDEPTHVOLUME_FIELD_NUMBER = 6;
    private Internal.IntList bidDepthVolume_;

    /**
     * <pre>
     * 买盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 bidDepthVolume = 6;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<Integer>
    getBidDepthVolumeList() {
        return bidDepthVolume_;
    }

    /**
     * <pre>
     * 买盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 bidDepthVolume = 6;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getBidDepthVolumeCount() {
        return bidDepthVolume_.size();
    }

    /**
     * <pre>
     * 买盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 bidDepthVolume = 6;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getBidDepthVolume(int index) {
        return bidDepthVolume_.getInt(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureBidDepthVolumeIsMutable() {
        if (!bidDepthVolume_.isModifiable()) {
            bidDepthVolume_ =
                    GeneratedMessageLite.mutableCopy(bidDepthVolume_);
        }
    }

    /**
     * <pre>
     * 买盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 bidDepthVolume = 6;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setBidDepthVolume(
            int index, int value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.setInt(index, value);
    }

    /**
     * <pre>
     * 买盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 bidDepthVolume = 6;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addBidDepthVolume(int value) {
        ensureBidDepthVolumeIsMutable();
        bidDepthVolume_.addInt(value);
    }

    /**
     * <pre>
     * 买盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 bidDepthVolume = 6;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllBidDepthVolume(
            Iterable<? extends Integer> values) {
        ensureBidDepthVolumeIsMutable();
        AbstractMessageLite.addAll(
                values, bidDepthVolume_);
    }

    /**
     * <pre>
     * 买盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 bidDepthVolume = 6;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearBidDepthVolume() {
        bidDepthVolume_ = emptyIntList();
    }

    private int bidDepthVolumeMemoizedSerializedSize = -1;

    public static final int BIDDEPTHCOUNT_FIELD_NUMBER = 7;
    private Internal.IntList bidDepthCount_;

    /**
     * <pre>
     * 买盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 bidDepthCount = 7;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<Integer>
    getBidDepthCountList() {
        return bidDepthCount_;
    }

    /**
     * <pre>
     * 买盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 bidDepthCount = 7;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getBidDepthCountCount() {
        return bidDepthCount_.size();
    }

    /**
     * <pre>
     * 买盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 bidDepthCount = 7;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getBidDepthCount(int index) {
        return bidDepthCount_.getInt(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureBidDepthCountIsMutable() {
        if (!bidDepthCount_.isModifiable()) {
            bidDepthCount_ =
                    GeneratedMessageLite.mutableCopy(bidDepthCount_);
        }
    }

    /**
     * <pre>
     * 买盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 bidDepthCount = 7;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setBidDepthCount(
            int index, int value) {
        ensureBidDepthCountIsMutable();
        bidDepthCount_.setInt(index, value);
    }

    /**
     * <pre>
     * 买盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 bidDepthCount = 7;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addBidDepthCount(int value) {
        ensureBidDepthCountIsMutable();
        bidDepthCount_.addInt(value);
    }

    /**
     * <pre>
     * 买盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 bidDepthCount = 7;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllBidDepthCount(
            Iterable<? extends Integer> values) {
        ensureBidDepthCountIsMutable();
        AbstractMessageLite.addAll(
                values, bidDepthCount_);
    }

    /**
     * <pre>
     * 买盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 bidDepthCount = 7;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearBidDepthCount() {
        bidDepthCount_ = emptyIntList();
    }

    private int bidDepthCountMemoizedSerializedSize = -1;

    public static final int ASKDEPTHPRICEBASE_FIELD_NUMBER = 8;
    private long askDepthPriceBase_;

    /**
     * <pre>
     * 卖盘档位最小价格数
     * </pre>
     *
     * <code>int64 askDepthPriceBase = 8;</code>
     */
    public long getAskDepthPriceBase() {
        return askDepthPriceBase_;
    }

    /**
     * <pre>
     * 卖盘档位最小价格数
     * </pre>
     *
     * <code>int64 askDepthPriceBase = 8;</code>
     */
    private void setAskDepthPriceBase(long value) {

        askDepthPriceBase_ = value;
    }

    /**
     * <pre>
     * 卖盘档位最小价格数
     * </pre>
     *
     * <code>int64 askDepthPriceBase = 8;</code>
     */
    private void clearAskDepthPriceBase() {

        askDepthPriceBase_ = 0L;
    }

    public static final int ASKDEPTHPRICE_FIELD_NUMBER = 9;
    private Internal.LongList askDepthPrice_;

    /**
     * <pre>
     * 卖盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 9;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<Long>
    getAskDepthPriceList() {
        return askDepthPrice_;
    }

    /**
     * <pre>
     * 卖盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 9;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getAskDepthPriceCount() {
        return askDepthPrice_.size();
    }

    /**
     * <pre>
     * 卖盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 9;</code>
     */
    @SuppressWarnings("JavaDoc")
    public long getAskDepthPrice(int index) {
        return askDepthPrice_.getLong(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureAskDepthPriceIsMutable() {
        if (!askDepthPrice_.isModifiable()) {
            askDepthPrice_ =
                    GeneratedMessageLite.mutableCopy(askDepthPrice_);
        }
    }

    /**
     * <pre>
     * 卖盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 9;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setAskDepthPrice(
            int index, long value) {
        ensureAskDepthPriceIsMutable();
        askDepthPrice_.setLong(index, value);
    }

    /**
     * <pre>
     * 卖盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 9;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAskDepthPrice(long value) {
        ensureAskDepthPriceIsMutable();
        askDepthPrice_.addLong(value);
    }

    /**
     * <pre>
     * 卖盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 9;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllAskDepthPrice(
            Iterable<? extends Long> values) {
        ensureAskDepthPriceIsMutable();
        AbstractMessageLite.addAll(
                values, askDepthPrice_);
    }

    /**
     * <pre>
     * 卖盘各档位价格差
     * </pre>
     *
     * <code>repeated int64 askDepthPrice = 9;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearAskDepthPrice() {
        askDepthPrice_ = emptyLongList();
    }

    private int askDepthPriceMemoizedSerializedSize = -1;

    public static final int ASKDEPTHVOLUME_FIELD_NUMBER = 10;
    private Internal.IntList askDepthVolume_;

    /**
     * <pre>
     * 卖盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<Integer>
    getAskDepthVolumeList() {
        return askDepthVolume_;
    }

    /**
     * <pre>
     * 卖盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getAskDepthVolumeCount() {
        return askDepthVolume_.size();
    }

    /**
     * <pre>
     * 卖盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getAskDepthVolume(int index) {
        return askDepthVolume_.getInt(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureAskDepthVolumeIsMutable() {
        if (!askDepthVolume_.isModifiable()) {
            askDepthVolume_ =
                    GeneratedMessageLite.mutableCopy(askDepthVolume_);
        }
    }

    /**
     * <pre>
     * 卖盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setAskDepthVolume(
            int index, int value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.setInt(index, value);
    }

    /**
     * <pre>
     * 卖盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAskDepthVolume(int value) {
        ensureAskDepthVolumeIsMutable();
        askDepthVolume_.addInt(value);
    }

    /**
     * <pre>
     * 卖盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllAskDepthVolume(
            Iterable<? extends Integer> values) {
        ensureAskDepthVolumeIsMutable();
        AbstractMessageLite.addAll(
                values, askDepthVolume_);
    }

    /**
     * <pre>
     * 卖盘各档位挂单量
     * </pre>
     *
     * <code>repeated int32 askDepthVolume = 10;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearAskDepthVolume() {
        askDepthVolume_ = emptyIntList();
    }

    private int askDepthVolumeMemoizedSerializedSize = -1;

    public static final int ASKDEPTHCOUNT_FIELD_NUMBER = 11;
    private Internal.IntList askDepthCount_;

    /**
     * <pre>
     * 卖盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<Integer>
    getAskDepthCountList() {
        return askDepthCount_;
    }

    /**
     * <pre>
     * 卖盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getAskDepthCountCount() {
        return askDepthCount_.size();
    }

    /**
     * <pre>
     * 卖盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getAskDepthCount(int index) {
        return askDepthCount_.getInt(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureAskDepthCountIsMutable() {
        if (!askDepthCount_.isModifiable()) {
            askDepthCount_ =
                    GeneratedMessageLite.mutableCopy(askDepthCount_);
        }
    }

    /**
     * <pre>
     * 卖盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setAskDepthCount(
            int index, int value) {
        ensureAskDepthCountIsMutable();
        askDepthCount_.setInt(index, value);
    }

    /**
     * <pre>
     * 卖盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAskDepthCount(int value) {
        ensureAskDepthCountIsMutable();
        askDepthCount_.addInt(value);
    }

    /**
     * <pre>
     * 卖盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllAskDepthCount(
            Iterable<? extends Integer> values) {
        ensureAskDepthCountIsMutable();
        AbstractMessageLite.addAll(
                values, askDepthCount_);
    }

    /**
     * <pre>
     * 卖盘各档位订单数
     * </pre>
     *
     * <code>repeated int32 askDepthCount = 11;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearAskDepthCount() {
        askDepthCount_ = emptyIntList();
    }

    private int askDepthCountMemoizedSerializedSize = -1;

    public static final int OFFSET_FIELD_NUMBER = 12;
    private int offset_;

    /**
     * <pre>
     * 签名folat小数位
     * </pre>
     *
     * <code>int32 offset = 12;</code>
     */
    public int getOffset() {
        return offset_;
    }

    /**
     * <pre>
     * 签名folat小数位
     * </pre>
     *
     * <code>int32 offset = 12;</code>
     */
    private void setOffset(int value) {

        offset_ = value;
    }

    /**
     * <pre>
     * 签名folat小数位
     * </pre>
     *
     * <code>int32 offset = 12;</code>
     */
    private void clearOffset() {

        offset_ = 0;
    }

    public static final int BIDDEPTHSUBVOLUME_FIELD_NUMBER = 13;
    private Internal.ProtobufList<IntArray> bidDepthSubVolume_;

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<IntArray> getBidDepthSubVolumeList() {
        return bidDepthSubVolume_;
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<? extends IntArrayOrBuilder>
    getBidDepthSubVolumeOrBuilderList() {
        return bidDepthSubVolume_;
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getBidDepthSubVolumeCount() {
        return bidDepthSubVolume_.size();
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    public IntArray getBidDepthSubVolume(int index) {
        return bidDepthSubVolume_.get(index);
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    public IntArrayOrBuilder getBidDepthSubVolumeOrBuilder(int index) {
        return bidDepthSubVolume_.get(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureBidDepthSubVolumeIsMutable() {
        if (!bidDepthSubVolume_.isModifiable()) {
            bidDepthSubVolume_ =
                    GeneratedMessageLite.mutableCopy(bidDepthSubVolume_);
        }
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setBidDepthSubVolume(
            int index, IntArray value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBidDepthSubVolumeIsMutable();
        bidDepthSubVolume_.set(index, value);
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setBidDepthSubVolume(
            int index, IntArray.Builder builderForValue) {
        ensureBidDepthSubVolumeIsMutable();
        bidDepthSubVolume_.set(index, builderForValue.build());
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addBidDepthSubVolume(IntArray value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBidDepthSubVolumeIsMutable();
        bidDepthSubVolume_.add(value);
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addBidDepthSubVolume(
            int index, IntArray value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureBidDepthSubVolumeIsMutable();
        bidDepthSubVolume_.add(index, value);
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addBidDepthSubVolume(
            IntArray.Builder builderForValue) {
        ensureBidDepthSubVolumeIsMutable();
        bidDepthSubVolume_.add(builderForValue.build());
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addBidDepthSubVolume(
            int index, IntArray.Builder builderForValue) {
        ensureBidDepthSubVolumeIsMutable();
        bidDepthSubVolume_.add(index, builderForValue.build());
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllBidDepthSubVolume(
            Iterable<? extends IntArray> values) {
        ensureBidDepthSubVolumeIsMutable();
        AbstractMessageLite.addAll(
                values, bidDepthSubVolume_);
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearBidDepthSubVolume() {
        bidDepthSubVolume_ = emptyProtobufList();
    }

    /**
     * <pre>
     * 买盘委托量
     * </pre>
     *
     * <code>repeated IntArray bidDepthSubVolume = 13;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void removeBidDepthSubVolume(int index) {
        ensureBidDepthSubVolumeIsMutable();
        bidDepthSubVolume_.remove(index);
    }

    public static final int ASKDEPTHSUBVOLUME_FIELD_NUMBER = 14;
    private Internal.ProtobufList<IntArray> askDepthSubVolume_;

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<IntArray> getAskDepthSubVolumeList() {
        return askDepthSubVolume_;
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    public List<? extends IntArrayOrBuilder>
    getAskDepthSubVolumeOrBuilderList() {
        return askDepthSubVolume_;
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    public int getAskDepthSubVolumeCount() {
        return askDepthSubVolume_.size();
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    public IntArray getAskDepthSubVolume(int index) {
        return askDepthSubVolume_.get(index);
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    public IntArrayOrBuilder getAskDepthSubVolumeOrBuilder(
            int index) {
        return askDepthSubVolume_.get(index);
    }

    @SuppressWarnings("JavaDoc")
    private void ensureAskDepthSubVolumeIsMutable() {
        if (!askDepthSubVolume_.isModifiable()) {
            askDepthSubVolume_ =
                    GeneratedMessageLite.mutableCopy(askDepthSubVolume_);
        }
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setAskDepthSubVolume(
            int index, IntArray value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAskDepthSubVolumeIsMutable();
        askDepthSubVolume_.set(index, value);
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void setAskDepthSubVolume(
            int index, IntArray.Builder builderForValue) {
        ensureAskDepthSubVolumeIsMutable();
        askDepthSubVolume_.set(index, builderForValue.build());
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAskDepthSubVolume(IntArray value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAskDepthSubVolumeIsMutable();
        askDepthSubVolume_.add(value);
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAskDepthSubVolume(
            int index, IntArray value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAskDepthSubVolumeIsMutable();
        askDepthSubVolume_.add(index, value);
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAskDepthSubVolume(
            IntArray.Builder builderForValue) {
        ensureAskDepthSubVolumeIsMutable();
        askDepthSubVolume_.add(builderForValue.build());
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAskDepthSubVolume(
            int index, IntArray.Builder builderForValue) {
        ensureAskDepthSubVolumeIsMutable();
        askDepthSubVolume_.add(index, builderForValue.build());
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void addAllAskDepthSubVolume(
            Iterable<? extends IntArray> values) {
        ensureAskDepthSubVolumeIsMutable();
        AbstractMessageLite.addAll(
                values, askDepthSubVolume_);
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void clearAskDepthSubVolume() {
        askDepthSubVolume_ = emptyProtobufList();
    }

    /**
     * <pre>
     * 卖盘委托量
     * </pre>
     *
     * <code>repeated IntArray askDepthSubVolume = 14;</code>
     */
    @SuppressWarnings("JavaDoc")
    private void removeAskDepthSubVolume(int index) {
        ensureAskDepthSubVolumeIsMutable();
        askDepthSubVolume_.remove(index);
    }

    public static QuoteDepth parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QuoteDepth parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuoteDepth parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QuoteDepth parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuoteDepth parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static QuoteDepth parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static QuoteDepth parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static QuoteDepth parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QuoteDepth parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static QuoteDepth parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static QuoteDepth parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static QuoteDepth parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(QuoteDepth prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code QuoteDepth}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    QuoteDepth, Builder> implements
            QuoteDepthOrBuilder {
        // Construct using QuoteDepth.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 股票name
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        public String getSymbol() {
            return instance.getSymbol();
        }

        /**
         * <pre>
         * 股票name
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        public ByteString
        getSymbolBytes() {
            return instance.getSymbolBytes();
        }

        /**
         * <pre>
         * 股票name
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        public Builder setSymbol(
                String value) {
            copyOnWrite();
            instance.setSymbol(value);
            return this;
        }

        /**
         * <pre>
         * 股票name
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        public Builder clearSymbol() {
            copyOnWrite();
            instance.clearSymbol();
            return this;
        }

        /**
         * <pre>
         * 股票name
         * </pre>
         *
         * <code>string symbol = 1;</code>
         */
        public Builder setSymbolBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSymbolBytes(value);
            return this;
        }


        /**
         * <pre>
         * 市场code
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        public String getType() {
            return instance.getType();
        }

        /**
         * <pre>
         * 市场code
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        public ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }

        /**
         * <pre>
         * 市场code
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        public Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        /**
         * <pre>
         * 市场code
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        public Builder clearType() {
            copyOnWrite();
            instance.clearType();
            return this;
        }

        /**
         * <pre>
         * 市场code
         * </pre>
         *
         * <code>string type = 2;</code>
         */
        public Builder setTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }


        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 timestamp = 3;</code>
         */
        public long getTimestamp() {
            return instance.getTimestamp();
        }

        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 timestamp = 3;</code>
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }

        /**
         * <pre>
         * 时间戳
         * </pre>
         *
         * <code>int64 timestamp = 3;</code>
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }


        /**
         * <pre>
         * 买盘档位最小价格数
         * </pre>
         *
         * <code>int64 bidDepthPriceBase = 4;</code>
         */
        public long getBidDepthPriceBase() {
            return instance.getBidDepthPriceBase();
        }

        /**
         * <pre>
         * 买盘档位最小价格数
         * </pre>
         *
         * <code>int64 bidDepthPriceBase = 4;</code>
         */
        public Builder setBidDepthPriceBase(long value) {
            copyOnWrite();
            instance.setBidDepthPriceBase(value);
            return this;
        }

        /**
         * <pre>
         * 买盘档位最小价格数
         * </pre>
         *
         * <code>int64 bidDepthPriceBase = 4;</code>
         */
        public Builder clearBidDepthPriceBase() {
            copyOnWrite();
            instance.clearBidDepthPriceBase();
            return this;
        }


        /**
         * <pre>
         * 买盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 bidDepthPrice = 5;</code>
         */
        public List<Long>
        getBidDepthPriceList() {
            return Collections.unmodifiableList(
                    instance.getBidDepthPriceList());
        }

        /**
         * <pre>
         * 买盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 bidDepthPrice = 5;</code>
         */
        public int getBidDepthPriceCount() {
            return instance.getBidDepthPriceCount();
        }

        /**
         * <pre>
         * 买盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 bidDepthPrice = 5;</code>
         */
        public long getBidDepthPrice(int index) {
            return instance.getBidDepthPrice(index);
        }

        /**
         * <pre>
         * 买盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 bidDepthPrice = 5;</code>
         */
        public Builder setBidDepthPrice(
                int index, long value) {
            copyOnWrite();
            instance.setBidDepthPrice(index, value);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 bidDepthPrice = 5;</code>
         */
        public Builder addBidDepthPrice(long value) {
            copyOnWrite();
            instance.addBidDepthPrice(value);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 bidDepthPrice = 5;</code>
         */
        public Builder addAllBidDepthPrice(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllBidDepthPrice(values);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 bidDepthPrice = 5;</code>
         */
        public Builder clearBidDepthPrice() {
            copyOnWrite();
            instance.clearBidDepthPrice();
            return this;
        }


        /**
         * <pre>
         * 买盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 bidDepthVolume = 6;</code>
         */
        public List<Integer>
        getBidDepthVolumeList() {
            return Collections.unmodifiableList(
                    instance.getBidDepthVolumeList());
        }

        /**
         * <pre>
         * 买盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 bidDepthVolume = 6;</code>
         */
        public int getBidDepthVolumeCount() {
            return instance.getBidDepthVolumeCount();
        }

        /**
         * <pre>
         * 买盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 bidDepthVolume = 6;</code>
         */
        public int getBidDepthVolume(int index) {
            return instance.getBidDepthVolume(index);
        }

        /**
         * <pre>
         * 买盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 bidDepthVolume = 6;</code>
         */
        public Builder setBidDepthVolume(
                int index, int value) {
            copyOnWrite();
            instance.setBidDepthVolume(index, value);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 bidDepthVolume = 6;</code>
         */
        public Builder addBidDepthVolume(int value) {
            copyOnWrite();
            instance.addBidDepthVolume(value);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 bidDepthVolume = 6;</code>
         */
        public Builder addAllBidDepthVolume(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidDepthVolume(values);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 bidDepthVolume = 6;</code>
         */
        public Builder clearBidDepthVolume() {
            copyOnWrite();
            instance.clearBidDepthVolume();
            return this;
        }


        /**
         * <pre>
         * 买盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 bidDepthCount = 7;</code>
         */
        public List<Integer>
        getBidDepthCountList() {
            return Collections.unmodifiableList(
                    instance.getBidDepthCountList());
        }

        /**
         * <pre>
         * 买盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 bidDepthCount = 7;</code>
         */
        public int getBidDepthCountCount() {
            return instance.getBidDepthCountCount();
        }

        /**
         * <pre>
         * 买盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 bidDepthCount = 7;</code>
         */
        public int getBidDepthCount(int index) {
            return instance.getBidDepthCount(index);
        }

        /**
         * <pre>
         * 买盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 bidDepthCount = 7;</code>
         */
        public Builder setBidDepthCount(
                int index, int value) {
            copyOnWrite();
            instance.setBidDepthCount(index, value);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 bidDepthCount = 7;</code>
         */
        public Builder addBidDepthCount(int value) {
            copyOnWrite();
            instance.addBidDepthCount(value);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 bidDepthCount = 7;</code>
         */
        public Builder addAllBidDepthCount(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllBidDepthCount(values);
            return this;
        }

        /**
         * <pre>
         * 买盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 bidDepthCount = 7;</code>
         */
        public Builder clearBidDepthCount() {
            copyOnWrite();
            instance.clearBidDepthCount();
            return this;
        }


        /**
         * <pre>
         * 卖盘档位最小价格数
         * </pre>
         *
         * <code>int64 askDepthPriceBase = 8;</code>
         */
        public long getAskDepthPriceBase() {
            return instance.getAskDepthPriceBase();
        }

        /**
         * <pre>
         * 卖盘档位最小价格数
         * </pre>
         *
         * <code>int64 askDepthPriceBase = 8;</code>
         */
        public Builder setAskDepthPriceBase(long value) {
            copyOnWrite();
            instance.setAskDepthPriceBase(value);
            return this;
        }

        /**
         * <pre>
         * 卖盘档位最小价格数
         * </pre>
         *
         * <code>int64 askDepthPriceBase = 8;</code>
         */
        public Builder clearAskDepthPriceBase() {
            copyOnWrite();
            instance.clearAskDepthPriceBase();
            return this;
        }


        /**
         * <pre>
         * 卖盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 askDepthPrice = 9;</code>
         */
        public List<Long>
        getAskDepthPriceList() {
            return Collections.unmodifiableList(
                    instance.getAskDepthPriceList());
        }

        /**
         * <pre>
         * 卖盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 askDepthPrice = 9;</code>
         */
        public int getAskDepthPriceCount() {
            return instance.getAskDepthPriceCount();
        }

        /**
         * <pre>
         * 卖盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 askDepthPrice = 9;</code>
         */
        public long getAskDepthPrice(int index) {
            return instance.getAskDepthPrice(index);
        }

        /**
         * <pre>
         * 卖盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 askDepthPrice = 9;</code>
         */
        public Builder setAskDepthPrice(
                int index, long value) {
            copyOnWrite();
            instance.setAskDepthPrice(index, value);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 askDepthPrice = 9;</code>
         */
        public Builder addAskDepthPrice(long value) {
            copyOnWrite();
            instance.addAskDepthPrice(value);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 askDepthPrice = 9;</code>
         */
        public Builder addAllAskDepthPrice(
                Iterable<? extends Long> values) {
            copyOnWrite();
            instance.addAllAskDepthPrice(values);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位价格差
         * </pre>
         *
         * <code>repeated int64 askDepthPrice = 9;</code>
         */
        public Builder clearAskDepthPrice() {
            copyOnWrite();
            instance.clearAskDepthPrice();
            return this;
        }


        /**
         * <pre>
         * 卖盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 askDepthVolume = 10;</code>
         */
        public List<Integer>
        getAskDepthVolumeList() {
            return Collections.unmodifiableList(
                    instance.getAskDepthVolumeList());
        }

        /**
         * <pre>
         * 卖盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 askDepthVolume = 10;</code>
         */
        public int getAskDepthVolumeCount() {
            return instance.getAskDepthVolumeCount();
        }

        /**
         * <pre>
         * 卖盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 askDepthVolume = 10;</code>
         */
        public int getAskDepthVolume(int index) {
            return instance.getAskDepthVolume(index);
        }

        /**
         * <pre>
         * 卖盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 askDepthVolume = 10;</code>
         */
        public Builder setAskDepthVolume(
                int index, int value) {
            copyOnWrite();
            instance.setAskDepthVolume(index, value);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 askDepthVolume = 10;</code>
         */
        public Builder addAskDepthVolume(int value) {
            copyOnWrite();
            instance.addAskDepthVolume(value);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 askDepthVolume = 10;</code>
         */
        public Builder addAllAskDepthVolume(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskDepthVolume(values);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位挂单量
         * </pre>
         *
         * <code>repeated int32 askDepthVolume = 10;</code>
         */
        public Builder clearAskDepthVolume() {
            copyOnWrite();
            instance.clearAskDepthVolume();
            return this;
        }


        /**
         * <pre>
         * 卖盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 askDepthCount = 11;</code>
         */
        public List<Integer>
        getAskDepthCountList() {
            return Collections.unmodifiableList(
                    instance.getAskDepthCountList());
        }

        /**
         * <pre>
         * 卖盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 askDepthCount = 11;</code>
         */
        public int getAskDepthCountCount() {
            return instance.getAskDepthCountCount();
        }

        /**
         * <pre>
         * 卖盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 askDepthCount = 11;</code>
         */
        public int getAskDepthCount(int index) {
            return instance.getAskDepthCount(index);
        }

        /**
         * <pre>
         * 卖盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 askDepthCount = 11;</code>
         */
        public Builder setAskDepthCount(
                int index, int value) {
            copyOnWrite();
            instance.setAskDepthCount(index, value);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 askDepthCount = 11;</code>
         */
        public Builder addAskDepthCount(int value) {
            copyOnWrite();
            instance.addAskDepthCount(value);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 askDepthCount = 11;</code>
         */
        public Builder addAllAskDepthCount(
                Iterable<? extends Integer> values) {
            copyOnWrite();
            instance.addAllAskDepthCount(values);
            return this;
        }

        /**
         * <pre>
         * 卖盘各档位订单数
         * </pre>
         *
         * <code>repeated int32 askDepthCount = 11;</code>
         */
        public Builder clearAskDepthCount() {
            copyOnWrite();
            instance.clearAskDepthCount();
            return this;
        }


        /**
         * <pre>
         * 签名folat小数位
         * </pre>
         *
         * <code>int32 offset = 12;</code>
         */
        public int getOffset() {
            return instance.getOffset();
        }

        /**
         * <pre>
         * 签名folat小数位
         * </pre>
         *
         * <code>int32 offset = 12;</code>
         */
        public Builder setOffset(int value) {
            copyOnWrite();
            instance.setOffset(value);
            return this;
        }

        /**
         * <pre>
         * 签名folat小数位
         * </pre>
         *
         * <code>int32 offset = 12;</code>
         */
        public Builder clearOffset() {
            copyOnWrite();
            instance.clearOffset();
            return this;
        }


        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public List<IntArray> getBidDepthSubVolumeList() {
            return Collections.unmodifiableList(
                    instance.getBidDepthSubVolumeList());
        }

        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public int getBidDepthSubVolumeCount() {
            return instance.getBidDepthSubVolumeCount();
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public IntArray getBidDepthSubVolume(int index) {
            return instance.getBidDepthSubVolume(index);
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder setBidDepthSubVolume(
                int index, IntArray value) {
            copyOnWrite();
            instance.setBidDepthSubVolume(index, value);
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder setBidDepthSubVolume(
                int index, IntArray.Builder builderForValue) {
            copyOnWrite();
            instance.setBidDepthSubVolume(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder addBidDepthSubVolume(IntArray value) {
            copyOnWrite();
            instance.addBidDepthSubVolume(value);
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder addBidDepthSubVolume(
                int index, IntArray value) {
            copyOnWrite();
            instance.addBidDepthSubVolume(index, value);
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder addBidDepthSubVolume(
                IntArray.Builder builderForValue) {
            copyOnWrite();
            instance.addBidDepthSubVolume(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder addBidDepthSubVolume(
                int index, IntArray.Builder builderForValue) {
            copyOnWrite();
            instance.addBidDepthSubVolume(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder addAllBidDepthSubVolume(
                Iterable<? extends IntArray> values) {
            copyOnWrite();
            instance.addAllBidDepthSubVolume(values);
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder clearBidDepthSubVolume() {
            copyOnWrite();
            instance.clearBidDepthSubVolume();
            return this;
        }
        /**
         * <pre>
         * 买盘委托量
         * </pre>
         *
         * <code>repeated IntArray bidDepthSubVolume = 13;</code>
         */
        public Builder removeBidDepthSubVolume(int index) {
            copyOnWrite();
            instance.removeBidDepthSubVolume(index);
            return this;
        }


        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public List<IntArray> getAskDepthSubVolumeList() {
            return Collections.unmodifiableList(
                    instance.getAskDepthSubVolumeList());
        }

        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public int getAskDepthSubVolumeCount() {
            return instance.getAskDepthSubVolumeCount();
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public IntArray getAskDepthSubVolume(int index) {
            return instance.getAskDepthSubVolume(index);
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder setAskDepthSubVolume(
                int index, IntArray value) {
            copyOnWrite();
            instance.setAskDepthSubVolume(index, value);
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder setAskDepthSubVolume(
                int index, IntArray.Builder builderForValue) {
            copyOnWrite();
            instance.setAskDepthSubVolume(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder addAskDepthSubVolume(IntArray value) {
            copyOnWrite();
            instance.addAskDepthSubVolume(value);
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder addAskDepthSubVolume(
                int index, IntArray value) {
            copyOnWrite();
            instance.addAskDepthSubVolume(index, value);
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder addAskDepthSubVolume(
                IntArray.Builder builderForValue) {
            copyOnWrite();
            instance.addAskDepthSubVolume(builderForValue);
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder addAskDepthSubVolume(
                int index, IntArray.Builder builderForValue) {
            copyOnWrite();
            instance.addAskDepthSubVolume(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder addAllAskDepthSubVolume(
                Iterable<? extends IntArray> values) {
            copyOnWrite();
            instance.addAllAskDepthSubVolume(values);
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder clearAskDepthSubVolume() {
            copyOnWrite();
            instance.clearAskDepthSubVolume();
            return this;
        }
        /**
         * <pre>
         * 卖盘委托量
         * </pre>
         *
         * <code>repeated IntArray askDepthSubVolume = 14;</code>
         */
        public Builder removeAskDepthSubVolume(int index) {
            copyOnWrite();
            instance.removeAskDepthSubVolume(index);
            return this;
        }
    }
    @SuppressWarnings("JavaDoc")
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new QuoteDepth();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in field-number order; each message list is followed by its element class.
                Object[] objects = {"symbol_", "type_", "timestamp_", "bidDepthPriceBase_", "bidDepthPrice_",
                        "bidDepthVolume_", "bidDepthCount_", "askDepthPriceBase_", "askDepthPrice_",
                        "askDepthVolume_", "askDepthCount_", "offset_", "bidDepthSubVolume_", IntArray.class,
                        "askDepthSubVolume_", IntArray.class};
                String info = "\0\u000e\0\0\u0001\u000e\u000e\0\b\0\u0001\u0208\u0002\u0208\u0003\u0002\u0004\u0002\u0005%\u0006'\u0007'\b\u0002\t%\n'\u000b'\f\u0004\r\u001b\u000e\u001b";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                if (PARSER == null) {    synchronized (QuoteDepth.class) {
                    if (PARSER == null) {
                        PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                    }
                }
                }
                return PARSER;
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


    private static final QuoteDepth DEFAULT_INSTANCE;
    static {
        QuoteDepth defaultInstance = new QuoteDepth();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                QuoteDepth.class, DEFAULT_INSTANCE);
    }

    public static QuoteDepth getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<QuoteDepth> PARSER;

    public static Parser<QuoteDepth> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public interface IntArrayOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        List<Integer> getValList();

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        int getValCount();

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        int getVal(int index);
    }
    /**
     * Protobuf type {@code IntArray}
     */
    public static final class IntArray extends
            GeneratedMessageLite<
                    IntArray, IntArray.Builder> implements
            IntArrayOrBuilder {
        private IntArray() {
            val_ = emptyIntList();
        }

        public static final int VAL_FIELD_NUMBER = 1;
        private Internal.IntList val_;

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        public List<Integer>
        getValList() {
            return val_;
        }

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        public int getValCount() {
            return val_.size();
        }

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        public int getVal(int index) {
            return val_.getInt(index);
        }

        @SuppressWarnings("JavaDoc")
        private void ensureValIsMutable() {
            if (!val_.isModifiable()) {
                val_ =
                        GeneratedMessageLite.mutableCopy(val_);
            }
        }

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        @SuppressWarnings("JavaDoc")
        private void setVal(
                int index, int value) {
            ensureValIsMutable();
            val_.setInt(index, value);
        }

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        @SuppressWarnings("JavaDoc")
        private void addVal(int value) {
            ensureValIsMutable();
            val_.addInt(value);
        }

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        @SuppressWarnings("JavaDoc")
        private void addAllVal(
                Iterable<? extends Integer> values) {
            ensureValIsMutable();
            AbstractMessageLite.addAll(
                    values, val_);
        }

        /**
         * <pre>
         * 数组
         * </pre>
         *
         * <code>repeated int32 val = 1;</code>
         */
        @SuppressWarnings("JavaDoc")
        private void clearVal() {
            val_ = emptyIntList();
        }

        private int valMemoizedSerializedSize = -1;

        public static IntArray parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static IntArray parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IntArray parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static IntArray parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IntArray parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }

        public static IntArray parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static IntArray parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static IntArray parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IntArray parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static IntArray parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static IntArray parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static IntArray parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }

        public static Builder newBuilder(IntArray prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code IntArray}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        IntArray, Builder> implements
                IntArrayOrBuilder {
            // Construct using IntArray.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             * 数组
             * </pre>
             *
             * <code>repeated int32 val = 1;</code>
             */
            public List<Integer>
            getValList() {
                return Collections.unmodifiableList(
                        instance.getValList());
            }

            /**
             * <pre>
             * 数组
             * </pre>
             *
             * <code>repeated int32 val = 1;</code>
             */
            public int getValCount() {
                return instance.getValCount();
            }

            /**
             * <pre>
             * 数组
             * </pre>
             *
             * <code>repeated int32 val = 1;</code>
             */
            public int getVal(int index) {
                return instance.getVal(index);
            }

            /**
             * <pre>
             * 数组
             * </pre>
             *
             * <code>repeated int32 val = 1;</code>
             */
            public Builder setVal(
                    int index, int value) {
                copyOnWrite();
                instance.setVal(index, value);
                return this;
            }

            /**
             * <pre>
             * 数组
             * </pre>
             *
             * <code>repeated int32 val = 1;</code>
             */
            public Builder addVal(int value) {
                copyOnWrite();
                instance.addVal(value);
                return this;
            }

            /**
             * <pre>
             * 数组
             * </pre>
             *
             * <code>repeated int32 val = 1;</code>
             */
            public Builder addAllVal(
                    Iterable<? extends Integer> values) {
                copyOnWrite();
                instance.addAllVal(values);
                return this;
            }

            /**
             * <pre>
             * 数组
             * </pre>
             *
             * <code>repeated int32 val = 1;</code>
             */
            public Builder clearVal() {
                copyOnWrite();
                instance.clearVal();
                return this;
            }
        }
        @SuppressWarnings("JavaDoc")
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new IntArray();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = {"val_"};
                    String info = "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001'";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    if (PARSER == null) {    synchronized (IntArray.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                    }
                    return PARSER;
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


        private static final IntArray DEFAULT_INSTANCE;
        static {
            IntArray defaultInstance = new IntArray();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    IntArray.class, DEFAULT_INSTANCE);
        }

        public static IntArray getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<IntArray> PARSER;

        public static Parser<IntArray> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

}
