/*
 * Reads a brief quote that puts a common price core first: symbol, market, secType, latestPrice,
 * preClose, volume and timestamp. Further fields follow, such as strike, right, underlyingSymbol,
 * contract codes and dates, and a maxScale. Three nested messages, hourTrading, greyMarket and
 * displayMultiplier, each pair a has check with a getter. Every scalar field reads as 0 or empty
 * text when unset.
 */
package com.quaroza.quote.common.pb;


public interface GlobalBriefPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GlobalBriefPB)
        com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    java.lang.String getMarket();

    com.google.protobuf.ByteString getMarketBytes();

    java.lang.String getSecType();

    com.google.protobuf.ByteString getSecTypeBytes();

    java.lang.String getNameCN();

    com.google.protobuf.ByteString getNameCNBytes();

    double getLatestPrice();

    long getTimestamp();

    double getPreClose();

    /**
     * halted is a float, not a boolean, so callers compare it as a number.
     */
    float getHalted();

    long getVolume();

    int getAuction();

    long getExpiry();

    /**
     * hasHourTrading, hasGreyMarket and hasDisplayMultiplier tell a set nested message from the
     * default instance its getter returns when unset.
     */
    boolean hasHourTrading();

    StockHourTradingPB getHourTrading();

    boolean hasGreyMarket();

    GreyMarketBriefPB getGreyMarket();

    int getDelay();

    double getChangeRate();

    /**
     * strike is a String, so numeric comparison or sorting needs parsing first.
     */
    java.lang.String getStrike();

    com.google.protobuf.ByteString getStrikeBytes();

    java.lang.String getRight();

    com.google.protobuf.ByteString getRightBytes();

    java.lang.String getName();

    com.google.protobuf.ByteString getNameBytes();

    java.lang.String getFullName();

    com.google.protobuf.ByteString getFullNameBytes();

    java.lang.String getUnderlyingSymbol();

    com.google.protobuf.ByteString getUnderlyingSymbolBytes();

    long getMaturityDate();

    java.lang.String getCurrency();

    com.google.protobuf.ByteString getCurrencyBytes();

    java.lang.String getContractCode();

    com.google.protobuf.ByteString getContractCodeBytes();

    /**
     * preSettlement and priceOffset are longs, unlike the double prices above, so they cannot be
     * compared with latestPrice directly.
     */
    long getPreSettlement();

    long getPriceOffset();

    boolean hasDisplayMultiplier();

    /**
     * FuturesDecimalPBOrBuilder declares no accessors, so beyond hasDisplayMultiplier this field
     * exposes no readable value here.
     */
    FuturesDecimalPB getDisplayMultiplier();

    int getMaxScale();

    java.lang.String getFirstNoticeDate();

    com.google.protobuf.ByteString getFirstNoticeDateBytes();

    /**
     * lastTradingDate is text, and lastTradingDateTimestamp is a separate long read independently
     * of it.
     */
    java.lang.String getLastTradingDate();

    com.google.protobuf.ByteString getLastTradingDateBytes();

    java.lang.String getContractId();

    com.google.protobuf.ByteString getContractIdBytes();

    java.lang.String getReferMainContractCode();

    com.google.protobuf.ByteString getReferMainContractCodeBytes();

    java.lang.String getQuotesDisplayType();

    com.google.protobuf.ByteString getQuotesDisplayTypeBytes();

    long getLastTradingDateTimestamp();

    /**
     * cryptoVolume is a double, while volume is a long.
     */
    double getCryptoVolume();

}
