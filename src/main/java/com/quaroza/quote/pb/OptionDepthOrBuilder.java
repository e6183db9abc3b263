/*
 * Declares the read-only accessors shared by an OptionDepth protobuf message and its builder. Each
 * side of the depth has a price base, a best index and repeated price, size and time lists, each
 * readable whole, by count or by position.
 */
package com.quaroza.quote.pb;


public interface OptionDepthOrBuilder extends
        // @@protoc_insertion_point(interface_extends:OptionDepth)
        com.google.protobuf.MessageLiteOrBuilder {

    java.lang.String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    java.lang.String getType();

    com.google.protobuf.ByteString getTypeBytes();

    long getTimestamp();

    long getBidDepthPriceBase();

    int getBestBidIndex();

    java.util.List<java.lang.Long> getBidDepthPriceList();

    int getBidDepthPriceCount();

    long getBidDepthPrice(int index);

    java.util.List<java.lang.Integer> getBidDepthSizeList();

    int getBidDepthSizeCount();

    int getBidDepthSize(int index);

    java.util.List<java.lang.Long> getBidDepthTimeList();

    int getBidDepthTimeCount();

    long getBidDepthTime(int index);

    long getAskDepthPriceBase();

    int getBestAskIndex();

    java.util.List<java.lang.Long> getAskDepthPriceList();

    int getAskDepthPriceCount();

    long getAskDepthPrice(int index);

    java.util.List<java.lang.Integer> getAskDepthSizeList();

    int getAskDepthSizeCount();

    int getAskDepthSize(int index);

    /**
     * Ask times are ints while bid times are longs, so code handling both sides can't treat them
     * alike.
     */
    java.util.List<java.lang.Integer> getAskDepthTimeList();

    int getAskDepthTimeCount();

    int getAskDepthTime(int index);

    int getOffset();

}
