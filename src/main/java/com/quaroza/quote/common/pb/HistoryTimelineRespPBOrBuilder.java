/*
 * Reads a history time-line response: volume, open, high, low, close and preClose totals, a text
 * tradeDate, and a list of TimelinePB points.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface HistoryTimelineRespPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:HistoryTimelineRespPB)
        com.google.protobuf.MessageLiteOrBuilder {

    long getVolume();

    double getHigh();

    double getPreClose();

    double getLow();

    double getClose();

    double getOpen();

    /**
     * tradeDate is a String rather than a long timestamp.
     */
    String getTradeDate();

    com.google.protobuf.ByteString getTradeDateBytes();

    List<TimelinePB> getItemsList();

    int getItemsCount();

    TimelinePB getItems(int index);

}
