package com.quaroza.quote.common.pb;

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

public final class StockQuoteDetailPB extends
        GeneratedMessageLite<StockQuoteDetailPB, StockQuoteDetailPB.Builder> implements StockQuoteDetailPBOrBuilder{
    private StockQuoteDetailPB() {
        nameCN_ = "";
        market_ = "";
        marketStatus_ = "";
        exchange_ = "";
        latestTime_ = "";
        symbolType_ = "";
        openAndCloseTimeListChange_ = emptyProtobufList();
        tag_ = "";
    }
    public static final int LATESTPRICE_FIELD_NUMBER = 1;
    private double latestPrice_;
    /**
     * <code>double latestPrice = 1;</code>
     * @return The latestPrice.
     */
    @Override
    public double getLatestPrice() {
        return latestPrice_;
    }
    /**
     * <code>double latestPrice = 1;</code>
     * @param value The latestPrice to set.
     */
    private void setLatestPrice(double value) {

        latestPrice_ = value;
    }
    /**
     * <code>double latestPrice = 1;</code>
     */
    private void clearLatestPrice() {

        latestPrice_ = 0D;
    }

    public static final int HALTED_FIELD_NUMBER = 2;
    private float halted_;
    /**
     * <code>float halted = 2;</code>
     * @return The halted.
     */
    @Override
    public float getHalted() {
        return halted_;
    }
    /**
     * <code>float halted = 2;</code>
     * @param value The halted to set.
     */
    private void setHalted(float value) {

        halted_ = value;
    }
    /**
     * <code>float halted = 2;</code>
     */
    private void clearHalted() {

        halted_ = 0F;
    }

    public static final int AMOUNT_FIELD_NUMBER = 3;
    private double amount_;
    /**
     * <code>double amount = 3;</code>
     * @return The amount.
     */
    @Override
    public double getAmount() {
        return amount_;
    }
    /**
     * <code>double amount = 3;</code>
     * @param value The amount to set.
     */
    private void setAmount(double value) {

        amount_ = value;
    }
    /**
     * <code>double amount = 3;</code>
     */
    private void clearAmount() {

        amount_ = 0D;
    }

    public static final int VOLUME_FIELD_NUMBER = 4;
    private long volume_;
    /**
     * <code>int64 volume = 4;</code>
     * @return The volume.
     */
    @Override
    public long getVolume() {
        return volume_;
    }
    /**
     * <code>int64 volume = 4;</code>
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

    public static final int CHANGE_FIELD_NUMBER = 5;
    private double change_;
    /**
     * <code>double change = 5;</code>
     * @return The change.
     */
    @Override
    public double getChange() {
        return change_;
    }
    /**
     * <code>double change = 5;</code>
     * @param value The change to set.
     */
    private void setChange(double value) {

        change_ = value;
    }
    /**
     * <code>double change = 5;</code>
     */
    private void clearChange() {

        change_ = 0D;
    }

    public static final int NAMECN_FIELD_NUMBER = 6;
    private String nameCN_;
    /**
     * <pre>
     *中文名称
     * </pre>
     *
     * <code>string nameCN = 6;</code>
     * @return The nameCN.
     */
    @Override
    public String getNameCN() {
        return nameCN_;
    }
    /**
     * <pre>
     *中文名称
     * </pre>
     *
     * <code>string nameCN = 6;</code>
     * @return The bytes for nameCN.
     */
    @Override
    public ByteString
    getNameCNBytes() {
        return ByteString.copyFromUtf8(nameCN_);
    }
    /**
     * <pre>
     *中文名称
     * </pre>
     *
     * <code>string nameCN = 6;</code>
     * @param value The nameCN to set.
     */
    private void setNameCN(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        nameCN_ = value;
    }
    /**
     * <pre>
     *中文名称
     * </pre>
     *
     * <code>string nameCN = 6;</code>
     */
    private void clearNameCN() {

        nameCN_ = getDefaultInstance().getNameCN();
    }
    /**
     * <pre>
     *中文名称
     * </pre>
     *
     * <code>string nameCN = 6;</code>
     * @param value The bytes for nameCN to set.
     */
    private void setNameCNBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        nameCN_ = value.toStringUtf8();

    }

    public static final int TRADINGSTATUS_FIELD_NUMBER = 7;
    private int tradingStatus_;
    /**
     * <code>int32 tradingStatus = 7;</code>
     * @return The tradingStatus.
     */
    @Override
    public int getTradingStatus() {
        return tradingStatus_;
    }
    /**
     * <code>int32 tradingStatus = 7;</code>
     * @param value The tradingStatus to set.
     */
    private void setTradingStatus(int value) {

        tradingStatus_ = value;
    }
    /**
     * <code>int32 tradingStatus = 7;</code>
     */
    private void clearTradingStatus() {

        tradingStatus_ = 0;
    }

    public static final int MARKET_FIELD_NUMBER = 8;
    private String market_;
    /**
     * <code>string market = 8;</code>
     * @return The market.
     */
    @Override
    public String getMarket() {
        return market_;
    }
    /**
     * <code>string market = 8;</code>
     * @return The bytes for market.
     */
    @Override
    public ByteString
    getMarketBytes() {
        return ByteString.copyFromUtf8(market_);
    }
    /**
     * <code>string market = 8;</code>
     * @param value The market to set.
     */
    private void setMarket(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        market_ = value;
    }
    /**
     * <code>string market = 8;</code>
     */
    private void clearMarket() {

        market_ = getDefaultInstance().getMarket();
    }
    /**
     * <code>string market = 8;</code>
     * @param value The bytes for market to set.
     */
    private void setMarketBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        market_ = value.toStringUtf8();

    }

    public static final int HIGH_FIELD_NUMBER = 9;
    private double high_;
    /**
     * <code>double high = 9;</code>
     * @return The high.
     */
    @Override
    public double getHigh() {
        return high_;
    }
    /**
     * <code>double high = 9;</code>
     * @param value The high to set.
     */
    private void setHigh(double value) {

        high_ = value;
    }
    /**
     * <code>double high = 9;</code>
     */
    private void clearHigh() {

        high_ = 0D;
    }

    public static final int AMPLITUDE_FIELD_NUMBER = 10;
    private double amplitude_;
    /**
     * <code>double amplitude = 10;</code>
     * @return The amplitude.
     */
    @Override
    public double getAmplitude() {
        return amplitude_;
    }
    /**
     * <code>double amplitude = 10;</code>
     * @param value The amplitude to set.
     */
    private void setAmplitude(double value) {

        amplitude_ = value;
    }
    /**
     * <code>double amplitude = 10;</code>
     */
    private void clearAmplitude() {

        amplitude_ = 0D;
    }

    public static final int ADJPRECLOSE_FIELD_NUMBER = 11;
    private double adjPreClose_;
    /**
     * <code>double adjPreClose = 11;</code>
     * @return The adjPreClose.
     */
    @Override
    public double getAdjPreClose() {
        return adjPreClose_;
    }
    /**
     * <code>double adjPreClose = 11;</code>
     * @param value The adjPreClose to set.
     */
    private void setAdjPreClose(double value) {

        adjPreClose_ = value;
    }
    /**
     * <code>double adjPreClose = 11;</code>
     */
    private void clearAdjPreClose() {

        adjPreClose_ = 0D;
    }

    public static final int PRECLOSE_FIELD_NUMBER = 12;
    private double preClose_;
    /**
     * <code>double preClose = 12;</code>
     * @return The preClose.
     */
    @Override
    public double getPreClose() {
        return preClose_;
    }
    /**
     * <code>double preClose = 12;</code>
     * @param value The preClose to set.
     */
    private void setPreClose(double value) {

        preClose_ = value;
    }
    /**
     * <code>double preClose = 12;</code>
     */
    private void clearPreClose() {

        preClose_ = 0D;
    }

    public static final int MARKETSTATUSCODE_FIELD_NUMBER = 13;
    private int marketStatusCode_;
    /**
     * <code>int32 marketStatusCode = 13;</code>
     * @return The marketStatusCode.
     */
    @Override
    public int getMarketStatusCode() {
        return marketStatusCode_;
    }
    /**
     * <code>int32 marketStatusCode = 13;</code>
     * @param value The marketStatusCode to set.
     */
    private void setMarketStatusCode(int value) {

        marketStatusCode_ = value;
    }
    /**
     * <code>int32 marketStatusCode = 13;</code>
     */
    private void clearMarketStatusCode() {

        marketStatusCode_ = 0;
    }

    public static final int LOW_FIELD_NUMBER = 14;
    private double low_;
    /**
     * <code>double low = 14;</code>
     * @return The low.
     */
    @Override
    public double getLow() {
        return low_;
    }
    /**
     * <code>double low = 14;</code>
     * @param value The low to set.
     */
    private void setLow(double value) {

        low_ = value;
    }
    /**
     * <code>double low = 14;</code>
     */
    private void clearLow() {

        low_ = 0D;
    }

    public static final int MARKETSTATUS_FIELD_NUMBER = 15;
    private String marketStatus_;
    /**
     * <code>string marketStatus = 15;</code>
     * @return The marketStatus.
     */
    @Override
    public String getMarketStatus() {
        return marketStatus_;
    }
    /**
     * <code>string marketStatus = 15;</code>
     * @return The bytes for marketStatus.
     */
    @Override
    public ByteString
    getMarketStatusBytes() {
        return ByteString.copyFromUtf8(marketStatus_);
    }
    /**
     * <code>string marketStatus = 15;</code>
     * @param value The marketStatus to set.
     */
    private void setMarketStatus(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        marketStatus_ = value;
    }
    /**
     * <code>string marketStatus = 15;</code>
     */
    private void clearMarketStatus() {

        marketStatus_ = getDefaultInstance().getMarketStatus();
    }
    /**
     * <code>string marketStatus = 15;</code>
     * @param value The bytes for marketStatus to set.
     */
    private void setMarketStatusBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        marketStatus_ = value.toStringUtf8();

    }

    public static final int HOURTRADING_FIELD_NUMBER = 16;
    private StockHourTradingPB hourTrading_;
    /**
     * <code>StockHourTradingPB hourTrading = 16;</code>
     */
    @Override
    public boolean hasHourTrading() {
        return hourTrading_ != null;
    }
    /**
     * <code>StockHourTradingPB hourTrading = 16;</code>
     * @return The hourTrading.
     */
    @Override
    public StockHourTradingPB getHourTrading() {
        return hourTrading_ == null ? StockHourTradingPB.getDefaultInstance() : hourTrading_;
    }
    /**
     * <code>StockHourTradingPB hourTrading = 16;</code>
     */
    private void setHourTrading(StockHourTradingPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        hourTrading_ = value;

    }
    /**
     * <code>StockHourTradingPB hourTrading = 16;</code>
     */
    private void setHourTrading(StockHourTradingPB.Builder builderForValue) {
        hourTrading_ = builderForValue.build();

    }
    /**
     * <code>StockHourTradingPB hourTrading = 16;</code>
     */
    private void mergeHourTrading(StockHourTradingPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (hourTrading_ != null &&
                hourTrading_ != StockHourTradingPB.getDefaultInstance()) {
            hourTrading_ =
                    StockHourTradingPB.newBuilder(hourTrading_).mergeFrom(value).buildPartial();
        } else {
            hourTrading_ = value;
        }

    }
    /**
     * <code>StockHourTradingPB hourTrading = 16;</code>
     */
    private void clearHourTrading() {  hourTrading_ = null;

    }

    public static final int EXCHANGE_FIELD_NUMBER = 17;
    private String exchange_;
    /**
     * <code>string exchange = 17;</code>
     * @return The exchange.
     */
    @Override
    public String getExchange() {
        return exchange_;
    }
    /**
     * <code>string exchange = 17;</code>
     * @return The bytes for exchange.
     */
    @Override
    public ByteString
    getExchangeBytes() {
        return ByteString.copyFromUtf8(exchange_);
    }
    /**
     * <code>string exchange = 17;</code>
     * @param value The exchange to set.
     */
    private void setExchange(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        exchange_ = value;
    }
    /**
     * <code>string exchange = 17;</code>
     */
    private void clearExchange() {

        exchange_ = getDefaultInstance().getExchange();
    }
    /**
     * <code>string exchange = 17;</code>
     * @param value The bytes for exchange to set.
     */
    private void setExchangeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        exchange_ = value.toStringUtf8();

    }

    public static final int LATESTTIME_FIELD_NUMBER = 18;
    private String latestTime_;
    /**
     * <code>string latestTime = 18;</code>
     * @return The latestTime.
     */
    @Override
    public String getLatestTime() {
        return latestTime_;
    }
    /**
     * <code>string latestTime = 18;</code>
     * @return The bytes for latestTime.
     */
    @Override
    public ByteString
    getLatestTimeBytes() {
        return ByteString.copyFromUtf8(latestTime_);
    }
    /**
     * <code>string latestTime = 18;</code>
     * @param value The latestTime to set.
     */
    private void setLatestTime(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        latestTime_ = value;
    }
    /**
     * <code>string latestTime = 18;</code>
     */
    private void clearLatestTime() {

        latestTime_ = getDefaultInstance().getLatestTime();
    }
    /**
     * <code>string latestTime = 18;</code>
     * @param value The bytes for latestTime to set.
     */
    private void setLatestTimeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        latestTime_ = value.toStringUtf8();

    }

    public static final int OPEN_FIELD_NUMBER = 19;
    private double open_;
    /**
     * <code>double open = 19;</code>
     * @return The open.
     */
    @Override
    public double getOpen() {
        return open_;
    }
    /**
     * <code>double open = 19;</code>
     * @param value The open to set.
     */
    private void setOpen(double value) {

        open_ = value;
    }
    /**
     * <code>double open = 19;</code>
     */
    private void clearOpen() {

        open_ = 0D;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 20;
    private long timestamp_;
    /**
     * <code>int64 timestamp = 20;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }
    /**
     * <code>int64 timestamp = 20;</code>
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }
    /**
     * <code>int64 timestamp = 20;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int SYMBOLTYPE_FIELD_NUMBER = 21;
    private String symbolType_;
    /**
     * <code>string symbolType = 21;</code>
     * @return The symbolType.
     */
    @Override
    public String getSymbolType() {
        return symbolType_;
    }
    /**
     * <code>string symbolType = 21;</code>
     * @return The bytes for symbolType.
     */
    @Override
    public ByteString
    getSymbolTypeBytes() {
        return ByteString.copyFromUtf8(symbolType_);
    }
    /**
     * <code>string symbolType = 21;</code>
     * @param value The symbolType to set.
     */
    private void setSymbolType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        symbolType_ = value;
    }
    /**
     * <code>string symbolType = 21;</code>
     */
    private void clearSymbolType() {

        symbolType_ = getDefaultInstance().getSymbolType();
    }
    /**
     * <code>string symbolType = 21;</code>
     * @param value The bytes for symbolType to set.
     */
    private void setSymbolTypeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        symbolType_ = value.toStringUtf8();

    }

    public static final int OPENANDCLOSETIMELISTCHANGE_FIELD_NUMBER = 22;
    private Internal.ProtobufList<LongArrayPB> openAndCloseTimeListChange_;
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    @Override
    public List<LongArrayPB> getOpenAndCloseTimeListChangeList() {
        return openAndCloseTimeListChange_;
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    public List<? extends LongArrayPBOrBuilder>
    getOpenAndCloseTimeListChangeOrBuilderList() {
        return openAndCloseTimeListChange_;
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    @Override
    public int getOpenAndCloseTimeListChangeCount() {
        return openAndCloseTimeListChange_.size();
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    @Override
    public LongArrayPB getOpenAndCloseTimeListChange(int index) {
        return openAndCloseTimeListChange_.get(index);
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    public LongArrayPBOrBuilder getOpenAndCloseTimeListChangeOrBuilder(
            int index) {
        return openAndCloseTimeListChange_.get(index);
    }
    private void ensureOpenAndCloseTimeListChangeIsMutable() {
        if (!openAndCloseTimeListChange_.isModifiable()) {
            openAndCloseTimeListChange_ = GeneratedMessageLite.mutableCopy(openAndCloseTimeListChange_);
        }
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void setOpenAndCloseTimeListChange(
            int index, LongArrayPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOpenAndCloseTimeListChangeIsMutable();
        openAndCloseTimeListChange_.set(index, value);
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void setOpenAndCloseTimeListChange(
            int index, LongArrayPB.Builder builderForValue) {
        ensureOpenAndCloseTimeListChangeIsMutable();
        openAndCloseTimeListChange_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void addOpenAndCloseTimeListChange(LongArrayPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOpenAndCloseTimeListChangeIsMutable();
        openAndCloseTimeListChange_.add(value);
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void addOpenAndCloseTimeListChange(
            int index, LongArrayPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureOpenAndCloseTimeListChangeIsMutable();
        openAndCloseTimeListChange_.add(index, value);
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void addOpenAndCloseTimeListChange(
            LongArrayPB.Builder builderForValue) {
        ensureOpenAndCloseTimeListChangeIsMutable();
        openAndCloseTimeListChange_.add(builderForValue.build());
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void addOpenAndCloseTimeListChange(
            int index, LongArrayPB.Builder builderForValue) {
        ensureOpenAndCloseTimeListChangeIsMutable();
        openAndCloseTimeListChange_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void addAllOpenAndCloseTimeListChange(
            Iterable<? extends LongArrayPB> values) {
        ensureOpenAndCloseTimeListChangeIsMutable();
        AbstractMessageLite.addAll(
                values, openAndCloseTimeListChange_);
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void clearOpenAndCloseTimeListChange() {
        openAndCloseTimeListChange_ = emptyProtobufList();
    }
    /**
     * <pre>
     *交易时段变化
     * </pre>
     *
     * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
     */
    private void removeOpenAndCloseTimeListChange(int index) {
        ensureOpenAndCloseTimeListChangeIsMutable();
        openAndCloseTimeListChange_.remove(index);
    }

    public static final int ASKSIZE_FIELD_NUMBER = 23;
    private long askSize_;
    /**
     * <pre>
     *卖盘手数
     * </pre>
     *
     * <code>int64 askSize = 23;</code>
     * @return The askSize.
     */
    @Override
    public long getAskSize() {
        return askSize_;
    }
    /**
     * <pre>
     *卖盘手数
     * </pre>
     *
     * <code>int64 askSize = 23;</code>
     * @param value The askSize to set.
     */
    private void setAskSize(long value) {

        askSize_ = value;
    }
    /**
     * <pre>
     *卖盘手数
     * </pre>
     *
     * <code>int64 askSize = 23;</code>
     */
    private void clearAskSize() {

        askSize_ = 0L;
    }

    public static final int BIDSIZE_FIELD_NUMBER = 24;
    private long bidSize_;
    /**
     * <pre>
     *买盘手数
     * </pre>
     *
     * <code>int64 bidSize = 24;</code>
     * @return The bidSize.
     */
    @Override
    public long getBidSize() {
        return bidSize_;
    }
    /**
     * <pre>
     *买盘手数
     * </pre>
     *
     * <code>int64 bidSize = 24;</code>
     * @param value The bidSize to set.
     */
    private void setBidSize(long value) {

        bidSize_ = value;
    }
    /**
     * <pre>
     *买盘手数
     * </pre>
     *
     * <code>int64 bidSize = 24;</code>
     */
    private void clearBidSize() {

        bidSize_ = 0L;
    }

    public static final int ASKPRICE_FIELD_NUMBER = 25;
    private double askPrice_;
    /**
     * <pre>
     *卖盘价
     * </pre>
     *
     * <code>double askPrice = 25;</code>
     * @return The askPrice.
     */
    @Override
    public double getAskPrice() {
        return askPrice_;
    }
    /**
     * <pre>
     *卖盘价
     * </pre>
     *
     * <code>double askPrice = 25;</code>
     * @param value The askPrice to set.
     */
    private void setAskPrice(double value) {

        askPrice_ = value;
    }
    /**
     * <pre>
     *卖盘价
     * </pre>
     *
     * <code>double askPrice = 25;</code>
     */
    private void clearAskPrice() {

        askPrice_ = 0D;
    }

    public static final int BIDPRICE_FIELD_NUMBER = 26;
    private double bidPrice_;
    /**
     * <pre>
     *买盘价
     * </pre>
     *
     * <code>double bidPrice = 26;</code>
     * @return The bidPrice.
     */
    @Override
    public double getBidPrice() {
        return bidPrice_;
    }
    /**
     * <pre>
     *买盘价
     * </pre>
     *
     * <code>double bidPrice = 26;</code>
     * @param value The bidPrice to set.
     */
    private void setBidPrice(double value) {

        bidPrice_ = value;
    }
    /**
     * <pre>
     *买盘价
     * </pre>
     *
     * <code>double bidPrice = 26;</code>
     */
    private void clearBidPrice() {

        bidPrice_ = 0D;
    }

    public static final int TAG_FIELD_NUMBER = 27;
    private String tag_;
    /**
     * <pre>
     *股票tag
     * </pre>
     *
     * <code>string tag = 27;</code>
     * @return The tag.
     */
    @Override
    public String getTag() {
        return tag_;
    }
    /**
     * <pre>
     *股票tag
     * </pre>
     *
     * <code>string tag = 27;</code>
     * @return The bytes for tag.
     */
    @Override
    public ByteString
    getTagBytes() {
        return ByteString.copyFromUtf8(tag_);
    }
    /**
     * <pre>
     *股票tag
     * </pre>
     *
     * <code>string tag = 27;</code>
     * @param value The tag to set.
     */
    private void setTag(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tag_ = value;
    }
    /**
     * <pre>
     *股票tag
     * </pre>
     *
     * <code>string tag = 27;</code>
     */
    private void clearTag() {

        tag_ = getDefaultInstance().getTag();
    }
    /**
     * <pre>
     *股票tag
     * </pre>
     *
     * <code>string tag = 27;</code>
     * @param value The bytes for tag to set.
     */
    private void setTagBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        tag_ = value.toStringUtf8();

    }

    public static final int DELAY_FIELD_NUMBER = 28;
    private int delay_;
    /**
     * <pre>
     *延时
     * </pre>
     *
     * <code>int32 delay = 28;</code>
     * @return The delay.
     */
    @Override
    public int getDelay() {
        return delay_;
    }
    /**
     * <pre>
     *延时
     * </pre>
     *
     * <code>int32 delay = 28;</code>
     * @param value The delay to set.
     */
    private void setDelay(int value) {

        delay_ = value;
    }
    /**
     * <pre>
     *延时
     * </pre>
     *
     * <code>int32 delay = 28;</code>
     */
    private void clearDelay() {

        delay_ = 0;
    }

    public static final int OVERNIGHTSUPPORTED_FIELD_NUMBER = 29;
    private boolean overnightSupported_;
    /**
     * <pre>
     *是否支持日夜盘 (true 支持， false 不支持)
     * </pre>
     *
     * <code>bool overnightSupported = 29;</code>
     * @return The overnightSupported.
     */
    @Override
    public boolean getOvernightSupported() {
        return overnightSupported_;
    }
    /**
     * <pre>
     *是否支持日夜盘 (true 支持， false 不支持)
     * </pre>
     *
     * <code>bool overnightSupported = 29;</code>
     * @param value The overnightSupported to set.
     */
    private void setOvernightSupported(boolean value) {

        overnightSupported_ = value;
    }
    /**
     * <pre>
     *是否支持日夜盘 (true 支持， false 不支持)
     * </pre>
     *
     * <code>bool overnightSupported = 29;</code>
     */
    private void clearOvernightSupported() {

        overnightSupported_ = false;
    }

    public static final int OVERNIGHTTRADING_FIELD_NUMBER = 30;
    private StockHourTradingPB overnightTrading_;
    /**
     * <pre>
     *夜盘本身信息
     * </pre>
     *
     * <code>StockHourTradingPB overnightTrading = 30;</code>
     */
    @Override
    public boolean hasOvernightTrading() {
        return overnightTrading_ != null;
    }
    /**
     * <pre>
     *夜盘本身信息
     * </pre>
     *
     * <code>StockHourTradingPB overnightTrading = 30;</code>
     * @return The overnightTrading.
     */
    @Override
    public StockHourTradingPB getOvernightTrading() {
        return overnightTrading_ == null ? StockHourTradingPB.getDefaultInstance() : overnightTrading_;
    }
    /**
     * <pre>
     *夜盘本身信息
     * </pre>
     *
     * <code>StockHourTradingPB overnightTrading = 30;</code>
     */
    private void setOvernightTrading(StockHourTradingPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        overnightTrading_ = value;

    }
    /**
     * <pre>
     *夜盘本身信息
     * </pre>
     *
     * <code>StockHourTradingPB overnightTrading = 30;</code>
     */
    private void setOvernightTrading(StockHourTradingPB.Builder builderForValue) {
        overnightTrading_ = builderForValue.build();

    }
    /**
     * <pre>
     *夜盘本身信息
     * </pre>
     *
     * <code>StockHourTradingPB overnightTrading = 30;</code>
     */
    private void mergeOvernightTrading(StockHourTradingPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (overnightTrading_ != null &&
                overnightTrading_ != StockHourTradingPB.getDefaultInstance()) {
            overnightTrading_ =
                    StockHourTradingPB.newBuilder(overnightTrading_).mergeFrom(value).buildPartial();
        } else {
            overnightTrading_ = value;
        }

    }
    /**
     * <pre>
     *夜盘本身信息
     * </pre>
     *
     * <code>StockHourTradingPB overnightTrading = 30;</code>
     */
    private void clearOvernightTrading() {  overnightTrading_ = null;

    }

    public static final int NEXTMARKETSTATUS_FIELD_NUMBER = 31;
    private NextMarketStatusPB nextMarketStatus_;
    /**
     * <pre>
     *下个市场状态信息
     * </pre>
     *
     * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
     */
    @Override
    public boolean hasNextMarketStatus() {
        return nextMarketStatus_ != null;
    }
    /**
     * <pre>
     *下个市场状态信息
     * </pre>
     *
     * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
     * @return The nextMarketStatus.
     */
    @Override
    public NextMarketStatusPB getNextMarketStatus() {
        return nextMarketStatus_ == null ? NextMarketStatusPB.getDefaultInstance() : nextMarketStatus_;
    }
    /**
     * <pre>
     *下个市场状态信息
     * </pre>
     *
     * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
     */
    private void setNextMarketStatus(NextMarketStatusPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        nextMarketStatus_ = value;

    }
    /**
     * <pre>
     *下个市场状态信息
     * </pre>
     *
     * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
     */
    private void setNextMarketStatus(NextMarketStatusPB.Builder builderForValue) {
        nextMarketStatus_ = builderForValue.build();

    }
    /**
     * <pre>
     *下个市场状态信息
     * </pre>
     *
     * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
     */
    private void mergeNextMarketStatus(NextMarketStatusPB value) {
        if (value == null) {
            throw new NullPointerException();
        }
        if (nextMarketStatus_ != null &&
                nextMarketStatus_ != NextMarketStatusPB.getDefaultInstance()) {
            nextMarketStatus_ =
                    NextMarketStatusPB.newBuilder(nextMarketStatus_).mergeFrom(value).buildPartial();
        } else {
            nextMarketStatus_ = value;
        }

    }
    /**
     * <pre>
     *下个市场状态信息
     * </pre>
     *
     * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
     */
    private void clearNextMarketStatus() {  nextMarketStatus_ = null;

    }

    public static StockQuoteDetailPB parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StockQuoteDetailPB parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StockQuoteDetailPB parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StockQuoteDetailPB parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StockQuoteDetailPB parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static StockQuoteDetailPB parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static StockQuoteDetailPB parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static StockQuoteDetailPB parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StockQuoteDetailPB parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static StockQuoteDetailPB parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static StockQuoteDetailPB parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static StockQuoteDetailPB parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(StockQuoteDetailPB prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    StockQuoteDetailPB, Builder> implements
            StockQuoteDetailPBOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>double latestPrice = 1;</code>
         * @return The latestPrice.
         */
        @Override
        public double getLatestPrice() {
            return instance.getLatestPrice();
        }
        /**
         * <code>double latestPrice = 1;</code>
         * @param value The latestPrice to set.
         * @return This builder for chaining.
         */
        public Builder setLatestPrice(double value) {
            copyOnWrite();
            instance.setLatestPrice(value);
            return this;
        }
        /**
         * <code>double latestPrice = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatestPrice() {
            copyOnWrite();
            instance.clearLatestPrice();
            return this;
        }

        /**
         * <code>float halted = 2;</code>
         * @return The halted.
         */
        @Override
        public float getHalted() {
            return instance.getHalted();
        }
        /**
         * <code>float halted = 2;</code>
         * @param value The halted to set.
         * @return This builder for chaining.
         */
        public Builder setHalted(float value) {
            copyOnWrite();
            instance.setHalted(value);
            return this;
        }
        /**
         * <code>float halted = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearHalted() {
            copyOnWrite();
            instance.clearHalted();
            return this;
        }

        /**
         * <code>double amount = 3;</code>
         * @return The amount.
         */
        @Override
        public double getAmount() {
            return instance.getAmount();
        }
        /**
         * <code>double amount = 3;</code>
         * @param value The amount to set.
         * @return This builder for chaining.
         */
        public Builder setAmount(double value) {
            copyOnWrite();
            instance.setAmount(value);
            return this;
        }
        /**
         * <code>double amount = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearAmount() {
            copyOnWrite();
            instance.clearAmount();
            return this;
        }

        /**
         * <code>int64 volume = 4;</code>
         * @return The volume.
         */
        @Override
        public long getVolume() {
            return instance.getVolume();
        }
        /**
         * <code>int64 volume = 4;</code>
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
         * @return This builder for chaining.
         */
        public Builder clearVolume() {
            copyOnWrite();
            instance.clearVolume();
            return this;
        }

        /**
         * <code>double change = 5;</code>
         * @return The change.
         */
        @Override
        public double getChange() {
            return instance.getChange();
        }
        /**
         * <code>double change = 5;</code>
         * @param value The change to set.
         * @return This builder for chaining.
         */
        public Builder setChange(double value) {
            copyOnWrite();
            instance.setChange(value);
            return this;
        }
        /**
         * <code>double change = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearChange() {
            copyOnWrite();
            instance.clearChange();
            return this;
        }

        /**
         * <pre>
         *中文名称
         * </pre>
         *
         * <code>string nameCN = 6;</code>
         * @return The nameCN.
         */
        @Override
        public String getNameCN() {
            return instance.getNameCN();
        }
        /**
         * <pre>
         *中文名称
         * </pre>
         *
         * <code>string nameCN = 6;</code>
         * @return The bytes for nameCN.
         */
        @Override
        public ByteString
        getNameCNBytes() {
            return instance.getNameCNBytes();
        }
        /**
         * <pre>
         *中文名称
         * </pre>
         *
         * <code>string nameCN = 6;</code>
         * @param value The nameCN to set.
         * @return This builder for chaining.
         */
        public Builder setNameCN(
                String value) {
            copyOnWrite();
            instance.setNameCN(value);
            return this;
        }
        /**
         * <pre>
         *中文名称
         * </pre>
         *
         * <code>string nameCN = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearNameCN() {
            copyOnWrite();
            instance.clearNameCN();
            return this;
        }
        /**
         * <pre>
         *中文名称
         * </pre>
         *
         * <code>string nameCN = 6;</code>
         * @param value The bytes for nameCN to set.
         * @return This builder for chaining.
         */
        public Builder setNameCNBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameCNBytes(value);
            return this;
        }

        /**
         * <code>int32 tradingStatus = 7;</code>
         * @return The tradingStatus.
         */
        @Override
        public int getTradingStatus() {
            return instance.getTradingStatus();
        }
        /**
         * <code>int32 tradingStatus = 7;</code>
         * @param value The tradingStatus to set.
         * @return This builder for chaining.
         */
        public Builder setTradingStatus(int value) {
            copyOnWrite();
            instance.setTradingStatus(value);
            return this;
        }
        /**
         * <code>int32 tradingStatus = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearTradingStatus() {
            copyOnWrite();
            instance.clearTradingStatus();
            return this;
        }

        /**
         * <code>string market = 8;</code>
         * @return The market.
         */
        @Override
        public String getMarket() {
            return instance.getMarket();
        }
        /**
         * <code>string market = 8;</code>
         * @return The bytes for market.
         */
        @Override
        public ByteString
        getMarketBytes() {
            return instance.getMarketBytes();
        }
        /**
         * <code>string market = 8;</code>
         * @param value The market to set.
         * @return This builder for chaining.
         */
        public Builder setMarket(
                String value) {
            copyOnWrite();
            instance.setMarket(value);
            return this;
        }
        /**
         * <code>string market = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearMarket() {
            copyOnWrite();
            instance.clearMarket();
            return this;
        }
        /**
         * <code>string market = 8;</code>
         * @param value The bytes for market to set.
         * @return This builder for chaining.
         */
        public Builder setMarketBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMarketBytes(value);
            return this;
        }

        /**
         * <code>double high = 9;</code>
         * @return The high.
         */
        @Override
        public double getHigh() {
            return instance.getHigh();
        }
        /**
         * <code>double high = 9;</code>
         * @param value The high to set.
         * @return This builder for chaining.
         */
        public Builder setHigh(double value) {
            copyOnWrite();
            instance.setHigh(value);
            return this;
        }
        /**
         * <code>double high = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearHigh() {
            copyOnWrite();
            instance.clearHigh();
            return this;
        }

        /**
         * <code>double amplitude = 10;</code>
         * @return The amplitude.
         */
        @Override
        public double getAmplitude() {
            return instance.getAmplitude();
        }
        /**
         * <code>double amplitude = 10;</code>
         * @param value The amplitude to set.
         * @return This builder for chaining.
         */
        public Builder setAmplitude(double value) {
            copyOnWrite();
            instance.setAmplitude(value);
            return this;
        }
        /**
         * <code>double amplitude = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearAmplitude() {
            copyOnWrite();
            instance.clearAmplitude();
            return this;
        }

        /**
         * <code>double adjPreClose = 11;</code>
         * @return The adjPreClose.
         */
        @Override
        public double getAdjPreClose() {
            return instance.getAdjPreClose();
        }
        /**
         * <code>double adjPreClose = 11;</code>
         * @param value The adjPreClose to set.
         * @return This builder for chaining.
         */
        public Builder setAdjPreClose(double value) {
            copyOnWrite();
            instance.setAdjPreClose(value);
            return this;
        }
        /**
         * <code>double adjPreClose = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearAdjPreClose() {
            copyOnWrite();
            instance.clearAdjPreClose();
            return this;
        }

        /**
         * <code>double preClose = 12;</code>
         * @return The preClose.
         */
        @Override
        public double getPreClose() {
            return instance.getPreClose();
        }
        /**
         * <code>double preClose = 12;</code>
         * @param value The preClose to set.
         * @return This builder for chaining.
         */
        public Builder setPreClose(double value) {
            copyOnWrite();
            instance.setPreClose(value);
            return this;
        }
        /**
         * <code>double preClose = 12;</code>
         * @return This builder for chaining.
         */
        public Builder clearPreClose() {
            copyOnWrite();
            instance.clearPreClose();
            return this;
        }

        /**
         * <code>int32 marketStatusCode = 13;</code>
         * @return The marketStatusCode.
         */
        @Override
        public int getMarketStatusCode() {
            return instance.getMarketStatusCode();
        }
        /**
         * <code>int32 marketStatusCode = 13;</code>
         * @param value The marketStatusCode to set.
         * @return This builder for chaining.
         */
        public Builder setMarketStatusCode(int value) {
            copyOnWrite();
            instance.setMarketStatusCode(value);
            return this;
        }
        /**
         * <code>int32 marketStatusCode = 13;</code>
         * @return This builder for chaining.
         */
        public Builder clearMarketStatusCode() {
            copyOnWrite();
            instance.clearMarketStatusCode();
            return this;
        }

        /**
         * <code>double low = 14;</code>
         * @return The low.
         */
        @Override
        public double getLow() {
            return instance.getLow();
        }
        /**
         * <code>double low = 14;</code>
         * @param value The low to set.
         * @return This builder for chaining.
         */
        public Builder setLow(double value) {
            copyOnWrite();
            instance.setLow(value);
            return this;
        }
        /**
         * <code>double low = 14;</code>
         * @return This builder for chaining.
         */
        public Builder clearLow() {
            copyOnWrite();
            instance.clearLow();
            return this;
        }

        /**
         * <code>string marketStatus = 15;</code>
         * @return The marketStatus.
         */
        @Override
        public String getMarketStatus() {
            return instance.getMarketStatus();
        }
        /**
         * <code>string marketStatus = 15;</code>
         * @return The bytes for marketStatus.
         */
        @Override
        public ByteString
        getMarketStatusBytes() {
            return instance.getMarketStatusBytes();
        }
        /**
         * <code>string marketStatus = 15;</code>
         * @param value The marketStatus to set.
         * @return This builder for chaining.
         */
        public Builder setMarketStatus(
                String value) {
            copyOnWrite();
            instance.setMarketStatus(value);
            return this;
        }
        /**
         * <code>string marketStatus = 15;</code>
         * @return This builder for chaining.
         */
        public Builder clearMarketStatus() {
            copyOnWrite();
            instance.clearMarketStatus();
            return this;
        }
        /**
         * <code>string marketStatus = 15;</code>
         * @param value The bytes for marketStatus to set.
         * @return This builder for chaining.
         */
        public Builder setMarketStatusBytes(
                ByteString value) {
            copyOnWrite();
            instance.setMarketStatusBytes(value);
            return this;
        }

        /**
         * <code>StockHourTradingPB hourTrading = 16;</code>
         */
        @Override
        public boolean hasHourTrading() {
            return instance.hasHourTrading();
        }
        /**
         * <code>StockHourTradingPB hourTrading = 16;</code>
         * @return The hourTrading.
         */
        @Override
        public StockHourTradingPB getHourTrading() {
            return instance.getHourTrading();
        }
        /**
         * <code>StockHourTradingPB hourTrading = 16;</code>
         */
        public Builder setHourTrading(StockHourTradingPB value) {
            copyOnWrite();
            instance.setHourTrading(value);
            return this;
        }
        /**
         * <code>StockHourTradingPB hourTrading = 16;</code>
         */
        public Builder setHourTrading(
                StockHourTradingPB.Builder builderForValue) {
            copyOnWrite();
            instance.setHourTrading(builderForValue);
            return this;
        }
        /**
         * <code>StockHourTradingPB hourTrading = 16;</code>
         */
        public Builder mergeHourTrading(StockHourTradingPB value) {
            copyOnWrite();
            instance.mergeHourTrading(value);
            return this;
        }
        /**
         * <code>StockHourTradingPB hourTrading = 16;</code>
         */
        public Builder clearHourTrading() {
            copyOnWrite();
            instance.clearHourTrading();
            return this;
        }

        /**
         * <code>string exchange = 17;</code>
         * @return The exchange.
         */
        @Override
        public String getExchange() {
            return instance.getExchange();
        }
        /**
         * <code>string exchange = 17;</code>
         * @return The bytes for exchange.
         */
        @Override
        public ByteString
        getExchangeBytes() {
            return instance.getExchangeBytes();
        }
        /**
         * <code>string exchange = 17;</code>
         * @param value The exchange to set.
         * @return This builder for chaining.
         */
        public Builder setExchange(
                String value) {
            copyOnWrite();
            instance.setExchange(value);
            return this;
        }
        /**
         * <code>string exchange = 17;</code>
         * @return This builder for chaining.
         */
        public Builder clearExchange() {
            copyOnWrite();
            instance.clearExchange();
            return this;
        }
        /**
         * <code>string exchange = 17;</code>
         * @param value The bytes for exchange to set.
         * @return This builder for chaining.
         */
        public Builder setExchangeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setExchangeBytes(value);
            return this;
        }

        /**
         * <code>string latestTime = 18;</code>
         * @return The latestTime.
         */
        @Override
        public String getLatestTime() {
            return instance.getLatestTime();
        }
        /**
         * <code>string latestTime = 18;</code>
         * @return The bytes for latestTime.
         */
        @Override
        public ByteString
        getLatestTimeBytes() {
            return instance.getLatestTimeBytes();
        }
        /**
         * <code>string latestTime = 18;</code>
         * @param value The latestTime to set.
         * @return This builder for chaining.
         */
        public Builder setLatestTime(
                String value) {
            copyOnWrite();
            instance.setLatestTime(value);
            return this;
        }
        /**
         * <code>string latestTime = 18;</code>
         * @return This builder for chaining.
         */
        public Builder clearLatestTime() {
            copyOnWrite();
            instance.clearLatestTime();
            return this;
        }
        /**
         * <code>string latestTime = 18;</code>
         * @param value The bytes for latestTime to set.
         * @return This builder for chaining.
         */
        public Builder setLatestTimeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setLatestTimeBytes(value);
            return this;
        }

        /**
         * <code>double open = 19;</code>
         * @return The open.
         */
        @Override
        public double getOpen() {
            return instance.getOpen();
        }
        /**
         * <code>double open = 19;</code>
         * @param value The open to set.
         * @return This builder for chaining.
         */
        public Builder setOpen(double value) {
            copyOnWrite();
            instance.setOpen(value);
            return this;
        }
        /**
         * <code>double open = 19;</code>
         * @return This builder for chaining.
         */
        public Builder clearOpen() {
            copyOnWrite();
            instance.clearOpen();
            return this;
        }

        /**
         * <code>int64 timestamp = 20;</code>
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }
        /**
         * <code>int64 timestamp = 20;</code>
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }
        /**
         * <code>int64 timestamp = 20;</code>
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <code>string symbolType = 21;</code>
         * @return The symbolType.
         */
        @Override
        public String getSymbolType() {
            return instance.getSymbolType();
        }
        /**
         * <code>string symbolType = 21;</code>
         * @return The bytes for symbolType.
         */
        @Override
        public ByteString
        getSymbolTypeBytes() {
            return instance.getSymbolTypeBytes();
        }
        /**
         * <code>string symbolType = 21;</code>
         * @param value The symbolType to set.
         * @return This builder for chaining.
         */
        public Builder setSymbolType(
                String value) {
            copyOnWrite();
            instance.setSymbolType(value);
            return this;
        }
        /**
         * <code>string symbolType = 21;</code>
         * @return This builder for chaining.
         */
        public Builder clearSymbolType() {
            copyOnWrite();
            instance.clearSymbolType();
            return this;
        }
        /**
         * <code>string symbolType = 21;</code>
         * @param value The bytes for symbolType to set.
         * @return This builder for chaining.
         */
        public Builder setSymbolTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSymbolTypeBytes(value);
            return this;
        }

        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        @Override
        public List<LongArrayPB> getOpenAndCloseTimeListChangeList() {
            return Collections.unmodifiableList(
                    instance.getOpenAndCloseTimeListChangeList());
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        @Override
        public int getOpenAndCloseTimeListChangeCount() {
            return instance.getOpenAndCloseTimeListChangeCount();
        }/**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        @Override
        public LongArrayPB getOpenAndCloseTimeListChange(int index) {
            return instance.getOpenAndCloseTimeListChange(index);
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder setOpenAndCloseTimeListChange(
                int index, LongArrayPB value) {
            copyOnWrite();
            instance.setOpenAndCloseTimeListChange(index, value);
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder setOpenAndCloseTimeListChange(
                int index, LongArrayPB.Builder builderForValue) {
            copyOnWrite();
            instance.setOpenAndCloseTimeListChange(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder addOpenAndCloseTimeListChange(LongArrayPB value) {
            copyOnWrite();
            instance.addOpenAndCloseTimeListChange(value);
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder addOpenAndCloseTimeListChange(
                int index, LongArrayPB value) {
            copyOnWrite();
            instance.addOpenAndCloseTimeListChange(index, value);
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder addOpenAndCloseTimeListChange(
                LongArrayPB.Builder builderForValue) {
            copyOnWrite();
            instance.addOpenAndCloseTimeListChange(builderForValue);
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder addOpenAndCloseTimeListChange(
                int index, LongArrayPB.Builder builderForValue) {
            copyOnWrite();
            instance.addOpenAndCloseTimeListChange(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder addAllOpenAndCloseTimeListChange(
                Iterable<? extends LongArrayPB> values) {
            copyOnWrite();
            instance.addAllOpenAndCloseTimeListChange(values);
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder clearOpenAndCloseTimeListChange() {
            copyOnWrite();
            instance.clearOpenAndCloseTimeListChange();
            return this;
        }
        /**
         * <pre>
         *交易时段变化
         * </pre>
         *
         * <code>repeated LongArrayPB openAndCloseTimeListChange = 22;</code>
         */
        public Builder removeOpenAndCloseTimeListChange(int index) {
            copyOnWrite();
            instance.removeOpenAndCloseTimeListChange(index);
            return this;
        }

        /**
         * <pre>
         *卖盘手数
         * </pre>
         *
         * <code>int64 askSize = 23;</code>
         * @return The askSize.
         */
        @Override
        public long getAskSize() {
            return instance.getAskSize();
        }
        /**
         * <pre>
         *卖盘手数
         * </pre>
         *
         * <code>int64 askSize = 23;</code>
         * @param value The askSize to set.
         * @return This builder for chaining.
         */
        public Builder setAskSize(long value) {
            copyOnWrite();
            instance.setAskSize(value);
            return this;
        }
        /**
         * <pre>
         *卖盘手数
         * </pre>
         *
         * <code>int64 askSize = 23;</code>
         * @return This builder for chaining.
         */
        public Builder clearAskSize() {
            copyOnWrite();
            instance.clearAskSize();
            return this;
        }

        /**
         * <pre>
         *买盘手数
         * </pre>
         *
         * <code>int64 bidSize = 24;</code>
         * @return The bidSize.
         */
        @Override
        public long getBidSize() {
            return instance.getBidSize();
        }
        /**
         * <pre>
         *买盘手数
         * </pre>
         *
         * <code>int64 bidSize = 24;</code>
         * @param value The bidSize to set.
         * @return This builder for chaining.
         */
        public Builder setBidSize(long value) {
            copyOnWrite();
            instance.setBidSize(value);
            return this;
        }
        /**
         * <pre>
         *买盘手数
         * </pre>
         *
         * <code>int64 bidSize = 24;</code>
         * @return This builder for chaining.
         */
        public Builder clearBidSize() {
            copyOnWrite();
            instance.clearBidSize();
            return this;
        }

        /**
         * <pre>
         *卖盘价
         * </pre>
         *
         * <code>double askPrice = 25;</code>
         * @return The askPrice.
         */
        @Override
        public double getAskPrice() {
            return instance.getAskPrice();
        }
        /**
         * <pre>
         *卖盘价
         * </pre>
         *
         * <code>double askPrice = 25;</code>
         * @param value The askPrice to set.
         * @return This builder for chaining.
         */
        public Builder setAskPrice(double value) {
            copyOnWrite();
            instance.setAskPrice(value);
            return this;
        }
        /**
         * <pre>
         *卖盘价
         * </pre>
         *
         * <code>double askPrice = 25;</code>
         * @return This builder for chaining.
         */
        public Builder clearAskPrice() {
            copyOnWrite();
            instance.clearAskPrice();
            return this;
        }

        /**
         * <pre>
         *买盘价
         * </pre>
         *
         * <code>double bidPrice = 26;</code>
         * @return The bidPrice.
         */
        @Override
        public double getBidPrice() {
            return instance.getBidPrice();
        }
        /**
         * <pre>
         *买盘价
         * </pre>
         *
         * <code>double bidPrice = 26;</code>
         * @param value The bidPrice to set.
         * @return This builder for chaining.
         */
        public Builder setBidPrice(double value) {
            copyOnWrite();
            instance.setBidPrice(value);
            return this;
        }
        /**
         * <pre>
         *买盘价
         * </pre>
         *
         * <code>double bidPrice = 26;</code>
         * @return This builder for chaining.
         */
        public Builder clearBidPrice() {
            copyOnWrite();
            instance.clearBidPrice();
            return this;
        }

        /**
         * <pre>
         *股票tag
         * </pre>
         *
         * <code>string tag = 27;</code>
         * @return The tag.
         */
        @Override
        public String getTag() {
            return instance.getTag();
        }
        /**
         * <pre>
         *股票tag
         * </pre>
         *
         * <code>string tag = 27;</code>
         * @return The bytes for tag.
         */
        @Override
        public ByteString
        getTagBytes() {
            return instance.getTagBytes();
        }
        /**
         * <pre>
         *股票tag
         * </pre>
         *
         * <code>string tag = 27;</code>
         * @param value The tag to set.
         * @return This builder for chaining.
         */
        public Builder setTag(
                String value) {
            copyOnWrite();
            instance.setTag(value);
            return this;
        }
        /**
         * <pre>
         *股票tag
         * </pre>
         *
         * <code>string tag = 27;</code>
         * @return This builder for chaining.
         */
        public Builder clearTag() {
            copyOnWrite();
            instance.clearTag();
            return this;
        }
        /**
         * <pre>
         *股票tag
         * </pre>
         *
         * <code>string tag = 27;</code>
         * @param value The bytes for tag to set.
         * @return This builder for chaining.
         */
        public Builder setTagBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTagBytes(value);
            return this;
        }

        /**
         * <pre>
         *延时
         * </pre>
         *
         * <code>int32 delay = 28;</code>
         * @return The delay.
         */
        @Override
        public int getDelay() {
            return instance.getDelay();
        }
        /**
         * <pre>
         *延时
         * </pre>
         *
         * <code>int32 delay = 28;</code>
         * @param value The delay to set.
         * @return This builder for chaining.
         */
        public Builder setDelay(int value) {
            copyOnWrite();
            instance.setDelay(value);
            return this;
        }
        /**
         * <pre>
         *延时
         * </pre>
         *
         * <code>int32 delay = 28;</code>
         * @return This builder for chaining.
         */
        public Builder clearDelay() {
            copyOnWrite();
            instance.clearDelay();
            return this;
        }

        /**
         * <pre>
         *是否支持日夜盘 (true 支持， false 不支持)
         * </pre>
         *
         * <code>bool overnightSupported = 29;</code>
         * @return The overnightSupported.
         */
        @Override
        public boolean getOvernightSupported() {
            return instance.getOvernightSupported();
        }
        /**
         * <pre>
         *是否支持日夜盘 (true 支持， false 不支持)
         * </pre>
         *
         * <code>bool overnightSupported = 29;</code>
         * @param value The overnightSupported to set.
         * @return This builder for chaining.
         */
        public Builder setOvernightSupported(boolean value) {
            copyOnWrite();
            instance.setOvernightSupported(value);
            return this;
        }
        /**
         * <pre>
         *是否支持日夜盘 (true 支持， false 不支持)
         * </pre>
         *
         * <code>bool overnightSupported = 29;</code>
         * @return This builder for chaining.
         */
        public Builder clearOvernightSupported() {
            copyOnWrite();
            instance.clearOvernightSupported();
            return this;
        }

        /**
         * <pre>
         *夜盘本身信息
         * </pre>
         *
         * <code>StockHourTradingPB overnightTrading = 30;</code>
         */
        @Override
        public boolean hasOvernightTrading() {
            return instance.hasOvernightTrading();
        }
        /**
         * <pre>
         *夜盘本身信息
         * </pre>
         *
         * <code>StockHourTradingPB overnightTrading = 30;</code>
         * @return The overnightTrading.
         */
        @Override
        public StockHourTradingPB getOvernightTrading() {
            return instance.getOvernightTrading();
        }
        /**
         * <pre>
         *夜盘本身信息
         * </pre>
         *
         * <code>StockHourTradingPB overnightTrading = 30;</code>
         */
        public Builder setOvernightTrading(StockHourTradingPB value) {
            copyOnWrite();
            instance.setOvernightTrading(value);
            return this;
        }
        /**
         * <pre>
         *夜盘本身信息
         * </pre>
         *
         * <code>StockHourTradingPB overnightTrading = 30;</code>
         */
        public Builder setOvernightTrading(
                StockHourTradingPB.Builder builderForValue) {
            copyOnWrite();
            instance.setOvernightTrading(builderForValue);
            return this;
        }
        /**
         * <pre>
         *夜盘本身信息
         * </pre>
         *
         * <code>StockHourTradingPB overnightTrading = 30;</code>
         */
        public Builder mergeOvernightTrading(StockHourTradingPB value) {
            copyOnWrite();
            instance.mergeOvernightTrading(value);
            return this;
        }
        /**
         * <pre>
         *夜盘本身信息
         * </pre>
         *
         * <code>StockHourTradingPB overnightTrading = 30;</code>
         */
        public Builder clearOvernightTrading() {
            copyOnWrite();
            instance.clearOvernightTrading();
            return this;
        }

        /**
         * <pre>
         *下个市场状态信息
         * </pre>
         *
         * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
         */
        @Override
        public boolean hasNextMarketStatus() {
            return instance.hasNextMarketStatus();
        }
        /**
         * <pre>
         *下个市场状态信息
         * </pre>
         *
         * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
         * @return The nextMarketStatus.
         */
        @Override
        public NextMarketStatusPB getNextMarketStatus() {
            return instance.getNextMarketStatus();
        }
        /**
         * <pre>
         *下个市场状态信息
         * </pre>
         *
         * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
         */
        public Builder setNextMarketStatus(NextMarketStatusPB value) {
            copyOnWrite();
            instance.setNextMarketStatus(value);
            return this;
        }
        /**
         * <pre>
         *下个市场状态信息
         * </pre>
         *
         * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
         */
        public Builder setNextMarketStatus(
                NextMarketStatusPB.Builder builderForValue) {
            copyOnWrite();
            instance.setNextMarketStatus(builderForValue);
            return this;
        }
        /**
         * <pre>
         *下个市场状态信息
         * </pre>
         *
         * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
         */
        public Builder mergeNextMarketStatus(NextMarketStatusPB value) {
            copyOnWrite();
            instance.mergeNextMarketStatus(value);
            return this;
        }
        /**
         * <pre>
         *下个市场状态信息
         * </pre>
         *
         * <code>NextMarketStatusPB nextMarketStatus = 31;</code>
         */
        public Builder clearNextMarketStatus() {
            copyOnWrite();
            instance.clearNextMarketStatus();
            return this;
        }
    }
    @SuppressWarnings({"unchecked", "fallthrough"})
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new StockQuoteDetailPB();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "latestPrice_",
                        "halted_",
                        "amount_",
                        "volume_",
                        "change_",
                        "nameCN_",
                        "tradingStatus_",
                        "market_",
                        "high_",
                        "amplitude_",
                        "adjPreClose_",
                        "preClose_",
                        "marketStatusCode_",
                        "low_",
                        "marketStatus_",
                        "hourTrading_",
                        "exchange_",
                        "latestTime_",
                        "open_",
                        "timestamp_",
                        "symbolType_",
                        "openAndCloseTimeListChange_",
                        LongArrayPB.class,
                        "askSize_",
                        "bidSize_",
                        "askPrice_",
                        "bidPrice_",
                        "tag_",
                        "delay_",
                        "overnightSupported_",
                        "overnightTrading_",
                        "nextMarketStatus_",
                };
                String info =
                        "\u0000\u001f\u0000\u0000\u0001\u001f\u001f\u0000\u0001\u0000\u0001\u0000\u0002\u0001"
                                + "\u0003\u0000\u0004\u0002\u0005\u0000\u0006\u0208\u0007\u0004\b\u0208\t\u0000\n"
                                + "\u0000\u000b\u0000\f\u0000\r\u0004\u000e\u0000\u000f\u0208\u0010\t\u0011\u0208"
                                + "\u0012\u0208\u0013\u0000\u0014\u0002\u0015\u0208\u0016\u001b\u0017\u0002\u0018"
                                + "\u0002\u0019\u0000\u001a\u0000\u001b\u0208\u001c\u0004\u001d\u0007\u001e\t"
                                + "\u001f\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<StockQuoteDetailPB> parser = PARSER;
                if (parser == null) {
                    synchronized (StockQuoteDetailPB.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<StockQuoteDetailPB>(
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


    private static final StockQuoteDetailPB DEFAULT_INSTANCE;
    static {
        StockQuoteDetailPB defaultInstance = new StockQuoteDetailPB();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                StockQuoteDetailPB.class, defaultInstance);
    }

    public static StockQuoteDetailPB getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<StockQuoteDetailPB> PARSER;

    public static Parser<StockQuoteDetailPB> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
