/*
 * Read-only accessors for TimelineMutiResponsePB and its builder. It holds symbol, period and
 * reqId strings with ByteString forms, volume, delay and status numbers, and an optional
 * StockQuoteDetailPB. It also holds a repeated list of MultiTimelinePB items, optional pre-market,
 * after-hours and overnight minute quotes, and repeated LongArrayPB entries.
 */
package com.quaroza.quote.common.pb;


public interface TimelineMutiResponsePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:TimelineMutiResponsePB)
        com.google.protobuf.MessageLiteOrBuilder {

    long getTotalVolume();

    java.lang.String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    java.lang.String getPeriod();

    com.google.protobuf.ByteString getPeriodBytes();

    int getDelay();

    double getPreClose();

    /**
     * The has methods for detail, preMarket, afterHours and overnight let callers skip absent
     * nested messages instead of reading empty defaults.
     */
    boolean hasDetail();

    com.quaroza.quote.common.pb.StockQuoteDetailPB getDetail();

    java.util.List<com.quaroza.quote.common.pb.MultiTimelinePB> getItemsList();

    int getItemsCount();

    com.quaroza.quote.common.pb.MultiTimelinePB getItems(int index);

    boolean hasPreMarket();

    com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getPreMarket();

    boolean hasAfterHours();

    com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getAfterHours();

    long getTradingStatus();

    boolean getPreDate();

    java.lang.String getReqId();

    com.google.protobuf.ByteString getReqIdBytes();

    boolean hasOvernight();

    com.quaroza.quote.common.pb.HourTradingMinuteQuotePB getOvernight();

    java.util.List<com.quaroza.quote.common.pb.LongArrayPB> getOpenAndCloseTimesList();

    int getOpenAndCloseTimesCount();

    com.quaroza.quote.common.pb.LongArrayPB getOpenAndCloseTimes(int index);

}
