/*
 * Read-only accessors shared by a MarketPage protobuf message and its builder: market and type
 * strings plus a repeated list of MarketPage.Index entries, read whole or by position.
 */
package com.quaroza.quote.pb;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;
import java.util.List;

public interface MarketPageOrBuilder extends
        // @@protoc_insertion_point(interface_extends:MarketPage)
        com.google.protobuf.MessageLiteOrBuilder {

    String getMarket();

    com.google.protobuf.ByteString getMarketBytes();

    String getType();

    com.google.protobuf.ByteString getTypeBytes();

    List<MarketPage.Index> getIndicesList();

    int getIndicesCount();

    MarketPage.Index getIndices(int index);

}
