/*
 * Reads a fundamentals snapshot for one symbol: share counts, earnings per share, ratios, price
 * ranges and earnings timing. Prices and most ratios are doubles, while share counts and volume
 * are longs. roa, roe, pbRate and psRate arrive as strings. No scalar has a has check, so an unset
 * field reads as 0 or empty text.
 */
package com.quaroza.quote.common.pb;


public interface FundamentalRespPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:FundamentalRespPB)
        com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    long getFloatShares();

    /**
     * roa, roe, pbRate and psRate are text, unlike the other ratios, so numeric use needs parsing
     * and must handle the empty string an unset field returns.
     */
    java.lang.String getRoa();

    com.google.protobuf.ByteString getRoaBytes();

    java.lang.String getRoe();

    com.google.protobuf.ByteString getRoeBytes();

    double getLyrEps();

    double getVolumeRatio();

    long getShares();

    double getDividePrice();

    double getHigh();

    double getAmplitude();

    double getPreClose();

    double getLow();

    double getWeek52Low();

    java.lang.String getPbRate();

    com.google.protobuf.ByteString getPbRateBytes();

    java.lang.String getPsRate();

    com.google.protobuf.ByteString getPsRateBytes();

    double getWeek52High();

    double getInstitutionHeld();

    double getLatestPrice();

    double getCommittee();

    double getEps();

    double getDivideRate();

    long getVolume();

    int getDelay();

    double getTtmEps();

    double getOpen();

    double getPrevYearClose();

    double getFiveDayClose();

    double getTwentyDayClose();

    /**
     * earningDate is a long while earningTime is a String, so one earnings event is described in
     * two forms.
     */
    long getEarningDate();

    java.lang.String getEarningTime();

    com.google.protobuf.ByteString getEarningTimeBytes();

    java.lang.String getTradeService();

    com.google.protobuf.ByteString getTradeServiceBytes();

    int getExchangeMarketSize();

    /**
     * forwardEps and forwardPe come last and have no presence check, so 0.0 also means unset.
     */
    double getForwardEps();

    double getForwardPe();

}
