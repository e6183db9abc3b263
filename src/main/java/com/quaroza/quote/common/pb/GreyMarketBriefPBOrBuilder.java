/*
 * Reads the grey-market block that GlobalBriefPB nests: tag, latest and previous-close prices, a
 * text latestTime beside a long timestamp, and volume.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface GreyMarketBriefPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GreyMarketBriefPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getTag();

    ByteString getTagBytes();

    double getLatestPrice();

    double getPreClose();

    String getLatestTime();

    ByteString getLatestTimeBytes();

    long getVolume();

    long getTimestamp();

}
