/*
 * Repeats FundamentalRespPBOrBuilder's accessors from symbol through exchangeMarketSize in the
 * same order. It drops forwardEps and forwardPe. It adds maxScale, week and month highs and lows,
 * a timestamp with a text latestTime, nameCN, and coupon, maturity and issue-price fields. Scalars
 * have no has checks, so unset values read as 0 or empty text.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface GlobalFundamentalPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GlobalFundamentalPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getSymbol();

    ByteString getSymbolBytes();

    long getFloatShares();

    /**
     * roa, roe, pbRate and psRate are strings, unlike the double ratios around them.
     */
    String getRoa();

    ByteString getRoaBytes();

    String getRoe();

    ByteString getRoeBytes();

    double getLyrEps();

    double getVolumeRatio();

    long getShares();

    double getDividePrice();

    double getHigh();

    double getAmplitude();

    double getPreClose();

    double getLow();

    double getWeek52Low();

    String getPbRate();

    ByteString getPbRateBytes();

    String getPsRate();

    ByteString getPsRateBytes();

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

    long getEarningDate();

    String getEarningTime();

    ByteString getEarningTimeBytes();

    String getTradeService();

    ByteString getTradeServiceBytes();

    int getExchangeMarketSize();

    /**
     * maxScale is a plain int; none of the double getters round to it.
     */
    int getMaxScale();

    double getWeekHigh();

    double getWeekLow();

    double getMonthHigh();

    double getMonthLow();

    long getTimestamp();

    String getNameCN();

    ByteString getNameCNBytes();

    String getLatestTime();

    ByteString getLatestTimeBytes();

    /**
     * couponDate and maturityDate are longs, the same form BondDetailPBOrBuilder uses for these
     * dates.
     */
    long getCouponDate();

    double getCouponRate();

    long getMaturityDate();

    double getIssuePrice();

}
