/*
 * Read-only accessors for StockQuoteDetailPB and its builder, the widest quote record here. It
 * carries price, volume and bid/ask figures, status codes, descriptive strings each paired with a
 * ByteString form, and a repeated LongArrayPB list. It also has three optional nested messages,
 * with StockHourTradingPB reused for both hourTrading and overnightTrading.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;
import java.util.List;

public interface StockQuoteDetailPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:StockQuoteDetailPB)
        com.google.protobuf.MessageLiteOrBuilder {

    double getLatestPrice();

    float getHalted();

    double getAmount();

    long getVolume();

    double getChange();

    String getNameCN();

    ByteString getNameCNBytes();

    int getTradingStatus();

    String getMarket();

    ByteString getMarketBytes();

    double getHigh();

    double getAmplitude();

    double getAdjPreClose();

    double getPreClose();

    int getMarketStatusCode();

    double getLow();

    String getMarketStatus();

    ByteString getMarketStatusBytes();

    /**
     * Call hasHourTrading before getHourTrading to tell an absent nested message from an empty
     * one.
     */
    boolean hasHourTrading();

    StockHourTradingPB getHourTrading();

    String getExchange();

    ByteString getExchangeBytes();

    String getLatestTime();

    ByteString getLatestTimeBytes();

    double getOpen();

    long getTimestamp();

    String getSymbolType();

    ByteString getSymbolTypeBytes();

    List<LongArrayPB> getOpenAndCloseTimeListChangeList();

    int getOpenAndCloseTimeListChangeCount();

    LongArrayPB getOpenAndCloseTimeListChange(int index);

    long getAskSize();

    long getBidSize();

    double getAskPrice();

    double getBidPrice();

    String getTag();

    ByteString getTagBytes();

    int getDelay();

    /**
     * getOvernightSupported is a plain boolean flag, separate from hasOvernightTrading, which
     * reports whether the nested overnight message itself is set.
     */
    boolean getOvernightSupported();

    boolean hasOvernightTrading();

    StockHourTradingPB getOvernightTrading();

    boolean hasNextMarketStatus();

    NextMarketStatusPB getNextMarketStatus();

}
