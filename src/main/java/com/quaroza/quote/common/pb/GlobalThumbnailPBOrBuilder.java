/*
 * Reads a compact price sketch for one symbol: latest, preClose and open prices, a maxScale, an
 * int total and a repeated list of prices.
 */
package com.quaroza.quote.common.pb;

import java.util.List;

public interface GlobalThumbnailPBOrBuilder extends
        // @@protoc_insertion_point(interface_extends:GlobalThumbnailPB)
        com.google.protobuf.MessageLiteOrBuilder {

    String getMarket();

    com.google.protobuf.ByteString getMarketBytes();

    String getSymbol();

    com.google.protobuf.ByteString getSymbolBytes();

    double getLatestPrice();

    int getTotal();

    double getPreClose();

    /**
     * getPriceList yields boxed Double values. getPrice(index) returns a primitive double and
     * throws IndexOutOfBoundsException outside 0 to getPriceCount() - 1.
     */
    List<Double> getPriceList();

    int getPriceCount();

    double getPrice(int index);

    double getOpen();

    int getMaxScale();

}
