/*
 * Read-only accessor contract for one bond quote record. It combines live prices and yields with
 * issue terms such as coupon, maturity, par value and issuer, and protobuf's OrBuilder pattern
 * gives it to both a message and its builder. Each String field has a Bytes twin returning the
 * UTF-8 encoding as a ByteString. The single repeated field, openAndCloseTimes, is read as a whole
 * list, as a count or by index.
 */
package com.quaroza.quote.common.pb;


public interface BondDetailPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:BondDetailPB)
        com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    java.lang.String getSecType();

    com.google.protobuf.ByteString getSecTypeBytes();

    java.lang.String getMarket();

    com.google.protobuf.ByteString getMarketBytes();

    java.lang.String getBondType();

    com.google.protobuf.ByteString getBondTypeBytes();

    java.lang.String getBondTypeName();

    com.google.protobuf.ByteString getBondTypeNameBytes();

    java.lang.String getSubType();

    com.google.protobuf.ByteString getSubTypeBytes();

    java.lang.String getMarketStatus();

    com.google.protobuf.ByteString getMarketStatusBytes();

    /**
     * No has check exists for scalar fields like this one, so a timestamp of 0 reads the same as
     * one never set.
     */
    long getTimestamp();

    /**
     * latestTime is text kept beside the numeric timestamp; the two are separate fields and are
     * read independently.
     */
    java.lang.String getLatestTime();

    com.google.protobuf.ByteString getLatestTimeBytes();

    java.lang.String getNameCN();

    com.google.protobuf.ByteString getNameCNBytes();

    double getOpen();

    double getHigh();

    double getLow();

    double getLatestPrice();

    double getYtm();

    double getAvgPrice();

    double getPreClose();

    double getAskPrice();

    double getBidPrice();

    double getAskYield();

    double getBidYield();

    double getChange();

    double getChangeRate();

    /**
     * Each element is a LongArrayPB, and getOpenAndCloseTimes(index) throws
     * IndexOutOfBoundsException unless 0 <= index < getOpenAndCloseTimesCount().
     */
    java.util.List<LongArrayPB> getOpenAndCloseTimesList();

    int getOpenAndCloseTimesCount();

    LongArrayPB getOpenAndCloseTimes(int index);

    /**
     * couponDate, maturityDate, issueDate and lastTradingDate are longs, while couponFrequency and
     * remains are strings, so date and term values come in two forms.
     */
    long getCouponDate();

    double getCouponRate();

    long getMaturityDate();

    double getIssuePrice();

    /**
     * maxScale is only another int field; the double getters return stored values unrounded, so
     * any scaling happens in the reader.
     */
    int getMaxScale();

    java.lang.String getCouponFrequency();

    com.google.protobuf.ByteString getCouponFrequencyBytes();

    double getRemainYears();

    java.lang.String getRemains();

    com.google.protobuf.ByteString getRemainsBytes();

    double getAccruedInterest();

    double getMacDuration();

    double getModDuration();

    double getConvexity();

    java.lang.String getIssuer();

    com.google.protobuf.ByteString getIssuerBytes();

    double getParValue();

    double getIssueSize();

    long getIssueDate();

    java.lang.String getCurrency();

    com.google.protobuf.ByteString getCurrencyBytes();

    java.lang.String getCusip();

    com.google.protobuf.ByteString getCusipBytes();

    java.lang.String getTimeZone();

    com.google.protobuf.ByteString getTimeZoneBytes();

    java.lang.String getPriority();

    com.google.protobuf.ByteString getPriorityBytes();

    java.lang.String getSector();

    com.google.protobuf.ByteString getSectorBytes();

    java.lang.String getRiskLocation();

    com.google.protobuf.ByteString getRiskLocationBytes();

    /**
     * redeemable has no presence check, so false covers both a reported false and an unset field.
     */
    boolean getRedeemable();

    long getLastTradingDate();

    double getMinPurchaseAmount();

    java.lang.String getRiskRating();

    com.google.protobuf.ByteString getRiskRatingBytes();

}
