/*
 * Holds TimelinePB points with long beginTime and endTime values, read as a whole list, by count,
 * or one at a time by index.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface HourTradingMinuteQuotePBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:HourTradingMinuteQuotePB)
        com.google.protobuf.MessageLiteOrBuilder {

    long getBeginTime();

    long getEndTime();

    List<TimelinePB> getItemsList();

    int getItemsCount();

    TimelinePB getItems(int index);

}
