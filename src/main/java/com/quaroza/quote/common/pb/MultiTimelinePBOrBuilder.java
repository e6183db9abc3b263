/*
 * Read-only accessors shared by MultiTimelinePB and its builder: repeated TimelinePB points, three
 * optional HourTradingMinuteQuotePB sessions and repeated LongArrayPB entries.
 */
package com.quaroza.quote.common.pb;


public interface MultiTimelinePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:MultiTimelinePB)
        com.google.protobuf.MessageLiteOrBuilder {

    java.util.List<TimelinePB> getItemsList();

    int getItemsCount();

    TimelinePB getItems(int index);

    /**
     * Check each has method before its getter, because an unset session still yields a message
     * rather than null.
     */
    boolean hasOvernight();

    HourTradingMinuteQuotePB getOvernight();

    boolean hasPreMarket();

    HourTradingMinuteQuotePB getPreMarket();

    boolean hasAfterHours();

    HourTradingMinuteQuotePB getAfterHours();

    java.util.List<LongArrayPB> getOpenAndCloseTimesList();

    int getOpenAndCloseTimesCount();

    LongArrayPB getOpenAndCloseTimes(int index);

}
