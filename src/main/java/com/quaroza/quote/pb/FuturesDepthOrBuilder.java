package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.Int64Value;

public interface FuturesDepthOrBuilder extends
        // @@protoc_insertion_point(interface_extends:FuturesDepth)
        com.google.protobuf.MessageLiteOrBuilder {

    /** <code>string symbol = 1;</code> */
    String getSymbol();

    ByteString getSymbolBytes();

    /** <code>int64 timestamp = 2;</code> */
    long getTimestamp();

    /** <code>int32 offset = 3;</code> */
    int getOffset();

    /** <code>.google.protobuf.Int64Value askDepthPriceBase = 4;</code> */
    boolean hasAskDepthPriceBase();

    Int64Value getAskDepthPriceBase();

    /** <code>repeated int64 askDepthPrice = 5;</code> */
    java.util.List<Long> getAskDepthPriceList();

    int getAskDepthPriceCount();

    long getAskDepthPrice(int index);

    /** <code>repeated int32 askDepthSize = 6;</code> */
    java.util.List<Integer> getAskDepthSizeList();

    int getAskDepthSizeCount();

    int getAskDepthSize(int index);

    /** <code>.google.protobuf.Int64Value bidDepthPriceBase = 7;</code> */
    boolean hasBidDepthPriceBase();

    Int64Value getBidDepthPriceBase();

    /** <code>repeated int64 bidDepthPrice = 8;</code> */
    java.util.List<Long> getBidDepthPriceList();

    int getBidDepthPriceCount();

    long getBidDepthPrice(int index);

    /** <code>repeated int32 bidDepthSize = 9;</code> */
    java.util.List<Integer> getBidDepthSizeList();

    int getBidDepthSizeCount();

    int getBidDepthSize(int index);

}
