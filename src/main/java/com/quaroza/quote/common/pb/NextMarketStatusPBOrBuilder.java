/*
 * Accessors for NextMarketStatusPB and its builder: a tag as text or bytes, an integer trading
 * status and a begin time.
 */
package com.quaroza.quote.common.pb;

import com.google.protobuf.ByteString;

public interface NextMarketStatusPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:NextMarketStatusPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getTag();

    ByteString getTagBytes();

    int getTradingStatus();

    long getBeginTime();

}
