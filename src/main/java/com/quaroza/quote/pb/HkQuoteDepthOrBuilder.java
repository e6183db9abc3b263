package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.Int64Value;

public interface HkQuoteDepthOrBuilder extends
        // @@protoc_insertion_point(interface_extends:HkQuoteDepth)
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string symbol = 1;</code> */
    String getSymbol();

    ByteString getSymbolBytes();

    /** <code>int64 timestamp = 2;</code> */
    long getTimestamp();

    /** <code>repeated double askPrice = 3;</code> */
    java.util.List<Double> getAskPriceList();

    int getAskPriceCount();

    double getAskPrice(int index);

    /** <code>repeated int64 askVolume = 4;</code> */
    java.util.List<Long> getAskVolumeList();

    int getAskVolumeCount();

    long getAskVolume(int index);

    /** <code>repeated double bidPrice = 5;</code> */
    java.util.List<Double> getBidPriceList();

    int getBidPriceCount();

    double getBidPrice(int index);

    /** <code>repeated int64 bidVolume = 6;</code> */
    java.util.List<Long> getBidVolumeList();

    int getBidVolumeCount();

    long getBidVolume(int index);

}
