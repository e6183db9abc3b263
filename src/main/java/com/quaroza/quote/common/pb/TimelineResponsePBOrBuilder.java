/*
 * Read-only accessors for TimelineResponsePB and its builder. They follow the same layout as
 * TimelineMutiResponsePBOrBuilder, but carry both a repeated TimelinePB items list and a repeated
 * MultiTimelinePB multiItems list, alongside the optional detail and session quotes.
 */
package com.quaroza.quote.common.pb;


public interface TimelineResponsePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:TimelineResponsePB)
        com.google.protobuf.MessageLiteOrBuilder {

    long getTotalVolume();

    java.lang.String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    java.lang.String getPeriod();

    com.google.protobuf.ByteString getPeriodBytes();

    int getDelay();

    double getPreClose();

    /**
     * hasDetail reports whether the nested StockQuoteDetailPB is set at all.
     */
    boolean hasDetail();

    StockQuoteDetailPB getDetail();

    java.util.List<TimelinePB> getItemsList();

    int getItemsCount();

    TimelinePB getItems(int index);

    /**
     * multiItems is a repeated field separate from items, so getMultiItemsCount returns zero when
     * no multi-day entries are present.
     */
    java.util.List<MultiTimelinePB> getMultiItemsList();

    int getMultiItemsCount();

    MultiTimelinePB getMultiItems(int index);

    boolean hasPreMarket();

    HourTradingMinuteQuotePB getPreMarket();

    boolean hasAfterHours();

    HourTradingMinuteQuotePB getAfterHours();

    long getTradingStatus();

    boolean getPreDate();

    java.lang.String getReqId();

    com.google.protobuf.ByteString getReqIdBytes();

    boolean hasOvernight();

    HourTradingMinuteQuotePB getOvernight();

    java.util.List<LongArrayPB> getOpenAndCloseTimesList();

    int getOpenAndCloseTimesCount();

    LongArrayPB getOpenAndCloseTimes(int index);

}
